package com.talnodex.location.attendance.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.im.utils.card.AttendanceCard;
import com.talnodex.location.attendance.view.AttendanceView;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Presenter of the attendance screen: reloads the screen and, after a check, shows it on today's
 * attendance IM card of that type (its picture and address).
 */
public class AttendancePresenter {

	private AttendanceView view;

	public void attachView(AttendanceView attendanceView) {
		this.view = attendanceView;
	}

	/**
	 * Has the screen reload today's records (message 111).
	 */
	public void refresh() {
		if (view != null) {
			Message msg = Message.obtain();
			msg.what = 111;
			view.sendMessage(msg);
		}
	}

	/**
	 * Puts the check (0 sign-in, 1 sign-out) on today's attendance card of that type: the photo
	 * (the map screenshot when no photo was taken) becomes the card's picture and the address its
	 * text.
	 */
	public void submit(String photoPath, String screenshotPath, String address, int type) {
		String title = StringResources.getString(type == 0 ? R.string.kaoqinqiandao : R.string.kaoqinqiantui);
		String image = TextUtils.isEmpty(photoPath) ? screenshotPath : photoPath;
		List<PushMessage> cards = CardManager.listTodayCards();
		if (cards == null) {
			return;
		}
		for (PushMessage message : cards) {
			if (message == null) {
				continue;
			}
			ImCard card = CardModelFactory.toModel(message).getCard();
			if (!title.equals(card.getContent().getTitle())) {
				continue;
			}
			card.getContent().getBody().setContent(address);
			if (!TextUtils.isEmpty(image)) {
				new AttendanceCard(card).initializeWithName(SOSApplication.getAppContext(), image);
			} else {
				card.save();
			}
		}
	}
}
