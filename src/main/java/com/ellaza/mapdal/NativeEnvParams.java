/*
 * Mutable holder for the settings init reads: root path, app name, dpi, auth key and an optional
 * auth callback; init may rewrite appPath and setSerialNumber replaces key.
 */
package com.ellaza.mapdal;

public final class NativeEnvParams {
	public String appPath;
	public String appName;
	public int dpi;
	public String key;
	public NativeEnv.AuthCallback callback;
	public NativeEnvParams(String appPath, String appName, int dpi, String key,
			NativeEnv.AuthCallback callback) {
		super();
		this.appPath = appPath;
		this.appName = appName;
		this.dpi = dpi;
		this.key = key;
		this.callback = callback;
	}
	/**
	 * Includes the key in plain text.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NativeEnvParams [appPath=");
		builder.append(appPath);
		builder.append(", appName=");
		builder.append(appName);
		builder.append(", dpi=");
		builder.append(dpi);
		builder.append(", key=");
		builder.append(key);
		builder.append(", callback=");
		builder.append(callback);
		builder.append("]");
		return builder.toString();
	}

}
