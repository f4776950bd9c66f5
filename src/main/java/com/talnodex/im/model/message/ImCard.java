/*
 * Card message model: CardBase metadata plus a CardContent payload. A card can be built from a
 * stored PushMessage (a field copy plus JSON parsing of ext and content), from a content JSON
 * alone, or from a full card JSON with an "oa" object. Every path falls back to an empty card or
 * content instead of returning null. save writes only the content JSON back through CardManager,
 * keyed by code. The type checks decide whether a card is supported and whether it is shown as a
 * list.
 */
package com.talnodex.im.model.message;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:卡片信息描述类
 */
public class ImCard extends CardBase{

	// oa信息
	private CardContent content = new CardContent();

	public CardContent getContent() {
		return content;
	}

	public void setContent(CardContent content) {
		this.content = content;
	}
	
	public ImCard() {
		
	}

	public ImCard(PushMessage m) {
		super();
		setDetailId(m.getDetailId());
		setAction(m.getAction());
		setCode(m.getCode());
		setCreateon(m.getCreateon().longValue());

		Map map = new HashMap();
		// Empty ext text gives an empty HashMap; otherwise the JSON is parsed into a raw Map.
		setExt(TextUtils.isEmpty(m.getExt())?map : new Gson().fromJson(m.getExt(),  Map.class));

		setType(m.getType().intValue());
		setMsgtype(m.getMsgtype());
		setUid(m.getUid());
		if(!TextUtils.isEmpty(m.getUid())) {
			IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, m.getUid());
			if(friend != null) {
				// The head URL is the API host followed by the friend's head path. It stays null
				// when the uid is empty or the sender is not found.
				setSenderHeadUrl(ApiConfig.getHost() + friend.getHeadUrl());
			}
		}
		setSec(m.getSec());
		setWork(m.getWork());

		setIsRead(m.getIsRead().intValue());
		setIsDetailRead(m.getIsDetailRead().intValue());
		setIsVisiable(m.getIsVisiable().intValue());
		setIsValidate(m.getIsValidate().intValue());
		Gson gson = new Gson();
		try {
			// A parse failure and a null result, as Gson returns for empty text, both end in a
			// fresh CardContent, so getContent never returns null after this constructor.
			setContent(gson.fromJson(m.getContent(), CardContent.class));
		} catch (Exception e1) {
			e1.printStackTrace();
			setContent(new CardContent());
		}
		if(getContent() == null) {
			setContent(new CardContent());
		}
	}

	public void save() {
		Gson gson = new Gson();
		// Only the content is persisted here. The read flags are stored separately, for example by
		// CardManager.markDetailRead.
		CardManager.updateCategory(getCode(), gson.toJson(getContent()));
	}

	public static CardContent parseContent(String body) {
		CardContent content = null;
		try {
			content = JsonUtils.fromJson(body, CardContent.class);
		} catch (Exception e) {
			Logger.error("imcard", Log.getStackTraceString(e));
		}
		// A parse error or null input yields an empty CardContent rather than null.
		if(content == null) {
			content = new CardContent();
		}
		return content;
	}
	
	public static ImCard createFromContent(String body) {
		ImCard card = new ImCard();
		CardContent content = parseContent(body);
		card.setContent(content);
		// A chat card carries its type in the content only; the model factory reads the card's.
		card.setType(content.getType());
		return card;
	}

	public static ImCard parseEntity(String body) {
		ImCard imCard = null;
		CardContent oa = null;
		try {
			JSONObject jsonObject = new JSONObject(body);
			// The body is parsed twice: once as a JSONObject to find "oa", and once into an
			// ImCard. If the JSONObject step throws, imCard stays null and an empty card is
			// returned.
			imCard =  JsonUtils.fromJson(body, ImCard.class);
			if(jsonObject.has("oa")) {
				String content = jsonObject.optString("oa");
				oa = JsonUtils.fromJson(content, CardContent.class);
			}
		} catch (Exception e) {
			Logger.error("imcardentity", Log.getStackTraceString(e));
		}

		// The "oa" content replaces the card's content only when the card itself parsed. If
		// parsing "oa" throws, the card keeps the content from the first parse.
		if(imCard == null) {
			imCard = new ImCard();
		}else if(oa != null){
			imCard.setContent(oa);
		}
		return imCard;
	}

	public static String toJson(ImCard card) {
		return JsonUtils.toJson(card);
	}
	
	
	public String getSummary() {
		if(isSupportedType()) {
			// Example: a supported card whose head is "Visit" gives "[Visit]".
			return new StringBuilder().append("[").append(getContent().getHead()).append("]").toString();
		}
		return "[新卡片消息,请升级后查看]";
	}
	
	public boolean isSupportedType() {//判断卡片类型是否完全支持
		int type = getType();
		// A card type of 0 falls back to the content's type. Example: card type 0 with content
		// type 5 is supported, while card type 30 is not, whatever the content holds.
		if(type == 0) {
			type = getContent().getType();
		}
		return (-1 == type || 
				1 == type ||
				2 == type ||
				3 == type ||
				4 == type ||
				5 == type ||
				6 == type ||
				7 == type ||
				8 == type ||
				9 == type ||
				10 == type ||
				11 == type ||
				12 == type ||
				10001 == type ||
				10002 == type ||
				13 == type ||
				14 == type ||
				15 == type ||
				16 == type ||
				17 == type ||
				18 == type ||
				23 == type ||
				21 == type ||
				25 == type ||
				26 == type ||
				22 == type ||
				20 == type ||
				24 == type ||
				10006 == type ||
				10007 == type ||
				10003 == type ||
				10004 == type ||
				10005 == type
		);
	}
	
	public boolean isListType() {
		// Unlike isSupportedType, this reads only the content's type and ignores the card's own
		// type.
		int type = getContent().getType();
		return 1 == type ||
				2 == type ||
				3 == type ||
				4 == type ||
				10 == type ||
				14 == type ||
				15 == type ||
				16 == type ||
				17 == type ||
				18 == type ||
				23 == type ||
				20 == type;
	}
	
	public boolean isType5() {
		return 5 == getContent().getType();
	}
	
	public boolean isType6() {
		return 6 == getContent().getType();
	}
	
	public boolean isType13() {
		return 13 == getContent().getType();
	}
	
	public boolean isType10002() {
		return 10002 == getContent().getType();
	}
	
	public boolean isType7() {
		return 7 == getContent().getType();
	}
	
	public boolean isType8() {
		return 8 == getContent().getType();
	}
}
