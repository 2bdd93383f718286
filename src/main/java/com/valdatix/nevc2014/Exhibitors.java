/*
 * Holds one exhibitor's fields, mostly strings for its columns, plus screen state: an image
 * Drawable and the visited, notes and favourite booleans. Apart from compareTo, every member is a
 * plain getter or setter with no checks. compareTo orders exhibitors by display name, ignoring
 * case, so a list of them sorts alphabetically.
 */
package com.valdatix.nevc2014;

import android.graphics.drawable.Drawable;

public class Exhibitors implements Comparable<Exhibitors>{
	
	private String EET_DisplayName = null;
	private String EEX_ClientEventKEY = null;
	private String EET_ExhibitorTypeKEY = null;
	private String EEX_DisplayName = null;
	private String EEX_Phone = null;
	private String EEX_Email = null;
	private String EEX_Description = null;
	private String EEX_Image = null;
	private String EEX_ImageFlag = null;
	private String BoothId = null;
	
	private String ContactFlag = null;
	
	/**
	 * These flags are kept as strings, exactly as given, with no parsing here.
	 */
	private String SEX_DisplayListImageFlag = null;
	private String SEX_DisplayListDefaultImageFlag = null;
	private String SEX_DisplayBoothFlag = null;
	
	
	/**
	 * Screen state starts false and changes only through its setter or, for the fields below,
	 * direct access.
	 */
	private boolean isVisited = false;
	
	/**
	 * These three fields have package access, so code in this package can read or set them without
	 * the accessors.
	 */
	Drawable ExhibitorImage=null;
	boolean isNotesAvalible=false;
	boolean isFavAdded=false;
	
	/**
	 * Separate from EEX_ImageFlag; each has its own accessor pair.
	 */
	private String ImageFlag = null;
	private String EEX_Category = null;
	private String BoothHeading = null;
	
	
	private String EEX_Products = null;
	
	
	public Drawable getExhibitorImage() {
		return ExhibitorImage;
	}

	public void setExhibitorImage(Drawable exhibitorImage) {
		this.ExhibitorImage = exhibitorImage;
	}

	/**
	 * Reads isNotesAvalible; setNotAvalible below writes the same field.
	 */
	public boolean isNotAvalible() {
		return isNotesAvalible;
	}

	public void setNotAvalible(boolean isNotAvalible) {
		this.isNotesAvalible = isNotAvalible;
	}

	public boolean isFavAdded() {
		return isFavAdded;
	}

	public void setFavAdded(boolean isFavAdded) {
		this.isFavAdded = isFavAdded;
	}
	
	public boolean isVisited() {
		return isVisited;
	}

	public void setVisited(boolean isVisited) {
		this.isVisited = isVisited;
	}

	public String getSEX_DisplayListImageFlag() {
		return SEX_DisplayListImageFlag;
	}

	public void setSEX_DisplayListImageFlag(String ListImageFlag) {
		SEX_DisplayListImageFlag = ListImageFlag;
	}

	public String getSEX_DisplayListDefaultImageFlag() {
		return SEX_DisplayListDefaultImageFlag;
	}

	public void setSEX_DisplayListDefaultImageFlag(String ListDefaultImageFlag) {
		SEX_DisplayListDefaultImageFlag = ListDefaultImageFlag;
	}

	public String getSEX_DisplayBoothFlag() {
		return SEX_DisplayBoothFlag;
	}

	public void setSEX_DisplayBoothFlag(String BoothFlag) {
		SEX_DisplayBoothFlag = BoothFlag;
	}

	
	public String getImageFlag() {
		return ImageFlag;
	}

	public void setImageFlag(String imageFlag) {
		this.ImageFlag = imageFlag;
	}

	public String getContactFlag() {
		return ContactFlag;
	}

	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}
	
	
	public String getBoothId() {
		return BoothId;
	}

	public void setBoothId(String boothId) {
		BoothId = boothId;
	}	

	public String getBoothHeading() {
		return BoothHeading;
	}

	public void setBoothHeading(String boothHeading) {
		this.BoothHeading = boothHeading;
	}

	public String getEEX_ClientEventKEY() {
		return EEX_ClientEventKEY;
	}

	public void setEEX_ClientEventKEY(String eEX_ClientEventKEY) {
		EEX_ClientEventKEY = eEX_ClientEventKEY;
	}
	
	public String getEEX_ImageFlag() {
		return EEX_ImageFlag;
	}

	public void setEEX_ImageFlag(String eEX_ImageFlag) {
		EEX_ImageFlag = eEX_ImageFlag;
	}
	
	public void setEET_DisplayName(String eET_DisplayName) {
		EET_DisplayName = eET_DisplayName;
	}

	public String getEET_DisplayName() {
		return EET_DisplayName;
	}
	
	public void setEEX_Image(String eEX_Image) {
		EEX_Image = eEX_Image;
	}

	public String getEEX_Image() {
		return EEX_Image;
	}	
	
	public void setEEX_DisplayName(String eEX_DisplayName) {
		EEX_DisplayName = eEX_DisplayName;
	}

	public String getEEX_DisplayName() {
		return EEX_DisplayName;
	}	
	

	public void setEEX_Phone(String eEX_Phone) {
		EEX_Phone = eEX_Phone;
	}

	public String getEEX_Phone() {
		return EEX_Phone;
	}
	
	public void setEEX_Email(String eEX_Email) {
		EEX_Email = eEX_Email;
	}

	public String getEEX_Email() {
		return EEX_Email;
	}
	
	public void setEEX_Description(String eEX_Description) {
		EEX_Description = eEX_Description;
	}

	public String getEEX_Description() {
		return EEX_Description;
	}
	
	public void setEET_ExhibitorTypeKEY(String eET_ExhibitorTypeKEY) {
		EET_ExhibitorTypeKEY = eET_ExhibitorTypeKEY;
	}

	public String getEET_ExhibitorTypeKEY() {
		return EET_ExhibitorTypeKEY;
	}
	
	public void setEEX_Products(String eEX_Products) {
		EEX_Products = eEX_Products;
	}

	public String getEEX_Products() {
		return EEX_Products;
	}

	/**
	 * Lower-cases both names before comparing, so "apple" sorts before "Banana" even though 'B'
	 * precedes 'a' in plain String order. Both display names must be set, or toLowerCase throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(Exhibitors another) {
		return this.EEX_DisplayName.toLowerCase().compareTo(another.getEEX_DisplayName().toLowerCase());
	}


	/**
	 * Stores into EEX_Category; the accessor pair uses the spelling Catagory.
	 */
	public void setEEX_Catagory(String catagory) 
	{
		EEX_Category = catagory;
	}	

	public String getEEX_Catagory() 
	{
		return EEX_Category;
	}
	
	
}
