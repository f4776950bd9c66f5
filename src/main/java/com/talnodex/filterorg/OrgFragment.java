/*
 * Shows one level of the organization tree: the children of currentOrg in a list with a select-all
 * header row. A search box swaps in a second list of matching leaves from the whole tree. Check
 * state lives in the Organization objects: setCheckedRecursive flips flags down a subtree, then
 * updateParentState rebuilds a branch's flag and summary text from its direct children, and the
 * lists are redrawn. Views are bound in onCreateView and arguments loaded in onActivityCreated, so
 * bindViews runs before initData.
 */
package com.talnodex.filterorg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.dao.Organization;
import com.talnodex.filter.adapter.OrganizationAdapter;
import com.talnodex.filter.adapter.OrganizationItemSelectListener;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

@NickName(value = "rylb")
public class OrgFragment extends BaseFragment
    implements View.OnClickListener, TextWatcher, View.OnTouchListener, OrganizationItemSelectListener {
  private TextView topLeftText;
  private TextView topRightText;

  private TextView titleText;

  private ClearEditText searchEdit;
  private TextView searchCancel;
  RelativeLayout searchLayout;
  private RelativeLayout searchListLayout;
  private LinearLayout selectListLayout;

  private RelativeLayout selfLayout;
  private CheckBox statusCheckBox;

  ListView listView;
  private View headView;
  private TextView resetText;
  private LinearLayout resetLayout;
  RelativeLayout allLayout;
  private ImageView checkIcon;

  /**
   * The adapters, the list, the search row and the all row are package-visible because the
   * item-click and self-check listeners reach into them.
   */
  OrganizationAdapter orgAdapter;
  OrganizationAdapter searchAdapter;

  public Organization rootOrg;
  /**
   * The organization whose children this fragment lists; rootOrg is the whole tree that search
   * walks.
   */
  public Organization currentOrg;
  private ListView searchListView;

  private boolean selfController;
  OrgSelectListener callback;

  public void setCallback(OrgSelectListener callback) {
    this.callback = callback;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootview = inflater.inflate(R.layout.org_fragment_layout, null);
    bindViews(rootview);
    return rootview;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setOnTouchListener(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
  }

  private void initData() {
    Bundle bundle = getArguments();
    rootOrg = bundle.getParcelable("allOrg");
    currentOrg = bundle.getParcelable("orgItem");

    // The header is added before setAdapter below, since older ListView versions reject
    // addHeaderView once an adapter is set.
    setupHeaderView();

    selfController = bundle.getBoolean("selfController");

    // Search results get their own adapter and list, and onItemSelected reads whichever adapter's
    // list is visible.
    searchAdapter = new OrganizationAdapter(mActivity.getApplicationContext());
    searchAdapter.setItemSelectListener(this);
    searchAdapter.setClickEnabled(true);
    searchListView.setAdapter(searchAdapter);

    orgAdapter = new OrganizationAdapter(mActivity.getApplicationContext());
    orgAdapter.setItemSelectListener(this);
    orgAdapter.setClickEnabled(true);

    orgAdapter.setOrganizations(currentOrg.getChildOrgItems());

    listView.setAdapter(orgAdapter);
    orgAdapter.notifyDataSetChanged();

    if (selfController) {
      selfLayout.setVisibility(View.VISIBLE);
      // Listeners are already attached by bindViews, so restoring true here runs SelfCheckListener
      // and disables the list at once.
      statusCheckBox.setChecked(FilterOrgFragmentList.getSelfControl());
    } else {
      selfLayout.setVisibility(View.GONE);
    }

    // Only the root has no parent, so the top level shows a fixed title and deeper levels show the
    // organization's name.
    if (currentOrg.getParentOrg() == null) {
      titleText.setText(StringResources.getString(R.string.renyuan));
    } else {
      titleText.setText(currentOrg.getName());
    }

    topLeftText.setText("");
    topRightText.setText(StringResources.getString(R.string.queding));
  }

  private void bindViews(View view) {
    // Builds headView, allLayout and checkIcon first, so they exist when initData later calls
    // setupHeaderView.
    createHeadView();

    topLeftText = (TextView) view.findViewById(R.id.top_left_text);
    topRightText = (TextView) view.findViewById(R.id.top_right_text);

    titleText = (TextView) view.findViewById(R.id.top_activity_name);

    searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
    searchCancel = (TextView) view.findViewById(R.id.search_cancel);
    searchEdit = (ClearEditText) view.findViewById(R.id.cet_search);

    searchListLayout = (RelativeLayout) view.findViewById(R.id.ll_search_list);
    searchListView = (ListView) view.findViewById(R.id.listview_search);
    selectListLayout = (LinearLayout) view.findViewById(R.id.ll_select_list);

    selfLayout = (RelativeLayout) view.findViewById(R.id.rl_self);
    statusCheckBox = (CheckBox) view.findViewById(R.id.rb_status);

    listView = (ListView) view.findViewById(R.id.listview);
    resetText = (TextView) view.findViewById(R.id.tv_reset);
    resetLayout = (LinearLayout) view.findViewById(R.id.ll_reset);
    bindListeners();
  }

  private void setupHeaderView() {

    listView.addHeaderView(headView);
    if (currentOrg.isHasChecked()) {
      checkIcon.setImageResource(R.drawable.checkbox_org);
    } else {
      checkIcon.setImageResource(R.drawable.checkbox__org_hl);
    }
  }

  private void createHeadView() {
    headView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.filter_org_item_head, null);

    allLayout = (RelativeLayout) headView.findViewById(R.id.rl_all_layout);
    allLayout.setOnClickListener(this);
    checkIcon = (ImageView) headView.findViewById(R.id.iv_check);
  }

  private void bindListeners() {
    topLeftText.setOnClickListener(this);
    topRightText.setOnClickListener(this);

    searchCancel.setOnClickListener(this);
    searchEdit.addTextChangedListener(this);

    resetText.setOnClickListener(this);

    statusCheckBox.setOnCheckedChangeListener(new SelfCheckListener(this));

    listView.setOnItemClickListener(new ChildItemClickListener(this));
    searchListView.setOnItemClickListener(new SearchItemClickListener(this));
  }

  /**
   * Callers update currentOrg's flag first, usually through updateParentState, because this only
   * redraws the rows and sets the header icon from that flag.
   */
  final void refreshChecks() {
    orgAdapter.notifyDataSetChanged();
    if (currentOrg.isHasChecked()) {
      checkIcon.setImageResource(R.drawable.checkbox_org);
    } else {
      checkIcon.setImageResource(R.drawable.checkbox__org_hl);
    }
  }

  /**
   * 递归 设置选中
   */
  private void setCheckedRecursive(boolean isChecked, Organization org) {
    // Sets the flag on org and every descendant. Branches also get summary text: the all label
    // when checked, empty when not. Leaves keep their value.
    org.setHasChecked(isChecked);

    if (org.isHasChild()) {
      if (isChecked) {
        org.setValue(StringResources.getString(R.string.quanbu));
      } else {
        org.setValue("");
      }
      for (Organization childOrg : org.getChildOrgItems()) {
        setCheckedRecursive(isChecked, childOrg);
      }
    }
  }

  /**
   * Rebuilds org from its direct children only. Org is checked only if every child is. Its value
   * lists checked children by name and unchecked branches by their own nonempty summary. Example:
   * A checked, B an unchecked branch with value B1 and C an unchecked leaf give value A,B1 and
   * flag false. With no children, org becomes checked with an empty value.
   */
  void updateParentState(Organization org) {
    boolean hasChecked = true;
    String fullName = "";

    for (Organization childOrg : org.getChildOrgItems()) {
      if (childOrg.isHasChecked()) {
        fullName = fullName + childOrg.getName() + ",";
      } else {
        if (childOrg.isHasChild() && childOrg.getValue() != null && !childOrg.getValue().isEmpty()) {
          fullName = fullName + childOrg.getValue() + ",";
        }
      }
      hasChecked = childOrg.isHasChecked() && hasChecked;
    }

    // Drops the trailing comma; with nothing collected the value stays empty.
    if (fullName.length() > 0) {
      fullName = fullName.substring(0, fullName.lastIndexOf(","));
    }

    org.setHasChecked(hasChecked);
    org.setValue(fullName);
  }

  /**
   * Unlike setCheckedRecursive, this also empties the value of leaves.
   */
  private void clearCheckedRecursive(Organization org) {
    org.setHasChecked(false);
    org.setValue("");

    if (org.isHasChild()) {
      for (Organization childOrg : org.getChildOrgItems()) {
        clearCheckedRecursive(childOrg);
      }
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.top_left_text:
        // Goes up one level, or finishes at the root.
        callback.onOrgClick(currentOrg);
        break;
      case R.id.top_right_text:
        callback.onConfirm(statusCheckBox.isChecked());
        break;
      //搜索界面取消按钮
      case R.id.search_cancel:
        UserTrack.trackClick("qx");
        // The watcher is detached while the text is cleared, so clearing neither reruns the search
        // nor switches back to the search list in afterTextChanged.
        searchEdit.removeTextChangedListener(this);
        searchEdit.setText("");
        searchEdit.addTextChangedListener(this);
        searchListLayout.setVisibility(View.GONE);
        selectListLayout.setVisibility(View.VISIBLE);
        resetLayout.setVisibility(View.VISIBLE);
        refreshChecks();
        break;
      //重置按钮
      case R.id.tv_reset:
        UserTrack.trackClick("cz");
        checkIcon.setImageResource(R.drawable.checkbox__org_hl);
        // Only currentOrg's subtree is cleared; organizations above it keep their flags and
        // summaries.
        clearCheckedRecursive(currentOrg);
        orgAdapter.setOrganizations(currentOrg.getChildOrgItems());
        refreshChecks();
        break;
      //全选按钮
      case R.id.rl_all_layout:
        // Toggles the whole subtree to the opposite of currentOrg's flag, so a partly checked
        // level, whose flag is false, becomes fully checked.
        boolean isChecked = !currentOrg.getHasChecked();
        setCheckedRecursive(isChecked, currentOrg);

        if (currentOrg.getHasChecked()) {
          checkIcon.setImageResource(R.drawable.checkbox_org);
        } else {
          checkIcon.setImageResource(R.drawable.checkbox__org_hl);
        }

        orgAdapter.setOrganizations(currentOrg.getChildOrgItems());
        refreshChecks();

        break;
    }
  }

  /**
   * Collects only leaves whose name contains text or whose getName_py contains the upper-cased
   * text; branches are never returned. An empty text matches every leaf.
   */
  public List<Organization> searchOrgs(String text, Organization rootOrg) {
    List<Organization> orgs = new ArrayList<Organization>();
    // a leaf node
    if (!rootOrg.isHasChild()) {
      if ((rootOrg.getName().contains(text)) || (rootOrg.getName_py().contains(text.toUpperCase()))) {
        orgs.add(rootOrg);

      }
    } else {
      for (Organization org : rootOrg.getChildOrgItems()) {
        orgs.addAll(searchOrgs(text, org));
      }
    }
    return orgs;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Runs on each edit over the whole tree from rootOrg, so results can lie outside the current
    // level.
    searchAdapter.setOrganizations(searchOrgs(s.toString(), rootOrg));
    searchAdapter.notifyDataSetChanged();
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Any edit, including one that empties the box, keeps the search list shown.
    searchListLayout.setVisibility(View.VISIBLE);
    selectListLayout.setVisibility(View.GONE);
    resetLayout.setVisibility(View.GONE);

  }

  @Override
  public void onItemSelected(int position) {
    // A gone search list means the main list is showing, so position indexes orgAdapter directly,
    // with no header offset.
    if (searchListLayout.getVisibility() == View.GONE) {
      boolean isChecked = !orgAdapter.getOrganizations().get(position).getHasChecked();
      setCheckedRecursive(isChecked, orgAdapter.getOrganizations().get(position));
    } else {
      boolean isChecked = !searchAdapter.getOrganizations().get(position).getHasChecked();
      setCheckedRecursive(isChecked, searchAdapter.getOrganizations().get(position));
      Organization parent = searchAdapter.getOrganizations().get(position).getParentOrg();
      // If the result isn't below currentOrg, the walk never meets it and goes on up to the root.
      while (parent != null && parent != currentOrg) {
        updateParentState(parent);
        parent = parent.getParentOrg();
      }
    }
    // The parents of a search result are recomputed above, up to currentOrg; currentOrg's summary is
    // recomputed here.
    updateParentState(currentOrg);

    // label the check box(all) status
    if (searchListLayout.getVisibility() == View.GONE) {
      refreshChecks();
    } else {
      // In search mode only the search rows are redrawn.
      searchAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Consumes every touch that reaches the root view, so taps don't fall through to whatever lies
    // beneath the fragment.
    return true;
  }
}
