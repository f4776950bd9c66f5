/*
 * Holds one row of the contact detail list and turns taps on its SMS, phone and email buttons into
 * outgoing intents built from the row's content. Views are bound in the constructor, but the row's
 * data only arrives later through setItem. Every click handler reads that item, so setItem must
 * run before any button is tapped.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class CustomContactDetailActivity$ViewHolder extends RecyclerView.ViewHolder {
    public CustomContactDetailActivity$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * This is the row currently shown; its content is used as the number or address for every
     * button action.
     */
    private CustomContactItem item;

    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.btn_phone)
    ImageButton btnPhone;

    @BindView(R.id.btn_sms)
    ImageButton btnSms;
    @BindView(R.id.btn_email)
    ImageButton btnEmail;

    public void setItem(CustomContactItem item) {
        this.item = item;
    }

    @Instrumented
    @OnClick({R.id.btn_sms, R.id.btn_phone, R.id.btn_email})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_sms:
                UserTrack.trackClick("msg");
                // ACTION_VIEW on an smsto: URI opens a messaging app addressed to the content, for
                // example smsto:12345.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + item.content));
                itemView.getContext().startActivity(intent);
                break;
            case R.id.btn_phone:
                UserTrack.trackClick("tel");
                // ACTION_DIAL only opens the dialer prefilled with the number; no call is placed.
                Intent dial = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + item.content));
                // The new-task flag is set only on the dial intent; the SMS and email intents
                // start without extra flags.
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(dial);
                break;
            case R.id.btn_email:
                UserTrack.trackClick("email");
                // EXTRA_EMAIL expects an array of recipients, here holding a single address.
                String[] to = {item.content};
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, to);
                // Wrapping the intent in a chooser lets the user pick a mail app; the chooser
                // title comes from a string resource.
                itemView.getContext().startActivity(Intent.createChooser(email, StringResources.getString(R.string.xuyaopeizhidianziyoujianchengxu)));
                break;
            default:
                break;
        }
    }
}
