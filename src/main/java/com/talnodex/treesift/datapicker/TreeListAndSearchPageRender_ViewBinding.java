/*
 * Connects the picker page's layout views to TreeListAndSearchPageRender's fields and routes their
 * events. The top-left, top-right and close taps go to onClick(View), and the confirm button goes
 * to the no-argument onClick(). Search text goes to onTextChanged only after each change, and
 * search-field touches go to onSearchClick. The constructor requires every view to exist. unbind
 * nulls the fields and detaches each listener, and calling it a second time throws.
 */
package com.talnodex.treesift.datapicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.ClearEditText;

public class TreeListAndSearchPageRender_ViewBinding<T extends TreeListAndSearchPageRender> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept so that unbind can detach them.
   */
  private View topLeftView;

  private View topRightView;

  private View closeView;

  private View confirmView;

  private View searchView;

  /**
   * Held because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher searchTextWatcher;

  @UiThread
  public TreeListAndSearchPageRender_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.id.top_left_imgBtn, "field 'mTopLeftImgBtn' and method 'onClick'");
    target.mTopLeftImgBtn = Utils.castView(view, AppResources.id.top_left_imgBtn, "field 'mTopLeftImgBtn'", TextView.class);
    topLeftView = view;
    // ButterKnife's debouncing listener drops a second click that arrives while one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTopActivityName = Utils.findRequiredViewAsType(source, AppResources.id.top_activity_name, "field 'mTopActivityName'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.top_right, "field 'mTopRight' and method 'onClick'");
    target.mTopRight = Utils.castView(view, AppResources.id.top_right, "field 'mTopRight'", TextView.class);
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, AppResources.id.tv_close, "field 'tv_close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvHorizontal = Utils.findRequiredViewAsType(source, AppResources.id.rv_horizontal, "field 'mRvHorizontal'", RecyclerView.class);
    target.mRvVertical = Utils.findRequiredViewAsType(source, AppResources.id.rv_vertical, "field 'mRvVertical'", RecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.id.btn_sift_confirm, "field 'mBtnSiftConfirm' and method 'onClick'");
    target.mBtnSiftConfirm = Utils.castView(view, AppResources.id.btn_sift_confirm, "field 'mBtnSiftConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The confirm button calls the no-argument overload, which submits the chosen list.
        target.onClick();
      }
    });
    target.mRvChoosed = Utils.findRequiredViewAsType(source, AppResources.id.rv_choosed, "field 'mRvChoosed'", RecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.id.et_search, "field 'mEtSearch', method 'onTextChanged', and method 'onSearchClick'");
    target.mEtSearch = Utils.castView(view, AppResources.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only after-change events are forwarded; the other two watcher callbacks do nothing.
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The page's return value decides whether the touch is consumed.
        return target.onSearchClick();
      }
    });
    target.llSiftConfirm = Utils.findRequiredViewAsType(source, AppResources.id.ll_sift_confirm, "field 'llSiftConfirm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already removed, so a repeated unbind fails here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLeftImgBtn = null;
    target.mTopActivityName = null;
    target.mTopRight = null;
    target.tv_close = null;
    target.mRvHorizontal = null;
    target.mRvVertical = null;
    target.mBtnSiftConfirm = null;
    target.mRvChoosed = null;
    target.mEtSearch = null;
    target.llSiftConfirm = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView.setOnTouchListener(null);
    searchView = null;

    // Clearing the target is what makes a later unbind throw.
    this.target = null;
  }
}
