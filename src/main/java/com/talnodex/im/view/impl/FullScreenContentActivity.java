/*
 * Shows the text passed in the content extra full screen, rendered with emoji through EmojiUtils;
 * any touch that reaches the activity closes it.
 */
package com.talnodex.im.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.waiqin.R;

/**
 * 用于显示表情
 */
public class FullScreenContentActivity extends BaseActivity {
    private TextView contentView;
    private Context appContext;

    private boolean repeatMode = false;
    private String content = "";

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without the extra, content stays empty and the view is cleared.
        if (intent != null && intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
        }
        appContext = getApplicationContext();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_fullscreen_content);
        contentView = (TextView) findView(R.id.content);
        contentView.setOnClickListener(new FullScreenCloseListener(this));

        showContent(content);
    }
    
    // 重复模式下显示重复 100 次的文字，否则显示带表情的文字
    private void showContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (repeatMode) {
                contentView.setText(buildRepeatedText());
            } else {
                contentView.setText(EmojiUtils.getSmiledText(appContext, content));
            }
        } else {
            contentView.setText("");
        }
    }

    /**
     * Appends content followed by each index from 0 to 99, so ab becomes ab0ab1 and so on up to
     * ab99. It reads the field, not showContent's argument.
     */
    private String buildRepeatedText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            sb.append(content);
            sb.append(i);
        }
        return sb.toString();
    }

    @Override
  public boolean onTouchEvent(MotionEvent event) {
      this.finish();//关闭activity
      return true;
  }
}
