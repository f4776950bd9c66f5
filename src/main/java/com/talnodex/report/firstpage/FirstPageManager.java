/*
 * Keeps the ordered list of first-page report items for the current user in one shared instance
 * and persists it as JSON in app preferences. Construction runs initItems, which seeds role-based
 * defaults on first use, filters out items the role or location setting forbids, merges installed
 * report plugins and refreshes customer-level labels before saving. Two lists are stored: the
 * chosen items, and the installed plugin items left off the page, so plugins a user removed are
 * not added back. Later add, remove and swap calls edit items in place, save and upload;
 * getAvailableItems and loadCustomerDicts compute what can still be added.
 */
package com.talnodex.report.firstpage;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.customer.dict.CustomerDictProvider;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.plugin.PluginManager;
import com.talnodex.report.ItemSorter;
import com.talnodex.report.common.NetworkUtils;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.JsonUtils;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import static com.talnodex.StringResources.getString;

/**
 * 负责首页项目的管理，包括显示顺序的设置等
 */
public class FirstPageManager {

	// 唯一实例
	private static FirstPageManager instance = null;
	// 所有显示项
	private ArrayList<FirstPageItem> items = new ArrayList<FirstPageItem>();
	// 所有新增客户级别
	private ArrayList<DictInfo> newCustomerDicts = new ArrayList<DictInfo>();
	// 所有拥有客户级别
	private ArrayList<DictInfo> totalCustomerDicts = new ArrayList<DictInfo>();
	// 插件项缓存，加载客户级别时清空
	private ArrayList<FirstPageItem> tempItems = new ArrayList<FirstPageItem>();

	/**
	 * The context is not used; all data comes from static helpers and preferences.
	 */
	private FirstPageManager(Context context) {
		initItems();
	}

	/**
	 * 获得全局唯一的首页管理者实例，实例不存在时才创建
	 */
	public static FirstPageManager getInstance(Context context) {
		// Lazily created; later calls return the same instance whatever context they pass.
		if (instance == null) {
			instance = new FirstPageManager(context);
		}
		return instance;
	}

	/**
	 * Replaces any existing instance, rerunning initItems so the stored preferences are read
	 * again.
	 */
	public static FirstPageManager createInstance(Context context) {
		instance = new FirstPageManager(context);
		return instance;
	}

	private static void refreshData() {
		UserSettingSync.uploadUserProfile();
	}

	/**
	 * 清除实例，用于注销或退出
	 */
	public static void clearInstance() {
		// The next getInstance call rebuilds everything from preferences.
		instance = null;
	}

	public static List<FirstPageItem> loadSavedItems() {
		return JsonUtils.listFromJson(
				AppPreferences.getReportSubscriptions(), FirstPageItem.class);
	}

	/**
	 * Reads the unsubscriptions list, which saveItems writes with the installed plugin items not
	 * on the page.
	 */
	public static List<FirstPageItem> loadDefaultItems() {
		return JsonUtils.listFromJson(
				AppPreferences.getReportUnsubscriptions(), FirstPageItem.class);
	}

	/**
	 * A null list leaves the stored value unchanged.
	 */
	public static void saveItems(List<FirstPageItem> list) {
		if (list != null) {
			AppPreferences.setReportUnsubscriptions(JsonUtils
					.toJsonList(list));
		}
	}

	public static void saveItemsAndRefresh(List<FirstPageItem> list,
			boolean upload) {
		saveItemsWithOptions(list, upload, true);
	}

	/**
	 * Stores list as the subscriptions. With refreshUn, the unsubscriptions become every installed
	 * plugin item not in list, compared by type and subType; e.g. plugins 7 and 9 installed and
	 * list holding plugin 7 gives [plugin 9]. A null list does nothing, not even the upload.
	 */
	public static void saveItemsWithOptions(List<FirstPageItem> list,
			boolean upload, boolean refreshUn) {
		if (list != null) {
			AppPreferences.setReportSubscriptions(JsonUtils.toJsonList(list));
			if (refreshUn) {
				List<FirstPageItem> un = loadPluginItems();
				un.removeAll(list);
				saveItems(un);
			}
			if (upload) {
				refreshData();
			}
		}
	}

	/**
	 * 初始化首页项目，从保存中取数据
	 */
	private void initItems() {
		List<FirstPageItem> savedItems = loadSavedItems();
		boolean isFirstSubscription = AppPreferences
				.isFirstReportSubscription();
		boolean isLocationOn = NetworkUtils.isLocationServiceOn();
		// Defaults are seeded only when the first-subscription flag is set and nothing is stored;
		// the flag is cleared either way, so an empty list is never reseeded later.
		if (isFirstSubscription) {
			if (savedItems.size() == 0) {
				// Three default sets chosen by role; each item's order is its 1-based array
				// position.
				if (ApiConfig.isRoleAllowed()) {
					String[] types = { FirstPageItem.TYPE_WORK_ANALYSIS,
							FirstPageItem.TYPE_WORK_TRAJECTORY,
							FirstPageItem.TYPE_CUSTOMER_VISIT,
							FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS,
							FirstPageItem.TYPE_NEW_CUSTOMER,
							FirstPageItem.TYPE_TOTAL_CUSTOMER,
							FirstPageItem.TYPE_LOCATION};
					// New and total customer items use the R.string.quanbu text as both subtype
					// code and label; the dictionary pass below keeps them only if a customer
					// level has that code.
					String[] subTypes = { null, null, null, null, getString(R.string.quanbu),
							getString(R.string.quanbu), null};
					String[] subTypeTexts = { null, null, null, null,
							getString(R.string.quanbu), getString(R.string.quanbu),
							null };
					for (int i = 0, len = types.length; i < len; i++) {
						FirstPageItem item = new FirstPageItem(types[i],
								subTypes[i], subTypeTexts[i], i + 1);
						savedItems.add(item);
					}
				} else if (ApiConfig.isAdminOrOwner()) {
					String[] types = {
							FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE,
							FirstPageItem.TYPE_WORK_TRAJECTORY,
							FirstPageItem.TYPE_CUSTOMER_VISIT,
							FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS,
							FirstPageItem.TYPE_SIGN_MANAGE,
							FirstPageItem.TYPE_NEW_CUSTOMER,
							FirstPageItem.TYPE_TOTAL_CUSTOMER,
							FirstPageItem.TYPE_VISIT_RANK,
							FirstPageItem.TYPE_NEW_CUSTOMER_RANK,
							FirstPageItem.TYPE_WORK_ANALYSIS,
							FirstPageItem.TYPE_LOCATION_TRAJECTORY,
							FirstPageItem.TYPE_ELECTRIC_FENCE};
					String[] subTypes = { null, null, null, null, null,
							getString(R.string.quanbu), getString(R.string.quanbu), null,
							null, null, null, null };
					String[] subTypeTexts = { null, null, null, null, null,
							getString(R.string.quanbu), getString(R.string.quanbu), null,
							null, null, null, null };
					for (int i = 0, len = types.length; i < len; i++) {
						FirstPageItem item = new FirstPageItem(types[i],
								subTypes[i], subTypeTexts[i], i + 1);
						savedItems.add(item);
					}
				} else {
					String[] types = { FirstPageItem.TYPE_CUSTOMER_VISIT,
							FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS,
							FirstPageItem.TYPE_NEW_CUSTOMER,
							FirstPageItem.TYPE_TOTAL_CUSTOMER,
							FirstPageItem.TYPE_LOCATION,FirstPageItem.TYPE_LOCATION_TRAJECTORY,FirstPageItem.TYPE_ELECTRIC_FENCE };
					String[] subTypes = { null, null, getString(R.string.quanbu),
							getString(R.string.quanbu), null,null,null };
					String[] subTypeTexts = { null, null,
							getString(R.string.quanbu), getString(R.string.quanbu), null,null,null };
					for (int i = 0, len = types.length; i < len; i++) {
						// Skips the location entry when the location service is off, leaving that
						// order number unused.
						if (types[i] != FirstPageItem.TYPE_LOCATION
								|| isLocationOn) {
							FirstPageItem item = new FirstPageItem(types[i],
									subTypes[i], subTypeTexts[i], i + 1);
							savedItems.add(item);
						}
					}
				}
			}
			AppPreferences.setFirstReportSubscription(false);
		}

		// 非管理员不会有排行榜等功能
		if (!ApiConfig.isAdminOrOwner()) {
			// Runs after seeding, so it also strips work analysis and work trajectory from the
			// role-allowed default set for users who are not admin or owner.
			Iterator<FirstPageItem> iterator = savedItems.iterator();
			while (iterator.hasNext()) {
				FirstPageItem item = iterator.next();
				if (FirstPageItem.TYPE_WORK_ANALYSIS.equals(item.getType())
						|| FirstPageItem.TYPE_WORK_TRAJECTORY.equals(item
								.getType())
						|| FirstPageItem.TYPE_VISIT_RANK.equals(item.getType())
						|| FirstPageItem.TYPE_NEW_CUSTOMER_RANK.equals(item
								.getType())
						|| FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE
								.equals(item.getType())
						|| FirstPageItem.TYPE_SIGN_MANAGE.equals(item.getType())
							) {
					iterator.remove();
				}
			}
		}
		// 过滤定位项目
		
		if (!isLocationOn) {
			// Only the first location item is removed; the break ends iteration right after the
			// list is modified directly.
			Iterator<FirstPageItem> iterator = savedItems.iterator();
			while (iterator.hasNext()) {
				FirstPageItem item = iterator.next();
				if (FirstPageItem.TYPE_LOCATION.equals(item.getType())) {
					savedItems.remove(item);
					break;
				}
			}
		}

		// Installed plugins as items with order -1; they match saved plugin items by type and
		// plugin id, since order is not part of equality.
		List<FirstPageItem> installedPluginItems = loadPluginItems();
		List<FirstPageItem> unselectedItems = loadDefaultItems();

		// 去掉已在显示中的插件项
		installedPluginItems.removeAll(savedItems);

		// 去掉用户手动删除的插件项，以免被加回来
		installedPluginItems.removeAll(unselectedItems);

		// 把新安装的报表插件加入
		if (installedPluginItems.size() > 0) {
			// What remains are plugins installed since the last save and not removed by the user;
			// each is appended with order equal to the list size at that moment, e.g. six items
			// then two plugins get orders 6 and 7.
			for (FirstPageItem p : installedPluginItems) {
				FirstPageItem pluginItem = new FirstPageItem(
						FirstPageItem.TYPE_PLUIGIN, p.getSubType(),
						p.getSubTypeText(), savedItems.size());
				savedItems.add(pluginItem);
			}
		}

		// A fresh list, used both to drop saved plugin items whose plugin is no longer installed
		// and to refresh plugin names.
		List<FirstPageItem> pluginItems = loadPluginItems();

		// 删除已被删除的报表插件
		Iterator<FirstPageItem> savedIt = savedItems.iterator();
		while (savedIt.hasNext()) {
			FirstPageItem e = savedIt.next();
			if (FirstPageItem.TYPE_PLUIGIN.equals(e.getType())) {
				if (!pluginItems.contains(e)) {
					savedIt.remove();
				}
			}
		}

		// Copies each plugin's current name into the matching saved plugin item; every plugin item
		// left here has a non-null subType because it matched an installed plugin above.
		for (FirstPageItem rItem : savedItems) {
			if (FirstPageItem.TYPE_PLUIGIN.equals(rItem.getType())) {
				String subType = rItem.getSubType();
				for (FirstPageItem pItem : pluginItems) {
					if (subType.equals(pItem.getSubType())) {
						rItem.setSubTypeText(pItem.getSubTypeText());
					}
				}
			}
		}

		// 确保在系统更改项目名的时候，SubTypeText都能得到更新
		HashMap<String, DictInfo> dicts = getDictInfoMap();
		// Builds items from savedItems: codes in the long list below pass straight through
		// (location only while the service is on); new and total customer items pass only if their
		// subType is a current level code; any other code is dropped, and empty types are skipped.
		for (FirstPageItem pItem : savedItems) {
			String type = pItem.getType();
			if (TextUtils.isEmpty(type)) {
				continue;
			}
			if (!type.equals(FirstPageItem.TYPE_LOCATION)
					&& !type.equals(FirstPageItem.TYPE_CUSTOMER_VISIT)
					&& !type.equals(FirstPageItem.TYPE_WORK_ANALYSIS)
					&& !type.equals(FirstPageItem.TYPE_PLUIGIN)
					&& !type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)
					&& !type.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS)
					&& !type.equals(FirstPageItem.TYPE_VISIT_RANK)
					&& !type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)
					&& !type.equals(FirstPageItem.TYPE_SIGN_MANAGE)
					&& !type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)
					&& !type.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY)
					&& !type.equals(FirstPageItem.TYPE_ELECTRIC_FENCE)) {
				if(type.equals(FirstPageItem.TYPE_NEW_CUSTOMER)||type.equals(FirstPageItem.TYPE_TOTAL_CUSTOMER)){
					
					DictInfo dict = dicts.get(pItem.getSubType());
					if (dict != null) {
						// Example: a stored label that differs from the level's current text is
						// replaced, so renamed levels show their new name.
						if (!dict.getText().equals(pItem.getSubTypeText())) {
							pItem.setSubTypeText(dict.getText());
						}
						items.add(pItem);
					}
				}
			}
			else {
				if(type.equals(FirstPageItem.TYPE_LOCATION)){
					if(isLocationOn){
						items.add(pItem);
					}
					continue;
				}
				items.add(pItem);	
			}

		}

		// Persists the result, recomputes the left-out plugins and uploads the profile.
		saveItemsAndRefresh(items, true);
	}

	/**
	 * 获得排好顺序的显示项
	 */
	public List<FirstPageItem> getItems() {
		// Replaces items with the sorted list, so index-based calls such as removeItemAt and
		// swapItems address the same order the caller sees.
		items = ItemSorter.sort(items);
		return items;
	}

	/**
	 * 获得已订阅的报表插件
	 */
	public HashMap<String, FirstPageItem> getPluginItemMap() {
		// Keyed by plugin id; if two items share an id the later one wins.
		HashMap<String, FirstPageItem> result = new HashMap<String, FirstPageItem>();
		if (items != null && items.size() > 0) {
			for (FirstPageItem item : items) {
				if (FirstPageItem.TYPE_PLUIGIN.equals(item.getType())) {
					result.put(item.getSubType(), item);
				}
			}
		}

		return result;
	}

	/**
	 * Plugins of type 1 become items with their app id as subType and order -1.
	 */
	public static List<FirstPageItem> loadPluginItems() {
		List<PluginAppInfo> plugins = PluginManager.getInstance().getPluginsByType(1);
		List<FirstPageItem> result = new ArrayList<FirstPageItem>();
		for (PluginAppInfo p : plugins) {
			FirstPageItem item = new FirstPageItem(FirstPageItem.TYPE_PLUIGIN,
					String.valueOf(p.getAppid()), p.getAppname(), -1);
			result.add(item);
		}

		return result;
	}

	/**
	 * 获得未选中的报表插件
	 */
	public List<FirstPageItem> getUnselectedPluginItems() {
		// A plugin counts as selected when its id is a key in the page's plugin map; unselected
		// ones become candidates with order 0.
		List<FirstPageItem> result = new ArrayList<FirstPageItem>();
		HashMap<String, FirstPageItem> items = getPluginItemMap();
		List<PluginAppInfo> installedPlugins = PluginManager.getInstance().getPluginsByType(1);
		if (installedPlugins != null && installedPlugins.size() > 0) {
			for (PluginAppInfo plugin : installedPlugins) {
				String pId = String.valueOf(plugin.getAppid());
				boolean isSelected = false;
				if (items.containsKey(pId)) {
					isSelected = true;
				}
				if (!isSelected) {
					FirstPageItem item = new FirstPageItem(
							FirstPageItem.TYPE_PLUIGIN, pId, plugin.getAppname());
					result.add(item);
				}
			}
		}
		return result;
	}

	/**
	 * 添加一项
	 */
	public void addItem(String type, String subType, String subTypeText) {
		// 最大顺序号
		int maxOrder = 1;
		// The new order is one past the last item's order, not the largest one; e.g. last order 4
		// gives 5, and an empty list gives 1.
		if (items.size() > 0) {
			maxOrder = items.get(items.size() - 1).getOrder() + 1;
		}
		FirstPageItem item = new FirstPageItem(type, subType, subTypeText,
				maxOrder);
		// An item with the same type and subType already shown is ignored and nothing is saved.
		if (!items.contains(item)) {
			items.add(item);
			saveItemsAndRefresh(items, true);
		}
	}

	/**
	 * 使用dictText添加一项
	 */
	public void addItemWithDictText(String type, String subType) {
		// The label comes from the level dictionary; an unknown code leaves it null.
		HashMap<String, DictInfo> dicts = getDictInfoMap();
		DictInfo dict = dicts.get(subType);
		String subTypeText = null;
		if (dict != null) {
			subTypeText = dict.getText();
		}
		// 最大顺序号
		int maxOrder = 1;
		if (items.size() > 0) {
			maxOrder = items.get(items.size() - 1).getOrder() + 1;
		}
		FirstPageItem item = new FirstPageItem(type, subType, subTypeText,
				maxOrder);
		if (!items.contains(item)) {
			items.add(item);
			saveItemsAndRefresh(items, true);
		}
	}

	/**
	 * 删除一项
	 * 
	 * @param index
	 *            要删除的项的下标
	 */
	public void removeItemAt(int index) {
		// An out-of-range index is ignored; the index refers to the current items order, which
		// getItems sorts.
		if (index < items.size() && index >= 0) {
			FirstPageItem item = items.get(index);
			items.remove(index);
			saveItemsAndRefresh(items, true);
		}
	}
	
	public void removeItem(FirstPageItem p) {
		if (items != null) {
			// Matches by type and subType; the list is saved and uploaded even when nothing was
			// removed.
			items.remove(p);	
			saveItemsAndRefresh(items, true);
		}
	}

	/**
	 * 交换两个项目的位置及顺序号
	 */
	public void swapItems(int index1, int index2) {
		// Indices must be in range, or ArrayList.get throws. Both positions and order numbers are
		// swapped so a later sort keeps the new order; refreshUn is false because a swap does not
		// change which plugins are shown.
		FirstPageItem item1 = items.get(index1);
		FirstPageItem item2 = items.get(index2);

		if (item1 != null && item2 != null) {
			int tempOrder = item1.getOrder();
			item1.setOrder(item2.getOrder());
			item2.setOrder(tempOrder);

			items.set(index1, item2);
			items.set(index2, item1);
			saveItemsWithOptions(items, true, false);
		}
	}

	/**
	 * 获取还可以添加的新增客户级别
	 */
	public List<DictInfo> getNewCustomerDicts() {
		// Filled by loadCustomerDicts and empty until it runs; the live list is returned.
		return newCustomerDicts;
	}

	/**
	 * 获取可以添加的拥有客户级别
	 */
	public List<DictInfo> getTotalCustomerDicts() {
		return totalCustomerDicts;
	}

	/**
	 * 初始化首页管理器以重新获取数据
	 */
	public static void reset() {
		clearInstance();
	}

	/**
	 * 获得所有还可以添加的显示项元数据
	 */
	public ArrayList<FirstPageItem> getAvailableItems() {
		// Candidates by role: admins and owners also get project report, work trajectory, work
		// analysis, sign manage and both rankings; location only while the service is on;
		// unselected plugins, location trajectory and electric fence are always offered.
		ArrayList<FirstPageItem> availables = new ArrayList<FirstPageItem>();
		FirstPageItem location = new FirstPageItem(FirstPageItem.TYPE_LOCATION,
				null, null);
		FirstPageItem visit = new FirstPageItem(
				FirstPageItem.TYPE_CUSTOMER_VISIT, null, null);
		FirstPageItem newCustomer = new FirstPageItem(
				FirstPageItem.TYPE_NEW_CUSTOMER, null, null);
		FirstPageItem totalCustomer = new FirstPageItem(
				FirstPageItem.TYPE_TOTAL_CUSTOMER, null, null);
		FirstPageItem visitedAnalysis = new FirstPageItem(
				FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS, null, null);

		FirstPageItem work = null;
		FirstPageItem workTrajectory = null;
		FirstPageItem visitRank = null;
		FirstPageItem newCustomerRank = null;
		FirstPageItem signManage = null;
		FirstPageItem projectReportAnalyse = null;

		if (ApiConfig.isAdminOrOwner()) {
			projectReportAnalyse = new FirstPageItem(
					FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE, null, null);
			availables.add(projectReportAnalyse);

			workTrajectory = new FirstPageItem(
					FirstPageItem.TYPE_WORK_TRAJECTORY, null, null);
			availables.add(workTrajectory);

			work = new FirstPageItem(FirstPageItem.TYPE_WORK_ANALYSIS, null,
					null);
			availables.add(work);
		}

		availables.add(visit);
		availables.add(visitedAnalysis);

		if (ApiConfig.isAdminOrOwner()) {
			signManage = new FirstPageItem(FirstPageItem.TYPE_SIGN_MANAGE,
					null, null);
			availables.add(signManage);
		}

		availables.add(newCustomer);
		availables.add(totalCustomer);
		if (ApiConfig.isAdminOrOwner()) {
			visitRank = new FirstPageItem(FirstPageItem.TYPE_VISIT_RANK, null,
					null);
			availables.add(visitRank);

			newCustomerRank = new FirstPageItem(
					FirstPageItem.TYPE_NEW_CUSTOMER_RANK, null, null);
			availables.add(newCustomerRank);
		}
		if (NetworkUtils.isLocationServiceOn()) {
			availables.add(location);
		}
		List<FirstPageItem> pluginItems = getUnselectedPluginItems();
		for (FirstPageItem node : pluginItems) {
			availables.add(node);
		}

		FirstPageItem locationTrajectory = new FirstPageItem(
				FirstPageItem.TYPE_LOCATION_TRAJECTORY, null, null);
		availables.add(locationTrajectory);
		
		FirstPageItem electricFence = new FirstPageItem(
				FirstPageItem.TYPE_ELECTRIC_FENCE, null, null);
		availables.add(electricFence);

		// Must run before the loop, because it fills the level lists that decide whether new and
		// total customer stay available.
		loadCustomerDicts();
		for (FirstPageItem item : items) {
			String type = item.getType();
			// Removing the candidate object for each type already shown; role-only candidates are
			// null for other users and are skipped.
			if (type.equals(FirstPageItem.TYPE_LOCATION)) {
				availables.remove(location);
			} else if (type.equals(FirstPageItem.TYPE_CUSTOMER_VISIT)) {
				availables.remove(visit);
			} else if (type.equals(FirstPageItem.TYPE_WORK_ANALYSIS)) {
				if (work != null) {
					availables.remove(work);
				}
			} else if (type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)) {
				if (workTrajectory != null) {
					availables.remove(workTrajectory);
				}
			} else if (type
					.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS)) {
				if (visitedAnalysis != null) {
					availables.remove(visitedAnalysis);
				}
			} else if (type.equals(FirstPageItem.TYPE_VISIT_RANK)) {
				if (visitRank != null) {
					availables.remove(visitRank);
				}
			} else if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)) {
				if (newCustomerRank != null) {
					availables.remove(newCustomerRank);
				}
			} else if (type.equals(FirstPageItem.TYPE_SIGN_MANAGE)) {
				if (signManage != null) {
					availables.remove(signManage);
				}
			} else if (type
					.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
				if (projectReportAnalyse != null) {
					availables.remove(projectReportAnalyse);
				}
			} else if (type.equals(FirstPageItem.TYPE_ELECTRIC_FENCE)) {
				if (electricFence != null) {
					availables.remove(electricFence);
				}
			} else if (type.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY)) {
				if (locationTrajectory != null) {
					availables.remove(locationTrajectory);
				}
			}
			
			else if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER)) {
				// New and total customer stay offered while some level is not yet shown, since
				// each level can be added once.
				if (newCustomerDicts.size() == 0) {
					availables.remove(newCustomer);
				}
			} else if (type.equals(FirstPageItem.TYPE_TOTAL_CUSTOMER)) {
				if (totalCustomerDicts.size() == 0) {
					availables.remove(totalCustomer);
				}
			}
		}
		
		availables = ItemSorter.sort(availables);
		
		return availables;
	}

	/**
	 * 加载客户级别
	 */
	public void loadCustomerDicts() {
		// Both lists start with all levels, then the entry looked up by each shown new or total
		// customer item's subType is removed from its list.
		newCustomerDicts.clear();
		totalCustomerDicts.clear();
		ArrayList<DictInfo> dicts = new CustomerDictProvider(SOSApplication
				.getAppContext()).getLevelDicts();
		newCustomerDicts.addAll(dicts);
		totalCustomerDicts.addAll(dicts);

		HashMap<String, DictInfo> dicAll = getDictInfoMap();

		/**
		 * 去除正在显示的客户级别
		 */
		for (FirstPageItem item : items) {
			String type = item.getType();
			if (type.equals(FirstPageItem.TYPE_LOCATION)
					|| type.equals(FirstPageItem.TYPE_CUSTOMER_VISIT)
					|| type.equals(FirstPageItem.TYPE_WORK_ANALYSIS)
					|| type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)
					|| type.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS)
					|| type.equals(FirstPageItem.TYPE_VISIT_RANK)
					|| type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)
					|| type.equals(FirstPageItem.TYPE_SIGN_MANAGE)
					|| type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
				continue;
			}
			// Plugin, electric fence and location trajectory items also reach here; their types
			// match neither branch, so they change nothing.
			String code = item.getSubType();
			if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER)) {
				newCustomerDicts.remove(dicAll.get(code));
			} else if (type.equals(FirstPageItem.TYPE_TOTAL_CUSTOMER)) {
				totalCustomerDicts.remove(dicAll.get(code));
			}
		}
		
		tempItems.clear();	
		PluginManager.getInstance().getPluginsByType(1);
	}

	/**
	 * Builds a fresh code-to-level map on each call; a repeated code keeps the last entry.
	 */
	public static HashMap<String, DictInfo> getDictInfoMap() {
		ArrayList<DictInfo> dicts = new CustomerDictProvider(SOSApplication
				.getAppContext()).getLevelDicts();

		HashMap<String, DictInfo> dicAll = new HashMap<String, DictInfo>();
		for (DictInfo dict : dicts) {
			dicAll.put(dict.getCode(), dict);
		}
		return dicAll;
	}

}
