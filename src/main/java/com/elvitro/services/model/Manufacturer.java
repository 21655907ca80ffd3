package com.elvitro.services.model;

import java.util.List;

/**
 * a vehicle manufacturer of one platform as delivered by the backend.
 * 
 * 
 */
public class Manufacturer {

	private int id;

	private String name;

	/**
	 * null until loaded from the backend for this manufacturer
	 */
	private transient List<VehicleModel> models;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<VehicleModel> getModels() {
		return models;
	}

	public void setModels(List<VehicleModel> models) {
		this.models = models;
	}

	/**
	 * @return the model with the given id or null
	 */
	public VehicleModel getModelById(int modelId) {
		if (models == null) {
			return null;
		}
		for (VehicleModel m : models) {
			if (m.getId() == modelId) {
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
