package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import java.util.ArrayList;

/**
 * Favourite exhibitors screen. Holds the favourite-exhibitor list adapter and the click handling
 * that adds or removes an exhibitor's entry in the device contacts and in the local favourites table.
 */
public class MyFavrites extends MeetingCaddieBaseActivity
{
	int pos											= 0;
	private Typeface TypeFaceTextviewBold			= null;
	private Typeface TypeFaceTextviewRegular		= null;
	String ekey										= null;
	ArrayList<Exhibitors> ExhibitorFavriteObjectList= new ArrayList<Exhibitors>();
	String AddContactOkButton                       = null;
	String AddContactCancelButton                   = null;
	String RemoveContactOkButton                    = null;
	String RemoveContactCancelButton                = null;
	String AddContactTitle							= null;
	String RemoveContactTitle						= null;
	String AddContactMessage						= null;
	String RemoveContactMessage						= null;
	String AddedToContactMessge						= null;
	String RemoveFrmContactMessage					= null;
	String RemoveFrmContactTitle					= null;
	String AddedToContactTitle						= null;
	
	/** List adapter for the favourite exhibitors **/
	class MyScheduleExhibitorCustomAdapter extends ArrayAdapter<Exhibitors>
	{
		private Context context										= null;
		private ArrayList<Exhibitors> ExhibitorObjectList  			= null; 
		
		/**
		 * Keeps the row position and row view from when the listener was made, so the handlers
		 * update the icon on that exact row.
		 */
		class addToContactClickListener implements OnClickListener 
		{
			int Exhibitorposition;
			private View view				= null;
			
			public addToContactClickListener(int pos, View rowView) 
			{
				Exhibitorposition = pos;
				view			  = rowView;
			}

			@Override
			public void onClick(View v) 
			{ 
				EventDataBaseConnect edbc 	   		= new EventDataBaseConnect(MyFavrites.this);
				SQLiteDatabase db1 			   		= edbc.open();
				Cursor c_ser 						= db1.query("Exbitors_Favorite", new String[]{"ContactId"},  
				          "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey} ,null, null, null);
				c_ser.moveToFirst();
				String ContactId = null;
				if(c_ser.getCount() > 0)
				{
					ContactId = c_ser.getString(0);
				}
				// A ContactId of "0" means the exhibitor is not in the device contacts, so the
				// dialog offers to add it. Any other value is taken as a raw contact id, so the
				// dialog offers removal. When no favourites row matches the exhibitor and event,
				// no dialog is shown.
				if(ContactId != null && ContactId.equals("0"))
				{
					addInContact(true, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
				}
				else if(ContactId != null)
				{
					addInContact(false, ExhibitorObjectList.get(Exhibitorposition), view, Exhibitorposition);
				}
				c_ser.close();
				edbc.close();
			}
			
			/**
			 * Shows the confirm dialog. When flagaddDelete is true, OK adds a device contact and
			 * stores its id. When it is false, OK clears the stored id and deletes that contact.
			 */
			private void addInContact(final Boolean flagaddDelete, final Exhibitors Pobject, final View v, int pos) 
			{
		        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialog.setContentView(R.layout.dialog_box);
		        dialog.setCancelable(true);
		        Button okButton 	= (Button) dialog.findViewById(R.id.dialog_ok);
		        Button cancelButton	= (Button) dialog.findViewById(R.id.dialog_cancel);
		        TextView title 	 	= (TextView)dialog.findViewById(R.id.title);
		        TextView message 	= (TextView)dialog.findViewById(R.id.message);
		 
		        title.setTypeface(TypeFaceTextviewBold);
		 
		        message.setTypeface(TypeFaceTextviewRegular);
		        okButton.setTypeface(TypeFaceTextviewRegular);
		 
		        cancelButton.setTypeface(TypeFaceTextviewRegular);
		        
		        okButton.setText(flagaddDelete ? AddContactOkButton : RemoveContactOkButton);
		        cancelButton.setText(flagaddDelete ? AddContactCancelButton : RemoveContactCancelButton);
		        title.setText(flagaddDelete ? AddContactTitle : RemoveContactTitle);
				message.setText(flagaddDelete ? AddContactMessage : RemoveContactMessage);
		
		        okButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) 
					{
						long update;
						if(flagaddDelete)
						{
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
							// The ops list is still empty here, so this is 0. Every back-reference
							// below resolves to the raw contact id produced by the first insert.
							int rawContactInsertIndex = ops.size();
							ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
							        .withValue(RawContacts.ACCOUNT_TYPE, null)
							        .withValue(RawContacts.ACCOUNT_NAME, null)
							        .build());
		
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
							        .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
							        .withValue(StructuredName.DISPLAY_NAME, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_DisplayName()))
							        .build());
					        
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(
							        StructuredName.RAW_CONTACT_ID, 
							        rawContactInsertIndex)
							        .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							        .withValue(Phone.NUMBER, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_Phone()))
							        .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							        .build());
							
							// The hard-coded 0 works only while the raw contact insert stays first
							// in the batch.
							ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							        .withValueBackReference(
							        Email.RAW_CONTACT_ID, 
							        0)
							        .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
							        .withValue(Email.DATA, String.valueOf(ExhibitorObjectList.get(Exhibitorposition).getEEX_Email()))
							        .withValue(Email.TYPE, Email.TYPE_WORK)
							        .build());
							try 
							{
								ContentProviderResult[] res = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
								if(res != null)
								{
									if(res[0] != null)
									{
										// path is "/raw_contacts/<id>"
										String uri = res[0].uri.getPath().substring(14);
										// The path is "/raw_contacts/<id>", whose 14-character
										// prefix is cut off, so "/raw_contacts/57" leaves "57",
										// and 57 is stored as the row's ContactId.
										int contact_id = new Integer(uri);
										ContentValues cv = new ContentValues();
										cv.put("ContactId", contact_id);
										EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
										SQLiteDatabase db  = edbc.open();
										update = db.update("Exbitors_Favorite", cv, "Exbitors_Key = ? and Event_Key = ?", new String[]{ Pobject.getEET_ExhibitorTypeKEY(), ekey});
										// The icon, toast and cached flag change only when the
										// favourites row was updated, so the list stays in step
										// with the table.
										if(update != 0)
										{
											showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
											ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
											v1.setVisibility(View.VISIBLE);
											v1.setImageDrawable(getResources().getDrawable(R.drawable.removecalendar));
											// "" marks the cached exhibitor as in contacts, and
											// "0" marks it as not in contacts, matching the
											// ContactId convention.
											ExhibitorFavriteObjectList.get(Exhibitorposition).setContactFlag("");
											notifyDataSetChanged();
										}
									}
								}
							}
							catch (RemoteException e)
							{
							} 
							catch (OperationApplicationException e) 
							{
							}
						}
						else
						{
							ContentValues cv = new ContentValues();
							cv.put("ContactId", "0");
							EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db1 = edbc.open();
							// The stored raw contact id has to be read before the update below
							// overwrites it with "0". Otherwise the device contact could no longer
							// be found for deletion.
							Cursor c_ser = db1.query("Exbitors_Favorite", new String[]{"ContactId" },  
									"Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorObjectList.get(Exhibitorposition).getEET_ExhibitorTypeKEY().toString(), ekey}, null, null, null);
							c_ser.moveToFirst();
							
							String ContactId = null;
							if(c_ser.getCount() > 0)
							{
								ContactId 		 = c_ser.getString(0);
							}
							c_ser.close();
							update 	   		 	 = db1.update("Exbitors_Favorite", cv,
								     "Exbitors_Key = ? and Event_Key = ?", new String[]{Pobject.getEET_ExhibitorTypeKEY(), ekey});
							// The contact is deleted and the row's icon reset only when the
							// favourites row was actually updated and an id was found. The icon is
							// reset even when the provider deleted nothing.
							if(update != 0 && ContactId != null)
							{
								long count = getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID +" = ? ",  new String[]{ContactId});
								if(count != 0)
								{
									showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(getResources().getDrawable(R.drawable.addcalendar));
								ExhibitorFavriteObjectList.get(Exhibitorposition).setContactFlag("0");
								notifyDataSetChanged();
							}
							db1.close();
						}
						if(dialog != null)
				        {
							dialog.dismiss();
				        }
					}
		        	
		        });
		        
		        cancelButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) 
					{
						if(dialog != null)
				        {
							dialog.dismiss();
				        }
					}
		        	
		        });
		 
		        if(dialog != null)
		        {
		        	// The dialog is not shown while the activity is finishing, so no window is
		        	// attached to an activity that is going away.
		        	if(!MyFavrites.this.isFinishing())
		        	{
		        		dialog.show();
		        	}
		        }
		    }
		}
	} 
}
