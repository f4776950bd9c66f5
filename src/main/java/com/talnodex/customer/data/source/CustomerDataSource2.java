package com.talnodex.customer.data.source;

import com.talnodex.base.callback.ActionCallback;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.ContactEntity;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.entity.CustomerAuthority;
import com.talnodex.customer.data.entity.CustomerContact;
import com.talnodex.customer.data.entity.CustomerContactGroup;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.entity.CustomerDistribution;
import com.talnodex.customer.data.entity.CustomerListResult;
import com.talnodex.customer.data.entity.CustomerPage;
import com.talnodex.customer.data.entity.CustomerPoi;
import com.talnodex.customer.data.entity.FollowEmployee;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.customer.data.entity.LatestView;
import com.talnodex.customer.data.entity.NearCustomerPage;
import com.talnodex.db.entity.CustomerVisitInfo;
import com.talnodex.db.entity.SpecialFocusCustomers;
import com.talnodex.deprecated._customer.net.entity.CustomerCreateResult;
import com.talnodex.deprecated._customernew.entity.CustomerWorkRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;

/**
 * The customer data source the screens use: every query and change goes to the remote source (the
 * server); the local source (the device's own data) is kept beside it.
 */
public class CustomerDataSource2 implements CustomerDataSource {
    private final CustomerDataSource remote;
    private final CustomerLocalDataSource local;

    public CustomerDataSource2(CustomerDataSource remote, CustomerLocalDataSource local) {
        this.remote = remote;
        this.local = local;
    }

    @Override
    public void queryCustomerListByPage(int pageIndex, int pageSize, int orderType, JSONArray extraCodeArr, JSONObject queryJson, CustomerPageCallback customerPageCallback) {
        remote.queryCustomerListByPage(pageIndex, pageSize, orderType, extraCodeArr, queryJson, customerPageCallback);
    }

    @Override
    public void queryCustomerListFuzzily(int pageIndex, int pageSize, String searchName, ResultCallback<CustomerListResult> resultCallback) {
        remote.queryCustomerListFuzzily(pageIndex, pageSize, searchName, resultCallback);
    }

    @Override
    public SpecialFocusCustomers syncSpecialFocusCustomers(ResultCallback<SpecialFocusCustomers> resultCallback) {
        return remote.syncSpecialFocusCustomers(resultCallback);
    }

    @Override
    public void selectCustomerListByPage(int pageIndex, int pageSize, String searchText, ResultCallback<List<Customer>> resultCallback) {
        remote.selectCustomerListByPage(pageIndex, pageSize, searchText, resultCallback);
    }

    @Override
    public void queryLatestView(String type, String keywords, ResultCallback<LatestView> callback) {
        remote.queryLatestView(type, keywords, callback);
    }

    @Override
    public void queryNearCustomersByPOI(double longitude, double latitude, float distance, int pageIndex, int pageSize, int source, ResultCallback<NearCustomerPage> pageCallback) {
        remote.queryNearCustomersByPOI(longitude, latitude, distance, pageIndex, pageSize, source, pageCallback);
    }

    @Override
    public void queryFollowEmp(String customerCode, ResultCallback<List<FollowEmployee>> resultCallback) {
        remote.queryFollowEmp(customerCode, resultCallback);
    }

    @Override
    public void queryContact(List<String> codes, ResultCallback<List<CustomerContactGroup>> callback) {
        remote.queryContact(codes, callback);
    }

    @Override
    public void queryContactByPage(String keyWords, int pageIndex, int pageSize, String orderField, String orderType, ResultCallback<List<ContactEntity>> callback) {
        remote.queryContactByPage(keyWords, pageIndex, pageSize, orderField, orderType, callback);
    }

    @Override
    public void updateCustomerPoi(String customerCode, String latitude, String longitude, String locDesc, ResultCallback<CustomerPoi> resultCallback) {
        remote.updateCustomerPoi(customerCode, latitude, longitude, locDesc, resultCallback);
    }

    @Override
    public void queryAuthorityOfCustomer(String customerCode, ResultCallback<CustomerAuthority> callback) {
        remote.queryAuthorityOfCustomer(customerCode, callback);
    }

    @Override
    public void queryAuthorityOfCustomers(List<String> customerCodeList, ResultCallback<List<CustomerAuthority>> callback) {
        remote.queryAuthorityOfCustomers(customerCodeList, callback);
    }

    @Override
    public void queryCustomerDetail(String customerCode, ResultCallback<CustomerDetail> callback) {
        remote.queryCustomerDetail(customerCode, callback);
    }

    @Override
    public void queryCustomerVisitingInfo(String customerCode, ResultCallback<List<CustomerVisitInfo>> callback) {
        remote.queryCustomerVisitingInfo(customerCode, callback);
    }

    @Override
    public void deleteCustomer(String customerCodes, ActionCallback callback) {
        remote.deleteCustomer(customerCodes, callback);
    }

    @Override
    public void recoverCustomer(String customerCode, List<String> shares, ActionCallback callback) {
        remote.recoverCustomer(customerCode, shares, callback);
    }

    @Override
    public void updateIsTop(String customerCode, boolean isTop, ActionCallback callback) {
        remote.updateIsTop(customerCode, isTop, callback);
    }

    @Override
    public void queryCustomerListByEmployee(int pageIndex, int pageSize, String employeeCode, ResultCallback<CustomerPage> callback) {
        remote.queryCustomerListByEmployee(pageIndex, pageSize, employeeCode, callback);
    }

    @Override
    public void queryCustomerWorkRecords(String customerCode, String limitCount, int pageSize, int pageIndex, ResultCallback<List<CustomerWorkRecord>> callback) {
        remote.queryCustomerWorkRecords(customerCode, limitCount, pageSize, pageIndex, callback);
    }

    @Override
    public void queryCustomerContactDetail(String contactCode, ResultCallback<CustomerContact> callback) {
        remote.queryCustomerContactDetail(contactCode, callback);
    }

    @Override
    public void uploadRefEmployee(String customerCode, String employeeNumbers, ResultCallback<String> callback) {
        remote.uploadRefEmployee(customerCode, employeeNumbers, callback);
    }

    @Override
    public void queryCustomerDistributionAtCountryLevel(String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback) {
        remote.queryCustomerDistributionAtCountryLevel(customerLevelCode, dateType, queryTime, callback);
    }

    @Override
    public void queryCustomerDistributionAtProvinceLevel(String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback) {
        remote.queryCustomerDistributionAtProvinceLevel(customerLevelCode, dateType, queryTime, callback);
    }

    @Override
    public void queryCustomerDistributionAtCityLevel(String province, String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback) {
        remote.queryCustomerDistributionAtCityLevel(province, customerLevelCode, dateType, queryTime, callback);
    }

    @Override
    public void queryCustomerDistributionAtDistrictLevel(String province, String city, String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback) {
        remote.queryCustomerDistributionAtDistrictLevel(province, city, customerLevelCode, dateType, queryTime, callback);
    }

    @Override
    public void modifyCustomerShareType(String customerCode, int shareType, ActionCallback callback) {
        remote.modifyCustomerShareType(customerCode, shareType, callback);
    }

    @Override
    public void getCustomerHistory(String customerCode, int pageSize, int pageIndex, ResultCallback<List<HistoryLog>> callback) {
        remote.getCustomerHistory(customerCode, pageSize, pageIndex, callback);
    }

    @Override
    public void addCustomerFollowHistory(String customerCode, String title, String content, ActionCallback callback) {
        remote.addCustomerFollowHistory(customerCode, title, content, callback);
    }
}
