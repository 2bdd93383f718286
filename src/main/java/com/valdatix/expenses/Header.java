/*
 * Holds one expense report header as mutable fields plus the list of its expense lines; getters
 * and setters store and return values unchanged. Total is not recomputed from the lines: it
 * changes only when setTotal or setToal is called, so adding or removing lines leaves it as it was
 * until the caller sets it again.
 */
package com.valdatix.expenses;

import java.util.ArrayList;

/** An expense report header (ExpenseHeaders[0] of ExpenseDetails, or a new report) with its lines; the list starts empty. */
public class Header {
	/**
	 * Deadline and other dates are plain strings; no format is enforced and nothing here compares
	 * EntryDate with the deadline.
	 */
	private String ExpenseSubmitDeadline;
	public String getExpenseSubmitDeadline() { return ExpenseSubmitDeadline; }
	public void setExpenseSubmitDeadline(String v) { ExpenseSubmitDeadline = v; }
	private String ApprovalStatus;
	public String getApprovalStatus() { return ApprovalStatus; }
	public void setApprovalStatus(String v) { ApprovalStatus = v; }
	private String ApprovedBy;
	public String getApprovedBy() { return ApprovedBy; }
	public void setApprovedBy(String v) { ApprovedBy = v; }
	private String ApprovedDate;
	public String getApprovedDate() { return ApprovedDate; }
	public void setApprovedDate(String v) { ApprovedDate = v; }
	private String AttendanceVerified;
	public String getAttendanceVerified() { return AttendanceVerified; }
	public void setAttendanceVerified(String v) { AttendanceVerified = v; }
	/**
	 * ClientKEY, ClientEventKEY, MemberProfileKEY and ExpenseHeaderKEY are opaque strings, null
	 * until set; a new report keeps a null ExpenseHeaderKEY unless the caller sets one.
	 */
	private String ClientEventKEY;
	public String getClientEventKEY() { return ClientEventKEY; }
	public void setClientEventKEY(String v) { ClientEventKEY = v; }
	private String ClientKEY;
	public String getClientKEY() { return ClientKEY; }
	public void setClientKEY(String v) { ClientKEY = v; }
	private String EntryDate;
	public String getEntryDate() { return EntryDate; }
	public void setEntryDate(String v) { EntryDate = v; }
	private String ExpenseHeaderKEY;
	public String getExpenseHeaderKEY() { return ExpenseHeaderKEY; }
	public void setExpenseHeaderKEY(String v) { ExpenseHeaderKEY = v; }
	private String ExpenseRcptNo;
	public String getExpenseRcptNo() { return ExpenseRcptNo; }
	public void setExpenseRcptNo(String v) { ExpenseRcptNo = v; }
	private String MeetingDate;
	public String getMeetingDate() { return MeetingDate; }
	public void setMeetingDate(String v) { MeetingDate = v; }
	private String MeetingLocation;
	public String getMeetingLocation() { return MeetingLocation; }
	public void setMeetingLocation(String v) { MeetingLocation = v; }
	private String MeetingName;
	public String getMeetingName() { return MeetingName; }
	public void setMeetingName(String v) { MeetingName = v; }
	private String MemberProfileKEY;
	public String getMemberProfileKEY() { return MemberProfileKEY; }
	public void setMemberProfileKEY(String v) { MemberProfileKEY = v; }
	private String BuildFrom;
	public String getBuildFrom() { return BuildFrom; }
	public void setBuildFrom(String v) { BuildFrom = v; }
	/**
	 * AdvanceAmount, ApprovedAmount and Total default to 0.0 and are independent; nothing here
	 * subtracts the advance or compares approved with total.
	 */
	private double AdvanceAmount;
	public double getAdvanceAmount() { return AdvanceAmount; }
	public void setAdvanceAmount(double v) { AdvanceAmount = v; }
	private double ApprovedAmount;
	public double getApprovedAmount() { return ApprovedAmount; }
	public void setApprovedAmount(double v) { ApprovedAmount = v; }
	private double Total;
	public double getTotal() { return Total; }
	public void setTotal(double v) { Total = v; }
	/**
	 * getExpensesList returns the live list, not a copy, so adding to it changes this header;
	 * setExpensesList replaces the list object, and passing null leaves getExpensesList returning
	 * null.
	 */
	private ArrayList<ExpenceNew> ExpensesList = new ArrayList<ExpenceNew>();
	public ArrayList<ExpenceNew> getExpensesList() { return ExpensesList; }
	public void setExpensesList(ArrayList<ExpenceNew> v) { ExpensesList = v; }
	/** Same as setTotal (the delete path calls it by this name). */
	public void setToal(double v) { Total = v; }
}
