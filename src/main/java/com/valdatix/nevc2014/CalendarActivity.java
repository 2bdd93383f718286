/*
 * Shows an event's favorited sessions one day at a time on a 24-hour grid, with arrow buttons to
 * step between days. onResume builds the day list in stages. getEventDate adds every distinct
 * activity date from the event's Activities JSON, and activityListOfObject adds the favorited
 * sessions from the Activity_Favorite table, grouped by date. The two lists are merged and sorted
 * earliest first, and one day is drawn through setCalenderSessionInLayout. Tapping a session opens
 * a dialog that adds it to or removes it from the phone calendar, storing the calendar event id in
 * Activity_Favorite, or opens its profile. The selected day index and a "jump to today" flag live
 * in the application object so they survive trips to the screens this one opens.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * Displays the event's favorite activities by date on an hourly time frame.
 * A session can also be added to or removed from the phone calendar.
 */

public class CalendarActivity extends MeetingCaddieBaseActivity
{
	/**
	 * Sponsor banner image file names, relative to the app's files directory. They are
	 * index-aligned with itemsArrayKey, and animation() fills both lists.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image now on screen, so that a banner tap opens the sponsor key at the
	 * same index.
	 */
	private int ImagePos = 0;
	/**
	 * Event key read from the launching intent in onCreate. It filters every favorites query and
	 * the JSON read, and it is passed on to every screen opened from here.
	 */
	String ekey = null;
	TextView TabNameText=null;
	/**
	 * Index into ObjectList of the day now shown. It is -1 when ObjectList is empty after the
	 * clamp in onResume. The arrow listeners move it, and it is saved to the application object
	 * before leaving for another screen.
	 */
	int pos=0;
	/**
	 * Days offered as tabs. After onResume it holds one entry per distinct JSON activity date, in
	 * ascending dateSecond order.
	 */
	ArrayList<DateAndSessionList> ObjectList=new ArrayList<DateAndSessionList>();;
	/**
	 * Typefaces loaded once in onCreate and reused for every label built in onResume, the grid and
	 * the dialog.
	 */
	private Typeface BoldTextViewTypeface=null; 
	private Typeface TypeFaceTextviewRegular=null;  
	private String ActivityName = null;
	/**
	 * Source of the localized labels, looked up by key; set in onCreate before any label is built.
	 */
	ApplicationResource AppRes = null;
	
	/**
	 * One day tab. When ListOfSession is null, Date is already a display string such as "Friday,
	 * January 02" produced by getEventDate. When it is non-null, Date is the raw favorites date
	 * string and must go through NetworkCheck.getDateStringInStringFormat before display. Every
	 * caller branches on this null check. dateSecond is the millisecond value parsed from the date
	 * and serves as the sort key.
	 */
	class DateAndSessionList
	{
		String Date=null;
		ArrayList<FavActivities> ListOfSession=new ArrayList<FavActivities>();
		long dateSecond;
		
		public DateAndSessionList(String date,ArrayList<FavActivities> listOfSession,long dateSecond) 
		{
			super();
			Date = date;
			ListOfSession = listOfSession;
			this.dateSecond=dateSecond;
		}
		
		public long getDateSecond() {
			return dateSecond;
		}

		public void setDateSecond(long dateSecond) {
			this.dateSecond = dateSecond;
		}

		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public ArrayList<FavActivities> getListOfSession() {
			return ListOfSession;
		}
		public void setListOfSession(ArrayList<FavActivities> listOfSession) {
			ListOfSession = listOfSession;
		}
	}
	/**
	 * One favorited session. StH/EtH are 24-hour hours and StMin/EtMin are minutes, parsed from
	 * the stored "hh:mm AM/PM" strings. oriStartTime/oriEndTime keep those strings for display and
	 * for the dialog's second parse. eventActivityKey links back to the Activity_Favorite row.
	 */
	class FavActivities
	{
		int StH;int EtH;int StMin;int EtMin;
		String SessionName=null;
		String ActLocation=null;
		String oriStartTime=null;
		String eventActivityKey=null;
		
		public String getOriStartTime() {
			return oriStartTime;
		}

		
		
		public String getEventActivityKey() {
			return eventActivityKey;
		}



		public void setEventActivityKey(String eventActivityKey) {
			this.eventActivityKey = eventActivityKey;
		}



		public void setOriStartTime(String oriStartTime) {
			this.oriStartTime = oriStartTime;
		}

		public String getOriEndTime() {
			return oriEndTime;
		}

		public void setOriEndTime(String oriEndTime) {
			this.oriEndTime = oriEndTime;
		}



		String oriEndTime=null;
		
		
		
		public FavActivities(int stH, int etH, int stMin, int etMin,
				String sessionName,String ActivityLocation,String oriStartTime,String oriEndTime,String eventActivityKey) {
			super();
			StH = stH;
			EtH = etH;
			StMin = stMin;
			EtMin = etMin;
			SessionName = sessionName;
			this.ActLocation=ActivityLocation;
			this.oriStartTime=oriStartTime;
			this.oriEndTime=oriEndTime;
			this.eventActivityKey=eventActivityKey;
		}
		
		
		
		public int getStH() {
			return StH;
		}

		public void setStH(int stH) {
			StH = stH;
		}

		public int getEtH() {
			return EtH;
		}

		public void setEtH(int etH) {
			EtH = etH;
		}

		public int getStMin() {
			return StMin;
		}

		public void setStMin(int stMin) {
			StMin = stMin;
		}

		public int getEtMin() {
			return EtMin;
		}

		public void setEtMin(int etMin) {
			EtMin = etMin;
		}

		public String getSessionName() {
			return SessionName;
		}

		public void setSessionName(String sessionName) {
			SessionName = sessionName;
		}

		public String getActivityLocation()
		{
			return ActLocation;
		}

		public void setActivityLocation(String ActLoc) {
			this.ActLocation = ActLoc;
		}
		
	}

	    /**
	     * Rebuilds the day list and the grid on every resume, so favorites changed on other
	     * screens show up when the user comes back.
	     */
	    @Override
	    protected void onResume()
	    {
	    	super.onResume();
	    	
	    	// Cleared first because getEventDate appends to ObjectList rather than replacing it.
	    	ObjectList.clear();
	    	
			LinearLayout mainLinearLayout = (LinearLayout)findViewById(R.id.calenderMainLayout);
			mainLinearLayout.removeAllViews();
			
			TabNameText = (TextView)findViewById(R.id.my_fav_tabname);
			// The header is blanked so a stale date never shows if no day gets drawn below.
			TabNameText.setText("");
			
			// Tab to restore, saved before leaving for a session or profile screen; onDestroy
			// resets it to 0.
			this.pos = ((ApplicationClass)getApplication()).calenderReturnFlag;
			
			// Must run before the swap below: it fills ObjectList with the JSON days, each with a
			// null session list.
			this.getEventDate();
			//To remove Duplicate
			ArrayList<DateAndSessionList> ObjectListF=new ArrayList<CalendarActivity.DateAndSessionList>();;
			// The JSON days move to ObjectList1, and ObjectList restarts empty so that
			// activityListOfObject fills it only with favorites days.
			ArrayList<DateAndSessionList> ObjectList1 =  ObjectList;
			ObjectList=new ArrayList<DateAndSessionList>();;
			activityListOfObject();
			// Merge step. For each JSON day, a favorites day whose formatted date matches it
			// case-insensitively replaces it and brings its session list. JSON days with no
			// favorites stay with a null list, and favorites whose date matches no JSON day are
			// dropped. Example: JSON days Mon and Tue plus favorites on Tue give [Mon(null),
			// Tue(sessions)].
			for(int i=0;i<ObjectList1.size();i++)
			{
				String Ed =  ObjectList1.get(i).getDate();
				boolean cnt=false;
				for(int j=0;j<ObjectList.size();j++)
				{
					String Ad =  ObjectList.get(j).getDate();
					// The sign handed to the formatter is "-" whenever the raw string contains
					// "-", and "+" otherwise; the same test appears at every formatting call.
					String sign = "+";
					if(Ad.contains("-"))
					{
						sign = "-";
					}
					else
					{
						sign = "+";
					}
					if( NetworkCheck.getDateStringInStringFormat(sign, Ad,"EEEE, MMMM dd").equalsIgnoreCase(Ed))
					{
						ObjectListF.add(ObjectList.get(j));
						cnt=true;
						break;
					}
				}
				if(!cnt)
				{
					ObjectListF.add(ObjectList1.get(i));
				}
			}
			
			ObjectList=new ArrayList<CalendarActivity.DateAndSessionList>();
			// From here on ObjectList is the merged list, and every later step and listener reads
			// it.
			ObjectList = ObjectListF;
			
			
			
			
			
			// Clamps a saved index that no longer fits. Example: a saved 3 with only 2 days gives
			// 1; with no days it gives -1.
			if(ObjectList.size() <= pos)
			{
				pos = ObjectList.size()-1;
			}
			
			ImageButton l = (ImageButton)findViewById(R.id.left_arrow);
			ImageButton r = (ImageButton)findViewById(R.id.right_arrow);
			TabNameText.setTypeface(BoldTextViewTypeface);
			//applying sort
			
			Collections.sort(ObjectList, new Comparator<DateAndSessionList>()
			{
	            @Override
	            public int compare(DateAndSessionList first, DateAndSessionList second) 
					{
						return Long.valueOf(second.getDateSecond()).compareTo(first.getDateSecond());
					}
			    });
			
			Collections.reverse(ObjectList);
			
			
			boolean currentDate = false; 
			if(ObjectList.size() > 0)
			{
				// Today's date in device local time, in the same "EEEE, MMMM dd" pattern as the
				// tab strings, so the two can be compared as text.
				CharSequence s = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
				
				
				//Select the tab for today's date, unless returning from a session screen (flag is false then)
				if(((ApplicationClass)getApplication()).checkcalendarcurrdateFlag==true)
				{
					// This search runs only when the application flag is true. A day equal to
					// today becomes pos and is drawn. When the flag is false, the screen is
					// returning from a session screen: today is skipped once, pos is kept, and the
					// flag is set back to true for the next resume.
					for(int count=0; count < ObjectList.size(); count++)
					{
						DateAndSessionList obj = ObjectList.get(count);
						String sign = "+";
						if(obj.getDate().contains("-"))
						{
							sign = "-";
						}
						else
						{
							sign = "+";
						}
						
						String dt = s.toString();
						if(obj.getListOfSession()!=null)
						{
							dt = NetworkCheck.getDateStringInStringFormat(sign, obj.getDate(),"EEEE, MMMM dd");
						}
						else
						{
							dt = obj.getDate();
						}
						
						if(s.toString().equalsIgnoreCase(dt))
						{
							
							if(ObjectList.get(count).getListOfSession()!=null)
							{
								 dt = NetworkCheck.getDateStringInStringFormat(sign, ObjectList.get(count).getDate(),"EEEE, MMMM dd");
							}
							else
							{
								dt = ObjectList.get(count).getDate();
							}
							
							TabNameText.setText(dt);
							// Drawing here, and setting pos right after, keeps the arrow checks
							// below in step with the tab shown.
							setCalenderSessionInLayout(ObjectList.get(count));
							this.pos=count;
							
							currentDate= true;
							break;
						}
						
					}
				}
				else
				{
					((ApplicationClass)getApplication()).checkcalendarcurrdateFlag=true;
				}
				//If Current date is not match to any session date
				if(currentDate==false)
				{
					//Show Date at the current position
					if(ObjectList.size() > 0)
					{
						// No day matched today, or today was skipped, so the day at pos is drawn.
						// pos is at least 0 here because ObjectList is non-empty.
						String sign = "+";
					if(ObjectList.get(pos).getDate().contains("-"))
					{
						sign="-";
					}
					else
					{
						sign="+";
					}
						String dt;
						// A non-null session list marks a raw favorites date that needs
						// formatting; a null list means the text is already a display string.
						if(ObjectList.get(pos).getListOfSession()!=null)
						{
							dt = NetworkCheck.getDateStringInStringFormat(sign, ObjectList.get(pos).getDate(),"EEEE, MMMM dd");
						}
						else
						{
							dt = ObjectList.get(pos).getDate();
						}
						
						TabNameText.setText(dt);
						setCalenderSessionInLayout(ObjectList.get(pos));
					}
				}
			}
			else
			{
				// No days at all: both arrows are hidden, nothing is drawn, and pos is -1.
				l.setVisibility(View.INVISIBLE);
				r.setVisibility(View.INVISIBLE);
			}
			
			// Sets arrow visibility for the starting position: the first day hides left, the last
			// day hides right, and a single day hides both. The single-day check runs last so it
			// wins. The pos != -1 guard stops an empty list from matching size-1 == -1.
			if(this.pos==0)
			{
				l.setVisibility(View.INVISIBLE);
				r.setVisibility(View.VISIBLE);
			}
			if(this.pos==ObjectList.size()-1 && this.pos!=-1)
			{
				r.setVisibility(View.INVISIBLE);
				l.setVisibility(View.VISIBLE);
			}
			if(ObjectList.size()==1)
			{
				l.setVisibility(View.INVISIBLE);
				r.setVisibility(View.INVISIBLE);
			}
			
			// Steps back one day. On day 0 it only redraws day 0. Each step scrolls to the top,
			// redraws the header and sessions, and then resets both arrows for the new position.
			l.setOnClickListener(
					new View.OnClickListener() 
					{
						public void onClick(View v)
						{
							// Keeps an empty list, where pos is -1, from indexing ObjectList.
							if(pos>=0)
							{
								LinearLayout mainLinearLayout = (LinearLayout)findViewById(R.id.calenderMainLayout);
								mainLinearLayout.removeAllViews();
								if(pos!=0)
								{
									pos--;
								}
								String sign = "+";
								if(ObjectList.get(pos).getDate().contains("-"))
								{
									sign = "-";
								}
								else
								{
									sign = "+";
								}
								// Scrolls to the top before drawing, so a new day never opens at
								// the previous day's scroll offset.
								ScrollView scrollView1=(ScrollView)findViewById(R.id.scrollView1);
					    	    scrollView1.smoothScrollTo(0, 0);
					    	    String dt;
								if(ObjectList.get(pos).getListOfSession()!=null)
								{
									dt = NetworkCheck.getDateStringInStringFormat(sign, ObjectList.get(pos).getDate(),"EEEE, MMMM dd");
								}
								else
								{
									dt = ObjectList.get(pos).getDate();
								}
					    	    TabNameText.setText(dt);
					    	    setCalenderSessionInLayout(ObjectList.get(pos));
					    	    // Arrows are recomputed after every step: left hides at index 0,
					    	    // right hides at the last index.
					    	    if(pos==0)
					    	    {
					    	    	ImageButton left_arrow = (ImageButton)findViewById(R.id.left_arrow);
					    	    	left_arrow.setVisibility(View.INVISIBLE);
					    		}
					    	    else
					    	    {
					    	    	ImageButton left_arrow = (ImageButton)findViewById(R.id.left_arrow);
					    	    	left_arrow.setVisibility(View.VISIBLE);
					    		}
					    	    if(pos==ObjectList.size()-1)
					    	    {
					    	    	ImageButton right_arrow = (ImageButton)findViewById(R.id.right_arrow);
					    	    	right_arrow.setVisibility(View.INVISIBLE);
					    		}
					    	    else
					    	    	{
					    	    	ImageButton right_arrow = (ImageButton)findViewById(R.id.right_arrow);
				    	    		right_arrow.setVisibility(View.VISIBLE);
					    		}
				           	}
						}
					}
					);
			
			// Steps forward only while a later day exists, so pos never passes size-1.
			r.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v)
						{
							if(pos<ObjectList.size()-1)
							{
								LinearLayout mainLinearLayout = (LinearLayout)findViewById(R.id.calenderMainLayout);
								mainLinearLayout.removeAllViews();
								ScrollView scrollView1=(ScrollView)findViewById(R.id.scrollView1);
					    	    scrollView1.smoothScrollTo(0, 0);
					    	    pos++;
								
								// The initial "-" is always overwritten by the test below, so the
								// choice matches every other sign check.
								String sign = "-";
								if(ObjectList.get(pos).getDate().contains("-"))
								{
									sign = "-";
								}
								else
								{
									sign = "+";
								}
								String dt;
								if(ObjectList.get(pos).getListOfSession()!=null)
								{
									dt = NetworkCheck.getDateStringInStringFormat(sign, ObjectList.get(pos).getDate(),"EEEE, MMMM dd");
								}
								else
								{
									dt = ObjectList.get(pos).getDate();
								}
					    	    TabNameText.setText(dt);
					    	    setCalenderSessionInLayout(ObjectList.get(pos));
					    	    if(pos==0)
					    	    {
					    	    	ImageButton left_arrow = (ImageButton)findViewById(R.id.left_arrow);
					    	    	left_arrow.setVisibility(View.INVISIBLE);
					    		}
					    	    else
					    	    {
					    	    	ImageButton left_arrow = (ImageButton)findViewById(R.id.left_arrow);
					    	    	left_arrow.setVisibility(View.VISIBLE);
					    		}
					    	    if(pos==ObjectList.size()-1)
					    	    {
					    	    	ImageButton right_arrow = (ImageButton)findViewById(R.id.right_arrow);
					    	    	right_arrow.setVisibility(View.INVISIBLE);
					    		}
					    	    else
					    	    {
					    	    	ImageButton right_arrow = (ImageButton)findViewById(R.id.right_arrow);
				    	    		right_arrow.setVisibility(View.VISIBLE);
					    		}
				           	}
						}
					}
					);
	    }	
	    
	    	
	    /**
	     * Reads the event's Activities JSON and appends one entry per distinct EAC_Date to
	     * ObjectList, in the order each date first appears. Each entry has a null session list and
	     * a display date formatted in UTC. Any read or parse failure is printed and keeps the
	     * entries added up to that point.
	     */
	    public void getEventDate()
	    {
	    	try
		    {
		    	// The JSON is read through NetworkCheck using the event key and the "Activities"
		    	// name; its top-level "Activities" array supplies the dates.
		    	StringBuilder ActivityJson=NetworkCheck.getStringFromJsonFile(this,ekey,"Activities");
			 	JSONObject mainObject = new JSONObject(ActivityJson.toString());
			 	JSONArray jsonActivitiesArray = mainObject.getJSONArray("Activities");
			 	// LinkedHashSet drops repeated raw date strings while keeping their JSON order.
			 	Set<String> SetOf_Date =new LinkedHashSet<String>();
			 	int count;
			 	for(count=0; count < jsonActivitiesArray.length(); count++)
				{
				 		JSONObject subobj = jsonActivitiesArray.getJSONObject(count);

				 		SetOf_Date.add(subobj.getString("EAC_Date"));
				}
			 	ArrayList<String> DateSet = new ArrayList<String>(SetOf_Date);
				for(int i=0;i<DateSet.size(); i++)
				{
					// UTC keeps the formatted day equal to the calendar day of the millisecond
					// value in UTC, whatever the device's time zone.
					SimpleDateFormat DateFormat = new SimpleDateFormat("EEEE, MMMM dd");
					DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

					String startDate = DateSet.get(i);
					String sign = "+";
					if(startDate.contains("-"))
					{
						sign = "-";
					}
					else
					{
						sign = "+";
					}
					
					
					// The millisecond digits sit between "(" and the sign. Example:
					// "(86400000+0000)" gives 86400000, which formats as "Friday, January 02". The
					// "-" branch uses lastIndexOf so that a minus right after "(" stays part of
					// the number: "(-1000-0500)" yields -1000.
					if(sign.equals("-"))
					{
						int idx1=startDate.indexOf("(");
						if(idx1==-1) idx1=startDate.indexOf("(-");
						int idx2 = startDate.lastIndexOf("-");
						String s =startDate.substring(idx1+1,idx2);
						long ll = Long.valueOf(s);//converting the string to long
						startDate = DateFormat.format(new Date(ll));
						// The parsed milliseconds become dateSecond, which is the sort key shared
						// with the favorites entries.
						ObjectList.add(new DateAndSessionList(startDate,null,ll));
					}
						
					else
					{
						int idx1=startDate.indexOf("(");
						int idx2 = startDate.indexOf("+");
						String s =startDate.substring(idx1+1,idx2);
						long ll = Long.valueOf(s);//converting the string to long
						startDate = DateFormat.format(new Date(ll));
						ObjectList.add(new DateAndSessionList(startDate,null,ll));
					}
				}
			}
		    catch (Exception e) 
		    {
				e.printStackTrace();
			}
	    	
	    }
    
	    
	
	    /**
	     * Sets up only the static parts of the screen. The day list and grid are built in
	     * onResume, which runs after this method.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	    super.onCreate(savedInstanceState);
	    		
	    	 setContentView(R.layout.listview_my_calender);
	    	
	    	 ImageView syngenta = (ImageView) findViewById(R.id.imageview_syngenta);
	    	 RelativeLayout watermark = (RelativeLayout) findViewById(R.id.watermark);
	    	 
		    	// setAlpha needs API 11; older devices keep the watermark and image fully opaque.
		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		    	{
		    		watermark.setAlpha(200);
		    		syngenta.setAlpha(200);
		    	}  
	    	 
	    	 AppRes = ApplicationResource.getInstance(getApplicationContext());
	    	 
	    	 
	         TextView ToastForDoubleTap=(TextView)findViewById(R.id.ToastForDoubleTap);
	         ToastForDoubleTap.setText(AppRes.getValue("CALENDAR.DoubleClickInfoMessage", "Double click on blank area to go to Session list"));
	        
		 	 BoldTextViewTypeface=CustomFont.getTypeFaceForTextviewBold(this);
	       	 TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
		 		
		 	Bundle Extra = getIntent().getExtras();
		 	// The launching intent must carry extras holding "ekey", because every later query
		 	// depends on that key. "MenuName", when present, becomes the title.
		 	ekey = Extra.getString("ekey");
		 	ActivityName=Extra.getString("MenuName");
		 	TextView Title = (TextView) findViewById(R.id.Title);
            if(ActivityName!=null)
            {
            	Title.setText(ActivityName);
            }
		 	// Banner failures are ignored, so the screen still opens without a banner.
		 	try
		 	{
		 		ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		 		DisplayBanner(this, bannerImageView);
		 	}
		 	catch(Exception e)
		 	{}
		 	
	    }
	    

	    /**
	     * Click handler for the menu button. It prepares SlideoutActivity with the inner content
	     * view and a 40dp width converted to pixels for this display, then opens
	     * ContextMenuActivity with no transition animation.
	     */
	    public void  backToMenuScreen(View v)
		 {
				int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());
				SlideoutActivity.prepare(CalendarActivity.this, R.id.inner_content, w);
				Intent i = new Intent(CalendarActivity.this, ContextMenuActivity.class);
				startActivity(i);
				overridePendingTransition(0, 0);
		 }	
	    
	    
	    /**
	     * Shows the pressed back image, then closes this screen and returns to the previous one.
	     */
	    public void  backToBackScreen(View v)
		 {
				ImageButton iv=(ImageButton)findViewById(R.id.back);	
			    iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
				finish();
		}
	    
	    /**
	     * Sets up the top banner from the application's sponsor lists: either one fixed image or a
	     * timed rotation through the sponsor images.
	     */
	    private void animation() 
		{
	    	itemsArray = new ArrayList<String>();
	    	itemsArrayKey = new ArrayList<String>();
	    	itemsArray=((ApplicationClass)getApplication()).getSponsersImagePathList();
	    	itemsArrayKey=((ApplicationClass)getApplication()).getSponsersKeyPathList();
	    	boolean ProfileImageFlag=((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
	    		
		    final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		    
		    // When there are no sponsor images or keys and the application's banner flag is set, a
		    // fixed drawable is shown, sized through NetworkCheck.getSponsorsBannerWidth. If the
		    // profile flag is set, a tap on it opens AboutUs.
		    if(itemsArray.size()==0 && itemsArrayKey.size()==0 && ((ApplicationClass)getApplication()).isValdatixFlagBanner())
			{
				Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
				try
				{
					 DisplayMetrics dm=new DisplayMetrics();
					 getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerImageView); 
				}
				catch(Exception e)
				{}
			    bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			    if(ProfileImageFlag==true)
				{
					bannerImageView.setClickable(true);
					bannerImageView.setOnClickListener(new View.OnClickListener()
						{
								
							@Override
							public void onClick(View v) 
							{
								Intent i = new Intent(CalendarActivity.this, AboutUs.class);
								i.putExtra("ekey", ekey);
								i.putExtra("Name","Example Vendor");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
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
		    	// With sponsor images present and the profile flag set, a tap opens SponsersInfo
		    	// for the sponsor key at ImagePos, which is the image on screen at that moment.
		    	if(ProfileImageFlag==true)
				{
					bannerImageView.setClickable(true);
					bannerImageView.setOnClickListener(new View.OnClickListener() 
						{	
								@Override
								public void onClick(View v) 
								{
									if(itemsArray.size()>0 && itemsArrayKey.size()>=0)
										{
												Intent i = new Intent(CalendarActivity.this, SponsersInfo.class);
												i.putExtra("ekey", ekey);
												i.putExtra("MyfavoriteTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle());
												i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
												i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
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
		        // Each run shows image i, records it in ImagePos, advances i with wrap-around, and
		        // posts itself again after 1550 ms. Example with three images: 0, 1, 2, 0, and so
		        // on. If the list is empty, the banner is hidden and nothing is posted again.
		        Runnable runnable = new Runnable() 
		        {
		        	int i = 0;
		            @Override
		        	public  void run()
		        	{
		            	final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		            	if(itemsArray.size()>0 && itemsArrayKey.size()>=0)
		                {
		        	        // Banner images are files in the app's private files directory, named
		        	        // by the entries of itemsArray.
		        	        File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
		            		ImagePos = i;
		            		Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		            		
		            		DisplayMetrics dm=new DisplayMetrics();
		            		try
		            		{
		            			dm=new DisplayMetrics();
		            			setTopBanner11(dm, bannerImageView,iconBitmap);
		            		}
		            		catch(Exception e)
		            		{}
		            		
		            	    i++;
		            	    if(i>(itemsArray.size()-1))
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
		        // The first run happens on a new thread; later runs are posted through the handler
		        // created above.
		        new Thread(runnable).start();
		    }
		}
	    
	    
	    /**
	     * Redraws the hour grid for one day. It inflates 25 rows: rows 0-23 for the hours and a
	     * closing "12 PM" row with no session area. Sessions are placed on the last pass, once
	     * rows 0-23 exist, into the row of their start hour, so a session starting at 13:30 lands
	     * in row 13. Each session item opens the calendar dialog, and each hour row opens the
	     * session list on a double tap.
	     */
	    public void setCalenderSessionInLayout(final DateAndSessionList ObjectSessionForDate)
	    {
	    
	    	// Cleared so repeated calls from the arrows and from onResume never stack grids.
	    	LinearLayout mainLinearLayout = (LinearLayout)findViewById(R.id.calenderMainLayout);
			mainLinearLayout.removeAllViews();
	    	
			for(int ii=0; ii < 25; ii++)
			{
				//Here added function to put Session on time frame
				if(ii==24 && ObjectSessionForDate.getListOfSession()!=null)
				{
					for(int ListCounter=0; ListCounter < ObjectSessionForDate.getListOfSession().size(); ListCounter++)
					{
						//Getting Start time of event
						int StartHour = ObjectSessionForDate.getListOfSession().get(ListCounter).getStH();
						//Above get start hour in 24 hour format
						View ViewObject=mainLinearLayout.getChildAt(StartHour);
						//Get linear layout for add session and add Session.
						LinearLayout ll_for_add_session = (LinearLayout)ViewObject.findViewById(R.id.ll_for_add_session);
						
						// One view per session goes into its hour row, so several sessions
						// starting in the same hour sit side by side.
						View SessionItem = getLayoutInflater().inflate(R.layout.calender_session, null);
						final TextView ActivityKeyTextView=(TextView)SessionItem.findViewById(R.id.activityKeyTextView);
						// A hidden text view carries the activity key, which the click handler
						// reads for its database queries and the profile intent.
						ActivityKeyTextView.setText(ObjectSessionForDate.getListOfSession().get(ListCounter).getEventActivityKey());
						TextView SessionStartMin=(TextView)SessionItem.findViewById(R.id.start_minute);
						SessionStartMin.setTypeface(TypeFaceTextviewRegular);
						// The item shows "start-end", and the click handler parses this same text
						// back into times.
						SessionStartMin.setText(ObjectSessionForDate.getListOfSession().get(ListCounter).getOriStartTime()+"-"+ObjectSessionForDate.getListOfSession().get(ListCounter).getOriEndTime());
						
						TextView SessionName=(TextView)SessionItem.findViewById(R.id.session);
						SessionName.setTypeface(TypeFaceTextviewRegular);
						SessionName.setText(ObjectSessionForDate.getListOfSession().get(ListCounter).getSessionName());
						TextView Actlocation=(TextView)SessionItem.findViewById(R.id.location);
						Actlocation.setTypeface(BoldTextViewTypeface);
						Actlocation.setText(ObjectSessionForDate.getListOfSession().get(ListCounter).getActivityLocation());
						
						TextView SessionEndTime=(TextView)SessionItem.findViewById(R.id.end_time);
						SessionEndTime.setVisibility(View.GONE);
						
						
						// Zero width with weight 0.1 shares the row width among the session items;
						// the height is 78 pixels. The margins are set on the params after
						// assignment and still apply at layout.
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,78,.1f);
						SessionItem.setLayoutParams(param);
						param.setMargins(0, 2, 1, 0);
						SessionItem.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(final View v)
									{
										// This connection stays open while the dialog shows; it is
										// closed by the dismiss listener or after a calendar
										// change.
										EventDataBaseConnect edbc1 = new EventDataBaseConnect(CalendarActivity.this);
										
										final TextView SessionStartMin=(TextView)v.findViewById(R.id.start_minute);
										final TextView SessionName=(TextView)v.findViewById(R.id.session);
										final TextView ActLocation=(TextView)v.findViewById(R.id.location);
										
										final Dialog dialog;
										dialog=new Dialog(CalendarActivity.this ,R.style.ThemeDialogCustom);
										
										
							            
										// Date is the raw favorites string here because the list
										// is non-null. The digits between "(" and the first "-" or
										// "+" give the milliseconds, and year, month and day are
										// read in UTC to match the tab formatting.
										String Datestring=ObjectSessionForDate.getDate();
										Date dd=null;
										if(Datestring.contains("-"))
										{
											int idx1 = Datestring.indexOf("(");
											int idx2 = Datestring.indexOf("-");
											long l = Long.valueOf(Datestring.substring(idx1+1, idx2));
											dd = new Date(l);
										}
										else
										{
											int idx1 = Datestring.indexOf("(");
											int idx2 = Datestring.indexOf("+");
											long l = Long.valueOf(Datestring.substring(idx1+1, idx2));
											dd = new Date(l);
										}
										
										Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
										cal.setTime(dd);
										int year = cal.get(Calendar.YEAR);
										int month = cal.get(Calendar.MONTH);
										int day = cal.get(Calendar.DAY_OF_MONTH);
										
										
										// Parses the displayed "start-end" text again. Example
										// "09:30 AM-10:45 AM": the halves are "09:30 AM" and
										// "10:45 AM"; "09" becomes 9, and the first two characters
										// of "30 AM" give 30. PM adds 12 unless the hour is 12,
										// and 12 AM becomes 0, so "12:15 AM" gives 0:15.
										String CompleteTime = SessionStartMin.getText().toString();
										String DatePart[] = CompleteTime.split("-");
										String TimeStart[] = DatePart[0].split(":");
										String TimeEnd[] = DatePart[1].split(":");
										
										
								    	// The hour and minute are set in the device's default zone
								    	// on the UTC calendar day. set(year, month, day, hour,
								    	// minute) leaves the seconds and milliseconds at the
								    	// current clock's values.
								    	Calendar beginTime = Calendar.getInstance();
								    	int hour = Integer.parseInt(TimeStart[0].replaceFirst("^0",""));
								    	if((DatePart[0].contains("PM")) && (hour != 12))
								    	{
								    		hour = hour + 12;
								    	}
								    	else if((DatePart[0].contains("AM")) && (hour == 12))
								    	{
								    		hour = 0;
								    	}
								    	int min = Integer.parseInt(TimeStart[1].substring(0, 2).replaceFirst("^0+(?!$)", ""));
								    	beginTime.set(year,month,day,hour,min);
								    	final long startMillis = beginTime.getTimeInMillis();

								    	Calendar endTime = Calendar.getInstance();
								    	int Ehour = Integer.parseInt(TimeEnd[0].replaceFirst("^0",""));
								    	int Emin = Integer.parseInt(TimeEnd[1].substring(0, 2).replaceFirst("^0",""));
								    	if((DatePart[1].contains("PM")) && (Ehour != 12))
								    	{
								    		Ehour = Ehour + 12;
								    	}
								    	else if((DatePart[1].contains("AM")) && (Ehour == 12))
								    	{
								    		Ehour = 0;
								    	}
								    	endTime.set(year,month,day,Ehour,Emin);
								    	final long endMillis = endTime.getTimeInMillis();
								    	
								    	// Opened here so the remove branch can update the favorite
								    	// row and the query below can read the stored id.
								    	final SQLiteDatabase db1=edbc1.open();

							     		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog.setContentView(R.layout.dialog_box_all_buttons);
										dialog.setCancelable(true);
										
									
										// Activity_EventId holds the phone-calendar event id for
										// this favorite, or "0" when it is not in the phone
										// calendar. The cursor stays open while the dialog
										// shows because the remove branch reads the id from it
										// again; dismissing the dialog closes it.
										final Cursor c_ser = db1.query("Activity_Favorite", new String[]{"Activity_EventId"}, 
												"Activity_Key = ? and Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(),ekey}, null, null, null);
										c_ser.moveToFirst();
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
										{
											@Override
											public void onDismiss(DialogInterface d)
											{
												if(!c_ser.isClosed())
												{
													c_ser.close();
													edbc1.close();
												}
											}
										});
										// Event_Id stays null when no favorite row matches this
										// key and event.
										String Event_Id = null;
										if(c_ser.getCount()>0)
										{
											Event_Id=c_ser.getString(0);
										}
										//To Add event in phone calendar 
										Button profileButton = (Button)dialog.findViewById(R.id.dialog_profile);
										profileButton.setTypeface(TypeFaceTextviewRegular);
										final String Event_Id1 = Event_Id;
										// "0" selects the add label and any other id the remove
										// label; the click handler repeats the same test on
										// Event_Id1.
										if(!Event_Id.equals("0"))
										{
											//If event already added then show remove from calender event
											profileButton.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
											profileButton.setVisibility(Button.VISIBLE);
										}
										else
										{
											
											//To Add event in phone calendar
											profileButton.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
											profileButton.setVisibility(Button.VISIBLE);
											
										}
										
										//Added Here For Go To Profile
										Button okButton = (Button)dialog.findViewById(R.id.dialog_ok);
										okButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
										okButton.setTypeface(TypeFaceTextviewRegular);
										okButton.requestFocus();
										Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
										cancelButton.setTypeface(TypeFaceTextviewRegular);
										cancelButton.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
										cancelButton.setVisibility(Button.VISIBLE);
										
										TextView title = (TextView)dialog.findViewById(R.id.title);
										TextView message = (TextView)dialog.findViewById(R.id.message);
							     		title.setTypeface(BoldTextViewTypeface);
							     		title.setTypeface(BoldTextViewTypeface);
							     		message.setTypeface(TypeFaceTextviewRegular);
							     		okButton.setTypeface(TypeFaceTextviewRegular);
							     		cancelButton.setTypeface(TypeFaceTextviewRegular);
								     
							     		// The title shows the time range; the message shows the
							     		// session name and location on two lines.
							     		title.setText(SessionStartMin.getText().toString());
							     		message.append(SessionName.getText().toString());
							     		message.append("\n");
										message.append(ActLocation.getText().toString());
										
							     		
							     		
							     		profileButton.setOnClickListener(new View.OnClickListener() 
										    	{
													public void onClick(View v)
													{
														 
															// A stored id means the session is in the phone
															// calendar, so this click deletes it.
															if(!Event_Id1.equals("0"))
															{
																int rows = 0;
																// Below API 14 the delete goes through the legacy
																// URI from returnCalenderEventUri; from API 14 on it
																// goes through CalendarContract. The id is read
																// again from the cursor that stayed open.
																if (Build.VERSION.SDK_INT < 14)
																{
																	Uri DeleteEventsUri;
																	DeleteEventsUri = Uri.parse(returnCalenderEventUri());
																	Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(c_ser.getString(0)));
																	rows = getContentResolver().delete(eventUri, null, null);
																}
																else
																{
																	Uri deleteUri;
																	deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c_ser.getString(0)));
																	rows = getContentResolver().delete(deleteUri, null, null);
																			
																}
																
																// Only a successful delete resets the stored id to
																// "0", so after a failed delete the dialog still
																// offers removal next time.
																if(rows > 0)
																{
																	ContentValues cv = new ContentValues();
																	cv.put("Activity_EventId", "0");
																	long l = db1.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKeyTextView.getText().toString(),ekey});
															    	if(l > 0)
															    	{
															    		showMessage(getApplicationContext(),AppRes.getValue("FAVORITE.PhoneCalendarRemovedTitle", "Removed!")+"\n"+AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "Removed from Phone Calendar"));
															    	}
																} 
																// Closing here before dismiss means the dismiss
																// listener finds the cursor closed and skips its own
																// close.
																c_ser.close();
																edbc1.close();
																
																if (dialog != null) 
											     				{
											     					dialog.dismiss(); 
											     				}
																
															}
															
															else
															{
																String EventId = null;
																// API 8-13 use the legacy provider with raw column
																// names; API 14 and up use CalendarContract. On API
																// 7 or lower neither branch runs, so EventId stays
																// null and nothing is stored.
																if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
																{
																	ContentValues event = new ContentValues();
																	// The event is written to calendar id 1 with its
																	// zone set to UTC; its start and end are startMillis
																	// and endMillis from above.
																	event.put("calendar_id", 1); 
																	event.put("title", SessionName.getText().toString());
																	event.put("description", SessionName.getText().toString());
																	//To Update Location event
																	event.put("eventLocation", ActLocation.getText().toString());
																	event.put("dtstart", startMillis);
																	event.put("dtend", endMillis);
																	event.put("allDay", 0);
																	event.put("eventStatus", 1);
																	event.put("visibility", 1);
																	event.put("hasAlarm", 1);
																	TimeZone tz = TimeZone.getTimeZone("UTC");
																	event.put("eventTimezone", tz.getID());
																	
																	Uri eventsUri;
																	eventsUri = Uri.parse(returnCalenderEventUri());
																	Uri url = getContentResolver().insert(eventsUri, event);
																	// The new row's id is the last path segment of the
																	// returned URI. It is saved so the event can be
																	// found and deleted later.
																	EventId = url.getLastPathSegment();
															    }
																else if(Build.VERSION.SDK_INT >= 14)
																{
																	TimeZone tz = TimeZone.getTimeZone("UTC");
																	ContentResolver cr = getContentResolver();
																	ContentValues values = new ContentValues();
																	values.put(CalendarContract.Events.DTSTART, startMillis);
																	values.put(CalendarContract.Events.DTEND, endMillis);
																	values.put(CalendarContract.Events.TITLE, SessionName.getText().toString());
																	values.put(CalendarContract.Events.DESCRIPTION, SessionStartMin.getText().toString()+" "+ActLocation.getText().toString()+" "+SessionName.getText().toString());																
																	values.put(CalendarContract.Events.CALENDAR_ID, 1);
																	values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
																	Uri eventsContentUri = CalendarContract.Events.CONTENT_URI;							    										 
																	Uri inserurl = cr.insert(eventsContentUri, values);
																	EventId = inserurl.getLastPathSegment();
																}
																
																// Stores the id so the next dialog for this favorite
																// offers removal. The update reopens the database
																// through edbc1 and matches rows on Activity_Key
																// alone.
																if(EventId != null)
																{
																	ContentValues cv = new ContentValues();
																	cv.put("Activity_EventId", EventId);
																	SQLiteDatabase db11=edbc1.open();
																	long l = db11.update("Activity_Favorite", cv, "Activity_Key = ?", new String[]{ActivityKeyTextView.getText().toString()});
																	if(l > 0)
																    {
																		showMessage(CalendarActivity.this,AppRes.getValue("FAVORITE.PhoneCalendarAddTitle", "Added!")+"\n"+AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "Added to Phone Calendar"));
																    }
																	db11.close();
																	edbc1.close();
																}
																
																if (dialog != null) 
											     				{
											     					dialog.dismiss(); 
											     				}
															}	 
													}
										    	});
							     		
										// Go To Profile saves pos and clears the today flag, so
										// the next onResume returns to this same day instead of
										// jumping to today.
										okButton.setOnClickListener(new View.OnClickListener() 
								    	{
											public void onClick(View v)
											{
												((ApplicationClass)getApplication()).calenderReturnFlag=pos;
												Intent i = new Intent(CalendarActivity.this, ActivityInfo.class);
												String calendarActivityKey=ActivityKeyTextView.getText().toString();
												i.putExtra("ActivityKey", calendarActivityKey);
												i.putExtra("EventKey", ekey);
												i.putExtra("callfromCalender", true);
												((ApplicationClass)getApplication()).checkcalendarcurrdateFlag=false;
												startActivity(i);
												if (dialog != null) 
							     				{
							     					dialog.dismiss(); 
							     				}
											}
								    	});
										cancelButton.setOnClickListener(new View.OnClickListener() 
								     	{
								     		public void onClick(View v)
								     		{
								     			if (dialog != null) 
								     			{
								     				dialog.dismiss(); 
								     			}
								     		}
								     	});
										// The dialog is shown only while the activity is not
										// finishing, so it never attaches to a closing window.
										if ((dialog != null) && !isFinishing()) 
						     			{
							     			dialog.show(); 
							     		}
									}
								});
						ll_for_add_session.addView(SessionItem);
						
					}
						
				}
				
				//Now Implement checks on Session
				//for checking current time
		        Time now = new Time(System.currentTimeMillis());
		        // Current hour in device local time, 0-23, taken from a java.sql.Time built from
		        // the clock.
		        int hours = now.getHours();
				LayoutInflater li = getLayoutInflater();
				final View StartTime = li.inflate(R.layout.my_calender_time_frame, null);
				TextView StartTimeTextView= (TextView)StartTime.findViewById(R.id.startTime);
				StartTimeTextView.setTypeface(TypeFaceTextviewRegular);
				
				final LinearLayout ll_for_add_session = (LinearLayout)StartTime.findViewById(R.id.ll_for_add_session);	
				// On the last pass, if the current hour's row holds sessions, the view scrolls so
				// the row before it is at the top, at 50 px per row: hour 9 scrolls to 400 and
				// hour 0 to 0. Otherwise the scroll position is left as it was.
				if(ii==24 && ((LinearLayout)mainLinearLayout.getChildAt(hours).findViewById(R.id.ll_for_add_session)).getChildCount()>0)
				{
					{
						//Auto Scroll to Here
						ScrollView scrollView1=(ScrollView)findViewById(R.id.scrollView1);
						if(hours==0)
						{
							scrollView1.smoothScrollTo(0, hours*50);
						}
						else
						{
							int a=50*(hours-1);
							scrollView1.smoothScrollTo(0, a);
						}
					}
				}
				
				// Counts taps on an hour row. Every second tap, with no time limit between taps,
				// opens ActivityListOnDateTime for the shown day and this row's 24-hour tag, for
				// example "14" for the 2 PM row. Before starting it, pos is saved and the today
				// flag is cleared.
				ll_for_add_session.setOnClickListener(new View.OnClickListener()
				{
					int click=0;
					
					@Override
					public void onClick(View v)
					{
						click++;
						if(click==2)
						{
							click=0;
							//To get tab name(Date)
							String DateString = TabNameText.getText().toString();
							Intent i = new Intent(CalendarActivity.this, ActivityListOnDateTime.class);
							//To get hours from 24 hr format from tag
					    	i.putExtra("startHour", ll_for_add_session.getTag().toString());
					    	//To intdicate date tab name
					    	i.putExtra("calenderDate", DateString);
					    	i.putExtra("flag", "1");
					    	i.putExtra("ekey", ekey);
					    	i.putExtra("ComeFromOther", true);
					    	i.putExtra("Name", "Sessions");
					    	((ApplicationClass)getApplication()).checkcalendarcurrdateFlag=false;
					    	((ApplicationClass)getApplication()).calenderReturnFlag=pos;
					        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
					    	startActivity(i);
						}
					}
				});

				// Sets the label and tag for each row: 0 is "12 AM", 1-11 are "n AM", 12 is
				// "Noon", 13-23 are "n-12 PM" (15 becomes "3 PM"), and 24 is "12 PM" with its
				// session area hidden. The tags hold the 24-hour value as text and feed the
				// double-tap intent.
				if(ii<12)
				{
					if(ii==0)
					{
						
						StartTimeTextView.setText("12 AM");
						StartTimeTextView.setTag("0");
						ll_for_add_session.setTag("0");
					}
					else
					{
						if(ii<10)
						{
							StartTimeTextView.setText(ii+" AM");
						}
						else
						{
							StartTimeTextView.setText(ii+" AM");
						}
						StartTimeTextView.setTag(""+ii);
						ll_for_add_session.setTag(""+ii);
						
					}
				}
				else
				{
					if(ii==24)
					{
						StartTimeTextView.setText("12 PM");
						StartTimeTextView.setGravity(Gravity.TOP);
						StartTimeTextView.setTag(""+ii);
						// The closing row's session area is GONE, so it can never be double-tapped
						// and needs no tag.
						ll_for_add_session.setVisibility(View.GONE);
					}
					else
					{
						if(ii>12)
						{
							StartTimeTextView.setText((ii-12)+ " PM");
							StartTimeTextView.setTag(""+ii);
							ll_for_add_session.setTag(""+ii);
						}
						else
						{
							if(ii==12)
							{
								StartTimeTextView.setText("Noon");
								StartTimeTextView.setTag(""+ii);
								ll_for_add_session.setTag(""+ii);
							}
						}
					}
				} 
				 //added function to put star time and session
				mainLinearLayout.addView(StartTime);
			}
	    
	    }
	    
	    /**
	     * Returns the legacy calendar events URI for the API level: 7 or lower uses the old
	     * authority, and 8-13 use com.android.calendar. For API 14 and up it returns null, so
	     * callers use it only below 14.
	     */
	    public String returnCalenderEventUri()
	    {
	    	String UriEvent = null;
	    	if(Build.VERSION.SDK_INT <=7)
	    	{
	    		UriEvent = "content://calendar/events";
	    	}
	    	else if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
	    	{
	    		UriEvent = "content://com.android.calendar/events";
	    	}
	    	
			return UriEvent;
	    }
	    

	    /**
	     * Reads this event's favorites whose Activity_Date equals DateStr exactly and maps name,
	     * date, start, end, location and key into ActivitiesClass objects. It returns an empty
	     * list when nothing matches, and it opens and closes its own connection.
	     */
	    public ArrayList<ActivitiesClass> getActivityListByDate(String DateStr)
		{
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName"}, 
									"Event_Key = ? and Activity_Date = ? ", new String[]{ekey,DateStr}, null, null, null);
			c.moveToFirst();
			ArrayList<ActivitiesClass> ActivityList = new ArrayList<ActivitiesClass>();
			for(int i=0;i<c.getCount();i++)
			{
				ActivitiesClass Ac = new ActivitiesClass();
				Ac.setEAC_ActivityName(c.getString(0));
				Ac.setEAC_Date(c.getString(1));
				Ac.setEAC_StartTime(c.getString(2));
				Ac.setEAC_EndTime(c.getString(3));
				Ac.setActivityLocation(c.getString(4));
				Ac.setEAC_EventActivityKEY(c.getString(5));
				ActivityList.add(Ac);
				c.moveToNext();
			}
			c.close();
			edbc.close();
			return ActivityList;
		}
	    

		/**
		 * Appends one DateAndSessionList per distinct raw Activity_Date in this event's favorites,
		 * with its sessions converted to 24-hour FavActivities. HashSet order is arbitrary, and
		 * onResume sorts the list afterwards. Any exception is swallowed, leaving only the days
		 * added before it.
		 */
		public void activityListOfObject()
		{
			//Here first get list of date
			Set<String> s=new HashSet<String>();
			
			try
			{
				
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName"}, 
									"Event_Key = ?", new String[]{ekey}, null, null, null);
			// With no favorites, nothing is added and the merge in onResume keeps only JSON days.
			if(c.getCount()>0)
			{
				c.moveToFirst();
				for(int k=0;k<c.getCount();k++)
				{
					s.add(c.getString(1));
					c.moveToNext();
				}
				//add list date
				Iterator<String> iter = s.iterator();
				ArrayList<ActivitiesClass> ActivityList;
				while(iter.hasNext())
				{
					String Datestr = iter.next();
					
					//Create a list of session
					ActivityList = getActivityListByDate(Datestr); 
					
					ArrayList<FavActivities> listOfObject = new ArrayList<CalendarActivity.FavActivities>();
					for(int x=0; x < ActivityList.size(); x++)
					{
						//Here get start time of Activity
						String startTime[] = ActivityList.get(x).getEAC_StartTime().split(":");
						//Convert to 24 hour format and store in integer variable
						int starthour = Integer.parseInt(startTime[0].replaceFirst("^0",""));
						//Check for AM or PM then increment if PM
						if(((startTime[1].contains("PM"))) && (starthour < 12))
						{
							starthour = starthour + 12;
						}
						else if(((startTime[1].contains("AM"))) && (starthour == 12))
						{
							starthour = 0;
						}
						//Get end time of  Activity 
						String endTime[] = ActivityList.get(x).getEAC_EndTime().split(":");
						//Convert end time to 24 hour format and store in integer variable
						int endhour = Integer.parseInt(endTime[0].replaceFirst("^0",""));
						if(((endTime[1].contains("PM"))) && (endhour < 12))
						{
							endhour = endhour + 12;
						}
						else if(((endTime[1].contains("AM"))) && (endhour == 12))
						{
							endhour = 0;
						}
						int startMin=Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0",""));
						int endMin=Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0",""));
						
						listOfObject.add(new FavActivities(starthour, endhour, startMin, endMin, ActivityList.get(x).getEAC_ActivityName(), ActivityList.get(x).getActivityLocation(),ActivityList.get(x).getEAC_StartTime(),ActivityList.get(x).getEAC_EndTime(),ActivityList.get(x).getEAC_EventActivityKEY()));
					}
					String sign = "+";
					if(Datestr.contains("-"))
					{
						sign = "-";
					}
					else
					{
						sign = "+";
					}
					// dateSecond is the number between "(" and the last sign, parsed the same way
					// as in getEventDate, so both kinds of entries sort on the same scale.
					int idx1=Datestr.indexOf("(");
					int idx2 = Datestr.lastIndexOf(sign);
					long l = Long.valueOf(Datestr.substring(idx1+1, idx2));
					ObjectList.add(new DateAndSessionList(Datestr, listOfObject,l));
				}
				
			}
			// Runs only if nothing above threw; on an exception the cursor and connection are not
			// closed here.
			c.close();
			edbc.close();
			}
			
			catch(Exception e)
			{}
		}
	    
	    /**
	     * Resets the saved tab so a later fresh launch starts from the first day or today, and
	     * stops the banner through cancelBanner.
	     */
	    @Override
	    protected void onDestroy()
	    {
	    	super.onDestroy();
	    	((ApplicationClass)getApplication()).calenderReturnFlag=0;
	    	cancelBanner();
	    }
}
