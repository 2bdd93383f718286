/*
 * Holds the text parts of one additional-info entry, namely heading, description, summary, detail
 * info and notes, as plain string fields with getters and setters that do no checks. Every field
 * starts as null and stays null until its setter runs, so readers must handle null. The fields are
 * package-private, so classes in the same package can also set them directly.
 */
package com.valdatix.nevc2014;

public class AdditionalInfo {


	String AdditionalInfoHeading = null;
	String AdditionalInfoDescription = null;
	String AdditionalInfoSummery = null;
	String AdditionalInfoDetailInfo = null;
	String AdditionalInfoNotes = null;
	public String getAdditionalInfoHeading() {
		return AdditionalInfoHeading;
	}
	public void setAdditionalInfoHeading(String additionalInfoHeading) {
		AdditionalInfoHeading = additionalInfoHeading;
	}
	public String getAdditionalInfoDescription() {
		return AdditionalInfoDescription;
	}
	public void setAdditionalInfoDescription(String additionalInfoDescription) {
		AdditionalInfoDescription = additionalInfoDescription;
	}
	public String getAdditionalInfoSummery() {
		return AdditionalInfoSummery;
	}
	public void setAdditionalInfoSummery(String additionalInfoSummery) {
		AdditionalInfoSummery = additionalInfoSummery;
	}
	public String getAdditionalInfoDetailInfo() {
		return AdditionalInfoDetailInfo;
	}
	public void setAdditionalInfoDetailInfo(String additionalInfoDetailInfo) {
		AdditionalInfoDetailInfo = additionalInfoDetailInfo;
	}
	public String getAdditionalInfoNotes() {
		return AdditionalInfoNotes;
	}
	public void setAdditionalInfoNotes(String additionalInfoNotes) {
		AdditionalInfoNotes = additionalInfoNotes;
	}

	
	

}
