/*
 * Hosts a contact fragment and configures it from the launching intent's integer start mode, which
 * decides which extras are read, what the title bar shows, and whether group-member events are
 * handled. Mode 4 is the group-member view: it looks up the group in the application's group map,
 * lets managers of non-default groups long-click and add members, and subscribes to EventBus only
 * while resumed. Adding members goes to CreateChatActivity for a result and then to
 * GroupOperationHandler, whose NewGroupMemberMessage events drive a progress dialog and a failure
 * toast. The mode is saved and restored across instance-state changes.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.im.view.impl.ContactFragment;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

@NickName("zxyg")
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "start_mode" extra, 0 when absent; values 0 to 5 each pick a branch in
     * onCreate and initTitleBar, and 4 also gates event registration and the add action.
     */
    private int startMode;
    private String srcMessageId;
    private EMMessage forwardMessage;
    private String departmentCode;
    private String groupId;
    private IMGroup group;
    /**
     * Set only in mode 4; when true the title bar shows no add button and the fragment's
     * long-click is disabled.
     */
    protected boolean isDefaultGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // The fragment comes from the layout, so it must be looked up after setContentView; it is
        // used in modes 3, 4 and 5 and after the branches in every mode.
        ContactFragment contactfragment = (ContactFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_contacts);
        startMode = getIntent().getIntExtra("start_mode", 0);

        if (startMode == 1) {
            srcMessageId = getIntent().getStringExtra("src_message_id");
            // In mode 1 a message id takes precedence; the parcelable message is read only when no
            // id was passed, so at most one of the two is non-null.
            if (srcMessageId == null) {
                forwardMessage = getIntent().getParcelableExtra("forward_message");
            }
        } else if (startMode == 2) {
            departmentCode = getIntent().getStringExtra("department_code");
        } else if (startMode == 4) {
            groupId = getIntent().getStringExtra("intent_group_id");
            // The lookup result is not checked for null here; the add button in onClick does
            // nothing when group is absent.
            group = SOSApplication.getInstance().getImGroups().get(groupId);
            boolean isManager = getIntent().getBooleanExtra("isManager", false);
            isDefaultGroup = getIntent().getBooleanExtra("isDefaultGroup", false);
            contactfragment.setGroup(group);
            // Long-click is enabled only for a manager in a non-default group; for example,
            // isManager true and isDefaultGroup false gives true, and any other combination gives
            // false.
            if (isDefaultGroup || !isManager) {
                contactfragment.longClickEnabled = false;
            } else {
                contactfragment.longClickEnabled = true;
            }
        }else if(startMode == 3){
            contactfragment.showSearchBar();
            contactfragment.setSubType(3);
        }
        else if (startMode == 5) {
            String allStatus = getIntent().getStringExtra("groupMembers");
            contactfragment.setSearchText(allStatus);
        }
        // These setters run for every mode, passing null for any field the chosen mode did not
        // read.
        contactfragment.setMode(startMode);
        contactfragment.setKeyword(srcMessageId);
        contactfragment.setMessage(forwardMessage);
        contactfragment.setFilter(departmentCode);
        // Title bar setup reads startMode and isDefaultGroup, so it has to follow the intent
        // parsing above.
        initTitleBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("mode", startMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which selects the plain contact-list branch.
        int start = savedInstanceState.getInt("mode");
        startMode = start;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the activity is
        // resumed and in mode 4.
        if (startMode == 4) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startMode == 4) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initTitleBar() {
        TextView txtTitle = (TextView) findViewById(R.id.top_activity_name);
        TextView txtLeft = (TextView) findViewById(R.id.top_left_text);
        TextView txtRight = (TextView) findViewById(R.id.top_right_text);
        // Hidden by default; only mode 4 with a non-default group makes it visible and registers
        // this activity as its click listener.
        txtRight.setVisibility(View.GONE);
        // The left text is wired to ContactFinishClickListener in every mode.
        txtLeft.setOnClickListener(new ContactFinishClickListener(ContactActivity.this));
        if (startMode == 0) {
            txtTitle.setText(StringResources.getString(R.string.tongxunlu));
            txtLeft.setText(StringResources.getString(R.string.fanhui));
        } else if (startMode == 1) {
            txtTitle.setText(StringResources.getString(R.string.xuanzelianxiren));
            txtLeft.setText(StringResources.getString(R.string.quxiao));
        } else if (startMode == 2) {
            txtTitle.setText(StringResources.getString(R.string.xuanzeyuangong));
            txtLeft.setText(StringResources.getString(R.string.fanhui));
        } else if(startMode == 3){
            txtTitle.setText(StringResources.getString(R.string.kehulianxiren));
            txtLeft.setText(StringResources.getString(R.string.fanhui));
        }else if (startMode == 4) {
            txtTitle.setText(StringResources.getString(R.string.qunchengyuan));
            txtLeft.setText(StringResources.getString(R.string.fanhui));
            if (!isDefaultGroup) {
                txtRight.setOnClickListener(this);
                txtRight.setVisibility(View.VISIBLE);
                txtRight.setText(StringResources.getString(R.string.tianjia));
            }
        } else if (startMode == 5) {
            // Mode 5 sets only the title, leaving the left text as the layout defines it.
            txtTitle.setText(StringResources.getString(R.string.xiangmuchengyuan));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_right_text:
                if (startMode == 4 && group != null) {
                    // 添加群成员
                    Intent intent = new Intent(ContactActivity.this, CreateChatActivity.class);
                    intent.putExtra("group_id", group.getImGroupId());
                    intent.putExtra("action", "addGroupMember");
                    // Request code 0 is what onActivityResult matches to read the "newmembers"
                    // extra.
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread by its method-name convention, so dialogs and toasts
     * can be shown directly; the id check drops events for other groups.
     */
    public void onEventMainThread(NewGroupMemberMessage event) {
        Log.d("grouptrace", "NewGroupMemberMessage=" + event.getGroupName() + "  " + event.getStatus());
        if (group != null && group.getImGroupId().equals(event.getGroupId())) {
            // Status 0 shows the progress dialog, 1 dismisses it, 2 or 3 dismiss it and show a
            // long toast; any other status changes nothing.
            if (event.getStatus() == 0) {
                DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaitianjiachengyuan___));
            } else if (event.getStatus() == 1) {
                Log.d("grouptrace", "NewGroupMemberMessage:SUCCESS");
                dismissLoadingDialog();
            } else if (event.getStatus() == 2
                    || event.getStatus() == 3) {
                Log.d("grouptrace", "NewGroupMemberMessage:fail");
                dismissLoadingDialog();
                Toast toast = Toast.makeText(ContactActivity.this, StringResources.getString(R.string.tianjiachengyuanshibai_qingjiance), Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * Shared by the success and failure branches of the event handler and tied to the dialog
     * opened in onActivityResult.
     */
    private void dismissLoadingDialog() {
        DialogManager.getInstance(this).dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored; only the request code is checked, not the result code.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    String newmembers = data.getStringExtra("newmembers");
                    if (newmembers.length() > 0) {
                        Log.d("grouptrace", "NewGroupMemberMessage:process");
                        DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later), StringResources.getString(R.string.zhengzaichuli___));
                        // Uses the group looked up in onCreate for mode 4; the dialog shown just
                        // before is dismissed later by a NewGroupMemberMessage with status 1, 2 or
                        // 3 for the same group id.
                        GroupOperationHandler.addGroupMembers(this, group.getImGroupId(), newmembers);
                    }
                    break;
                default:
                    break;
            }

        }
    }



}
