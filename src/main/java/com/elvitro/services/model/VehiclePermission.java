package com.elvitro.services.model;

/**
 * the access right of one user on a vehicle, as delivered by the backend.
 * 
 * 
 */
public class VehiclePermission {

	/**
	 * the id of this permission entry
	 */
	private int id;

	/**
	 * 1 read, 2 edit
	 */
	private int rights;

	/**
	 * the user this permission is given to
	 */
	private User user;

	public int getId() {
		return id;
	}

	public int getRights() {
		return rights;
	}

	public void setRights(int rights) {
		this.rights = rights;
	}

	public User getUser() {
		return user;
	}

	/**
	 * the user as nested in a permission
	 */
	public static class User {

		/**
		 * the user name (the email the permission was given to)
		 */
		private String name;

		public String getName() {
			return name;
		}
	}

}
