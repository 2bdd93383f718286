/*
 * Shows one event map chosen by the "ekey" and "mapkey" extras. onCreate loads the event's "Maps"
 * JSON, finds the entry whose EMA_EventMapKEY equals mapkey and reads its LMP_MapTypeName. That
 * name picks one of three layouts: plain text, a zoomable image, or an interactive map whose
 * tapped areas open exhibitor or session screens. Map bitmaps are read from the app's files
 * directory and fall back to downsampled decodes and then a placeholder. Key values and the decode
 * sample size are kept in static fields, and the sponsor banner is set up after whichever layout
 * was chosen.
 */
package com.valdatix.nevc2014;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * Activity that picks its layout at run time from the map type, so every later findViewById
 * depends on which branch of onCreate ran.
 */
public class TouchImageViewActivity extends MeetingCaddieBaseActivity  {	
	/**
	 * Static copies of the map, event and coordinate keys, set only when an interactive map is
	 * opened; being static, they outlive this instance.
	 */
	static String statMapKeyVar = null;
	static String statEveKeyVar = null;
	static String statCoordsKey = null;
	static String statBubbleText = null;
	/**
	 * True while the default bubble for the activity or exhibitor the user came from is showing; a
	 * tap on a map area clears it, which changes where a bubble tap leads.
	 */
	static boolean showDefoultBubble = false;
	static boolean isPin = false;
	static boolean fromList = false;
	 /**
	  * Sample size of the last downsampled decode (1, 2, 4 …), reset to 1 on each creation and
	  * whenever the placeholder image is shown.
	  */
	 public static float scalfactor = 1;
		Canvas canvas;
		ImageMap img;
		String ekey= null;
		StringBuilder MapJsonString=null;
		String mapkey = null;
		String ActivityKey = null;
		String coordsKey = null;
		String ExhibitorKey = null;
		
		private ArrayList<String> itemsArray = null;
		private ArrayList<String> itemsArrayKey = null;
		/**
		 * Index of the sponsor image currently shown in the banner, written by the rotation
		 * runnable and read by the banner click handler to pick the matching sponsor key.
		 */
		private int ImagePos= 0;
		
		private String Textdata = null;
		private Typeface TypeFaceTextviewRegular = null;
		
		
		JSONObject jobj = null;
		boolean listChk = false;
		/**
		 * Parsed "Maps" array, kept so the interactive-map branch can scan it again without
		 * parsing the JSON a second time.
		 */
		JSONArray jsonMapsArray = null;
		
		/* Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// The JSON for the event's maps is read through NetworkCheck using the event key; if
			// it comes back null, toString throws and the catch below leaves Textdata null, so no
			// map layout is set.
			Bundle extras = getIntent().getExtras();
			ekey= extras.getString("ekey");
			mapkey = extras.getString("mapkey");
			fromList = extras.getBoolean("FromList");
			fromList = true;
            MapJsonString = NetworkCheck.getStringFromJsonFile(this,ekey,"Maps");
			
			/* Get the map type */
			try{
			// Reset so a sample size left over from an earlier map does not carry into this one.
			scalfactor = 1;
            jobj = new JSONObject(MapJsonString.toString());
            jsonMapsArray = jobj.getJSONArray("Maps");
            // Stops at the first entry whose key matches; with no match Textdata stays null and
            // only the banner code after the branches runs.
            for(int j = 0; j < jsonMapsArray.length(); j++){
              
                jobj = jsonMapsArray.getJSONObject(j);
                
                    String EMA_EventMapKEY = jobj.getString("EMA_EventMapKEY");
                    if(EMA_EventMapKEY.equals(mapkey)){
                    	String MapType = jobj.getString("LMP_MapTypeName");
                        Textdata = MapType;
                        break; 
                    }
                     
            }
        } catch (JSONException e) {
        }catch (Exception e) {
    	}
            
			
			// coordsKey is read only after the type lookup because it is used only by the
			// interactive map to place the default bubble.
			coordsKey = extras.getString("coordsKey");
			//Checks the map type
            if(NetworkCheck.nullCheck(Textdata)){
            	
            	// Type names are compared case-sensitively, so a type of "text" matches none of
            	// the three branches.
            	if(Textdata.equals("Text")){
            		setContentView(R.layout.map_textdata);
            		TypeFaceTextviewRegular=CustomFont.getTypeFaceForTextviewRegular(this);
            		TextView Text = (TextView)findViewById(R.id.textdata);
		        	 ekey= extras.getString("ekey");
		  			 mapkey = extras.getString("mapkey");
		  			 
		  			try{
		                jobj = new JSONObject(MapJsonString.toString());
		                JSONArray jsonMapsArray = jobj.getJSONArray("Maps");
		                for(int j = 0; j < jsonMapsArray.length(); j++){
		                  
		                    jobj = jsonMapsArray.getJSONObject(j);
		                    
		                        String EMA_EventMapKEY = jobj.getString("EMA_EventMapKEY");
		                        if(EMA_EventMapKEY.equals(mapkey)){
		                        	String EmaName = jobj.getString("EMA_DisplayName");
		                        	TextView Title = (TextView)findViewById(R.id.Title);
		                        	Title.setText(EmaName);
		                        	// The body text is set only when EMA_Text passes the null
		                        	// check; otherwise the layout's own text is left in place.
		                        	if(NetworkCheck.nullCheckWithField(jobj, "EMA_Text")){
		                        		Text.setText(jobj.getString("EMA_Text"));
		                        		Text.setTypeface(TypeFaceTextviewRegular);
		                        	}
		                        }
		                         
		                }
		            } catch (JSONException e) {
		            }catch (Exception e) {
		                return;
		        	}
            	}
            	else if(Textdata.equals("Image")){	

            		setContentView(R.layout.touchimageviewforimage);

            		TouchImageView img = (TouchImageView) this.findViewById(R.id.snoop);

            		// Caps pinch zoom at four times the fitted size for plain image maps.
            		img.setMaxZoom(4f); // change the max level of zoom


            		ekey= extras.getString("ekey");
           			 mapkey = extras.getString("mapkey");
           			 
           			try{
                        jobj = new JSONObject(MapJsonString.toString());
                        JSONArray jsonMapsArray = jobj.getJSONArray("Maps");
                        for(int j = 0; j < jsonMapsArray.length(); j++){
                          
                            jobj = jsonMapsArray.getJSONObject(j);
                            
                                String EMA_EventMapKEY = jobj.getString("EMA_EventMapKEY");
                                if(EMA_EventMapKEY.equals(mapkey)){
                                	// EMA_Image is preferred over EMA_ImageHotSpot; if neither
                                	// passes the check ImagePath stays null, the tokenizer below
                                	// throws NullPointerException and the catch returns before the
                                	// banner is set up.
                                	String ImagePath = null;
            	                	if(NetworkCheck.nullCheckWithField(jobj, "EMA_Image")){
            	                		ImagePath = jobj.getString("EMA_Image");
            	                		
            	                	}else if(NetworkCheck.nullCheckWithField(jobj, "EMA_ImageHotSpot")){
            	                		ImagePath = jobj.getString("EMA_ImageHotSpot");
            	                		
            	                	}
            	                	
            	                	
                                	String EmaName = jobj.getString("EMA_DisplayName");
            						TextView Title = (TextView)findViewById(R.id.Title);
            						Title.setText(EmaName);
            						
            						// Turns a backslash path into a slash path, e.g.
            						// "maps\floor1.png" becomes "/maps/floor1.png"; empty segments
            						// from doubled backslashes are skipped by the tokenizer.
            						StringTokenizer st = new StringTokenizer(ImagePath,"\\");
            					      StringBuffer	relativePath = new StringBuffer("");
            					    
            					      while(st.hasMoreTokens()){
            					    	  
            					    	  relativePath.append(  ("/" +st.nextToken()));

            					      }
            					      
            						// Resolves under the internal files directory, e.g. filesDir +
            						// "/" + "/maps/floor1.png"; a missing file shows the
            						// placeholder drawable.
            						File f = new File(getFilesDir()+ "/" + relativePath);
            						if(!f.exists()){
            							img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 
            				    	} else {
            				    		System.gc();
            				    		
            							try {
            								BitmapFactory.Options options = new BitmapFactory.Options();
            					            options.inSampleSize = 0;
            				                // A sample size of 0 is treated as 1 by BitmapFactory,
            				                // so this first attempt decodes at full resolution.
            				                Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            				                if(iconBitmap != null){
            				                	img.setImageBitmap(iconBitmap);
            				                }else{
            				                	img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 
            				                }
            				                
            							} catch (OutOfMemoryError e) {
            								
            								try {
              									// After an out-of-memory error the image is retried
              									// at a size whose smaller side stays at or above 600
              									// pixels; a null result shows the placeholder.
              									Bitmap iconBitmap = decodeFile(f,600);
              									if( iconBitmap != null){
              					                	img.setImageBitmap(iconBitmap);
              					                }else{
              					                	img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 
              					                }  
            								
                                    	} catch (Exception e1) {
                                    		return;
                                    	}
            							} catch (Exception e) {
            								return;
            							}
            						}
            					}
                            				
                                	}
                                         
                    } catch (JSONException e) {
                    }catch (Exception e) {
                        return;
                	}
           			
                   
       	}
       		else if(Textdata.equals("InteractiveMap")){	
                   
       			// These statics are filled before the interactive view is inflated, since only
       			// this branch sets them.
       			statMapKeyVar = mapkey;
   				statEveKeyVar = ekey;
   				statCoordsKey = coordsKey;
   				
   				// The application-wide flagUserComeFrom decides whether a default bubble is shown:
   				// ACTIVITY_INFO and EXHIBITOR_INFO both read the bubble text from "displayName"
   				// but store different keys.
   				if(((ApplicationClass)getApplication()).flagUserComeFrom.equalsIgnoreCase("ACTIVITY_INFO")){
   	        		
   					ActivityKey = extras.getString("ActivityKey");
               		statBubbleText = extras.getString("displayName");
   				
   					showDefoultBubble = true;
   				}else if (((ApplicationClass)getApplication()).flagUserComeFrom.equalsIgnoreCase("EXHIBITOR_INFO")){
   					
   					ExhibitorKey = extras.getString("ExhibitorKey");
   					statBubbleText = extras.getString("displayName");
   					
   					showDefoultBubble = true;
   				} else {
   					showDefoultBubble = false;
   				}
               		
   				
   				
   				// The singleton is created with the event key before the interactive layout is
   				// inflated, ahead of the view that is then found.
   				InterActiveSingleton.getInstance(getApplicationContext(), ekey);
   				
       		setContentView(R.layout.interactivemapimageview); 

			InteractiveMapImageView img = (InteractiveMapImageView) this.findViewById(R.id.snoop);
           
			try{
			// Reuses the array parsed at the top of onCreate; it is only null if that parse
			// failed, in which case nothing is loaded.
			if(jobj!=null){
			if(jsonMapsArray!=null){
            for(int j = 0; j < jsonMapsArray.length(); j++){
              
                jobj = jsonMapsArray.getJSONObject(j);
                
                    String EMA_EventMapKEY = jobj.getString("EMA_EventMapKEY");
                    if(EMA_EventMapKEY.equals(mapkey)){
                    	
                    	String ImagePath = null;
 	                	if(NetworkCheck.nullCheckWithField(jobj, "EMA_Image")){
 	                		ImagePath = jobj.getString("EMA_Image");
 	                		
 	                	}else if(NetworkCheck.nullCheckWithField(jobj, "EMA_ImageHotSpot")){
 	                		ImagePath = jobj.getString("EMA_ImageHotSpot");
 	                		
 	                	}
 	                	
                    	String EmaName = jobj.getString("EMA_DisplayName");
						TextView Title = (TextView)findViewById(R.id.Title);
						Title.setText(EmaName);
						
						StringTokenizer st = new StringTokenizer(ImagePath,"\\");

					      StringBuffer	relativePath = new StringBuffer("");
					    
					      while(st.hasMoreTokens()){
					    	  
					    	  relativePath.append(  ("/" +st.nextToken()));

					      }
						
						File f = new File(getFilesDir()+ "/" + relativePath);
						if(!f.exists()){
							img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 

				    	} else {
				    		
	 	                	try {
	 	                		System.gc();
	 						    BitmapFactory.Options options = new BitmapFactory.Options();
	 				            options.inSampleSize = 0;
	 			                // Decoding falls back in steps: full size, then at least 600
	 			                // pixels, then at least 400, then the placeholder with scalfactor
	 			                // reset to 1.
	 			                Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	 			                if(iconBitmap != null){
	 			                	// Each successful decode calls execute() on the view's static
	 			                	// t when it is set, always before the bitmap is handed to the
	 			                	// view.
	 			                	if(InteractiveMapImageView.t != null){
	 			                		InteractiveMapImageView.t.execute();
	 			                	}
	 			                	img.setImageBitmap(iconBitmap);
	 			                }else{
	 			                	iconBitmap = decodeFile(f,600);
	 			                	if(iconBitmap != null){
	 			                		if(InteractiveMapImageView.t != null){
	 			                			InteractiveMapImageView.t.execute();
	 			                		}
	 				                	img.setImageBitmap(iconBitmap);
	 				                }else{
	 				                	iconBitmap = decodeFile(f,400);
	 				                	if(iconBitmap != null){
	 				                		if(InteractiveMapImageView.t != null){
	 				                			InteractiveMapImageView.t.execute();
	 				                		}
	 					                	img.setImageBitmap(iconBitmap);
	 					                }else{
	 					                	scalfactor = 1;
	 					                	img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 
	 					                	
	 					                }
	 				                }
	 			                }

	 					} catch (OutOfMemoryError e) {
	 						
	 						try {
	 							// On out-of-memory the full-size attempt is skipped and the 600
	 							// then 400 pixel decodes are tried; any exception there is
	 							// swallowed and the view keeps its previous image.
	 							Bitmap iconBitmap = decodeFile(f,600);
	 							if( iconBitmap != null){
	 								if(InteractiveMapImageView.t != null){
	 									InteractiveMapImageView.t.execute();
	 								}
	 								img.setImageBitmap(iconBitmap);
	 				                
	 							}else{
	 								iconBitmap = decodeFile(f,400);
	 								if(iconBitmap != null){
	 									if(InteractiveMapImageView.t != null){
	 										InteractiveMapImageView.t.execute();
	 									}
	 									img.setImageBitmap(iconBitmap);
	 					                }else{
	 					                	scalfactor = 1;
	 					                	img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable)); 
	 					                	
	 					                }
	 				                
	 							}  
	 						} catch (Exception ex) {
	 							
	 						}
	 					}
				    		
				    	}
				    	
						
						// The default bubble is placed at coordsKey only when the user arrived
						// from an activity or exhibitor screen, matching the earlier
						// showDefoultBubble choice.
						if(((ApplicationClass)getApplication()).flagUserComeFrom.equalsIgnoreCase("ACTIVITY_INFO") ||
								((ApplicationClass)getApplication()).flagUserComeFrom.equalsIgnoreCase("EXHIBITOR_INFO")){
							img.showDefaultBubble(coordsKey);
						}
  
					// Leaves the scan after the first matching map, so duplicate keys later in the
					// array are ignored.
					break;
                }
            }
			}
			}}catch (JSONException e) {
			}
			catch (Exception e) {
				return;
			}

			// Registered only for interactive maps; the handler reads the view's area and
			// coordinate lists to route taps.
			img.addOnImageMapClickedHandler(new InteractiveMapImageView.OnImageMapClickedHandler(){


				@Override
				public void onImageMapClicked(int id) {

					showDefoultBubble = false;
					
					// When the view had scrolled down, its scroll top is moved back by 80 pixels
					// and the flag cleared before the new bubble is drawn.
					if(img.scrollDown){
						img.mScrollTop = img.mScrollTop-80;
						img.scrollDown = false;
					}
					
					isPin = true;
					img.showBubbleWithText(id);
				}

				@Override
				public void onBubbleClicked(int id) {
					img.mIdToArea.get(id);
					// Maps the tapped id to its area; the area's name is then matched without
					// regard to case against each coordinate entry's coordsKey.
					InteractiveMapImageView.Area a = img.mIdToArea.get(id);

					for(int k = 0; k < img.coordsAreaValuesList.size(); k++){

						if(img.coordsAreaValuesList.get(k).coordsKey.equalsIgnoreCase(a.getName())){

							// EXHIBITOR entries open the exhibitor screen with that entry's own
							// exhibitorKey, and the first match returns so later entries are not
							// checked.
							if(img.coordsAreaValuesList.get(k).getTypeFlag().equalsIgnoreCase("EXHIBITOR")){

								if (a != null) {

									Intent i = new Intent(TouchImageViewActivity.this,
											ExhibitorInfo.class);
									i.putExtra("eventkey", ekey);
									i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
									i.putExtra("ExhibitorKey", img.coordsAreaValuesList.get(k).exhibitorKey);
									startActivity(i);
									return;
								}
							} else if(img.coordsAreaValuesList.get(k).getTypeFlag().equalsIgnoreCase("SESSION")){


							// For SESSION entries, a default bubble that is still showing opens
							// the single activity passed in by the caller; once a map area has
							// been tapped it opens the session list filtered by the area's
							// coordinate key instead.
							if (showDefoultBubble) {

								if (a != null) {
									((ApplicationClass)getApplication()).flagUserComeFrom = "MAP";
									Intent i = new Intent(TouchImageViewActivity.this,
											ActivityInfo.class);
									i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
									i.putExtra("ActivityKey", ActivityKey);
									i.putExtra("EventKey", ekey);
									startActivity(i);
									return;
								}

							} else {

								if (a != null) {
									((ApplicationClass)getApplication()).flagUserComeFrom = "MAP";
									Intent i = new Intent(TouchImageViewActivity.this,
											ActivityListOnDateTime.class);
									i.putExtra("calenderDate", "");
									i.putExtra("ekey", ekey);
									i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
									i.putExtra("Name", "Sessions");
									i.putExtra("flag", "1");
									i.putExtra("ComeFromOther", true);
									i.putExtra("ComeFromMap", true);
									i.putExtra("mapCoordKey", img.coordsAreaValuesList.get(k).coordsKey);
									startActivity(i);
									return;
								}
							}
							}
						}
					}
				}
			});
			
                }
		
			}
			// Runs for every map type, including when no type matched; a missing banner view or
			// banner error is ignored.
			try {

				ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

				DisplayBanner(this,bannerImageView);
			
		} catch (Exception e) {
		}
			
		}
		
		

		@Override
		protected void onResume() {
			super.onResume();
		}
		
		
		/**
		 * Decodes a file with a power-of-two sample size that keeps both sides at or above
		 * REQUIRED_SIZE, stores that size in scalfactor, and returns null on any exception or
		 * out-of-memory error.
		 */
		public Bitmap decodeFile(File f,int REQUIRED_SIZE){
			Bitmap b = null;
			   //Decode image size
			    try { 
			    	//Decode with inJustDecodeBounds=true to check dimensions
			    		BitmapFactory.Options o = new BitmapFactory.Options();
			    		// The bounds-only pass reads width and height without allocating pixels,
			    		// so the sample size can be chosen before the real decode.
			    		o.inJustDecodeBounds = true;

			    		FileInputStream in = new FileInputStream(f);
			    		try {
			    			BitmapFactory.decodeStream(in, null, o);
			    		} finally {
			    			in.close();
			    		}

			    		//Find the correct scale value. It should be the power of 2.
			    			    int width_tmp=o.outWidth, height_tmp=o.outHeight;
			    			    // Example: a 2400x1600 image with REQUIRED_SIZE 600 halves once to
			    			    // 1200x800 (scale 2), then stops because 800/2 = 400 is below 600;
			    			    // images under twice the limit keep scale 1.
			    			    int scale=1;
			    			    while(true){
			    			        if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE){
			    			        break;
			    			        }
			    			        width_tmp/=2;
			    			        height_tmp/=2;
			    			        scale *= 2;
			    			    }     
			    			    // Written before the second decode, so scalfactor changes even if
			    			    // that decode then fails.
			    			    scalfactor = scale;

			    			    //Decode with inSampleSize
			    			    BitmapFactory.Options o2 = new BitmapFactory.Options();
			    			    o2.inSampleSize=scale;
			    			    // A new stream is opened because the first one was consumed by the
			    			    // bounds pass and closed in its finally block.
			    			    FileInputStream in2 = new FileInputStream(f);
			    			    try {
			    			        b=  BitmapFactory.decodeStream(in2, null, o2);
			    			    } finally {
			    			        in2.close();
			    			    }
			    		 
			    } catch (Exception e) {
			    	e.printStackTrace();
			        
			    } catch (OutOfMemoryError e) {
					
				}
			    
			   
			    return b;
		}

		
	
		/**
		 * Shows the fixed banner when there are no sponsor images and isValdatixFlagBanner() is
		 * set. Otherwise it rotates the sponsor images every 1550 ms.
		 */
		private void animation(){
			
			itemsArray = new ArrayList<String>();
			itemsArrayKey = new ArrayList<String>();

			// The lists come from the application object and replace the empty ones created above;
			// image paths and sponsor keys are matched by index.
			itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
			itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
			
		   boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		   ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		// The fixed banner is used only when both sponsor lists are empty and the application flag
		// is set; otherwise the rotating branch runs.
		if ((itemsArray.size()==0) && (itemsArrayKey.size()==0)
				&& ((ApplicationClass)getApplication()).isValdatixFlagBanner()) {
				final Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy); 
				
				try {
					DisplayMetrics dm = new DisplayMetrics();

					getWindowManager().getDefaultDisplay().getMetrics(dm);

					NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
					
				
				} catch (Exception e) {
				}
								
				
				bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
				
				
				// ProfileImageFlag decides whether the banner is tappable; when false the view is
				// made unclickable.
				if(ProfileImageFlag){
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						Intent i = new Intent(TouchImageViewActivity.this,
								AboutUs.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name", "ExampleCorp");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);		
					}
				});
				
				}else{
					bannerImageView.setClickable(false);
					
				}
		} else {
			 
            // A tap opens the sponsor whose image is showing, using ImagePos as the index into the
            // key list, and clears activities above it through the intent flags.
            if(ProfileImageFlag){
            	bannerImageView.setClickable(true);
            	bannerImageView.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					if (itemsArray.size() > 0) {
    						if (itemsArrayKey.size() >= 0) {
    						Intent i = new Intent(TouchImageViewActivity.this,
    								SponsersInfo.class);
    						i.putExtra("ekey", ekey);
    						i.putExtra("SponserFlag", "actinfom");
    						i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
    						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    						startActivity(i);
    						}
    					}
    				}
    			});
            }else{
            	bannerImageView.setClickable(false);
    			
            }
			final Handler handler = new Handler();
			// The counter i lives in the runnable, so with three images the banner shows index 0,
			// 1, 2, 0 … across runs.
			final Runnable runnable = new Runnable() {
				int i = 0;

				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if (itemsArray.size() > 0) {
						if (itemsArrayKey.size() >= 0) {

							File f = new File(getApplicationContext()
									.getFilesDir().toString(), itemsArray
									.get(i));
							// ImagePos is updated before the image is shown, so a tap during
							// display resolves to this sponsor.
							ImagePos = i;
							Bitmap iconBitmap = BitmapFactory.decodeFile(f
									.getAbsolutePath());
							
						
							DisplayMetrics displaymetrics = new DisplayMetrics();
							
							try {
							
							DisplayMetrics dm = new DisplayMetrics();

							
							setTopBanner11(dm,bannerImageView,iconBitmap);
							
							} catch (Exception e) {
							}

							// Wraps to 0 after the last image instead of running past the list.
							i++;
							if (i > itemsArray.size() - 1) {
								i = 0;
							}
							// Reposts itself through the handler, keeping the rotation going until
							// the handler's callbacks are removed.
							handler.postDelayed(this, 1550);
						} 
					} else {
						// With no sponsor images the banner is hidden and the runnable is not
						// reposted, so rotation stops.
						bannerImageView.setVisibility(View.GONE);
						
					}
				}
			};
			// Only the first run goes through a new thread; every later run is posted to the
			// handler created above.
			new Thread(runnable).start();
		}
	}

		
		/*******************************************************************************************
		 * 
		 * slideout menu
		 * 
		 ******************************************************************************************/
		public void backToMenuScreen(View v){
			// Converts 40 dp to pixels for the current screen, e.g. 80 px at a density of 2.0,
			// used as the slide-out's left offset.
			int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			//The ID of the view layout that will be used for sliding in the fragment.
			SlideoutActivity.prepare(TouchImageViewActivity.this, R.id.inner_content, left);
			startActivity(new Intent(TouchImageViewActivity.this, ContextMenuActivity.class));
			// Zero animations stop the system transition from running over the slide-out effect.
			overridePendingTransition(0, 0);
		}
		
		public void backToBackScreen(View v) {
			ImageButton iv=(ImageButton)findViewById(R.id.back);
			// Shows the pressed back image before finishing so the tap gives visual feedback.
			iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
			finish();

		}
		
		@Override
        public void onConfigurationChanged(Configuration newConfig) 
        {             
                super.onConfigurationChanged(newConfig);

                // Landscape allows zoom up to 10 and portrait up to 5; any exception from the zoom
                // call is ignored.
                if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
                {
                	try {
						img.setMaxZoom(10f);
					} catch (Exception e) {
					}
                } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                	try {
						img.setMaxZoom(5f);
					} catch (Exception e) {
					}
                }
            }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();		
			try {

				// Root and sponsor banner views are released before the banner is cancelled; an
				// exception in this block returns before cancelBanner runs.
				unbindDrawables(findViewById(R.id.RootView));
				unbindDrawables(findViewById(R.id.sponsor_banner));
					
			} catch (Exception e) {
				return;
			}

			cancelBanner();
			
			
		}
		
		/**
		 * Walks a view tree depth-first, clearing image content and background callbacks on each
		 * view; any exception ends the walk for that subtree silently.
		 */
		private void unbindDrawables(View view){

			try {

				if (view instanceof ImageView) {
					if (view != null) {

						// Turns on the drawing cache, then copies and recycles the cached bitmap
						// before the image is cleared.
						view.setDrawingCacheEnabled(true);
						Bitmap b = view.getDrawingCache();
						if (b != null) {
							Bitmap bitmap = Bitmap.createBitmap(b);
							bitmap.recycle();
						}           

						((ImageView) view).setImageDrawable(null);
						((ImageView) view).setImageBitmap(null);
					}
				}


				// Clearing the background callback means the drawable no longer points back to
				// this view.
				if (view.getBackground() != null) {
					view.getBackground().setCallback(null);
				}
				// Recurses into every child, so a single call on the root covers every nested
				// view.
				if (view instanceof ViewGroup) {
					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
				}
			} catch (Exception e) {
			}
		
		}
		
	   
	}
