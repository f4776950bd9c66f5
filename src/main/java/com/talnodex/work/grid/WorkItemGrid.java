/*
 * Builds a grid of work items inside a TableLayout and routes taps on its cells. populateGrid
 * splits the item list into rows of four. addItemRow inflates one cell per item through
 * createItemView and records each cell in the caller's map by item code. addDivider and
 * createDivider add thin gradient lines between cells and rows. Each cell gets a
 * WorkItemClickListener that calls openWorkItem, which picks an activity, URL or toast from the
 * item code, and the remaining static helpers format member counts, look up members in
 * EntMemberManager and check project membership.
 */
package com.talnodex.work.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.location.attendance.AttendanceManageActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerListActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.userdefined.approve.ApproveActivity;
import com.talnodex.userdefined.daily.DailyActivity;
import com.talnodex.userdefined.notice.NoticeActivity;
import com.talnodex.userdefined.photomsgs.PhotoMsgsListActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.activity.AgendaMainActivity;
import com.talnodex.waiqin.R;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.WorkCustomerManageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WorkItemGrid {

    /**
     * Fills tableLayout with rows of four items, each cell a square a quarter of the screen width
     * wide. A partial last row holds the remaining items: with 10 items, lineNum is 3 and the last
     * row has 2 items. Each item's view is also stored in the view map under its code.
     */
    public static void populateGrid(List<WorkItem> data, TableLayout tableLayout,Activity act,HashMap<String,View> view) {
        // Rounds up so that any remainder gets its own, shorter row.
        int lineNum = (data.size() + 3) / 4;
        int dataIndex = 0;
        // Old rows are removed first, so a second call rebuilds the grid instead of appending to
        // it.
        tableLayout.removeAllViews();
        act.getWindowManager();
        Point point = new Point();
        // getSize fills point with the display size in pixels; point.x is split into four columns
        // and also used as the length of the row dividers.
        act.getWindowManager().getDefaultDisplay().getSize(point);
        // A 1080-pixel display gives 270-pixel cells; integer division drops any remainder, so the
        // four cells can fall up to 3 pixels short of the full width.
        int tempRowWidth = (point.x) / 4;
        for (int i = 0; i < lineNum; i++) {
            ArrayList<WorkItem> row = new ArrayList<>();
            for (int j = 0; j < 4 && dataIndex < data.size(); j++) {
                WorkItem workItem = data.get(dataIndex++);
                row.add(workItem);
            }

            // The first row's vertical dividers use R.drawable.linear_gradual_down_up, and every
            // later row passes true and uses linear_gradual_up_down.
            if (i == 0) {
                addItemRow(row, tempRowWidth, tableLayout, act, view, true, false);
            } else {
                addItemRow(row, tempRowWidth, tableLayout, act, view, true, true);
            }

            // Dividers go between rows only: with 3 rows they follow rows 0 and 1 but not the
            // last, and a single row gets none.
            if (lineNum > 1 && i + 1 < lineNum) {
                addDivider(tableLayout, act, point.x);
            }
        }

        // Because this listener returns false, taps still reach the cells' click listeners.
        tableLayout.setOnTouchListener(new NoOpTouchListener());
    }

    /**
     * Adds a full-width row holding one horizontal divider of length pixels, its thickness given
     * by DensityUtil2.dip2px(context, 0.5f).
     */
    public static void addDivider(TableLayout tableLayout, Context context, int length) {
        TableRow line = new TableRow(context);
        LinearLayout horizontalLinearLayout = new LinearLayout(context);
        horizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(context, 0.5f));
        line.addView(horizontalLinearLayout, layoutParams);
        horizontalLinearLayout.addView(createDivider(context, length, LinearLayout.HORIZONTAL, false));

        tableLayout.addView(line, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns a bare View drawn as a line: horizontal lines are length wide and use
     * R.drawable.linear_gradual, vertical lines are length tall and use one of two gradient
     * drawables picked by isFromUpToDown, which horizontal lines ignore.
     */
    public static View createDivider(Context context, int length, int orientation, boolean isFromUpToDown) {
        View view = new View(context);

        if (orientation == LinearLayout.HORIZONTAL) {
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(length, DensityUtil2.dip2px(context, 0.5f));
            view.setLayoutParams(dividerLayoutParams);

            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.linear_gradual);
            view.setBackgroundDrawable(dividerDrawable);
        } else {
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DensityUtil2.dip2px(context, 0.5f), length);
            view.setLayoutParams(dividerLayoutParams);
            if (isFromUpToDown) {
                Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.linear_gradual_up_down);
                view.setBackgroundDrawable(dividerDrawable);
            } else {
                Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.linear_gradual_down_up);
                view.setBackgroundDrawable(dividerDrawable);
            }
        }

        return view;
    }

    /**
     * Builds one row whose height equals rowWidth, so every cell is square. populateGrid always
     * passes hasVerticalDivider as true, so each cell is followed by a vertical divider and a row
     * of n items holds 2n children. Each cell is put in mapView under its item id; a duplicate id
     * overwrites the earlier entry, leaving only the last such cell in the map.
     */
    private static void addItemRow(ArrayList<WorkItem> row, int rowWidth, TableLayout tableLayout, Context context, HashMap<String,View> mapView, boolean hasVerticalDivider, boolean isFromUpToDown) {
        TableRow line = new TableRow(context);
        LinearLayout horizontalLinearLayout = new LinearLayout(context);
        horizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, rowWidth);
        line.addView(horizontalLinearLayout, layoutParams);

        for (int i = 0; i < row.size(); i++) {
            WorkItem workItem = row.get(i);
            View btnTemplate = createItemView(workItem, workItem.getId(), rowWidth, context);
            // These params make each cell exactly rowWidth pixels wide and replace the TableRow
            // params set in createItemView.
            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(rowWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            horizontalLinearLayout.addView(btnTemplate, childLayoutParams);
            if (hasVerticalDivider) {
                horizontalLinearLayout.addView(createDivider(context, rowWidth, LinearLayout.VERTICAL, isFromUpToDown));
            }
            mapView.put(workItem.getId(),btnTemplate);
        }
        tableLayout.addView(line, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates R.layout.work_item_layout without a parent and fills in the item's name and icon;
     * the casts and lookups need a RelativeLayout root holding icon_desc, icon_tips and icon_img.
     * addItemRow passes workItem.getId() as realCode, so the tag equals the item code.
     */
    private static View createItemView(WorkItem workItem, String realCode, int rowWidth, Context context) {
        LayoutInflater dialogParent = LayoutInflater.from(context.getApplicationContext());
        View indexView = dialogParent.inflate(R.layout.work_item_layout, null);

        RelativeLayout relativeTemplateRelativeLayout = (RelativeLayout) indexView;
        TextView templateTextView = (TextView) relativeTemplateRelativeLayout.findViewById(R.id.icon_desc);
        templateTextView.setText(workItem.getName());
        TextView tipsTextView = (TextView) relativeTemplateRelativeLayout.findViewById(R.id.icon_tips);

        ImageView imgView = (ImageView) relativeTemplateRelativeLayout.findViewById(R.id.icon_img);
        imgView.setImageResource(workItem.getIcon());

        String code = workItem.getId();
        // Codes 20006 and 20007 are drawn disabled, the icon set not enabled and the label given
        // R.color.hint_color. The cell stays clickable, and openWorkItem answers these codes with
        // the R.string.jingqingqidai toast.
        if ("20006".equals(code) || "20007".equals(code)) {
            imgView.setEnabled(false);
            int color = ContextCompat.getColor(context, R.color.hint_color);
            templateTextView.setTextColor(color);
        }
        tipsTextView.setVisibility(View.GONE);
        // The listener keeps the caller's context, not the application context used for inflating,
        // and openWorkItem starts activities from it.
        relativeTemplateRelativeLayout.setOnClickListener(new WorkItemClickListener(workItem, context));

        //以功能代码作为标签
        relativeTemplateRelativeLayout.setTag(realCode);

        relativeTemplateRelativeLayout.setLayoutParams(new TableRow.LayoutParams(0, rowWidth));
        return relativeTemplateRelativeLayout;
    }

    /**
     * Dispatches on the item id by exact string match. Nine codes start an activity, 20002 and
     * 20004 open ApiConfig URLs through PluginManager, 201 does nothing, and 20010 needs a photo
     * template. 20006, 20007 and every code without a branch, a null id included, show the
     * R.string.jingqingqidai toast.
     */
    public static void openWorkItem(WorkItem item, Context context) {
        Logger.verbose("WorkUtil", "jdoe--->workItem name = " + item.getName());

        if ("20001".equals(item.getId())) {
            Intent myProjectIntent = new Intent(context, MyProjectActivity.class);
            // MyProjectActivity receives the current user's employee code under the extra key
            // myproject_intent_empcode.
            myProjectIntent.putExtra("myproject_intent_empcode", UserInfo.getUserInfo().getEmpCode());
            context.startActivity(myProjectIntent);
        }else if("20002".equals(item.getId())){
            PluginManager.openUrl(context, ApiConfig.templateIndexUrl());
        }else if ("20003".equals(item.getId())) {
            context.startActivity(new Intent(context, WorkCustomerManageActivity.class));
        } else if ("20004".equals(item.getId())) {
            PluginManager.openUrl(context, ApiConfig.enterpriseIndexUrl());
        }else if ("20005".equals(item.getId())) {
            Intent intent = new Intent();
            intent.setClass(context, ProductActivity.class);
            context.startActivity(intent);
        } else if ("27".equals(item.getId())) {
            context.startActivity(new Intent(context, NoticeActivity.class));
        }else if ("33".equals(item.getId())) {
            context.startActivity(new Intent(context, AttendanceManageActivity.class));
        } else if ("203".equals(item.getId())) {
            context.startActivity(new Intent(context, ApproveActivity.class));
        } else if ("201".equals(item.getId())) {
            //无操作
        } else if ("20000".equals(item.getId())) {
            context.startActivity(new Intent(context, DailyActivity.class));
        } else if ("20006".equals(item.getId())) {
            ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.jingqingqidai));
        }else if ("20007".equals(item.getId())) {
            ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.jingqingqidai));
        } else if ("20008".equals(item.getId())) {
            context.startActivity(new Intent(context, CustomerListActivity.class));
        } else if ("20009".equals(item.getId())) {
            context.startActivity(new Intent(context, AgendaMainActivity.class));
        }else if ("20010".equals(item.getId())) {
            // The photo message list needs a template id; when TemplateManager has no photo
            // template, the R.string.meizhaodaoxiangguanmoban toast is shown and no activity
            // starts.
            WorkTemplate photoTemplate = TemplateManager.getInstance().getPhotoTemplate();
            if (photoTemplate == null) {
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.meizhaodaoxiangguanmoban), Toast.LENGTH_SHORT);
                if(toast instanceof Toast){
                    VdsAgent.showToast(toast);
                }else {
                    toast.show();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(context, PhotoMsgsListActivity.class);
                intent.putExtra("templateId",photoTemplate.getTemplateId());
                context.startActivity(intent);
            }
        }else {        ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.jingqingqidai));
        }
    }

    /**
     * Returns the width of one column: the window width minus two margins, one divider width and
     * two paddings per column, split evenly after DateFormatHelper.dpToPx converts the three dp
     * arguments. If those give 30, 9 and 15 with winWidth 1080 and columnSize 4, the result is
     * (1080 - 60 - 9 - 120) / 4 = 222, the remainder dropped. A columnSize of 0 throws
     * ArithmeticException.
     */
    public static int calcItemWidth(Context context, int winWidth, int columnSize, int newCount, int btnWidth, int middlePadding) {
        int margin = DateFormatHelper.dpToPx(context, btnWidth);
        int dividerWidth = DateFormatHelper.dpToPx(context, newCount);
        int paddingWidth = DateFormatHelper.dpToPx(context, middlePadding);
        return (winWidth - margin * 2 - dividerWidth - paddingWidth * 2 * columnSize) / columnSize;
    }

    //格式化人员数
    public static String formatMemberCount(String data) {

        // Null or empty input returns this literal; otherwise the unit comes from R.string.ren.
        String count = "0人";
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            // Counts comma-separated entries, so "a,b,c" gives 3. String.split drops trailing
            // empty entries, so "a,b," gives 2, while "a,,b" still gives 3.
            count = String.valueOf(split.length) + StringResources.getString(R.string.ren);
        }

        return count;
    }

    /**
     * Looks a member up by login id and returns the name, or "" when EntMemberManager has no such
     * member.
     */
    public static String getMemberName(String loginCode) {
        IMFriend iMFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginCode);
        String name = "";
        if (iMFriend != null) {
            name = iMFriend.getName();
        }

        return name;
    }

    /**
     * Same lookup as getMemberName, returning the user code instead, or "" when no member matches.
     */
    public static String getMemberUserCode(String loginCode) {
        IMFriend iMFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginCode);
        String userCode = "";
        if (iMFriend != null) {
            userCode = iMFriend.getUserCode();
        }

        return userCode;
    }

    //判断该编码是否在项目成员列表中
    public static boolean isUserInTemplate(String empCode, Long templateId) {
        // templateId is used as the ProjectRepo key; a missing project or an empty employee list
        // gives false.
        String employeesProj = "";
        ProjectRepo projectRepo = new ProjectRepo();
        ProjectEntity projectEntity = projectRepo.findById(templateId);
        if (projectEntity != null) {
            employeesProj = projectEntity.getEmployeeList();
        }

        if (TextUtils.isEmpty(employeesProj)) {
            return false;
        }

        // Only whole entries match: "u1,u2" contains "u2" but not "u" or " u2".
        List<String> userCodeList = Arrays.asList(employeesProj.split(","));

        return userCodeList.contains(empCode);
    }
}
