/*
 * Shows the friends the user has invited and a share button, then asks the server for the
 * invitation code. The request posts the user's enterprise code as a small JSON string to the
 * invitation-code endpoint. The reply goes to an InviteCodeResponseHandler that is given this
 * activity. The list shown on screen is backed by friendNames, which the adapter receives when the
 * views are set up.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐给朋友
 */
@NickName("yq")
public class InviteFriend extends UserTrackActivity {
    private ListView friendListView;

    private TextView inviteButton, goBackText, noInviteFriendText;

    String logTag = "InviteFriend";

    InviteFriendAdapter friendAdapter;

    /**
     * Passed to InviteFriendAdapter in initViews, so the list is backed by this object.
     */
    List<String> friendNames = new ArrayList<String>();

    String inviteText;

    boolean inviting = false;
    /**
     * Created when the field is initialised, so it is bound to this activity before onCreate runs.
     */
    Handler uiHandler = new InviteFriendHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitefriend);
        // Views and the adapter are set up before loadData starts the request.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        inviteButton = (TextView) findViewById(R.id.invitebutton);
        goBackText = (TextView) findViewById(R.id.go_back);
        friendListView = (ListView) findViewById(R.id.invitefriendlist);
        inviteButton.setOnClickListener(new InviteShareClickListener(this));

        friendAdapter = new InviteFriendAdapter(this,
                friendNames);
        friendListView.setAdapter(friendAdapter);
        goBackText.setOnClickListener(new InviteCloseClickListener(this));
        this.noInviteFriendText = (TextView) this.findViewById(R.id.no_invite_friend);
    }

    private void loadData() {
        requestInviteFriends();
    }

    /**
     * Builds a body such as {"entCode":"E01"}. If getEntCode returns null, JSONObject.put drops
     * the key and the body becomes {}.
     */
    private void requestInviteFriends() {
        JSONObject jsonObject = new JSONObject();
        String entCode = UserInfo.getUserInfo().getEntCode();
        try {
            jsonObject.put("entCode", entCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppHttpClient httpclient = SOSApplication.getHttpClient();
        RequestParams params = new RequestParams();
        // The JSON goes as its string form in the single form field userImReqStr, not as a raw
        // JSON body.
        params.put("userImReqStr", jsonObject.toString());
        httpclient.post(this, ApiConfig.getInvitationCodeUrl(), params,
                new InviteCodeResponseHandler(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
