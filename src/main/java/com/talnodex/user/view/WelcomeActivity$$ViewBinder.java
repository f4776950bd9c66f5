/*
 * Binds WelcomeActivity's videoPlayer and playimg fields to views in the layout. It also gives
 * each of the login, join-company and create-company views its own debounced click listener, and
 * each listener forwards to onClick. findRequiredView fails with the given description when an id
 * is missing from the layout. unbind clears only the two view fields; the click listeners stay on
 * their views.
 */
package com.talnodex.user.view;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class WelcomeActivity$$ViewBinder<T extends com.talnodex.user.view.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoPlayer, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.videoPlayer, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.playimg, "field 'playimg'");
    target.playimg = finder.castView(view, R.id.playimg, "field 'playimg'");
    view = finder.findRequiredView(source, R.id.rl_login, "method 'onClick'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_join_ent, "method 'onClick'");
    view.setOnClickListener(new JoinEntClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_create_ent, "method 'onClick'");
    view.setOnClickListener(new CreateEntClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.videoPlayer = null;
    target.playimg = null;
  }
}
