/*
 * Holds one filter entry: an icon resource id, a label and an on/off switch value, each
 * replaceable through its setter, plus a FILTER_TYPE category that is fixed when the object is
 * built.
 */
package com.elvitro.services.model;

public class Filter {
	int mIcon;
	String mLabel;
	boolean mSwitch;
	/**
	 * Final and without a setter, unlike the other three fields.
	 */
	final FILTER_TYPE mType;

	public Filter(int iconResource, String name, boolean value, FILTER_TYPE type) {
		super();
		mIcon = iconResource;
		mLabel = name;
		mSwitch = value;
		mType = type;
	}

	public int getIconResource() {
		return mIcon;
	}

	public void setIconResource(int iconResource) {
		mIcon = iconResource;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String name) {
		mLabel = name;
	}

	public boolean getSwitchValue() {
		return mSwitch;
	}

	public void setSwitchValue(boolean value) {
		mSwitch = value;
	}

	public FILTER_TYPE getFilterType() {
		return mType;
	}

	public static enum FILTER_TYPE {
		SERVICE_PARTNER, DEALER, WABCO, SERVICE_PARTNER_CHILD
	}
}
