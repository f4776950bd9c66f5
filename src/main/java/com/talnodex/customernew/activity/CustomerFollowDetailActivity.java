/*
 * Shows one follow-up record read from the launching Intent. initView finds the header views and
 * four text views, sets the back listener, hides the right header button and sets the title.
 * initData, called from onCreate after the base setup, fills the text views from the extras
 * customerName, name, content and time.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

public class CustomerFollowDetailActivity extends BaseActivity {

    private TextView leftText;
    private TextView rightText;
    private TextView titleText;

    private TextView customerNameView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes into the views that initView assigns, so initView must already have run
        // by this point; otherwise each setText call would throw a NullPointerException.
        initData();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            customerNameView.setText(intent.getStringExtra("customerName"));
            nameView.setText(intent.getStringExtra("name"));
            contentView.setText(intent.getStringExtra("content"));
            // A missing "time" extra yields the default 0, which the check below treats as no
            // time, so the time view keeps its layout text.
            long time = intent.getLongExtra("time", 0);
            if (time > 0) {
                timeView.setText(DateFormatHelper.formatTimestamp(time, "yyyy-MM-dd HH:mm"));
            }
        }

    }

    @Override
    public void initView() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        rightText = (TextView) findViewById(R.id.top_right_text);
        titleText = (TextView) findViewById(R.id.top_activity_name);

        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);

        // Back is handled by a separate listener class that is given this activity.
        leftText.setOnClickListener(new CustomerFollowDetailBackClickListener(this));
        rightText.setVisibility(View.GONE);
        titleText.setText(StringResources.getString(R.string.genjinjilu));

    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer_follow_detail;
    }
}
