/*
 * Fills each row of an event list from an EventClass: its name, a location line built from city,
 * state and country, a date range, and an image scaled to the screen width. Rows are recycled
 * through a ViewHolder kept in the row's tag, and every bind attaches a new DeleteClickListener
 * tied to that row and position. The listener opens a confirmation dialog. Yes removes the event's
 * folder under the app's files directory and its Event table row, then drops the event from the
 * shared list and refreshes the adapter. No only hides the row's delete button.
 */
package com.valdatix.nevc2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

public class EventListDownloadCustomAdapterHorizontalLayout extends ArrayAdapter<EventClass>{
	
	private Context context; 
	/**
	 * This is the same list object handed to ArrayAdapter, so removing from it and calling
	 * notifyDataSetChanged changes both the rows shown and the count.
	 */
	private ArrayList<EventClass> EventObjectList;
	
	/**
	 * Scratch values for scaleImage, overwritten on each call; they carry nothing from one row to
	 * the next.
	 */
	double screenWidth = 0;
	double screenHeight = 0;
	double logoHeight = 0;
	double logoWidth = 0;
	double wImg = 0;
	double hImg = 0;
	int width = 0;
	int height = 0;
	double hMultiplier = 0;
	DisplayMetrics dm;
	DisplayMetrics metrics = null;
	/**
	 * This view is hidden once the last event has been deleted.
	 */
	TextView toastForDoubleTap = null;
	
	private Typeface TypeFaceTextviewBold = null;
	
	public EventListDownloadCustomAdapterHorizontalLayout(Context context, ArrayList<EventClass> EventObjectList, DisplayMetrics metrics, TextView toastForDoubleTap,ApplicationResource AppRes) 
	{
		// The same layout is inflated for new rows in getView.
		super(context, R.layout.event_item_list_vertical_layout_11, EventObjectList);
		
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
		
		this.context = context;
		this.EventObjectList = EventObjectList;	
		this.metrics = metrics;
		this.toastForDoubleTap = toastForDoubleTap;
		this.AppRes = AppRes;
	}

	class ViewHolder 
	{
		TextView EventName;
		TextView EventLocation;
		TextView EventDate;
		ImageView EventImage;
		Button deleteButton;
	}
	
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) 
	{
		ViewHolder holder;
		
		// A recycled row is reused only if its tag holds a ViewHolder. Otherwise a new row is
		// inflated, its views are looked up once, and the holder is stored in the tag.
		if (rowView != null && rowView.getTag() instanceof ViewHolder) 
		{
			holder = (ViewHolder) rowView.getTag();
		} 
		else 
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.event_item_list_vertical_layout_11,
					parent, false);

			holder = new ViewHolder();
			holder.EventName = (TextView) rowView.findViewById(R.id.eventname);
			holder.EventName.setTypeface(TypeFaceTextviewBold);
			holder.EventLocation = (TextView) rowView.findViewById(R.id.location);
			holder.EventLocation.setTypeface(CustomFont.getTypeFaceForTextviewBold(context));
			holder.EventDate = (TextView) rowView.findViewById(R.id.date);
			holder.EventDate.setTypeface(TypeFaceTextviewBold);
			holder.EventImage = (ImageView) rowView.findViewById(R.id.image);
			holder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
			rowView.setTag(holder);
		}
		
		// Set on every bind, not only on inflation, because a recycled row may now show a
		// different position and the listener must capture that one.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(rowView,position));
		
		EventClass ec = EventObjectList.get(position);
		
		// The literal text "null" marks a missing name, and the name view then collapses.
		if(!ec.getCEV_LongName().equals("null"))
		{
			holder.EventName.setText(ec.getCEV_LongName());
			holder.EventName.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.EventName.setVisibility(View.GONE);
		}
		
		String City = ec.getELO_City();
		String State = ec.getELO_State();
		String Country = ec.getELO_Country();
		
		// Each part counts as absent when it is null, the text "null" or blank. Example: "Boston",
		// "MA", "USA" gives "Boston, MA", since countryFlag hides US spellings. "Paris", blank,
		// "France" gives "Paris, France".
		if(City==null || City.equals("null") || City.trim().equals(""))
		{
			City = "";
		}
		else
		{
			// The city gets ", " when a state or a shown country follows.
			if((State!=null && !State.equals("null") && !State.trim().equals("")) || (Country!=null && !Country.equals("null") && !Country.trim().equals("") && !countryFlag(Country)))
			{
				City = City+", ";
			}
		}
		
		if(State==null || State.equals("null") || State.trim().equals(""))
		{
			State = "";
		}
		else
		{
			
			// The state gets ", " only when a shown country follows it.
			if(Country!=null && !Country.equals("null") && !Country.trim().equals("") && !countryFlag(Country))
			{
				State = State+", ";
			}
		}
		
		if(Country==null || Country.equals("null") || Country.trim().equals("") || countryFlag(Country))
		{
			Country = "";
		}
		
		String location = City + State + Country;
		
		holder.EventLocation.setText(location);
			
		
		// The text "null" hides the date view, as with the name.
		if(!ec.getDateInfo().equals("null"))
		{
			// One part is shown as it is. Two parts are joined with " - ", so "Mar 3-Mar 5"
			// becomes "Mar 3 - Mar 5". With more parts the date info is shown as it is.
			String DateS[] = ec.getDateInfo().split("-");
			holder.EventDate.setVisibility(View.VISIBLE);
			
			if(DateS.length==1)
			{
				holder.EventDate.setText(DateS[0]);
			}
			else if(DateS.length==2)
			{
				holder.EventDate.setText(DateS[0] +" - "+DateS[1]);
			}
			else
			{
				holder.EventDate.setText(ec.getDateInfo());
			}
		}
		else
		{
			holder.EventDate.setVisibility(View.GONE);
		}
			
		// With no bitmap yet, the bundled placeholder is sized by NetworkCheck.getImageBitmap
		// using the metrics passed to the constructor. The cast needs that drawable to be a bitmap
		// resource.
		if(ec.getEventBitmap()==null)
		{
			BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable);
			
			Bitmap bitmap = drawable.getBitmap();
			
			if(bitmap!=null)
			{

				Bitmap resizeImage =  NetworkCheck.getImageBitmap(bitmap, metrics);
				holder.EventImage.setImageBitmap(resizeImage);
			}
		}
		else
		{
			scaleImage(holder.EventImage,EventObjectList.get(position),ec.getEventBitmap());
		}

		return rowView;
	}
	
	/**
	 * Fits bm to the screen and keeps its aspect ratio. For a 400x200 image on a 1080 px wide
	 * screen the ratio is 0.5, giving a 1030x515 bitmap and a view height of 515. The context must
	 * be an Activity and the view's params must be LinearLayout.LayoutParams.
	 */
	private void scaleImage(ImageView view, EventClass O,Bitmap bm) {
		// Reads the live display size on each call rather than the metrics given to the
		// constructor.
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Bitmap bitmap = bm;

		// Get current dimensions
		logoWidth = bitmap.getWidth();
		logoHeight = bitmap.getHeight();

		hMultiplier = logoHeight / logoWidth;

		wImg = ((screenWidth) - 50);
		hImg = ((hMultiplier) * (wImg));

		width = (int) wImg;
		height = (int) hImg;
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				true);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();

		// Width follows the parent while height is fixed to the scaled height, so the view keeps
		// the bitmap's aspect ratio.
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = height;
		view.setLayoutParams(params);
		view.invalidate();

		// Stored back into the event, so the next bind of this row scales the already scaled
		// bitmap. With the same screen width it comes out the same size.
		O.setEventBitmap(scaledBitmap);

		view.setImageBitmap(scaledBitmap);
		

	}
	
	@SuppressLint("DefaultLocale")
	private boolean countryFlag(String Country) {
		// Case-insensitive match on five spellings of the United States; a match hides the country
		// from the location line. Country must not be null, which the callers check first.
		return Country.toLowerCase().equals("u.s.a.") || Country.toLowerCase().equals("usa") || Country.toLowerCase().equals("us") ||  Country.toLowerCase().equals("united states") ||Country.toLowerCase().equals("united states of america");
	}

	/**
	 * Supplies the dialog's labels and message by key; each call also passes English text.
	 */
	ApplicationResource AppRes = null;
	
	class DeleteClickListener implements View.OnClickListener
	{
		/**
		 * Position and row are captured at bind time, and getView replaces the listener each time
		 * the row is reused.
		 */
		int position = 0;
		View rowView = null;
		
		public DeleteClickListener(View v,int position)
		{
			this.position = position;
			this.rowView = v;
		}
		
		@Override
		public void onClick(final View vdelbtn) {
			
			// A new dialog is built on each click, using the app's dialog layout with no title
			// bar.
			final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			okButton.setText(AppRes.getValue("APP.DeleteEventOKButtonLabel", "Yes"));
			
			okButton.requestFocus();
			
			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
			cancelButton.setText(AppRes.getValue("APP.DeleteEventCancelButtonLabel", "No"));
			
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			
			title.setText(AppRes.getValue("APP.DeleteEventTitle", "Message"));
			message.setText(AppRes.getValue("APP.DeleteEventMessage", "Do you really want to remove this event from local device?"));
			
			okButton.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Guards the get below; the position captured at bind time is used as is.
					if (EventObjectList.size() > 0) {
	        			
	        			String evtK= EventObjectList.get(position).getClienteventKey();
	                    
	                    // Each event's files live in a folder named after its client event key,
	                    // directly under the app's files directory.
	                    String Path = context.getApplicationContext().getFilesDir().toString()+"/"+evtK;
	            		
	            		File f = new File(Path);        		
	            		
	            	// Files inside are deleted first, with subfolders going through deleteFolder,
	            	// and then the folder itself. File.delete fails on a non-empty folder, so this
	            	// order matters. Any exception is dropped, and the database step still runs.
	            	try {
	            		File[] files = f.listFiles();
	            		if(files!=null) {
	            			for(File ff : files) {                  
	            				
	            			    if (ff.isDirectory())
	            			        deleteFolder(ff);
	            			    else if (ff.isFile()){
	            			        ff.delete();
	            			        Log.i("file delete------>", ""+ff);
	            			    }
	            			}
	            		}
	            		
	            		f.delete();
	            	
	            	} catch (Exception E) {}
	            	
	            	EventDataBaseConnect edbc = new EventDataBaseConnect(context);
	            	SQLiteDatabase db = edbc.open();
	            	
	            	// Deletes every Event row with this key. The list and the screen change only
	            	// when at least one row was removed.
	            	int del = db.delete("Event", "CEV_ClientEventKEY = ?", new String[]{evtK});
		            	if(del>0)
		            	{
		            		EventObjectList.remove(position);
		            		notifyDataSetChanged();
		                	
		                	if(EventObjectList.size()==0)
		                	{
		                		toastForDoubleTap.setVisibility(View.GONE);
		                	}
		                	
		                	// Hides the delete button that was clicked.
		                	vdelbtn.setVisibility(View.GONE);
		            	}
	            	
	            	
	            	db.close();
	            	
	            	if(dialog != null){
	        			dialog.dismiss();
	        		}
	        	}
				}
				
				// Deletes depth-first, removing each child before its parent.
				private void deleteFolder(File DirPath) {
					
					// to empty the file folder 			
					for (File c : DirPath.listFiles())
	                    if (c.isDirectory())
	                    	deleteFolder(c);
	                else {
	                	c.delete();
	                	Log.i("file delete------>", ""+c);
	                }
			     
			    // Now delete the parent folder
			    if (DirPath.delete()) { 
			    	Log.i("file delete------>", ""+DirPath);
			    }
						
				}
			});
			
			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(dialog != null){
						dialog.dismiss();
					}
					
					// Looks up the delete button in the row captured at bind time and hides it.
					Button deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
					
					if(deleteButton.getVisibility()==View.VISIBLE)
					{
						deleteButton.setVisibility(View.GONE);
					}
					
				}
			});
			
			// Showing a dialog for an Activity that is finishing fails, so the dialog is skipped
			// then. The cast needs the context to be an Activity.
			if (dialog !=null && !((Activity)context).isFinishing()) {
				
				dialog.show();
			}
			
		}
	}

}
