/*
 * Called by LogoutUtil.doLogout after a successful logout; the listener set is then cleared.
 */
package com.talnodex.user.avatar;

public interface LogoutListener {
    public void onLogout();
}
