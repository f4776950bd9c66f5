package com.talnodex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class ServerExpireActivity$$ViewBinder<T extends ServerExpireActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        view.setOnClickListener(
                new ServerExpireClickListenerA(this, target)
        );
        view = finder.findRequiredView(source, R.id.open, "field 'open' and method 'onClick'");
        target.open = finder.castView(view, R.id.open, "field 'open'");
        view.setOnClickListener(
                new ServerExpireClickListenerB(this, target)
        );
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'tv_title'"), R.id.title, "field 'tv_title'");
        target.tv_content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'tv_content'"), R.id.content, "field 'tv_content'");
    }

    @Override public void unbind(T target) {
        target.btn_close = null;
        target.open = null;
        target.tv_title = null;
        target.tv_content = null;
    }
}
