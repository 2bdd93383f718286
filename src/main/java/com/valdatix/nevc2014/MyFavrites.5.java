package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import utils.NetworkCheck;

/**
 * Activity listing favourited agenda items, where each row can add or remove a matching phone
 * calendar event.
 */
public class MyFavrites extends MeetingCaddieBaseActivity {

	ApplicationResource AppResource = null;

	int pos =0;

	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Used as the Event_Key value when querying and clearing Activity_Favorite rows.
	 */
	String ekey = null;

	class MyScheduleActivityCustomAdapter extends ArrayAdapter<ArrayList<ActivitiesClass>> {

		private final Context context;
		private ArrayList<ActivitiesClass> ActivityFavriteObjectList1 = null;

		/**
		 * Toggles the phone calendar entry for one row. The date, time, name, location and key are
		 * read back from the row's views, so getView must have filled them first.
		 */
		class addToCalenderActivityClickListener implements View.OnClickListener {
			
			int Activityposition;
			private View view = null;
			public addToCalenderActivityClickListener(int pos, View rowView) {
				Activityposition=pos;
				view = rowView;
			}

			@Override
			public void onClick(final View v) {
				try {
					EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
					TextView Datestring = (TextView) view.findViewById(R.id.activity_json_date);
					TextView ActivityTime = (TextView) view.findViewById(R.id.activity_Time);
					TextView Location = (TextView) view.findViewById(R.id.myschdule_activity_Location);
					TextView ActivityName = (TextView) view.findViewById(R.id.my_schdule_activity_name);
					TextView key = (TextView) view.findViewById(R.id.Activity_Key);

					// The stored date has the form "/Date(<millis>-zone)/" or "/Date(<millis>+zone)/"
					Date dd;
					if(Datestring.getText().toString().contains("-")){
						// For example "/Date(1400000000000-0500)/" gives 1400000000000, the text
						// between "(" and the zone sign.
						int idx1 = Datestring.getText().toString().indexOf("(");
						int idx2 = Datestring.getText().toString().indexOf("-");
						long l = Long.valueOf(Datestring.getText().toString().substring(idx1+1,idx2));
						dd = new Date(l); 
					}else{
						int idx1 = Datestring.getText().toString().indexOf("(");
						int idx2 = Datestring.getText().toString().indexOf("+");
						long l = Long.valueOf(Datestring.getText().toString().substring(idx1+1,idx2));
						dd = new Date(l); 
					}
					// Read in UTC so year, month and day are the UTC date of the stored millis,
					// not the device's local date.
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					cal.setTime(dd);

					int year = cal.get(Calendar.YEAR);
					// Zero-based, and passed straight back to Calendar.set, so it needs no
					// adjustment.
					int month = cal.get(Calendar.MONTH); 
					int day = cal.get(Calendar.DATE);	

					String CompleteTime = ActivityTime.getText().toString(); 

					// The text is start and end joined by " - " in getView. For example, "09:30 AM
					// - 01:15 PM" gives a start of 9:30 and an end of 13:15.
					String[] DatePart = CompleteTime.split(" - ");
					String[] TimeStart = DatePart[0].split(":");
					String[] TimeEnd = DatePart[1].split(":");

					// Uses the device default zone, so the UTC date above is combined with local
					// clock hours.
					Calendar beginTime = Calendar.getInstance();

					int hour = Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));
					// Converts 12-hour to 24-hour: PM adds 12, except that 12 PM stays 12.
					if(DatePart[0].contains("PM")&& hour !=12)
					{
						hour+=12;
					}
					// substring(0,2) keeps the two minute digits and drops the " AM"/" PM" suffix.
					// The regex strips leading zeros but leaves one digit, so "00" becomes "0".
					int min =Integer.parseInt(TimeStart[1].substring(0,2).replaceFirst( "^0+(?!$)", ""));

					beginTime.set(year,month,day,hour,min);
					final long startMillis = beginTime.getTimeInMillis();

					Calendar endTime = Calendar.getInstance();

					int Ehour = Integer.parseInt(TimeEnd[0].replaceFirst( "^0", ""));
					int Emin = Integer.parseInt(TimeEnd[1].substring(0,2).replaceFirst( "^0", ""));
					if(DatePart[1].contains("PM")&& Ehour !=12)
					{
						Ehour+=12;
					}
					endTime.set(year,month,day,Ehour,Emin);
					final long endMillis = endTime.getTimeInMillis();	


					final SQLiteDatabase db1 = edbc1.open();
					// Activity_EventId holds the phone calendar event id for this favourite. "0"
					// means it is not on the calendar.
					final Cursor c_ser = db1.query("Activity_Favorite",new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey}, null, null, null);
					c_ser.moveToFirst();
					String Event_Id1 = null;
					if(c_ser.getCount() >0)
					{
						Event_Id1 = c_ser.getString(0);
					}

					// A stored id offers removal. "0" offers adding.
					if(!Event_Id1.equals("0"))
					{

						final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);
						Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
						Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);
						title.setTypeface(TypeFaceTextviewBold);
						message.setTypeface(TypeFaceTextviewRegular);

						okButton.setTypeface(TypeFaceTextviewRegular);
						okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel","Ok"));
						cancelButton.setTypeface(TypeFaceTextviewRegular);
						cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel","Cancel"));
						title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle","Remove from Phone Calendar"));
						message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage","Do you want to remove this from your phone calendar?"));

						okButton.setOnClickListener(new View.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							@Override
							public void onClick(View view1) {
								int rows;
								// Below API 14 CalendarContract does not exist, so the provider
								// URI comes from returnCalenderEventUri().
								if (Build.VERSION.SDK_INT < 14) {
									Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
									// The cursor stays open until OK because the event id is read
									// from it here.
									Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
									rows = getContentResolver().delete(eventUri, null, null);
								} 
								else {				
									Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
									rows = getContentResolver().delete(deleteUri, null, null);					
								}
								// The stored id is reset to "0" only when the provider really
								// deleted a row. Otherwise the item stays marked as on the
								// calendar.
								if (rows > 0) {
									ContentValues cv = new ContentValues();
									cv.put("Activity_EventId", "0");

									if (db1.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?",new String[]{key.getText().toString(),ekey }) > 0) {

										// The in-memory item is updated too, so the icon is right
										// when getView rebinds the row.
										ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
										v.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcalendar_1));
										showMessage(getApplicationContext(), AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle","Removed!") +"\n"+AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage","Removed from phone calendar"));
									}
								}	
								c_ser.close();
								edbc1.close();
								if(dialog != null)dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view1) {
								if(dialog != null)dialog.dismiss();
							}
						});
						if(dialog != null && !isFinishing())dialog.show();
					}
					else
					{

						final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);

						Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
						okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel","Ok"));
						Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
						cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel","Cancel"));

						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);

						title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle","Add to Phone Calendar"));				
						message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage","Do you want to add this to your phone calendar?"));
						okButton.setOnClickListener(new View.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							@Override
							public void onClick(View okView) {
								String EventId = null;

								// API 8 to 13 write raw column names to the pre-CalendarContract
								// provider. On API 7 and below neither branch runs, EventId stays
								// null and nothing is stored.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < 14) {

									ContentValues event = new ContentValues();
									event.put("calendar_id", 1);

									event.put("title", ActivityName.getText().toString());
									event.put("description", ActivityName.getText().toString());
									event.put("eventLocation",  Location.getText().toString());
									event.put("dtstart", startMillis);
									event.put("dtend", endMillis);
									event.put("allDay", 1);
									event.put("eventStatus", 1);
									event.put("visibility", 1);
									event.put("hasAlarm", 1);
									event.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());

									Uri eventsUri = Uri.parse(returnCalenderEventUri());
									Uri url = getContentResolver().insert(eventsUri, event);
									// The last segment of the returned URI is the new event's row
									// id. It is stored so the event can be deleted later.
									EventId = url.getLastPathSegment();
								}							
								else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){	

									TimeZone tz = TimeZone.getTimeZone("UTC");
									ContentResolver cr = getContentResolver();
									ContentValues values = new ContentValues();						
									values.put(Events.DTSTART, startMillis);
									values.put(Events.DTEND, endMillis);
									values.put(Events.TITLE,  ActivityName.getText().toString());
									values.put(Events.DESCRIPTION, ActivityTime.getText().toString() + " " + Location.getText().toString() + " " + ActivityName.getText().toString());

									values.put(Events.CALENDAR_ID, 1);
									values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());						
									Uri uryy = Events.CONTENT_URI;
									Uri inserurl = cr.insert (uryy, values);
									EventId = inserurl.getLastPathSegment();
								}

								// The database and the row icon change only when an insert
								// produced an id.
								if(EventId != null)
								{
									ContentValues cv = new ContentValues();
									cv.put("Activity_EventId", EventId);

									SQLiteDatabase db1 = edbc1.open();
									if (db1.update("Activity_Favorite", cv, "Activity_Key = ?", new String[]{key.getText().toString()}) > 0) {
										v.setBackgroundDrawable(getResources().getDrawable(R.drawable.removecalendar_1));
										showMessage(MyFavrites.this, AppResource.getValue("FAVORITE.PhoneCalendarAddTitle","Added!") +"\n"+AppResource.getValue("FAVORITE.PhoneCalendarAddMessage","Added to phone calendar"));
										ActivityFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
									}

									db1.close();
									edbc1.close();

								}
								if (dialog != null)dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view1) {
								if(dialog != null)dialog.dismiss();
							}
						});
						if(dialog != null && !isFinishing())
						{
							dialog.show();
						}

					}


				} catch (Exception e) {
					// Any exception while parsing the date or time text, querying or building the
					// dialog ends here with this single message.
					showMessage(context, "Start Time must be before End Time");
				}
			}
		}

	}

	/**
	 * Adapter for favourited agenda activities. Each row keeps the raw date and the key in views
	 * that the calendar click listener reads back.
	 */
	class MyScheduleAgendaCustomAdapter extends ArrayAdapter<ArrayList<ActivitiesClass>> {

		private final Context context;
		private ArrayList<ActivitiesClass> AgendaFavriteObjectList1 = null;

		public MyScheduleAgendaCustomAdapter(Context context, ArrayList AgendaFavriteObjectListTemp) {
			super(context, R.layout.my_schdule_list_item, AgendaFavriteObjectListTemp);
			this.context = context;
			AgendaFavriteObjectList1 = AgendaFavriteObjectListTemp;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled view without a ViewHolder tag is inflated again rather than reused.
			if ((rowView == null) || !(rowView.getTag() instanceof ViewHolder)) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.my_schdule_list_item,parent, false);
				holder = new ViewHolder();										    					
				holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
				holder.ActivtySchduleName.setTypeface(TypeFaceTextviewBold);
				holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
				holder.ActivityDate.setTypeface(TypeFaceTextviewRegular);
				holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
				holder.ActivtiyTime.setTypeface(TypeFaceTextviewRegular);
				holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
				holder.image = (ImageView) rowView.findViewById(R.id.myschdule_image);
				holder.jsondate = (TextView) rowView.findViewById(R.id.activity_json_date);
				holder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
				holder.deleteButton.setOnClickListener(new DeleteClickListener(rowView, position));		
				rowView.setTag(holder);
			}
			else {
				holder = (ViewHolder) rowView.getTag();
			}
			// A flag of "0" means not on the phone calendar, so the add icon is shown. Any other
			// value is an event id, so the remove icon is shown.
			if(AgendaFavriteObjectList1.get(position).getCalenderAddRemoveFlag().equals("0")){
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcalendar_1));
			}
			else{
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.removecalendar_1));
			}
			// Rebuilt on every bind so the listener carries the current position and row view.
			holder.image.setOnClickListener(new addToCalenderActivityClickListener(position, rowView));

			String strDate = "";
			String scName =AgendaFavriteObjectList1.get(position).getEAC_ActivityName();
			AgendaFavriteObjectList1.get(position).getEAC_Date();

			if (!scName.equals("null") && !scName.trim().equals("") && scName != null) {
				holder.ActivtySchduleName.setVisibility(View.VISIBLE);
				holder.ActivtySchduleName.setText(AgendaFavriteObjectList1.get(position).getEAC_ActivityName());
			}

			// The unformatted date goes into a view so the click listener can parse the millis
			// from it.
			holder.jsondate.setText(AgendaFavriteObjectList1.get(position).getEAC_Date());

			// A "-" selects the negative-offset form of the date string, matching the click
			// listener.
			if(AgendaFavriteObjectList1.get(position).getEAC_Date().contains("-"))
			{
				strDate = NetworkCheck.getDateStringInStringFormat("-",AgendaFavriteObjectList1.get(position).getEAC_Date(),"EEEE, MMMM dd");
			}
			else
			{
				strDate = NetworkCheck.getDateStringInStringFormat("+",AgendaFavriteObjectList1.get(position).getEAC_Date(),"EEEE, MMMM dd");
			}
			holder.ActivityDate.setText(strDate);

			if(strDate != null) {
				holder.ActivityDate.setVisibility(View.VISIBLE);
				holder.ActivityDate.setText(strDate);
			}

			// The click listener splits this text on " - " to get the start and end times.
			String ActTime =AgendaFavriteObjectList1.get(position).getEAC_StartTime() + " - " +AgendaFavriteObjectList1.get(position).getEAC_EndTime();


			if (!ActTime.equals("null") && !ActTime.trim().equals("") && ActTime != null) {
				holder.ActivtiyTime.setVisibility(View.VISIBLE);
				holder.ActivtiyTime.setText(ActTime);
			}

			holder.Activtykey.setText(AgendaFavriteObjectList1.get(position).getEAC_EventActivityKEY());
			return rowView;
		}

		class ViewHolder {
			TextView ActivityDate, jsondate, ActivtySchduleName, ActivtiyTime, Activtykey;
			ImageView image;
			Button deleteButton;
		}	

	}

}
