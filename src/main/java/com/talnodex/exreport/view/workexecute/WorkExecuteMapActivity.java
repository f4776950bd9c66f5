/*
 * Shows employees' work-execution status as map markers, with a Gallery strip beneath, and can
 * switch to one employee's trajectory. The field mode chooses the view: 1 is trajectory and any
 * other value is distribution. switchMode rebuilds the title, buttons, overlays and gallery
 * adapter for that view. The segmented radio group sets a status filter on WorkExecuteOverlay,
 * whose current records feed recordAdapter, and gallery and marker selection are kept in step
 * through selectedIndex. Views and controllers are assigned only in initView, and the member
 * picker's answer returns through onActivityResult to select that employee's marker.
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.ShareActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.exreport.dao.OrganizationFriendFilter;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.widget.widget.CenteredRadioImageButton;
import com.talnodex.exreport.widget.SegmentedRadioGroup;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.activity.IMFriendSelectActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NickName("gzzxfb")
public class WorkExecuteMapActivity extends BaseActivity
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemSelectedListener, android.widget.RadioGroup.OnCheckedChangeListener, ItemClickCallback
{

    /**
     * mode starts at its default of 0, so the screen opens in distribution view with the ALL
     * filter and the first marker selected.
     */
    public WorkExecuteMapActivity()
    {
        userCodeRecords = new HashMap<>();
        friendsByCode = new HashMap<>();
        statusFilter = WorkExecuteStatus.ALL;
        records = new ArrayList<>();
        selectedIndex = 0;
        progressCallback = new WorkExecuteBackCancelListener(this);
        refreshCallback = new ActivityCancelListener(this);
    }

    @Override
    public void onTrackClick(WorkExecuteInfo record)
    {
        // Only EXECUTED records have a trajectory. A null record or any other status just shows a
        // toast.
        if(record == null || record.getType() != WorkExecuteStatus.EXECUTED)
        {
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.meiyouduiyingdeguijixinxi), Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
        } else
        if(record.getEntryList() == null || record.getEntryList().size() <= 0)
        {
            // A running load is cancelled first, so at most one TrackLoadTask is held at a time.
            cancelTrajectoryTask();
            trajectoryTask = new TrackLoadTask(this, record);
            trajectoryTask.executeOnExecutor(CancelCleanupTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else
        {
            // The entries are already loaded, so the view switches without a network task.
            currentRecord = record;
            mode = 1;
            switchMode();
        }
    }

    private void switchMode()
    {
        // Each branch clears overlays before drawing, so markers from the other view never remain
        // on the map.
        if(mode == 1)
        {
            menuButton.setVisibility(View.INVISIBLE);
            mapView.setZoom(20F);
            titleView.setText(getString(R.string.report_work_execute_trajectory));
            shareButton.setVisibility(View.VISIBLE);
            segmentGroup.setVisibility(View.INVISIBLE);
            clearOverlays();
            trajectoryController.setWorkRecord(currentRecord);
            trajectoryController.drawRoute();
            // The trajectory adapter is created once and then reused with the new record.
            if(trajectoryAdapter == null)
                trajectoryAdapter = new TrajectoryPagerAdapter(this, getLayoutInflater());
            trajectoryAdapter.setRecord(currentRecord);
            gallery.setAdapter(trajectoryAdapter);
        } else
        {
            menuButton.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.report_work_execute_distribution));
            shareButton.setVisibility(View.INVISIBLE);
            segmentGroup.setVisibility(View.VISIBLE);
            clearOverlays();
            // Returning to distribution reapplies the stored filter and reselects selectedIndex,
            // so the previously chosen marker comes back.
            gallery.setAdapter(recordAdapter);
            distributionController.setFilter(statusFilter);
            distributionController.showMarkers();
            distributionController.selectMarker(selectedIndex);
        }
    }

    @Override
    public void onDetailClick(WorkExecuteInfo record)
    {
        // The employee code leads to a friend in friendsByCode and then to a login id. If any link
        // is null, nothing happens.
        String code = record.getEmployeeCode();
        if(code != null)
        {
            IMFriend friend = friendsByCode.get(code);
            if(friend != null)
            {
                String id = friend.getLoginId();
                if(id != null)
                {
                    Intent i = new Intent(this, ContactInfoActivity.class);
                    i.putExtra("im_contact_id", id);
                    Logger.info("WorkExecuteMapActivity", (new StringBuilder()).append("id:").append(id).toString());
                    startActivity(i);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int group)
    {
        VdsAgent.onCheckedChanged(this, radioGroup, group);
        // Each filter change resets the zoom to 20 before the markers are redrawn.
        mapView.setZoom(20F);
        // An unknown button id leaves the previous filter in place.
        if(group == R.id.button_all)
        {
            UserTrack.trackClick("qb");
            statusFilter = WorkExecuteStatus.ALL;
        } else
        if(group == R.id.button_red)
        {
            UserTrack.trackClick("rd");
            statusFilter = WorkExecuteStatus.EXECUTED;
        } else
        if(group == R.id.button_blue)
        {
            UserTrack.trackClick("ld");
            statusFilter = WorkExecuteStatus.IDLE;
        } else
        if(group == R.id.button_grey)
        {
            UserTrack.trackClick("hd");
            statusFilter = WorkExecuteStatus.LEAVE;
        }
        distributionController.setFilter(statusFilter);
        distributionController.showMarkers();
        // The gallery shows only the records that remain after the controller applies the filter.
        List<WorkExecuteInfo> items = distributionController.getCurrentRecords();
        if(items.size() > 0)
        {
            gallery.setVisibility(View.VISIBLE);
            recordAdapter.setItems(items);
            // A single item is simply selected at position 0.
            if(items.size() == 1)
            {
                gallery.setSelection(0);
                distributionController.selectMarker(0);
            } else
            {
                // Start far into the list so the gallery can scroll endlessly in both directions
                gallery.setSelection(0x3fffffff - 0x3fffffff % items.size());
                distributionController.selectMarker(0);
            }
        } else
        {
            // With no matching records the strip is hidden.
            gallery.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        VdsAgent.onItemSelected(this, parent, view, position, id);
label0:
        {
            // In distribution view the gallery position wraps onto the record list. With 4 items,
            // position 1073741821 maps to index 1.
            if(mode == 0)
            {
                int count = recordAdapter.getItems().size();
                if(count == 0)
                {
                    gallery.setVisibility(View.GONE);
                    break label0;
                }
                int index = position % count;
                // The address lookup runs only when ApiConfig.isRoleAllowed() returns false.
                if(!ApiConfig.isRoleAllowed())
                    loadAddress(recordAdapter.getItems().get(index));
                distributionController.selectMarker(index);
                // The index is stored so that switchMode can restore it after leaving trajectory
                // view.
                selectedIndex = index;
                break label0;
            }
            // A negative index from the trajectory adapter means no entry, so it is skipped.
            int index = trajectoryAdapter.positionToIndex(position);
            if(index >= 0)
                trajectoryController.selectItem(index);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Only trajectory view with a non-empty entry list gets past these checks, and the
        // position wraps like the gallery's.
        if(mode != 1)
            return;
        List<WorkLocationEntry> entryList = currentRecord.getEntryList();
        if(entryList == null)
            return;
        int count = entryList.size();
        if(count == 0)
        {
            return;
        } else
        {
            WorkLocationEntry e = entryList.get(position % count);
            return;
        }
    }

    @Override
    public void initData()
    {
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_report_work_execute_map;
    }

    @Override
    public void onCreate(Bundle arg0)
    {
        // FEATURE_NO_TITLE has to be requested before the content view is
        // set in super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The handler exists before super.onCreate runs. initView passes it to the map view and
        // both controllers, and onDestroy clears its pending messages.
        handler = new ActivityHandler(this);
        super.onCreate(arg0);
        // The progress dialog reports cancellation through progressCallback.
        createProgress(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.zhengzaishuaxinshuju), progressCallback);
    }

    @Override
    protected void onPause()
    {
        // mapView is set only in initView, so the null check covers lifecycle calls made before it
        // runs.
        if(mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if(mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // The load is cancelled and the overlays cleared before the map is destroyed. Removing the
        // handler's messages keeps them from reaching a destroyed activity.
        cancelTrajectoryTask();
        if(mapView != null)
        {
            clearOverlays();
            mapView.onDestroy();
        }
        handler.removeCallbacksAndMessages(null);
        instance = null;
        super.onDestroy();
    }

    /**
     * Any exception while clearing is printed and swallowed, so a mode switch or onDestroy still
     * carries on.
     */
    private void clearOverlays()
    {
        try
        {
            trajectoryController.clear();
            distributionController.clearMarkers();
            mapView.onNeedsDisplay();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void selectMembers()
    {
        // The picker offers only active members whose codes match the current filter. It opens
        // single-select with request code 2, and onActivityResult handles the answer.
        List<String> codes = collectUserCodes();
        ArrayList<IMFriend> friends = OrganizationFriendFilter.filterByCodes(EntMemberManager.getInstance().getActiveFriends(), codes);
        Intent intent = new Intent(this, IMFriendSelectActivity.class);
        intent.putParcelableArrayListExtra("friend_list", friends);
        intent.putExtra("multi_select_enabled", false);
        intent.putExtra("title", StringResources.getString(R.string.xuanzerenyuan));
        startActivityForResult(intent, 2);
    }

    /**
     * ALL returns every non-null code. LEAVE starts from all codes and removes those of EXECUTED
     * or IDLE records. EXECUTED or IDLE adds the non-empty codes of matching records. For example,
     * LEAVE with A(LEAVE,"a") and B(IDLE,"b") gives [a,b] and then [a]. Null or empty records give
     * an empty list.
     */
    private List<String> collectUserCodes()
    {
        List<String> allCodes = new ArrayList<>();
        if(records != null && records.size() > 0)
        {
            if(statusFilter == WorkExecuteStatus.ALL || statusFilter == WorkExecuteStatus.LEAVE)
            {
                for(Iterator iterator = records.iterator(); iterator.hasNext();)
                {
                    WorkExecuteInfo record = (WorkExecuteInfo)iterator.next();
                    String userCode = record.getEmployeeCode();
                    if(userCode != null)
                        allCodes.add(userCode);
                }

                if(statusFilter == WorkExecuteStatus.ALL)
                    return allCodes;
            }
            // Codes are removed by value, since records without a code have no entry in the list.
            for(int i = records.size() - 1; i >= 0; i--)
            {
                WorkExecuteInfo record = records.get(i);
                String userCode = record.getEmployeeCode();
                if(!TextUtils.isEmpty(userCode))
                    if(WorkExecuteStatus.LEAVE == statusFilter)
                    {
                        if(WorkExecuteStatus.EXECUTED == record.getType() || WorkExecuteStatus.IDLE == record.getType())
                            allCodes.remove(userCode);
                    } else
                    if(statusFilter == record.getType())
                        allCodes.add(record.getEmployeeCode());
            }

        }
        return allCodes;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch(view.getId())
        {
        case R.id.top_left_imgBtn:
            UserTrack.trackClick("fh");
            // In distribution view, back closes the screen. In trajectory view, it returns to
            // distribution.
            if(mode == 0)
            {
                finish();
            } else
            {
                mode = 0;
                switchMode();
            }
            break;

        case R.id.btn_share:
            {
                UserTrack.trackClick("fx");
                // The capture path is the storage dir plus "talnodex/pictmp/" plus the current
                // milliseconds, and ShareActivity receives that same path.
                String path = (new StringBuilder()).append(ApiConfig.storageDir).append("talnodex/pictmp/").append(System.currentTimeMillis()).toString();
                mapView.captureScreenDrawable(path);
                Intent i = new Intent(this, ShareActivity.class);
                i.putExtra("start_mode", "start_mode_share");
                i.putExtra("file_path", path);
                startActivity(i);
                break;
            }

        case R.id.btn_zoom_in:
            // Both zoom buttons are passed along with each zoom call.
            mapView.zoomIn(zoomInButton, zoomOutButton);
            break;

        case R.id.btn_zoom_out:
            mapView.zoomOut(zoomInButton, zoomOutButton);
            break;

        case R.id.imageview_organization_menu:
            UserTrack.trackClick("ry");
            selectMembers();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // KEYCODE_BACK acts like the back button, so in trajectory mode it
        // returns to the map first.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // performClick goes through onClick, so the hardware key also logs the "fh" event and
            // follows the same mode logic.
            backButton.performClick();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only request code 2, the member picker, gets past this switch.
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode)
        {
        case 2:
            break;

        default:
            return;
        }
        // A cancelled picker changes nothing.
        if(resultCode != RESULT_OK)
            return;
        // The result must hold exactly one id. A null or longer list is ignored.
        ArrayList<String> idList = intent.getStringArrayListExtra("idList");
        if(idList == null)
            return;
        if(idList.size() != 1)
            return;
        String code = idList.get(0);
        // The picked id is looked up as a login id, then mapped through its user code to a record
        // in userCodeRecords.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, code);
        if(friend != null)
        {
            String userCode = friend.getUserCode();
            WorkExecuteInfo record = userCodeRecords.get(userCode);
            // ALL is checked before the index is looked up, so the lookup runs against the
            // unfiltered records.
            segmentGroup.check(R.id.button_all);
            int index = distributionController.indexOfRecord(record);
            distributionController.selectMarker(index);
        }
        return;
    }

    /**
     * Records with a null code are skipped. A later record with the same code overwrites the
     * earlier one.
     */
    final void indexRecords()
    {
        for(Iterator iterator = records.iterator(); iterator.hasNext();)
        {
            WorkExecuteInfo record = (WorkExecuteInfo)iterator.next();
            if(record.getEmployeeCode() != null)
                userCodeRecords.put(record.getEmployeeCode(), record);
        }

    }

    /**
     * A fresh map is built on each call, so friends no longer active drop out.
     */
    final void indexFriends()
    {
        friendsByCode = new HashMap<>();
        for(Iterator iterator = EntMemberManager.getInstance().getActiveFriends().iterator(); iterator.hasNext();)
        {
            IMFriend friend = (IMFriend)iterator.next();
            String userCode = friend.getUserCode();
            if(userCode != null)
                friendsByCode.put(userCode, friend);
        }

    }

    /**
     * Both controllers draw on the same map view and share the activity's handler.
     */
    @Override
    public void initView()
    {
        zoomOutButton = (ImageView)findViewById(R.id.btn_zoom_out);
        zoomOutButton.setOnClickListener(this);
        zoomInButton = (ImageView)findViewById(R.id.btn_zoom_in);
        zoomInButton.setOnClickListener(this);
        menuButton = (Button)findViewById(R.id.imageview_organization_menu);
        menuButton.setOnClickListener(this);
        mapView = (MyMapView)findViewById(R.id.bmapView);
        mapView.setZoomHandler(handler);
        mapView.setZoom(20F);
        gallery = (Gallery)findViewById(R.id.view_pager);
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
        distributionController = new WorkExecuteOverlay(this, mapView, handler);
        trajectoryController = new WorkRouteMapController(this, mapView, handler);
        backButton = (TextView)findViewById(R.id.top_left_imgBtn);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.top_activity_name);
        titleView.setText(getString(R.string.report_work_execute_distribution));
        shareButton = (TextView)findViewById(R.id.btn_share);
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(this);
        segmentGroup = (SegmentedRadioGroup)findViewById(R.id.segment_img);
        segmentGroup.setOnCheckedChangeListener(this);
        initPoiQuery();
    }

    /**
     * Each status is counted in one pass, and other types are ignored. For example, EXECUTED,
     * EXECUTED and LEAVE label red "2", blue "0" and grey "1".
     */
    final void updateFilterCounts()
    {
        int executedCount = 0;
        int idleCount = 0;
        int leaveCount = 0;
        Iterator iterator = records.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            WorkExecuteInfo record = (WorkExecuteInfo)iterator.next();
            switch(record.getType())
            {
            case EXECUTED:
                executedCount++;
                break;

            case IDLE:
                idleCount++;
                break;

            case LEAVE:
                leaveCount++;
                break;

            default:
                break;
            }
        } while(true);
        // The counts are still computed when the group is absent, but they are not shown.
        if(segmentGroup == null)
            return;
        for(int i = 0; i < segmentGroup.getChildCount(); i++)
        {
            CenteredRadioImageButton button = (CenteredRadioImageButton)segmentGroup.getChildAt(i);
            if(button.getId() == R.id.button_red)
                button.setText((new StringBuilder()).append("").append(executedCount).toString());
            else
            if(button.getId() == R.id.button_blue)
                button.setText((new StringBuilder()).append("").append(idleCount).toString());
            else
            if(button.getId() == R.id.button_grey)
                button.setText((new StringBuilder()).append("").append(leaveCount).toString());
        }

        // The group is redrawn so the new button labels appear.
        segmentGroup.invalidate();
    }

    /**
     * Geocoding starts only for a record without a remark. The record's status is set to 0 before
     * the handler begins.
     */
    public void loadAddress(WorkExecuteInfo record)
    {
        if(record == null)
            return;
        if(TextUtils.isEmpty(record.getRemark()))
        {
            record.setStatus(0);
            ReverseGeocodeHandler h = new ReverseGeocodeHandler(this, record);
            h.startGeocode();
        }
    }

    private void initPoiQuery()
    {
        // A failed init is printed and not rethrown, and the mode and query parameters below are
        // set either way.
        poiQuery = PoiQuery.getInstance();
        PoiQueryInitParams initParams = new PoiQueryInitParams();
        initParams.pageSize = 20;
        initParams.searchRange = 150;
        try
        {
            poiQuery.init(initParams);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        poiQuery.setMode(0);
        poiQuery.setQueryParams(7, 150);
        poiQuery.setQueryParams(18, 1);
        poiQuery.setQueryParams(1, 20);
    }

    /**
     * cancel(true) may interrupt the running task. The field is cleared whether or not a task
     * existed.
     */
    public void cancelTrajectoryTask()
    {
        if(trajectoryTask != null && !trajectoryTask.isCancelled())
            trajectoryTask.cancel(true);
        trajectoryTask = null;
    }

    /**
     * Unlike onTrackClick, this neither checks the status nor loads entries. A record without
     * entries only shows a toast.
     */
    final void openTrajectory(WorkExecuteInfo record)
    {
        if(record.getEntryList() == null || record.getEntryList().size() == 0)
        {
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.meiyouduiyingdeguijixinxi), Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
            return;
        } else
        {
            currentRecord = record;
            mode = 1;
            switchMode();
            return;
        }
    }

    /**
     * Cleared to null in onDestroy.
     */
    public static String instance;
    private MyMapView mapView;
    private Button menuButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private TextView titleView;
    private TextView backButton;
    private TextView shareButton;
    SegmentedRadioGroup segmentGroup;
    Gallery gallery;
    WorkExecuteOverlay distributionController;
    private WorkRouteMapController trajectoryController;
    WorkExecuteAdapter recordAdapter;
    TrajectoryPagerAdapter trajectoryAdapter;
    /**
     * 1 means trajectory view. Any other value, starting at 0, means distribution view.
     */
    int mode;
    private Map<String, WorkExecuteInfo> userCodeRecords;
    private Map<String, IMFriend> friendsByCode;
    /**
     * The filter persists across mode switches and is reapplied in switchMode.
     */
    WorkExecuteStatus statusFilter;
    List<WorkExecuteInfo> records;
    /**
     * This is the record index last selected in the gallery, not a raw gallery position.
     */
    private int selectedIndex;
    private PoiQuery poiQuery;
    private WorkExecuteInfo currentRecord;
    /**
     * This is the one trajectory load allowed at a time, and cancelTrajectoryTask manages it.
     */
    private TrackLoadTask trajectoryTask;
    ActivityHandler handler;
    private final CancelCallback progressCallback;
    final CancelCallback refreshCallback;

}
