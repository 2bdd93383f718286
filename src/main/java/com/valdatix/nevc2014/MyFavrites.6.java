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
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;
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

public class MyFavrites extends MeetingCaddieBaseActivity {
	int pos=0;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	String ekey=null;
	/**
	 * Labels and messages are looked up by key, with the second argument used as the fallback
	 * text.
	 */
	ApplicationResource AppResource=null;

	/**********
	 * CUSTOM ADAPTER FOR EACH Agenda LIST
	 *************/
	class MyScheduleAgendaCustomAdapter extends
	ArrayAdapter<ArrayList<ActivitiesClass>> {

		private ArrayList<ActivitiesClass> AgendaFavriteObjectList1 = null;
		private final Context context;

		/**
		 * Row view references for one agenda item.
		 */
		class ViewHolder {

			TextView ActivityDate;
			TextView jsondate;
			TextView ActivtiyTime;
			TextView ActivtySchduleName;
			TextView Activtykey;
			ImageView image;
			Button deleteButton;
		}

		/**
		 * Asks for confirmation, then removes a favorite, and any phone calendar event linked to
		 * it, for the row it was built for.
		 */
		class DeleteClickListener implements android.view.View.OnClickListener {

			int position;
			View rowView;	

			/**
			 * The position and row view are fixed when the listener is created and are used later
			 * to remove the list item and read its key.
			 */
			public DeleteClickListener(View v,int ps){

				this.position=ps;

				this.rowView=v;

			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,
						R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				final Button okButton = (Button) dialog
						.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				final Button cancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				final TextView title = (TextView) dialog
						.findViewById(R.id.title);
				final TextView message = (TextView) dialog
						.findViewById(R.id.message);

				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle()+" "+"Delete");
				// A configured title may contain the {MENU_NAME} placeholder, which is replaced
				// with the favorites menu title.
				title.setText(RemoveTitle.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from "+((ApplicationClass)getApplication()).getMyFavoriteTitle()+"?" );
				message.setText(RemoveMessage.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));

				okButton.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					@Override
					public void onClick(View view) {

						try {


							@SuppressWarnings("deprecation")
							TextView key = (TextView) rowView
							.findViewById(R.id.Activity_Key);
							// Each confirmation opens its own connection, which is closed after
							// the delete.
							EventDataBaseConnect edbc1= new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1=edbc1.open();
							// Agenda_EventId holds the phone calendar event id linked to this
							// favorite, or "0" when none is linked.
							Cursor c_ser = db1.query("Agenda_Favorite",new String[] {"Agenda_EventId"} , "Agenda_Key = ? and Event_Key = ?", new String[] {key.getText().toString(),ekey}, null, null,null);
							c_ser.moveToFirst();
							String Event_Id1 = null;
							if(c_ser.getCount()>0){		
								Event_Id1 = c_ser.getString(0);
							}
							// Only a linked id other than "0" leads to deleting a calendar event.
							if(!Event_Id1.equals("0"))
							{
								// Below API 14 there is no CalendarContract, so the events URI
								// comes from returnCalenderEventUri().
								if(Build.VERSION.SDK_INT < 14)
								{
									Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
									Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
									MyFavrites.this.getContentResolver().delete(eventUri, null, null);
								}
								else
								{
									Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
									int rows = getContentResolver().delete(deleteUri, null, null);
									Log.i("delete a event", rows+"");
								}
							}
							// The cursor is closed once the id has been read and before the
							// favorite row is deleted.
							c_ser.close();
							try {
								// The local favorite row is deleted whatever the calendar provider
								// reported.
								long  countinsert=db1.delete("Agenda_Favorite","Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey
								});
								if(countinsert>0){
									String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from "+((ApplicationClass)getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed")+"\n"+messageshow.replace("{MENU_NAME}",((ApplicationClass)getApplication()).getMyFavoriteTitle()));
									Log.i("delete a event", countinsert+"");
									// Removing by the stored position and notifying the adapter
									// redraws the list without this item.
									AgendaFavriteObjectList1.remove(position);
									notifyDataSetChanged();	
									vdelbtn.setVisibility(View.GONE);


								}
							} catch (Exception e) {
							}
							edbc1.close();
							if (dialog != null) {
								dialog.dismiss();
							}

						} catch (Exception e) {


						}

					}
				});



				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dialog != null) {
							dialog.dismiss();
						}


								// Cancelling also hides the row's delete button if it is showing.
								Button deleteButton=(Button)rowView.findViewById(R.id.buttonDelete);
								if(deleteButton.getVisibility()==View.VISIBLE){
								deleteButton.setVisibility(View.GONE);
								}



					}
				});
				// A dialog is shown only while the activity is not finishing, since showing it on
				// a finishing activity's window fails.
				if (dialog != null && !isFinishing()) {
					dialog.show();
				}

			}

		}
		/**
		 * Toggles the phone calendar entry for one favorite. A stored event id other than "0"
		 * leads to a remove prompt, and "0" leads to an add prompt.
		 */
		class addToCalenderActivityClickListener implements android.view.View.OnClickListener {
			private  View view=null;
			int Activityposition;



			public addToCalenderActivityClickListener(int pos, View  rowView){
				Activityposition=pos;
				view=rowView;


			}

			@Override
			public void onClick(final View v) {
				try {
					final EventDataBaseConnect edbc1= new EventDataBaseConnect(MyFavrites.this);
					TextView Datestring=(TextView)view.findViewById(R.id.activity_json_date);
					final TextView ActivityTime = (TextView) view
							.findViewById(R.id.activity_Time);
					final TextView Location = (TextView) view
							.findViewById(R.id.myschdule_activity_Location);
					final TextView ActivityName = (TextView) view
							.findViewById(R.id.my_schdule_activity_name);
					final TextView key=(TextView)view.findViewById(R.id.Activity_Key);
					Date dd;



					if(ActivityTime.getText().toString().split("-").length>0){
						// The date text holds epoch milliseconds between "(" and the offset sign
						if(Datestring.getText().toString().contains("-"))
						{
							// For example "/Date(1398787200000-0400)/" yields 1398787200000. The
							// offset after the sign is not applied.
							int idx1 = Datestring.getText().toString().indexOf( "(" );
							int idx2 = Datestring.getText().toString().indexOf( "-" );
							final long l = Long.valueOf((
									Datestring.getText().toString()).substring(idx1 +1 , idx2));
							dd=new Date(l);
						}
						else
						{
							int idx1 = Datestring.getText().toString().indexOf( "(" );
							int idx2 = Datestring.getText().toString().indexOf( "+" );
							final long l = Long.valueOf((
									Datestring.getText().toString()).substring(idx1 +1 , idx2));
							dd=new Date(l);
						}
						// The calendar date is read in UTC, so the year, month and day are those
						// of the epoch value itself and are not shifted by the device zone.
						Calendar cal =Calendar.getInstance(TimeZone.getTimeZone("UTC"));
						cal.setTime(dd);

						final int year=cal.get(Calendar.YEAR);
						final int month=cal.get(Calendar.MONTH);
						final int day=cal.get(Calendar.DAY_OF_MONTH);


						String CompleteTime=ActivityTime.getText().toString();
						// The time text is expected as "hh:mm AM - hh:mm PM". The start and end
						// come from either side of " - ".
						String[] DatePart=CompleteTime.split(" - ");



						String[] TimeStart=(DatePart[0]).split(":");
						String[] TimeEnd=(DatePart[1]).split(":");



						// The start and end use the device's default zone, so the parsed clock
						// times act as local wall-clock times on the UTC date.
						Calendar beginTime = Calendar.getInstance();
						int hour=Integer.parseInt(TimeStart[0].replaceFirst("^0", ""));

						// 12-hour to 24-hour: "02:30 PM" becomes 14, and "12:15 PM" stays 12.
						if(DatePart[0].contains("PM")){
							if(hour!=12){
								hour=hour+12;
							}
						}
						// The first two characters of "30 PM" give "30". The regex strips leading
						// zeros but keeps a final digit, so "00" becomes "0".
						int min=Integer.parseInt((TimeStart[1].substring(0, 2)).replaceFirst("^0+(?!$)", ""));
						beginTime.set(year, month, day, hour, min);
						final long startMillis = beginTime.getTimeInMillis();

						Calendar endTime = Calendar.getInstance();
						int Ehour=Integer.parseInt(TimeEnd[0].replaceFirst("^0", ""));
						int Emin=Integer.parseInt((TimeEnd[1].substring(0, 2)).replaceFirst("^0", ""));
						if(DatePart[1].contains("PM")){
							if(Ehour!=12){
								Ehour=Ehour+12;
							}
						}
						endTime.set(year, month, day, Ehour, Emin);
						final long endMillis = endTime.getTimeInMillis();



						final SQLiteDatabase db1=edbc1.open();
						// The cursor is kept open so the remove handler can read the event id from
						// it later.
						final Cursor c_ser = db1.query("Agenda_Favorite",new String[] {"Agenda_EventId"} , "Agenda_Key = ? and Event_Key = ?", new String[] {key.getText().toString(),ekey}, null, null,null);
						c_ser.moveToFirst();
						String Event_Id1 = null;
						if(c_ser.getCount()>0){		
							Event_Id1 = c_ser.getString(0);

						}
						if(!Event_Id1.equals("0")){
							
							final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							

							final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
							final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
							
							final TextView title = (TextView) dialog.findViewById(R.id.title);
							final TextView message = (TextView) dialog.findViewById(R.id.message);
							
							title.setTypeface(TypeFaceTextviewBold);
							message.setTypeface(TypeFaceTextviewRegular);
							okButton.setTypeface(TypeFaceTextviewRegular);
							okButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKButtonLabel", "Ok"));
							cancelButton.setTypeface(TypeFaceTextviewRegular);
							cancelButton.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarOKCancelLabel", "Cancel"));
							title.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarTitle", "Remove from Phone Calendar"));
							message.setText(AppResource.getValue("FAVORITE.RemovePhoneCalendarMessage", "Do you want to remove this from your phone calendar?"));
							okButton.setOnClickListener(new View.OnClickListener() {

								@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
								@Override
								public void onClick(View view) {
									int rows =0;
									if(Build.VERSION.SDK_INT < 14)
									{
										Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
										Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
										rows = MyFavrites.this.getContentResolver().delete(eventUri, null, null);
									}
									else
									{
										Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
										rows = getContentResolver().delete(deleteUri, null, null);
									}

									// The stored id is reset to "0" only when the provider
									// actually deleted the event.
									if(rows>0){

										ContentValues cv=new ContentValues();
										cv.put("Agenda_EventId", "0");
										long	countinsert=db1.update("Agenda_Favorite", cv,"Agenda_Key = ? and Event_Key = ?", new String[]{key.getText().toString(),ekey
										});
										if(countinsert>0){
											// The in-memory item is kept in step with the database
											// so a redrawn row shows the right calendar icon.
											AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag("0");
											v.setBackgroundDrawable(getResources().getDrawable( R.drawable.addcalendar_1)); 
											showMessage(getApplicationContext(), AppResource.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from phone calendar"));
										}

									}

									// The cursor and connection are closed here, after the remove
									// handler has used them.
									c_ser.close();
									edbc1.close();

									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							
							if (dialog != null && !isFinishing()) {
								dialog.show();
							}

						}
						else{
							
							final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);

							Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
							okButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarOKLabel", "Ok"));
							
							Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
							cancelButton.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarCancelLabel", "Cancel"));
							
							final TextView title = (TextView) dialog.findViewById(R.id.title);
							final TextView message = (TextView) dialog.findViewById(R.id.message);
							title.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarTitle", "Add to Phone Calendar"));
							message.setText(AppResource.getValue("FAVORITE.AddPhoneCalendarMessage", "Do you want to add this to your phone calendar?"));
							okButton.setOnClickListener(new View.OnClickListener() {
								@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
								@Override
								public void onClick(View view) {
									String EventId = null;
									// API 8 to 13 insert through the raw column names on the
									// provider URI from returnCalenderEventUri().
									if ((Build.VERSION.SDK_INT >7) && (Build.VERSION.SDK_INT < 14) ) {

										ContentValues event = new ContentValues();
										event.put("calendar_id", 1);
										event.put("title", ActivityName.getText().toString());
										event.put("description",  ActivityName.getText().toString());
										event.put("eventLocation",Location.getText().toString());
										event.put("dtstart",startMillis);
										event.put("dtend",  endMillis);
										event.put("allDay", 1);
										event.put("eventStatus", 1);
										event.put("visibility", 1);
										event.put("hasAlarm", 1);
										event.put("eventTimezone",  TimeZone.getTimeZone("UTC").getDisplayName());
										Uri eventsUri = Uri.parse(returnCalenderEventUri());
										Uri url = getContentResolver().insert(eventsUri,event);

										// The new event's id is the last path segment of the
										// returned URI. It is stored in Agenda_EventId so the
										// event can be removed later.
										EventId = url.getLastPathSegment();
									}
									else if (Build.VERSION.SDK_INT >= 14) {
										TimeZone tz = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getContentResolver();
										ContentValues values = new ContentValues();
										values.put(Events.DTSTART, startMillis);
										values.put(Events.DTEND, endMillis);
										values.put(Events.TITLE, ActivityName.getText().toString());
										values.put(Events.DESCRIPTION, ActivityTime.getText().toString()+" "+Location.getText().toString()+" " + ActivityName.getText().toString());
										values.put(Events.CALENDAR_ID, 1);
										values.put(Events.EVENT_TIMEZONE, tz.getDisplayName());
										
										Uri uryy = Events.CONTENT_URI;
										Uri inserurl = cr.insert(uryy, values);
										EventId = inserurl.getLastPathSegment();
									}
									if(EventId!=null){
										ContentValues cv=new ContentValues();
										cv.put("Agenda_EventId", EventId);
										SQLiteDatabase db1=edbc1.open();
										long	countinsert=db1.update("Agenda_Favorite",cv,"Agenda_Key = ?", new String[]{key.getText().toString()

										});

										if(countinsert>0){
											// The icon switches to "remove" only after the id has
											// been saved locally.
											v.setBackgroundDrawable(getResources().getDrawable( R.drawable.removecalendar_1)); 
											showMessage(MyFavrites.this, AppResource.getValue("FAVORITE.PhoneCalendarAddTitle", "Added!")+"\n"+AppResource.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to phone calendar"));
											AgendaFavriteObjectList1.get(Activityposition).setCalenderAddRemoveFlag(EventId);
										}

										db1.close();
										edbc1.close();
									}

									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (dialog != null) {
										dialog.dismiss();
									}

								}
							});
							
							if (dialog != null && !isFinishing()) {
								dialog.show();
							}
							
						}

					}

				} catch (Exception e) {
					// Any exception in the block, including parse errors in the date or time text,
					// ends here with this message.
					showMessage(context,"Start Time must be before End Time");
				}
			}

		}

	}

	/**********
	 * CUSTOM ADAPTER FOR EACH Exhibitor LIST
	 *************/
	class MyScheduleExhibitorCustomAdapter extends ArrayAdapter<Exhibitors> {
		private ArrayList<Exhibitors> ExhibitorObjectList = null;
		private Context context;

		public MyScheduleExhibitorCustomAdapter(Context context,
				ArrayList<Exhibitors> ActivityObjectList) {
			super(context, R.layout.exhibitors_custom_layout_in_favorite,
					ActivityObjectList);
			this.context = context;
			this.ExhibitorObjectList = ActivityObjectList;

		}

	}

}
