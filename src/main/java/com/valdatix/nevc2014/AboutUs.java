/*
 * Shows a fixed "about" screen with a description text and a banner, and lets the user place a
 * phone call, send an email, or open a website from button handlers. Each public handler taking a
 * View is a click target; the phone handler registers a call-state listener that onDestroy later
 * unregisters, so the two share the phoneListener field. The private animation routine reads
 * sponsor image paths and keys from the application object and rotates banner images on a timer.
 * Its click handler and rotating task share ImagePos, so a tap opens the sponsor whose image was
 * shown last.
 */
package com.valdatix.nevc2014;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import utils.NetworkCheck;

public class AboutUs extends MeetingCaddieBaseActivity {


	/**
	 * Event key taken from the "ekey" extra; null if the extra is absent. It is passed on as
	 * "EventKey" to the web screen and as "ekey" to the sponsor screen.
	 */
	String eKey;
	String name = "";

	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;

	/**
	 * Index into the sponsor lists of the banner image the rotating task set most recently; the
	 * banner click handler uses it to pick the sponsor key.
	 */
	private int ImagePos = 0;

	String descStr = "";

	ApplicationResource AppResource = null;

	/**
	 * Created on the first confirmed call and reused for later calls; stays null if no call was
	 * confirmed, which onDestroy checks before unregistering.
	 */
	private PhoneCallListener phoneListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		
		AppResource = ApplicationResource.getInstance(getApplicationContext());

		name = getIntent().getStringExtra("Name");
		eKey = getIntent().getStringExtra("ekey");

		TextView title = (TextView) findViewById(R.id.Title);
		title.setText(getResources().getString(R.string.about_us_header));
		
		descStr = "This app is built by Example Events and is designed to provide the ultimate mobile app experience. No longer will you need to carry around notebooks and handouts. All information about the event is a few clicks away. The app is informative, social and easy to use. Welcome to the mobile event app that will provide you the necessary tools to navigate your endeavor. Happy Apping!";
		TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtDescription.setText(descStr);

		// Any exception during banner setup is swallowed, so the title and description still
		// appear even if the banner fails.
		try {

			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);		


			DisplayBanner(this, bannerImageView);

		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		cancelBanner();
		// LISTEN_NONE stops call-state callbacks to the listener once the activity is gone;
		// skipped when no call was ever confirmed.
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Asks for confirmation in a custom untitled dialog before dialing; the message view is
	 * hidden, so only the number in the title and the two buttons show.
	 */
	public void toMakeCall(View v) { 


		final Dialog dialog = new Dialog(AboutUs.this,
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

			// Button labels come from AppResource keys, with a default label passed alongside each
			// key.
			okButton.setText(AppResource
					.getValue("APP.CallConfirmAlertOKButtonLabel",
							"Call"));
			cancelButton
			.setText(AppResource
					.getValue("APP.CallConfirmAlertCancelButtonLabel",
							"Cancel"));
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.GONE);

		title.setText("(555)555-0100");
		
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		// The listener is registered before the call intent starts, so the call-state changes
		// caused by that call reach it.
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (phoneListener == null) {
					phoneListener = new PhoneCallListener();
				}
				TelephonyManager telephonyManager = (TelephonyManager) AboutUs.this
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneListener,
						PhoneStateListener.LISTEN_CALL_STATE);

				if (!"(555)555-0100".equals(null)) {
					// ACTION_CALL dials directly rather than opening the dialer; any exception
					// from starting it is swallowed and the dialog is still dismissed.
					try {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + "(555)555-0100"));
						startActivity(callIntent);
					} catch (Exception e) {
					}

				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// A dialog is not shown while the activity is finishing, because its window would no
		// longer be valid.
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Opens a chooser for any app handling a plain-text ACTION_SEND, with the recipient pre-filled
	 * through EXTRA_EMAIL; failures to start are ignored.
	 */
	public void toEmail(View v) { 

		String mail= "info@company.example";

		try{

			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { mail });

			startActivity(Intent.createChooser(emailIntent, ""));

		}catch(Exception e){

		}

	}

	public void toWeb(View v) { 
		
		String weburl = "www.company.example";

		if(NetworkCheck.checkNetworkConnection(AboutUs.this))
		{
			if(!weburl.equals("null"))
			{
				String NewUrlString = weburl;
				String NewUrlString1 = weburl;

				if(weburl.startsWith("http:")){

				}else{
					if(weburl.startsWith("www")){
					}else{
						NewUrlString = "www." + weburl;
					}
					NewUrlString1 = "http://" + NewUrlString;
				}


				Intent i = new Intent(AboutUs.this, WebViewActivity.class);
				i.putExtra("url", NewUrlString1);
				i.putExtra("EventKey", eKey);
				i.putExtra("Name", "Website");
				startActivity(i);

			}			
		}else{

				// Offline, a single message is shown that joins the title and body text with a
				// newline.
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));

		}

	}	

	public void backToMenuScreen(View v) {


		// Converts 40 dp to pixels for the current screen; at a density of 2.0 this gives 80 px.
		final int menuWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				40.0F,
				getResources().getDisplayMetrics());

		SlideoutActivity.prepare(AboutUs.this, R.id.inner_content,
				menuWidth);
		startActivity(new Intent(AboutUs.this, ContextMenuActivity.class));
		// Passing 0, 0 disables the enter and exit animations, so the menu appears without a
		// transition.
		overridePendingTransition(0, 0);


	}

	public void backToBackScreen(View v) {	

		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Swaps the back button to its pressed-state image before finishing.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));		

		finish();

	}

	/**
	 * Uses one of two banner modes. With no sponsor images and the application's banner flag set,
	 * a fixed drawable is shown and is not clickable. Otherwise the sponsor images are cycled, and
	 * the banner is made clickable only if the profile-page flag is on.
	 */
	private void animation() {

		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();

		itemsArray = ((ApplicationClass) getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication()).getSponsersKeyPathList();
		boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();

		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {

			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);

			try {

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				// Sizes the banner view from the bitmap and the display metrics; any exception is
				// ignored and the drawable is still set below.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						bannerImageView);

			} catch (Exception e) {
			}

			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);

		} else {


			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(itemsArray.size() > 0 && itemsArrayKey.size() >= 0){

							Intent i = new Intent(AboutUs.this, SponsersInfo.class);
							i.putExtra("ekey", eKey);
							// ImagePos is the index the rotating task last displayed, so the tap
							// matches the visible image.
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
							i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
							// SINGLE_TOP with CLEAR_TOP reuses an existing sponsor screen in the
							// task instead of stacking a new one.
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);

						}

					}
				});
			}else{
				bannerImageView.setClickable(false);
			}

			// Rotates through the sponsor banner images, rescheduling itself
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				// Cursor into itemsArray. It is kept across runs because the same Runnable
				// instance is reposted each time.
				int i = 0;

				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

					if(itemsArray.size() > 0 && itemsArrayKey.size() >= 0){

						// Image paths are resolved relative to the app's private files directory.
						File f = new File(getApplicationContext().getFilesDir().toString(),itemsArray.get(i));

						ImagePos = i;

						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						new DisplayMetrics();


						try {

							DisplayMetrics dm1 = new DisplayMetrics();
							setTopBanner11(dm1, bannerImageView, iconBitmap);

						} catch (Exception e) {
						}

						// Wraps the cursor after the last image. With 3 images the order is 0, 1,
						// 2, 0, 1, and so on.
						i++;
						if (i > itemsArray.size() - 1) {
							i = 0; 
						}

						// Reposts itself every 1550 ms through the handler, so later runs happen
						// on the thread that created the handler.
						handler.postDelayed(this, 1550L);

					}else{
						// With no images the banner is hidden and the task is not reposted, so
						// rotation stops.
						bannerImageView.setVisibility(View.GONE);
					}

				}
			};
			// The first run happens on a new thread; only the following runs go through the
			// handler.
			new Thread(runnable).start();

		}
	}


	
	/**
	 * Tracks a single outgoing call. Off-hook marks a call in progress, and the next idle state
	 * after that clears the mark.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE && isPhoneCalling) {

				isPhoneCalling = false;
			}

		}
	}

}
