/*
 * Holds the data for one scheduled activity: name, date and times, location, presenters, display
 * labels and flags, and serialized lists of extra info and documents. Callers fill it through
 * setters and read it back through matching getters; nothing here parses or checks the values.
 * toString returns the activity name, so components that render items through toString show that
 * name. A nested holder keeps each presenter's first and last name.
 */
package com.valdatix.nevc2014;

import java.util.ArrayList;

public class ActivitiesClass {
		


	private String EAC_ActivityName = null;
	private String ELR_Name = null;
	private String EAC_Date = null;
	private String EAC_EventActivityKEY = null;
	private String EAC_EndTime = null;
	private String EAC_StartTime = null;	
	/**
	 * These flag fields keep their values as Strings, not booleans, and stay null until set, so
	 * readers must handle null as well as the flag text.
	 */
	private String CalenderAddRemoveFlag = null;
	private String PresenterUnderFavriteActivity = null;
	private String PresenterlistString = null;
	private String FavAddRemoveFlag = null;
	private String SAC_PresenterLabel = null;
	private String SAC_LocationLabel = null;
	private String SAC_DisplayPresenterFlag = null;
	private String SAC_DisplayLocationFlag = null;
	private String SAC_DisplayListImageFlag = null;
	private String SAC_DisplayListDefaultImage = null;
	private String EAC_Imagepath = null;
	/**
	 * Unlike the other String fields, this one starts as an empty string, not null.
	 */
	private String ColorCode = "";
	private boolean multitrack = false;
	/**
	 * Null until set. The getter returns this same list object, so changes made by a caller are
	 * seen by every other holder of the reference.
	 */
	private ArrayList<ActivityPresenterListClass> ActvityObjectPresenterList;
	private String ActivityLocation = null;
	private long milliseconds;
	/**
	 * Starts at 0 until set, so an unset hour cannot be told apart from midnight.
	 */
	private int Act_StartTimeIn24FormatHour;
	private String ActivityAdditionalInfoList = null;
	private String ActivityDocumentList = null;
	
	
	

	public boolean isMultitrack() {
		return multitrack;
	}

	public void setMultitrack(boolean multitrack) {
		this.multitrack = multitrack;
	}

	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
	
	public long getMilliseconds() {
		return milliseconds;
	}

	/**
	 * Returns the value just stored, so a caller can assign and use it in one expression.
	 */
	public long setMilliseconds(long value) {
		return milliseconds = value;
	}
	
	public String getActivityLocation() {
		return ActivityLocation;
	}

	public void setActivityLocation(String act_ActivityLocation) {
		this.ActivityLocation = act_ActivityLocation;
	}
	
	public int getAct_StartTimeIn24FormatHour() {
		return Act_StartTimeIn24FormatHour;
	}

	public void setAct_StartTimeIn24FormatHour(int act_StartTimeIn24FormatHour) {
		Act_StartTimeIn24FormatHour = act_StartTimeIn24FormatHour;
	}

	public String getSAC_DisplayListImageFlag() {
		return SAC_DisplayListImageFlag;
	}

	public void setSAC_DisplayListImageFlag(String listImageFlag) {
		SAC_DisplayListImageFlag = listImageFlag;
	}

	public String getSAC_DisplayListDefaultImage() {
		return SAC_DisplayListDefaultImage;
	}

	public void setSAC_DisplayListDefaultImage(String listDefaultImageFlag) {
		SAC_DisplayListDefaultImage = listDefaultImageFlag;
	}

	public String getEAC_Imagepath() {
		return EAC_Imagepath;
	}

	public void setEAC_Imagepath(String ActImagePath) {
		EAC_Imagepath = ActImagePath;
	}

	public String getFavAddRemoveFlag() {
		return FavAddRemoveFlag;
	}

	public void setFavAddRemoveFlag(String favAddRemoveFlag) {
		FavAddRemoveFlag = favAddRemoveFlag;
	}

	public String getSAC_DisplayPresenterFlag() {
		return SAC_DisplayPresenterFlag;
	}

	public void setSAC_DisplayPresenterFlag(String presenterFlag) {
		SAC_DisplayPresenterFlag = presenterFlag;
	}

	public String getSAC_DisplayLocationFlag() {
		return SAC_DisplayLocationFlag;
	}

	public void setSAC_DisplayLocationFlag(String LocationFlag) {
		SAC_DisplayLocationFlag = LocationFlag;
	}

	public String getSAC_PresenterLabel() {
		return SAC_PresenterLabel;
	}

	public void setSAC_PresenterLabel(String presenterLabel) {
		SAC_PresenterLabel = presenterLabel;
	}

	public String getSAC_LocationLabel() {
		return SAC_LocationLabel;
	}

	public void setSAC_LocationLabel(String locationLabel) {
		SAC_LocationLabel = locationLabel;
	}

	public String getPresenterlistString() {
		return PresenterlistString;
	}

	public void setPresenterlistString(String presenterlistString) {
		PresenterlistString = presenterlistString;
	}

	public String getPresenterUnderFavriteActivity() {
		return PresenterUnderFavriteActivity;
	}

	public void setPresenterUnderFavriteActivity(
			String presenterUnderFavriteActivity) {
		PresenterUnderFavriteActivity = presenterUnderFavriteActivity;
	}

	public String getCalenderAddRemoveFlag() {
		return CalenderAddRemoveFlag;
	}

	public void setCalenderAddRemoveFlag(String calenderAddRemoveFlag) {
		CalenderAddRemoveFlag = calenderAddRemoveFlag;
	}

	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}

	public void setEAC_ActivityName(String eAC_ActivityName) {
		EAC_ActivityName = eAC_ActivityName;
	}

	public String getEAC_Date() {
		return EAC_Date;
	}

	public void setEAC_Date(String eAC_Date) {
		EAC_Date = eAC_Date;
	}

	public String getEAC_StartTime() {
		return EAC_StartTime;
	}

	public void setEAC_StartTime(String eAC_StartTime) {
		EAC_StartTime = eAC_StartTime;
	}

	public ArrayList<ActivityPresenterListClass> getActvityObjectPresenterList() {
		return ActvityObjectPresenterList;
	}

	public void setActvityObjectPresenterList(
			ArrayList<ActivityPresenterListClass> actvityObjectPresenterList) {
		ActvityObjectPresenterList = actvityObjectPresenterList;
	}

	/**
	 * Returns null if no name was set, which callers that display the object should expect.
	 */
	@Override
	public String toString() {
		return getEAC_ActivityName();
	}

	public String getActivityAdditionalInfoList() {
		return ActivityAdditionalInfoList;
	}

	public void setActivityAdditionalInfoList(String activityAdditionalInfoList) {
		ActivityAdditionalInfoList = activityAdditionalInfoList;
	}

	public String getActivityDocumentList() {
		return ActivityDocumentList;
	}

	public void setActivityDocumentList(String activityDocumentList) {
		ActivityDocumentList = activityDocumentList;
	}

	public String getELR_Name() {
		return ELR_Name;
	}

	public void setELR_Name(String eLR_Name) {
		ELR_Name = eLR_Name;
	}

	public String getEAC_EndTime() {
		return EAC_EndTime;
	}

	public void setEAC_EndTime(String eAC_EndTime) {
		EAC_EndTime = eAC_EndTime;
	}

	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
		EAC_EventActivityKEY = eAC_EventActivityKEY;
	}
	
	

	
	
	/**
	 * This inner class is not static, so each presenter instance needs an enclosing
	 * ActivitiesClass instance to be created.
	 */
	class ActivityPresenterListClass
	{
     private String EPR_FirstName = null;
     private String EPR_LastName = null;
     
     
	public String getEPR_FirstName() {
		return EPR_FirstName;
	}
	public void setEPR_FirstName(String ePR_FirstName) {
		EPR_FirstName = ePR_FirstName;
	}
	public String getEPR_LastName() {
		return EPR_LastName;
	}
	public void setEPR_LastName(String ePR_LastName) {
		EPR_LastName = ePR_LastName;
	}
	}


	
}
