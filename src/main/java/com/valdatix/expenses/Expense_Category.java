/*
 * Holds one expense category and element as mutable fields with plain getters and setters; no
 * field is validated or derived from another. CEE_Expression defaults to 0.0, CEE_IsCalculated to
 * false and the strings to null.
 */
package com.valdatix.expenses;

/** An expense category/element of ExpenseElements (CEE_IsCalculated: amount = value x CEE_Expression). */
public class Expense_Category {
	private String CEE_CalculatedFieldLabel;
	public String getCEE_CalculatedFieldLabel() { return CEE_CalculatedFieldLabel; }
	public void setCEE_CalculatedFieldLabel(String v) { CEE_CalculatedFieldLabel = v; }
	private String CEE_Description;
	public void setCEE_Description(String v) { CEE_Description = v; }
	private String CEE_DetailInfo;
	public void setCEE_DetailInfo(String v) { CEE_DetailInfo = v; }
	private String CEE_ExpenseElementKEY;
	public String getCEE_ExpenseElementKEY() { return CEE_ExpenseElementKEY; }
	public void setCEE_ExpenseElementKEY(String v) { CEE_ExpenseElementKEY = v; }
	private String CEE_Notes;
	public void setCEE_Notes(String v) { CEE_Notes = v; }
	private String CEE_Summary;
	public void setCEE_Summary(String v) { CEE_Summary = v; }
	private String LEC_DisplayName;
	public String getLEC_DisplayName() { return LEC_DisplayName; }
	public void setLEC_DisplayName(String v) { LEC_DisplayName = v; }
	private String LEC_ExpenseCategoryKEY;
	public String getLEC_ExpenseCategoryKEY() { return LEC_ExpenseCategoryKEY; }
	public void setLEC_ExpenseCategoryKEY(String v) { LEC_ExpenseCategoryKEY = v; }
	private String LEC_ExpenseCategoryName;
	public String getLEC_ExpenseCategoryName() { return LEC_ExpenseCategoryName; }
	public void setLEC_ExpenseCategoryName(String v) { LEC_ExpenseCategoryName = v; }
	/**
	 * Example of the calculated rule: with CEE_Expression 0.5 and an entered value of 40 the
	 * amount is 20; nothing in this class performs that multiplication.
	 */
	private double CEE_Expression;
	public double getCEE_Expression() { return CEE_Expression; }
	public void setCEE_Expression(double v) { CEE_Expression = v; }
	/**
	 * The getter is named getCEE_IsCalculated rather than is-style, and an element read without
	 * this field set counts as not calculated.
	 */
	private boolean CEE_IsCalculated;
	public boolean getCEE_IsCalculated() { return CEE_IsCalculated; }
	public void setCEE_IsCalculated(boolean v) { CEE_IsCalculated = v; }
}
