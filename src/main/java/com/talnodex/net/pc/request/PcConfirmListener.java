package com.talnodex.net.pc.request;

import com.talnodex.net.DialogNetListener;

/**
 * Desc: PC退出确认监听器
 */
public abstract class PcConfirmListener extends DialogNetListener {
	/**
	 * PC退出确认
	 */
	public abstract void onPcConfirm();
}
