package com.talnodex.service;

/**
 * Interface for login result handler.
 */
public interface LoginCallback {

	/**
	 * Called once the user confirms the login message dialog.
	 */
	public void invoke();

}
