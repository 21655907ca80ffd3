package com.elvitro.services.model;

/**
 * bean class (rather like a struct) for transmitting permission data to server as JSON.
 * 
 *
 */
public class UpdatePermissionRequest {
	
	/**
	 * the rights to set up.
	 */
	private final int rights;

	public UpdatePermissionRequest(int rights) {
		super();
		// The rights value cannot change once the request is built.
		this.rights = rights;
	}

	public int getRights() {
		return rights;
	}

}
