/*
 * Shows an event's uploaded photos as date sections of thumbnails and loads them from Parse a page
 * at a time as the user scrolls to the bottom. onCreate reads the event key and title, starts the
 * first LoadUserUploadedImageTask, and builds a SectionedGridViewAdapter once the list has been
 * laid out. Each task copies the loaded list and the date-to-images map, appends the next page in
 * the background, then swaps both copies into the activity and rebuilds the adapter without losing
 * the scroll position. A grid tap finds the photo's index in the flat list and opens
 * PhotoGalleryPagerActivity with the whole list.
 */
package com.valdatix.photogallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import utils.CustomFont;
import utils.NetworkCheck;

public class ImageGridActivity extends MeetingCaddieBaseActivity implements SectionedGridViewAdapter.OnGridItemClickListener{
	
	private ListView listView;
	DisplayImageOptions options;
	
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	String Eventkey = null;
	String MenuName = null;
	ArrayList<ImageGallery> UserPostedImgList = 
			new ArrayList<ImageGallery>();
	/**
	 * Set to 1 by a task whose query returned no rows; after that, reaching the end of the list no
	 * longer starts another load.
	 */
	int  stopImageTaskLoad = 0;
	/**
	 * The latest load task. Scrolling creates a new one only while this one is not RUNNING.
	 */
	LoadUserUploadedImageTask imageTask = null;
	/**
	 * Both connectivity flags are read once in onCreate. onScroll loads a page only when both are
	 * true.
	 */
	boolean network_no_wifi = false;
	boolean network_no_wifi_Available = false;
	ApplicationResource AppRes = null;
	/**
	 * Every distinct formatted date seen so far, in first-seen order. This order decides the order
	 * of the sections in hm.
	 */
	Set<String> SetOf_Date = new LinkedHashSet<String>();
	ArrayList<Object> list = new ArrayList<Object>();
	private SectionedGridViewAdapter  adapter = null;
	public ImageGridActivity() {
	}
	ArrayList<ImageGallery> al = new ArrayList<ImageGallery>();
    /**
     * Maps a date section label to that day's images, in section order. The adapter is built from
     * this map, and each finished task replaces it with its grouped copy.
     */
    LinkedHashMap<String, ArrayList<ImageGallery>> hm =
    		new LinkedHashMap<String, ArrayList<ImageGallery>>();
	/**
	 * called on activity creation
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pg_image_grid);
		
		/**
		 * getting extra data of event id from the previous activity
		 */
		Bundle extra = getIntent().getExtras(); 
		// ekey selects which event's photos the query returns. MenuName becomes the screen title
		// and is passed on to the pager.
		Eventkey = extra.getString("ekey");
		MenuName = extra.getString("MenuName");
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		network_no_wifi =
				NetworkCheck.checkNetworkConnection(getApplicationContext());
		network_no_wifi_Available =
				NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
		
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);

		TextView Title = (TextView)  findViewById(R.id.Title);
		Title.setText(MenuName);
		Title.setTypeface(TypeFaceTextviewBold);

			/**
			 * 
			 * image download and cached in  local path
			 */
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.noimageavailable) // Show image for empty URLs
					.showImageOnFail(R.drawable.noimageavailable) // Show image if any error occurs
					.cacheInMemory(true)
					.cacheOnDisc(true) // Enable disk cache to avoid reloading of images on activity recreation
					.considerExifParams(true) // Rotate image based on Exif meta-data
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			
			listView = (ListView) findViewById(R.id.gridview);
			
			// build the sectioned adapter once the list has its size
			listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener is removed first, so the adapter is built only on the first
					// layout, when the ListView width and height are known. Later layouts do not
					// rebuild it.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					adapter = new SectionedGridViewAdapter(ImageGridActivity.this,
							hm, listView.getWidth(),listView.getHeight(), 100,imageLoader,options);
					adapter.setListener(ImageGridActivity.this);
					listView.setAdapter(adapter);

					// Rows are spaced by the same gap that the adapter reports between the
					// children of a row.
					listView.setDividerHeight(adapter.gapBetweenChildrenInRow());
				}
			});
		

			if(imageTask != null)
			{
				imageTask.cancel(true);
				imageTask = null;
			}
			// Starts the first page load. Its onPostExecute replaces whatever adapter the layout
			// listener has built, using the newly grouped map.
			if(imageTask == null)
			{
				imageTask = new LoadUserUploadedImageTask();
				imageTask.execute();
			}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			 
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) { }
	 

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        		try{
                    // The last row is visible when lastInScreen equals totalItemCount. For
                    // example, first visible 8 plus 5 visible gives 13, which matches 13 total, so
                    // a load may start.
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    /**
                     * Checking last  item of the list for every list scroll
                     */
                    if((lastInScreen == totalItemCount) && stopImageTaskLoad == 0){
                        
                        // A task that is not running is either pending or finished. An AsyncTask
                        // can be executed only once, so a fresh task is created for every page.
                        if(imageTask != null && imageTask.getStatus() != AsyncTask.Status.RUNNING)
                        {
                    		 // When either connectivity flag from onCreate is false, a no-network
                    		 // message is shown instead of a load.
                    		 if(network_no_wifi && network_no_wifi_Available)
                        	 {
                        	 imageTask = new LoadUserUploadedImageTask();
                        	 imageTask.execute();
                        	 }else{
                        		 showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
    				        			  + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                        	 }
                        }
                   }
        			
        		}catch(Exception e){
        		}
        	}
		});

	// Any exception while showing the banner is caught and ignored, so the rest of onCreate has
	// already completed.
	try
		{
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(ImageGridActivity.this, bannerImageView);
		}catch (Exception e) {
		}
	}
	
	/**
	 * 
	 * start the image pager activity on grid image click
	 */
	public void onGridItemClicked(String sectionName, int position, String Url) {
		
		// Replaces the incoming position with the first index in UserPostedImgList whose thumbnail
		// URL equals Url, ignoring case, so the pager opens on the tapped photo. With no match,
		// the position is passed on unchanged. With duplicate URLs, the earliest one wins.
		for( int i = 0;i < UserPostedImgList.size();i++){
			
			String thumbUrl = UserPostedImgList.get(i).getThumbnailurl();
			if(thumbUrl != null && thumbUrl.equalsIgnoreCase(Url)){
				position = i;
				break;
			}			
		}

		Intent intent = new Intent(ImageGridActivity.this, PhotoGalleryPagerActivity.class);
		// The list is wrapped in an ImageGallery so it travels as one Serializable extra. The
		// pager reads it back under "ImageList".
		ImageGallery IG = new ImageGallery(UserPostedImgList);
		intent.putExtra("ImageList", IG);
		intent.putExtra("MenuName", MenuName);
		intent.putExtra("Pos", position);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	
	/**
	 * on image click to browse the single image in pager activity
	 * 
	 * @param pos
	 */
	private void startImagePagerActivity(int pos) {
		Intent intent = new Intent(this, PhotoGalleryPagerActivity.class);
		ImageGallery IG = new ImageGallery(UserPostedImgList);
		intent.putExtra("ImageList", IG);
		intent.putExtra("MenuName", MenuName);
		intent.putExtra("Pos", pos);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Stops pending thumbnail loads before the activity leaves.
		imageLoader.stop();
		super.onBackPressed();
	}
	

	public void backToMenuScreen(View v)
	{
		/**
		 * Setting slide to left window
		 */
      	int width =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,this.getResources().getDisplayMetrics());
  		SlideoutActivity.prepare(this, R.id.inner_content, width);
  		startActivity(new Intent(this, ContextMenuActivity.class));
  		overridePendingTransition( 0, 0);
	}
	
	public void backToBackScreen(View v)
	{
	    imageLoader.stop();
		ImageButton iv = (ImageButton) findViewById(R.id.back);
	      // Shows the pressed back-button drawable just before the activity finishes.
	      iv.setImageDrawable(this.getResources().getDrawable(R.drawable.backdown));
	      finish();
	}

	/**
	 * Renders String entries of list as date headers and any other entry as an ImageGallery
	 * thumbnail. It inflates a new view on every call instead of reusing v.
	 */
	public class ImageAdapter extends BaseAdapter  {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View v, ViewGroup parent) {
				
				 
				/**
				 * 
				 * wraps image instances
				 */
				LayoutInflater inflater = getLayoutInflater();
				if (list.get(position) instanceof String) {
	                v = inflater.inflate(R.layout.pg_griddate_header, null);
				    TextView DateInfo  =  ((TextView)v.findViewById(R.id.date_header_details));
	                DateInfo.setVisibility(View.VISIBLE);
	                DateInfo.setTypeface(TypeFaceTextviewRegular);
	                DateInfo.setText((String)list.get(position));
	            } else if(list.get(position) instanceof Object) {
	                v = inflater.inflate(R.layout.pg_item_grid_image, null);
					ImageGallery IG = (ImageGallery)list.get(position);
				    final ImageView imageView = (ImageView) v.findViewById(R.id.image);
					final ProgressBar load_loading_progressbar = (ProgressBar)v.findViewById(R.id.load_loading_progressbar);	

					// The per-cell spinner is shown while the thumbnail loads and hidden on
					// success or failure.
					imageLoader.displayImage(IG.getThumbnailurl(),imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							load_loading_progressbar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							load_loading_progressbar.setVisibility(View.GONE);
						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							load_loading_progressbar.setVisibility(View.GONE);
						}
					});
	            }
				return v;
			}
			
			
	  }
	
	
	/**
	 * Fetches the next page of the event's photos off the main thread. It works on copies of
	 * UserPostedImgList and hm, so the activity keeps its current data until onPostExecute swaps
	 * the copies in.
	 */
	public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Looked up when the task is constructed, which happens in onCreate or onScroll, both on
		 * the main thread.
		 */
		ProgressBar loading_progressbar = (ProgressBar)findViewById(R.id.loading_progressbar);
		ArrayList<ImageGallery> loadedList = null;
		LinkedHashMap<String, ArrayList<ImageGallery>> groupedMap = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_progressbar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread. Both copies replace the activity's data together, and the
			// adapter is rebuilt from the new map.
			UserPostedImgList = loadedList;
			hm = groupedMap;
			// The first visible row and its pixel offset are captured before setAdapter, which
			// resets the list to the top, and restored afterwards, so appending a page does not
			// jump the view. For example, row 12 drawn 30 px above the top restores as (12, -30).
			int firstPos = listView.getFirstVisiblePosition();
			View firstChild = listView.getChildAt(0);
			int firstTop = (firstChild == null) ? 0 : firstChild.getTop();
			adapter = new SectionedGridViewAdapter(ImageGridActivity.this,
					hm, listView.getWidth(),listView.getHeight(), 100,imageLoader,options);
			adapter.setListener(ImageGridActivity.this);
			listView.setAdapter(adapter);
			listView.setSelectionFromTop(firstPos, firstTop);
			loading_progressbar.setVisibility(View.GONE);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Starts from everything already loaded, so the new page is appended after the earlier
			// ones.
			loadedList = new ArrayList<ImageGallery>(UserPostedImgList);
			groupedMap = new LinkedHashMap<String, ArrayList<ImageGallery>>(hm);
		
			ParseQuery<Photo> query1 = new ParseQuery<Photo>( Constants.PARSE_PHOTO);
			query1.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
			query1.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
			// Tries the network first and falls back to Parse's query cache if the network fetch
			// fails.
			query1.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

			// skip the photos already loaded
			if(UserPostedImgList.size()  > 0)
				query1.setSkip(UserPostedImgList.size());
			
			// Keeps only rows whose PARSE_PHOTO_COL_ISDEL column holds the string "0".
			query1.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			
			try {
				List<Photo> phlist =  query1.find();

				// An empty page marks the end of the data, and the scroll listener stops
				// requesting more pages.
				if(phlist.size() == 0)
					stopImageTaskLoad = 1;

				for(Photo Ph : phlist){

					ImageGallery imgG = new ImageGallery();
					// A photo without an image or thumbnail file keeps a null URL. The loader then
					// shows the noimageavailable drawable for it.
					try{
						imgG.setImageUrl(Ph.getPhotoImage().getUrl());
				    }catch(Exception e){
					}
					try{
						imgG.setThumbnailurl(Ph.getPhotoThumbnail().getUrl());
				    }catch(Exception e){
					}
					// Formats the creation time as the full month name, a two-digit day and a
					// four-digit year. That string is both the item's date and its section key, so
					// photos from the same calendar day share a section.
					String date =  (String) DateFormat.format("MMMM dd, yyyy", Ph.getCreatedAt().getTime());
					imgG.setCreatedDate(date);
					SetOf_Date.add(date);
					
					loadedList.add(imgG);
				}

				// Regroups all of loadedList, not just the new page, so a day split across two
				// pages ends up in one section. put replaces the earlier list for an existing
				// date, and LinkedHashMap keeps that key in its original position.
				ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);
				
				// group the images by their creation date
				for(int i =0; i < SetOf_DateList.size(); i++ ){
					
					ArrayList<ImageGallery> TempObject =
							  new ArrayList<ImageGallery>();
					
					 String ddate =SetOf_DateList.get(i);
					 
					for(int cc = 0; cc < loadedList.size();cc++){
						
						ImageGallery imgG = loadedList.get(cc);
						
						if(ddate.equals(imgG.getCreatedDate())){
							TempObject.add(imgG);
						}					
					}			
					groupedMap.put(ddate, TempObject);
				}
				
			} catch (ParseException e1) {
				// On a query failure the unchanged copies are still posted and stopImageTaskLoad
				// stays 0, so the next scroll to the end retries the same page.
				e1.printStackTrace();
			}

			return null;
		}
		

	}

}
