/*
 * Shows either a single place or driving directions from Google Maps inside an embedded WebView.
 * The intent extras choose the mode: with routeOrSingleLocation of 11, both addresses come
 * straight from the intent; any other value looks up the entry matching mapkey in the event's
 * stored Maps JSON and builds both addresses from its fields. Route then decides whether a
 * saddr/daddr directions URL or a single q query is loaded. The nested client keeps link
 * navigation inside the WebView, and the sponsor banner set up at the end of onCreate is cancelled
 * in onDestroy.
 */
package com.valdatix.nevc2014;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

public class MapWebview extends MeetingCaddieBaseActivity{
	private WebView webView = null;
	private String ekey = null;
	/**
	 * Raw stored Maps JSON for the event, read only in the non-11 branch.
	 */
	private StringBuilder MapJsonString = null;
	private String mapkey =null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	/**
	 * Both address builders start empty and are only appended to, so they stay empty if no map
	 * entry matches.
	 */
	StringBuilder SourceAddress  = new StringBuilder();
	StringBuilder DestinationAddress  = new StringBuilder();
	/**
	 * Starts as the intent's raw mode value and is rewritten to 1 in the 11 branch, so only the
	 * value 1 reaches the directions URL below.
	 */
	int Route = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_web_view);
		Bundle extra = getIntent().getExtras();
		Route = extra.getInt("routeOrSingleLocation");
		// Route=0 for single location and Route=1 for route
		if(Route==11 ){  
			try {
				TextView Title = (TextView) findViewById(R.id.Title);
				Title.setText("Directions"); 
			} catch (Exception e) {
			}
		}
		mapkey=extra.getString("mapkey");
		ekey=extra.getString("ekey");
		if(Route==11){  // 11: route between the addresses passed in the intent
		SourceAddress.append(extra.getString("currentAddress").toString());
		// Set before the URL is chosen so the intent-supplied pair is shown as a route.
		Route=1;
		DestinationAddress.append(extra.getString("DestinationAddress").toString());	
		}else{ // otherwise read the addresses from the stored maps data
		// Stored JSON is looked up by event key under the Maps name.
		MapJsonString = NetworkCheck.getStringFromJsonFile(MapWebview.this,ekey,"Maps");
		// Any parse error or missing field is swallowed, leaving whatever parts of the addresses
		// were already appended.
		try {
			JSONObject jobj = new JSONObject(MapJsonString.toString());
			JSONArray jsonMapsArray = jobj.getJSONArray("Maps");
			for(int j=0;j<jsonMapsArray.length();j++){
				jobj = jsonMapsArray.getJSONObject(j);	
				String EmaMapsKey = jobj.getString("EMA_EventMapKEY"); 
				// Only the first entry with a matching key is used; the break below ends the
				// search.
				if(EmaMapsKey.equals(mapkey)){
					String Sadd1 = jobj.getString("EMA_SourceAddressLine1");
					String Sadd2 = jobj.getString("EMA_SourceAddressLine2");
					String Sadd3 = jobj.getString("EMA_SourceAddressLine3");
				
					String SCity = jobj.getString("EMA_SourceCity");
					String SState = jobj.getString("EMA_SourceState");
					String SCountry = jobj.getString("EMA_SourceCountry");
					
					String Dadd1 = jobj.getString("EMA_DestinationAddressLine1");
					String Dadd2 = jobj.getString("EMA_DestinationAddressLine2");
					String Dadd3 = jobj.getString("EMA_DestinationAddressLine3");
					
					String DCity = jobj.getString("EMA_DestinationCity");
					String DState = jobj.getString("EMA_DestinationState");
					String DCountry = jobj.getString("EMA_DestinationCountry");
					String EmaName = jobj.getString("EMA_DisplayName");
					TextView title = (TextView) findViewById(R.id.Title);
					title.setText(EmaName);
					
					// JSON nulls come back from getString as the text null, so those parts are
					// skipped. Example: line1 12 Main St, line2 and line3 null, city Boston, state
					// MA, country USA gives 12 Main St Boston MA, USA.
					if(!Sadd1.equals("null")){
						SourceAddress.append(Sadd1+" ");
					}if(!Sadd2.equals("null")){
						SourceAddress.append(Sadd2+" ");
					}if(!Sadd3.equals("null")){
						SourceAddress.append(Sadd3+" ");
					}if(!SCity.equals("null")){
						SourceAddress.append(SCity+" ");
					}if(!SState.equals("null")){
						SourceAddress.append(SState+", ");
					}if(!SCountry.equals("null")){
						SourceAddress.append(SCountry);
					}
					if(!Dadd1.equals("null")){
						DestinationAddress.append(Dadd1+" ");
					}if(!Dadd2.equals("null")){
						DestinationAddress.append(Dadd2+" ");
					}if(!Dadd3.equals("null")){
						DestinationAddress.append(Dadd3+" ");
					}if(!DCity.equals("null")){
						DestinationAddress.append(DCity+" ");
					}if(!DState.equals("null")){
						DestinationAddress.append(DState+", ");
					}if(!DCountry.equals("null")){
						DestinationAddress.append(DCountry);
					}
					break;	
				}				
			}
		} catch (Exception e) {
		} 
		}
		
		
		 webView = (WebView)findViewById(R.id.webView1);   
	     webView.setWebViewClient(new myWebClient());
	     if(Route==1){
	     // Spaces and commas are passed to Uri.encode as allowed characters, so they stay
	     // unescaped while other reserved characters are percent-encoded.
	     webView.loadUrl("http://maps.google.com/?saddr="+Uri.encode(SourceAddress.toString(), " ,")+"&daddr="+Uri.encode(DestinationAddress.toString(), " ,"));
	     }else{
	     webView.loadUrl("http://maps.google.com/?q="+Uri.encode(SourceAddress.toString(), " ,"));
	     }
	     webView.getSettings().setJavaScriptEnabled(true);
	     webView.getSettings().setUseWideViewPort(true);
	     webView.getSettings().setBuiltInZoomControls(true);
	     
	    
	     try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(MapWebview.this, bannerImageView);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}
	public class myWebClient extends WebViewClient
	{
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	       // Loading the URL in this same view and returning true keeps followed links inside the
	       // WebView rather than handing them to another app.
	       view.loadUrl(url); 
	        return true;

	    }

	    @Override
	    public void onPageFinished(WebView view, String url) {
	    }
	}
	public void backToBackScreen(View view) {
		// Shows the pressed image on the back button before closing the screen.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	public void backToMenuScreen(View view) {
		// Converts 40 dp to pixels for the slide-out menu width, so it scales with screen density.
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(MapWebview.this, R.id.inner_content, width);
		startActivity(new Intent(MapWebview.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);

	}


	/**
	 * Sets up the sponsor banner: a static default image when there are no sponsors and the
	 * application flag allows it, otherwise a rotating list of sponsor images.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();
		
		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

		// Both sponsor lists must be empty and the flag set for the static banner; every other
		// case takes the rotating branch.
		if (itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner view from the bitmap and the display metrics.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);

			} catch (Exception e) {
			}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			// The static banner is clickable, opening the about screen, only when the
			// application's profile-page flag is set.
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(MapWebview.this, AboutUs.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name", "Sample Company");
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});
			}else{
				bannerImageView.setClickable(false);		
			}

		} else {
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if ((itemsArray.size() > 0) && (itemsArrayKey.size() >= 0)) {
							Intent i = new Intent(MapWebview.this, SponsersInfo.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication())
									.getMyFavoriteTitle());
							// ImagePos holds the index most recently shown by the rotation
							// runnable, so a click opens the sponsor on screen.
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}
				});
			}else{
				bannerImageView.setClickable(false);
				
			}
		
			// The first run happens on the new thread; after that postDelayed queues each later
			// run on the handler's looper every 1550 ms.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				private int i = 0;
				@Override
				public void run() {
					final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if ((itemsArray.size() > 0) && (itemsArrayKey.size() >= 0)) {
						File f = new File(getApplicationContext().getFilesDir().toString(),
								itemsArray.get(i));
						// Updated before decoding so a click during this frame already targets the
						// new image.
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							DisplayMetrics dm1 = new DisplayMetrics();
							setTopBanner11(dm1, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}
						// The index moves forward and wraps after the last image; with three
						// images the order is 0, 1, 2, 0.
						i++;

						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						handler.postDelayed(this, 1550);
					}else{
						 // With no images the banner is hidden and the runnable stops, because it
						 // is not posted again.
						 bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
		}
	}
	public void backMenuScreen(View view) {
		// Shows the pressed home image, then returns to the menu for this event, reusing an
		// existing menu instance instead of stacking a new one.
		ImageButton iv = (ImageButton) findViewById(R.id.home);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.homedown));
		Intent i = new Intent(this, MenuActivity.class);
		i.putExtra("eventkey", ekey);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
