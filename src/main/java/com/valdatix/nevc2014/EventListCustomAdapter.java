/*
 * An ArrayAdapter that builds one list row per EventClass item, choosing between two row layouts
 * from the static ApplicationClass.MenuLandingPageSelection flag. getView fills in the name,
 * location, date, progress and lock state, then shows the event's stored bitmap or queues a
 * download through one of two inner loaders. Each loader fetches over HTTP on its own five-thread
 * pool and posts the result back to the UI thread through runOnUiThread on the ImageView's
 * Activity context. The horizontal loader also scales the image to screen width in scaleImage,
 * which writes the same dimension fields that getView uses for already stored bitmaps.
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CustomFont;

public class EventListCustomAdapter extends ArrayAdapter<ArrayList>
{
	 private final Context context;
	 private final ArrayList<EventClass> TextData;
	 private final ArrayList<Bitmap> ImagelistPath;
	 DisplayMetrics dm;	

	 double screenWidth = 0; double screenHeight = 0; double logoHeight = 0; double logoWidth = 0; double wImg = 0; double hImg = 0;
	 int width = 0; int height = 0; double hMultiplier = 0; DisplayMetrics metrics = null;
	 ImageLoader imageLoader = null;
	 private Typeface TypeFaceTextviewBold=null;
	 private Typeface TypeFaceTextviewRegular=null;
	 Bitmap file_logo_Bitmap;
	 ImageLoaderForHorizontal imLoaderForHorizontal=null;
	 
	 /**
	  * TextData is a raw list read as EventClass items and is also passed to super, so the row
	  * count follows that list's size. Both loaders and both typefaces are created once here and
	  * reused for every row.
	  */
	 public EventListCustomAdapter(Context context, ArrayList TextData, ArrayList<Bitmap> ImagelistPath, DisplayMetrics metrics) 
	 {		
		 // The layout flag is read here only to give the superclass a resource; getView reads the
		 // flag again on every call, so rows follow its current value.
		 super(context, (ApplicationClass.MenuLandingPageSelection) ? R.layout.event_list_vertical_download_11 : R.layout.event_list_online, TextData);
		 this.context = context;
		 this.TextData = TextData;
		 this.ImagelistPath = ImagelistPath;
		 this.metrics = metrics;
		 
		 imageLoader = new ImageLoader(context);
		 imLoaderForHorizontal=new ImageLoaderForHorizontal(context);
		 
		 TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(context);
		 TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(context);		
	 }	
	
	@Override
	 public View getView(int position, View row, ViewGroup parent) 
	 {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and the row argument is not reused, so every child
		// view below is freshly looked up.
		View view  = inflater.inflate((ApplicationClass.MenuLandingPageSelection) ? R.layout.event_list_vertical_download_11 : R.layout.event_list_online, parent, false);	
		TextView EventName;
		TextView EventDate;
		TextView EventLocation;
		ImageView EventImage;
		ImageView event_lock;		
		ProgressBar pb;
		ProgressWheel ImageDownloadProgrssBar=null;
			
		EventName = (TextView)view.findViewById(R.id.eventname);
		EventName.setTypeface(CustomFont.getTypeFaceForTextviewBold(context));
		
		EventLocation = (TextView)view.findViewById(R.id.location);
		EventLocation.setTypeface(CustomFont.getTypeFaceForTextviewBold(context));
		
		EventDate = (TextView)view.findViewById(R.id.date);
		EventDate.setTypeface(TypeFaceTextviewBold);
		
		EventImage = (ImageView)view.findViewById(R.id.image);
		event_lock=(ImageView)view.findViewById(R.id.event_lock);	
		pb=(ProgressBar)view.findViewById(R.id.progressBar);
		
		if(ApplicationClass.MenuLandingPageSelection)			
		{		   	                            
		  // Only the download layout supplies this spinner; in the other layout it stays null and
		  // the branch that uses it is never reached.
		  ImageDownloadProgrssBar=(ProgressWheel)view.findViewById(R.id.Imagedownoad_progressBar);
		}		
		
		final EventClass ec=TextData.get(position);	
		// The event keeps a reference back to this adapter.
		ec.setAdapterOfList(this);
		
		if(ApplicationClass.MenuLandingPageSelection)
		{
			// The lock shows only when the event requires login and the client is not yet
			// registered; both other cases hide it.
			if(ec.isCEV_RequireLoginFlag()==true)
			{
				event_lock.setVisibility(View.VISIBLE);
				if(writeRegistrationData.checkPreferencesClientRegister(context)==true)
				{
					event_lock.setVisibility(View.GONE);
				}
			}
			else
			{
				event_lock.setVisibility(View.GONE);
			}
		}
		    
		// The literal text "null" marks a missing name, and in that case the name view is hidden.
		if(!ec.getCEV_LongName().equals("null"))
		{
           EventName.setText(ec.getCEV_LongName()); 
		}
		else
		{
			EventName.setVisibility(View.GONE);
		}	
		
		if(ec.isProgressBarVisibility()==true)
		{
			pb.setVisibility(View.VISIBLE);	
			pb.setProgress(ec.getProgress1());
		}
		else
		{
			pb.setVisibility(View.GONE);		
		}
        String City=ec.getELO_City();
        String State=ec.getELO_State();
        String Country=ec.getELO_Country();
		 
        // City gets a trailing comma when a state or a shown country follows.
        if(!(City.equals("null")|| City.trim().equals("")) && (City!=null) )
        {
        	if( (!(State.equals("null") || State.trim().equals("")) && State != null) || (Country!=null && !(Country.equals("null") || Country.trim().equals("") || countryFlag(Country))) )
        	{
        		City=City+", ";
        	}
        }
        else
        {
        	City="";
        }
        // State gets a trailing comma only when a country that is not hidden follows it. Tracing
        // City "Boston", State "MA", Country "USA": the country matches countryFlag, so State gets
        // no comma and the text is "Boston, MA".
        if(!(State.equals("null")|| State.trim().equals("")) && (State!=null) )
        {
        	if((Country!=null && !(Country.equals("null")|| Country.trim().equals("") || countryFlag(Country))) )
        	{
        		State=State+", ";
        	}
        }
        else
        {
        	State="";
        }
        // The country is blanked when it is empty, the text "null", or a United States spelling.
        // For City "Paris", State "" and Country "France", the result is "Paris, France".
        if(!(Country!=null&& !(Country.equals("null")|| Country.trim().equals("")||Country==null)))
        {
        	Country="";
        }
        else
        {
        	if(countryFlag(Country))
        	{
        		Country="";
        	}
        }
		
        String location=City+State+Country;
     		
		EventLocation.setText(location);
		
		if(!ec.getDateInfo().equals("null")) 
		{			 
			try
			{
			    // A range such as "Jan 1-Jan 3" is shown as "Jan 1 - Jan 3". Only the first two
			    // parts are kept when there are more hyphens, and text without a hyphen is shown
			    // unchanged.
			    String DateS[] = ec.getDateInfo().split("-");
			    if(DateS.length>1)
			    {
			    	EventDate.setText(DateS[0] + " - " + DateS[1]);
			    }
			    else if(DateS.length==1)
			    {
			    	EventDate.setText(ec.getDateInfo());
			    }
				
			}
			catch(Exception E)
			{}	
		  
		 }
		 else 
		 {
			EventDate.setVisibility(View.GONE);  
		 }		 		
		 		
		if(ApplicationClass.MenuLandingPageSelection)
		{
		    try
		    {		   		   
		    	try
			   	{
				    String Path = null;				   
							    
					// A download is queued only while the event has no stored bitmap, so any row
					// shown before its download finishes queues the same URL again.
					if(ec.getEventBitmap()==null && ec.getCEV_Logo() != null)
					{
					    // Backslashes in the logo path become forward slashes before the path is
					    // appended to the base URL, so "img\a.png" is requested as "img/a.png".
					    String oldSeparator = "\\";;
					    String newSeparator =  "/";
					    Path = ec.getCEV_Logo().replace(oldSeparator, newSeparator);					   					    
							   						   
					    ImageDownloadProgrssBar.setVisibility(1);
						ImageDownloadProgrssBar.spin();
						
						imLoaderForHorizontal.displayImage(ec,ApplicationClass.EventsUrlImage +Path, EventImage,ImageDownloadProgrssBar);
					   					    
					    Log.i("loader info", imageLoader.toString());
					}
					else if(ec.getEventBitmap() != null )
					{	
						// Screen metrics are read from the Activity window, not from the metrics
						// passed to the constructor, so the context must be an Activity.
						dm = new DisplayMetrics();
				        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
						screenWidth = dm.widthPixels;
						screenHeight = dm.heightPixels;			    
						logoWidth = ec.getEventBitmap().getWidth();
						logoHeight = ec.getEventBitmap().getHeight();		
						// Height follows the logo's aspect ratio applied to the width, which
						// leaves a 50px margin. For example, a 400x200 logo on a
						// 1080px screen gives hMultiplier 0.5, width 1030 and height 515.
						hMultiplier = logoHeight/logoWidth;
						wImg =(screenWidth - 50);
						hImg = (hMultiplier * wImg);	
						
						// The casts drop the fraction, so a computed height of 515.9 becomes 515.
						width = (int) wImg;
						height = (int) hImg;
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(ec.getEventBitmap(), width, height, true);
						EventImage.setImageBitmap(scaledBitmap);
						// The cast requires the image view's parent to be a LinearLayout. Width is
						// set to match the parent while height keeps the scaled value.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) EventImage.getLayoutParams();
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						params.height = height;
						EventImage.setLayoutParams(params);
						EventImage.invalidate();
						Log.i("---------------------->", position+"");
						ImageDownloadProgrssBar.setVisibility(ImageDownloadProgrssBar.GONE);
					}					 
					else 
					{
						EventImage.setImageResource(R.drawable.noimage);
						ImageDownloadProgrssBar.setVisibility(ImageDownloadProgrssBar.GONE);
				    }				 
				}
				catch(OutOfMemoryError OE)
				{}
		    }
		    catch(Exception E) 
			{
				E.printStackTrace();
			}		
		}
		 
		else 
		{
			try
			{
	            String Path = null;
				// The online layout downloads CEV_Image instead of CEV_Logo and shows a stored
				// bitmap at its own size, without scaling.
				if(ec.getEventBitmap()==null && ec.getCEV_Image() != null)
				{				 					
				    String oldSeparator = "\\";;
				    String newSeparator =  "/";
				    Path = ec.getCEV_Image().replace(oldSeparator, newSeparator);						   						   				        
					
				    imageLoader.displayImage(ec,ApplicationClass.EventsUrlImage + Path, EventImage);
				} 
				else if( ec.getEventBitmap() != null )
				{	
					EventImage.setImageBitmap(ec.getEventBitmap());
				}
				else
				{
					EventImage.setImageResource(R.drawable.noimage);
				}
			}
			catch(Exception E)
			{ E.printStackTrace();}	
		}
			
	    return view;
	 }	
	 
	 public class ImageLoader
	 {				
			/**
			 * Each loader instance owns its own five-thread pool. Downloads queued beyond five
			 * wait in the pool's queue.
			 */
			ExecutorService executorService = Executors.newFixedThreadPool(5);
			EventClass event=null;
			
			public ImageLoader(Context context) 
			{}
		 
			
	 	    public void displayImage(EventClass event,String profileImageUrl, ImageView image) 
	 		{					
		      queuePhoto(event,profileImageUrl, image);

			}
	 	    
	 	   private void queuePhoto(EventClass event,String url, ImageView imageView) 
	 	   {

	 			PhotoToLoad photo = new PhotoToLoad(event,url, imageView);
	 			executorService.submit(new PhotosLoader(photo));
	 				
	 		}
	 	  
	 	   /**
	 	    * The connection has 30-second connect and read timeouts and follows redirects. The
	 	    * stream is closed and the connection dropped in finally. Any exception returns null,
	 	    * and so does BitmapFactory when the data cannot be decoded.
	 	    */
	 	   private Bitmap getBitmap(String url) 
	 	   {
	 			Bitmap bitmap;
	 					
	 			try 
	 			{
	 				URL imageUrl = new URL(url);
	 				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
	 						
	 				conn.setConnectTimeout(30000);
	 				conn.setReadTimeout(30000);
	 				conn.setInstanceFollowRedirects(true);
	 				
	 				InputStream is = null;
	 				try
	 				{
	 					is = conn.getInputStream();
	 					bitmap = BitmapFactory.decodeStream(is);
	 				}
	 				finally
	 				{
	 					if (is != null)
	 					{
	 						try { is.close(); } catch (Exception e) {}
	 					}
	 					conn.disconnect();
	 				}
	 			      
	 			} 
	 			catch (Exception ex) 
	 			{
	 				ex.printStackTrace();
	 				bitmap = null;
	 			}
	 				
	 			return bitmap;
	 		}
	 	   
	 	   /*-------------------------------- for photo loader -------------------------------------*/
	 	 					
	 	 	    class BitmapDisplayer implements Runnable 
	 	 	    {
	 	 			Bitmap bitmap;
	 	 			PhotoToLoad photoToLoad;
	 	 			public BitmapDisplayer(Bitmap b, PhotoToLoad p) 
	 	 			{
	 	 				bitmap = b;
	 	 				photoToLoad = p;
	 	 			}
	 	 				
	 	 			/**
	 	 			 * A null bitmap leaves the ImageView unchanged. The view passed at queue time
	 	 			 * is updated even if its row has since been replaced.
	 	 			 */
	 	 			public void run() 
	 	 			{
						if (bitmap != null)
						{
							photoToLoad.imageView.setImageBitmap(bitmap);
						}
	 	 			}
	 	 	    } 
	 	    
	 	 	  private class PhotoToLoad 
	 	 	  {
	 			public String url;
	 			public ImageView imageView;		
	 			EventClass event=null;	
	 			
	 			public PhotoToLoad(EventClass event,String u, ImageView i) 
	 			{
	 				url = u;
	 				imageView = i;	
	 				this.event=event;
	 			}
	 		 } 
	 	  
	 	 	 class PhotosLoader implements Runnable 
	 	 	 {
	 	 		   PhotoToLoad photoToLoad;
	 	 			PhotosLoader(PhotoToLoad photoToLoad) 
	 	 			{
	 	 				this.photoToLoad = photoToLoad;
	 	 			}
              
	 	 			/**
	 	 			 * Runs on a pool thread. The result, null included, is handed to the event
	 	 			 * through setEventBitmap before the image is posted back to the UI thread.
	 	 			 */
	 	 			public void run() 
	 	 			{
						 Bitmap bmp = getBitmap(photoToLoad.url);	
						
						  photoToLoad.event.setEventBitmap(bmp);	
						  
		 				  BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
		 				  // The ImageView's context must be an Activity; otherwise this cast fails
		 				  // on the worker thread and the image is never posted.
		 				  Activity activity=(Activity)photoToLoad.imageView.getContext();
		 				  activity.runOnUiThread(bd);
	 					

	 	 			}
	 	 	 }					    	   	   	   
			 
	 	/*-------------------------------- for photo loader -------------------------------------*/			
		}
	 
	 class ViewHolder 
	 {
			TextView EventName;
			TextView EventDate;
			TextView EventLocation;
			ImageView EventImage;
			ImageView event_lock;		
			ProgressBar pb;		
			
		}
	 
	 /**
	  * Case-insensitive match against five spellings of the United States. A match hides the
	  * country in the location text and drops the comma that would precede it.
	  */
	 private boolean countryFlag(String Country)
	 {
		 if(Country.toLowerCase().equals("u.s.a.") || Country.toLowerCase().equals("usa") ||
				 Country.toLowerCase().equals("us") || Country.toLowerCase().equals("united states") ||
				 Country.toLowerCase().equals("united states of america"))
		 {
			 return true;
		 }
		 return false;
	 }
	 /**
	  * Works like ImageLoader, except that it carries the row's spinner and scales the image to
	  * screen width on the UI thread before showing it.
	  */
	 public class ImageLoaderForHorizontal
	 {				
			/**
			 * This pool is separate from ImageLoader's, so up to ten downloads can run at once
			 * across both loaders.
			 */
			ExecutorService executorService = Executors.newFixedThreadPool(5);
			EventClass event=null;
			
			public ImageLoaderForHorizontal(Context context) 
			{}
		 
			
	 	    public void displayImage(EventClass event,String profileImageUrl, ImageView image,ProgressWheel ProgrssBar) 
	 		{					
		      queuePhoto(event,profileImageUrl, image,ProgrssBar);

			}
	 	    
	 	   private void queuePhoto(EventClass event,String url, ImageView imageView,ProgressWheel progressBar) 
	 	   {

	 			PhotoToLoad photo = new PhotoToLoad(event,url, imageView,progressBar);
	 			executorService.submit(new PhotosLoader(photo));
	 				
	 		}
	 	  
	 	   private Bitmap getBitmap(String url) 
	 	   {
	 			Bitmap bitmap;
	 					
	 			try 
	 			{
	 				URL imageUrl = new URL(url);
	 				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
	 						
	 				conn.setConnectTimeout(30000);
	 				conn.setReadTimeout(30000);
	 				conn.setInstanceFollowRedirects(true);
	 				
	 				InputStream is = null;
	 				try
	 				{
	 					is = conn.getInputStream();
	 					bitmap = BitmapFactory.decodeStream(is);
	 				}
	 				finally
	 				{
	 					if (is != null)
	 					{
	 						try { is.close(); } catch (Exception e) {}
	 					}
	 					conn.disconnect();
	 				}
	 			      
	 			} 
	 			catch (Exception ex) 
	 			{
	 				ex.printStackTrace();
	 				bitmap = null;
	 			}
	 				
	 			return bitmap;
	 		}
	 	   
	 	   /*-------------------------------- for photo loader -------------------------------------*/
	 	 					
	 	 	    class BitmapDisplayer implements Runnable 
	 	 	    {
	 	 			Bitmap bitmap;
	 	 			PhotoToLoad photoToLoad;
	 	 			public BitmapDisplayer(Bitmap b, PhotoToLoad p) 
	 	 			{
	 	 				bitmap = b;
	 	 				photoToLoad = p;
	 	 			}
	 	 				
	 	 			/**
	 	 			 * Only a non-null bitmap is scaled. After a failed download the spinner stays
	 	 			 * visible and the event's bitmap is left unset.
	 	 			 */
	 	 			public void run() 
	 	 			{
						if(bitmap != null)
						{    						   
						    
						    scaleImage(photoToLoad.imageView,photoToLoad.event, bitmap,photoToLoad.pbBarImage);		   					    
						}
	 	 			}
	 	 	    } 
	 	    
	 	 	  private class PhotoToLoad 
	 	 	  {
	 			public String url;
	 			public ImageView imageView;	
	 			ProgressWheel pbBarImage = null;
	 			EventClass event=null;	
	 			
	 			public PhotoToLoad(EventClass event,String u, ImageView i,ProgressWheel pbbar) 
	 			{
	 				url = u;
	 				imageView = i;	
	 				this.event=event;
	 				pbBarImage = pbbar;
	 			}
	 		 } 
	 	  
	 	 	 class PhotosLoader implements Runnable 
	 	 	 {
	 	 		   PhotoToLoad photoToLoad;
	 	 			PhotosLoader(PhotoToLoad photoToLoad) 
	 	 			{
	 	 				this.photoToLoad = photoToLoad;
	 	 			}
              
	 	 			/**
	 	 			 * Unlike ImageLoader, the event is not updated here; it gets the scaled bitmap
	 	 			 * later in scaleImage, on the UI thread.
	 	 			 */
	 	 			public void run() 
	 	 			{
						 Bitmap bmp = getBitmap(photoToLoad.url);	
						  
		 				  BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
		 				  Activity activity=(Activity)photoToLoad.imageView.getContext();
		 				  activity.runOnUiThread(bd);
	 					

	 	 			}
	 	 	 }					    	   	   	   
			 
	 	/*-------------------------------- for photo loader -------------------------------------*/			

		private void scaleImage(ImageView view,EventClass event, Bitmap bitmap,ProgressWheel  pb_spin)
		{			
			// Get screen and bitmap dimensions
			dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// These writes reuse the adapter's dimension fields, which getView also writes. Both
			// run on the UI thread, so their writes cannot overlap.
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;			    
			logoWidth = bitmap.getWidth();
			logoHeight = bitmap.getHeight();		
			// The height follows the bitmap's height-to-width ratio applied to the screen width
			// less 50px. For a 600x300 image on a 720px screen the ratio is 0.5, the width is 670
			// and the height is 335.
			hMultiplier = logoHeight/logoWidth;
			wImg =(screenWidth - 50);
			hImg = (hMultiplier * wImg);	
			
			width = (int) wImg;
			height = (int) hImg;

			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

			view.setImageBitmap(scaledBitmap);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = height;
			view.setLayoutParams(params);
			view.invalidate();
			
			// The scaled copy is stored on the event, so later getView calls take the
			// stored-bitmap branch and do not download again.
			event.setEventBitmap(scaledBitmap);	
			
			if(pb_spin != null)
					pb_spin.setVisibility(ProgressWheel.GONE);
			
			Log.i("Test", "done");
        }
		}
}
