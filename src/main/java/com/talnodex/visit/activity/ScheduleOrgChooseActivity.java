/*
 * Organization multi-select picker that runs in one of three modes read from the "param_action"
 * extra: plain choosing, creating a filter group, or editing one. The static starters fill the
 * Intent, and each extra is written only when it differs from its default. On confirm, the picked
 * items go to the static cache through setCachedSelection, and the result code tells the caller
 * what happened: 1000 choose, 1001 create (with name and count), 1002 edit (with the group code),
 * 1003 close with needSetDataOnClose. parseResult then turns the returned "code" into the group's
 * codes and display names. Selecting more than 500 people blocks confirming and closing with data.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * 组织架构人员选择界面，支持选择、创建筛选组和编辑筛选组
 */
public class ScheduleOrgChooseActivity extends OrgnazationMultiSiftActivity {
    /**
     * Defaults to choose; readExtras overwrites it and falls back to choose when the extra is
     * missing.
     */
    private String actionType = "actiontype_choose";// actiontype_choose actiontype_create actiontype_edit
    /**
     * Code of the group being edited, or -1 when none is given.
     */
    private int filterCode;

    public static void startForChoose(Activity activity, String title, ArrayList<PopMenuItem> selectCode, int requestCode, boolean read) {
        // Defaults: departments can be selected, no data is set on close, and the user's own entry
        // is included.
        startForChooseFull(activity, title, selectCode, requestCode, read, true, false, true);
    }

    public static void startForChooseFull(Activity activity, String title, ArrayList<PopMenuItem> selectCode, int requestCode,
                                          boolean read, boolean cansSelectDept, boolean needSetDateWhenClose, boolean hasSelf) {
        startWithExcludes(activity, title, selectCode, requestCode, read, cansSelectDept, needSetDateWhenClose, hasSelf, null);
    }

    /**
     * 启动选择界面，可排除指定的员工ID。
     *
     * @param excludeIds 排除的员工 ID 集合，null 或为空时行为与 {@link #startForChooseFull} 一致
     */
    public static void startWithExcludes(Activity activity, String title, ArrayList<PopMenuItem> selectCode, int requestCode,
                                         boolean read, boolean cansSelectDept, boolean needSetDateWhenClose, boolean hasSelf,
                                         HashSet<String> excludeIds) {
        Intent intent = new Intent(activity, ScheduleOrgChooseActivity.class);
        // Each extra is written only for a non-default value, e.g. PARAM_CANSELECTDEPT only ever
        // carries false and PARAM_NEEDSETDATAWHENCLOSE only true.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("PARAM_TITLE", title);
        }
        if (selectCode != null && selectCode.size() > 0) {
            intent.putExtra("PARAM_ITEMS", selectCode);
        }
        // When read is set and both ApiConfig checks are false, PARAM_PARENTCODE is set to the
        // current user's org code.
        if (read && !ApiConfig.isOwnerOfEnt() && !ApiConfig.isNotSysAdmin()) {// 普通员工
            intent.putExtra("PARAM_PARENTCODE", UserInfo.getUserInfo().getOrgCode());
        }
        if (!cansSelectDept) {
            intent.putExtra("PARAM_CANSELECTDEPT", cansSelectDept);
        }
        if (needSetDateWhenClose) {
            intent.putExtra("PARAM_NEEDSETDATAWHENCLOSE", needSetDateWhenClose);
        }
        if (!hasSelf) {
            intent.putExtra("PARAM_HAS_SELF", hasSelf);
        }
        if (excludeIds != null && excludeIds.size() > 0) {
            intent.putExtra("PARAM_EXCEPTIDS", excludeIds);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 展示编辑状态
     */
    static void startEdit(Activity activity, AgendaFilter filter, int requestCode) {
        Intent intent = new Intent(activity, ScheduleOrgChooseActivity.class);
        intent.putExtra("param_action", "actiontype_edit");
        // The cast requires getUserItems to return an ArrayList.
        intent.putExtra("PARAM_SELECTCODES",(ArrayList<String>)filter.getUserItems());
        intent.putExtra("param_filtercode", filter.getCode());
        // Unlike startWithExcludes, the parent-code rule here does not depend on a read flag.
        if (!ApiConfig.isOwnerOfEnt() && !ApiConfig.isNotSysAdmin()) {// 普通员工
            intent.putExtra("PARAM_PARENTCODE", UserInfo.getUserInfo().getOrgCode());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 解析返回的选择器值
     */
    static List<String> parseResult(AgendaFilter filter, Intent intent) {
        List<String> names;
        // A missing extra reads as 0 and, like any value not above 0, yields an empty name list.
        int saveContionsAction = intent.getIntExtra("code", 0);
        // onConfirm's edit path writes filterCode under this key; traced here, code 1 leads to
        // resolveNames and code 3 to resolveNamesExpanded.
        if (saveContionsAction > 0) {
            // The items come from the shared static cache, not from the Intent.
            List<PopMenuItem> selectedItem = takeSelectedItems();
            JSONArray restItems = new JSONArray();
            ArrayList<String> nameArray = new ArrayList<String>();
            for (PopMenuItem item : selectedItem) {
                restItems.put(item.getCode());
                // nameArray holds codes, and these become the filter's items.
                nameArray.add(item.getCode());
            }
            filter.setItems(nameArray);
            // 如果=１　不扩展
            if (saveContionsAction == 1) {
                names = FilterGroupStore.resolveNames(restItems);
            } else {
                // 扩展
                names = FilterGroupStore.resolveNamesExpanded(restItems);
            }
        } else {
            names = new ArrayList<>();
        }
        return names;
    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not leaked.
        if(createDialog!=null && createDialog.isShowing() ){
            createDialog.dismiss();
            createDialog=null;
        }
        super.onDestroy();
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        actionType = getIntent().getStringExtra("param_action");
        // -1 when absent, which fails the filterCode >= 1 check in the edit path.
        filterCode = getIntent().getIntExtra("param_filtercode", -1);
        if (TextUtils.isEmpty(actionType)) {
            actionType = "actiontype_choose";
        }
        needSetDataOnClose = getIntent().getBooleanExtra("PARAM_NEEDSETDATAWHENCLOSE", false);

    }

    @Override
    protected void goBack() {
        // horizontalAdapter holds the trail of levels. With one entry there is no level to go back
        // to, so the screen closes; otherwise the second-to-last entry opens, e.g. trail [root, A,
        // B] has count 3 and goes to index 1, A.
        if (horizontalAdapter.getDataCount() == 1) {
            finishActivity();
        } else {
            // With no current item, back does nothing.
            if (currentItem == null) return;
            PopMenuItem item = horizontalAdapter.getItems().get(horizontalAdapter.getDataCount() - 2);
            if (item == null) {
                finishActivity();
            } else {
                navigateTo(item, false, horizontalAdapter.getDataCount() - 2);
            }
        }
    }
    Dialog createDialog ;
    private boolean needSetDataOnClose = false;// 关闭时是否给所属组织设数据
    @Override
    protected void finishActivity() {
        // With needSetDataOnClose, closing stores the selection and reports 1003 instead of just
        // finishing.
        if (needSetDataOnClose) {
            initSearchFragment();
        } else {
            finish();
        }

    }

    private void initSearchFragment() {
        // Exactly 500 is allowed; above that, the toast shows and the screen stays open.
        if (selectedCount > 500) {
            Toast.makeText(ScheduleOrgChooseActivity.this, StringResources.getString(R.string.bunengchaoguo500ren), Toast.LENGTH_SHORT).show();
        } else {
            List<PopMenuItem> choosedItems = choosedAdapter.getItems();
            // A null chosen list leaves the screen open with no result.
            if (choosedItems != null) {
                List<PopMenuItem> items = new ArrayList<>();
                for (PopMenuItem item : choosedItems) {
                    items.add(item.copyBasicInfo());
                }
                setCachedSelection((ArrayList) items);
                setResult(1003, new Intent());
                finish();
            }
        }

    }


    public static void setCachedSelection(ArrayList<PopMenuItem> choosedItems) {
        // The list object itself is stored, without a copy, and replaces any selection cached
        // earlier.
        selectedItems = choosedItems;
    }

    @Override
    public void onConfirm(List<PopMenuItem> items) {
        if (selectedCount > 500) {
            Toast.makeText(ScheduleOrgChooseActivity.this, StringResources.getString(R.string.bunengchaoguo500ren), Toast.LENGTH_SHORT).show();
        } else {
            // An action type other than the three known values does nothing.
            if ("actiontype_choose".equals(actionType)) {
                setCachedSelection((ArrayList) items);
                setResult(1000, new Intent());
                finish();
            } else if ("actiontype_create".equals(actionType)) {
                // The dialog is built on the first create confirm and reused after that; onDestroy
                // dismisses it.
                if (createDialog == null){
                    createDialog = new Dialog(this, R.style.DialogNoTitle);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_createfilter,
                            null);
                    TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                    TextView ok = (TextView) view.findViewById(R.id.tv_ok);
                    ClearEditText filterNameEt = (ClearEditText) view.findViewById(R.id.et_filtername);
                    TextView content = (TextView) view.findViewById(R.id.tv_content);
                    content.setText(StringResources.getString(R.string.yixuanze) + selectedCount + StringResources.getString(R.string.ren));
                    cancel.setOnClickListener(new DismissPopupListener(this));

                    ok.setOnClickListener(new ConfirmOrgSearchListener(this, filterNameEt, items));

                    createDialog.setContentView(view);
                }
                createDialog.show();
            } else if ("actiontype_edit".equals(actionType)) {
                // Editing needs at least one person selected.
                if (selectedCount <= 0) {
                    ToastUtil.showToastAppContextOnUiThread(this, StringResources.getString(R.string.xuanzederenshuzuishaowei1ren));
                    return;
                }
                // With filterCode below 1, e.g. the -1 default, nothing is returned and the screen
                // stays open.
                if (filterCode >= 1) {
                    setCachedSelection((ArrayList) items);
                    Intent intent = new Intent();
                    intent.putExtra("code", filterCode);
                    setResult(1002, intent);
                    finish();
                }
            }
        }

    }

    void finishWithResult(String name, List<PopMenuItem> items) {
        // Result 1001 carries the given name and selectedCount; the items travel through the
        // static cache.
        setCachedSelection((ArrayList) items);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("count", selectedCount);
        setResult(1001, intent);
        finish();
    }

}
