package com.talnodex.config;

import android.text.TextUtils;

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

	/* ---------------------------------------- customer ---------------------------------------- */

	/**
	 * {@code customer/queryCustomerListByPage.do}.
	 */
	public static String getCustomerListByPageUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerListByPage.do";
	}

	/**
	 * {@code customer/queryCustomerListFuzzily.do}.
	 */
	public static String getCustomerListFuzzilyUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerListFuzzily.do";
	}

	/**
	 * {@code customer/syncSpecialFocusCustomers.do}.
	 */
	public static String getSpecialFocusCustomersUrl() {
		return ApiConfig.getEntApiUrl() + "customer/syncSpecialFocusCustomers.do";
	}

	/**
	 * {@code customer/selectCustomerListByPage.do}.
	 */
	public static String getSelectCustomerListUrl() {
		return ApiConfig.getEntApiUrl() + "customer/selectCustomerListByPage.do";
	}

	/**
	 * {@code customer/queryLatestView.do}.
	 */
	public static String getLatestViewUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryLatestView.do";
	}

	/**
	 * {@code customer/queryNearCustomersByPOI.do}.
	 */
	public static String getNearCustomersUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryNearCustomersByPOI.do";
	}

	/**
	 * {@code customer/queryCustomer.do}.
	 */
	public static String getCustomerUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomer.do";
	}

	/**
	 * {@code customer/queryMultiCustomerByCodes.do}.
	 */
	public static String getMultiCustomerByCodesUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryMultiCustomerByCodes.do";
	}

	/**
	 * {@code customer/queryCustomerByEmpCode.do}.
	 */
	public static String getCustomerByEmpCodeUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerByEmpCode.do";
	}

	/**
	 * {@code customer/queryFollowEmp.do}.
	 */
	public static String getFollowEmpUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryFollowEmp.do";
	}

	/**
	 * {@code customer/checkCustomerAndEmp.do}.
	 */
	public static String getCheckCustomerAndEmpUrl() {
		return ApiConfig.getEntApiUrl() + "customer/checkCustomerAndEmp.do";
	}

	/**
	 * {@code customer/queryContact.do}.
	 */
	public static String getContactUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryContact.do";
	}

	/**
	 * {@code customer/queryContactByPage.do}.
	 */
	public static String getContactByPageUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryContactByPage.do";
	}

	/**
	 * {@code customer/queryCustomerCityDistributeCount.do}.
	 */
	public static String getCustomerCityDistributeCountUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerCityDistributeCount.do";
	}

	/**
	 * {@code customer/queryCustomerInfoByCityCode.do}.
	 */
	public static String getCustomerInfoByCityCodeUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerInfoByCityCode.do";
	}

	/**
	 * {@code customer/queryAuthorityOfCustomer.do}.
	 */
	public static String getAuthorityOfCustomerUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryAuthorityOfCustomer.do";
	}

	/**
	 * {@code customer/queryAuthorityOfCustomers.do}.
	 */
	public static String getAuthorityOfCustomersUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryAuthorityOfCustomers.do";
	}

	/**
	 * {@code customer/queryCustomerListByEmployee.do}.
	 */
	public static String getCustomerListByEmployeeUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerListByEmployee.do";
	}

	/**
	 * {@code customer/queryCustomerContactDetail.do}.
	 */
	public static String getCustomerContactDetailUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerContactDetail.do";
	}

	/**
	 * {@code customer/queryCustomerDistributionAtCountryLevel.do}.
	 */
	public static String getCountryDistributionUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerDistributionAtCountryLevel.do";
	}

	/**
	 * {@code customer/queryCustomerDistributionAtProvinceLevel.do}.
	 */
	public static String getProvinceDistributionUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerDistributionAtProvinceLevel.do";
	}

	/**
	 * {@code customer/queryCustomerDistributionAtCityLevel.do}.
	 */
	public static String getCityDistributionUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerDistributionAtCityLevel.do";
	}

	/**
	 * {@code customer/queryCustomerDistributionAtDistrictLevel.do}.
	 */
	public static String getDistrictDistributionUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerDistributionAtDistrictLevel.do";
	}

	/**
	 * {@code customer/queryCustomerLevels.do}.
	 */
	public static String getCustomerLevelsUrl() {
		return ApiConfig.getEntApiUrl() + "customer/queryCustomerLevels.do";
	}

	/**
	 * {@code customer/modifyCustomerShareType.do}.
	 */
	public static String getModifyShareTypeUrl() {
		return ApiConfig.getEntApiUrl() + "customer/modifyCustomerShareType.do";
	}

	/**
	 * {@code customer/updateCustomerDept.do}.
	 */
	public static String getUpdateCustomerDeptUrl() {
		return ApiConfig.getEntApiUrl() + "customer/updateCustomerDept.do";
	}

	/**
	 * Same as {@link ApiConfig#updateCustomerPoiUrl()} ({@code customer/updateCustomerPoiNew.do}).
	 */
	public static String getUpdateCustomerPoiUrl() {
		return ApiConfig.updateCustomerPoiUrl();
	}

	/**
	 * Same as {@link ApiConfig#recoverCustomerUrl()} ({@code dataRecovery/recoverCustomer.do}).
	 */
	public static String getRecoverCustomerUrl() {
		return ApiConfig.recoverCustomerUrl();
	}

	/**
	 * Same as {@link ApiConfig#setTopCustomerUrl()} ({@code customer/setTopCustomerIncludeOwner.do}).
	 */
	public static String getUpdateIsTopUrl() {
		return ApiConfig.setTopCustomerUrl();
	}

	/**
	 * Same as {@link ApiConfig#queryCustomerWorkRecordUrl()} ({@code customer/queryCustomerWorkRecord.do}).
	 */
	public static String getCustomerWorkRecordsUrl() {
		return ApiConfig.queryCustomerWorkRecordUrl();
	}

	/**
	 * Same as {@link ApiConfig#saveCustomerFollowUpEmployeeUrl()} ({@code customer/saveCustomerFollowUpEmployee.do}).
	 */
	public static String getUploadRefEmployeeUrl() {
		return ApiConfig.saveCustomerFollowUpEmployeeUrl();
	}

	/**
	 * Same as {@link ApiConfig#queryCustomerHistoryLogsUrl()} ({@code customer/queryCustomerHistoryLogs.do}).
	 */
	public static String getCustomerHistoryUrl() {
		return ApiConfig.queryCustomerHistoryLogsUrl();
	}

	/**
	 * Same as {@link ApiConfig#addCustomerFollowUrl()} ({@code customer/follow/add.do}).
	 */
	public static String getAddFollowHistoryUrl() {
		return ApiConfig.addCustomerFollowUrl();
	}

	/**
	 * Same as {@link ApiConfig#queryCustomerDetailUrl()} ({@code customer/queryCustomerDetailInfo.do}).
	 */
	public static String getQueryCustomerDetailInfoUrl() {
		return ApiConfig.queryCustomerDetailUrl();
	}

	/**
	 * Same as {@link ApiConfig#deleteCustomerUrl()} ({@code customer/deleteCustomer.do}).
	 */
	public static String getQueryCustomerDelUrl() {
		return ApiConfig.deleteCustomerUrl();
	}

	/**
	 * Same as {@link ApiConfig#addCustomerContactsUrl()} ({@code customer/addCustomerContactsNew.do}).
	 */
	public static String getContactAddUrl() {
		return ApiConfig.addCustomerContactsUrl();
	}

	/**
	 * Same as {@link ApiConfig#editCustomerContactUrl()} ({@code customer/editCustomerContact.do}).
	 */
	public static String getContactEditUrl() {
		return ApiConfig.editCustomerContactUrl();
	}

	/**
	 * The customer's detail page in the customer template (same as
	 * {@link ApiConfig#getCustomerViewUrl(String, String)}).
	 */
	public static String getCustomerPluginUrl(String templateId, String customerCode) {
		return ApiConfig.getCustomerViewUrl(templateId, customerCode);
	}

	/**
	 * The contact template form ({@code hqapp_template/contact-edit.html}), built like
	 * {@link ApiConfig#getCustomerEditUrl(String, String)}: detailId only when a contact code is given.
	 */
	public static String getContactTemplateUrl(String templateId, String contactCode) {
		String url = ApiConfig.getPluginHost() + "hqapp_template/contact-edit.html?templateType=contact&templateId=" + templateId;
		if (!TextUtils.isEmpty(contactCode)) {
			url += ("&detailId=" + contactCode);
		}
		return url;
	}

	/**
	 * A file path returned by an upload, joined to the host (same as {@link ApiConfig#resolveUrl(String)}).
	 */
	public static String getFileUrl(String path) {
		return ApiConfig.resolveUrl(path);
	}

	/**
	 * Same as {@link ApiConfig#toAbsoluteImageUrl(String)}: server files go to the image server.
	 */
	public static String normalizeUrl(String url) {
		return ApiConfig.toAbsoluteImageUrl(url);
	}

	/* ---------------------------------------- others ---------------------------------------- */

	/**
	 * Same as {@link ApiConfig#setClientManagerUrl()} ({@code client/setClientManager.do}).
	 */
	public static String getUserSettingsUrl() {
		return ApiConfig.setClientManagerUrl();
	}

	/**
	 * Settings 20 and 21 are uploaded only by admins or owners (as in UserSettingSync).
	 */
	public static boolean isSettingsUploadEnabled() {
		return ApiConfig.isAdminOrOwner();
	}

	/**
	 * {@code ent/getEntAppList.do}.
	 */
	public static String getEntAppListUrl() {
		return ApiConfig.getEntApiUrl() + "ent/getEntAppList.do";
	}

	/**
	 * {@code schedule/delaySchedule.do}.
	 */
	public static String getDelayScheduleUrl() {
		return ApiConfig.getEntApiUrl() + "schedule/delaySchedule.do";
	}

	/**
	 * The H5 page of one role ({@code enterprise/role/role-detail.html}), beside the role list page.
	 */
	public static String getUrl(String roleCode) {
		return ApiConfig.getPluginHost() + "enterprise/role/role-detail.html?code=" + roleCode;
	}

	/**
	 * Experience (trial) account: account state 3 (same as {@link ApiConfig#isRoleTypeThree()}).
	 */
	public static boolean isExperienceAccount() {
		return ApiConfig.isRoleTypeThree();
	}

	/**
	 * Product edit/delete menu: shown for the roles that may edit products, as in ProductItemActivity
	 * (same as {@link ApiConfig#isNotSysAdmin()}).
	 */
	public static boolean isProductMenuEnabled() {
		return ApiConfig.isNotSysAdmin();
	}

	/**
	 * Base of the enterprise (authenticated) API (same as {@link ApiConfig#getEntApiUrl()}).
	 */
	public static String getAuthUrl() {
		return ApiConfig.getEntApiUrl();
	}

	/**
	 * The server address (same as {@link ApiConfig#getBaseUrl()}).
	 */
	public static String getUrl() {
		return ApiConfig.getBaseUrl();
	}

	/**
	 * A relative path joined to the server address (same as {@link ApiConfig#resolveUrl(String)}).
	 */
	public static String getAbsoluteUrl(String url) {
		return ApiConfig.resolveUrl(url);
	}
}
