/*
 * Builds each row of the context menu list from a list of title strings, pairing every title with
 * its icon. Rows are reused through a ViewHolder kept in the view's tag. The "Check for Updates"
 * row also reads the event's last update time from the local Event table. It shows a progress bar
 * while the download task in AllDownloadTaskUpdate is running.
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

/*
 * This is an Adapter class, which is take care of showing data into appropriate place of Context menu.
 * This extends Array adapter and uses a view holder to speed up loading.
 * 
 */

 
public class MenuAdapter extends ArrayAdapter<String> {
	private final Activity context;
	
	private final ArrayList<String> values;
	private Typeface TypeFaceForTextviewRegular=null;
	/**
	 * Kept across getView calls, so a time read on an earlier call stays when a later query finds
	 * no row.
	 */
	String datetime ="";
	
	/**
	 * Event key that selects which Event row supplies the update time.
	 */
	String ekey=null;
	SingleEventDownloadAsynTask AllDownloadTaskUpdate=null;
	/**
	 * Title that marks the update row; it is compared by exact string equality in getView.
	 */
	String UpdateTitle="Check for Updates";
	
	public MenuAdapter(Activity context, ArrayList<String> values,String ekey) 
	{
		super(context, R.layout.text_arrow_commonlist_layout,values);
		this.context = context;
		this.values = values;
		this.ekey = ekey;
		TypeFaceForTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);
	}
	
	/*we are implementation view holder to increase speed of binding list of data
	 *The view holder removes the need for repetitive calls to findViewById(), 
	 *which is the slowest part of the view process.
	 */
	
   @Override
	public View getView(int position, View rowView, ViewGroup parent) 
	{
		//First we have viewholder which is contained Views 
		ViewHolder holder;
		// The instanceof check also covers a reused view whose tag is not a ViewHolder; such a
		// view is inflated again instead of being cast.
		if (rowView != null && rowView.getTag() instanceof ViewHolder) 
		{
			holder = (ViewHolder) rowView.getTag();
		} 
		else 
		{
			//rowView is creating using our custom layout
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.context_menu_list_item, null);
			holder = new ViewHolder();
			
			holder.Name= (TextView) rowView.findViewById(R.id.name);
			holder.Name.setTypeface(TypeFaceForTextviewRegular);
			
			holder.Image= (ImageView) rowView.findViewById(R.id.Image);
			holder.pb = (ProgressBar) rowView.findViewById(R.id.pb);
			rowView.setTag(holder);
		}
		// Set data to UI Elements
		holder.Name.setText(values.get(position));
		// Each icon is chosen by an exact, case-sensitive match on the row's title; the titles are
		// distinct, so at most one branch applies.
		if(values.get(position).equals("Home"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.menuhome));
		}
		if(values.get(position).equals("About This App"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.a_icon));
		}
		
		if(values.get(position).equals("Notification is Off"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.notificationoff));
		}
		if(values.get(position).equals("Notification is On"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.notificationon));
		}
		
		if(values.get(position).equals("My Events"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.myevents));
		}
		if(values.get(position).equals("Twitter Logout"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.cm_logout_tweet));
		}
		
		if(values.get(position).equals("Sync Survey"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.cm_sync));
		}
		
		if(values.get(position).equals("My Profile"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.cm_profile));
		}
		if(values.get(position).equals("Logout"))
		{
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.cm_logout));
		}
		
		// If Menu is "Check for Updates" append lastupdated date time
		if(values.get(position).equals(UpdateTitle)){
			
			EventDataBaseConnect edbc = null;
			SQLiteDatabase db = null;
			Cursor C = null;
			try {
				//Read Data based on ekey from Event Table
				edbc = new EventDataBaseConnect(context.getApplicationContext());
	            db = edbc.open();
	            // Selects the event key and update time for the matching event key, so column
	            // index 1 below is UpdatedDateTime.
	            C = db.query("Event",new String[] { "CEV_ClientEventKEY",
	            		"UpdatedDateTime"}, "CEV_ClientEventKEY = ?",
	            		new String[] {ekey}, null, null, null);
	            int RecordCount = C.getCount();

			    if (RecordCount > 0)
			    {
			    	
			    	C.moveToFirst();
			    	datetime=C.getString(1);

			    }
			}catch(Exception ex){}
			finally {
			    if (C != null) C.close();
			    // The helper is closed only when open() returned a database.
			    if (db != null) edbc.close();
			}
			 // When NetworkCheck.nullCheck rejects the stored value, the current time is shown
			 // instead. Its pattern follows the device's 12- or 24-hour setting, with an AM/PM
			 // marker only in the 12-hour case.
			 if(!NetworkCheck.nullCheck(datetime)){
	    			if(DateFormat.is24HourFormat(context))
	    			{
	    				datetime = (String)DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
	    			}
	    			else{
	    				datetime = (String)DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
	    			}
	    		}
			// The title is set again, then the time is appended on a second line inside a small
			// tag, so it renders smaller than the title.
			holder.Name.setText(UpdateTitle);
			holder.Name.append("\n");
			holder.Name.append(Html.fromHtml("<small>"+datetime+"</small>"));
			holder.Image.setImageDrawable(context.getResources().getDrawable(R.drawable.checkupdate));
			// RUNNING shows the bar and FINISHED hides it. A PENDING task leaves the bar as the
			// reused view last had it. With no task, the bar is hidden.
			if(AllDownloadTaskUpdate!=null){
				if (AllDownloadTaskUpdate.getStatus() == AsyncTask.Status.RUNNING)
				   {
					holder.pb.setVisibility(View.VISIBLE);
				   }
				else if (AllDownloadTaskUpdate.getStatus() == AsyncTask.Status.FINISHED)
				   {
					holder.pb.setVisibility(View.INVISIBLE);
				   }
			}else{
				holder.pb.setVisibility(View.INVISIBLE);
			}
		}
		return rowView;
	}

	
	/**
	 * Caches the row's views once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder 
	{
		TextView Name;
		ImageView Image;
		ProgressBar pb;
	}

}
