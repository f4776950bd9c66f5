/*
 * Binds each DailyItem of a work-log list to a row view. Each row shows the author name, create
 * time, template name, a draft marker, an avatar, up to four summary fields and a comment count,
 * and gets a click listener that carries the row's TemplateData. The type set through setType is
 * read by that listener when it opens the detail screen. Visibility is set explicitly on every
 * bind because row views are reused.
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

public class DailyAdapter extends BaseListAdapter<DailyItem> {

    /**
     * List type forwarded to the detail screen; null until setType is called.
     */
    String type;


    public void setType(String type) {
        this.type = type;
    }

    public DailyAdapter(Context context, List<DailyItem> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }

    /**
     * Expects the item's template record and its summary.template to be non-null.
     */
    @Override
    public void convert(ViewHolder holder, final DailyItem item) {
        TemplateData templateData = item.getTemplateRecord();

        // An empty detail id marks a draft; if the draft has no author name, the current user's
        // name is shown.
        if (TextUtils.isEmpty(templateData.detailId)) {
            holder.setText(R.id.daily_item_username, TextUtils.isEmpty(templateData.empName) ? UserInfo.getUserInfo().getName() : templateData.empName);
        } else {
            holder.setText(R.id.daily_item_username, templateData.empName);
        }

        // createTime holds epoch milliseconds as a string and is shown as month, day, hour and
        // minute in the default time zone.
        if (!TextUtils.isEmpty(templateData.createTime)) {
            Date createTime = new Date(Long.valueOf(templateData.createTime));
            holder.setText(R.id.daily_item_createTime, new SimpleDateFormat("MM月dd日 HH:mm").format(createTime));
        }

        holder.setText(R.id.daily_item_templateName, templateData.summary.template.getTemplateName());
        holder.setVisible(R.id.daily_item_draft, TextUtils.isEmpty(templateData.detailId));

        SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(), (ImageView) holder.getView(R.id.img_url), ImageOptions.create(DensityUtil2.dpToPx(context, 40.0F), item.getDefaultHeadUrl()));

        bindForms(holder, templateData);

        holder.getConvertView().setOnClickListener(new DailyItemClickListener(DailyAdapter.this, templateData));


        // The counter is hidden when the view is missing or the count is zero; otherwise it shows
        // the count followed by the localized comment label, for example 3 and the label.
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

    /**
     * Hides all four slots first, then fills one slot per form field by index, ignoring fields
     * past the fourth. The more indicator is updated only when a fourth field exists. Example: two
     * forms fill item1 and item2 and leave item3 and itemlast hidden.
     */
    private void bindForms(ViewHolder holder, TemplateData templateData) {
        holder.setVisible(R.id.item1, false);
        holder.setVisible(R.id.item2, false);
        holder.setVisible(R.id.item3, false);
        holder.setVisible(R.id.itemlast, false);
        if (templateData.summary.view != null && templateData.summary.view.forms != null) {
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

}
