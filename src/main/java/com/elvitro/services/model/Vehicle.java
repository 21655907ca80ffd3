package com.elvitro.services.model;

import android.util.SparseArray;

import java.util.List;

/**
 * a vehicle of the user as the backend delivers and takes it.
 * 
 * 
 */
public class Vehicle {

	/**
	 * the internal id, returned by the web service
	 */
	private int id;

	/**
	 * the license plate
	 */
	private String plate;

	/**
	 * the user-given description
	 */
	private String description;

	/**
	 * the vehicle identification number
	 */
	private String vin;

	/**
	 * the year of construction
	 */
	private int year;

	/**
	 * the rights the current user has on this vehicle: 1 read, 2 edit
	 */
	private int userRight;

	private int platformId;

	private int manufacturerId;

	private int modelId;

	private String platformName;

	private String manufacturerName;

	private String modelName;

	/**
	 * the image url when read from the server, the base64-encoded jpeg when sent to it
	 */
	private String vehicleImage;

	/**
	 * the top level attributes of this vehicle; null in a vehicle built on the device, so that
	 * it is left out of the JSON sent
	 */
	private List<VehicleAttribute> vehicleAttributes;

	/**
	 * the permissions of other users, keyed by permission id; loaded separately, not part of the
	 * JSON
	 */
	private transient SparseArray<VehiclePermission> vehiclePermissions;

	/**
	 * no args constructor
	 */
	public Vehicle() {
		super();
		vehiclePermissions = new SparseArray<>();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getUserRight() {
		return userRight;
	}

	public void setUserRight(int userRight) {
		this.userRight = userRight;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(int manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getPlatformName() {
		return platformName;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public String getModelName() {
		return modelName;
	}

	public String getVehicleImage() {
		return vehicleImage;
	}

	public void setVehicleImage(String vehicleImage) {
		this.vehicleImage = vehicleImage;
	}

	public List<VehicleAttribute> getVehicleAttributes() {
		return vehicleAttributes;
	}

	public void setVehicleAttributes(List<VehicleAttribute> vehicleAttributes) {
		this.vehicleAttributes = vehicleAttributes;
	}

	public SparseArray<VehiclePermission> getVehiclePermissions() {
		return vehiclePermissions;
	}

	/**
	 * @return the permission with the given id or null
	 */
	public VehiclePermission getVehiclePermissionById(int permissionId) {
		return vehiclePermissions.get(permissionId);
	}

}
