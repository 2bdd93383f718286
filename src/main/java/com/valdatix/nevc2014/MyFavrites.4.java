package com.valdatix.nevc2014;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import java.util.ArrayList;
import utils.NetworkCheck;

public class MyFavrites extends MeetingCaddieBaseActivity {
	int REL_SWIPE_MIN_DISTANCE = 0;
	int REL_SWIPE_THRESHOLD_VELOCITY = 0;

	ListView lv = null;
	int pos = 0;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;

	String ekey = null;
	ArrayList<ActivitiesClass> ActivityFavriteObjectList = new ArrayList<ActivitiesClass>();
	ApplicationResource AppResource = null;

	class Favrites {
		Class ActivityName = null;
                String TabName = null;
		String type = null;

		ArrayAdapter adapter = null;

		public ArrayAdapter getAdapter() {
			return adapter;
		}

		public void setAdapter(final ArrayAdapter adapter) {
			this.adapter = adapter;
		}

		public Class getActivityName() {
			return ActivityName;
		}

		public void setActivityName(final Class ActivityName) {
			this.ActivityName = ActivityName;
		}

                public String getTabName() {
			return TabName;
		}

		public void setTabName(final String TabName) {
			this.TabName = TabName;
		}

		public String getType() {
			return type;
		}

		public void setType(final String type) {
			this.type = type;
		}

	}

	public class ListValue implements Comparable<ListValue> {
		ActivitiesClass Act;
		int flag;
		int fromTime;
		String originalTime;
		int toTime;

		// compares by start time when the other value is flagged, otherwise by end time
		@Override
		public int compareTo(final ListValue lval) {
			// The subtraction gives the sign the sort needs, e.g. fromTime 900 against 1030
			// returns -130, so this value sorts first.
			if (lval.flag == 1) {
				return fromTime - lval.fromTime;
			} else {
				return toTime - lval.toTime;
			}
		}
	}

	/**
	 * Toggles a row's delete button when a horizontal fling lands on it. Either direction flips
	 * the button between VISIBLE and GONE rather than choosing by direction.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		private int temp_position = -1;

		protected MotionEvent mLastOnDownEvent = null;

		@Override
		public boolean onDown(final MotionEvent e) {

			// Records the row under the finger. Returning true is required, or GestureDetector
			// stops delivering the rest of the gesture and onFling never fires.
			temp_position = lv.pointToPosition((int) e.getX(), (int) e.getY());
			return true;
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2,
				final float velocityX, final float velocityY) {

			final boolean result = false;
			try {

				// With no start event only the end point and velocity are known, so the fling is
				// judged against REL_SWIPE_MIN_DISTANCE as an absolute x position rather than a
				// distance.
				if (e1 == null) {

					if (e2.getX() < REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						final int pos = lv.pointToPosition((int) e2.getX(),
								(int) e2.getY());
						final View child = lv.getChildAt(pos);
						// pointToPosition returns -1 when no row is under the point, so both
						// checks are needed before touching the child.
						if (pos >= 0 && child != null) {

							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);
							if (delete != null
									&& delete.getVisibility() == Button.VISIBLE) {
								delete.setVisibility(Button.GONE);

							} else if (delete != null
									&& delete.getVisibility() == Button.GONE) {
								delete.setVisibility(Button.VISIBLE);

							}

						}
					}

					else if (e2.getX() > REL_SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

						final int pos = lv.pointToPosition((int) e2.getX(),
								(int) e2.getY());
						final View child = lv.getChildAt(pos);
						if (pos >= 0 && child != null) {

							final Button delete = (Button) child
									.findViewById(R.id.buttonDelete);
							if (delete != null
									&& delete.getVisibility() == Button.VISIBLE) {
								delete.setVisibility(Button.GONE);

							} else if (delete != null
									&& delete.getVisibility() == Button.GONE) {
								delete.setVisibility(Button.VISIBLE);

							}

						}

					}

				}

				else if (e2 == null) {

				}

				else {

					final float diffY = e2.getY() - e1.getY();
					final float diffX = e2.getX() - e1.getX();
					// Only mostly horizontal flings count, and both the distance and the speed
					// must pass 100. For example dx=150, dy=40 at 300 px/s toggles; dx=150, dy=200
					// does nothing.
					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD
								&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
							if (diffX > 0) {

								// The row is located from the start x and the end y.
								final int pos = lv.pointToPosition(
										(int) e1.getX(), (int) e2.getY());
								final View child = lv.getChildAt(pos);
								if (pos >= 0 && child != null) {

									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == Button.VISIBLE) {
										delete.setVisibility(Button.GONE);

									} else if (delete != null
											&& delete.getVisibility() == Button.GONE) {
										delete.setVisibility(Button.VISIBLE);

									}

								}

							}
							// left swipe
							else {

								final int pos = lv.pointToPosition(
										(int) e1.getX(), (int) e2.getY());
								final View child = lv.getChildAt(pos);
								if (pos >= 0 && child != null) {

									final Button delete = (Button) child
											.findViewById(R.id.buttonDelete);
									if (delete != null
											&& delete.getVisibility() == Button.VISIBLE) {
										delete.setVisibility(Button.GONE);

									} else if (delete != null
											&& delete.getVisibility() == Button.GONE) {
										delete.setVisibility(Button.VISIBLE);

									}

								}

							}

						}

					}

				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			// Always false, so the fling is never reported as consumed.
			return result;

		}

	}

	/**
	 * Binds favorite activities to rows and handles removing one, both from the database and from
	 * the device calendar.
	 */
	class MyScheduleActivityCustomAdapter extends
			ArrayAdapter<ArrayList<ActivitiesClass>> {
		private final Context context;
		private ArrayList<ActivitiesClass> ActivityFavriteObjectList1 = null;

		public MyScheduleActivityCustomAdapter(final Context context,
				final ArrayList ActivityFavriteObjectList) {
			super(context, R.layout.event_list_item, ActivityFavriteObjectList);

			this.context = context;
			this.ActivityFavriteObjectList1 = ActivityFavriteObjectList;
		}

		class ViewHolder {

			TextView ActivtySchduleName;
			TextView ActivityLocation;
			TextView ActivityDate;
			TextView ActivtiyTime;
			TextView Activtykey;
			ImageView image;
			TextView jsondate;
			Button deleteButton;
			TextView Activity_Presenter;

		}

		// when retrune value and setting value for views are donw this
		// method is call

		@Override
		public View getView(final int position, View rowView,
				final ViewGroup parent) {

			ViewHolder holder = null;

			// A row is reused only if its tag is our holder. Otherwise a fresh row is inflated and
			// its views are looked up once.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {

				holder = (ViewHolder) rowView.getTag();
			}

			else {
				final LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.my_schdule_list_item, parent, false);
				holder = new ViewHolder();

				holder.ActivtySchduleName = (TextView) rowView
						.findViewById(R.id.my_schdule_activity_name);
				holder.ActivtySchduleName.setTypeface(TypeFaceTextviewBold);

				holder.ActivityLocation = (TextView) rowView
						.findViewById(R.id.myschdule_activity_Location);
				holder.ActivityLocation.setTypeface(TypeFaceTextviewRegular);

				holder.ActivityDate = (TextView) rowView
						.findViewById(R.id.activity_date);
				holder.ActivityDate.setTypeface(TypeFaceTextviewRegular);

				holder.ActivtiyTime = (TextView) rowView
						.findViewById(R.id.activity_Time);
				holder.ActivtiyTime.setTypeface(TypeFaceTextviewRegular);

				holder.Activtykey = (TextView) rowView
						.findViewById(R.id.Activity_Key);

				holder.image = (ImageView) rowView
						.findViewById(R.id.myschdule_image);
				holder.jsondate = (TextView) rowView
						.findViewById(R.id.activity_json_date);
				holder.deleteButton = (Button) rowView
						.findViewById(R.id.buttonDelete);

				// The delete listener is created together with the row and keeps the position and
				// row it was created with.
				holder.deleteButton.setOnClickListener(new DeleteClickListener(
						rowView, position));

				holder.Activity_Presenter = (TextView) rowView
						.findViewById(R.id.myschdule_activity_presenter);
				rowView.setTag(holder);
			}

			// A flag of "0" shows the add-to-calendar icon. Any other value shows the remove icon.
			if (ActivityFavriteObjectList.get(position)
					.getCalenderAddRemoveFlag().equals("0")) {
				holder.image.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addcalendar_1));

			} else {
				holder.image.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.removecalendar_1));

			}
			holder.image.setOnClickListener(new addToCalenderActivityClickListener(
					position, rowView));

			final String scName = ActivityFavriteObjectList1.get(position)
					.getEAC_ActivityName();
			final String location = ActivityFavriteObjectList1.get(position)
					.getELR_Name();
			ActivityFavriteObjectList1.get(position)
					.getEAC_Date();

			// Activity name

			if (scName.equals("null") || scName.trim().equals("")
					|| scName == null) {

			} else {

				holder.ActivtySchduleName.setVisibility(View.VISIBLE);
				holder.ActivtySchduleName.setText(ActivityFavriteObjectList1
						.get(position).getEAC_ActivityName());

			}
			// Location
			if (location == null || location.equals("null")
					|| location.trim().equals("")) {

			} else {
				// Activity Location
				holder.ActivityLocation.setText("Location: "
						+ ActivityFavriteObjectList1.get(position).getELR_Name());
			}

			holder.jsondate.setText(ActivityFavriteObjectList1.get(position)
					.getEAC_Date());

			String strdate = null;

			// The separator argument depends on whether the raw date contains "-". The pattern
			// asks for weekday, month name and two-digit day.
			if (ActivityFavriteObjectList1.get(position)
					.getEAC_Date().contains("-")) {

				strdate = NetworkCheck.getDateStringInStringFormat("-",
						ActivityFavriteObjectList.get(position)
								.getEAC_Date(), "EEEE, MMMM dd");

			} else {

				strdate = NetworkCheck.getDateStringInStringFormat("+",
						ActivityFavriteObjectList.get(position)
								.getEAC_Date(), "EEEE, MMMM dd");
			}

			// Activity Date //sessiondate

			holder.ActivityDate.setText(strdate);
			holder.ActivtiyTime.setText(ActivityFavriteObjectList1.get(position)
					.toString());

			// Activity Date

			if (strdate == null) {

			} else {

				holder.ActivityDate.setVisibility(View.VISIBLE);
				holder.ActivityDate.setText(strdate);
			}
			// Activity Time //sessiontime
			final String ActTime = ActivityFavriteObjectList1.get(position)
					.getEAC_StartTime()
					+ " - "
					+ ActivityFavriteObjectList1.get(position)
							.getEAC_EndTime();

			// ActTime always contains " - ", so this branch always runs and replaces the text set
			// from toString() above.
			if (ActTime.equals("null") || ActTime.trim().equals("")
					|| ActTime == null) {

			} else {

				holder.ActivtiyTime.setVisibility(View.VISIBLE);
				holder.ActivtiyTime.setText(ActTime);
			}
			// This hidden key is read back by the delete listener to find the matching database
			// row, so it must stay set on every bind.
			holder.Activtykey.setText(ActivityFavriteObjectList1.get(position)
					.getEAC_EventActivityKEY());

			// presenter name under sessiondetails

			if (ActivityFavriteObjectList1.get(position)
					.getPresenterUnderFavriteActivity().equals("")
					|| ActivityFavriteObjectList1.get(position)
							.getPresenterUnderFavriteActivity().equals("null")
					|| ActivityFavriteObjectList1.get(position)
							.getPresenterUnderFavriteActivity() == null) {

			} else {
				holder.Activity_Presenter.setVisibility(View.VISIBLE);
				holder.Activity_Presenter
						.setText(ActivityFavriteObjectList1.get(position)
								.getPresenterUnderFavriteActivity());
			}

			return rowView;
		}

		class DeleteClickListener implements View.OnClickListener {

			View rowView;

			int position;

			public DeleteClickListener(final View v, final int position) {
				this.position = position;
				this.rowView = v;
			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,
                                            R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				final Button DeleteButton = (Button) dialog
						.findViewById(R.id.dialog_ok);
				DeleteButton.requestFocus();
				final Button CancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);

				final TextView title = (TextView) dialog.findViewById(R.id.title);
				final TextView message = (TextView) dialog.findViewById(R.id.message);
				// Labels come from the app's resources with fallbacks. Any {MENU_NAME} placeholder
				// is replaced with the favorites title.
				DeleteButton.setText(AppResource.getValue(
						"APP.FavoriteRemoveOKButtonLabel", "Delete"));
				CancelButton.setText(AppResource.getValue(
						"APP.FavoriteRemoveCancelButtonLabel", "Cancel"));

				final String RemoveTitle = AppResource.getValue(
						"APP.FavoriteRemoveTitle",
						((ApplicationClass) getApplication())
								.getMyFavoriteTitle() +" "+ "Delete");

				title.
						setText(RemoveTitle.replace("{MENU_NAME}",
								((ApplicationClass) getApplication())
										.getMyFavoriteTitle()));

				final String RemoveMessage = AppResource.getValue(
						"APP.FavoriteRemoveMessage",
						"Do you want to remove this from "
								+ ((ApplicationClass)
                                                                        getApplication())
                                                                                .getMyFavoriteTitle()
			        				+ "?");

				message
						.
								setText(RemoveMessage.replace("{MENU_NAME}",
										((ApplicationClass) getApplication())
												.getMyFavoriteTitle()));

				// Delete button listener (Favorite Confirmation Page)
				DeleteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					public void onClick(final View v) {

						try {
							final TextView key = (TextView) rowView
									.findViewById(R.id.Activity_Key);

							final EventDataBaseConnect edbc1 = new EventDataBaseConnect(
									MyFavrites.this);
							final SQLiteDatabase db1 = edbc1.open();
							// Looks up the calendar event id stored for this favorite, matched on
							// both the activity key and the current event key.
							final Cursor c_ser = db1.query("Activity_Favorite",
									new String[] { "Activity_EventId" },
									"Activity_Key = ? and Event_Key = ?",
									new String[] { key.getText().toString(),ekey
											}, null, null, null);
							c_ser.moveToFirst();

							String Event_Id1 = null;

							// With no matching row Event_Id1 stays null and equals() throws. The
							// outer catch swallows it, so nothing is removed and the dialog stays
							// open.
							if (c_ser.getCount() > 0) {
								Event_Id1 = c_ser.getString(0);
							}

							// An id of "0" skips the calendar delete; only the favorite row is
							// removed.
							if (Event_Id1.equals("0")) {

							} else {
								// CalendarContract exists only from API 14, so older devices build
								// the events URI from returnCalenderEventUri().
								if (Build.VERSION.SDK_INT < 14) {
									final Uri DeleteEventsUri = Uri
											.parse(returnCalenderEventUri());
									final Uri eventUri = ContentUris
											.withAppendedId(DeleteEventsUri,
													Long.parseLong(c_ser
															.getString(0)));
									getContentResolver().delete(eventUri, null,
											null);
								} else {

									final Uri deleteUri = ContentUris
											.withAppendedId(
													CalendarContract.Events.CONTENT_URI,
													Long.parseLong(c_ser
															.getString(0)));
									final int rows = getContentResolver()
											.delete(deleteUri, null, null);
									Log.i("delete a event", rows + "");
								}

							}

							// The cursor is closed only after its id has been used for the
							// calendar delete.
							c_ser.close();

							try {

								final long countinsert = db1
										.delete("Activity_Favorite",
												"Activity_Key = ? and Event_Key = ?",
												new String[] { key.getText()
										.toString(),ekey
														});

								// The list and the row are updated only when the database actually
								// deleted something, keeping the screen in step with the table.
								if (countinsert > 0) {

									final String messageshow = AppResource
											.getValue(
													"APP.FavoriteRemoveSuccessMessage",
													"This has been removed from "
															+ ((ApplicationClass)
																				getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue(
											"APP.FavoriteRemoveSuccessTitle",
											"Removed")
											+ "\n"
											+ messageshow.replace(
													"{MENU_NAME}",
													((ApplicationClass)
								                                         getApplication()).getMyFavoriteTitle()));

									Log.i("delete a event", countinsert + "");

									// The item is removed before notifyDataSetChanged so the
									// redraw no longer shows it.
									ActivityFavriteObjectList1.remove(position);

									MyScheduleActivityCustomAdapter.this.notifyDataSetChanged();

									vdelbtn.setVisibility(View.GONE);

								}

							} catch (final Exception e) {
							}

							// Reached even when the favorite delete throws, since that error is
							// caught just above.
							edbc1.close();

							if (dialog != null) {
								dialog.dismiss();

							}

						} catch (final Exception e) {

						}

					}
				});

				// Cancel button listener
				CancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						if (dialog != null) {
							dialog.dismiss();

						}

						final Button deleteButton = (Button) rowView
								.findViewById(R.id.buttonDelete);
						// Cancelling also hides the delete button that the swipe revealed,
						// returning the row to its normal state.
						if (deleteButton.getVisibility() == View.VISIBLE) {
							deleteButton.setVisibility(View.GONE);
						}

					}

				});

				// Showing a dialog on a finishing activity throws, so the check guards against a
				// click arriving during teardown.
				if (dialog != null && !MyFavrites.this.isFinishing()) {
					dialog.show();

				}

			}
		}

	}
}
