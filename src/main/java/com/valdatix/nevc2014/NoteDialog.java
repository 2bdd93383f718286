/*
 * Shows a note editor dialog for one profile of an event, stores the note in a JSON file under the
 * app's private files directory, and can also send the note through an email chooser.
 * writeNoteJson builds the dialog, fills the text box through setPreViousNote, and wires three
 * buttons. Save writes the note. Email builds a plain-text body, by hand for "A" and through
 * getBodyData for the other indicators, and then writes the same note. Cancel only closes the
 * dialog. Both writers keep one note per profileKey and eventKey pair in the file's "Notes" array.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class NoteDialog {
	 
/**
 * These fields are shared across calls. writeNoteJson reassigns both on every call, and
 * setPreViousNote reads the regular one, so that one is null if setPreViousNote runs before any
 * writeNoteJson call.
 */
private static Typeface TypeFaceTextviewBold = null;
private static Typeface TypeFaceForTextviewRegular = null;

/**
 * Builds and shows the dialog; nothing is saved until a button is pressed. Indicator decides which
 * extra keys are stored and how the email body is built. For "A", activityFormatedDate and
 * activityStartTime_EndTime hold the activity date and time. For "E" they hold the booth and the
 * contact person. For "S" and "P" only the second one is used, as a website. For any other value
 * only the common keys are stored, and the email body stays null.
 */
public static void writeNoteJson(final Context context, final String profileKey,
								 final String eventKey, final String profileType, 
								 final String fileName, final String subjectName, 
								 final String activityFormatedDate, final String activityStartTime_EndTime, 
								 final String email, final String phone, final String Indicator, 
								 final ImageView noteImage)
{

	// Supplies the labels and messages below; each getValue call pairs a key with a default text.
	final ApplicationResource AppResource = ApplicationResource.getInstance(context);

						// requestWindowFeature has to run before setContentView, because Android
						// rejects window features once content has been added.
						final  Dialog dialog = new Dialog(context,R.style.ThemeDialogCustom );
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.notes_dialog);

						// Adding custom font 
						TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
						TypeFaceForTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);

				    	dialog.setCancelable(true);
				    	
				    	final Button saveButton = (Button) dialog.findViewById(R.id.save);
				    	saveButton.setText(AppResource.getValue("NOTE.SaveButtonLabel", "Save"));
				    	saveButton.setTypeface( TypeFaceForTextviewRegular);
				    	// Focus starts on the Save button rather than on the text field.
				    	saveButton.requestFocus();
				    	
				    	final Button emailButton = (Button) dialog.findViewById(R.id.email);
				    	emailButton.setText(AppResource.getValue("NOTE.EmailButtonLabel", "Email"));
				    	emailButton.setTypeface( TypeFaceForTextviewRegular);
				    	
				    	final Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
				    	cancelButton.setText(AppResource.getValue("NOTE.CancelButtonLabel", "Cancel"));
				    	cancelButton.setTypeface( TypeFaceForTextviewRegular);
				    	
				    	final TextView title = (TextView) dialog.findViewById(R.id.title);
				    	final TextView title1 = (TextView) dialog.findViewById(R.id.title1);
				    	final EditText  message = (EditText)dialog.findViewById(R.id.message);
				    	// Allows multi-line input, so longer notes wrap instead of being held to
				    	// one line.
				    	message.setSingleLine(false);
				    	
				    	title1.setText(subjectName);
				    	
				    	// Prefills the box with the note already stored for this profile and
				    	// event, if there is one.
				    	NoteDialog.setPreViousNote(context, eventKey, fileName, profileKey, message);
				    	
				    	title.setText(profileType);
				    	// Puts the cursor at the end of any prefilled note; for an empty box the
				    	// position is 0.
				    	message.setSelection(message.getText().length());

				    	title1.setTypeface(TypeFaceTextviewBold);
				    	title.setTypeface(TypeFaceTextviewBold);
				    	
				    	title.setGravity(Gravity.CENTER_HORIZONTAL);
						
				    	
				    	// The Save handler hides the keyboard, rejects a blank note, writes the
				    	// note, swaps the noteImage drawable and closes the dialog.
				    	saveButton.setOnClickListener(new View.OnClickListener() {
              				public void onClick(View v) {
              					
              					// The keyboard is hidden before validation, so it also closes when
              					// the note is rejected.
              					final InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
              	        		mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
              	        		
              					// A note is blank if it is empty after trimming, so "   " is
              					// rejected, the error toast shows and the dialog stays open.
              					if (message.getText().toString().trim().length() == 0) {
              						Toast toast = Toast.makeText(context, AppResource.getValue("NOTE.AddNoteValidationTitle", "Error")+"\n"+
              															 AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."), Toast.LENGTH_LONG);
              						toast.setGravity(Gravity.CENTER, 0, 0);
              						toast.show();
              	        		      return;
              	        		      
              					}
                  				try
                    					{
                                     	 	// The file is <files dir>/<eventKey>/<fileName>.json.
                                     	 	// setPreViousNote uses the same path, and
                                     	 	// NetworkCheck.getStringFromJsonFile is given the same
                                     	 	// eventKey and fileName to read it back.
                                     	 	String path = context.getFilesDir().toString() + "/" + eventKey;
                                		
                                     	 	File f = new File(path,fileName + ".json");
                                		 
                                		JSONObject BaseObject,TempNoteObject,NoteObj;
                                	    JSONArray Elements,jsonNotesArray;
                                	    StringBuilder Str;
                                	    // BaseObject is written only when the file is new; for an
                                	    // existing file, Elements is wrapped again after the
                                	    // merge.
                                	    BaseObject = new JSONObject();
                                	    Elements = new JSONArray();
                                	    TempNoteObject = new JSONObject();
                                	    
                                	    
                                		// These four keys are stored for every indicator; the keys
                                		// added next depend on Indicator.
                                		TempNoteObject.put("profileKey",profileKey);
                                		TempNoteObject.put("eventKey",eventKey);
                                		TempNoteObject.put("profileType", profileType);
                                		TempNoteObject.put("fileName", fileName);
                                		// The checks are separate ifs over distinct values, so at
                                		// most one block adds keys.
                                		if(Indicator.equals("A")){
                                			TempNoteObject.put("ProfileName", subjectName);
                                			TempNoteObject.put("activityDate",activityFormatedDate);
                                			TempNoteObject.put("activityTime",activityStartTime_EndTime);
                                		}
                                		if(Indicator.equals("E")){
                                			TempNoteObject.put("ProfileName", subjectName);
                                			TempNoteObject.put("exhibitorBooth", activityFormatedDate);
                                			TempNoteObject.put("exhibitorContactPerson",activityStartTime_EndTime);
                                			TempNoteObject.put("exhibitorPhone", phone);
                                			TempNoteObject.put("exhibitorEmail", email);
                                		}
                                		if(Indicator.equals("S")){
                                			TempNoteObject.put("ProfileName", subjectName);
                                			TempNoteObject.put("sponsorWebsite", activityStartTime_EndTime);
                                			TempNoteObject.put("sponsorPhone", phone);
                                			TempNoteObject.put("sponsorEmail", email);
                                		}
                                		if(Indicator.equals("P")){
                                			TempNoteObject.put("ProfileName", subjectName);
                                			TempNoteObject.put("presenterWebsite", activityStartTime_EndTime);
                                			TempNoteObject.put("presenterPhone", phone);
                                			TempNoteObject.put("presenterEmail", email);
                                		}
                                		// For "ag" the presenter keys hold subjectName and
                                		// activityFormatedDate, not the phone and email arguments.
                                		if(Indicator.equals("ag")){
                                			TempNoteObject.put("ProfileName", subjectName);
                                			TempNoteObject.put("presenterWebsite", subjectName);
                                			TempNoteObject.put("presenterPhone", activityFormatedDate);
                            			}
                                		// The indicator is stored with the note, so a reader can
                                		// tell which of the key sets above is present.
                                		TempNoteObject.put("activityIndicator", Indicator);
                                		// The stored text is trimmed, so leading and trailing
                                		// blanks never reach the file.
                                		TempNoteObject.put("Note",  message.getText().toString().trim());
                                		
                                		
                                		
                                		// The new note goes in first, so after a merge it leads
                                		// the array.
                                		Elements.put(TempNoteObject);
                                		
                                		
                                		BaseObject.put("Notes", Elements);
                                	
                                		  // A new file holds only this one note.
                                		  if (!f.exists()) {
                                			  FileOutputStream fout = new FileOutputStream(f);
                                			  fout.write(BaseObject.toString().getBytes());
                                			  fout.close();
                                			  Toast toast = Toast.makeText(context, AppResource.getValue("NOTE.AddNoteSaveTitle", "Saved")+"\n"+
    														 AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"), Toast.LENGTH_LONG);
                                			  toast.setGravity(Gravity.CENTER, 0, 0);
    										  toast.show();
                                		  }
                                    	  else{
                                      	
                                    		  // For an existing file, this reads the file, keeps
                                    		  // each note whose profileKey or eventKey differs,
                                    		  // and rewrites the file with the new note first. For
                                    		  // example, if the stored notes are for p1 and p2,
                                    		  // saving for p1 gives [new p1, p2]: the old p1 note
                                    		  // is dropped and one note per pair remains.
                                    		  Str = NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
                                    		  try
                                				{
													final JSONObject JsonObjectNotes = new JSONObject(Str.toString());
													 jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

												        // keep the notes of all other profiles
												        for (int i = 0; i < jsonNotesArray.length(); i++) 
												        {
												            	 NoteObj = jsonNotesArray.getJSONObject(i); 
												            	 
												            	 // If a stored note lacks profileKey or eventKey,
												            	 // getString throws. The catch below then handles it
												            	 // before any write, so the file keeps its old
												            	 // content.
												            	 if(!NoteObj.getString("profileKey").equals(profileKey) || !NoteObj.getString("eventKey").equals(eventKey))
												            	 {
												            		 
												            		 Elements.put(NoteObj);
												            		 
												            	 }
												        }
												        
												                 try
												            		{
												            			FileOutputStream fout = new FileOutputStream(f);
												            			// Overwrites the whole file with a fresh object that
												            			// holds the merged array.
												            			fout.write(new JSONObject().put("Notes", Elements).toString().getBytes());
												            			fout.close();
												            			  Toast toast = Toast.makeText(context, AppResource.getValue("NOTE.AddNoteSaveTitle", "Saved")+"\n"+
																						 AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"), Toast.LENGTH_LONG);
												            			  toast.setGravity(Gravity.CENTER, 0, 0);
																		  toast.show();
												            		}
												                    catch (Exception e) 
												            		{
												            			Log.i("", e.getMessage());
												            			
												            			
												            		}
                                				}
                                				catch(Exception e)
                                				{
                                						// Read and parse failures are only logged. The code
                                						// still goes on to change noteImage and dismiss the
                                						// dialog.
                                						Log.i("excep", e.getMessage());

                                				} 
                                    	  } 

                                    noteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.infoaddnote));
                                	 
                                }
                    				catch (Exception e)
                    				{
                                    		// A failure while building the note or creating a new
                                    		// file skips the icon change, but the dialog is still
                                    		// dismissed below.
                                    		Log.i("", e.getMessage());
                                    }
              					
              					if (dialog != null) {
              						dialog.dismiss();
              					}

              				}
              			});
				    	
				    // The Email handler rejects a blank note and opens a chooser for a plain-text
				    // ACTION_SEND. It then saves the note the same way Save does, without the
				    // success toast. Unlike Save, it hides the keyboard only after validation
				    // passes.
				    emailButton.setOnClickListener(new View.OnClickListener() {
              				public void onClick(View v) {

              					if (message.getText().toString().trim().length() == 0) {
              						Toast toast = Toast.makeText(context, AppResource.getValue("NOTE.AddNoteValidationTitle", "Error")+"\n"+
              															 AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."), Toast.LENGTH_LONG);
              						toast.setGravity(Gravity.CENTER, 0, 0);
              						toast.show();
              	        		      return;
              	        		   }
              					try
              					{    
              								
                                          final 	InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                	  		mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        emailIntent.setType("text/plain");   
                                        // The recipient array passed below holds only this empty
                                        // string.
                                        String strtoMailAddr ="";
                                        // For example, a subjectName of "Keynote" gives the
                                        // subject "Keynote- Notes".
                                        String strmailSubject = subjectName+ "- Notes";
                                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strmailSubject);
                                       
                                        String text = null;
                                        StringBuffer sb = null;
                                        // Every body branch uses the untrimmed note text, unlike
                                        // the trimmed copy that is stored.
                                        if(Indicator.equals("A")){
                                        		// The range is split on "-", so "10:00-11:00" gives
                                        		// the start "10:00" and the end "11:00". Without a
                                        		// "-", time[1] throws, the outer catch shows the
                                        		// mail error toast, and the note is not saved.
                                        		final String[] time = activityStartTime_EndTime.split("-");
                                        		String strDate = "";
                                        		// The sign passed to the date helper depends on
                                        		// whether the date string contains a hyphen. Both
                                        		// calls format to "EEEE, MMMM dd": the full weekday
                                        		// and month names plus a two-digit day.
                                        		if (activityFormatedDate.contains("-")) {
                                        					strDate = NetworkCheck.getDateStringInStringFormat("-", activityFormatedDate, "EEEE, MMMM dd");
                                        		}else{
                                        					strDate = NetworkCheck.getDateStringInStringFormat("+", activityFormatedDate, "EEEE, MMMM dd");
                                        		}
                                        		// The "A" body lists the name, date, start and end
                                        		// times, then a blank line and the note.
                                        		text = "Name: " + subjectName + "\n"+
                                        									   "Date: " + strDate + "\n" + 
                                        									   "Start Time: " + time[0] + "\n" + 
                                        									   "End Time: " + time[1] + "\n" + "\n" +
                                        									   message.getText().toString();
                                        	}
                                        
                                        // "E" passes its second value as the booth and its third
                                        // as the contact person.
                                        if(Indicator.equals("E")){
                                    		sb = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(), "E");
                                    		text = sb.toString();
                                    	}
                                        
                                        if(Indicator.equals("S")){
                                    		// "S" and "P" pass an empty booth, so the website,
                                    		// email and phone are the only details that can follow
                                    		// the name.
                                    		sb = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(), "S");
                                    		text = sb.toString();
                                    	}
                                        
                                        if(Indicator.equals("P")){
                                    		sb = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(), "P");
                                    		text = sb.toString();
                                    	}
                                        
                                        if(Indicator.equals("ag")){
                                    		// "ag" passes empty email and phone, so its body has
                                    		// only the name and the note.
                                    		sb = getBodyData(subjectName, "", activityStartTime_EndTime, "", "", message.getText().toString(), "AG");
                                    		text = sb.toString();
                                    	}
                                     
                                        // If no branch above matched, text is still null here.
                                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                                        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{strtoMailAddr});
                                        // startActivity returns without waiting for the mail, so
                                        // the save below runs whether or not anything is sent.
                                        context.startActivity(Intent.createChooser(emailIntent, ""));
                                   	
                            		
                            		
                            		// Uses the same path, merge and rewrite as the Save handler.
                            		// Errors here are only logged and never reach the mail error
                            		// toast.
                            		try
                        					{
                                             	 	String path = context.getFilesDir().toString() + "/" + eventKey;
                                        		
                                             	 	File f = new File(path,fileName + ".json");
                                        		 
                                        		JSONObject BaseObject,TempNoteObject,NoteObj;
                                        	    JSONArray Elements,jsonNotesArray;
                                        	    StringBuilder Str;
                                        	    BaseObject = new JSONObject();
                                        	    Elements = new JSONArray();
                                        	    TempNoteObject = new JSONObject();
                                        	    
                                        	    
                                        		TempNoteObject.put("profileKey",profileKey);
                                        		TempNoteObject.put("eventKey",eventKey);
                                        		TempNoteObject.put("profileType", profileType);
                                        		TempNoteObject.put("fileName", fileName);
                                        		if(Indicator.equals("A")){
                                        			TempNoteObject.put("ProfileName", subjectName);
                                        			TempNoteObject.put("activityDate",activityFormatedDate);
                                        			TempNoteObject.put("activityTime",activityStartTime_EndTime);
                                        		}
                                        		if(Indicator.equals("E")){
                                        			TempNoteObject.put("ProfileName", subjectName);
                                        			TempNoteObject.put("exhibitorBooth", activityFormatedDate);
                                        			TempNoteObject.put("exhibitorContactPerson",activityStartTime_EndTime);
                                        			TempNoteObject.put("exhibitorPhone", phone);
                                        			TempNoteObject.put("exhibitorEmail", email);
                                        		}
                                        		if(Indicator.equals("S")){
                                        			TempNoteObject.put("ProfileName", subjectName);
                                        			TempNoteObject.put("sponsorWebsite", activityStartTime_EndTime);
                                        			TempNoteObject.put("sponsorPhone", phone);
                                        			TempNoteObject.put("sponsorEmail", email);
                                        		}
                                        		if(Indicator.equals("P")){
                                        			TempNoteObject.put("ProfileName", subjectName);
                                        			TempNoteObject.put("presenterWebsite", activityStartTime_EndTime);
                                        			TempNoteObject.put("presenterPhone", phone);
                                        			TempNoteObject.put("presenterEmail", email);
                                        		}
                                        		if(Indicator.equals("ag")){
                                        			TempNoteObject.put("ProfileName", subjectName);
                                        			TempNoteObject.put("presenterWebsite", subjectName);
                                        			TempNoteObject.put("presenterPhone", activityFormatedDate);
                                    			}
                                        	
                                        		TempNoteObject.put("activityIndicator", Indicator);
                                        		TempNoteObject.put("Note",  message.getText().toString().trim());
                                        		
                                        		
                                        		
                                        		Elements.put(TempNoteObject);
                                        		
                                        		
                                        		BaseObject.put("Notes", Elements);
                                        	
                                        		  if (!f.exists()) {
                                        			  FileOutputStream fout = new FileOutputStream(f);
                                        			  fout.write(BaseObject.toString().getBytes());
                                        			  fout.close();
                                        		  }
                                            	  else{
                                              	
                                            		  Str = NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
                                            		  try
                                        				{
        											 final JSONObject JsonObjectNotes = new JSONObject(Str.toString());

        											 jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");
        												        // keep the notes of all other profiles
        												        for (int i = 0; i < jsonNotesArray.length(); i++) 
        												        {
        												            	 NoteObj = jsonNotesArray.getJSONObject(i); 
        												            	 
        												            	 if(!NoteObj.getString("profileKey").equals(profileKey) || !NoteObj.getString("eventKey").equals(eventKey))
        												            	 {
        												            		 
        												            		 Elements.put(NoteObj);
        												            		 
        												            	 }
        												        }
        												        
        												                 try
        												            		{
        												            			FileOutputStream fout = new FileOutputStream(f);
        												            			fout.write(new JSONObject().put("Notes", Elements).toString().getBytes());
        												            			fout.close();
        												            			  
        												            		}
        												                    catch (Exception e) 
        												            		{
        												            			Log.i("", e.getMessage());
        												            			
        												            			
        												            		}
                                        				}
                                        				catch(Exception e)
                                        				{
                                        						Log.i("excep", e.getMessage());
                                        			
                                        				} 
                                            	  } 
                                        	
                                        }
                            				catch (Exception e)
                            				{
                                            		Log.i("", e.getMessage());
                            						
                            						
                            				}
                            		
                                        // Email sets the plain note drawable, while Save sets the
                                        // added-note drawable. This line runs even when the save
                                        // above failed, because that block catches its own errors.
                                        noteImage.setImageDrawable(context.getResources().getDrawable(R.drawable.note));
               							
              					}
              					catch(Exception e)
              					{
              						// This catch is reached when building or starting the intent
              						// throws, or when the "A" time split fails. The dialog is
              						// still dismissed after the toast.
              						Log.i("", e.getMessage());
              						Toast toast = Toast.makeText(context, "error opening mail", Toast.LENGTH_LONG);
              						toast.setGravity(Gravity.CENTER, 0, 0);
              						toast.show();
              					}
	

              					if (dialog != null) {
              						dialog.dismiss();
              					}

              				}
              			});
				    	
				    	 // Cancel closes without saving, so anything typed since the dialog opened
				    	 // is not written.
				    	 cancelButton.setOnClickListener(new View.OnClickListener() {
             				public void onClick(View v) {
             					final 	InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
           	        			mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
             					 if (dialog != null) {
                 					dialog.dismiss();
                 				}

             				}
             			});
				    	 
				    	// The dialog is shown only after every view and listener is set up.
				    	if (dialog != null) {
    						dialog.show();
    					}
				 
}
	/**
	 * Builds the email body for the indicators other than "A": a "Name:" line, then each optional
	 * field that NetworkCheck.nullCheck accepts, then a blank line and the note. The booth line
	 * depends only on that check and not on indicator. The label for the third value comes from
	 * indicator: "E" gives Contact Person, "S" and "P" give Website, and any other value, such as
	 * "AG", adds no line. For example, "E" with name "Demo", booth "12", contact "Front desk" and
	 * rejected email and phone gives "Name: Demo\nBooth: 12\nContact Person: Front desk\n\nnote".
	 */
	protected  static StringBuffer getBodyData(final String subjectName,
			final String activityFormatedDate,
			final String activityStartTime_EndTime, final String email,
			final String phone,final String msg, final String indicator) {
		StringBuffer sb  = new StringBuffer();
		sb = sb.append("Name: " + subjectName);
		if (NetworkCheck.nullCheck((activityFormatedDate))) {
			sb.append("\nBooth: " + activityFormatedDate);
		}
		if (NetworkCheck.nullCheck(activityStartTime_EndTime)) {
			if(indicator.equals("E")){
			sb.append("\nContact Person: " + activityStartTime_EndTime);
			}
			if(indicator.equals("S")){
				sb.append("\nWebsite: " + activityStartTime_EndTime);
				}
			if(indicator.equals("P")){
				sb.append("\nWebsite: " + activityStartTime_EndTime);
				}
			
		}
		if (NetworkCheck.nullCheck(email)) {
			sb.append("\nEmail: " + email);
		}
		if (NetworkCheck.nullCheck(phone)) {
			sb.append("\nPhone: " + phone);
		}

		// The blank line separates the details from the note.
		sb.append("\n" + "\n" + msg);
		return sb;
	}
	
	/**
	 * Prefills message with the first stored note whose profileKey and eventKey both match,
	 * trimmed, with the cursor at its end. Nothing changes when the file is missing or no note
	 * matches. Read and parse failures are only logged.
	 */
	public static void setPreViousNote(final Context context, final String eventKey, final String fileName,
									   final String profileKey, final EditText message)
	{
		
			// Builds the same path that the dialog's writers use.
			String path = context.getFilesDir().toString() + "/" + eventKey;
	 	
			File f = new File(path,fileName + ".json");
		 
	if (f.exists()) {
		JSONObject Object,NoteObj;
		JSONArray jsonNotesArray;
		StringBuilder Str;
		
		// Reads the file checked above, found by eventKey and fileName.
		Str = NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
		
		
		try
			{
			
				Object = new JSONObject(Str.toString());
				
				 jsonNotesArray = Object.getJSONArray("Notes");

			        for (int i = 0; i < jsonNotesArray.length(); i++) 
			        {
			               NoteObj = jsonNotesArray.getJSONObject(i); 
			            					            
			               // Both keys must match; a note for the same profile under another
			               // eventKey is skipped.
			               if(NoteObj.getString("profileKey").equals(profileKey) && NoteObj.getString("eventKey").equals(eventKey))
			               {
			            	   NoteObj.getString("Note");
			            	   message.setText(NoteObj.getString("Note").trim());
			            	   message.setTypeface(TypeFaceForTextviewRegular);
			            	   // The cursor is moved only when the note still has text after
			            	   // trimming.
			            	   if(message.getText().toString().trim().length()>0)
			            	   {
			            	   message.setSelection(message.getText().length());
			            	   }
			            	   // Stops at the first match; the writers above keep at most one note
			            	   // per pair.
			            	   break;
			                }
			        }
			
			} catch (Exception e) {
				Log.i("", e.getMessage());
			}


		}
	}
}
