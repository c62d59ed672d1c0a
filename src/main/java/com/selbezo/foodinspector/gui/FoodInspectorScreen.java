/*
 * Presents a paged, filterable list of the food entries held by the mod's FoodDatabase, with
 * settings and export views drawn on the same panel. One Screen instance switches between three
 * widget layouts by setting isSettingsOpen or isExportMenuOpen and then rebuilding through
 * m_169413_ and m_7856_. The rendering, click and status code all read those same flags.
 * refreshList rebuilds displayedFoods from the current tab and search text, and both the drawn
 * rows and the click hit test slice that list by page and itemsPerPage. Rescans, exports and quick
 * fixes run on new threads and hand their results back through m_6937_, reporting through
 * statusMessage and its frame countdown.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.FoodInspectorMod;
import com.selbezo.foodinspector.config.FoodInspectorConfig;
import com.selbezo.foodinspector.data.FoodDatabase;
import com.selbezo.foodinspector.data.FoodItem;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** 食物检测器主界面 */
public class FoodInspectorScreen extends Screen {

	// 窗口大小
	private final int xSize = 320;
	private final int ySize = 300;

	// 屏幕位置
	private int leftPos;
	/**
	 * Top-left corner of the centred panel, recomputed on each m_7856_ call. Every widget position
	 * and list row is an offset from it, so they all move together when the window size changes.
	 */
	private int topPos;

	// 控件
	private EditBox searchBox;
	private Button statsButton;
	private Button pageButton;
	/**
	 * Filtered view of database.getAllFoods(), cleared and refilled in place by refreshList.
	 * Paging, rendering and click detection all index into it, so it must be rebuilt whenever the
	 * tab, the search text or the database contents change.
	 */
	private List<FoodItem> displayedFoods = new ArrayList<>();
	private FoodDatabase database;
	private int currentTab = 0; // 0: 全部, 1: 冲突, 2: 重名, 3: 重复
	/**
	 * Zero-based page index. The search responder, the tab buttons and a finished database refresh
	 * reset it to 0; the pager buttons move it by one.
	 */
	private int page = 0;
	/**
	 * Rows per page, shared by renderFoodList, m_6375_, the next-page guard and updatePageButton.
	 * Each row is 22 pixels tall, so 8 rows span 176 pixels below the list start.
	 */
	private final int itemsPerPage = 8;

	// 状态
	private FoodItem hoveredFood = null;
	/**
	 * Shown near the panel bottom while statusMessageTimer is positive. The timer drops by one per
	 * render call, so a value of 60 means 60 drawn frames.
	 */
	private String statusMessage = "";
	private int statusMessageTimer = 0;
	/**
	 * Guards against overlapping background work: refreshDatabase and exportData return at once
	 * while their flag is set. Each flag is cleared only inside the task posted back through
	 * m_6937_, on both success and failure.
	 */
	private boolean isRefreshing = false;
	private boolean isExporting = false;
	/**
	 * Select which layout m_7856_ builds, with settings checked first. Only button handlers change
	 * them, and each change is followed by a rebuild.
	 */
	private boolean isSettingsOpen = false;
	private boolean isExportMenuOpen = false;

	// 配置
	private boolean showVanillaFoods = false;
	/**
	 * Working copies of the config values, edited by the settings view and written back only by
	 * saveConfig. If loadConfig fails, these defaults stay in place.
	 */
	private int duplicateThreshold = 80;
	private int currentKeyBind = 66;

	// 构造函数
	public FoodInspectorScreen() {
		super(Component.m_237113_("【青禾食物检测器】"));
		this.database = FoodInspectorMod.getInstance().getFoodDatabase();
		// loadConfig runs before refreshList. searchBox is still null here, so refreshList applies
		// no search filter and, with tab 0, lists every food.
		loadConfig();
		refreshList();
	}

	/** 加载配置 */
	private void loadConfig() {
		// Any exception only logs and leaves the fields at their previous values. The Cancel
		// button relies on this method to discard unsaved edits.
		try {
			this.showVanillaFoods = FoodInspectorConfig.CHECK_VANILLA_FOODS.get();
			this.duplicateThreshold = FoodInspectorConfig.DUPLICATE_THRESHOLD.get();
			this.currentKeyBind = FoodInspectorConfig.OPEN_KEY.get();
		} catch (Exception e) {
			FoodInspectorMod.LOGGER.error("配置加载失败");
		}
	}

	/** 保存配置 */
	private void saveConfig() {
		try {
			// All three values are set before KeyBindings.register() runs, so registration sees
			// the new key. A failure at any step shows the failure message instead of the saved
			// one.
			FoodInspectorConfig.CHECK_VANILLA_FOODS.set(showVanillaFoods);
			FoodInspectorConfig.DUPLICATE_THRESHOLD.set(duplicateThreshold);
			FoodInspectorConfig.OPEN_KEY.set(currentKeyBind);
			KeyBindings.register();
			this.statusMessage = "配置已保存";
			this.statusMessageTimer = 60;
		} catch (Exception e) {
			this.statusMessage = "保存失败";
			this.statusMessageTimer = 60;
		}
	}

	@Override
	protected void m_7856_() {
		// Centres the panel. For example, a width of 854 gives (854 - 320) / 2 = 267, and a height
		// of 480 gives (480 - 300) / 2 = 90.
		this.leftPos = (this.f_96543_ - this.xSize) / 2;
		this.topPos = (this.f_96544_ - this.ySize) / 2;

		if (this.isSettingsOpen) {
			initSettingsScreen();
		} else if (this.isExportMenuOpen) {
			initExportMenu();
		} else {
			initMainScreen();
		}
	}

	/** 初始化主界面 */
	private void initMainScreen() {
		// 搜索框，重建时保留列表所用的搜索文本
		String searchText = this.searchBox != null ? this.searchBox.m_94155_() : "";
		this.searchBox = new EditBox(this.f_96547_, this.leftPos + 10, this.topPos + 15, 180, 20,
				Component.m_237113_(""));
		this.searchBox.m_94144_(searchText);
		this.searchBox.m_257771_(Component.m_237113_("搜索食物或模组..."));
		// Every edit resets to the first page and re-filters, so a shorter result list never
		// leaves page pointing past its end.
		this.searchBox.m_94151_(text -> {
			this.page = 0;
			refreshList();
		});
		this.m_142416_(this.searchBox);

		// 搜索框右侧一行按钮：搜索、刷新、导出、设置、一键修复
		int btnY = this.topPos + 15;
		// The five buttons are 20 pixels wide at 23-pixel steps from leftPos + 195. The fifth one
		// therefore ends at leftPos + 307, inside the 320-pixel panel.
		int btnX = this.leftPos + 195;

		this.m_142416_(
				Button.m_253074_(Component.m_237113_("🔍"), b -> refreshList()).m_252987_(btnX, btnY, 20, 20).m_253136_());

		this.m_142416_(
				Button.m_253074_(Component.m_237113_("🔄"), b -> refreshDatabase()).m_252987_(btnX + 23, btnY, 20, 20).m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237113_("📥"), b -> {
			// Opening a view only sets its flag and rebuilds. The searchBox field keeps its last
			// instance, so its text is restored by initMainScreen after the round trip.
			this.isExportMenuOpen = true;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(btnX + 46, btnY, 20, 20).m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237113_("⚙️"), b -> {
			this.isSettingsOpen = true;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(btnX + 69, btnY, 20, 20).m_253136_());

		// 一键修复按钮
		this.m_142416_(
				Button.m_253074_(Component.m_237113_("🔧"), b -> quickFixAll()).m_252987_(btnX + 92, btnY, 20, 20).m_253136_());

		// 分类选项卡 - 放在搜索框下面
		String[] tabNames = { "全部", "冲突", "重名", "重复" };
		String[] tabIcons = { "📋", "⚔️", "🏷️", "🔗" };
		int tabWidth = 65;
		int tabStartX = this.leftPos + 10;

		// Tab i sits at tabStartX + i * 70, which gives offsets 10, 80, 150 and 220 at width 65.
		// Each index is the currentTab value that refreshList switches on.
		for (int i = 0; i < tabNames.length; i++) {
			final int tabIndex = i;
			Button tabButton = Button.m_253074_(Component.m_237113_(tabIcons[i] + " " + tabNames[i]),
					b -> {
						this.currentTab = tabIndex;
						this.page = 0;
						refreshList();
						// 重建界面，使高亮落在当前选项卡上
						this.m_169413_();
						this.m_7856_();
					})
					.m_252987_(tabStartX + i * (tabWidth + 5), this.topPos + 45, tabWidth, 20)
					.m_253136_();

			// The colour is applied only when the buttons are built, which is why the tab handler
			// rebuilds the whole screen after changing currentTab.
			if (this.currentTab == i) {
				tabButton.setFGColor(0xFF5555); // 红色高亮
			}
			this.m_142416_(tabButton);
		}

		// 统计信息
		updateStatsButton();

		// 上一页按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("◀ 上一页"), b -> {
			// Keeps page from going below 0; a click on the first page does nothing.
			if (this.page > 0) {
				this.page--;
				refreshList();
			}
		}).m_252987_(this.leftPos + 10, this.topPos + ySize - 30, 70, 20).m_253136_());

		// 下一页按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("下一页 ▶"), b -> {
			// Advances only if the next page would start inside the list. With 17 foods on page 1,
			// (1 + 1) * 8 = 16 < 17 allows page 2; on page 2, 24 < 17 fails.
			if ((this.page + 1) * this.itemsPerPage < this.displayedFoods.size()) {
				this.page++;
				refreshList();
			}
		}).m_252987_(this.leftPos + xSize - 80, this.topPos + ySize - 30, 70, 20).m_253136_());

		// 页码显示
		updatePageButton();
	}

	/** 初始化设置屏幕 */
	private void initSettingsScreen() {
		int centerX = this.leftPos + xSize / 2;
		int y = this.topPos + 40;

		// 标题（不可点击）
		Button titleBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("⚙️ 设置"), b -> {
			// 不操作
		}).m_252987_(centerX - 50, this.topPos + 15, 100, 20).m_253136_());
		titleBtn.f_93623_ = false;

		// 原版食物检测开关
		String vanillaText = showVanillaFoods ? "开启" : "关闭";
		this.m_142416_(
				Button.m_253074_(Component.m_237113_("检测原版食物: " + vanillaText), b -> {
					// Toggling changes only the local field. The rebuild redraws the label with
					// the new state, and nothing reaches the config until Save.
					showVanillaFoods = !showVanillaFoods;
					this.m_169413_();
					this.m_7856_();
				})
						.m_252987_(centerX - 100, y, 200, 20).m_253136_());
		y += 30;

		// 重复阈值调整
		Button thresholdBtn = this.m_142416_(
				Button.m_253074_(Component.m_237113_("重复阈值: " + duplicateThreshold + "%"), b -> {
				}).m_252987_(centerX - 100, y, 200, 20).m_253136_());
		thresholdBtn.f_93623_ = false;

		// 阈值调整按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
			// The minus button applies only while the value is above 0, and plus only while it is
			// below 100, in steps of 5. From the default 80, three presses of minus give 65.
			if (duplicateThreshold > 0) {
				duplicateThreshold -= 5;
				this.m_169413_();
				this.m_7856_();
			}
		}).m_252987_(centerX - 120, y, 20, 20).m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
			if (duplicateThreshold < 100) {
				duplicateThreshold += 5;
				this.m_169413_();
				this.m_7856_();
			}
		}).m_252987_(centerX + 100, y, 20, 20).m_253136_());

		y += 30;

		// 快捷键设置
		String keyName;
		// Maps the stored values 66 to 69 to the labels F6 to F9. Any other value is labelled F6,
		// while currentKeyBind keeps it.
		switch (currentKeyBind) {
		case 66:
			keyName = "F6";
			break;
		case 67:
			keyName = "F7";
			break;
		case 68:
			keyName = "F8";
			break;
		case 69:
			keyName = "F9";
			break;
		default:
			keyName = "F6";
			break;
		}
		this.m_142416_(
				Button.m_253074_(Component.m_237113_("快捷键: " + keyName), b -> {
					// Cycles 66, 67, 68, 69 and then back to 66, rebuilding so the label follows.
					currentKeyBind = currentKeyBind == 69 ? 66 : currentKeyBind + 1;
					this.m_169413_();
					this.m_7856_();
				})
						.m_252987_(centerX - 100, y, 200, 20).m_253136_());

		y += 40;

		// 保存和取消按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("✓ 保存设置"), b -> {
			// saveConfig runs before the flag is cleared. Its status message survives the rebuild
			// because statusMessage is a field, not a widget.
			saveConfig();
			this.isSettingsOpen = false;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(centerX - 100, y, 90, 20).m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237113_("✗ 取消"), b -> {
			// Reloading from the config discards every toggle and adjustment made since the view
			// opened.
			loadConfig();
			this.isSettingsOpen = false;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(centerX + 10, y, 90, 20).m_253136_());

		y += 30;

		// 返回按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("◀ 返回"), b -> {
			// Unlike Cancel, this writes nothing to the config and leaves the edited fields in
			// place, so reopening settings in the same screen shows them again.
			this.isSettingsOpen = false;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(centerX - 40, y, 80, 20).m_253136_());
	}

	/** 初始化导出菜单 */
	private void initExportMenu() {
		int centerX = this.leftPos + xSize / 2;
		int y = this.topPos + 40;

		// 标题（不可点击）
		Button titleBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("📥 导出数据"), b -> {
			// 不操作
		}).m_252987_(centerX - 50, this.topPos + 15, 100, 20).m_253136_());
		titleBtn.f_93623_ = false;

		// Row order is the format index passed to exportData, whose switch uses the same 0 to 5
		// numbering. Reordering these rows means changing that switch to match.
		String[][] exports = {
				{ "📊 CSV表格", "可用Excel打开" },
				{ "📝 JSON格式", "程序处理专用" },
				{ "📄 TXT文本", "可读报告" },
				{ "🌐 HTML网页", "可视化报表" },
				{ "⚔️ 冲突报告", "仅导出合成冲突" },
				{ "🏷️ 重名报告", "仅导出名称重复" }
		};

		for (int i = 0; i < exports.length; i++) {
			// Each entry takes 25 pixels, with its button at y + i * 25 and its inactive
			// description label 12 pixels lower.
			final int index = i;
			this.m_142416_(
					Button.m_253074_(Component.m_237113_(exports[i][0]), b -> exportData(index))
							.m_252987_(centerX - 100, y + i * 25, 200, 20)
							.m_253136_());

			// 描述文本
			Button descBtn = this.m_142416_(Button.m_253074_(
					Component.m_237113_(exports[i][1]), b -> {
					})
					.m_252987_(centerX - 100, y + i * 25 + 12, 200, 10)
					.m_253136_());
			descBtn.f_93623_ = false;
		}

		// 返回按钮
		this.m_142416_(Button.m_253074_(Component.m_237113_("◀ 返回"), b -> {
			this.isExportMenuOpen = false;
			this.m_169413_();
			this.m_7856_();
		}).m_252987_(centerX - 40, this.topPos + ySize - 50, 80, 20).m_253136_());
	}

	/** 导出数据 */
	private void exportData(int format) {
		// A second click while an export is running is ignored, whichever format it asks for.
		if (this.isExporting)
			return;
		this.isExporting = true;
		this.statusMessage = "正在导出数据...";
		this.statusMessageTimer = 60;

		new Thread(() -> {
			try {
				// The zero-padded yyyyMMdd_HHmmss stamp makes names differ from second to second
				// and sort in time order.
				String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
				String fileName;

				switch (format) {
				case 0:
					fileName = exportCSV(timestamp);
					break;
				case 1:
					fileName = exportJSON(timestamp);
					break;
				case 2:
					fileName = exportTXT(timestamp);
					break;
				case 3:
					fileName = exportHTML(timestamp);
					break;
				case 4:
					fileName = exportConflictsOnly(timestamp);
					break;
				case 5:
					fileName = exportNameDuplicatesOnly(timestamp);
					break;
				// Unknown indexes fall back to CSV, so every click produces some file.
				default:
					fileName = exportCSV(timestamp);
					break;
				}

				// fileName is assigned once on every switch path, so the posted lambda can capture
				// it. The success message stays for 120 frames, twice the usual 60.
				Minecraft.m_91087_().m_6937_(() -> {
					this.isExporting = false;
					this.statusMessage = "导出成功: " + fileName;
					this.statusMessageTimer = 120;
				});

			} catch (Exception e) {
				// Every failure thrown by the exporters, including I/O errors, ends here, and no
				// file name is reported.
				e.printStackTrace();
				Minecraft.m_91087_().m_6937_(() -> {
					this.isExporting = false;
					this.statusMessage = "导出失败";
					this.statusMessageTimer = 60;
				});
			}
		}).start();
	}

	/** 导出CSV */
	private String exportCSV(String timestamp) throws Exception {
		// Files go under exports/ relative to the working directory. mkdirs creates that folder
		// when missing, and a same-named file is overwritten because FileWriter is opened without
		// append.
		String fileName = "food_report_" + timestamp + ".csv";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("食物名称,模组,问题类型,饥饿值,饱和度,可种植,可烹饪,冲突食物,同名食物,重复物品");

			// Writes one row per food. The problem column uses the same precedence as the list
			// icons, so a food with both a conflict and a name duplicate is reported only as a
			// conflict.
			for (FoodItem food : database.getAllFoods()) {
				String problemType = food.hasConflict() ? "冲突"
						: food.hasNameDuplicate() ? "重名" : food.hasItemDuplicate() ? "重复" : "正常";

				// Name and relation columns are wrapped in double quotes so commas inside them
				// stay in one cell. The relation lists come from joinNames, separated by
				// semicolons.
				writer.printf("\"%s\",\"%s\",%s,%d,%.1f,%s,%s,\"%s\",\"%s\",\"%s\"\n",
						food.getDisplayName(),
						food.getModName(),
						problemType,
						food.getProperties().getNutrition(),
						food.getProperties().getSaturation(),
						food.isSeed() ? "是" : "否",
						food.isCookable() ? "是" : "否",
						joinNames(food.getConflictingWith()),
						joinNames(food.getSameNameWith()),
						joinNames(food.getDuplicateWith()));
			}

			// A blank line separates the table from the totals. The three last totals count
			// groups, not affected foods.
			writer.println();
			writer.println("=== 统计信息 ===");
			writer.printf("总食物数,%d\n", database.getAllFoods().size());
			writer.printf("冲突组数,%d\n", database.getConflictGroups().size());
			writer.printf("重名组数,%d\n", database.getNameDuplicateGroups().size());
			writer.printf("重复组数,%d\n", database.getItemDuplicateGroups().size());
		}

		return fileName;
	}

	/** 导出JSON */
	private String exportJSON(String timestamp) throws Exception {
		String fileName = "food_report_" + timestamp + ".json";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("{");
			writer.println("  \"timestamp\": \"" + timestamp + "\",");
			writer.println("  \"totalFoods\": " + database.getAllFoods().size() + ",");
			writer.println("  \"conflictGroups\": " + database.getConflictGroups().size() + ",");
			writer.println("  \"nameDuplicateGroups\": " + database.getNameDuplicateGroups().size() + ",");
			writer.println("  \"itemDuplicateGroups\": " + database.getItemDuplicateGroups().size() + ",");
			writer.println("  \"foods\": [");

			// Each object is followed by a comma except the last, found by comparing against
			// size() - 1. With no foods, the loop never runs and the array is written empty.
			for (int i = 0; i < database.getAllFoods().size(); i++) {
				FoodItem food = database.getAllFoods().get(i);
				writer.println("    {");
				// Only the two strings pass through escapeJson; booleans and numbers are written
				// raw through string concatenation.
				writer.println("      \"name\": \"" + escapeJson(food.getDisplayName()) + "\",");
				writer.println("      \"mod\": \"" + escapeJson(food.getModName()) + "\",");
				writer.println("      \"hasConflict\": " + food.hasConflict() + ",");
				writer.println("      \"hasNameDuplicate\": " + food.hasNameDuplicate() + ",");
				writer.println("      \"hasItemDuplicate\": " + food.hasItemDuplicate() + ",");
				writer.println("      \"nutrition\": " + food.getProperties().getNutrition() + ",");
				writer.println("      \"saturation\": " + food.getProperties().getSaturation());
				writer.println("    }" + (i < database.getAllFoods().size() - 1 ? "," : ""));
			}

			writer.println("  ]");
			writer.println("}");
		}

		return fileName;
	}

	/** 导出HTML */
	private String exportHTML(String timestamp) throws Exception {
		String fileName = "food_report_" + timestamp + ".html";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("<!DOCTYPE html>");
			writer.println("<html>");
			writer.println("<head>");
			writer.println("  <meta charset='UTF-8'>");
			writer.println("  <title>食物检测报告</title>");
			writer.println("  <style>");
			writer.println("    body { font-family: Arial; background: #1a1a1a; color: #fff; padding: 20px; }");
			writer.println("    table { border-collapse: collapse; width: 100%; }");
			writer.println("    th { background: #ff5555; padding: 8px; }");
			writer.println("    td { border: 1px solid #333; padding: 8px; }");
			writer.println("    .conflict { color: #ff5555; }");
			writer.println("    .duplicate-name { color: #ffff55; }");
			writer.println("    .duplicate-item { color: #55ff55; }");
			writer.println("    .stats { background: #333; padding: 15px; margin-bottom: 20px; }");
			writer.println("  </style>");
			writer.println("</head>");
			writer.println("<body>");
			writer.println("<h1>食物检测报告</h1>");
			writer.println("<div class='stats'>");
			writer.println("  <h3>统计信息</h3>");
			writer.println("  <p>总食物数: " + database.getAllFoods().size() + "</p>");
			writer.println("  <p>冲突组数: " + database.getConflictGroups().size() + "</p>");
			writer.println("  <p>重名组数: " + database.getNameDuplicateGroups().size() + "</p>");
			writer.println("  <p>重复组数: " + database.getItemDuplicateGroups().size() + "</p>");
			writer.println("</div>");
			writer.println("<table>");
			writer.println(
					"  <tr><th>食物</th><th>模组</th><th>问题</th><th>饥饿</th><th>饱和度</th></tr>");

			// problemClass picks one of the CSS classes defined in the style block, using the same
			// precedence as problemType. A food with no problem gets an empty class attribute.
			for (FoodItem food : database.getAllFoods()) {
				String problemClass = food.hasConflict() ? "conflict"
						: food.hasNameDuplicate() ? "duplicate-name" : food.hasItemDuplicate() ? "duplicate-item" : "";
				String problemType = food.hasConflict() ? "冲突"
						: food.hasNameDuplicate() ? "重名" : food.hasItemDuplicate() ? "重复" : "正常";

				writer.println("  <tr>");
				writer.println("    <td class='" + problemClass + "'>" + escapeHtml(food.getDisplayName()) + "</td>");
				writer.println("    <td>" + escapeHtml(food.getModName()) + "</td>");
				writer.println("    <td>" + problemType + "</td>");
				writer.println("    <td>" + food.getProperties().getNutrition() + "</td>");
				writer.println("    <td>" + food.getProperties().getSaturation() + "</td>");
				writer.println("  </tr>");
			}

			writer.println("</table>");
			writer.println("</body>");
			writer.println("</html>");
		}

		return fileName;
	}

	/** 导出TXT */
	private String exportTXT(String timestamp) throws Exception {
		String fileName = "food_report_" + timestamp + ".txt";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("=================================");
			writer.println("     食物检测报告");
			writer.println("=================================");
			writer.println("生成时间: " + timestamp);
			writer.println("总食物数: " + database.getAllFoods().size());
			writer.println("冲突组数: " + database.getConflictGroups().size());
			writer.println("重名组数: " + database.getNameDuplicateGroups().size());
			writer.println("重复组数: " + database.getItemDuplicateGroups().size());
			writer.println("=================================\n");

			writer.println("【冲突组】");
			// Group numbers restart at 1 in each section and follow the map's iteration order. The
			// map key is printed only for name-duplicate groups, where it labels the shared name.
			int groupNum = 1;
			for (Map.Entry<String, List<FoodItem>> entry : database.getConflictGroups().entrySet()) {
				writer.println("组 " + (groupNum++) + ":");
				for (FoodItem food : entry.getValue()) {
					writer.println("  • " + food.getDisplayName() + " (" + food.getModName() + ")");
				}
			}

			writer.println("\n【重名组】");
			groupNum = 1;
			for (Map.Entry<String, List<FoodItem>> entry : database.getNameDuplicateGroups().entrySet()) {
				writer.println("组 " + (groupNum++) + " (" + entry.getKey() + "):");
				for (FoodItem food : entry.getValue()) {
					writer.println("  • " + food.getDisplayName() + " (" + food.getModName() + ")");
				}
			}

			writer.println("\n【重复组】");
			groupNum = 1;
			for (Map.Entry<String, List<FoodItem>> entry : database.getItemDuplicateGroups().entrySet()) {
				writer.println("组 " + (groupNum++) + ":");
				for (FoodItem food : entry.getValue()) {
					writer.println("  • " + food.getDisplayName() + " (" + food.getModName() + ")");
				}
			}
		}

		return fileName;
	}

	/** 导出冲突报告 */
	private String exportConflictsOnly(String timestamp) throws Exception {
		String fileName = "conflicts_only_" + timestamp + ".txt";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("=== 合成冲突报告 ===\n");

			int groupNum = 1;
			// Writes one block per conflict group, each followed by a blank line. With no groups,
			// the file holds only the heading.
			for (Map.Entry<String, List<FoodItem>> entry : database.getConflictGroups().entrySet()) {
				writer.println("【冲突组 " + (groupNum++) + "】");
				writer.println("冲突食物:");
				for (FoodItem food : entry.getValue()) {
					writer.println("  • " + food.getDisplayName() + " (" + food.getModName() + ")");
				}
				writer.println();
			}
		}

		return fileName;
	}

	/** 导出重名报告 */
	private String exportNameDuplicatesOnly(String timestamp) throws Exception {
		String fileName = "namedupes_only_" + timestamp + ".txt";
		File file = new File("exports/" + fileName);
		file.getParentFile().mkdirs();

		try (PrintWriter writer = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			writer.println("=== 名称重复报告 ===\n");

			int groupNum = 1;
			// The entry key is printed as the shared name, followed by every food in that group.
			for (Map.Entry<String, List<FoodItem>> entry : database.getNameDuplicateGroups().entrySet()) {
				writer.println("【重名组 " + (groupNum++) + "】");
				writer.println("名称: " + entry.getKey());
				writer.println("包含食物:");
				for (FoodItem food : entry.getValue()) {
					writer.println("  • " + food.getDisplayName() + " (" + food.getModName() + ")");
				}
				writer.println();
			}
		}

		return fileName;
	}

	/** 辅助方法：连接名称 */
	private String joinNames(List<FoodItem> items) {
		// Returns the display names separated by semicolons; for example, foods named A and B give
		// "A;B".
		if (items.isEmpty())
			return "";
		return String.join(";", items.stream().map(FoodItem::getDisplayName).toArray(String[]::new));
	}

	/** 转义HTML特殊字符 */
	private String escapeHtml(String text) {
		if (text == null)
			return null;
		// '&' is replaced first. Otherwise the '&' in "&lt;" would be escaped again into
		// "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** 转义JSON字符串中的特殊字符 */
	private String escapeJson(String text) {
		if (text == null)
			return null;
		// Backslashes are replaced first, for the same reason as '&' in escapeHtml: otherwise the
		// backslash added before a quote would itself be doubled.
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\t", "\\t");
	}

	/** 刷新数据库 */
	private void refreshDatabase() {
		// The scan runs first and the three detections follow in a fixed order, all on a
		// background thread. The UI is updated only afterwards, through m_6937_. A click while a
		// refresh is still running does nothing, so two scans never rebuild the database at once.
		if (this.isRefreshing)
			return;
		this.isRefreshing = true;
		this.statusMessage = "正在刷新数据...";
		this.statusMessageTimer = 100;

		new Thread(() -> {
			try {
				database.scanAllFoods();
				database.detectConflicts();
				database.detectNameDuplicates();
				database.detectItemDuplicates();

				Minecraft.m_91087_().m_6937_(() -> {
					// page returns to 0 because the rescanned list may be shorter.
					// updateStatsButton replaces the counts label, which would otherwise change
					// only on the next rebuild.
					this.page = 0;
					refreshList();
					updateStatsButton();
					this.isRefreshing = false;
					this.statusMessage = "刷新完成！发现 " + database.getTotalIssues() + " 个问题";
					this.statusMessageTimer = 60;
				});

			} catch (Exception e) {
				e.printStackTrace();
				Minecraft.m_91087_().m_6937_(() -> {
					this.isRefreshing = false;
					this.statusMessage = "刷新失败";
					this.statusMessageTimer = 60;
				});
			}
		}).start();
	}

	/** 一键修复重名食物 */
	private void quickFixAll() {
		this.statusMessage = "正在一键修复...";
		this.statusMessageTimer = 60;

		new Thread(() -> {
			int fixed = 0;

			// 修复重名
			for (FoodItem food : database.getAllFoods()) {
				// Renames only foods flagged as name duplicates that still have no custom name,
				// giving "[mod] original". A food from mod abc named Apple becomes "[abc] Apple",
				// and a second run counts 0 for it.
				if (food.hasNameDuplicate() && food.getCustomName() == null) {
					String newName = "[" + food.getModName() + "] " + food.getOriginalName();
					food.setCustomName(newName);
					fixed++;
				}
			}

			// Copied into an effectively final local so the posted lambda can capture the count.
			int finalFixed = fixed;
			Minecraft.m_91087_().m_6937_(() -> {
				refreshList();
				this.statusMessage = "一键修复完成！修复了 " + finalFixed + " 个问题";
				this.statusMessageTimer = 80;
			});
		}).start();
	}

	/** 更新统计按钮 */
	private void updateStatsButton() {
		// 只在主界面显示
		if (this.isSettingsOpen || this.isExportMenuOpen)
			return;
		// The label counts foods and then groups per category. The early return above keeps a
		// refresh that finishes while settings or export is open from adding this label over that
		// layout.
		Component stats = Component.m_237113_("总食物 " + database.getAllFoods().size() + " 冲突 " + database.getConflictGroups().size() + " 重名 " + database.getNameDuplicateGroups().size() + " 重复 " + database.getItemDuplicateGroups().size());

		// 替换上一次加的统计按钮，不叠加
		this.m_169411_(this.statsButton);
		this.statsButton = Button.m_253074_(stats, b -> {
		}).m_252987_(this.leftPos + 10, this.topPos + 75, 300, 15).m_253136_();
		this.statsButton.f_93623_ = false;
		this.m_142416_(this.statsButton);
	}

	/** 更新页码按钮 */
	private void updatePageButton() {
		if (this.isSettingsOpen || this.isExportMenuOpen)
			return;
		// Rounds up. For example, 17 foods give ceil(17 / 8.0) = 3 pages, and an empty list is
		// still shown as page 1 of 1.
		int totalPages = (int) Math.ceil(this.displayedFoods.size() / (double) this.itemsPerPage);
		if (totalPages == 0)
			totalPages = 1;

		// Removes the previous page label before adding the new one, so repeated refreshes replace
		// it instead of stacking labels.
		this.m_169411_(this.pageButton);
		this.pageButton = Button.m_253074_(Component.m_237113_("第 " + (this.page + 1) + "/" + totalPages + " 页"), b -> {
		}).m_252987_(this.leftPos + 110, this.topPos + ySize - 30, 80, 20).m_253136_();
		this.pageButton.f_93623_ = false;
		this.m_142416_(this.pageButton);
	}

	/** 刷新列表 */
	private void refreshList() {
		displayedFoods.clear();
		// Both the search text and the compared fields are lower-cased, so matching ignores case.
		String searchText = searchBox != null ? searchBox.m_94155_().toLowerCase() : "";

		for (FoodItem food : database.getAllFoods()) {
			// 分类过滤
			boolean tabMatch = switch (currentTab) {
				// Tabs 1 to 3 each test one flag; tab 0 and any other value keep every food.
				case 1 -> food.hasConflict();
				case 2 -> food.hasNameDuplicate();
				case 3 -> food.hasItemDuplicate();
				default -> true;
			};
			if (!tabMatch)
				continue;

			// 搜索过滤
			if (!searchText.isEmpty()) {
				// Keeps a food if either its display name or its mod name contains the text.
				// Searching "ap" keeps Apple, and also every food whose mod name contains "ap".
				boolean nameMatch = food.getDisplayName().toLowerCase().contains(searchText);
				boolean modMatch = food.getModName().toLowerCase().contains(searchText);
				if (!nameMatch && !modMatch)
					continue;
			}

			displayedFoods.add(food);
		}
		// 页码随页和列表一起更新
		updatePageButton();
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// 绘制半透明背景
		guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);

		// 绘制主面板背景
		guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + xSize, this.topPos + ySize, 0xDD1A1A1A);

		// 绘制边框
		guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + xSize, this.topPos + 2, 0xFFFFAA00);
		// The four 2-pixel strips are drawn after the panel fill so they sit on top of it, framing
		// the whole 320 by 300 area.
		guiGraphics.m_280509_(this.leftPos, this.topPos + ySize - 2, this.leftPos + xSize, this.topPos + ySize, 0xFFFFAA00);
		guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + 2, this.topPos + ySize, 0xFFFFAA00);
		guiGraphics.m_280509_(this.leftPos + xSize - 2, this.topPos, this.leftPos + xSize, this.topPos + ySize, 0xFFFFAA00);

		// 标题
		guiGraphics.m_280430_(this.f_96547_, this.f_96539_,
				this.leftPos + xSize / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.topPos + 5, 0xFF5555);

		// 状态消息
		if (statusMessageTimer > 0) {
			// Decrementing during rendering ties the message's lifetime to frames drawn rather
			// than to elapsed time.
			statusMessageTimer--;
			guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(statusMessage), this.leftPos + 10,
					this.topPos + ySize - 50, 0xFFFFFF);
		}

		// 根据当前屏幕渲染内容
		if (this.isSettingsOpen || this.isExportMenuOpen) {
			// 设置和导出菜单由小部件自动渲染
		} else {
			// 渲染食物列表
			hoveredFood = null;
			// hoveredFood is cleared before each list pass, so the tooltip shows only while the
			// cursor is over a row button in the current frame.
			renderFoodList(guiGraphics, this.leftPos, this.topPos, mouseX, mouseY);

			// 渲染悬浮提示
			if (hoveredFood != null) {
				renderFoodTooltip(guiGraphics, hoveredFood, mouseX, mouseY);
			}
		}

		// 渲染控件
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	/** 渲染食物列表 */
	private void renderFoodList(GuiGraphics guiGraphics, int left, int top, int mouseX, int mouseY) {
		// Row i is drawn at startY + i * 22 from the slice that starts at page * itemsPerPage.
		// m_6375_ repeats this geometry for its hit test, so both must change together.
		int startY = top + 100; // 从搜索框下方开始
		int startIndex = this.page * this.itemsPerPage;

		for (int i = 0; i < this.itemsPerPage; i++) {
			int index = startIndex + i;
			if (index >= this.displayedFoods.size())
				break;

			FoodItem food = this.displayedFoods.get(index);
			int y = startY + i * 22;

			// 背景
			guiGraphics.m_280509_(left + 5, y - 2, left + xSize - 5, y + 18,
					i % 2 == 0 ? 0x55333333 : 0x55444444);

			// 图标
			String icon = food.hasConflict() ? "⚔️"
					: food.hasNameDuplicate() ? "🏷️" : food.hasItemDuplicate() ? "🔗" : "✅";
			// Icon, name colour and button label all use the same order: conflict, then name
			// duplicate, then item duplicate, then normal.
			guiGraphics.m_280488_(this.f_96547_, icon, left + 12, y, 0xFFFFFF);

			// 名称
			int nameColor = food.hasConflict() ? 0xFF5555
					: food.hasNameDuplicate() ? 0xFFFF55 : food.hasItemDuplicate() ? 0x55FF55 : 0xFFFFFF;
			String name = food.getDisplayName();
			// Names wider than 110 pixels are cut to 105 and given an ellipsis. This keeps them
			// clear of the mod column at left + 150, since 35 + 110 = 145.
			if (this.f_96547_.m_92895_(name) > 110) {
				name = this.f_96547_.m_92834_(name, 105) + "…";
			}
			guiGraphics.m_280488_(this.f_96547_, name, left + 35, y, nameColor);

			// 模组名
			String modName = food.getModName();
			// The same cut at 70 pixels keeps mod names, which start at left + 150, short of the
			// row button at left + 240.
			if (this.f_96547_.m_92895_(modName) > 70) {
				modName = this.f_96547_.m_92834_(modName, 65) + "…";
			}
			guiGraphics.m_280488_(this.f_96547_, modName, left + 150, y, 0xAAAAAA);

			// 右侧按钮
			int btnX = left + 240;
			int btnWidth = 50;
			String btnText = food.hasConflict() ? "修复"
					: food.hasNameDuplicate() ? "改名" : food.hasItemDuplicate() ? "链接" : "详情";
			int btnColor = food.hasConflict() ? 0x88FF5555
					: food.hasNameDuplicate() ? 0x88FFFF55 : food.hasItemDuplicate() ? 0x8855FF55 : 0x88555555;
			guiGraphics.m_280509_(btnX, y - 1, btnX + btnWidth, y + 13, btnColor);
			guiGraphics.m_280488_(this.f_96547_, btnText, btnX + 3, y, 0xFFFFFF);

			// 悬浮检测
			if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= y - 1 && mouseY <= y + 13) {
				hoveredFood = food;
			}
		}

		// 如果没有食物，显示提示
		if (displayedFoods.isEmpty()) {
			// Shown only when the filter leaves nothing to list, not when merely the current page
			// is empty.
			guiGraphics.m_280488_(this.f_96547_, "没有找到符合条件的食物",
					left + xSize / 2 - 70, startY + 30, 0xAAAAAA);
		}
	}

	/** 渲染食物提示 */
	private void renderFoodTooltip(GuiGraphics guiGraphics, FoodItem food, int mouseX, int mouseY) {
		List<Component> tooltip = new ArrayList<>();
		tooltip.add(Component.m_237113_(food.getDisplayName()));
		tooltip.add(Component.m_237113_("模组: " + food.getModName()));
		// Saturation is formatted to one decimal place. Conflicting foods are listed only when the
		// hovered food has a conflict.
		tooltip.add(Component.m_237113_("饥饿值: " + food.getProperties().getNutrition()));
		tooltip.add(Component.m_237113_("饱和度: " + String.format("%.1f", food.getProperties().getSaturation())));

		if (food.hasConflict()) {
			tooltip.add(Component.m_237113_("冲突食物:"));
			for (FoodItem cf : food.getConflictingWith()) {
				tooltip.add(Component.m_237113_("  • " + cf.getDisplayName()));
			}
		}

		guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY + 10);
	}

	/** 处理点击 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Widgets receive the click first; only a click they leave unhandled is tested against the
		// row buttons.
		if (super.m_6375_(mouseX, mouseY, button))
			return true;

		if (!this.isSettingsOpen && !this.isExportMenuOpen) {
			int startY = this.topPos + 100;
			int startIndex = this.page * this.itemsPerPage;

			for (int i = 0; i < this.itemsPerPage; i++) {
				int index = startIndex + i;
				if (index >= this.displayedFoods.size())
					break;

				int y = startY + i * 22;
				int btnX = this.leftPos + 240;
				int btnWidth = 50;

				// Uses the same rectangle as renderFoodList, computed from the current page, so a
				// click lands on the row button that is drawn.
				if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= y - 1 && mouseY <= y + 13) {
					// Same precedence as the button label: conflict, then name duplicate, then item duplicate.
					FoodItem food = this.displayedFoods.get(index);
					this.f_96541_.m_91152_(food.hasConflict() ? new ConflictFixScreen(this, food)
							: food.hasNameDuplicate() ? new RenameScreen(this, food)
							: food.hasItemDuplicate() ? new LinkScreen(this, food) : new DetailScreen(this, food));
					return true;
				}
			}
		}

		// Returns false when neither a widget nor a row button took the click.
		return false;
	}

	/** 游戏不暂停 */
	@Override
	public boolean m_7043_() {
		return false;
	}
}
