/*
 * Runs the customer web-service calls synchronously and reports each outcome to the callback
 * passed in, on the calling thread, before the method returns. A typical method builds an
 * HttpParams, sends it with the application's sync HTTP client, using either request with a Class
 * or requestWithToken with a TypeToken, then walks a fixed ladder. A request that did not go
 * through gives -254 with the network-failure text, a null or unsuccessful response gives -256,
 * and success hands the data on. Several queries also save their result in HttpCache, keyed by URL
 * and parameters. The detail and delete URLs are injected in the constructor; the other requests
 * read theirs from ApiUrls or ApiConfig at call time.
 */
package com.talnodex.customer.data.source.remote;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talnodex.ResourceUtils;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.ApiUrls;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.cache.http.HttpCache;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.entity.ContactEntity;
import com.talnodex.customer.data.entity.CustomerAuthority;
import com.talnodex.customer.data.entity.CustomerContact;
import com.talnodex.customer.data.entity.CustomerContactGroup;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.entity.CustomerDistribution;
import com.talnodex.deprecated._customer.bean.CustomerInfo;
import com.talnodex.customer.data.entity.CustomerLevel;
import com.talnodex.customer.data.entity.CustomerListResult;
import com.talnodex.customer.data.entity.CustomerPage;
import com.talnodex.customer.data.entity.CustomerPoi;
import com.talnodex.customer.data.entity.FollowEmployee;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.customer.data.entity.LatestView;
import com.talnodex.customer.data.entity.NearCustomerPage;
import com.talnodex.customer.data.source.CustomerDataSource;
import com.talnodex.db.entity.CustomerVisitInfo;
import com.talnodex.db.entity.SpecialFocusCustomers;
import com.talnodex.deprecated._customer.net.entity.CustomerCreateResult;
import com.talnodex.deprecated._customernew.entity.CustomerWorkRecord;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.result.HttpResult;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the two injected URLs: detailInfoUrl is bound under the name "detail" and
 * delUrl under "del". Each method creates its own HttpParams, so calls share nothing through this
 * object apart from those two strings.
 */
public class CustomerRemoteDataSource implements CustomerDataSource {
    /**
     * 客户详情URL
     */
    @Inject
    @Named("detail")
    String detailInfoUrl;

    /**
     * 客户删除URL
     */
    @Inject
    @Named("del")
    String delUrl;

    /**
     * Injection runs in the constructor, so SOSApplication.getInstance() must already return the
     * application here. queryCustomerDetail and deleteCustomer read the fields that this step
     * fills.
     */
    public CustomerRemoteDataSource() {
        SOSApplication.getInstance().inject(this);
    }

    /**
     * A successful response without a page counts as a failure, -256 with the no-data text.
     * selectCustomerListByPage turns the same case into an empty list instead.
     */
    @Override
    public void queryCustomerListByPage(int pageIndex, int pageSize, int orderType, JSONArray extraCodeArr, JSONObject queryJson, CustomerPageCallback customerPageCallback) {

        HttpParams httpParams = new HttpParams();

        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("orderType", orderType);


        // extraCodeArr is sent only when ListUtils reports it non-empty, so an empty array and
        // null produce the same request. customerFilter is likewise left out when queryJson is
        // null.
        if (!ListUtils.isEmptyArray(extraCodeArr)) {
            httpParams.put("extraCodeArr", extraCodeArr);
        }

        if (queryJson != null) {
            httpParams.put("customerFilter", queryJson);
        }

        String serviceURL = ApiUrls.getCustomerListByPageUrl();

        // The call returns only when the exchange has finished. The same HttpParams is built again
        // afterwards to form the cache key.
        HttpResult<CustomerPage> httpResponse = SOSApplication.getInstance().getSyncHttpClient().request(serviceURL, httpParams.build(), CustomerPage.class);

        HttpResponse<CustomerPage> response;
        // The outer check separates a request that failed to go through (-254) from one that got
        // an answer. The inner checks map a null or unsuccessful response to -256.
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    CustomerPage customerPage = response.getData();
                    if (null == customerPage) {
                        customerPageCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wufahuoqushuju));
                    } else {
                        // onSuccess runs before the page is saved, so an exception thrown from the
                        // callback skips the caching step.
                        customerPageCallback.onSuccess(customerPage);

                        // 缓存结果
                        HttpCache cache = new HttpCache<CustomerPage>();
                        // No parameter is added after the request, so this second build()
                        // describes the same parameters that were sent and the cache entry matches
                        // the request.
                        cache.save(serviceURL, httpParams.build(), customerPage);
                    }
                } else {
                    customerPageCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                customerPageCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            customerPageCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * searchName is sent under the key searchText. Unlike the paged list query, nothing is cached,
     * and a null getData() is passed to onSuccess unchanged.
     */
    @Override
    public void queryCustomerListFuzzily(int pageIndex, int pageSize, String searchName, ResultCallback<CustomerListResult> resultCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("searchText", searchName);

        String serviceURL = ApiUrls.getCustomerListFuzzilyUrl();
        HttpResult<CustomerListResult> response = SOSApplication.getInstance().getSyncHttpClient().request(serviceURL, httpParams.build(), CustomerListResult.class);
        if (response.isRequestSuccess()) {
            HttpResponse<CustomerListResult> resultHttpResponse = response.response;
            if (resultHttpResponse != null) {
                if (resultHttpResponse.isSuccess()) {
                    resultCallback.onSuccess(resultHttpResponse.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Reports through the callback and also returns the data. Every failure path reaches the final
     * return null after onFailure has run, so a caller may use either channel.
     */
    @Override
    public SpecialFocusCustomers syncSpecialFocusCustomers(ResultCallback<SpecialFocusCustomers> resultCallback) {

        // An empty parameter set is sent through requestWithToken.
        HttpParams httpParams = new HttpParams();

        HttpResult<SpecialFocusCustomers> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getSpecialFocusCustomersUrl(), httpParams.build(), new TypeToken<SpecialFocusCustomers>() {
        });
        HttpResponse<SpecialFocusCustomers> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    SpecialFocusCustomers data = response.getData();
                    // A null or empty list inside the data is replaced with a new ArrayList, so
                    // whenever data is non-null its list is non-null. Null data itself is still
                    // passed to onSuccess and returned.
                    if (data != null && ListUtils.isEmpty(data.getList())) {
                        data.setList(new ArrayList());
                    }
                    resultCallback.onSuccess(data);
                    // Returning here skips the trailing return null, which is reached only by the
                    // failure branches.
                    return data;
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
        return null;
    }

    /**
     * Fetches a CustomerPage but hands only its customer list to the caller. Both a null page and
     * a null list become an empty ArrayList, so onSuccess never receives null here.
     */
    @Override
    public void selectCustomerListByPage(int pageIndex, int pageSize, String searchText,
                                         ResultCallback<List<Customer>> resultCallback
    ) {

        HttpParams httpParams = new HttpParams();

        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("searchText", searchText);
        String serviceURL = ApiUrls.getSelectCustomerListUrl();
        // requestWithToken parses the body with the TypeToken into a CustomerPage.
        HttpResult<CustomerPage> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(serviceURL, httpParams.build(), new TypeToken<CustomerPage>() {
        });
        HttpResponse<CustomerPage> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    // A success response with no body is treated like an empty customer list.
                    CustomerPage page = response.getData();
                    List<Customer> data = page == null ? null : page.getCustomers();
                    if (data == null) {
                        data = new ArrayList<Customer>();
                    }
                    resultCallback.onSuccess(data);
                    // 缓存结果
                    HttpCache<List<Customer>> cache = new HttpCache<List<Customer>>();
                    // The list, not the page, is cached under the select URL with the sent
                    // parameters. This happens after the callback has run.
                    cache.save(serviceURL, httpParams.build(), data);
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * The argument named type goes out under the key empCode, and keywords goes out under the key
     * type. The first argument is therefore what the server receives as the employee code.
     */
    @Override
    public void queryLatestView(String type, String keywords, final ResultCallback<LatestView> callback) {
        HttpParams httpParams = new HttpParams();

        httpParams.put("empCode", type);
        httpParams.put("type", keywords);

        String serviceURL = ApiUrls.getLatestViewUrl();
        HttpResult<LatestView> httpResponse = SOSApplication.getInstance().getSyncHttpClient().request(serviceURL, httpParams.build(), LatestView.class);
        HttpResponse<LatestView> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    LatestView latestView = response.getData();
                    // A null LatestView still counts as success and is cached as well.
                    callback.onSuccess(latestView);

                    // 缓存结果
                    HttpCache<LatestView> cache = new HttpCache<LatestView>();
                    cache.save(serviceURL, httpParams.build(), latestView);
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    @Override
    public void queryNearCustomersByPOI(double longitude, double latitude, float distance,
                                        int pageIndex, int pageSize, int source,
                                        final ResultCallback<NearCustomerPage> pageCallback) {
        // Interface form: it forwards nulls for level, date type and query time, so those three
        // keys are left out of the request.
        queryNearCustomersByPOI(longitude, latitude, distance, pageIndex, pageSize, source, null, null, null, pageCallback);
    }

    /**
     * Here a server-side failure passes the server's own message to the callback, not the generic
     * error text. The transport and null-response cases keep the usual codes and texts.
     */
    public void queryNearCustomersByPOI(double longitude, double latitude, float distance,
                                        int pageIndex, int pageSize, int source, String customerLevelCode,
                                        String dateType, String queryTime, final ResultCallback<NearCustomerPage> pageCallback) {
        final HttpParams httpParams = new HttpParams();

        httpParams.put("lon", longitude);
        httpParams.put("lat", latitude);
        httpParams.put("dis", distance);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        // source is sent under the key type.
        httpParams.put("type", source);
        // TextUtils.isEmpty treats null and "" alike, so an empty string for any of these three
        // filters leaves its key out entirely.
        if (!TextUtils.isEmpty(customerLevelCode)) {
            httpParams.put("customerLevelCode", customerLevelCode);
        }
        if (!TextUtils.isEmpty(dateType)) {
            httpParams.put("dateType", dateType);
        }
        if (!TextUtils.isEmpty(queryTime)) {
            httpParams.put("queryTime", queryTime);
        }

        HttpResult<NearCustomerPage> response = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getNearCustomersUrl(), httpParams.build(), NearCustomerPage.class);
        HttpResponse<NearCustomerPage> httpResponse = null;
        if (response.isRequestSuccess()) {
            httpResponse = response.response;
            if (httpResponse != null) {
                if (httpResponse.isSuccess()) {
                    pageCallback.onSuccess(httpResponse.getData());
                } else {
                    // getMessage() may be null or empty. It is forwarded as-is, with no fallback
                    // text.
                    pageCallback.onFailure(-256, httpResponse.getMessage());
                }
            } else {
                pageCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            pageCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * The qu argument is sent under the key empCode. Data from a successful response, even null,
     * goes straight to onSuccess.
     */
    public void queryCustomer(String customerCode, final String qu, final ResultCallback<CustomerInfo> resultCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);
        httpParams.put("empCode", qu);
        HttpResult<CustomerInfo> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCustomerUrl(), httpParams.build(), new TypeToken<CustomerInfo>() {
        });
        HttpResponse<CustomerInfo> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onSuccess(response.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    public void queryMultiCustomerByCodes(String codes, final ResultCallback<List<Customer>> resultCallback) {
        HttpParams httpParams = new HttpParams();
        // codes travels as one string under customerCode. No joining or separator is applied here,
        // unlike queryContact, which joins a list itself.
        httpParams.put("customerCode", codes);
        HttpResult<List<Customer>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getMultiCustomerByCodesUrl(), httpParams.build(), new TypeToken<List<Customer>>() {
        });
        HttpResponse<List<Customer>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onSuccess(response.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Sends only empCode and passes the returned customer list, possibly null, straight to
     * onSuccess.
     */
    public void queryCustomerByEmpCode(String empCode, final ResultCallback<List<Customer>> resultCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("empCode", empCode);
        HttpResult<List<Customer>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCustomerByEmpCodeUrl(), httpParams.build(), new TypeToken<List<Customer>>() {
        });
        HttpResponse<List<Customer>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onSuccess(response.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Asks for the employees following one customer. A null list in a successful response becomes
     * an empty ArrayList before onSuccess.
     */
    @Override
    public void queryFollowEmp(String customerCode, final ResultCallback<List<FollowEmployee>> resultCallback
    ) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);
        HttpResult<List<FollowEmployee>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getFollowEmpUrl(), httpParams.build(), new TypeToken<List<FollowEmployee>>() {
        });

        HttpResponse<List<FollowEmployee>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    List<FollowEmployee> employees = response.getData();
                    if (employees == null) {
                        employees = new ArrayList<>();
                    }
                    resultCallback.onSuccess(employees);
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Sends the customer and employee codes together and passes the server's string data, possibly
     * null, to onSuccess unchanged.
     */
    public void checkCustomerAndEmp(String customerCode, String employeeCode, final ResultCallback<String> resultCallback
    ) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);
        httpParams.put("empCode", employeeCode);
        HttpResult<String> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCheckCustomerAndEmpUrl(), httpParams.build(), new TypeToken<String>() {
        });
        HttpResponse<String> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onSuccess(response.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * The code list is joined into a single string by NumberUtils.listToString before it is sent
     * under customerCode. The checks run in reverse order to the other methods, but they give the
     * same codes: -254 when the request did not go through, and -256 otherwise.
     */
    @Override
    public void queryContact(List<String> codes, ResultCallback<List<CustomerContactGroup>> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", NumberUtils.listToString(codes));
        HttpResult<List<CustomerContactGroup>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getContactUrl(), httpParams.build(), new TypeToken<List<CustomerContactGroup>>() {
        });
        if (!httpResponse.isRequestSuccess()) {
            // 请求发起失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<List<CustomerContactGroup>> response = httpResponse.response;
            if (null == response) {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            } else {
                if (response.isSuccess()) {
                    List<CustomerContactGroup> customerContactGroups = response.getData();
                    callback.onSuccess(customerContactGroups);
                } else {
                    // The server's message is forwarded here in place of the generic error text.
                    callback.onFailure(-256, response.getMessage());
                }
            }
        }
    }

    /**
     * Each filter and sort key is sent only when non-empty. Successful results are never null for
     * the caller and are cached under the contact-page URL.
     */
    @Override
    public void queryContactByPage(String keyWords, int pageIndex, int pageSize, String orderField, String orderType, final ResultCallback<List<ContactEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(keyWords)) {
            httpParams.put("searchName", keyWords);
        }

        // The paging keys go out together or not at all. For example, (1, 20) sends both, while
        // (0, 20) or (1, 0) sends neither.
        if (pageIndex >= 1 && pageSize > 0) {
            httpParams.put("pageIndex", pageIndex);
            httpParams.put("pageSize", pageSize);
        }

        if (!TextUtils.isEmpty(orderField)) {
            httpParams.put("orderField", orderField);
        }

        if (!TextUtils.isEmpty(orderType)) {
            httpParams.put("orderType", orderType);
        }

        String serviceURL = ApiUrls.getContactByPageUrl();

        HttpResult<List<ContactEntity>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(serviceURL, httpParams.build(), new TypeToken<List<ContactEntity>>() {
        });
        HttpResponse<List<ContactEntity>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    List<ContactEntity> results = response.getData();
                    // A missing list becomes an empty ArrayList, and that empty list is also what
                    // gets cached.
                    if (results == null) {
                        results = new ArrayList<>();
                    }
                    callback.onSuccess(results);

                    // 缓存结果
                    HttpCache<List<ContactEntity>> cache = new HttpCache<List<ContactEntity>>();
                    cache.save(serviceURL, httpParams.build(), results);
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * The result type is an untyped List<Object>, so Gson builds its elements with its default
     * mapping: JSON objects become maps and numbers become Double.
     */
    public void queryCustomerCityDistributeCount(String customerLevelCode, final ResultCallback<List<Object>> resultCallback) {
        HttpParams httpParams = new HttpParams();
        // customerLevelCode is put even when null or empty; there is no isEmpty guard as in the
        // distribution queries.
        httpParams.put("customerLevelCode", customerLevelCode);
        String serviceURL = ApiUrls.getCustomerCityDistributeCountUrl();
        HttpResult<List<Object>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(serviceURL, httpParams.build(), new TypeToken<List<Object>>() {
        });
        HttpResponse<List<Object>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    List<Object> data = response.getData();
                    resultCallback.onSuccess(data);
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Same shape as the city count query, with cityCode added. The data comes back as an untyped
     * List<Object> and is passed on as-is, null included.
     */
    public void queryCustomerInfoByCityCode(String cityCode, String customerLevelCode, final ResultCallback<List<Object>> resultCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("cityCode", cityCode);
        httpParams.put("customerLevelCode", customerLevelCode);
        String serviceURL = ApiUrls.getCustomerInfoByCityCodeUrl();

        HttpResult<List<Object>> httpResponse = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(serviceURL, httpParams.build(), new TypeToken<List<Object>>() {
        });
        HttpResponse<List<Object>> response = null;
        if (httpResponse.isRequestSuccess()) {
            response = httpResponse.response;
            if (response != null) {
                if (response.isSuccess()) {
                    List<Object> data = response.getData();
                    resultCallback.onSuccess(data);
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Latitude, longitude and the location description go out as the caller's strings, without
     * parsing or range checks. The CustomerPoi from the response, possibly null, goes to
     * onSuccess.
     */
    @Override
    public void updateCustomerPoi(String customerCode, String latitude, String longitude, String locDesc, final ResultCallback<CustomerPoi> resultCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);
        httpParams.put("latitude", latitude);
        httpParams.put("longitude", longitude);
        httpParams.put("locDesc", locDesc);

        HttpResult<CustomerPoi> http = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getUpdateCustomerPoiUrl(), httpParams.build(), CustomerPoi.class);
        HttpResponse<CustomerPoi> response = null;
        if (http.isRequestSuccess()) {
            response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onSuccess(response.getData());
                } else {
                    resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                resultCallback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            resultCallback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Uses request with the Class form. When the server reports failure, its own message is passed
     * on rather than the generic text.
     */
    @Override
    public void queryAuthorityOfCustomer(String customerCode, ResultCallback<CustomerAuthority> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);

        HttpResult<CustomerAuthority> http = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getAuthorityOfCustomerUrl(), httpParams.build(), CustomerAuthority.class);
        HttpResponse<CustomerAuthority> response = null;
        if (http.isRequestSuccess()) {
            response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(-256, response.getMessage());
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 请求发起失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * This is the only method here that rejects input by throwing. When ListUtils reports the list
     * empty, IllegalArgumentException is thrown before any request is made, and the callback is
     * never called.
     */
    @Override
    public void queryAuthorityOfCustomers(List<String> customerCodeList, ResultCallback<List<CustomerAuthority>> callback) {
        if (ListUtils.isEmpty(customerCodeList)) {
            throw new IllegalArgumentException("customerCodes can not be empty");
        }

        HttpParams httpParams = new HttpParams();
        // The codes go out as a JSON array under customerCodes, unlike queryContact, which joins
        // them into one string.
        httpParams.put("customerCodes", new JSONArray(customerCodeList));

        HttpResult<CustomerAuthority.AuthorityListResult> http = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getAuthorityOfCustomersUrl(), httpParams.build(), new TypeToken<CustomerAuthority.AuthorityListResult>() {
        });

        // A null HttpResult is treated like a request that did not go through, with -254 and the
        // network-failure text.
        if (http == null) {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else if (!http.isRequestSuccess()) {
            // 请求发起失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<CustomerAuthority.AuthorityListResult> response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    CustomerAuthority.AuthorityListResult result = response.getData();

                    // A successful response still fails with -256 when the wrapper or its
                    // authorities list is missing. That failure carries the server's message,
                    // which may be empty.
                    if (result == null) {
                        // 结果解析失败
                        callback.onFailure(-256, response.getMessage());
                    } else {
                        List<CustomerAuthority> list = result.getAuthorities();
                        if (list == null) {
                            // 结果解析失败
                            callback.onFailure(-256, response.getMessage());
                            return;
                        }
                        callback.onSuccess(list);
                    }
                } else {
                    callback.onFailure(-256, response.getMessage());
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        }
    }

    /**
     * Uses the injected detailInfoUrl both as the request URL and as the cache key. Read it only
     * after construction has finished.
     */
    @Override
    public void queryCustomerDetail(String customerCode, ResultCallback<CustomerDetail> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCode", customerCode);

        HttpResult<CustomerDetail> http = SOSApplication.getInstance().getSyncHttpClient().request(detailInfoUrl, httpParams.build(), CustomerDetail.class);

        if (http.isRequestSuccess()) {
            HttpResponse<CustomerDetail> response = http.response;
            if (response != null) {
                // The message is read before the success check but is used only on the failure
                // branch.
                String errorMsg = response.getMessage();
                if (response.isSuccess()) {
                    // 请求成功
                    CustomerDetail detail = response.getData();
                    // The detail, even when null, is passed on first and then cached.
                    callback.onSuccess(detail);
                    // 缓存
                    HttpCache<CustomerDetail> cache = new HttpCache<CustomerDetail>();
                    cache.save(detailInfoUrl, httpParams.build(), detail);
                } else {
                    callback.onFailure(-256, errorMsg);
                }
            } else {
                // A null response falls back to the generic error text, because there is no server
                // message to use.
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.maosiwangluoduankaile));
        }
    }

    /**
     * Makes no request: it always fails at once with -256 and the no-data text.
     */
    @Override
    public void queryCustomerVisitingInfo(String customerCode, ResultCallback<List<CustomerVisitInfo>> callback) {
        callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wufahuoqushuju));
    }

    /**
     * customerCodes is sent as one string to the injected delUrl. Success carries no data.
     */
    @Override
    public void deleteCustomer(String customerCodes, ActionCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("customerCodes", customerCodes);

        HttpResult<JsonElement> http = SOSApplication.getInstance().getSyncHttpClient().request(delUrl, httpParams.build(), JsonElement.class);

        if (http.isRequestSuccess()) {
            HttpResponse<JsonElement> response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    callback.onSuccess();
                } else {
                    // On a server-side failure the data is expected to be a JSON object with an
                    // exceptionDesc string. Null data, a non-object or a missing key throws, and
                    // the catch falls back to the generic error text.
                    try {
                        JsonObject object = response.getData().getAsJsonObject();
                        callback.onFailure(-256, object.get("exceptionDesc").getAsString());
                    } catch (Exception e) {
                        callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                    }
                }
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }

        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * The customer code goes out under code. The shares list is joined by NumberUtils.listToString
     * and sent under employee.
     */
    @Override
    public void recoverCustomer(String customerCode, List<String> shares, ActionCallback callback) {
        HttpParams params = new HttpParams();
        params.put("code", customerCode);
        params.put("employee", NumberUtils.listToString(shares));

        HttpResult<JsonElement> http = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getRecoverCustomerUrl(), params.build(), JsonElement.class);

        if (http.isRequestSuccess()) {
            HttpResponse<JsonElement> response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    callback.onSuccess();
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }

        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    @Override
    public void updateIsTop(String customerCode, boolean isTop, ActionCallback callback) {
        HttpParams params = new HttpParams();
        params.put("customerCode", customerCode);
        // The boolean is sent as a string flag, so true becomes "1" and false becomes "0".
        params.put("isTop", isTop ? "1" : "0");

        HttpResult<JsonElement> http = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getUpdateIsTopUrl(), params.build(), JsonElement.class);

        if (http.isRequestSuccess()) {
            HttpResponse<JsonElement> response = http.response;
            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    callback.onSuccess();
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }

        } else {
            // 网络连接失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * A null page in a successful response is a failure with the no-data text. Otherwise the page
     * is cached first and then delivered, so the cache entry is written even if onSuccess throws.
     */
    @Override
    public void queryCustomerListByEmployee(int pageIndex, int pageSize, String employeeCode, ResultCallback<CustomerPage> callback) {
        HttpParams parameters = new HttpParams();
        parameters.put("pageIndex", pageIndex);
        parameters.put("pageSize", pageSize);
        parameters.put("employeeCode", employeeCode);

        String serviceURL = ApiUrls.getCustomerListByEmployeeUrl();

        HttpResult<CustomerPage> http = SOSApplication.getInstance().getSyncHttpClient().request(serviceURL, parameters.build(), CustomerPage.class);
        if (http.isRequestSuccess()) {
            HttpResponse<CustomerPage> response = http.response;

            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    CustomerPage result = response.getData();
                    if (result == null) {
                        // 结果无数据默认错误
                        callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wufahuoqushuju));
                    } else {

                        // 缓存结果
                        HttpCache<CustomerPage> cache = new HttpCache<CustomerPage>();
                        // The cache key uses ApiUrls.getCustomerListByPageUrl() together with the
                        // employee parameters, not the serviceURL that was requested.
                        cache.save(ApiUrls.getCustomerListByPageUrl(), parameters.build(), result);

                        // 回调客户列表
                        callback.onSuccess(result);
                    }
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 请求发送失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Fetches one page of work records for a customer. A null list in a successful response is
     * reported as -256 with the no-data text, rather than being turned into an empty list as in
     * queryFollowEmp.
     */
    @Override
    public void queryCustomerWorkRecords(String customerCode, String limitCount, int pageSize, int pageIndex, ResultCallback<List<CustomerWorkRecord>> callback) {
        HttpParams parameters = new HttpParams();
        parameters.put("pageSize", pageSize);
        parameters.put("pageIndex", pageIndex);
        parameters.put("customerCode", customerCode);
        // limitCount is sent under the key type.
        parameters.put("type", limitCount);

        HttpResult<List<CustomerWorkRecord>> http = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCustomerWorkRecordsUrl(), parameters.build(), new TypeToken<List<CustomerWorkRecord>>() {
        });

        if (http.isRequestSuccess()) {
            HttpResponse<List<CustomerWorkRecord>> response = http.response;

            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    List<CustomerWorkRecord> records = response.getData();
                    if (records == null) {
                        // 结果无数据默认错误
                        callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wufahuoqushuju));
                    } else {
                        // 回调客户工作记录列表
                        callback.onSuccess(records);
                    }
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 请求发送失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * contactCode is sent under the key contactId. The contact from a successful response,
     * possibly null, goes straight to onSuccess.
     */
    @Override
    public void queryCustomerContactDetail(String contactCode, ResultCallback<CustomerContact> callback) {
        HttpParams parameters = new HttpParams();
        parameters.put("contactId", contactCode);

        HttpResult<CustomerContact> http = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getCustomerContactDetailUrl(), parameters.build(), CustomerContact.class);

        if (http.isRequestSuccess()) {
            HttpResponse<CustomerContact> response = http.response;

            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功
                    CustomerContact contact = response.getData();
                    callback.onSuccess(contact);
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 请求发送失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Links employees to a customer. employeeNumbers is one string sent under employeeCodes.
     */
    @Override
    public void uploadRefEmployee(String customerCode, String employeeNumbers, ResultCallback<String> callback) {
        HttpParams params = new HttpParams();
        params.put("customerCode", customerCode);
        params.put("employeeCodes", employeeNumbers);

        HttpResult<String> http = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getUploadRefEmployeeUrl(), params.build(), new TypeToken<String>() {
        });

        if (http.isRequestSuccess()) {
            HttpResponse<String> response = http.response;

            // On success the callback always receives the literal "success"; the response data is
            // ignored.
            if (response != null) {
                if (response.isSuccess()) {
                    // 请求成功，回调
                    callback.onSuccess("success");
                } else {
                    callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
                }
            } else {
                // 未知错误
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            // 请求发起失败
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Filters are sent only when non-empty. A null response, a server failure and null data are
     * all reported as the same -256 generic failure, so onSuccess never receives null.
     */
    @Override
    public void queryCustomerDistributionAtCountryLevel(String customerLevelCode,
                                                        String dateType,
                                                        String queryTime,
                                                        ResultCallback<List<CustomerDistribution>> callback) {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(customerLevelCode)) {
            params.put("customerLevelCode", customerLevelCode);
        }
        if (!TextUtils.isEmpty(dateType)) {
            params.put("dateType", dateType);
        }
        if (!TextUtils.isEmpty(queryTime)) {
            params.put("queryTime", queryTime);
        }

        HttpResult<List<CustomerDistribution>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCountryDistributionUrl(), params.build(), new TypeToken<List<CustomerDistribution>>() {
        });
        if (result.isRequestSuccess()) {
            HttpResponse<List<CustomerDistribution>> response = result.response;
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<CustomerDistribution> distributions = response.getData();
                callback.onSuccess(distributions);
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Same flow as the country level, sent to the province-distribution URL.
     */
    @Override
    public void queryCustomerDistributionAtProvinceLevel(String customerLevelCode,
                                                         String dateType,
                                                         String queryTime,
                                                         ResultCallback<List<CustomerDistribution>> callback) {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(customerLevelCode)) {
            params.put("customerLevelCode", customerLevelCode);
        }
        if (!TextUtils.isEmpty(dateType)) {
            params.put("dateType", dateType);
        }
        if (!TextUtils.isEmpty(queryTime)) {
            params.put("queryTime", queryTime);
        }

        HttpResult<List<CustomerDistribution>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getProvinceDistributionUrl(), params.build(), new TypeToken<List<CustomerDistribution>>() {
        });
        if (result.isRequestSuccess()) {
            HttpResponse<List<CustomerDistribution>> response = result.response;
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<CustomerDistribution> distributions = response.getData();
                callback.onSuccess(distributions);
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Adds the province filter, which is sent only when non-empty. Otherwise it follows the
     * country-level flow.
     */
    @Override
    public void queryCustomerDistributionAtCityLevel(String province,
                                                     String customerLevelCode,
                                                     String dateType,
                                                     String queryTime,
                                                     ResultCallback<List<CustomerDistribution>> callback) {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(customerLevelCode)) {
            params.put("customerLevelCode", customerLevelCode);
        }
        if (!TextUtils.isEmpty(dateType)) {
            params.put("dateType", dateType);
        }
        if (!TextUtils.isEmpty(queryTime)) {
            params.put("queryTime", queryTime);
        }

        HttpResult<List<CustomerDistribution>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCityDistributionUrl(), params.build(), new TypeToken<List<CustomerDistribution>>() {
        });
        if (result.isRequestSuccess()) {
            HttpResponse<List<CustomerDistribution>> response = result.response;
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<CustomerDistribution> distributions = response.getData();
                callback.onSuccess(distributions);
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Adds both city and province filters, each sent only when non-empty. Missing data is reported
     * as -256, as at the other distribution levels.
     */
    @Override
    public void queryCustomerDistributionAtDistrictLevel(String province,
                                                         String city,
                                                         String customerLevelCode,
                                                         String dateType,
                                                         String queryTime,
                                                         ResultCallback<List<CustomerDistribution>> callback) {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(customerLevelCode)) {
            params.put("customerLevelCode", customerLevelCode);
        }
        if (!TextUtils.isEmpty(dateType)) {
            params.put("dateType", dateType);
        }
        if (!TextUtils.isEmpty(queryTime)) {
            params.put("queryTime", queryTime);
        }
        HttpResult<List<CustomerDistribution>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getDistrictDistributionUrl(), params.build(), new TypeToken<List<CustomerDistribution>>() {
        });
        if (result.isRequestSuccess()) {
            HttpResponse<List<CustomerDistribution>> response = result.response;
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<CustomerDistribution> distributions = response.getData();
                callback.onSuccess(distributions);
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Sends an empty parameter set. Null data is reported as a -256 failure, so onSuccess always
     * receives a list.
     */
    public void queryCustomerLevels(ResultCallback<List<CustomerLevel>> callback) {
        HttpParams params = new HttpParams();
        HttpResult<List<CustomerLevel>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCustomerLevelsUrl(), params.build(), new TypeToken<List<CustomerLevel>>() {
        });
        if (result.isRequestSuccess()) {
            HttpResponse<List<CustomerLevel>> response = result.response;
            if (response != null && response.isSuccess() && response.getData() != null) {
                List<CustomerLevel> levels = response.getData();
                callback.onSuccess(levels);
            } else {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.return_erro));
            }
        } else {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        }
    }

    /**
     * Success here needs the request to go through and the server to report success; otherwise
     * the server's message is used. A null result or response is reported as -256, not -254.
     */
    @Override
    public void modifyCustomerShareType(String customerCode, int shareType, ActionCallback callback) {
        // HttpParams.create() builds the parameters here and in the next two methods. The response
        // is inspected even when the request did not go through, so both failure kinds are
        // reported as -256. When the server gives no message, the network-failure text is used: an
        // unsuccessful response with an empty message yields -256 with that text.
        HttpParams params = HttpParams.create();
        params.put("customerCode", customerCode);
        params.put("shareType", shareType);
        HttpResult<JsonElement> result = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getModifyShareTypeUrl(), params.build(), JsonElement.class);
        // A null result or a null response also gives -256 with the network-failure text, not the
        // -254 used elsewhere.
        if (result == null) {
            callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<JsonElement> response = result.response;
            if (response == null) {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
            } else {
                String errorMessage = response.getMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai);
                }
                // Either kind of failure ends here, using the message chosen above.
                if (!result.isRequestSuccess() || !response.isSuccess()) {
                    callback.onFailure(-256, errorMessage);
                } else {
                    callback.onSuccess();
                }
            }
        }
    }

    @Override
    public void getCustomerHistory(String customerCode, int pageSize, int pageIndex, ResultCallback<List<HistoryLog>> callback) {
        HttpParams params = HttpParams.create();
        // put returns the params, so calls chain. pageSize and pageIndex go out as strings, for
        // example 20 becomes "20", whereas the other paged queries put ints.
        params.put("pageSize", pageSize + "").put("pageIndex", pageIndex + "").put("customerCode", customerCode);
        HttpResult<List<HistoryLog>> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiUrls.getCustomerHistoryUrl(), params.build(), new TypeToken<List<HistoryLog>>() {
        });
        if (result == null) {
            callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<List<HistoryLog>> response = result.response;
            if (response == null) {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
            } else {
                String errorMessage = response.getMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai);
                }
                if (!result.isRequestSuccess() || !response.isSuccess()) {
                    callback.onFailure(-256, errorMessage);
                } else {
                    // The history list is passed on as-is, so a null body reaches onSuccess as
                    // null.
                    callback.onSuccess(response.getData());
                }
            }
        }
    }

    @Override
    public void addCustomerFollowHistory(String customerCode, String title, String content, ActionCallback callback) {
        HttpParams params = HttpParams.create();
        // title and content are wrapped in one JSON object that is sent under extend.
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("customerCode", customerCode).put("extend", object);
        HttpResult<JsonElement> result = SOSApplication.getInstance().getSyncHttpClient().request(ApiUrls.getAddFollowHistoryUrl(), params.build(), JsonElement.class);
        // Error handling matches modifyCustomerShareType: -256 for every failure, with the server
        // message or the network-failure text.
        if (result == null) {
            callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<JsonElement> response = result.response;
            if (response == null) {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
            } else {
                String errorMessage = response.getMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai);
                }
                if (!result.isRequestSuccess() || !response.isSuccess()) {
                    callback.onFailure(-256, errorMessage);
                } else {
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * customerName is the only plain put; every other field goes through putOptional. Three
     * outcomes reach the CustomerCreateCallback: onSuccess with the create result, onRejected, or
     * onFailure.
     */
    public void createCustomer(String customerName, String customerLevel, String address,
                               String remarks, String latitude, String longitude, String locDesc,
                               String province, String city, String country, String templateId,
                               String contactTemplateId, String configurationJSON,
                               String contactJsonArrayStr,
                               String shareType, String industry, String deptCode, CustomerCreateCallback callback) {

        HttpParams parameters = new HttpParams();
        parameters.put("customerName", customerName);
        parameters.putOptional("custLevelCode", customerLevel);
        parameters.putOptional("address", address);
        parameters.putOptional("description", remarks);
        parameters.putOptional("latitude", latitude);
        parameters.putOptional("longitude", longitude);
        parameters.putOptional("locDesc", locDesc);
        parameters.putOptional("province", province);
        parameters.putOptional("city", city);
        parameters.putOptional("country", country);
        parameters.putOptional("templateId", templateId);
        parameters.putOptional("contactTemplateId", contactTemplateId);
        parameters.putOptional("configurationJSON", configurationJSON);
        parameters.putOptional("contactJsonArrayStr", contactJsonArrayStr);
        parameters.putOptional("deptCode", deptCode);
        // shareType and industry are sent only when AppFlavor.isShareTypeSupported() is true.
        // Otherwise they are ignored even when given.
        if (AppFlavor.isShareTypeSupported()) {
            parameters.putOptional("shareType", shareType);
            parameters.putOptional("industry", industry);
        }

        // The URL comes from ApiConfig.addCustomerUrl() rather than ApiUrls.
        HttpResult<CustomerCreateResult> result = SOSApplication.getInstance().getSyncHttpClient().requestWithToken(ApiConfig.addCustomerUrl(), parameters.build(), new TypeToken<CustomerCreateResult>() {
        });

        // A null result gives -256, a request that did not go through gives -254, and a null
        // response gives -256, all with the network-failure text.
        if (result == null) {
            // 请求发起失败
            callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else if (!result.isRequestSuccess()) {
            callback.onFailure(-254, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
        } else {
            HttpResponse<CustomerCreateResult> response = result.response;
            if (response == null) {
                callback.onFailure(-256, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
            } else {
                String errorMsg = response.getMessage();
                // When the server gives no message, the caozuoshibai string is used for the
                // rejected and failed outcomes.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = ResourceUtils.getString(AppResources.StringIds.caozuoshibai);
                }
                if (!response.isSuccess()) {
                    // The result code "-10" goes to onRejected with the message. Any other server
                    // failure is reported as -252, a code used nowhere else in this class.
                    if ("-10".equals(response.getResultCode())) {
                        callback.onRejected(errorMsg);
                    } else {
                        callback.onFailure(-252, errorMsg);
                    }
                } else {
                    callback.onSuccess(response.getData());
                }
            }
        }
    }
}
