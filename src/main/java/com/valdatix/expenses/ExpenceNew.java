/*
 * Holds one expense line as plain mutable fields, each with a getter and setter that store and
 * return the value unchanged; nothing here validates, converts or derives one field from another.
 * Unset fields keep Java defaults: false for the flags, 0.0 for the amounts, null for the strings
 * and the bitmap. Callers fill it field by field and read it back the same way.
 */
package com.valdatix.expenses;

import android.graphics.Bitmap;

/** One expense line of a report (IfEdit: it came from the server). */
public class ExpenceNew {
	/**
	 * Flags default to false, so a new line reads as not removed, not calculated, not deleted and
	 * not from the server until a setter says otherwise.
	 */
	private boolean IsFileRemoved;
	public boolean isIsFileRemoved() { return IsFileRemoved; }
	public void setIsFileRemoved(boolean v) { IsFileRemoved = v; }
	private boolean ExpenseElementIsCalculated;
	public boolean isExpenseElementIsCalculated() { return ExpenseElementIsCalculated; }
	public void setExpenseElementIsCalculated(boolean v) { ExpenseElementIsCalculated = v; }
	private boolean IsDeleted;
	public boolean isIsDeleted() { return IsDeleted; }
	public void setIsDeleted(boolean v) { IsDeleted = v; }
	private boolean IfEdit;
	public boolean isIfEdit() { return IfEdit; }
	public void setIfEdit(boolean v) { IfEdit = v; }
	/**
	 * Amount-like values are doubles defaulting to 0.0, so an unset value cannot be told apart
	 * from an entered zero; no rounding is applied when they are stored.
	 */
	private double ExpenseElementExpression;
	public double getExpenseElementExpression() { return ExpenseElementExpression; }
	public void setExpenseElementExpression(double v) { ExpenseElementExpression = v; }
	/**
	 * Setting this does not update Amount or ExpenseElementExpression; any product of the two has
	 * to be computed and stored by the caller.
	 */
	private double ExpenseCalcValue;
	public double getExpenseCalcValue() { return ExpenseCalcValue; }
	public void setExpenseCalcValue(double v) { ExpenseCalcValue = v; }
	/**
	 * Amount and ApprovedAmount are separate values; setting one leaves the other as it was.
	 */
	private double Amount;
	public double getAmount() { return Amount; }
	public void setAmount(double v) { Amount = v; }
	private double ApprovedAmount;
	public double getApprovedAmount() { return ApprovedAmount; }
	public void setApprovedAmount(double v) { ApprovedAmount = v; }
	private String ExpenseElementCalculatedFieldLabel;
	public void setExpenseElementCalculatedFieldLabel(String v) { ExpenseElementCalculatedFieldLabel = v; }
	private String ExpenseCategoryKEY;
	public String getExpenseCategoryKEY() { return ExpenseCategoryKEY; }
	public void setExpenseCategoryKEY(String v) { ExpenseCategoryKEY = v; }
	private String ApprovedBy;
	public String getApprovedBy() { return ApprovedBy; }
	public void setApprovedBy(String v) { ApprovedBy = v; }
	/**
	 * Dates are kept as strings in whatever form the caller gives; no date format is checked or
	 * parsed here.
	 */
	private String ApprovedDate;
	public String getApprovedDate() { return ApprovedDate; }
	public void setApprovedDate(String v) { ApprovedDate = v; }
	private String ExpenseCategoryDisplayName;
	public String getExpenseCategoryDisplayName() { return ExpenseCategoryDisplayName; }
	public void setExpenseCategoryDisplayName(String v) { ExpenseCategoryDisplayName = v; }
	private String ExpenseCategoryName;
	public String getExpenseCategoryName() { return ExpenseCategoryName; }
	public void setExpenseCategoryName(String v) { ExpenseCategoryName = v; }
	private String ExpenseDate;
	public String getExpenseDate() { return ExpenseDate; }
	public void setExpenseDate(String v) { ExpenseDate = v; }
	private String ExpenseDescription;
	public String getExpenseDescription() { return ExpenseDescription; }
	public void setExpenseDescription(String v) { ExpenseDescription = v; }
	private String ExpenseElementDescription;
	public String getExpenseElementDescription() { return ExpenseElementDescription; }
	public void setExpenseElementDescription(String v) { ExpenseElementDescription = v; }
	private String ExpenseElementDetailInfo;
	public String getExpenseElementDetailInfo() { return ExpenseElementDetailInfo; }
	public void setExpenseElementDetailInfo(String v) { ExpenseElementDetailInfo = v; }
	private String ExpenseElementKEY;
	public String getExpenseElementKEY() { return ExpenseElementKEY; }
	public void setExpenseElementKEY(String v) { ExpenseElementKEY = v; }
	private String ExpenseElementNotes;
	public String getExpenseElementNotes() { return ExpenseElementNotes; }
	public void setExpenseElementNotes(String v) { ExpenseElementNotes = v; }
	private String ExpenseElementSummary;
	public String getExpenseElementSummary() { return ExpenseElementSummary; }
	public void setExpenseElementSummary(String v) { ExpenseElementSummary = v; }
	/**
	 * Keys are opaque strings; nothing here checks that the header key matches the Header the line
	 * sits in.
	 */
	private String ExpenseHeaderKEY;
	public String getExpenseHeaderKEY() { return ExpenseHeaderKEY; }
	public void setExpenseHeaderKEY(String v) { ExpenseHeaderKEY = v; }
	private String Status;
	public String getStatus() { return Status; }
	public void setStatus(String v) { Status = v; }
	private String ImagePath;
	public String getImagePath() { return ImagePath; }
	public void setImagePath(String v) { ImagePath = v; }
	private String ExpenseTitle;
	public String getExpenseTitle() { return ExpenseTitle; }
	public void setExpenseTitle(String v) { ExpenseTitle = v; }
	private String ExpenseLineKEY;
	public String getExpenseLineKEY() { return ExpenseLineKEY; }
	public void setExpenseLineKEY(String v) { ExpenseLineKEY = v; }
	private String FileExtension;
	public String getFileExtension() { return FileExtension; }
	public void setFileExtension(String v) { FileExtension = v; }
	/**
	 * The Base64 text, ImagePath, FileExtension and the bitmap are stored independently; setting
	 * one does not fill or clear the others.
	 */
	private String ImageBase64String;
	public String getImageBase64String() { return ImageBase64String; }
	public void setImageBase64String(String v) { ImageBase64String = v; }
	/**
	 * The bitmap is held in memory by reference for as long as this object lives, and is null
	 * until set.
	 */
	private Bitmap CurrentUploadedBitmap;
	public Bitmap getCurrentUploadedBitmap() { return CurrentUploadedBitmap; }
	public void setCurrentUploadedBitmap(Bitmap v) { CurrentUploadedBitmap = v; }
}
