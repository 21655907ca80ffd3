package com.elvitro.services.model;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

/**
 * Data model for all my auto activities;
 * 
 * 
 */
public class MyAutoModel {

	private static final String TAG = "MyAutoModel";

	/**
	 * userid
	 */
	private String user;
	/**
	 * password
	 */
	private String password;

	@Inject
	SparseArray<Vehicle> vehicles;

	@Inject
	SparseArray<VehicleAttribute> attributes;
	
	@Inject
	List<GenericVehicleAttribute> genericAttributes;

	private List<Platform> vehiclePlatforms;

	/**
	 * Instantiates a new my auto model.
	 */
	public MyAutoModel() {
		// Injection runs inside the constructor, so the injected collections are set once it
		// returns. The application component must exist before any instance is created.
		WabcoApplication.component().inject(this);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public SparseArray<Vehicle> getVehicles() {
		return vehicles;
	}
	
	public List<GenericVehicleAttribute> getGenericAttributes() {
		return genericAttributes;
	}

	/**
	 * Gets the vehicle with the given id from model
	 * 
	 * @param id
	 *            the vehicle id given by the server
	 * @return a vehicle with the according id
	 */
	public Vehicle getVehicleById(int id) {
		// Returns null when no vehicle is stored under this id.
		return vehicles.get(id);
	}

	public SparseArray<VehicleAttribute> getAttributes() {
		return attributes;
	}

	public void addAttribute(VehicleAttribute attribute) {
		// Keyed by the attribute's own id, so an attribute with an id already present replaces the
		// stored one.
		attributes.put(attribute.getId(), attribute);
	}

	/**
	 * based on a given attribute id from server
	 * 
	 * @param id
	 *            the id of the attribute given by the server
	 * @return a VehicleAttribute matching the id
	 */
	public VehicleAttribute getAttributeById(int id) {
		return attributes.get(id);
	}

	public List<Platform> getVehiclePlatforms() {
		return vehiclePlatforms;
	}

	public void setVehiclePlatforms(List<Platform> vehiclePlatforms) {
		this.vehiclePlatforms = vehiclePlatforms;
	}

	/**
	 * returns the Platform which matches the specified id or null.
	 * 
	 * @param platformId
	 *            the id of the platform to fetch
	 * @return Platform the platform
	 */
	public Platform getPlatformById(int platformId) {
		// A linear search that returns the first match. Duplicate ids after it are never returned.
		if (vehiclePlatforms == null || vehiclePlatforms.isEmpty()) {
			return null;
		}
		for (Platform p : vehiclePlatforms) {
			if (p.getId() == platformId) {
				return p;
			}
		}
		return null;
	}

	/**
	 * creates a token for the login from user and password.
	 * 
	 * @return the token generated of base64 encoded string of user/password
	 */
	public String getToken() {
		// If user or password is null, the literal text "null" becomes part of the token.
		final String userdata = user + ":" + password;
		byte[] data = new byte[0];
		try {
			// UTF-8 is always supported. If the catch ever ran, the token would be an empty
			// string.
			data = userdata.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Encoding not supported", e);
		}
		// NO_WRAP keeps the token on a single line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Helper Method to load image from file, prepare it for http transfer and
	 * return it as string.
	 * 
	 * @param imageUri
	 *            uri of the image to load
	 * @return Base64-encoded string
	 */
	public String getPreparedImage(String imageUri) {
		if (imageUri == null) {
			return null;
		}
		// Strips the "file:" prefix so BitmapFactory gets a plain path. An unreadable file decodes
		// to null, which is returned as null below. A large photo is decoded at a fraction of its
		// size.
		Bitmap bitmap = Utils.decodeScaledFile(imageUri.replace("file:", ""));
		return getPreparedImage(bitmap);
	}

	/**
	 * reset the whole model including userdata and services, vehicles and
	 * attributes etc.
	 */
	public void resetModel() {
		user = null;
		password = null;
		// The injected collections are cleared in place, so other holders of the same instances
		// see them empty too. genericAttributes is left untouched.
		vehicles.clear();
		if (vehiclePlatforms != null) {
			vehiclePlatforms.clear();
		}
		attributes.clear();
	}

	/**
	 * Helper Method to prepare a bitmap for http transfer and
	 * return it as string.
	 * 
	 * @param bitmap
	 *            the image to convert to String
	 * @return Base64-encoded string
	 */
	private String getPreparedImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 30 of 100 trades image quality for a smaller upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		// DEFAULT breaks the output into lines, unlike the NO_WRAP used for the token.
		String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		return encodedImage;
	}

}
