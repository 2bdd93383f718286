/*
 * Lists the event-level surveys of one event that have no saved response yet, and opens the survey
 * screen for the row the user taps. createEventList reads the event's cached Surveys JSON and its
 * response file. It keeps mappings whose element key equals their parent key, drops those whose
 * mapping key already appears in a response, and names the rest from the Surveys array into
 * ListOfObject. The same list instance backs SurveyAdapter, so onResume clears and refills it and
 * then notifies the adapter. A sponsor banner rotator shares itemsArray, itemsArrayKey and
 * ImagePos with its click handler.
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class SurveyTypes  extends MeetingCaddieBaseActivity {
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Event key from the launching intent; it selects the per-event folder under the app files
	 * directory and is passed to every screen opened from here.
	 */
	private String ekey=null;
	private  ArrayList<String> itemsArray = null;
	private  ArrayList<String> itemsArrayKey=null;
	/**
	 * Index of the sponsor image the rotator is showing, read by the banner click handler to pick
	 * the matching entry from itemsArrayKey.
	 */
	private int ImagePos=0;
	/**
	 * Rows shown in the list; the adapter holds this same instance, so it must be refilled in
	 * place rather than replaced.
	 */
	ArrayList<JSONObject> ListOfObject = new ArrayList<JSONObject>(); 
	SurveyAdapter adapter =null;
	JSONArray SurveyArrayOfQuestionOfEvent=null;
	ApplicationResource AppResource=null;
		
	@Override
	protected void onResume() {
	super.onResume();
		
	        // createEventList only appends, so without this clear each resume would duplicate
	        // every row; on first launch onCreate has already filled the list and it is rebuilt
	        // once more here.
	        ListOfObject.clear();
			createEventList();
			// adapter is still null only if displaySurveyList has not run.
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypeFaceTextviewBold= CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular= CustomFont.getTypeFaceForTextviewRegular(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with ekey and Name; with no extras bundle
		// getExtras returns null and these reads throw.
		ekey=extras.getString("ekey");
		setContentView(R.layout.survey_type_list);
		AppResource=ApplicationResource.getInstance(getApplicationContext());
		TextView Title = (TextView) findViewById(R.id.Title);
		Title.setTypeface(TypeFaceTextviewBold);
		String name=extras.getString("Name");
    	Title.setText(name);
		createEventList();
		displaySurveyList();
		// Banner failures are swallowed so the survey list still shows.
		try {
			 ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			 DisplayBanner(this,bannerImageView);
		}catch(Exception e){ }
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the DisplayBanner call in onCreate; both are inherited from the base
		// activity.
		cancelBanner();
	}

		/**
		 * Appends to ListOfObject without clearing it, so callers clear first. Example: mapping A
		 * (element P, parent P, mapping key M1) and mapping B (element X, parent P) leave only A
		 * as event level; a stored response with SurveyMappingKEY M1 then drops A too, leaving the
		 * list empty.
		 */
		private void createEventList() {
		JSONObject SurveyJsonObject=null;
		JSONArray SurveyJsonArray=null;
		StringBuilder SurveyJson=NetworkCheck.getStringFromJsonFile(this,ekey,"Surveys");
	        String path=getFilesDir()+"/"+ekey;
	        File f = new File(path, ApplicationClass.ResponseFileName+".json");
	        StringBuilder SurveyResponseJson=null;
	        // The response file is optional; when it is absent or empty, ResponseJsons stays null
	        // and no survey counts as answered.
	        if(f.exists()) {
	      	  SurveyResponseJson=NetworkCheck.getStringFromJsonFile(this,ekey,ApplicationClass.ResponseFileName);
	        }
	        JSONArray ResponseJsons=null;
	        if(SurveyResponseJson!=null){
	        	try {
	        		if((SurveyResponseJson.toString()).length()==0){
					}else{
					ResponseJsons=new JSONArray((SurveyResponseJson.toString()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		
		// With no Surveys file a message is shown and nothing is added.
		if(SurveyJson==null){
	    	showMessage("No Data Avalible for Survey.");//No Survey found between the date and Time
		}else{
			try {
				SurveyJsonObject=new JSONObject(SurveyJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// A parse failure leaves SurveyJsonObject null, so the list silently stays empty.
		if(SurveyJsonObject!=null){
			try {
			SurveyJsonArray=SurveyJsonObject.getJSONArray("Mappings");
			SurveyArrayOfQuestionOfEvent=SurveyJsonObject.getJSONArray("Surveys");
			} catch (JSONException e) {
			e.printStackTrace();
			// Both arrays are required; if either is missing the method stops with nothing added.
			return;
			}	 
			// Extract event Level Survey 
			ArrayList<JSONObject> ListOfEventSurvey = new ArrayList<JSONObject>();
			for(int index=0;index<SurveyJsonArray.length();index++){
				try {
				if  (SurveyJsonArray.getJSONObject(index).getString("SMA_MappingElementKEY").equals(SurveyJsonArray.getJSONObject(index).getString("SMA_ParentKEY"))){//Condition to extract the Event level Survey
				ListOfEventSurvey.add(SurveyJsonArray.getJSONObject(index));
				}
			} catch (JSONException e) {
				// A malformed mapping is skipped on its own and the loop goes on.
				e.printStackTrace();
			}
			}
			// flag becomes 1 when any stored response carries this mapping's SMA_SurveyMappingKEY,
			// marking the survey as answered.
			int flag=0;
			for(int i=0;i<ListOfEventSurvey.size();i++){
				flag=0;
				try {
					if( ResponseJsons!=null && ResponseJsons.length()>0){
				for(int j=0;j<ResponseJsons.length();j++){
                    if  (ResponseJsons.getJSONObject(j).getString("SurveyMappingKEY").equals(ListOfEventSurvey.get(i).getString("SMA_SurveyMappingKEY"))){//Survey already answered
						flag=1;
					}else{
						if  (SurveyJsonArray.getJSONObject(i).getString("SMA_MappingElementKEY").equals(ListOfEventSurvey.get(i).getString("SMA_ParentKEY"))){
						}
					}
					}
				
				if(flag==0){
					// Each Surveys entry whose CSU_ClientSurveyKEY matches adds the mapping once,
					// with its CSU_Name stored under Name for SurveyAdapter. Two matching entries
					// would add the same object twice, and both rows would show the second name.
					for(int x=0;x< SurveyArrayOfQuestionOfEvent.length();x++){
						if (SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_ClientSurveyKEY").equals(ListOfEventSurvey.get(i).get("SMA_ClientSurveyKEY"))){//Attach the name of the matching survey
							ListOfEventSurvey.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_Name"));
							ListOfObject.add(ListOfEventSurvey.get(i));
						}
					}
				  }
				}else{
						// Reached when there are no responses, so every event-level mapping is
						// offered.
						if  (ListOfEventSurvey.get(i).getString("SMA_MappingElementKEY").equals(ListOfEventSurvey.get(i).getString("SMA_ParentKEY"))){//Condition to extract the Event level Survey
							for(int x=0;x< SurveyArrayOfQuestionOfEvent.length();x++){
								if (SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_ClientSurveyKEY").equals(ListOfEventSurvey.get(i).get("SMA_ClientSurveyKEY"))){
									ListOfEventSurvey.get(i).putOpt("Name", SurveyArrayOfQuestionOfEvent.getJSONObject(x).getString("CSU_Name"));
									ListOfObject.add(ListOfEventSurvey.get(i));
								}
							}
						}
						
			
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}	
		  }
		}
	}
	
	
	public void backToMenuScreen(View v){
	    // 40 dp converted to pixels for the screen density, e.g. 80 px at density 2.0, used as the
	    // menu width.
	    int menuSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	    SlideoutActivity.prepare(this, R.id.inner_content, menuSize);
	    startActivity(new Intent(this, ContextMenuActivity.class));
	    // Passing 0, 0 turns off the window transition for this start.
	    overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v){
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed back image before the activity closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();	
	}
	
	/**
	 * Sets up the sponsor banner from application-wide lists. It shows a fixed fallback image when
	 * there are no sponsors and the banner flag is set, and otherwise runs a rotator that cycles
	 * the sponsor images.
	 */
	private void animation(){
		itemsArray = new ArrayList<String>();
		itemsArrayKey=new ArrayList<String>();
		itemsArray=((ApplicationClass) SurveyTypes.this.getApplication()).getSponsersImagePathList();
		itemsArrayKey=((ApplicationClass) SurveyTypes.this.getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag=((ApplicationClass) SurveyTypes.this.getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		
		// Fallback case: both sponsor lists are empty and the application banner flag is set.
		if(itemsArray.size()==0 && itemsArrayKey.size()==0 && ((ApplicationClass) SurveyTypes.this.getApplication()).isValdatixFlagBanner()){
			Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
	        try {
	        	DisplayMetrics displaymetrics = new DisplayMetrics();
	    		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics );	    		
	    		 NetworkCheck.getSponsorsBannerWidth(icon,displaymetrics, bannerImageView);
	    	 }catch (Exception e) { }			
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			// The profile flag alone decides whether the banner reacts to taps.
			if(ProfileImageFlag){
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i =new Intent(SurveyTypes.this, AboutUs.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name", "Valdatix");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);    
					}
				});
			 }else{
					bannerImageView.setClickable(false);
			}
		}else{
			 if(ProfileImageFlag){
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Uses ImagePos so the tap opens the sponsor whose image is on screen.
						if(itemsArray.size()>0 &&  itemsArrayKey.size()>=0){		
						Intent i =new Intent(SurveyTypes.this, SponsersInfo.class);
						i.putExtra("ekey", ekey);
						i.putExtra("MyfavoriteTitle", ((ApplicationClass) SurveyTypes.this.getApplication()).getMyFavoriteTitle());
						i.putExtra("SponserFlag", "actinfom");
						i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);    
						}
					}
				});
				}else{
					bannerImageView.setClickable(false);
			}
			// The handler is bound to the looper of the thread that runs animation, and later runs
			// are posted through it; the first run happens on the thread started below.
			final Handler handler = new Handler();			
		 	final Runnable   runnable = new Runnable() { 
				int i=0;	
				@Override
				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if(itemsArray.size()>0 &&  itemsArrayKey.size()>=0){		
		        			File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
		        			ImagePos=i;
							Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							DisplayMetrics displaymetrics = new DisplayMetrics();
							try {
								 displaymetrics = new DisplayMetrics();
		        			setTopBanner11(displaymetrics,bannerImageView,bitmap);
							}catch (Exception e) { }
	    		  	 	// Wraps the index: with 3 images it goes 0, 1, 2, 0, switching every 1550
	    		  	 	// ms.
	    		  	 	i++;
		        		if (i > itemsArray.size() - 1) {
		        			i = 0;
		        		}
	        		 	handler.postDelayed(this, 1550); 
					}else{
						// With no images the banner is hidden and no further run is posted, which
						// ends the rotation.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
	     
		}
	}
	
	/**
	 * Must run after createEventList. The empty check happens only here, so a list that a later
	 * onResume leaves empty shows no message.
	 */
	private void displaySurveyList() {
		if(ListOfObject.size()==0){
		// getValue takes a resource key and a fallback text used when the key has no value.
		String alert=	AppResource.getValue("SURVEY.SurveyAlreadySubmitedTitle", "Alert");
		String Message=AppResource.getValue("SURVEY.SurveyAlreadySubmitedMessage", "Event survey does not exists or Survey already submitted.");	
		showMessage(alert+"\n"+Message);
		}
		
		// The adapter's values field holds ListOfObject itself, which is why onResume refills that
		// list in place.
		adapter = new SurveyAdapter(this, ListOfObject);
		ListView S_type = (ListView) findViewById(R.id.SurveyTypeList);
		S_type.setAdapter(adapter);
		S_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The keys are read back from the tapped row's TextViews, which
				// SurveyAdapter.getView fills, rather than looked up in the list by position.
				TextView view = (TextView) arg1.findViewById(R.id.LST_ProductName);
				TextView SMA_SurveyMappingKEY = (TextView) arg1.findViewById(R.id.SMA_SurveyMappingKEY);
				TextView	SMA_ClientSurveyKEY = (TextView) arg1.findViewById(R.id.CSU_ClientSurveyKEY);
				Intent i=new Intent(SurveyTypes.this, Survey.class);
				// The survey screen is told this is an Event survey, with Activityflag false and
				// an empty ActivityKey.
				i.putExtra("SurveyType","Event");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("ekey",ekey);
				i.putExtra("Activityflag","false");
				i.putExtra("ActivityKey","");
				i.putExtra("SMA_SurveyMappingKEY", SMA_SurveyMappingKEY.getText());
				i.putExtra("SMA_ClientSurveyKEY", SMA_ClientSurveyKEY.getText());
				startActivity(i);

			}
		});
	}
	
	
	/**
	 * Binds each JSONObject row to the survey_list layout. It is declared over String but given
	 * the JSONObject list raw, so row content comes only from values in getView.
	 */
	private class SurveyAdapter extends ArrayAdapter<String> {
		private final Activity context;
		private final ArrayList<JSONObject> values;

		public SurveyAdapter(Activity context,ArrayList values) {
			super(context, R.layout.survey_type_list, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			ViewHolder holder;
			// Reuses a recycled row only when its tag is a ViewHolder; otherwise it inflates a new
			// row and caches its views in the tag.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.survey_list, null);
				holder = new ViewHolder();
				holder.LST_ProductName = (TextView) rowView.findViewById(R.id.LST_ProductName);
				holder.LST_ProductName.setTypeface(TypeFaceTextviewRegular);
				holder.SMA_SurveyMappingKEY = (TextView) rowView.findViewById(R.id.SMA_SurveyMappingKEY);
				holder.SMA_ClientSurveyKEY = (TextView) rowView.findViewById(R.id.CSU_ClientSurveyKEY);
				holder.LST_ProductName.setTypeface(TypeFaceTextviewRegular);
				rowView.setTag(holder);
			}

			try {
				// Name is always present, because createEventList stores it before adding a row. A
				// missing key would throw JSONException and leave stale text on a recycled row.
				holder.LST_ProductName.setText(values.get(position).getString("Name"));
				holder.SMA_SurveyMappingKEY.setText(values.get(position).getString("SMA_SurveyMappingKEY"));
				holder.SMA_ClientSurveyKEY.setText(values.get(position).getString("SMA_ClientSurveyKEY"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return rowView;
		}

		class ViewHolder {
			TextView LST_ProductName;
			TextView SMA_SurveyMappingKEY;
			TextView SMA_ClientSurveyKEY;
		}

	}
}
