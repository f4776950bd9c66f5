package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.PhoneLoginResultData;

/**
 * 登录请求结果回调接口
 */
public abstract class LoginCallback2 extends DialogNetListener {

    /**
     * 登录成功
     *
     * @param rs  原始数据
     */
    public abstract void onLoginSuccess(String rs, PhoneLoginResultData resultData);

    /**
     * 需验证码登录
     */
    public abstract void onVerificationRequired();

    /**
     * 账户冻结
     */
    public abstract void onAccountLocked();
    /**
     * 手机验证通过
     */
    public abstract void onCodeVerified(EntCodeLoginData resultData);
    /**
     * 登录错误
     */
    public abstract void onLoginFailed();
    /**
     * 企业码验证通过
     */
    public abstract void onEntCodeVerified(EntCodeLoginData resultData);
    /**
     * 参数异常
     */
    public abstract void onWarning(String extra);
    /**
     * UserEntCode不存在
     */
    public abstract void onRegisterInfoReceived(EntCodeLoginData resultData);
    /**
     * 根据企业码查询企业信息 成功
     */
    public abstract void onEntStatusReceived(EntCodeLoginData resultData);
    /**
     * 企业试用级
     */
    public abstract void onNotice(String extra);
    /**
     * 企业过期
     */
    public abstract void onAlert(String title, String msg);
    /**
     * 系统异常
     */
    public abstract void onError(String extra);

}
