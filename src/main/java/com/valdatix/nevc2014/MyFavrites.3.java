package com.valdatix.nevc2014;

import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ListView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import utils.NetworkCheck;

public class MyFavrites extends MeetingCaddieBaseActivity{

	ListView lv = null;
	int pos=0;
	String ekey=null;

	// array of object with hold type as well as arrayadapter
	ArrayList<Favrites> ListOfFavObject = new ArrayList<Favrites>();

//========================================= creating Object and Filling Objects of all FAVRITE ITEMS================--------------
	ArrayList<ActivitiesClass> ActivityFavriteObjectList = new ArrayList<ActivitiesClass>(); // only Favrite Activity items
	ArrayList<Exhibitors> ExhibitorFavriteObjectList = new ArrayList<Exhibitors>(); // only Favrite Exhibitors items
	ArrayList<Sponsors> SponserFavriteObjectList = new ArrayList<Sponsors>(); // only Favrite Sponser items
	ArrayList<Presenter> PresenterFavriteObjectList = new ArrayList<Presenter>(); // only Favrite Presenter items
	ArrayList<ActivitiesClass> AgendaFavriteObjectList = new ArrayList<ActivitiesClass>(); // only Favrite Agenda items
	ArrayList<Object> ObjectNotesAndHeader = null;
	
	
	
	/********************************************** Get EXhibitor Favorite ***************************************************/
	private MyScheduleExhibitorCustomAdapter getExhibitorAdapter(){

		// Any exception ends the read silently. The adapter then wraps whatever rows were added
		// before the failure, which is an empty list if the query itself failed.
		try {


			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c =db.query("Exbitors_Favorite",
				new String[] {
						"Exbitors_Name","Exbitors_Description","Exbitors_catagory","Exbitors_products","Exbitors_ImagePath","Exbitors_Email","Exbitors_Phone","Exbitors_Key","ContactId","ImageFlag"
   				},"Event_Key = ?", new String[]{ekey}, null, null, null);
			// Column indexes below follow the order of the projection array, so the two must
			// change together.
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Exhibitors exhibitorObj = new Exhibitors();
					exhibitorObj.setEEX_DisplayName(c.getString(0));
					exhibitorObj.setEEX_Description(c.getString(1));
					exhibitorObj.setEEX_Catagory(c.getString(2));
					exhibitorObj.setEEX_Products(c.getString(3));
					exhibitorObj.setEEX_Image(c.getString(4));
					exhibitorObj.setEEX_Email(c.getString(5));
					exhibitorObj.setEEX_Phone(c.getString(6));
					exhibitorObj.setEET_ExhibitorTypeKEY(c.getString(7));
					exhibitorObj.setContactFlag(c.getString(8));
					exhibitorObj.setImageFlag(c.getString(9));
					
					ExhibitorFavriteObjectList.add(exhibitorObj);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();



		} catch (Exception e) {
		}

		return new MyScheduleExhibitorCustomAdapter(this, ExhibitorFavriteObjectList);

	}
	
	/******************************************* Get Presenter Favorite Code *********************************************************/
	private MySchedulePresenterCustomAdapter getPresenterAdapter(){

		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Presenter_Favorite",
				new String[] { "Presenter_Name","Presenter_Title","Presenter_Employer","Presenter_Key","Presenter_Phone","Presenter_Email","Presenter_ImagePath","ContactId"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Presenter PresenterObject = new Presenter();
					PresenterObject.setPresenterFnameLname(c.getString(0));
					PresenterObject.setPresenter_Title(c.getString(1));
					PresenterObject.setPresenter_Employer(c.getString(2));
					PresenterObject.setPresenter_key(c.getString(3));
					PresenterObject.setPresenter_Phone(c.getString(4));
					PresenterObject.setPresenter_Email(c.getString(5));
					PresenterObject.setPresenter_ImagePath(c.getString(6));
					if(PresenterObject.getPresenterImage()==null){
						 DisplayMetrics metrics = new DisplayMetrics();
						 getWindowManager().getDefaultDisplay().getMetrics(metrics);
						 // An image path stored as the text "null" means there is no image. That
						 // case, and any failure while loading the file, falls back to the
						 // dummyperson placeholder scaled to the screen metrics.
						 try{
						if(!PresenterObject.getPresenter_ImagePath().equals("null")){
						    // stored path uses backslashes; rebuild it relative to the app's files dir
						    StringTokenizer st = new StringTokenizer(PresenterObject.getPresenter_ImagePath(),"\\");
							StringBuffer relativePath =new StringBuffer("");
							while (st.hasMoreTokens()) {
							      relativePath.append("/"+st.nextToken());
							}
							Bitmap myBitmap=BitmapFactory.decodeFile(new File(getApplicationContext().getFilesDir().toString(), relativePath.toString()).getAbsolutePath());
							Bitmap resizeImage=NetworkCheck.getImageBitmap(myBitmap,metrics);
							Drawable d=new BitmapDrawable(getResources(),resizeImage);
							PresenterObject.setPresenterImage(d);
						}
						else{
							Bitmap bitmap= ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
							if(bitmap!=null){
								Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap,metrics);
								Drawable d  = new BitmapDrawable(getResources(),resizeImage);
								PresenterObject.setPresenterImage(d);
							}
						} 
						 }
						 catch(Exception nf){
								Bitmap bitmap= ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
								if(bitmap!=null){
									Bitmap resizeImage=NetworkCheck.getImageBitmap(bitmap,metrics);
									Drawable d  = new BitmapDrawable(getResources(),resizeImage);
									PresenterObject.setPresenterImage(d);
								}
							 
						 }
					}

					PresenterObject.setContactFlag(c.getString(7));
					PresenterFavriteObjectList.add(PresenterObject);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();

		} catch (Exception e) {
		}
       return new MySchedulePresenterCustomAdapter(this, PresenterFavriteObjectList);

			}
	
	/*********************************** Get Activity Notes records from database ***********************************************************************************/	
		
	private  NotesCustomAdapter  getActivityNotesAdapter(){
		NotesCustomAdapter adapter = null;
		try{
		Map<String, ArrayList<NoteList>> NotesStringListHash = getNoteList();
		// The list is flat: one key string as a header row, followed by that key's notes. The
		// adapter tells the two apart by element type.
		ObjectNotesAndHeader=new ArrayList<Object>();
		
		// each key is a header row followed by its notes
		for(String key:NotesStringListHash.keySet()){
				ObjectNotesAndHeader.add(key);
			for(int j=0;j<NotesStringListHash.get(key).size();j++){
				ObjectNotesAndHeader.add(NotesStringListHash.get(key).get(j));
			}
			
		}
		adapter=new NotesCustomAdapter(getApplicationContext(), ObjectNotesAndHeader);
		}catch(Exception e){
		}
		// This is null if reading the notes failed.
		return adapter;
	}

	 
	/***************************************** Get Agenda Favorite objects ***********************************************************************************/
	
	private MyScheduleAgendaCustomAdapter getAgendaAdapter(){
		try {

			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Agenda_Favorite",
				new String[] { "Agenda_Name","Agenda_Date","Agenda_Time_Start","Agenda_Time_End","Agenda_Key","Agenda_EventId"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					ActivitiesClass Ac = new ActivitiesClass();
					Ac.setEAC_ActivityName(c.getString(0));
					Ac.setEAC_Date(c.getString(1));
					String strDateLong;
					int idx1 = 0, idx2 = 0;

					// milliseconds lie between "(" and the time zone sign
					if (c.getString(1).contains("-")) {
						// The millisecond value is the text between the first "(" and the last "-"
						// or "+". For example "(1400000000000-0400)" yields 1400000000000. Any "-"
						// anywhere in the string selects the "-" branch.
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("-");

					} else
					{
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("+");
					}

					// If neither sign is found the end index is -1 and substring throws. The catch
					// then returns an adapter holding only the rows read before that row.
					strDateLong = c.getString(1).substring(idx1 + 1, idx2);
					long l = Long.valueOf(strDateLong);
					Ac.setMilliseconds(l);
					Ac.setEAC_StartTime(c.getString(2));
					Ac.setEAC_EndTime(c.getString(3));
					Ac.setEAC_EventActivityKEY(c.getString(4));
					Ac.setCalenderAddRemoveFlag(c.getString(5));

					AgendaFavriteObjectList.add(Ac);
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();

			// The parameters are named in swapped order, so this comparator sorts the latest start
			// first. The reverse below turns that into oldest first.
			Collections.sort(AgendaFavriteObjectList, new Comparator<ActivitiesClass>() {

				@Override
				public int compare(ActivitiesClass o2, ActivitiesClass o1) {

					return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));

				}
			});
			Collections.reverse(AgendaFavriteObjectList);


		} catch (Exception e2) {
		}

		return new MyScheduleAgendaCustomAdapter(this, AgendaFavriteObjectList);
			}
	
	/*****************************************************Get Activity Favorite objects*************************************************************************/

	private MyScheduleActivityCustomAdapter getActivityAdapter(){
		
		try {
			
			EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite",
				new String[] { "Activity_Name","Activity_Date","Activity_Stime","Activity_Etime","Location","Activity_Key","Activity_EventId","A_PresenterName"
					}, "Event_Key = ?", new String[]{ekey}, null, null, null);
			if(c.getCount() >0){
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					ActivitiesClass Ac = new ActivitiesClass();
					Ac.setEAC_ActivityName(c.getString(0));
					Ac.setEAC_Date(c.getString(1));
					String strDateLong;
					int idx1 = 0, idx2 = 0;

					// milliseconds lie between "(" and the time zone sign
					if (c.getString(1).contains("-")) {
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("-");

					} else
					{
						idx1 = c.getString(1).indexOf("(");
						idx2 = c.getString(1).lastIndexOf("+");
					}


					strDateLong = c.getString(1).substring(idx1 + 1, idx2);

					long l = Long.valueOf(strDateLong);
					Ac.setMilliseconds(l);

					Ac.setEAC_StartTime(c.getString(2));
					Ac.setEAC_EndTime(c.getString(3));
					Ac.setELR_Name(c.getString(4));
					Ac.setEAC_EventActivityKEY(c.getString(5));
					Ac.setCalenderAddRemoveFlag(c.getString(6));

					String A_Presenter_Name;
					// A null presenter name is stored as "", so later string use of it does not
					// need a null check.
					if(c.getString(7)!=null){
						A_Presenter_Name=c.getString(7);
					}
					else{
						A_Presenter_Name="";
					}
					Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
					ActivityFavriteObjectList.add(Ac);

					c.moveToNext();
				}
			}
			c.close();
			edbc.close();

			// Same swapped-name comparator as in getAgendaAdapter, followed by a reverse. The
			// result is ascending by milliseconds, so the date set below collects days in
			// chronological order.
			Collections.sort(ActivityFavriteObjectList, new Comparator<ActivitiesClass>() {

				@Override
				public int compare(ActivitiesClass o2, ActivitiesClass o1) {

					return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));

				}
			});

			Collections.reverse(ActivityFavriteObjectList);
			
			Set<String> SetOf_Date = new LinkedHashSet<String>();
			for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
				
				SetOf_Date.add(ActivityFavriteObjectList.get(i).getEAC_Date());
			}
			Log.i("====================================", SetOf_Date.toString());
			
			// If sortTime throws, the catch skips this assignment and the list keeps the
			// millisecond order from above.
			ActivityFavriteObjectList = sortTime(ActivityFavriteObjectList, SetOf_Date);
			
			
		} catch (Exception e3) {
				 
		}

		return new MyScheduleActivityCustomAdapter(this, ActivityFavriteObjectList);
	}
	
	
	
	// Per date, orders activities by start time; activities sharing a start time are ordered by end time
	public ArrayList<ActivitiesClass> sortTime(
			ArrayList<ActivitiesClass> activityFavriteObjectList2, Set<String> setOf_Date) {
		
		ArrayList<ActivitiesClass> sortedTImeArray = new ArrayList<ActivitiesClass>();
		ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
		ArrayList<ListValue> list2 = null;
		
		for (int j = 0; j < dateList.size(); j++) {
			
			String date = dateList.get(j);
			list2 = new ArrayList<ListValue>();
			
			for (int i = 0; i < activityFavriteObjectList2.size(); i++) {
				
				if(activityFavriteObjectList2.get(i).getEAC_Date().equalsIgnoreCase(date)){
					
					ListValue lval = new ListValue();

					String Time = activityFavriteObjectList2.get(i).getEAC_StartTime()+ " "+ activityFavriteObjectList2.get(i).getEAC_EndTime();
					int th1 = 0, th2 = 0, tm1 = 0, tm2 = 0, finalTh1 = 0, finalTh2 = 0;
					
					try {
						th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
						System.out.println("th1.............."+ th1);
					} catch (Exception e) {
					}
					
					try {
						tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
					} catch (Exception e) {
					}
					System.out.println("tm1.............."+ tm1);


					String ampm1 = Time.split(" ")[1];
					System.out.println("ampm1.............."+ ampm1);

					if (ampm1.toLowerCase().contains("pm")) {
						if (th1 != 12)
							th1 = th1 + 12;
					}

					// Times become minutes from midnight. For example "2:30 PM" gives (2+12)*60+30
					// = 870, and "12:15 PM" stays at hour 12 and gives 735.
					finalTh1 = (th1 * 60) + tm1;

					System.out.println("timeFrom................"+ finalTh1);

					try {
						if (Time.split(" ").length > 2)
							th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
					} catch (Exception e) {
						Log.i("Rxception", e.getMessage());
					}
					System.out.println("th2.............."+ th2);
					
					try {
						tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
					} catch (Exception e) {
					}
					System.out.println("tm2.............."+ tm2);

					String ampm2 = null;
					try {
						ampm2 = Time.split(" ")[3];
					} catch (Exception e) {
					}
					System.out.println("ampm2.............."+ ampm2);

					if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
						if (th2 != 12)
							th2 = th2 + 12;

					}
					finalTh2 = (th2 * 60) + tm2;

					System.out.println("timeTo................"+ finalTh2);

					lval.fromTime = finalTh1;
					lval.originalTime = Time;
					lval.toTime = finalTh2;
					lval.flag = 1;
					lval.Act = activityFavriteObjectList2.get(i);

					list2.add(lval);
				}
			}
				// Every entry still has flag 1 here, so this sort orders the day by start minute.
				Collections.sort(list2);

				ArrayList<ListValue> finalBack = new ArrayList<MyFavrites.ListValue>();
				
				ArrayList<Integer> chkArrayList = new ArrayList<Integer>();
				
				for (int i = 0; i < list2.size(); i++) {

					boolean result = false;
					// chkArrayList holds start minutes already emitted, so each group of equal
					// start times is added to finalBack only once.
					if (chkArrayList.size() > 0) {

						result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
					}
					if ((chkArrayList.size() == 0) || (result) == true) {
						int count = 0;
						ListValue l = null;
						ArrayList<ListValue> toComp = new ArrayList<MyFavrites.ListValue>();

						for (int j1 = 0; j1 < list2.size(); j1++) {
							System.out.println("time from..after.."+ list2.get(i).originalTime);
							
							// The comparison is by the int start minute only. Rows that match get
							// flag 2, which makes later sorts of these entries compare by end
							// time.
							if ((i != j1) && (list2.get(i).fromTime == list2.get(j1).fromTime)) {
								l = list2.get(j1);
								l.flag = 2;
								toComp.add(l);

								count++;
							}
						}
						if (count > 0) {
							l = list2.get(i);
							l.flag = 2;
							toComp.add(l);
							chkArrayList.add(l.fromTime);
							System.out
									.println("count > 0........" + l.originalTime);
						}
						if (count == 0) {

							finalBack.add(list2.get(i));
							chkArrayList.add(list2.get(i).fromTime);
						} else {
							for (int m = 0; m < toComp.size(); m++) {
								System.out.println("time from else before...."
										+ toComp.get(m).originalTime);
							}
							System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
									+ toComp.size());
							
							// The reverse is undone by the second sort, so the group ends up in
							// ascending end-time order.
							Collections.sort(toComp);
							Collections.reverse(toComp);
							for (int m = 0; m < toComp.size(); m++) {
								System.out.println("time from else middle...."
										+ toComp.get(m).originalTime);
							}
							
							Collections.sort(toComp);
							System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
									+ toComp.size());
							finalBack.addAll(toComp);

							for (int m = 0; m < toComp.size(); m++) {
								System.out.println("time from else after...."
										+ toComp.get(m).originalTime);
							}

						}
					}

				}

				for (int i = 0; i < finalBack.size(); i++) {
					System.out.println("time from...."
							+ finalBack.get(i).fromTime);
						sortedTImeArray.add(finalBack.get(i).Act);
				}
				
		}
		return sortedTImeArray; 
	}
	
	
	public class ListValue implements Comparable<ListValue> {
    	
    	ActivitiesClass Act;
    	int fromTime;
    	int toTime;
    	int flag;
    	String originalTime;
    	

    	// flag 1 compares by start time, otherwise by end time
    	@Override
    	public int compareTo(ListValue arg0) {
    		
    		// The branch depends on the argument's flag, not this entry's. Flag 1 compares start
    		// minutes, and any other flag compares end minutes. The values are minutes within a
    		// day, so the subtraction cannot overflow.
    		if(arg0.flag == 1){
    			return this.fromTime - arg0.fromTime;
    		}
    		else if(arg0.flag != 1){
    			return this.toTime - arg0.toTime;
    		}
    		return 0;

    	}
    	
    }

	
		
		
		
		/**
		 * Returns true only when time is not already in selectedVal. An empty list gives true.
		 */
		public boolean avoidRepeat(int time, ArrayList<Integer> selectedVal) {
			
			boolean available = true;

			for (int k = 0; k < selectedVal.size(); k++) {
				
				if (time == selectedVal.get(k)) {
					available = false;
					break;
				} else
					available = true;

			}

			return available;
		}

	/**
	 * Returns null for SDK 14 and above, so callers must handle a missing URI.
	 */
	public String returnCalenderEventUri(){
		String UriEvent = null;
		if(Build.VERSION.SDK_INT <= 7){
			UriEvent = "content://calendar/events";
		}
		else if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14){
			UriEvent = "content://com.android.calendar/events";
		}
		return UriEvent;
	}

	/**
	 * pos must index an entry in ListOfFavObject, or get(pos) throws. Each favourites list is
	 * cleared first because the adapter builders append to the same field lists, and without the
	 * clear the rows would repeat.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(ListOfFavObject.get(pos).getType().equals("a0")){
			ActivityFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getActivityAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("p0")){
			PresenterFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getPresenterAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("e0")){
			ExhibitorFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getExhibitorAdapter());
		}
		if(ListOfFavObject.get(pos).getType().equals("s0")){
			SponserFavriteObjectList.clear();
			ListOfFavObject.get(pos).setAdapter(getSponserAdapter());
		}
		// Notes need no clear, because getActivityNotesAdapter builds a new ObjectNotesAndHeader
		// each time.
		if(ListOfFavObject.get(pos).getType().equals("n0")){
			ListOfFavObject.get(pos).setAdapter(getActivityNotesAdapter());
		}
		setListView(ListOfFavObject.get(pos));
	}

	public class AdapterHelper {
		/**
		 * This replaces the adapter's contents with listOfObject, notifies the adapter, and then
		 * rebinds it to lv.
		 */
		public void update(NotesCustomAdapter arrayAdapter, ArrayList<Object> listOfObject, ListView lv){
			arrayAdapter.clear();
			for(Object object : listOfObject){
				arrayAdapter.add(object);
			}
			arrayAdapter.notifyDataSetChanged();
			lv.setAdapter(arrayAdapter);
		}
	}
			
}
