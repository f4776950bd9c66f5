/*
 * Answers named data requests from the local database and from in-memory member lookups, returning
 * each answer as a JSONArray. queryPluginData is the entry point: it matches the request type
 * name, reads optional string parameters from the map with defaults, and hands them to one of the
 * query methods. Most query methods return lists of CategoryItem, MemberSummary or
 * DeviceMemberInfo, which the dispatcher turns into JSON through toJson, while getMemberList,
 * queryCustomerByAddress and getEmpInfoJson build their JSON themselves. The paged list queries
 * share one pattern: a search key switches to a capped search, otherwise page number and size
 * become a limit and offset. Organization lookups walk the parent-code tree, either by repeated
 * database queries or through a menu tree built by PopMenuUtils.
 */
package com.talnodex.plugin.contact;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.dao.config.PhotoConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.model.EmployeeInfo;
import com.talnodex.util.ImTools;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.database.DbOperator;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and works only from its arguments, the database reached
 * through DbOperator.getInstance, and shared objects such as UserInfo and EntMemberManager.
 */
public class LocalDataUtils {

    /**
     * typeName must not be null, since each branch calls typeName.equals on it. requestParams is
     * read only by branches that take parameters, so getEmpInfo, getLayers, getPhotoConfig and
     * getLocalOrgList never touch it. A typeName that matches no branch falls through to the
     * category branch with an empty list and yields an empty JSONArray rather than null.
     */
    public static JSONArray queryPluginData(String typeName, Map<String, String> requestParams) {
        JSONArray result = null;
        if (typeName.equals("getUserInfoList")) {
            // 获取用户信息
            String deviceIds = "",
                    empCodes = "";
            if (requestParams.get("deviceIds") != null) {
                deviceIds = requestParams.get("deviceIds");
            }
            if (requestParams.get("empCodes") != null) {
                empCodes = requestParams.get("empCodes");
            }
            // Both id lists default to an empty string, and queryUserInfos uses deviceIds whenever
            // it is non-empty, so empCodes only matters when no deviceIds parameter is given.
            List<DeviceMemberInfo> deviceInfos = queryUserInfos(deviceIds, empCodes);
            result = new JSONArray();
            for (DeviceMemberInfo deviceInfo : deviceInfos) {
                result.put(deviceInfo.toJson());
            }
        } else if (typeName.equals("getOrganizationList")) {
            // 获取机构员工列表
            String orgCode = "";
            if (requestParams.get("orgCode") != null) {
                orgCode = requestParams.get("orgCode");
            } else {
                // With no orgCode the request is treated as "-1", which getMemberList passes on
                // unchanged to the repository and PopMenuUtils lookups.
                orgCode = "-1";
            }
            String keywords = "";
            if (requestParams.get("keywords") != null) {
                keywords = requestParams.get("keywords");
            }
            // getMemberList already returns a JSONArray, so no toJson loop follows here.
            result = getMemberList(orgCode, keywords);
        } else if (typeName.equals("getCustomerInfoList")) {
            // 获取客户信息
            String codes = "";
            if (requestParams.get("codes") != null) {
                codes = requestParams.get("codes");
            }
            List<MemberSummary> memberInfos = queryCustomerInfos(codes);
            result = new JSONArray();
            for (MemberSummary memberInfo : memberInfos) {
                result.put(memberInfo.toJson());
            }
        } else if (typeName.equals("getEmpInfo")) {
            // 获取当前人信息
            result = new JSONArray();
            // The current user's details are wrapped in a one-element array so the reply has the
            // same shape as the list requests.
            result.put(getEmpInfoJson());
        } else if (typeName.equals("queryCusCodeByArea")) {
            // 根据行政区域获取客户编号
            String areas = null;
            if (requestParams.get("areas") != null) {
                areas = requestParams.get("areas");
            }
            // Each matching customer becomes an object holding only its code.
            result = queryCustomerByAddress(areas);
        } else {
            // Every remaining type builds a CategoryItem list that is converted in one shared loop
            // at the end of this block; an unknown type leaves the list empty.
            List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
            if (typeName.equals("getCustomerList")) {
                // 获取客户列表
                int pageNum = 0, pageSize = 20, searchSize = 20;
                String searchKey = null;
                if (requestParams.get("pageNum") != null) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric value, and
                    // nothing here catches it, so a malformed pageNum, pageSize or searchSize
                    // reaches the caller as an exception.
                    pageNum = Integer.parseInt(requestParams.get("pageNum"));
                }
                if (requestParams.get("pageSize") != null) {
                    pageSize = Integer.parseInt(requestParams.get("pageSize"));
                }
                if (requestParams.get("searchKey") != null) {
                    searchKey = requestParams.get("searchKey");
                }
                if (requestParams.get("searchSize") != null) {
                    searchSize = Integer.parseInt(requestParams.get("searchSize"));
                }
                // pageNum 0 and the 20 defaults are only starting values; queryCustomers still
                // clamps pageNum below zero and sizes above 20.
                categoryItems = queryCustomers(pageNum, pageSize, searchKey, searchSize);
            } else if (typeName.equals("getProductList")) {
                // 获取商品列表
                int pageNum = 0, pageSize = 20, searchSize = 20;
                String searchKey = null, parentCode = null;
                if (requestParams.get("pageNum") != null) {
                    pageNum = Integer.parseInt(requestParams.get("pageNum"));
                }
                if (requestParams.get("pageSize") != null) {
                    pageSize = Integer.parseInt(requestParams.get("pageSize"));
                }
                if (requestParams.get("searchKey") != null) {
                    searchKey = requestParams.get("searchKey");
                }
                if (requestParams.get("searchSize") != null) {
                    searchSize = Integer.parseInt(requestParams.get("searchSize"));
                }
                if (requestParams.get("parentCode") != null) {
                    parentCode = requestParams.get("parentCode");
                }
                // parentCode is read whenever present, but queryProducts only applies it when
                // searchKey is empty.
                categoryItems = queryProducts(pageNum, pageSize, searchKey, searchSize, parentCode);
            } else if (typeName.equals("getDictList")) {
                // 获取字典列表
                String parentCode = null;
                if (requestParams.get("parentCode") != null) {
                    parentCode = requestParams.get("parentCode");
                }
                categoryItems = queryDicts(parentCode);
            } else if (typeName.equals("getSupplieList")) {
                // 获取供应商列表
                int pageNum = 0, pageSize = 20, searchSize = 20;
                String searchKey = null;
                if (requestParams.get("pageNum") != null) {
                    pageNum = Integer.parseInt(requestParams.get("pageNum"));
                }
                if (requestParams.get("pageSize") != null) {
                    pageSize = Integer.parseInt(requestParams.get("pageSize"));
                }
                if (requestParams.get("searchKey") != null) {
                    searchKey = requestParams.get("searchKey");
                }
                if (requestParams.get("searchSize") != null) {
                    searchSize = Integer.parseInt(requestParams.get("searchSize"));
                }
                categoryItems = querySupplies(pageNum, pageSize, searchKey, searchSize);
            } else if (typeName.equals("getDeliveryManList")) {
                // 获取送货员列表
                int pageNum = 0, pageSize = 20, searchSize = 20;
                String searchKey = null;
                if (requestParams.get("pageNum") != null) {
                    pageNum = Integer.parseInt(requestParams.get("pageNum"));
                }
                if (requestParams.get("pageSize") != null) {
                    pageSize = Integer.parseInt(requestParams.get("pageSize"));
                }
                if (requestParams.get("searchKey") != null) {
                    searchKey = requestParams.get("searchKey");
                }
                if (requestParams.get("searchSize") != null) {
                    searchSize = Integer.parseInt(requestParams.get("searchSize"));
                }
                categoryItems = queryDeliveryMen(pageNum, pageSize, searchKey, searchSize);
            } else if (typeName.equals("getOrgList")) {
                // 获取机构列表
                int pageNum = 0, pageSize = 20, searchSize = 20;
                String searchKey = null, productCode = null;
                if (requestParams.get("pageNum") != null) {
                    pageNum = Integer.parseInt(requestParams.get("pageNum"));
                }
                if (requestParams.get("pageSize") != null) {
                    pageSize = Integer.parseInt(requestParams.get("pageSize"));
                }
                if (requestParams.get("searchKey") != null) {
                    searchKey = requestParams.get("searchKey");
                }
                if (requestParams.get("searchSize") != null) {
                    searchSize = Integer.parseInt(requestParams.get("searchSize"));
                }
                if (requestParams.get("parentCode") != null) {
                    // The request key is parentCode, but it is held as productCode and passed as
                    // the last argument of queryOrgs, where it selects children by parentCode.
                    productCode = requestParams.get("parentCode");
                }
                categoryItems = queryOrgs(pageNum, pageSize, searchKey, searchSize, productCode);
            } else if (typeName.equals("getStatusByType")) {
                // 按业务类型获取状态列表
                String type = null;
                if (requestParams.get("type") != null) {
                    type = requestParams.get("type");
                }
                categoryItems = queryStatusByType(type);
            } else if (typeName.equals("getLayers")) {
                // 获取层级列表
                categoryItems = queryLayers();
            } else if (typeName.equals("getPhotoConfig")) {
                // 获取拍照分类
                categoryItems = queryPhotoConfigs();
            } else if (typeName.equals("getLocalOrgList")) {
                // 获取机构列表
                categoryItems = queryBundledOrgs();
            } else if (typeName.equals("getSubOrgList")) {
                // 获取下级机构列表
                String code = null;
                if (requestParams.get("code") != null) {
                    code = requestParams.get("code");
                }
                // A missing code stays null, and querySubOrgs then falls back to the current
                // user's enterprise code.
                categoryItems = querySubOrgs(code);
            }
            // Shared conversion for every CategoryItem branch: items are added in the order the
            // query method returned them.
            result = new JSONArray();
            for (CategoryItem categoryItem : categoryItems) {
                result.put(categoryItem.toJson());
            }
        }
        return result;
    }

    /**
     * Always returns an object with empCode and empName from UserInfo; deptCode and deptName are
     * added only when the organization table holds a row for the current employee code.
     */
    public static JSONObject getEmpInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("empCode", UserInfo.getUserInfo().getEmpCode());
            json.put("empName", UserInfo.getUserInfo().getName());
            // Self-join of the organization table: o1 is the row for a given code and o2 is the
            // row whose code equals o1.parentCode, so result columns 2 and 3 are the parent's code
            // and name.
            String deptSql = "select o1.code,o1.name,o2.code as deptCode,o2.name as deptName from v30_md_organization  o1 left join v30_md_organization o2 on o1.parentCode = o2.code";
            StringBuffer deptSelect = new StringBuffer();
            deptSelect.append(deptSql);
            // Restricts o1 to the row whose code equals the current employee code, making the
            // joined parent the employee's department.
            deptSelect.append(" where o1.code='" + UserInfo.getUserInfo().getEmpCode() + "'");
            DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
            Cursor depCursor = dbOperator.rawQuery(deptSelect.toString());
            if (depCursor != null) {
                // Only the first row is read; if no row matches, the dept keys are simply absent
                // from the result.
                if (depCursor.moveToFirst()) {
                    // 部门CODE
                    json.put("deptCode", depCursor.getString(2));
                    // 部门名称
                    json.put("deptName", depCursor.getString(3));
                }
                depCursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取客户信息
     */
    public static List<MemberSummary> queryCustomerInfos(String codes) {
        Logger.info("PluginLocalDataUtils", "getCustomerInfoList codes = " + codes);
        List<MemberSummary> memberInfos = new ArrayList<MemberSummary>();
        String selection = "1=1";
        String[] selectionArgs = null;
        if (codes != null && !codes.isEmpty()) {
            // For "A,B,C" the split gives three codes, the loop appends "?," three times, and the
            // selection becomes "1=1 and code in (?,?,?)" bound to A, B and C.
            String[] arrayCode = codes.split("\\,");
            // A string made only of commas splits into zero codes, which leaves selection at "1=1"
            // with no arguments, so the query then returns every customer row.
            if (arrayCode != null && arrayCode.length > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(" and code in (");
                for (int i = 0; i < arrayCode.length; i++) {
                    sb.append("?,");
                }
                // substring drops the trailing comma left by the loop before the closing
                // parenthesis is added.
                selection = (selection + sb.substring(0, sb.length() - 1)) + ")";
                selectionArgs = arrayCode;
            }
            DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
            // Columns are read by index below, so the order code, name, cus_pic, createby must
            // match the getString positions; rows are sorted by name_py.
            Cursor cursor = dbOperator.query("v30_md_customer", new String[]{"code", "name", "cus_pic", "createby"}, selection, selectionArgs, null, null, "name_py");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MemberSummary memberInfo = new MemberSummary();
                    memberInfo.setCode(cursor.getString(0));
                    memberInfo.setName(cursor.getString(1));
                    String headUrl = cursor.getString(2);
                    // A non-empty picture path is passed through ApiConfig.resolveUrl and then
                    // toAbsoluteImageUrl; null or empty values are stored as they are.
                    if (headUrl != null && !headUrl.isEmpty()) {
                        headUrl = ApiConfig.toAbsoluteImageUrl(ApiConfig.resolveUrl(headUrl));
                    }
                    memberInfo.setHeadUrl(headUrl);
                    // The level field is filled from the createby column.
                    memberInfo.setLevel(cursor.getString(3));
                    memberInfos.add(memberInfo);
                }
                cursor.close();
            }
        }
        Logger.info("PluginLocalDataUtils", "getCustomerInfoList size = " + memberInfos.size());
        return memberInfos;
    }

    /**
     * 获取机构员工列表
     */
    public static JSONArray getMemberList(String orgCode, String keywords) {
        List<EmployeeInfo> members = new ArrayList<EmployeeInfo>();
        if (TextUtils.isEmpty(keywords)) {
            // The full list of enabled organizations is loaded once and reused by countLeaves for
            // every child, instead of being queried per child.
            List<com.talnodex.db.entity.EmployeeInfo> all = new AllOrganizationRepository().findEnabledOrganizations();
            List<com.talnodex.db.entity.EmployeeInfo> tempList = new AllOrganizationRepository().findByParentId(orgCode);
            if (tempList != null && tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    com.talnodex.db.entity.EmployeeInfo temp = tempList.get(i);
                    EmployeeInfo member = new EmployeeInfo();
                    member.setCode(temp.getCode());
                    member.setName(temp.getName());
                    member.setIsEmployee(temp.getIsEmployee());
                    // A child whose isEmployee is "0" gets the count PopMenuUtils.countLeaves
                    // computes from its code over the enabled list, starting from 0; any other
                    // value counts as exactly 1.
                    int count = "0".equals(temp.getIsEmployee()) ? PopMenuUtils.countLeaves(temp.getCode(), all, 0) : 1;
                    member.setEmpCount(String.valueOf(count));
                    member.setRole(temp.getIsSysAdmin());
                    member.setActive(temp.getStatus());
                    members.add(member);
                }
            }
        } else {
            List<com.talnodex.db.entity.EmployeeInfo> all = new AllOrganizationRepository().findEnabledOrganizations();
            // If findGrandparent returns null, nothing is collected and the result is an empty
            // array.
            com.talnodex.db.entity.EmployeeInfo artificial = PopMenuUtils.findGrandparent(orgCode, all);
            if (artificial != null) {
                // The menu tree built from that node, with the enabled list, is walked by
                // collectMembers to find leaf entries.
                PopMenuItem artificialMenuItem = PopMenuUtils.buildMenuNode(artificial, true, all, null);
                collectMembers(keywords, artificialMenuItem, members, PinyinHelper.getInstance());
            }
        }
        JSONArray result = new JSONArray();
        for (EmployeeInfo member : members) {
            try {
                // Gson turns the model into a JSON string that JSONObject parses again; a
                // JSONException drops only that one member and the loop continues.
                result.put(new JSONObject(new Gson().toJson(member)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Depth-first walk of the menu tree: nodes reporting children are descended into, and leaves
     * whose name matches keywords are appended to members in the order they are met. A null or
     * empty child list ends the branch.
     */
    private static void collectMembers(String keywords, PopMenuItem parentNode, List<EmployeeInfo> members, PinyinHelper helper) {
        List<PopMenuItem> children = parentNode.getChildMenuItems();
        if (children != null && children.size() > 0) {
            for (PopMenuItem child : children) {
                if (child.isHasChild()) {
                    collectMembers(keywords, child, members, helper);
                } else {
                    // Leaves are expected to carry the repository's EmployeeInfo entity as their
                    // data; any other type makes this cast throw ClassCastException.
                    com.talnodex.db.entity.EmployeeInfo temp = (com.talnodex.db.entity.EmployeeInfo) child.getData();
                    // PinyinHelper.matchesKeyword decides the match from the leaf's name and the
                    // raw keywords string.
                    if (helper.matchesKeyword(temp.getName(), keywords)) {
                        EmployeeInfo member = new EmployeeInfo();
                        member.setCode(temp.getCode());
                        member.setName(temp.getName());
                        member.setIsEmployee(temp.getIsEmployee());
                        // Leaves are single entries, so their count is fixed at "1" with no
                        // countLeaves call.
                        member.setEmpCount("1");
                        member.setRole(temp.getIsSysAdmin());
                        member.setActive(temp.getStatus());
                        // Position and head image come from the member lookup by user code; when
                        // no friend is found they stay unset and the member is still added.
                        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, temp.getCode());
                        if (friend != null) {
                            member.setPosition(friend.getPosition());
                            // The friend's head URL goes through resolveUrl and then
                            // toAbsoluteImageUrl, without the empty check the other methods make
                            // first.
                            member.setHeadImg(ApiConfig.toAbsoluteImageUrl(ApiConfig.resolveUrl((friend.getHeadUrl()))));
                        }
                        members.add(member);
                    }
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    public static List<DeviceMemberInfo> queryUserInfos(String deviceIds,
                                                        String empCodes) {
        Logger.info("PluginLocalDataUtils", "getUserInfoList deviceIds = " + deviceIds);
        Logger.info("PluginLocalDataUtils", "getUserInfoList empCodes = " + empCodes);
        List<DeviceMemberInfo> userInfos = new ArrayList<DeviceMemberInfo>();
        UserInfo.getUserInfo();
        if (!TextUtils.isEmpty(deviceIds)) {
            String[] arrayDeviceId = deviceIds.split("\\,");
            if (arrayDeviceId != null && arrayDeviceId.length > 0) {
                for (int i = 0; i < arrayDeviceId.length; i++) {
                    // The device id, passed through PluginFunUtil.addEntCodePrefix, is used as the
                    // login id for the lookup and for the chat head index.
                    String loginId = PluginFunUtil.addEntCodePrefix(arrayDeviceId[i]);
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginId);
                    // Device ids with no matching friend are skipped, so this branch can return
                    // fewer entries than ids given.
                    if (friend != null) {
                        DeviceMemberInfo userInfo = new DeviceMemberInfo();
                        // The returned code is the device id as the caller sent it, not the
                        // prefixed login id.
                        userInfo.setCode(arrayDeviceId[i]);
                        String headUrl = friend.getHeadUrl();
                        if (headUrl != null && !headUrl.isEmpty()) {
                            headUrl = ApiConfig.toAbsoluteImageUrl(ApiConfig.resolveUrl(headUrl));
                        }
                        userInfo.setHeadUrl(headUrl);
                        // The default head index is the value of ImTools.getChatHeadIndex as text,
                        // or an empty string when the login id is empty.
                        String chatHeadIndex = "";
                        if (!TextUtils.isEmpty(loginId)) {
                            chatHeadIndex += ImTools.getChatHeadIndex(loginId);
                        }
                        userInfo.setHeadDefaultIndex(chatHeadIndex);
                        userInfo.setName(friend.getName());
                        userInfo.setTelPhone(friend.getTelephone());
                        userInfos.add(userInfo);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(empCodes)) {
            String[] arrayEmpCode = empCodes.split("\\,");
            if (arrayEmpCode != null && arrayEmpCode.length > 0) {
                for (int i = 0; i < arrayEmpCode.length; i++) {
                    // The info object is created and added before the friend check, so every
                    // employee code produces one entry in input order; an unknown code yields an
                    // entry with no fields set.
                    DeviceMemberInfo userInfo = new DeviceMemberInfo();
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, arrayEmpCode[i]);
                    if (friend != null) {
                        userInfo.setCode(arrayEmpCode[i]);
                        String headUrl = friend.getHeadUrl();
                        if (headUrl != null && !headUrl.isEmpty()) {
                            headUrl = ApiConfig.toAbsoluteImageUrl(ApiConfig.resolveUrl(headUrl));
                        }
                        userInfo.setHeadUrl(headUrl);
                        String chatHeadIndex = "";
                        // Unlike the device branch, the chat head index here comes from the
                        // friend's own login id.
                        if (!TextUtils.isEmpty(friend.getLoginId())) {
                            chatHeadIndex += ImTools.getChatHeadIndex(friend.getLoginId());
                        }
                        userInfo.setHeadDefaultIndex(chatHeadIndex);
                        userInfo.setName(friend.getName());
                        userInfo.setTelPhone(friend.getTelephone());
                    }
                    userInfos.add(userInfo);
                }
            }
        }
        return userInfos;
    }



    /**
     * 根据地址获取客户编号列表
     */
    public static JSONArray queryCustomerByAddress(String areas) {
        Logger.info("PluginLocalDataUtils", "queryCustomerByAddress areas = " + areas);
        JSONArray result = new JSONArray();
        String[] arrayName = areas.split(",");
        if (arrayName != null) {
            StringBuffer queryBuffer = new StringBuffer();
            String[] selectionArray = new String[arrayName.length];
            // For "North,South" the loop builds "loc_desc like ? or loc_desc like ?" with
            // arguments "%North%" and "%South%"; " or " is appended only between terms, never
            // after the last one.
            for (int i = 0; i < arrayName.length; i++) {
                queryBuffer.append("loc_desc like ?");
                if (i + 1 < arrayName.length) {
                    queryBuffer.append(" or ");
                }
                selectionArray[i] = "%" + arrayName[i] + "%";
            }
            DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
            Cursor cursor = dbOperator.query("v30_md_customer", new String[]{"code"}, queryBuffer.toString(), selectionArray, null, null, null);
            if (cursor != null) {
                // A JSONException ends the read loop early, but the objects already added stay in
                // the result and the cursor is still closed.
                try {
                    while (cursor.moveToNext()) {
                        String code = cursor.getString(0);
                        JSONObject json = new JSONObject();
                        json.put("code", code);
                        result.put(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.close();
            }
            Logger.info("PluginLocalDataUtils", "queryCustomerByAddress length = " + result.length());
        }
        return result;
    }
    /**
     * 获取客户列表
     */
    public static List<CategoryItem> queryCustomers(int pageNum, int pageSize, String searchKey, int searchSize) {
        Logger.info("PluginLocalDataUtils", "getCustomerList pageNum = " + pageNum + ";"
                + "pageSize = " + pageSize + ";"
                + "searchKey = " + searchKey
                + "searchSize = " + searchSize);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        // The status filter is the base of the selection, so it applies to both the search and the
        // paged query.
        String selection = "status='0'";
        String[] selectionArray = null;
        String orderBy = "name_py";
        if (searchKey != null && !searchKey.isEmpty()) {
            selection += (" and (name like ? or name_py like ?)");
            // The same wildcard pattern is bound twice, once for name and once for name_py,
            // matching the two placeholders.
            selectionArray = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
            // Only an upper cap of 20 is applied; searchSize values of 20 or less are used as
            // given.
            int searchLimit = searchSize;
            if (searchLimit > 20) {
                searchLimit = 20;
            }
            // Limit and offset are appended to the order-by argument, so a search always starts at
            // row 0 and the clause reads like "name_py limit 20 offset 0".
            orderBy = orderBy + " limit " + searchLimit + " offset 0";
        } else {
            // Negative page numbers are raised to 0 and page sizes above 20 are lowered to 20
            // before the offset is computed.
            if (pageNum < 0) {
                pageNum = 0;
            }
            if (pageSize > 20) {
                pageSize = 20;
            }
            // Example: pageNum 2 and pageSize 50 become pageSize 20 and offset 2 * 20 = 40, giving
            // "name_py limit 20 offset 40".
            orderBy = orderBy + " limit " + pageSize + " offset " + (pageNum * pageSize);
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_customer", new String[]{"code", "name"}, selection, selectionArray, null, null, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getCustomerList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取商品列表
     */
    public static List<CategoryItem> queryProducts(int pageNum, int pageSize, String searchKey, int searchSize, String parentCode) {
        Logger.info("PluginLocalDataUtils", "getProductList pageNum = " + pageNum + ";"
                + "pageSize = " + pageSize + ";"
                + "searchKey = " + searchKey + ";"
                + "searchSize = " + searchSize + ";"
                + "parentCode = " + parentCode);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String selection = "1=1";
        String[] selectionArray = null;
        List<String> tempArray = new ArrayList<String>();
        String orderBy = "name_py";
        if (searchKey != null && !searchKey.isEmpty()) {
            // In search mode parentCode is ignored and only is_product '1' rows are matched.
            selection += (" and (name like ? or name_py like ?) and is_product='1'");
            tempArray.add("%" + searchKey + "%");
            tempArray.add("%" + searchKey + "%");
            int searchLimit = searchSize;
            if (searchLimit > 20) {
                searchLimit = 20;
            }
            orderBy = orderBy + " limit " + searchLimit + " offset 0";
        } else {
            if (parentCode != null && !parentCode.isEmpty()) {
                // The parent filter uses the parent_code column and pairs it with is_product '2'.
                selection += " and is_product='2' and parent_code=?";
                tempArray.add(parentCode);
            } else {
                selection += " and is_product='1'";
            }
            if (pageNum < 0) {
                pageNum = 0;
            }
            if (pageSize > 20) {
                pageSize = 20;
            }
            orderBy = orderBy + " limit " + pageSize + " offset " + (pageNum * pageSize);
        }
        // Arguments are gathered in a list because their count depends on the branch; when none
        // were added, selectionArray stays null so no arguments are passed to the query.
        if (tempArray.size() > 0) {
            selectionArray = new String[tempArray.size()];
            int i = 0;
            for (String str : tempArray) {
                selectionArray[i++] = str;
            }
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_product", new String[]{"code", "name", "supply_price"}, selection, selectionArray, null, null, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                // The third column, supply_price, becomes the item's price text.
                categoryItem.setPrice(cursor.getString(2));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getProductList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取字典列表
     */
    public static List<CategoryItem> queryDicts(String parentCode) {
        Logger.info("PluginLocalDataUtils", "getDictList parentCode = " + parentCode);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String selection = "1=1";
        String[] selectionArray = null;
        if (parentCode != null && !parentCode.isEmpty()) {
            selection += " and parentCode = ?";
            selectionArray = new String[]{parentCode};
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_ent_dictionary", new String[]{"code", "text"}, selection, selectionArray, null, null, "id asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getDictList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取供应商列表
     */
    public static List<CategoryItem> querySupplies(int pageNum, int pageSize, String searchKey, int searchSize) {
        Logger.info("PluginLocalDataUtils", "getSupplieList pageNum = " + pageNum + ";"
                + "pageSize = " + pageSize + ";"
                + "searchKey = " + searchKey
                + "searchSize = " + searchSize);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String selection = "1=1";
        String[] selectionArray = null;
        String orderBy = "name_py";
        if (searchKey != null && !searchKey.isEmpty()) {
            selection += (" and (name like ? or name_py like ?)");
            selectionArray = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
            int searchLimit = searchSize;
            if (searchLimit > 20) {
                searchLimit = 20;
            }
            orderBy = orderBy + " limit " + searchLimit + " offset 0";
        } else {
            if (pageNum < 0) {
                pageNum = 0;
            }
            if (pageSize > 20) {
                pageSize = 20;
            }
            orderBy = orderBy + " limit " + pageSize + " offset " + (pageNum * pageSize);
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_supplies", new String[]{"code", "name"}, selection, selectionArray, null, null, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getSupplieList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取送货人列表
     */
    public static List<CategoryItem> queryDeliveryMen(int pageNum, int pageSize, String searchKey, int searchSize) {
        Logger.info("PluginLocalDataUtils", "getDeliveryManList pageNum = " + pageNum + ";"
                + "pageSize = " + pageSize + ";"
                + "searchKey = " + searchKey
                + "searchSize = " + searchSize);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String selection = "1=1";
        String[] selectionArray = null;
        String orderBy = "name_py";
        if (searchKey != null && !searchKey.isEmpty()) {
            selection += (" and (name like ? or name_py like ?)");
            selectionArray = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
            int searchLimit = searchSize;
            if (searchLimit > 20) {
                searchLimit = 20;
            }
            orderBy = orderBy + " limit " + searchLimit + " offset 0";
        } else {
            if (pageNum < 0) {
                pageNum = 0;
            }
            if (pageSize > 20) {
                pageSize = 20;
            }
            orderBy = orderBy + " limit " + pageSize + " offset " + (pageNum * pageSize);
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_deliveryman", new String[]{"code", "name"}, selection, selectionArray, null, null, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getDeliveryManList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 只有一个非员工下级时沿其向下查找，返回最终的机构编号
     */
    private static String getOrgTopCode(String productCode) {
        Logger.info("PluginLocalDataUtils", "getOrgTopCode");
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_organization", new String[]{"code", "isEmployee"}, "parentCode=?", new String[]{productCode}, null, null, null);
        if (cursor != null) {
            // A node with zero or several children, or whose single child has isEmployee other
            // than "0", ends the descent and its own code is returned.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                if ("0".equals(cursor.getString(1))) {
                    // Recursion depth equals the length of the single-child chain; the cursor is
                    // closed after the nested call returns.
                    productCode = getOrgTopCode(cursor.getString(0));
                }
            }
            cursor.close();
        } else {
            // A null cursor returns an empty string instead of the input code.
            productCode = "";
        }
        Logger.info("PluginLocalDataUtils", "getOrgTopCode code = " + productCode);
        return productCode;
    }

    /**
     * 获取下级机构列表，员工取其上级机构的下属，否则取本机构的下属
     */
    public static List<CategoryItem> querySubOrgs(String parentCode) {
        Logger.info("PluginLocalDataUtils", "getSubOrgList");
        // A null or empty code falls back to the current user's enterprise code from UserInfo.
        if (parentCode == null || parentCode.isEmpty()) {
            parentCode = UserInfo.getUserInfo().getEntCode();
        }
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursorParentCode = dbOperator.query("v30_md_organization", new String[]{"parentCode", "isEmployee"}, "code=?",
                new String[]{parentCode}, null, null, null);
        if (cursorParentCode != null) {
            // If no row exists for the code, nothing is listed and the result is empty.
            if (cursorParentCode.moveToFirst()) {
                String orgParentCode = cursorParentCode.getString(0);
                // For an employee row, its parent's children are listed, so the employee appears
                // together with its siblings.
                if (cursorParentCode.getString(1).equals("1")) {
                    Cursor cursor = DbOperator.getInstance(SOSApplication.getAppContext()).query("v30_md_organization", new String[]{"code", "name", "isEmployee", "deviceId"}, "parentCode=?", new String[]{orgParentCode}, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.setCode(cursor.getString(0));
                            categoryItem.setName(cursor.getString(1));
                            String isEmployee = cursor.getString(2);
                            categoryItem.setIsEmployee(isEmployee);
                            if (isEmployee.equals("1")) {
                                categoryItem.setDeviceId(cursor.getString(3));
                            } else {
                                // For a non-employee child, the device id is the comma-joined,
                                // comma-terminated list getSubEmpDeviceIds collects from its whole
                                // subtree.
                                categoryItem.setDeviceId(getSubEmpDeviceIds(cursor.getString(0)));
                            }
                            categoryItems.add(categoryItem);
                        }
                        cursor.close();
                    }
                } else {
                    // For a non-employee row, its own children are listed, using the code that was
                    // passed in.
                    Cursor cursor = DbOperator.getInstance(SOSApplication.getAppContext()).query("v30_md_organization", new String[]{"code", "name", "isEmployee", "deviceId"}, "parentCode=?", new String[]{parentCode}, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.setCode(cursor.getString(0));
                            categoryItem.setName(cursor.getString(1));
                            String isEmployee = cursor.getString(2);
                            categoryItem.setIsEmployee(isEmployee);
                            if (isEmployee.equals("1")) {
                                categoryItem.setDeviceId(cursor.getString(3));
                            } else {
                                categoryItem.setDeviceId(getSubEmpDeviceIds(cursor.getString(0)));
                            }
                            categoryItems.add(categoryItem);
                        }
                        cursor.close();
                    }
                }
            }
            // The outer cursor is closed only after the inner query has been read and closed.
            cursorParentCode.close();
        }
        Logger.info("PluginLocalDataUtils", "getSubOrgList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取机构下所有员工的deviceId，以逗号分隔
     */
    private static String getSubEmpDeviceIds(String parentCode) {
        Logger.info("PluginLocalDataUtils", "getSubEmpDeviceIdList parentCode = " + parentCode);
        String result = "";
        if (parentCode != null && !parentCode.isEmpty()) {
            Cursor cursor = DbOperator.getInstance(SOSApplication.getAppContext()).query("v30_md_organization", new String[]{"code", "isEmployee", "deviceId"}, "parentCode=?", new String[]{parentCode}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String code = cursor.getString(0);
                    if (cursor.getString(1).equals("1")) {
                        // Employees with a null or empty deviceId add nothing, so no empty entries
                        // appear between commas.
                        if (cursor.getString(2) != null && !cursor.getString(2).isEmpty()) {
                            result += (cursor.getString(2) + ",");
                        }
                    } else {
                        // Non-employee children are expanded recursively, and their piece is
                        // appended in the same row order.
                        result += getSubEmpDeviceIds(code);
                    }
                }
                cursor.close();
            }
            Logger.info("PluginLocalDataUtils", "getSubEmpDeviceIdList deviceIds = " + result);
        }
        return result;
    }

    /**
     * 获取已绑定的员工机构列表
     */
    public static List<CategoryItem> queryBundledOrgs() {
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_organization", new String[]{"code", "name", "isEmployee", "deviceId"}, "isBundled='1' and isEmployee='1'", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItem.setIsEmployee(cursor.getString(2));
                categoryItem.setDeviceId(cursor.getString(3));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getOrgList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取机构列表
     */
    public static List<CategoryItem> queryOrgs(int pageNum, int pageSize, String searchKey, int searchSize, String productCode) {
        Logger.info("PluginLocalDataUtils", "getOrgList pageNum = " + pageNum + ";"
                + "pageSize = " + pageSize + ";"
                + "searchKey = " + searchKey + ";"
                + "searchSize = " + searchSize + ";"
                + "productCode = " + productCode);
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        String selection = "isBundled='1'";
        String[] selectionArray = null;
        List<String> tempArray = new ArrayList<String>();
        String orderBy = null;
        if (searchKey != null && !searchKey.isEmpty()) {
            // Search mode is limited to employee rows and ignores productCode.
            selection += (" and (name like ? or name_py like ?) and isEmployee='1'");
            tempArray.add("%" + searchKey + "%");
            tempArray.add("%" + searchKey + "%");
            int searchLimit = searchSize;
            if (searchLimit > 20) {
                searchLimit = 20;
            }
            orderBy = orderBy + " limit " + searchLimit + " offset 0";
        } else {
            if (productCode != null && !productCode.isEmpty()) {
                // productCode is matched against parentCode, so the page holds the direct children
                // of that node.
                selection += (" and parentCode=?");
                tempArray.add(productCode);
            } else {
                selection += (" and parentCode=?");
                // getOrgTopCode descends from "-1" through single non-employee children, so a root
                // with only one branch opens directly on that branch's members.
                tempArray.add(getOrgTopCode("-1"));
            }
            if (pageNum < 0) {
                pageNum = 0;
            }
            if (pageSize > 20) {
                pageSize = 20;
            }
            orderBy = orderBy + " limit " + pageSize + " offset " + (pageNum * pageSize);
        }
        // Copies the gathered arguments into the array passed to the query; both branches add at
        // least one, so selectionArray is always set here.
        if (tempArray.size() > 0) {
            selectionArray = new String[tempArray.size()];
            int i = 0;
            for (String str : tempArray) {
                selectionArray[i++] = str;
            }
        }
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_organization", new String[]{"code", "name", "isEmployee", "deviceId"}, selection, selectionArray, null, null, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItem.setIsEmployee(cursor.getString(2));
                categoryItem.setDeviceId(cursor.getString(3));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getOrgList size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 按业务类型获取状态列表
     */
    public static List<CategoryItem> queryStatusByType(String type) {
        Logger.info("PluginLocalDataUtils", "getStatusByType type = " + type );
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_ent_status", new String[]{"statusCode", "statusName"}, "businessType=?", new String[]{type}, null, null, "statusCode asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getStatusByType size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取预置层级列表
     */
    public static List<CategoryItem> queryLayers() {
        Logger.info("PluginLocalDataUtils", "getLayers");
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("t_layers", new String[]{"code", "layer_name"}, null, null, null, null, "id asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setCode(cursor.getString(0));
                categoryItem.setName(cursor.getString(1));
                categoryItems.add(categoryItem);
            }
            cursor.close();
        }
        Logger.info("PluginLocalDataUtils", "getLayers size = " + categoryItems.size());
        return categoryItems;
    }

    /**
     * 获取拍照分类
     */
    public static List<CategoryItem> queryPhotoConfigs() {
        Logger.info("PluginLocalDataUtils", "getPhotoConfig");
        List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        List<PhotoConfig> photoConfigs = ConfigConstant.getPhotoConfig();
        for (PhotoConfig photoConfig : photoConfigs) {
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setCode(photoConfig.getCategory());
            categoryItem.setName(photoConfig.getTypeName());
            categoryItems.add(categoryItem);
        }
        Logger.info("PluginLocalDataUtils", "getLayers size = " + categoryItems.size());
        return categoryItems;
    }
}
