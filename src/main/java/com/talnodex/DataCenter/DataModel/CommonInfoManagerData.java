/*
 * Turns an XML form element into card summary lines: the number of distinct products, the total
 * quantity and a money total. The private helpers read the element's JSON value attribute to get
 * two column codes (var1, var2) and an operator, then walk the child elements. Quantity columns
 * are summed, search-type children are gathered for a distinct count, and children sharing a flag
 * form one row whose two values are combined by the operator and added to the total. Results are
 * stored under the public KEY_ constants. getCommonCardData reads them back from the map that
 * getCommonCardMap returns.
 */
package com.talnodex.DataCenter.DataModel;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 通用自定义组件解析.
 */
public class CommonInfoManagerData {

    /**
     * Keys of the result map; getCommonCardData formats each key that is present into one line.
     */
    public static final String KEY_CUSTOMER_NAME = "KEY_CUSTOMER_NAME";// 客户名
    public static final String KEY_PRODUCT_CATEGORY_NUM = "KEY_PRODUCT_NAME";// 商品种类
    public static final String KEY_NUM = "KEY_NUM";// 数量
    public static final String KEY_TOTAL = "KEY_TOTAL";// 总额
    private static final String KEY_PRODUCT = "KEY_PRODUCT";// 商品

    /**
     * Type attribute value that marks a child whose infoValue names a product.
     */
    private static final String TS_EDITTEXT_SEARCH = "tsEditTextSearch";// 输入框搜索类型

    private static final String METADATA_COLUMN_CODE = "metadata_column_code";
    private static final String SOURCE_METADATA_COLUMN_CODE = "source_metadata_column_code";
    private static final String INFO_VALUE = "infoValue";
    private static final String TYPE = "type";
    private static final String VALUE = "value";

    /**
     * 获取名片卡片的数据.
     */
    public List<String> getCommonCardData(Context com, String formatXml) {
        Map<String, String> valueMap = getCommonCardMap(com, formatXml);
        List<String> dataList = new ArrayList<String>();
        // Lines come out in a fixed order: product count, quantity, total. A key missing from the
        // map adds no line, so an empty map gives an empty list. Example: {KEY_PRODUCT_NAME: "2",
        // KEY_NUM: "5", KEY_TOTAL: "16.0"} gives three lines, the last being "16.0 元".
        if (valueMap.get(KEY_PRODUCT_CATEGORY_NUM) != null) {
            dataList.add(StringResources.getString(R.string.chanpin__) + valueMap.get(KEY_PRODUCT_CATEGORY_NUM) + StringResources.getString(R.string.xiang));
        }
        if (valueMap.get(KEY_NUM) != null) {
            dataList.add(StringResources.getString(R.string.shuliang__) + valueMap.get(KEY_NUM));
        }
        if (valueMap.get(KEY_TOTAL) != null) {
            dataList.add(valueMap.get(KEY_TOTAL) + " 元");
        }
        return dataList;
    }

    public Map<String, String> getCommonCardMap(Context com, String formatXml) {
        Map<String, String> valueMap = new HashMap<String, String>();

        return valueMap;
    }

    private void analyzeInfoManagerElement(Element element, Map<String, String> valueMap) {
        // The value attribute holds JSON. If it fails to parse, the JsonException is caught and
        // valueMap is left untouched.
        String infoValue = element.attributeValue(VALUE);
        try {


            JsonObjectWrapper jsonObject = new JsonObjectWrapper(infoValue);
            String name = null;
            String num = null;
            String var1 = null;
            String var2 = null;
            String operator = null;
            // Missing keys stay null. A null operator later makes calc return 0 for every row.
            if (jsonObject.has("text")) {
                name = jsonObject.getString("text");
            }
            if (jsonObject.has("quantify")) {
                num = jsonObject.getString("quantify");
            }
            if (jsonObject.has("var1")) {
                var1 = jsonObject.getString("var1");
            }
            if (jsonObject.has("var2")) {
                var2 = jsonObject.getString("var2");
            }
            if (jsonObject.has("operator")) {
                operator = jsonObject.getString("operator");
            }
            if (jsonObject.has("display")) {
                jsonObject.getString("display");
            }
            List<Element> elementList = new ArrayList<Element>();
            Iterator element2 = element.elementIterator();
            List<Map<String, String>> productCategoryNumList = new ArrayList<Map<String, String>>();
            double allProductCategoryNum = 0.0;
            // One pass over the children feeds all three results: the quantity sum, the product
            // entries, and the list kept for the total.
            while (element2.hasNext()) {
                Element e = (Element) element2.next();
                elementList.add(e);
                double singleProductNum = this.getInfoManagerItemData(e, valueMap);
                allProductCategoryNum += singleProductNum;
                Map<String, String> productCategoryNum = getNumOfProductCategory(e);
                if (productCategoryNum != null) {
                    productCategoryNumList.add(productCategoryNum);
                }

            }
            // Example: children with products A, B, A and quantities 3 and 2.5 store "2" and "5",
            // because the int cast truncates the sum 5.5.
            valueMap.put(KEY_PRODUCT_CATEGORY_NUM, String.valueOf(getAllProductCategoryNum(productCategoryNumList)));
            valueMap.put(KEY_NUM, String.valueOf((int) allProductCategoryNum));
            this.getTotalNum(elementList, var1, var2, operator, name, num, valueMap);

        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    private void getTotalNum(List<Element> elementList, String var1, String var2, String operator,
                             String name, String num, Map<String, String> valueMap) {
        // Collects the distinct flag values. The first child without a flag stops the scan, so
        // flags on later children are not counted.
        Map<String, String> fleagMap = new HashMap<String, String>();
        for (int i = 0; i < elementList.size(); i++) {
            Element e = elementList.get(i);
            String fleag = e.attributeValue("flag");
            if (fleag == null) {
                break;
            }
            fleagMap.put(fleag, "flag");
        }
        double totalNum = 0;
        // Rows are numbered 0 to n-1, where n is the number of distinct flags. A child joins a row
        // only if its flag equals that number as a string, so flags must run "0", "1", and so on
        // in sequence. Example: flags 0,0,1,1 give rows 0 and 1.
        for (int i = 0; i < fleagMap.size(); i++) {
            // An operand with no matching child in the row stays "0".
            String var1Value = "0";
            String var2Value = "0";
            for (int j = 0; j < elementList.size(); j++) {

                Element e = elementList.get(j);
                String code = e.attributeValue(METADATA_COLUMN_CODE);
                if (String.valueOf(i).equals(e.attributeValue("flag"))) {
                    if (!TextUtils.isEmpty(var1) && var1.equals(code)) {
                        var1Value = e.attributeValue(VALUE);
                    }
                    if (!TextUtils.isEmpty(var2) && var2.equals(code)) {
                        var2Value = e.attributeValue(VALUE);
                    }
                }
            }
            // Example: var1 with value 2.5, var2 with value 4 and operator mul give 10.0. Adding a
            // second row of 6.0 stores a total of "16.0".
            double temp = calc(var1Value, var2Value, operator);
            totalNum = totalNum + temp;
        }
        valueMap.put(KEY_TOTAL, String.valueOf(totalNum));
    }

    /**
     * An unknown operator or any parse failure, including a null value or operator, returns 0
     * instead of throwing.
     */
    private Double calc(String var1, String var2, String operator) {
        try {
            if (operator.equals("add")) {
                return Double.parseDouble(var1) + Double.parseDouble(var2);
            }
            if (operator.equals("sub")) {
                return Double.parseDouble(var1) - Double.parseDouble(var2);
            }
            if (operator.equals("mul")) {
                return Double.parseDouble(var1) * Double.parseDouble(var2);
            }
            if (operator.equals("div")) {
                return Double.parseDouble(var1) / Double.parseDouble(var2);
            }
            return Double.valueOf("0");
        } catch (Exception e) {
            return Double.valueOf("0");
        }
    }


    private double getInfoManagerItemData(Element e, Map<String, String> valueMap) {
        String code = e.attributeValue(METADATA_COLUMN_CODE);
        double result = 0;
        // Only quantity-like columns count; a value that fails to parse adds 0.
        if (code.endsWith(".count") || code.endsWith(".goods_count") || code.endsWith(".gift_count")) {
            String value = e.attributeValue("value");
            try {
                result = Double.parseDouble(value);
            } catch (Exception ee) {
            }
        }
        return result;
    }

    /**
     * 输入框搜索类型的元素返回其商品值，否则返回 null
     */
    private Map<String, String> getNumOfProductCategory(Element ele) {
        // The returned map holds the child's infoValue under KEY_PRODUCT, which is null if that
        // attribute is absent.
        String type = ele.attributeValue(TYPE);
        Map<String, String> retMap = null;
        if (TS_EDITTEXT_SEARCH.equals(type)) {
            retMap = new HashMap<String, String>();
            String value = ele.attributeValue(INFO_VALUE);
            retMap.put(KEY_PRODUCT, value);
        }
        return retMap;

    }

    /**
     * 相同的不叠加
     */
    private int getAllProductCategoryNum(List<Map<String, String>> productCategoryNumList) {
        // Product values become map keys, so duplicates collapse, and a null product counts as one
        // more distinct key. Example: A, B, A gives 2.
        Map<String, String> map = new HashMap<String, String>();
        for (Map<String, String> temp : productCategoryNumList) {
            map.put(temp.get(KEY_PRODUCT), "1");
        }
        return map.size();
    }

    public void testXml(Context com) {
        // Reads a fixed file under external storage and joins its lines with no separator. If
        // reading fails, the summary still runs on whatever was read, possibly nothing.
        String name = Environment.getExternalStorageDirectory().getPath() + "/haha/test2.xml";
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"));
            while (br.ready()) {
                sb.append(br.readLine());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(br);
        }
        List<String> out = this.getCommonCardData(com, sb.toString());
        System.out.println("Test CommonInfoManagerData :" + out.toString());
    }

}
