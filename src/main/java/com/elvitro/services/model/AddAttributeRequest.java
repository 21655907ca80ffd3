package com.elvitro.services.model;

/**
 * bean class (rather like a struct) for creating a vehicle attribute on the server as JSON.
 * 
 *
 */
public class AddAttributeRequest {

	/**
	 * the id of the generic attribute the new attribute is made from
	 */
	private final int genericAttributeID;

	private final String type;

	private final String name;

	public AddAttributeRequest(int genericAttributeID, String type, String name) {
		super();
		this.genericAttributeID = genericAttributeID;
		this.type = type;
		this.name = name;
	}

}
