package com.elvitro.services.model;

import com.elvitro.services.util.Command;

import java.util.List;

/**
 * this is an entry in the drawer, i.e. a line in
 * the left sliding menu.
 * 
 * 
 */
public class MenuItem {

	private final String menuLabel;
	private int iconResource;
	private boolean enabled;
	private final Command callback;
	/**
	 * Null means this item is a leaf. hasSubmenu only checks for null, so an empty list still
	 * counts as a submenu.
	 */
	private List<MenuItem> children = null;
	private final int id;

	/**
	 * Instantiates a new menu item.
	 * 
	 * @param id
	 *            the id
	 * @param menuLabel
	 *            the menu label
	 * @param iconResource
	 *            the icon resource
	 * @param enabled
	 *            the enabled
	 * @param callback
	 *            the callback
	 */
	public MenuItem(int id, String menuLabel, int iconResource, boolean enabled, Command callback) {
		super();
		this.menuLabel = menuLabel;
		this.iconResource = iconResource;
		this.enabled = enabled;
		this.callback = callback;
		this.id = id;
	}

	/**
	 * Builds a submenu item. Its callback is always null, so executeCommand must not be called on
	 * it.
	 */
	public MenuItem(int id, String menuLabel, int iconResource, boolean enabled, List<MenuItem> children) {
		super();
		this.children = children;
		this.menuLabel = menuLabel;
		this.iconResource = iconResource;
		this.enabled = enabled;
		this.callback = null;
		this.id = id;
	}

	public void setChildren(List<MenuItem> children) {
		this.children = children;
	}

	public List<MenuItem> getChildren() {
		return children;
	}

	/**
	 * True for any non-null children list, including an empty one.
	 */
	public boolean hasSubmenu() {
		return children != null;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getLabel() {
		return menuLabel;
	}

	public int getIconResource() {
		return iconResource;
	}

	/**
	 * call this to perform the action of this item.
	 */
	public void executeCommand() {
		// Throws NullPointerException for items built with children. Check hasSubmenu before
		// calling this.
		callback.execute();
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

}
