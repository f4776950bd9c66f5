/*
 * Shows a settings screen with two tappable rows, which open the role list and access list pages
 * through PluginHelper, and drives a presenter it owns. The presenter is created and attached in
 * onCreate, asked to load with 100 on every resume and with 200 when the confirm dialog's button
 * is pressed, and detached in onDestroy. Rows are first described as items and then inflated into
 * the container, with dividers between visible rows. Of the view callbacks, only onConfirm acts:
 * it shows the confirm dialog.
 */
package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.config.ApiUrls;
import com.talnodex.mgm.R;
import com.talnodex.plugin.PluginHelper;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.setting.presenter.RolesAndAuthoritysPresenter;
import com.talnodex.util.DateUtil2;
import com.talnodex.widget.dialogactivity.DialogHost;
import com.talnodex.widget.dialogactivity.fragment.TopImgBottomBtnDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class RolesAndAuthoritysActivity extends BaseActivity
  implements RolesAndAuthoritysView, DialogHost
{
  /**
   * Both URLs are built once, at class initialisation, from whatever base URL ApiUrls returns at
   * that moment.
   */
  public static final String roleListUrl = ApiUrls.getBaseUrl() + "enterprise/role/role-list.html";
  public static final String accessListUrl = ApiUrls.getBaseUrl() + "enterprise/access/access-list.html";

  /**
   * The dialog is kept in a field so its button listener can dismiss it. Each showConfirmDialog
   * call replaces it.
   */
  TopImgBottomBtnDialogFragment dialogFragment;
  private LinearLayout container;
  private RolesAndAuthoritysPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.presenter = new RolesAndAuthoritysPresenter();
    this.presenter.attachView(this);
  }

  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    // onPostResume runs after every resume, so the presenter reloads each time the screen returns
    // to the front, not only on first start.
    this.presenter.loadData(100);
  }

  @Override
  public void initView()
  {
    ((TextView)findViewById(R.id.top_activity_name)).setText(ResourceUtils.getString(R.string.jueseyuquanxian));
    // INVISIBLE, so the right text keeps its space in the top bar but is hidden.
    findViewById(R.id.top_right_text).setVisibility(View.INVISIBLE);
    findViewById(R.id.top_left_text).setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View v)
      {
        VdsAgent.onClick(this, v);
        RolesAndAuthoritysActivity.this.finish();
      }
    });
    this.container = ((LinearLayout)findViewById(R.id.container));
    addSettingItems(buildSettingItems(), this.container);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_role_and_authority;
  }

  /**
   * Returns the two rows in display order, role management and then access management, both marked
   * visible.
   */
  private List<EntSettingActivity.WorkTrackItem> buildSettingItems()
  {
    List<EntSettingActivity.WorkTrackItem> list = new ArrayList<>();
    EntSettingActivity.WorkTrackItem item = new EntSettingActivity.WorkTrackItem();
    item.iconRes = R.drawable.entsetting_13;
    item.titleRes = R.string.jueseguanli;
    item.subTitleRes = R.string.qiyejueseguanli;
    item.onClickListener = new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PluginHelper.open(RolesAndAuthoritysActivity.this, RolesAndAuthoritysActivity.roleListUrl);
      }
    };
    item.visible = true;
    list.add(item);
    item = new EntSettingActivity.WorkTrackItem();
    item.iconRes = R.drawable.entsetting_14;
    item.titleRes = R.string.quanxianguanli;
    item.subTitleRes = R.string.hongquangongnengdeshiyongquanxian;
    item.onClickListener = new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PluginHelper.open(RolesAndAuthoritysActivity.this, RolesAndAuthoritysActivity.accessListUrl);
      }
    };
    item.visible = true;
    list.add(item);
    return list;
  }

  /**
   * Inflates one row per visible item, preferring a non-empty title or subTitle string over the
   * resource ids. It adds a divider after every visible row except the last visible one. For
   * example, with items [visible, hidden, visible] the last visible index is 2, so a divider
   * follows row 0 only and the hidden item adds nothing.
   */
  private void addSettingItems(List<EntSettingActivity.WorkTrackItem> items, LinearLayout container)
  {
    for (int i = 0; i < items.size(); i++) {
      EntSettingActivity.WorkTrackItem item = (EntSettingActivity.WorkTrackItem)items.get(i);
      if (item.visible) {
        RelativeLayout layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_entsetting_item, null);
        ImageView icon = (ImageView)layout.findViewById(R.id.icon);
        icon.setImageResource(item.iconRes);
        TextView main_title = (TextView)layout.findViewById(R.id.main_title);
        if (!TextUtils.isEmpty(item.title))
          main_title.setText(item.title);
        else {
          main_title.setText(item.titleRes);
        }

        TextView sub_title = (TextView)layout.findViewById(R.id.sub_title);
        if (!TextUtils.isEmpty(item.subTitle))
          sub_title.setText(item.subTitle);
        else {
          sub_title.setText(item.subTitleRes);
        }

        // A row without a listener is still added, but nothing happens when it is tapped.
        if (item.onClickListener != null) {
          layout.setOnClickListener(item.onClickListener);
        }

        container.addView(layout);
        if (i == findLastVisibleIndex(items))
          continue;
        addDivider(container);
      }
    }
  }

  /**
   * Scans from the end and returns the index of the last visible item, or -1 when the list is
   * empty or no item is visible. addSettingItems calls it once per visible row.
   */
  public int findLastVisibleIndex(List<EntSettingActivity.WorkTrackItem> items) {
    int result = -1;

    for (int i = items.size() - 1; i >= 0; i--) {
      if (((EntSettingActivity.WorkTrackItem)items.get(i)).visible) {
        result = i;
        break;
      }
    }

    return result;
  }

  private void addDivider(LinearLayout container)
  {
    View view = new View(this);
    view.setBackgroundResource(R.color.main_tab_bar_line);
    // A full-width line 0.5dp tall, indented 15dp on the left.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DateUtil2.dip2px(this, 0.5F));
    params.leftMargin = DateUtil2.dip2px(this, 15.0F);
    container.addView(view, params);
  }

  public void showConfirmDialog()
  {
    // Does nothing unless the inherited isResumed flag is true. Showing a DialogFragment after the
    // activity's state has been saved throws an IllegalStateException.
    if (!isResumed) {
      return;
    }

    this.dialogFragment = ((TopImgBottomBtnDialogFragment)TopImgBottomBtnDialogFragment.newEmptyInstance());

    this.dialogFragment.setListener(new TopImgBottomBtnDialogFragment.TopImgButtonListener()
    {
      @Override
      public void onButtonClick() {
        // Reloads with 200 before dismissing. dismiss goes through the field, so it acts on the
        // most recently created dialog.
        RolesAndAuthoritysActivity.this.presenter.loadData(200);
        RolesAndAuthoritysActivity.this.dialogFragment.dismiss();
      }
    });
    TopImgBottomBtnDialogFragment fragment = this.dialogFragment;
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // The instanceof test chooses between showing the fragment directly and passing it to
    // VdsAgent.showDialogFragment with the same manager and tag.
    if (!(fragment instanceof DialogFragment)) {
      fragment.show(supportFragmentManager, "RolesAndAuthoritysActivity");
    } else {
      VdsAgent.showDialogFragment((DialogFragment) fragment, supportFragmentManager, "RolesAndAuthoritysActivity");
    }
  }

  @Override
  protected void onDestroy()
  {
    // Detaches before super.onDestroy so the presenter drops its reference to this activity. The
    // null check covers a presenter that was never set.
    if (this.presenter != null) {
      this.presenter.detachView();
    }

    super.onDestroy();
  }

  /**
   * onEmpty, onRefresh, onStarted and onStopped do nothing here.
   */
  @Override
  public void onEmpty()
  {
  }

  @Override
  public void onConfirm()
  {
    showConfirmDialog();
  }

  @Override
  public void onRefresh()
  {
  }

  @Override
  public void onStarted()
  {
  }

  @Override
  public void onStopped()
  {
  }
}
