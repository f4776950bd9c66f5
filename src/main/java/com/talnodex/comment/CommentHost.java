package com.talnodex.comment;

import android.widget.ScrollView;

import com.talnodex.comment.list.CommentSource;

/**
 * 评论页面主持者
 */
public interface CommentHost {
    /**
     * 获取 包含有评论内容的 scrollView 提供当使用评论框时 自动定位发送消息
     */
    ScrollView getScrollView();

    /**
     * 提供评论数据源，以便当发送评论的时候可以将评论放入列表
     */
    CommentSource getInputHelper();

}
