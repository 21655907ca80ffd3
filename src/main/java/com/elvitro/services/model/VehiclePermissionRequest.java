package com.elvitro.services.model;

/**
 * bean class (rather like a struct) for giving a user access to a vehicle, sent as JSON.
 * 
 *
 */
public class VehiclePermissionRequest {

	/**
	 * the user name (email) of the user to give access to
	 */
	private final String userName;

	/**
	 * the rights to set up.
	 */
	private final int rights;

	public VehiclePermissionRequest(String userName, int rights) {
		super();
		this.userName = userName;
		this.rights = rights;
	}

}
