/*
 * Static helpers that move the onboarding and login flow from one page to the next. The start
 * calls pass only the target class, so helpers that carry data first write it into the shared
 * Guest singleton, or AppPreferences for the main page, and the writes must come before the start
 * call. Helpers taking an Activity go through PrePageHelper.startActivityWithPrePage, while the
 * FromContext variants accept any Context and use startNewTaskActivity. Some helpers overwrite
 * Guest fields with whatever they receive, including null, while others skip an empty phone number
 * and keep the earlier value.
 */
package com.talnodex.user.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.createEnt.CreateEntInputEntNameActivity;
import com.talnodex.user.view.createEnt.CreateEntInputNameEntNameActivity;
import com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity;
import com.talnodex.user.view.guide.RegisterAndApplyJoinEntActivity;
import com.talnodex.user.view.joinEnt.ApplyJoinEntActivity;
import com.talnodex.user.view.joinEnt.ApplyStatusActivity;
import com.talnodex.user.view.joinEnt.InputEntCodeActivity;
import com.talnodex.user.view.joinEnt.ScanQRCodeActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPhoneNumberPasswordActivity;
import com.talnodex.user.view.login.loginByThirdPart.BindPhoneNumberActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.user.view.login.loginByVerifyCode.LoginByVerifyCodeActivity;
import com.talnodex.user.view.register.CheckPhoneNumberStatusBeforeNormalRegisterActivity;
import com.talnodex.user.view.register.RegisterActivity;
import com.talnodex.util.AppPreferences;

/**
 * 页面管理类
 */
public  class UserPageNavigator {

    /**
     * 启动创建企业页面,如果有真实姓名,进入输入企业名称页面,否则进入输入真实姓名页面
     *
     * @param activity        开启该页面的activity
     * @param account         账号
     * @param shareRealName   从分享获取的真实姓名
     * @param shareUnionId    从分享获取的unionID
     */
    public static void navigateToCreateEnt(Activity activity, String account, String shareRealName, String shareUnionId){
        // Phone number and union id are overwritten every time, but the real name is stored only
        // when non-empty, so the name-entry branch leaves any earlier Guest real name in place.
        Guest guest = Guest.getInstance();
        guest.setPhoneNumber(account);
        guest.setUnionId(shareUnionId);

        if(TextUtils.isEmpty(shareRealName)){
            //进入信息完善页面
            PrePageHelper.startActivityWithPrePage(activity, CreateEntInputNameEntNameActivity.class);
        }else{
            //进入创建企业页面
            guest.setRealName(shareRealName);
            PrePageHelper.startActivityWithPrePage(activity, CreateEntInputEntNameActivity.class);
        }
    }

    /**
     * 启动Loading页面
     *
     * @param activity         开启该页面的activity
     */
    public static void openLoading(Activity activity){
        // Stores nothing on Guest and only starts the loading page through the previous-page
        // helper.
        PrePageHelper.startActivityWithPrePage(activity, LoadingActivity.class);
    }

    /**
     * 启动申请状态页面,并设置申请状态为未审核
     *
     * @param activity         开启该页面的activity
     * @param phoneNumber      电话号码
     * @param entCode          企业码
     */
    public static void openApplyStatus(Activity activity, String phoneNumber,String entCode){
        // applyRejected is set to false on every call; openApplyStatusFromContext leaves that flag
        // as it was.
        Guest guest = Guest.getInstance();
        guest.setPhoneNumber(phoneNumber);
        guest.setEntCode(entCode);
        guest.setApplyRejected(false);
        PrePageHelper.startActivityWithPrePage(activity, ApplyStatusActivity.class);
    }

    /**
     * 启动 输入手机号密码页面
     *
     * @param activity                      开启该页面的 activity
     * @param phoneNumber                   电话号码
     */
    public static void openLoginPhonePassword(Activity activity,String phoneNumber) {

        Guest guest = Guest.getInstance();
        // A null or empty number keeps whatever phone number Guest already holds, for example one
        // stored by an earlier page in the flow.
        if(!TextUtils.isEmpty(phoneNumber)){
            guest.setPhoneNumber(phoneNumber);
        }
        PrePageHelper.startActivityWithPrePage(activity, LoginInputPhoneNumberPasswordActivity.class);
    }

    /**
     * 启动 输入密码页面
     *
     * @param activity                      开启该页面的 activity
     */
    public static void openLoginPassword(Activity activity){
        // Stores nothing; the password page gets only what Guest already holds.
        PrePageHelper.startActivityWithPrePage(activity, LoginInputPasswordActivity.class);
    }

    /**
     *  启动绑定手机号页面
     *
     * @param activity                        开启该页面的 activity
     * @param shareAuthorizeInfo              分享信息
     */
    public static void openBindPhone(Activity activity, Platform shareAuthorizeInfo){
        // The third-party Platform object replaces any earlier one on Guest before the bind page
        // starts.
        Guest.getInstance().setPlatform(shareAuthorizeInfo);

        PrePageHelper.startActivityWithPrePage(activity, BindPhoneNumberActivity.class);
    }

    /**
     * 启动 输入验证码页面
     *
     * @param activity                     开启该页面的activity
     * @param phoneNumber                  电话号码
     */
    public static void openCheckVerifyCode(Activity activity,String phoneNumber){

        Guest guest = Guest.getInstance();
        // Same keep-if-empty rule for the phone number as openLoginPhonePassword.
        if(!TextUtils.isEmpty(phoneNumber)){
            guest.setPhoneNumber(phoneNumber);
        }
        PrePageHelper.startActivityWithPrePage(activity, CheckVerifyCodeActivity.class);
    }

    /**
     *  启动 通过验证码登录页面
     *
     * @param activity                     开启该页面的activity
     * @param phoneNumber                  电话号码
     * @param verifyCode                   验证码
     */
    public static void openLoginByVerifyCode(Activity activity,String phoneNumber,String verifyCode){
        Guest guest = Guest.getInstance();
        // Both values go to the setters even when null or empty, unlike the keep-if-empty helpers
        // above.
        guest.setPhoneNumber(phoneNumber);
        guest.setVerifyCode(verifyCode);
        PrePageHelper.startActivityWithPrePage(activity, LoginByVerifyCodeActivity.class);
    }

    /**
     * 启动 注册页面
     *
     * @param activity                 开启该页面的activity
     * @param phoneNumber              电话号码
     */
    public static void openRegister(Activity activity,String phoneNumber){
        Guest guest = Guest.getInstance();
        // Same keep-if-empty rule: a blank number leaves the stored one for the register page.
        if(!TextUtils.isEmpty(phoneNumber)){
            guest.setPhoneNumber(phoneNumber);
        }
        PrePageHelper.startActivityWithPrePage(activity, RegisterActivity.class);
    }

    /**
     * 启动 扫描加入企业页面--校验电话号码
     *
     * @param activity                 开启该页面的activity
     */
    public static void openCheckPhoneBeforeJoinEnt(Activity activity){

        // Passes no new data; the check page starts with whatever Guest already holds.
        PrePageHelper.startActivityWithPrePage(activity, CheckPhoneNumberStatusBeforeJoinEntActivity.class);
    }

    /**
     * 启动注册时候进入校验手机号
     *
     * @param activity                 开启该页面的activity
     */
    public static void openCheckPhoneBeforeRegister(Activity activity){

        PrePageHelper.startActivityWithPrePage(activity, CheckPhoneNumberStatusBeforeNormalRegisterActivity.class);
    }

    /**
     * 启动输入企业码页面
     *
     * @param activity                            开启该页面的activity
     * @param phoneNumber                         电话号码
     */
    public static void openInputEntCode(Activity activity,String phoneNumber){

        // Unlike the login helpers, this writes the phone number even when it is null or empty.
        Guest.getInstance().setPhoneNumber(phoneNumber);
        PrePageHelper.startActivityWithPrePage(activity, InputEntCodeActivity.class);
    }

    /**
     * 启动 注册并自动申请加入企业页面
     *
     * @param activity                            开启该页面的activity
     * @param entCode                             企业码
     * @param deptCode                            部门码
     * @param phoneNumber                         电话号码
     */
    public static void openRegisterAndApplyJoinEnt(Activity activity,String entCode,String deptCode,String phoneNumber){

        // Phone, enterprise code and department code are overwritten together; openApplyJoinEnt
        // fills the same three fields and differs only in the page it opens.
        Guest guest = Guest.getInstance();
        guest.setPhoneNumber(phoneNumber);
        guest.setEntCode(entCode);
        guest.setDeptCode(deptCode);
        PrePageHelper.startActivityWithPrePage(activity,RegisterAndApplyJoinEntActivity.class);
    }

    /**
     * 启动 申请加入企业页面
     *
     * @param activity                          开启该页面的 activity
     * @param entCode                           企业码
     * @param deptCode                          部门码
     * @param phoneNumber                       电话号码
     */
    public static void openApplyJoinEnt(Activity activity,String entCode,String deptCode,String phoneNumber){

        Guest guest = Guest.getInstance();
        guest.setPhoneNumber(phoneNumber);
        guest.setEntCode(entCode);
        guest.setDeptCode(deptCode);
        PrePageHelper.startActivityWithPrePage(activity, ApplyJoinEntActivity.class);
    }

    /**
     * 启动 主页面
     *
     * @param activity                          开启该页面的 activity
     * @param curPage                           要显示的页面
     */
    public static void openMainFragment(Activity activity,String curPage){

        // The page to show is stored in AppPreferences rather than Guest, and it is written before
        // the main activity is started.
        AppPreferences.setCurFragment(curPage);
        PrePageHelper.startActivityWithPrePage(activity, MainFragmentActivity.class);
    }

    /**
     * 启动 扫一扫页面
     *
     * @param activity                          开启该页面的 activity
     */
    public static void openScanQRCode(Activity activity){

        // Stores nothing and only starts the scan page.
        PrePageHelper.startActivityWithPrePage(activity, ScanQRCodeActivity.class);
    }

/*-----------------------------------从其他地方进入的页面--------------------------------------------*/

    /**
     * 从其他地方(比如与其他地方无关联的fragment context等)启动输入密码页面
     *
     * @param context        从其他地方进入的context
     */
    public static void openLoginPasswordFromContext(Context context){
        // FromContext helpers accept a Context that may not be an Activity, such as one held by a
        // fragment, and therefore start the page through startNewTaskActivity.
        PrePageHelper.startNewTaskActivity(context,LoginInputPasswordActivity.class);
    }

    /**
     * 从其他地方(比如与其他地方无关联的fragment context等)启动注册时校验手机号页面
     *
     * @param context        从其他地方进入的context
     */
    public static void openCheckPhoneBeforeRegisterFromContext(Context context){

        PrePageHelper.startNewTaskActivity(context,CheckPhoneNumberStatusBeforeNormalRegisterActivity.class);
    }

    /**
     * 启动输入企业码页面--主要是为了从其他地方进入的context
     *
     * @param context   从其他地方进入的context
     * @param shareUnionId 分享的unionID
     * @param account  账号
     * @param shareRealName  分享的真实姓名
     */
    public static void openInputEntCodeFromContext(Context context,String shareUnionId, String account, String shareRealName){

        // Union id, phone number and real name are all overwritten, even when empty;
        // navigateToCreateEnt, by contrast, stores the real name only when non-empty.
        Guest guest = Guest.getInstance();
        guest.setUnionId(shareUnionId);
        guest.setPhoneNumber(account);
        guest.setRealName(shareRealName);
        PrePageHelper.startNewTaskActivity(context,InputEntCodeActivity.class);
    }

    /**
     *  启动 申请状态页面--主要是为从其他地方进入的context
     *
     * @param context          从其他地方进入的context
     * @param userName         用户名
     * @param entCode          企业码
     */
    public static void openApplyStatusFromContext(Context context,String userName,String entCode){

        // The userName argument is stored as Guest's phone number; applyRejected is not reset
        // here, unlike in openApplyStatus.
        Guest guest = Guest.getInstance();
        guest.setPhoneNumber(userName);
        guest.setEntCode(entCode);
        PrePageHelper.startNewTaskActivity(context,ApplyStatusActivity.class);
    }

}
