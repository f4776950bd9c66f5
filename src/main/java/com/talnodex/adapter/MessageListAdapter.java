/*
 * Adapter for a chat-style list of card messages; convert fills one row per CardItem through a
 * ViewHolder. A row can show a time header, then the sender's avatar. Below that it shows either a
 * placeholder for an unsupported message or a card with title, image, text, up to five key/value
 * forms, tags, name/time, icon/text, a detail marker, and either a tip or agree/disagree buttons.
 * Clicks go to small listener classes that call back into the CardItem or into openContact. Every
 * optional part is shown or hidden on each bind, because row views are reused.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.message.CardFormItem;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.FlowLayout;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends BaseListAdapter<CardItem> {

    /**
     * Margins shared by tag views that bindTags creates: 8 dp right and 6 dp bottom, set in the
     * constructor. The same params object is given to every tag view.
     */
    private ViewGroup.MarginLayoutParams itemMargins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                        ViewGroup.LayoutParams.WRAP_CONTENT);

    public MessageListAdapter(Context context, List<CardItem> items, int itemLayout) {
        super(context, items, itemLayout);
        itemMargins.rightMargin = DensityUtil2.dip2px(context, 8);
        itemMargins.bottomMargin = DensityUtil2.dip2px(context, 6);
    }

    @Override
    public void convert(ViewHolder holder, CardItem item) {
        ImCard imCardEntity = item.getImCardEntity();
        long createTime = imCardEntity.getCreateon();
        String timeStr = DateUtils.getTimestampString(new Date(createTime));
        // Example: messages at 10:00:00, 10:00:40 and 10:02:00 show a header on the first and
        // third rows only. 40 s is within the 60 000 ms gap; 80 s is not. Each row is compared
        // only with the previous item, not with the last row that showed a header.
        if (holder.getPosition() == 0) {
            holder.setVisible(R.id.date, true);
            holder.setText(R.id.date, timeStr);
        } else {
            // Reads the previous message's time from the backing list by the holder's position, so
            // that position must index items.
            long lastTime = Long.valueOf(items.get(holder.getPosition() - 1).getImCardEntity().getCreateon()).longValue();
            if (Math.abs(createTime - lastTime) > 60 * 1000) {
                holder.setVisible(R.id.date, true);
                holder.setText(R.id.date, timeStr);
            } else {
                holder.setVisible(R.id.date, false);
            }
        }
        // 底部增加空白
        holder.setVisible(R.id.bottom_space, true);

        // The sender avatar is reloaded on every bind, with ImageOptions carrying a fixed default
        // drawable.
        SOSApplication.getGlobalImageLoader().displayImage(imCardEntity.getSenderHeadUrl(), (ImageView)holder.getView(R.id.head),
                                                           ImageOptions.withDefaultImage(R.drawable.communicate_hongquansec));


        // Tapping the avatar calls openContact, which may do nothing; see openContact.
        holder.setOnClickListener(R.id.head, new OpenContactListener(this, item));

        // 消息不支持时展示的内容
        if(!item.isSupported()){
            holder.setVisible(R.id.card, false);
            holder.setVisible(R.id.unknow_message_layout, true);
            holder.setOnClickListener(R.id.unknow_message_layout, new UnknownMessageListener(this, item));
            return;
        }
        // 消息支持时展示的内容
        holder.setVisible(R.id.card, true);
        holder.setVisible(R.id.unknow_message_layout, false);
        // 设置顶部背景
        if (imCardEntity.getContent().getTopBackground() != 0) {
            holder.setBackgroundRes(R.id.top_layout, imCardEntity.getContent().getTopBackground());
        } else {
            holder.setBackgroundRes(R.id.top_layout, R.drawable.hongquansec_visit_left_bg);
        }
        // type
        holder.setText(R.id.type, imCardEntity.getContent().getTypeText());
        // title
        bindText(holder, R.id.title, imCardEntity.getContent().getBody().getTitle());
        // image
        bindImage(holder, R.id.image, imCardEntity.getContent().getBody().getImage());
        // content
        bindText(holder, R.id.content, imCardEntity.getContent().getBody().getContent());
        // forms
        bindForms(holder, imCardEntity);

        // tags
        FlowLayout tagLayout = (FlowLayout)holder.getView(R.id.tags);
        // Tags reuse FlowLayout children from earlier binds; see bindTags.
        bindTags(tagLayout, imCardEntity.getContent().getBody().getTags());
        // name + time
        if (TextUtils.isEmpty(imCardEntity.getContent().getBody().getNameTime().getName())
            && TextUtils.isEmpty(imCardEntity.getContent().getBody().getNameTime().getTime())) {
            holder.setVisible(R.id.name_time, false);
        } else {
            holder.setVisible(R.id.name_time, true);
            bindText(holder, R.id.name, imCardEntity.getContent().getBody().getNameTime().getName());

            if (!TextUtils.isEmpty(imCardEntity.getContent().getBody().getNameTime().getTime())) {
                // The time string is parsed as epoch milliseconds. A non-numeric value throws
                // NumberFormatException out of convert.
                long timestamp = Long.parseLong(imCardEntity.getContent().getBody().getNameTime().getTime());
                String time = DateUtils.getTimestampString(new Date(timestamp));
                bindText(holder, R.id.time, time);
            } else {
                holder.setVisible(R.id.time, false);
            }
        }
        // icon + text
        if (TextUtils.isEmpty(imCardEntity.getContent().getBody().getIconText().getText())
            && TextUtils.isEmpty(imCardEntity.getContent().getBody().getIconText().getIcon())) {
            holder.setVisible(R.id.icon_text, false);
        } else {
            // 包含icon或text才显示
            holder.setVisible(R.id.icon_text, true);
            bindText(holder, R.id.text, imCardEntity.getContent().getBody().getIconText().getText());
            bindImage(holder, R.id.icon, imCardEntity.getContent().getBody().getIconText().getIcon());

        }
        // detail
        if (imCardEntity.getContent().getDetailType() == 1) {
            holder.setVisible(R.id.show_detail, true);
            holder.setVisible(R.id.detail_line, true);
            if (item.getImCardEntity().getIsDetailRead() == 1) {
                holder.setVisible(R.id.textView33, true);
                holder.setVisible(R.id.textView34, false);
            } else {
                holder.setVisible(R.id.textView33, false);
                holder.setVisible(R.id.textView34, true);
            }
        } else {
            holder.setVisible(R.id.show_detail, false);
            holder.setVisible(R.id.detail_line, false);
        }
        // tip or agree disagree
        if (!TextUtils.isEmpty(imCardEntity.getContent().getTip())) {
            holder.setVisible(R.id.btn_line, false);
            holder.setVisible(R.id.ll_btn, false);
            holder.setVisible(R.id.textView32, true);
            holder.setText(R.id.textView32, imCardEntity.getContent().getTip());
        } else {
            holder.setVisible(R.id.textView32, false);
            if (!"1".equals(imCardEntity.getContent().getAgreeFlag()) && !"1".equals(imCardEntity.getContent().getDisagreeFlag())) {
                holder.setVisible(R.id.btn_line, false);
                holder.setVisible(R.id.ll_btn, false);
            } else {
                holder.setVisible(R.id.btn_line, true);
                holder.setVisible(R.id.ll_btn, true);
                // These two visibilities are overwritten a few lines below by the flag checks, so
                // the flags decide what ends up visible.
                holder.setVisible(R.id.agree, imCardEntity.getContent().isAgreed());
                holder.setVisible(R.id.disagree, imCardEntity.getContent().isDisagreed());
                // set btn bg
                if (imCardEntity.getContent().getAgreeBackground() != 0) {
                    holder.setBackgroundRes(R.id.agree, imCardEntity.getContent().getAgreeBackground());
                } else {
                    holder.setBackgroundRes(R.id.agree, R.drawable.sec_attendance_sign_bg);
                }
                if (imCardEntity.getContent().getDisagreeBackground() != 0) {
                    holder.setBackgroundRes(R.id.disagree, imCardEntity.getContent().getDisagreeBackground());
                } else {
                    holder.setBackgroundRes(R.id.disagree, R.drawable.card_view_arpprove_refuse_btn);
                }
                holder.setVisible(R.id.agree, "1".equals(imCardEntity.getContent().getAgreeFlag()));
                holder.setVisible(R.id.disagree, "1".equals(imCardEntity.getContent().getDisagreeFlag()));
                // When the buttons show, the detail link is hidden even if detail type is 1. This
                // works only because this step runs after the detail step.
                holder.setVisible(R.id.show_detail, false);
                holder.setVisible(R.id.detail_line, false);
                // New listeners on every bind, so a reused row's buttons act on the item it now
                // shows.
                holder.setOnClickListener(R.id.agree, new AgreeListener(this, item));
                holder.setOnClickListener(R.id.disagree, new DisagreeListener(this, item));
            }
        }
        // conversation card click listener
        holder.getView(R.id.card).setOnClickListener(new CardClickListener(this, item));
    }

    /**
     * Shared rule for optional text: null or empty hides the view; otherwise the view is shown and
     * filled.
     */
    private void bindText(ViewHolder holder, int textId, String text) {
        if (TextUtils.isEmpty(text)) {
            holder.setVisible(textId, false);
        } else {
            holder.setVisible(textId, true);
            holder.setText(textId, text);
        }
    }

    /**
     * Same hide-when-empty rule as bindText, applied to an image view that is then loaded with the
     * global image loader.
     */
    private void bindImage(ViewHolder holder, int imageId, String image) {
        if (TextUtils.isEmpty(image)) {
            holder.setVisible(imageId, false);
        } else {
            holder.setVisible(imageId, true);
            // Addresses that begin with "/" are taken as server paths, so the ApiConfig host is
            // put in front. For example, "/img/a.png" becomes the host followed by "/img/a.png".
            if (image.startsWith("/")) {
                image = ApiConfig.getHost() + image;
            }
            SOSApplication.getGlobalImageLoader().displayImage(image, (ImageView)holder.getView(imageId),
                                                               ImageOptions.create(DensityUtil2.dip2px(context, 0)));
        }
    }

    private void hideForms(ViewHolder holder) {
        holder.setVisible(R.id.form1, false);
        holder.setVisible(R.id.form2, false);
        holder.setVisible(R.id.form3, false);
        holder.setVisible(R.id.form4, false);
        holder.setVisible(R.id.form5, false);
    }

    private void bindForms(ViewHolder holder, ImCard item) {
        // All five form rows are hidden first, so a reused row shows only this card's forms.
        hideForms(holder);

        Iterator<CardFormItem> formItemIterator = item.getContent().getBody().getForms().iterator();
        int formCount = 1;
        // At most five forms are shown. For example, seven forms fill form1 to form5, and the loop
        // stops when formCount reaches 6. getForms must return a non-null collection.
        while (formItemIterator.hasNext() && formCount < 6) {
            CardFormItem formItem = formItemIterator.next();
            String key = formItem.getKey();
            String value = formItem.getValue();
            if (formCount == 1) {
                holder.setVisible(R.id.form1, true);
                holder.setText(R.id.key1, key);
                holder.setText(R.id.value1, value);
            } else if (formCount == 2) {
                holder.setVisible(R.id.form2, true);
                holder.setText(R.id.key2, key);
                holder.setText(R.id.value2, value);
            } else if (formCount == 3) {
                holder.setVisible(R.id.form3, true);
                holder.setText(R.id.key3, key);
                holder.setText(R.id.value3, value);
            } else if (formCount == 4) {
                holder.setVisible(R.id.form4, true);
                holder.setText(R.id.key4, key);
                holder.setText(R.id.value4, value);
            } else if (formCount == 5) {
                holder.setVisible(R.id.form5, true);
                holder.setText(R.id.key5, key);
                holder.setText(R.id.value5, value);
            }
            formCount++;
        }
    }

    /**
     * FlowLayout children are kept across binds and reused. Only missing TextViews are created,
     * and extra ones are hidden rather than removed.
     */
    private void bindTags(FlowLayout tagLayout, List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }

        tagLayout.setVisibility(View.VISIBLE);

        int tagSize = tags.size();
        int tagChildSize = tagLayout.getChildCount();
        // Fewer tags than children: fill the first tagSize children and hide the rest. For
        // example, 2 tags on 4 children shows children 0 and 1 and hides 2 and 3.
        if (tagSize < tagChildSize) {
            for (int i = 0; i < tagSize; i++) {
                TextView view = (TextView)tagLayout.getChildAt(i);
                if (view.getVisibility() == TextView.GONE) {
                    view.setVisibility(TextView.VISIBLE);
                }

                view.setText(tags.get(i));
            }

            for (int i = tagSize; i < tagChildSize; i++) {
                TextView view = (TextView)tagLayout.getChildAt(i);
                if (view.getVisibility() == TextView.VISIBLE) {
                    view.setVisibility(TextView.GONE);
                }
            }
        } else {
            // Equal or more tags: fill every existing child, then create the missing ones. For
            // example, 5 tags on 3 children fills children 0 to 2 and adds 2 new views.
            for (int i = 0; i < tagChildSize; i++) {
                TextView view = (TextView)tagLayout.getChildAt(i);
                if (view.getVisibility() == TextView.GONE) {
                    view.setVisibility(TextView.VISIBLE);
                }

                view.setText(tags.get(i));
            }

            for (int i = tagChildSize; i < tagSize; i++) {
                // New tag views get fixed styling: one line, 14 dp left and 10 dp right padding,
                // grey text at size 11, and the label background.
                TextView tagView = new TextView(context);
                tagView.setGravity(Gravity.CENTER_VERTICAL);
                tagView.setMaxLines(1);
                tagView.setPadding(DensityUtil2.dip2px(context, 14), 0, DensityUtil2.dip2px(context, 10), 0);
                tagView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                tagView.setTextSize(11);
                tagView.setBackgroundResource(R.drawable.communicate_label_bg);
                tagLayout.addView(tagView);

                tagView.setText(tags.get(i));
                // Every created tag view shares the one itemMargins object.
                tagView.setLayoutParams(itemMargins);
            }
        }

    }

    /**
     * Only cards whose sec value is "1" and that carry a uid can open a contact page. The uid is
     * looked up through EntMemberManager, and ContactInfoActivity receives the member's login id
     * as im_contact_id. An unknown uid does nothing.
     */
    void openContact(CardItem message) {
        if (!"1".equals(message.getImCardEntity().getSec()) || TextUtils.isEmpty(message.getImCardEntity().getUid())) {
            return;
        }
        IMFriend imContact = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, message.getImCardEntity().getUid());
        if (imContact != null) {
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("im_contact_id", imContact.getLoginId());
            context.startActivity(intent);
        }
    }
}
