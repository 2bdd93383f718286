/*
 * Shows the YouTube playlists picked by a cached configuration, as a tappable list with
 * thumbnails. onCreate reads the event's cached JSON to get a channel ID and a comma-separated
 * list of playlist titles, then starts PlAYlISTTask. The task fetches the channel's playlist feed,
 * keeps the entries whose titles match (ignoring case) and wraps them in PlayList objects behind a
 * PlayListCustomAdapter. Progress 0 attaches the adapter once the list is ready; each later
 * progress value follows one downloaded thumbnail and refreshes the rows. Tapping a row opens the
 * video screen for that playlist, and animation rotates sponsor banner images from the application
 * object.
 */
package com.valdatix.nevc2014;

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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class YoutubePlayListActivity extends MeetingCaddieBaseActivity{
	
	/**
	 * Event key from the launching intent; it selects the cached JSON file and is passed on to the
	 * sponsor screen.
	 */
	String ekey = null;
	TextView YoutubeTitle = null;
	PlayListCustomAdapter PlayListCustomAdapterObject = null;
	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;
	private String YTI_ChannelID = null;
	private String YTI_PlayListName = null;
	private String ActivityName = null;
	/**
	 * Index of the banner image most recently shown by the rotation runnable; a banner click uses
	 * it to pick the sponsor key, so both sponsor lists must stay index-aligned.
	 */
	private int ImagePos = 0;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Trimmed playlist titles to show; as a HashSet it merges exact duplicates, and its iteration
	 * order, not the configured order, decides the order of the list rows.
	 */
	Set<String> ChannelNameToDisplay = new HashSet<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);
		
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		
		Bundle Extra = getIntent().getExtras();
		// Extras must be present; "MenuName" becomes the screen title.
		ekey =  Extra.getString("ekey");
		ActivityName = Extra.getString("MenuName");
		
		YoutubeTitle = (TextView)findViewById(R.id.Title);
		YoutubeTitle.setText(ActivityName);
		
		
		// When no JSON comes back, parsing is skipped and both YouTube fields stay null, so no
		// request is made below.
		StringBuilder YoutubeJson = NetworkCheck.getStringFromJsonFile(this, ekey, "Youtube");
		
		if(YoutubeJson != null) {
			try {
		        JSONObject YoutubeObject = new JSONObject(YoutubeJson.toString());
		        JSONObject YouTubeInfo = YoutubeObject.getJSONObject("YouTubeInfo");
		        
		        // Settings is unused but required: if it is missing, getJSONObject throws before
		        // the channel ID and names are read, leaving both null.
		        @SuppressWarnings("unused")
				JSONObject Settings = YoutubeObject.getJSONObject("Settings");
		      
		        YTI_ChannelID = YouTubeInfo.getString("YTI_ChannelID");
		        YTI_PlayListName = YouTubeInfo.getString("YTI_PlayListName");
		        
		    } catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// Example: "Keynotes, Workshops ,Keynotes" splits and trims to the set {Keynotes,
		// Workshops}.
		if(YTI_PlayListName != null && YTI_PlayListName.length() != 0)
		{
			String delimiter = ",";
			String temp[] = YTI_PlayListName.split(delimiter);
			
			for(int i=0;i<temp.length;i++)
				ChannelNameToDisplay.add(temp[i].trim());
		}
		
		// The request is made only when at least one name is configured; otherwise no adapter is
		// ever attached and the list stays empty. The host comes from the backend.url system
		// property when it is set.
		if(ChannelNameToDisplay.size() != 0){
		// 1. Get string Request for get playlists from youtube
		new PlAYlISTTask(this,ChannelNameToDisplay).execute(System.getProperty("backend.url", "https://gdata.youtube.com/")+"feeds/api/users/"+YTI_ChannelID+"/playlists?v=2&alt=json");
		}
		
		
		// 2. list for display all youtube playlist belongs to display name
		ListView lv = (ListView)findViewById(R.id.l1);
		
		// Id and name are read back from the row's own TextViews, which getView fills from the
		// PlayList at that position.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
								
				String playlist_id= ((TextView)arg1.findViewById(R.id.playlistid)).getText().toString();
				String ActivityName = ((TextView)arg1.findViewById(R.id.playlist_name)).getText().toString();
				
				Intent i = new Intent(getApplicationContext(),YoutubePlayListVideos.class);
				i.putExtra("playlist_id", playlist_id);
				i.putExtra("MenuName", ActivityName);
				startActivity(i);
				
			}
			
		});
		 // Any exception from banner setup is ignored so it cannot stop the screen from opening.
		 try{
 	   		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
 	   		DisplayBanner(this,bannerImageView);
   		}catch(Exception ex){}
		
	}
		
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cancelBanner();
	}
	
	// Back button
	public void backToBackScreen(View v)
	{
		// Shows the pressed image on the back button before the activity closes.
		ImageButton iv = (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(this.getResources().getDrawable(
				R.drawable.backdown));
		finish();
	}

	// Side menu (Horizontal menu)
	public void backToMenuScreen(View v) {
		
		// 40 dp converted to pixels for this screen, e.g. 80 px at density 2.0;
		// SlideoutActivity.prepare gets it before the menu activity starts, and the zero
		// transition suppresses the default animation.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(YoutubePlayListActivity.this,
				R.id.inner_content, width);
		startActivity(new Intent(YoutubePlayListActivity.this,
				ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
    
    /**
	 * For scrolling banner
	 */
	
    private void  animation()
    {
    	// These new lists are replaced at once by the application's lists, so the fields refer to
    	// whatever lists the application returns.
    	itemsArray = new ArrayList<String>();
    	itemsArrayKey = new ArrayList<String>();
	
    	itemsArray = ((ApplicationClass) getApplication()).getSponsersImagePathList();
    	itemsArrayKey = ((ApplicationClass) getApplication()).getSponsersKeyPathList();
    	
    	boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();
    	
    	final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
				
		// With no sponsor images or keys and the application flag set, a fixed built-in drawable
		// is shown, sized through getSponsorsBannerWidth, and the banner does not respond to taps.
		if((itemsArray.size() ==0) && (itemsArrayKey.size() ==0) && ((ApplicationClass) getApplication()).isValdatixFlagBanner())
		{
			
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try {
					DisplayMetrics dm = new DisplayMetrics();
		            getWindowManager().getDefaultDisplay().getMetrics(dm);
			NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			}catch (Exception e1) {}
			bannerImageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);
		}
		else
		{
			if(ProfileImageFlag) {
				
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Because a size is never negative, the second test always holds, so only
						// a non-empty image list gates the click.
						if((itemsArray.size() >0) && (itemsArrayKey.size() >=0))
						{
							Intent i = new Intent(YoutubePlayListActivity.this, SponsersInfo.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
			                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			                startActivity(i);
						}
					}
				});
			}
			else
				bannerImageView.setClickable(false);
			
				// The runnable keeps its own index; with 3 images it shows 0, 1, 2, wraps back to
				// 0, and reschedules itself every 1550 ms. The first run is on a new thread, later
				// runs go through the handler created by the caller of animation. An empty image
				// list hides the banner and ends the rotation.
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					int i=0;
					public void run() {
						
						ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
						if((itemsArray.size() >0) && (itemsArrayKey.size() >=0))
						{
							// Image names are resolved against the app's private files directory.
							File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));													
	
							ImagePos = i;
							Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							DisplayMetrics dm = new DisplayMetrics();
					        try{
					        DisplayMetrics dm1 = new DisplayMetrics();
						   // Errors while placing the bitmap are ignored so the index still
						   // advances and the rotation continues.
						   setTopBanner11(dm1,bannerImageView,iconBitmap);}catch (Exception e1) {}
					        i++;
					        if(i>itemsArray.size()-1)
								i=0;
	
							handler.postDelayed(this, 1550);
						}
						else
						{
							((ImageView) findViewById(R.id.itemtext)).setVisibility(View.GONE);
						}
					}
				};
				new Thread (runnable).start();
			}
		}
    
	// 1. For receive all channel list to display
	private class PlAYlISTTask extends AsyncTask<String, Integer, Void>{

		Context c = null;
		Set<String>channelNameToDisplay = null;
		ProgressDialog pd = null;
		/**
		 * Built in the background; the adapter holds this same list, so bitmaps set on its items
		 * later show up when rows are redrawn.
		 */
		ArrayList<PlayList> PlayListOfList = new ArrayList<PlayList>();
		
		
		public PlAYlISTTask(Context c,Set<String>channelNameToDisplay){
			this.c = c;
			this.channelNameToDisplay = channelNameToDisplay;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is dismissed at the first progress update, or in onPostExecute if no
			// update arrives.
			pd = new ProgressDialog(c);
			pd.setMessage("Please Wait...");
			pd.show();
		}
		
		
		@Override
		protected Void doInBackground(String... params) {
			
			try {
				HttpGet request = new HttpGet(params[0]);
				
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				
				// Any status other than 200 leaves the list empty and attaches no adapter; only
				// the dialog is dismissed.
				if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK){
					
					
					String result = EntityUtils.toString(response.getEntity());
					
					JSONObject obj = new JSONObject(result);
					JSONObject feed = obj.getJSONObject("feed");
					JSONArray Title = feed.getJSONArray("entry");
					if(channelNameToDisplay != null){
						// Each configured name is checked against every entry, so the rows are
						// grouped by name in set order; if the set holds "News" and "news", one
						// matching entry is added twice.
						for(Iterator<String> it = channelNameToDisplay.iterator();it.hasNext();){
							String next = it.next();
							
							for(int i=0;i< Title.length();i++){
								
								String ChannelName = Title.getJSONObject(i).getJSONObject("title").getString("$t");							   
								String Urls = "";
							       
							       // The thumbnail URL is the first item of media$thumbnail; if it
							       // is missing or unreadable, Urls stays empty.
							       try
									{
										  JSONObject X1 =Title.getJSONObject(i).getJSONObject("media$group");
										  
										  if(NetworkCheck.nullCheckWithField(X1, "media$thumbnail"))
										  {
													  JSONArray jarray = X1.getJSONArray("media$thumbnail");
													  
													  if(NetworkCheck.nullCheckWithField(jarray.optJSONObject(0), "url"))
													  {
														  if(jarray.length() > 0)
														  {			        				      
														   Urls = jarray.getJSONObject(0).getString("url");
														  }
													  }
											}
										  }catch(Exception ce){  }
								    
								// A countHint that is not an integer throws NumberFormatException;
								// the outer catch then stops all parsing and no adapter is
								// attached.
								if(next.equalsIgnoreCase(ChannelName))
								PlayListOfList.add(new PlayList(Title.getJSONObject(i).getJSONObject("title").getString("$t"),Title.getJSONObject(i).getJSONObject("yt$playlistId").getString("$t"),Urls,Integer.parseInt(Title.getJSONObject(i).getJSONObject("yt$countHint").getString("$t"))));
								
								
							}
						}
					}
					Log.i("list size ",PlayListOfList.size()+"");
					// The adapter is built on the background thread but is attached to the
					// ListView only in onProgressUpdate(0), on the UI thread.
					PlayListCustomAdapterObject = new PlayListCustomAdapter(c, PlayListOfList);
					publishProgress(0);
					
					// Get bitmap using URL and set in bitmap
					for(int i=0;i<PlayListOfList.size();i++){
						
						// An empty URL makes new URL throw MalformedURLException, an IOException,
						// so the bitmap stays null and the row keeps its default image.
						PlayListOfList.get(i).setImageBitmap(getBitmapFromURL(PlayListOfList.get(i).getImage()));
						publishProgress(i+1);
						
					}
					
					
				}
			} catch (Exception e){
				e.printStackTrace();
				
			}
			return null;
		}
		
		
		/**
		 * Opens a connection with 30-second connect and read timeouts and follows redirects; the
		 * nested finally blocks close the stream before disconnecting. Any IOException gives null,
		 * and decodeStream returns null for data that is not an image.
		 */
		public Bitmap getBitmapFromURL(String src) {
		    try {
		        URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        try {
		        connection.setConnectTimeout(30000);
		        connection.setReadTimeout(30000);
		        connection.setInstanceFollowRedirects( true );
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		        try {
		        Bitmap myBitmap = BitmapFactory.decodeStream(input);
		        return myBitmap;
		        } finally {
		        	input.close();
		        }
		        } finally {
		        	connection.disconnect();
		        }
		    } catch (IOException e) {
		        
		        return null;
		    }
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The isShowing test matters because progress update 0 has usually dismissed the
			// dialog already.
			if(pd != null && pd.isShowing())
				pd.dismiss();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			
			// A value of 0 marks the first update: dismiss the dialog and attach the adapter.
			// Values 1..n each follow one finished thumbnail and only refresh the rows. The dialog
			// is otherwise dismissed in onPostExecute.
			if(values[0] == 0){
				if(pd != null)
					pd.dismiss();
				ListView lv = (ListView)findViewById(R.id.l1);
				lv.setAdapter(PlayListCustomAdapterObject);
			}
			else
			{
				// Redraws the rows so they pick up bitmaps set on their PlayList items since the
				// last update.
				PlayListCustomAdapterObject.notifyDataSetChanged();
			}
		}
	}
	
	
	// 2. class for set the values in list
	class PlayList{
		
		/**
		 * One playlist row: image holds the thumbnail URL, ImageBitmap stays null until the task
		 * downloads it or if the download fails, and count comes from countHint.
		 */
		String Name = null;
		String id = null;
		String image = null;
		Bitmap ImageBitmap = null;
		int count = 0;
		public PlayList(String Name,String id,String image,int count){
			
			this.Name = Name;
			this.id = id;
			this.image = image;
			this.count = count;
		}
		
		
		public int getCount() {
			return count;
		}


		public void setCount(int count) {
			this.count = count;
		}


		public Bitmap getImageBitmap() {
			return ImageBitmap;
		}


		public void setImageBitmap(Bitmap bitmap) {
			this.ImageBitmap = bitmap;
		}


		public String getName() {
			return Name;
		}


		public void setName(String name) {
			Name = name;
		}


		public String getId() {
			return id;
		}


		public void setId(String id) {
			this.id = id;
		}


		public String getImage() {
			return image;
		}


		public void setImage(String image) {
			this.image = image;
		}


	}
	
	
	// 3. Get values and set on views
	class PlayListCustomAdapter extends ArrayAdapter<PlayList>{
		
		private Context context;
		/**
		 * The same list instance the task fills, so thumbnails added later are seen on the next
		 * getView.
		 */
		private ArrayList<PlayList> PlayListObjectList = null;
		public PlayListCustomAdapter(Context context,ArrayList<PlayList> PlayListObjectList) {
			super(context, R.layout.playlistitem, PlayListObjectList);
			this.context = context;
			this.PlayListObjectList = PlayListObjectList;
		}
		
		@Override
        public View getView(int position, View rowView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A row is reused only if its tag is a ViewHolder; otherwise a fresh row is inflated
			// and its child views are looked up.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			}else{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.playlistitem, parent, false);
				holder = new ViewHolder();
				holder.PLayName = (TextView)rowView.findViewById(R.id.playlist_name);
				// Only the playlist name gets the custom regular typeface.
				holder.PLayName.setTypeface(TypeFaceTextviewRegular);
				holder.playlistid = (TextView)rowView.findViewById(R.id.playlistid);
				holder.Count = (TextView)rowView.findViewById(R.id.countt);
				holder.playlist_image = (ImageView)rowView.findViewById(R.id.playlist_image);
			}
			holder.PLayName.setText(PlayListObjectList.get(position).getName());
			holder.playlistid.setText(PlayListObjectList.get(position).getId());
			// The count is shown as decimal text and made visible on every bind.
			holder.Count.setText(PlayListObjectList.get(position).getCount()+"");
			holder.Count.setVisibility(View.VISIBLE);
			// A null bitmap leaves the ImageView as it is, showing the layout's default until the
			// thumbnail arrives.
			if(PlayListObjectList.get(position).getImageBitmap() != null)
			holder.playlist_image.setImageBitmap(PlayListObjectList.get(position).getImageBitmap());
			
			
			return rowView;
		}
		
		/**
		 * Holds the row's child views so a reused row skips the findViewById lookups.
		 */
		class ViewHolder{
			TextView PLayName;
			TextView playlistid;
			TextView Count;
			ImageView playlist_image;
		}
	}
	
	
}
