/*
 * Holds one agenda item's key, date, start and end times, name, description, summary, detail info
 * and notes as plain strings, with getters and setters that do no checks. Each field is null until
 * set, and the package-private fields can also be written directly from the same package.
 */
package com.valdatix.nevc2014;

public class AgendaInfo {
	String AgendaKey = null;
	String AgendaStartTime = null;
	String AgendaEndTime = null;
	String AgendaName = null;
	String Agenda_Date=null;
	String AgendaDescription = null;
	String AgendaSummary = null;
	String AgendaDetailInfo = null;
	String AgendaNotes = null;
	
	public String getAgenda_Date() {
		return Agenda_Date;
	}
	public void setAgenda_Date(String agenda_Date) {
		Agenda_Date = agenda_Date;
	}
	public String getAgendaKey() {
		return AgendaKey;
	}
	public void setAgendaKey(String agendaKey) {
		AgendaKey = agendaKey;
	}
	public String getAgendaStartTime() {
		return AgendaStartTime;
	}
	public void setAgendaStartTime(String agendaStartTime) {
		AgendaStartTime = agendaStartTime;
	}
	public String getAgendaEndTime() {
		return AgendaEndTime;
	}
	public void setAgendaEndTime(String agendaEndTime) {
		AgendaEndTime = agendaEndTime;
	}
	public String getAgendaName() {
		return AgendaName;
	}
	public void setAgendaName(String agendaName) {
		AgendaName = agendaName;
	}
	public String getAgendaDescription() {
		return AgendaDescription;
	}
	public void setAgendaDescription(String agendaDescription) {
		AgendaDescription = agendaDescription;
	}
	public String getAgendaSummary() {
		return AgendaSummary;
	}
	public void setAgendaSummary(String agendaSummary) {
		AgendaSummary = agendaSummary;
	}
	public String getAgendaDetailInfo() {
		return AgendaDetailInfo;
	}
	public void setAgendaDetailInfo(String agendaDetailInfo) {
		AgendaDetailInfo = agendaDetailInfo;
	}
	public String getAgendaNotes() {
		return AgendaNotes;
	}
	public void setAgendaNotes(String agendaNotes) {
		AgendaNotes = agendaNotes;
	}
	/**
	 * Joins the start and end times with " - ", so "09:00" and "10:30" give "09:00 - 10:30"; an
	 * unset time shows as the text null through string concatenation, e.g. "09:00 - null".
	 */
	public String getAgendaCombinedTime() {
		return this.AgendaStartTime+" - "+this.AgendaEndTime;
	}
	
	
	
}
