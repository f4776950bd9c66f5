/*
 * Base for a request configured by chained setters (url, parameter, request type, callback) and
 * then started by execute. execute hands the parameter to both builders and dispatches on
 * requestType. Type 0 sends a GET with the parameter as userStr params; type 1 sends a POST with
 * it as a JSON body. Replies come back through RequestCallbackAlt or RequestCallback to
 * handleSuccess and handleFailure. Those call the subclass's parseEntity and the caller's
 * callback. The returned task is kept so that cancel can stop it.
 */
package com.talnodex.base.http.request;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.entity.EntityBuilder;
import com.talnodex.base.http.entity.JsonEntityBuilder;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.param.UserParamBuilder;
import com.talnodex.base.http.param.UserParamBuilderImpl;
import com.talnodex.net.RequestTask;

/**
 * 网络请求方法基类，继承了网络请求接口，并实现了其方法。
 * 设置好url和请求类型，添加好响应回调，即可实现执行网络请求并等待回调。
 * 实现类用来设置url前缀、参数、实体类
 */

public abstract class BaseNetRequest<Param,Entity> implements NetRequestInterface<Param,Entity>{

    protected String url;
    private Param param;
    protected UserParamBuilder<Param> userParamBuilder;
    protected EntityBuilder<Param> entityBuilder;
    protected Context context;
    protected ResponseCallback<Entity> callback;
    private RequestTask request;

    // 0: GET, 1: POST
    @RequestType
    private int requestType=0;


    /**
     * Default builders and the application context are set here; subclasses can replace the
     * protected builders before execute.
     */
    public BaseNetRequest() {
        this.userParamBuilder = new UserParamBuilderImpl<>();
        this.entityBuilder=new JsonEntityBuilder<>();
        this.context=SOSApplication.getAppContext();
    }

    @Override
    public NetRequestInterface setUrl(String url) {
        return withUrl(url);
    }

    @Override
    public NetRequestInterface<Param, Entity> setParam(Param param) {
        this.param=param;
        return this;
    }

    public BaseNetRequest<Param,Entity> withUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public NetRequestInterface<Param, Entity> setRequestType(@RequestType int requestType) {
        this.requestType=requestType;
        return this;
    }

    /**
     * Takes a raw ResponseCallback, so the entity type is not checked at this point.
     */
    public NetRequestInterface<Param, Entity> setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public RequestTask execute() {
        // Both builders get the current parameter on every execute, so a setParam between runs
        // takes effect on the next run.
        userParamBuilder.setParam(param);
        entityBuilder.setParam(param);
        // A requestType other than 0 or 1 matches no case; request keeps its previous value, which
        // is null before the first run, and that value is returned.
        switch (requestType){
            case 0:
                request=executeGet();
                break;
            case 1:
                request=executePost();
            default:;
        }
        return request;
    }

    private RequestTask executePost() {
        // The entity builder's output is posted with content type application/json; replies go to
        // RequestCallback.
        return SOSApplication.getAppDataHelper().post(context, url, entityBuilder.toHttpEntity(),"application/json",new RequestCallback(this));
    }

    private RequestTask executeGet() {
        // Replies to GET requests go through RequestCallbackAlt.
        return SOSApplication.getAppDataHelper().get(context, url, userParamBuilder.toRequestParams(), new RequestCallbackAlt(this));
    }

    /**
     * Without a callback the response text is never parsed. With one, parseEntity runs on the raw
     * text and its result goes to onSuccess with the status code.
     */
    protected void handleSuccess(int statusCode, String response) {
        if(callback!=null){
            Entity entity = parseEntity(response);
            callback.onSuccess(statusCode, entity);
        }
    }

    protected void handleFailure(int statusCode, String response) {
        if(callback!=null){
            callback.onFailure(statusCode,response);
        }
    }

    @Override
    public void cancel() {
        // Only an unfinished task is cancelled; before execute, or after the task finishes, cancel
        // does nothing.
        if(request!=null&&!request.isFinished()){
            request.cancel(true);
        }
    }
}
