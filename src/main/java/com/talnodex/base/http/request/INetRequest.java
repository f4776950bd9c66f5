/*
 * Declares a chainable request builder typed by parameter and entity: each setter returns the
 * builder, and execute starts the request, returning the async-http RequestHandle; the two
 * annotations are source-only markers for int arguments.
 */
package com.talnodex.base.http.request;

import com.loopj.android.http.RequestHandle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface INetRequest<Param,Entity> {

	INetRequest<Param,Entity> setRequestType(@RequestType int orderType);

	INetRequest<Param,Entity> setParams(Param param);

	RequestHandle execute();

	INetRequest<Param,Entity> setCommunicationType(@CommunicationType int communicationType);

	INetRequest<Param,Entity> setUrl(String url);

	@Retention(RetentionPolicy.SOURCE)
	@interface RequestType {
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface CommunicationType {
	}
}
