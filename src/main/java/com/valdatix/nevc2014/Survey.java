/*
 * Runs one survey screen: it loads a cached survey definition for an event, can show an
 * attendee-details form, then shows one question at a time and submits the answers as JSON.
 * onCreate builds a list of question holders sorted by sort order. QuestionCounter indexes that
 * list, with -1 meaning the details form, and next and prev move it while setQuestion rebuilds the
 * answer widgets and setPreviousState refills them from the stored answer. Widget listeners write
 * answers straight into the current holder, but text fields are read only on Next, Previous or
 * Submit. On submit, buildSurveyResponseJson fills the shared parent object; a background task
 * posts it when both network checks pass, and otherwise, or after a failed post, it is appended to
 * a per-event response file with a sync flag.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.CustomFont;
import utils.NetworkCheck;

/**
 * State is kept in fields so that the button handlers (next, prev, submit) and the widget
 * listeners created in setQuestion all work on the same current question index and the same list
 * of holders.
 */
public class Survey extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the intent; it names the event folder used to read the cached survey and to
	 * write the response file, and it is passed back in every navigation intent.
	 */
	private String ekey = null;
	/**
	 * One holder per survey element, sorted by SEL_SortOrder in onCreate; each holder carries the
	 * question definition and also stores the answer given for it.
	 */
	ArrayList<SurveyJsonObject> QuestionAnswerList=new ArrayList<SurveyJsonObject>();
	/**
	 * Set to the length of the SurveyElements array before the holders are built; next treats
	 * NoOfQuestion-1 as the last question index.
	 */
	int NoOfQuestion=0;
	/**
	 * Index into QuestionAnswerList of the question on screen; -1 while the details form is shown
	 * or before any question is drawn. With 3 questions it runs 0, 1, 2.
	 */
	int QuestionCounter=-1;
	String SubmitButtonText=null;
	String CSU_ConfirmationText=null;
	private ArrayList<String> itemsArray=null;
	private ArrayList<String> itemsArrayKey=null;
	private int ImagePos=0;
	/**
	 * Mapping key from the intent, sent as SurveyMappingKEY in the response and passed to the
	 * activity feed after upload.
	 */
	String SMA_SurveyMappingKEY=null;
	/**
	 * The four surveyor fields are copied from the details form in next, written back into the
	 * form by getUserInfo, and sent as empty strings while still null.
	 */
	String SurveyorName=null;
	String SurveyorEmail=null;
	String SurveyorOrg=null;
	String SurveyorTitle=null;
	/**
	 * "0" skips the details form; "1" and any other value show it, and "2" also prefills it from
	 * stored registration data in getUserInfo.
	 */
	String CSU_ShowDemographics=null;
    private Typeface TypeFaceTextviewBold = null;
    private Typeface TypeFaceTextviewRegular = null;
    String CSU_SuccessfulCompletionMessage=null;
    /**
     * Comes from the intent extra "SMA_ClientSurveyKEY" and selects the survey whose
     * CSU_ClientSurveyKEY is equal to it.
     */
    private String CSU_ClientSurveyKEY=null;
    /**
     * JSON of the matched survey; read again after upload to get CSU_Title for the activity feed.
     */
    JSONObject SurveyObject=null;
    /**
     * Response object filled by buildSurveyResponseJson and then given a SyncFlag and written to
     * file; it is one object for the whole activity, so each build overwrites its keys.
     */
    JSONObject parent=new JSONObject();
    String ActivityKey=null;
    /**
     * "Event" or "Session"; decides which screen prev opens when the user backs out of the survey.
     */
    private String SurveyType=null;
    /**
     * "true" returns to ActivityInfo after a submission and "false" returns to MenuActivity.
     */
    String Activityflag=null;
    /**
     * Source of display strings looked up by key, each call giving a fallback default.
     */
    ApplicationResource AppResource=null;

	/**
	 * Records the clicked option as the single answer together with the button tag ("arN"), then
	 * looks up the element item with the same label to store its item and element keys. The search
	 * stops at the first match, so duplicate labels resolve to the first item in JSON order.
	 */
	OnClickListener myOptionOnClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			RadioButton button=(RadioButton)v;
			Color ColorObj=new Color();
			button.setTextColor(ColorObj.BLACK);
			ArrayList<String> AnsList=new ArrayList<String>();
			AnsList.add(0, ((RadioButton)v).getText().toString());
			QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
			QuestionAnswerList.get(QuestionCounter).setAnswerTag(((RadioButton)v).getTag().toString());
			JSONArray AnswerArray=QuestionAnswerList.get(QuestionCounter).getElementItems();
			for(int i=0;i<AnswerArray.length();i++){
				try {
					if(((RadioButton)v).getText().toString().equals(AnswerArray.getJSONObject(i).getString("SEI_Label"))){
						QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementItemKEY(AnswerArray.getJSONObject(i).getString("SEI_SurveyElementItemKEY"));
						QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementKEY(AnswerArray.getJSONObject(i).getString("SEI_SurveyElementKEY"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Whether the box's tag is already in the stored list, not isChecked, decides the action: a
	 * tag that is absent is appended as an AnswersSurvey built from the matching element item, and
	 * a tag that is present is removed. The list must therefore stay in step with the box states.
	 */
	CompoundButton.OnCheckedChangeListener myCheckBoxOnClickListener=new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			JSONArray ansJsonObject=QuestionAnswerList.get(QuestionCounter).getElementItems();
			ArrayList<AnswersSurvey> AnswerCheckBox=QuestionAnswerList.get(QuestionCounter).getAnswerCheckBox();
			// First selection for this question: there is nothing to search, so match the label
			// against the element items and append; if no item carries this label, nothing is
			// stored.
			if(AnswerCheckBox.size()==0){
				for(int i=0;i<ansJsonObject.length();i++){
					try{
						JSONObject JsonObj=ansJsonObject.getJSONObject(i);
						if(((CheckBox)buttonView).getText().toString().equals(JsonObj.getString("SEI_Label"))){
							// SEI_SortOrder must parse as an int; a NumberFormatException is
							// swallowed by the catch and that item is skipped.
							AnswersSurvey AnsWer=new AnswersSurvey(JsonObj.getString("SEI_Label"), Integer.parseInt(JsonObj.getString("SEI_SortOrder")), JsonObj.getString("SEI_SurveyElementItemKEY"), JsonObj.getString("SEI_SurveyElementKEY"), ((CheckBox)buttonView).getTag().toString());
							AnswerCheckBox.add(AnsWer);
							QuestionAnswerList.get(QuestionCounter).setAnswerCheckBox(AnswerCheckBox);
							return;
						}
					}catch(Exception e){
					}
				}
				return;
			}
			// flag is 1 when this checkbox is already stored as an answer
			int flag=0;
			// Tags are "ac" plus the row index, set in setQuestion, so they are unique within one
			// question.
			for(int z=0;z<AnswerCheckBox.size();z++){
				if(AnswerCheckBox.get(z).getAnswerTag().equals(buttonView.getTag())){
					flag=1;
					break;
				}
			}
			// Tag not stored yet: append it the same way the first-selection path does.
			if(flag==0){
				for(int i=0;i<ansJsonObject.length();i++){
					try{
						JSONObject JsonObj=ansJsonObject.getJSONObject(i);
						if(((CheckBox)buttonView).getText().toString().equals(JsonObj.getString("SEI_Label"))){
							AnswersSurvey AnsWer=new AnswersSurvey(JsonObj.getString("SEI_Label"), Integer.parseInt(JsonObj.getString("SEI_SortOrder")), JsonObj.getString("SEI_SurveyElementItemKEY"), JsonObj.getString("SEI_SurveyElementKEY"), ((CheckBox)buttonView).getTag().toString());
							AnswerCheckBox.add(AnsWer);
							QuestionAnswerList.get(QuestionCounter).setAnswerCheckBox(AnswerCheckBox);
							break;
						}
					}catch(Exception e){
					}
				}
			}else{
				// The matching entry exists because flag is 1, so the loop reaches it and breaks
				// before passing the end of the stored list.
				for(int i=0;i<ansJsonObject.length();i++){
					try{
						if(buttonView.getTag().equals(AnswerCheckBox.get(i).getAnswerTag())){
							AnswerCheckBox.remove(i);
							CheckBox box=(CheckBox)buttonView;
							Color ColorObj=new Color();
							box.setTextColor(ColorObj.BLACK);
							break;
						}
					}catch(Exception e){
					}
				}
			}
		}
	};
    
	/**
	 * The layout must be set before any findViewById; the intent extras are read next, and then
	 * the cached survey JSON is parsed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey__xml);
		AppResource=ApplicationResource.getInstance(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		// Keeps the soft keyboard hidden when the screen opens, even though text fields may be
		// drawn later.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ekey = extras.getString("ekey");
		SurveyType=extras.getString("SurveyType");
		ActivityKey=extras.getString("ActivityKey");
		Activityflag=extras.getString("Activityflag");
		SMA_SurveyMappingKEY=extras.getString("SMA_SurveyMappingKEY");
      	CSU_ClientSurveyKEY=extras.getString("SMA_ClientSurveyKEY");
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		// Cached survey JSON for this event, stored under the name "Surveys"; when it is null,
		// nothing below is drawn except the banner.
		StringBuilder SurveyJson=NetworkCheck.getStringFromJsonFile(Survey.this, ekey, "Surveys");
		JSONObject SurveyJsonObject1 =null;
		if(SurveyJson!=null){
			try {
				SurveyJsonObject1 = new JSONObject(SurveyJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray SurveyJsonArray=null;
			if(SurveyJsonObject1!=null){
				try {
					SurveyJsonArray = SurveyJsonObject1.getJSONArray("Surveys");
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Linear search over all surveys; the first survey whose key matches wins.
				for(int i=0; SurveyJsonArray!=null && i<SurveyJsonArray.length(); i++){
					try{
						if(SurveyJsonArray.getJSONObject(i).getString("CSU_ClientSurveyKEY").equals(CSU_ClientSurveyKEY)){
							SurveyObject=SurveyJsonArray.getJSONObject(i);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				if(SurveyObject!=null){
					try{
						// Button and header labels come from the survey JSON; a missing string key
						// throws JSONException and skips the rest of this block, question list
						// included.
						Button Submit=(Button)findViewById(R.id.Submit);
						Submit.setText(SurveyObject.getString("CSU_SubmitText"));
						CSU_ShowDemographics=SurveyObject.getString("CSU_ShowDemographics");
						CSU_SuccessfulCompletionMessage=SurveyObject.getString("CSU_SuccessfulCompletionMessage");
						Button prev=(Button)findViewById(R.id.prev);
						prev.setText(SurveyObject.getString("CSU_PreviousText"));
						Button next=(Button)findViewById(R.id.next);
						next.setText(SurveyObject.getString("CSU_NextText"));
						CSU_ConfirmationText=SurveyObject.getString("CSU_ConfirmationText");
						TextView Title=(TextView)findViewById(R.id.Title);
						Title.setText(SurveyObject.getString("CSU_Type"));
	
						TextView CSU_Title=(TextView)findViewById(R.id.CSU_Title);
						CSU_Title.setText(SurveyObject.getString("CSU_Title"));
	
						TextView CSU_Description=(TextView)findViewById(R.id.CSU_Description);
						CSU_Description.setText(SurveyObject.getString("CSU_Description"));
						
						// Every key read per element is required; a missing one aborts the loop
						// and keeps only the holders built so far.
						JSONArray SurveyArray=SurveyObject.getJSONArray("SurveyElements");
						{
							NoOfQuestion=SurveyArray.length();
							for(int i=0; i<SurveyArray.length(); i++){
								SurveyJsonObject surveyElement=new SurveyJsonObject();
								surveyElement.setElementItems(SurveyArray.getJSONObject(i).getJSONArray("ElementItems"));
								
								surveyElement.setElementRanges(SurveyArray.getJSONObject(i).getJSONArray("ElementRanges"));
								surveyElement.setLSE_DisplayName(SurveyArray.getJSONObject(i).getString("LSE_DisplayName"));
								surveyElement.setLSE_SurveyElementTypeName(SurveyArray.getJSONObject(i).getString("LSE_SurveyElementTypeName"));
								surveyElement.setMatrix(SurveyArray.getJSONObject(i).getString("Matrix"));
								surveyElement.setSEL_ClientSurveyKEY(SurveyArray.getJSONObject(i).getString("SEL_ClientSurveyKEY"));
								surveyElement.setSEL_Label(SurveyArray.getJSONObject(i).getString("SEL_Label"));
								// SEL_SortOrder is held as a string in the JSON and parsed to an
								// int for sorting.
								surveyElement.setSEL_SortOrder(Integer.parseInt(SurveyArray.getJSONObject(i).getString("SEL_SortOrder")));
								surveyElement.setSEL_SurveyElementKEY(SurveyArray.getJSONObject(i).getString("SEL_SurveyElementKEY"));
								surveyElement.setSEL_SurveyElementTypeKEY(SurveyArray.getJSONObject(i).getString("SEL_SurveyElementTypeKEY"));
								QuestionAnswerList.add(surveyElement);
							}
							// Ascending by SEL_SortOrder through compareTo, so sort orders 3, 1, 2
							// come out as 1, 2, 3; Collections.sort is stable, so equal orders
							// keep their JSON order.
							Collections.sort(QuestionAnswerList);
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
			// If CSU_ShowDemographics was never read (no matching survey, or a JSON error before
			// it), neither the form nor a question is drawn.
			if(CSU_ShowDemographics!=null){
					TextView CSU_Description=(TextView)findViewById(R.id.CSU_Description);
				// "0": no details form, so the description is hidden and question 0 is drawn at
				// once.
				if(CSU_ShowDemographics.equals("0")){
					CSU_Description.setVisibility(View.GONE);
					populateFirstQuestionAndAnswer();
				}else if(CSU_ShowDemographics.equals("1")){
					CSU_Description.setVisibility(View.VISIBLE);
					getUserInfo();
				}else{
					CSU_Description.setVisibility(View.VISIBLE);
					getUserInfo();
				}
			}
		}
		// Errors from the banner are ignored so that they cannot stop the survey from opening.
		try {
			ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
			DisplayBanner(this,bannerImageView);
		} catch (Exception e) {
		
		}
		
	}
	/**
	 * cancelBanner pairs with the DisplayBanner call made in onCreate.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		cancelBanner();
	}
	/**
	 * Converts 40dp to pixels for the slide-out menu size, e.g. 80 pixels at density 2.0, then
	 * opens the menu activity with no transition animation.
	 */
	public void backToMenuScreen(View v){
		int menuSize=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());
		SlideoutActivity.prepare(Survey.this, R.id.inner_content, menuSize);
		Intent i=new Intent(Survey.this,ContextMenuActivity.class);
		startActivity(i);	
		overridePendingTransition(0, 0); 
	}
	
	/**
	 * Shows the pressed back image and then closes this screen.
	 */
	public void backToBackScreen(View v){
		ImageButton iv = (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	
	/**
	 * Switches to question mode at index 0 and clears the answer area; with an empty list the area
	 * stays empty and only Next is shown.
	 */
	private void populateFirstQuestionAndAnswer(){
		QuestionCounter=0;
		LinearLayout AnswerLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
		AnswerLayout.removeAllViews();
		
		Button next=(Button)findViewById(R.id.next);
		next.setVisibility(View.VISIBLE);
		
		if(QuestionAnswerList.size()!=0){
			try{
				Button prev=(Button)findViewById(R.id.prev);
				prev.setVisibility(View.VISIBLE);

				SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionCounter);
				String AnswerType=QuestionAnswerObject.getLSE_SurveyElementTypeName();
				JSONArray AnswerArray=QuestionAnswerObject.getElementItems();
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}catch(Exception e){
				e.printStackTrace();
			}	
		}	
	}
	
	/**
	 * Looks at the single child of the answer area and picks a restore path by its type: a
	 * RadioGroup, a TableLayout of checkboxes, or a wrapper LinearLayout whose first child is an
	 * EditText, SeekBar or Spinner.
	 */
	public void setPreviousState(){
		// Restores a saved answer into the widgets setQuestion just built. It acts for every
		// question index, e.g. indexes 0 to 4 of 5.
		if(QuestionCounter<NoOfQuestion){
			LinearLayout AnswerLayout = (LinearLayout)findViewById(R.id.AnswerLayout);
			if(AnswerLayout.getChildCount()==1){ 
				View view =AnswerLayout.getChildAt(0);
				if( view instanceof RadioGroup){
					
					try {
						String tag = null;
					    // With only one holder, index 0 is used whatever the counter holds.
					    if(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag()!=null && QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag()!=null)
							tag = QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag();
					    else{
					    	return;
					    }
						for(int i=0;i<((RadioGroup)view).getChildCount();i++){
							// setQuestion tags radio N as "arN" in order, so a stored tag "ar2"
							// checks the third button; setChecked does not fire the click
							// listener, so the stored answer is left as it is.
							if(tag.equals("ar"+i)){
								view = (RadioGroup)view;
								RadioButton radio = (RadioButton) ((RadioGroup)view).getChildAt(i);
								radio.setChecked(true);
								break;
							}else{
								continue;
							}
						}
					} catch (Exception e) {
						e.getMessage();
					}			
							
				}
				else if(view instanceof TableLayout){
					ArrayList<AnswersSurvey> AnswerCheckBoxList=QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerCheckBox();
					if(AnswerCheckBoxList.size()>0)
						for(int i=0;i<((TableLayout)view).getChildCount();i++){
							TableRow tr=(TableRow)((TableLayout)view).getChildAt(i);
							CheckBox cb=(CheckBox)tr.getChildAt(0);
							for(int k=0;k< AnswerCheckBoxList.size();k++){
								if(cb.getText().toString().equals(AnswerCheckBoxList.get(k).getSEI_Label())){
									// The listener is detached while checking because it toggles
									// on stored membership: firing it here would remove the very
									// entry being restored.
									cb.setOnCheckedChangeListener(null);
									cb.setChecked(true);
									cb.setOnCheckedChangeListener(myCheckBoxOnClickListener);
								}
							}
						
						}
						
				}else if(view instanceof LinearLayout){
					View view1=((ViewGroup)view).getChildAt(0);
					if(view1 instanceof EditText){
						// Only a "ae0" tag, set through setEditTextAnswer for both TextBox and
						// TextArea, counts as a saved text answer.
						if(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag()!=null && QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag().equals("ae0")){
							EditText edittext=(EditText)view1;
							if(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswer()!=null)
								edittext.setText(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswer().get(0));
							return;
						}	
					}else if(view1 instanceof SeekBar){
						if(QuestionAnswerList.size()>0){ 
							SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter);

							if(QuestionAnswerObject.getAnswerTag()!=null){
							// The stored progress text is parsed back to an int, e.g. "7" gives 7;
							// setProgress fires onProgressChanged, which stores the same value and
							// tag again.
							int seekbarProgress=Integer.parseInt(QuestionAnswerObject.getAnswer().get(0));
							SeekBar sb=(SeekBar)view1;
							sb.setProgress(seekbarProgress);
							
							TextView rate=(TextView)((ViewGroup)view).getChildAt(1);
							rate.setText(String.valueOf(seekbarProgress));							
							}else{
								return;
							}
							}
						}else if(view1 instanceof Spinner){
							// Rebuilds the sorted option list the same way setQuestion does, so
							// index i here lines up with adapter position i+1.
							SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter);
							JSONArray AnswerArray=QuestionAnswerObject.getElementItems();
							ArrayList<AnswersSurvey> AnswersSurveyObjectList=new ArrayList<AnswersSurvey>();
							int i=0;
							for(i=0; i<AnswerArray.length(); i++){
								try {
									AnswersSurveyObjectList.add(new AnswersSurvey(AnswerArray.getJSONObject(i).getString("SEI_Label"), Integer.parseInt(AnswerArray.getJSONObject(i).getString("SEI_SortOrder")), AnswerArray.getJSONObject(i).getString("SEI_SurveyElementItemKEY"), AnswerArray.getJSONObject(i).getString("SEI_SurveyElementKEY"),""));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							Collections.sort(AnswersSurveyObjectList);
							
							Spinner sp=(Spinner)view1;
							sp.setPrompt("Select Option");
							for(i=0;i<AnswersSurveyObjectList.size();i++){
								if(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag()!=null){
								try {
									if((QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswer().get(0)).equals(AnswersSurveyObjectList.get(i).getSEI_Label()) && QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswerTag().equals("as0")){
										if(QuestionAnswerList.get(QuestionAnswerList.size()==1?0:QuestionCounter).getAnswer()!=null){
											// Adds 1 for the prompt at adapter position 0: with
											// sorted options [A, B] and stored answer B found at
											// i=1, the selection is 2. Only answers tagged "as0"
											// by the spinner listener are restored.
											sp.setSelection(i+1);
										}
										return;
									}
								} catch (Exception e) {
									
								}}
								
							}
							   
						}
					}
				}
			}
	}
	
	/**
	 * Shows the question text, clears the answer area, builds the options sorted by SEI_SortOrder,
	 * draws the widgets for the type name and finally restores any stored answer. An unknown type
	 * name leaves the area empty below the question.
	 */
	public void setQuestion(String QuestionStr, JSONArray AnswerArray, String AnswerType){	
		TextView QuestionTextView=(TextView)findViewById(R.id.Question);
		QuestionTextView.setVisibility(View.VISIBLE);
		QuestionTextView.setText(QuestionStr);
		LinearLayout AnswerLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
		AnswerLayout.removeAllViews();
		ArrayList<AnswersSurvey> AnswersSurveyObjectList=new ArrayList<AnswersSurvey>();
		
		// Items are sorted by SEI_SortOrder, so widgets appear in that order and the index-based
		// tags follow it.
		for(int i=0; i<AnswerArray.length(); i++){
			try {
				AnswersSurveyObjectList.add(new AnswersSurvey(AnswerArray.getJSONObject(i).getString("SEI_Label"), Integer.parseInt(AnswerArray.getJSONObject(i).getString("SEI_SortOrder")), AnswerArray.getJSONObject(i).getString("SEI_SurveyElementItemKEY"), AnswerArray.getJSONObject(i).getString("SEI_SurveyElementKEY"),""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Collections.sort(AnswersSurveyObjectList);
		// Rating: a seek bar in a bordered wrapper, with its maximum taken from the first
		// ElementRanges entry.
		if(AnswerType.equals("Rating")){
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View ViewSeekbar = inflater.inflate(R.layout.seekbar, null, false);
			final SeekBar SeekBarObject=(SeekBar)ViewSeekbar.findViewById(R.id.seekprogressbar);
			final TextView RATE=(TextView)ViewSeekbar.findViewById(R.id.rate);
			SeekBarObject.setTag("Rating");
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
	                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	       p.setMargins(10, 8, 10, 8);
	
		   LinearLayout llp= new LinearLayout(this);
		   llp.removeAllViews();
	       llp.setLayoutParams(p);
	       llp.setBackgroundResource(R.drawable.survey_answer_box);
	       ViewSeekbar.setLayoutParams(p);
	       llp.addView(ViewSeekbar);
	       AnswerLayout.addView(llp);
	       String SER_MaxRange=null;
	      // Only the first range object is read; an empty array throws JSONException, which is
	      // caught, and the seek bar keeps its default maximum of 100.
	      if (QuestionAnswerList.get(QuestionCounter).getElementRanges()!=null)
	       		{
	    	  JSONArray SliderJsonRange=QuestionAnswerList.get(QuestionCounter).getElementRanges();
	    	  if(SliderJsonRange!=null){
					JSONObject SliderRangeJsonObject=null;
					try {
						SliderRangeJsonObject = SliderJsonRange.getJSONObject(0);
						if(SliderRangeJsonObject!=null){
								try{
						        SER_MaxRange=SliderRangeJsonObject.getString("SER_MaxRange");
						        SliderRangeJsonObject.getString("SER_MaxRangeLabel");
						        SliderRangeJsonObject.getString("SER_MinRange");
						        SliderRangeJsonObject.getString("SER_MinRangeLabel");
						        SliderRangeJsonObject.getString("SER_SurveyElementKEY");
						        SliderRangeJsonObject.getString("SER_SurveyElementRangeKEY");	
								}catch (Exception e) {
								e.printStackTrace();
								}	
						 } 
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
		         
				}
	    	    }
	       // SER_MaxRange "10" gives a range of 0 to 10; text that is not a number throws here.
	       if(SER_MaxRange!=null){
	    	   SeekBarObject.setMax(Integer.parseInt(SER_MaxRange));
	       }
	       SeekBarObject.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Every progress change, from the user or from code, stores the value as text with the
			// tag "Rating", e.g. 7 becomes ["7"].
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				RATE.setText(String.valueOf(progress));	
				ArrayList<String> AnsList=new ArrayList<String>();
				AnsList.add(0, String.valueOf(progress));
				QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
				QuestionAnswerList.get(QuestionCounter).setAnswerTag(seekBar.getTag().toString());
			}
		});
		}else if(AnswerType.equals("Rating1")){
			// Rating1: a five-star bar; the float rating is stored as text, e.g. 3.5 becomes
			// "3.5".
			RatingBar RatingBarObject=new RatingBar(this);
			RatingBarObject.setTag("Rating1");
			RatingBarObject.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			RatingBarObject.setNumStars(5);
			
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(7, 8, 8, 8);

			LinearLayout llp = new LinearLayout(this);
			llp.setLayoutParams(p);
			llp.setBackgroundResource(R.drawable.survey_answer_box);
			RatingBarObject.setLayoutParams(p);
			llp.addView(RatingBarObject);
			AnswerLayout.addView(llp);
			
			RatingBarObject.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
				public void onRatingChanged(RatingBar ratingBar,
						float rating, boolean fromUser) {
				
					ArrayList<String> AnsList=new ArrayList<String>();
					AnsList.add(0, String.valueOf(rating));
					
					QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
					QuestionAnswerList.get(QuestionCounter).setAnswerTag(ratingBar.getTag().toString());
					QuestionAnswerList.get(QuestionCounter).getElementItems();
					 
					
				}});
		}else if(AnswerType.equals("RadioButtons")){
			// Buttons are tagged "ar" plus their index in sorted order, which setPreviousState
			// relies on to find the stored choice.
			RadioGroup RadioGroups = new RadioGroup(this);
			RadioGroups.setOrientation(RadioGroup.VERTICAL);
			for(int i=0;i<AnswersSurveyObjectList.size();i++)
			{
				try {
					AnswersSurvey Ans=AnswersSurveyObjectList.get(i);
					RadioButton radioButton = new RadioButton(Survey.this);
					radioButton.setTag("ar"+i);
					radioButton.setOnClickListener(myOptionOnClickListener);
					Color ColorObj=new Color();
					radioButton.setTextColor(ColorObj.BLACK);
					radioButton.setText(Ans.getSEI_Label());
					RadioGroup.LayoutParams  p = new RadioGroup.LayoutParams(
			                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			       p.setMargins(7, 8, 8, 8);
			       radioButton.setLayoutParams(p);
			       radioButton.setPadding(radioButton.getPaddingLeft()+10, 0, 0, 0);
			       radioButton.setBackgroundResource(R.drawable.survey_answer_box);
			       RadioGroups.addView(radioButton);
				} catch (Exception e) {
				e.printStackTrace();
				}	
			}
			AnswerLayout.addView(RadioGroups);	
		}else if(AnswerType.equals("TextBox")){
			EditText AnswerEditText=new EditText(this);
			AnswerEditText.setSingleLine(true);
			AnswerEditText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			AnswerEditText.setTag("ae0");
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
			        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(7, 8, 8, 8);
			
			LinearLayout llp= new LinearLayout(this);
			llp.setLayoutParams(p);
	
			
			AnswerEditText.setLayoutParams(p);
			llp.setBackgroundResource(R.drawable.survey_answer_box);
			llp.addView(AnswerEditText);
			AnswerLayout.addView(llp);

		}else if(AnswerType.equals("TextArea")){
			EditText AnswerTextArea=new EditText(this);
			AnswerTextArea.setSingleLine(false);
			AnswerTextArea.setMinLines(4);
			AnswerTextArea.setGravity(Gravity.TOP);
			AnswerTextArea.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(7, 8, 8, 8); 
			LinearLayout llp= new LinearLayout(this);
			llp.setLayoutParams(p);
			
			
			llp.setBackgroundResource(R.drawable.survey_answer_box);
			AnswerTextArea.setLayoutParams(p);
			
			llp.addView(AnswerTextArea);
			AnswerTextArea.setTag("ae0");
			AnswerLayout.addView(llp);

		}else if(AnswerType.equals("CheckBoxes")){
			 TableLayout tl=new TableLayout(this);
			 
				 for(int i=0;i< AnswersSurveyObjectList.size();i++){
					 try{
							AnswersSurvey Ans=AnswersSurveyObjectList.get(i);
							CheckBox CheckBoxObject=new CheckBox(Survey.this);
							CheckBoxObject.setText(Ans.getSEI_Label());
							CheckBoxObject.setTag("ac"+i);
							CheckBoxObject.setOnCheckedChangeListener(myCheckBoxOnClickListener);
							Color ColorObj=new Color();
							CheckBoxObject.setTextColor(ColorObj.BLACK);
							TableRow tr=new TableRow(this);
							TableLayout.LayoutParams TLP=new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
							TLP.setMargins(7, 8, 8, 8);
							CheckBoxObject.setPadding(CheckBoxObject.getPaddingLeft()+10, 0, 0, 0);
							tr.setLayoutParams(TLP);
							tr.setBackgroundResource(R.drawable.survey_answer_box);
							tr.addView(CheckBoxObject);
							tl.addView(tr);
							
						}catch(Exception e){
							continue;
						}
				 }
				 AnswerLayout.addView(tl);
		}else if(AnswerType.equals("ComboBox")){
			final Spinner sp=new Spinner(this);
			sp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			ArrayList<String> List_SEI_Label=new ArrayList<String>();
			for(int i=0;i< AnswersSurveyObjectList.size();i++){
				try{
					List_SEI_Label.add(AnswersSurveyObjectList.get(i).getSEI_Label());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			List_SEI_Label.add(0, AppResource.getValue("SURVEY.DefaultListItem", "Select"));
		    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, List_SEI_Label);
		    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    sp.setAdapter(dataAdapter);
		    sp.setSelection(0);
		    
		    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    p.setMargins(7, 8, 8, 8); 
		    LinearLayout llp= new LinearLayout(this);
		    llp.setLayoutParams(p);
		   
			llp.setBackgroundResource(R.drawable.survey_answer_box);
			llp.addView(sp);
			sp.setLayoutParams(p);
			
		    AnswerLayout.addView(llp);
		    

		    
		    sp.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					TextView textView = (TextView) sp.getSelectedView();
					// Selecting the prompt stores nothing and keeps any earlier answer; an option
					// whose label equals the prompt text is ignored the same way.
					if(AppResource.getValue("SURVEY.DefaultListItem", "Select").equals(textView.getText())) {
					 }else{
						ArrayList<String> AnsList=new ArrayList<String>();
						AnsList.add(0, textView.getText().toString());
						QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
						// "as0" marks a spinner answer; setPreviousState restores a selection only
						// for this tag.
						QuestionAnswerList.get(QuestionCounter).setAnswerTag("as0");
						JSONArray AnswerArray=QuestionAnswerList.get(QuestionCounter).getElementItems();
						for(int i=0;i<AnswerArray.length();i++){
							try {
								if(textView.getText().toString().equals(AnswerArray.getJSONObject(i).getString("SEI_Label"))){
									QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementItemKEY(AnswerArray.getJSONObject(i).getString("SEI_SurveyElementItemKEY"));
									QuestionAnswerList.get(QuestionCounter).setSEI_SurveyElementKEY(AnswerArray.getJSONObject(i).getString("SEI_SurveyElementKEY"));
									return;
					 			}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
					 }	
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
		    });

		}
		
		// The widgets must exist before a stored answer can be put back into them, so the restore
		// runs last.
		if(QuestionCounter<NoOfQuestion){
			setPreviousState();
		}
	}
	
	/**
	 * Three cases: leaving the details form, moving to the next question, or staying on the last
	 * question and showing Submit.
	 */
	public void next(View v){
		((TextView)findViewById(R.id.CSU_Description)).setVisibility(View.GONE);
		// Details form: read its four fields from the inflated view, keep them in the surveyor
		// fields, then draw question 0.
		if(QuestionCounter==-1){
			LinearLayout UserInfoLayoutLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
			View view=UserInfoLayoutLayout.getChildAt(0);
			EditText TitleSpinner=(EditText) view.findViewById(R.id.TitleSpinner);
			EditText UserName=(EditText) view.findViewById(R.id.ed_name);
			EditText UserMail=(EditText) view.findViewById(R.id.ed_mail);
			EditText UserOrg=(EditText) view.findViewById(R.id.ed_org);
			SurveyorName=UserName.getText().toString();
			SurveyorEmail=UserMail.getText().toString();
			SurveyorOrg=UserOrg.getText().toString();
		    SurveyorTitle=TitleSpinner.getText().toString();
		    populateFirstQuestionAndAnswer();
		}else if(QuestionCounter<(NoOfQuestion-1) && QuestionAnswerList.size()!=1){
			setEditTextAnswer();	
			QuestionCounter++;
			clearSearchBoxOnEveryNextOrPreviousClickClick();
			Button prev=(Button)findViewById(R.id.prev);
			prev.setVisibility(View.VISIBLE);
			SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionCounter);
			String AnswerType=QuestionAnswerObject.getLSE_SurveyElementTypeName();
			JSONArray AnswerArray=QuestionAnswerObject.getElementItems();
			// With no element items, only TextBox, TextArea, Rating and Rating1 are drawn. Other
			// types leave the previous answer widgets in place.
			if(AnswerArray.length()!=0){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}else if(AnswerArray.length()==0 && (AnswerType.equals("TextBox") || (AnswerType.equals("TextArea")) || (AnswerType.equals("Rating")) || (AnswerType.equals("Rating1")))){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}
				Button ButtonSubmit=(Button)findViewById(R.id.Submit);
				ButtonSubmit.setVisibility(View.GONE);
				Button next=(Button)findViewById(R.id.next);
				next.setVisibility(View.VISIBLE);
				// Reaching the last index swaps Next for Submit, e.g. counter 1 to 2 when
				// NoOfQuestion is 3.
				if(QuestionCounter==(NoOfQuestion-1)){
					ButtonSubmit.setVisibility(View.VISIBLE);
					next.setVisibility(View.GONE);
				
			}
		
		}else if(QuestionAnswerList.size()!=0){
			clearSearchBoxOnEveryNextOrPreviousClickClick();
			Button prev=(Button)findViewById(R.id.prev);
			prev.setVisibility(View.VISIBLE);
			setEditTextAnswer();	
			SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionCounter);
			String AnswerType=QuestionAnswerObject.getLSE_SurveyElementTypeName();
			JSONArray AnswerArray=QuestionAnswerObject.getElementItems();
			if(AnswerArray.length()!=0){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}else if(AnswerArray.length()==0 && (AnswerType.equals("TextBox") || (AnswerType.equals("TextArea")) || (AnswerType.equals("Rating")) || (AnswerType.equals("Rating1")))){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}
			Button ButtonSubmit=(Button)findViewById(R.id.Submit);
			ButtonSubmit.setVisibility(View.VISIBLE);
			Button next=(Button)findViewById(R.id.next);
			next.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Hides the soft keyboard using the token of the window's decor view.
	 */
	public void clearSearchBoxOnEveryNextOrPreviousClickClick(){
		InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Text answers are captured only here, when Next, Previous or Submit is pressed. The answer area
	 * must be one wrapper holding exactly one EditText. The tag ("ae0") is stored with the answer.
	 */
	private void setEditTextAnswer() {
		// TextBox and TextArea wrappers hold exactly one EditText; the other wrapped types hold a
		// different view, so they pass the count check and fail the type check.
		LinearLayout AnswerLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
			 if(AnswerLayout.getChildCount()==1){
				 View view5=AnswerLayout.getChildAt(0);
				if( view5 instanceof LinearLayout){
					if(((LinearLayout)view5).getChildCount()==1){
						 View view2=((LinearLayout)view5).getChildAt(0);
					if(view2 instanceof EditText){
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
						ArrayList<String> AnsList=new ArrayList<String>();
						AnsList.add(0, ((EditText)view2).getText().toString());
						// Replaces the current answer every time, even with empty text;
						// buildSurveyResponseJson leaves out an answer whose first entry is "".
						QuestionAnswerList.get(QuestionCounter).setAnswer(AnsList);
						QuestionAnswerList.get(QuestionCounter).setAnswerTag(((EditText)view2).getTag().toString());
						Log.i("------------", ((EditText)view2).getTag().toString());
					}
				}
				}
				
			}
	}
	/**
	 * Captures the text answer first, because a final text question gets no later Next click to
	 * save it.
	 */
	public void submit(View v){
		setEditTextAnswer();
		final Dialog dialog = new Dialog(Survey.this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Submit");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancelButton.setText("Cancel");
		((TextView)dialog.findViewById(R.id.title)).setTypeface(TypeFaceTextviewBold);
		((TextView)dialog.findViewById(R.id.message)).setTypeface(TypeFaceTextviewRegular);
		((TextView)dialog.findViewById(R.id.dialog_ok)).setTypeface(TypeFaceTextviewRegular);
		((TextView)dialog.findViewById(R.id.dialog_cancel)).setTypeface(TypeFaceTextviewRegular);
		((TextView)dialog.findViewById(R.id.title)).setText(AppResource.getValue("SURVEY.SubmitTitle", "Submit Survey?"));
		((TextView)dialog.findViewById(R.id.message)).setText(CSU_ConfirmationText);	
		// OK builds the response JSON, then chooses upload or local storage from the two network
		// checks.
		okButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				String SurveyResponse=buildSurveyResponseJson();
				boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
				boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
				// Both checks must pass; otherwise the response is stored unsynced and the user is
				// sent back with no message.
				if(network_no_wifi && network_no_wifi_Available ){
					
				// Posts to EventsUrl plus "event/survey/post"; the dialog closes at once because
				// the task shows its own progress dialog.
				new AsynSurveyResponseUpload(Survey.this,SurveyResponse).execute(ApplicationClass.EventsUrl+"event/survey/post");
				if(dialog!=null)
					dialog.dismiss();
				}else{
					try{
						// SyncFlag false marks the stored response as not yet uploaded.
						parent.put("SyncFlag", false);
						WriteSurveyResponseFileJsonFile(parent.toString());
						Intent i=null;
						if(Activityflag.equals("true")){
							 i=new Intent(Survey.this, ActivityInfo.class);
							 i.putExtra("ActivityKey", ActivityKey);
							 i.putExtra("EventKey", ekey);
						}else if(Activityflag.equals("false")){
							 i=new Intent(Survey.this,MenuActivity.class);
							 i.putExtra("eventkey", ekey);
						}
						// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target
						// screen if it is in the stack, removing the screens above it.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// A dialog is shown only while the activity is not finishing, since its window is being
		// torn down.
		if(dialog != null && !isFinishing())
			dialog.show();
	}
	/**
	 * Replaces the answer area with the details form, hides the question text and puts back any
	 * values typed earlier.
	 */
	public void getUserInfo(){
		LinearLayout UserInfoLayoutLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
		Button next=(Button)findViewById(R.id.next);
		next.setVisibility(View.VISIBLE);
		Button prev=(Button)findViewById(R.id.prev);
		prev.setVisibility(View.VISIBLE);
		TextView Question=(TextView)findViewById(R.id.Question);
		Question.setVisibility(View.GONE);
		UserInfoLayoutLayout.removeAllViews();	
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View UserInfoLayout_View = inflater.inflate(R.layout.survey_user_details_layout, null);
		UserInfoLayoutLayout.addView(UserInfoLayout_View);
		TextView title=(TextView) UserInfoLayout_View.findViewById(R.id.Title);
		title.setText(AppResource.getValue("SURVEY.AttendeeTitle", "Title"));
		TextView name=(TextView) UserInfoLayout_View.findViewById(R.id.Name);
		name.setText(AppResource.getValue("SURVEY.AttendeeName", "Name"));
		TextView email=(TextView) UserInfoLayout_View.findViewById(R.id.Email);
		email.setText(AppResource.getValue("SURVEY.AttendeeEmail", "Email"));
		TextView org=(TextView) UserInfoLayout_View.findViewById(R.id.oragaization);
		org.setText(AppResource.getValue("SURVEY.AttendeeOrganization", "Organization"));
		title.setTypeface(TypeFaceTextviewBold);
		name.setTypeface(TypeFaceTextviewBold);
		email.setTypeface(TypeFaceTextviewBold);
		org.setTypeface(TypeFaceTextviewBold);
		EditText UserName=(EditText) UserInfoLayout_View.findViewById(R.id.ed_name);
		EditText UserMail=(EditText) UserInfoLayout_View.findViewById(R.id.ed_mail);
		EditText UserOrg=(EditText) UserInfoLayout_View.findViewById(R.id.ed_org);
		EditText UserTitle=(EditText)UserInfoLayout_View.findViewById(R.id.TitleSpinner);
		if(SurveyorName!=null)
			UserName.setText(SurveyorName);
		if(SurveyorEmail!=null){
			UserMail.setText(SurveyorEmail);
			UserMail.clearFocus();
		}
		
		if(SurveyorOrg!=null)
			UserOrg.setText(SurveyorOrg);
		if(SurveyorTitle!=null)
			UserTitle.setText(SurveyorTitle);
		// "2": stored registration data overrides the form fields where its values are not null;
		// any exception is only logged.
		if (CSU_ShowDemographics.equals("2")){
		        try {
		        	Client Cl = writeRegistrationData.getClientInfo(Survey.this);
		          
		           
		            if(Cl!=null){
		            	if(Cl.getSenderName()!=null)
		            		UserName.setText(Cl.getSenderName());
		            	if(Cl.getSenderCompany()!=null)
		            		UserOrg.setText(Cl.getSenderCompany());
		            	if(Cl.getTitle()!=null)
		            		UserTitle.setText(Cl.getTitle());
		            	if(Cl.getSenderEmail()!=null)
		            		UserMail.setText(Cl.getSenderEmail());
		            }
		           
		        } catch (Exception e) {
		        	Log.e("",e.getMessage());
		        }
		}
	}
	/**
	 * Fills parent with the device ID, one element per answered item, the surveyor fields and
	 * SyncFlag false, and returns it as text; if any step throws, it returns null and parent may
	 * be partly filled.
	 */
	public String buildSurveyResponseJson(){
		 String s = null;
			try{
				         String device_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
				                  Settings.Secure.ANDROID_ID); 
				         parent.put("DeviceID", device_id);
				         JSONArray Elements=new JSONArray();
				         for(int i=0;i<QuestionAnswerList.size();i++){
				        	 SurveyJsonObject SurveyJsonObject1=QuestionAnswerList.get(i);
				        	 // Checkboxes produce one element per stored box, each with that box's
				        	 // item key and label.
				        	 if(SurveyJsonObject1.getLSE_SurveyElementTypeName().equals("CheckBoxes")){
				        		 if(QuestionAnswerList.get(i)!=null){
				        			 ArrayList<AnswersSurvey> AnswerCheckBoxList= QuestionAnswerList.get(i).getAnswerCheckBox();
				        			 if(AnswerCheckBoxList!=null){
				        				 for(int j=0;j<AnswerCheckBoxList.size();j++){
						        			 JSONObject Elements1=new JSONObject();
						        			 Elements1.put("SurveyElementItemKey", AnswerCheckBoxList.get(j).getSEI_SurveyElementItemKEY());
						        			 Elements1.put("SurveyElementKey", SurveyJsonObject1.getSEL_SurveyElementKEY());
							                 // org.json removes a key that is put with a null
							                 // value, so both matrix keys are left out of the
							                 // output.
							                 Elements1.put("SurveyElementMatrixColumnKey", null);
							                 Elements1.put("SurveyElementMatrixRowKey", null);
							                 Elements1.put("SurveyElementTextValue", AnswerCheckBoxList.get(j).getSEI_Label());
							                 Elements1.put("SurveyElementTypeName", SurveyJsonObject1.getLSE_SurveyElementTypeName());
							                 Elements.put(Elements1);
				        				 }
				        				}
				        			}
				        			 	
				        		 }
				        		 else{
				        			 JSONObject Elements1=new JSONObject();
				        			 JSONArray array= SurveyJsonObject1.getElementItems();
				        			 // Other types produce one element only when an answer exists
				        			 // and its first entry is not "".
				        			 if(SurveyJsonObject1.getAnswer()!=null){
				        			 if (SurveyJsonObject1.getAnswer().get(0)!=null)
				        			 {
				        			 if(!SurveyJsonObject1.getAnswer().get(0).equals("")){
				        				 String Key=null;
				        				 // The item key is found by matching the answer to a
				        				 // label: radio answer "Yes" gets that item's key, while a
				        				 // text answer "Blue" on a question with no items gets "".
				        				 for(int ii=0;ii<array.length();ii++){
				        					 if(array.getJSONObject(ii).getString("SEI_Label").equals(SurveyJsonObject1.getAnswer().get(0))){
				        						 Key=array.getJSONObject(ii).getString("SEI_SurveyElementItemKEY");
				        						 break;
				        					 }
				        				 }
				        				 if(Key==null)
				        					 Key="";
				        				 Elements1.put("SurveyElementItemKey", Key );
						        		 Elements1.put("SurveyElementKey", SurveyJsonObject1.getSEL_SurveyElementKEY());
						        		 Elements1.put("SurveyElementMatrixColumnKey", null);
						        		 Elements1.put("SurveyElementMatrixRowKey", null);
						        		 Elements1.put("SurveyElementTextValue", SurveyJsonObject1.getAnswer().get(0));
						        		 Elements1.put("SurveyElementTypeName", SurveyJsonObject1.getLSE_SurveyElementTypeName());
						        		 Elements.put(Elements1);
				        			 }
				        			 }
				        			}
				        		 } 
				        	 
				        	 }
				        parent.put("Elements", Elements);
					     parent.put("SurveyMappingKEY",SMA_SurveyMappingKEY);
					     // Null surveyor fields, such as when the details form was skipped, are
					     // sent as "".
					     parent.put("UserEmail",SurveyorEmail==null?"": SurveyorEmail);
					     parent.put("UserName",SurveyorName==null?"":SurveyorName);
					     parent.put("UserOrganization",SurveyorOrg==null?"":SurveyorOrg);                      
					     parent.put("UserTitle",SurveyorTitle==null?"":SurveyorTitle);
					     parent.put("ClientKey",ApplicationClass.ClientKey);
					     parent.put("SyncFlag",false);
			}catch(Exception e){
				return s;
			}
				 s=parent.toString();
				 return s;
	}
	  /**
	   * One option of a question, or one stored checkbox answer, ordered by SEI_SortOrder; the tag
	   * is empty for options built in setQuestion.
	   */
	  class AnswersSurvey implements Comparable<AnswersSurvey>{
			String SEI_Label=null;
			int SEI_SortOrder;
			String SEI_SurveyElementItemKEY=null;
			String SEI_SurveyElementKEY=null;
			String AnswerTag=null;
			public AnswersSurvey(String SEI_Label,int SEI_SortOrder,String SEI_SurveyElementItemKEY,String SEI_SurveyElementKEY,String Tag){
				this.SEI_Label=SEI_Label;
				this.SEI_SortOrder=SEI_SortOrder;
				this.SEI_SurveyElementItemKEY=SEI_SurveyElementItemKEY;
				this.SEI_SurveyElementKEY=SEI_SurveyElementKEY;
				this.AnswerTag=Tag;
			}
			public String getAnswerTag() {
				return AnswerTag;
			}

			public void setAnswerTag(String answerTag) {
				AnswerTag = answerTag;
			}

			public String getSEI_Label() {
				return SEI_Label;
			}
			public void setSEI_Label(String sEI_Label) {
				SEI_Label = sEI_Label;
			}
			public int getSEI_SortOrder() {
				return SEI_SortOrder;
			}
			public void setSEI_SortOrder(int sEI_SortOrder) {
				SEI_SortOrder = sEI_SortOrder;
			}
			public String getSEI_SurveyElementItemKEY() {
				return SEI_SurveyElementItemKEY;
			}
			public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
				SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
			}
			public String getSEI_SurveyElementKEY() {
				return SEI_SurveyElementKEY;
			}
			public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
				SEI_SurveyElementKEY = sEI_SurveyElementKEY;
			}
			
			@Override
			public int compareTo(AnswersSurvey another) {
				 int compareSEI_SortOrder=another.getSEI_SortOrder();
				// Sort orders are compared by subtraction: 2 against 5 gives -3, so 2 comes first.
				return this.SEI_SortOrder-compareSEI_SortOrder;
			}

		}

		  /**
		   * Question holder: the definition fields from the survey JSON plus the answer state,
		   * which is the Answer list, the widget tag, the stored checkboxes and the keys of the
		   * chosen item.
		   */
		  class SurveyJsonObject implements Comparable<SurveyJsonObject>{
			private JSONArray ElementRanges=null;
			private String LSE_DisplayName=null;
			private String LSE_SurveyElementTypeName=null;
			private String Matrix=null;
			private String SEL_ClientSurveyKEY=null;
			private String SEL_Label=null;
			private int SEL_SortOrder=0;
			private String SEL_SurveyElementKEY=null;
			private String SEL_SurveyElementTypeKEY=null;
			private JSONArray ElementItems=null;
			/**
			 * Stays null until the first answer; only its first entry is read or sent.
			 */
			private ArrayList<String> Answer=null;
			/**
			 * Starts as an empty list, so the checkbox listener and setPreviousState can read it
			 * without a null check.
			 */
			private ArrayList<AnswersSurvey> AnswerCheckBox=new ArrayList<AnswersSurvey>();
			private String SEI_SurveyElementItemKEY=null;
			private String SEI_SurveyElementKEY=null;
			/**
			 * Marks which widget gave the answer: "arN", "ae0", "as0", "Rating" or "Rating1".
			 */
			String AnswerTag=null;
			
			public ArrayList<AnswersSurvey> getAnswerCheckBox() {
				return AnswerCheckBox;
			}
			public void setAnswerCheckBox(ArrayList<AnswersSurvey> answerCheckBox) {
				AnswerCheckBox = answerCheckBox;
			}
			public ArrayList<String> getAnswer() {
				return Answer;
			}
			public void setAnswer(ArrayList<String> answer) {
				Answer = answer;
			}
			public String getSEI_SurveyElementItemKEY() {
				return SEI_SurveyElementItemKEY;
			}
			public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
				SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
			}
			public String getSEI_SurveyElementKEY() {
				return SEI_SurveyElementKEY;
			}
			public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
				SEI_SurveyElementKEY = sEI_SurveyElementKEY;
			}
			public String getAnswerTag() {
				return AnswerTag;
			}
			public void setAnswerTag(String answerTag) {
				AnswerTag = answerTag;
			}
			public JSONArray getElementRanges() {
				return ElementRanges;
			}
			public void setElementRanges(JSONArray elementRanges) {
				ElementRanges = elementRanges;
			}
			public String getLSE_DisplayName() {
				return LSE_DisplayName;
			}
			public void setLSE_DisplayName(String lSE_DisplayName) {
				LSE_DisplayName = lSE_DisplayName;
			}
			public String getLSE_SurveyElementTypeName() {
				return LSE_SurveyElementTypeName;
			}
			public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
				LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
			}
			public String getMatrix() {
				return Matrix;
			}
			public void setMatrix(String matrix) {
				Matrix = matrix;
			}
			public String getSEL_ClientSurveyKEY() {
				return SEL_ClientSurveyKEY;
			}
			public void setSEL_ClientSurveyKEY(String sEL_ClientSurveyKEY) {
				SEL_ClientSurveyKEY = sEL_ClientSurveyKEY;
			}
			public String getSEL_Label() {
				return SEL_Label;
			}
			public void setSEL_Label(String sEL_Label) {
				SEL_Label = sEL_Label;
			}
			public int getSEL_SortOrder() {
				return SEL_SortOrder;
			}
			public void setSEL_SortOrder(int sEL_SortOrder) {
				SEL_SortOrder = sEL_SortOrder;
			}
			public String getSEL_SurveyElementKEY() {
				return SEL_SurveyElementKEY;
			}
			public void setSEL_SurveyElementKEY(String sEL_SurveyElementKEY) {
				SEL_SurveyElementKEY = sEL_SurveyElementKEY;
			}
			public String getSEL_SurveyElementTypeKEY() {
				return SEL_SurveyElementTypeKEY;
			}
			public void setSEL_SurveyElementTypeKEY(String sEL_SurveyElementTypeKEY) {
				SEL_SurveyElementTypeKEY = sEL_SurveyElementTypeKEY;
			}
			public JSONArray getElementItems() {
				return ElementItems;
			}
			public void setElementItems(JSONArray elementItems) {
				ElementItems = elementItems;
			}
			@Override
			public int compareTo(SurveyJsonObject compare) {
				   int compareSEL_SortOrder=compare.getSEL_SortOrder();
				// Ascending by SEL_SortOrder, the order in which questions are shown.
				return this.SEL_SortOrder-compareSEL_SortOrder;
			}

		}

		  /**
		   * Posts the response JSON off the main thread and then stores it and navigates according
		   * to the server reply.
		   */
		  class AsynSurveyResponseUpload extends AsyncTask<String, Integer, String> {
			  
				String SurveyResponseJsonString=null;
				Context context=null;
				ProgressDialog pd=null;
				public AsynSurveyResponseUpload(Context context,String SurveyResponseJsonString){
					this.SurveyResponseJsonString=SurveyResponseJsonString;
					this.context=context;
				}
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The non-cancelable progress dialog blocks input until onPostExecute
					// dismisses it.
					pd = new ProgressDialog(context);
					pd.setCancelable(false);
					pd.setMessage("Please wait...");
					pd.show();
				}

				@Override
				protected String doInBackground(String... params) {
					// This sentinel is returned when any step fails, since every exception in the
					// request is swallowed.
					String jsonRespString = "falseNoConnetion";
					HttpClient client = null;
					BufferedReader reader = null;
					try 
					{
						client = new DefaultHttpClient();
						HttpPost post = new HttpPost(new URI(params[0]));
						post.setHeader("Content-type", "application/json");
						// The body is the response JSON encoded as UTF-8 and sent with a JSON
						// content type.
						StringEntity se = new StringEntity(SurveyResponseJsonString, "UTF-8");
						se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));

						post.setEntity(se); 
						HttpResponse httpResponse = client.execute(post);		
						reader=new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(),"UTF-8"));
						// Only the first line of the reply is read; "true" means the server
						// accepted the response.
						jsonRespString = reader.readLine();
					} 
					catch (Exception e)
					{

					}
					finally
					{
						// The reader is closed and the connection manager shut down whether or not
						// the request worked.
						if(reader!=null){
							try {
								reader.close();
							} catch (IOException e) {
							}
						}
						if(client!=null)
							client.getConnectionManager().shutdown();
					}
					return jsonRespString;
				}

				@SuppressWarnings("deprecation")
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (context != null && pd != null){
						pd.dismiss();
					}
					// When the feed preference is on and either network check passes, a survey
					// entry with CSU_Title is added to the activity feed; errors are ignored.
					if (PrefOfMyActivityFeeds.getShowFeedsActivity(Survey.this) && (NetworkCheck.checkNetworkConnectionWithWifi(Survey.this) || NetworkCheck.checkNetworkConnection(Survey.this)) ) {
						try{
							ActivityFeeds fd1 = new ActivityFeeds();
							fd1.addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_SURVEY,SurveyObject.getString("CSU_Title")==null?"":SurveyObject.getString("CSU_Title"),ApplicationClass.ClientKey,ekey,SMA_SurveyMappingKEY,false,"");
						}catch (Exception e) {
							
						}
					} 
					// Null, "false" or the sentinel fall to the failure branch; "true" is success;
					// any other reply, e.g. "ok", matches neither inner case, so nothing more
					// happens and the screen stays.
					if(result!=null && !result.equals("falseNoConnetion") && !result.equals("false"))
					{
						if(result.equals("true")){
							
							try {
								// Success: the stored copy is marked as synced.
								parent.put("SyncFlag", true);
								WriteSurveyResponseFileJsonFile(parent.toString());
							} catch (JSONException e) {
									e.printStackTrace();
							}
							Intent intent=null;
							if(Activityflag.equals("true")){
								 intent=new Intent(Survey.this, ActivityInfo.class);
								 intent.putExtra("ActivityKey", ActivityKey);
								 intent.putExtra("EventKey", ekey);
							}else if(Activityflag.equals("false")){
								 intent=new Intent(Survey.this, MenuActivity.class);
								 intent.putExtra("eventkey", ekey);
							}
							// The thank-you message is shown before navigating away.
							showMessage(AppResource.getValue("SURVEY.SurveyResponseSuccessTitle", "Survey")+"\n"+AppResource.getValue("SURVEY.SurveyResponseSuccessMessage", "You have successfully submitted your survey. Thank you for your valuable feedback."));
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					}else{
						// Failure: the response is kept locally with SyncFlag false for a later
						// upload, and the user is sent back.
						try{
							parent.put("SyncFlag", false);
							WriteSurveyResponseFileJsonFile(parent.toString());
							Intent i=null;
							if(Activityflag.equals("true")){
								 i=new Intent(Survey.this, ActivityInfo.class);
								 i.putExtra("ActivityKey", ActivityKey);
								 i.putExtra("EventKey", ekey);
							}else if(Activityflag.equals("false")){
								 i=new Intent(Survey.this,MenuActivity.class);
							}
							// "eventkey" is added to whichever intent was chosen above.
							i.putExtra("eventkey", ekey);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP); 
							startActivity(i);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		  /**
		   * Keeps every response for an event as one JSON array in the file named ResponseFileName
		   * inside the event folder; each call appends one response.
		   */
		  private void WriteSurveyResponseFileJsonFile(String responseJsonString){
			  ArrayList<JSONObject> PreviousSurveyObject=new ArrayList<JSONObject>();
				try {
					JSONObject SurveyResponseStringObject=new JSONObject(responseJsonString);
					String path = getFilesDir()+"/"+ekey;
					File f = new File(path, ApplicationClass.ResponseFileName+".json");
					// New file: write a one-element list; ArrayList.toString puts the objects in
					// brackets separated by ", ", which gives a valid JSON array.
					if(!f.exists()){
						FileOutputStream fos_survey_response_json = new FileOutputStream(f);
						try {
							// Adding the current survey response to the json object list
							// which gets written to the json file
							PreviousSurveyObject.add(SurveyResponseStringObject);
							fos_survey_response_json.write(PreviousSurveyObject.toString().getBytes());
							fos_survey_response_json.close();
						} catch (IOException e) {
							e.printStackTrace();	
						}
					}
					else{
						
						// The old content is read before the FileOutputStream is opened, because
						// opening the stream truncates the file.
						StringBuilder PreviousJsonResponseString=NetworkCheck.getStringFromJsonFile(Survey.this, ekey, ApplicationClass.ResponseFileName);
						FileOutputStream fos_survey_response_json = new FileOutputStream(f);	
						JSONArray PreviousArrayjobj;
						// An empty file is treated as an empty array.
						if(PreviousJsonResponseString.length()!=0){
							PreviousArrayjobj= new JSONArray(PreviousJsonResponseString.toString());
						}else{
							PreviousArrayjobj=new JSONArray();
						}
						
						if(PreviousArrayjobj.length()!=0){
							for(int i=0;i<PreviousArrayjobj.length();i++){
								PreviousSurveyObject.add(PreviousArrayjobj.getJSONObject(i));
							}
						}
						// Adding the current survey response to the json object list
						// which gets written to the json file
						PreviousSurveyObject.add(new JSONObject(responseJsonString));
						try {
							// The whole list is rewritten in one write, replacing the truncated
							// content.
							fos_survey_response_json.write(PreviousSurveyObject.toString().getBytes(),0,PreviousSurveyObject.toString().getBytes().length);
							fos_survey_response_json.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
		  }
		  
		  
	/**
	 * Moves back one step: from the details form out of the survey, from question 0 to the form or
	 * out, otherwise to the previous question.
	 */
	public void prev(View v){
		// From the details form, or before any question is shown, leave the survey for the screen
		// chosen by SurveyType.
		if(QuestionCounter==-1){
			Intent intent =null;
			if(SurveyType.equals("Event")){
		     	intent = new Intent(Survey.this, SurveyTypes.class);
		     	intent.putExtra("ekey", ekey);
			}
			else if(SurveyType.equals("Session")){
		     	intent = new Intent(Survey.this, ActivityInfo.class);
		     	intent.putExtra("EventKey", ekey);
		     	intent.putExtra("ActivityKey", ActivityKey);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);	
		}else{
			// The current text answer is saved before the index changes, as next does.
			setEditTextAnswer();
			
			{
				 LinearLayout AnswerLayout=(LinearLayout)findViewById(R.id.AnswerLayout);
				 if(AnswerLayout.getChildCount()==1){
					 View view3=AnswerLayout.getChildAt(0);
					if( view3 instanceof LinearLayout){
						 View view2=((LinearLayout)view3).getChildAt(0);
						if(view2 instanceof EditText){
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(((EditText)view2).getWindowToken(), 0);
						}
					}
				}
			   }
			((Button)findViewById(R.id.Submit)).setVisibility(View.GONE);
			((Button)findViewById(R.id.next)).setVisibility(View.VISIBLE);
			// At question 0 the step back depends on CSU_ShowDemographics: "0" leaves the survey,
			// any other value shows the form again.
			if(QuestionCounter==0){
				try{
				if(CSU_ShowDemographics!=null){
				 if(CSU_ShowDemographics.equals("0")){
					Intent intent =null;
					if(SurveyType.equals("Event")){
						intent = new Intent(Survey.this, SurveyTypes.class);
						intent.putExtra("ekey", ekey);
					}
					else if(SurveyType.equals("Session")){
						intent = new Intent(Survey.this, ActivityInfo.class);
				     	intent.putExtra("EventKey", ekey);
				     	intent.putExtra("ActivityKey", ActivityKey);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					
				 }else if(CSU_ShowDemographics.equals("1")){
					 ((TextView)findViewById(R.id.CSU_Description)).setVisibility(View.VISIBLE);
					 getUserInfo();
					 // The counter is reset to -1 after the form is drawn, so the next click on
					 // Next reads the form.
					 QuestionCounter=-1;
				 }
				 else{
					 ((TextView)findViewById(R.id.CSU_Description)).setVisibility(View.VISIBLE);
					 getUserInfo();
					 QuestionCounter=-1;
				 }
				}}catch(Exception e){
					e.printStackTrace();
				}
			}else{
			// Go back one question and redraw it with its stored answer; Submit was already hidden
			// and Next shown above.
			QuestionCounter--;
			Button prev=(Button)findViewById(R.id.prev);
			prev.setVisibility(View.VISIBLE);
			try{

			SurveyJsonObject QuestionAnswerObject=QuestionAnswerList.get(QuestionCounter);
			String AnswerType=QuestionAnswerObject.getLSE_SurveyElementTypeName();
			JSONArray AnswerArray=QuestionAnswerObject.getElementItems();
			
			if(AnswerArray.length()!=0){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}else if(AnswerArray.length()==0 && (AnswerType.equals("TextBox") || (AnswerType.equals("TextArea")) || (AnswerType.equals("Rating")) || (AnswerType.equals("Rating1")))){
				setQuestion(QuestionAnswerObject.getSEL_Label(), AnswerArray, AnswerType);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		}
	}
	
}
