package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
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
import java.util.StringTokenizer;
import utils.NetworkCheck;

public class MyFavrites extends  MeetingCaddieBaseActivity
{

	// Typeface Object For Bold Font
	private Typeface TypeFaceTextviewBold = null;

	// Typeface Object For Regular Font;
	private Typeface TypeFaceTextviewRegular = null;

	// String Variable For Catch Event Key;
	String ekey=null;

	// Application Resource Object
	ApplicationResource AppResource=null;

	
	
	/**
	 * Adapter for the favourite exhibitors list. Each row can remove its exhibitor from the
	 * favourites table after a confirmation dialog, and also deletes the linked phone contact if
	 * there is one.
	 */
	class MyScheduleExhibitorCustomAdapter extends ArrayAdapter<Exhibitors> 
	{

		/**
		 * This is the same list passed to super, so removing an item here and calling
		 * notifyDataSetChanged updates the rows shown.
		 */
		private ArrayList<Exhibitors> ExhibitorObjectList =null;

		private Context context;

		/**
		 * Constructor For Adapter
		 * @param context Context Object
		 * @param textViewResourceId Layout ID of a row
		 * @param Exhibitorobject Array object
		 */
		public MyScheduleExhibitorCustomAdapter(Context context, int textViewResourceId,	ArrayList<Exhibitors> Exhibitorobject) 
		{
				super(context, textViewResourceId,Exhibitorobject);  
				this.context = context;              
				this.ExhibitorObjectList = Exhibitorobject; 
					
		}



		@Override
		public View getView(int position, View row, ViewGroup parent) 
		{
			View rowView;
			ViewHolder viewHolder;
			// comparing View.

			if(row != null && (row.getTag() instanceof ViewHolder)){

				rowView = row;
				viewHolder = (ViewHolder) row.getTag();
			}

			else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Passing false attaches the row to the list through the adapter, so the parent is
				// used only for layout parameters.
				rowView = inflater.inflate(R.layout.exhibitors_custom_layout_in_favorite, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.ExhibitorName = (TextView)rowView.findViewById(R.id.Exhibiter_name);
				viewHolder.ExhibitorName.setTypeface(TypeFaceTextviewBold);

				viewHolder.ExhibitorDescription = (TextView)rowView.findViewById(R.id.exhibitor_Description);
				viewHolder.ExhibitorDescription.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorCatagory = (TextView)rowView.findViewById(R.id.exhibitor_Catagory);
				viewHolder.ExhibitorCatagory.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorProducts = (TextView)rowView.findViewById(R.id.exhibitor_Products);
				viewHolder.ExhibitorProducts.setTypeface(TypeFaceTextviewRegular);

				viewHolder.ExhibitorImage=(ImageView)rowView.findViewById(R.id.exhibiter_image);
				viewHolder.ExhibitorKey=(TextView)rowView.findViewById(R.id.ExhibiterKeyTextView);
				viewHolder.add_contacts = (ImageView)rowView.findViewById(R.id.addContacts);
				viewHolder.add_contacts.setVisibility(View.VISIBLE);
				viewHolder.add_contacts.setOnClickListener(new addToContactClickListener(position,rowView));

				viewHolder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);

				rowView.setTag(viewHolder);

			}

			// Rebind on every call so a recycled row deletes its current item
			viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(rowView,position));

			viewHolder.ExhibitorName.setText(ExhibitorObjectList.get(position).getEEX_DisplayName());

			if(ExhibitorObjectList.get(position).getEEX_Description()!=null && !ExhibitorObjectList.get(position).getEEX_Description().equals("null") 
					&&!ExhibitorObjectList.get(position).getEEX_Description().equals("") && ExhibitorObjectList.get(position).getEEX_Description() != null )
			{
				viewHolder.ExhibitorDescription.setVisibility(View.GONE);
				viewHolder.ExhibitorDescription.setText(ExhibitorObjectList.get(position).getEEX_Description());
			}
			else
			{
				viewHolder.ExhibitorDescription.setVisibility(View.GONE);
			}

			if((ExhibitorObjectList.get(position).getEEX_Products()!=null)&&(!ExhibitorObjectList.get(position).getEEX_Products().equals(null))&&(!ExhibitorObjectList.get(position).getEEX_Products().equals("")))
			{
				viewHolder.ExhibitorProducts.setVisibility(View.VISIBLE);
				viewHolder.ExhibitorProducts.setText(ExhibitorObjectList.get(position).getEEX_Products().trim());
			}
			else
			{
				viewHolder.ExhibitorProducts.setVisibility(View.GONE);
			}



			if(ExhibitorObjectList.get(position).getEEX_Catagory()!=null && !ExhibitorObjectList.get(position).getEEX_Catagory().equals("null") 
					&&!ExhibitorObjectList.get(position).getEEX_Catagory().equals("") && ExhibitorObjectList.get(position).getEEX_Catagory() != null )
			{
				viewHolder.ExhibitorCatagory.setVisibility(View.VISIBLE);
				viewHolder.ExhibitorCatagory.setText(ExhibitorObjectList.get(position).getEEX_Catagory());
			}
			else
			{

				viewHolder.ExhibitorCatagory.setVisibility(View.GONE);
			}

			// A ContactFlag that is non-null and not "0" means a contact exists, so the remove
			// icon is shown. Otherwise the add icon is shown.
			if(ExhibitorObjectList.get(position).getContactFlag()!=null && !ExhibitorObjectList.get(position).getContactFlag().equals("0"))
			{
				viewHolder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
			}
			else
			{
				viewHolder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
			}

			viewHolder.ExhibitorKey.setText(ExhibitorObjectList.get(position).getEET_ExhibitorTypeKEY());
			Bitmap resizeImage;
			Drawable d;
			LinearLayout ExhibitorimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
			try
			{

				DisplayMetrics metrics=new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// A flag other than "true" hides the image area. A null flag or image string
				// throws, and the catch below hides it too.
				if(ExhibitorObjectList.get(position).getImageFlag().equals("true"))
				{

					if(!ExhibitorObjectList.get(position).getEEX_Image().equals("null"))
					{
						// The stored path uses backslashes. Each piece is prefixed with "/" and
						// the result is resolved under the app files directory, e.g. "Logos\x.png"
						// becomes "/Logos/x.png". Runs of backslashes yield no empty pieces.
						StringTokenizer st = new StringTokenizer(ExhibitorObjectList.get(position).getEEX_Image(),"\\");
						StringBuffer relativePath=new StringBuffer("");
						while(st.hasMoreTokens())
						{
							relativePath.append("/"+st.nextToken());
						}
						resizeImage=NetworkCheck.getImageBitmap(BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(),relativePath.toString()).getAbsolutePath()), metrics);
						d=new BitmapDrawable(context.getResources(),resizeImage);
						ExhibitorimageLayout.setVisibility(View.VISIBLE);

						viewHolder.ExhibitorImage.setVisibility(View.VISIBLE);
						viewHolder.ExhibitorImage.setBackgroundDrawable(d);
					}
					else
					{
						// Set Image Default
						BitmapDrawable TempItem=(BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);
						Bitmap Item=TempItem.getBitmap();
						if(Item!=null)
						{
							resizeImage=NetworkCheck.getImageBitmap(Item,metrics);
							viewHolder.ExhibitorImage.setImageBitmap(resizeImage);
						}
					}
				}
				else
				{
					LinearLayout exhibiterimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
					exhibiterimageLayout.setVisibility(View.GONE);

				}
			}

			catch (Exception e)
			{
				// Any failure while loading or scaling the image hides the whole image area
				// instead of showing a broken one.
				LinearLayout exhibiterimageLayout=(LinearLayout)rowView.findViewById(R.id.exhibiterimageLayout);
				exhibiterimageLayout.setVisibility(View.GONE);
			}



			return rowView;
		}



		/**
		 * Holds the views of one row
		 */
		class ViewHolder 
		{    
			TextView ExhibitorName;
			TextView ExhibitorDescription;
			TextView ExhibitorCatagory;
			TextView ExhibitorProducts;
			TextView ExhibitorKey;
			ImageView add_contacts;
			ImageView add_favrite_image;
			ImageView ExhibitorImage;
			Button deleteButton;
		}

		/**
		 * Click listener of the delete button of a row
		 */
		class DeleteClickListener implements  View.OnClickListener
		{

			/**
			 * OnClick Item Position
			 */
			int position1;

			/**
			 * viewObject
			 */
			View rowView;

			/**
			 * Constructor 
			 * @param v row view
			 * @param position item position
			 */
			public DeleteClickListener(View v,int position) 
			{
				// The position is captured when the row is bound. Since the listener is rebound on
				// every getView, it matches the item the row currently shows.
				position1 = position;
				rowView= v;
				
				
			}

			/**
			 * Opens a confirmation dialog. Only the OK button deletes anything.
			 */
			@Override
			public void onClick(final View vdelbtn) 
			{
				
				final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				
				Button okButton = (Button)dialog.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				
				Button cancelButton = (Button)dialog.findViewById(R.id.dialog_cancel);
				TextView title = (TextView)dialog.findViewById(R.id.title);
				TextView message = (TextView)dialog.findViewById(R.id.message);
				
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel","Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel","Cancel"));
				
				// Configured texts may contain {MENU_NAME}, which is replaced with the favourites
				// menu title. With the title "My Exhibitors", the default message reads "Do you
				// want to remove this from My Exhibitors?".
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle() + " " +"Delete");
				
				title.setText(RemoveTitle.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				
				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage","Do you want to remove this from " + ((ApplicationClass)getApplication()).getMyFavoriteTitle() + "?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
				
				okButton.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{
						try
						{
							int del;
							// Prepare Data base Object
							EventDataBaseConnect EventDataBase = new EventDataBaseConnect(MyFavrites.this);

							// Open Data base
							SQLiteDatabase db = EventDataBase.open();
							
							// Contact lookup and deletion sit in their own try so that a failure
							// there does not stop the favourite row from being deleted below.
							try
							 {
								 Cursor c_ser = db.query("Exbitors_Favorite",
										 new String[]{"ContactId"},
										 "Exbitors_Key = ? and Event_Key = ?",
										 new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY().toString(),ekey},
										 null, null, null);
								 
								 // ContactId stays null when no favourite row matches the
								 // exhibitor and event keys.
								 c_ser.moveToFirst();
								 String ContactId = null;
								 if(c_ser.getCount() > 0)
								 {
									 ContactId = c_ser.getString(0);
								 }
								 
								 // "0" and null both mean no phone contact was created, so only a
								 // real id removes a raw contact.
								 if(ContactId != null && !ContactId.equals("0"))
				            	{
				            	long d = getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
				            			ContactsContract.RawContacts._ID + " = ? ",new String[]{ContactId});
				            			if (d != 0){
				            			   Log.i("delete from calender",d+"");
				            			}
				            	}
								
							 }
							 catch(Exception e)
							 {
								
							 }
							 
							// Delete data from Favorite
							del=db.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?",new String[]{ExhibitorObjectList.get(position1).getEET_ExhibitorTypeKEY(),ekey});

							
							// The list item is removed only when the table delete hit at least one
							// row, which keeps the list and the table in step.
							if(del>0)
							{
								ExhibitorObjectList.remove(position1);
								MyScheduleExhibitorCustomAdapter.this.notifyDataSetChanged();
								
								String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
										"This has been removed from " + ((ApplicationClass)getApplication()).getMyFavoriteTitle());
								
								showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle","Removed") + "\n" + messageshow.replace("{MENU_NAME}", ((ApplicationClass)getApplication()).getMyFavoriteTitle()));
							}
							// The dialog is closed and the delete button hidden whether or not a
							// row was deleted.
							if(dialog!=null)
							{
								dialog.dismiss();
							}
							vdelbtn.setVisibility(View.GONE);
							// close Data Base
							EventDataBase.close();
						}
						catch(Exception e)
							{

						}
					}
				});
				
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						if(dialog != null)
						{
							dialog.dismiss();
						}
						
						// Cancelling also hides the row's delete button, leaving the row as it was
						// before the delete button was shown.
						Button deleteButton = (Button)rowView.findViewById(R.id.buttonDelete);
						if(deleteButton.getVisibility() == View.VISIBLE)
		    			{
							deleteButton.setVisibility(View.GONE);
		    			}
					}
				});
				
				// The dialog is not shown while the activity is finishing, because it would have
				// no live window to attach to.
				if(dialog !=null && !isFinishing())
				{
					dialog.show();
				}

			}

		}


		
	}
	
}
