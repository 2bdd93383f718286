package com.valdatix.nevc2014;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylefen.embeddedagent.EmbeddedAgent;
import com.sylefen.embeddedagent.EmbeddedAgentActivity;
import com.valdatix.photoshare.MemoryCache;
import com.google.analytics.tracking.android.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.urbanairship.UAirship;

import java.io.File;
import java.util.List;

import utils.NetworkCheck;

/*
 * This is the base class for the activities of this application.
 * It holds the core methods shared by the activities that extend it.
 */

public class MeetingCaddieBaseActivity extends EmbeddedAgentActivity {
	
	/**
	 * Index of the sponsor image currently shown. The banner click handler reads the sponsor key
	 * list at this index.
	 */
	int ImagePos=0;
    final Handler handler = new Handler();
   
    /**
     * Kept so cancelBanner can remove the pending posts of the rotation loop.
     */
    Runnable runnable=null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    public String UserProfileImage=null;

    CheckUpdatesJson CheckUpdatesJsonObject=null;

    
   /**
    * Passing a null token removes every pending post of this runnable. Any failure here is
    * ignored.
    */
   public void cancelBanner()
   {
	   try{
	   if(runnable != null)  
		   handler.removeCallbacks(runnable, null);
	   
	   }catch(Exception e){}
   }
    
    
    /*
     * This method is responsible to display Advertising image on screen.
     * If there are no sponsor images and the banner flag is set, it shows the "powered by" image,
     * otherwise it rotates through all event sponsor images.
     */
    public void DisplayBanner(final Context context,final ImageView banner){
    	
    	/**
		 * we are Creating Bitmap Cache for Cache Sponsors banner Image, this bitmap instance has been stored in ApplicationClass class
		 */		  
		final MemoryCache BannerCache  = ((ApplicationClass) getApplication()).CeateBitmapCache();
    	
    	// The "powered by" image is used only when both sponsor lists are empty and the banner
    	// flag is set. Every other case takes the rotation branch, which starts rotating only if
    	// both lists hold at least one entry.
    	if(((ApplicationClass) getApplication()).getSponsersImagePathList().size()==0 && 
    			((ApplicationClass) getApplication()).getSponsersKeyPathList().size()==0 && 
    			((ApplicationClass) getApplication()).isValdatixFlagBanner())
    	{
    	
    			Bitmap iconBitmap  = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
    			
    			try{
					DisplayMetrics dm  = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, banner);
					banner.setImageBitmap(iconBitmap);
					
    			}
				catch(Exception e)
				{
					// Fallback when display metrics or sizing fail: the bundled image is set as
					// the view background instead of being scaled.
					banner.setBackgroundResource(R.drawable.poweredbyavodigy);
				}
    		
    		if(((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner())
        	{
    			banner.setClickable(true);
    			banner.setOnClickListener(new View.OnClickListener() {
    	    		public void onClick(View v) {
    	    			Intent i=new Intent(context,AboutUs.class);
    	    			i.putExtra("ekey", ((ApplicationClass)getApplication()).getCurrentEventKey());
    	    			i.putExtra("Name","Example Vendor");
    	    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	    			startActivity(i);
    	    		}
    	    	});
        			
        	}
    		else{
    			banner.setClickable(false);
    			
    		}
    	}
    	else
    	{
    		if(((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner())
        	{
    			banner.setClickable(true);
    			
    			banner.setOnClickListener(new View.OnClickListener() {

    	    		public void onClick(View v) {
    	    			
    	    			// The sponsor key list is read at ImagePos, so it must have an entry for
    	    			// every image position. Otherwise get() throws inside the click.
    	    			if(((ApplicationClass) getApplication()).getSponsersImagePathList().size()>0 && ((ApplicationClass) getApplication()).getSponsersKeyPathList().size() > ImagePos)
    		    		{
        	    			
        	    			Intent i=new Intent(MeetingCaddieBaseActivity.this,SponsersInfo.class);
        	    			i.putExtra("ekey", ((ApplicationClass)getApplication()).getCurrentEventKey());
        	    			i.putExtra("SponserFlag","mainmenu");
        	    			i.putExtra("sponsers_key",((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos));
        	    				Log.i("Path"+((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos));
        	    			Log.i("key"+((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos));
        	    			i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
        	    			startActivity(i);
        	    			
    		    		}
    	    			
    	    		}
    	    	});
        			
        	}else{
    			banner.setClickable(false);
    			
    		}
    		
    		if(((ApplicationClass) getApplication()).getSponsersKeyPathList().size()>=1 && 
    				((ApplicationClass) getApplication()).getSponsersImagePathList().size()>=1)
    		{
    			
    		
	    		// The counter i is private to this runnable. It is both the index into the image
	    		// list and the cache key, as String.valueOf(i).
	    		runnable = new Runnable() {
	    		    int i = 0;
					public void run() {
							
							// On a cache miss the image is decoded from the app files directory,
							// scaled, cached and shown. On a hit the cached bitmap is reused.
							if(BannerCache.get(String.valueOf(i))==null)
							{
								Log.i("from file==================================================");
								
								
								if(((ApplicationClass) getApplication()).getSponsersImagePathList().size()>0 && ((ApplicationClass) getApplication()).getSponsersKeyPathList().size() >=0)
								{
									
									if(((ApplicationClass) getApplication()).getSponsersImagePathList().size()>0){
										File f = new File( MeetingCaddieBaseActivity.this.getApplicationContext().getFilesDir().toString(), ((ApplicationClass) getApplication()).getSponsersImagePathList().get(i));
										Bitmap iconBitmap = BitmapFactory.decodeFile( f.getAbsolutePath()); 
										
										DisplayMetrics dm1 = new DisplayMetrics();
										try{
										dm1 = new DisplayMetrics();
										
										try{
										DisplayMetrics dm = new DisplayMetrics();
										
										getWindowManager().getDefaultDisplay().getMetrics(dm);
										float screenWidth = dm.widthPixels;
										float screenHeight = dm.heightPixels;
										
										
										BitmapDrawable d = new BitmapDrawable(getResources(), iconBitmap) ;
										BitmapDrawable bd = d;
										
										// Original dimensions
										float logoHeight = bd.getBitmap().getHeight();
										float logoWidth = bd.getBitmap().getWidth();
										
										
										// Height (and width) scaling
										float hMultiplier =logoHeight / logoWidth;

										float wImg= screenWidth;
										float hImg = hMultiplier * screenWidth;
										
										if (hImg > (screenHeight / 2))
										{hImg = (screenHeight / 2);}
										
										 int newWidth  = (int) wImg;
										 int newHeight = (int) hImg;
										
										 Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(iconBitmap, newWidth, newHeight+(int)(2*hMultiplier), true);

										
										BitmapDrawable background = new BitmapDrawable(getResources(),resizedbitmap1);
										
										BannerCache.put(String.valueOf(i), resizedbitmap1);
										Log.i(BannerCache.get(String.valueOf(i))+"---------%%----------#"+i);
										banner.setImageBitmap(resizedbitmap1);
										// ImagePos is recorded only when the new image is shown, so
										// a click opens the sponsor whose image is on screen.
										ImagePos=i;
										}catch(Exception e){Log.i("--------------------------------->");}catch(OutOfMemoryError ex){Log.i("--------------------------------->");}
									
										}catch(Exception e){Log.i("--------------------------------->");}
										
										i++;
										// Wraps to 0 after the last image. For example, with 3
										// images the sequence is 0, 1, 2, 0.
										if(i>((ApplicationClass) getApplication()).getSponsersImagePathList().size()-1)
										{
											i=0;
										}
										
									}
									
								}else{
									
									banner.setVisibility(View.GONE);
									
								}
							}
							else
							{
								
								Log.i("from cache==================================================");
								
								banner.setImageBitmap(BannerCache.get(String.valueOf(i)));
								ImagePos=i;
								i++;
								if(i>((ApplicationClass) getApplication()).getSponsersImagePathList().size()-1)
								{
									i=0;
								}
								
							}
							
							// Re-posts itself every 3000 ms until cancelBanner removes it.
							handler.postDelayed(this, 3000);
					}
	
	    		};
	    		
	    		  // Every pass, the first included, runs on the thread that created handler, as the
	    		  // views need.
	    		  handler.post(runnable);
    		}
    	}
    
    }
    
    
    
    
    public String getUserProfileImage() {
		return UserProfileImage;
	}

	public void setUserProfileImage(String userProfileImage) {
		UserProfileImage = userProfileImage;
	}

	/**
     * Called when the activity is first created.
     * This method initializes EmbeddedAgent API
     * @param savedInstanceState If the activity is being re-initialized after  previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This must be called to configure the embedded agent
        EmbeddedAgent.configureAgent(this); 
    }

    
    
    /**
     * Scales the bitmap to the full screen width, with height capped at half the screen height,
     * using the same rule as the sponsor banner. Any exception or OutOfMemoryError leaves the view
     * unchanged.
     */
    public void setTopBanner11(DisplayMetrics dm,ImageView logoview1,Bitmap file_logo_Bitmap) {
	    try{
			
			DisplayMetrics dm1 = new DisplayMetrics();
			
				getWindowManager().getDefaultDisplay().getMetrics(dm1);
				float screenWidth = dm1.widthPixels;
				float screenHeight = dm1.heightPixels;
				
				
				BitmapDrawable d = new BitmapDrawable(getResources(), file_logo_Bitmap) ;
				BitmapDrawable bd = d;
				
				// Original dimensions
				float logoHeight = bd.getBitmap().getHeight();
				float logoWidth = bd.getBitmap().getWidth();
				
				
				// Height (and width) scaling
				float hMultiplier =logoHeight / logoWidth;

				float wImg= screenWidth;
				float hImg = hMultiplier * screenWidth;
				
				if (hImg > (screenHeight / 2))
				{hImg = (screenHeight / 2);}
				
				 int newWidth  = (int) wImg;
				 int newHeight = (int) hImg;
				
				Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(file_logo_Bitmap, newWidth, newHeight+(int)(2*hMultiplier), true);

				
				BitmapDrawable background = new BitmapDrawable(getResources(),resizedbitmap1);
				
				
				logoview1.setImageBitmap(resizedbitmap1);
				
				
		    	
		    }catch(Exception e){}catch(OutOfMemoryError ex){ex.printStackTrace();}
	}


	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
   
  

	/**
     * Call Urban Airship API Service for every activity
     * This is required to capture user details by Urban AirShip
     * */
    @Override
    protected void onStart() {
        super.onStart();
        UAirship.shared().getAnalytics().activityStarted(this);
    }

    /**
     * Call Urban Airship API Service for every activity
     * This is required to capture user details by Urban AirShip
     * */
    @Override
    protected void onStop() {
        super.onStop();
        UAirship.shared().getAnalytics().activityStopped(this);
    }

    /** 
     * On Resume
     * This is the core method that will called when activity comes to foreground. 
     * When coming back from background it starts CheckUpdatesJson to check for new data
     * and clears the background flag.
     * */
    @Override
    protected void onResume() {
        super.onResume();
        EmbeddedAgent.onResume(this);
        
        // Update checks run only when event data is loaded and onPause has flagged the app as sent
        // to the background.
        if( (((ApplicationClass) this.getApplication()).getEc()!=null) && ((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).isAppInBackGround())
		{
			try{

				// The dialog appears only when both static flags are set. MidSpalshCounter is set
				// right after, so every later resume can show it.
				if(ApplicationClass.InterMidSpalshScreen && ApplicationClass.MidSpalshCounter)
				{
					NetworkCheck.getDialog(this);
				}
				ApplicationClass.MidSpalshCounter = true;
				
				boolean network_no_wifi=NetworkCheck.checkNetworkConnection(this.getApplicationContext().getApplicationContext());
				boolean network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(this.getApplicationContext().getApplicationContext());
				
			// Requires a client event key and both network checks to pass. If either fails, the
			// background flag stays true and the next resume tries again.
			if(((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).getEc().getClienteventKey()!=null && network_no_wifi && network_no_wifi_Available)
			{
				// At most one CheckUpdatesJson runs at a time. A new one starts only if none
				// exists or the previous one is no longer RUNNING. The background flag is cleared
				// only when a check actually starts.
				if(CheckUpdatesJsonObject == null)
				{
					CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(MeetingCaddieBaseActivity.this,((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).getEc().getClienteventKey(),((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).getEc()).execute();
					((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).setAppInBackGround(false);
				}
				else{
					if(CheckUpdatesJsonObject.getStatus() != AsyncTask.Status.RUNNING)
					{
						CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(MeetingCaddieBaseActivity.this,((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).getEc().getClienteventKey(),((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).getEc()).execute();
						((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).setAppInBackGround(false);
					}
				}
			}
			}catch(Exception ex){
			}
			
			
		}
			
	
    }


    
    /**
     * On Pause to set flag for background or foreground
     * If another application is now on top, the background flag is set to true
     * */
    @Override
    protected void onPause() {
        super.onPause();
        EmbeddedAgent.onPause(this);
        
        if( (((ApplicationClass) this.getApplication()).getEc()!=null) )
		{
			// Only a switch to another package counts as background. Moving between this app's own
			// activities leaves the flag alone.
			if(isApplicationSentToBackground(this)){
			((ApplicationClass) MeetingCaddieBaseActivity.this.getApplication()).setAppInBackGround(true);
				
				
			}
		}
    }

    /**
     * Since Android 5 getRunningTasks lists only this app's own tasks, so onPause no longer sees
     * another application on top. The system reports instead that all of this app's screens are
     * hidden, which sets the same background flag.
     * */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN && ((ApplicationClass) getApplication()).getEc() != null)
        	((ApplicationClass) getApplication()).setAppInBackGround(true);
    }
     
    /**
     * Shows a long centered toast with the given message.
     * @param  msg is the message to show.
     * */
    public void showMessage(String msg)
    {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    
    /**
     * Shows a long centered toast with the given message.
     * @param  c can be any activity from the application.
     * @param  msg is the message to show.
     * */

    public void showMessage(Context c,String msg)
    {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    
    @Override
    public void setTitle(CharSequence title) {
    	
    	super.setTitle(title);
    	
    }
    
    @Override
    public void setTitleColor(int textColor) {
    	
    	super.setTitleColor(textColor);
    	
    }

	/**
     * Returns true if the top running task belongs to another application.
     * */
	public static boolean isApplicationSentToBackground(final Context context) {
	    // Any exception yields false, so the background flag stays unchanged.
	    boolean val=false;
		try{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Asks for just one task, the one currently on top.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {
	        	val=true;
	        }
	    }
		}catch(Exception ex){}
	    return val;
	}

	
}
