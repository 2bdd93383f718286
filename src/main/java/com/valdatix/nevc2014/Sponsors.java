/*
 * Holds one sponsor's details, such as key, type, name, mail, phone, image, list-image settings,
 * notes and favorite state, through plain getters and setters. Sorting a list of Sponsors orders
 * it by name, ignoring case.
 */
package com.valdatix.nevc2014;

import android.graphics.drawable.Drawable;

public class Sponsors implements Comparable<Sponsors>{
String SponsorsKey=null;
String SponsorsType=null;
String SponsorsName=null;
String SponsorsImage=null;
String SponsersMail=null;
String SponsersPhone=null;
String SSP_DisplayListImageFlag=null;
String SSP_DisplayListDefaultImage=null;
public String getSSP_DisplayListImageFlag() {
	return SSP_DisplayListImageFlag;
}

public void setSSP_DisplayListImageFlag(String sSP_DisplayListImageFlag) {
	SSP_DisplayListImageFlag = sSP_DisplayListImageFlag;
}

boolean NotesAvalible=false;
/**
 * Drawable form of the image; SponsorsImage keeps it as a string.
 */
Drawable SponsorImage=null;
boolean AddedToFav=false;
String TrackFirstColor=null;
private String ContactFlag=null;
public String getTrackFirstColor() {
	return TrackFirstColor;
}

public void setTrackFirstColor(String trackFirstColor) {
	TrackFirstColor = trackFirstColor;
}

public boolean isAddedToFav() {
	return AddedToFav;
}

public void setAddedToFav(boolean addedToFav) {
	AddedToFav = addedToFav;
}

public Drawable getSponsorImage() {
	return SponsorImage;
}

public void setSponsorImage(Drawable sponsorImage) {
	SponsorImage = sponsorImage;
}

public boolean isNotesAvalible() {
	return NotesAvalible;
}

public void setNotesAvalible(boolean notesAvalible) {
	NotesAvalible = notesAvalible;
}

public String getSSP_DisplayListDefaultImage() {
	return SSP_DisplayListDefaultImage;
}

public void setSSP_DisplayListDefaultImage(String sSP_DisplayListDefaultImage) {
	SSP_DisplayListDefaultImage = sSP_DisplayListDefaultImage;
}

public String getContactFlag() {
	return ContactFlag;
}

public void setContactFlag(String contactFlag) {
	ContactFlag = contactFlag;
}

public String getSponsersMail() {
	return SponsersMail;
}

public void setSponsersMail(String sponsersMail) {
	SponsersMail = sponsersMail;
}

public String getSponsersPhone() {
	return SponsersPhone;
}

public void setSponsersPhone(String sponsersPhone) {
	SponsersPhone = sponsersPhone;
}

public String getSponsorsKey() {
	return SponsorsKey;
}

public void setSponsorsKey(String sponsorsKey) {
	SponsorsKey = sponsorsKey;
}

public String getSponsorsType() {
	return SponsorsType;
}

public void setSponsorsType(String sponsorsType) {
	SponsorsType = sponsorsType;
}

public String getSponsorsName() {
	return SponsorsName;
}

public void setSponsorsName(String sponsorsName) {
	SponsorsName = sponsorsName;
}

public String getSponsorsImage() {
	return SponsorsImage;
}

public void setSponsorsImage(String sponsorsImage) {
	SponsorsImage = sponsorsImage;
}

@Override
public int compareTo(Sponsors another) {
	
	// Lower-cases both names first, so "acme" sorts before "Beta", although a plain String
	// comparison would put uppercase "B" first. A null name on either side throws
	// NullPointerException.
	return this.SponsorsName.toLowerCase().compareTo(another.getSponsorsName().toLowerCase());
}

}
