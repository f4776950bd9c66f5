/*
 * Pages through the image messages of one conversation. start passes only the user id and the
 * tapped message's id; initData reads them and attaches an ImageListPresenter, and loadData asks
 * it for the messages. The presenter calls showMessages with the list and the index of the tapped
 * message, which installs a fresh adapter and jumps to that page. Each page is an
 * ImageMessageDetailFragment built from the message at its position. Opening and closing use a
 * fast fade.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.im.presenter.ImageListPresenter;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.ImageListView;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图展示界面
 * 主要用来显示大图
 */
public class ImageMessageListDetailActivity extends BaseActivity implements ImageListView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Backing list for the adapter; initData replaces it and showMessages refills it, and getCount
     * reads its size.
     */
    private List<EMMessage> messages = new ArrayList<>();

    private PageAdapter pagerAdapter;

    /**
     * Weak references keyed by page position, so getItem can return a page fragment that is still
     * alive without keeping off-screen pages in memory.
     */
    private SparseArray<WeakReference<ImageMessageDetailFragment>> fragmentCache;

    private String userId;
    private String messageId;

    private ImageListPresenter presenter;

    public static void start(Context context, EMMessage message) {
        Intent intent = new Intent(context, ImageMessageListDetailActivity.class);
        // Only ids travel in the intent; the presenter resolves the messages from them.
        String userId = MessageUtils.getUserId(message);
        String messageId = message.getMsgId();

        intent.putExtra("user_id", userId);
        intent.putExtra("message_id", messageId);

        context.startActivity(intent);
    }

    @Override
    public void initData() {
        applyFadeTransition();
        // A missing extra becomes an empty string rather than null.
        userId = getIntent().getExtras().getString("user_id", "");
        messageId = getIntent().getExtras().getString("message_id", "");
        fragmentCache = new SparseArray<>();
        messages = new ArrayList<>();
        presenter = new ImageListPresenter(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // finish and the fade are applied after super so the fast fade replaces the default
        // closing animation.
        super.onBackPressed();
        // 针对图片滑出 透明效果
        finish();
        applyFadeTransition();
    }

    /**
     * 设置图片展示界面启动、关闭时过渡动画
     */
    private void applyFadeTransition() {
        overridePendingTransition(AppResources.anim.fast_fade_in, AppResources.anim.fast_fade_out);
    }

    @Override
    public void initViews() {
        setContentView(AppResources.layout.chat_show_big_image);
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        presenter.loadMessages(userId, messageId);
    }

    @Override
    public void showMessages(List<EMMessage> messageList, int selectedPosition) {
        messages.clear();
        messages.addAll(messageList);
        // A new adapter on each call makes the pager rebuild its pages from the new list;
        // setCurrentItem comes after setAdapter so the index is checked against the new count.
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition);
    }

    class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // For example, the first request for position 3 creates a fragment and caches it; a
            // later request while that fragment is alive returns the same instance, and once it
            // has been collected a new one is built.
            WeakReference<ImageMessageDetailFragment> weakReference = fragmentCache.get(position);
            if (weakReference != null && weakReference.get() != null) {
                fragment = weakReference.get();
            }else {
                fragment = ImageMessageDetailFragment.newInstance(messages.get(position));
                fragmentCache.put(position, new WeakReference<ImageMessageDetailFragment>(
                        (ImageMessageDetailFragment) fragment));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return messages.size();
        }
    }
}
