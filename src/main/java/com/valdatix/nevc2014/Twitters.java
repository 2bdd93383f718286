/*
 * Shows the tweets for the current event in a paged list, with one tab for each configured screen
 * name or hashtag. onCreate reads the event's cached Twitter settings JSON and builds the tab list
 * and the OAuth credentials from it. If both network checks pass, it starts a DownloadTweetJson
 * for tab 0. The arrow buttons move TabPos, reset the paging state and start a fresh task, and
 * scrolling to the end of the list starts another task that continues from MaxId. Each task signs
 * its request with getSignRequest and parses the response into its own page on a background
 * thread; only on the UI thread does it append that page to TwitterObjects and advance MaxId.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.twitter.Twitt;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.Twitter;

import utils.CustomFont;
import utils.HttpClientSingletonClass;
import utils.NetworkCheck;

public class Twitters extends MeetingCaddieBaseActivity {
	
    /**
     * PreBeforeADDTweetListSize is the list size when a task started. TweetRepeatCounter counts
     * loads in a row that added nothing, and scroll loading stops once it reaches 3. TabPos
     * indexes SearchProfileNameHashTags.
     */
    int PreTweetListSize = 0, PreBeforeADDTweetListSize = 0, TweetRepeatCounter = 0, TabPos = 0; 
    private EditText input = null;
    Twitter twitter;
    String AccessToken = null, AccessSecret = null, ConsumerKey = null, ConsumerSecret = null;
    TwitterAdapterNew TwitterAdapter = null;
    DownloadTweetJson Task = null;
    /**
     * Holds the id string of the last tweet of the latest page, and null means the next request
     * fetches the newest page. A following request asks for max_id = MaxId - 1, so with MaxId
     * "1000" the URL carries max_id=999 and the tweet already shown is not fetched again.
     */
    String MaxId = null;
    Button tweet,check_login_status;
    Dialog dialog;
    /**
     * Static and set in onCreate from the application's current event key. It is passed as an
     * intent extra and to Twitt.
     */
    public static String ekey = null;
    List<String> SearchProfileNameHashTags = new ArrayList<String>();
    private String TwitterBaseUrl = System.getProperty("backend.url", "https://api.twitter.com/") + "1.1/";
    Typeface TypeFaceForTextviewRegular = null;
    private ArrayList<String> itemsArray = null; 
    private ArrayList<String> itemsArrayKey = null;
    private int ImagePos = 0;
    private Typeface TypeFaceTextviewRegular = null, TypeFaceTextviewBold = null;
    /**
     * Backs TwitterAdapter directly, so every change is followed by notifyDataSetChanged. It is
     * cleared or extended only from click listeners and onPostExecute, which both run on the UI
     * thread.
     */
    ArrayList<Tweets>TwitterObjects = new ArrayList<Tweets>();
    String HashTagName = null;
    String ProfileName = null;
    TextView Loading = null;
    ApplicationResource AppRes = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitters);
        
        AppRes = ApplicationResource.getInstance(getApplicationContext());
        
        //========Get Event Key And Twitter Json-======
        ekey = ((ApplicationClass)getApplication()).getCurrentEventKey();
        // A null result means no cached settings for this event. In that case the parsing and the
        // image and tweet click listeners are all skipped, and the tab list stays empty.
        StringBuilder TwitterJson = NetworkCheck.getStringFromJsonFile(this,ekey,"Twitter");
      //======= Select Typefaces-========
        TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold( this);
        //===========Enable Temorary ThreadPolicy============= 
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    // permitAll turns off StrictMode's thread checks for the main thread, so calls such as
	    // network access made there are not flagged.
	    StrictMode.setThreadPolicy(policy);

		
		//=========Set Title-========
		TextView Title=(TextView)findViewById(R.id.Title);
		Title.setText(getResources().getString(R.string.Twitter));
		Title.setTypeface(TypeFaceTextviewBold);
		
	
		
		
		//========Define Variables-========
		final TextView gallery_b=(TextView)findViewById(R.id.gallery_b);
		final ImageButton tweet = (ImageButton)findViewById(R.id.postTweet);
		gallery_b.setTypeface(TypeFaceTextviewBold);
		
		final ListView ProfileTweetTaglist = (ListView)findViewById(R.id.listtweet);
		// The adapter gets TwitterObjects itself rather than a copy made here. The pattern is the
		// one used to read each tweet's created_at string.
		TwitterAdapter = new TwitterAdapterNew(this,R.layout.twitter_activity_item, TwitterObjects, "EEE MMM dd HH:mm:ss ZZ yyyy");
		ProfileTweetTaglist.setAdapter(TwitterAdapter);
		ProfileTweetTaglist.setCacheColorHint(Color.WHITE);
		
		//========Parse Json Data-=======
		if(TwitterJson != null)
		{
			try {
				// Any missing key throws and jumps to the catch below. Fields assigned before that
				// point keep their values, and those after it stay null.
				JSONObject JsonTwitterObject = new JSONObject(TwitterJson.toString());
				JSONObject TwitterDetails = JsonTwitterObject.getJSONObject("TwitterDetails");
				JSONObject Settings = JsonTwitterObject.getJSONObject("Settings");

				String ProfileFlag = Settings.getString("STW_DisplayProfile");
				String HashTagFlag = Settings.getString("STW_DisplaySearch");
				HashTagName =TwitterDetails.getString("ESI_TwitterSearchText");
				ProfileName = TwitterDetails.getString("ESI_TwitterUserName");
				
				// Both flags are compared with the exact string "true". Each value is split on
				// commas, so "@a, #b" gives "@a" and " #b"; the spaces are trimmed later wherever
				// an entry is used.
				if(ProfileFlag.equals("true")){
					SearchProfileNameHashTags.addAll(Arrays.asList(TwitterDetails.getString("ESI_TwitterUserName").split(",")));
				}if(HashTagFlag.equals("true")){
					SearchProfileNameHashTags.addAll(Arrays.asList(TwitterDetails.getString("ESI_TwitterSearchText").split(",")));
				}
				
				// Removes entries that are exactly "null". The i-- rechecks the same index after
				// the list shifts, so in ["null","null","#a"] the second "null" is also removed.
				for (int i = 0; i < SearchProfileNameHashTags.size(); i++) {
					if(SearchProfileNameHashTags.get(i).equals("null")){
						SearchProfileNameHashTags.remove(i);
						i--;
					}
				}
				 
			    // Sorting happens before any tab is shown, so TabPos 0 always refers to the sorted
			    // order.
			    Collections.sort(SearchProfileNameHashTags, new MyHashComparable());
				// The values are discarded, but getString still throws when either key is missing,
				// and then the four credential fields below stay null.
				Settings.getString("STW_SearchHeading");
				Settings.getString("STW_ProfileHeading");
				// These four values are used by getSignRequest to sign timeline requests and by
				// Twitt for posting.
				AccessToken  = TwitterDetails.getString("ESI_TwitterAccessToken");
				AccessSecret = TwitterDetails.getString("ESI_TwitterAccessTokenSecret");
				ConsumerKey = TwitterDetails.getString("ESI_TwitterConsumerKey");
				ConsumerSecret = TwitterDetails.getString("ESI_TwitterConsumerSecret");
					
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			ImageView TwitterImage = (ImageView)findViewById(R.id.TwitterImage);
			TwitterImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both branches do the same thing. Online, they open WebViewActivity at the
					// profile intent URL for ProfileName with the event key and Twit "N"; offline,
					// they show the no-network message.
					if(HashTagName.indexOf("@") == -1){
						if(NetworkCheck.checkNetworkConnection(getApplicationContext())){
							Intent i = new Intent(Twitters.this, WebViewActivity.class);
							try {
								i.putExtra("url","twitter.com/intent/user?screen_name="+ProfileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							i.putExtra("EventKey",ekey);
							i.putExtra("Twit","N");
							startActivity(i);
						} else {
							
							showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						}
					}else{
						if(NetworkCheck.checkNetworkConnection(getApplicationContext())){
							Intent i = new Intent(Twitters.this, WebViewActivity.class);
							try {
								i.putExtra("url","twitter.com/intent/user?screen_name="+ProfileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							i.putExtra("EventKey",ekey);
							i.putExtra("Twit","N");
							startActivity(i);
						} else {
							
							showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
						}
					}
				}
			});
			
			tweet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This uses isNetworkAvailable, which accepts any connected network, rather
					// than the NetworkCheck helpers.
					if(isNetworkAvailable() )
					{
					Twitt twitt = new Twitt(Twitters.this,ConsumerKey,ConsumerSecret);
					// TabPos indexes SearchProfileNameHashTags. With no tabs the tweet starts empty.
					twitt.shareToTwitter(SearchProfileNameHashTags.isEmpty() ? "" : SearchProfileNameHashTags.get(TabPos).trim(),ekey);
					}else {showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));}
				}
			});
		
			}
		
		final TextView gallery_b1 = (TextView)findViewById(R.id.gallery_b);
		
		//============Check network connection exists or not-========
		boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
		// If either check fails, only the message is shown. No download starts, the arrow and
		// scroll listeners are never attached and the banner is not set up.
		boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
		
		if(!network_no_wifi){
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		}else if(!network_no_wifi_Available){
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		}else{
			//=======Download Tweets Of First Tab-======

			if(SearchProfileNameHashTags.size() > 0){
				// The label shows the first tab trimmed, while TabPos stays 0.
				gallery_b1.setText(SearchProfileNameHashTags.get(0).trim());

				// In a newly created activity Task is still null here, so the else branch starts
				// the first download.
				if(Task != null && Task.getStatus() == AsyncTask.Status.RUNNING)
				{
					// The old task is not cancelled. It still finishes its request, then
					// because of this flag its onPostExecute leaves TwitterObjects to the new task.
					Task.setRunning(false);
					Task = null;
					Task = new DownloadTweetJson();
					Task.execute();
				}else{
					Task = new DownloadTweetJson();
					Task.execute();
					} 
				}

			if(TabPos == 0){
				ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
				b_left_arrow.setVisibility(View.INVISIBLE);
			}
			
			// With no tabs, size() - 1 is -1 and this check does not hide the right arrow.
			if(TabPos == SearchProfileNameHashTags.size() - 1){
				ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
				b_right_arrow.setVisibility(View.INVISIBLE);
			}
			
			if(SearchProfileNameHashTags.size() == 1){
				ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
				b_left_arrow.setVisibility(View.INVISIBLE);
				
				ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
				b_right_arrow.setVisibility(View.INVISIBLE);
			}
			
			//=====Swipe Right Tab==========
			ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
			b_left_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The guard keeps TabPos at 0 or above. The arrows are then recomputed: with 3
					// tabs, moving from 1 to 0 hides the left arrow and shows the right one.
					if(TabPos > 0)
					{
						TabPos--;
						gallery_b1.setText(SearchProfileNameHashTags.get(TabPos));
						
						if(TabPos == 0){
							ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
							b_left_arrow.setVisibility(View.INVISIBLE);
						}else{
							ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
							b_left_arrow.setVisibility(View.VISIBLE);
						}
						
						if(TabPos == SearchProfileNameHashTags.size() - 1){
							ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
							b_right_arrow.setVisibility(View.INVISIBLE);
						}else{
							ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
							b_right_arrow.setVisibility(View.VISIBLE);
						}
						
						// These lines reset the paging state so the new tab starts from its newest
						// page. With MaxId null the request carries no max_id, and with the
						// counter at 0 scroll loading is allowed again.
						TwitterObjects.clear();
						TweetRepeatCounter =0;
						PreTweetListSize = TwitterObjects.size();
						MaxId = null;
						if(TwitterAdapter != null)
							TwitterAdapter.notifyDataSetChanged();
						try {
							// This replaces any running task the same way onCreate does. An
							// exception while starting it is swallowed, which leaves the list
							// cleared.
							if(Task != null && Task.getStatus() == AsyncTask.Status.RUNNING)
							{
								Task.setRunning(false);
								Task = null;
								Task = new DownloadTweetJson();
								Task.execute();
							}else{
								Task = new DownloadTweetJson();
								Task.execute();
								}
							} catch (Exception e) {
							}
					}
				}
			});
			
			//=======Swipe Left Action-==========
			ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
			b_right_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The guard keeps TabPos at most size() - 1, so get(TabPos) stays in range.
					if(TabPos < SearchProfileNameHashTags.size() - 1)
					{
						TabPos++;
						gallery_b1.setText(SearchProfileNameHashTags.get(TabPos));

						if(TabPos == 0)
						{
							input.setText("hello");
							ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
							b_left_arrow.setVisibility(View.INVISIBLE);
						}else{
							
							ImageButton b_left_arrow = (ImageButton)findViewById(R.id.left_arrow_imageview_b);
							b_left_arrow.setVisibility(View.VISIBLE);
						}
						if(TabPos == SearchProfileNameHashTags.size() - 1)
						{
							ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
							b_right_arrow.setVisibility(View.INVISIBLE);
						}else{
							ImageButton b_right_arrow = (ImageButton)findViewById(R.id.right_arrow_imageview_b);
							b_right_arrow.setVisibility(View.VISIBLE);
						}
						// This is the same reset as for the left arrow, so a fresh task starts at
						// the newest page of the new tab.
						TwitterObjects.clear();
						TweetRepeatCounter =0;
						PreTweetListSize = TwitterObjects.size();
						MaxId = null;
						if(TwitterAdapter != null)
							TwitterAdapter.notifyDataSetChanged();
						try {
							if(Task != null && Task.getStatus() == AsyncTask.Status.RUNNING)
							{
								Task.setRunning(false);
								Task = null;
								Task = new DownloadTweetJson();
								Task.execute();
							}else{
								Task = new DownloadTweetJson();
								Task.execute();
								}
							} catch (Exception e) {
							}
					}
				}
			});
			
			//=========Scroll Down And Get More Tweet Using MaxId-====
			ProfileTweetTaglist.setOnScrollListener(new AbsListView.OnScrollListener(){
    			@Override
    			public void onScrollStateChanged(AbsListView view, int scrollState) {
    				
    			}
    			@Override
    			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    				
    				//=====Calculate Last Item Of List=====
    				int lastInScreen = firstVisibleItem + visibleItemCount;
    				// This is true whenever the last row is visible, and also for an empty list,
    				// where 0 + 0 == 0. onScroll fires often; the checks allow one request at a
    				// time, only after a first task exists, and only while fewer than three loads
    				// in a row have added nothing.
    				if((lastInScreen == totalItemCount)){
    					if(Task != null && Task.getStatus() != AsyncTask.Status.RUNNING && TweetRepeatCounter < 3){
    						// execute returns the task itself, so the cast keeps Task pointing at
    						// the running request.
    						Task = (DownloadTweetJson) new DownloadTweetJson().execute();
    					}
    				}
    			}
        	});
			
			try {
				//==========Apply Banner-==========
				ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
				// Any exception from the banner is ignored, so a banner failure does not stop the
				// screen.
				DisplayBanner(this,bannerImageView);
				//==========End Banner-=========
				} catch (Exception e) { }
		}
		
	}
    
    
    
    //====Function to check Intenet available or not
    public boolean isNetworkAvailable() {
        // Returns true as soon as any network reports CONNECTED. It returns false when there is no
        // service, no network array or no connected entry.
        ConnectivityManager cm = 
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         
        if (cm != null) {
            NetworkInfo[] infoAvailableNetworks = cm.getAllNetworkInfo();
            if (infoAvailableNetworks != null) {
                for (int i = 0; i < infoAvailableNetworks.length; i++) {
                    if (infoAvailableNetworks[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
    
    public void backToMenuScreen(View v)
	{
		//=========Slider Menu navigation-=======
		int slideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        SlideoutActivity.prepare(this,R.id.inner_content,slideWidth);
        startActivity(new Intent(this, ContextMenuActivity.class));
        overridePendingTransition(0, 0);
	}

    @Override
    protected void onResume() {
        super.onResume();
       
    }
   
	/**
	 * Builds a new consumer on each call from the consumer key and secret and the stored access
	 * token. sign(request) then adds the OAuth authorization to the request.
	 */
	public OAuthConsumer getSignRequest()
	{
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey, ConsumerSecret);
		consumer.setTokenWithSecret(AccessToken,AccessSecret);
		return consumer;
	}
	
	
	//===========Create Animation for Advertisement Display-==========
    private void animation()
    {
       //=======Apply Banner Image==============
     		itemsArray = new ArrayList<String>();
     		itemsArrayKey = new ArrayList<String>();
     		// Both lists are replaced by the application's sponsor image paths and keys.
     		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
     		itemsArrayKey =  ((ApplicationClass)getApplication()).getSponsersKeyPathList();
    		boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
     		
    		ImageView bannerImageView =(ImageView)findViewById(R.id.itemtext);
            // With no sponsor images and keys and the application flag set, a fixed drawable is
            // shown. Otherwise the sponsor images rotate below.
            if(itemsArray.size() == 0 && itemsArrayKey.size() == 0  && ((ApplicationClass)getApplication()).isValdatixFlagBanner())
		    {
                Bitmap iconBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
         		try {
         			DisplayMetrics dm = new DisplayMetrics();
         	    	getWindowManager().getDefaultDisplay().getMetrics(dm);
         			 NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,bannerImageView);
         			}catch(Exception e){}
         		bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy)); 
         		// When the profile flag is set, tapping the fixed banner opens AboutUs with the
         		// event key and a name extra.
         		if(ProfileImageFlag){
        			bannerImageView.setClickable(true);
        			bannerImageView.setOnClickListener(new android.view.View.OnClickListener() {
    					
    					@Override
    					public void onClick(View v) {
    						Intent i = new Intent(Twitters.this,AboutUs.class);
    						i.putExtra("ekey", ekey);
    						i.putExtra("Name", "ExampleVendor");
    						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    						startActivity(i);
    					}
    				});
        		}else{
        			bannerImageView.setClickable(false);
        		}
		 }
            
    		else{
    			if(ProfileImageFlag){
    				bannerImageView.setClickable(true);
    				bannerImageView.setOnClickListener(new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens SponsersInfo for the sponsor whose image is on screen.
							// ImagePos, which the rotating runnable updates, selects that
							// sponsor's key.
							if(itemsArray.size() > 0 && itemsArrayKey.size() >=0)
				    		{
							Intent i = new Intent(Twitters.this,SponsersInfo.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				    		startActivity(i);
				    		}
						}
					});
				}else{
					bannerImageView.setClickable(false);
				 }
	     		final Handler handler =new Handler();
		        // Index i survives between runs because the same Runnable object is posted again
		        // each time.
		        Runnable runnable =new Runnable() {
			    int i = 0;
		            @Override
		            public void run() {
		              ImageView bannerImageView =(ImageView)findViewById(R.id.itemtext);
		             	if(itemsArray.size() > 0 && itemsArrayKey.size() >= 0)
			    		{
				            // Sponsor image paths are relative to the app's files directory.
				            File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
				            ImagePos = i;
				            Bitmap iconBitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
				           
				             try {
				            	 DisplayMetrics dm1 = new DisplayMetrics();
								 setTopBanner11(dm1, bannerImageView, iconBitmap);
							} catch (Exception e) {
							}
				             i++;
				             // Wraps to the first image, so with 3 images the order is 0, 1, 2, 0
				             // and so on.
				             if(i > itemsArray.size()-1){
				                   i =0;
				             }
				             // Each run schedules the next one 1550 ms later through handler. With
				             // no images, the banner is hidden instead and rescheduling stops.
				             handler.postDelayed(this,1550);
			    		  }else{
			    			  bannerImageView.setVisibility(View.GONE);  
			    		  }
		             }
		        };
		        // The first run happens on the new thread, and later runs come through handler.
		        new Thread(runnable).start();
	     	}
    }

    
      //=======Back To Main Screen-======
      public void backToBackScreen(View v)
  	  {
      	// Swaps in the pressed back icon before finishing.
      	ImageButton iv = (ImageButton)findViewById(R.id.back);
      	iv.setImageDrawable(getResources().getDrawable( R.drawable.backdown));
  		finish();
  	  }
      
      @Override
      protected void onDestroy() {
      	// cancelBanner is called after super.onDestroy.
      	super.onDestroy();
      //======Banner Thread cancel====
      cancelBanner();
      }
     
      
 	//======Download Download Tweet-========
	private class DownloadTweetJson extends AsyncTask<Void, Integer, Boolean>{
		
		/**
		 * Set to false when a newer task replaces this one. It is checked after the request in
		 * doInBackground and again in onPostExecute.
		 */
		Boolean running = true;
		/**
		 * This page's tweets and the id of its last tweet, read on the background thread and handed
		 * to TwitterObjects and MaxId on the UI thread.
		 */
		ArrayList<Tweets> page = new ArrayList<Tweets>();
		String pageMaxId = null;
		public Boolean getRunning() {
			return running;
		}
		public void setRunning(Boolean running) {
			this.running = running;
		}
		
		@Override
		protected void onPreExecute(){
			// Shows the footer progress bar; onPostExecute hides it only on the success path.
			super.onPreExecute();
			//=======Add Progress Bar Footer to Progress Bar-=======
			((RelativeLayout)findViewById(R.id.ProgressBarOfListLoad)).setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The loop runs once; it places the running check after the request.
			for(int count = 0; count < 1; count++){ 
				try {
					// The starting size lets onPostExecute tell whether this load added anything.
					PreBeforeADDTweetListSize = TwitterObjects.size();
					HttpGet request;
					// The tab entry chooses the endpoint. "@name" loads user_timeline with the "@"
					// removed by substring(1), "#tag" loads search with an encoded query ("#tag"
					// becomes "%23tag"), and anything else loads user_timeline as is. Each request
					// asks for 7 tweets.
					if(SearchProfileNameHashTags.get(TabPos).trim().startsWith("@")){
						if(MaxId == null){
							request = new HttpGet(TwitterBaseUrl+"statuses/user_timeline.json?screen_name="+SearchProfileNameHashTags.get(TabPos).trim().substring(1)+"&count=7");
						}else{
							// A non-numeric MaxId makes parseLong throw, and the task then returns
							// false.
							Long maxID = null;
							if(MaxId != null)
							 maxID =Long.parseLong(MaxId) -1;
			
							request = new HttpGet(TwitterBaseUrl+"statuses/user_timeline.json?screen_name="+SearchProfileNameHashTags.get(TabPos).trim().substring(1)+"&count=7&max_id="+maxID.toString());
						}
					}else if(SearchProfileNameHashTags.get(TabPos).trim().startsWith("#")){
						if(MaxId == null){
								request = new HttpGet(TwitterBaseUrl+"search/tweets.json?q="+URLEncoder.encode(SearchProfileNameHashTags.get(TabPos).trim(),"UTF-8")+"&count=7");
						}else{
							Long maxID = null;
							if(MaxId != null)
							 maxID =Long.parseLong(MaxId) -1;
							request = new HttpGet(TwitterBaseUrl+"search/tweets.json?q="+URLEncoder.encode(SearchProfileNameHashTags.get(TabPos).trim(),"UTF-8")+"&count=7&max_id="+maxID.toString());
						}
					}else{
						if(MaxId == null){
							request = new HttpGet(TwitterBaseUrl+"statuses/user_timeline.json?screen_name="+SearchProfileNameHashTags.get(TabPos).trim()+"&count=7");
						}else{
							Long maxID = null;
							if(MaxId != null)
							 maxID =Long.parseLong(MaxId) -1;
			
							request = new HttpGet(TwitterBaseUrl+"statuses/user_timeline.json?screen_name="+SearchProfileNameHashTags.get(TabPos).trim()+"&count=7&max_id="+maxID.toString());
						}
					}
		
				 // Signs the request with OAuth, then sends it through the shared HttpClient.
				 getSignRequest().sign(request);
				 HttpResponse response = HttpClientSingletonClass.getHttpClient().execute(request);
		
				
				StatusLine status = response.getStatusLine();
					// Any status other than 200 skips parsing and still returns true, so
					// onPostExecute receives an empty page.
					if(status.getStatusCode() == 200)
					{
						String result = EntityUtils.toString(response.getEntity());
						if(SearchProfileNameHashTags.get(TabPos).trim().startsWith("@"))
						{
							// A user timeline response is a JSON array. In this branch Name comes
							// from the user's "name" and Id from id_str, while the other branches
							// use screen_name and set both id fields.
							JSONArray sessions = new JSONArray(result);
							for (int i = 0; i < sessions.length(); i++) {
								JSONObject session = sessions.getJSONObject(i);
							    JSONObject user=session.getJSONObject("user");
							    Tweets tweet=new Tweets();
							    tweet.setName(user.getString("name"));
							    tweet.setCreated_date(session.getString("created_at"));
							    tweet.setScreen_name(user.getString("screen_name"));
							    tweet.setContent(session.getString("text"));
							    tweet.setId(session.getString("id_str"));
							    // This is overwritten on every pass, so after the loop pageMaxId
							    // holds the id of the last tweet in the response, which is where
							    // the next page starts.
							    pageMaxId = session.getString("id");
							    tweet.setProfileImageUrl(user.getString("profile_image_url"));
							    page.add(tweet);
							}
						}else if(SearchProfileNameHashTags.get(TabPos).trim().startsWith("#")){
							
							
							// A search response is an object whose "statuses" array holds the
							// tweets.
							JSONObject ObjectJson = new JSONObject(result);
							JSONArray Statuses = ObjectJson.getJSONArray("statuses");
							for(int i = 0; i < Statuses.length(); i++)
							{
								Tweets Hash = new Tweets();
								Hash.setCreated_date(Statuses.getJSONObject(i).getString("created_at"));
								Hash.setContent(Statuses.getJSONObject(i).getString("text"));
								Hash.setId_str(Statuses.getJSONObject(i).getString("id_str"));
								Hash.setId(Statuses.getJSONObject(i).getString("id"));
								JSONObject UserObject = Statuses.getJSONObject(i).getJSONObject("user");
								Hash.setName(UserObject.getString("screen_name"));
								Hash.setScreen_name(UserObject.getString("screen_name"));
								pageMaxId = Statuses.getJSONObject(i).getString("id");
								Hash.setProfileImageUrl(UserObject.getString("profile_image_url"));
								page.add(Hash);
							}
						}else{
							//=========For Main UserTweet Data-========
							try {
								JSONArray Statuses = new JSONArray(result);
								for(int i = 0; i < Statuses.length(); i++)
								{
									Tweets Hash = new Tweets();
									Hash.setCreated_date(Statuses.getJSONObject(i).getString("created_at"));
									Hash.setContent(Statuses.getJSONObject(i).getString("text"));
									Hash.setId_str(Statuses.getJSONObject(i).getString("id_str"));
									Hash.setId(Statuses.getJSONObject(i).getString("id"));
									JSONObject UserObject = Statuses.getJSONObject(i).getJSONObject("user");
									Hash.setName(UserObject.getString("screen_name"));
									Hash.setScreen_name(UserObject.getString("screen_name"));
									pageMaxId = Statuses.getJSONObject(i).getString("id");
									Hash.setProfileImageUrl(UserObject.getString("profile_image_url"));
									page.add(Hash);
								}
							} catch (Exception e) {}
						}
					}
				} catch (Exception e) {
					// Any other failure returns false, which clears the list in onPostExecute
					// unless the task was superseded.
					return false;
				}
				if(getRunning() == false)
					return false;
			}
			return true;
		}
		
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
			// A superseded task leaves the list to the task of the tab now shown
			if(getRunning() == false)
				return;
			if(result){
				// Merging on the UI thread keeps the adapter's list from changing during a
				// background parse. MaxId advances only when the page held tweets, so an empty
				// page keeps the same position.
				TwitterObjects.addAll(page);
				if(pageMaxId != null)
					MaxId = pageMaxId;
				PreTweetListSize = TwitterObjects.size();
				((RelativeLayout)findViewById(R.id.ProgressBarOfListLoad)).setVisibility(View.GONE);
				
				// If the list did not grow since this task started, the counter goes up; otherwise
				// it resets. Three empty loads in a row bring it to 3, and scroll loading then
				// stops until a tab switch resets it.
				if(TwitterAdapter.getCount() == TwitterObjects.size())
				{
					if(PreBeforeADDTweetListSize == TwitterObjects.size())
						TweetRepeatCounter++;
					else{
						TweetRepeatCounter = 0;
					}
				}
				TwitterAdapter.notifyDataSetChanged();
			}else{
				// A failed load empties the whole list and sets PreTweetListSize back to 0.
				TwitterObjects.clear();
				PreTweetListSize = TwitterObjects.size();
				TwitterAdapter.notifyDataSetChanged();
			}
		}

	}
	
	/**
	 * Returns -1 whenever the first string starts with "#" and 1 otherwise, never 0, so entries
	 * starting with "#" are ranked ahead of the rest.
	 */
	public class MyHashComparable implements Comparator<String> {
		 @Override
		 public int compare(final String o1, final String o2) { 
			return o1.startsWith("#") ? -1 : 1;
		  }
		}
    
}
