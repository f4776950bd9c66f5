/*
 * Saves each upload request to the store before sending it, so an unsent request stays stored
 * until its response handler deletes or flags it. The upload methods build a RequestInfo, pick a
 * handler, set sync or async mode on it, and pass it to submit, which saves, notifies the listener
 * and then posts through the HTTP client. When no client or dao is given, the application's shared
 * client and a DefaultRequestDao for the current account are used.
 */
package com.talnodex.upload;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.entity.RequestInfo;
import com.talnodex.log.Logger;
import com.talnodex.upload.dao.DefaultRequestDao;
import com.talnodex.upload.dao.RequestDao;
import com.talnodex.upload.response.NormalResponseHandler;

public class AsyncUploader {
	private Context context;
	private AppHttpClient httpSender;
	private RequestDao requestDao;
	private ResponseHandlerFactory handlerFactory;
	private UploadListener listener;

	/**
	 * AsyncUploader use base {@link AppHttpClient} {@link RequestDao} {@link AbstractOfflineResponseHandler}
	 */
	public AsyncUploader(Context context) {
		this(context, new NormalResponseHandlerFactory());
	}

	public AsyncUploader(Context context, ResponseHandlerFactory factory) {
		// Uses the application-wide client and a dao for the current account, built on the
		// application context.
		this(context, SOSApplication.getAppDataHelper(), new DefaultRequestDao(context.getApplicationContext()), factory);
	}

	public AsyncUploader(Context context, AppHttpClient httpSender, RequestDao requestDao, ResponseHandlerFactory factory) {
		// Keeping the application context stops the uploader from holding an activity alive.
		this.context = context.getApplicationContext();
		if (httpSender == null) {
			httpSender = SOSApplication.getAppDataHelper();
		}
		this.httpSender = httpSender;
		if (requestDao == null) {
			this.requestDao = new DefaultRequestDao(this.context);
		} else {
			this.requestDao = requestDao;
		}
		this.handlerFactory = factory;
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * @return request id if save success; -1 if save fail
	 */
	public int submit(RequestInfo request, AbstractOfflineResponseHandler responseHandler) {

		// Stays -1 when the save fails; nothing is posted then, so an unsaved request is never
		// sent.
		int idOrError = -1;

		if (requestDao.save(request)) {
			// 通知当前的请求情况..
			if (listener != null) {
				// The id is read after the save, which is when the store binds it, so listener and
				// caller get the stored id.
				listener.onResult(request.getId(), request.getFunction(), request.getRequestData());
			}
			// Direct callers may pass null and get the default handler.
			if (responseHandler == null) {
				responseHandler = new NormalResponseHandler(this.context, request);
			}
			Logger.info("AsyncUploadUtils", "to upload: " + request);
			httpSender.post(this.context, request.getUrl(),
					request.getHttpHeaders(), request.toHttpRequestParams(), request.getContentType(), responseHandler);

			idOrError = request.getId();
		} else {
			Logger.info("AsyncUploadUtils", "save request fail: " + request);
		}
		return idOrError;
	}

	private int submitWithHandler(RequestInfo info, boolean sync, AbstractOfflineResponseHandler responseHandler) {
		// A passed-in handler wins; otherwise the factory's, and NormalResponseHandler when there
		// is no factory or it returns null.
		if (responseHandler == null && this.handlerFactory != null) {
			responseHandler = this.handlerFactory.create(context, info);
		}
		if (responseHandler == null) {
			responseHandler = new NormalResponseHandler(this.context, info);
		}
		// The flag is set on whichever handler ends up used, just before submit.
		responseHandler.setUseSynchronousMode(sync);
		return submit(info, responseHandler);
	}

	private int submitWithMode(RequestInfo info, boolean sync) {
		return submitWithHandler(info, sync, null);
	}

	/**
	 * Returns the saved request id, or -1 when saving failed and nothing was sent.
	 */
	public int uploadAsync(String function, String businessType,
                           RequestParams params) {
		RequestInfo info = new RequestInfo(function, businessType, params);
		return submitWithMode(info, false);
	}

	public int uploadSync(String function, String businessType,
                          RequestParams params) {
		RequestInfo info = new RequestInfo(function, businessType, params);
		return submitWithMode(info, true);
	}
}
