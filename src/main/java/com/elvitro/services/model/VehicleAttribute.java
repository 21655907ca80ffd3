package com.elvitro.services.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.elvitro.services.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * represents an attribute of a user's vehicle.
 * 
 * 
 */
public class VehicleAttribute {
	
	private static final String TAG = "VehicleAttribute";
	
	public static final String ATTRIBUTE_TYPE_TEXT = "string";
	
	public static final String ATTRIBUTE_TYPE_NUMBER = "number";
	
	public static final String ATTRIBUTE_TYPE_DATE_LAST = "date_last";
	
	public static final String ATTRIBUTE_TYPE_DATE = "date";
	
	public static final String ATTRIBUTE_TYPE_IMAGE = "image/jpeg";

	/**
	 * Returns the localized description text. Unknown types get the text
	 * description, and a null type throws because switching on a null String does.
	 */
	public static String getAttributeTypeDescription(String attributeType, Context context) {
		Log.d(TAG, "getAttributeTypeDescription: "+attributeType);
		
    	switch (attributeType) {
    	case ATTRIBUTE_TYPE_NUMBER:
    		return context.getString(R.string.my_auto_attribute_number);
    	case ATTRIBUTE_TYPE_IMAGE:
    		return context.getString(R.string.my_auto_attribute_image);
    	case ATTRIBUTE_TYPE_TEXT:
    		return context.getString(R.string.my_auto_attribute_text);
    	case ATTRIBUTE_TYPE_DATE_LAST:
    		return context.getString(R.string.my_auto_attribute_date_last);
    	case ATTRIBUTE_TYPE_DATE:
    		return context.getString(R.string.my_auto_attribute_date);
		default:
			return context.getString(R.string.my_auto_attribute_text);
		}
	}

	/**
	 * the format of date values as delivered by the server
	 */
	@SuppressLint("SimpleDateFormat")
	private final transient SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ",
			Locale.getDefault());

	/**
	 * the internal id, returned by the web service
	 */
	private int id;
	
	/**
	 * the user-given name
	 */
	private String name;
	
	/**
	 * stores the server given timestamp of this attribute
	 */
	private Date timeStamp;
	
	/**
	 * the type of this attribute
	 */
	private String type;
	
	/**
	 * 	the rating this attribute has for the current user
	 */
	private int userRating;
	
	/**
	 * 	the up votes against this attribute
	 */
	private int totalRatingUp;
	
	/**
	 * the down votes against this attribute
	 */
	private int totalRatingDown;
	
	/**
	 * list of child attributes
	 */
	private List<VehicleAttribute> children;
	
	/**
	 * the string representation of this attribute
	 */
	private String value;
	
	/**
	 * the id of the generic attribute
	 */
	private int genericAttributeID;

	/**
	 * no args constructor
	 */
	public VehicleAttribute() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUserRating() {
		return userRating;
	}

	public void setUserRating(int userRating) {
		this.userRating = userRating;
	}

	public int getTotalRatingUp() {
		return totalRatingUp;
	}

	public void setTotalRatingUp(int totalRatingUp) {
		this.totalRatingUp = totalRatingUp;
	}

	public int getTotalRatingDown() {
		return totalRatingDown;
	}

	public void setTotalRatingDown(int totalRatingDown) {
		this.totalRatingDown = totalRatingDown;
	}

	public List<VehicleAttribute> getChildren() {
		return children;
	}

	public void setChildren(List<VehicleAttribute> children) {
		this.children = children;
	}

	public String getValue() {
		return value;
	}
	
	public String getFormattedValue(Context context, boolean isEdit) {
		if (value != null && !value.isEmpty()) {
			// type must be non-null whenever a value is set, since equals is called on it.
			if (type.equals(ATTRIBUTE_TYPE_DATE_LAST) || type.equals(ATTRIBUTE_TYPE_DATE)) {
				try {
					final Date date = originalFormat.parse(getValue());
					// Shows only the date, in the device's default style. The time part is
					// dropped.
					return DateFormat.getDateInstance().format(date);
				} catch (ParseException e) {
					Log.e(TAG, "getValueAsFormattedDate: ", e);
					// A value that cannot be parsed is shown unchanged instead of failing.
					return value;
				}
			} else if (type.equals(ATTRIBUTE_TYPE_IMAGE)) {
				return context.getString(R.string.my_auto_attribute_image);
			} else {
				return value;
			}
		} else {
			// Returns null while editing so the input starts empty, and a placeholder text
			// otherwise.
			if (isEdit) {
				return null;
			} else {
				return context.getString(R.string.error_no_value_set);
			}
		}
	}
	
	public void setValue(final String value) {
		this.value = value;
	}

	public int getGenericAttributeID() {
		return genericAttributeID;
	}

	public void setGenericAttributeID(final int genericAttributeID) {
		this.genericAttributeID = genericAttributeID;
	}
	
	/**
	 * return the value as formatted date. in case the value cannot be parsed as a date, the method returns null
	 * 
	 * @return String the date formatted to system Date form, or null if there is an error
	 */
	public String getValueAsFormattedDate() {
		// Returns null for a value that cannot be parsed, whereas getFormattedValue returns the
		// raw value in that case.
		try {
			return getValue() == null ? null : DateFormat.getDateInstance().format(originalFormat.parse(getValue()));
		} catch (final ParseException e) {
			Log.e(TAG, "getValueAsFormattedDate: ", e);
			return null;
		}
	}
	
}
