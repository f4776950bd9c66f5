/*
 * Queues command messages for background handling on a single worker thread. The first call to
 * process starts a HandlerThread and a Handler bound to its looper, and both are held in static
 * fields shared by every caller. Each message is then wrapped in a CmdMessageTypeProcessor and
 * posted. Commands therefore run one at a time, in the order they were posted, off the caller's
 * thread.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.hyphenate.chat.EMMessage;

/**
 * 命令消息的处理器
 */
public class CmdMessageProcessor {


    private static final String TAG = "CmdMessageProcessor";

    private static final int CMD_TEST = -1;

    private static final int CMD_WORK = 1;//给手机端发命令

    /**
     * 通用模板记录
     */
    private static final int CMD_UNIVERSAL_TEMPLATE_RECORDS = 390;

    private static final int CMD_COMMENT = 2;//评论
    private static final int CMD_ADD = 3;//加人（群聊）
    private static final int CMD_DEL = 4;//减人（群聊）
    private static final int CMD_AGREE_FRIEND = 5;//同意添加好友
    private static final int CMD_MOD_HEAD = 6;//修改头像
    private static final int CMD_MOD_GROUP_NAME = 8;//修改群资料
    private static final int CMD_ADD_GROUP_MEMBER = 9;//新增群成员
    private static final int CMD_RM_GROUP_MEMBER = 10;//减群成员
    private static final int CMD_DESTROY_GROUP = 11;//解散群
    private static final int CMD_GROUP_MSG_ACK = 13;//群消息状态回执

    private static final int CMD_MY_CUSTOMER_WORK_RECEIVED = 14;//客户工作信息推送
    private static final int CMD_MY_WORK_INFO_RECEIVED = 15;//移动办公推送
    private static final int CMD_ROLE_CHANGED = 16;//角色变更
    private static final int CMD_ORG_CHANGED = 17;//机构变更
    private static final int CMD_EMP_WORK_INFO_RECEIVED = 18;//员工工作推送

    private static final int CMD_DAILY_REPORT = 19;//新日报／新签到
    private static final int CMD_TASK = 20; //任务
    private static final int CMD_TASK_ADD_EDIT = 22;//任务新建或编辑

    private static final int _CMD_NEW_DAILY = 361;//新的日报
    private static final int _CMD_NEW_NOTICE = 370; //新的通知公告
    private static final int CMD_EMPLOYEE_LOCATION = 362;//员工地理位置信息

    /**
     * 员工权限改变
     */
    private static final int CMD_AUTHORITY_CHANGED = 364;

    private static final int CMD_PLUGIN_CHANGE = 80;
    private static final int CMD_PLUGIN_CHANGE_COMPAIGN = 82;
    private static final int CMD_PLUGIN_NEW_MESSAGE = 83;

    private static final int CMD_JOIN_ENTERPRISE_APPROVAL = 301;

    // 加群
    private static final int CMD_ADD_TO_GROUP = 303;
    private static final int CMD_DUANG_RECEIVED = 302;
    private static final int CMD_DUANG_REPLYED = 304;
    private static final int CMD_DUANG_CONFIRMED = 305;
    private static final int CMD_DUANG_AGAIN = 306;
    //加入企业的申请审核状态变化
    private static final int CMD_JOIN_ENTERPRISE_APPROVAL_STAUTS = 307;

    /**
     * Public broadcast action names that other classes can use to send or receive these status
     * changes.
     */
    public static final String BROADCAST_JOIN_ENTERPRISE_STATUS_CHANGED = "com.talnodex.management.joinEnterpriseStatusChanged";
    public static final String BROADCAST_SCAN_LOGIN_PC_CLIENT_LOGIN_STATUS_CHANGED = "com.talnodex.management.scanLoginPCClientLoginStatusChanged";
    private static final int CMD_IM_GROUP_NOTICE = 308;//群公告通知
    private static final int CMD_CUSTOMER_CARD = 309;//名片夹改变了

    private static final int CMD_DUANG_DELETE = 310;

    private static final int CMD_USER_DROP = 311; //通知被踢
    private static final int CMD_DUANG_SET_TIME_NOW = 312;

    /**
     * PC端扫码登录 / 退出
     */
    private static final int SCAN_LOGIN_PC_CLIENT_LOGIN = 318;
    private static final int SCAN_LOGIN_PC_CLIENT_LOGOUT = 319;

    /**
     * 企业设置变更
     */
    private static final int ENTCONFIG_CHANGE = 410;

    /**
     * 企业名称改变
     */
    private static final int ENTNAME_CHANGE = 320;

    private static final int LOCATIONGROUPCONFIG_CHANGE = 420;//分组缺省规则变更

    private static final int LOCATIONFENSECONFIG_CHANGE = 421;//电子围栏缺省规则变更

    private static final int CMD_CHECK_PC_HEARTBEAT = 1001;

    /**
     * 60000 milliseconds, which is one minute.
     */
    private static final int MSG_ACK_RETRY_INTERVAL_MILLI = 60000;

    /**
     * Created once, on the first process call, and shared by all later calls; this class never
     * quits the thread.
     */
    private static HandlerThread cmdProcesser;
    private static Handler processHandler;

    /**
     * start must come before getLooper, because HandlerThread hands out its looper only once the
     * thread is running; the Handler then queues work onto that thread.
     */
    private static void initProcessor() {
        cmdProcesser = new HandlerThread(TAG);
        cmdProcesser.start();
        processHandler = new Handler(cmdProcesser.getLooper());
    }

    /**
     * The runnable captures the context and message and uses them later on the worker thread, so
     * the caller returns before the command is handled.
     */
    public static void process(Context context, EMMessage emMessage) {
        // Lazy start: the worker thread exists only after the first command arrives.
        if (processHandler == null) {
            initProcessor();
        }

        Runnable command = new CmdMessageTypeProcessor(context, emMessage);
        // Posting appends to the looper's queue, so earlier commands finish before later ones
        // start.
        processHandler.post(command);
    }
}
