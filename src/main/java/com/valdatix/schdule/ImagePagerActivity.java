/*
 * Shows one exhibitor photo full screen in a zoomable WebView. onCreate reads the event key, the
 * exhibitor key and a Gallery entry from the launching Intent. It builds the path
 * files-dir/EventKey/Exhibitors/exhibitorKey/file-path and loads that file as a URI. Banner and
 * navigation handling follow PollingActivity: DisplayBanner in onCreate, cancelBanner in
 * onDestroy, a slide-out menu button and a back button.
 */
package com.valdatix.schdule;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;

import java.io.File;

import utils.CustomFont;

public class ImagePagerActivity extends MeetingCaddieBaseActivity
{
	ViewPager pager;
	String EventKey=null,exhibitorKey=null;
	private Typeface TypeFaceTextviewBold=null;
	DisplayMetrics dm=null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_gallery);
		TypeFaceTextviewBold=CustomFont.getTypeFaceForTextviewBold(this);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Bundle bundle=getIntent().getExtras();
		// Both keys become folder names in the image path, so a null key would produce a literal
		// "null" folder name.
		EventKey=bundle.getString("EventKey");
		exhibitorKey=bundle.getString("exhibitorKey");
		TextView title=(TextView)findViewById(R.id.Title);
		title.setTypeface(TypeFaceTextviewBold);
		title.setText("Photo");
        assert bundle != null;
		Gallery gal=(Gallery) getIntent().getSerializableExtra("Images");
		WebView image=(WebView) findViewById(R.id.image);	
		// Built-in zoom controls let the user pinch-zoom the photo inside the WebView.
		image.getSettings().setBuiltInZoomControls(true);
		// For example, EventKey "E1", exhibitorKey "X9" and file path "a.jpg" resolve to
		// files-dir/E1/Exhibitors/X9/a.jpg.
		String Fpath =  getApplicationContext().getFilesDir()+"/"+EventKey+"/Exhibitors/"+exhibitorKey;
		String url=Fpath+"/"+gal.getFilePath();
		File f=new File(url);
		Uri ur= Uri.fromFile(f);
		image.loadUrl(ur.toString());
		  // Banner errors are swallowed so the photo still shows.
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
}
	/**
	 * Opens the slide-out menu with a 40dp width converted to pixels, and turns off the transition
	 * animation.
	 */
	public void backToMenuScreen(View v) {
	    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	    SlideoutActivity.prepare(ImagePagerActivity.this, R.id.inner_content, width);
	    startActivity(new Intent(ImagePagerActivity.this, ContextMenuActivity.class));
	    overridePendingTransition(0, 0);
	  }
	 public void backToBackScreen(View v) {
		 ImageButton iv = (ImageButton) findViewById(R.id.back);
		 iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		 finish();
	 }
	

}
