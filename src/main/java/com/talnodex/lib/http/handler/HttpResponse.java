package com.talnodex.lib.http.handler;

/**
 * The server's answer envelope {@code {result, desc, data}} with data read as T; result "0" means
 * success.
 */
public class HttpResponse<T> {

	private String result;
	private String desc;
	private T data;

	public boolean isSuccess() {
		return "0".equals(result);
	}

	public String getResultCode() {
		return result;
	}

	/**
	 * The server's description (desc), shown to the user on failure.
	 */
	public String getMessage() {
		return desc;
	}

	public T getData() {
		return data;
	}

	public void setResultCode(String result) {
		this.result = result;
	}

	public void setMessage(String desc) {
		this.desc = desc;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "HttpResponse{result=" + result + ", desc=" + desc + ", data=" + data + "}";
	}
}
