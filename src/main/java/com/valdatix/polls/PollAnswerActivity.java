/*
 * Shows one poll question from the intent's serialized PollQuestion as radio buttons or check
 * boxes, posts the chosen answers as JSON, and then opens PieChart with the per-answer results.
 * onCreate must run first: it sets the survey keys and fills the answer-list fields that the click
 * listeners and both AsyncTasks read. A per-event JSON file of posted questions decides at start
 * whether Post or View is enabled. writePostedPoll appends to that file after a successful upload,
 * so reopening the same question enables View instead. The background tasks report back on the UI
 * thread, where they swap the buttons and start the chart.
 */
package com.valdatix.polls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class PollAnswerActivity extends MeetingCaddieBaseActivity {

	/**
	 * EventKey names the per-event folder holding the posted-poll file and is forwarded to later
	 * screens. AnswerType picks the answer widgets. It is compared case-insensitively with
	 * "RadioButtons" and "CheckBoxes", and any other value builds no answers. QuestionKey selects
	 * which question in the list is rendered.
	 */
	String EventKey = null, AnswerType = null, QuestionKey = null;
	/**
	 * Sorted answer options of the rendered question. The listeners index into it by the position
	 * captured when each widget was built, so its order must not change after the views exist.
	 */
	ArrayList<PollQuestion> pollAnswer = null;
	/**
	 * Options currently checked, in the order they were checked. Unchecking removes the matching
	 * option through PollQuestion equality.
	 */
	ArrayList<PollQuestion> AnswerCheckBoxes = null;
	/**
	 * Every question passed in. Item 0 supplies the screen title, so the list must not be empty.
	 */
	ArrayList<PollQuestion> PollQuestionlist = null;

	/**
	 * Copied from the matched question in onCreate. SMA_SurveyMappingKEY comes from the first map
	 * object whose client survey key equals the question's, ignoring case, and stays null if none
	 * matches.
	 */
	String SEL_SurveyElementKEY = null, LSE_SurveyElementTypeName = null, SMA_SurveyMappingKEY = null;
	/**
	 * Holds at most one option, because each radio click clears the list before adding.
	 */
	ArrayList<PollQuestion> AnswerRadioButton = null;

	/* Banner elements */
	private ArrayList<String> itemsArray = null;
	/**
	 * Sponsor keys kept parallel to itemsArray, so index n here belongs to image n there.
	 */
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image last shown. A banner tap uses it to pick the sponsor key.
	 */
	private int ImagePos = 0;
	/**
	 * Stored as SMA_MappingElementKEY in the posted-poll file and matched against it in onCreate.
	 */
	String ActivityKey = null;
	Button post_Answer = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Supplies localized strings. Each lookup carries an English fallback used when the key is
	 * absent.
	 */
	ApplicationResource AppRes = null;
	/**
	 * Starts disabled. It is enabled only when the posted file already lists this question, or
	 * after a successful upload.
	 */
	Button View_Post_Answer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poll_question_answer_layout);

		// The extras bundle must be present. AnswerType must also be non-null, since it is
		// dereferenced below without a check.
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		Bundle extra = getIntent().getExtras();
		EventKey = extra.getString("ekey");
		AnswerType = extra.getString("AnswerType");
		QuestionKey = extra.getString("QuestionKey");
		ActivityKey = extra.getString("ActivityKey");
		post_Answer = (Button) findViewById(R.id.post_Answer);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		post_Answer.setTypeface(TypeFaceTextviewRegular);
		View_Post_Answer = (Button) findViewById(R.id.View_Post_Answer);
		View_Post_Answer.setTypeface(TypeFaceTextviewRegular);
		// View starts inactive. The scan below flips the buttons only when this question was
		// posted before.
		View_Post_Answer.setClickable(false);
		View_Post_Answer.setEnabled(false);
		View_Post_Answer.setBackgroundResource(R.drawable.poll_post_button_inactive_gradient);
		View_Post_Answer.setTextColor(getResources().getColor(R.color.Poll_TextColor));
		int i;
		// This is the same path that writePostedPoll writes, namely
		// filesDir/EventKey/PostedPollFileName.json.
		String path = getApplicationContext().getFilesDir().toString() + "/" + EventKey;
		File PollFile = new File(path, ApplicationClass.PostedPollFileName + ".json");
		if (PollFile.exists()) {
			StringBuilder PostedpollData = NetworkCheck.getStringFromJsonFile(PollAnswerActivity.this, EventKey,
					ApplicationClass.PostedPollFileName);
			if (NetworkCheck.nullCheck(PostedpollData.toString())) {

				try {
					JSONObject Jobject = new JSONObject(PostedpollData.toString());

					JSONArray jsArray = Jobject.optJSONArray("PollElements");
					// Looks for an entry matching both ActivityKey and QuestionKey. For example,
					// {"SMA_MappingElementKEY":"A1","SEL_SurveyElementKEY":"Q7"} with ActivityKey
					// A1 and QuestionKey Q7 disables Post and enables View. The break stops at the
					// first match, so duplicate entries are harmless.
					for (i = 0; i < jsArray.length(); i++) {

						if (jsArray.getJSONObject(i).getString("SMA_MappingElementKEY").equals(ActivityKey)
								&& jsArray.getJSONObject(i).getString("SEL_SurveyElementKEY").equals(QuestionKey)) {
							post_Answer.setClickable(false);
							post_Answer.setEnabled(false);
							post_Answer.setBackgroundResource(R.drawable.poll_post_button_inactive_gradient);
							post_Answer.setTextColor(getResources().getColor(R.color.Poll_TextColor));

							View_Post_Answer.setClickable(true);
							View_Post_Answer.setEnabled(true);
							View_Post_Answer.setBackgroundResource(R.drawable.eventpedia_button_light_blue_selectors);
							View_Post_Answer.setTextColor(getResources().getColor(R.color.WHITE));
							break;
						}
					}
				} catch (JSONException e) {

				}
			}
		}
		/* compare sort order and display question */
		PollQuestion ListOfQuestionAnswer = (PollQuestion) getIntent()
				.getSerializableExtra("ListOfQuestionAnswer");
		// get(0) below needs at least one question, or the activity fails here.
		PollQuestionlist = ListOfQuestionAnswer.getPollquestion();
		TextView PollTitle = (TextView) findViewById(R.id.Title);
		PollTitle.setText(PollQuestionlist.get(0).getCSU_Title());
		PollTitle.setTypeface(TypeFaceTextviewBold);
		LinearLayout question_answer_root_layout = (LinearLayout) findViewById(R.id.question_answer_root_layout);
		TextView question_test = (TextView) findViewById(R.id.question_test);
		question_test.setTypeface(TypeFaceTextviewBold);

		if (AnswerType.equalsIgnoreCase("RadioButtons")) {
			try {
				// Clears whatever the layout held so only the generated answers remain.
				question_answer_root_layout.removeAllViews();
				AnswerRadioButton = new ArrayList<PollQuestion>();

				for (i = 0; i < PollQuestionlist.size(); i++) {

					// Only the first question whose key equals QuestionKey is rendered. The break
					// at the end of this block stops the search.
					if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
						int j;
						SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
						LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();
						// The first match wins. If none matches, SMA_SurveyMappingKEY keeps its
						// previous value, which is null on first entry.
						for (j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
							if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY()
									.equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
								SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j)
										.getsMA_SurveyMappingKEY();

								break;
							}
						}

						pollAnswer = new ArrayList<PollQuestion>();
						pollAnswer = PollQuestionlist.get(i).getAnswerObject();
						try {
							// Answers are ordered by SEI_SortOrder, smallest first; -1 means no
							// order and comes first, and equal orders compare labels as strings.
							// Example: "Yes"(2) and "No"(1) give No, Yes. "Maybe"(-1) goes before
							// either, giving Maybe, No, Yes. A failed
							// sort is swallowed and the list keeps whatever order it has.
							Collections.sort(pollAnswer, new Comparator<PollQuestion>() {

								@Override
								public int compare(PollQuestion lhs, PollQuestion rhs) {
									int SEI_SortOrderComparisonResult = 0;
									if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder())
										SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder())
												.compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

									if (SEI_SortOrderComparisonResult == 0) {

										SEI_SortOrderComparisonResult = lhs.getSEI_Label().toString()
												.compareTo(rhs.getSEI_Label().toString());
									}
									return SEI_SortOrderComparisonResult;
								}
							});
						} catch (Exception e) {
						}

						question_test.setText(PollQuestionlist.get(i).getQuestion());
						// One RadioGroup holds every option, so checking a button unchecks the
						// others.
						RadioGroup radiogroup = new RadioGroup(this);

						for (j = 0; j < pollAnswer.size(); j++) {
							RadioButton rdbtn = new RadioButton(this);
							rdbtn.setText(pollAnswer.get(j).getSEI_Label());
							rdbtn.setTypeface(TypeFaceTextviewRegular);
							rdbtn.setTextColor(getResources().getColor(R.color.BLACK));
							RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
							// Margins and the extra 10 of left padding are raw pixels, not
							// density-independent units.
							p.setMargins(7, 8, 8, 8);
							rdbtn.setLayoutParams(p);
							rdbtn.setBackgroundResource(R.drawable.survey_answer_box);
							rdbtn.setPadding(rdbtn.getPaddingLeft() + 10, 0, 0, 0);
							/* AnswerType = RadioButtons */
							int k = j;
							rdbtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Clearing first keeps exactly one option. Clicking "No" after
									// "Yes" leaves only "No".
									AnswerRadioButton.clear();
									AnswerRadioButton.add(pollAnswer.get(k));

								}

							});
							radiogroup.addView(rdbtn);
						}
						// A failure anywhere in this block is swallowed, which can leave the
						// layout partly built or empty.
						question_answer_root_layout.addView(radiogroup);
						break;
					}
				}
			}

			catch (Exception e) {

			}
		} else if (AnswerType.equalsIgnoreCase("CheckBoxes")) {

			try {
				question_answer_root_layout.removeAllViews();
				// Created before the widgets so the check listeners always have a list to write
				// to.
				AnswerCheckBoxes = new ArrayList<PollQuestion>();

				for (i = 0; i < PollQuestionlist.size(); i++) {
					if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {
						int j;
						SEL_SurveyElementKEY = PollQuestionlist.get(i).getQuestionKey();
						LSE_SurveyElementTypeName = PollQuestionlist.get(i).getLSE_SurveyElementTypeName();
						for (j = 0; j < PollQuestionlist.get(i).getMapObject().size(); j++) {
							if (PollQuestionlist.get(i).getMapObject().get(j).getsMA_ClientSurveyKEY()
									.equalsIgnoreCase(PollQuestionlist.get(i).getCSU_ClientSurveyKEY())) {
								SMA_SurveyMappingKEY = PollQuestionlist.get(i).getMapObject().get(j)
										.getsMA_SurveyMappingKEY();

								break;
							}
						}

						pollAnswer = new ArrayList<PollQuestion>();
						pollAnswer = PollQuestionlist.get(i).getAnswerObject();

						try {
							// Uses the same sort-order-then-label ordering as the radio branch.
							Collections.sort(pollAnswer, new Comparator<PollQuestion>() {

								@Override
								public int compare(PollQuestion lhs, PollQuestion rhs) {
									int SEI_SortOrderComparisonResult = 0;
									if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder())
										SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder())
												.compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

									if (SEI_SortOrderComparisonResult == 0) {
										SEI_SortOrderComparisonResult = lhs.getSEI_Label().toString()
												.compareTo(rhs.getSEI_Label().toString());
									}
									return SEI_SortOrderComparisonResult;
								}
							});
						}

						catch (Exception e) {
						}

						question_test.setText(PollQuestionlist.get(i).getQuestion());

						for (j = 0; j < pollAnswer.size(); j++) {

							// Check boxes go straight into the root layout, not a group, so any
							// number can be checked at once. RadioGroup.LayoutParams fits here
							// because it extends LinearLayout.LayoutParams.
							CheckBox multiSelectCheckBox = new CheckBox(this);

							multiSelectCheckBox.setText(pollAnswer.get(j).getSEI_Label());
							multiSelectCheckBox.setTypeface(TypeFaceTextviewRegular);
							multiSelectCheckBox.setTextColor(getResources().getColor(R.color.BLACK));
							RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
							p.setMargins(7, 8, 8, 8);
							multiSelectCheckBox.setLayoutParams(p);
							multiSelectCheckBox.setPadding(multiSelectCheckBox.getPaddingLeft() + 10, 0, 0, 0);
							multiSelectCheckBox.setBackgroundResource(R.drawable.survey_answer_box);
							/* AnswerType = CheckBoxes */

							int k = j;
							multiSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									// Tracks the current selection as it changes. Checking A,
									// checking B and then unchecking A leaves [B].
									if (isChecked) {
										AnswerCheckBoxes.add(pollAnswer.get(k));
									} else {
										AnswerCheckBoxes.remove(pollAnswer.get(k));
									}
								}
							});

							question_answer_root_layout.addView(multiSelectCheckBox);
						}
						break;
					}
				}
			} catch (Exception e) {
			}
		}

		post_Answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					JSONObject FinalPollElements = new JSONObject();
					// The device's ANDROID_ID identifies the voter, because the name, email,
					// organization and title fields are sent empty.
					String device_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
					if (AnswerType.equalsIgnoreCase("CheckBoxes")) {
						JSONArray PostPollObject = new JSONArray();
						// With nothing selected the object stays empty, so the length check below
						// shows the validation message instead of posting.
						if (AnswerCheckBoxes != null && AnswerCheckBoxes.size() > 0) {
							for (int j = 0; j < AnswerCheckBoxes.size(); j++) {
								JSONObject Elements = new JSONObject();
								Elements.put("SurveyElementKey", SEL_SurveyElementKEY);
								Elements.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
								Elements.put("SurveyElementItemKey",
										AnswerCheckBoxes.get(j).getSEI_SurveyElementItemKEY());
								// org.json's put with a null value stores no key, so the matrix
								// keys are left out of each element.
								Elements.put("SurveyElementMatrixRowKey", null);
								Elements.put("SurveyElementMatrixColumnKey", null);
								Elements.put("SurveyElementTextValue", AnswerCheckBoxes.get(j).getSEI_Label());

								PostPollObject.put(Elements);

							}

							FinalPollElements.put("Elements", PostPollObject);
							FinalPollElements.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
							FinalPollElements.put("UserEmail", "");
							FinalPollElements.put("DeviceID", device_id);
							FinalPollElements.put("UserName", "");
							FinalPollElements.put("UserOrganization", "");
							FinalPollElements.put("UserTitle", "");
							FinalPollElements.put("ClientKey", ApplicationClass.ClientKey);
						}
					} else if (AnswerType.equalsIgnoreCase("RadioButtons")) {
						JSONArray PostPollObject = new JSONArray();
						if (AnswerRadioButton != null && AnswerRadioButton.size() > 0) {
							for (int j = 0; j < AnswerRadioButton.size(); j++) {
								JSONObject Elements = new JSONObject();
								// The same fields as the check-box element, in a different
								// insertion order. This loop runs at most once, since the radio
								// list holds one option.
								Elements.put("SurveyElementItemKey",
										AnswerRadioButton.get(j).getSEI_SurveyElementItemKEY());
								Elements.put("SurveyElementKey", SEL_SurveyElementKEY);
								Elements.put("SurveyElementMatrixColumnKey", null);
								Elements.put("SurveyElementMatrixRowKey", null);
								Elements.put("SurveyElementTextValue", AnswerRadioButton.get(j).getSEI_Label());
								Elements.put("SurveyElementTypeName", LSE_SurveyElementTypeName);
								PostPollObject.put(Elements);
							}
							FinalPollElements.put("Elements", PostPollObject);
							FinalPollElements.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
							FinalPollElements.put("UserEmail", "");
							FinalPollElements.put("DeviceID", device_id);
							FinalPollElements.put("UserName", "");
							FinalPollElements.put("UserOrganization", "");
							FinalPollElements.put("UserTitle", "");
							FinalPollElements.put("ClientKey", ApplicationClass.ClientKey);
						}
					}
					// A non-empty object means one of the branches found a selection and filled
					// every top-level field.
					if (FinalPollElements.length() > 0) {
						
						submit(FinalPollElements.toString());
					} else {
						// Joins the localized title and message with a newline, because
						// showMessage takes a single string.
						showMessage(AppRes.getValue("SURVEY.AnswerValidationTitle",
								"Error") + "\n" + AppRes.getValue("SURVEY.AnswerValidationMessage",
										"Please Select the Answer"));
					}
				} catch (JSONException e) {

				}

			}
		});

		/* onclick of view button */

		View_Post_Answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both checks must return true before the results request runs. Either failing
				// shows the same no-network message.
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
				if (!network_no_wifi) {
					showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
				} else {
					if (!network_no_wifi_Available) {
						showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
					} else {
						AsyntaskViewPollsResult polltask = new AsyntaskViewPollsResult(PollAnswerActivity.this);
						// Requests results for SMA_SurveyMappingKEY. onPostExecute then opens the
						// chart.
						polltask.execute(ApplicationClass.PollViewPost);
					}

				}

			}
		});

		// The banner is shown by the base class. Any failure there is swallowed so the poll screen
		// still opens.
		try {
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		}
		catch (Exception e){ 
		} 
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Stops the banner started in onCreate once the activity is destroyed.
	    cancelBanner();
	}

	/* checks the network and uploads the poll answers */
	public void submit(String FinalPollElements) {
		boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
		boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
		if (!network_no_wifi) {
			showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		} else {
			if (!network_no_wifi_Available) {
				showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
			} else {
				AsyntaskUploadPolls polltask = new AsyntaskUploadPolls(PollAnswerActivity.this,
						FinalPollElements);
				polltask.execute(ApplicationClass.PollPost);
			}

		}

	}

	/* Uploading poll data */

	class AsyntaskUploadPolls extends AsyncTask<String, Integer, String> {
		/**
		 * The JSON body built by the Post listener, sent unchanged as the request entity.
		 */
		String FinalPollElements = null;
		Context context = null;
		ProgressDialog pd = null;

		public AsyntaskUploadPolls(Context context, String FinalPollElements) {
			this.FinalPollElements = FinalPollElements;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context);
			// A non-cancelable dialog blocks input until onPostExecute dismisses it, which
			// prevents a second post while one is in flight.
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Returned unchanged when any step fails. Parsing it later throws JSONException, which
			// is caught, so a failed upload ends with just the dialog dismissed.
			String jsonRespString = "falseNoConnetion";
			HttpClient client = new DefaultHttpClient();
			try {
				HttpPost post = new HttpPost(new URI(params[0]));
				post.setHeader("Content-type", "application/json");
				StringEntity se = new StringEntity(FinalPollElements, "UTF-8");
				se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
				post.setEntity(se);
				HttpResponse httpResponse = client.execute(post);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
				try {
					// Only the first line of the reply is read, so the server is expected to
					// answer with single-line JSON.
					jsonRespString = reader.readLine();
				} finally {
					reader.close();
				}
			} catch (Exception e) {

			} finally {
				// Runs on every path and releases the client's connections, even after an
				// exception.
				client.getConnectionManager().shutdown();
			}

			return jsonRespString;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes even when the reply is not
			// usable.
			if (context != null && pd != null)
				pd.dismiss();
			boolean nullCheck = NetworkCheck.nullCheck(result);
			try {
				if (nullCheck) {
					JSONObject PollResult = new JSONObject(result);
					// A missing IsSuccess or Message throws JSONException, which skips every step
					// below.
					Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
					String Message = PollResult.getString("Message");
					if (IsSuccess && Message.equalsIgnoreCase("Success")) {
						if (IsSuccess && Message.equalsIgnoreCase("Success")) {
							
							// The activity feed entry is posted only when the preference is on and
							// a network check passes. It uses the displayed question text, and any
							// failure is ignored.
							if (PrefOfMyActivityFeeds.getShowFeedsActivity(PollAnswerActivity.this) && (NetworkCheck.checkNetworkConnectionWithWifi(PollAnswerActivity.this) || NetworkCheck.checkNetworkConnection(PollAnswerActivity.this))) {	
								try {
									TextView question_test = (TextView) findViewById(R.id.question_test);
									ActivityFeeds fd = new ActivityFeeds();
									fd.addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_POLL,question_test.getText().toString() , ApplicationClass.ClientKey, EventKey, QuestionKey, false,SMA_SurveyMappingKEY);
								} catch (Exception e) {	}
							}

							
							
							// The same swap onCreate performs for a question that was already
							// posted, so this question cannot be posted again from this screen.
							post_Answer.setClickable(false);
							post_Answer.setEnabled(false);
							post_Answer.setBackgroundResource(R.drawable.poll_post_button_inactive_gradient);
							post_Answer.setTextColor(getResources().getColor(R.color.Poll_TextColor));
							View_Post_Answer.setClickable(true);
							View_Post_Answer.setEnabled(true);
							View_Post_Answer.setBackgroundResource(R.drawable.eventpedia_button_light_blue_selectors);
							View_Post_Answer.setTextColor(getResources().getColor(R.color.WHITE));
							// Records the question so the next visit opens with View enabled.
							writePostedPoll();

							ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();
							// Keeps only result rows for the rendered question. Each row's
							// SortOrder string is parsed to an int.
							JSONArray ResultArray = PollResult.getJSONArray("Result");
							for (int i = 0; i < ResultArray.length(); i++) {
								if (ResultArray.getJSONObject(i).getString("SurveyElementKEY")
										.equals(SEL_SurveyElementKEY)) {
									AnswerCount.add(
											new PollQuestion(
													ResultArray.getJSONObject(i).getString("Count"),
													Integer.parseInt(ResultArray.getJSONObject(i).getString("SortOrder")),
													ResultArray.getJSONObject(i).getString("Answer"),
													ResultArray.getJSONObject(i).getString("SurveyQuestion")));

								}
							}
							try {
								// Orders results by sort order, then by
								// getSEI_SurveyElementItemKEY compared as strings. A sort failure
								// is swallowed and arrival order is kept.
								Collections.sort(AnswerCount, new Comparator<PollQuestion>() {

									@Override
									public int compare(PollQuestion lhs, PollQuestion rhs) {
										int SEI_SortOrderComparisonResult = 0;
										if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder())
											SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder())
													.compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

										if (SEI_SortOrderComparisonResult == 0) {

											SEI_SortOrderComparisonResult = lhs.getSEI_SurveyElementItemKEY()
													.toString().compareTo(rhs.getSEI_SurveyElementItemKEY().toString());
										}
										return SEI_SortOrderComparisonResult;
									}
								});
							} catch (Exception e) {
							}

							// The list is wrapped in one PollQuestion to travel as a single extra.
							// SINGLE_TOP|CLEAR_TOP reuses an existing chart on the back stack.
							Intent intent = new Intent(PollAnswerActivity.this, PieChart.class);
							intent.putExtra("AnswerCount", new PollQuestion(AnswerCount));
							intent.putExtra("ekey", EventKey);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

						}
					}

				}
			}

			catch (JSONException e) {

			}

		}

	}

	/**
	 * Appends {SMA_MappingElementKEY: ActivityKey, SEL_SurveyElementKEY} to the PollElements array
	 * in the posted-poll file, creating the file when absent. The existing contents are read
	 * before the FileOutputStream opens, because opening truncates the file. Posting the same
	 * question twice adds a duplicate entry, which onCreate's first-match scan tolerates. If the
	 * event folder does not exist, opening fails and the exception is swallowed.
	 */
	void writePostedPoll() {
		try {
			JSONObject PostedPollObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			JSONObject PollElements = new JSONObject();
			PollElements.put("SMA_MappingElementKEY", ActivityKey);
			PollElements.put("SEL_SurveyElementKEY", SEL_SurveyElementKEY);
			jArray.put(PollElements);
			PostedPollObject.put("PollElements", jArray);
			String path = getApplicationContext().getFilesDir().toString() + "/" + EventKey;
			File PollFile = new File(path, ApplicationClass.PostedPollFileName + ".json");
			if (PollFile.exists()) {
				StringBuilder pollData = NetworkCheck.getStringFromJsonFile(PollAnswerActivity.this, EventKey,
						ApplicationClass.PostedPollFileName);
				FileOutputStream fout = new FileOutputStream(PollFile);

				JSONObject Jobject = new JSONObject(pollData.toString());

				JSONArray jsArray = Jobject.optJSONArray("PollElements");
				JSONArray newArray = new JSONArray();
				for (int i = 0; i < jsArray.length(); i++) {
					newArray.put(jsArray.getJSONObject(i));

				}
				// Old entries are copied first and the new one goes last, so the file keeps post
				// order.
				newArray.put(PollElements);
				PostedPollObject.put("PollElements", newArray);
				fout.write(PostedPollObject.toString().getBytes());
				fout.close();
			} else {
				FileOutputStream fout = new FileOutputStream(PollFile);
				fout.write(PostedPollObject.toString().getBytes());
				fout.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the sponsor banner. With no sponsors and the flag set, it shows a built-in drawable,
	 * sized from the display metrics. Otherwise it cycles the stored sponsor images every 1550 ms.
	 * A tap opens the About page or the sponsor currently shown, but only when the
	 * profile-on-banner flag is set.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = (((ApplicationClass) getApplication()).getSponsersImagePathList());
		itemsArrayKey = (((ApplicationClass) getApplication()).getSponsersKeyPathList());
		boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();
		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			} catch (Exception e) {
			}
			bannerImageView.setBackgroundResource(R.drawable.poweredbyavodigy);
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PollAnswerActivity.this, AboutUs.class);
						i.putExtra("ekey", EventKey);
						i.putExtra("Name", "Sample Vendor");
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});
			} else
				bannerImageView.setClickable(false);
		} else {
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped sponsor's key is looked up by ImagePos, the index of the
						// image last shown.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							Intent i = new Intent(PollAnswerActivity.this, SponsersInfo.class);
							i.putExtra("ekey", EventKey);
							i.putExtra("SponserFlag", "actinfom");
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}
				});
			} else
				bannerImageView.setClickable(false);
			final Handler handler = new Handler();

			Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					// With no images the banner is hidden and the runnable is not scheduled again,
					// which ends the cycle.
					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
						// Image paths are relative to the app's files directory.
						File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							DisplayMetrics dm1 = new DisplayMetrics();
							setTopBanner11(dm1, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}
						i++;
						// Wraps the index. With 3 images it shows 0, 1, 2, then 0 again.
						if (i > itemsArray.size() - 1)
							i = 0;
						// Re-posts itself so the banner keeps rotating until the image list is
						// empty.
						handler.postDelayed(this, 1550);
					} else {
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};

			new Thread(runnable).start();
		}
	}

	/* back to menu screen */
	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the slide-out width, so a density of 2.0 gives 80 px. The
		// width is prepared before the menu activity starts, and the zero transitions suppress the
		// default animation.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		SlideoutActivity.prepare(PollAnswerActivity.this, R.id.inner_content, width);
		startActivity(new Intent(PollAnswerActivity.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	/* back to previous screen */
	public void backToBackScreen(View v) {
		// Shows the pressed back icon, then closes the screen.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	/* view post answer */

	class AsyntaskViewPollsResult extends AsyncTask<String, Integer, String> {
		Context context = null;
		ProgressDialog pd = null;

		public AsyntaskViewPollsResult(Context context) {
			this.context = context;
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
			StringBuilder UpdateEvetdata = null;
			HttpURLConnection c = null;
			try {
				// The query is built by appending the mapping key and client key, so PollViewPost
				// must end with the parameter that takes the mapping key.
				URL u = new URL(params[0] + SMA_SurveyMappingKEY + "&Clientkey=" + ApplicationClass.ClientKey);
				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				// Both timeouts are 5 seconds. A timeout throws and reaches the catch below.
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				c.connect();
				int status = c.getResponseCode();
				UpdateEvetdata = new StringBuilder();
				// Only status 200 or 201 reads the body. Any other status returns an empty string,
				// and onPostExecute ignores it.
				switch (status) {
				case 200:
				case 201:
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					try {
						String line = null;
						while ((line = br.readLine()) != null) {
							UpdateEvetdata.append(line);
						}
					} finally {
						br.close();
					}
				}
			} catch (Exception e) {
				// doInBackground runs off the UI thread, so the message is posted back to it.
				runOnUiThread(new Runnable() {
					public void run() {
						showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle",
								"Alert") + "\n" + AppRes.getValue("APP.ConnectionTimeOutMessage",
										"Connection timeout. Please try later"));
					}
				});
			} finally {
				if (c != null)
					c.disconnect();
			}
			// An empty string is returned when the failure happened before the builder was
			// created.
			return UpdateEvetdata != null ? UpdateEvetdata.toString() : "";
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (context != null && pd != null)
				pd.dismiss();
			// Parses, filters and sorts the results exactly as the upload task does, but leaves
			// the buttons and the posted file unchanged.
			boolean nullCheck = NetworkCheck.nullCheck(result);
			try {
				if (nullCheck) {
					JSONObject PollResult = new JSONObject(result);
					Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
					String Message = PollResult.getString("Message");
					if (IsSuccess && Message.equalsIgnoreCase("Success")) {
						if (IsSuccess && Message.equalsIgnoreCase("Success")) {

							ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();
							JSONArray ResultArray = PollResult.getJSONArray("Result");
							for (int i = 0; i < ResultArray.length(); i++) {
								if (ResultArray.getJSONObject(i).getString("SurveyElementKEY")
										.equals(SEL_SurveyElementKEY)) {
									AnswerCount.add(
											new PollQuestion(
													ResultArray.getJSONObject(i).getString("Count"),
													Integer.parseInt(ResultArray.getJSONObject(i).getString("SortOrder")),
													ResultArray.getJSONObject(i).getString("Answer"),
													ResultArray.getJSONObject(i).getString("SurveyQuestion")));

								}
							}

							try {
								Collections.sort(AnswerCount, new Comparator<PollQuestion>() {

									@Override
									public int compare(PollQuestion lhs, PollQuestion rhs) {
										int SEI_SortOrderComparisonResult = 0;
										if (lhs.getSEI_SortOrder() != rhs.getSEI_SortOrder())
											SEI_SortOrderComparisonResult = Integer.valueOf(lhs.getSEI_SortOrder())
													.compareTo(Integer.valueOf(rhs.getSEI_SortOrder()));

										if (SEI_SortOrderComparisonResult == 0) {

											SEI_SortOrderComparisonResult = lhs.getSEI_SurveyElementItemKEY()
													.toString().compareTo(rhs.getSEI_SurveyElementItemKEY().toString());
										}
										return SEI_SortOrderComparisonResult;
									}
								});
							} catch (Exception e) {
							}
							// Opens the chart. The flags reuse an existing PieChart instance on
							// the back stack.
							Intent intent = new Intent(PollAnswerActivity.this, PieChart.class);
							intent.putExtra("AnswerCount", new PollQuestion(AnswerCount));
							intent.putExtra("ekey", EventKey);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

						}
					}

				}
			}

			catch (JSONException e) {

			}

		}

	}

}
