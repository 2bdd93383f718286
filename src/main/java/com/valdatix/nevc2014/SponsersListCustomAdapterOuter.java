/*
 * Binds a list of Sponsors into rows of sponsers_list_item, reusing inflated rows through a
 * ViewHolder stored as the row tag. Each row shows name, mail and key text, dims the favorite and
 * note icons when they are off, hides the logo frame without an image, and colors the icon strip
 * from the sponsor's track color. The inner click listener toggles the sponsor's entry in the
 * Sponsers_Favorite table for the adapter's event key, reading the sponsor's values back from the
 * row's text views.
 */
package com.valdatix.nevc2014;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

public class SponsersListCustomAdapterOuter extends ArrayAdapter<Sponsors>
{
	private Context context = null;
	private ArrayList<Sponsors> SponsersObjectList = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Event the favorites belong to; combined with the sponsor key to find a Sponsers_Favorite
	 * row.
	 */
	String EventKey=null;
	 DisplayMetrics metrix;
	
	public SponsersListCustomAdapterOuter(Context context,ArrayList<Sponsors> SponsersObjectList,String EventKey, DisplayMetrics metrix)
	{
		super(context, R.layout.sponsers_list_item, SponsersObjectList);
		
		this.context = context;
		this.SponsersObjectList = SponsersObjectList;
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);
		this.EventKey=EventKey;
		this.metrix=metrix;
	}
	
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent)
	{
		View v = rowView;
		
		ViewHolder holder = null;
		
		// A null rowView means no recycled row is available, so one is inflated and its children
		// cached in a ViewHolder; recycled rows skip the findViewById lookups.
		if(v==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.sponsers_list_item, null);
			
			holder = new ViewHolder();
			
			holder.SponsersName = (TextView)v.findViewById(R.id.sponsers_name);
			holder.SponsersName.setTypeface(TypeFaceTextviewBold);
			
			holder.SponsersWeb = (TextView)v.findViewById(R.id.sponsers_web);
			holder.SponsersWeb.setTypeface(TypeFaceTextviewRegular);
			
			holder.SponsersKey= (TextView)v.findViewById(R.id.Sponsers_key);
			
			holder.SponsersImage = (ImageView)v.findViewById(R.id.sponsers_image);
			
			holder.add_favrite_image=(ImageView)v.findViewById(R.id.add_sponsers_fav);
			
			holder.sponsersimageborder=(LinearLayout)v.findViewById(R.id.sponsersimageborder);
			holder.ll_note_favorite=(LinearLayout)v.findViewById(R.id.ll_note_favorite);
			holder.noteTrack=(ImageView)v.findViewById(R.id.noteTrack);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}
		
		// Every bound field is reset on each call because a recycled row still shows the previous
		// sponsor's values.
		holder.SponsersName.setText(SponsersObjectList.get(position).getSponsorsName());
		holder.SponsersWeb.setText(SponsersObjectList.get(position).getSponsersMail());
		holder.SponsersKey.setText(SponsersObjectList.get(position).getSponsorsKey());
		
		
		// Alpha 63 of 255 shows the icon at about a quarter opacity for non-favorites; 255 is
		// fully opaque.
		if(SponsersObjectList.get(position).isAddedToFav())
		{
			holder.add_favrite_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favon));
			holder.add_favrite_image.setAlpha(255);
		}
		else
		{
			holder.add_favrite_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favoff));
			holder.add_favrite_image.setAlpha(63);
		}
		
		try
		{
			// The frame is hidden when the sponsor has no image or when reading it throws.
			if(SponsersObjectList.get(position).getSponsorImage()!=null)
			{
				holder.sponsersimageborder.setVisibility(View.VISIBLE);
				holder.SponsersImage.setBackgroundDrawable(SponsersObjectList.get(position).getSponsorImage());
				
			}
			else{
				holder.sponsersimageborder.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			holder.sponsersimageborder.setVisibility(View.GONE);
		}
		
		if(SponsersObjectList.get(position).isNotesAvalible()==true)
		{
			holder.noteTrack.setAlpha(255);
		}
		else
		{
			holder.noteTrack.setAlpha(63);
		}
		
		// When NetworkCheck.nullCheck rejects the track color, or Color.parseColor throws on it
		// (for example "#12"), the strip falls back to #2692D0.
		if(NetworkCheck.nullCheck(SponsersObjectList.get(position).getTrackFirstColor()))
		{
			try
			{
				holder.ll_note_favorite.setBackgroundColor(Color.parseColor(SponsersObjectList.get(position).getTrackFirstColor()));
			}
			catch (IllegalArgumentException e)
			{
				holder.ll_note_favorite.setBackgroundColor(Color.parseColor("#2692D0"));
			}
		}
		else{
			holder.ll_note_favorite.setBackgroundColor(Color.parseColor("#2692D0"));
		}
		
		return v;
	}//END OVERIDE METHOD
	
	static class ViewHolder
	{
		TextView SponsersName;
		TextView SponsersWeb;
		TextView SponsersKey;
		
		LinearLayout sponsersimageborder;
		ImageView SponsersImage;
		ImageView add_favrite_image;
		ImageView noteTrack;
		LinearLayout ll_note_favorite;
	}
	
	/**
	 * Holds a row position and the row view; the texts written to the table come from the row,
	 * while the position picks the Sponsors object whose image is stored.
	 */
	class addToSponsersFavriteClickListener implements View.OnClickListener
	{
		
		int Sponsersposition;
		private View view = null;
		
		public addToSponsersFavriteClickListener(int pos,View rowView)
		{
			Sponsersposition = pos;
			view=rowView;
		}
		
		
		public void onClick(View v) {
			
			TextView SponsersName = (TextView)view.findViewById(R.id.sponsers_name);
			TextView SponsersWeb = (TextView)view.findViewById(R.id.sponsers_web);
			TextView SponsersKey= (TextView)view.findViewById(R.id.Sponsers_key);
			
			
			EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
			SQLiteDatabase db1 = edbc1.open();
			
			// A row matching both this sponsor key and EventKey means the sponsor is already a
			// favorite, so the click deletes it; otherwise it inserts one.
			Cursor c_ser = db1.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Sponsers_Key = ? and Event_Key = ?", new String[] { SponsersKey.getText().toString(),EventKey }, null, null, null);
			
			if(c_ser.getCount()>0)
			{
				c_ser.close();
				if(db1.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[] { SponsersKey.getText().toString(),EventKey })>0)	
				{
					Toast.makeText(context, "Removed from favorite.", Toast.LENGTH_SHORT).show();
					// After a successful delete the clicked view is hidden; after an insert it
					// switches to the sfavon drawable.
					v.setVisibility(View.GONE);
				}
			}
			else
			{
				c_ser.close();
				ContentValues cv = new ContentValues();
				
				cv.put("Sponsers_TypeName", SponsersName.getText().toString());
				cv.put("Sponsers_Key", SponsersKey.getText().toString());
				cv.put("Sponsers_Website", SponsersWeb.getText().toString());
				cv.put("Sponsers_SmallLogo", SponsersObjectList.get(Sponsersposition).getSponsorsImage());
				cv.put("Event_Key", EventKey);
				

				if (db1.insert("Sponsers_Favorite", null, cv) > 0)
				{
					Toast.makeText(context, "Added to favorite.", Toast.LENGTH_SHORT).show();
					v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sfavon));
				}
			
			}
			// Closes the connection opened at the start of the click, after either branch.
			edbc1.close();
			
		}
		
		
	}//END SPONSERS LISTENER
	
}//END SPONSERS ADAPTER
