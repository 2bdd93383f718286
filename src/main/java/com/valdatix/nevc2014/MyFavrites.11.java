package com.valdatix.nevc2014;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import utils.NetworkCheck;

public class MyFavrites extends MeetingCaddieBaseActivity {
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	
	String ekey = null;
	ArrayList<Object> ObjectNotesAndHeader = null;
	ApplicationResource AppResource = null;
	
	  // Lists section headers (String items) and saved notes (NoteList items).
	  private class NotesCustomAdapter extends ArrayAdapter<Object>
	    {
			
			ArrayList<Object> objects = null;
			Context context = null;
			
			public NotesCustomAdapter(Context context,
					ArrayList<Object> objects) {
				super(context,
						R.layout.notes_layout_in_myfavrite,
						objects);
				this.objects = objects;
				this.context = context;
			}
	    	
	    	@Override
	    	public View getView(final int position, View convertView, ViewGroup parent)
	    	{
	    			// convertView is never reused. Each row is inflated fresh, choosing the header
	    			// or note layout by item type.
	    			View row = null;
	    			
	    			LayoutInflater inflater = getLayoutInflater();
	    			
	    			  // String items are section headers. Every other item is cast to NoteList, so
	    			  // the list may hold only these two types.
	    			  if(objects.get(position) instanceof String)
	    			  {
	    				  
	    					row = inflater.inflate(
		    						R.layout.notes_layout_in_myfavrite, 
		    						parent, 
		    						false);
	    					TextView label=(TextView)row.findViewById(R.id.header_activities_menu_details);
	    					label.setTypeface(TypeFaceTextviewBold);
	    					label.setText(objects.get(position).toString());
	    			  
	    			  }
	    			  else
	    			  {
	    				  NoteList Ac = (NoteList)objects.get(position);
		    			 
		    			    row = inflater.inflate(
		    						R.layout.my_favorite_activity_notes, 
		    						parent, 
		    						false);
		    			    
		    			
		    			  TextView Name = (TextView)row.findViewById(R.id.ActivityName);
		    			  Name.setText(Ac.getActivityname());
		    			  Name.setTypeface(TypeFaceTextviewBold);
		    			  
		    			  
		    			  
		    			  TextView ActivityNote = (TextView)row.findViewById(R.id.ActivityNote);
		    			  ActivityNote.setText(Ac.getActivityNotes());
		    			  ActivityNote.setTypeface(TypeFaceTextviewRegular);
		    			 
		    			  Button deleteButton=(Button)row.findViewById(R.id.buttonDelete);
		    			  deleteButton.setOnClickListener(new DeleteClickListener(row,position,Ac));
		    			  
		    			  row.setOnClickListener(new goToProFileListener(objects.get(position),row));
	    			  }
	    			  
	    			
					
					return row;
	    	}
	    	
	    	class DeleteClickListener implements View.OnClickListener
	    	{
	    		View rowView = null;
	    		NoteList ac = null;
	    		int deletePosition = 0;
	    		
	    		public DeleteClickListener(View row, int position,NoteList ac)
	    		{
	    			this.deletePosition = position;
	    			this.rowView = row;
	    			this.ac = ac;
	    		}
				public void onClick(final View vdelbtn) {
					final Dialog dialog = new Dialog(MyFavrites.this,R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					 
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);

					Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
					okButton.requestFocus();
					
					Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));

					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
					message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
					
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
						
							try {
	String ProfileKey = ac.getActivityKey();
	String Indicator = ac.getActivityIndicator();
	
	// Each indicator picks its own notes file. An unrecognised indicator deletes nothing, but the
	// dialog is still dismissed and the list refreshed.
	if (Indicator.equals("A")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.ActivityNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else if (Indicator.equals("P")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.PresentersNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else if (Indicator.equals("E")) {
		try {
		     deleteProfileFromJson(ProfileKey,ApplicationClass.ExhibitorsNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	if (Indicator.equals("S")) {
		try {
			deleteProfileFromJson(ProfileKey,ApplicationClass.SponsersNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	if (Indicator.equals("ag")) {
		try {
		     deleteProfileFromJson(ProfileKey,ApplicationClass.AgendaNotesFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
								if (dialog != null)
									dialog.dismiss();
	  							
	  							// notifying list adapter about data changes
	  							// so that it renders the list view with updated data
	  							notifyDataSetChanged();
								vdelbtn.setVisibility(View.GONE);
							} catch (Exception e) {
								
							}
							
							
						}
						// Rewrites the notes file without the deleted note; once no notes remain,
						// deletes the file and removes the section header from the list.
						private void deleteProfileFromJson(String ProfileKey,String FileNameProilfeName) {
							
							try {
								String Path = context.getFilesDir().toString() + "/"
	    							+ ekey;
	    					File f = new File(Path, FileNameProilfeName + ".json");
							
	    						StringBuilder JsonStr = NetworkCheck.getStringFromJsonFile(getApplicationContext(),
	    								ekey, FileNameProilfeName);
						     JSONObject UserProfMainObject = null;
	    						 
     	    				 JSONObject BaseObject = new JSONObject();
     	    				 JSONArray Elements = new JSONArray();
	    							
	    							if(JsonStr != null)
	    							{
	    								
	    									try {
	    										UserProfMainObject = new JSONObject(JsonStr.toString());
	    										JSONArray  jsonNotesArray = UserProfMainObject.getJSONArray("Notes");
		    									
	    									    if((jsonNotesArray.length())>0){
	    									      for (int i = 0; i < jsonNotesArray.length(); i++)
	    									    	{
	    									    		JSONObject NoteObj  = jsonNotesArray.getJSONObject(i);
	    									    		String ProFKey = NoteObj.getString("profileKey");
	    									    			if(ProFKey.equals(ProfileKey))
	    									    			{
	    									    				// deletePosition was captured when the row was
	    									    				// bound. notifyDataSetChanged later rebinds rows so
	    									    				// that later listeners get current indexes.
	    									    				ObjectNotesAndHeader.remove(deletePosition);
	    									    			}
	    									    		else
	    									    		{
	    									    			Elements.put(NoteObj);
	    									    			// "Notes" is only put when at least one note
	    									    			// survives, so its absence below signals that the
	    									    			// section is now empty.
	    									    			BaseObject.put("Notes", Elements);
	    									    		}
										    			
	    									    	}
	    									    }
	    										
	    									} catch (Exception e) {
	    										Log.i("",e.getMessage());
											}
	    								
	    							}
	    							 
	    							if(f.exists())
	    							{
	    								FileOutputStream fout = new FileOutputStream(f);
				    					fout.write((BaseObject.toString()).getBytes());
					    					fout.close();
					    					showMessage(AppResource.getValue("FAVORITE.NoteRemovedTitle", "Deleted!")+"\n"+AppResource.getValue("FAVORITE.NoteRemovedMessage", "Note has been deleted"));
	    							}
	    						    
									    // Checked after the write, so an emptied file is first
									    // written as "{}" and then deleted.
									    if(BaseObject.isNull("Notes")){
									    	f.delete();
									      // Assumes the section header sits directly above the
									      // deleted note. After the removal above, index
									      // deletePosition-1 is that header.
									      ObjectNotesAndHeader.remove(deletePosition-1);
									     }
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (dialog != null)
								dialog.dismiss();
							// Cancelling also hides the row's delete button, which puts the row
							// back in tap-to-open mode.
							Button deleteButton= (Button)rowView.findViewById(R.id.buttonDelete);
							if (deleteButton.getVisibility() == View.VISIBLE) {
								deleteButton.setVisibility(View.GONE);
							}
						}
					});

					// Showing a dialog while the activity is finishing fails in Android's window
					// manager, so the dialog is skipped then.
					if (dialog != null && !MyFavrites.this.isFinishing()) {
						dialog.show();
					}
					
					
				}
	    	}
	        
	        class goToProFileListener implements View.OnClickListener
		    {
	        	Object Obj = null;
	        	View row = null;
	        	public goToProFileListener(Object Nl,View row)
	        	{
	        		Obj = Nl;
	        		this.row = row;
	        	}
	        	
	        	
				public void onClick(View v) {
					if(Obj instanceof NoteList)
					{
						View rowView = row.findViewById(R.id.buttonDelete);
						// A row opens its profile only while its delete button is hidden. While
						// the button shows, a tap makes the row unclickable instead.
						if(rowView.getVisibility() == View.GONE)
						{
							String ProfileKey = ((NoteList)Obj).getActivityKey();
							String Indicator = ((NoteList)Obj).getActivityIndicator();
							 // Extra key names differ by target ("EventKey", "eventkey", "ekey"),
							 // and each must match what that screen reads.
							 if(Indicator.equals("A"))
		 					 {
									Intent i = new Intent(MyFavrites.this,ActivityInfo.class);
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									i.putExtra("ActivityKey", ProfileKey);
									i.putExtra("EventKey", ekey);
									startActivity(i);
								}
								else if(Indicator.equals("P"))
								{
									
									Intent i = new Intent(MyFavrites.this,PresenterInfo.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									i.putExtra("eventkey", ekey);
									i.putExtra("PresenterKey", ProfileKey);
									startActivity(i);
								}
								else if(Indicator.equals("E"))
								{
									
									Intent i = new Intent(MyFavrites.this,ExhibitorInfo.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									i.putExtra("eventkey", ekey);
									i.putExtra("ExhibitorKey", ProfileKey);
									startActivity(i);
								}
							  if(Indicator.equals("S"))
							  {
								  Intent i = new Intent(MyFavrites.this,SponsersInfo.class);
									i.putExtra("ekey", ekey);
									i.putExtra("sponsers_key", ProfileKey);
									 startActivity(i);
							  }
							  
							  if(Indicator.equals("ag"))
							  {
								  	  Intent i = new Intent(MyFavrites.this,AgendaInfoActivity.class);
									  i.putExtra("ekey", ekey);
									  i.putExtra("AgendakEY", ProfileKey);
									  startActivity(i);
								  }
						}
						else
						{
							row.setClickable(false);
						}
					}
					
					
				}
		    	
		    }
	        
	        /**
	         * Header rows report disabled, so the list does not treat them as selectable or
	         * clickable.
	         */
	        public boolean isEnabled(int position) {
	          
	    		boolean disable = true;
	    		if(objects.get(position) instanceof String)
				{
				
					disable = false;
				}

	    		return disable;
	    	}
	    }

}
