package com.talnodex.net.pc.request;

import com.talnodex.net.DialogNetListener;

/**
 * Desc: PC登录确认监听器
 */
public abstract class PcLoginListener extends DialogNetListener {
	/**
	 * PC登录
	 */
	public abstract void onPcLogin();
}
