/*
 * Binds DailyItems to the rows of a list grouped by daily time. A row shows the time header and
 * separator when its daily time differs from the previous row's; otherwise it shows the linking
 * line instead. Rows without a template record show a not-submitted placeholder, and the rest get
 * the same author, time, template, avatar, field and comment bindings as the plain list. The type,
 * templateId and employeeCode set here are read by the click listener and passed on to the detail
 * screen.
 */
package com.talnodex.userdefined.daily.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.template.model.FormField;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyLinkedAdapter extends BaseListAdapter<DailyItem> {

    /**
     * The click listener reads these package-private fields directly, and each stays null until
     * its setter is called.
     */
    String type;
    String templateId;
    String employeeCode;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public DailyLinkedAdapter(Context context, List<DailyItem> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, final DailyItem item) {
        TemplateData templateData = item.getTemplateRecord();

        //设置时间
        if (holder.getPosition() == 0) {
            holder.setVisible(R.id.daily_time, true);
            holder.setText(R.id.daily_time, item.getDailyTime());
            holder.setVisible(R.id.linked_separate, true);
            holder.setVisible(R.id.linked, false);
        } else {
            // Compares the row with the previous item in the adapter's list, whose daily time must
            // be non-null. Example: times A, A, B put a header on rows 0 and 2 and a link line on
            // row 1.
            if (items.get(holder.getPosition() - 1).getDailyTime().equals(item.getDailyTime())) {
                holder.setVisible(R.id.daily_time, false);
                holder.setText(R.id.daily_time, item.getDailyTime());
                holder.setVisible(R.id.linked_separate, false);
                holder.setVisible(R.id.linked, true);
            } else {
                holder.setVisible(R.id.daily_time, true);
                holder.setText(R.id.daily_time, item.getDailyTime());
                holder.setVisible(R.id.linked_separate, true);
                holder.setVisible(R.id.linked, false);
            }
        }

        // A null record shows the no-commit placeholder instead of the detail block.
        if (templateData == null) {
            holder.setVisible(R.id.no_commit, true);
            holder.setVisible(R.id.daily_detail, false);
        } else {
            holder.setVisible(R.id.no_commit, false);
            holder.setVisible(R.id.daily_detail, true);

            // As in the plain list, an empty detail id marks a draft and falls back to the current
            // user's name.
            if (TextUtils.isEmpty(templateData.detailId)) {
                holder.setText(R.id.daily_item_username, TextUtils.isEmpty(templateData.empName) ? UserInfo.getUserInfo().getName() : templateData.empName);
            } else {
                holder.setText(R.id.daily_item_username, templateData.empName);
            }

            // Epoch milliseconds shown as month, day, hour and minute in the default time zone.
            if (!TextUtils.isEmpty(templateData.createTime)) {
                Date createTime = new Date(Long.valueOf(templateData.createTime));
                holder.setText(R.id.daily_item_createTime, new SimpleDateFormat("MM月dd日 HH:mm").format(createTime));
            }

            holder.setText(R.id.daily_item_templateName, templateData.summary.template.getTemplateName());
            holder.setVisible(R.id.daily_item_draft, TextUtils.isEmpty(templateData.detailId));

            SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(), (ImageView) holder.getView(R.id.img_url), ImageOptions.create(DensityUtil2.dpToPx(context, 40.0F), item.getDefaultHeadUrl()));

            bindForms(holder, templateData);

            // The counter is hidden for a missing view or a zero count; otherwise it shows the
            // count followed by the localized comment label.
            if (templateData.summary.view != null) {
                if (templateData.summary.view.commentCount == 0) {
                    holder.setVisible(R.id.daily_comment_count, false);
                } else {
                    holder.setVisible(R.id.daily_comment_count, true);
                    holder.setText(R.id.daily_comment_count, templateData.summary.view.commentCount + StringResources.getString(R.string.pinglun));
                }
            } else {
                holder.setVisible(R.id.daily_comment_count, false);
            }

        }

        // Attached to every row, placeholders included, so a reused view always carries this row's
        // data, even a null record.
        holder.getConvertView().setOnClickListener(new DailyLinkedItemClickListener(DailyLinkedAdapter.this, templateData));

    }


    /**
     * Returns early when there is no view or form list, leaving all four slots hidden; otherwise
     * indexes 0 to 3 fill item1, item2, item3 and itemlast, and later fields are not shown.
     */
    private void bindForms(ViewHolder holder, TemplateData templateData) {
        holder.setVisible(R.id.item1, false);
        holder.setVisible(R.id.item2, false);
        holder.setVisible(R.id.item3, false);
        holder.setVisible(R.id.itemlast, false);
        if (templateData.summary.view == null || templateData.summary.view.forms == null) {
            return;
        }
        for (int i = 0; i < templateData.summary.view.forms.size(); i++) {
            FormField f = templateData.summary.view.forms.get(i);
            if (i == 0) {
                holder.setVisible(R.id.item1, true);
                holder.setText(R.id.item1_key, f.key);
                holder.setText(R.id.item1_value, f.value);
            } else if (i == 1) {
                holder.setVisible(R.id.item2, true);
                holder.setText(R.id.item2_key, f.key);
                holder.setText(R.id.item2_value, f.value);
            } else if (i == 2) {
                holder.setVisible(R.id.item3, true);
                holder.setText(R.id.item3_key, f.key);
                holder.setText(R.id.item3_value, f.value);
            } else if (i == 3) {
                holder.setVisible(R.id.itemlast, true);
                holder.setText(R.id.itemlast_key, f.key);
                holder.setText(R.id.itemlast_value, f.value);
                if (templateData.summary.view != null && templateData.summary.view.isMore) {
                    holder.setVisible(R.id.item_last_hasmore, true);
                } else {
                    holder.setVisible(R.id.item_last_hasmore, false);
                }
            }
        }
    }
}
