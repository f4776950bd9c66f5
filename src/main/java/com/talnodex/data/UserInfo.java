/*
 * Holds the signed-in user's profile, session and settings in one shared in-memory instance that
 * mirrors a per-user key-value store. init(uid) builds a fresh instance, binds the static operator
 * from UserInfoPrefs for that uid and copies the stored values into its fields. The getUserInfo
 * overloads create or swap that instance on demand. Each setter writes to the operator before
 * updating its field, so reads come from memory while changes persist. The save methods merge
 * server responses from login, multi-account phone login and registration into the current
 * instance, skipping empty values, and free() drops both the instance and the operator.
 */
package com.talnodex.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talnodex.data.pref.UserInfoPrefs;
import com.talnodex.entity.BaseEntity;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;

/**
 * 以单例方式对用户信息进行封装,并对数据的保存作同步操作
 */
public class UserInfo extends BaseEntity {

    /**
     * userInfo 单例
     */
    private static UserInfo userInfo;
    /**
     *userInfoOperator 用户信息操作接口
     */
    private static UserInfoInterface userInfoOperator;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 用户登录名
     */
    private String account;
    /**
     * 地址信息
     */
    private String address;
    /**
     * 客户经理信息
     */
    private String clientManagerInfo;
    /**
     * 用户创建时间
     */
    private long createon;
    /**
     * 员工工号
     */
    private String empCode;
    /**
     * 用户过期时间
     */
    private long endTime;
    /**
     * 企业编号
     */
    private String entCode;
    /**
     * 上下班打卡配置数据
     */
    private String confData;
    /**
     * 企业名称
     */
    private String entName;
    /**
     * 企业状态
     */
    private String entStatus;
    /**
     * 群组设置
     */
    private String groupsSetInfo;
    /**
     * 组织机构
     */
    private String orgCode;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * IM用户名
     */
    private String imLoginId;
    /**
     * IM用户密码
     */
    private String imLoginPwd;
    /**
     * 是否为所有者
     */
    private String isOwner;
    /**
     * 是否为管理员
     */
    private String isSysAdmin;
    /**
     * 最后一次更新时间
     */
    private long lastupdateon;
    /**
     * 用户名
     */
    private String name;
    /**
     * 用于刷新登录的方式
     */
    private String refreshToken;
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 用户电话号码
     */
    private String telPhone;
    /**
     * 用户企业编号
     */
    private String userEntCode;
    /**
     * 用户头像
     */
    private String userImageUrl;
    /**
     *  邮箱地址
     */
    private String email;
    /**
     *  头像的URL
     */
    private String headerUrl;
    /***
     * 用户职务
     */
    private String duty;
    /**
     * 用户标题
     */
    private String title;
    /***
     * PC端登录的系统类型,不为空表示PC登录
     */
    private String pcOsTypeName;
    /***
     * pc登录 信任时间
     */
    private long pcLoginSysTime;

    /***
     * Pc端登录秘钥
     */
    private String pcKey;

    /***
     * PC端登录时是否开启通知
     */
    private boolean notificationEnableOnPcClientLogin;


    /***
     * 是否开启了手势锁
     */
    boolean isGestureLockEnable;

    /***
     * 保存设置了手势解锁后,保存密码的MD5值
     */
    private String savedPasswordMD5;

    /***
     * 登录时间
     */
    private long loginTime;

    private String mapType;

    /**
     * 是否绑定了微信
     * */
    private boolean isBindWechat;

    /**
     * 是否绑定了QQ
     */
    private boolean isBindQQ;

    /**
     * 是否绑定微博
     */
    private boolean isBindWeibo;

    /**
     * 员工拍摄相片的保存方式
     * **/
    private int picSaveRank;

    /**
     * 员工的IM状态
     */
    private int imStatus;

    /**
     * 最后更新时间 用于客户信息增量更新
     */
    private long customerLastUpdateTime;

    /**
     * 最后更新时间 用于模板信息增量更新
     */
    private long templateLastUpdateTime;

    /**
     * 最后更新时间 用于商品信息增量更新
     */
    private long productLastUpdateTime;
    /***
     * 定位失败的次数
     */
    private int countLocationFailedTimes;




    public int getCountLocationFailedTimes() {
        return countLocationFailedTimes;
    }

    /**
     * Pattern shared by the setters below: the value goes to userInfoOperator first and only then
     * to the field, so a store call that throws leaves the field unchanged. Every setter except
     * setImStatus dereferences userInfoOperator without a check, so init must have bound an
     * operator before any of them runs.
     */
    public void setCountLocationFailedTimes(int countLocationFailedTimes) {
        userInfoOperator.setCountLocationFailedTimes(countLocationFailedTimes);
        this.countLocationFailedTimes = countLocationFailedTimes;
    }

    /**
     * Getters return the in-memory copy that init filled and the setters keep current; they never
     * read the store, so values written to the store by other code are not seen until the next
     * init.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        userInfoOperator.setUid(uid);
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        userInfoOperator.setAccount(account);
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        userInfoOperator.setAddress(address);
        this.address = address;
    }

    public long getCreateon() {
        return createon;
    }

    public void setCreateon(long createon) {
        userInfoOperator.setCreateon(createon);
        this.createon = createon;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        userInfoOperator.setEmpCode(empCode);
        this.empCode = empCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        userInfoOperator.setEndTime(endTime);
        this.endTime = endTime;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        userInfoOperator.setEntCode(entCode);
        this.entCode = entCode;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        userInfoOperator.setEntName(entName);
        this.entName = entName;
    }

    public String getEntStatus() {
        return entStatus;
    }

    public void setEntStatus(String entStatus) {
        userInfoOperator.setEntStatus(entStatus);
        this.entStatus = entStatus;
    }

    public String getGroupsSetInfo() {
        return groupsSetInfo;
    }

    public void setGroupsSetInfo(String groupsSetInfo) {
        userInfoOperator.setGroupsSetInfo(groupsSetInfo);
        this.groupsSetInfo = groupsSetInfo;
    }

    public String getImLoginId() {
        return imLoginId;
    }

    public void setImLoginId(String imLoginId) {
        userInfoOperator.setImLoginId(imLoginId);
        this.imLoginId = imLoginId;
    }

    public String getImLoginPwd() {
        return imLoginPwd;
    }

    public void setImLoginPwd(String imLoginPwd) {
        userInfoOperator.setImLoginPwd(imLoginPwd);
        this.imLoginPwd = imLoginPwd;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        userInfoOperator.setIsOwner(isOwner);
        this.isOwner = isOwner;
    }

    public String getIsSysAdmin() {
        return isSysAdmin;
    }

    public void setIsSysAdmin(String isSysAdmin) {
        userInfoOperator.setIsSysAdmin(isSysAdmin);
        this.isSysAdmin = isSysAdmin;
    }

    public long getLastupdateon() {
        return lastupdateon;
    }

    public void setLastupdateon(long lastupdateon) {
        userInfoOperator.setLastupdateon(lastupdateon);
        this.lastupdateon = lastupdateon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        userInfoOperator.setName(name);
        this.name = name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        userInfoOperator.setOrgCode(orgCode);
        this.orgCode = orgCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        userInfoOperator.setRefreshToken(refreshToken);
        this.refreshToken = refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        userInfoOperator.setSessionId(sessionId);
        this.sessionId = sessionId;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        userInfoOperator.setTelPhone(telPhone);
        this.telPhone = telPhone;
    }

    public String getUserEntCode() {
        return userEntCode;
    }

    public void setUserEntCode(String userEntCode) {
        userInfoOperator.setUserEntCode(userEntCode);
        this.userEntCode = userEntCode;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        userInfoOperator.setUserImageUrl(userImageUrl);
        this.userImageUrl = userImageUrl;
    }

    public boolean isGestureLockEnable() {
        return isGestureLockEnable;
    }

    public void setGestureLockEnable(boolean isGestureLockEnable) {
        userInfoOperator.setGestureLockEnable(isGestureLockEnable);
        this.isGestureLockEnable = isGestureLockEnable;
    }

    public String getSavedPasswordMD5() {
        return savedPasswordMD5;
    }

    public void setSavedPasswordMD5(String savedPasswordMD5) {
        userInfoOperator.setSavedPasswordMD5(savedPasswordMD5);
        this.savedPasswordMD5 = savedPasswordMD5;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        userInfoOperator.setHeaderUrl(headerUrl);
        this.headerUrl = headerUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        userInfoOperator.setOrgName(orgName);
        this.orgName = orgName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        userInfoOperator.setEmail(email);
        this.email = email;
    }

    public String getEntPicPath() {
        return entPicPath;
    }

    public void setEntPicPath(String entPicPath) {
        userInfoOperator.setEntPicPath(entPicPath);
        this.entPicPath = entPicPath;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        userInfoOperator.setLoginTime(loginTime);
        this.loginTime = loginTime;
    }

    public String getConfData() {
        return confData;
    }

    public void setConfData(String confData) {
        userInfoOperator.setConfData(confData);
        this.confData = confData;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        userInfoOperator.setDuty(duty);
        this.duty = duty;
    }

    public String getClientManagerInfo() {
        return clientManagerInfo;
    }

    public void setClientManagerInfo(String clientManagerInfo) {
        userInfoOperator.setClientManagerInfo(clientManagerInfo);
        this.clientManagerInfo = clientManagerInfo;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        userInfoOperator.setMapType(mapType);
        this.mapType = mapType;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        userInfoOperator.setBindWechat(bindWechat);
        isBindWechat = bindWechat;
    }

    public boolean isBindQQ() {
        return isBindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        userInfoOperator.setBindQQ(bindQQ);
        isBindQQ = bindQQ;
    }

    public boolean isBindWeibo() {
        return isBindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        userInfoOperator.setBindWeibo(bindWeibo);
        isBindWeibo = bindWeibo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        userInfoOperator.setTitle(title);
        this.title = title;
    }

    public String getPcOsTypeName() {
        return pcOsTypeName;
    }

    public void setPcOsTypeName(String pcOsTypeName) {
        userInfoOperator.setPcOsTypeName(pcOsTypeName);
        this.pcOsTypeName = pcOsTypeName;
    }

    public long getPcLoginSysTime() {
        return pcLoginSysTime;
    }

    public void setPcLoginSysTime(long pcLoginSysTime) {
        userInfoOperator.setPcLoginSysTime(pcLoginSysTime);
        this.pcLoginSysTime = pcLoginSysTime;
    }

    public String getPcKey() {
        return pcKey;
    }

    public void setPcKey(String pcKey) {
        userInfoOperator.setPcKey(pcKey);
        this.pcKey = pcKey;
    }

    public int getPicSaveRank() {
        return picSaveRank;
    }

    public void setPicSaveRank(int picSaveRank) {
        userInfoOperator.setPicSaveRank(picSaveRank);
        this.picSaveRank = picSaveRank;
    }

    public boolean isNotificationEnableOnPcClientLogin() {
        return notificationEnableOnPcClientLogin;
    }

    public void setNotificationEnableOnPcClientLogin(boolean notificationEnableOnPcClientLogin) {
        userInfoOperator.setNotificationEnableOnPcClientLogin(notificationEnableOnPcClientLogin);
        this.notificationEnableOnPcClientLogin = notificationEnableOnPcClientLogin;
    }

    public int getImStatus() {
        return imStatus;
    }

    /**
     * Unlike the other setters this one tolerates a missing operator, but then neither the store
     * nor the field changes, and getImStatus keeps returning the old value.
     */
    public void setImStatus(int imStatus) {
        if (userInfoOperator != null) {
            userInfoOperator.setImStatus(imStatus);
            this.imStatus = imStatus;
        }
    }

    public long getCustomerLastUpdateTime() {
        return customerLastUpdateTime;
    }

    public void setCustomerLastUpdateTime(long customerLastUpdateTime) {
        userInfoOperator.setCustomerLastUpdateTime(customerLastUpdateTime);
        this.customerLastUpdateTime = customerLastUpdateTime;
    }

    public long getTemplateLastUpdateTime() {
        return templateLastUpdateTime;
    }

    public void setTemplateLastUpdateTime(long templateLastUpdateTime) {
        userInfoOperator.setTemplateLastUpdateTime(templateLastUpdateTime);
        this.templateLastUpdateTime = templateLastUpdateTime;
    }

    public long getProductLastUpdateTime() {
        return productLastUpdateTime;
    }

    public void setProductLastUpdateTime(long productLastUpdateTime) {
        userInfoOperator.setProductLastUpdateTime(productLastUpdateTime);
        this.productLastUpdateTime = productLastUpdateTime;
    }

    /**
     * True when pcOsTypeName is neither null nor empty. saveLoginResultData writes an empty string
     * here, so right after that call this returns false.
     */
    public boolean isPCClientLogin(){
        return !TextUtils.isEmpty(pcOsTypeName);
    }
    /**
     * Outside a PC login notifications are always reported as enabled, and during one the stored
     * flag decides. Example: pcOsTypeName empty with the flag false gives true, and pcOsTypeName
     * non-empty with the flag false gives false.
     */
    public boolean isNotificationEnable(){
        return isPCClientLogin() ? notificationEnableOnPcClientLogin : true;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out notificationEnableOnPcClientLogin, imStatus, the three
        // incremental update times and countLocationFailedTimes. pcLoginSysTime is wrapped in
        // quotes even though it is a long.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", clientManagerInfo='" + clientManagerInfo + '\'' +
                ", createon=" + createon +
                ", empCode='" + empCode + '\'' +
                ", endTime=" + endTime +
                ", entCode='" + entCode + '\'' +
                ", entName='" + entName + '\'' +
                ", entStatus='" + entStatus + '\'' +
                ", groupsSetInfo='" + groupsSetInfo + '\'' +
                ", imLoginId='" + imLoginId + '\'' +
                ", imLoginPwd='" + imLoginPwd + '\'' +
                ", isOwner='" + isOwner + '\'' +
                ", isSysAdmin='" + isSysAdmin + '\'' +
                ", lastupdateon=" + lastupdateon +
                ", name='" + name + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", telPhone='" + telPhone + '\'' +
                ", userEntCode='" + userEntCode + '\'' +
                ", userImageUrl='" + userImageUrl + '\'' +
                ", email='" + email + '\'' +
                ", title='" + title + '\'' +
                ", pcOsTypeName='" + pcOsTypeName + '\'' +
                ", pcLoginSysTime='" + pcLoginSysTime + '\'' +
                ", pcKey='" + pcKey + '\'' +
                ", isGestureLockEnable=" + isGestureLockEnable +
                ", savedPasswordMD5='" + savedPasswordMD5 + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", orgName='" + orgName + '\'' +
                ", entPicPath='" + entPicPath + '\'' +
                ", loginTime=" + loginTime +
                ", confData='" + confData + '\'' +
                ", duty='" + duty + '\'' +
                ", mapType='" + mapType + '\'' +
                ", isBindWechat=" + isBindWechat +
                ", isBindQQ=" + isBindQQ +
                ", isBindWeibo=" + isBindWeibo +
                ", picSaveRank=" + picSaveRank +
                '}';
    }

    /**
     * Declared after toString but handled like the other fields: init loads it, setEntPicPath
     * writes it through and toString prints it.
     */
    private String entPicPath;

    /**
     * 以单例模式 获取用户信息
     */
    public static UserInfo getUserInfo() {
        // The null check is repeated inside the lock, so a thread that waited on the monitor does
        // not rebuild an instance another thread has already created.
        if (userInfo == null) {
            synchronized (UserInfo.class) {
                if (userInfo == null) {
                    // The bare instance is assigned before init runs. If no last-login uid is
                    // stored, this instance is returned with default field values and no operator
                    // is bound on this path, so its setters need an operator that only init
                    // supplies.
                    userInfo = new UserInfo();
                    AppInfo appInfo = AppInfo.getInstance();
                    if (appInfo != null) {
                        String lastLoginUid = appInfo.getLastLoginUid();
                        if (!TextUtils.isEmpty(lastLoginUid)) {
                            // init replaces the bare instance with one loaded from that uid's
                            // store, and the loaded instance is the one returned below.
                            init(lastLoginUid);
                        }
                    }
                }
            }
        }
        return userInfo;
    }

    /**
     * 指定用户id 获取用户信息
     *
     * @return userInfo uid为空时返回null
     */
    public static UserInfo getUserInfo(String uid) {
        // A null or empty uid returns null and leaves the current instance and operator untouched.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        if (userInfo == null) {
            synchronized (UserInfo.class) {
                if (userInfo == null) {
                    // On the first load this path goes straight through init, unlike the
                    // no-argument getter, which first creates a bare instance.
                    init(uid);
                }
            }

        } else if (!uid.equals(userInfo.getUid())) {
            // The comparison uses the uid read back from the store, so a different uid reloads and
            // replaces the shared instance. References obtained earlier keep the previous user's
            // values. If the store yields a uid that differs from the argument, the next call with
            // the same argument reloads again.
            init(uid);
        }

        return userInfo;
    }

    /**
     * 以uid为条件对userInfo进行初始化
     */
    public static synchronized void init(String uid) {
        // Synchronized on the class, the same monitor the getUserInfo locks use. It always builds
        // a new instance, even for the uid already loaded, and the operator bound here becomes the
        // target of every setter's write-through.
        userInfo = new UserInfo();
        userInfoOperator = UserInfoPrefs.getInstance(uid);
        // Without an operator the new instance stays at Java defaults: null strings, zero numbers
        // and false flags.
        if (null != userInfoOperator) {
            // uid is taken from the store rather than from the argument, so getUid reports what
            // the store holds.
            userInfo.uid = userInfoOperator.getUid();
            userInfo.account = userInfoOperator.getAccount();
            userInfo.address = userInfoOperator.getAddress();
            userInfo.createon = userInfoOperator.getCreateon();
            userInfo.empCode = userInfoOperator.getEmpCode();
            userInfo.endTime = userInfoOperator.getEndTime();
            userInfo.entCode = userInfoOperator.getEntCode();
            userInfo.entName = userInfoOperator.getEntName();
            userInfo.entStatus = userInfoOperator.getEntStatus();
            userInfo.groupsSetInfo = userInfoOperator.getGroupsSetInfo();
            userInfo.imLoginId = userInfoOperator.getImLoginId();
            userInfo.imLoginPwd = userInfoOperator.getImLoginPwd();
            userInfo.isOwner = userInfoOperator.getIsOwner();
            userInfo.isSysAdmin = userInfoOperator.getIsSysAdmin();
            userInfo.lastupdateon = userInfoOperator.getLastupdateon();
            userInfo.name = userInfoOperator.getName();
            userInfo.orgCode = userInfoOperator.getOrgCode();
            userInfo.refreshToken = userInfoOperator.getRefreshToken();
            userInfo.sessionId = userInfoOperator.getSessionId();
            userInfo.telPhone = userInfoOperator.getTelPhone();
            userInfo.userEntCode = userInfoOperator.getUserEntCode();
            userInfo.userImageUrl = userInfoOperator.getUserImageUrl();
            userInfo.savedPasswordMD5 = userInfoOperator.getSavedPasswordMD5();
            userInfo.headerUrl = userInfoOperator.getHeaderUrl();
            userInfo.orgName = userInfoOperator.getOrgName();
            userInfo.email = userInfoOperator.getEmail();
            userInfo.entPicPath = userInfoOperator.getEntPicPath();
            userInfo.loginTime = userInfoOperator.getLoginTime();
            userInfo.confData = userInfoOperator.getConfData();
            userInfo.duty = userInfoOperator.getDuty();
            userInfo.title = userInfoOperator.getTitle();
            userInfo.clientManagerInfo = userInfoOperator.getClientManagerInfo();
            userInfo.isGestureLockEnable = userInfoOperator.isGestureLockEnable();
            userInfo.isBindWechat = userInfoOperator.isBindWechat();
            userInfo.isBindQQ = userInfoOperator.isBindQQ();
            userInfo.isBindWeibo = userInfoOperator.isBindWeibo();


            // An empty stored map type falls back to "com.talnodex.sales.baidu". Because the setter
            // is used, the default is also saved.
            userInfo.mapType = userInfoOperator.getMapType();
            if(TextUtils.isEmpty(userInfo.mapType)){
                // setMapType can write through here only because userInfoOperator was already
                // bound for this uid a few lines above.
                userInfo.setMapType("com.talnodex.sales.baidu");
            }
            userInfo.picSaveRank = userInfoOperator.getPicSaveRank();
            // A stored rank of zero or below becomes 2 in memory only. The field is assigned
            // directly, so the store keeps its old value and every later init repeats the
            // substitution. Example: a stored 0 makes getPicSaveRank() return 2, while a stored 3
            // stays 3.
            if(userInfo.picSaveRank<=0){
                userInfo.picSaveRank = 2;
            }

            // PC login state is restored from the store, so after a restart isPCClientLogin
            // reflects the last saved pcOsTypeName until the next saveLoginResultData clears it.
            userInfo.pcKey = userInfoOperator.getPcKey();
            userInfo.pcOsTypeName = userInfoOperator.getPcOsTypeName();
            userInfo.pcLoginSysTime = userInfoOperator.getPcLoginSysTime();
            userInfo.notificationEnableOnPcClientLogin = userInfoOperator.isNotificationEnableOnPcClientLogin();
            userInfo.imStatus = userInfoOperator.getImStatus();
            userInfo.customerLastUpdateTime = userInfoOperator.getCustomerLastUpdateTime();
            userInfo.templateLastUpdateTime = userInfoOperator.getTemplateLastUpdateTime();
            userInfo.productLastUpdateTime = userInfoOperator.getProductLastUpdateTime();
            userInfo.countLocationFailedTimes = userInfoOperator.getCountLocationFailedTimes();
        }


    }

    /**
     * 用户数据清空时调用
     */
    public static void free() {
        // The prefs instance is cleared before the references are dropped. A UserInfo obtained
        // earlier then finds no operator bound, and the next getUserInfo() builds a new instance
        // from the last-login uid.
        UserInfoPrefs.clearInstance();
        userInfoOperator = null;
        userInfo = null;
    }

    //-----------------数据的协议转换操作---------------//
    /**
     * 将登录结果信息保存到sharepreference中
     */
    public static void saveLoginResultData(LoginResultData loginResultData) {
        // Works on the instance from getUserInfo(), so the values go to whichever store the
        // current operator is bound to. setUid changes the uid value inside that store; it does
        // not change which store is used.
        UserInfo userInfo = UserInfo.getUserInfo();
        if (null != userInfo) {
            // Merge rule for the fields below: an empty string, or zero for a long field, leaves
            // the stored value as it was, so a partial response does not erase saved data.
            // Example: a response with an empty email keeps the previously saved email.
            String uid = loginResultData.getUid();
            if (!TextUtils.isEmpty(uid)) {
                userInfo.setUid(uid);
            }
            String account = loginResultData.getAccount();
            if (!TextUtils.isEmpty(account)) {
                userInfo.setAccount(account);
            }
            String address = loginResultData.getAddress();
            if (!TextUtils.isEmpty(address)) {
                userInfo.setAddress(address);
            }
            // For the long fields zero counts as absent, so a real value of 0 cannot be saved
            // through this path.
            long createon = loginResultData.getCreateon();
            if (createon != 0) {
                userInfo.setCreateon(createon);
            }
            String empCode = loginResultData.getEmpCode();
            if (!TextUtils.isEmpty(empCode)) {
                userInfo.setEmpCode(empCode);
            }
            long endTime = loginResultData.getEndTime();
            if (endTime != 0) {
                userInfo.setEndTime(endTime);
            }
            String entCode = loginResultData.getEntCode();
            if (!TextUtils.isEmpty(entCode)) {
                userInfo.setEntCode(entCode);
            }
            String entName = loginResultData.getEntName();
            if (!TextUtils.isEmpty(entName)) {
                userInfo.setEntName(entName);
            }
            String entStatus = loginResultData.getEntStatus();
            if (!TextUtils.isEmpty(entStatus)) {
                userInfo.setEntStatus(entStatus);
            }
            String imLoginId = loginResultData.getImLoginId();
            if (!TextUtils.isEmpty(imLoginId)) {
                userInfo.setImLoginId(imLoginId);
            }
            String imLoginPwd = loginResultData.getImLoginPwd();
            if (!TextUtils.isEmpty(imLoginPwd)) {
                userInfo.setImLoginPwd(imLoginPwd);
            }
            String isOwner = loginResultData.getIsOwner();
            if (!TextUtils.isEmpty(isOwner)) {
                userInfo.setIsOwner(isOwner);
            }
            String isSysAdmin = loginResultData.getIsSysAdmin();
            if (!TextUtils.isEmpty(isSysAdmin)) {
                userInfo.setIsSysAdmin(isSysAdmin);
            }
            long lastupdateon = loginResultData.getLastupdateon();
            if (lastupdateon != 0) {
                userInfo.setLastupdateon(lastupdateon);
            }
            String name = loginResultData.getName();
            if (!TextUtils.isEmpty(name)) {
                userInfo.setName(name);
            }
            String orgCode = loginResultData.getOrgCode();
            if (!TextUtils.isEmpty(orgCode)) {
                userInfo.setOrgCode(orgCode);
            }

            String refreshToken = loginResultData.getRefreshToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                userInfo.setRefreshToken(refreshToken);
            }
            String sessionId = loginResultData.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                userInfo.setSessionId(sessionId);
            }
            String telPhone = loginResultData.getTelPhone();
            if (!TextUtils.isEmpty(telPhone)) {
                userInfo.setTelPhone(telPhone);
            }
            String userEntCode = loginResultData.getUserEntCode();
            if (!TextUtils.isEmpty(userEntCode)) {
                userInfo.setUserEntCode(userEntCode);
            }
            // The response exposes the image as getUserImage, and it is stored under userImageUrl.
            String userImageUrl = loginResultData.getUserImage();
            if (!TextUtils.isEmpty(userImageUrl)) {
                userInfo.setUserImageUrl(userImageUrl);
            }
            String email = loginResultData.getEmail();
            if (!TextUtils.isEmpty(email)) {
                userInfo.setEmail(email);
            }


            String title = loginResultData.getTitle();
            if (!TextUtils.isEmpty(title)) {
                userInfo.setTitle(title);
            }

            // These two arrive as JSON elements and are stored as their JSON text through
            // toString. Only a Java null skips the write.
            JsonElement clientManagerInfo = loginResultData.getClientManagerInfo();
            if (clientManagerInfo != null) {
                userInfo.setClientManagerInfo(clientManagerInfo.toString());
            }
            JsonElement groupsSetInfo = loginResultData.getGroupsSetInfo();
            if (groupsSetInfo != null) {
                userInfo.setGroupsSetInfo(groupsSetInfo.toString());
            }


            // Unconditional: every call clears the PC login type, so isPCClientLogin() becomes
            // false and isNotificationEnable() returns true afterwards.
            userInfo.setPcOsTypeName("");


            // Also unconditional, unlike the merged fields above, so a zero in the response
            // overwrites the stored value. confData, duty, entPicPath and the other fields not
            // handled in this method keep their stored values.
            userInfo.setPcLoginSysTime(loginResultData.getPcLoginSysTime());
        }
    }

    /**
     * 保存使用手机号登录、但手机号对应多个账号时返回的数据
     */
    public static void saveLoginEntCodeExceptionResultData(EntCodeLoginData data) {

        // Writes only the six identity and IM fields this response carries, with the same
        // skip-on-empty rule. The rest of the stored profile is left as it was.
        UserInfo userInfo = UserInfo.getUserInfo();
        if (null != userInfo) {

            String uid = data.getUid();
            if (!TextUtils.isEmpty(uid)) {
                userInfo.setUid(uid);
            }

            String userEntCode = data.getUserEntCode();
            if (!TextUtils.isEmpty(userEntCode)) {
                userInfo.setUserEntCode(userEntCode);
            }
            String telPhone = data.getTelPhone();
            if (!TextUtils.isEmpty(telPhone)) {
                userInfo.setTelPhone(telPhone);
            }
            // The response calls this value userName, and it is saved as name.
            String name = data.getUserName();
            if (!TextUtils.isEmpty(name)) {
                userInfo.setName(name);
            }
            String imLoginId = data.getImLoginId();
            if (!TextUtils.isEmpty(imLoginId)) {
                userInfo.setImLoginId(imLoginId);
            }
            String imLoginPwd = data.getImLoginPwd();
            if (!TextUtils.isEmpty(imLoginPwd)) {
                userInfo.setImLoginPwd(imLoginPwd);
            }
        }
    }

    /**
     * Registration supplies only the uid and IM credentials. Each is saved when non-empty, through
     * the same write-through setters and into the store the current operator is bound to.
     */
    public static void saveRegisterResultData(RegisterResultData registerResultData) {
        UserInfo userInfo = UserInfo.getUserInfo();
        if (null != userInfo) {
            String uid = registerResultData.getUid();
            if (!TextUtils.isEmpty(uid)) {
                userInfo.setUid(uid);
            }
            String imLoginId = registerResultData.getImLoginId();
            if (!TextUtils.isEmpty(imLoginId)) {
                userInfo.setImLoginId(imLoginId);
            }
            String imLoginPwd = registerResultData.getImLoginPwd();
            if (!TextUtils.isEmpty(imLoginPwd)) {
                userInfo.setImLoginPwd(imLoginPwd);
            }
        }
    }

    /**
     * 如果需要添加新的字段，一定要做相应的修改
     * @see UserInfo#init(String)
     * @see UserInfo#saveLoginResultData(com.talnodex.net.user.entity.LoginResultData)
     */

}
