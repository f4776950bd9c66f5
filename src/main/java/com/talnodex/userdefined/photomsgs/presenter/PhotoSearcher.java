/*
 * Builds search hits for the photo filter. It collects customers matching the keyword through
 * CustomerSearchManager. For admins or owners it also collects active employees under the user's
 * organization whose names PinyinHelper matches. Each hit is a map of code, name and a fixed type
 * label, and all hits go under the "photo" key. An "isValid" entry holding one empty map is added
 * only when there is at least one hit.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import android.text.TextUtils;

import com.talnodex.base.handler.SafeHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.customer.CustomerSearchManager;
import com.talnodex.dao.SearchInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSearcher {
    private CustomerSearchManager customerDao;
    private SafeHandler dbHelper;
    private PhotoSearchView view;


    public PhotoSearcher(PhotoSearchView view, SafeHandler dbHelper) {
        this.view = view;
        this.dbHelper = dbHelper;
        customerDao = new CustomerSearchManager(dbHelper);
    }

    public HashMap<String, List<Map<String, String>>> searchTargets(String keyword) {
        List<SearchInfo> result = customerDao.searchCustomers(keyword);
        HashMap<String, List<Map<String, String>>> searchResult = new HashMap<>();

        List<Map<String, String>> searchList = new ArrayList<>();
        // 解析客户模块返回结果
        if (result.size() > 0) {
            for (SearchInfo info : result) {
                Map<String, String> item = new HashMap<>();
                item.put("code", info.getCode());
                item.put("name",info.getName());
                // A fixed label marks this map as a customer hit, as distinct from the employee
                // label used below.
                item.put("type", "客户");
                searchList.add(item);
            }
        }
        if(ApiConfig.isAdminOrOwner()) {
            PinyinHelper instance = PinyinHelper.getInstance();
            String orgCode = UserInfo.getUserInfo().getOrgCode();
            // With no org code, the enterprise code is used as the parent id instead.
            String orgId = TextUtils.isEmpty(orgCode) ? UserInfo.getUserInfo().getEntCode() : orgCode;
            AllOrganizationRepository allOrganizationRepository = new AllOrganizationRepository();
            List<EmployeeInfo> allEmployees = allOrganizationRepository.findActiveByParentId(orgId);
            if(allEmployees != null) {
                for (EmployeeInfo employeeInfo : allEmployees) {
                    if (employeeInfo != null) {
                        String employeeName = employeeInfo.getName();
                        // Employees with an empty name are skipped. PinyinHelper alone decides
                        // whether a name matches the keyword.
                        if (!TextUtils.isEmpty(employeeName)
                                &&
                                instance.matchesKeyword(employeeName, keyword)) {
                            Map<String, String> item = new HashMap<>();
                            item.put("code", employeeInfo.getCode());
                            item.put("name", employeeInfo.getName());
                            item.put("type", "下属");
                            searchList.add(item);
                        }
                    }
                }
            }
        }

        // The "photo" key is always present, even with an empty list.
        searchResult.put("photo", searchList);
        // searchList is never null here, so only its size matters. For example, two customer hits
        // give "photo" two maps and "isValid" one empty map. With no hits "isValid" is absent, and
        // that absence is the signal for no results.
        if(searchList != null && searchList.size() > 0) {
            List<Map<String, String>> valid = new ArrayList<>();
            valid.add(new HashMap<String, String>());
            searchResult.put("isValid", valid);
        }
        return searchResult;
    }
}
