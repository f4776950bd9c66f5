/*
 * Parses each response body with Gson into the entity type named by the concrete subclass's type
 * argument. The constructor reads that argument once by reflection and keeps it in type for every
 * later parse.
 */
package com.talnodex.base.http.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.talnodex.util.NoProguard;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 使用gson对string转化的回调
 */
@NoProguard
public abstract class GsonTypedHandler<ENTITY> extends BaseResponseHandler<ENTITY> {

	protected final Type type;

	public GsonTypedHandler() {
		this("UTF-8");
	}

	public GsonTypedHandler(String charset) {
		super(charset);
		type =getSuperclassTypeParameter(getClass());
	}

	@Override
	protected ENTITY parseResponse(String rawJsonData, boolean isJson)
			throws Throwable {
		return new Gson().fromJson(rawJsonData,type);
	}


	private static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// A subclass whose direct superclass carries no type argument has no ParameterizedType to
		// read, so construction fails with a RuntimeException.
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		// Only the first type argument is used, and it comes from the direct superclass of the
		// runtime class.
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}
}
