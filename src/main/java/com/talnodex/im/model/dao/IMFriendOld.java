/*
 * Holds contact JSON in an older snake_case layout, whose public field names double as the JSON
 * keys, and converts it into an IMFriend. friendOldjson2Friend chains the two steps: Gson parses
 * the wrapper's toString text into a new IMFriendOld, then change2Friend copies chosen fields
 * across.
 */
package com.talnodex.im.model.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.data.UserInfo;
import com.talnodex.util.json.JsonObjectWrapper;

import java.lang.reflect.Type;

public class IMFriendOld {

    public String id;
    public String login_id;
    public String ent_code;
    public String auth_type;
    public String nick_name;
    public String pin_yin;
    public String title;
    public String user_code;
    public String user_image;
    public String org_name;
    public String org_code;
    public String is_owner;
    public String tel_phone;
    public String login_password;
    public String user_image_thumbnal;
    public String friend_ids;
    public String updateon;
    public String createon;

    /**
     * Uses no state of this instance and always returns a newly parsed object.
     */
    public IMFriendOld json2FriendOld(JsonObjectWrapper jsonObject) {
        Gson gson = new Gson();
        Type type = new TypeToken<IMFriendOld>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }

    public IMFriend friendOldjson2Friend(JsonObjectWrapper jsonObject){
        return change2Friend(json2FriendOld(jsonObject));
    }

    /**
     * login_id fills both loginId and uid, and concernState is fixed at "-1". An empty or null
     * org_name falls back to the current user's enterprise name from UserInfo, replacing the
     * department set a few lines above. Fields such as pin_yin and user_image_thumbnal are not
     * copied, so the result's sortLetter and thumbnail stay null.
     */
    public IMFriend change2Friend(IMFriendOld old){
        IMFriend friend = new IMFriend();
        friend.setTelephone(old.tel_phone);
        friend.setLoginId(old.login_id);
        friend.setName(old.nick_name);
        friend.setHeadUrl(old.user_image);
        friend.setPosition(old.title);
        friend.setUid(old.login_id);
        friend.setUserCode(old.user_code);
        friend.setDepartment(old.org_name);
        friend.setOrgCode(old.org_code);
        friend.setConcernState("-1");
        if (TextUtils.isEmpty(old.org_name)) {
            friend.setDepartment(UserInfo.getUserInfo().getEntName());
        }else{
            friend.setDepartment(old.org_name);
        }
        return friend;
    }

}
