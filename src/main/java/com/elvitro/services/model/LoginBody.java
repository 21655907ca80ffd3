package com.elvitro.services.model;

/**
 * the server's answer to a login.
 * 
 *
 */
public class LoginBody {

	/**
	 * true if the server accepted the credentials
	 */
	private boolean success;

	public boolean isSuccessful() {
		return success;
	}

}
