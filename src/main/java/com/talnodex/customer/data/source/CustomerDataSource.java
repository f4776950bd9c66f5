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

/**
 * The customer data the new customer screens read and change on the server: customer pages and
 * searches, details, contacts, follow-up employees, work records, history and distribution counts.
 * Each method reports through its callback before returning; implementations may block, so callers
 * run them off the main thread. Failure codes: -254 when the request could not be made, -256 when
 * the server answered badly.
 */
public interface CustomerDataSource {

    /**
     * Result of one page of the customer list.
     */
    interface CustomerPageCallback {
        void onSuccess(CustomerPage page);

        void onFailure(int errorType, String errorDesp);
    }

    /**
     * Result of creating a customer; onRejected is the server's "-10" refusal (service expired).
     */
    interface CustomerCreateCallback {
        void onSuccess(CustomerCreateResult result);

        void onFailure(int errorType, String errorDesp);

        void onRejected(String message);
    }

    void queryCustomerListByPage(int pageIndex, int pageSize, int orderType, JSONArray extraCodeArr, JSONObject queryJson, CustomerPageCallback customerPageCallback);

    void queryCustomerListFuzzily(int pageIndex, int pageSize, String searchName, ResultCallback<CustomerListResult> resultCallback);

    SpecialFocusCustomers syncSpecialFocusCustomers(ResultCallback<SpecialFocusCustomers> resultCallback);

    void selectCustomerListByPage(int pageIndex, int pageSize, String searchText, ResultCallback<List<Customer>> resultCallback);

    void queryLatestView(String type, String keywords, ResultCallback<LatestView> callback);

    void queryNearCustomersByPOI(double longitude, double latitude, float distance, int pageIndex, int pageSize, int source, ResultCallback<NearCustomerPage> pageCallback);

    void queryFollowEmp(String customerCode, ResultCallback<List<FollowEmployee>> resultCallback);

    void queryContact(List<String> codes, ResultCallback<List<CustomerContactGroup>> callback);

    void queryContactByPage(String keyWords, int pageIndex, int pageSize, String orderField, String orderType, ResultCallback<List<ContactEntity>> callback);

    void updateCustomerPoi(String customerCode, String latitude, String longitude, String locDesc, ResultCallback<CustomerPoi> resultCallback);

    void queryAuthorityOfCustomer(String customerCode, ResultCallback<CustomerAuthority> callback);

    void queryAuthorityOfCustomers(List<String> customerCodeList, ResultCallback<List<CustomerAuthority>> callback);

    void queryCustomerDetail(String customerCode, ResultCallback<CustomerDetail> callback);

    void queryCustomerVisitingInfo(String customerCode, ResultCallback<List<CustomerVisitInfo>> callback);

    void deleteCustomer(String customerCodes, ActionCallback callback);

    void recoverCustomer(String customerCode, List<String> shares, ActionCallback callback);

    void updateIsTop(String customerCode, boolean isTop, ActionCallback callback);

    void queryCustomerListByEmployee(int pageIndex, int pageSize, String employeeCode, ResultCallback<CustomerPage> callback);

    void queryCustomerWorkRecords(String customerCode, String limitCount, int pageSize, int pageIndex, ResultCallback<List<CustomerWorkRecord>> callback);

    void queryCustomerContactDetail(String contactCode, ResultCallback<CustomerContact> callback);

    void uploadRefEmployee(String customerCode, String employeeNumbers, ResultCallback<String> callback);

    void queryCustomerDistributionAtCountryLevel(String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback);

    void queryCustomerDistributionAtProvinceLevel(String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback);

    void queryCustomerDistributionAtCityLevel(String province, String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback);

    void queryCustomerDistributionAtDistrictLevel(String province, String city, String customerLevelCode, String dateType, String queryTime, ResultCallback<List<CustomerDistribution>> callback);

    void modifyCustomerShareType(String customerCode, int shareType, ActionCallback callback);

    void getCustomerHistory(String customerCode, int pageSize, int pageIndex, ResultCallback<List<HistoryLog>> callback);

    void addCustomerFollowHistory(String customerCode, String title, String content, ActionCallback callback);
}
