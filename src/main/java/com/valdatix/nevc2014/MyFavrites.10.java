package com.valdatix.nevc2014;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import utils.NetworkCheck;

/*
 * Favourite sponsors list: the adapter with its row view holder and the click
 * handlers for removing a favourite and for adding or removing it as a phone contact.
 */
@SuppressWarnings("deprecation")
public class MyFavrites extends MeetingCaddieBaseActivity {

	
	int pos=0;	
	
		
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;

	String ekey = null;

	ArrayList<Sponsors> SponserFavriteObjectList = new ArrayList<Sponsors>();

	ApplicationResource AppResource = null;
	
	String AddContactOkButton = null;
	String AddContactCancelButton = null;
	String RemoveContactOkButton = null;
	String RemoveContactCancelButton = null;
	String AddContactTitle = null;
	String RemoveContactTitle = null;
	String AddContactMessage = null;
	String RemoveContactMessage = null;
	String AddedToContactMessge = null;
	String RemoveFrmContactMessage = null;
	String RemoveFrmContactTitle = null;
	String AddedToContactTitle = null;
	
	/**
	 * This adapter lists the favourite sponsors. Rows show the name, type, key, an image, and an
	 * icon to add or remove the phone contact.
	 */
	class MyScheduleSponsersCustomAdapter extends
			ArrayAdapter<Sponsors> {
		/**
		 * This field hides the activity's list of the same name, so the nested listeners use the
		 * list passed to this adapter.
		 */
		private ArrayList<Sponsors> SponserFavriteObjectList = null;
		private Context context;

		public MyScheduleSponsersCustomAdapter(Context context,
				ArrayList<Sponsors> SponserFavriteObjectList) {
			super(context, R.layout.sponsers_myschedule_item,
					SponserFavriteObjectList);
			this.context = context;
			this.SponserFavriteObjectList = SponserFavriteObjectList;

		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a recycled view that carries a ViewHolder tag is reused. Any other view is
			// inflated again.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				
				holder = (ViewHolder) rowView.getTag();
			}

			else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflate the views from XML
				rowView = inflater.inflate(R.layout.sponsers_myschedule_item,
						parent, false);

				// Set up the view holder
				holder = new ViewHolder();
				holder.SponsersName = (TextView) rowView
						.findViewById(R.id.sponsers_name);
				holder.SponsersName
				.setTypeface(MyFavrites.this.TypeFaceTextviewBold );
				
				holder.Sponsers_short_title = (TextView) rowView
						.findViewById(R.id.sponsers_short_title);
				holder.Sponsers_short_title
				.setTypeface(MyFavrites.this.TypeFaceTextviewRegular );
				
				holder.Sponsers_display_name = (TextView) rowView.findViewById(R.id.sponsers_display_name);
				holder.Sponsers_display_name
				.setTypeface(MyFavrites.this.TypeFaceTextviewRegular );
				

				holder.SponsersImage = (ImageView) rowView
						.findViewById(R.id.sponsers_image);
				holder.Sponsers_key = (TextView) rowView
						.findViewById(R.id.Sponsers_key);
				
				holder.add_contacts = (ImageView) rowView
						.findViewById(R.id.addContacts);
				
				holder.deleteButton = (Button) rowView
						.findViewById(R.id.buttonDelete);
				// The delete and contact listeners are attached only when the row is first
				// inflated, with the position given at that time.
				holder.deleteButton
						.setOnClickListener(new DeleteClickListener(rowView,
								position));
				
				
				holder.add_contacts.setVisibility(View.VISIBLE);
				holder.add_contacts.setOnClickListener(new addToContactClickListener(position,rowView));
				
			}
			
			holder.SponsersName.setText(this.SponserFavriteObjectList
					.get(position).getSponsorsName());
			
			holder.Sponsers_display_name.setText(this.SponserFavriteObjectList.get(position).getSponsorsType());
			
			holder.Sponsers_key.setText(this.SponserFavriteObjectList
					.get(position).getSponsorsKey());
			
			// A contact flag other than "0" means the sponsor is already in the phone contacts
			if(this.SponserFavriteObjectList
					.get(position).getContactFlag()!=null && !this.SponserFavriteObjectList
					.get(position).getContactFlag().equals("0"))
			{
				holder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
			}
			else
			{
				holder.add_contacts.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
			}
			
			
			// The display metrics are read for every row and passed to getImageBitmap for
			// resizing.
			DisplayMetrics matrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(matrics);
			try
			{
			// The literal string "null" is the stored marker for no image. Any failure while
			// loading, including a null path, falls into the catch and shows the placeholder.
			if (!SponserFavriteObjectList
					.get(position).getSponsorsImage().equals("null")) {
			// Stored image paths use backslashes; rebuild them relative to the files directory
			StringTokenizer st=new StringTokenizer(SponserFavriteObjectList
					.get(position).getSponsorsImage(),"\\");
			// For example, "images\logos\a.png" becomes "/images/logos/a.png" under the files
			// directory. StringTokenizer skips empty tokens, so leading or doubled backslashes add
			// no empty segments.
			StringBuffer relativePath=new StringBuffer("");
			while(st.hasMoreTokens())
			{
				String pathName=st.nextToken();
				relativePath.append("/"+pathName);
			}
			
			File imgFile = new File(context.getApplicationContext().getFilesDir().toString(), relativePath.toString());
		
			// decodeFile returns null for a missing or unreadable file. Whatever getImageBitmap
			// then does with it, an exception lands in the catch below.
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
			Drawable d = new BitmapDrawable(context.getResources(), resizeImage);
				holder.SponsersImage.setBackgroundDrawable(d);
			}
			else
			{
				Bitmap bitmap = ((BitmapDrawable) MyFavrites.this.getApplicationContext().getResources()
				 		.getDrawable(R.drawable.noimageavailable)).getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
					holder.SponsersImage.setImageBitmap(resizeImage);
				}
			}
			}
			catch(Exception e)
			{
				Bitmap bitmap = ((BitmapDrawable) MyFavrites.this.getApplicationContext().getResources()
				 		.getDrawable(R.drawable.noimageavailable)).getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, matrics);
					holder.SponsersImage.setImageBitmap(resizeImage);
				}
			}
			

			return rowView;
		}

		class ViewHolder {
			TextView SponsersName, Sponsers__type,Sponsers_display_name,Sponsers_short_title;
			
			ImageView SponsersImage,add_contacts;
			TextView Sponsers_key;
			Button deleteButton;

		}

		
		/**
		 * This listener asks for confirmation, then removes the favourite from the table, any
		 * linked phone contact, and the row from the list.
		 */
		class DeleteClickListener implements OnClickListener {
			int position1;
			View rowView;

			public DeleteClickListener(View v, int position2) {
				this.position1 = position2;
				this.rowView = v;

			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this,R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(
						Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
				okButton.requestFocus();
				Button cancelButton = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				
				TextView title=(TextView)dialog.findViewById(R.id.title);
				TextView message=(TextView)dialog.findViewById(R.id.message);
				
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
				
				// {MENU_NAME} in the resource text is replaced with the favourite menu title.
				String RemoveTitle=AppResource.getValue("APP.FavoriteRemoveTitle", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()+" "+"Delete");
				title.setText(RemoveTitle.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
				
				String RemoveMessage=AppResource.getValue("APP.FavoriteRemoveMessage", 
						"Do you want to remove this from "+((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()+"?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
				// On confirm, remove the favourite and any linked phone contact, then close the dialog
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1 = edbc1.open();
							
								
							{
								// Lookup or contact-delete failures are swallowed here, so the
								// favourite row is still deleted below.
								try
								{
								Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
										"Sponsers_Key = ? and Event_Key = ?",
										new String[] {
												SponserFavriteObjectList
														.get(position1)
														.getSponsorsKey().toString(),
												ekey }, null, null, null);
								c_ser.moveToFirst();
								String ContactId=null;
								
								if (c_ser.getCount() > 0) {
									 ContactId=c_ser.getString(0);
																
								}
								// "0" and null both mean no linked phone contact, so only a real
								// id leads to a raw contact delete.
								if(ContactId!=null && !ContactId.equals("0")){
								    long d =	getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[] {ContactId});
								    if(d!=0)
								    	Log.i("delete from calender", String.valueOf(d));
								    
								}
								}catch(Exception e){}
								int del = db1.delete("Sponsers_Favorite",
										"Sponsers_Key = ? and Event_Key = ?",
										new String[] {
												SponserFavriteObjectList
														.get(position1)
														.getSponsorsKey(),
												ekey });
								// The row leaves the list only when the table delete removed
								// something, which keeps the list and the table in step.
								if (del > 0) {
									// This is the adapter's own list, the one handed to
									// ArrayAdapter, so removing from it and notifying refreshes
									// the shown rows.
									SponserFavriteObjectList
											.remove(position1);
									MyScheduleSponsersCustomAdapter.this
											.notifyDataSetChanged();
									String messageshow=AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
													"This has been removed from "+((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle());
									showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") +"\n"+
											messageshow.replace("{MENU_NAME}", ((ApplicationClass)MyFavrites.this.getApplication()).getMyFavoriteTitle()));
									
									
								}
							}
							
							if (dialog != null)
								dialog.dismiss();

							// The delete button that was clicked is hidden once the delete has
							// been confirmed.
							vdelbtn.setVisibility(View.GONE);

							edbc1.close();
						} catch (Exception e) {

						}

					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null)
							dialog.dismiss();

						Button deleteButton = (Button) rowView
								.findViewById(R.id.buttonDelete);
						// Cancelling hides this row's delete button if it is showing.
						if (deleteButton.getVisibility() == View.VISIBLE)
							deleteButton.setVisibility(View.GONE);

					}
				});
				// now that the dialog is set up, it's time to show it
				if (dialog != null && !isFinishing())
					dialog.show();
			}
		}

		/**
		 * This listener reads the stored ContactId to choose between the add dialog and the remove
		 * dialog.
		 */
		class addToContactClickListener implements OnClickListener
		{
			int Sponserposition;
			private View view=null;
			
			public addToContactClickListener(int pos,View rowView) {
				this.Sponserposition=pos;
				view=rowView;
			}
					
			@Override
			public void onClick(View v) {
				
				try
				{				
					EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
					SQLiteDatabase db1 = edbc.open();					
				
					Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
							"Sponsers_Key = ? and Event_Key = ?",
							new String[] {
									SponserFavriteObjectList.get(Sponserposition)
											.getSponsorsKey().toString(),
									ekey }, null, null, null);
					c_ser.moveToFirst();
					String ContactId=null;
					
					if (c_ser.getCount() > 0) {
						ContactId=c_ser.getString(0);
					
					}
					// "0" means no contact yet: offer to add; otherwise offer to remove
					if(ContactId!=null && ContactId.equals("0") )
					{
						addInContact(true,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					} else if (ContactId != null) {
						addInContact(false,SponserFavriteObjectList.get(Sponserposition),view,Sponserposition);
					}
					// The cursor and connection are closed only on the success path. A
					// SQLException skips both closes.
					c_ser.close();					
					edbc.close();
				} 
				
				catch (SQLException e) {
				
			
				} 

				
			
		}

		/**
		 * flagaddDelete true offers adding the sponsor as a phone contact, and false offers
		 * removing it. It picks the dialog texts and what OK does.
		 */
		private void addInContact(Boolean flagaddDelete,final Sponsors Pobject,final View v,final int pos) {
			
			final Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_box);
			dialog.setCancelable(true);
			Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
			Button cancelButton = (Button) dialog
					.findViewById(R.id.dialog_cancel);
			
			TextView title=(TextView)dialog.findViewById(R.id.title);
			TextView message=(TextView)dialog.findViewById(R.id.message);
			
			title.setTypeface(TypeFaceTextviewBold);
			message.setTypeface(TypeFaceTextviewRegular);
			
			okButton.setTypeface(TypeFaceTextviewRegular);
			cancelButton.setTypeface(TypeFaceTextviewRegular);
			
			okButton.setText(flagaddDelete?AddContactOkButton:RemoveContactOkButton);
			cancelButton.setText(flagaddDelete?AddContactCancelButton:RemoveContactCancelButton);
			title.setText(flagaddDelete?AddContactTitle:RemoveContactTitle);
			message.setText(flagaddDelete?AddContactMessage:RemoveContactMessage);
			
			// On confirm, add or remove the phone contact, then close the dialog
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v1) {
					if(flagaddDelete){
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			        // The list is empty here, so this index is 0. Every data row below
			        // back-references it, which ties the rows to the raw contact inserted first in
			        // the same batch.
			        int rawContactInsertIndex = ops.size();
			        // A null account type and name make a device-only raw contact that is tied to
			        // no sync account.
			        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
			        		.withValue(RawContacts.ACCOUNT_TYPE, null)
			        		.withValue(RawContacts.ACCOUNT_NAME, null)	        		
			                .build());
			      
			        
			        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
			        		.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
			                        rawContactInsertIndex)
			        		.withValue(ContactsContract.Data.MIMETYPE,
			        				StructuredName.CONTENT_ITEM_TYPE)
			        		.withValue(StructuredName.DISPLAY_NAME, new StringBuilder(String.valueOf(SponserFavriteObjectList.get(Sponserposition)
											.getSponsorsName())).toString())
			                .build());
					
			        if(NetworkCheck.nullCheck(SponserFavriteObjectList
		    				.get(Sponserposition).getSponsersPhone()))
			        {
			        ops.add(ContentProviderOperation.
			        		newInsert(ContactsContract.Data.CONTENT_URI)
			                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
			                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
			                .withValue(Phone.NUMBER, new StringBuilder(String.valueOf(SponserFavriteObjectList
									.get(Sponserposition).getSponsersPhone())).toString())
			                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
			                .build());
			        }
			        else
			        {
		          // A phone row is still inserted when the check fails, just with an empty number,
		          // so the contact always has one phone row.
		          ops.add(ContentProviderOperation.
		          		newInsert(ContactsContract.Data.CONTENT_URI)
		                  .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
		                  .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
		                  .withValue(Phone.NUMBER, new StringBuilder().toString())
		                  .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
		                  .build());
			        }
			        
			        // The literal 0 refers to the same raw contact as rawContactInsertIndex only
			        // while the raw contact insert stays the first operation in the list.
			        ops.add(ContentProviderOperation.
			        		newInsert(ContactsContract.Data.CONTENT_URI)
			                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
			                .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
			                .withValue(Email.DATA, new StringBuilder(String.valueOf(SponserFavriteObjectList
									.get(Sponserposition).getSponsersMail())).toString())
			                .withValue(Email.TYPE, Email.TYPE_WORK)			                
			                .build());
					
					try {
						ContentProviderResult[] res = getContentResolver().applyBatch(
								ContactsContract.AUTHORITY, ops);
						// res[0] is the result of the first operation, the raw contact insert, and
						// its uri carries the new raw contact id.
						if(res!=null && res[0]!=null)
						{
						// Strip the "/raw_contacts/" prefix to get the new raw contact id
						String uri = res[0].uri.getPath().substring(14);
						// For example, the path "/raw_contacts/57" becomes "57" after
						// substring(14), since the prefix is 14 characters long. That gives
						// contact_id 57.
						int contact_id = new Integer(uri);
						
						ContentValues cv=new ContentValues();
						// The stored ContactId is what later marks this favourite as linked. "0"
						// means it has no phone contact.
						cv.put("ContactId", contact_id);
						
						SQLiteDatabase db1 = new EventDataBaseConnect(MyFavrites.this).open();
						
						long update=db1.update("Sponsers_Favorite", cv,
								"Sponsers_Key = ? and Event_Key = ?",
								new String[] { Pobject.getSponsorsKey(),ekey });
						if(update!=0)
						{
							showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
							ImageView v=(ImageView)view.findViewById(R.id.addContacts);
							v.setVisibility(View.VISIBLE);
							v.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
							// Any flag other than "0" makes getView show the remove icon, so "" is
							// enough to mark the row as added.
							SponserFavriteObjectList.get(Sponserposition).setContactFlag("");
							notifyDataSetChanged();
							
						}
						}
					} catch (RemoteException | OperationApplicationException e) {
					} 
					
			        }else {
			    			
							// ContactId is read before this "0" is written back, so the old raw
							// contact id is still there for the delete below.
							ContentValues cv=new ContentValues();
							cv.put("ContactId", "0");
							
							SQLiteDatabase db1 = new EventDataBaseConnect(MyFavrites.this).open();
							
							
							Cursor c_ser = db1.query("Sponsers_Favorite", new String[]{"ContactId"},
									"Sponsers_Key = ? and Event_Key = ?",
									new String[] {
											SponserFavriteObjectList.get(Sponserposition)
													.getSponsorsKey().toString(),
											ekey }, null, null, null);
							c_ser.moveToFirst();
							String ContactId=null;
							
							if (c_ser.getCount() > 0) {
								 ContactId=c_ser.getString(0);
															
							}
							c_ser.close();
							long update=db1.update("Sponsers_Favorite", cv,
									"Sponsers_Key = ? and Event_Key = ?",
									new String[] { Pobject.getSponsorsKey(),ekey });
							// The phone contact is deleted only when the table row was updated and
							// an id was read. The icon and flag are reset even if that delete
							// removed nothing.
							if(update!=0 && ContactId!=null)
							{
								long delete=getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[] {ContactId});
								if(delete!=0)
								{
									showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
								// "0" switches getView back to the add icon for this sponsor.
								SponserFavriteObjectList.get(Sponserposition).setContactFlag("0");
								notifyDataSetChanged();
							}
							db1.close();			
			    		}
										
					if (dialog != null)
						dialog.dismiss();
					

				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});
			
			// Showing a dialog on a finishing activity throws a window token error, hence the
			// isFinishing check.
			if (dialog != null && !isFinishing())
				dialog.show();
		}
		}
	}

}
