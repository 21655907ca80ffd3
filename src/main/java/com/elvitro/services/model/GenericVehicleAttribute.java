package com.elvitro.services.model;

import android.content.Context;

import com.elvitro.services.WabcoApplication;

import javax.inject.Inject;

/**
 * an attribute kind offered by the backend, from which vehicle attributes are created.
 * 
 * 
 */
public class GenericVehicleAttribute {

	/**
	 * used for the localized type text; not part of the JSON
	 */
	@Inject
	transient Context context;

	private int id;

	private String name;

	/**
	 * one of the VehicleAttribute.ATTRIBUTE_TYPE_* values
	 */
	private String type;

	/**
	 * no args constructor, used by Gson too
	 */
	public GenericVehicleAttribute() {
		super();
		WabcoApplication.component().inject(this);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * the text shown in selection lists: name and localized type
	 */
	@Override
	public String toString() {
		return name + " (" + VehicleAttribute.getAttributeTypeDescription(type, context) + ")";
	}

}
