package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.text;
import static com.valdatix.nevc2014.EventTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.Locale;

import com.valdatix.expenses.ExpenseMainActivity;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Expenses tile: a new report with its advance and lines, totals, deleting a line, submitting. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseReportTest {
	/**
	 * Event key that forms the second half of the backend key in storedReport.
	 */
	static final String KEY = "7d1f3c2a-5b6e-4c8d-9a0f-1e2d3c4b5a69";

	@Test
	public void submitsANewReportFromTheMenu() throws Exception {
		ExpenseMainActivity expenses = openExpenses();
		type(expenses, R.id.ed_advanceamount, "50");
		click(expenses, R.id.next);
		addLine(expenses, 1, "Flight", "120", null);
		// Worked example: one line of 120 against an advance of 50 gives a due of 120 − 50 = 70.
		assertEquals("Total Expenses: $120.00", text(expenses, R.id.total_amount));
		assertEquals("Total Due: $70.00", text(expenses, R.id.due_amount));

		click(expenses, R.id.submitexpenses);
		// OK in the confirm dialog makes the submission final, which is stored as ApprovalStatus
		// "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		EventTestSupport.settle();
		assertEquals("Alert\nExpenses Submitted Sucessfully.", ShadowToast.getTextOfLatestToast());
		JSONObject report = storedReport(expenses);
		assertEquals("1", report.getString("ApprovalStatus"));
		// Category position 1 is stored as "Airfare", and the typed 06/10/2025 is stored as
		// 2025-06-10.
		assertEquals("Airfare", report.getJSONArray("Expenses").getJSONObject(0).getString("ExpenseCategoryName"));
		assertEquals("2025-06-10", report.getJSONArray("Expenses").getJSONObject(0).getString("ExpenseDate"));
	}

	@Test
	public void mileageIsMilesTimesRateAndADeletedLineLeavesTotalsAndReport() throws Exception {
		ExpenseMainActivity expenses = openExpenses();
		type(expenses, R.id.ed_advanceamount, "100");
		click(expenses, R.id.next);
		addLine(expenses, 2, "Two nights", "200", null);
		click(expenses, R.id.addnewexpences);
		addLine(expenses, 4, "Drive", null, "80");
		// The hotel line is 200, so the 80-mile line contributes 240 − 200 = 40, which is 0.50 per
		// mile.
		assertEquals("Total Expenses: $240.00", text(expenses, R.id.total_amount));

		// Child 1 is the second line added, the mileage one; rows follow the order of entry.
		View mileage = ((LinearLayout) expenses.findViewById(R.id.ll_Expense_list)).getChildAt(1);
		swipe(mileage);
		mileage.findViewById(R.id.expensedelete).performClick();
		// Removing the 40 mileage line leaves 200, and the due becomes 200 − 100 = 100.
		assertEquals("Total Expenses: $200.00", text(expenses, R.id.total_amount));
		assertEquals("Total Due: $100.00", text(expenses, R.id.due_amount));

		click(expenses, R.id.submitexpenses);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick(); // "No": not final, still sent
		EventTestSupport.settle();
		JSONObject report = storedReport(expenses);
		// Cancel gives ApprovalStatus "0", and the deleted line is absent from the stored Expenses
		// array.
		assertEquals("0", report.getString("ApprovalStatus"));
		assertEquals(1, report.getJSONArray("Expenses").length());
		assertEquals("Hotel", report.getJSONArray("Expenses").getJSONObject(0).getString("ExpenseCategoryName"));
	}

	@Test
	public void mileageLineIsAddedOnADecimalCommaDeviceAndWithTheMilesCleared() throws Exception {
		Locale before = Locale.getDefault();
		// The German default locale formats decimals with a comma; the finally block restores the
		// previous default so other tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			ExpenseMainActivity expenses = openExpenses();
			click(expenses, R.id.next);
			addLine(expenses, 4, "Drive", null, "80");
			// The 80 miles still give 40.00 under the comma locale, the same as under the default.
			assertEquals("Total Expenses: $40.00", text(expenses, R.id.total_amount));

			click(expenses, R.id.addnewexpences);
			EventTestSupport.settle();
			((Spinner) expenses.findViewById(R.id.sp_category)).setSelection(4);
			EventTestSupport.settle();
			type(expenses, R.id.ed_date, "06/10/2025");
			type(expenses, R.id.ed_description, "Drive cancelled");
			type(expenses, R.id.ed_amount_automilage, "12");
			type(expenses, R.id.ed_amount_automilage, ""); // cleared again: amount shows 0.00
			click(expenses, R.id.submit);
			// The cleared-miles line is still added as a second row, and it leaves the total at
			// 40.
			assertEquals(2, ((LinearLayout) expenses.findViewById(R.id.ll_Expense_list)).getChildCount());
			assertEquals("Total Expenses: $40.00", text(expenses, R.id.total_amount));
		} finally {
			Locale.setDefault(before);
		}
	}

	/** A new member signs up at the Expenses tile's sign-in gate; the tile then opens. */
	static ExpenseMainActivity openExpenses() {
		MenuActivity menu = EventTestSupport.openMenu();
		// System.nanoTime makes the e-mail unique, so each call registers a new member.
		Activity form = SignInTest.register(menu, "exp" + System.nanoTime() + "@example.org", "secret1");
		// Passes the sign-in form's result code and data back to the menu, which then starts the
		// expenses activity; its intent is taken as the next started one.
		shadowOf(menu).receiveResult(new Intent(menu, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class),
				shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		ExpenseMainActivity expenses = Robolectric
				.buildActivity(ExpenseMainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		EventTestSupport.settle();
		return expenses;
	}

	/** Fills the line form (category by its place in the list; amount, or miles for a calculated one) and taps Next. */
	static void addLine(Activity a, int category, String description, String amount, String miles) {
		// Settles before selecting, so the spinner and form are in place when the category is
		// chosen.
		EventTestSupport.settle();
		((Spinner) a.findViewById(R.id.sp_category)).setSelection(category);
		EventTestSupport.settle();
		type(a, R.id.ed_date, "06/10/2025");
		type(a, R.id.ed_description, description);
		// A non-null miles value wins and amount is then ignored; pass null for miles to enter a
		// plain amount.
		if (miles != null)
			type(a, R.id.ed_amount_automilage, miles);
		else
			type(a, R.id.ed_amount, amount);
		click(a, R.id.submit);
	}

	static void swipe(View row) {
		long t = SystemClock.uptimeMillis();
		// A down event at x 300 and an up event at x 10, 100 ms later, on the same y, make a
		// 290-pixel leftward swipe.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static JSONObject storedReport(Activity a) {
		// Reads the member's profile key from the "Client" preferences; an empty default is used
		// if none is stored.
		String member = a.getSharedPreferences("Client", 0).getString("memberprofileKey", "");
		return EventTestSupport.backend().expenseReports.reports.get(member + "/" + KEY);
	}

	static void click(Activity a, int id) {
		// Settles after every click, so queued handlers and dialogs are in place before the next
		// step.
		a.findViewById(id).performClick();
		EventTestSupport.settle();
	}
}
