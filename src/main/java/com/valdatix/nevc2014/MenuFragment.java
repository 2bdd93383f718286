/*
 * Builds and drives a searchable side menu for the current event. onCreate assembles the label
 * list from network state, push tags, sign-in state and the Twitter session. onListItemClick
 * dispatches on the clicked label's text rather than its position. The list field is shared state:
 * item handlers and the survey upload task remove entries from it and refresh the adapter, while
 * the search box shows a filtered adapter built from the same labels. Labels are compared as
 * literal strings, so changing a label's text means changing it in both onCreate and
 * onListItemClick. Survey sync runs as an AsyncTask that uploads unsynced responses from a
 * per-event JSON file and rewrites that file with updated flags.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.parse.ParseUser;
import com.twitter.TwitterSession;
import com.urbanairship.push.PushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.auth.AccessToken;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * Keeps its menu labels in list. The adapter on screen is either myListAdapter over list itself,
 * or a short-lived MenuAdapter over a filtered copy while search text is present.
 */
public class MenuFragment extends ListFragment {

	/**
	 * Builds the menu in a fixed order: Home, optional Sync Survey, optional notification entry,
	 * Check for Updates, optional My Events, About This App, then optional Twitter Logout, My
	 * Profile and Logout. The network results are stored in fields and reused later by the update
	 * dialog, so they reflect connectivity at creation, not at click time.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceForTextviewRegular = CustomFont
				.getTypeFaceForTextviewRegular(getActivity());
		TypeFaceTextviewBold = CustomFont
				.getTypeFaceForTextviewBold(getActivity());
		AppRes = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// Tags registered with the push service; whether ekey is among them decides if
		// notifications for this event show as on or off.
		Set<String> tags = PushManager.shared().getTags();
		list.add("Home");

		// SURVEY SYNC
		 network_no_wifi = NetworkCheck
		 .checkNetworkConnection(getActivity().getApplicationContext());
		 network_no_wifi_Available = NetworkCheck
		 .checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
		 // Sync Survey appears when either connectivity check passes and the application reports
		 // pending survey responses.
		 if ((network_no_wifi || network_no_wifi_Available)) {
		 if (((ApplicationClass) getActivity().getApplication())
		 .isSurveySyncFlag()) {
		 list.add("Sync Survey");
		 }
		 }

		// Push Notification turn on/off.
		if (network_no_wifi && network_no_wifi_Available) {
					// The notification entry needs both connectivity checks to pass, a stricter
					// condition than the survey entry above. flag ends true only when the Off
					// label is added, and the toggle dialog reads a true flag as "turn on next".
					if (tags != null && tags.size() > 0) {
						for (Iterator<String> iterator = tags.iterator(); iterator
								.hasNext();) {
							String next = iterator.next();
							
							// Each tag equal to ekey adds the On label. With a tag set such as
							// {otherKey, ekey}, exactly one On is added and the Off branch below
							// is skipped because the set contains ekey.
							if (next.equals(ekey)) {
								// Get Notification is turned On
								list.add("Notification is On");
							}
						}
						if (tags != null) {
							if (!tags.contains(ekey)) {
								// Get Notification is turned Off
								list.add("Notification is Off");
								flag = true;
							}
						}
					} else {
						// A null or empty tag set means the device is not subscribed to this
						// event, so Off is shown and flag is set.
						list.add("Notification is Off");
						flag = true;
					}
}
		// Check For Update
		UpdateTitle = "Check for Updates";
		// Kept in a field because onListItemClick matches the update item against this string.
		list.add(UpdateTitle);

		if(!ApplicationClass.singleBrandedApp){
			// My Events
			list.add("My Events");
		}
		
		// About This App
		list.add("About This App");
		//Here we will check account already exixt for twitter-follo and with that 'Twitter Logout' will added in contextmenu
		TwitterSession mSession = new TwitterSession(getActivity());
		// A stored access token means a Twitter session exists, and only then is the logout entry
		// offered.
		AccessToken mAccessToken = mSession.getAccessToken();
		if(mAccessToken != null){
			list.add("Twitter Logout");
		}
		if (network_no_wifi && network_no_wifi_Available) {
			// Get Profile Details
			try {
				// The static flag is read inside a try that swallows exceptions, so a failure here
				// just leaves My Profile out.
				if (ApplicationClass.AddProfileContextMenu) {
					list.add("My Profile");
				}
			} catch (Exception e) {
			}
		}
		// Logout is offered while the user is signed in.
		if (writeRegistrationData.checkPreferencesClientRegister(getActivity())) {
			list.add("Logout");
		}

		// myListAdapter wraps list itself, so later removals from list appear on screen after
		// notifyDataSetChanged.
		myListAdapter = new MenuAdapter(getActivity(), list, ekey);
		setListAdapter(myListAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates a layout holding the search box, the clear button and the list. The clear
		// button empties the text, which through the watcher below restores the full adapter, and
		// then hides the keyboard.
		View v = inflater.inflate(R.layout.search_bar_contextmenu, container,
				false);
		EditText Search = (EditText) v
				.findViewById(R.id.searchbox_in_context_menu_details);
		ImageButton ClearButton = (ImageButton) v.findViewById(R.id.clearButtion);
		ClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Search.setText("");
				// Hide Keypad
				InputMethodManager mgr = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

		Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Filters list on every keystroke. An entry is kept when it is at least as long as
				// the typed text and either starts with it or contains it, both ignoring case;
				// typing "out" keeps About This App, Twitter Logout and Logout.
				if (Search.getText().toString().equals(""))
					ClearButton.setVisibility(View.GONE);

				ClearButton.setVisibility(View.VISIBLE);
				int textlength = Search.getText().length();
				ArrayList<String> text_sort = new ArrayList<String>();
				text_sort.clear();
				for (int i = 0; i < list.size(); i++) {
					if (textlength <= list.get(i).length()) {
						if (s.toString().equalsIgnoreCase(
								(String) list.get(i).subSequence(0, textlength))
								|| list.get(i).toLowerCase()
										.contains(s.toString().toLowerCase()))
							text_sort.add(list.get(i));
					}
				}

				// Empty text restores myListAdapter over the live list. Otherwise a new adapter
				// over the filtered copy is shown, and clicks then resolve positions against that
				// copy.
				setListAdapter(s.length() == 0 ? myListAdapter : new MenuAdapter(getActivity(), text_sort, ekey));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Hides the clear button whenever the box is empty, both before and after each
				// change.
				if (Search.getText().toString().equals(""))
					ClearButton.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (Search.getText().toString().equals(""))
					ClearButton.setVisibility(View.GONE);
			}
		});

		return v;
	}

	/**
	 * Dispatches on the label text read back through whichever adapter is current, so it behaves
	 * the same for the full and the filtered list. A label matching no branch does nothing.
	 */
	@Override
	public void onListItemClick(ListView l, View v, final int position, long id) {

		// Hide Keyboard
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(l.getWindowToken(), 0);
		String itemString = getListView().getItemAtPosition(position).toString();

		if (itemString.equals("Twitter Logout")) {
			// Clears the saved Twitter token and every WebView cookie, so the next Twitter sign-in
			// starts without the old session; CookieSyncManager is created before CookieManager is
			// used.
			TwitterSession mSession = new TwitterSession(getActivity());
			mSession.resetAccessToken();
			CookieSyncManager.createInstance(getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			// the clicked position may belong to a filtered list, so remove by value
			list.remove(itemString);
			// The full adapter is reinstalled, so a filtered view is replaced by the updated list.
			myListAdapter.notifyDataSetChanged();
			setListAdapter(myListAdapter);
			Toast.makeText(getActivity(), AppRes.getValue("TWITTER.TWITTERLOGOUTMESSAGE", "Logout sucessfully"), 1000).show();
			
		}
		else if (itemString.equals("Sync Survey")) {
			// Uploads pending survey responses in the background; the task itself updates the
			// flag, menu and file when it finishes.
			new AsynSurveyResponseUpload(getActivity()).execute();
		} else if (itemString.equals("Home")) {
			// Returns to MenuActivity for the current event, clearing the activities stacked above
			// an existing instance and reusing it if it is on top.
			Intent menuIntent;
			if(ApplicationClass.MenuLandingPageSelection){
				menuIntent = new Intent(getActivity(),MenuActivity.class);
			}
			else{
				menuIntent = new Intent(getActivity(),MenuActivity.class);
			}
			menuIntent.putExtra("eventkey", ekey);
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(menuIntent);
		}else if (itemString.equals(UpdateTitle)) {
			if (NetworkCheck.checkNetworkConnection(getActivity())) {
				// A second update is refused while the previous download task is still RUNNING; a
				// finished or never-started task allows a new one.
				if (AllDownloadTaskUpdate != null
						&& AllDownloadTaskUpdate.getStatus() == AsyncTask.Status.RUNNING) {
					Toast toast = Toast.makeText(getActivity(),
							"Update In Progress...", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// Confirmation dialog whose texts come from ApplicationResource keys, with the
					// given fallbacks.
					final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);
					Button okButton = (Button) dialog
							.findViewById(R.id.dialog_ok);
					okButton.setText(AppRes.getValue("APP.CheckUpdatesOKButtonLabel", "Yes"));
					okButton.requestFocus();
					Button cancelButton = (Button) dialog
							.findViewById(R.id.dialog_cancel);
					cancelButton.setText(AppRes.getValue("APP.CheckUpdatesCancelButtonLabel", "No"));
					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog
							.findViewById(R.id.message);
					title.setTypeface(TypeFaceTextviewBold);
					title.setTypeface(TypeFaceTextviewBold);
					message.setTypeface(TypeFaceForTextviewRegular);
					okButton.setTypeface(TypeFaceForTextviewRegular);
					cancelButton.setTypeface(TypeFaceForTextviewRegular);
					// set the custom dialog components - text, image and button
					title.setText(AppRes.getValue("APP.CheckUpdatesTitle", "Message"));
					message.setText(AppRes.getValue("APP.CheckUpdatesMessage", "Do you want to update event?"));

					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v1) {
							dialog.dismiss();
							// Loads the current event's row from the local Event table into EC by
							// column index, following the order of Col, so index 0 is
							// CEV_ClientEventKEY. If no row matches, EC keeps its defaults and is
							// still handed to the download task.
							EventClass EC = new EventClass();
							EventDataBaseConnect edbc = null;
							try {
								edbc = new EventDataBaseConnect(getActivity());
								SQLiteDatabase db = edbc.open();
								String Col[] = { "CEV_ClientEventKEY",
										"CEV_ClientKEY", "CEV_Code",
										"CEV_Enddate", "CEV_EventTypeKEY",
										"CEV_Image", "CEV_Icon", "CEV_Logo",
										"CEV_LongName", "CEV_ShortName",
										"CEV_StartDate", "DateInfo",
										"ELO_City", "ELO_Country", "ELO_State",
										"ServerDateTime" };
								Cursor C = db.query("Event", Col,
										"CEV_ClientEventKEY = ?",
										new String[] { ekey }, null, null,
										null);
								if (C.getCount() >= 1) {
									C.moveToFirst();
									EC.setClienteventKey(C.getString(0));
									EC.setCevClientkey(C.getString(1));
									EC.setCEV_Code(C.getString(2));
									EC.setCEV_Enddate(C.getString(3));
									EC.setCEV_EventTypeKEY(C.getString(4));
									EC.setCEV_Image(C.getString(5));
									EC.setCEV_Icon(C.getString(6));
									EC.setCEV_Logo(C.getString(7));
									EC.setCEV_LongName(C.getString(8));
									EC.setCEV_ShortName(C.getString(9));
									EC.setCEV_StartDate(C.getString(10));
									EC.setDateInfo(C.getString(11));
									EC.setELO_City(C.getString(12));
									EC.setELO_Country(C.getString(13));
									EC.setELO_State(C.getString(14));

								}
								C.close();
								db.close();
								edbc.close();
							} catch (Exception e) {
								// On a failure the helper is closed and execution continues to the
								// download step.
								edbc.close();
							}
							// The progress bar is looked up in the clicked row view, so the
							// spinner shows on the update entry itself.
							final ProgressBar pbbar = (ProgressBar) v.findViewById(R.id.pb);
							// Uses the connectivity captured in onCreate, while the outer check
							// took a fresh reading.
							if (network_no_wifi || network_no_wifi_Available) {
								pbbar.setVisibility(View.VISIBLE);
								// The task reference is kept in a field so the RUNNING check above
								// can block a parallel update.
								AllDownloadTaskUpdate = new SingleEventDownloadAsynTask(
										getActivity(), EC, pbbar, true, false,
										myListAdapter);
								AllDownloadTaskUpdate
										.execute(new String[] { "" });
							} else {
								Toast toast = Toast.makeText(getActivity(),
										new StringBuilder(String.valueOf(AppRes
												.getValue("APP.NoNetworkTitle",
														"Alert")))
												.append("\n")
												.append(AppRes
														.getValue("APP.NoNetworkMessage",
																"No network avalible"))
												.toString(),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER,
										0, 0);
								toast.show();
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

					// now that the dialog is set up, it's time to show it
					if (dialog != null && !getActivity().isFinishing()) {
						// Skips showing the dialog when the activity is already finishing.
						dialog.show();
					}
				}
			} else {
				Toast toast = Toast.makeText(getActivity(),
						"No Network Available.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

		}

		else if (itemString.equals("Notification is On")
				|| itemString.equals("Notification is Off")) {
			
			// The clicked row's views are captured so the OK handler can change its label and icon
			// in place without rebuilding the list.
			final TextView noti = (TextView) v.findViewById(R.id.name);
			final ImageView notiImage = (ImageView) v
					.findViewById(R.id.Image);
			final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			// flag selects between the On and Off resource keys: true means notifications are
			// currently off and OK will turn them on.
			okButton.setText(flag?AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes"):AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
			okButton.requestFocus();
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			cancelButton.setText(flag?AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No"):AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			title.setTypeface(TypeFaceTextviewBold);
			title.setTypeface(TypeFaceTextviewBold);
			message.setTypeface(TypeFaceForTextviewRegular);
			okButton.setTypeface(TypeFaceForTextviewRegular);
			cancelButton.setTypeface(TypeFaceForTextviewRegular);
			// set the custom dialog components - text, image and button
			title.setText(flag?AppRes.getValue("APP.NotificationOnTitle", "Message"):AppRes.getValue("APP.NotificationOffTitle", "Message"));
			message.setText(flag?AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?"):AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Turning on registers the device for ekey; turning off unregisters without an
					// event key. flag is inverted after each, so the next dialog offers the
					// opposite action. Only the row view changes; list keeps its original label,
					// which still matches this branch.
					if (flag) {
						((ApplicationClass) getActivity().getApplicationContext())
								.registerDevice(getActivity().getApplicationContext(), ekey);
						noti.setText("Notification is On");
						notiImage.setImageDrawable(getResources().getDrawable(
								R.drawable.notificationon));
						flag = false;
					} else {
						noti.setText("Notification is Off");
						notiImage.setImageDrawable(getResources().getDrawable(
								R.drawable.notificationoff));
						((ApplicationClass) getActivity().getApplicationContext())
								.unRegisterDevice(getActivity().getApplicationContext());
						flag = true;
					}
					dialog.dismiss();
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

			// now that the dialog is set up, it's time to show it
			if (dialog != null && !getActivity().isFinishing()) {
				dialog.show();
			}

		} else if (itemString.equals("My Events")) {
			// Opens the event list screen, clearing any activities above it.
			Intent EventIntent = null;
			if(ApplicationClass.MenuLandingPageSelection){
			 EventIntent = new Intent(getActivity(),EventDownloadedAndDownloadActivity.class);
			}
			else{
			 EventIntent = new Intent(getActivity(),EventDownloadedAndDownloadActivity.class);
			}
			EventIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			startActivity(EventIntent);
		} else if (itemString.equals("About This App")) {
			// Opens AboutUs, passing the event key under "ekey", unlike the "eventkey" extra used
			// for MenuActivity.
			Intent EventIntent = new Intent(getActivity(), AboutUs.class);
			EventIntent.putExtra("ekey", ekey);
			EventIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			startActivity(EventIntent);

		} else if(itemString.equals("Logout")){
			// Delete All Client Data
			writeRegistrationData.deleteClientPreferences(getActivity());
			// Parse logout runs only when Parse profiles are enabled; any exception is printed and
			// the rest of the logout continues.
			try {
				if (ApplicationClass.ParseProfileFlag) {
					ParseUser.logOut();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(myListAdapter!=null){
				myListAdapter.notifyDataSetChanged();
			}
			
			// The Logout label is removed once by value, and then the menu is reloaded by starting
			// MenuActivity for the same event.
			if (getActivity() == null || list == null || !list.contains("Logout")) {
				
			}else{
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).equals("Logout")) {
						list.remove(i);
						break;
					}
				}
				if(myListAdapter!=null){
					myListAdapter.notifyDataSetChanged();
					setListAdapter(myListAdapter);
				}
				
				
			}
			
			Intent menuIntent;
			if(ApplicationClass.MenuLandingPageSelection){
				menuIntent = new Intent(getActivity(), MenuActivity.class);
			}
			else{
				menuIntent = new Intent(getActivity(), MenuActivity.class);
			}
			menuIntent.putExtra("eventkey", ekey);
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(menuIntent);
			
		}
		else if (itemString.equals("My Profile")) {
			try {
				if (NetworkCheck.checkNetworkConnection(getActivity())) {
						// An empty member profile key means no profile exists yet, so the sign-in
						// activity opens in Register mode; otherwise it opens in EditModeProfile.
						// Both paths pass request code 25, as an extra and as the result request
						// code.
						if (writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity()).equals("")) {

							Intent EventIntent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							EventIntent.putExtra("dialogtype", "Register");
							EventIntent.putExtra("from", "c_menu");
							EventIntent.putExtra("reqestCode", 25);
							startActivityForResult(EventIntent, 25);

						} else {

							Intent EventIntent = new Intent(
									getActivity(),
									SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							EventIntent.putExtra("dialogtype",
									"EditModeProfile");
							EventIntent.putExtra("from", "c_menu");
							EventIntent.putExtra("reqestCode", 25);
							startActivityForResult(EventIntent, 25);

						}

				} else {
					Toast toast = Toast.makeText(getActivity(),
							"No Network Available.", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			catch (Exception e) {
				Log.i("Exception message is-----", e.getMessage());
			}
		}

	}
	/**
	 * Menu labels in display order. This one list is shared by the adapter, the click handler and
	 * the survey task.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceForTextviewRegular = null;
	MenuAdapter myListAdapter = null;
	String ekey = null;
	SingleEventDownloadAsynTask AllDownloadTaskUpdate = null;
	/**
	 * True when this event's notifications are off, so confirming the toggle dialog registers the
	 * device.
	 */
	boolean flag = false;
	String datetime = "";
	String dateTimesUpdated = null;
	/**
	 * Label of the update entry, set in onCreate and compared in onListItemClick.
	 */
	String UpdateTitle = null;
	ApplicationResource AppRes = null;
	/**
	 * Connectivity results captured once in onCreate and reused by the update dialog.
	 */
	boolean network_no_wifi,network_no_wifi_Available;
	
	/**
	 * Uploads unsynced survey responses off the main thread, then rewrites the response file on
	 * the main thread. doInBackground fills SurveyResponseAfterFlagEdit and onPostExecute reads
	 * it; that list is the only channel between them, and the result string is always null.
	 */
	class AsynSurveyResponseUpload extends AsyncTask<String, Integer, String> {
		Context context = null;
		ProgressDialog pd = null;
		/**
		 * Every response from the file in its original order, with SyncFlag updated. It is cleared
		 * on any background failure, so nothing is written back.
		 */
		ArrayList<JSONObject> SurveyResponseAfterFlagEdit = new ArrayList<JSONObject>();

		public AsynSurveyResponseUpload(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			
			try {
				// Responses are stored at <files dir>/<ekey>/<ResponseFileName>.json. With no such
				// file the list stays empty and onPostExecute does nothing.
				String path = getActivity().getFilesDir() + "/" + ekey;

				File FA = new File(path, ApplicationClass.ResponseFileName
						+ ".json");

				if (FA.exists())
				{
					StringBuilder SurveyResponseJson = NetworkCheck
							.getStringFromJsonFile(getActivity(), ekey,
									ApplicationClass.ResponseFileName);

					JSONArray ResponseJsons = null;
					if (SurveyResponseJson != null) {
						try {
							if (SurveyResponseJson.toString().length() != 0) {
								ResponseJsons = new JSONArray(
										SurveyResponseJson.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// An empty array ends the task with nothing collected.
					if (ResponseJsons.length() != 0) {
						for (int k = 0; k < ResponseJsons.length(); k++) {
							JSONObject ResponseObject = ResponseJsons
									.getJSONObject(k);
							// Unsynced entries are uploaded; entries already marked "true" are
							// carried over as they are, so the rewritten file keeps them.
							if (ResponseObject.getString("SyncFlag").equals(
									"false")) {
								// The server's first response line must equal "true" exactly.
								// Anything else, including the "false" default from a failed
								// request, keeps the entry unsynced for the next attempt.
								if ("true".equals(UploadResponse(
										ResponseObject.toString()))) {

									// mark the response as synced
									ResponseObject.put("SyncFlag", "true");
									SurveyResponseAfterFlagEdit
											.add(ResponseObject);

								} else {
									SurveyResponseAfterFlagEdit
											.add(ResponseObject);
								}

							} else {
								SurveyResponseAfterFlagEdit.add(ResponseObject);
							}

						}

					} else {
						return null;
					}

				}

				

			} catch (Exception e) {
				// Clearing discards partial progress, so the file on disk is left untouched even
				// if some uploads succeeded.
				SurveyResponseAfterFlagEdit.clear();
			}

			return null;

		}

		/**
		 * Posts one response as a UTF-8 JSON body to EventsUrl plus "event/survey/post" and
		 * returns the first line of the reply. Any exception leaves the default "false". Each call
		 * creates its own client, and its connection manager is shut down in finally.
		 */
		public String UploadResponse(String str) {
			String jsonRespString = "false";
			HttpClient client = new DefaultHttpClient();
			try {
				HttpPost post = new HttpPost(new URI(ApplicationClass.EventsUrl
						+ "event/survey/post"));
				post.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(str, "UTF-8");
				se.setContentEncoding(new BasicHeader("Content-Type",
						"application/json"));

				post.setEntity(se);
				HttpResponse httpResponse;
				httpResponse = client.execute(post);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent(), "UTF-8"));

				String line = null;
				// Only the first line is read, and the caller compares it with "true". An empty
				// body yields null, which the caller treats as unsynced.
				line = reader.readLine();
				jsonRespString = line;
				reader.close();
			} catch (Exception e) {

			} finally {
				client.getConnectionManager().shutdown();
			}
			return jsonRespString;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (context != null) {
				// Nothing happens when no responses were collected, so a failed or empty run
				// leaves the flag, the menu and the file unchanged.
				int size = SurveyResponseAfterFlagEdit.size();

				try {
					if (size > 0) {
						// Becomes 1 if any entry is still unsynced. For example, three entries
						// where two uploads return "true" and one fails give compltetSync 1: the
						// flag stays true, Sync Survey remains, and the file is rewritten with two
						// entries marked true.
						int compltetSync = 0;
						for (int j = 0; j < SurveyResponseAfterFlagEdit.size(); j++) {

							if (SurveyResponseAfterFlagEdit.get(j).getString(
									"SyncFlag").equals("false")) {
								compltetSync = 1;
							}

						}
						ApplicationClass c = (ApplicationClass) getActivity()
								.getApplication();
						// When all entries are synced, the application flag is cleared, a toast
						// confirms it, and the Sync Survey label is dropped from the menu.
						if (compltetSync == 0) {
							c.setSurveySyncFlag(false);

							Toast.makeText(
									getActivity(),
									new StringBuilder(String.valueOf(AppRes.getValue(
											"APP.SyncSuccessTitle", "Message")))
											.append("\n")
											.append(AppRes
													.getValue(
															"APP.SyncSuccessMessage",
															"Sync Completed"))
											.toString(), Toast.LENGTH_SHORT)
									.show();

							// Remove "Sync Survey"
							if (context == null || list == null
									|| !list.contains("Sync Survey")) {
							} else {
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).equals("Sync Survey")) {
										list.remove(i);
										break;
									}
								}
								if (myListAdapter != null) {
									myListAdapter.notifyDataSetChanged();
									setListAdapter(myListAdapter);
								}

							}

						} else {
							c.setSurveySyncFlag(true);
						}

						// Overwrites the response file. ArrayList.toString joins the objects' JSON
						// text as "[a, b]", which parses again as a JSON array on the next sync.
						String path = getActivity().getFilesDir() + "/" + ekey;

						File f = new File(path,
								ApplicationClass.ResponseFileName + ".json");
						FileOutputStream fos_survey_response_json = new FileOutputStream(
								f);

						fos_survey_response_json
								.write(SurveyResponseAfterFlagEdit.toString()
										.getBytes());
						fos_survey_response_json.close();

					}

				}

				catch (Exception e) {
				}

			}
		}

	}
}
