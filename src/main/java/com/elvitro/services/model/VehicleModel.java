package com.elvitro.services.model;

/**
 * a vehicle model of one manufacturer as delivered by the backend.
 * 
 * 
 */
public class VehicleModel {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * the text shown in selection lists
	 */
	@Override
	public String toString() {
		return name;
	}

}
