/*
 * Turns a user's identity into a URL for a QR code and parses such URLs back. toUrl appends five
 * query parameters to QR_URL_HEAD. parseUrl accepts only strings that start with that head plus
 * "?", splits them on "&" and "=", and rebuilds a QrInfo. fromCurrentUser fills an instance from
 * UserInfo and hands it to toUrl. An empty department code is written as "0" and read back as
 * null.
 */
package com.talnodex.user.entity;

import android.text.TextUtils;

import com.talnodex.data.UserInfo;

import java.util.HashMap;

public class QrInfo {
    private String uid;
    private String userEntCode;
    private String name;
    private String entName;
    private String deptCode;

    public QrInfo() {}

    public QrInfo(String uid, String userEntCode, String name, String entName, String deptCode) {
        this.uid = uid;
        this.userEntCode = userEntCode;
        this.name = name;
        this.entName = entName;
        this.deptCode = deptCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserEntCode() {
        return userEntCode;
    }

    public void setUserEntCode(String userEntCode) {
        this.userEntCode = userEntCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public static final String QR_URL_HEAD="http://qr.example/h5mobile/app/index.php";
    public static final String UID = "uid";
    public static final String ENT_CODE="entCode";
    public static final String NAME="name";
    public static final String ENT_NAME = "entName";
    public static final String DEPT_CODE = "deptCode";
    /**
     * Values are appended as they are, and a null field other than deptCode becomes the text
     * "null". Example: uid u1, entCode e1, name n, entName en and deptCode null give
     * QR_URL_HEAD?uid=u1&entCode=e1&name=n&entName=en&deptCode=0.
     */
    public static String toUrl(QrInfo info){
        String uid=info.getUid();
        String entCode=info.getUserEntCode();
        String name = info.getName();
        String entName=info.getEntName();
        String deptCode=info.getDeptCode();
        return QR_URL_HEAD+"?"+UID+"="+uid
                +"&"+ENT_CODE+"="+entCode
                +"&"+NAME+"="+name
                +"&"+ENT_NAME+"="+entName
                +"&"+DEPT_CODE +"="+(TextUtils.isEmpty(deptCode)?"0":deptCode);
    }

    /**
     * Returns null when the trimmed url lacks the head plus "?", or when uid, entCode, name or
     * entName is missing or empty. A pair that does not split into exactly two parts on "=" is
     * dropped, and a later duplicate key overwrites an earlier one.
     */
    public static QrInfo parseUrl(String url){
        QrInfo result = null;
        url=url.trim();
        if(url.startsWith(QR_URL_HEAD+"?")){
            url=url.substring((QR_URL_HEAD+"?").length(),url.length());
        }else{
            return result;
        }
        String[] p=url.split("&");
        // split drops trailing empty strings, so the length is zero only when the query contains
        // nothing but "&" characters.
        if(p.length==0){
            return result;
        }
        HashMap<String,String> par = new HashMap<String,String>();
        for(String pp:p){
            String v[]=pp.split("=");
            if(v.length==2){
                par.put(v[0],v[1]);
            }
        }
        String uid = par.get(UID);
        String userEntCode=par.get(ENT_CODE);
        String name = par.get(NAME);
        String entName = par.get(ENT_NAME);
        String deptCode = par.get(DEPT_CODE);
        // Turns the "0" that toUrl writes for a missing department back into null, so deptCode
        // stays absent after a round trip.
        if("0".equals(deptCode)){
            deptCode=null;
        }
        if(TextUtils.isEmpty(uid)||TextUtils.isEmpty(userEntCode)||TextUtils.isEmpty(name)||TextUtils.isEmpty(entName)){
            return null;
        }
        return new QrInfo(uid,userEntCode,name,entName,deptCode);
    }
    /**
     * Builds the URL for the user returned by UserInfo.getUserInfo. The department comes from
     * getOrgCode, so an empty org code is written as "0".
     */
    public static String fromCurrentUser(){
        QrInfo info = new QrInfo();
        UserInfo userInfo=UserInfo.getUserInfo();
        info.setUid(userInfo.getUid());
        info.setName(userInfo.getName());
        info.setUserEntCode(userInfo.getUserEntCode());
        info.setEntName(userInfo.getEntName());
        info.setDeptCode(userInfo.getOrgCode());
        return toUrl(info);
    }
}
