/*
 * Shows the polls posted for one event and opens the chosen one. onCreate reads the event key and
 * menu name from the launching intent. If both network checks pass, it starts
 * PollQuestionAsyncTask and the banner. The task fetches JSON over HTTP GET on a background
 * thread. From it, the task builds PollList, one row per survey, and listmap, which maps each
 * survey key to its sorted questions. onPostExecute binds PollList to the list view. A tap opens
 * the answer screen when the survey has one question, or the polling screen when it has more.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * PollList, pollquestion and listmap are written by doInBackground and read on the UI thread only
 * from onPostExecute and the click listener it installs, so they are complete by the time the list
 * is tappable.
 */
public class PollType extends MeetingCaddieBaseActivity {
	
	/**
	 * Taken from the "ekey" extra; used in the request URL and passed on as both "ekey" and
	 * "ActivityKey" to the screens this activity opens.
	 */
	String EventKey = null;
	ProgressDialog pd = null;
	/**
	 * Reassigned to a fresh list for every survey in the response; each of those lists is what
	 * ends up stored in listmap.
	 */
	ArrayList<PollQuestion> pollquestion = null;
	/**
	 * Stays null until a response is parsed; onPostExecute treats null and empty alike and shows
	 * the no-data message.
	 */
	ArrayList<Polls> PollList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_type_list);
		
		
		AppResource = ApplicationResource.getInstance(getApplicationContext());
		
		// The launching intent must carry extras; without any, getExtras returns null and the next
		// line throws.
		Bundle extra = getIntent().getExtras();
		EventKey = extra.getString("ekey");
		// Created here so onPreExecute can show it and onPostExecute can dismiss the same
		// instance.
		pd = new ProgressDialog(PollType.this);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(PollType.this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(PollType.this);
		TextView PollTitle = (TextView)findViewById(R.id.Title);
		PollTitle.setTypeface(TypeFaceTextviewBold);
		
		MenuName = extra.getString("Name");
		PollTitle.setText(MenuName);
		boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
		boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
		
		// Either failed check only shows the message; the task and the banner start only when both
		// checks pass.
		if(!network_no_wifi){
			showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			
		}else if(!network_no_wifi_Available){
			showMessage(AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			
		}else{
			
			PollQuestionAsyncTask polltask = new PollQuestionAsyncTask(PollType.this, EventKey);
			polltask.execute();
			// A banner failure is swallowed so the poll list still loads.
			try {ImageView bannerImageView= (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(PollType.this, bannerImageView);
			
		} catch (Exception e) {
		}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		cancelBanner();
		
	}
	private ArrayList<String> itemsArray=null;
	private ArrayList<String> itemsArrayKey=null;
	private int ImagePos=0;
	
	/**
	 * Reads sponsor image file names and keys from the application object. With no sponsor entries
	 * and the app's banner flag set, it shows a fixed drawable. Otherwise it cycles through the
	 * sponsor images and keeps ImagePos on the one shown.
	 */
	private void animation() {
		
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		
		
		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
		 final boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		final ImageView bannerImageView= (ImageView) findViewById(R.id.itemtext);
		 // Both lists must be empty and the flag set for the fixed image; any sponsor entry sends
		 // control to the rotating branch.
		 if (itemsArray.size()==0 &&  itemsArrayKey.size()==0 && ((ApplicationClass)getApplication()).isValdatixFlagBanner()) {
			 Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics() ;
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
				
			} catch (Exception e) {
			}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			// The fixed image opens AboutUs only when the profile-on-banner flag is set; otherwise
			// the banner ignores taps.
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PollType.this, AboutUs.class);
						i.putExtra("ekey", EventKey);
						i.putExtra("Name","Acme Apps");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
						
					}
				});
			}else{
				bannerImageView.setClickable(false);
			}
			
		}else{
		if (ProfileImageFlag) {
			bannerImageView.setClickable(true);
			bannerImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemsArray.size()>0 && itemsArrayKey.size()>=0) {
						Intent i = new Intent(PollType.this, SponsersInfo.class);
						i.putExtra("ekey", EventKey);
						i.putExtra("SponserFlag", "actinfom");
						i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
						// ImagePos is the index last set by the rotating runnable, so the tap
						// opens the sponsor whose image is currently on screen.
						i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));		
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
						
					}
					
				}
			});
		}else{
			bannerImageView.setClickable(false);
		}
		
		final Handler handler = new Handler();
		// Rotates through the sponsor banner images, re-posting itself every 1550 ms
		final Runnable runnable = new Runnable() {
			  // Index into itemsArray that wraps to 0 after the last entry; with three images it
			  // runs 0, 1, 2, 0, 1 and so on.
			  int i=0;
			public void run() {
				final ImageView bannerImageView= (ImageView) findViewById(R.id.itemtext);
				if (itemsArray.size()>0 && itemsArrayKey.size()>=0) {
					// Sponsor images are read as files under the app's private files directory,
					// named by the entries of itemsArray.
					File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
					ImagePos=i;
					Bitmap iconBitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
					
					DisplayMetrics dm=new DisplayMetrics() ;
					try {
						DisplayMetrics displayMetrice = new DisplayMetrics() ;
						setTopBanner11(displayMetrice, bannerImageView, iconBitmap);
					} catch (Exception e) {
					}
				
					i++;
					if(i>itemsArray.size()-1){
						i=0;
					}
					handler.postDelayed(this, 1550);
					}else{
						// With no images, the banner is hidden and the runnable does not
						// reschedule itself.
						bannerImageView.setVisibility(View.GONE);
					}
				
			}
		};

          new Thread(runnable).start();
	}
	}
	
	public void backToMenuScreen(View v){
		
		// Converts 40 dp to pixels for the current density; at density 2.0 this gives 80 px, the
		// width handed to SlideoutActivity.prepare.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this,ContextMenuActivity.class));
		overridePendingTransition(0, 0);
		}
	
	public void backToBackScreen(View v)
	{
		 ImageButton iv=(ImageButton)findViewById(R.id.back);
         // Switches the back button to its pressed image before the activity finishes.
         iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
         finish();
		
	}

	private Typeface TypeFaceTextviewBold=null;
	ApplicationResource AppResource = null;
	String MenuName = "";
	private Typeface TypeFaceTextviewRegular=null;
	
	/**
	 * Maps each survey's client key to its questions, sorted; filled by the task and searched
	 * case-insensitively when a row is tapped.
	 */
	Map<String, ArrayList<PollQuestion>> listmap = new HashMap<String, ArrayList<PollQuestion>>();
	
	/**
	 * Each row shows a survey's name and key, and reuses inflated rows through a PollHolder stored
	 * as the view tag.
	 */
	class PollingAdapter extends ArrayAdapter<Polls>{

		Context context = null;
		ArrayList<Polls> objects = null;
		
		public PollingAdapter(Context context,ArrayList<Polls> objects) {
			super(context, R.layout.activity_poll_questions, objects); 
			this.context = context;
			this.objects = objects;
		}

		@Override
		public View getView(int position, View pollquestionView, ViewGroup parent) {
			PollHolder holder;
			
			// Only a new row is inflated and given its typeface; a recycled row reuses the views
			// its holder already found.
			if (pollquestionView == null) {
				pollquestionView=getLayoutInflater().inflate(R.layout.activity_poll_questions, null);
				
				holder = new PollHolder();
				holder.question = (TextView)pollquestionView.findViewById(R.id.question);
				holder.question.setTypeface(TypeFaceTextviewRegular);
				holder.pollKey = (TextView)pollquestionView.findViewById(R.id.pollKey);
				pollquestionView.setTag(holder);
				
			} else {
				holder = (PollHolder) pollquestionView.getTag();
			}
			
			// getType returns the CSU_Name value stored by the task, not CSU_Title.
			holder.question.setText(objects.get(position).getType());
			holder.pollKey.setText(objects.get(position).getCSU_ClientSurveyKEY());
			
			return pollquestionView;
		}
		class PollHolder{
			TextView question = null;
			TextView pollKey = null;
		}
	}
	
	// Start Task
		class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void>{
			
			Context c = null;
			String Eventkey = null;
			
			/**
			 * c becomes the adapter's context in onPostExecute; Eventkey goes into the request URL
			 * and into the extras of the screens opened later.
			 */
			public PollQuestionAsyncTask(Context c , String Eventkey) {
				this.c = c;
				this.Eventkey = Eventkey;
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				
				HttpURLConnection connection = null;
				try {
				URL url = null ;
				int status;
				
				// The request URL is the base string, the event key, then the client key as a
				// query parameter.
				url = new URL(ApplicationClass.PollQuestionsGroop+Eventkey+"&Clientkey="+ApplicationClass.ClientKey);
		        connection = (HttpURLConnection) url.openConnection();
		        connection.setRequestMethod("GET");
		        connection.setRequestProperty("Content-length", "0");
		        connection.setUseCaches(false);
		        connection.setAllowUserInteraction(false);
		        // Connect and read each time out after 5 seconds. A timeout throws to the catch
		        // below, so PollList stays null and the user sees the no-data message.
		        connection.setConnectTimeout(5000);
		        connection.setReadTimeout(5000);
		        connection.connect();
		        status = connection.getResponseCode();
		        
		        StringBuilder UpdateEvetdata = new StringBuilder();
		        
		        // Only 200 and 201 bodies are read; any other status leaves the buffer empty.
		        if(status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED)
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                    String line;
                    while ((line = br.readLine()) != null) {
                    	UpdateEvetdata.append(line);
                    }
                    } finally {
                    	br.close();
                    }
                }
		        Log.i("Question list===", UpdateEvetdata.toString());
		        if(NetworkCheck.nullCheck(UpdateEvetdata.toString())){
		        JSONObject SurveyspollObject = new JSONObject(UpdateEvetdata.toString());
		        // Each mapping pairs a survey mapping key with a client survey key; MapObject
		        // collects all of them and is given to every question built below.
		        JSONArray SurveyMappingArray = SurveyspollObject.getJSONArray("Mappings");
		        
		        String SMA_SurveyMappingKEY = null;
		        PollQuestion que = null;
		        ArrayList<PollQuestion> MapObject = new ArrayList<PollQuestion>();
		        for(int i = 0 ; i < SurveyMappingArray.length() ; i++){
		        	
		        	// After this loop the variable keeps only the last mapping's key, which a survey
		        	// below uses when no mapping matches its key; an empty Mappings array
		        	// leaves it null.
		        	SMA_SurveyMappingKEY = SurveyMappingArray.getJSONObject(i).getString("SMA_SurveyMappingKEY");
		        	String SMA_ClientSurveyKEY = SurveyMappingArray.getJSONObject(i).getString("SMA_ClientSurveyKEY");
		        	 que = new PollQuestion(SMA_SurveyMappingKEY, SMA_ClientSurveyKEY);
		        	 MapObject.add(que);
		        }
		        JSONArray SurveyspollArray = SurveyspollObject.getJSONArray("Surveys");
		        // A new list per run, holding one Polls per survey in response order.
		        PollList= new ArrayList<Polls>();
				for(int i = 0 ; i < SurveyspollArray.length() ; i++){
					
		        JSONObject SurveyElements = SurveyspollArray.getJSONObject(i);
		        pollquestion = new ArrayList<PollQuestion>();
		        String CSU_Title = SurveyElements.getString("CSU_Title");
		        String CSU_ClientSurveyKEY = SurveyElements.getString("CSU_ClientSurveyKEY");
		        String SurveyMappingKEY = SMA_SurveyMappingKEY;
		        // Takes the first mapping whose client key equals the survey's key, ignoring case.
		        // For a survey key "ab" with mappings (m1, "AB") and (m2, "cd"), SurveyMappingKEY
		        // becomes m1.
		        for(int m = 0 ; m < SurveyMappingArray.length() ; m++){
		        	if(CSU_ClientSurveyKEY.equalsIgnoreCase(SurveyMappingArray.getJSONObject(m).getString("SMA_ClientSurveyKEY"))){
		        		SurveyMappingKEY = SurveyMappingArray.getJSONObject(m).getString("SMA_SurveyMappingKEY");
		        		break;
		        	}
		        }
		        
		        Polls pol = new Polls(SurveyElements.getString("CSU_Name"), SurveyElements.getString("CSU_ClientSurveyKEY"));
		        
	        	PollList.add(pol);
		        
		        // Each survey element becomes one question, and its ElementItems become that
		        // question's answer list.
		        JSONArray SurveyElementsArray = SurveyElements.getJSONArray("SurveyElements");
		        
		        	
		        	for(int j = 0 ; j < SurveyElementsArray.length() ; j++){
		        		JSONObject SurveyElementsObject = SurveyElementsArray.getJSONObject(j);
			        	
			        	JSONArray ElementItemsArrayofAnswer = SurveyElementsObject.getJSONArray("ElementItems");
			        	ArrayList<PollQuestion> AnswerObject = new ArrayList<PollQuestion>();
			        	
			        	for(int k = 0 ; k < ElementItemsArrayofAnswer.length() ; k++){
			        		JSONObject ElementItemsObject = ElementItemsArrayofAnswer.getJSONObject(k);
			        		
			        		String SEI_Label = ElementItemsObject.getString("SEI_Label");
			        		// Sort orders arrive as strings. A non-numeric value throws
			        		// NumberFormatException, which the outer catch swallows and which ends
			        		// parsing. Surveys already added stay in PollList.
			        		int SEI_SortOrder = Integer.parseInt(ElementItemsObject.getString("SEI_SortOrder"));
			        		String SEI_SurveyElementItemKEY = ElementItemsObject.getString("SEI_SurveyElementItemKEY");
			        		String SEI_SurveyElementKEY = ElementItemsObject.getString("SEI_SurveyElementKEY");
			        		
			        		PollQuestion Ans = new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY);
			        		AnswerObject.add(Ans);
			        	}
			        	
		        	String SEL_LabelQuestion = SurveyElementsObject.getString("SEL_Label");
		        	String SEL_SurveyElementKEY = SurveyElementsObject.getString("SEL_SurveyElementKEY");
		        	String LSE_SurveyElementTypeName = SurveyElementsObject.getString("LSE_SurveyElementTypeName");
		        	int SEL_SortOrder = Integer.parseInt(SurveyElementsObject.getString("SEL_SortOrder"));
		        	
		        	PollQuestion question = new PollQuestion(SEL_LabelQuestion, SEL_SurveyElementKEY, LSE_SurveyElementTypeName,
		        			AnswerObject, SurveyMappingKEY, CSU_Title, MapObject, CSU_ClientSurveyKEY, SEL_SortOrder);
		        	pollquestion.add(question);
		        	
		        }
		        	// Uses PollQuestion's natural ordering, so the stored list is sorted rather
		        	// than kept in response order.
		        	Collections.sort(pollquestion);
		        	// Two surveys with the same key both get rows, but the later one's questions
		        	// replace the earlier one's in the map.
		        	listmap.put(CSU_ClientSurveyKEY, pollquestion);
		        
				}
		        }
				}catch (Exception e) {
				} finally {
					// Runs on success and on every caught failure, so the connection is closed
					// either way.
					if (connection != null)
						connection.disconnect();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// Runs before the null check so the dialog closes even when nothing was parsed.
				if(pd.isShowing()){
					pd.dismiss();
				}
				
				try {
				if (PollList!=null && PollList.size()!=0) {
				ListView PollTypeList = (ListView)findViewById(R.id.SurveyTypeList);
				PollTypeList.setAdapter(new PollingAdapter(c, PollList));
				
				PollTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						
						// arg2 is the tapped row's position, which is also its index in PollList
						// because the adapter was built from that same list.
						String pollKey = PollList.get(arg2).getCSU_ClientSurveyKEY();
						
						 // Scans all entries with equalsIgnoreCase rather than calling get, so a
						 // key that differs only in case still matches.
						 for (Map.Entry<String, ArrayList<PollQuestion>> entry : listmap.entrySet())  {
						  String key=entry.getKey();
						
						  if(key.equalsIgnoreCase(pollKey)){
						  ArrayList<PollQuestion> pollquestion = entry.getValue();
							  
							  // One question opens PollAnswerActivity with its element type and
							  // key; more than one opens PollingActivity; a survey with no
							  // questions does nothing.
							  if (pollquestion.size()==1 && pollquestion!=null) {
								  
								  String AnswerType = pollquestion.get(0).getLSE_SurveyElementTypeName();
								  String QuestionKey = pollquestion.get(0).getQuestionKey();
								  
								  Intent PollingAnswerActivity = new Intent(PollType.this,PollAnswerActivity.class);
								  PollingAnswerActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								  PollingAnswerActivity.putExtra("ekey", Eventkey);
									PollingAnswerActivity.putExtra("AnswerType", AnswerType);
									PollingAnswerActivity.putExtra("QuestionKey", QuestionKey);
									PollingAnswerActivity.putExtra("ActivityKey", Eventkey);
									// The whole question list goes to the next screen as one
									// extra, wrapped in a PollQuestion.
									PollingAnswerActivity.putExtra("ListOfQuestionAnswer", new PollQuestion(pollquestion));
									startActivity(PollingAnswerActivity);
							}else
								if(pollquestion.size() > 1 && pollquestion!=null){
									
								Intent PollingActivity = new Intent(PollType.this, PollingActivity.class);
								PollingActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								PollingActivity.putExtra("ekey", Eventkey);
								PollingActivity.putExtra("ActivityKey", Eventkey);
								PollingActivity.putExtra("ListOfQuestionAnswer", new PollQuestion(pollquestion));
								startActivity(PollingActivity);
								}
							  
						  break;
						}
						}
					}
				});
				}else{
				// Replaces {MENU_NAME} with the menu name and appends the second message after a
				// newline. With MenuName "Polls" and the resource text "No {MENU_NAME} found", the
				// first line reads "No Polls found".
				String Name = AppResource.getValue("APP.MenuNoDataTitle", "No "+MenuName+" is available").replace("{MENU_NAME}", MenuName)+"\n"+AppResource.getValue("APP.MenuNoDataMessage", "Currently no data posted");  
				showMessage(Name);
				
			}
				}catch (Exception e) {
				}
		}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// The dialog is shown on the UI thread before doInBackground starts.
				pd.setMessage("Please wait....");
				pd.show();
			}		
		}
		// End Task
	
	class Polls{
		/**
		 * Holds the survey's CSU_Name, which the adapter shows as the row text.
		 */
		String type = null;
		String CSU_ClientSurveyKEY = null;
		
		public Polls(String type, String CSU_ClientSurveyKEY) {
			this.type = type;
			this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		}
		
		public String getCSU_ClientSurveyKEY() {
			return CSU_ClientSurveyKEY;
		}
		public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
			CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
		}
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
	}

}
