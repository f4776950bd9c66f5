/*
 * Base activity for comment pages. It places every subclass layout inside a shared frame that has
 * a bottom InputFragment. The back key first hides an open input and only leaves the page when the
 * input is already hidden.
 */
package com.talnodex.comment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.comment.fragment.InputFragment;
import com.talnodex.waiqin.R;

/**
 * 评论基类
 */
public abstract class CommentBaseActivity extends UserTrackActivity implements CommentHost {
    private LinearLayout contentView;
    private InputFragment inputFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Whatever layout id is passed, the shared frame is installed first. The given layout is
        // then inflated into its content_view container, so inputFragment is null until a subclass
        // calls setContentView.
        super.setContentView(R.layout.activity_comment_base);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        inputFragment = (InputFragment)
                getSupportFragmentManager()
                        .findFragmentById(R.id.bottom_input_fragment);

        inputFragment.hideInput();
        LayoutInflater.from(this).inflate(layoutResId, contentView, true);
    }

    @CallSuper
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // True is returned only when back hides the input; when it is already hidden,
            // onBackPressed runs and false is returned.
            if (!inputFragment.isHidden()) {
                // 如果评论框打开 隐藏评论框
                inputFragment.hideInput();
                b = true;
            } else {
                // 如果评论框关闭了 关闭整个页面
                onBackPressed();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
