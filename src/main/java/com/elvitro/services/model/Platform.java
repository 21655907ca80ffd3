package com.elvitro.services.model;

import java.util.List;

/**
 * a vehicle platform (e.g. truck, bus, trailer) as delivered by the backend.
 * 
 * 
 */
public class Platform {

	private int id;

	private String name;

	/**
	 * null until loaded from the backend for this platform
	 */
	private transient List<Manufacturer> manufacturers;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Manufacturer> getManufacturers() {
		return manufacturers;
	}

	public void setManufacturers(List<Manufacturer> manufacturers) {
		this.manufacturers = manufacturers;
	}

	/**
	 * @return the manufacturer with the given id or null
	 */
	public Manufacturer getManufacturerById(int manufacturerId) {
		if (manufacturers == null) {
			return null;
		}
		for (Manufacturer m : manufacturers) {
			if (m.getId() == manufacturerId) {
				return m;
			}
		}
		return null;
	}

	/**
	 * the text shown in selection lists
	 */
	@Override
	public String toString() {
		return name;
	}

}
