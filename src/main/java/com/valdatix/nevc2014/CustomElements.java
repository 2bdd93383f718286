/*
 * Holds one custom element: its key, name, a date as a string, an image path, a prefix, a suffix,
 * and a separate millisecond date. Natural ordering is by item name, ignoring case, so sorting a
 * list of these orders it alphabetically by name.
 */
package com.valdatix.nevc2014;

public class CustomElements implements Comparable<CustomElements> {

	private String CustomElement_key = null;
	private String CustomElement_ItemName = null;
	private String CustomElement_Date = null;
	private String CustomElement_ImagePath = null;
	private String prefix = null;
	private String sufix = null;
	/**
	 * Set independently of CustomElement_Date, so the two dates are not kept in sync. It stays 0
	 * until the setter is called.
	 */
	private long DateMilliSeconds;

	public long getDateMilliSeconds() {
		return DateMilliSeconds;
	}

	public void setDateMilliSeconds(long dateMilliSeconds) {
		DateMilliSeconds = dateMilliSeconds;
	}

	public String getCustomElement_key() {
		return CustomElement_key;
	}

	public void setCustomElement_key(String customElement_key) {
		CustomElement_key = customElement_key;
	}

	public String getCustomElement_ItemName() {
		return CustomElement_ItemName;
	}

	public void setCustomElement_ItemName(String customElement_ItemName) {
		CustomElement_ItemName = customElement_ItemName;
	}

	public String getCustomElement_Date() {
		return CustomElement_Date;
	}

	public void setCustomElement_Date(String customElement_Date) {
		CustomElement_Date = customElement_Date;
	}

	public String getCustomElement_ImagePath() {
		return CustomElement_ImagePath;
	}

	public void setCustomElement_ImagePath(String customElement_ImagePath) {
		CustomElement_ImagePath = customElement_ImagePath;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSufix() {
		return sufix;
	}

	public void setSufix(String sufix) {
		this.sufix = sufix;
	}

	/**
	 * Lowercases both names before comparing, so "apple" sorts before "Banana". Both names must be
	 * non-null, or toLowerCase throws NullPointerException.
	 */
	@Override
	public int compareTo(CustomElements another) {
		return (this.CustomElement_ItemName.toLowerCase())
				.compareTo(another.getCustomElement_ItemName().toLowerCase());
	}

}
