/*
 * Shows a social page for one event in three swappable screens inside one container: an embedded
 * web view of the page, a login screen, and a comment form that posts to a Facebook wall. onCreate
 * reads the event's settings from a locally stored JSON file chosen by the ekey extra, builds the
 * connector with the app id, and opens the web-view screen when the profile flag is "true". Each
 * screen clears mainLayout, inflates its layout into it and wires arrows whose targets depend on
 * the login, profile and comment flags, so those string flags decide which screens can be reached.
 * Posting runs on a separate thread and reports failures back through a handler on the main
 * thread.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class FacebookActivity extends MeetingCaddieBaseActivity {
    /**
     * Static, so it outlives this activity: if a later onCreate cannot read the app key, the value
     * read by an earlier instance is still passed to the connector.
     */
    private static String FACEBOOK_APPID = null;
    private static final String TAG = "FacebookSample";

    private TextView LoginStatus;

    /**
     * Created once in onCreate and used by every screen for session checks, login, logout and
     * posting; onActivityResult also forwards to it.
     */
    private FacebookConnector facebookConnector;
   
    /**
     * Passed as the only requested permission when the connector is built.
     */
    private static String FACEBOOK_PERMISSION = "publish_stream";

   
    LayoutInflater inflater;
    View menuLayout;
    /**
     * Container that every screen clears and inflates into with attach set to true, so
     * findViewById on the activity then finds the new screen's views.
     */
    LinearLayout mainLayout;
    /**
     * Set only by profile(); it stays null until that screen has been shown, which is why
     * onKeyDown checks it before going back in its history.
     */
    WebView webview;
    ImageButton commentRight;
    /**
     * Bound by writeComments(); postMessage reads its text and clears it, so the comment screen
     * must be built before a post.
     */
    EditText postComment;
    ProgressBar progressBar;
    
    /**
     * Built on the main thread with the activity, so runnables posted to it from the posting
     * thread run where views may be touched.
     */
    private final Handler mFacebookHandler = new Handler();
    /**
     * Values read from the settings JSON in onCreate; each stays null if reading stopped before
     * its key.
     */
    public String FacebookPageId = null;
    private String Facebookurl = null;
    private String ProfileName = null;
    private String ProfileHeading = null;
    private String CommentHeading = null;
    /**
     * Compared with the exact string "true"; any other value, or null, disables the screen or move
     * they guard.
     */
    private String LoginFlag = null;
    private String ProfileFlag = null;
    private String CommentFlag = null;
    
    /**
     * Sponsor image file names and sponsor keys from the application object; the index of an image
     * in itemsArray is used to pick the key from itemsArrayKey, so the two are read as aligned by
     * position.
     */
    private ArrayList<String> itemsArray = null;
    private ArrayList<String> itemsArrayKey = null;
    /**
     * Index of the banner image shown last; written by the cycling runnable and read by the banner
     * click to choose the sponsor key.
     */
    private int ImagePos = 0;
    
    /**
     * Event key from the launching intent; it selects the JSON file read in onCreate and is passed
     * on to the sponsor screen.
     */
    private String ekey = null;
    ApplicationResource AppRes = null;
    private Typeface TypeFaceTextviewBold = null;
    private Typeface TypeFaceForTextviewRegular = null;
    
    String Memuname = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_common);
        
        AppRes = ApplicationResource.getInstance(getApplicationContext());
        
        mainLayout = (LinearLayout) findViewById(R.id.linearLayout);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
        TypeFaceForTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
        
        Bundle extras = getIntent().getExtras();
        ekey = extras.getString("ekey");
        Memuname = extras.getString("Name");
        
        TextView faceheadingTitle = (TextView) findViewById(R.id.Title);		
        faceheadingTitle.setText(Memuname);
                
        // When no JSON is returned, the fields below keep their null defaults (the static app id
        // keeps any earlier value) and the profile screen is not opened.
        StringBuilder FaceBookJson = NetworkCheck.getStringFromJsonFile(FacebookActivity.this, ekey, "Facebook");
		if(FaceBookJson != null) {
			try {
				JSONObject FaceBookObject = new JSONObject(FaceBookJson.toString());
				JSONObject FacebookDetails = FaceBookObject.getJSONObject("FacebookDetails");
				JSONObject Settings = FaceBookObject.getJSONObject("Settings");
				// Keys are read in order and getString throws when one is missing, so the catch
				// stops at the first absent key; e.g. with no SFB_DisplayProfile, LoginFlag is
				// already set but ProfileFlag, CommentFlag, ProfileName and both headings stay
				// null.
				FACEBOOK_APPID = FacebookDetails.getString("ESI_FacebookAppKey");
				FacebookPageId =FacebookDetails.getString("ESI_FacebookXID");
				Facebookurl = FacebookDetails.getString("ESI_FacebookSiteURL");
				
				LoginFlag = FacebookDetails.getString("ESI_FacebookLogin");
				ProfileFlag = Settings.getString("SFB_DisplayProfile");
				CommentFlag = Settings.getString("SFB_DisplayComment");
				ProfileName = FacebookDetails.getString("ESI_FacebookID");
				ProfileHeading = Settings.getString("SFB_ProfileHeading");
				CommentHeading = Settings.getString("SFB_CommentHeading");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
        
        // Built whether or not an app id was read; every screen and onActivityResult use it.
        facebookConnector = new FacebookConnector(FACEBOOK_APPID,this,getApplicationContext(),new String[] {FACEBOOK_PERMISSION}, AppRes);
        
        // The web-view screen is the only one opened here; login() and writeComments() are reached
        // only from the arrows of a screen already shown, so with any other profile flag none of
        // the three screens appears.
        if(ProfileFlag != null) {
        	if(ProfileFlag.equals("true")) {
                mainLayout.removeAllViews();
                profile();
            
            } 
        }
        	
        // Banner setup is wrapped so a failure there cannot stop the activity from opening; the
        // exception is dropped.
        try {
        	ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
        	DisplayBanner(this,bannerImageView);
        }
        catch(Exception e) {
            
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back in the web view's history when there is one, otherwise closes the
		// activity; returning true consumes the key either way, while other keys and key-up events
		// go to the default handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
		
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
					
					if (webview != null && webview.canGoBack() == true){
						webview.goBack();
					}else{
						finish();
				 	}
					return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every activity result is handed to the SDK session so a login that opened another
        // activity can complete; super is not called.
        facebookConnector.getFacebook().authorizeCallback(requestCode, resultCode, data);
    }
    
    /**
     * Looks the comment box up again by id, so it reads whichever comment layout is currently
     * attached.
     */
    private String getFacebookMsg(){
        postComment = (EditText) findViewById (R.id.post_comment);
        String MSG = String.valueOf(postComment.getText());
        return MSG;
    }
    
    /**
     * Called from the post button with that screen's logout button. With a valid session, a
     * nullCheck result of false shows a one-button notice and posts nothing, while true starts the
     * post. Without a session it asks to log in, and a successful login from that dialog makes the
     * passed logout button visible.
     */
    public void postMessage(final Button logout_Button){
         
            if (facebookConnector.getFacebook().isSessionValid()){
            	
            	if(!NetworkCheck.nullCheck(String.valueOf(postComment.getText()))) {
            		
            		final Dialog dialog = new Dialog(FacebookActivity.this,R.style.ThemeDialogCustom);
                	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             	    dialog.setContentView(R.layout.dialog_box);
             	    dialog.setCancelable(true);
             	    
             	    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);		    		
             	    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);	
             	    // Only the OK button is used for this notice.
             	    cancelButton.setVisibility(View.GONE);
             	    
             	    okButton.setText(AppRes.getValue("FACEBOOK.CommentValidationOKButtonLabel", "Ok"));
             	    
             	    TextView title = (TextView) dialog.findViewById(R.id.title);		    		
             	    TextView message = (TextView) dialog.findViewById(R.id.message);
             	    
             	    title.setText(AppRes.getValue("FACEBOOK.CommentValidationTitle", "No text entered"));
             	    message.setText(AppRes.getValue("FACEBOOK.CommentValidationMessage", "Enter text to comment."));
             	    title.setTypeface(TypeFaceTextviewBold);
             	    message.setTypeface(TypeFaceForTextviewRegular);
             	    okButton.setTypeface(TypeFaceForTextviewRegular);
             	    okButton.setOnClickListener(new OnClickListener() {
         				
         				@Override
         				public void onClick(View v) {
         					if (dialog != null) {
         						dialog.dismiss();
         					}
         					
         				}
         				});
             	    
             	    if(dialog != null) {
             	    	dialog.show();
             	    }
            		
            	}else {
            		// The toast and the cleared field do not wait for the post. A failure inside
            		// the thread is logged, reported in a later toast and the text is put back.
            		postMessageInThread();
            		Toast toast = Toast.makeText(getBaseContext(), AppRes.getValue("FACEBOOK.PostSucessTitle", "Posted") + "\n" + AppRes.getValue("FACEBOOK.PostSucessMessage", "Comment Posted Successfully"), Toast.LENGTH_LONG); 
    				toast.setGravity(Gravity.CENTER, 0, 0);
    				toast.show();           
                    postComment.setText("");
            	}
                
            }else {
            	
            	final Dialog dialog = new Dialog(FacebookActivity.this,R.style.ThemeDialogCustom);
            	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         	    dialog.setContentView(R.layout.dialog_box);
         	    dialog.setCancelable(true);
         	    
         	    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);		    		
         	    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);	
         	    
         	    okButton.setText(AppRes.getValue("FACEBOOK.LoginRequiredOKButtonLabel", "Ok"));
         	    cancelButton.setText(AppRes.getValue("FACEBOOK.LoginRequiredCancelButtonLabel", "Cancel"));
         	    
         	    TextView title = (TextView) dialog.findViewById(R.id.title);		    		
         	    TextView message = (TextView) dialog.findViewById(R.id.message);
         	    
         	    title.setText(AppRes.getValue("FACEBOOK.LoginRequiredTitle", "Login to comment"));
         	    message.setText(AppRes.getValue("FACEBOOK.LoginRequiredMessage", "Do you want login to facebook for comment?"));
         	    title.setTypeface(TypeFaceTextviewBold);
         	    message.setTypeface(TypeFaceForTextviewRegular);
         	    okButton.setTypeface(TypeFaceForTextviewRegular);
         	    cancelButton.setTypeface(TypeFaceForTextviewRegular);
         	    okButton.setOnClickListener(new OnClickListener() {
     				
     				@Override
     				public void onClick(View v) {
     					// A new listener is registered on each OK press; on success it reveals the
     					// logout button of the comment screen that started the post.
     					SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
                     		@Override
                     		public void onAuthSucceed() {
                     			logout_Button.setVisibility(View.VISIBLE);
                     		}

                     		@Override
                     		public void onAuthFail(String error) {
                     			
                     		}
                     	};
                     	SessionEvents.addAuthListener(listener);
                     	facebookConnector.login();	
                     	dialog.dismiss();
     				}
     				});
         	    
         	    cancelButton.setOnClickListener(new OnClickListener() {
     				
     				@Override
     				public void onClick(View v) {
     					if (dialog != null) {
     						dialog.dismiss();
     					}
     				}
     				});
         	    // Not shown while the activity is finishing, since a dialog cannot be attached to
         	    // a closing window.
         	    if(dialog != null && !isFinishing()) {
         	    	dialog.show();
         	    }
             	
            }
       

    }
    
    private void postMessageInThread(){
        // read here: the caller clears the comment box right after starting the thread
        final String msg = getFacebookMsg();
        Thread t = new Thread(){
            public void run(){

                try {
                    
                 
                    // Posts the captured text to the page id read in onCreate; any exception from
                    // the call lands in the catch below.
                    facebookConnector.postMessageOnWall(msg, FacebookPageId);
                   
                }catch (Exception ex){
                    Log.e(TAG, "Error sending msg", ex);  
                    // Views may only be touched on the main thread, so the failure toast and the
                    // restored text go through mFacebookHandler.
                    mFacebookHandler.post(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(FacebookActivity.this, "Comment could not be posted", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            if (postComment != null) {
                                postComment.setText(msg);
                            }
                        }
                    });
                }
            }
        };
        t.start();
    }


        /**
         * Builds the login screen into the cleared container and shows login and logout as
         * opposites according to the current session. Its left arrow leads to the web view and its
         * right arrow to the comment form, each only when its flag is "true".
         */
        private void login(){
        	
        	menuLayout = inflater.inflate(R.layout.login, mainLayout,true);
            final Button login = (Button) findViewById(R.id.login);
        	final Button logout = (Button) findViewById(R.id.logout);
        	TextView login_text = (TextView) findViewById(R.id.login_text);
        	login_text.setTypeface(TypeFaceTextviewBold);
        	ImageButton loginLeft = (ImageButton) findViewById(R.id.login_left);
        	ImageButton loginRight = (ImageButton) findViewById(R.id.login_right);
        	
        	login.setTypeface(TypeFaceTextviewBold);
           

            if (facebookConnector.getFacebook().isSessionValid()){
                login.setVisibility(View.GONE);
                logout.setVisibility(View.VISIBLE);
            } else {
                login.setVisibility(View.VISIBLE);
                logout.setVisibility(View.GONE);
            }

            login.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                	// Check for network connection
        			if (NetworkCheck.checkNetworkConnection(getApplicationContext())) {
                	
                	// The listener does nothing on either outcome, so this screen's buttons are
                	// not switched after a login; they match the session only when the screen is
                	// built again.
                	SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {
                		@Override
                		public void onAuthSucceed() {
                		}

                		@Override
                		public void onAuthFail(String error) {
                			
                		}
                	};
                	SessionEvents.addAuthListener(listener);
                	facebookConnector.login();
            		
        			}else{
        				showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
    							+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        				
        			}
                }
            });
            
            // Logout here swaps the two buttons at once and, unlike the comment screen's logout,
            // needs no network check.
            logout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    facebookConnector.logout();
                    logout.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                }
            });
            
            loginLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(ProfileFlag != null) {
                		if(ProfileFlag.equals("true")) {
                            mainLayout.removeAllViews();
                            profile();
                        } 
                	}
                }
            });
            
            loginRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(CommentFlag != null) {
                		if(CommentFlag.equals("true")) {
                            mainLayout.removeAllViews();
                            writeComments();
                        } 
                	}
                }
            });


        }
        
        /**
         * Builds the comment form with the heading from settings, post and logout buttons, and a
         * left arrow. Posting and logging out both check for a network first and show the
         * no-network message otherwise. The left arrow goes to the login screen when the login
         * flag is "true" and to the web view for any other non-null value, without checking the
         * profile flag; with a null flag it does nothing.
         */
        private void writeComments() {

			menuLayout = inflater.inflate(R.layout.comment,mainLayout,true);
			Button postButton = (Button) findViewById(R.id.post_btn);
			TextView write_comments = (TextView) findViewById(R.id.write_comments);
			// Stored in the field so postMessage can read and clear this box.
			postComment = (EditText) findViewById (R.id.post_comment);
			final Button logout_Button = (Button) findViewById(R.id.logout_btn);
			write_comments.setText(CommentHeading);
			write_comments.setTypeface(TypeFaceTextviewBold);
			ImageButton commentLeft = (ImageButton) findViewById(R.id.comment_left);
			
			postButton.setTypeface(TypeFaceTextviewBold);
			
			if (facebookConnector.getFacebook().isSessionValid()){
				logout_Button.setVisibility(View.VISIBLE);
            } else {
            	logout_Button.setVisibility(View.GONE);
            }

			postButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.checkNetworkConnection(getApplicationContext())) {
						postMessage(logout_Button);
	        			}else{
	        				showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
	    							+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
	        				
	        			}
				}
			});
			
			logout_Button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (NetworkCheck.checkNetworkConnection(getApplicationContext())) {
                    facebookConnector.logout();
                    logout_Button.setVisibility(View.GONE);
					} else {
						showMessage(AppRes.getValue("APP.NoNetworkTitle",
								"Alert")
								+ "\n"
								+ AppRes.getValue("APP.NoNetworkMessage",
										"No network avalible"));

					}
                }
            });
		

			
			commentLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(LoginFlag != null) {
                		if(LoginFlag.equals("true")) {
                			mainLayout.removeAllViews();
                			login();
                		} else {
                			mainLayout.removeAllViews();
                            profile();
                		}
                	}
                }
			});
			
	}
        
        /**
         * Builds the web-view screen, shows its progress bar and loads the page URL from settings
         * with JavaScript on, using myWebClient so links stay inside the view; without a network
         * nothing is loaded and the no-network message is shown. The right arrow leads to the
         * login screen when the login flag is "true", otherwise to the comment form without
         * checking the comment flag; a null flag makes it do nothing.
         */
        private void profile() {
        	
			menuLayout = inflater.inflate(R.layout.profile, mainLayout,true);
            ImageButton profileRight = (ImageButton) findViewById(R.id.profile_right);
        	
        	
        	
            TextView profile_name = (TextView) findViewById(R.id.profile_name);
            profile_name.setText(ProfileHeading);
            profile_name.setTypeface(TypeFaceTextviewBold);
            
            webview = (WebView) findViewById(R.id.webView);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
			// Web Client
			if (NetworkCheck.checkNetworkConnection(FacebookActivity.this)){
				webview.setWebViewClient(new myWebClient());
				webview.getSettings().setJavaScriptEnabled(true);
				
				webview.loadUrl(Facebookurl);
			}
			 else {
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
						+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));

			}
            
            profileRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(LoginFlag != null) {
                		if(LoginFlag.equals("true")) {
                			mainLayout.removeAllViews();
                			login();
                        } else {
                        	mainLayout.removeAllViews();
                        	writeComments();
                        }
                	}
                }
            });


        }
        
	/**
	 * Sets up the sponsor banner from lists held by the application object. With both lists empty
	 * and the application's banner flag set, a fixed drawable is shown and clicks are off.
	 * Otherwise the banner is clickable only when the profile-page flag is set, and a runnable
	 * cycles through the image files every 1550 ms by posting itself again through a handler; with
	 * no images it hides the banner and stops.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();
		
		boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0 && ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
		         getWindowManager().getDefaultDisplay().getMetrics(dm);
		         NetworkCheck.getSponsorsBannerWidth(icon,dm,bannerImageView);
		         
		     } catch(Exception e) {}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);
		} else {
			
			if(ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the sponsor info screen for the key at ImagePos, the index of the
						// image shown last.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							
							Intent i = new Intent(FacebookActivity.this,SponsersInfo.class);	
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication()).getMyFavoriteTitle());
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}
			
			final Handler handler = new Handler();
			// Cycles through the sponsor banner images
		    Runnable runnable = new Runnable() {
		    	int i=0;
		        public void run() {
		        	ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		        	if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
		            // Image names are relative to the app's private files directory.
		            File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));
		            ImagePos =i;
		            Bitmap icon = BitmapFactory.decodeFile(f.getAbsolutePath());	
		            
		            DisplayMetrics metrics = new DisplayMetrics();
					try{
						 DisplayMetrics dm = new DisplayMetrics();
						 setTopBanner11(dm,bannerImageView,icon);
					
					} catch(Exception e) {
						
					}
					i++;
		            // Wraps after the last image: with three images the index runs 0, 1, 2, 0, 1
		            // and so on.
		            if(i>itemsArray.size()-1) {
		                i=0;
		            }
		            handler.postDelayed(this, 1550);
		        	} else {
		        		bannerImageView.setVisibility(View.GONE);
		        	}
		        }
		    };
		    new Thread(runnable).start();
		}
	}
        
        /**
         * Converts 40 dp to pixels for the current screen, e.g. 80 px at a density of 2.0, and
         * passes it with the inner content id before opening the menu activity;
         * overridePendingTransition(0, 0) turns off the switch animation.
         */
        public void backToMenuScreen(View v) {
			int dimen = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, dimen);
			startActivity(new Intent(this, ContextMenuActivity.class));
			overridePendingTransition(0, 0);
			

		}
        
        /**
         * Shows the pressed back image and then closes the activity, the same end as a back key
         * with no web history.
         */
        public void backToBackScreen(View v) {
			ImageButton iv = ((ImageButton) findViewById(R.id.back));
			iv.setImageDrawable(getResources()
					.getDrawable(R.drawable.backdown));

			finish();
				
		}
        
        /**
         * Reloads the current page from inside the page through a javascript: URL; it relies on
         * profile() having set webview.
         */
        public void refresh(View v) {
			webview.loadUrl("javascript:window.location.reload( true )");
		}
       
        /**
         * Keeps every link inside the embedded view and hides the shared progress bar each time a
         * page finishes.
         */
        public class myWebClient extends WebViewClient {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true means no link opens an external browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		}
        /**
         * Returns the page id read in onCreate, or null if reading stopped before it.
         */
        public String returnFacebookPageid(){
            
            return FacebookPageId;
        }
}
