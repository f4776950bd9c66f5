/*
 * Describes one block on the report first page as a type code plus an optional subtype code and
 * label, with an order number used for sorting. A static map, filled once when the class loads,
 * turns each type code into a localized label, and getDisplayText combines that label with the
 * subtype label. Equality and hash code use only type and subType, so list add, remove and
 * contains calls find an item whatever its label or order.
 */
package com.talnodex.report.firstpage;

import com.talnodex.util.NoProguard;
import com.talnodex.waiqin.R;

import java.util.HashMap;
import java.util.Map;

import static com.talnodex.StringResources.getString;

/**
 * 首页项目，显示在首区域的项目，可包括定位、拜访统计、新增客户统计、客户总量统计等
 */
@NoProguard
public class FirstPageItem {
	// 显示块的类型标识符
	public static String TYPE_LOCATION = "0";
	public static String TYPE_CUSTOMER_VISIT = "1";
	public static String TYPE_NEW_CUSTOMER = "2";
	public static String TYPE_TOTAL_CUSTOMER = "3";
	public static String TYPE_WORK_ANALYSIS = "4";
	/**
	 * Plugin items carry the plugin app id in subType and the plugin name in subTypeText.
	 */
	public static String TYPE_PLUIGIN = "5";
	public static String TYPE_WORK_TRAJECTORY = "6";
	public static String TYPE_CUSTOMER_VISITED_ANALYSIS = "7";
	public static String TYPE_VISIT_RANK = "8";
	public static String TYPE_NEW_CUSTOMER_RANK = "9";
	public static String TYPE_SIGN_MANAGE = "10";
	public static String TYPE_PROJECT_REPORT_ANAYLSE = "11";
	public static String TYPE_ELECTRIC_FENCE= "12";
	public static String TYPE_LOCATION_TRAJECTORY= "13";

    /**
     * Filled by the static block below before any instance or static lookup can read it; a type
     * with no entry yields a null label.
     */
    private static Map<String,String> typeToTypeTextMap = null;
	static{
		initTypeTexts();
	}
	

	// 项目类型标识符，用于区分定位信息、拜访信息、客户信息等
	private String type;
	// 二级分类标识符，用于区分客户的级别，报表插件的ID等
	private String subType;
	// 二级分类类型对应的名称，如客户的级别名称、插件名称
	private String subTypeText;
	// 排序号
	private int order;

    /**
     * Lookups use String.equals through HashMap, so items rebuilt from JSON resolve by their
     * code's value. Each of the fourteen codes gets exactly one entry.
     */
    private static void initTypeTexts(){
        typeToTypeTextMap = new HashMap<String, String>();
        typeToTypeTextMap.put(TYPE_LOCATION,getString(R.string.suishidingwei));
        typeToTypeTextMap.put(TYPE_CUSTOMER_VISIT,getString(R.string.baifangtongji));
        typeToTypeTextMap.put(TYPE_NEW_CUSTOMER,getString(R.string.xinzengkehutongji));
        typeToTypeTextMap.put(TYPE_TOTAL_CUSTOMER,getString(R.string.kehuzongliangtongji));
        typeToTypeTextMap.put(TYPE_WORK_ANALYSIS,getString(R.string.gongzuozhixingfenxi));
        typeToTypeTextMap.put(TYPE_PLUIGIN, getString(R.string.baobiaochajian));
        typeToTypeTextMap.put(TYPE_WORK_TRAJECTORY,getString(R.string.gongzuoguiji));
        typeToTypeTextMap.put(TYPE_CUSTOMER_VISITED_ANALYSIS,getString(R.string.kehubeibaifang));
        typeToTypeTextMap.put(TYPE_VISIT_RANK,getString(R.string.baifangpaixingbang));
        typeToTypeTextMap.put(TYPE_NEW_CUSTOMER_RANK,getString(R.string.xinzengkehupaixingbang));
        typeToTypeTextMap.put(TYPE_PROJECT_REPORT_ANAYLSE,getString(R.string.xiashugongzuo));
        typeToTypeTextMap.put(TYPE_SIGN_MANAGE, getString(R.string.kaoqintongji));
        typeToTypeTextMap.put(TYPE_ELECTRIC_FENCE, getString(R.string.yuangongdianziweilan));
        typeToTypeTextMap.put(TYPE_LOCATION_TRAJECTORY, getString(R.string.yuangongdingweiguiji));
    }

	public FirstPageItem() {
	}

	/**
	 * Leaves order at 0, the form used for candidate items that are not yet placed on the page.
	 */
	public FirstPageItem(String type, String subType, String subTypeText) {
		this.type = type;
		this.subType = subType;
		this.subTypeText = subTypeText;
	}

	public FirstPageItem(String type, String subType, String subTypeText,
			int order) {
		this.type = type;
		this.subType = subType;
		this.subTypeText = subTypeText;
		this.order = order;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getType() {
		return type;
	}

	/**
	 * Null for a null or unknown type.
	 */
	public String getTypeText() {
        return typeToTypeTextMap.get(type);
	}

	public String getSubType() {
		return subType;
	}

	public String getSubTypeText() {
		return subTypeText;
	}

	public void setSubTypeText(String subTypeText) {
		this.subTypeText = subTypeText;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Example: type "2" with subType and subTypeText both R.string.quanbu gives "label(text)"; a
	 * plugin item with subType "42" shows only the plugin name; a null subType shows only the type
	 * label.
	 */
	public String getDisplayText() {
		if (subType == null) { // 单独显示Type文字
			return getTypeText();
		} else if (TYPE_PLUIGIN.equals(type)) { // 单独显示SubTypeText文字
			return getSubTypeText();
		}
		return getTypeText() + "(" + getSubTypeText() + ")";
	}
	public static String getTypeTextByType(String type){
		return typeToTypeTextMap.get(type);
	};

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		FirstPageItem fpi = (FirstPageItem) o;

		// type must be non-null on this item; subType may be null on both sides, and two nulls
		// count as equal.
		if (!type.equals(fpi.type))
			return false;
		if (subType != null ? !subType.equals(fpi.subType)
				: fpi.subType != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Same fields as equals, so equal items hash alike; e.g. type "1" with null subType gives
		// 31 * 49 = 1519.
		int result = type.hashCode();
		result = 31 * result + (subType != null ? subType.hashCode() : 0);
		return result;
	}
}
