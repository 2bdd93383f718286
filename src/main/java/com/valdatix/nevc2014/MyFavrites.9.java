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
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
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
import java.util.ArrayList;

/**
 * Lists the favourite presenters for event ekey. The ContactId column of Presenter_Favorite links
 * each favourite to a device contact: "0" means none, any other value is the raw contact id that
 * was created for it.
 */
public class MyFavrites extends MeetingCaddieBaseActivity {
	int pos=0;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	
	String ekey=null;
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

	
	//  Favourite presenter list adapter
	
	class MySchedulePresenterCustomAdapter extends ArrayAdapter<Presenter>{
		private Context context;
		ArrayList<Presenter> PresenterObjectList = null;
		
		public MySchedulePresenterCustomAdapter(Context context,ArrayList<Presenter> objects) {
			super(context, R.layout.presenter_list_custom_item_layout, objects);
			this.context=context;
			PresenterObjectList=objects;
		}
		@Override
		public View getView(final int position, View rowView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Only views tagged with a ViewHolder are reused; any other view is inflated fresh.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();

			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.presenter_list_custom_item_layout, parent, false);
				holder = new  ViewHolder();

				holder.ll_note_favorite = (LinearLayout)rowView.findViewById(R.id.ll_note_favorite);
				holder.ll_note_favorite.setVisibility(View.GONE);
				
				holder.PresenterName=(TextView )rowView.findViewById(R.id.Presenter_name);
				holder.PresenterName.setTypeface(TypeFaceTextviewBold);

				holder.PresenterTitle=(TextView )rowView.findViewById(R.id.Presenter_title);
				holder.PresenterTitle.setTypeface(TypeFaceTextviewRegular);

				holder.PresenterEmployer=(TextView )rowView.findViewById(R.id.Presenter_Employer);
				holder.PresenterEmployer.setTypeface(TypeFaceTextviewRegular);

				holder.PresenterImage=(ImageView )rowView.findViewById(R.id.presenter_image);
				holder.PresenterKey=(TextView )rowView.findViewById(R.id.PresenterKeyTextView);
								
				holder.add_favrite_image = (ImageView) rowView.findViewById(R.id.addfavrite);

				holder.add_contacts = (ImageView) rowView.findViewById(R.id.addContacts);
				holder.add_contacts.setVisibility(View.VISIBLE);
				
				holder.deleteButton = (Button) rowView.findViewById(R.id.buttonDelete);
				// The listener keeps rowView so that cancelling can hide this row's delete button.
				holder.deleteButton.setOnClickListener(new DeleteClickListener(rowView,position)) ;
				
				holder.add_contacts.setOnClickListener((new addToPresenterContactClickListener(position,rowView)));
							
				holder.PresenterimageLayout = (LinearLayout)rowView.findViewById(R.id.presenterimageLayout);
				
				rowView.setTag(holder);
			}
			// This runs for both new and recycled rows, so each row is reset before it is filled.
			holder.ll_note_favorite.setVisibility(View.GONE);
			
			holder.PresenterName.setText(PresenterObjectList.get(position).getPresenterFnameLname());
			holder.PresenterName.setVisibility(View.VISIBLE);
			
			holder.PresenterTitle.setText(PresenterObjectList.get(position).getPresenter_Title());
			holder.PresenterTitle.setVisibility(View.VISIBLE);

			holder.PresenterEmployer.setText(PresenterObjectList.get(position).getPresenter_Employer());
			holder.PresenterEmployer.setVisibility(View.VISIBLE);
			
			
			holder.PresenterKey.setText(PresenterObjectList.get(position).getPresenter_key());
			
			holder.add_favrite_image=(ImageView )rowView.findViewById(R.id.addfavrite);
			// The favourite icon is always hidden on this list.
			holder.add_favrite_image.setVisibility(View.INVISIBLE);
			
			holder.add_contacts.setVisibility(View.VISIBLE);
			// A contact flag other than "0" means the presenter is already in the device contacts
			if(PresenterObjectList.get(position).getContactFlag()!=null && !PresenterObjectList.get(position).getContactFlag().equals("0")){
				holder.add_contacts.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.removecalendar));
			}else{
				holder.add_contacts.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.addcalendar));
			}	
			
			holder.PresenterimageLayout.setVisibility(View.VISIBLE);
			holder.PresenterImage.setVisibility(View.VISIBLE);
			holder.PresenterImage.setImageDrawable(PresenterObjectList.get(position).getPresenterImage());
			
			return rowView;
		}	
		
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
			
		TextView PresenterName, PresenterTitle, PresenterEmployer, PresenterKey;
		LinearLayout ll_note_favorite, PresenterimageLayout;
		ImageView PresenterImage, add_favrite_image, add_contacts ;
		Button deleteButton;

		}
		
		
		/**
		 * Opens the add or remove contact dialog for one presenter, based on its stored ContactId.
		 */
		class addToPresenterContactClickListener implements View.OnClickListener{

			int Presenterposition;
			View view;
			
			public addToPresenterContactClickListener(int position, View v) {
			Presenterposition=position;
			view=v;
			}

			@Override
			public void onClick(View v) {

				EventDataBaseConnect edbc = new EventDataBaseConnect(MyFavrites.this);
				SQLiteDatabase db = edbc.open();	
				
				Cursor c_ser = db.query("Presenter_Favorite",
							new String[] {"ContactId"},
							"Presenter_Key = ? and Event_Key = ?",
							new String[] {PresenterObjectList.get(Presenterposition).getPresenter_key().toString(), ekey},
							null, null, null);
				
					// On an empty cursor moveToFirst fails, so getString is only reached when
					// getCount is above zero.
					c_ser.moveToFirst();
					
					String ContactId = null;				
					// With no matching favourite row, ContactId stays null and no dialog is shown.
					if(c_ser.getCount()>0)
						ContactId = c_ser.getString(0);
				
				// ContactId "0" means the presenter has not been added to the contacts yet
				if(ContactId!=null && ContactId.equals("0")){
					
					addInContact(true, PresenterObjectList.get(Presenterposition), view, Presenterposition);

				}else if(ContactId!=null){
					
					addInContact(false, PresenterObjectList.get(Presenterposition), view, Presenterposition);
				}
				
				c_ser.close();
				edbc.close();
				
			}
			
			
			/**
			 * flagaddDelete true adds the presenter as a device contact; false removes the linked
			 * contact. Either way the user confirms in a dialog first.
			 */
			private void addInContact(final Boolean flagaddDelete, final Presenter Pobject, final View v, final int pos){
								
				final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);

				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				TextView title      = (TextView) dialog.findViewById(R.id.title);
				TextView message    = (TextView) dialog.findViewById(R.id.message);
								
				title.setTypeface(TypeFaceTextviewBold);
				message.setTypeface(TypeFaceTextviewRegular);
				okButton.setTypeface(TypeFaceTextviewRegular);
				// Each label is chosen by direction, so the add and remove dialogs share one
				// layout.
				okButton.setText(flagaddDelete?AddContactOkButton:RemoveContactOkButton);
				cancelButton.setText(flagaddDelete?AddContactCancelButton:RemoveContactCancelButton);
				title.setText(flagaddDelete?AddContactTitle:RemoveContactTitle);
				message.setText(flagaddDelete?AddContactMessage:RemoveContactMessage);
				
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Pobject.getPresenterFnameLname();
						Pobject.getPresenter_Email();
						Pobject.getPresenter_Phone();
						Pobject.getPresenter_Employer();
						
						if(flagaddDelete){
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

							  // This is 0, because the raw contact insert is the first operation
							  // in the batch. Later rows take their RAW_CONTACT_ID from that
							  // operation's result.
							  int rawContactInsertIndex = ops.size();
							  // A null account type and name create a local contact that is not
							  // tied to any account.
							  ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
							    .withValue(RawContacts.ACCOUNT_TYPE, null)
							    .withValue(RawContacts.ACCOUNT_NAME, null)
							    .build());
							  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
							     .withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
							     .withValue(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE)
							     .withValue(StructuredName.DISPLAY_NAME,PresenterObjectList.get(Presenterposition).getPresenterFnameLname())
							     .build());
								  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
									     .withValue(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
									     .withValue(Phone.NUMBER, String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Phone()))
									     .withValue(Phone.TYPE,Phone.TYPE_MOBILE)
									     .build());
									  // Back reference 0 is the same operation as
									  // rawContactInsertIndex, because ops was empty when that
									  // index was taken.
									  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,0)
									     .withValue(Data.MIMETYPE,Email.CONTENT_ITEM_TYPE)
									     .withValue(Email.DATA,  String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Email()))
									     .withValue(Email.TYPE, Email.TYPE_WORK)
									     .build());
									  ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									     .withValueBackReference(Phone.RAW_CONTACT_ID,0)
									     .withValue(Data.MIMETYPE,Organization.CONTENT_ITEM_TYPE)
									     .withValue(Organization.COMPANY,  String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Employer()))
									     .withValue(Organization.TYPE, Organization.TYPE_WORK)
									     .withValue(Organization.TITLE, String.valueOf(PresenterObjectList.get(Presenterposition).getPresenter_Title()))
									     .withValue(Organization.TYPE, Organization.TYPE_WORK)
									     .build());
							  ContentProviderResult[] res;
							  try {
								  	
								// The batch runs in list order, so res[0] is the result of the
								// RawContacts insert.
								res = getContentResolver().applyBatch("com.android.contacts", ops);
								
								if(res!=null && res[0]!=null){
									// Strip the "/raw_contacts/" prefix to get the new raw contact id
									String uri = res[0].uri.getPath().substring(14);
									
									// For example, the path "/raw_contacts/57" becomes "57" after
									// the substring and is stored as 57.
									int contact_id = new Integer(uri);
									
									ContentValues cv = new ContentValues();
									cv.put("ContactId", contact_id);
									EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
									SQLiteDatabase db = edbc1.open();
									

									long update =db.update("Presenter_Favorite",cv , "Presenter_Key = ? and Event_Key = ?", new String[] {Pobject.getPresenter_key(), ekey});
									// The icon and flag change only when a favourite row for this
									// presenter and event was updated.
									if(update!=0){
										MyFavrites.this.showMessage(getApplicationContext(), AddedToContactTitle+"\n"+AddedToContactMessge);
										ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
										v1.setVisibility(View.VISIBLE);
										v1.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.removecalendar));
										// Any flag other than "0" makes getView show the remove
										// icon, so an empty string marks the row as added.
										PresenterObjectList.get(Presenterposition).setContactFlag("");
										notifyDataSetChanged();
									}
								}
							  } catch (RemoteException e) {
								  
							  } catch (OperationApplicationException e) {
								  
							  }						
						}else{
							
							ContentValues cv = new ContentValues();
							cv.put("ContactId", "0");
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							SQLiteDatabase db = edbc1.open();			
							
							// ContactId is read before the update below resets it to "0". Reading
							// it afterwards would lose the id of the contact to delete.
							Cursor c_ser = db.query("Presenter_Favorite",
										new String[] {"ContactId"},
										"Presenter_Key = ? and Event_Key = ?",
										new String[] {PresenterObjectList.get(Presenterposition).getPresenter_key().toString(), ekey},
										null, null, null);
								
								c_ser.moveToFirst();
								
								String ContactId = null;				
								if(c_ser.getCount()>0)
									ContactId = c_ser.getString(0);
								c_ser.close();
							
							long update =db.update("Presenter_Favorite",cv , "Presenter_Key = ? and Event_Key = ?", new String[] {Pobject.getPresenter_key(), ekey});
							
							// The contact delete uses the id read before the reset. If no
							// favourite row was updated, the contact is left in place.
							if(update!=0 && ContactId!=null){
								long d = getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[]{ContactId});
								// The message appears only when a contact row was actually
								// deleted. The icon and flag are reset either way.
								if(d!=0){
									MyFavrites.this.showMessage(getApplicationContext(), RemoveFrmContactTitle+"\n"+RemoveFrmContactMessage);
								}
								ImageView v1 = (ImageView) view.findViewById(R.id.addContacts);
								v1.setVisibility(View.VISIBLE);
								v1.setImageDrawable(MyFavrites.this.getResources().getDrawable(R.drawable.addcalendar));
								PresenterObjectList.get(Presenterposition).setContactFlag("0");
								notifyDataSetChanged();
								
							}
							db.close();
						}
						
						if(dialog!=null){
							dialog.dismiss();	
						}
						
					}

				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(dialog!=null){
							dialog.dismiss();
						}
					}
				});

				// Showing a dialog for an activity that is finishing would fail with a bad window
				// token.
				if(dialog!=null && !isFinishing()){
					dialog.show();
				}
			}
		}		
		
		
		/**
		 * Confirms and removes one presenter from the favourites, together with any device contact
		 * linked to it.
		 */
		class DeleteClickListener implements View.OnClickListener{
			
			int position1;
			View rowView;
			public DeleteClickListener(View v,int pos) {
				position1=pos;
				rowView = v;
			}

			@Override
			public void onClick(final View vdelbtn) {

				final Dialog dialog = new Dialog(MyFavrites.this, R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);

				Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                okButton.requestFocus();
				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				TextView title      = (TextView) dialog.findViewById(R.id.title);
				TextView message    = (TextView) dialog.findViewById(R.id.message);
				
				// Labels come from the app resources, with the given text used when a key has no
				// value.
				okButton.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
				cancelButton.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel",
						"Cancel"));
				String RemoveTitle = AppResource.getValue("APP.FavoriteRemoveTitle",
						((ApplicationClass) getApplication()).getMyFavoriteTitle()
								+ " " + "Delete");
				
				// The {MENU_NAME} placeholder in a configured title is replaced with the
				// favourites menu title. The fallback text already contains that title.
				title.setText(RemoveTitle.replace("{MENU_NAME}",((ApplicationClass) getApplication()).getMyFavoriteTitle()));

				String RemoveMessage = AppResource.getValue("APP.FavoriteRemoveMessage",
										"Do you want to remove this from "
												+ ((ApplicationClass) getApplication())
												.getMyFavoriteTitle() + "?");
				message.setText(RemoveMessage.replace("{MENU_NAME}", ((ApplicationClass) getApplication()).getMyFavoriteTitle()));

				
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try{
							
							EventDataBaseConnect edbc1 = new EventDataBaseConnect(MyFavrites.this);
							
							SQLiteDatabase db = edbc1.open();
							try {
								Cursor c_ser = db.query("Presenter_Favorite",
										new String[] {"ContactId"},
										"Presenter_Key = ? and Event_Key = ?",
										new String[] {PresenterObjectList.get(position1).getPresenter_key().toString(), ekey},
										null, null, null);
								
								c_ser.moveToFirst();
								
								String ContactId = null;				
									if(c_ser.getCount()>0)
										ContactId = c_ser.getString(0);
								
								// Also remove the linked device contact, if one was added
								if(ContactId!=null && !ContactId.equals("0")){
												
									long d = getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID+" = ? ", new String[]{ContactId});
									if(d!=0){
										Log.i("delete from calender", ""+d);								
									}
												
								}
							}catch (Exception e) {
								
							}
							// The contact is handled first because its id is read from this row,
							// which is gone after the delete.
							int del = db.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[]{PresenterObjectList.get(position1).getPresenter_key(), ekey});
								if(del>0){
										Log.i("$$$$$$$$$",del+"");
										// The item leaves the list only after its row was deleted,
										// which keeps the list and the table in step.
										PresenterObjectList.remove(position1);
										notifyDataSetChanged();
										
										String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
												"This has been removed from "
														+ ((ApplicationClass) getApplication())
														.getMyFavoriteTitle());
										MyFavrites.this.showMessage(AppResource.getValue("APP.FavoriteRemoveSuccessTitle",
																"Removed") +"\n" +messageshow.replace("{MENU_NAME}",((ApplicationClass) getApplication()).getMyFavoriteTitle()));
										
								}
								
								if(dialog!=null){
									dialog.dismiss();	
								}
								
								// After confirming, the delete button is hidden whether or not a
								// row was deleted.
								vdelbtn.setVisibility(View.GONE);
								
								edbc1.close();
						}catch (Exception e) {
								
						}
								
					}

				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(dialog!=null){
							dialog.dismiss();
						}
						
						// Cancelling also hides the delete button of the row that opened the
						// dialog.
						Button dElButn = (Button) rowView.findViewById(R.id.buttonDelete);
						if(dElButn.getVisibility()==View.VISIBLE)
							dElButn.setVisibility(View.GONE);
						
					}
				});

				if(dialog!=null && !isFinishing()){
					dialog.show();	
				}
				
			}
			
		}
		
		
		}
}
