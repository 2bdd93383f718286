/*
 * Shows a form for sending a contact message to one exhibitor of an event, then posts that message
 * to the event server. The launching intent supplies the event key, exhibitor key and title, and a
 * registered client's stored details prefill the form. The send button checks the field matching
 * the chosen contact preference, builds a JSON object and, if a network connection is found, hands
 * it to SendScheduleAsyncTask. On a success reply the task adds the sent object to Schedule.json
 * under the event's Exhibitors folder and closes the screen.
 */
package com.valdatix.schdule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.writeRegistrationData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.CustomFont;
import utils.NetworkCheck;

public class ScheduleModuleManagement extends MeetingCaddieBaseActivity{
	/**
	 * Event key from the intent; it goes into the request body as EventKEY and names the folder
	 * that holds Schedule.json.
	 */
	String ekey=null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceForTextviewRegular=null;
	/**
	 * Contact preference label set by the spinner listener; while it is still empty, the send
	 * button checks neither the Email nor the Phone field.
	 */
	String SelectedPref="";
	ArrayList<String> PreferencesList=null;
	/**
	 * Exhibitor key from the intent, sent as ReceiverKEY.
	 */
	String exhibitorKey=null;
	String Title =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_schedule_info);
		// The activity must be started with extras, because the getString calls below dereference
		// this bundle without a null check.
		Bundle extra = getIntent().getExtras();
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceForTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
		this.ekey=extra.getString("EventKey");
		this.exhibitorKey=extra.getString("exhibitorKey");
		Title=extra.getString("Title");
		TextView title=(TextView) findViewById(R.id.Title);
		title.setTypeface(TypeFaceTextviewBold);
		title.setText(Title);
		// Each field is filled only when NetworkCheck.nullCheck accepts the stored value, so a
		// missing value leaves that field blank.
		if(writeRegistrationData.checkPreferencesClientRegister(this)){
			Client cli=writeRegistrationData.getClientInfo(this);
			EditText ed_name=(EditText) findViewById(R.id.ed_name);
			EditText ed_email=(EditText) findViewById(R.id.ed_email);
			EditText ed_compname=(EditText) findViewById(R.id.ed_compname);
			EditText ed_phone=(EditText) findViewById(R.id.ed_phone);
			if(NetworkCheck.nullCheck(cli.getSenderName()))ed_name.setText(cli.getSenderName());
			if(NetworkCheck.nullCheck(cli.getSenderEmail()))ed_email.setText(cli.getSenderEmail());
			if(NetworkCheck.nullCheck(cli.getSenderCompany()))ed_compname.setText(cli.getSenderCompany());
			if(NetworkCheck.nullCheck(cli.getSenderPhone()))ed_phone.setText(cli.getSenderPhone());
		}
		PreferencesList=new ArrayList<String>();
		PreferencesList.add("Email");
		PreferencesList.add("Phone");
		String exhibitorKey=extra.getString("exhibitorKey");
		Spinner spinner = (Spinner) findViewById(R.id.sp_contact_pref);
		spinner.setPrompt("Preferences");
		// The same item layout is used for the closed spinner and its dropdown rows; the adapter
		// draws both through getCustomView.
		PreferencesSpinnerAdapter AdapterCategory= new ScheduleModuleManagement.PreferencesSpinnerAdapter(this,R.layout.layout_for_expense_category_spinner_item, PreferencesList);
		spinner.setAdapter(AdapterCategory);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		 {
             public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
             {
            	 if(!PreferencesList.get(arg2).equals("Select"))SelectedPref=PreferencesList.get(arg2);
             }
             public void onNothingSelected(AdapterView<?> arg0)
             {
             }
		 });
		Button btn_send=(Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty defaults mean a JSONObject key still gets a string value even if no source
				// below supplies one.
				String Name="";
				String Email="";
				String Phone="";
				String CompName="";
				String Info="";
				// Registered clients send their stored details instead of the edit texts, with the
				// message they typed.
				if(writeRegistrationData.checkPreferencesClientRegister(ScheduleModuleManagement.this)){
					Client cli=writeRegistrationData.getClientInfo(ScheduleModuleManagement.this);
					Info=((EditText) findViewById(R.id.ed_info)).getText().toString();
					Name=cli.getSenderName();
					Email=cli.getSenderEmail();
					Phone=cli.getSenderPhone();
					CompName=cli.getSenderCompany();
				}else{
					EditText ed_name=(EditText) findViewById(R.id.ed_name);
					EditText ed_email=(EditText) findViewById(R.id.ed_email);
					EditText ed_compname=(EditText) findViewById(R.id.ed_compname);
					EditText ed_phone=(EditText) findViewById(R.id.ed_phone);
					EditText ed_info=(EditText) findViewById(R.id.ed_info);
					Name=ed_name.getText().toString();
					Email=ed_email.getText().toString();
					Phone=ed_phone.getText().toString();
					CompName=ed_compname.getText().toString();
					Info=ed_info.getText().toString();
				}
				    JSONObject ScheduleObject=new JSONObject();
					// Only the field matching the preference is required; for example, with
					// "Phone" chosen and an empty phone value, the user sees a prompt and nothing
					// is sent.
					if(SelectedPref.equals("Email")){
					if(!NetworkCheck.nullCheck(Email)){
						showMessage("Please enter the Email.");
						return;
					}
					}else{
						if(SelectedPref.equals("Phone")){
							if(!NetworkCheck.nullCheck(Phone)){
								showMessage("Please enter the Phone.");
								return;
							}
						}
					}
				// These keys are the field names of the server request; a JSONException is
				// ignored, so the request still goes out with any keys already put.
				try {
					ScheduleObject.put("ContactPreference", SelectedPref);
					ScheduleObject.put("Contents", Info);
					ScheduleObject.put("EventKEY",ekey);
					ScheduleObject.put("ReceiverKEY", exhibitorKey);
					ScheduleObject.put("SenderCompany", CompName);
					ScheduleObject.put("SenderEmail", Email);
					ScheduleObject.put("SenderName", Name);
					ScheduleObject.put("SenderPhone", Phone);
					ScheduleObject.put("Type", "");
				} catch (JSONException e) {
				}
				
				// The message is sent if either check passes; when both fail, no task starts and
				// the form stays as it is.
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext()
						.getApplicationContext());
				boolean network_no_wifi_Available = NetworkCheck
				.checkNetworkConnectionWithWifi(getApplicationContext()
						.getApplicationContext());

		if (network_no_wifi || network_no_wifi_Available) {
			try{
				SendScheduleAsyncTask task = new SendScheduleAsyncTask(
						ScheduleModuleManagement.this, ScheduleObject);
				// The URL is ApplicationClass.EventsUrl with the send path appended, and the task
				// reads it as params[0].
				task.execute(new String[] { ApplicationClass.EventsUrl
							+ "Event/ScheduleEmail/Send" });
			}catch(Exception e){}
		}
			}
		});
		
		Button cancel=(Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Clears the five text fields only; the spinner choice and SelectedPref stay as they were.
		Button reset=(Button) findViewById(R.id.reset);
		reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditText ed_name=(EditText) findViewById(R.id.ed_name);
				EditText ed_email=(EditText) findViewById(R.id.ed_email);
				EditText ed_compname=(EditText) findViewById(R.id.ed_compname);
				EditText ed_phone=(EditText) findViewById(R.id.ed_phone);
				EditText ed_info=(EditText) findViewById(R.id.ed_info);
				ed_name.setText("");
				ed_email.setText("");
				ed_compname.setText("");
				ed_phone.setText("");
				ed_info.setText("");
			}
		});
		
		// Any failure while showing the banner is ignored so the form still works without it.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			this.DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner that DisplayBanner started in onCreate.
		cancelBanner();
	}
	
	class PreferencesSpinnerAdapter extends ArrayAdapter<String> {
		ArrayList<String> Data1 = null;

		public PreferencesSpinnerAdapter(Context context,
				int textViewResourceId, ArrayList<String> Data) {
			super(context, textViewResourceId, Data);
			this.Data1 = Data;
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getView(int pos, View convertView, ViewGroup parent) {
			return getCustomView(pos, convertView, parent);
		}

		/**
		 * Reuses a recycled row when one is given, reading its TextView back from the ViewHolder
		 * tag, and inflates and tags a new row only when convertView is null.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = getLayoutInflater();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_for_expense_category_spinner_item, null);
				holder = new ViewHolder();
				holder.catagory_name = (TextView) convertView
						.findViewById(R.id.catagory_name);
				holder.catagory_name.setTypeface(TypeFaceForTextviewRegular);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.catagory_name.setText(Data1.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView catagory_name;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	/**
	 * Converts 40dp to pixels for the slide offset, for example 80 px at density 2.0, prepares the
	 * slide-out on inner_content, and opens the context menu with no transition animation.
	 */
	public void backToMenuScreen(View v) {
		final int ANIMATION_OFFSET = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(ScheduleModuleManagement.this, R.id.inner_content,
				ANIMATION_OFFSET);
		startActivity(new Intent(ScheduleModuleManagement.this,
				ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * Switches the back button to its pressed image before finishing, so it gives visual feedback
	 * as the screen closes.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	/**
	 * Sends one schedule message off the UI thread; the JSON object it is given is the request
	 * body and, on success, the entry saved to Schedule.json.
	 */
	class SendScheduleAsyncTask extends AsyncTask<String, Void, String> {

		
		Context context = null;
		JSONObject ScheduleElements=null;

		ProgressDialog pd = null;

		public SendScheduleAsyncTask(Context context,JSONObject ScheduleElements) {
			this.ScheduleElements=ScheduleElements;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable dialog blocks input until onPostExecute dismisses it, so the user
			// cannot press send again while a request is running.
			pd = new ProgressDialog(context);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		/**
		 * Posts the JSON as UTF-8 text to params[0] and returns the response; any exception leaves
		 * the result as an empty string.
		 */
		protected String doInBackground(String... params) {

			String jsonRespString = "";
			HttpClient client = null;
			BufferedReader reader = null;

			try {

				client = new DefaultHttpClient(); 
				HttpPost post = new HttpPost(new URI(params[0]));
				
				post.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(
						ScheduleElements.toString(), "UTF-8");
				se.setContentEncoding(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se);

				HttpResponse httpResponse = client.execute(post);

				reader = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent(), "UTF-8"));
				// Only the first line of the response body is read, so the server's JSON reply is
				// expected on one line.
				jsonRespString = reader.readLine();
			

			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
				// Shutting down the connection manager frees the connections of this single-use
				// client.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			return jsonRespString;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (context != null && pd != null) {
				pd.dismiss();
			}

			try {
				// An empty or non-JSON result throws here and is caught below, so after a failed
				// request no message is shown and the screen stays open.
				JSONObject ResObj=new JSONObject(result);
				// Both IsSuccess true and Status "SUCCESS" are needed; a missing key throws and is
				// caught like a parse error.
				if(ResObj.getBoolean("IsSuccess")){
					if(ResObj.getString("Status").equals("SUCCESS")){
						showMessage("Email sent successfully.");
						// The file lives under the app's files directory in a folder named by the
						// event key, for example files/<ekey>/Exhibitors/Schedule.json.
						String path = getApplicationContext().getFilesDir()
						.toString()
						+ "/" + ekey + "/Exhibitors";
						
		if (ScheduleElements != null) {
			File file = new File(path, "Schedule.json");
			JSONObject ScheObject = new JSONObject();

			FileOutputStream fout = null;

			// A new file starts as {"Schedule":[message]}; if the Exhibitors folder does not
			// exist, opening the stream throws and the error is only printed.
			if (!file.exists()) {
				JSONArray jArray = new JSONArray();
				jArray.put(ScheduleElements);
				ScheObject.put("Schedule", jArray);
				try {
					fout = new FileOutputStream(file);
					fout.write(ScheObject.toString().getBytes());
					fout.close();
				} catch (IOException e) {

					e.printStackTrace();
				} finally {
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e) {
						}
					}
				}

			} else {
				// The existing text is read through NetworkCheck.getStringFromJsonFile, every
				// stored entry is copied into a new array and the new message is added at the end,
				// so two saved entries become three, and then the file is overwritten.
				StringBuilder Data = null;
				try {

					Data = NetworkCheck.getStringFromJsonFile(
							ScheduleModuleManagement.this, ekey,
							"/Exhibitors/Schedule");
					JSONObject json = new JSONObject(Data.toString());
					JSONArray jsArray = json.optJSONArray("Schedule");
					JSONArray newArray = new JSONArray();
					for (int i = 0; i < jsArray.length(); i++) {
						JSONObject Obj1 = jsArray.getJSONObject(i);
						newArray.put(Obj1);
					}
					newArray.put(ScheduleElements);
					ScheObject.put("Schedule", newArray);

					fout = new FileOutputStream(file);
					fout.write(ScheObject.toString().getBytes());
					fout.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException e) {
						}
					}
				}
				}
				
				}
						// Runs after the file step whether or not it succeeded, since its IO
						// errors are caught inside, so a success reply always closes the screen.
						finish();
						}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		
}
	}
}
