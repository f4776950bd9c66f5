/*
 * One segment of a trajectory timeline: a title, movement and data-status codes, begin and end
 * times, descriptions, the ordered ids of its points, device-change records and outside-fence
 * periods. The constants reuse the same strings, "0" for both STATE_ERROR and STOP and "1" for
 * both STATE_NORMAL and MOVE, so compare moveStatus only with STOP or MOVE and locationStatus only
 * with STATE_ERROR or STATE_NORMAL. The helper methods turn absent lists into fixed defaults: no
 * device change, a count of 0, and empty point ids.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间线上一个Entry
 */
public class TimelineEntry implements Serializable {

    /**
     * 数据异常
     */
    public static final String STATE_ERROR = "0";
    /**
     * 数据正常
     */
    public static final String STATE_NORMAL = "1";
    /**
     * 停止
     */
    public static final String STOP = "0";
    /**
     * 移动
     */
    public static final String MOVE = "1";

    /**
     * 标题
     */
    private String title;
    /**
     * 标记这段时间内，是否处于移动状态
     * 1表示移动中
     * 0表示停止
     */
    private String moveStatus;
    /**
     * 标记这段时间内，数据是否正常
     * 1表示正常
     * 0表示有异常信息
     */
    private String locationStatus;
    /**
     * 出离圈时间
     */
    private String outerFenceTime;
    /**
     * 附加描述
     */
    private String extraDesc;
    /**
     * 异常信息描述
     */
    private String exceptionDesc;
    /**
     * 位置描述
     */
    private String locationDesc;
    /**
     * 这段时间内，出离圈记录
     */
    private ArrayList<Object> outerFence;
    /**
     * beginTime: 开始时间
     * endTime  : 结束时间
     */
    private String beginTime;
    private String endTime;

    /**
     * The ids are kept in order, and getFirstPointId and getLastPointId read the two ends of this
     * list.
     */
    private ArrayList<String> pointIdList; // 点id

    /**
     * 更换设备信息
     */
    private ArrayList<ChangeDeviceRecord> changeDevice;
    /**
     * 出离圈时间段
     */
    private List<OuterFencePeriod> outerFencePeriod;

    public String getLocationDesc() {
        return locationDesc;
    }

    public List<OuterFencePeriod> getOuterFencePeriod() {
        return outerFencePeriod;
    }

    public ArrayList<String> getPointIdList() {
        return pointIdList;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocationStatus() {
        return locationStatus;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public String getMoveStatus() {
        return moveStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getOuterFenceTime() {
        return outerFenceTime;
    }

    public ArrayList<ChangeDeviceRecord> getChangeDevice() {
        return changeDevice;
    }

    /**
     * True only when the list exists and holds at least one record, so null and empty are treated
     * alike.
     */
    public boolean hasChangeDevice() {
        return changeDevice != null && changeDevice.size() > 0;
    }

    /**
     * Returns 0 for a null list instead of failing, which keeps it consistent with
     * hasChangeDevice.
     */
    public int getChangeDeviceCount() {
        return changeDevice != null ? changeDevice.size() : 0;
    }

    /**
     * Returns "" when the id list is null or empty, so callers cannot tell a missing list from an
     * empty one; with ids [a, b, c] it returns a.
     */
    public String getFirstPointId() {
        String firstPointId = "";
        if (pointIdList != null && pointIdList.size() > 0) {
            firstPointId = pointIdList.get(0);
        }
        return firstPointId;
    }

    /**
     * Uses the same empty-string fallback as getFirstPointId; with ids [a, b, c] it returns c, and
     * for a one-id list both ends are the same id.
     */
    public String getLastPointId() {
        String lastPointId = "";
        if (pointIdList != null && pointIdList.size() > 0) {
            lastPointId = pointIdList.get(pointIdList.size() - 1);
        }
        return lastPointId;
    }
}
