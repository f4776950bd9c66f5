/*
 * Shows the product management menu. The right header button is hidden, the left one closes the
 * screen through ProductServeCloseListener, and each of the three rows gets its own listener class
 * built with this activity.
 */
package com.talnodex.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

public class ProductServeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        findViewById(R.id.top_right_text).setVisibility(View.GONE);
        findViewById(R.id.top_left_text).setOnClickListener(new ProductServeCloseListener(this));
        TextView titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(StringResources.getString(R.string.chanpinguanli));
        // What each row does is decided by its listener class, not by this activity.
        findViewById(R.id.rl_list).setOnClickListener(new ProductServeOpenListener(this));
        findViewById(R.id.rl_class_manager).setOnClickListener(new ProductServeGuideClickListener(this));
        findViewById(R.id.rl_template_manage).setOnClickListener(new ProductServeSupportClickListener(this));

    }

    @Override
    public int getLayout() {
        return R.layout.activity_product_serve;
    }

}
