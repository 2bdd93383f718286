/*
 * Shows a member's expense report for one event and lets them set an advance amount, add, edit or
 * delete expense lines with receipt images, and submit the report to the server as JSON. onCreate
 * reads the event's cached Info JSON and starts AsynForMemberLogin, whose result leads to
 * setHeaderScreen when the server returns no report header and to setupExpenceslistWithHeader when
 * it returns one. Adding or tapping a line goes through FetchingTypeOfCategory, which fills
 * CatagoryElement from the server until one download succeeds, and then through
 * addEditOrAddExpences, whose Next handler writes the line into He and returns to the summary.
 * Each screen replaces the views inside expense_activity_base_layout, while He, the category list
 * and the staged receipt image (encodedImage, currentUploadedBitmap) carry state between the
 * screens, the date picker and onActivityResult. The submit dialog serialises He through
 * BuildJsonObject and posts it with AsyExpenseResponseUpload.
 */
package com.valdatix.expenses;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.MenuActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;
import com.valdatix.nevc2014.writeRegistrationData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.Base64;
import utils.CustomFont;
import utils.ImageLoaderForListWithQueue;
import utils.NetworkCheck;

/**
 * Only one screen exists at a time: each screen method calls removeAllViews on
 * expense_activity_base_layout and inflates its own layout into it. The fields below are what
 * survives a screen change, so anything a later screen or an async callback needs must be kept
 * here rather than in a view.
 */
public class ExpenseMainActivity extends MeetingCaddieBaseActivity{
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Category picked in the line form's spinner; onItemSelected sets it, the Next handler reads
	 * it, and Next sets it back to null after saving a line so the next form starts with no
	 * category chosen.
	 */
	Expense_Category TempCataGoryObject =null;

	/**
	 * Sponsor image file names and their keys used by animation(); ImagePos is the index of the
	 * image on screen, read when the banner is tapped to pick the matching key.
	 */
	private ArrayList<String> itemsArray = null;
	private  ArrayList<String> itemsArrayKey = null; 
	private int ImagePos = 0;
	String ClientEventKEY=null,Menuname=null;
	/**
	 * Counts spinner callbacks in the current form and is seeded from the "first" argument of
	 * addEditOrAddExpences. With 0 (editing a line) the first callback, which Android's Spinner
	 * makes for its initial selection, skips the reset branch so the loaded description and amount
	 * survive; with 1 (new line) every callback is handled.
	 */
	int selectionCount;
	/**
	 * Filled from the cached Info JSON in onCreate; ClientKEY is the value appended to the
	 * category URL, and EventName and MeetingLocation go into the header of a new report.
	 */
	String ClientKEY = null ,EventName = null,MeetingLocation = null;
	String MemberProfileKEY = null;
	LinearLayout expense_activity_base_layout =null;
	Header He =new Header();
	/**
	 * Display pattern for every date on screen: server dates in yyyy-MM-dd are converted to it,
	 * today's date on the setup screen uses it, and updateDisplay writes the picker's date in the
	 * same MM/dd/yyyy shape.
	 */
	String dateFormat = "MM/dd/yyyy";
	int start =0;//1 fills stardate, 2 fills ExpenseDateofEntry
	ImageView uploaded_image_view = null;
	ImageButton remove_image =null;
	EditText stardate =null;
	/**
	 * StartDate is the raw CEV_StartDate text; startdate is its conversion to dateFormat and is
	 * sent as MeetingDate when a new report is built.
	 */
	String StartDate =null,startdate =null;
	/**
	 * Stays true until a category download has parsed every element, so FetchingTypeOfCategory
	 * keeps downloading until then and afterwards opens the form straight from CatagoryElement.
	 */
	boolean FirstLoad = true;
	String DateInfo = null;
	/**
	 * Date picker state; mMonth is 0-based as in Calendar and DatePickerDialog.
	 */
	private int mYear,mMonth,mDay;
	/**
	 * Index into He's expense list of the row last tapped for editing; -1 means no row.
	 */
	int CurrentExpenseKeyForEdit=-1;
	EditText ExpenseDateofEntry =null;

	/**
	 * Ids that let onCreateDialog, onPrepareDialog and onActivityResult tell the date dialog, the
	 * camera result and the file chooser result apart.
	 */
	static final int DATE_DIALOG_ID = 1,
	CAMERA_PIC_REQUEST = 5;
	private static final int FILE_SELECT_CODE =6;
	/**
	 * Data of the category spinner. After a download gets past the Elements array it is rebuilt
	 * with a "Select" placeholder at index 0 followed by the server's elements in order.
	 */
	ArrayList<Expense_Category> CatagoryElement = new ArrayList<Expense_Category>();
	/**
	 * Receipt staged between onActivityResult and the form's Next: encodedImage is the Base64 text
	 * of the scaled PNG, currentUploadedBitmap the bitmap as received before scaling. Next copies
	 * them onto the line and clears both.
	 */
	String encodedImage =null;
	Bitmap currentUploadedBitmap =null;
	/**
	 * Two decimals with US symbols, so the decimal separator is "." on every device locale and
	 * formatted amounts can be read back with Double.parseDouble; 12.5 becomes "12.50", 7.999
	 * becomes "8.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	String ProfileSetting = null;
	TextView faceheadingTitle =null;
	ApplicationResource AppResource = null; 


	/**
	 * Converts 40 dp to pixels with the screen density (density 2.0 gives 80 px) and hands it with
	 * the inner_content id to SlideoutActivity.prepare before opening ContextMenuActivity;
	 * overridePendingTransition(0, 0) turns off the switch animation.
	 */
	public void backToMenuScreen(View v)
	{
		final int distance_from_right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, distance_from_right);
		Intent intent = new Intent(this, ContextMenuActivity.class);       

		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	/**
	 * Back does not leave at once: it shows the shared dialog_box layout as a Yes/No confirmation,
	 * with the title and the second message view hidden and the alert icon and bold message shown.
	 * Yes dismisses and finishes the activity without submitting; No only dismisses.
	 */
	@Override
	public void onBackPressed() {
		final Dialog dialog = new Dialog(ExpenseMainActivity.this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText(AppResource.getValue("EXP_RPT.ExitAlertYesButtonLabel", "Yes"));

		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancelButton.setText(AppResource.getValue("EXP_RPT.ExitAlertNoButtonLabel", "No"));

		TextView title =(TextView) dialog.findViewById(R.id.title);
		title.setVisibility(View.GONE);

		ImageView alert =(ImageView) dialog.findViewById(R.id.alert);
		alert.setVisibility(View.VISIBLE);
		alert.setImageDrawable(getResources().getDrawable(R.drawable.alert));
		LinearLayout ll_alert_stop = (LinearLayout)dialog.findViewById(R.id.ll_alert_stop);
		ll_alert_stop.setVisibility(View.VISIBLE);
		TextView messag = (TextView)dialog.findViewById(R.id.messag);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);
		messag.setTypeface(TypeFaceTextviewBold);
		messag.setText(AppResource.getValue("EXP_RPT.ExitAlertMessage", "Do you really want to exit?"));


		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();		
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {						
				if(dialog != null){
					try{
						dialog.dismiss();
					}catch(Exception ee){}
				}
			}
		});
		if(dialog != null)
			dialog.show();   
	}
	/**
	 * Shows the pressed back icon and finishes at once, without the confirmation that
	 * onBackPressed asks for and without submitting anything.
	 */
	public void backToBackScreen(View v)
	{
		ImageButton iv = (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();	
	}

	/**
	 * Expects the starting intent to carry extras with "ekey" (the event key) and "Name" (the
	 * title); getExtras() returning null would throw at the first getString.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_activity_base_layout);
		Bundle extras = getIntent().getExtras();
		ClientEventKEY = extras.getString("ekey");
		TypeFaceTextviewBold =  CustomFont.getTypeFaceForTextviewBold(ExpenseMainActivity.this);
		TypeFaceTextviewRegular =  CustomFont.getTypeFaceForTextviewRegular(ExpenseMainActivity.this);		


		StringBuilder textinfojson = new StringBuilder();	
		// Reads the event's cached "Info" JSON; a JSONException stops at the first missing key and
		// leaves that and the later fields null.
		textinfojson = NetworkCheck.getStringFromJsonFile(ExpenseMainActivity.this, ClientEventKEY, "Info");
		JSONObject infoobject;
		try {
			infoobject = new JSONObject(textinfojson.toString());
			ClientKEY = infoobject.getString("CEV_ClientKEY");
			EventName = infoobject.getString("CEV_LongName");
			MeetingLocation = infoobject.getString("ELO_Name");
			StartDate = infoobject.getString("CEV_StartDate");
			DateInfo = infoobject.getString("DateInfo");		
			// The first argument passed to NetworkCheck.getDateStringInStringFormat is "-" when
			// the raw start date contains a minus sign and "+" otherwise; the result in dateFormat
			// becomes startdate.
			if(StartDate.contains("-")){
				startdate = NetworkCheck.getDateStringInStringFormat("-", StartDate.trim(),dateFormat);
			}else{
				startdate = NetworkCheck.getDateStringInStringFormat("+", StartDate.trim(),dateFormat);
			}

		} catch (JSONException e) {
		}
		Menuname = extras.getString("Name");

		faceheadingTitle = (TextView)findViewById(R.id.Title);
		faceheadingTitle.setTypeface(TypeFaceTextviewBold);
		faceheadingTitle.setText(Menuname);

		// AppResource must be set before setLoginScreen runs, because its no-network branch and
		// every task callback read their labels from it.
		AppResource = ApplicationResource.getInstance(getApplicationContext());

		setLoginScreen();

		// Banner failures are swallowed so a missing banner view or image cannot stop the screen
		// from loading.
		try{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(ExpenseMainActivity.this,bannerImageView);
		}catch(Exception e){}	
	}

	/**
	 * Calls cancelBanner after the base class has been destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}
	/**
	 * Builds the summary screen. A non-empty ExpenseJsonString is the server's response and
	 * replaces He's header fields and line list; "" (passed when coming back from the line form)
	 * skips parsing and re-renders what He already holds. seetingObject supplies the labels, and
	 * each failing label lookup is ignored on its own.
	 */
	protected void setupExpenceslistWithHeader(String ExpenseJsonString,final JSONObject seetingObject)
	{
		if(!ExpenseJsonString.equals("")){	
			try{
				JSONObject Ex_Json = new JSONObject(ExpenseJsonString);
				JSONObject SettingsObject = Ex_Json.getJSONObject("Settings");
				String ExpenseSubmitDeadline = SettingsObject.getString("ExpenseSubmitDeadline");
				He.setExpenseSubmitDeadline(ExpenseSubmitDeadline);
				JSONArray ExHeaderArray = Ex_Json.getJSONArray("ExpenseHeaders");
				// Only the first element of ExpenseHeaders is read; any further headers are
				// ignored.
				JSONObject Jobject = ExHeaderArray.getJSONObject(0);
				He.setAdvanceAmount(Double.parseDouble(Jobject.getString("AdvanceAmount")));
				He.setApprovalStatus(Jobject.getString("ApprovalStatus"));
				He.setApprovedAmount(Double.parseDouble(Jobject.getString("ApprovedAmount")));
				He.setApprovedBy(Jobject.getString("ApprovedBy"));
				He.setApprovedDate(Jobject.getString("ApprovedDate"));
				He.setAttendanceVerified(Jobject.getString("AttendanceVerified"));
				He.setClientEventKEY(Jobject.getString("ClientEventKEY"));
				He.setClientKEY(Jobject.getString("ClientKEY"));
				He.setEntryDate(Jobject.getString("EntryDate"));
				He.setExpenseHeaderKEY(Jobject.getString("ExpenseHeaderKEY"));
				He.setExpenseRcptNo(Jobject.getString("ExpenseRcptNo"));
				He.setMeetingDate(Jobject.getString("MeetingDate"));
				He.setMeetingLocation(Jobject.getString("MeetingLocation"));
				He.setMeetingName(Jobject.getString("MeetingName"));
				He.setMemberProfileKEY(Jobject.getString("MemberProfileKEY"));
				// Marks the report as loaded from the server, which BuildExpenseHeader needs,
				// together with a non-null ExpenseHeaderKEY, to send the full existing header.
				He.setBuildFrom("edit");
				ArrayList<ExpenceNew>Temp = new ArrayList<ExpenceNew>();
				JSONArray EX_PEN_ARRAY = Jobject.getJSONArray("Expenses");
				for(int i=0;i<EX_PEN_ARRAY.length();i++){
					ExpenceNew e = new ExpenceNew();
					e.setIsFileRemoved(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("IsFileRemoved")));
					e.setExpenseElementIsCalculated(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementIsCalculated")));
					// An ExpenseElementExpression of null, "null" or "" becomes 0, so a line
					// without a calculated category carries a multiplier of 0.
					if(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression")!=null && !EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression").equals("null") && !EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression").equals("")){
						e.setExpenseElementExpression(Double.parseDouble(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementExpression")));
					}else{
						e.setExpenseElementExpression(0);	
					}
					e.setExpenseElementCalculatedFieldLabel(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementCalculatedFieldLabel"));
					e.setExpenseCalcValue(Double.parseDouble(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCalcValue")));
					e.setExpenseCategoryKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryKEY"));
					e.setAmount(EX_PEN_ARRAY.getJSONObject(i).getDouble("Amount"));
					e.setApprovedAmount(EX_PEN_ARRAY.getJSONObject(i).getDouble("ApprovedAmount"));
					e.setApprovedBy(EX_PEN_ARRAY.getJSONObject(i).getString("ApprovedBy"));
					e.setApprovedDate(EX_PEN_ARRAY.getJSONObject(i).getString("ApprovedDate"));
					e.setExpenseCategoryDisplayName(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryDisplayName"));
					e.setExpenseCategoryName(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseCategoryName"));

					// The server's ExpenseDate in yyyy-MM-dd is reformatted to dateFormat so it
					// matches what the form and date picker show and write back.
					SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
					Date date = sdfSource.parse(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseDate"));
					SimpleDateFormat sdfDestination = new SimpleDateFormat(dateFormat);
					e.setExpenseDate(sdfDestination.format(date));
					e.setExpenseDescription(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseDescription"));
					e.setExpenseElementDescription(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementDescription"));
					e.setExpenseElementDetailInfo(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementDetailInfo"));
					e.setExpenseElementKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementKEY"));
					e.setExpenseElementNotes(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementNotes"));
					e.setExpenseElementSummary(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseElementSummary"));
					e.setExpenseHeaderKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseHeaderKEY"));
					e.setStatus(EX_PEN_ARRAY.getJSONObject(i).getString("Status"));
					e.setImagePath(EX_PEN_ARRAY.getJSONObject(i).getString("ImagePath"));		
					e.setIsDeleted(Boolean.parseBoolean(EX_PEN_ARRAY.getJSONObject(i).getString("IsDeleted")));
					e.setExpenseTitle(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseTitle"));
					e.setExpenseLineKEY(EX_PEN_ARRAY.getJSONObject(i).getString("ExpenseLineKEY"));
					// Flags the line as coming from the server; BuildJsonObject sends such lines
					// with the full field set including ExpenseLineKEY and ApprovedAmount.
					e.setIfEdit(true);
					Temp.add(e);
				}
				// Set only after every line has parsed; an exception anywhere above jumps to the
				// catch, and He keeps the line list it had before.
				He.setExpensesList(Temp);

			}catch(Exception e){
				Log.i("Exception-------->", e.getMessage());
			}
		}

		// The summary is read-only when today is after the ExpenseSubmitDeadline, or when
		// ApprovalStatus is "1". Both dates are parsed with yyyy-MM-dd, so the comparison is by
		// day: with a deadline equal to today after() is false and editing is allowed, and only
		// the next day locks it. Any exception, such as a missing deadline, leaves ReadOnly false.
		boolean ReadOnly = false;
		try{
			String CurrentDate = (String) android.text.format.DateFormat.format("yyyy-MM-dd",  System.currentTimeMillis());
			String SubmitDeadline = He.getExpenseSubmitDeadline();
			final Date Current_Date = new Date();
			final Date CurrrentDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date Current = dateFormat.parse(CurrentDate);
			Date Deadline =dateFormat.parse(SubmitDeadline);
			if(Current.after(Deadline)){
				ReadOnly = true;
			}else if(He.getApprovalStatus().equals("1") && NetworkCheck.nullCheck(He.getApprovalStatus())){
				ReadOnly = true;
			}
		}catch(Exception e){}

		expense_activity_base_layout = (LinearLayout)findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater lf = getLayoutInflater();
		final View expencses_report_view = lf.inflate(R.layout.expenses_member_report_headerwith_list_layout, null);
		final TextView faceheadingTitle = (TextView)findViewById(R.id.Title);
		faceheadingTitle.setTypeface(TypeFaceTextviewBold);
		faceheadingTitle.setText("Expense Report");
		expense_activity_base_layout.addView(expencses_report_view);

		TextView ToastForDoubleTap = (TextView)expencses_report_view.findViewById(R.id.ToastForDoubleTap);
		ToastForDoubleTap.setText(AppResource.getValue("APP.SwipeToDeleteLabel", "Swipe to delete"));
		try{
			TextView meetingname_label = (TextView)expencses_report_view.findViewById(R.id.meetingname_label);
			meetingname_label.setTypeface(TypeFaceTextviewRegular);
			meetingname_label.setText(seetingObject.getString("MeetingNameLabel")+":");
			TextView meetinglocation_label =  (TextView)expencses_report_view.findViewById(R.id.meetinglocation_label);
			meetinglocation_label.setTypeface(TypeFaceTextviewRegular);
			meetinglocation_label.setText(seetingObject.getString("MeetingLocationLabel")+":");
			TextView startdate_label = (TextView)expencses_report_view.findViewById(R.id.startdate_label);
			startdate_label.setTypeface(TypeFaceTextviewRegular);
			startdate_label.setText(seetingObject.getString("MeetingDateLabel")+":");
			faceheadingTitle.setText(seetingObject.getString("ExpenseSummaryPageHeading"));
		}catch(Exception e){}
		TextView meetingname = (TextView)expencses_report_view.findViewById(R.id.meetingname);
		meetingname.setTypeface(TypeFaceTextviewRegular);
		meetingname.setText(He.getMeetingName());

		TextView meetinglocation = (TextView)expencses_report_view.findViewById(R.id.meetinglocation);
		meetinglocation.setTypeface(TypeFaceTextviewRegular);
		meetinglocation.setText(He.getMeetingLocation());

		TextView EntryDate = (TextView)expencses_report_view.findViewById(R.id.enddate);
		EntryDate.setTypeface(TypeFaceTextviewRegular);
		EntryDate.setText(He.getEntryDate());

		TextView startdate_txt = (TextView)expencses_report_view.findViewById(R.id.startdate);
		startdate_txt.setTypeface(TypeFaceTextviewRegular);
		startdate_txt.setText(DateInfo);

		// Rows are added here; the delete handler removes its row from this layout and updates the
		// three totals declared below.
		final LinearLayout ll_Expense_list =(LinearLayout)expencses_report_view.findViewById(R.id.ll_Expense_list);	
		ll_Expense_list.setFocusable(false);
		ll_Expense_list.setFocusableInTouchMode(false);
		final TextView advance_amount = (TextView)expencses_report_view.findViewById(R.id.advance_amount);
		advance_amount.setTypeface(TypeFaceTextviewBold);
		final TextView total_amount = (TextView)expencses_report_view.findViewById(R.id.total_amount);
		total_amount.setTypeface(TypeFaceTextviewBold);
		final TextView due_amount = (TextView)expencses_report_view.findViewById(R.id.due_amount);
		due_amount.setTypeface(TypeFaceTextviewBold);
		// Lines marked deleted get no row and add nothing to the total. Each row and its delete
		// button are tagged with k, the index in He's full list including deleted lines, so the
		// index stays valid for edit and delete. Example: lines A 10.00, B deleted, C 5.00 give
		// rows tagged 0 and 2 and a total of 15.00.
		double total=0;
		for(int k=0;k<He.getExpensesList().size();k++)
		{	
			if(!He.getExpensesList().get(k).isIsDeleted()){

				final View objectview = lf.inflate(R.layout.expenses_member_expenses_items_list, null);
				objectview.setTag(k);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// The swipe detector is attached only when editable; the row's click handler asks
				// swipeDetected() and opens the form only when it returns false, so a swipe is not
				// also taken as a tap.
				final SwipeDetector swipeDetector = new SwipeDetector(dm,objectview);
				if(!ReadOnly)
					objectview.setOnTouchListener(swipeDetector);

				TextView category = (TextView)objectview.findViewById(R.id.category);
				category.setTypeface(TypeFaceTextviewRegular);
				category.setText(He.getExpensesList().get(k).getExpenseCategoryDisplayName());

				TextView amount = (TextView)objectview.findViewById(R.id.amount);
				amount.setTypeface(TypeFaceTextviewRegular);
				final String dx=df.format(He.getExpensesList().get(k).getAmount());
				amount.setText("$"+dx);
				total = total+He.getExpensesList().get(k).getAmount();
				TextView expenceskey = (TextView)objectview.findViewById(R.id.expenceskey);
				expenceskey.setText(He.getExpensesList().get(k).getExpenseCategoryKEY());

				TextView date = (TextView)objectview.findViewById(R.id.date);
				date.setText(He.getExpensesList().get(k).getExpenseDate());

				Button expensedelete = (Button)objectview.findViewById(R.id.expensedelete);
				expensedelete.setTag(k);
				expensedelete.setTypeface(TypeFaceTextviewRegular);
				// Deleting removes the row, lowers the total and due labels and marks the line
				// deleted instead of removing it from the list, so it is still sent with IsDeleted
				// true on submit. findViewWithTag on objectview matches the row itself, whose tag
				// is the same index. Example: total 15.00, delete a 10.00 line, advance 3.00 gives
				// total 5.00 and due 2.00.
				expensedelete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
							int index = Integer.parseInt(v.getTag().toString());
							View tp = objectview.findViewWithTag(index);
							ll_Expense_list.removeView(tp);
							double total = He.getTotal()-He.getExpensesList().get(index).getAmount();
							He.setToal(He.getTotal()-He.getExpensesList().get(index).getAmount());
							String dx = df.format(total);	
							try {
								total_amount.setText(seetingObject.getString("TotalExpensesLabel")+": $"+dx);
							} catch (Exception e) {
							}
							try {
								due_amount.setText(seetingObject.getString("TotalDueLabel")+": $"+df.format(total-He.getAdvanceAmount()));
							} catch (Exception e) {
							}						
							Log.i("----------->", df.format(He.getTotal()-He.getAdvanceAmount())+"");

							He.getExpensesList().get(index).setIsDeleted(true);

							due_amount.invalidate();
							ll_Expense_list.invalidate();
						}catch(Exception e){
							Log.i("00000",e.getMessage());
						}

					}
				});
				if(!ReadOnly){
					// Tapping a row stores its index and opens the line form in edit mode, with 0
					// as "first" so the spinner's initial callback does not clear the loaded
					// values.
					objectview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!swipeDetector.swipeDetected()) {
								CurrentExpenseKeyForEdit = Integer.parseInt(v.getTag().toString());
								FetchingTypeOfCategory(CurrentExpenseKeyForEdit, 0,seetingObject);
							}
						}

					});
				}
				ll_Expense_list.addView(objectview);
			}
		}
		// Due is total minus advance and may go negative: total 120.00 with advance 50.00 shows
		// 70.00, while total 30.00 with advance 50.00 shows -20.00.
		He.setTotal(total);
		String dx = df.format(He.getTotal());
		try {
			total_amount.setText(seetingObject.getString("TotalExpensesLabel")+": $"+dx);
		} catch (Exception e) {
		}
		String amt = df.format(He.getAdvanceAmount());
		try {
			advance_amount.setText(seetingObject.getString("AdvanceAmountLabel")+": $"+amt);
		} catch (Exception e) {
		}
		final String tot_due = df.format(He.getTotal()-He.getAdvanceAmount());
		try {
			due_amount.setText(seetingObject.getString("TotalDueLabel")+": $"+tot_due);
		} catch (Exception e) {
		}


		// In read-only mode the edit button is disabled, so the listener set below receives no
		// clicks.
		ImageButton btn_edit_advance_amount= (ImageButton)expencses_report_view.findViewById(R.id.btn_edit_advance_amount);
		if(ReadOnly){
			btn_edit_advance_amount.setClickable(false);
			btn_edit_advance_amount.setEnabled(false);
		}
		btn_edit_advance_amount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// One-element array so the anonymous OK listener can write the entered amount into
				// a variable of this method.
				final double[] AMT={0};
				LayoutInflater li = getLayoutInflater();
				View promptsView = li.inflate(R.layout.amt_edit_box, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExpenseMainActivity.this);

				alertDialogBuilder.setView(promptsView);

				final TextView textAdvance_Amount = (TextView)promptsView.findViewById(R.id.textAdvance_Amount);
				try {
					textAdvance_Amount.setText(seetingObject.getString("AdvanceAmountLabel")+" :");
				} catch (Exception e) {
				}


				final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
				userInput.setTypeface(TypeFaceTextviewRegular);

				try{
					String InitalAMT_=df.format(He.getAdvanceAmount());
					userInput.setText(InitalAMT_);
				}catch(Exception e){}
				try {
					alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton(seetingObject.optString("AdvanceAmtEditOkButtonLabel", "OK"),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							InputMethodManager mgr = (InputMethodManager) userInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
							// Empty input counts as 0.
							AMT[0] = userInput.getText().toString().equals("")?0:Double.parseDouble(userInput.getText().toString());
							String AMT_ =df.format(AMT[0]);
							try {
								advance_amount.setText(seetingObject.getString("AdvanceAmountLabel")+": $"+AMT_);
							} catch (Exception e1) {}
							// Due is computed from the raw input, while He receives the df-rounded
							// value, so both agree to two decimals; entering 7.999 shows advance
							// 8.00 and stores 8.0.
							String D_AMT =df.format(He.getTotal()-(userInput.getText().toString().equals("")?0:Double.parseDouble(userInput.getText().toString())));
							try {
								due_amount.setText(seetingObject.getString("TotalDueLabel")+": $"+D_AMT);
							} catch (Exception e) {
							}
							He.setAdvanceAmount(Double.parseDouble(AMT_));

						}
					})
					.setNegativeButton(seetingObject.optString("AdvanceAmtCancelButtonLabel", "Cancel"),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
				} catch (Exception e2) {
				}
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
		});


		// The submit button is disabled and greyed in read-only mode. Otherwise it opens a
		// confirmation where both answers submit: Yes sends ApprovalStatus "1", which makes the
		// summary read-only the next time it is built, and No sends "0". Closing the dialog with
		// Back sends nothing.
		final Button submitexpenses = (Button)expencses_report_view.findViewById(R.id.submitexpenses);
		try {
			submitexpenses.setText(seetingObject.getString("ExpenseSummarySubmitButtonLabel"));
		} catch (Exception e) {
		}
		if(ReadOnly){
			submitexpenses.setClickable(false);
			submitexpenses.setEnabled(false);
			submitexpenses.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
		}else{
			submitexpenses.setClickable(true);
			submitexpenses.setEnabled(true);
		}
		submitexpenses.setTypeface(TypeFaceTextviewBold);
		submitexpenses.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ExpenseMainActivity.this,R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
				LinearLayout ll_alert_stop = (LinearLayout)dialog.findViewById(R.id.ll_alert_stop);
				ll_alert_stop.setVisibility(View.VISIBLE);
				TextView messag = (TextView)dialog.findViewById(R.id.messag);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				message.setVisibility(View.GONE);
				okButton.setText(AppResource.getValue("EXP_RPT.SubmitAlertYesButtonLabel", "Yes"));

				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				String no = AppResource.getValue("EXP_RPT.SubmitAlertNoButtonLabel", "No"); 
				cancelButton.setText(no);
				TextView title =(TextView) dialog.findViewById(R.id.title);
				title.setVisibility(View.GONE);
				ImageView alert =(ImageView) dialog.findViewById(R.id.alert);
				alert.setVisibility(View.VISIBLE);
				alert.setImageDrawable(getResources().getDrawable(R.drawable.alert));

				String DefaultMessage = "Are you done with all your expense reporting? If yes, you will not be able to submit any more expenses from the APP. "+
						"Reimbursements are only processed for completed submissions.";
				String Message = AppResource.getValue("EXP_RPT.SubmitAlertMessage", DefaultMessage);
				messag.setText(Message);
				messag.setTypeface(TypeFaceTextviewBold);

				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {							
						// The status is set on He before the JSON is built, so it is part of the
						// posted header.
						He.setApprovalStatus("1");
						if(dialog != null) {
							JSONObject obj = BuildJsonObject() ;

							new AsyExpenseResponseUpload(ExpenseMainActivity.this,obj.toString()).execute(new String[] { ApplicationClass.MemberExpenseinsert });
							dialog.dismiss();
						}
					}
				});

				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						He.setApprovalStatus("0");
						if(dialog != null) {
							JSONObject obj = BuildJsonObject() ;
							new AsyExpenseResponseUpload(ExpenseMainActivity.this,obj.toString()).execute(new String[] { ApplicationClass.MemberExpenseinsert });
							dialog.dismiss();
						}
					}

				});
				if(dialog != null && !isFinishing()) 
					dialog.show();    
			}
			// Joins the header from BuildExpenseHeader with an "Expenses" array holding every
			// line, deleted ones included with IsDeleted true. Lines loaded from the server send
			// their full field set with their line key; lines added in this session send a smaller
			// set and the report's header key only when the report came from the server. An
			// exception while building lines leaves the header without "Expenses".
			private JSONObject BuildJsonObject(){

				JSONObject ExpHeader = BuildExpenseHeader();	
				try{
					JSONArray Expenses = new JSONArray();
					for(int i=0;i<He.getExpensesList().size();i++){
						ExpenceNew Ex = He.getExpensesList().get(i);
						JSONObject Temp = new JSONObject();

						if(Ex.isIfEdit()){
							Temp.put("Amount",(Ex.getAmount()));
							Temp.put("ApprovedAmount",(Ex.getApprovedAmount()));
							Temp.put("ApprovedBy",Ex.getApprovedBy()==null? "":Ex.getApprovedBy());
							Temp.put("ApprovedDate",Ex.getApprovedDate()==null? "":Ex.getApprovedDate());
							Temp.put("ExpenseCategoryDisplayName", Ex.getExpenseCategoryDisplayName() == null ? "" : Ex.getExpenseCategoryDisplayName());				
							Temp.put("ExpenseCategoryKEY",Ex.getExpenseCategoryKEY());
							Temp.put("ExpenseCategoryName",Ex.getExpenseCategoryName());							
							Temp.put("ExpenseDate",Ex.getExpenseDate());
							Temp.put("ExpenseDescription",Ex.getExpenseDescription());
							Temp.put("ExpenseElementDescription",Ex.getExpenseElementDescription()==null ? "" : Ex.getExpenseElementDescription());
							Temp.put("ExpenseElementDetailInfo",Ex.getExpenseElementDetailInfo()==null ? "" : Ex.getExpenseElementDetailInfo());
							Temp.put("ExpenseElementExpression",Ex.getExpenseElementExpression());
							Temp.put("ExpenseElementKEY",Ex.getExpenseElementKEY());
							Temp.put("ExpenseElementNotes",Ex.getExpenseElementNotes()==null? "":Ex.getExpenseElementNotes());
							Temp.put("ExpenseElementSummary",Ex.getExpenseElementSummary());
							Temp.put("ExpenseHeaderKEY",Ex.getExpenseHeaderKEY());
							Temp.put("ExpenseLineKEY",Ex.getExpenseLineKEY());
							Temp.put("ExpenseTitle",Ex.getExpenseTitle()==null? "":Ex.getExpenseTitle());
							// FileExtension is ".png" whenever any extension is stored, since
							// onActivityResult always encodes the receipt as PNG; a removed file
							// stores null and sends "".
							Temp.put("FileExtension", (Ex.getFileExtension()!=null && !Ex.getFileExtension().equals("")) ? ".png":"");
							Temp.put("ImageBase64String",Ex.getImageBase64String()==null? "":Ex.getImageBase64String());
							// A stored path of the text "null", as the server's JSON can deliver,
							// is sent as "".
							Temp.put("ImagePath", (Ex.getImagePath()!=null && !Ex.getImagePath().equals("null")) ? Ex.getImagePath():"");
							Temp.put("Status", Ex.getStatus()==null?"":Ex.getStatus());
							Temp.put("ExpenseCalcValue", Ex.getExpenseCalcValue()+"");
							if(Ex.isIsDeleted()){
								Temp.put("IsDeleted", true);
							}else{
								Temp.put("IsDeleted", false);
							}
							Expenses.put(Temp);
						}else{

							// A new line attached to a report loaded from the server gets that
							// report's header key; on a new report it gets "".
							if(He.getBuildFrom().equals("edit") && He.getExpenseHeaderKEY()!=null){
								Temp.put("ExpenseHeaderKEY", He.getExpenseHeaderKEY()==null? "":He.getExpenseHeaderKEY());
							}else{
								Temp.put("ExpenseHeaderKEY", "");
							}
							Temp.put("ExpenseElementIsCalculated",Ex.isExpenseElementIsCalculated()+"");
							Temp.put("FileExtension", (Ex.getFileExtension()!=null && !Ex.getFileExtension().equals("")) ? ".png":"");
							Temp.put("IsFileRemoved", Ex.isIsFileRemoved());
							Temp.put("ExpenseDescription",Ex.getExpenseDescription()==null?"":Ex.getExpenseDescription());
							Temp.put("Amount",Ex.getAmount()+"");
							Temp.put("ExpenseTitle",Ex.getExpenseTitle()==null?"":Ex.getExpenseTitle());
							Temp.put("ExpenseCategoryDisplayName",Ex.getExpenseCategoryDisplayName());
							Temp.put("ExpenseDate",Ex.getExpenseDate());
							Temp.put("ExpenseElementKEY",Ex.getExpenseElementKEY());
							Temp.put("ImageBase64String",Ex.getImageBase64String()==null? "":Ex.getImageBase64String());
							Temp.put("ExpenseCalcValue", Ex.getExpenseCalcValue()+"");

							if(Ex.isIsDeleted()){
								Temp.put("IsDeleted", true);
							}else{
								Temp.put("IsDeleted", false);
							}
							Expenses.put(Temp);
						}
					}
					ExpHeader.put("Expenses", Expenses);
				}catch(Exception e){}
				return ExpHeader;
			}
			// Two header shapes. A report loaded from the server (BuildFrom "edit" and a non-null
			// key) is sent back with all its stored fields. Otherwise the key is "", the client
			// key comes from ApplicationClass, the member key from the saved registration
			// preferences, and the meeting name, location and date from the Info fields read in
			// onCreate. Both conditions must hold because the line form sets BuildFrom to "edit"
			// whenever any line is edited.
			private JSONObject BuildExpenseHeader() {
				JSONObject ExpHeader = new JSONObject();
				if(He.getBuildFrom().equals("edit") && He.getExpenseHeaderKEY()!=null){								
					try {
						ExpHeader.put("ExpenseHeaderKEY",He.getExpenseHeaderKEY());
						ExpHeader.put("ClientKEY",He.getClientKEY());
						ExpHeader.put("ClientEventKEY",He.getClientEventKEY());				
						ExpHeader.put("MemberProfileKEY",He.getMemberProfileKEY());
						ExpHeader.put("MeetingDate",He.getMeetingDate());
						ExpHeader.put("MeetingLocation",He.getMeetingLocation());
						ExpHeader.put("MeetingName",He.getMeetingName());
						ExpHeader.put("AdvanceAmount",He.getAdvanceAmount());
						ExpHeader.put("ApprovalStatus",He.getApprovalStatus());
						ExpHeader.put("ApprovedAmount",He.getApprovedAmount());
						ExpHeader.put("ApprovedBy", He.getApprovedBy());
						ExpHeader.put("ApprovedDate",He.getApprovedDate());
						ExpHeader.put("MeetingName",He.getMeetingName());
						ExpHeader.put("AttendanceVerified",He.getAttendanceVerified());
						ExpHeader.put("EntryDate",He.getEntryDate());
						ExpHeader.put("ExpenseRcptNo",He.getExpenseRcptNo());
					} catch (Exception e) {}
				}else{

					try {
						ExpHeader.put("ExpenseHeaderKEY","");
						ExpHeader.put("ClientKEY",ApplicationClass.ClientKey);
						ExpHeader.put("ClientEventKEY",ClientEventKEY);				
						ExpHeader.put("MemberProfileKEY",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ExpenseMainActivity.this));
						ExpHeader.put("MeetingDate",startdate);
						ExpHeader.put("MeetingLocation",MeetingLocation);
						ExpHeader.put("MeetingName",EventName);
						ExpHeader.put("ApprovalStatus",He.getApprovalStatus());
						ExpHeader.put("AdvanceAmount",He.getAdvanceAmount());					
					} catch (Exception e) {
					}			
				}
				return ExpHeader;
			}

			// Posts the report JSON to the URL passed to execute, with a non-cancelable progress
			// dialog shown from onPreExecute until onPostExecute.
			class AsyExpenseResponseUpload extends AsyncTask<String,Integer,String>{
				String ExpenseJsonString = null;
				Context context =null;
				ProgressDialog pd = null;
				public AsyExpenseResponseUpload(Context context,String ExpenseJsonStringStr) {
					this.ExpenseJsonString = ExpenseJsonStringStr;
					this.context =context;
				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd = new ProgressDialog(context);
					pd.setCancelable(false);
					pd.setMessage("Please wait...");
					pd.show();
				}
				@Override
				protected String doInBackground(String... params) {
					// If the request fails this text is returned. It is not JSON, so
					// onPostExecute's parse throws, is caught, and a failure message is shown.
					String jsonRespString = "false" + "NoConnetion";
					HttpClient client = new DefaultHttpClient();
					try{
						// The body is sent as UTF-8 with a JSON content type; the connection
						// manager is shut down in finally whether or not the request succeeded.
						HttpPost post = new HttpPost(new URI(params[0]));
						post.setHeader("Content-type", "application/json");
						StringEntity se = new StringEntity(ExpenseJsonString, "UTF-8");
						se.setContentEncoding(new BasicHeader("Content-Type","application/json"));
						post.setEntity(se);
						HttpResponse httpResponse = client.execute(post);
						BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));  
						// Only the first line of the response is kept, so the server's JSON must
						// arrive on a single line to parse below.
						jsonRespString = reader.readLine();                
						reader.close();
					}catch(Exception e){
					}finally{
						client.getConnectionManager().shutdown();
					}
					return jsonRespString;

				}
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// The reply's Status picks the message. SUCCESS returns to MenuActivity with
					// CLEAR_TOP and SINGLE_TOP, which reuses an existing MenuActivity and closes
					// the activities above it, this one included. DEADLINE_ELAPSED and
					// SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION only show a message and keep
					// the summary; ERROR and unknown statuses show nothing.
					if(context!=null && pd!=null){
						pd.dismiss();
					}
					if(result!=null){
						try{
							JSONObject ir = new JSONObject(result);
							String Status = ir.getString("Status");
							if(Status.equals("SUCCESS")){
								showMessage(AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessTitle", "Alert")+"\n"+AppResource.getValue("EXP_RPT.ExpenseSubmissionSuccessMessage", "Expenses Submitted Sucessfully.")); 
								Intent i = new Intent(ExpenseMainActivity.this,MenuActivity.class);	
								i.putExtra("eventkey",ClientEventKEY);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(i);
							}else if(Status.equals("DEADLINE_ELAPSED")){
								String SubmitDeadline = He.getExpenseSubmitDeadline();
								String alert = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
								String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Expenses failed to submit, deadline elapsed.");
								// The "{DATE}" token in the resource text is replaced with the
								// deadline.
								showMessage(alert+"\n"+Message.replace("{DATE}", SubmitDeadline)); 
							}else if(Status.equals("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION")){
								showMessage(AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionTitle", "Alert")+"\n"+AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionMessage", "Expenses failed to submit, \nSubmission prohibitted after final submission")); 
							}else if(Status.equals("ERROR")){

							}
						}catch(Exception e){
							e.printStackTrace();
							showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+"Expenses failed to submit.");
						}
					}

				}				
			}
		});

		// Opens an empty line form with 1 as "first", so every spinner callback is handled;
		// disabled and greyed in read-only mode.
		Button AddNewExceptionFromReport = (Button)expencses_report_view.findViewById(R.id.addnewexpences);
		try {
			AddNewExceptionFromReport.setText(seetingObject.getString("ExpenseSummaryAddMoreButtonLabel"));
		} catch (Exception e) {
		}
		if(ReadOnly){
			AddNewExceptionFromReport.setClickable(false);
			AddNewExceptionFromReport.setEnabled(false);
			AddNewExceptionFromReport.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
		}
		AddNewExceptionFromReport.setTypeface(TypeFaceTextviewBold);
		AddNewExceptionFromReport.setOnClickListener(new  OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				FetchingTypeOfCategory(-1,1,seetingObject);
			}
		});
		// Exit asks for confirmation and then returns to MenuActivity with the same flags as a
		// successful submit, without posting; changes made in this visit are not sent.
		Button Exit = (Button)expencses_report_view.findViewById(R.id.Exit);
		try {
			Exit.setText(seetingObject.getString("ExpenseSummaryExitButtonLabel"));
		} catch (Exception e) {
		}
		Exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ExpenseMainActivity.this,R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
				okButton.setText(AppResource.getValue("EXP_RPT.ExitAlertYesButtonLabel", "Yes"));
				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				cancelButton.setText(AppResource.getValue("EXP_RPT.ExitAlertNoButtonLabel", "No"));
				TextView title =(TextView) dialog.findViewById(R.id.title);
				title.setVisibility(View.GONE);
				ImageView alert =(ImageView) dialog.findViewById(R.id.alert);
				alert.setVisibility(View.VISIBLE);
				alert.setImageDrawable(getResources().getDrawable(R.drawable.alert));
				LinearLayout ll_alert_stop = (LinearLayout)dialog.findViewById(R.id.ll_alert_stop);
				ll_alert_stop.setVisibility(View.VISIBLE);
				TextView messag = (TextView)dialog.findViewById(R.id.messag);
				TextView message = (TextView) dialog.findViewById(R.id.message);
				message.setVisibility(View.GONE);
				messag.setTypeface(TypeFaceTextviewBold);
				messag.setText(AppResource.getValue("EXP_RPT.ExitAlertMessage", "Do you really want to exit?"));
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent i = new Intent(ExpenseMainActivity.this,MenuActivity.class);	
						i.putExtra("eventkey",ClientEventKEY);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						if(dialog != null){
							try{
								dialog.dismiss();
							}catch(Exception ee){}
						}
					}
				});
				if(dialog != null)
					dialog.show();  			
			}
		});
	}
	/**
	 * Loads the report from the server when either network check passes; when both fail it only
	 * shows the no-network message and the screen stays empty. Also used by the setup screen's
	 * Back button, which reloads and rebuilds the screen.
	 */
	private void setLoginScreen() {		
		boolean network_no_wifi= NetworkCheck.checkNetworkConnection(getApplicationContext());
		boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

		if(!network_no_wifi && !network_no_wifi_Available){
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}else{
			new AsynForMemberLogin(ExpenseMainActivity.this, new ProgressDialog(ExpenseMainActivity.this)).execute();
		}
	}

	/**
	 * Fetches the member's expense details for the event and decides which screen to show.
	 * doInBackground returns null when no member profile key is saved (no request is made), an
	 * empty string for a status other than 200 or 201, "false" on any exception, and otherwise the
	 * body with "\n" after each line.
	 */
	class AsynForMemberLogin extends AsyncTask<Void, Integer, String>{
		Context context = null;
		ProgressDialog pd = null;
		boolean sucess = false;

		String jsonRespStringResult =null;	
		public AsynForMemberLogin(Context context,ProgressDialog pd){
			this.context =context;	
			this.pd = pd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(false);
			pd.setMessage("Sign in...");
			pd.show();
		}		
		@SuppressWarnings("resource")
		@Override
		protected String doInBackground(Void... arg0) {
			HttpURLConnection c = null;
			try{

				// The preference lookup is repeated for the query string; the member key,
				// ClientKey and event key are appended to the URL as they are.
				if(!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ExpenseMainActivity.this).equals("")){
					URL u = new URL(ApplicationClass.EventsUrl+"/event/ExpenseDetails?memberProfilekey="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ExpenseMainActivity.this)+"&ClientKey="+ApplicationClass.ClientKey+"&EventKEY="+ClientEventKEY);				  
					c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.setRequestProperty("Content-length", "0");
					c.setUseCaches(false);
					c.setAllowUserInteraction(false);
					// Thirty-second connect and read timeouts; a timeout throws and becomes the
					// "false" result.
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000); 
					c.connect();
					int status = c.getResponseCode();
					BufferedReader br = null;
					StringBuilder sb = new StringBuilder();
					switch (status) {
					case 200:
					case 201:
						br = new BufferedReader(new InputStreamReader(c.getInputStream()));
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}
						br.close();
					}
					jsonRespStringResult = sb.toString();
				}
			}catch(Exception e){
				jsonRespStringResult = "false";
			}finally{
				if(c!=null)
					c.disconnect();
			}
			return jsonRespStringResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(context!=null){
				if(pd != null)
					pd.dismiss();
				// "false" covers every failure in doInBackground, network errors included, and is
				// reported with the sign-in validation message. A null result shows nothing after
				// the progress dialog closes.
				if("false".equals(result)){
					String Error = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
					String Message =AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
					String OkButtonLabel =AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
					Drawable image = getResources().getDrawable(R.drawable.stop);
					AlertMessageDialog.showAlertDialogWithImage(ExpenseMainActivity.this, Error, Message,OkButtonLabel,image);
				}else{	
					if(result!=null){
						if(result.equals("usernotexists")){
							String Error = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
							String Message =AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
							String OkButtonLabel =AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
							Drawable image = getResources().getDrawable(R.drawable.stop);
							AlertMessageDialog.showAlertDialogWithImage(ExpenseMainActivity.this, Error, Message,OkButtonLabel,image);
						}else{
							JSONArray ExpenseHeadersArray = null;
							try {
								// An empty body makes the JSONObject constructor throw, which is
								// caught below, so no screen is built. Settings must be present;
								// without it the catch also leaves the screen empty.
								JSONObject ResultObject =  new JSONObject(result);
								if(!ResultObject.isNull("ExpenseHeaders"))
									ExpenseHeadersArray = ResultObject.getJSONArray("ExpenseHeaders");
								JSONObject SeetingObject =  ResultObject.getJSONObject("Settings");

								// Only the deadline is checked here, not the approval status; the
								// summary screen repeats its own check including status "1".
								boolean ReadOnly = false;
								String CurrentDate = (String) android.text.format.DateFormat.format("yyyy-MM-dd",  System.currentTimeMillis());
								String SubmitDeadline = SeetingObject.getString("ExpenseSubmitDeadline");
								final Date Current_Date = new Date();
								final Date CurrrentDate = new Date();
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
								Date Current = dateFormat.parse(CurrentDate);
								Date Deadline =dateFormat.parse(SubmitDeadline);
								if(Current.after(Deadline)){
									ReadOnly = true;
								}
								// No ExpenseHeaders, a JSON null, or an empty array leads to the
								// setup screen for a new report; a non-empty array leads to the
								// summary, which parses the same response text again.
								if(result.equals("") || ResultObject.isNull("ExpenseHeaders") || ExpenseHeadersArray.length()==0){
									setHeaderScreen(ReadOnly, SubmitDeadline, SeetingObject);
								}else if(!ResultObject.isNull("ExpenseHeaders") && ExpenseHeadersArray.length()!=0){
									setupExpenceslistWithHeader(result,SeetingObject);
								}
							} catch (Exception e) {
								e.getMessage();
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Setup screen for a new report: shows the event's name and location, today's date in
	 * dateFormat in the field labelled MeetingDateLabel, and an advance amount input. ReadOnly and
	 * DeadLine come from the deadline check in AsynForMemberLogin.
	 */
	public void setHeaderScreen(final boolean ReadOnly, final String DeadLine, final JSONObject seetingObject){
		expense_activity_base_layout = (LinearLayout)findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater lf = getLayoutInflater();
		View headerView = lf.inflate(R.layout.expenses_member_header_layout, null);
		final TextView faceheadingTitle = (TextView)findViewById(R.id.Title);
		faceheadingTitle.setText("Advance Amount Set Up");
		faceheadingTitle.setTypeface(TypeFaceTextviewBold);
		expense_activity_base_layout.addView(headerView);


		// Recomputes startdate from StartDate in the same way as onCreate, with the pattern
		// written out.
		if(StartDate.contains("-")){
			startdate = NetworkCheck.getDateStringInStringFormat("-", StartDate.trim(),"MM/dd/yyyy");
		}else{
			startdate = NetworkCheck.getDateStringInStringFormat("+", StartDate.trim(),"MM/dd/yyyy");
		}

		Button nextButton = (Button)headerView.findViewById(R.id.next);
		Button back = (Button)headerView.findViewById(R.id.back);
		try {
			TextView MeetingnameLabel = (TextView)headerView.findViewById(R.id.meetingname);
			MeetingnameLabel.setText(seetingObject.getString("MeetingNameLabel")+":");
			MeetingnameLabel.setTypeface(TypeFaceTextviewBold);

			TextView meetinglocationLabel = (TextView)headerView.findViewById(R.id.meetinglocation);
			meetinglocationLabel.setTypeface(TypeFaceTextviewBold);
			meetinglocationLabel.setText(seetingObject.getString("MeetingLocationLabel")+":");

			TextView meetingstartdateLabel = (TextView)headerView.findViewById(R.id.meetingstartdate);
			meetingstartdateLabel.setTypeface(TypeFaceTextviewBold);
			meetingstartdateLabel.setText(seetingObject.getString("MeetingDateLabel")+":");

			TextView advanceamountLabel = (TextView)headerView.findViewById(R.id.advanceamount);
			advanceamountLabel.setTypeface(TypeFaceTextviewBold);
			advanceamountLabel.setText(seetingObject.getString("AdvanceAmountLabel")+":");

			faceheadingTitle.setText(seetingObject.getString("ExpenseHeaderPageHeading")+":");

			nextButton.setText(seetingObject.getString("ExpenseHeaderNextButtonLabel"));
			nextButton.setTypeface(TypeFaceTextviewRegular);

			back.setText(seetingObject.getString("ExpenseHeaderBackButtonLabel"));
			back.setTypeface(TypeFaceTextviewRegular);
		} catch (JSONException e1) {}

		final TextView meetingname =(TextView) headerView.findViewById(R.id.txt_meetingname);
		meetingname.setTypeface(TypeFaceTextviewBold);

		final TextView meetinglocation = (TextView)headerView.findViewById(R.id.txt_meetinglocation);
		meetinglocation.setTypeface(TypeFaceTextviewBold);


		final EditText advanceamount = (EditText)headerView.findViewById(R.id.ed_advanceamount);
		advanceamount.setTypeface(TypeFaceTextviewRegular);
		advanceamount.setHint("0");
		final TextView stardate = (TextView)headerView.findViewById(R.id.txt_meetingstartdate);
		stardate.setTypeface(TypeFaceTextviewBold);

		meetingname.setText(EventName.trim());
		meetinglocation.setText(MeetingLocation);
		String entryDate =(String) android.text.format.DateFormat.format(dateFormat,  System.currentTimeMillis());
		stardate.setText(entryDate);


		if(!(He.getAdvanceAmount()+"").equals("") && (He.getAdvanceAmount()+"")!=null)
			advanceamount.setText(advanceamount.getText().toString());

		// When editable, Next stores the advance (empty counts as 0), copies the shown meeting
		// values into He, marks the report as a new one and opens an empty line form. After the
		// deadline it shows the deadline message with {DATE} filled in and stays on this screen.
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if(!ReadOnly){
					if(!advanceamount.getText().toString().equals("")){
						He.setAdvanceAmount(Double.parseDouble(""+advanceamount.getText().toString()));
					}else{
						He.setAdvanceAmount(Double.parseDouble("0"));	
					}

					He.setMeetingLocation(meetinglocation.getText()+"");
					He.setMeetingName(meetingname.getText().toString());			
					He.setMeetingDate(stardate.getText().toString());
					He.setBuildFrom("new_Expense");
					He.setMemberProfileKEY(MemberProfileKEY);
					FetchingTypeOfCategory(-1, 1,seetingObject);
				}else{
					String Error = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
					String Message =AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Deadline Elapsed");
					showMessage(Error+"\n"+Message.replace("{DATE}", DeadLine));
				}
			}
		});

		// Back reloads from the server through setLoginScreen, which rebuilds this screen or the
		// summary; the typed advance amount is not kept.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				setLoginScreen();
			}
		});
	}

	/**
	 * index is the line to edit, or -1 for a new one; first seeds selectionCount in the form. Both
	 * are carried through the download task so the form opens with them once the categories have
	 * arrived.
	 */
	private void FetchingTypeOfCategory(int index, int first,final JSONObject seetingObject) {
		if(FirstLoad){
			boolean network_no_wifi= NetworkCheck.checkNetworkConnection(getApplicationContext());
			boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
			if(network_no_wifi || network_no_wifi_Available){
				new ExpencesElementsCategoryAsyncTask(getApplicationContext(),ApplicationClass.ExpencesElements,ClientKEY,new ProgressDialog(ExpenseMainActivity.this),index,first,seetingObject).execute();
				// FirstLoad is cleared by the task once the categories arrived, so after a failed
				// download the next form tries again. When neither network check passes, FirstLoad
				// stays true and nothing is shown, so the next tap tries again.
			}
		}else{
			addEditOrAddExpences(index,first,seetingObject);
		}
	}

	/**
	 * Downloads the category elements from expencesElementsUrl followed by clientEventKEY (the
	 * client key passed in) and rebuilds CatagoryElement from them. onPostExecute opens the form
	 * whether or not the download worked; if it failed before the list was rebuilt, the form shows
	 * CatagoryElement as left by any earlier attempt, empty on the first one.
	 */
	class ExpencesElementsCategoryAsyncTask extends AsyncTask<Void, Void, Void>
	{
		Context context = null;
		String expencesElementsUrl = null;
		String clientEventKEY = null;
		StringBuilder sb = null;
		ProgressDialog p = null;
		JSONObject seetingObject = null;
		int index,first;

		public ExpencesElementsCategoryAsyncTask(Context context, String expencesElementsUrl,String clientEventKEY,ProgressDialog pb,int index,int first,JSONObject seetingObject) {
			this.context = context;
			this.expencesElementsUrl = expencesElementsUrl;
			this.clientEventKEY = clientEventKEY;
			p = pb;
			this.index = index;
			this.first = first;
			this.seetingObject = seetingObject;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(context!=null && p!=null){
				p.dismiss();
			}
			addEditOrAddExpences(index,first,seetingObject);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				p.setCancelable(false);
				p.setMessage("please wait...");
				p.show();
			}catch(Exception ex) {}
		}
		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection c = null;
			try{
				URL u = new URL(expencesElementsUrl + clientEventKEY);
				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				// Five-second connect and read timeouts; any failure is swallowed, FirstLoad stays
				// true and the next form retries.
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000); 
				c.connect();
				int status = c.getResponseCode();

				BufferedReader br = null;		
				switch (status) {
				case 200:
				case 201:
					br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					String line;
					sb = new StringBuilder();
					while ((line = br.readLine()) != null) {
						sb.append(line + "\n");
					}
					br.close();
					JSONObject jobject = new JSONObject(sb.toString());
					JSONArray jArray = jobject.getJSONArray("Elements");
					// The placeholder's display name comes from the same resource key that
					// onItemSelected and the Next handler compare against, so "no category chosen"
					// is detected in any language.
					Expense_Category select = new Expense_Category();
					select.setCEE_CalculatedFieldLabel("Select");
					select.setCEE_ExpenseElementKEY("Select");
					select.setCEE_Expression(0);
					select.setCEE_IsCalculated(false);
					select.setLEC_ExpenseCategoryKEY("Select");
					String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem","Select");
					select.setLEC_DisplayName(Message);
					// The list is cleared only after the Elements array has been read; an element
					// failing to parse leaves the placeholder and the elements before it, with
					// FirstLoad still true.
					CatagoryElement.clear();
					CatagoryElement.add(0,select);
					for(int i = 0;i<jArray.length();i++){
						JSONObject ExEleObj = jArray.getJSONObject(i);
						Expense_Category ec = new Expense_Category();	
						// Each field is set only when NetworkCheck.nullCheckWithField accepts it;
						// otherwise the Expense_Category keeps its own default for that field.
						if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_CalculatedFieldLabel")){
							ec.setCEE_CalculatedFieldLabel(ExEleObj.getString("CEE_CalculatedFieldLabel"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Description")){
							ec.setCEE_Description(ExEleObj.getString("CEE_Description"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_DetailInfo")){
							ec.setCEE_DetailInfo(ExEleObj.getString("CEE_DetailInfo"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_ExpenseElementKEY")){
							ec.setCEE_ExpenseElementKEY(ExEleObj.getString("CEE_ExpenseElementKEY"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Expression")){
							// CEE_Expression is the multiplier for calculated categories: the
							// amount is the entered value times this number, so 100 times 0.5
							// gives 50.00.
							ec.setCEE_Expression(Double.parseDouble(ExEleObj.getString("CEE_Expression")));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_IsCalculated")){
							ec.setCEE_IsCalculated(Boolean.parseBoolean(ExEleObj.getString("CEE_IsCalculated")));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Notes")){
							ec.setCEE_Notes(ExEleObj.getString("CEE_Notes"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "CEE_Summary")){
							ec.setCEE_Summary(ExEleObj.getString("CEE_Summary"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "LEC_DisplayName")){
							ec.setLEC_DisplayName(ExEleObj.getString("LEC_DisplayName"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "LEC_ExpenseCategoryKEY")){
							ec.setLEC_ExpenseCategoryKEY(ExEleObj.getString("LEC_ExpenseCategoryKEY"));
						}if(NetworkCheck.nullCheckWithField(ExEleObj, "LEC_ExpenseCategoryName")){
							ec.setLEC_ExpenseCategoryName(ExEleObj.getString("LEC_ExpenseCategoryName"));
						}
						CatagoryElement.add(ec);
					}
					// Cleared only after every element was parsed, so later forms reuse
					// CatagoryElement without downloading again.
					FirstLoad = false;
				} 

			}catch(Exception e){
			}finally{
				if(c!=null)
					c.disconnect();
			}
			return null;
		}
	}
	/**
	 * Marks the line's receipt as removed and clears its path, extension and Base64 text, so
	 * BuildJsonObject sends empty image fields for it.
	 */
	public void setFileRemoved(ExpenceNew expence)
	{
		expence.setIsFileRemoved(true);
		expence.setImagePath(null);
		expence.setFileExtension(null);
		expence.setImageBase64String(null);
	}
	/**
	 * Renders the line form for a new line (CurrentExpenseKeyIndex -1) or for the line at that
	 * index in He. Field labels come from seetingObject and fail together if one is missing. The
	 * line in He is overwritten only by Next after validation, except for receipt removal, which
	 * marks the line at once.
	 */
	private void addEditOrAddExpences(final int CurrentExpenseKeyIndex, int first, final JSONObject seetingObject) {
		selectionCount = first;
		expense_activity_base_layout = (LinearLayout)findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		LayoutInflater lf = getLayoutInflater();
		final View collectExpencesview = lf.inflate(R.layout.expenses_collection_update_layout, null);
		TextView faceheadingTitle = (TextView)findViewById(R.id.Title);
		faceheadingTitle.setTypeface(TypeFaceTextviewBold);
		expense_activity_base_layout.addView(collectExpencesview);

		Button next = (Button)collectExpencesview.findViewById(R.id.submit);
		Button cancel = (Button)collectExpencesview.findViewById(R.id.cancel);
		try{
			TextView date = (TextView)collectExpencesview.findViewById(R.id.date);
			date.setText(seetingObject.getString("ExpDateLabel")+":");
			date.setTypeface(TypeFaceTextviewBold);

			TextView category = (TextView)collectExpencesview.findViewById(R.id.category);
			category.setText(seetingObject.getString("ExpCategoryLabel")+":");
			category.setTypeface(TypeFaceTextviewBold);

			TextView description = (TextView)collectExpencesview.findViewById(R.id.description);
			description.setText(seetingObject.getString("ExpDescriptionLabel")+":");
			description.setTypeface(TypeFaceTextviewBold);

			TextView amount = (TextView)collectExpencesview.findViewById(R.id.amount);
			amount.setText(seetingObject.getString("ExpAmountLabel")+":");
			amount.setTypeface(TypeFaceTextviewBold);

			TextView label = (TextView)collectExpencesview.findViewById(R.id.cal_expense_label);
			label.setText(seetingObject.getString("ExpCalcValueLabel")+":");
			label.setTypeface(TypeFaceTextviewBold);

			TextView photo = (TextView)collectExpencesview.findViewById(R.id.photo);
			photo.setText(seetingObject.getString("ExpUploadRcptLabel")+":");
			photo.setTypeface(TypeFaceTextviewBold);

			next.setText(seetingObject.getString("ExpenseLineNextButtonLabel"));
			next.setTypeface(TypeFaceTextviewRegular);

			cancel.setText(seetingObject.getString("ExpenseLineCancelButtonLabel"));
			cancel.setTypeface(TypeFaceTextviewRegular);

			faceheadingTitle.setText(seetingObject.getString("ExpenseLinePageHeading"));

		}catch(Exception e){}

		final Spinner spinner = (Spinner) collectExpencesview.findViewById(R.id.sp_category);
		spinner.setPrompt("Select Category");
		CategorySpinnerAdapter AdapterCategory = new CategorySpinnerAdapter(ExpenseMainActivity.this,R.layout.layout_for_expense_category_spinner_item,CatagoryElement); 
		spinner.setAdapter(AdapterCategory);
		// Selects the spinner row whose display name equals the line's; with no match the spinner
		// stays on the placeholder at index 0, and Next then saves nothing. Editing also sets
		// BuildFrom to "edit".
		if(CurrentExpenseKeyIndex!=-1){
			He.setBuildFrom("edit");
			for(int k =0;k<CatagoryElement.size();k++){
				Log.i("--------spinner value-------->",He.getExpensesList().get(CurrentExpenseKeyIndex).getExpenseCategoryName()+"---"+CatagoryElement.get(k).getLEC_ExpenseCategoryName());
				if(He.getExpensesList().get(CurrentExpenseKeyIndex).getExpenseCategoryDisplayName().equals(CatagoryElement.get(k).getLEC_DisplayName())){
					spinner.setSelection(k);
					break;
				}
			}
		}
		ExpenceNew ObjectExpense = null;		
		if(CurrentExpenseKeyIndex!=-1){
			ObjectExpense = He.getExpensesList().get(CurrentExpenseKeyIndex);
			Log.i("--------expense object-------->", ""+String.valueOf(He.getExpensesList().get(CurrentExpenseKeyIndex)));
		}

		final EditText descriptionEditText = (EditText)collectExpencesview.findViewById(R.id.ed_description);
		descriptionEditText.setTypeface(TypeFaceTextviewRegular);
		if(CurrentExpenseKeyIndex!=-1)
			descriptionEditText.setText(ObjectExpense.getExpenseDescription());

		final EditText amountEditText = (EditText)collectExpencesview.findViewById(R.id.ed_amount);
		amountEditText.setTypeface(TypeFaceTextviewRegular);
		if(CurrentExpenseKeyIndex!=-1){
			String dxamt = df.format(ObjectExpense.getAmount());
			amountEditText.setText(dxamt);
		}

		final EditText ed_amount_automilage = (EditText)collectExpencesview.findViewById(R.id.ed_amount_automilage);
		ed_amount_automilage.setTypeface(TypeFaceTextviewRegular);
		// Looked up through the activity because the form view has already been added to the
		// container; kept in a field so updateDisplay can write the picked date into it.
		ExpenseDateofEntry = (EditText)findViewById(R.id.ed_date);
		String Message = AppResource.getValue("EXP_RPT.DateDefaultListItem", "Select Date");
		ExpenseDateofEntry.setHint(Message);
		if(CurrentExpenseKeyIndex!=-1)
			ExpenseDateofEntry.setText(ObjectExpense.getExpenseDate());

		// show alternate 'auto calclulate_field' view to get the amount 


		if(CurrentExpenseKeyIndex!=-1){
			// For a calculated line, the calculated section is shown and the amount field
			// disabled; the amount is recomputed as expression times value, e.g. 120 times 0.5
			// shows "60.00", and the watcher repeats this on every change of the value field.
			if(ObjectExpense.isExpenseElementIsCalculated()){
				LinearLayout CEE_IsCalculated_valuell = (LinearLayout)collectExpencesview.findViewById(R.id.auto_calclulate_field);
				CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
				amountEditText.setEnabled(false);

				final String MI = df.format(ObjectExpense.getExpenseCalcValue());
				ed_amount_automilage.setText(MI);
				double ExpenseCalcValue = ObjectExpense.getExpenseCalcValue();
				final double expression_value = ObjectExpense.getExpenseElementExpression();
				final String dx =df.format(expression_value*ExpenseCalcValue);
				amountEditText.setText(dx);
				ed_amount_automilage.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						double amt = (ed_amount_automilage.getText().toString().equals("") ? 0
								: Double.parseDouble(ed_amount_automilage.getText().toString()))
								* expression_value;
						String dx = df.format(amt);
						amountEditText.setText(dx+"");
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {					
					}
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}else{
				LinearLayout CEE_IsCalculated_valuell = (LinearLayout)collectExpencesview.findViewById(R.id.auto_calclulate_field);
				CEE_IsCalculated_valuell.setVisibility(View.GONE);
				amountEditText.setEnabled(true);
			}
		}

		// Kept in fields because onActivityResult, a separate callback, shows the new receipt in
		// them.
		remove_image = (ImageButton)collectExpencesview.findViewById(R.id.remove_image);
		uploaded_image_view = (ImageView)collectExpencesview.findViewById(R.id.uploaded_image_view);
		final LinearLayout progress_msg_ll = (LinearLayout)collectExpencesview.findViewById(R.id.progress_msg_ll);

		// An image taken in this session is shown from memory. Otherwise a server path (not empty
		// and not the text "null") is loaded from EventsUrlImage plus the path, after
		// NetworkCheck.buildImagePathforSlash is applied with "\\", and the progress row is made
		// visible.
		if(CurrentExpenseKeyIndex!=-1){
			if(ObjectExpense.getCurrentUploadedBitmap()!=null)
			{
				uploaded_image_view.setVisibility(View.VISIBLE);
				uploaded_image_view.setImageBitmap(ObjectExpense.getCurrentUploadedBitmap());
				remove_image.setVisibility(View.VISIBLE);
			}else{
				if(ObjectExpense.getImagePath()!=null && !ObjectExpense.getImagePath().equals("") && !ObjectExpense.getImagePath().equals("null")){
					progress_msg_ll.setVisibility(View.VISIBLE);
					String Ipath = ApplicationClass.EventsUrlImage+ObjectExpense.getImagePath();
					Log.i("--------image path-------->", Ipath+"");
					ImageLoaderForListWithQueue imgloader = new ImageLoaderForListWithQueue(ExpenseMainActivity.this);
					imgloader.displayImage(NetworkCheck.buildImagePathforSlash("\\",Ipath), uploaded_image_view,remove_image);	
				}

			}
		}

		// Clears the shown receipt and the staged image; when editing, the line in He is marked as
		// having its file removed right away, so the removal stays even if the form is then left
		// with Cancel.
		remove_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CurrentExpenseKeyIndex!=-1){
					setFileRemoved(He.getExpensesList().get(CurrentExpenseKeyIndex));
				}
				progress_msg_ll.setVisibility(View.GONE);
				uploaded_image_view.setImageBitmap(null);
				uploaded_image_view.setVisibility(View.GONE);
				encodedImage =null;
				currentUploadedBitmap =null;
				v.setVisibility(View.GONE);
			}
		});

		// Stores the chosen row in TempCataGoryObject. Callbacks counted by selectionCount that
		// pick a real category reset the form: a new line loses amount, description and calculated
		// value, an edited line keeps its description. Calculated categories show the calculated
		// section with their label and a watcher; others hide it and enable the amount field.
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				TempCataGoryObject =CatagoryElement.get(arg2);				
				if(selectionCount>=1){
					String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem","Select");
					if(!TempCataGoryObject.getLEC_DisplayName().equals(Message)){
						LinearLayout CEE_IsCalculated_valuell = (LinearLayout)collectExpencesview.findViewById(R.id.auto_calclulate_field);
						if(CurrentExpenseKeyIndex==-1){
							amountEditText.setText("");	
							descriptionEditText.setText("");
							ed_amount_automilage.setText("");
							if(TempCataGoryObject.getCEE_IsCalculated()){	
								CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
								// Found through the activity, which holds the inflated form,
								// rather than through collectExpencesview.
								TextView label = (TextView)findViewById(R.id.cal_expense_label);
								label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());
								calcltaeMilage(CEE_IsCalculated_valuell,TempCataGoryObject.getCEE_Expression());
							}else{
								CEE_IsCalculated_valuell.setVisibility(View.GONE);
								amountEditText.setEnabled(true);
							}

						}else{
							if(TempCataGoryObject.getCEE_IsCalculated()){
								CEE_IsCalculated_valuell.setVisibility(View.VISIBLE);
								amountEditText.setText("");
								ed_amount_automilage.setText("");
								TextView label = (TextView)findViewById(R.id.cal_expense_label);
								label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());
								calcltaeMilage(CEE_IsCalculated_valuell,TempCataGoryObject.getCEE_Expression());
							}else{
								CEE_IsCalculated_valuell.setVisibility(View.GONE);
								amountEditText.setEnabled(true);	
								amountEditText.setText("");
								ed_amount_automilage.setText("");
							}

						}
					}
				}
				selectionCount++;
			}
			// Shows the calculated section, disables manual entry in the amount field and adds a
			// watcher that sets the amount to the entered value times cee_Expression, formatted by
			// df; 42 times 0.58 shows "24.36". Empty input gives 0.00.
			private void calcltaeMilage(View v,final double cee_Expression) {
				v.setVisibility(View.VISIBLE);
				amountEditText.setEnabled(false);
				final EditText ed_amount_automilage = (EditText)collectExpencesview.findViewById(R.id.ed_amount_automilage);
				ed_amount_automilage.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						double amt = (ed_amount_automilage.getText().toString().equals("") ? 0
								: Double.parseDouble(ed_amount_automilage.getText().toString()))
								* cee_Expression;
						String dx = df.format(amt);
						amountEditText.setText(dx+"");
						Log.i("--------auto milage amount-------->", amt+"");
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {					
					}
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Sets start to 2 so updateDisplay writes the picked date into the form's date field, then
		// opens the picker on today's date.
		Button btn_date =  (Button)collectExpencesview.findViewById(R.id.btn_date);
		btn_date.setTypeface(TypeFaceTextviewRegular);
		btn_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start =2;
				datePicker();
			}
		});
		next.setTypeface(TypeFaceTextviewBold);		
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

				String Message = AppResource.getValue("EXP_RPT.CategoryDefaultListItem","Select");
				// A line is saved only when a real category is chosen and description, amount and
				// date are all filled in. The amount text is read with Double.parseDouble, which
				// works for calculated amounts because df always writes "." as the separator.
				if(TempCataGoryObject!=null && !TempCataGoryObject.getLEC_DisplayName().equals(Message)){
					String description = descriptionEditText.getText().toString();
					String amount = amountEditText.getText().toString();

					if(!description.equals("") && !amount.equals("") && !ExpenseDateofEntry.getText().toString().equals("")){

						ExpenceNew es;
						// Editing changes the existing line object in He; a new line is a fresh
						// object appended at the end.
						if(CurrentExpenseKeyIndex!=-1){
							es = He.getExpensesList().get(CurrentExpenseKeyIndex);
						}else{
							es = new ExpenceNew();	
						}
						es.setExpenseCategoryKEY(TempCataGoryObject.getLEC_ExpenseCategoryKEY());
						es.setExpenseElementKEY(TempCataGoryObject.getCEE_ExpenseElementKEY());
						es.setExpenseCategoryDisplayName(TempCataGoryObject.getLEC_DisplayName());
						es.setExpenseDescription(description);
						es.setAmount(Double.parseDouble(amount));

						// The receipt fields change only when a new image was staged; otherwise an
						// edited line keeps its earlier image.
						if(encodedImage!=null && !encodedImage.equals("")){
							es.setImageBase64String(encodedImage==null? "":encodedImage);
							es.setFileExtension(".png");
						}
						if(currentUploadedBitmap!=null){					
							es.setCurrentUploadedBitmap(currentUploadedBitmap);
							currentUploadedBitmap=null;
						}			

						// Calculated categories copy the calculated value, flag, multiplier and
						// label onto the line; an empty value field stores 0. Switching an edited
						// line to a normal category resets those four fields to 0, null, false and
						// 0.
						if(TempCataGoryObject.getCEE_IsCalculated()){						
							EditText ed_amount_automilage = (EditText)collectExpencesview.findViewById(R.id.ed_amount_automilage);
							es.setExpenseCalcValue(ed_amount_automilage.getText().toString().equals("") ? 0 : Double.parseDouble(""+ed_amount_automilage.getText().toString()));
							es.setExpenseElementIsCalculated(TempCataGoryObject.getCEE_IsCalculated());
							es.setExpenseElementExpression(TempCataGoryObject.getCEE_Expression());
							es.setExpenseElementCalculatedFieldLabel(TempCataGoryObject.getCEE_CalculatedFieldLabel());
						}else{
							if(CurrentExpenseKeyIndex!=-1){
								He.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseCalcValue(0.0);
								He.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementCalculatedFieldLabel(null);
								He.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementIsCalculated(false);
								He.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementExpression(0.0);
							}
						}
						if(CurrentExpenseKeyIndex!=-1){						
							es.setExpenseDate(ExpenseDateofEntry.getText().toString());
						}else{
							es.setExpenseDate(ExpenseDateofEntry.getText().toString());
						}
						es.setExpenseCategoryName(TempCataGoryObject.getLEC_DisplayName());

						// Removing and inserting at the same index keeps the line's position in
						// the list and its row tag in the summary.
						if(CurrentExpenseKeyIndex!=-1){
							He.getExpensesList().remove(CurrentExpenseKeyIndex);
							He.getExpensesList().add(CurrentExpenseKeyIndex, es);						
						}else{
							He.getExpensesList().add(es);
						}
						// The staged category and image are cleared so the next form starts empty;
						// passing "" makes the summary redraw from He without parsing.
						TempCataGoryObject =null;
						encodedImage =null;
						currentUploadedBitmap =null;
						setupExpenceslistWithHeader("",seetingObject);
					}else{

						String Error = AppResource.getValue("EXP_RPT.ExpenseLineValidationTitle","Alert");
						String Messag = AppResource.getValue("EXP_RPT.ExpenseLineValidationMessage","Please enter all required field(s).");
						String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel","OK");
						Drawable image = getResources().getDrawable(R.drawable.alert);
						AlertMessageDialog.showAlertDialogWithImage(ExpenseMainActivity.this, Error, Messag,OkButtonLabel,image);						
					}
				}else{
					// Next with the placeholder still selected (or no categories) saves nothing. With an empty list
					// it warns; otherwise it goes back to the summary.
					if(He.getExpensesList().size()==0){
						String Error = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesTitle","Alert");
						String Messag = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesMessage","Please enter at least one expense to submit");
						String OkButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel","OK");
						Drawable image = getResources().getDrawable(R.drawable.alert);
						AlertMessageDialog.showAlertDialogWithImage(ExpenseMainActivity.this, Error, Messag,OkButtonLabel,image);						
					}else{
						setupExpenceslistWithHeader("",seetingObject);
					}
				}
			}
		});
		cancel.setTypeface(TypeFaceTextviewBold);
		// Cancel discards the form. The summary is shown if the list has any line, deleted ones
		// included; otherwise the activity finishes.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(He.getExpensesList().size()>0){
					setupExpenceslistWithHeader("",seetingObject);
				}else{
					finish();
				}
			}
		});
		ImageButton camera =  (ImageButton)collectExpencesview.findViewById(R.id.camera);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture intent carries no output location, so the camera returns its picture
				// as a small Bitmap in the result's "data" extra, which onActivityResult reads.
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
			}
		});

		ImageButton brawser =  (ImageButton)collectExpencesview.findViewById(R.id.brawser);
		brawser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any MIME type may be picked; onActivityResult decodes the file as an image and
				// ignores it when that fails. If no app can handle the intent the exception is
				// swallowed and nothing happens.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
				intent.setType("*/*"); 
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				try {
					startActivityForResult(Intent.createChooser(intent, "Select a File"),FILE_SELECT_CODE);
				} catch (ActivityNotFoundException ex) {
				}
			}
		});
	}
	/**
	 * Managed dialog: Android creates the date dialog once through showDialog and reuses it
	 * afterwards, so onPrepareDialog must push the current date into it before each show.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		default:
			break;
		}
	}
	/**
	 * Stores the picked date, then formats it into the field chosen by start.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	/**
	 * Pads month and day to two digits, so a month index of 2 and day 5 give "03/05/" followed by
	 * the year. start 1 writes to stardate, 2 to the form's date field, and any other value writes
	 * nothing.
	 */
	private void updateDisplay() {	   
		// month is 0 based so add 1
		String mongth = String.valueOf(mMonth + 1);
		if(Integer.parseInt(mongth) <10)
			mongth = "0"+mongth;
		String day = String.valueOf(mDay);
		if(Integer.parseInt(day) <10)
			day = "0"+day;
		if(start ==1)
			stardate.setText(new StringBuilder()
			.append(mongth).append("/")
			.append(day).append("/")
			.append(mYear));
		else if(start==2)
			ExpenseDateofEntry.setText(new StringBuilder()
			.append(mongth).append("/")
			.append(day).append("/")
			.append(mYear));

	}
	/**
	 * Resets the picker to today each time, so the dialog does not reopen on a previously chosen
	 * date.
	 */
	private void datePicker(){
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		showDialog(DATE_DIALOG_ID);
	}
	/**
	 * Both image branches scale the picture to fit within 113 by 72 px while keeping its aspect
	 * ratio, show it, and stage the PNG as Base64 in encodedImage. Example: 320 by 240 gives scale
	 * min(0.353, 0.3) = 0.3 and a 96 by 72 image. The PNG format ignores the quality argument 90.
	 * The early returns skip super.onActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case CAMERA_PIC_REQUEST:
			if (requestCode==CAMERA_PIC_REQUEST){  
				try{
					// The camera branch does not check resultCode; when the capture is cancelled,
					// data is null, the exception is caught and nothing changes.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					// The unscaled bitmap is kept for display when the line is edited again; only
					// the scaled copy is encoded for upload.
					currentUploadedBitmap = bm;
					if(bm!=null){
						final int bitmapWidth = bm.getWidth();
						final int bitmapHeight = bm.getHeight();
						final float scaleWidth = 113;
						final float scaleHeight = 72;
						float scale = Math.min(scaleWidth/bitmapWidth, scaleHeight/bitmapHeight);
						int scaledWidth = (int)(bitmapWidth*scale)*1;
						int scaledHeight = (int)(bitmapHeight*scale)*1;
						Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
						uploaded_image_view.setVisibility(View.VISIBLE);
						uploaded_image_view.setImageBitmap(decoded);

						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);
						byte[] ba = bao.toByteArray();
						encodedImage = Base64.encodeBytes(ba);
						uploaded_image_view.invalidate();
						remove_image.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				}catch(Exception e){
					return;
				}
			}
			break;
		case FILE_SELECT_CODE:
			if (resultCode == RESULT_OK) {
				try{
					Uri uri = data.getData();
					// The chosen URI is turned into a file path with getPath; a null path or an
					// undecodable file makes decodeFile return null and the result is ignored.
					String path = getPath(getApplicationContext(), uri);
					Bitmap bm = BitmapFactory.decodeFile(path);
					currentUploadedBitmap = bm;
					if(bm!=null){
						final int bitmapWidth = bm.getWidth();
						final int bitmapHeight = bm.getHeight();
						final float scaleWidth = 113;
						final float scaleHeight = 72;
						float scale = Math.min(scaleWidth/bitmapWidth, scaleHeight/bitmapHeight);
						int scaledWidth = (int)(bitmapWidth*scale)*1;
						int scaledHeight = (int)(bitmapHeight*scale)*1;
						Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
						uploaded_image_view.setVisibility(View.VISIBLE);
						uploaded_image_view.setImageBitmap(decoded);

						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);
						byte[] ba = bao.toByteArray();
						encodedImage = Base64.encodeBytes(ba);
						uploaded_image_view.invalidate();
						remove_image.setVisibility(View.VISIBLE);
					}else{
						return;
					}
				}catch(Exception e){
					return;
				}
			}
			break;
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * For content URIs, returns the "_data" column of the first row of the query, or null when the
	 * query, the column or the row is missing. For file URIs it returns the path part, and for
	 * other schemes null. The cursor is closed in finally on every path.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().
						query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}else if ("file".equalsIgnoreCase(uri.getScheme())){
			return uri.getPath();
		}
		return null;
	}
	/**
	 * Sets up the sponsor banner. With no sponsor images and the ApplicationClass banner flag set,
	 * it shows a fixed image that cannot be clicked. Otherwise, when profile banners are enabled,
	 * a tap opens SponsersInfo for the key at ImagePos, and a runnable cycles through the images
	 * every 1550 ms: with three images i goes 0, 1, 2, 0.
	 */
	private void animation(){
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray =	((ApplicationClass)this.getApplication()).getSponsersImagePathList();	
		itemsArrayKey = ((ApplicationClass)this.getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag = ((ApplicationClass)this.getApplication()).isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		if(itemsArray.size()==0 && itemsArrayKey.size()==0 &&  ((ApplicationClass)this.getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
			try{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerImageView);
			}catch(Exception e){}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);			
		}else{

			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(itemsArray.size()>0 && itemsArrayKey.size()>=0){
							Intent i = new Intent(ExpenseMainActivity.this,SponsersInfo.class);
							i.putExtra("ekey",ClientEventKEY);
							i.putExtra("MyfavoriteTitle",((ApplicationClass)ExpenseMainActivity.this.getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));		
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}			
					}
				});	
			}else{
				bannerImageView.setClickable(false);	
			}

			// The handler is created on the thread calling animation(); the runnable's first run
			// is started on a new Thread, and every later run is posted through this handler.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				int i=0;

				@Override
				public void run() {   
					final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
					if(itemsArray.size()>0 && itemsArrayKey.size()>=0){
						File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));		
						ImagePos = i;
						Bitmap iconBitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
						DisplayMetrics m =new DisplayMetrics();
						try{
							DisplayMetrics dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView,iconBitmap);
						}catch(Exception e){}
						i++;					
						// i wraps to 0 after the last image so the banner loops; an empty list
						// hides the banner and stops the posting.
						if(i>itemsArray.size()-1)		
						{	
							i = 0;
						}
						handler.postDelayed(this,1550);
					}else{
						bannerImageView.setVisibility(View.GONE);
					}			
				}
			};
			new Thread(runnable).start();
		}
	}
	/**
	 * Spinner adapter over CatagoryElement that uses one custom row for both the closed spinner
	 * and its dropdown. getCustomView reuses convertView with a ViewHolder in its tag, so the five
	 * TextViews are looked up only when a row is first inflated, then filled from the
	 * Expense_Category at position.
	 */
	class CategorySpinnerAdapter extends ArrayAdapter<Expense_Category>{

		ArrayList<Expense_Category> Data1 = null;
		public CategorySpinnerAdapter(Context context, int textViewResourceId,ArrayList<Expense_Category> Data) {			
			super(context, textViewResourceId, Data);
			this.Data1 =Data;
		}	

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {			
			return getCustomView(position, convertView, parent);
		}		

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = ExpenseMainActivity.this.getLayoutInflater();
			ViewHolder holder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.layout_for_expense_category_spinner_item, null);
				holder = new ViewHolder();				
				holder.catagory_name = (TextView)convertView.findViewById(R.id.catagory_name);
				holder.catagory_name.setTypeface(TypeFaceTextviewRegular);
				holder.catagory_key = (TextView)convertView.findViewById(R.id.catagory_key);
				holder.catagory_key.setTypeface(TypeFaceTextviewRegular);
				holder.CEE_IsCalculated = (TextView)convertView.findViewById(R.id.CEE_IsCalculated);
				holder.CEE_IsCalculated.setTypeface(TypeFaceTextviewRegular);
				holder.CEE_Expression = (TextView)convertView.findViewById(R.id.CEE_Expression);
				holder.CEE_Expression.setTypeface(TypeFaceTextviewRegular);
				holder.CEE_CalculatedFieldLabel = (TextView)convertView.findViewById(R.id.CEE_CalculatedFieldLabel);
				holder.CEE_CalculatedFieldLabel.setTypeface(TypeFaceTextviewRegular);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}			
			holder.catagory_name.setText(Data1.get(position).getLEC_DisplayName());
			holder.catagory_key.setText(Data1.get(position).getLEC_ExpenseCategoryKEY());
			holder.CEE_IsCalculated.setText(Data1.get(position).getCEE_IsCalculated()+"");
			holder.CEE_Expression.setText(Data1.get(position).getCEE_Expression()+"");
			holder.CEE_CalculatedFieldLabel.setText(Data1.get(position).getCEE_CalculatedFieldLabel());
			return convertView;
		}

		/**
		 * Caches the row's TextViews so recycled rows skip findViewById.
		 */
		class ViewHolder
		{
			TextView catagory_name,catagory_key,CEE_IsCalculated,CEE_Expression,CEE_CalculatedFieldLabel;
		}

	}

}
