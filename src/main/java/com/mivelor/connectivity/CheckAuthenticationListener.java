/*
 * Callbacks for a finished device check and a finished user data load.
 */
package com.mivelor.connectivity;

public interface CheckAuthenticationListener {
	public void AuthenticationListener(int id, boolean isAuthentication);
	public void LoadUserDataListener();
}
