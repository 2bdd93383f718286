/*
 * Holds the fields of one note entry as plain getters and setters, with no checks or other logic.
 * Each String field starts as null and milliseconds starts at 0, so a reader sees those values for
 * anything never set. The setters store exactly what they are given, including null.
 */
package com.valdatix.nevc2014;

public class NoteList 
{
	
	private String Activityname = null;
	private String activityIndicator = null;
	public String getActivityIndicator() {
		return activityIndicator;
	}

	public void setActivityIndicator(String activityIndicator) {
		this.activityIndicator = activityIndicator;
	}

	private String ActivityDate = null;
	private String ActivityTime = null;
	private String ActivityNotes = null;
	/**
	 * The only primitive field, so it reads as 0, not null, until it is set.
	 */
	private long milliseconds;
	private String noteType = null;
	
	
	private String ActivityKey = null;
	private String ActivityProfileType = null;
	private String PresenterProfileType=null;

	public String getActivityname() {
		return Activityname;
	}

	public void setActivityname(String activityname) {
		
		this.Activityname = activityname;
	}

	public String getActivityDate() {
		return ActivityDate;
	}

	public void setActivityDate(String activityDate) {
		this.ActivityDate = activityDate;
	}

	public String getActivityTime() {
		return ActivityTime;
	}

	public void setActivityTime(String activityTime) {
		this.ActivityTime = activityTime;
	}

	public String getActivityNotes() {
		return ActivityNotes;
	}

	public void setActivityNotes(String activityNotes) {
		this.ActivityNotes = activityNotes;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public long getMilliseconds() {
		return milliseconds;
	}

	/**
	 * Unlike the other setters, this one returns the value it just stored, so a caller can set and
	 * use the value in one expression.
	 */
	public long setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
		return milliseconds;
	}

	public String getActivityKey() {
		return ActivityKey;
	}

	public void setActivityKey(String activityKey) {
		ActivityKey = activityKey;
	}

	public String getActivityProfileType() {
		return ActivityProfileType;
	}

	public void setActivityProfileType(String activityProfileType) {
		ActivityProfileType = activityProfileType;
	}

	public String getPresenterProfileType() {
		return PresenterProfileType;
	}

	public void setPresenterProfileType(String presenterProfileType) {
		PresenterProfileType = presenterProfileType;
	}

}
