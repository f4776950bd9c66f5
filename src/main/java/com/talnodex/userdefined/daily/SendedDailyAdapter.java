/*
 * Binds sent daily records to list rows. For each DailyItem it fills in the author name, the
 * formatted creation time, the template name, the draft badge and the avatar. It rebuilds one text
 * line per form field of the record's summary and attaches a click listener that opens the draft
 * editor or the detail page. A record with an empty detailId is treated as a draft throughout.
 */
package com.talnodex.userdefined.daily;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

class SendedDailyAdapter extends BaseListAdapter<DailyItem> {
    final SendedDailyFragment fragment;

    public SendedDailyAdapter(SendedDailyFragment fragment, Context mContext, List datas, int layoutId) {
        super(mContext, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, DailyItem item) {
        // Setting the visibility on every bind also resets recycled rows.
        helper.setVisible(R.id.top_line, helper.getPosition() == 0);
        TemplateData daily = item.getTemplateRecord();
        // A draft may have no author name, so the current user's name is shown instead; a sent
        // record always shows its own empName.
        if (TextUtils.isEmpty(daily.detailId)) {
            helper.setText(R.id.daily_item_username,
                    TextUtils.isEmpty(daily.empName) ? UserInfo.getUserInfo().getName() : daily.empName);
        } else {
            helper.setText(R.id.daily_item_username, daily.empName);
        }

        if (!TextUtils.isEmpty(daily.createTime)) {
            // createTime holds epoch milliseconds as a string; a non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            Date date = new Date(Long.valueOf(daily.createTime));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            helper.setText(R.id.daily_item_createTime, simpleDateFormat.format(date));
        }
        helper.setText(R.id.daily_item_templateName, daily.summary.template.getTemplateName());
        helper.setVisible(R.id.daily_item_draft, TextUtils.isEmpty(daily.detailId));

        // 图片url
        SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(),
                (ImageView) helper.getView(R.id.img_url),
                ImageOptions.create(DensityUtil2.dpToPx(context, 40), item.getDefaultHeadUrl()));

        // Table数据:
        LinearLayout listViewLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.item_container);
        bindFormFields(listViewLayout, daily);

        helper.getConvertView().setOnClickListener(new SendedDailyClickListener(fragment, daily));
    }

    private void bindFormFields(LinearLayout listViewLayout, TemplateData daily) {
        // The container is cleared first, so views from a recycled row or an earlier bind do not
        // stack up.
        listViewLayout.removeAllViews();
        // A summary without a view or forms leaves the container empty.
        if (daily.summary.view == null || daily.summary.view.forms == null) {
            return;
        }

        for (int i = 0; i < daily.summary.view.forms.size(); i++) {
            FormField formField = daily.summary.view.forms.get(i);
            TextView txtV = createFormTextView(formField.key + " : " + formField.value);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: three fields get top margins of 10, 4 and 4 dp, and the last field also
            // gets a 10 dp bottom margin; a single field gets 10 dp above and below.
            if (i == 0) {
                layoutParams.topMargin = DensityUtil2.dpToPx(context, 10);
            } else {
                layoutParams.topMargin = DensityUtil2.dpToPx(context, 4);
            }

            if (i == daily.summary.view.forms.size() - 1) {
                layoutParams.bottomMargin = DensityUtil2.dpToPx(context, 10);
            }
            txtV.setLayoutParams(layoutParams);
            // Long values are cut to one line and end with an ellipsis.
            txtV.setSingleLine(true);
            txtV.setEllipsize(TextUtils.TruncateAt.END);
            listViewLayout.addView(txtV);
        }
    }

    /**
     * setTextSize with a bare number uses scaled pixels, so the size follows the user's font
     * setting.
     */
    private TextView createFormTextView(String content) {
        TextView txtV = new TextView(context);
        txtV.setText(content);
        txtV.setTextSize(13);
        txtV.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return txtV;
    }
}
