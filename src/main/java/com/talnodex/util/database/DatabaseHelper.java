/*
 * Builds and maintains the app's local SQLite schema through Android's SQLiteOpenHelper callbacks.
 * onCreate issues a fixed series of "create table if not exists" statements, some inline and some
 * through private builder methods, and also creates the view_customer view over the customer,
 * dictionary, customer-info and top tables. onUpgrade acts only on the database whose name matches
 * the configured name. For that database, when the old version is below 600, it drops every table
 * and view listed in tableNames and viewNames and reruns onCreate, then applies per-version
 * migrations inside one transaction. The two name arrays must stay in step with onCreate, because
 * dropAllTables removes only what they list.
 */
package com.talnodex.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.tencent.bugly.crashreport.CrashReport;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Held so onUpgrade can reach SharedPreferences; it is the same context handed to the
     * superclass.
     */
    private Context context;
    /**
     * Compared against ApiConfig.getIxnofenDbName() in onUpgrade. A null name, which
     * SQLiteOpenHelper treats as an in-memory database, does not equal a non-null configured name,
     * so such a database takes the log-only branch.
     */
    private String dbName;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper opens lazily: nothing touches the file until a readable or writable
        // database is first requested. At that point onCreate or onUpgrade runs, depending on the
        // stored version compared with the version given here.
        super(context, name, factory, version);
        this.context = context;
        this.dbName = name;
    }


    /**
     * Names dropped by dropAllTables before onCreate rebuilds the schema. Each table that onCreate
     * creates appears here. A table added to onCreate but not to this list would survive a
     * rebuild, and its "if not exists" statement would then keep the old columns. Some listed
     * names have no create statement in onCreate, so a rebuild drops them if present and does not
     * bring them back.
     */
    public static final String[] tableNames = {

            "tsclient_records",
            "ixnofen_downThread_tb",
            "v30_md_customer",
            "v30_md_ent_dictionary",
            "ixnofen_notice_tb",
            "t_layers",
            "ixnofen_attendance_tb",
            "ixnofen_workdaily_tb",
            "ixnofen_photoMessage_tb",
            "v30_md_supplies",
            "v30_md_deliveryman",
            "v30_md_organization",
            "v30_bd_promotion_supplies",
            "ixnofen_photoMessage_tb_dl",
            "ixnofen_gps_db",
            "ixnofen_report_location_tb",
            "ixnofen_report_trajectory_tb",
            "ixnofen_today_point_tb",
            "ixnofen_week_point_tb",
            "ixnofen_month_point_tb",
            "ixnofen_issue_waring_tb",
            "ixnofen_issue_waring_reply_tb",
            "ixnofen_issue_waring_reply_offline_tb",
            "ixnofen_graypoint_sort_tb",
            "ixnofen_today_visit_tb",
            "ixnofen_week_visit_tb",
            "ixnofen_month_visit_tb",
            "ixnofen_visit_sort_tb",
            "ixnofen_custom_level_tb",
            "ixnofen_custom_visit_pie",
            "ixnofen_custom_visit_tb",
            "ixnofen_splash_tb",
            "ixnofen_my_records",
            "ixnofen_history_detail_tb",
            "im_friend_tb",
            "im_group_tb",
            "talnodex_self_info",
            "ixnofen_route",
            "v30_visitinfo_history",
            "work_info",
            "v40_visit_average",
            "v40_accompany_org",
            "v40_bd_attendance",
            "v40_achievement_info",
            "v40_apply_info",
            "v40_apply_process_info",
            "city_customer_number",
            "city_customer_info",
            "v30_ref_customer_employee",
            "v40_customer_info",
            "v40_customer_top",
            "v40_customer_follow",
            "v40_plug_record",
            "ixnofen_status_monitor",
            "v30_visitplan_tb",
            "v40_customer_report",
            "v40_achievement_history_info",
            "v40_report_customer_increase",
            "v40_communication_remind_table",
            "v40_self_visit_history",
            "v40_sub_visit_history",
            "v40_sub_visit_plan",
            "v40_sub_worktask"

    };

    /**
     * Dropped by dropAllTables after all tables; view_customer is created again inside onCreate by
     * createViewCustomer.
     */
    public static final String[] viewNames = {"view_customer"};

    /**
     * Runs when the database has no schema version yet, and again from onUpgrade after
     * dropAllTables. Every statement uses "if not exists", so running it over existing objects
     * leaves them and their columns unchanged instead of failing. Columns written without a type,
     * such as downpath or lat, are valid in SQLite and store whatever value is bound. Tables
     * declared without a primary key, such as t_layers, can hold identical rows that differ only
     * in their implicit rowid.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // A plain "id integer primary key" aliases the rowid, so an insert with no id gets the
        // next free value. Tables below that add autoincrement also never reuse the ids of deleted
        // rows.
        db.execSQL("create table if not exists tsclient_records(id integer primary key,tablename text,type text,lastupdatetime text,flag text)");
        //断点续传
        db.execSQL("create table if not exists ixnofen_downThread_tb(_id Integer primary key autoincrement,downpath,threadid,downlength)");
        //客户详情
        db.execSQL("create table if not exists v30_md_customer(id integer primary key,code text,name text,name_py text,cust_type text,customer_code text,poi_id text,cust_level_code text,"
                + "lastupdateon text,createon text,coordinate text,is_label text,area_city_code text,loc_desc,loc_name,address text,provice text,city text,country text,"
                + "creatorName text,cus_pic text,info text default '',contact_json_content text default '',history_records text,status integer default '0')");

        // The key is a text id, unlike the integer id of v30_md_customer, so a second row with the
        // same id string conflicts on insert.
        db.execSQL("create table if not exists v30_ref_customer_employee(id text primary key,employee_code text,customer_code text)");

        //客户等级
        db.execSQL("create table if not exists v30_md_ent_dictionary(id integer primary key,ent_code text,name_py text,order_num default '0',"
                + "is_class text,code text,levels integer,customer_code,text text,parentCode text,"
                + "status integer default '0',createby text,lastupdateby text,createon integer,lastupdateon integer)");
        //公告
        db.execSQL("create table if not exists ixnofen_notice_tb (id Integer primary key autoincrement,noticeTitle,noticeType,createTime,noticeState default '20',"
                + "noticeContent,code,lastupdateon, noticeSendTime)");
        //图层
        db.execSQL("create table if not exists t_layers(id integer,name_py text,code,layer_desc,customer_code,layer_name,status integer default '0')");
        //考勤表
        db.execSQL("create table if not exists ixnofen_attendance_tb( _id Integer primary key autoincrement,log,lat,locationType,signInPlaceAcq,signOutPlaceAcq,leaveCategory,startTime,"
                + "endTime,renderTime,off_line_identification default '-1',serverTime,recordsId text,deviceId,type)");
        //产品信息
        db.execSQL("create table if not exists v30_bd_promotion_supplies( id Integer primary key,code,name_py text,v30_bd_promotion_code,v30_md_supplies_code,count,photo,amount,customer_code)");
        //工作日志
        db.execSQL("create table if not exists ixnofen_workdaily_tb (_id Integer primary key autoincrement,deviceId,recordsId text,content,renderTime,serverTime,off_line_identification default '-1')");
        //拍照
        db.execSQL("create table if not exists ixnofen_photoMessage_tb( _id Integer primary key autoincrement,code,name,renderTime,serverTime,recordsId text,off_line_identification default '-1')");
        //分类照片
        db.execSQL("create table if not exists ixnofen_photoMessage_tb_dl( _id Integer primary key autoincrement,photo_msg_id,description,picPath,picName,category,categoryName,isflag default '0')");
        //产品
        db.execSQL("create table if not exists v30_md_supplies( id Integer primary key,ent_code,code,name,name_py text,type,is_effect,effect_date,total_num,"
                + "inventory_num,customer_code,description,status integer default '0')");
        //联系人
        db.execSQL("create table if not exists v30_md_deliveryman( id Integer primary key,ent_code,code,name,"
                + "name_py text,contact_1_name,contact_1_title,contact_1_tel,contact_2_name,contact_2_title,"
                + "contact_2_tel,province_code,city_code,county_code,address,description,customer_code,status integer default '0')");
        //处理gps通讯录人员信息
        db.execSQL("create table if not exists v30_md_organization(id Integer primary key,code,deviceId,parentCode,name,isOwner,"
                + "telphone,isEmployee,createon,status,lastupdateon,name_py text,workDays,title,isSysAdmin,groupStatus,email,"
                + "startWorkTime,endWorkTime,uid,isBundled default '1')");
        //处理好友人员信息
        db.execSQL("create table if not exists im_friend_tb(contact_id TEXT primary key,nick TEXT,department TEXT,position TEXT,"
                + "mail TEXT,head_img_url TEXT,head_img_thumbnail_url TEXT,telephone TEXT,freind_ids TEXT,group_ids TEXT,creation TEXT,lastupdation TEXT)");

        // Keyed by the text group id, so each group occupies one row. Fields such as members are
        // single text columns, not separate rows.
        db.execSQL("create table if not exists im_group_tb(im_group_Id TEXT primary key,createon TEXT,desc TEXT,ent_code TEXT,group_image TEXT,"
                + "group_image_thumbnal TEXT,group_name TEXT,members TEXT,owner TEXT,owner_org_code TEXT,pub TEXT,type TEXT,updateon TEXT,approval TEXT)");
        //性能参数监听
        db.execSQL("create table if not exists ixnofen_status_monitor(id Integer primary key, type, sub_type, status, value, date, createon)");

        // Status defaults to '0' for GPS fixes inserted without one; locationTime and the
        // coordinates are untyped and stored as bound.
        db.execSQL("create table if not exists ixnofen_gps_db(id Integer primary key autoincrement,longitude,latitude,status default '0',locationTime,createon,"
                + "satelliteNum,radius,deviceId,version,imsi,locationType)");

        // The location and trajectory report tables both use autoincrement ids, so each insert
        // appends a new row. Status has no default here, unlike ixnofen_gps_db, so rows inserted
        // without it hold null.
        db.execSQL("create table  if not exists ixnofen_report_location_tb(id Integer primary key autoincrement,parentsCode,coordinate,name,code,phone,locationTime,geo,receiveTime,status)");

        db.execSQL("create table  if not exists ixnofen_report_trajectory_tb(id Integer primary key autoincrement,parentsCode,trajectory,deviceId,name,code,phone,"
                + "locationTime,geo,receiveTime,trajectoryDate,updateTime,status)");


        // 我的工作 - 今日格子
        db.execSQL("create table if not exists ixnofen_today_point_tb(id Integer primary key autoincrement,code,type,grayPoint,bluePoint,redPoint)");
        // 我的工作 - 本周格子
        db.execSQL("create table if not exists ixnofen_week_point_tb(id Integer primary key autoincrement,code,type,grayPoint,bluePoint,redPoint)");
        // 我的工作 - 本月格子
        db.execSQL("create table if not exists ixnofen_month_point_tb(id Integer primary key autoincrement,code,type,grayPoint,bluePoint,redPoint)");

        // The ranking columns are shared with ixnofen_visit_sort_tb below, and timeType
        // distinguishes the period within each table.
        db.execSQL("create table if not exists ixnofen_graypoint_sort_tb(id Integer primary key autoincrement,industryAvgRate,enterpriseAvgRate,entTotal,timeType,entRank)");

        // 我的客户 - 本日拜访汇总
        db.execSQL("create table if not exists ixnofen_today_visit_tb(id Integer primary key autoincrement,code,type,allVisit,averageVisit,allWorkDay)");
        // The week and month tables repeat the day table's columns exactly, so a query written for
        // one period works for the others by changing only the table name.
        db.execSQL("create table if not exists ixnofen_week_visit_tb(id Integer primary key autoincrement,code,type,allVisit,averageVisit,allWorkDay)");
        db.execSQL("create table if not exists ixnofen_month_visit_tb(id Integer primary key autoincrement,code,type,allVisit,averageVisit,allWorkDay)");

        db.execSQL("create table if not exists ixnofen_visit_sort_tb(id Integer primary key autoincrement,industryAvgRate,enterpriseAvgRate,entTotal,timeType,entRank)");

        // custCode is not unique here, so the same customer may appear in several rows.
        db.execSQL("create table if not exists ixnofen_custom_level_tb(id Integer primary key autoincrement,custCode,custLevel,rescentVisit)");
        // 我的客户 - 拜访->饼图
        db.execSQL("create table if not exists ixnofen_custom_visit_pie(id Integer primary key autoincrement,custType,customLevelName,custNum,averageVisit,newDate,visitdata)");
        // 我的客户 - 拜访 - 走访客户汇总
        db.execSQL("create table if not exists ixnofen_custom_visit_tb(id Integer primary key autoincrement,custCode,custLevel,lastVisitTime,custType,visitNum,rescentVisit)");

        //闪屏界面
        db.execSQL("create table if not exists ixnofen_splash_tb(id integer primary key autoincrement,url text,path text,force integer,version text)");

        // Status defaults to '-1', unlike the '0' default used by most other status columns in
        // this schema.
        db.execSQL("create table if not exists ixnofen_my_records(id integer primary key autoincrement,type text,content text,createtime text,recordsId text,requestData text,reason text,functionType text" +
                ",status default '-1')");

        db.execSQL("create table if not exists ixnofen_history_detail_tb(id integer primary key autoincrement,code text,moduleId text,detailXml text)");

        //个人信息缓存表
        db.execSQL("create table if not exists talnodex_self_info(id integer primary key,account text,name text,code text,apkType text,email text," +
                "orgName text,photoPath text,title text,entCode text,entName text)");

        db.execSQL("create table if not exists v30_visitinfo_history(id text primary key,category text,preId text,customerCode text,reqContent text,createon text,deviceId text,employeeName)");

        // "text text" declares a column named text with the type text.
        db.execSQL("create table if not exists work_info(id text primary key,createon text,updateon text,content_type text,data_id text,ent_code text,images text,innerMessage text,login_id text," +
                "text text,type text)");

        // 拜访计划: one row per planned day (planDate = the day's start in millis), VisitPlanDao and VisitDataHelper
        db.execSQL("create table if not exists v30_visitplan_tb(id text primary key,code text,planDate text,customerCodes text)");

        // The report tables from here on are keyed by a text id that the caller supplies; nothing
        // is generated for them.
        db.execSQL("create table if not exists v40_visit_average(id text primary key,date text,allVisit text,emplCount text)");

        db.execSQL("create table if not exists v40_customer_report(id text primary key,date text,allNum text,incNum text,level text)");

        db.execSQL("create table if not exists v40_accompany_org(id text primary key,code text,name text,orgCode text,orgName text)");

        // check_type defaults to '-1'. Integer affinity stores that quoted default as the number
        // -1.
        db.execSQL("create table if not exists v40_bd_attendance(id Integer primary key autoincrement,type Integer,check_type Integer default '-1',count Integer,milliscond text," +
                "check_time text,photo_path text,poi_name text,address text)");

        // The name is concatenated from separate literals, which yields the same statement as an
        // inline name. This table feeds the dynamic_* columns of view_customer, joined where its
        // id equals the customer code.
        db.execSQL("create table if not exists " + "v40_customer_info" + "(id text primary key,type text,customerCode text,createon text,employeeCode text,employeeName text)");

        // Joined into view_customer by customer_code to supply is_top and top_createon.
        db.execSQL("create table if not exists " + "v40_customer_top" + "(id integer primary key autoincrement,customer_code text,is_top text,updateon text,createon text)");

        db.execSQL("create table if not exists " + "v40_customer_follow" + "(id integer primary key autoincrement,customer_code text,is_follow text,updateon text,createon text)");

        // module_id is the primary key, so each achievement module has one row. doublecounts has
        // REAL affinity for fractional values alongside the integer counts.
        StringBuilder createAchivementInfoTableSql = new StringBuilder();
        createAchivementInfoTableSql.append("create table if not exists ")
                .append("v40_achievement_info")
                .append(" (module_id Integer primary key,module_title text,module_description text,counts Integer,")
                .append("doublecounts double,unit text,module_icon text,update_time text,deviceid text,expand1 text,")
                .append("expand2 text,expand3 text,showflag text)");
        db.execSQL(createAchivementInfoTableSql.toString());

        // city_customer_number and city_customer_info share the clientCityId and levelCode
        // columns, but neither declares a foreign key, so SQLite does not keep the two consistent.
        db.execSQL("create table if not exists city_customer_number(id Integer primary key autoincrement," +
                "clientCityId text, cityName text, levelCode text, num text, status text)");
        db.execSQL("create table if not exists city_customer_info(id Integer primary key autoincrement," +
                "name text, code text, poiId text,latlon text, levelCode text, typeCode text, clientCityId text, status text)");

        // Unlike v40_achievement_info, this table has no key, so many rows per module_id can
        // accumulate.
        StringBuilder createAchievementHistoryTableSql = new StringBuilder();
        createAchievementHistoryTableSql.append("create table if not exists ")
                .append("v40_achievement_history_info")
                .append(" (module_id Integer,update_time text,deviceid text,expand1 text)");
        db.execSQL(createAchievementHistoryTableSql.toString());

        // These builders run inside onCreate, so fresh installs and the pre-600 rebuild create the
        // same tables. Each uses "if not exists" like the inline statements.
        createReportCustomerIncreaseTable(db);
        createCommunicationRemindTable(db);
        createSelfVisitHistoryTable(db);
        createSubVisitHistoryTable(db);
        // The view reads v30_md_customer, v30_md_ent_dictionary, v40_customer_info and
        // v40_customer_top, all of which are created earlier in this method.
        createViewCustomer(db);
        createSubVisitPlanTable(db);

        /**
         * 插件相关信息
         */
        createPlugRecordTable(db);
        // code is the text primary key, so there is one row per task code.
        db.execSQL("create table if not exists " + "v40_sub_worktask" + " (" +
                "code text primary key," +
                "planTime text," +
                "startTime text," +
                "endTime text," +
                "createEmployeeCode text," +
                "executeEmployeeCode text," +
                "title text," +
                "taskContent text," +
                "customerCode text," +
                "customerName text," +
                "flowState text," +
                "cancelState text" + ")");
    }

    /**
     * 插件信息缓存表
     *
     * @param db
     */
    private void createPlugRecordTable(SQLiteDatabase db) {
        // index is an SQL keyword, so the column name is wrapped in square brackets, which SQLite
        // accepts as identifier quoting; queries must quote it the same way.
        db.execSQL("create table if not exists v40_plug_record(appid integer primary key," +
                "appname text," +
                "suiteid integer," +
                "suitename text," +
                "icon text," +
                "desc text," +
                "compaign text," +
                "[index] text," +
                "installtype integer," +
                "apptype integer," +
                "rpurl text," +
                "vers integer," +
                "urlpre text," +
                "dlurl text," +
                "checksum text," +
                "cacheFileDownload Integer," +
                "hasSeen Integer" + ")");

    }

    /**
     * Defines view_customer: one row per customer whose status is '0', with its level name, top
     * flag and info row attached through left joins.
     */
    private void createViewCustomer(SQLiteDatabase db) {
        StringBuilder createViewCustomerSql=new StringBuilder();
        // ifnull gives customers with no matching dictionary code the fixed fallback label as
        // levels. It also gives dynamic_createon the value '0' when no v40_customer_info row
        // exists; other joined columns are simply null in that case. For example, a customer whose
        // cust_level_code is not in the dictionary, and who has no info or top row, yields the
        // fallback label, '0', and nulls for is_top, top_createon and the dynamic_emp columns.
        createViewCustomerSql.append("create VIEW if not exists view_customer as select c.code,c.name,t.is_top," +
                "t.updateon as top_createon," +
                "ifnull(d.text,'未分类') levels,c.cust_level_code,c.name_py,c.createon,c.creatorName," +
                "c.loc_desc,c.[coordinate],ifnull(i.[createon] ,'0') dynamic_createon,i.[employeeCode] as dynamic_emp_code," +
                "i.[employeeName] as dynamic_emp_name,i.[type] as dynamic_type," +
                "c.[is_label],c.loc_name,c.address,c.provice,c.city,c.country from v30_md_customer c ")
            .append("left join (select * from v30_md_ent_dictionary group by code) d on c.cust_level_code = d.code ")
            .append("left join (select * from v40_customer_info group by id) i on c.[code] = i.id ")
            .append("left join (select * from v40_customer_top group by customer_code) t on c.[code] = t.customer_code ")
            .append("WHERE c.status='0'");
        // Each joined table is first grouped by its join key, so duplicates collapse to one row
        // per key and cannot multiply a customer's row; SQLite fills the other columns from one
        // row of each group. status defaults to '0' in v30_md_customer, and integer affinity makes
        // that row match status='0', so customers inserted without a status appear here.
        db.execSQL(createViewCustomerSql.toString());
    }

    /**
     * Called by SQLiteOpenHelper when the version passed to the constructor is higher than the
     * stored one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The isFirst flag is set before the name check, so any version increase on any database
        // opened through this helper sets it. commit writes it synchronously before the schema
        // work starts.
        context.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        Logger.info("Test", "oldVersion = " + oldVersion + ";newVersion = " + newVersion + ";dbName = " + dbName);
        // Only the database named by ApiConfig.getIxnofenDbName() is rebuilt or migrated. Any other
        // database opened through this helper only logs the version change and keeps its schema.
        if (ApiConfig.getIxnofenDbName().equals(dbName)) {
            //是本地数据库，检查升级
            if (oldVersion < 600) {
                // Versions below 600 get a full rebuild that loses all local rows. For example,
                // oldVersion 550 drops every listed table and the view, recreates them through
                // onCreate, and migrate then matches no case.
                dropAllTables(db);
                // Because the tables were just dropped, each "if not exists" statement now builds
                // its table with the current columns, including order_num in
                // v30_md_ent_dictionary.
                onCreate(db);
            }
            // Runs after any rebuild and is keyed on the old version: oldVersion 600 adds
            // order_num, while 601 and above match no case and change nothing.
            migrate(db, oldVersion, newVersion);

        } else {
            // Other databases reach here; SQLiteOpenHelper still records the new version after
            // this method returns, with no schema change.
            Logger.info("Test", "upgradeDB inexecute");
        }

    }

    /**
     * Applies incremental changes for databases at version 600 or above inside its own
     * transaction.
     */
    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The transaction is ended in the finally block on every path, and it commits only if
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            // case 600 has no break and falls into default. A case for a later version placed
            // between them would also run for version 600, giving cumulative upgrades.
            switch (oldVersion) {
                case 600:
                    // Adds order_num to dictionary tables created before the column existed;
                    // onCreate already declares it for rebuilt schemas.
                    db.execSQL("alter table v30_md_ent_dictionary add order_num text '0'");
                default:
                    break;
            }
            // Reached only when every statement above succeeded. An exception skips this line, so
            // endTransaction rolls the block back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged, tagged with crashPosition "update db" for Bugly and
            // reported, but not rethrown, so onUpgrade returns normally.
            Logger.error("Test", "update db: "+Log.getStackTraceString(e));
            CrashReport.putUserData(SOSApplication.getInstance(), "crashPosition", "update db");
            CrashReport.postCatchedException(e);

        }finally {
            db.endTransaction();
        }

    }

    /**
     * Has no primary key, so identical reminder rows can coexist, and rows can only be found by
     * their column values.
     */
    private void createCommunicationRemindTable(SQLiteDatabase db) {
        StringBuilder sattementSB = new StringBuilder();
        sattementSB.append("create table if not exists ")
                .append("v40_communication_remind_table")
                .append(" (")
                .append("type text,")
                .append("subtype text,")
                .append("time text,")
                .append("date text,")
                .append("isread integer,")
                .append("isshow integer,")
                .append("desc text,")
                .append("jsondata text,")
                .append("expand1 text,")
                .append("expand2 text)");
        db.execSQL(sattementSB.toString());
    }


    /**
     * The self and subordinate visit history tables share one column list but are separate tables.
     * Neither is keyed, so loading the same data twice stores duplicates unless rows are deleted
     * first.
     */
    private void createSelfVisitHistoryTable(SQLiteDatabase db) {
        StringBuilder sattementSB = new StringBuilder();
        sattementSB.append("create table if not exists ")
                .append("v40_self_visit_history")
                .append(" (")
                .append("employeeCode text,")
                .append("visitCode text,")
                .append("customerCode text,")
                .append("customerName text,")
                .append("planDate text,")
                .append("visitStatus text,")
                .append("visitDate text,")
                .append("visitTime text,")
                .append("isTemp text)");
        db.execSQL(sattementSB.toString());
    }

    private void createSubVisitHistoryTable(SQLiteDatabase db) {
        StringBuilder sattementSB = new StringBuilder();
        sattementSB.append("create table if not exists ")
                .append("v40_sub_visit_history")
                .append(" (")
                .append("employeeCode text,")
                .append("visitCode text,")
                .append("customerCode text,")
                .append("customerName text,")
                .append("planDate text,")
                .append("visitStatus text,")
                .append("visitDate text,")
                .append("visitTime text,")
                .append("isTemp text)");
        db.execSQL(sattementSB.toString());
    }
    /**
     * Holds planDate with the employee codes packed into a single text column; nothing enforces
     * one row per planDate.
     */
    private void createSubVisitPlanTable(SQLiteDatabase db) {
        StringBuilder sattementSB = new StringBuilder();
        sattementSB.append("create table if not exists ")
                .append("v40_sub_visit_plan")
                .append(" (")
                .append("planDate text,")
                .append("employeeCodes text)");
        db.execSQL(sattementSB.toString());
    }

    /**
     * The appends produce "increase_num Integer default '0')", so a row inserted with only c_level
     * gets increase_num 0.
     */
    private void createReportCustomerIncreaseTable(SQLiteDatabase db){
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ")
                .append("v40_report_customer_increase")
                .append(" (")
                .append("_id Integer primary key autoincrement,")
                .append("c_level text,")
                .append("increase_num Integer default ")
                .append("'0')");
        db.execSQL(sb.toString());
    }


    /**
     * Drops every listed table and then every listed view without recreating anything; onCreate
     * must run afterwards before the tables are used again.
     */
    public void dropAllTables(SQLiteDatabase db) {
        // The null and length checks turn an empty array into a no-op. "if exists" lets names that
        // were never created pass without error.
        if (tableNames != null && tableNames.length > 0) {
            for (int i = 0; i < tableNames.length; i++) {
                // Names are concatenated into the statement, so they must stay plain identifiers
                // taken from these constant arrays.
                String drop = "drop table if exists " + tableNames[i];
                Logger.debug("dropAllData", "drop sql = " + drop);
                db.execSQL(drop);
            }
        }
        if (viewNames != null && viewNames.length > 0) {
            for (int i = 0; i < viewNames.length; i++) {
                String drop = "drop view if exists " + viewNames[i];
                Logger.debug("dropAllData", "drop sql = " + drop);
                db.execSQL(drop);
            }
        }
    }

}
