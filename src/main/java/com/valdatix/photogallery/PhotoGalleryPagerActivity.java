/*
 * Shows the photo list passed from the grid as full-size swipeable pages, with a horizontal
 * thumbnail strip kept on the same index. onCreate unwraps the list from the "ImageList" extra and
 * takes the start page from "Pos", or from STATE_POSITION after recreation. Both adapters share
 * that list. Tapping a thumbnail moves the pager, and selecting a page moves the strip's
 * selection. Pages load with options (no memory cache, fade-in), and thumbnails load with
 * Galleryoptions (memory cached).
 */
package com.valdatix.photogallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import utils.CustomFont;

public class PhotoGalleryPagerActivity extends MeetingCaddieBaseActivity  {
	/**
	 * Bundle key for the current page index saved in onSaveInstanceState.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	DisplayImageOptions options;
	DisplayImageOptions Galleryoptions;
	ViewPager pager;
	String MenuName = null;
	private Typeface TypeFaceTextviewBold = null;
	ArrayList<ImageGallery> UserPostedImgList = 
			new ArrayList<ImageGallery>();
	Gallery gal = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pg_image_pager);
		/**
		 * Getting extra values
		 */
		Bundle bundle = getIntent().getExtras();
		MenuName = bundle.getString("MenuName");
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TextView Title = (TextView)  findViewById(R.id.Title);
		Title.setText(MenuName);
		Title.setTypeface(TypeFaceTextviewBold);
		
		assert bundle != null;
		// Unwraps the list that ImageGridActivity wrapped. The extra must be present, because
		// getUserPostedImgList is called on the result directly.
		ImageGallery gallery = (ImageGallery )getIntent().getSerializableExtra("ImageList");

		UserPostedImgList = gallery.getUserPostedImgList();
		int pagerPosition = bundle.getInt("Pos");
		// After recreation, the saved page overrides the position from the intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// For full-size pages: resetViewBeforeLoading clears the view before a load, EXACTLY
		// scales to the target view size, and images fade in over 300 ms.
		options =new  DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable) // Show image for empty URLs
				.showImageOnFail(R.drawable.noimageavailable) // Show image if any error occurs
				.resetViewBeforeLoading(true) // Reset ImageView before loading of image starts
				.cacheOnDisc(true) // Enable disk cache to avoid reloading of images on activity recreation
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		Galleryoptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable) // Show image for empty URLs
				.showImageOnFail(R.drawable.noimageavailable) // Show image if any error occurs
				.cacheInMemory(true)
				.cacheOnDisc(true) // Enable disk cache to avoid reloading of images on activity recreation
				.considerExifParams(true) // Rotate image based on Exif meta-data
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		
		/**
		 * Loading gallery items in the horizontal galleryview
		 * 
		 */
        gal = (Gallery) findViewById(R.id.gallery);
        gal.setAdapter(new ImageGalleryAdapter());
        gal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // setCurrentItem also fires onPageSelected, which sets the same strip selection
              // again.
              pager.setCurrentItem(position);
              gal.setSelection(position);
            }
          });
 
		/**
		 * Loading image items in view pager
		 */
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(UserPostedImgList));
		// The start page is set before the page-change listener exists, so onPageSelected does not
		// fire for it.
		pager.setCurrentItem(pagerPosition);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				gal.setSelection(position);
			}
		});
		
		// Selects the start thumbnail explicitly, because the listener missed the initial page.
		gal.setSelection(pagerPosition);
		try
		{
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(PhotoGalleryPagerActivity.this, bannerImageView);
		}catch (Exception e) {
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}


	/**
	 * getting selected image postions in pager view
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page, which onCreate prefers over the "Pos" extra when the activity
		// is recreated.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Setting slide to left window
	 */
	public void backToMenuScreen(View v)
	{

			// 40 dp in pixels for this screen, for example 80 px at density 2.0, passed as the
			// slide-out width.
			int width =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,this.getResources().getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, width);
			startActivity(new Intent(this, ContextMenuActivity.class));
			overridePendingTransition( 0, 0);
	}
	
	public void backToBackScreen(View v)
	{
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(this.getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	/**
	 * Adapter for the thumbnail strip over the same list. It reuses convertView when one is given,
	 * and both item and id are simply the position.
	 */
	private class ImageGalleryAdapter extends BaseAdapter {
		
		public int getCount() {
			return UserPostedImgList.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(R.layout.pg_item_gallery_image, parent, false);
			}
			imageLoader.displayImage(UserPostedImgList.get(position).getThumbnailurl(), imageView, Galleryoptions);
			return imageView;
		}
	}


	/**
	 * One page per list item, showing the full-size image from getImageUrl. Pages are inflated on
	 * every instantiation and removed again in destroyItem.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<ImageGallery> userPostedImgList;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<ImageGallery> userPostedImgList) {
			this.userPostedImgList = userPostedImgList;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return userPostedImgList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.pg_item_pager_image, view, false);
			assert imageLayout != null;
			
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			imageLoader.displayImage(userPostedImgList.get(position).getImageUrl(), imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Every failure reason hides the spinner. The noimageavailable drawable set in
					// options is then shown.
					switch (failReason.getType()) {
					default:
						spinner.setVisibility(View.GONE);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
			// ViewPager also creates neighbouring pages, so the strip follows the current page
			// rather than the page being created.
			gal.setSelection(pager.getCurrentItem());
			// Adds the page to the container before returning it, as ViewPager expects from
			// instantiateItem.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object returned by instantiateItem is the page view itself, so an identity
			// match is enough here.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

}
