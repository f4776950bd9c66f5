package com.talnodex.config;

/**
 * URL and mode lookups of the newer modules, answered from {@link ApiConfig}.
 */
public class ApiUrls {

	/**
	 * Today's integral tasks ({@code integral/getDailyTask.do}).
	 */
	public static String getTodayTaskUrl() {
		return ApiConfig.getDailyTaskUrl();
	}

	/**
	 * Local (on-premise) accounts keep today's tasks in the local database instead of asking the
	 * server.
	 */
	public static boolean isLocalTaskMode() {
		return ApiConfig.isLocalAccount();
	}

	/**
	 * The current account's folder on storage, under which module files are kept.
	 */
	public static String getBasePath() {
		return ApiConfig.getStorageDir(ApiConfig.getCurrentAccount()).getPath();
	}

	/**
	 * Base of the H5 pages (enterprise/..., hqapp_template/...): the plugin host.
	 */
	public static String getBaseUrl() {
		return ApiConfig.getPluginHost();
	}

	/**
	 * Same as {@link ApiConfig#toAbsoluteImageUrl(String)}.
	 */
	public static String toImageUrl(String url) {
		return ApiConfig.toAbsoluteImageUrl(url);
	}

	/**
	 * The H5 page showing the product with the template (same as
	 * {@link ApiConfig#getProductViewUrl(String, String)}).
	 */
	public static String getProductDetailUrl(String templateId, String productCode) {
		return ApiConfig.getProductViewUrl(templateId, productCode);
	}

	/**
	 * Deletes an executed schedule ({@code schedule/delExeSchedule.do}).
	 */
	public static String getDeleteExecScheduleUrl() {
		return ApiConfig.delExeScheduleUrl();
	}

	/**
	 * Cancels (revokes) a schedule or all its repeats ({@code schedule/revokeSchedule.do}).
	 */
	public static String getCancelScheduleUrl() {
		return ApiConfig.revokeScheduleUrl();
	}
}
