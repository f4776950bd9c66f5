package com.talnodex.homepage.homepagelist.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnodex.homepage.data.entity.SubscriptionInfo;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Subscription cards of the home page. Each card's "open" view carries the card code as an int
 * tag (1002 VIP customers, 1003 visit navigation, 1004 approvals waiting for me); its clicks go to
 * the adapter's OnItemChildClickListener.
 */
public class SubscriptionAdapter extends BaseQuickAdapter<SubscriptionInfo, BaseViewHolder> {

    public SubscriptionAdapter(Context context, List<SubscriptionInfo> data) {
        super(R.layout.item_homepage_subscription, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionInfo item) {
        ((TextView) helper.getView(R.id.tv_subscription_name)).setText(item.getName());
        helper.getView(R.id.ll_subscription).setTag(Integer.valueOf(item.getCode()));
        helper.addOnClickListener(R.id.ll_subscription);
    }
}
