/*
 * Shows who has and hasn't read one group message, given by the "group_msg_id" extra, as two
 * member grids. onCreate registers with the default EventBus and posts a load event; the
 * background handler reads the stored read state as JSON, builds one adapter per list and posts a
 * completion event. The main-thread handler then binds the adapters, shows each label with its
 * count, hides the loading image and unregisters. Registration has to come before the post, or the
 * load event finds no subscriber.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.im.model.dao.GroupMsgState;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description  IM消息状态接收者列表显示
 *
 */
public class MsgReceiversActivity extends Activity{

    private TextView readLabel,unreadLabel;
    private GridView readGrid,unreadGrid;

    private String groupMsgId;
    private ImageView loadingView;

    /**
     * Built on the background thread and only read on the main thread after the completion event;
     * an adapter stays null when its key is missing from the JSON.
     */
    private MsgReceiversAdapter readAdapter,unreadAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_receivers);
        groupMsgId = getIntent().getStringExtra("group_msg_id");

        EventBus.getDefault().register(this);
        initViews();
        EventBus.getDefault().post(new LoadMsgReadStateEvent());

    }

    /**
     * 接收来自UI线程的加载完成事件
     */
    public void onEventMainThread(LoadMsgReadStateCompleteEvent event){
        Logger.info("IM","LoadMsgReadStateComplete");
        if (unreadAdapter != null){
            unreadGrid.setVisibility(View.VISIBLE);
            unreadGrid.setAdapter(unreadAdapter);
            unreadAdapter.notifyDataSetChanged();
            unreadLabel.setVisibility(View.VISIBLE);
            // The label is the resource text followed by the count and ")", so four unread members
            // give the resource text then "4)".
            unreadLabel.setText(StringResources.getString(R.string.weidu_)+unreadAdapter.getCount()+")");
        }
        if (readAdapter != null){
            readGrid.setVisibility(View.VISIBLE);
            readGrid.setAdapter(readAdapter);
            readAdapter.notifyDataSetChanged();
            readLabel.setVisibility(View.VISIBLE);
            readLabel.setText(StringResources.getString(R.string.yidu_)+readAdapter.getCount()+")");
        }
        loadingView.setVisibility(View.GONE);
        // Unregistering here means each screen handles exactly one load and completion round.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收在其他线程的加载事件
     */
    public void onEventBackgroundThread(LoadMsgReadStateEvent event){
        JsonObjectWrapper json = new GroupMsgState.GroupMsgStateDao(this).getReadState(groupMsgId);
        Logger.info("IM","to LoadMsgReadState: "+json.toString());
        try {
            // A missing key leaves that grid and label hidden; after a JsonException the
            // completion event is still posted, so the loading image is removed.
            if (json.has("read")){
                JsonArrayWrapper readUserIds = json.getJsonArray("read");
                readAdapter = new MsgReceiversAdapter(this,buildReceivers(readUserIds));
            }
            if (json.has("unread")){
                JsonArrayWrapper unreadUserIds = json.getJsonArray("unread");
                unreadAdapter = new MsgReceiversAdapter(this,buildReceivers(unreadUserIds));
            }
        } catch (JsonException e) {
            Logger.info("IM","LoadMsgReadState exception: "+Log.getStackTraceString(e));
        }
        EventBus.getDefault().post(new LoadMsgReadStateCompleteEvent());
    }

    private List<Receiver> buildReceivers(JsonArrayWrapper readUserIds) {
        // Capacity is the id count, but the result can be shorter: ids that fail to read or match
        // no known member are skipped, so three ids with one unknown give two receivers and a
        // count of 2.
        List<Receiver> receivers = new ArrayList<>(readUserIds.length());
        for (int i=0,n = readUserIds.length(); i<n; i++){
            String id = null;
            try {
                id = readUserIds.getString(i);//可能无数据导致异常
            } catch (JsonException e) {
                continue;
            }
            IMFriend receiver = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, id);
            if (receiver != null){
                receivers.add(new Receiver(receiver.getHeadUrl(), receiver
                        .getName(), receiver.getLoginId()));
            }
        }
        return receivers;
    }


    /**
     * 初始化各项视图
     */
    private void initViews() {
        unreadLabel = (TextView) findViewById(R.id.msg_unread_label);
        unreadGrid = (GridView)findViewById(R.id.msg_unread_gridview);
        readLabel = (TextView)findViewById(R.id.msg_read_label);
        readGrid = (GridView)findViewById(R.id.msg_read_gridview);
        loadingView = (ImageView)findViewById(R.id.receiver_list_loading);

        TextView title = (TextView) findViewById(R.id.top_activity_name);
        title.setText(R.string.msg_receivers_list);

        TextView back = (TextView) findViewById(R.id.top_left_text);
        back.setText(R.string.back);
        back.setOnClickListener(new MsgReceiversCloseListener(this));

        TextView right = (TextView)findViewById(R.id.top_right_text);
        right.setVisibility(View.GONE);
    }


}
