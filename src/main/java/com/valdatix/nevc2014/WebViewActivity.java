/*
 * Shows a web address passed in the launching intent inside an embedded browser, under a title
 * taken from the same intent, with a progress dialog that stays up until a page finishes loading.
 * onCreate adds a scheme to bare addresses, configures the WebView, and loads the page either
 * directly or, for PDFs, through the document viewer. The back key steps through the browser
 * history before leaving the screen, and myWebClient keeps link navigation inside the view. The
 * animation method rotates sponsor banner images, and the ImagePos field tells its click handler
 * which sponsor is on screen.
 */
package com.valdatix.nevc2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

public class WebViewActivity extends MeetingCaddieBaseActivity {
	
	
	private WebView web;
	private String UrlString = null;
	/**
	 * Holds the address that is actually loaded, which is UrlString with a scheme added when it
	 * lacked one.
	 */
	private String NewUrlString1 = null;
	private String Eventkey = null;
	private ProgressDialog pd = null;	
	private Typeface TypeFaceTextviewBold = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image on screen. The rotation runnable writes it and the banner click
	 * listener reads it to pick the matching sponsor key.
	 */
	private int ImagePos = 0;
	private String menuName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);	
		
		// The intent must carry extras with a non-null "url", since both are dereferenced below
		// without checks.
		Bundle extras = getIntent().getExtras();
		
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		
		Eventkey=extras.getString("EventKey");
		UrlString=extras.getString("url");
		menuName = extras.getString("Name");
		
		TextView Title = (TextView)findViewById(R.id.Title);
		Title.setText(menuName);
		Title.setTypeface(TypeFaceTextviewBold);
	
		pd = new ProgressDialog(this);
		
		// Add a scheme (and "www." if missing) to bare addresses
		String NewUrlString = UrlString;
		NewUrlString1 = UrlString;
		if (!UrlString.startsWith("http:") && !UrlString.startsWith("https:"))
		{
			NewUrlString1 = null;
			if (!UrlString.startsWith("www"))
			{
				NewUrlString = "www." + UrlString;
			}
			NewUrlString1 = "http://" + NewUrlString;
		}

		// The dialog stays up until onPageFinished or onDestroy dismisses it.
		pd.show();
       pd.setMessage("Loading...");
       
		web = (WebView) findViewById(R.id.webview);
		// A scale of 1 together with overview mode and a wide viewport opens the page zoomed out
		// to its full width, and the user can then zoom with the built-in controls.
		web.setInitialScale(1);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setScrollbarFadingEnabled(false);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new myWebClient());
		
		 
		// The ".pdf" test runs on the normalized address and ignores case, so "FILE.PDF" also
		// goes through the viewer.
		if (NewUrlString1.toLowerCase().endsWith(".pdf")) {	    	
			// PDFs are shown through the Google Docs viewer
	    	try
	    	{
	    		web.getSettings().setJavaScriptEnabled(true);
	    		// The target address is appended as the url query parameter without encoding.
	    		String s="http://docs.google.com/gview?embedded=true&url="+NewUrlString1; 
	    		web.loadUrl(s);
	    	}
	    	catch(Exception e)
	    	{
	    	}
	    }
		else
		{
			web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);				
			web.loadUrl(NewUrlString1);
		}
		
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			web.getSettings().getDisplayZoomControls();
			web.getSettings().setBuiltInZoomControls(true);
		}
		
		
		web.getSettings().getDefaultZoom();
		web.getSettings().supportZoom();
		web.getSettings().getUseWideViewPort();
		web.getSettings().getLoadWithOverviewMode();
		// Lets loaded pages use web storage.
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().supportZoom();
		
		
		
		// Any failure while showing the banner is swallowed, so the page still loads without it.
		try 
		{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(this,bannerImageView);
		} 
		catch (Exception e) 
		{
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so it is not left attached to a window that is going away
		// if the screen closes mid-load.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		cancelBanner();
	}

	/**
	 * Chooses between a fixed fallback image and a rotating sponsor banner. When both sponsor
	 * lists are empty and the application flag is set, the built-in drawable is sized to the
	 * screen and shown. Otherwise the rotation path runs, and it hides the banner if there are no
	 * images.
	 */
	private void animation()
	{
		
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		
		
		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();
		
		boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		
		
		if(itemsArray.size() == 0 && itemsArrayKey.size() == 0
				&& ((ApplicationClass)getApplication()).isValdatixFlagBanner())
		{
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
		
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerImageView);
			} catch (Exception e) {
			}
			
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
		  			
					@Override
					public void onClick(View v) 
					{
						Intent i = new Intent(WebViewActivity.this, AboutUs.class);
						i.putExtra("ekey", Eventkey);	
						i.putExtra("Name", "Sample Vendor");											
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
			}
			else
			{
				bannerImageView.setClickable(false);
			}
		}
		else
		{	
			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
		  			
					@Override
					public void onClick(View v) 
					{
						if(itemsArray.size() > 0 && itemsArrayKey.size() >=0)
						{
							int pos = ImagePos;
							Intent i = new Intent(WebViewActivity.this, SponsersInfo.class);
							i.putExtra("ekey", Eventkey);	
							String MyFavoriteTitle = ((ApplicationClass)getApplication()).getMyFavoriteTitle();
							i.putExtra("MyfavoriteTitle", MyFavoriteTitle);
							// The key is read at the image's index, so the key list must be at
							// least as long as the image list.
							i.putExtra("sponsers_key",itemsArrayKey.get(pos));											
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			}
			else
			{
				bannerImageView.setClickable(false);
			}
			
			
			// Rotates through the sponsor banner images
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() 
			{      
				// The counter is a field of the runnable, so it keeps its value across each repost
				// of the same instance.
				int i = 0;
				public void run()  
				{
					ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);		
					if(itemsArray.size() > 0 && itemsArrayKey.size() >=0)
					{	
						// Image paths are resolved relative to the app's private files directory.
						File f = new File(WebViewActivity.this.getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
						
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
	
						DisplayMetrics dm = new DisplayMetrics();
						
						try 
						{
							DisplayMetrics display = new DisplayMetrics ();
							setTopBanner11 (display, bannerImageView, iconBitmap);
						}
						catch (Exception e)
						{
						}
						
						// The counter wraps to zero after the last image. With three images it
						// runs 0, 1, 2, 0.
						i++;
						if(i>itemsArray.size()-1)
						{
							i=0;
						}
						// Schedules the next image 1550 ms later by reposting this same runnable.
						handler.postDelayed(this, 1550);
					}
					else
					{
						// An empty list hides the banner and stops the cycle, because nothing is
						// reposted.
						bannerImageView.setVisibility(View.GONE);
					}
					
				}
			};     

			// The first pass runs on a new thread, and later passes are posted through the
			// handler, which was created on the thread that called animation.
			Thread mythread = new Thread(runnable);
			mythread.start();
		}
	}
	
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superRes = true;
		
		// Back is consumed while the WebView has history. On the first page it falls through to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
		} else {
			superRes = super.onKeyDown(keyCode, event);
		}
		return superRes;
	}

	public void backToMenuScreen(View v) {
		// 40 dp in pixels. For example, at a density of 2.0 this gives 80.
		int slideRange = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(WebViewActivity.this, R.id.inner_content,
				slideRange);
		startActivity(new Intent(WebViewActivity.this, ContextMenuActivity.class));
		// Suppresses the default activity transition when the menu opens.
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v) 
	{
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Swaps in the pressed image before the screen closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));		
		finish();
	}
	
	public void refresh(View v) 
	{
		// Reloads through JavaScript inside the current page, which works because JavaScript is
		// enabled in onCreate.
		web.loadUrl("javascript:window.location.reload( true )");
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {			
			// Each link is loaded in this same view instead of being handed to another app.
			// Returning true marks the load as handled.
			view.loadUrl(url);			
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished load, and the isShowing check makes later calls, such as
			// after redirects or further pages, do nothing.
			if(pd.isShowing()){
				pd.dismiss();
			}
		}
	}
	
}
