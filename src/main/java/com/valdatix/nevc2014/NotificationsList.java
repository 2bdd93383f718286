/*
 * Holds one notification's display fields, filled by the notification screen while parsing and
 * read by its list adapter and search filter.
 */
package com.valdatix.nevc2014;

public class NotificationsList 
{
	String  NotificationTitle=null;
	String NotificationDesc=null;
	String NotificationDate=null;
	String NotificationDescHeading=null;
	String NotificationDateHeading=null;
	int NotificationPriority=0;
	/**
	 * Formatted alert date; the screen groups items under a header only when this text equals the
	 * header string exactly.
	 */
	String NotificationAlertDate=null;
	public void setNotificationAlertDate(String date) 
	{
		this.NotificationAlertDate = date;
	}
	public String getNotificationAlertDate() 
	{
		return NotificationAlertDate;
	}
	public void setNotificationTitle(String title) 
	{
		this.NotificationTitle = title;
	}
	public String getNotificationTitle() 
	{
		return NotificationTitle;
	}
	public void setNotificationDesc(String desc) 
	{
		this.NotificationDesc = desc;
	}
	public String getNotificationDesc() 
	{
		return NotificationDesc;
	}
	public void setNotificationDate(String date) 
	{
		this.NotificationDate = date;
	}
	public String getNotificationDate() 
	{
		return NotificationDate;
	}
	public void setNotificationDescHeading(String deschead) 
	{
		this.NotificationDescHeading = deschead;
	}
	public String getNotificationDescHeading() 
	{
		return NotificationDescHeading;
	}
	public void setNotificationDateHeading(String dateHeading) 
	{
		this.NotificationDateHeading = dateHeading;
	}
	public String getNotificationDateHeading() 
	{
		return NotificationDateHeading;
	}

}
