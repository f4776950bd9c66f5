/*
 * Static helpers that build intents for the visit screens and start them. Lookups that need stored
 * data run on the cached thread pool through VisitDetailTask, VisitLoadTask and ProjectDetailTask,
 * which call back into startDetailWithEntity or submitVisit, or open the project screen.
 * submitVisit is the common end point for starting a visit: it turns a VisitSchedule into a
 * ScheduleTemplate and hands it to TemplateManager.execSchedule. The detail and add screens start
 * with request code 10005, so the calling activity's onActivityResult sees that code.
 */
package com.talnodex.visit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.VisitDetailActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.activity.ScheduleRecentEmpActivity;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitNavigator {

    public static void startDetailWithAllEntity(Activity activity, VisitSchedule item, String sign) {
        Intent intent = new Intent(activity, VisitDetailActivity.class);
        intent.putExtra("param_key_allentity", item);
        intent.putExtra("ext", sign);
        // Differs from startDetailWithEntity only in the extra key, param_key_allentity instead of
        // param_key_entity.
        activity.startActivityForResult(intent, 10005);
    }

    public static void startDetailWithEntity(Activity activity, VisitSchedule item, String sign) {
        Intent intent = new Intent(activity, VisitDetailActivity.class);
        intent.putExtra("param_key_entity", item);
        intent.putExtra("ext", sign);
        activity.startActivityForResult(intent, 10005);
    }

    public static void startDetailById(Context context, String detailId, int detailType, String sign) {
        Intent intent = new Intent(context, VisitDetailActivity.class);
        intent.putExtra("param_key_detailid", detailId);
        intent.putExtra("param_key_detailtype", detailType);
        intent.putExtra("ext", sign);
        // Uses a plain Context and startActivity, so no result comes back to the caller.
        context.startActivity(intent);
    }

    public static void startDetailFromRecord(Activity activity, ScheduleTemplate record) {
        // The record lookup happens inside VisitDetailTask, which runs on the cached pool rather
        // than on the caller's thread.
        ThreadPools.getCachedPool()
                   .execute(new VisitDetailTask(record, activity));
    }

    public static void startAddVisit(Activity activity, int type, long time) {
        Intent intent = new Intent();
        intent.setClass(activity, AddVisitActivity.class);
        // A time of zero or less is left out, so the add screen gets no "time" extra.
        if (time > 0) {
            intent.putExtra("time", time);
        }
        // Types 1 to 4 choose customer visit, task, meeting or training along with a matching
        // title. Any other value sets neither "type" nor "titleName". Example: type 2 with time 0
        // gives TYPE_TASK and the task title, with no time extra.
        switch (type) {
            case 1:
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                break;
            case 2:
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianrenwu));
                intent.putExtra("type", AddVisitActivity.TYPE_TASK);
                break;
            case 3:
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianhuiyi));
                intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
                break;
            case 4:
                intent.putExtra("titleName", StringResources.getString(R.string.xinjianpeixun));
                intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
                break;
            default:
                break;
        }
        activity.startActivityForResult(intent, 10005);
    }

    public static void startChooseExecutor(Activity activity, int requestCode, ArrayList<PopMenuItem> extra) {
        List<String> parentCodes = AppPreferences.getScheduleFilterHistory();
        //从最近筛选记录获取,如果为空则从组织架构中筛选
        if (parentCodes != null && parentCodes.size() > 0) {
            Intent intent = new Intent(activity, ScheduleRecentEmpActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else {//组织架构数据
            Intent intent = new Intent(activity, OrgnazationIndexSiftActivity.class);
            intent.putExtra("PARAM_TITLE", StringResources.getString(R.string.xuanzezhixingren));
            intent.putExtra("PARAM_CODES", joinExecutorCodes(extra));
            intent.putExtra("PARAM_NEEDCHOOSEORGBUTTON", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Each code is followed by a comma, including the last one. Example: codes A and B give
     * "A,B,", and a null or empty list gives "".
     */
    public static String joinExecutorCodes(ArrayList<PopMenuItem> extra) {
        StringBuilder builder = new StringBuilder();
        if (extra != null && extra.size() > 0) {
            for (PopMenuItem item : extra) {
                builder.append(item.getCode()).append(",");
            }
        }
        return builder.toString();
    }

    public static String appendSuffix(String v) {
        // Example: "C100" becomes "C100_1"; a null value gives "null_1" under string
        // concatenation.
        return (v + "_1");
    }

    public static void createAndSubmitVisit(final Activity activity, String custCode, String custName) {
        // The same derived id serves as both the schedule id and the execution id of this ad hoc
        // visit.
        final String scheduleId = appendSuffix(custCode);

        VisitSchedule dy = new VisitSchedule();
        dy.setScheduleId(scheduleId);
        dy.setExeScheduleId(scheduleId);
        dy.setType("1");
        dy.setVisitType("1");

        Calendar now = Calendar.getInstance();
        // Start and end are the same instant, taken from the current time.
        dy.setStartTime(now.getTimeInMillis());
        dy.setEndTime(now.getTimeInMillis());

        List<ScheduleCustomer> slist = new ArrayList<>();

        ScheduleCustomer sc = new ScheduleCustomer();
        sc.setCustCode(custCode);
        sc.setName(custName);

        slist.add(sc);
        dy.setCustomer(slist);

        submitVisit(activity, dy);
    }

    public static void loadAndOpenVisit(Activity activity, String visitId) {
        ThreadPools.getCachedPool()
                   .execute(new VisitLoadTask(visitId, activity));
    }

    public static void submitVisit(Activity activity, VisitSchedule item) {
        ScheduleTemplate record = new ScheduleTemplate();
        record.setScheduleId(item.getScheduleId());

        // An empty execution id is skipped, so the record keeps its default value.
        if (!TextUtils.isEmpty(item.getExeScheduleId())) {
            record.setExeScheduleId((item.getExeScheduleId()));
        }

        // Times are stored as decimal millisecond strings, for example 1700000000000 becomes
        // "1700000000000".
        record.setStartTime(item.getStartTime() + "");
        record.setEndTime(item.getEndTime() + "");
        record.setTemplateId(item.getTempId());

        String typeCode = ScheduleViewHelper.getTypeCode(item.getType2());
        record.setTemplateType(typeCode);

        // With no template id the record is marked "1", and with one it is marked "0".
        if (TextUtils.isEmpty(item.getTempId())) {
            record.setSelectEnable("1");
        } else {
            record.setSelectEnable("0");
        }

        // An empty visit type defaults to "0". Only records whose template type code is "visit"
        // get a customer code, taken from the first customer when the list is non-empty.
        record.setVisitType(TextUtils.isEmpty(item.getVisitType()) ? "0" : item.getVisitType());
        if ("visit".equals(record.getTemplateType())) {
            List<ScheduleCustomer> clist = item.getCustomer();
            if (clist != null && clist.size() > 0) {
                record.setCustomCode(clist.get(0).getCustCode());
            }
        }
        record.setIsLocation(item.getIsLocation());

        TemplateManager.getInstance()
                       .execSchedule(activity, record);
    }

    /**
     * 项目
     *
     * @param projectId
     */
    public static void openProjectDetail(Context context, String projectId) {
        // The project lookup runs inside ProjectDetailTask on the cached pool and not inline.
        ThreadPools.getCachedPool()
                   .execute(new ProjectDetailTask(projectId, context));
    }
}
