/*
 * Holds one event's data for a list. It stores text fields for codes, names, dates, image
 * references and location, two boolean flags, a decoded bitmap, a start time in milliseconds, and
 * per-item progress state with a reference to a list adapter. Every member is a plain stored value
 * behind a getter and setter that neither check nor derive anything. The string start date and the
 * millisecond start time therefore stay in step only if the caller sets both.
 */
package com.valdatix.nevc2014;

import android.graphics.Bitmap;

public class EventClass {
	/**
	 * String fields start as null until set.
	 */
	private  String ClienteventKey=null;
	private  String cevClientkey=null;
	private  String CEV_Code=null	;
	private  String CEV_Enddate=null;
	private  String CEV_EventTypeKEY=null;
	private  String CEV_Image=null;
	private  String CEV_LongName=null;			
	private  String CEV_ShortName=null;
	private  String CEV_StartDate=null;
	private  String DateInfo=null;
	private  String ELO_City=null;
	private  String ELO_Country=null;
	private  String ELO_State=null;
	private  String CEV_Icon=null;
	private  String CEV_Logo=null;
	private  String ServerDateTime=null;
	/**
	 * Starts as the empty string rather than null, so a reader gets "" before any value is set.
	 */
	private String LastUpdatedDateTime = "";
	/**
	 * Package-private, like progress, so code in the same package can read and write these flags
	 * directly as well as through the accessors; both start false.
	 */
	boolean CEV_RequireLoginFlag=false;
	boolean CEV_ShowFeeds=false;

				 
	
	/**
	 * Holds the decoded image in memory next to the CEV_Image text with no link between them, so
	 * setting one leaves the other unchanged.
	 */
	private  Bitmap EventBitmap=null;
	/**
	 * Zero until set; nothing here computes it from CEV_StartDate.
	 */
	private long    StartDateMilliSecond = 0;

	/**
	 * Only stored and returned; the event itself never calls the adapter, but keeps it reachable
	 * as long as the event lives.
	 */
	private EventListCustomAdapter adapter = null;
	
	public long getStartDateMilliSecond() {
		return StartDateMilliSecond;
	}
	public void setStartDateMilliSecond(long startDateMilliSecond) {
		StartDateMilliSecond = startDateMilliSecond;
	}
	public boolean isCEV_ShowFeeds() {
		return CEV_ShowFeeds;
	}
	public void setCEV_ShowFeeds(boolean cEV_ShowFeeds) {
		CEV_ShowFeeds = cEV_ShowFeeds;
	}
	public boolean isCEV_RequireLoginFlag() {
		return CEV_RequireLoginFlag;
	}
	public void setCEV_RequireLoginFlag(boolean cEV_RequireLoginFlag) {
		CEV_RequireLoginFlag = cEV_RequireLoginFlag;
	}
	public String getLastUpdatedDateTime() {
		return LastUpdatedDateTime;
	}
	public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
		LastUpdatedDateTime = lastUpdatedDateTime;
	}
	/**
	 * Per-event UI state that starts at 0 and false and changes only through the setters or, for
	 * progress, by direct access within the package.
	 */
	int progress = 0;
	private boolean ProgressBarVisibility = false;
	
	/**
	 * Named getProgress1 and setProgress1, but they read and write the progress field.
	 */
	public int getProgress1() {
		return progress;
	}
	public void setProgress1(int progress) {
		this.progress = progress;
	}
	public EventListCustomAdapter getAdapterOfList() {
		return adapter;
	}
	public void setAdapterOfList(EventListCustomAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	public boolean isProgressBarVisibility() {
		return ProgressBarVisibility;
	}
	public void setProgressBarVisibility(boolean progressBarVisibility) {
		ProgressBarVisibility = progressBarVisibility;
	}
	public Bitmap getEventBitmap() {
		return EventBitmap;
	}
	public void setEventBitmap(Bitmap eventBitmap) {
		EventBitmap = eventBitmap;
	}
	
	public String getServerDateTime() {
		return ServerDateTime;
	}
	public void setServerDateTime(String serverDateTime) {
		ServerDateTime = serverDateTime;
	}
	public String getClienteventKey() {
		return ClienteventKey;
	}
	public void setClienteventKey(String clienteventKey) {
		ClienteventKey = clienteventKey;
	}
	public String getCevClientkey() {
		return cevClientkey;
	}
	public void setCevClientkey(String cevClientkey) {
		this.cevClientkey = cevClientkey;
	}
	public String getCEV_Code() {
		return CEV_Code;
	}
	public void setCEV_Code(String cEV_Code) {
		CEV_Code = cEV_Code;
	}
	public String getCEV_Enddate() {
		return CEV_Enddate;
	}
	public void setCEV_Enddate(String cEV_Enddate) {
		CEV_Enddate = cEV_Enddate;
	}
	public String getCEV_EventTypeKEY() {
		return CEV_EventTypeKEY;
	}
	public void setCEV_EventTypeKEY(String cEV_EventTypeKEY) {
		CEV_EventTypeKEY = cEV_EventTypeKEY;
	}
	public String getCEV_Image() {
		return CEV_Image;
	}
	public void setCEV_Image(String cEV_Image) {
		CEV_Image = cEV_Image;
	}
	public String getCEV_LongName() {
		return CEV_LongName;
	}
	public void setCEV_LongName(String cEV_LongName) {
		CEV_LongName = cEV_LongName;
	}
	public String getCEV_ShortName() {
		return CEV_ShortName;
	}
	public void setCEV_ShortName(String cEV_ShortName) {
		CEV_ShortName = cEV_ShortName;
	}
	public String getCEV_StartDate() {
		return CEV_StartDate;
	}
	public void setCEV_StartDate(String cEV_StartDate) {
		CEV_StartDate = cEV_StartDate;
	}
	public String getDateInfo() {
		return DateInfo;
	}
	public void setDateInfo(String dateInfo) {
		DateInfo = dateInfo;
	}
	public String getELO_City() {
		return ELO_City;
	}
	public void setELO_City(String eLO_City) {
		ELO_City = eLO_City;
	}
	public String getELO_Country() {
		return ELO_Country;
	}
	public void setELO_Country(String eLO_Country) {
		ELO_Country = eLO_Country;
	}
	public String getELO_State() {
		return ELO_State;
	}
	public void setELO_State(String eLO_State) {
		ELO_State = eLO_State;
	}
	public String getCEV_Icon() {
		return CEV_Icon;
	}
	public void setCEV_Icon(String cEV_Icon) {
		CEV_Icon = cEV_Icon;
	}
	public String getCEV_Logo() {
		return CEV_Logo;
	}
	public void setCEV_Logo(String cEV_Logo) {
		CEV_Logo = cEV_Logo;
	}
	

}
