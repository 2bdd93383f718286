/*
 * Shows the videos of one YouTube playlist as a tappable list. onCreate takes the playlist id and
 * screen title from the launching intent and starts PlAYlISTTask on a feed URL. The task downloads
 * and parses the JSON feed off the main thread into PlayList entries, publishes progress 0 to
 * attach the adapter, then fetches each thumbnail and publishes a higher value so the adapter
 * redraws. The adapter keeps the same list instance the task fills, so bitmaps set in the
 * background appear on each refresh. Tapping a row opens YoutubeVideoPlayer with the video id held
 * in that row's view.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class YoutubePlayListVideos extends MeetingCaddieBaseActivity
{	PlayListCustomAdapter PlayListCustomAdapterObject=null;
	String name = "";
	TextView YoutubeTitle=null;
	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;
	/**
	 * Index into itemsArray of the banner image currently shown; the banner click uses it to pick
	 * the matching sponsor key, so both lists must line up index by index.
	 */
	private int ImagePos=0;
	String playlist_id=null; 
	String eKey;	
	private String ActivityName=null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);

		// Without extras, both playlist_id and the title stay null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{	playlist_id = extras.getString("playlist_id");
		}
		ActivityName=extras != null ? extras.getString("MenuName") : null;
		YoutubeTitle=(TextView)findViewById(R.id.Title);
		YoutubeTitle.setText(ActivityName);
		new PlAYlISTTask(this).execute(new String[]{System.getProperty("backend.url", "http://gdata.youtube.com/")+"feeds/api/playlists/"+playlist_id+"?v=2&alt=json"});
		ListView lv=(ListView)findViewById(R.id.l1);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) 
			{
				// getView writes the video id into this row's playlistid text view, so the click
				// reads it back from the clicked view rather than from the adapter.
				String video_id=((TextView) arg1.findViewById(R.id.playlistid)).getText().toString();
				Intent i=new Intent(getApplicationContext(),YoutubeVideoPlayer.class);
				i.putExtra("video_id", video_id);
				startActivity(i);	
			}
		});
		try
		{
			ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);	
			DisplayBanner(this, bannerImageView);
		}
		catch(Exception e)
		{
			// banner is optional; failures are ignored
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the DisplayBanner call made in onCreate.
		cancelBanner();
	}
	/**
	 * Shows the pressed back-button image, finishes the screen and hides the soft keyboard using
	 * the decor view's window token.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public void backToMenuScreen(View v) {
		// 40 dp is converted to pixels for the current density; at density 2.0 this gives 80 px,
		// which SlideoutActivity.prepare receives before the menu starts.
		// overridePendingTransition(0, 0) suppresses the system transition animation.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,getResources().getDisplayMetrics());
		SlideoutActivity.prepare(YoutubePlayListVideos.this, R.id.inner_content,px);
		startActivity(new Intent(YoutubePlayListVideos.this,ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	/**
	 * Chooses the banner mode from the application-wide sponsor lists. When both lists are empty
	 * and isValdatixFlagBanner is set, it shows a fixed drawable that cannot be clicked. Otherwise
	 * it makes the banner clickable when the profile flag is set and starts a loop that cycles
	 * through the sponsor images.
	 */
	private void animation()
	{
		itemsArray=new ArrayList<String>();
		itemsArrayKey=new ArrayList<String>();
		itemsArray= ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey=((ApplicationClass)getApplication()).getSponsersKeyPathList();		
		boolean ProfileImageFlag=((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);		
		if(itemsArray.size()==0 && itemsArrayKey.size()==0 && ((ApplicationClass)getApplication()).isValdatixFlagBanner())
		{
			final Bitmap iconBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner from the display metrics; if that throws, the background
				// drawable is still set below.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			}
			catch(Exception w)
			{}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);
		}
		else
		{
			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						// Acts only when at least one image exists; the key is read at ImagePos,
						// so it matches the image shown last.
						if(itemsArray.size()>0 && itemsArrayKey.size()>=0)
						{
						Intent i=new Intent(YoutubePlayListVideos.this,SponsersInfo.class);
						i.putExtra("ekey",eKey);
						i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
						i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
						// CLEAR_TOP with SINGLE_TOP brings an existing SponsersInfo in the back
						// stack forward instead of stacking another copy.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
						}
					}
				});
			}
			else
			{
				bannerImageView.setClickable(false);			
			}
			
			final Handler handler = new Handler();
			// rotates through the sponsor banner images
			final Runnable runnable = new Runnable() 
			{
				// Position of the next image to show; it wraps to 0 after the last one, so with 3
				// images the order is 0, 1, 2, 0 and so on.
				int i=0;
				public void run() 
				{
					final ImageView bannerImageView=(ImageView)findViewById(R.id.itemtext);
					if(itemsArray.size()>0 && itemsArrayKey.size()>=0){
					// Sponsor images are looked up by file name in the app's internal files
					// directory.
					File f=new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
					ImagePos=i;
					final Bitmap iconBitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
					final DisplayMetrics metrics=new DisplayMetrics();
					try
					{
						DisplayMetrics dm = new DisplayMetrics();
						setTopBanner11(dm,bannerImageView,iconBitmap);
					}
					catch(Exception x){}
					i++;
					if(i>itemsArray.size()-1)
					{
						i=0;
					}
					// Re-posts itself every 1550 ms; when the image list is empty, the else branch
					// hides the banner and the loop ends.
					handler.postDelayed(this, 1550);
					}
					else
					bannerImageView.setVisibility(View.GONE);	
				}
			};
			new Thread(runnable).start();
		}
	}
	/**
	 * Runs in three stages: a progress dialog before the work starts, a network fetch and parse in
	 * doInBackground, and list updates in onProgressUpdate and onPostExecute.
	 */
	private class PlAYlISTTask extends AsyncTask<String, Integer, Void>{
		
		Context c=null;
		ProgressDialog pd=null;
		/**
		 * The same instance is handed to the adapter, so bitmaps assigned to its items later are
		 * visible after notifyDataSetChanged.
		 */
		ArrayList<PlayList> PlayListOfList=new ArrayList<PlayList>();

		public PlAYlISTTask(Context c){
			this.c=c;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd=new ProgressDialog(c);
			pd.setMessage("Please Wait...");
			pd.show();
		}
		@Override
		protected Void doInBackground(String... params) {

			try{
				HttpGet request=new HttpGet(params[0]);
				HttpClient client=new DefaultHttpClient();
				HttpResponse response=client.execute(request);
				// On any status other than 200, nothing is parsed and no progress is published, so
				// no adapter is set; onPostExecute still dismisses the dialog.
				if(response.getStatusLine().getStatusCode()==200)
				{
					String result=EntityUtils.toString(response.getEntity());
					JSONObject JobjectFeed=new JSONObject(result).getJSONObject("feed");
					JSONArray Title=JobjectFeed.getJSONArray("entry");	
					for(int i=0;i<Title.length();i++){	 
						// Each entry yields title.$t, media$group.yt$videoid.$t and the url of the
						// first media$thumbnail. A missing key throws, and the catch below then
						// skips creating the adapter.
						PlayListOfList.add(new PlayList(Title.getJSONObject(i).getJSONObject("title").getString("$t"), Title.getJSONObject(i).getJSONObject("media$group").getJSONObject("yt$videoid").getString("$t"), Title.getJSONObject(i).getJSONObject("media$group").getJSONArray("media$thumbnail").getJSONObject(0).getString("url")));			 
					}
					PlayListCustomAdapterObject=new PlayListCustomAdapter(c, PlayListOfList);
					// Published before any thumbnail is fetched, so the list appears with text
					// only right away.
					publishProgress(0);
					for(int i=0;i<PlayListOfList.size();i++)
					{						
						PlayListOfList.get(i).setImageBitmap(getBitmapFromURL(PlayListOfList.get(i).getImage()));
						// i+1 keeps these values above 0, so onProgressUpdate treats them as
						// refreshes; 3 entries publish 0, 1, 2, 3.
						publishProgress(i+1);		
					}
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Uses 30 s connect and read timeouts and follows redirects. It returns null on an
		 * IOException or when the data does not decode. The finally blocks close the stream and
		 * disconnect even when decoding fails.
		 */
		public Bitmap getBitmapFromURL(String src) {
			Bitmap bitmap=null;
		    try {
		        URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setConnectTimeout(30000); 
		        connection.setReadTimeout(30000);
		        connection.setInstanceFollowRedirects(true);
		        connection.setDoInput(true);
		        connection.connect();
		        try {
		            InputStream input = connection.getInputStream();
		            try {
		                bitmap = BitmapFactory.decodeStream(input);
		            } finally {
		                input.close();
		            }
		        } finally {
		            connection.disconnect();
		        }
		        return bitmap;
		    } catch (IOException e) {		        
		    }
		    return bitmap;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Progress 0 may already have dismissed the dialog, hence the isShowing check.
			if(pd!=null && pd.isShowing()){
				pd.dismiss();
			}
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// 0 means the list is parsed; higher values mean a thumbnail has loaded
			if(values[0]==0){
				if(pd!=null){
					pd.dismiss();
				}	
				ListView lv=(ListView)findViewById(R.id.l1);				
				lv.setAdapter(PlayListCustomAdapterObject);
			}			
			else{
				PlayListCustomAdapterObject.notifyDataSetChanged();
			}
		}
	}
	/**
	 * One playlist entry: title, video id and thumbnail URL from the feed, plus a bitmap that
	 * stays null until its download finishes.
	 */
	class PlayList{
		String Name=null;
		String id=null;
		String image=null;
		Bitmap ImageBitmap=null;
		public PlayList(String name,String id,String image){
			this.Name=name;
			this.id=id;
			this.image=image;
		}
		public Bitmap getImageBitmap() {
			return ImageBitmap;
		}
		public void setImageBitmap(Bitmap imageBitmap) {
			ImageBitmap = imageBitmap;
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
	class PlayListCustomAdapter extends ArrayAdapter<PlayList>{		
		private Context context;
		private ArrayList<PlayList> PlayListObjectList=null;
		public PlayListCustomAdapter(Context context,ArrayList<PlayList> PlayListObjectList) {
			super(context, R.layout.playlistitem, PlayListObjectList);
			this.context=context;
			this.PlayListObjectList=PlayListObjectList;
		}

		/**
		 * Reuses convertView only when its tag is a ViewHolder; otherwise it inflates playlistitem
		 * and looks up the three views.
		 */
		public View getView(int position, View convertView, ViewGroup Parent){			
			LayoutInflater inflater=null;
			View rowView = convertView;
			ViewHolder holder=null;
			if (rowView != null) {
				Object tag = rowView.getTag();
				if (tag instanceof ViewHolder) {
					holder = (ViewHolder) tag;
				} else {
					inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView=inflater.inflate(R.layout.playlistitem, Parent, false);
					holder = new ViewHolder();	
					holder.PLayName=(TextView)rowView.findViewById(R.id.playlist_name);
					holder.PLayName.setTypeface(TypeFaceTextviewRegular);
										
					holder.videoid=(TextView)rowView.findViewById(R.id.playlistid);
					holder.playlist_image=(ImageView)rowView.findViewById(R.id.playlist_image);
				}
			}
			else{
				inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView=inflater.inflate(R.layout.playlistitem, Parent, false);
				holder = new ViewHolder();
				holder.PLayName=(TextView)rowView.findViewById(R.id.playlist_name);
				holder.PLayName.setTypeface(TypeFaceTextviewRegular);
				holder.videoid=(TextView)rowView.findViewById(R.id.playlistid);				
				holder.playlist_image=(ImageView)rowView.findViewById(R.id.playlist_image);
			}				
			
			holder.PLayName.setText(PlayListObjectList.get(position).getName());
			holder.videoid.setText(PlayListObjectList.get(position).getId());
			// A null bitmap, meaning not yet downloaded or failed, leaves the image view
			// untouched.
			if(PlayListObjectList.get(position).getImageBitmap()!=null){
				holder.playlist_image.setImageBitmap(PlayListObjectList.get(position).getImageBitmap());
			}
			
			return rowView;
		}	
		class ViewHolder {
			public TextView PLayName;
			public TextView videoid;
			public ImageView playlist_image;
		}
	}	
}
