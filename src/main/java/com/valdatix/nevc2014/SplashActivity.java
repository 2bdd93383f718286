/*
 * Decides which screen follows launch. It makes sure Resources.json exists in the app's files
 * directory, downloading it when missing, picks the next activity from the local Event table and
 * ApplicationClass flags, and, when ApplicationClass.CreateProfile is set, gates that launch
 * behind a profile check. With the isSplashEnabled preference on (the default) this runs 3500 ms
 * after onCreate and reaches the gate through handlerSigin; with it off, everything runs inside
 * onCreate. After a download, ResourcesDownloaderAsyncTask repeats the choice in onPostExecute.
 * The chosen Intent and event key live in mainIntent and Ekey, and a launch waiting on sign-in is
 * parked in ApplicationClass.aftersignInIntent for onActivityResult.
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.NetworkCheck;

public class SplashActivity extends Activity {
	
	
	/**
	 * Image view whose background the handler swaps to the splash drawable once the two-second
	 * thread fires.
	 */
	ImageView act_spalash;
	boolean Skip = false;
	/**
	 * Destination chosen by the Event-table check; handlerSigin reads it later, so it must be set
	 * before that message is sent.
	 */
	Intent mainIntent = null;
	/**
	 * Client event key of the first Event row, passed as the "eventkey" extra and to
	 * getResgisterOrSkip; it stays null when the table is empty.
	 */
	String Ekey=null;
		
	/**
	 * Copy of the isSplashEnabled preference, also read by
	 * ResourcesDownloaderAsyncTask.onPostExecute.
	 */
	boolean isSplashEnabled = false;
     
    /**
     * Delay in milliseconds before the splash-enabled path inspects Resources.json.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        try
        {
        	// A failure here is swallowed and leaves AppRes null; the no-network toasts read their
        	// text through AppRes, so they rely on this lookup.
        	AppRes =ApplicationResource.getInstance(getApplicationContext());
        }
        catch(Exception e)
        {}
        
        act_spalash = (ImageView)findViewById(R.id.act_spalash);
        
        // Only when this flag is set does a background thread wait two seconds and then, through
        // handler, change the image on the main thread, since views can't be touched from the
        // worker thread itself.
        if(ApplicationClass.InterMidSpalshScreen)
        { 
	        try
	        {
	        	Thread background = new Thread(new Runnable() 
		        { 
		            public void run() 
		            {   
		                try 
		                {   
		                	  Thread.sleep(2000); // sleep for 2 secs
		                      
		                      handler.sendMessage( handler.obtainMessage());                   
		                } 
		                catch(Exception e)
		                {  
		                }
		             }         
		        });
	                  //Don't forget to start that thread !!!
	        	background.start();
	        }
	        catch(Exception e)
	        {
	        	
	        }
        }
        // The preference defaults to true, so a fresh install takes the delayed splash path.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        isSplashEnabled = sp.getBoolean("isSplashEnabled", true);
        
        
      if(isSplashEnabled)// calling Splash screen
      {
    	  

       
        
        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {  
            	
            	// Runs on the main thread SPLASH_DISPLAY_LENGTH ms after onCreate; the presence of
            	// Resources.json marks that the resource download has already happened.
            	String path = "" + getApplicationContext().getFilesDir();
				File DirFolderofJson = new File(path);
				File EventJsonFileName = new File(DirFolderofJson,"Resources.json");
				
				
				// Missing file: the download starts only when both NetworkCheck tests pass; if
				// either fails, nothing further is started from this path.
				if (!EventJsonFileName.exists())
				{
					boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
					boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
					
					if(network_no_wifi && network_no_wifi_Available)
					{
						ResourcesDownloaderAsyncTask task = new ResourcesDownloaderAsyncTask();
						task.execute();
					}
					
				}
				else
				{
					// Single-branded apps go straight to an event: an empty Event table, or a
					// failed query that leaves RecordCount at 0, sends the user to
					// EventDownloadActivityNew, otherwise MenuActivity opens with the first row's
					// key.
					if(ApplicationClass.singleBrandedApp==true)
            		{
	            		EventDataBaseConnect	edbc= new EventDataBaseConnect(SplashActivity.this);
	        			SQLiteDatabase db = edbc.open();
	        			int RecordCount=0;
	        			try
	        			{
	        			// Only the first row's CEV_ClientEventKEY is read; for example, with three
	        			// events stored RecordCount is 3 and Ekey is the key from the first row.
	        			Cursor C = db.query("Event",new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
	        			RecordCount=C.getCount();
	        			C.moveToFirst();
	        			if(RecordCount>0)
	        			{
	        			  Ekey=C.getString(0);
	        			}
	        			
	        			C.close();
	        			edbc.close();
	        			}
	        			catch(Exception e)
	        			{}
        				if(RecordCount==0)
						{
        					mainIntent = new Intent(SplashActivity.this,EventDownloadActivityNew.class);
						}
						else
						{
							if(ApplicationClass.MenuLandingPageSelection==true)
        					{
                				mainIntent = new Intent(SplashActivity.this,MenuActivity.class);
        						mainIntent.putExtra("eventkey",Ekey);
    						}
    						else
    						{
        						mainIntent = new Intent(SplashActivity.this,MenuActivity.class);
        						mainIntent.putExtra("eventkey",Ekey);
    						}
							
						}
    					
            		}
            		else
            		{
            			// Multi-event apps are sent to EventDownloadedAndDownloadActivity
            			// whichever way this flag is set.
            			if(ApplicationClass.MenuLandingPageSelection==true)
    					{
            				mainIntent = new Intent(SplashActivity.this,EventDownloadedAndDownloadActivity.class);
    					}
            			else
            			{
            				mainIntent = new Intent(SplashActivity.this,EventDownloadedAndDownloadActivity.class);
            			}
        				
            		}
					
					// The launch is handed to handlerSigin, which applies the CreateProfile gate
					// using the mainIntent and Ekey set just above.
					handlerSigin.sendMessage( handlerSigin.obtainMessage());
				}
                
            }
        }, SPLASH_DISPLAY_LENGTH);
      
      }
      else
      {
  		
  		// Splash disabled: the same file check runs at once, and a failed network test shows a
  		// centered toast built from AppRes text with English fallbacks.
  		String path = "" + getApplicationContext().getFilesDir();
			File DirFolderofJson = new File(path);
			File EventJsonFileName = new File(DirFolderofJson,"Resources.json");
			
			if (!EventJsonFileName.exists())
			{
				
				boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());
				//Check Network Connection
				if (!(network_no_wifi)) {
					Toast toast = Toast.makeText(	SplashActivity.this,
							AppRes.getValue("APP.NoNetworkTitle",
									"Alert")
									+ "\n"
									+ AppRes.getValue(
											"APP.NoNetworkMessage",
											"No network avalible"),
											Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				}//END CONNECTION CHECK
         	
				else if(!network_no_wifi_Available)
				{
					
					Toast toast = Toast.makeText(SplashActivity.this,
							AppRes.getValue("APP.NoNetworkTitle",
									"Alert")

									+ "\n"

									+ AppRes.getValue(
											"APP.NoNetworkMessage",
											"No network avalible"),

											Toast.LENGTH_LONG);

					toast.setGravity(Gravity.CENTER, 0, 0);

					toast.show();
					
				}//END CONNECTION WIFI CHECK
				
				else
				{
				
					ResourcesDownloaderAsyncTask task = new ResourcesDownloaderAsyncTask();
					task.execute();
				}
				
			}
			
			else
			{
				// Same destination rules as the delayed path: no Event rows means
				// EventDownloadActivityNew, otherwise MenuActivity with the first event key.
				if(ApplicationClass.singleBrandedApp==true)
        		{
            		EventDataBaseConnect	edbc= new EventDataBaseConnect(SplashActivity.this);
        			SQLiteDatabase db = edbc.open();
        			int RecordCount=0;
        			try
        			{
        			Cursor C = db.query("Event",new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
        			RecordCount=C.getCount();
        			C.moveToFirst();
        			if(RecordCount>0)
        			{
        			  Ekey=C.getString(0);
        			}
        			
        			C.close();
        			edbc.close();
        			}
        			catch(Exception e)
        			{}
    				if(RecordCount==0)
					{
    					mainIntent = new Intent(SplashActivity.this,EventDownloadActivityNew.class);
					}
					else
					{

    						mainIntent = new Intent(SplashActivity.this,MenuActivity.class);
    						mainIntent.putExtra("eventkey",Ekey);
						
					}
						
        		}
        		else
        		{
					mainIntent = new Intent(SplashActivity.this,EventDownloadedAndDownloadActivity.class);
        		}
				
				
				// Mirrors handlerSigin because this path doesn't post to it: a registered client
				// launches straight away, anyone else goes through getResgisterOrSkip.
				if(ApplicationClass.CreateProfile)
				{
					if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this))
					{
						 startActivity(mainIntent);
		                 finish();
					}
					else
					{
				 		getResgisterOrSkip(mainIntent,Ekey);
					}//END IF ELSE FOR SAVE PREFERENCES
				}
				else
				{
	                 startActivity(mainIntent);
	                 finish();
				}
	
				
			}
      }
    }
   
    
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there; its
     * only sender is the two-second thread in onCreate.
     */
    Handler handler = new Handler()
    {
         @Override
         public void handleMessage(Message msg) 
         {
            try


            {

            	act_spalash.setBackgroundResource(R.drawable.spalsh_screen); 
            	
            } catch (Exception e) 

            {

            	

					}

		}

	};
	
	
	@Override
    protected void onResume() {
        super.onResume();

        
        
    }
	
	
	/**
	 * Receives the message posted at the end of the delayed file check, reads the mainIntent and
	 * Ekey set just before it was sent, and applies the CreateProfile gate before starting the
	 * activity and finishing this one.
	 */
	Handler handlerSigin = new Handler()
    {
         @Override
         public void handleMessage(Message msg) 
         {
            try


            {

          if(ApplicationClass.CreateProfile)
          {
	          if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this))
				{
                     startActivity(mainIntent);
                     finish();
				}
				else
				{
			 		getResgisterOrSkip(mainIntent,Ekey);
				}//END IF ELSE FOR SAVE PREFERENCES
          }
          else
          {
              startActivity(mainIntent);
              finish();
          }
            	
            } catch (Exception e) 

            {

            	

			}

		}

	};
	
	/**
	 * Downloads Resources.json off the main thread, then back on the main thread picks and
	 * launches the next screen by the same rules the file-present paths use.
	 */
	public class ResourcesDownloaderAsyncTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			// These locals shadow the mainIntent and Ekey fields, so the choice made here is
			// passed to getResgisterOrSkip directly and not stored on the activity.
			Intent mainIntent = null;
			String Ekey = null;
			
			// The download's outcome isn't passed to onPostExecute, so this choice is made the
			// same way whether or not the file was written.
			if(ApplicationClass.singleBrandedApp==true)
			{
				EventDataBaseConnect	edbc= new EventDataBaseConnect(SplashActivity.this);
				SQLiteDatabase db = edbc.open();
				int RecordCount=0;
				try
				{
				Cursor C = db.query("Event",new String[]{"CEV_ClientEventKEY"}, null, null, null, null, null);
				RecordCount=C.getCount();
				C.moveToFirst();
				if(RecordCount>0)
				{
				  Ekey=C.getString(0);
				}
				
				C.close();
				edbc.close();
				}
				catch(Exception e)
				{}
				if(RecordCount==0)
				{
					mainIntent = new Intent(SplashActivity.this,EventDownloadActivityNew.class);
				}
				else if(ApplicationClass.MenuLandingPageSelection==true && isSplashEnabled)
				{
					mainIntent = new Intent(SplashActivity.this,MenuActivity.class);
					mainIntent.putExtra("eventkey",Ekey);
				}
				else
				{
					mainIntent = new Intent(SplashActivity.this,MenuActivity.class);
					mainIntent.putExtra("eventkey",Ekey);
				}
			}
			else if(ApplicationClass.MenuLandingPageSelection==true && isSplashEnabled)
			{
				mainIntent = new Intent(SplashActivity.this,EventDownloadedAndDownloadActivity.class);
			}
			else
			{
				mainIntent = new Intent(SplashActivity.this,EventDownloadedAndDownloadActivity.class);
			}
			
			if(ApplicationClass.CreateProfile)
			{
				if (writeRegistrationData.checkPreferencesClientRegister(SplashActivity.this))
				{
					 startActivity(mainIntent);
					 finish();
				}
				else
				{
					getResgisterOrSkip(mainIntent,Ekey);
				}
			}
			else
			{
				 startActivity(mainIntent);
				 finish();
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// Declared outside the try so the finally block can release whichever of them was
			// opened.
			HttpURLConnection c = null;
			BufferedReader br = null;
			FileOutputStream fos_event_menu_json = null;
			try
			{
				
				String path = "" + getApplicationContext().getFilesDir();
				File DirFolderofJson = new File(path);
				File EventJsonFileName = new File(DirFolderofJson,"Resources.json");

				// The URL comes from ApplicationClass; connecting and reading each wait at most 30
				// seconds.
				URL u = new URL(ApplicationClass.ApplicationResourcesUrl);

				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.connect();

				int status = c.getResponseCode();
				
				// Only status 200 or 201 writes the file; any other status leaves Resources.json
				// absent, so the next launch checks again.
				switch (status)
				{
				case 200:
				case 201:

					br = new BufferedReader(
							new InputStreamReader(c.getInputStream()));

					StringBuilder sb = new StringBuilder();

					String line;
					// readLine strips line endings, so each line gets a "\n" back; the saved text
					// therefore always ends with a newline.
					while ((line = br.readLine()) != null)
					{
						sb.append(line + "\n");
					}

					// append=false replaces any earlier file, and getBytes encodes with the
					// platform default charset.
					fos_event_menu_json= new FileOutputStream(EventJsonFileName,false);
					fos_event_menu_json.write(sb.toString().getBytes());
					
					fos_event_menu_json.close();
	    

					br.close();

				}	
				

			}
			catch (Exception e)
			{

			}

			finally
			{
				// Closing again after the explicit closes above does no harm, and it covers the
				// paths where an exception skipped them.
				try { if (fos_event_menu_json != null) fos_event_menu_json.close(); } catch (Exception e) {}
				try { if (br != null) br.close(); } catch (Exception e) {}
				if (c != null) c.disconnect();
			}

			return null;
		}
	}
	
	/**
	 * Resource lookup obtained in onCreate; it supplies the no-network toast texts.
	 */
	ApplicationResource AppRes=null;
	/**
	 * Proceeds directly when the skip status is empty and a member profile key is stored, or when
	 * any skip status is saved; otherwise it parks the intent in
	 * ApplicationClass.aftersignInIntent, shows the registration box and wires the Register, Skip
	 * and Sign In buttons, both sign-up buttons using request code 11 so onActivityResult can
	 * finish the launch.
	 */
	public void getResgisterOrSkip(final Intent SecondStartActivity,final String Ekey)
	{
			        
				  final LinearLayout registrationbox = (LinearLayout) findViewById(R.id.registrationbox);
				  if(writeRegistrationData.getSkipStatus(SplashActivity.this).equals("")){
				  if(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(SplashActivity.this).equals("")==false){
				   startActivity(SecondStartActivity);
	                 finish();
				  }
				  else
				  {
				     TextView EventRegistration=(TextView)findViewById(R.id.txt_name);
				     String EventRegistrationStr="<br><b>Alert!</b><br><br>This application requires<br>authorization.Please create a profile or sign in"; 
				     EventRegistration.setText(Html.fromHtml(EventRegistrationStr));
				   
				    // Stored globally so onActivityResult can start it after the sign-in screen
				    // returns result=true.
				    ApplicationClass.aftersignInIntent=SecondStartActivity;  
				    registrationbox.setVisibility(View.VISIBLE);       
				    
				    Button dialogButton = (Button) findViewById(R.id.Register);
		            dialogButton.setOnClickListener(new OnClickListener() {
		                public void onClick(View v) {
		
		                	
		                	if (NetworkCheck.checkNetworkConnection(SplashActivity.this)) {
		                		
		                	    Intent i = new Intent(SplashActivity.this,SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
		            			i.putExtra("dialogtype","Register" );
		            			i.putExtra("from", "firstnew");
		            			// Request code 11 is the one onActivityResult handles.
		            			startActivityForResult(i, 11);
											
		                	} // END NETWORK CHECK
		                	else
		                	{
								Toast	toast = Toast.makeText(
										getApplicationContext(),
										AppRes.getValue(
												"APP.NoNetworkTitle",
												"Alert")
												+ "\n"
												+ AppRes.getValue(
														"APP.NoNetworkMessage",
														"No network avalible"),
														Toast.LENGTH_LONG);
								
								toast.setGravity(Gravity.CENTER, 0, 0);
								
								toast.show();
								
								
		                	}
		                   
		                }
		            });
		            
		            Button dialogSkip = (Button) findViewById(R.id.Skip);
		                  if(writeRegistrationData.getSkipStatus(SplashActivity.this).equals("")){				  
		                      // When registration is required the Skip button is hidden, so the
		                      // user can't bypass the box.
		                      if(ApplicationClass.RegistrationRequired==true)
		                      {
		                               dialogSkip.setVisibility(View.GONE);
		                               registrationbox.setVisibility(View.VISIBLE); 
		                      }
		                      else
		                             {
                                  dialogSkip.setVisibility(View.VISIBLE);  
                                  }
		                      
		                      dialogSkip.setOnClickListener(new OnClickListener() {
		        		                public void onClick(View v) {
		        		                	// Saving "skip" makes getSkipStatus non-empty, so
		        		                	// later launches bypass the box through the final else
		        		                	// branch.
		        		                	writeRegistrationData.saveSkipStatus(SplashActivity.this, "skip");
		        		                	registrationbox.setVisibility(View.GONE); 
		        		                	startActivity(SecondStartActivity);
						                   finish();
		        		                }
		        		               
		        		            });
				  }
		            
		            Button signIn = (Button) findViewById(R.id.signIn);
		            signIn.setOnClickListener(new OnClickListener() {
		                public void onClick(View v) {
		                
		                
		                    int reqestCode = 11;
		                	if (NetworkCheck.checkNetworkConnection(SplashActivity.this)) {
		                
		            			Intent i = new Intent(SplashActivity.this,
		            					SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
		            			i.putExtra("dialogtype", 
		            					"Signin");
		            			
		            			i.putExtra("from", "login");
		            			// The request code is also sent as an extra so the sign-in screen
		            			// receives it.
		            			i.putExtra("reqestCode", reqestCode);
		            			startActivityForResult(i, reqestCode);
						    
		                	                	
		                	} // END NETWORK CHECK
		                	else
		                	{
								Toast	toast = Toast.makeText(
										getApplicationContext(),
										AppRes.getValue(
												"APP.NoNetworkTitle",
												"Alert")
												+ "\n"
												+ AppRes.getValue(
														"APP.NoNetworkMessage",
														"No network avalible"),
														Toast.LENGTH_LONG);
								
								toast.setGravity(Gravity.CENTER, 0, 0);
								
								toast.show();
								
								
		                	}
		                   
		                }
		            });
          
		    
		  
				  }//EndIf registerOrskip save prefrence
				  }
				  else
				  {
				                       startActivity(SecondStartActivity);
				                       finish();
				  }//END MAIN IF ELSE
	
	}//END METHOD
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
		// Handles only request code 11 from the Register and Sign In buttons; the launch proceeds
		// only if the returned data carries result=true and an intent was parked.
		if( requestCode ==11)
		{
		
		if(data!=null){
			boolean resultfromsigin = data.getBooleanExtra("result", false);
	            // Make sure the request was successful
	            if (resultfromsigin && ApplicationClass.aftersignInIntent!=null) {
	                
	               	startActivity((Intent) ApplicationClass.aftersignInIntent);
					finish();

	            }
		}
		}
    }
	
	
}//END CLASS
