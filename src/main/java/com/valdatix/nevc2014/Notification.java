/*
 * Shows an event's notifications as a list grouped under alert-date headers, read from a per-event
 * Notification.json file in app storage. onCreate reads the stored file and takes the create date
 * of its first entry. When both network checks pass, it runs PrependNotificationAsyncTask, which
 * asks the server for entries, writes them ahead of the stored ones back to the file and then
 * calls setNotificationDetails; otherwise setNotificationDetails runs at once on the stored file.
 * setNotificationDetails builds one flat list mixing date header strings and NotificationsList
 * items, which NotificationDisplayAdapter renders and setNotifiToSearch filters as the user types.
 */
package com.valdatix.nevc2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class Notification extends MeetingCaddieBaseActivity
{
	/**
	 * Event key from the launching intent; it names the per-event folder holding Notification.json
	 * and is sent to the server as eventkey.
	 */
	private String ekey=null;
	/**
	 * Banner image file names, filled only by animation(); the banner click reads itemsArrayKey at
	 * the same index, so the two lists are index-paired.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private Typeface TypeFaceTextviewBold=null;
	private Typeface TypeFaceTextviewRegular=null;
	/**
	 * Index of the banner image last decoded; the banner click uses it to pick the sponsor key.
	 */
	private int ImagePos=0;
	String HeadingTitle=null;
	/**
	 * One entry per parsed notification, appended in file order by setNotificationDetails.
	 */
	ArrayList<NotificationsList> notifyObjArray = new ArrayList<NotificationsList>();
	/**
	 * Adapter currently on the list; it is replaced on every filter change, and onResume refreshes
	 * it when set.
	 */
	NotificationDisplayAdapter notifiAdapter=null;
	/**
	 * Shared with the task: created in its onPreExecute and dismissed by onPostExecute or
	 * onDestroy, whichever runs first.
	 */
	ProgressDialog pd=null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	  {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.notification_list);
	      // The launching intent must carry extras, since ekey and Name are read from them without
	      // a null check.
	      Bundle extras = getIntent().getExtras();
	      TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
	      TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
	      this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	      ekey = extras.getString("ekey");
	      HeadingTitle=extras.getString("Name");
	      TextView title=(TextView) findViewById(R.id.Title);
	      title.setText(HeadingTitle);
	      StringBuilder NotificationJson=NetworkCheck.getStringFromJsonFile(Notification.this, ekey, "Notification");
	      // Create date of the first stored notification, or null when the file is missing,
	      // unparseable or empty; the task sends it as the CreateDate query parameter.
	      String LastCreatedDate=getNotificationDate(NotificationJson);
	      boolean network_no_wifi=NetworkCheck.checkNetworkConnection(getApplicationContext());
			boolean  network_no_wifi_Available=NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());	
			// Both checks must pass to fetch from the server; otherwise the list comes from the
			// stored file alone.
			if(network_no_wifi&&network_no_wifi_Available)
			{
				// The task calls setNotificationDetails from onPostExecute, so the list is built
				// once on either branch.
				PrependNotificationAsyncTask task=new PrependNotificationAsyncTask(Notification.this, LastCreatedDate,ekey,NotificationJson);
				task.execute();
			}
			else
			{
				 setNotificationDetails(); 
			}	
			 // Any exception from the banner setup is ignored, so the list screen still opens.
			 try
		      {
			    ImageView bannerImageView=(ImageView) findViewById(R.id.itemtext); 
			    DisplayBanner(Notification.this, bannerImageView);
		      }
	      catch(Exception e){}
	   }
		/**
		 * The dialog is dismissed before the window goes away, and pd is nulled so a late
		 * onPostExecute skips its dismiss.
		 */
		protected void onDestroy() 
		{
			 if (pd != null && pd.isShowing()) {
				 pd.dismiss();
			 }
			 pd = null;
			 super.onDestroy();
			 cancelBanner();
		   
		 }
		/**
		 * Returns EUP_CreateDate_Formatted of element 0 of the Notifications array. A null or
		 * unparseable input, a missing key or an empty array throws inside the try, and the result
		 * is null.
		 */
		private String getNotificationDate(StringBuilder notificationJson) {
			String NotifiCreatedD=null;
			try 
			 {
				JSONObject Nobj=new JSONObject(notificationJson.toString());
				 JSONArray NotificationArray = Nobj.getJSONArray("Notifications");
				 NotifiCreatedD=NotificationArray.getJSONObject(0).getString("EUP_CreateDate_Formatted");
			} 
			  catch (Exception e) 
			 {
				e.printStackTrace();
			 }
			return NotifiCreatedD;
		}
		 /**
		  * Re-reads the file rather than using the text from onCreate, so it sees whatever the
		  * task has just written.
		  */
		 private void setNotificationDetails() 
		 {
			 // A LinkedHashSet keeps each date once, in the order it first appears in the file.
			 Set<String> Set_of_date= new LinkedHashSet<String>();
			 StringBuilder NotificationJson=NetworkCheck.getStringFromJsonFile(Notification.this, ekey, "Notification");
			try 
			 {
				JSONObject Nobj=new JSONObject(NotificationJson.toString());
				 JSONArray NotificationArray = Nobj.getJSONArray("Notifications");
				 // Settings is read before the loop, so if it is missing no item is added. An item
				 // that fails mid-loop stops the rest, but earlier items stay.
				 JSONObject SettingNotifyObject=Nobj.getJSONObject("Settings");
				 for(int NIndex=0;NIndex<NotificationArray.length();NIndex++)
				 {
					 NotificationsList nl=new NotificationsList();
					 JSONObject NotifyObject=NotificationArray.getJSONObject(NIndex);
					 String  NotifiTitle=NotifyObject.getString("EUP_Title");
					 String  NotifiDesc=NotifyObject.getString("EUP_Description");
					 String  NotifiDate=NotifyObject.getString("EUP_AlertActionDate_Formatted");
					 String  Alertdate=NotifyObject.getString("EUP_AlertActionDate");
					 String Sdate;
					 // An alert date containing "-" is passed with "-" as the separator, otherwise
					 // "+"; both become long weekday-month-day-year text, used both as group
					 // header and as group key.
					 if(Alertdate.contains("-"))
					 {
						 Sdate=NetworkCheck.getDateStringInStringFormat("-", Alertdate, "EEEE, MMMM dd, yyyy");
					 }
					 else
					 {
						 Sdate=NetworkCheck.getDateStringInStringFormat("+", Alertdate, "EEEE, MMMM dd, yyyy"); 
					 }
					 Set_of_date.add(Sdate); 
					 // The labels come from the shared Settings object, so every item gets the
					 // same two headings.
					 String  NotifyDescHeading=SettingNotifyObject.getString("SUP_DescriptionLabel");
					 String  NotifyDateHeading=SettingNotifyObject.getString("SUP_DateTimeLabel");
					 nl.setNotificationTitle(NotifiTitle);
					 nl.setNotificationDesc(NotifiDesc);
					 nl.setNotificationDate(NotifiDate);
					 nl.setNotificationDescHeading(NotifyDescHeading);
					 nl.setNotificationDateHeading(NotifyDateHeading);
					 nl.setNotificationAlertDate(Sdate);
					 notifyObjArray.add(nl);
				 }
				 
			} 
			 catch (Exception e) 
			 {
				e.printStackTrace();
			 }
			// Grouping example: items dated A, B, A give SetOf_Date [A, B] and list [A, item1,
			// item3, B, item2]. Each header is followed by all items with that exact date text,
			// wherever they sit in the file.
			ArrayList<String> SetOf_Date= new ArrayList<String>(Set_of_date);
			ArrayList<Object> list = new ArrayList<Object>();
			for(int k=0;k<SetOf_Date.size();k++)
			{
				ArrayList<Object> TempObject = new ArrayList<Object>();
				for(int i=0;i<notifyObjArray.size();i++)
				{
					NotificationsList Att = notifyObjArray.get(i);
	                String ls = notifyObjArray.get(i).getNotificationAlertDate();
	                if(ls.equals(SetOf_Date.get(k)))
	                {
	                	
	                	TempObject.add(Att);
	                }
				}
				list.add(SetOf_Date.get(k));
				list.addAll(TempObject);
			}
			
			 ListView Notificationlist=(ListView) findViewById(R.id.Notificationlist);
			  final LinearLayout nitifisearchlayout=(LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
		      // Any scroll-state change shows the search bar, which onResume hides.
		      Notificationlist.setOnScrollListener(new AbsListView.OnScrollListener() {

				    @Override
				    public void onScrollStateChanged(AbsListView view, int scrollState) {
				      

				    	nitifisearchlayout.setVisibility(nitifisearchlayout.VISIBLE);
				        
				   }

				    @Override
				    public void onScroll(AbsListView view, int firstVisibleItem,
				        int visibleItemCount, int totalItemCount) {
				       
				    }
				  });
				// The full grouped list also becomes the unfiltered source the search watcher
				// restores.
				setAttendeesAdapter(Notificationlist,list);
				setNotifiToSearch(list);
			
		 }
		/**
		 * Puts a new adapter over the given list; filtering calls this on each text change instead
		 * of filtering inside one adapter.
		 */
		private void setAttendeesAdapter(ListView Notificationlist,
				ArrayList<Object> list) {
			notifiAdapter = new NotificationDisplayAdapter(this, list);
			Notificationlist.setAdapter(notifiAdapter);
		}
			 public void backToMenuScreen(View v)
		    {
			    // Switch to the menu view
			   
			    	int distanceFromRightEdge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				    SlideoutActivity.prepare(Notification.this, R.id.inner_content, distanceFromRightEdge);
					startActivity(new Intent(this, ContextMenuActivity.class));
					overridePendingTransition(0, 0);
		    
		    
		    }
			 
		/***
		 *  Filters the notification list by the search text
		 *
		 */
	 private void setNotifiToSearch(final ArrayList<Object> list)
		 {
		 // Captured by the watcher so each callback swaps the adapter on the same ListView.
		 final ListView lv = (ListView) findViewById(R.id.Notificationlist);
		
			EditText notifySearchADetails=(EditText) findViewById(R.id.NotificationSearch);
			notifySearchADetails.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
					EditText ExhibitorEditText=(EditText) findViewById(R.id.NotificationSearch);
					ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
					 if(ExhibitorEditText.getText().toString().equals(""))
						{
					    	ClearButtion.setVisibility(ClearButtion.GONE);
					   }
					   ClearButtion.setVisibility(ClearButtion.VISIBLE);
					// Header strings are skipped, so a filtered list has no headers. An item is
					// kept when its lower-cased title, or else its description, contains the
					// lower-cased query: "lun" keeps a title "Lunch break". An empty query keeps
					// every item, and afterTextChanged then restores the full list with headers.
					ArrayList<Object> notifyObjArraylist = new ArrayList<Object>();
					notifyObjArraylist.clear();
						for(int i=0;i<list.size();i++)
						 {
							if(!(list.get(i) instanceof String))
							 {
								NotificationsList NList=(NotificationsList) list.get(i);
									if(NList.getNotificationTitle().toLowerCase().startsWith(s.toString().toLowerCase())||NList.getNotificationTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))
									 {
										notifyObjArraylist.add(list.get(i));
									 }
									else if(NList.getNotificationDesc().toLowerCase().startsWith(s.toString().toLowerCase())||NList.getNotificationDesc().toLowerCase().contains(s.toString().toLowerCase().toLowerCase()))
									 {
										notifyObjArraylist.add(list.get(i));
									 }
	                			}
	                	   }
						// TextWatcher calls run in the order before, on, after, so this filtered
						// adapter can be replaced in afterTextChanged when the field ends up
						// empty.
						setAttendeesAdapter(lv, notifyObjArraylist);
				
				  
					}
				
				// If the field was empty before this edit, the full list is restored and the clear
				// button hidden; onTextChanged then filters for the new text.
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) 
				{
				
					EditText notifySearchADetails=(EditText) findViewById(R.id.NotificationSearch);
					ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
					 if(notifySearchADetails.getText().toString().equals(""))
						{
						 	setAttendeesAdapter(lv, list);
					    	ClearButtion.setVisibility(ClearButtion.GONE);
					   }
					
				}
				
				// Empty text after an edit puts back the full grouped list, headers included.
				public void afterTextChanged(Editable s) 
				{
					
					EditText notifySearchADetails=(EditText) findViewById(R.id.NotificationSearch);
					ImageButton ClearButtion=(ImageButton) findViewById(R.id.clearButtion);
					 if(notifySearchADetails.getText().toString().equals(""))
						{
						 	setAttendeesAdapter(lv, list);
					    	ClearButtion.setVisibility(ClearButtion.GONE);
					   }
					
				}
			});
			
			
			
		 
			
			}
		 /**
		  * setText("") fires the watcher, which restores the full list; the keyboard is then
		  * hidden.
		  */
		 public void clearSearchBox(View v)
		    {
			 	EditText SearchNotificationName=(EditText) findViewById(R.id.NotificationSearch);
		 		SearchNotificationName.setText("");
		 		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 		imm.hideSoftInputFromWindow(SearchNotificationName.getWindowToken(), 0); 
		    }
		/**
		 * Shows the pressed back image, hides the keyboard and closes this screen.
		 */
		public void backToBackScreen(View v)
	    {
			ImageButton iv = (ImageButton)findViewById(R.id.back);
			iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
			EditText SearchNotificationName=(EditText) findViewById(R.id.NotificationSearch);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchNotificationName.getWindowToken(), 0); 
			finish();
	    	
	    }
		/**
		 * Drives the banner in one of two modes. With both sponsor lists empty and the
		 * application's banner flag set, it shows a fixed drawable. Otherwise it cycles sponsor
		 * images from app storage every 1550 ms, and clicks open the sponsor at ImagePos.
		 */
		private void animation()
   {
   	      itemsArray = new ArrayList<String>();
  	      itemsArrayKey = new ArrayList<String>();
   	      // The lists from the application object replace the empty ones created just above.
   	      itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
   	      itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
   	      boolean ProfileImageFlag=((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
          ImageView bannerImageView=(ImageView) findViewById(R.id.itemtext);
           if(itemsArray.size()==0&&itemsArrayKey.size()==0&&((ApplicationClass)getApplication()).isValdatixFlagBanner())
   	        {  
   		  		  Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
   			      try 
   			      {
   				    DisplayMetrics dm = new DisplayMetrics();
   						           
   					getWindowManager().getDefaultDisplay().getMetrics(dm);
   					// Sizes the banner from the drawable's bitmap and the screen metrics; any
   					// failure is ignored.
   					NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
   			      }
   			      catch(Exception  e){}
   			      
   				  bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
   				  
   				  // ProfileImageFlag decides whether the banner is clickable at all.
   				  if(ProfileImageFlag)
		           {
   					  bannerImageView.setClickable(true);
					  bannerImageView.setOnClickListener(new View.OnClickListener() 
					  { 
							public void onClick(View v) 
							  {  
		           
								Intent i=new Intent(Notification.this,AboutUs.class);
                            	 i.putExtra("ekey", ekey);
                            	 i.putExtra("Name","Northwind"); 
                                 // If the target is already in the task, the activities above it
                                 // are closed, and with SINGLE_TOP that instance receives the
                                 // intent instead of a new one being created.
                                 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                 startActivity(i);
	                              }
						        });
		             }
		           else
		           {
	   		           bannerImageView.setClickable(false);
	   	           }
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
	                  
	            		  // A click opens a sponsor only when images exist and a key exists at
	            		  // ImagePos.
	            		  if(itemsArray.size()>0 && itemsArrayKey.size()>ImagePos )
	            		  {
	            			  Intent i=new Intent(Notification.this,SponsersInfo.class);
	                          i.putExtra("ekey", ekey);
	            			  i.putExtra("SponserFlag", "actinfom");
	            			  i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
				              i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
				              i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			                  startActivity(i);
	            		  }
	          		
	                     }
	                      });	
					  
					  }
		    	  else
		          {
	            	  bannerImageView.setClickable(false);
		          }
   		            // The first run starts on a new thread; each run then reposts itself through
   		            // this handler, created on the calling thread.
   		            final Handler handler = new Handler(); 
                    Runnable runnable = new Runnable()
   	    		     {  
                  // Index of the next image to show; it wraps back to 0 after the last one.
                  int i = 0; 
                  public void run() 
                  {
                	  ImageView bannerImageView=(ImageView) findViewById(R.id.itemtext);
        	          // With no images, the banner is hidden and nothing reposts, so the cycle
        	          // stops.
        	          if(itemsArray.size()>0 && itemsArrayKey.size()>=0 )
        	          {
       	        		 // Each itemsArray entry is a file name under the app's files directory.
       	        		 File f= new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
                         Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                         // ImagePos follows only an image that decoded, so a click opens the
                         // sponsor whose image is on screen.
                         if(iconBitmap!=null)
                        	 ImagePos=i;
                         final DisplayMetrics dmetrics = new DisplayMetrics();
                         try 
                         {
                        	DisplayMetrics dm = new DisplayMetrics();
      				          	     
	        				// Errors while setting the banner are ignored so the cycle keeps
	        				// going.
	        				setTopBanner11(dm, bannerImageView, iconBitmap);	
                         }
                         catch(Exception  e)
                         {}
                        i++;
                        // Wrap example: with three images, i runs 0, 1, 2, 0.
                        if(i > itemsArray.size()-1)
                        {
               		     i = 0;
               	     }
    	                handler.postDelayed(this, 1550); 
                 }
                else
                {
            	  bannerImageView.setVisibility(View.GONE);
                }
  	        }
  	     };
  	     new Thread(runnable).start();
 	     }
  }
		 /**
		  * Refreshes the list and clears the search text; once the watcher is attached, clearing
		  * fires it and restores the full list. The search bar stays hidden until the next scroll.
		  */
		 @Override
			protected void onResume()
			{
				super.onResume();
				if(notifiAdapter!=null)
				{
					notifiAdapter.notifyDataSetChanged();
				}
				ListView NotiListView=(ListView) findViewById(R.id.Notificationlist);
				NotiListView.invalidateViews();
				EditText filterText = (EditText) findViewById(R.id.NotificationSearch);
				filterText.setText("");
				LinearLayout nitifisearchlayout=(LinearLayout) findViewById(R.id.SearchEditTextLinearlayout);
				nitifisearchlayout.setVisibility(nitifisearchlayout.GONE);

			}
		/**
		 * Renders a mixed list: String entries become bold date header rows, and all other entries
		 * are cast to NotificationsList. A new row is inflated on each call; the passed-in view is
		 * not reused.
		 */
		private class NotificationDisplayAdapter extends ArrayAdapter<Object>
		 {
			Context C;
			/**
			 * The list given to the constructor, headers and items together; it shadows the
			 * activity field of the same name.
			 */
			ArrayList<Object>  notifyObjArray;
			public NotificationDisplayAdapter(Context C,ArrayList<Object>  notifyObjArray) 
			{
				super(C, R.layout.notification_list_details,notifyObjArray);
				this.C=C;
				this.notifyObjArray=notifyObjArray;
			}
			public View getView(int position, View v, ViewGroup vg)
			{
				LayoutInflater inflater = getLayoutInflater();
				if(notifyObjArray.get(position) instanceof String)
				{
					v = inflater.inflate(R.layout.attendees_heder_details, vg, false);
					TextView SingleChar=(TextView) v.findViewById(R.id.header_activities_menu_details);
					SingleChar.setTypeface(TypeFaceTextviewBold);
					SingleChar.setTextColor(Color.parseColor("#333333"));
					SingleChar.setText(((String)notifyObjArray.get(position)));
				}
				else if(notifyObjArray.get(position) instanceof Object)
				{
					v = inflater.inflate(R.layout.notification_list_details, vg, false);
					TextView NTitle=(TextView) v.findViewById(R.id.Notification_title);
					NTitle.setTypeface(TypeFaceTextviewBold);
					TextView Ndesc=(TextView) v.findViewById(R.id.Notification_desc);
					Ndesc.setTypeface(TypeFaceTextviewRegular);
					TextView NDate=(TextView) v.findViewById(R.id.Notification_updateDate);
					NDate.setTypeface(TypeFaceTextviewRegular);
					NotificationsList NList=(NotificationsList)notifyObjArray.get(position);
                    // A field holding the text "null", as org.json's getString returns for a JSON
                    // null, is not set, so that view keeps its layout state.
                    if(!((NList.getNotificationTitle().equals("null"))||((NList.getNotificationTitle()==null))))
                    {
                    	NTitle.setVisibility(TextView.VISIBLE);
                    	NTitle.setText(NList.getNotificationTitle());
                    	
                    }
                    if(!((NList.getNotificationDesc().equals("null"))||((NList.getNotificationDesc()==null))))
                    {
                    	Ndesc.setVisibility(TextView.VISIBLE);
                    	Ndesc.setText(NList.getNotificationDesc());
                    	
                    }
                    if(!((NList.getNotificationDate().equals("null"))||((NList.getNotificationDate()==null))))
                    {
                    	NDate.setVisibility(TextView.VISIBLE);
                    	NDate.setText(NList.getNotificationDate());
                    	
                    }
				}
				
				return v;
				
			}
			
		 }
		 /***
				 * This Async Task fetches the notifications created after the last stored one from the server,
				 * prepends them to the stored Notification.json file and then populates the notification list.
				 *  
				 */

			public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, String> {

				/**
				 * Set by the constructor. notificationJson is the stored file text read in
				 * onCreate before the fetch, and it is the base that new entries are put in front
				 * of.
				 */
				Context context = null;
				String lastCreatedDate = null;
				String ekey = null;
				StringBuilder notificationJson = null;
				public PrependNotificationAsyncTask(Context context,
						String lastCreatedDate, String ekey, StringBuilder notificationJson) {
					
					this.context = context;
					this.lastCreatedDate = lastCreatedDate;
					this.ekey = ekey;
					this.notificationJson = notificationJson;
				}

				/**
				 * Runs on the UI thread before the fetch. setCancelable(true) lets back close the
				 * dialog, but the task itself is not cancelled.
				 */
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd=new ProgressDialog(context);
					pd.setCancelable(true);
					pd.show();
					pd.setMessage("Please wait...");
				}

				@Override
				protected String doInBackground(Void... params) {

					
					// Any failure gives null here, but onPostExecute ignores the result and
					// rebuilds the list from the file either way.
					String NotificationJsonFlag =  readJsonFromUrl(ApplicationClass.EventsUrl + "event/"+"Notifications", ekey, lastCreatedDate);
					Log.i("NotificationJsonFlag", " "+NotificationJsonFlag);
					return NotificationJsonFlag;
				}

				/**
				 * Needs the stored file to exist and be readable and writable. It sends a GET, and
				 * on status 200 merges the response into the file. It returns the response body,
				 * or null on a non-200 status, an unparseable body or any exception.
				 */
				public String readJsonFromUrl(String UrlString, String key,
						String LastCreatedDate) {
					
					ArrayList<JSONObject> AListnew = new ArrayList<JSONObject>();
					JSONObject obj1 = new JSONObject();
					String path = context.getFilesDir() + "/" + key;
					File f = new File(path, "Notification.json");
					// A missing or inaccessible file gives a null result, like a failed fetch.
					if (!f.exists() || !f.canRead() || !f.canWrite()) {
						return null;
					}
					String UpdateEvetdata = null;

					try {
						HttpClient clientinfo = new DefaultHttpClient();
						// Only the date is percent-encoded, e.g. a space becomes %20.
						HttpGet httpGetinfo = new HttpGet(UrlString + "?"
								+ "eventkey=" + key + "&CreateDate="
								+ Uri.encode(LastCreatedDate));
						HttpResponse responseinfo = clientinfo
								.execute(httpGetinfo);
						StatusLine statusLineinfo = responseinfo.getStatusLine();
						int statusCodeinfo = statusLineinfo.getStatusCode();

						if (statusCodeinfo == HttpStatus.SC_OK) 
						{
							HttpEntity EntEvent = responseinfo.getEntity();
							UpdateEvetdata = EntityUtils.toString(EntEvent);
							Log.i("file data", UpdateEvetdata);

							// An empty body writes the stored text back unchanged.
							if (UpdateEvetdata.length() == 0|| UpdateEvetdata == null)
							 {
								FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
								fos_event_menu_json.write(notificationJson.toString().getBytes());
								fos_event_menu_json.close();
							} 
							else if (UpdateEvetdata.length() > 0) 
							{
								
								try {
									
									// Merge example: response [n3, n2] and stored [n1] give a file
									// array [n3, n2, n1], so the next getNotificationDate reads
									// n3's date.
									JSONObject NObj1 = new JSONObject(UpdateEvetdata);
									JSONArray jarray = NObj1
											.getJSONArray("Notifications");
									// optJSONObject gives null when the response has no Settings.
									JSONObject LastSetting = NObj1
											.optJSONObject("Settings");
									int i1 = 0;
									if (jarray.length() != 0) 
									{
										for (i1 = 0; i1 < jarray.length(); i1++) 
										{
											// The list starts empty, so inserting at i1 is the
											// same as appending.
											AListnew.add(i1,
													jarray.getJSONObject(i1));
										}
									}
									try 
									{
										// If the stored text fails to parse, only the fetched
										// items are written, and the file gets no Settings key.
										JSONObject NObj = new JSONObject(notificationJson.toString());
										JSONArray NotificationArray = NObj.getJSONArray("Notifications");
										 for(i1 = 0;i1<NotificationArray.length();i1++)
										 {
											 AListnew.add(NotificationArray.getJSONObject(i1));
										 }
										// Settings from the response replace the stored Settings; a response
										// without Settings keeps the stored ones.
										obj1.put("Settings",LastSetting != null ? LastSetting : NObj.opt("Settings"));
									} 
									catch (JSONException e) 
									{

										e.printStackTrace();
									}

								} catch (JSONException e) 
								{

									e.printStackTrace();
									// An unparseable response returns null before the file is
									// touched.
									return null;
								}

								// ArrayList.toString gives "[{...}, {...}]", which JSONArray
								// parses back into one array.
								String notiArray = AListnew.toString();
								JSONArray array = new JSONArray(notiArray);
								obj1.put("Notifications", array);
								String s = obj1.toString();
								// append=false overwrites the whole file with the merged object.
								FileOutputStream fos_event_menu_json = new FileOutputStream(f, false);
								fos_event_menu_json.write(s.getBytes());
								fos_event_menu_json.close();
							}

						}
					} 
					 catch (Exception e) {
					UpdateEvetdata = null;
					}
					
					return UpdateEvetdata;
				}

				/**
				 * Runs on the UI thread whatever the result. pd may already have been nulled by
				 * onDestroy, hence the null check, and the list is then built from the file.
				 */
				@Override
				protected void onPostExecute(String result) {

					super.onPostExecute(result);
					if (context != null ) {

						if (pd != null) {
							if (pd.isShowing()) {
								pd.dismiss();
							}
						}
						setNotificationDetails();
						
					}

				
				} 
			}
}
