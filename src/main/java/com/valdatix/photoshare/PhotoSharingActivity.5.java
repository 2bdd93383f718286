package com.valdatix.photoshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQuery.CachePolicy;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {

	
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	String Eventkey = null;
	ArrayList<CommentList> pars = new ArrayList<CommentList>();
	int id = 0;
	ApplicationResource AppRes = null;
	boolean network_no_wifi = false;
	boolean network_no_wifi_Available = false;
	DisplayCommentAsyncTask CommentTask = null;
	
	
	/**
	 * Shows a dialog for reporting abuse on a photo or comment. The report is saved to Parse
	 * first, and the notification is posted only after that save succeeds, so it always carries
	 * the new report's objectId. Blank notes keep the dialog open and show an alert.
	 */
	private void abuseReports(final CommentList commentList, String TitleText) {
		try {

			final Dialog dialog = new Dialog(PhotoSharingActivity.this,
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
			dialog.setCancelable(true);
			Button update = (Button) dialog.findViewById(R.id.update);
			update.requestFocus();
			update.setText("Ok");
			update.setTypeface(TypeFaceTextviewBold);

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText("Cancel");
			
			cancelButton.setTypeface(TypeFaceTextviewBold);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			final EditText message = (EditText) dialog.findViewById(R.id.message);
			message.setHint("Description about abuse");
			message.setTypeface(TypeFaceTextviewRegular);
			message.setSingleLine(false);
			title.setText("Abuse " + TitleText);
			title.setTypeface(TypeFaceTextviewBold);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					boolean check = NetworkCheck.nullCheck(message.getText()
							.toString());
					if (check) {
						try {
							final AbuseReport abuserRep = new AbuseReport();
							abuserRep.setFromUser(ParseUser.getCurrentUser());
							abuserRep.setReason(message.getText().toString());
							abuserRep.setPhoto(commentList.getPhotoObj());
							abuserRep.setIsDeleted("0");
							abuserRep.setStatus("");
							abuserRep.setAdminNotes("");

							// The comment object is null when the photo itself is reported, so the
							// activity link is set only for comment reports.
							if (commentList.getCommentObject() != null) {
								abuserRep.setActivity(commentList
										.getCommentObject());
							}
							abuserRep.saveInBackground(new SaveCallback() {

								@Override
								public void done(ParseException arg0) {
									if (arg0 == null) {
										String AbuseReportObjectID = abuserRep
												.getObjectId();
										String Notes = message.getText()
												.toString();
										String ReportingUser = (ParseUser
												.getCurrentUser()
												.getString(Constants.PARSE_USER_FNAME)
												+ " " + ParseUser
												.getCurrentUser()
												.getString(Constants.PARSE_USER_FNAME))
												.toString().trim();
										// Falls back to the display name when the joined name is
										// blank.
										if (!NetworkCheck.nullCheck(ReportingUser)) {
											ReportingUser = ParseUser
													.getCurrentUser()
													.getString(Constants.PARSE_USER_DISPNAME);
										}
										JSONObject AbsReportObject = new JSONObject();
										try {
											AbsReportObject.put("AbuseReportObjectID",AbuseReportObjectID);
											AbsReportObject.put("PhotoID",AbuseReportObjectID);
											AbsReportObject.put("ReportingUser",ReportingUser);
											AbsReportObject.put("EventKEY",Eventkey);
											AbsReportObject.put("Notes", Notes);
										} catch (Exception error) {
										}
										 // These locals shadow the fields of the same name, so the
										 // fields are not updated here. Either a mobile or a wifi
										 // connection is enough to send.
										 boolean	 network_no_wifi = NetworkCheck
												.checkNetworkConnection(PhotoSharingActivity.this.getApplicationContext().getApplicationContext());
										 boolean network_no_wifi_Available = NetworkCheck
												.checkNetworkConnectionWithWifi(PhotoSharingActivity.this.getApplicationContext().getApplicationContext());
										// When offline, the report stays saved in Parse but no
										// notification is posted, and nothing tells the user.
										if (network_no_wifi || network_no_wifi_Available) {
											try {
												AbuseReportTaskTask task = new AbuseReportTaskTask(
														PhotoSharingActivity.this,
														AbsReportObject);
												task.execute(ApplicationClass.EventsUrl
														+ "Event/AbuseNotification/Send");
											} catch (Exception error) {
											}
										}

									}
								}
							});
						} catch (Exception error) {
						}
						// Dismissal happens as soon as the save is started, not when it finishes.
						// The save callback still reads the text from `message` after the dialog
						// is gone.
						if (dialog != null)
							dialog.dismiss();
					} else
						showMessage(
								"Alert"
										+ "\n"
										+ "Enter short notes about abuse.");
				}

			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					if (dialog != null)
						dialog.dismiss();

				}
			});
			if (dialog != null)
				dialog.show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * The callback runs whether or not the delete succeeded. It clears `pars` and reloads the
	 * comments for the deleted comment's photo.
	 */
	private void deleteComments(final CommentList commentList, int i) {
		try {
			commentList.getCommentObject().deleteInBackground(
					new DeleteCallback() {
						

						@Override
						public void done(ParseException arg0) {
							pars.clear();
							// Cancels any running load first, so only one DisplayCommentAsyncTask
							// refills `pars` at a time.
							if (CommentTask != null) {
								CommentTask.cancel(true);
								CommentTask = null;
							}
							if (CommentTask == null) {
								CommentTask = new DisplayCommentAsyncTask(
										 (ParseObject) commentList.getCommentObject().getParseObject(
										Constants.PARSE_ACTIVITY_COL_PHOTO));
								CommentTask
										.execute();

							}
						}
					});
		} catch (Exception error) {
			
		}

	}
	
	/**
	 * Edits the comment in place. The same Activities object is saved again, so its objectId does
	 * not change.
	 */
	private void updateComments(final CommentList commentList) {
		try {

			final Dialog dialog = new Dialog(PhotoSharingActivity.this,
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
			dialog.setCancelable(true);
			Button update = (Button) dialog.findViewById(R.id.update);
			update.requestFocus();
			update.setText("Update");
			update.setTypeface(TypeFaceTextviewBold);

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText("Cancel");
			cancelButton.setTypeface(TypeFaceTextviewBold);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			final EditText message = (EditText) dialog.findViewById(R.id.message);
			message.setTypeface(TypeFaceTextviewRegular);
			message.setSingleLine(false);
			message.setText(commentList.getComment());
			// Places the cursor after the existing text so typing appends to it.
			message.setSelection((message.getText().length()));
			title.setText("Edit Comment");
			title.setTypeface(TypeFaceTextviewBold);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					try {
						// The comment object must be an Activities instance. Otherwise the cast
						// throws, the catch below swallows it, and the dialog simply closes.
						final Activities Activity = (Activities) commentList.getCommentObject();
						Activity.setFromUser(ParseUser.getCurrentUser());
						Activity.setToUser(commentList.getCommentObject().getParseUser(
								Constants.PARSE_ACTIVITY_TOUSER));
						Activity.setType(Constants.PARSE_ACTIVITY_TYPE_COMMENT);
						Activity.setContent(message.getText().toString());
						Activity.setClientKey(ApplicationClass.ClientKey);
						Activity.setEventKey(Eventkey);
						Activity.setPostedPhoto(
								 commentList.getCommentObject().getParseObject(
										Constants.PARSE_ACTIVITY_COL_PHOTO));
						Activity.setIsDeleted("0");
						Activity.saveInBackground(new SaveCallback() {

							@Override
							public void done(ParseException arg0) {
								if (arg0 == null) {
									pars.clear();
									// Reloads only when both field flags are true. Otherwise the
									// no-network alert is shown even though the save already
									// succeeded.
									if (network_no_wifi
											&& network_no_wifi_Available) {
										if (CommentTask != null) {
											CommentTask
													.cancel(true);
											CommentTask = null;
										}
										if (CommentTask == null) {
											CommentTask = new DisplayCommentAsyncTask(
													(ParseObject) commentList.getCommentObject().getParseObject(
															Constants.PARSE_ACTIVITY_COL_PHOTO));
											CommentTask
													.execute();

										}

									} else {
										showMessage(AppRes.getValue(
												"APP.NoNetworkTitle",
												"Alert")
												+ "\n"
												+ AppRes.getValue(
														"APP.NoNetworkMessage",
														"No network avalible"));
									}
								}
							}
						});
					} catch (Exception error) {
					}
					if (dialog != null)
						dialog.dismiss();
				}

			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					if (dialog != null)
						dialog.dismiss();

				}
			});
			if (dialog != null)
				dialog.show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * Marks the like button from one network query for this user's like activities on the photo.
	 * Any match shows the liked drawable. Zero results or a failed query show the to-like
	 * drawable.
	 */
	private void setlikeButton(final Button btn_likecount1,
			ParseObject parseObject) {
		ParseQuery<Activities> query1 = new ParseQuery<Activities>(
				Constants.PARSE_ACTIVITY);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO,
				parseObject);
		// NETWORK_ONLY skips the query cache, so the state reflects the server at query time.
		query1.setCachePolicy(CachePolicy.NETWORK_ONLY);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
				Constants.PARSE_ACTIVITY_TYPE_LIKE);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER,
				ParseUser.getCurrentUser());
		if (query1 != null) {
			query1.findInBackground(new FindCallback<Activities>() {

				@Override
				public void done(List<Activities> commentlist,
						ParseException e) {
					// the list is null when the query failed
					if (commentlist != null && commentlist.size() >= 1) {
						btn_likecount1
								.setBackgroundResource(R.drawable.ps_like);
					} else {
						btn_likecount1
								.setBackgroundResource(R.drawable.ps_tolike);
					}
				}
			});
		}

	}
}
