/*
 * Binds ServerExpireActivity's two buttons and two text views from the given root view. Each
 * button is looked up once, cast and stored in the target, then given its own listener object
 * built from this binding and the target. findRequiredView fails when an id is absent, and
 * castView checks the type before the field is set. unbind clears the four fields and the target
 * and may run only once.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class ServerExpireActivity_ViewBinding<T extends ServerExpireActivity> implements Unbinder {
    protected T target;

    public ServerExpireActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
        view.setOnClickListener(
                new ServerExpireClickListenerA(this, target)
        );
        view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onClick'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", Button.class);
        view.setOnClickListener(
                new ServerExpireClickListenerB(this, target)
        );
        // Text views take no listener, so lookup and cast share one expression.
        target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'tv_title'"), R.id.title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'tv_content'"), R.id.content, "field 'tv_content'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Throws on a second call, as the first cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btn_close = null;
        target.open = null;
        target.tv_title = null;
        target.tv_content = null;

        this.target = null;
    }
}
