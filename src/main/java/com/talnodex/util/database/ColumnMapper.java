/*
 * Translates a table name plus a column name into a column name by looking it up in one fixed
 * HashMap per table. The constructor runs initMaps, which creates every map and then calls
 * fillMaps to load the entries; nothing in the class writes to the maps afterwards, and mapColumn
 * only reads them. Most entries map a name to itself, so a lookup mostly confirms that a column is
 * known, while a few rename it, for example is_mark to is_label in v30_md_customer. A table or
 * column with no entry yields null. getInstance hands out one lazily created shared instance, but
 * the public constructor also lets callers build separate ones.
 */
package com.talnodex.util.database;

import java.util.HashMap;

/**
 * Holds one private name-to-name map per table, reachable only through mapColumn. Adding a table
 * therefore takes four steps: a field, an allocation in initMaps, entries in fillMaps, and a
 * branch in mapColumn that compares against the exact table name.
 */
public class ColumnMapper {

	/**
	 * Shared instance used by getInstance; it stays null until the first getInstance call creates
	 * it.
	 */
	private static ColumnMapper instance = null;
	/** ixnofen_week_visit_tb **/
	private HashMap<String, String> weekVisit;
	/** ixnofen_month_visit_tb **/
	private HashMap<String, String> monthVisit;
	/** ixnofen_visit_sort_tb **/
	private HashMap<String, String> visitSort;
	/** ixnofen_custom_level_tb **/
	private HashMap<String, String> customLevel;
	/** ixnofen_custom_visit_pie **/
	private HashMap<String, String> customVisitPie;
	/** ixnofen_custom_visit_tb **/
	private HashMap<String, String> customVisit;
	/** ixnofen_splash_tb **/
	private HashMap<String, String> splash;
	/** ixnofen_my_records **/
	private HashMap<String, String> myRecords;
	/** v30_visit_info **/
	private HashMap<String, String> visitInfo;
	/** talnodex_self_info **/
	private HashMap<String, String> selfInfo;
	/** v40_visit_average **/
	private HashMap<String, String> visitAverage;
	/** v40_customer_report **/
	private HashMap<String, String> customerReport;
	/** v40_accompany_org **/
	private HashMap<String, String> accompanyOrg;
	/** v40_apply_info **/
	private HashMap<String, String> applyInfo;
	/** v40_apply_process_info **/
	private HashMap<String, String> applyProcessInfo;
	/** v40_report_customer_increase **/
	private HashMap<String, String> customerIncrease;
	/** v30_ref_customer_employee **/
	private HashMap<String, String> refCustomerEmployee;
	/** v40_customer_info **/
	private HashMap<String, String> customerInfo;
	/** v40_customer_top **/
	private HashMap<String, String> customerTop;
	/** v40_customer_follow **/
	private HashMap<String, String> customerFollow;
	/** v40_self_visit_history **/
	private HashMap<String, String> selfVisitHistory;
	/** v40_plug_record **/
	private HashMap<String, String> plugRecord;
	/** tsclient_records 表 **/
	private HashMap<String, String> tsclientRecords;
	/** ixnofen_downThread_tb 表 **/
	private HashMap<String, String> downloadThread;
	/** v30_md_customer表 **/
	private HashMap<String, String> customer;
	/** v30_md_product表 ***/
	private HashMap<String, String> product;
	/** v30_md_ent_dictionary表 **/
	private HashMap<String, String> entDictionary;
	/** ixnofen_notice_tb表 **/
	private HashMap<String, String> notice;
	/** t_layers表 **/
	private HashMap<String, String> layer;
	/** ixnofen_visit_tb表 **/
	private HashMap<String, String> visit;
	/** ixnofen_attendance_tb表 **/
	private HashMap<String, String> attendance;
	/** ixnofen_workdaily_tb表 **/
	private HashMap<String, String> workDaily;
	/** ixnofen_photoMessage_tb表 **/
	private HashMap<String, String> photoMessage;
	/** v30_md_supplies表 **/
	private HashMap<String, String> supplies;
	/** v30_md_deliveryman表 **/
	private HashMap<String, String> deliveryman;
	/** v30_md_organization表 **/
	private HashMap<String, String> organization;
	/** v30_md_xml_records表 **/
	private HashMap<String, String> xmlRecords;
	/** ixnofen_report_location_tb表 **/
	private HashMap<String, String> reportLocation;
	/** ixnofen_report_trajectory_tb表 **/
	private HashMap<String, String> reportTrajectory;
	/** ixnofen_today_point_tb表 **/
	private HashMap<String, String> todayPoint;
	/** ixnofen_week_point_tb表 **/
	private HashMap<String, String> weekPoint;
	/** ixnofen_month_point_tb表 **/
	private HashMap<String, String> monthPoint;
	/** ixnofen_issue_waring_tb表 **/
	private HashMap<String, String> issueWarning;
	/** ixnofen_issue_waring_reply_tb表 **/
	private HashMap<String, String> issueWarningReply;
	/** ixnofen_issue_waring_reply_offline_tb **/
	private HashMap<String, String> issueWarningReplyOffline;
	/** ixnofen_graypoint_sort_tb表 **/
	private HashMap<String, String> grayPointSort;
	/** ixnofen_today_visit_tb表 **/
	private HashMap<String, String> todayVisit;

	/**
	 * Constructs a ColumnMapper only when instance is still null, so every later call returns that
	 * same object with its maps already filled. Objects created with new ColumnMapper() are
	 * separate and are never stored in this field.
	 */
	public static ColumnMapper getInstance() {
		if (instance == null) {
			instance = new ColumnMapper();
		}
		return instance;
	}

	/**
	 * Each construction rebuilds all maps from scratch through initMaps, so every instance holds
	 * its own maps and never shares them with another instance.
	 */
	public ColumnMapper() {
		initMaps();
	}

	/**
	 * Allocates an empty map for every table field before any entry is added. fillMaps is called
	 * last because its put calls dereference these fields, and it would throw a
	 * NullPointerException on any map not yet created.
	 */
	private void initMaps() {
		tsclientRecords = new HashMap<String, String>();
		downloadThread = new HashMap<String, String>();
		customer = new HashMap<String, String>();
		product = new HashMap<String, String>();
		entDictionary = new HashMap<String, String>();
		notice = new HashMap<String, String>();
		layer = new HashMap<String, String>();
		visit = new HashMap<String, String>();
		attendance = new HashMap<String, String>();
		workDaily = new HashMap<String, String>();
		photoMessage = new HashMap<String, String>();
		supplies = new HashMap<String, String>();
		deliveryman = new HashMap<String, String>();
		organization = new HashMap<String, String>();
		xmlRecords = new HashMap<String, String>();
		reportLocation = new HashMap<String, String>();
		reportTrajectory = new HashMap<String, String>();
		todayPoint = new HashMap<String, String>();
		weekPoint = new HashMap<String, String>();
		monthPoint = new HashMap<String, String>();
		issueWarning = new HashMap<String, String>();
		issueWarningReply = new HashMap<String, String>();
		issueWarningReplyOffline = new HashMap<String, String>();
		grayPointSort = new HashMap<String, String>();
		todayVisit = new HashMap<String, String>();
		// The diamond form builds the same HashMap<String, String> type as the explicit form
		// above; the two styles differ only in syntax.
		weekVisit = new HashMap<>();
		monthVisit = new HashMap<>();
		visitSort = new HashMap<>();
		customLevel = new HashMap<>();
		customVisitPie = new HashMap<>();
		customVisit = new HashMap<>();
		splash = new HashMap<>();
		myRecords = new HashMap<>();
		visitInfo = new HashMap<>();
		selfInfo = new HashMap<>();
		visitAverage = new HashMap<>();
		customerReport = new HashMap<>();
		accompanyOrg = new HashMap<>();
		applyInfo = new HashMap<>();
		applyProcessInfo = new HashMap<>();
		customerIncrease = new HashMap<>();
		refCustomerEmployee = new HashMap<>();
		customerInfo = new HashMap<>();
		customerTop = new HashMap<>();
		customerFollow = new HashMap<>();
		selfVisitHistory = new HashMap<>();
		plugRecord = new HashMap<>();
		// Must stay after every allocation above; moving it earlier would call put on fields that
		// are still null.
		fillMaps();
	}

	/**
	 * Loads each table's map, keyed by the column name a caller passes in and valued by the name
	 * mapColumn returns. HashMap.put replaces an existing key, so running this twice on the same
	 * maps would leave the same contents.
	 */
	private void fillMaps() {
		// tsclient_records 表
		tsclientRecords.put("id", "id");
		// Every entry in this table maps a name to itself, so mapColumn returns the given column
		// unchanged; for example, ("tsclient_records", "flag") yields "flag".
		tsclientRecords.put("tablename", "tablename");
		tsclientRecords.put("type", "type");
		tsclientRecords.put("lastupdatetime", "lastupdatetime");
		tsclientRecords.put("flag", "flag");
		// ixnofen_downThread_tb 表
		downloadThread.put("_id", "_id");
		// This table is keyed by _id rather than id, so a lookup of "id" for ixnofen_downThread_tb
		// misses and returns null.
		downloadThread.put("downpath", "downpath");
		downloadThread.put("threadid", "threadid");
		downloadThread.put("downlength", "downlength");
		// v30_md_customer表
		customer.put("id", "id");
		customer.put("code", "code");
		customer.put("name", "name");
		customer.put("name_py", "name_py");
		customer.put("cust_type", "cust_type");
		customer.put("customer_code", "customer_code");
		customer.put("cust_level_code", "cust_level_code");
		customer.put("lastupdateon", "lastupdateon");
		customer.put("createon", "createon");
		customer.put("coordinate", "coordinate");
		// One of the few renames. Asking for is_mark returns is_label, while asking for is_label
		// itself returns null because is_label is not a key here.
		customer.put("is_mark", "is_label");
		customer.put("area_city_code", "area_city_code");
		customer.put("loc_desc", "loc_desc");
		customer.put("creatorName", "creatorName");
		customer.put("provice", "provice");
		customer.put("city", "city");
		customer.put("country", "country");
		customer.put("address", "address");
		// Keys are matched exactly, so lookups are case-sensitive; "Status" would miss this entry
		// and return null.
		customer.put("status", "status");
		// v30_md_product表
		product.put("id", "id");
		// All 36 product entries are identity mappings. The numbered int, double and string
		// columns are listed one by one, so any further numbered column needs its own put to be
		// found.
		product.put("ent_code", "ent_code");
		product.put("code", "code");
		product.put("parent_code", "parent_code");
		product.put("name_py", "name_py");
		product.put("name", "name");
		product.put("levels", "levels");
		product.put("is_sale", "is_sale");
		product.put("is_product", "is_product");
		product.put("is_collect", "is_collect");
		product.put("is_discreteness", "is_discreteness");
		product.put("supply_price", "supply_price");
		product.put("description", "description");
		product.put("int1", "int1");
		product.put("int2", "int2");
		product.put("int3", "int3");
		product.put("int4", "int4");
		product.put("double1", "double1");
		product.put("double2", "double2");
		product.put("double3", "double3");
		product.put("double4", "double4");
		product.put("customer_code", "customer_code");
		product.put("string1", "string1");
		product.put("string2", "string2");
		product.put("string3", "string3");
		product.put("string4", "string4");
		product.put("string5", "string5");
		product.put("string6", "string6");
		product.put("string7", "string7");
		product.put("string8", "string8");
		product.put("createon", "createon");
		product.put("createby", "createby");
		product.put("updateon", "updateon");
		product.put("updateby", "updateby");
		product.put("states", "states");
		product.put("status", "status");
		// v30_md_ent_dictionary表
		entDictionary.put("id", "id");
		entDictionary.put("ent_code", "ent_code");
		entDictionary.put("name_py", "name_py");
		entDictionary.put("is_class", "is_class");
		entDictionary.put("code", "code");
		entDictionary.put("levels", "levels");
		entDictionary.put("customer_code", "customer_code");
		entDictionary.put("text", "text");
		// Renames parent_code to parentCode. The opposite lookup, parentCode in this table,
		// returns null because only the snake_case form is a key.
		entDictionary.put("parent_code", "parentCode");
		entDictionary.put("status", "status");
		entDictionary.put("createby", "createby");
		entDictionary.put("lastupdateby", "lastupdateby");
		entDictionary.put("createon", "createon");
		entDictionary.put("lastupdateon", "lastupdateon");
		// Key and value differ in both spelling and style here: orderNo yields order_num, and
		// order_num as a key is not present.
		entDictionary.put("orderNo", "order_num");
		// ixnofen_notice_tb表
		notice.put("id", "id");
		// Identity mappings throughout; the camelCase keys must be passed in exactly this case to
		// be found.
		notice.put("noticeTitle", "noticeTitle");
		notice.put("noticeType", "noticeType");
		notice.put("createTime", "createTime");
		notice.put("noticeState", "noticeState");
		notice.put("noticeContent", "noticeContent");
		notice.put("code", "code");
		notice.put("lastupdateon", "lastupdateon");
		notice.put("noticeSendTime", "noticeSendTime");
		// t_layers表
		layer.put("id", "id");
		layer.put("name_py", "name_py");
		layer.put("code", "code");
		layer.put("layer_desc", "layer_desc");
		layer.put("customer_code", "customer_code");
		layer.put("layer_name", "layer_name");
		layer.put("status", "status");
		// ixnofen_visit_tb表
		visit.put("_id", "_id");
		// Keyed by _id, like the download, attendance, work daily, photo and warning tables, so a
		// lookup of "id" for ixnofen_visit_tb returns null.
		visit.put("deviceId", "deviceId");
		visit.put("poiId", "poiId");
		visit.put("code", "code");
		visit.put("name", "name");
		visit.put("visitCounts", "visitCounts");
		visit.put("signType", "signType");
		visit.put("lng", "lng");
		visit.put("lat", "lat");
		visit.put("recordsId", "recordsId");
		visit.put("locationType", "locationType");
		visit.put("signTime", "signTime");
		visit.put("sign_id", "sign_id");
		visit.put("serverTime", "serverTime");
		visit.put("visit_code", "visit_code");
		visit.put("visit_customer_id", "visit_customer_id");
		visit.put("off_line_identification", "off_line_identification");
		visit.put("temp_visit_falg", "temp_visit_falg");
		// ixnofen_attendance_tb表
		attendance.put("_id", "_id");
		// All identity entries. recordsId, serverTime and off_line_identification also appear in
		// the visit, work daily and photo maps, but each table has its own map, so an entry added
		// to one is not seen by the others.
		attendance.put("log", "log");
		attendance.put("lat", "lat");
		attendance.put("locationType", "locationType");
		attendance.put("signInPlaceAcq", "signInPlaceAcq");
		attendance.put("signOutPlaceAcq", "signOutPlaceAcq");
		attendance.put("leaveCategory", "leaveCategory");
		attendance.put("startTime", "startTime");
		attendance.put("endTime", "endTime");
		attendance.put("renderTime", "renderTime");
		attendance.put("off_line_identification", "off_line_identification");
		attendance.put("serverTime", "serverTime");
		attendance.put("recordsId", "recordsId");
		attendance.put("deviceId", "deviceId");
		attendance.put("type", "type");
		// ixnofen_workdaily_tb表
		workDaily.put("_id", "_id");
		// Shares deviceId with the visit and attendance maps, while the photo map below has no
		// deviceId key, so that column returns null for ixnofen_photoMessage_tb.
		workDaily.put("deviceId", "deviceId");
		workDaily.put("recordsId", "recordsId");
		workDaily.put("content", "content");
		workDaily.put("renderTime", "renderTime");
		workDaily.put("serverTime", "serverTime");
		workDaily.put("off_line_identification", "off_line_identification");
		// ixnofen_photoMessage_tb表
		photoMessage.put("_id", "_id");
		photoMessage.put("code", "code");
		photoMessage.put("name", "name");
		photoMessage.put("renderTime", "renderTime");
		photoMessage.put("serverTime", "serverTime");
		photoMessage.put("recordsId", "recordsId");
		photoMessage.put("off_line_identification", "off_line_identification");
		// v30_md_supplies表
		supplies.put("id", "id");
		// Identity entries only; effect_date and is_effect are separate keys, each of which must
		// be listed to be recognised.
		supplies.put("ent_code", "ent_code");
		supplies.put("code", "code");
		supplies.put("name", "name");
		supplies.put("name_py", "name_py");
		supplies.put("type", "type");
		supplies.put("is_effect", "is_effect");
		supplies.put("effect_date", "effect_date");
		supplies.put("total_num", "total_num");
		supplies.put("inventory_num", "inventory_num");
		supplies.put("customer_code", "customer_code");
		supplies.put("description", "description");
		supplies.put("status", "status");
		// v30_md_deliveryman表
		deliveryman.put("id", "id");
		// Contact columns come in numbered groups of name, title and tel, each listed separately;
		// no pattern matching is done, so only these exact names are found.
		deliveryman.put("ent_code", "ent_code");
		deliveryman.put("code", "code");
		deliveryman.put("name", "name");
		deliveryman.put("name_py", "name_py");
		deliveryman.put("contact_1_name", "contact_1_name");
		deliveryman.put("contact_1_title", "contact_1_title");
		deliveryman.put("contact_1_tel", "contact_1_tel");
		deliveryman.put("contact_2_name", "contact_2_name");
		deliveryman.put("contact_2_title", "contact_2_title");
		deliveryman.put("contact_2_tel", "contact_2_tel");
		deliveryman.put("province_code", "province_code");
		deliveryman.put("city_code", "city_code");
		deliveryman.put("county_code", "county_code");
		deliveryman.put("address", "address");
		deliveryman.put("description", "description");
		deliveryman.put("customer_code", "customer_code");
		deliveryman.put("status", "status");
		// v30_md_organization表
		organization.put("id", "id");
		organization.put("code", "code");
		organization.put("deviceId", "deviceId");
		// Unlike v30_md_ent_dictionary, where parentCode is the value returned for parent_code,
		// here parentCode is itself the key and maps to itself.
		organization.put("parentCode", "parentCode");
		organization.put("name", "name");
		organization.put("name_py", "name_py");
		organization.put("isOwner", "isOwner");
		organization.put("telphone", "telphone");
		organization.put("isEmployee", "isEmployee");
		organization.put("createon", "createon");
		organization.put("status", "status");
		organization.put("lastupdateon", "lastupdateon");
		organization.put("isBundled", "isBundled");
		organization.put("workDays", "workDays");
		organization.put("title", "title");
		organization.put("isSysAdmin", "isSysAdmin");
		organization.put("groupStatus", "groupStatus");
		organization.put("email", "email");
		organization.put("startWorkTime", "startWorkTime");
		organization.put("endWorkTime", "endWorkTime");
		organization.put("uid", "uid");
		// v30_md_xml_records表
		xmlRecords.put("_id", "_id");
		// Keyed by _id and identity throughout, including ixnofen_visit_tb_id, which is an
		// ordinary column name in this map.
		xmlRecords.put("file_path", "file_path");
		xmlRecords.put("create_time", "create_time");
		xmlRecords.put("off_line_identification", "off_line_identification");
		xmlRecords.put("serverTime", "serverTime");
		xmlRecords.put("ixnofen_visit_tb_id", "ixnofen_visit_tb_id");
		xmlRecords.put("module_id", "module_id");
		xmlRecords.put("recordsId", "recordsId");
		xmlRecords.put("name", "name");
		// ixnofen_report_location_tb表
		reportLocation.put("id", "id");
		// Keyed by id; parentsCode is a separate key from the parentCode used in other tables, so
		// each spelling is found only in the maps that list it.
		reportLocation.put("parentsCode", "parentsCode");
		reportLocation.put("coordinate", "coordinate");
		reportLocation.put("name", "name");
		reportLocation.put("code", "code");
		reportLocation.put("phone", "phone");
		reportLocation.put("locationTime", "locationTime");
		reportLocation.put("geo", "geo");
		reportLocation.put("receiveTime", "receiveTime");
		reportLocation.put("status", "status");
		// ixnofen_report_trajectory_tb表
		reportTrajectory.put("id", "id");
		// Shares most keys with the location table, but has trajectory in place of coordinate and
		// adds deviceId, trajectoryDate and updateTime. A coordinate lookup here therefore returns
		// null.
		reportTrajectory.put("parentsCode", "parentsCode");
		reportTrajectory.put("trajectory", "trajectory");
		reportTrajectory.put("deviceId", "deviceId");
		reportTrajectory.put("name", "name");
		reportTrajectory.put("code", "code");
		reportTrajectory.put("phone", "phone");
		reportTrajectory.put("locationTime", "locationTime");
		reportTrajectory.put("geo", "geo");
		reportTrajectory.put("receiveTime", "receiveTime");
		reportTrajectory.put("trajectoryDate", "trajectoryDate");
		reportTrajectory.put("updateTime", "updateTime");
		reportTrajectory.put("status", "status");
		// ixnofen_today_point_tb表
		todayPoint.put("id", "id");
		// The today, week and month point maps hold the same six identity entries. A column added
		// to one period must also be added to the other two, or lookups for the same column will
		// differ by table.
		todayPoint.put("code", "code");
		todayPoint.put("type", "type");
		todayPoint.put("grayPoint", "grayPoint");
		todayPoint.put("bluePoint", "bluePoint");
		todayPoint.put("redPoint", "redPoint");
		// ixnofen_week_point_tb表
		weekPoint.put("id", "id");
		weekPoint.put("code", "code");
		weekPoint.put("type", "type");
		weekPoint.put("grayPoint", "grayPoint");
		weekPoint.put("bluePoint", "bluePoint");
		weekPoint.put("redPoint", "redPoint");
		// ixnofen_month_point_tb表
		monthPoint.put("id", "id");
		monthPoint.put("code", "code");
		monthPoint.put("type", "type");
		monthPoint.put("grayPoint", "grayPoint");
		monthPoint.put("bluePoint", "bluePoint");
		monthPoint.put("redPoint", "redPoint");
		// ixnofen_issue_waring_tb表
		issueWarning.put("_id", "_id");
		// Of the three warning tables, only this map carries the counter keys personNum, replyNum
		// and unReplyNum.
		issueWarning.put("deviceId", "deviceId");
		issueWarning.put("content", "content");
		issueWarning.put("renderTime", "renderTime");
		issueWarning.put("serverTime", "serverTime");
		issueWarning.put("pointType", "pointType");
		issueWarning.put("noticeType", "noticeType");
		issueWarning.put("rateRange", "rateRange");
		issueWarning.put("receiver", "receiver");
		issueWarning.put("copySend", "copySend");
		issueWarning.put("responseType", "responseType");
		issueWarning.put("titleType", "titleType");
		issueWarning.put("personNum", "personNum");
		issueWarning.put("replyNum", "replyNum");
		issueWarning.put("unReadFlag", "unReadFlag");
		issueWarning.put("unReplyNum", "unReplyNum");
		issueWarning.put("name", "name");
		issueWarning.put("recordsId", "recordsId");
		issueWarning.put("code", "code");
		issueWarning.put("codeId", "codeId");
		issueWarning.put("off_line_identification", "off_line_identification");
		// ixnofen_issue_waring_reply_tb表
		issueWarningReply.put("_id", "_id");
		// The reply map has no serverTime or off_line_identification key, unlike the warning and
		// offline reply maps, so those two columns return null for ixnofen_issue_waring_reply_tb.
		issueWarningReply.put("deviceId", "deviceId");
		issueWarningReply.put("content", "content");
		issueWarningReply.put("noticeType", "noticeType");
		issueWarningReply.put("titleType", "titleType");
		issueWarningReply.put("responseType", "responseType");
		issueWarningReply.put("renderTime", "renderTime");
		issueWarningReply.put("codeId", "codeId");
		issueWarningReply.put("code", "code");
		issueWarningReply.put("name", "name");
		issueWarningReply.put("replyContent", "replyContent");
		issueWarningReply.put("onlyCode", "onlyCode");
		issueWarningReply.put("isReceiver", "isReceiver");
		issueWarningReply.put("unRead", "unRead");
		issueWarningReply.put("unReadFlag", "unReadFlag");
		issueWarningReply.put("unReply", "unReply");
		// ixnofen_issue_waring_reply_offline_tb
		issueWarningReplyOffline.put("_id", "_id");
		// The offline reply map adds receiverCodes and warningType, which no other warning map
		// holds.
		issueWarningReplyOffline.put("deviceId", "deviceId");
		issueWarningReplyOffline.put("serverTime", "serverTime");
		issueWarningReplyOffline.put("renderTime", "renderTime");
		issueWarningReplyOffline.put("codeId", "codeId");
		issueWarningReplyOffline.put("code", "code");
		issueWarningReplyOffline.put("receiverCodes", "receiverCodes");
		issueWarningReplyOffline.put("warningType", "warningType");
		issueWarningReplyOffline.put("responseType", "responseType");
		issueWarningReplyOffline.put("recordsId", "recordsId");
		issueWarningReplyOffline.put("replyContent", "replyContent");
		issueWarningReplyOffline.put("off_line_identification",
				"off_line_identification");
		// ixnofen_graypoint_sort_tb表
		grayPointSort.put("id", "id");
		// Holds the same six identity keys as visitSort below. The two tables are still kept
		// apart, because mapColumn selects a map by table name.
		grayPointSort.put("industryAvgRate", "industryAvgRate");
		grayPointSort.put("enterpriseAvgRate", "enterpriseAvgRate");
		grayPointSort.put("entTotal", "entTotal");
		grayPointSort.put("timeType", "timeType");
		grayPointSort.put("entRank", "entRank");
		// ixnofen_today_visit_tb表
		todayVisit.put("id", "id");
		// The today, week and month visit maps repeat the same six identity entries, so they need
		// to be changed together to stay alike.
		todayVisit.put("code", "code");
		todayVisit.put("type", "type");
		todayVisit.put("allVisit", "allVisit");
		todayVisit.put("averageVisit", "averageVisit");
		todayVisit.put("allWorkDay", "allWorkDay");
		// ixnofen_week_visit_tb
		weekVisit.put("id", "id");
		weekVisit.put("code", "code");
		weekVisit.put("type", "type");
		weekVisit.put("allVisit", "allVisit");
		weekVisit.put("averageVisit", "averageVisit");
		weekVisit.put("allWorkDay", "allWorkDay");
		// ixnofen_month_visit_tb
		monthVisit.put("id", "id");
		monthVisit.put("code", "code");
		monthVisit.put("type", "type");
		monthVisit.put("allVisit", "allVisit");
		monthVisit.put("averageVisit", "averageVisit");
		monthVisit.put("allWorkDay", "allWorkDay");
		// ixnofen_visit_sort_tb
		visitSort.put("id", "id");
		visitSort.put("industryAvgRate", "industryAvgRate");
		visitSort.put("enterpriseAvgRate", "enterpriseAvgRate");
		visitSort.put("entTotal", "entTotal");
		visitSort.put("timeType", "timeType");
		visitSort.put("entRank", "entRank");
		// ixnofen_custom_level_tb
		customLevel.put("id", "id");
		// Identity entries. customVisit below repeats custCode, custLevel and rescentVisit and
		// adds lastVisitTime, custType and visitNum.
		customLevel.put("custCode", "custCode");
		customLevel.put("custLevel", "custLevel");
		customLevel.put("rescentVisit", "rescentVisit");
		// ixnofen_custom_visit_pie
		customVisitPie.put("id", "id");
		// All seven entries are identity mappings; visitdata and newDate are matched exactly as
		// written.
		customVisitPie.put("custType", "custType");
		customVisitPie.put("customLevelName", "customLevelName");
		customVisitPie.put("custNum", "custNum");
		customVisitPie.put("averageVisit", "averageVisit");
		customVisitPie.put("newDate", "newDate");
		customVisitPie.put("visitdata", "visitdata");
		// ixnofen_custom_visit_tb
		customVisit.put("id", "id");
		customVisit.put("custCode", "custCode");
		customVisit.put("custLevel", "custLevel");
		customVisit.put("lastVisitTime", "lastVisitTime");
		customVisit.put("custType", "custType");
		customVisit.put("visitNum", "visitNum");
		customVisit.put("rescentVisit", "rescentVisit");
		// ixnofen_splash_tb
		splash.put("id", "id");
		// Identity entries; force and version are plain column keys here with no special handling.
		splash.put("url", "url");
		splash.put("path", "path");
		splash.put("force", "force");
		splash.put("version", "version");
		// ixnofen_my_records
		myRecords.put("id", "id");
		// Identity entries covering the record content, request data and status columns.
		myRecords.put("type", "type");
		myRecords.put("content", "content");
		myRecords.put("createtime", "createtime");
		myRecords.put("recordsId", "recordsId");
		myRecords.put("requestData", "requestData");
		myRecords.put("reason", "reason");
		myRecords.put("functionType", "functionType");
		myRecords.put("status", "status");
		// v30_visit_info
		visitInfo.put("id", "id");
		// Renames customerCode to code. A lookup of code for v30_visit_info returns null because
		// code is not a key.
		visitInfo.put("customerCode", "code");
		visitInfo.put("visitCount", "visitCount");
		visitInfo.put("recentlyVisitTime", "recentlyVisitTime");
		// talnodex_self_info
		selfInfo.put("id", "id");
		// Identity entries for a single profile row; entCode and entName are camelCase keys and
		// must be passed in that case.
		selfInfo.put("account", "account");
		selfInfo.put("name", "name");
		selfInfo.put("code", "code");
		selfInfo.put("apkType", "apkType");
		selfInfo.put("email", "email");
		selfInfo.put("orgName", "orgName");
		selfInfo.put("photoPath", "photoPath");
		selfInfo.put("title", "title");
		selfInfo.put("entCode", "entCode");
		selfInfo.put("entName", "entName");
		// v40_visit_average
		visitAverage.put("id", "id");
		// Identity entries; only these four columns are known for v40_visit_average.
		visitAverage.put("date", "date");
		visitAverage.put("allVisit", "allVisit");
		visitAverage.put("emplCount", "emplCount");
		// v40_customer_report
		customerReport.put("id", "id");
		// Identity entries; level is the only non-count, non-date column besides id.
		customerReport.put("date", "date");
		customerReport.put("allNum", "allNum");
		customerReport.put("incNum", "incNum");
		customerReport.put("level", "level");
		// v40_report_customer_increase
		customerIncrease.put("c_level", "c_level");
		customerIncrease.put("increase_num", "increase_num");
		// v40_accompany_org
		accompanyOrg.put("id", "id");
		accompanyOrg.put("code", "code");
		accompanyOrg.put("name", "name");
		// parentCode maps to orgCode while orgName maps to itself, so callers ask for parentCode
		// to get orgCode. orgCode as a key misses and returns null.
		accompanyOrg.put("parentCode", "orgCode");
		accompanyOrg.put("orgName", "orgName");
		// v40_apply_info
		applyInfo.put("employee_code", "employee_code");
		// No id entry. snake_case keys and camelCase keys (employeeName, flowEmpInfo) sit side by
		// side here, and each is matched exactly.
		applyInfo.put("code", "code");
		applyInfo.put("type", "type");
		applyInfo.put("flow", "flow");
		applyInfo.put("leave_type", "leave_type");
		applyInfo.put("start_time", "start_time");
		applyInfo.put("end_time", "end_time");
		applyInfo.put("reason", "reason");
		applyInfo.put("out_address", "out_address");
		applyInfo.put("out_day_num", "out_day_num");
		applyInfo.put("out_hour_num", "out_hour_num");
		applyInfo.put("photo", "photo");
		applyInfo.put("flow_state", "flow_state");
		applyInfo.put("ent_code", "ent_code");
		applyInfo.put("createon", "createon");
		applyInfo.put("createby", "createby");
		applyInfo.put("updateon", "updateon");
		applyInfo.put("updateby", "updateby");
		applyInfo.put("employeeName", "employeeName");
		applyInfo.put("flowEmpInfo", "flowEmpInfo");
		// v40_apply_process_info
		applyProcessInfo.put("code", "code");
		// No id entry; code, ent_code and the examine columns are identity mappings alongside
		// camelCase employeeName.
		applyProcessInfo.put("ent_code", "ent_code");
		applyProcessInfo.put("examine_code", "examine_code");
		applyProcessInfo.put("state", "state");
		applyProcessInfo.put("remark", "remark");
		applyProcessInfo.put("employee_code", "employee_code");
		applyProcessInfo.put("createon", "createon");
		applyProcessInfo.put("createby", "createby");
		applyProcessInfo.put("updateon", "updateon");
		applyProcessInfo.put("updateby", "updateby");
		applyProcessInfo.put("transfer_examine_code", "transfer_examine_code");
		applyProcessInfo.put("employeeName", "employeeName");
		// v30_ref_customer_employee
		refCustomerEmployee.put("id", "id");
		// Upper-case keys map to lower-case names. A lookup of lower-case employee_code misses and
		// returns null, so callers must pass the upper-case form.
		refCustomerEmployee.put("EMPLOYEE_CODE", "employee_code");
		refCustomerEmployee.put("CUSTOMER_CODE", "customer_code");
		// v40_customer_info
		customerInfo.put("id", "id");
		// Identity entries mixing customerCode and employeeCode with their camelCase spellings
		// intact.
		customerInfo.put("type", "type");
		customerInfo.put("customerCode", "customerCode");
		customerInfo.put("createon", "createon");
		customerInfo.put("employeeCode", "employeeCode");
		customerInfo.put("employeeName", "employeeName");
		// v40_customer_top
		customerTop.put("customer_code", "customer_code");
		// Same shape as customerFollow below, differing only in is_top versus is_follow; neither
		// map has an id key.
		customerTop.put("is_top", "is_top");
		customerTop.put("updateon", "updateon");
		customerTop.put("createon", "createon");
		// v40_customer_follow
		customerFollow.put("customer_code", "customer_code");
		customerFollow.put("is_follow", "is_follow");
		customerFollow.put("updateon", "updateon");
		customerFollow.put("createon", "createon");
		// v40_self_visit_history
		selfVisitHistory.put("employeeCode", "employeeCode");
		// No id entry; all seven keys are camelCase identity mappings.
		selfVisitHistory.put("visitCode", "visitCode");
		selfVisitHistory.put("customerCode", "customerCode");
		selfVisitHistory.put("visitStatus", "visitStatus");
		selfVisitHistory.put("planDate", "planDate");
		selfVisitHistory.put("visitDate", "visitDate");
		selfVisitHistory.put("isTemp", "isTemp");
		// v40_plug_record
		plugRecord.put("id", "id");
		plugRecord.put("type", "type");
		plugRecord.put("name", "name");
		// plug_url and plug_icon lose their prefix and return url and icon; url and icon as keys
		// return null.
		plugRecord.put("plug_url", "url");
		plugRecord.put("plug_icon", "icon");
	}

	/** Returns the mapped column name for the given table, or null if unknown. **/
	public String mapColumn(String tableName, String columnName) {
		// Walks the branches in order, and a branch wins only when the table name matches and the
		// column is a key of that table's map. If the table matches but the column is missing,
		// control falls through to later branches, whose table names all differ, so the chain ends
		// at return null. Because the table names are distinct, the branch order changes only how
		// many comparisons run, not the result. tableName is dereferenced with equals, so it must
		// be non-null; a null columnName simply fails containsKey.
		if (tableName.equals("tsclient_records")
				&& tsclientRecords.containsKey(columnName)) {
			// For example, ("tsclient_records", "type") matches here and returns "type" without
			// testing any later table.
			return tsclientRecords.get(columnName);
		} else if (tableName.equals("ixnofen_downThread_tb")
				&& downloadThread.containsKey(columnName)) {
			return downloadThread.get(columnName);
		} else if (tableName.equals("v30_md_customer")
				&& customer.containsKey(columnName)) {
			// ("v30_md_customer", "is_mark") returns "is_label" here, while ("v30_md_customer",
			// "is_label") falls through to null.
			return customer.get(columnName);
		} else if (tableName.equals("v30_md_product")
				&& product.containsKey(columnName)) {
			return product.get(columnName);
		} else if (tableName.equals("v30_md_ent_dictionary")
				&& entDictionary.containsKey(columnName)) {
			// ("v30_md_ent_dictionary", "orderNo") returns "order_num"; ("v30_md_ent_dictionary",
			// "order_num") returns null.
			return entDictionary.get(columnName);
		} else if (tableName.equals("ixnofen_notice_tb")
				&& notice.containsKey(columnName)) {
			return notice.get(columnName);
		} else if (tableName.equals("t_layers")
				&& layer.containsKey(columnName)) {
			return layer.get(columnName);
		} else if (tableName.equals("ixnofen_visit_tb")
				&& visit.containsKey(columnName)) {
			// ("ixnofen_visit_tb", "id") fails containsKey here and, since no later branch names
			// this table, ends at null.
			return visit.get(columnName);
		} else if (tableName.equals("ixnofen_attendance_tb")
				&& attendance.containsKey(columnName)) {
			return attendance.get(columnName);
		} else if (tableName.equals("ixnofen_workdaily_tb")
				&& workDaily.containsKey(columnName)) {
			return workDaily.get(columnName);
		} else if (tableName.equals("ixnofen_photoMessage_tb")
				&& photoMessage.containsKey(columnName)) {
			return photoMessage.get(columnName);
		} else if (tableName.equals("v30_md_supplies")
				&& supplies.containsKey(columnName)) {
			return supplies.get(columnName);
		} else if (tableName.equals("v30_md_deliveryman")
				&& deliveryman.containsKey(columnName)) {
			return deliveryman.get(columnName);
		} else if (tableName.equals("v30_md_organization")
				&& organization.containsKey(columnName)) {
			return organization.get(columnName);
		} else if (tableName.equals("v30_md_xml_records")
				&& xmlRecords.containsKey(columnName)) {
			return xmlRecords.get(columnName);
		} else if (tableName.equals("ixnofen_report_location_tb")
				&& reportLocation.containsKey(columnName)) {
			return reportLocation.get(columnName);
		} else if (tableName.equals("ixnofen_report_trajectory_tb")
				&& reportTrajectory.containsKey(columnName)) {
			return reportTrajectory.get(columnName);
		} else if (tableName.equals("ixnofen_today_point_tb")
				&& todayPoint.containsKey(columnName)) {
			return todayPoint.get(columnName);
		} else if (tableName.equals("ixnofen_week_point_tb")
				&& weekPoint.containsKey(columnName)) {
			return weekPoint.get(columnName);
		} else if (tableName.equals("ixnofen_month_point_tb")
				&& monthPoint.containsKey(columnName)) {
			return monthPoint.get(columnName);
		} else if (tableName.equals("ixnofen_issue_waring_tb")
				&& issueWarning.containsKey(columnName)) {
			return issueWarning.get(columnName);
		} else if (tableName.equals("ixnofen_issue_waring_reply_tb")
				&& issueWarningReply.containsKey(columnName)) {
			return issueWarningReply.get(columnName);
		} else if (tableName.equals("ixnofen_issue_waring_reply_offline_tb")
				&& issueWarningReplyOffline.containsKey(columnName)) {
			return issueWarningReplyOffline.get(columnName);
		} else if (tableName.equals("ixnofen_graypoint_sort_tb")
				&& grayPointSort.containsKey(columnName)) {
			return grayPointSort.get(columnName);
		} else if (tableName.equals("ixnofen_today_visit_tb")
				&& todayVisit.containsKey(columnName)) {
			return todayVisit.get(columnName);
		} else if (tableName.equals("ixnofen_week_visit_tb")
				&& weekVisit.containsKey(columnName)) {
			return weekVisit.get(columnName);
		} else if (tableName.equals("ixnofen_month_visit_tb")
				&& monthVisit.containsKey(columnName)) {
			return monthVisit.get(columnName);
		} else if (tableName.equals("ixnofen_visit_sort_tb")
				&& visitSort.containsKey(columnName)) {
			return visitSort.get(columnName);
		} else if (tableName.equals("ixnofen_custom_level_tb")
				&& customLevel.containsKey(columnName)) {
			return customLevel.get(columnName);
		} else if (tableName.equals("ixnofen_custom_visit_pie")
				&& customVisitPie.containsKey(columnName)) {
			return customVisitPie.get(columnName);
		} else if (tableName.equals("ixnofen_custom_visit_tb")
				&& customVisit.containsKey(columnName)) {
			return customVisit.get(columnName);
		} else if (tableName.equals("ixnofen_splash_tb")
				&& splash.containsKey(columnName)) {
			return splash.get(columnName);
		} else if (tableName.equals("ixnofen_my_records")
				&& myRecords.containsKey(columnName)) {
			return myRecords.get(columnName);
		} else if (tableName.equals("v30_visit_info")
				&& visitInfo.containsKey(columnName)) {
			// ("v30_visit_info", "customerCode") returns "code".
			return visitInfo.get(columnName);
		} else if (tableName.equals("talnodex_self_info")
				&& selfInfo.containsKey(columnName)) {
			return selfInfo.get(columnName);
		} else if (tableName.equals("v40_visit_average")
				&& visitAverage.containsKey(columnName)) {
			return visitAverage.get(columnName);
		} else if (tableName.equals("v40_customer_report")
				&& customerReport.containsKey(columnName)) {
			return customerReport.get(columnName);
		} else if (tableName.equals("v40_report_customer_increase")
				&& customerIncrease.containsKey(columnName)) {
			return customerIncrease.get(columnName);
		} else if (tableName.equals("v40_accompany_org")
				&& accompanyOrg.containsKey(columnName)) {
			return accompanyOrg.get(columnName);
		} else if (tableName.equals("v40_apply_info")
				&& applyInfo.containsKey(columnName)) {
			return applyInfo.get(columnName);
		} else if (tableName.equals("v40_apply_process_info")
				&& applyProcessInfo.containsKey(columnName)) {
			return applyProcessInfo.get(columnName);
		} else if (tableName.equals("v30_ref_customer_employee")
				&& refCustomerEmployee.containsKey(columnName)) {
			// ("v30_ref_customer_employee", "CUSTOMER_CODE") returns "customer_code"; the
			// lower-case key returns null.
			return refCustomerEmployee.get(columnName);
		} else if (tableName.equals("v40_customer_info")
				&& customerInfo.containsKey(columnName)) {
			return customerInfo.get(columnName);
		} else if (tableName.equals("v40_customer_top")
				&& customerTop.containsKey(columnName)) {
			return customerTop.get(columnName);
		} else if (tableName.equals("v40_customer_follow")
				&& customerFollow.containsKey(columnName)) {
			return customerFollow.get(columnName);
		} else if (tableName.equals("v40_self_visit_history")
				&& selfVisitHistory.containsKey(columnName)) {
			return selfVisitHistory.get(columnName);
		} else if (tableName.equals("v40_plug_record")
				&& plugRecord.containsKey(columnName)) {
			// ("v40_plug_record", "plug_icon") returns "icon".
			return plugRecord.get(columnName);
		}
		// Reached for an unknown table name, for a known table that lacks the column, or for a
		// null columnName. Table names are compared case-sensitively, so "IXNOFEN_VISIT_TB" also
		// ends here.
		return null;
	}

}
