/*
 * Shows an event's activity feed, listing what users of this client who opted in have done
 * (favourites, check-ins, visits, downloads and more), with a rotating sponsor banner above it.
 * onCreate binds PlayListCustomAdapter to FeedsList, then starts showFeedstask only if the network
 * is up. The task queries Parse on a background thread, builds Fedder rows in its own buffer, and
 * moves them into FeedsList on the UI thread through progress code 1. Tapping a row opens the
 * profile screen that matches the activity's type. animation() runs a Handler loop that swaps
 * banner images every 1550 ms until onDestroy clears it.
 */
package com.valdatix.photoshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.nevc2014.ActivityInfo;
import com.valdatix.nevc2014.AgendaInfoActivity;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.ExhibitorInfo;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.PresenterInfo;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import utils.ImageLoaderForListWithQueue;
import utils.NetworkCheck;

public class ActivityFeedsActivity extends MeetingCaddieBaseActivity 
{
	/**
	 * Backing list of the adapter, read by the row click listener by position. Only
	 * onProgressUpdate adds to it, on the UI thread, so adapter and list stay in step.
	 */
	ArrayList<Fedder> FeedsList = new ArrayList<Fedder>();
	PlayListCustomAdapter feedAdapter = null;
	/**
	 * Sponsor keys, read by index ImagePos when the banner is tapped; filled from ApplicationClass
	 * in animation().
	 */
	private ArrayList<String> itemsArrayKey = null;
	private ArrayList<String> itemsArray = null;
	/**
	 * Index of the banner image last shown whose bitmap decoded; written by the banner runnable,
	 * read by the banner click listener.
	 */
	private int ImagePos=0;
	/**
	 * Event id from the "ekey" extra; it filters both Parse queries and is passed on to every
	 * detail screen.
	 */
	String Eventkey = null;
	ImageLoaderForListWithQueue imageLoader = null;
	/**
	 * Kept so onDestroy can remove the self-reposting banner runnable; without that the loop would
	 * keep running after the activity is gone.
	 */
	Handler bannerHandler = null;

	public void backToMenuScreen(View v)
	{
		// Converts 40 dp to pixels for the current density, e.g. 80 px at density 2.0, as the
		// width the menu slides in by.
		int marginSlideFromLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(ActivityFeedsActivity.this, R.id.inner_content, marginSlideFromLeft);
		// prepare must run before the menu activity starts; overridePendingTransition(0, 0) then
		// turns off the default animation so only the slide-out effect shows.
		startActivity(new Intent(ActivityFeedsActivity.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	public void backToBackScreen(View v)
	{
		// Swaps in the pressed image of the back button before closing, so the tap shows feedback.
		ImageButton iv= (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		// Hides any soft keyboard still open against this window while the activity finishes.
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feeds);
		// Expects the extras "Name" (screen title) and "ekey" (event id).
		Bundle b = this.getIntent().getExtras();
		TextView Title = (TextView)findViewById(R.id.Title);
		Title.setText(b.getString("Name"));
		Eventkey = b.getString("ekey");
		// The adapter holds the same FeedsList instance, so later additions show up after
		// notifyDataSetChanged.
		feedAdapter = 	new PlayListCustomAdapter(this, FeedsList);
		ListView agendaListView = (ListView) findViewById(R.id.agendaListView);
		agendaListView.setAdapter(feedAdapter);

		agendaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
								
				// arg2 is the tapped position, which indexes FeedsList directly because the
				// adapter draws from that list.
				Fedder f= FeedsList.get(arg2);

				Intent i=null;
				// Each branch pairs a favourite type and a check-in type with one profile screen
				// and passes the activity's profile key; the extra names differ per target
				// ("EventKey", "eventkey", "ekey") and must match what each screen reads.
				if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY) ||
				   f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY))
				{
					i=new Intent(ActivityFeedsActivity.this, ActivityInfo.class);
					i.putExtra("EventKey", Eventkey);
					i.putExtra("ActivityKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}
				else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER) ||
						f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER))
				{
					i=new Intent(ActivityFeedsActivity.this, PresenterInfo.class);
					i.putExtra("eventkey", Eventkey);
					i.putExtra("PresenterKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}
				else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR) ||
						f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR))
				{
					i=new Intent(ActivityFeedsActivity.this, ExhibitorInfo.class);
					i.putExtra("eventkey", Eventkey);
					i.putExtra("ExhibitorKey", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}
				else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR) ||
						f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR))
				{
					i=new Intent(ActivityFeedsActivity.this, SponsersInfo.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("sponsers_key", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}
				else if(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA) ||
						f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_AGENDA))
				{
					i=new Intent(ActivityFeedsActivity.this, AgendaInfoActivity.class);
					i.putExtra("ekey", Eventkey);
					i.putExtra("AgendakEY", f.getFeedList().getString(Constants.PARSE_PROFILE_KEY));
				}

				// feed types without a profile screen open nothing
				if(i != null)
					startActivity(i);
			}
		});	
		// Created before the task starts, so it exists by the time rows with thumbnails are drawn.
		imageLoader=new ImageLoaderForListWithQueue(this);
		// Without a connection the feed stays empty and only a message shows; the banner still
		// runs from local files.
		if(NetworkCheck.checkNetworkConnection(this))
			new showFeedstask().execute();
		else
			showMessage("No NetWork avaliable");

		try
		{
			// Any exception while setting up the banner is ignored so the feed screen still opens.
			animation();
		}
		catch(Exception e)
		{}

	}

	@Override
	protected void onDestroy()
	{
		// Passing null removes every pending callback and message, which stops the banner loop.
		if(bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Turns the gap between two dates into a label using only the largest whole unit above zero.
	 * E.g. a gap of 90,061,000 ms gives days 1, hours (90,061,000 - 86,400,000) / 3,600,000 = 1,
	 * min 61,000 / 60,000 = 1 and seconds 1, so the result is "1 days ago"; a gap of 45,000 ms
	 * gives "45 seconds ago".
	 */
	private String getTimeDiff(Date curDate ,Date oldDate) throws ParseException
	{		
		long oldMillis = oldDate.getTime();
		long curMillis = curDate.getTime();    

		long difference = curMillis - oldMillis;
		int days = (int) (difference / (1000*60*60*24));
		int hours = (int) ((difference - (1000*60*60*24*days)) / (1000*60*60));
		int min = (int) (difference - (1000*60*60*24*days) - (1000*60*60*hours)) / (1000*60);
		// Seconds come from the whole gap modulo 60, not from the remainder chain used above, but
		// both give the same value here.
		int diffSeconds = (int)(difference / 1000 % 60);
	
		StringBuilder diff=new StringBuilder();
		if(days>0)
			diff.append(days+" days ago");
		else if(hours>0)
			diff.append(hours+" hours ago");
		else if(min>0)
			diff.append(min+" minits ago");
		else
			diff.append(diffSeconds+" seconds ago");

		
		return diff.toString();
	}
	private void animation() 
	{
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		// Both lists come from ApplicationClass and are indexed in parallel: image file name at i,
		// sponsor key at i.
		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();

		final ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		// With no sponsor images or keys and the app flag on, a fixed "powered by" image is shown
		// instead and tapping does nothing.
		if(itemsArray.size() == 0 && itemsArrayKey.size() == 0 && ((ApplicationClass) getApplication()).isValdatixFlagBanner())
		{
			final Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner view from the bitmap and screen metrics; a failure here only
				// skips the sizing, since the drawable is set next anyway.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap,dm,bannerImageView);
			}
			catch(Exception e)
			{}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.poweredbyavodigy));
			bannerImageView.setClickable(false);
		}
		else
		{
			// The banner opens a sponsor profile only when the app's profile-on-banner setting is
			// on.
			if(ProfileImageFlag)
			{
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks ImagePos against the key list before get(), so a tap before any
						// image has shown, or with fewer keys than images, does nothing.
						if(itemsArray.size()>0 && itemsArrayKey.size() > ImagePos)
						{
							Intent i = new Intent(ActivityFeedsActivity.this, SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("sponsers_key", itemsArrayKey.get(ImagePos));
							i.putExtra("MyfavoriteTitle", ((ApplicationClass)getApplication()).getMyFavoriteTitle());
							// CLEAR_TOP with SINGLE_TOP reuses an existing SponsersInfo on the
							// task stack instead of piling up copies.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}

					}
				});
			}
			else
			{
				bannerImageView.setClickable(false);
			}

			final Handler handler = bannerHandler = new Handler();
			// cycles through the sponsor banners, re-posting itself every 1550 ms
			Runnable runnableCode = new Runnable() {
				// Index of the next image to show; it lives in the runnable, so it survives
				// between passes.
				int i=0;
				@Override
				public void run() {

					// Looked up again on every pass rather than captured from the outer method.
					ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
					if(itemsArray.size()>0 && itemsArrayKey.size() >= 0)
					{
						// Banner image files are read by name from the app's private files
						// directory.
						File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i)); 
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try
						{
							DisplayMetrics dm1 = new DisplayMetrics();
							setTopBanner11(dm1,bannerImageView,iconBitmap);
							// The click listener reads ImagePos to choose the sponsor. This assumes
							// itemsArrayKey is parallel to itemsArray, so the same index names the
							// sponsor of the banner on screen. setTopBanner11 swallows its own
							// failures, so ImagePos follows only an image that decoded.
							if(iconBitmap != null)
								ImagePos=i;
						}
						catch (Exception e)
						{}
						// Advances and wraps the index, e.g. with three images it goes 0, 1, 2, 0;
						// each image stays about 1550 ms.
						i++;
						if(i > itemsArray.size()-1)
							i=0;
						// Reposting happens only in this branch, so if the image list is empty the
						// banner is hidden and the loop ends.
						handler.postDelayed(this, 1550);
					}
					else
						bannerImageView.setVisibility(View.GONE);
				}
			};
			// All passes run on the looper of the thread that created the handler, which is the
			// thread that called animation().
			handler.post(runnableCode);
		}	

	}

	/**
	 * One feed row: the user who acted, the activity object whose type and profile key drive
	 * clicks, and the text shown after the user's name.
	 */
	class Fedder
	{
		public Fedder()
		{

		}
		/**
		 * The task uses the empty constructor and setters; this constructor is for building a row
		 * in one step.
		 */
		public Fedder(ParseUser pu,ParseObject FeedList,String ContentDisplay)
		{
			this.pu = pu;
			this.FeedList = FeedList;
			this.ContentDisplay = ContentDisplay;
		}
		ParseObject FeedList = null;
		ParseUser pu = null;
		/**
		 * Starts with a space, because getView puts it right after the display name.
		 */
		String ContentDisplay = null;
		public String getContentDisplay() {
			return ContentDisplay;
		}
		public void setContentDisplay(String contentDisplay) {
			ContentDisplay = contentDisplay;
		}
		public ParseObject getFeedList() {
			return FeedList;
		}
		public void setFeedList(ParseObject feedList) {
			FeedList = feedList;
		}
		public ParseUser getPu() {
			return pu;
		}
		public void setPu(ParseUser pu) {
			this.pu = pu;
		}
	}

	/**
	 * Draws each Fedder as a thumbnail, the user's name followed by the activity text, and a time
	 * label.
	 */
	class PlayListCustomAdapter  extends ArrayAdapter<Fedder>
	{
		private Context context;
		private ArrayList<Fedder> FedderList=null;

		public PlayListCustomAdapter(Context context,ArrayList<Fedder> FedderList1) {

			super(context,R.layout.activityfeedsitem, FedderList1);
			this.context = context;
			FedderList = FedderList1;
		}

		public View getView(int position, View rowView, ViewGroup parent) 
		{

			ViewHolder holder;
			// Reuses the recycled row's holder only when its tag is a ViewHolder; otherwise it
			// inflates a new row and looks up its views.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.activityfeedsitem, parent, false);
				holder = new ViewHolder();
				holder.activity_name = (TextView) rowView.findViewById(R.id.created_info);
				holder.user_name = (TextView) rowView.findViewById(R.id.user);
				holder.user_image = (ImageView) rowView.findViewById(R.id.user_image);
			

			}

			try
			{
				// Any exception while reading the user's thumbnail file or URL falls back to the
				// no-image placeholder.
				if(FedderList.get(position).getPu().getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl()!=null)
					imageLoader.displayImage(FedderList.get(position).getPu().getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl(), holder.user_image);
			}
			catch(Exception e)
			{
				holder.user_image.setImageResource(R.drawable.noimageavailable);
			}
		
			// Time label comes from the Parse object's creation time compared with now, through
			// getTimeDiff.
			Date OldDate=FedderList.get(position).getFeedList().getCreatedAt();
			Date CurrDate=new Date(System.currentTimeMillis());
			try {
				holder.activity_name.setText(getTimeDiff(CurrDate, OldDate).toString());
			} catch (ParseException e) {}

			// Name and text are joined with no separator; the leading space in ContentDisplay
			// keeps the words apart.
			holder.user_name.setText((FedderList.get(position).getPu().getString(Constants.PARSE_USER_DISPNAME).toString()) +
					FedderList.get(position).getContentDisplay());


			return rowView;
		}
		class ViewHolder
		{
			TextView activity_name;
			TextView user_name;
			ImageView user_image;

		}	
	}

	/**
	 * Builds the feed off the UI thread. Progress code 1 flushes gathered rows into FeedsList, 2
	 * only refreshes the list, 3 reports a failure, and 4 and 5 have no handler.
	 */
	public class showFeedstask extends AsyncTask<Void, Integer, Void> {

		/**
		 * Created in onPreExecute; closed on the first code 1 or in onPostExecute.
		 */
		ProgressDialog pd=null;
		/**
		 * Rows built on the worker thread; access is locked because the worker adds and the UI
		 * thread drains.
		 */
		final ArrayList<Fedder> gathered = new ArrayList<Fedder>();
		@Override
		protected Void doInBackground(Void... params) 
		{
			// Activity type labels set to show in feeds for this event. If the settings query
			// fails the set stays empty, so no activity passes the filter below.
			Set<String> ActivityShowSettings = new HashSet<String>();
			try
			{
				ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_ACTIVITY_FEEDS_TYPE);
				query.whereEqualTo(Constants.PARSE_ACTIVITY_FEEDS_EVENTKEY, Eventkey);
				List<ParseObject> scoreList = query.find();
				for(int i=0;i<scoreList.size();i++)
				{
					ParseObject po = scoreList.get(i);
					// Only settings whose display flag is exactly 1 enable their label.
					if(po.getInt(Constants.PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS) == 1)
						ActivityShowSettings.add(po.getString(Constants.PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL));
				}
				Log.i("set of active fedds", ActivityShowSettings.toString());
			}
			catch(com.parse.ParseException e)
			{
				e.printStackTrace();
			}

			try
			{
				ParseQuery<ParseUser> feedsQuery = ParseUser.getQuery();

				// Only users whose show-activity field is the string "1" and whose client key
				// matches the app's are listed, newest account first, always fetched from the
				// network.
				feedsQuery.whereEqualTo(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
				feedsQuery.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
				feedsQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				feedsQuery.orderByDescending(Constants.PARSE_USER_COL_CREATEDATE);
				List<ParseUser> Userlist = feedsQuery.find();
				// One activity query per user, so rows come grouped by user and, within each user,
				// newest first.
				for(ParseUser al:Userlist)
				{
					try
					{
						this.publishProgress(4);
						ParseQuery<Activities> ActivityQuery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
						ActivityQuery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
						// only this user's own activity goes under this user's name
						ActivityQuery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, al);
						// Only activities with a profile key are fetched, since the click listener
						// needs it to open a profile.
						ActivityQuery.whereExists(Constants.PARSE_PROFILE_KEY);
						ActivityQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
						ActivityQuery.orderByDescending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);

						List<Activities> X = ActivityQuery.find();

						for(int k=0;k<X.size();k++)
						{

							Fedder f=new Fedder();
							f.setFeedList(X.get(k));
							f.setPu(al);
							// Types not enabled in the feed settings are dropped before any text
							// is built.
							if(ActivityShowSettings.contains(f.getFeedList().getString(Constants.PARSE_ACTIVITY_COL_TYPE)))
							{
								// Chooses the verb by activity type and appends the activity's
								// content field, e.g. a sponsor favourite becomes " added " plus
								// the content.
								if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_DOWNLOAD_EVENT))
									f.setContentDisplay(" downloaded event " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_ACTIVITY))
									f.setContentDisplay(" ActivityProfile " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_PRESENTER))
									f.setContentDisplay(" PresenterProfile  " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_EXHIBITOR))
									f.setContentDisplay(" ExhibitorProfile  " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_SPONSOR))
									f.setContentDisplay(" SponsorProfile  " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_VISIT_AGENDA))
									f.setContentDisplay(" AgendaProfile  " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								//Downloads
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EVENT_DOCUMENT_DOWNLOAD))
									f.setContentDisplay(" downloaded document " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD))
									f.setContentDisplay(" downloaded document " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD))
									f.setContentDisplay(" downloaded document " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PRESENTER_DOCUMENT_DOWNLOAD))
									f.setContentDisplay(" downloaded document " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_SPONSOR_DOCUMENT_DOWNLOAD))
									f.setContentDisplay(" downloaded document " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								//Favourites
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_ACTIVITY))
									f.setContentDisplay(" added " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_AGENDA))
									f.setContentDisplay(" added " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_EXHIBITOR))
									f.setContentDisplay(" added "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_PRESENTER))
									f.setContentDisplay(" added " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_FAV_SPONSOR))
									f.setContentDisplay(" added "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								//CheckIn
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EVENT_PROFILE))
									f.setContentDisplay(" checked in for event "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_ACTIVITY))
									f.setContentDisplay(" checked in for session "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_EXHIBITOR))
									f.setContentDisplay(" liked " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_PRESENTER))
									f.setContentDisplay(" liked " + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SPONSOR))
									f.setContentDisplay(" liked "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								//Twitt,Survey,Poll
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_TWITT))
									f.setContentDisplay(" tweets on  "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_SURVEY))
									f.setContentDisplay(" completed survey  "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));
								else if(X.get(k).get(Constants.PARSE_ACTIVITY_COL_TYPE).equals(Constants.TYPE_PARSE_CHECKIN_POLL))
									f.setContentDisplay(" completed poll  "  + X.get(k).getString(Constants.PARSE_ACTIVITY_CONTENT));

								// gathered here; progress code 1 hands them to FeedsList, the
								// adapter's list, on the UI thread and notifies the adapter
								synchronized(gathered) { gathered.add(f); }
							}
						}
						// Flushes this user's rows to the list right away, so the feed fills in
						// user by user instead of waiting for every query.
						this.publishProgress(1);								
						this.publishProgress(5);
					}
					catch(Exception e)
					{}	
				}
			}
			catch(Exception e)
			{
				// Only a failure of the user query, or another error outside a single user's
				// block, reaches here and shows the error message.
				this.publishProgress(3);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs after the worker returns, so it also closes the dialog when no user was
			// processed.
			super.onPostExecute(result);
			// with no opted-in user no progress code 1 comes, so the dialog closes here
			if(pd!=null && pd.isShowing())
				pd.dismiss();



		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			if(values[0]==1)
			{
				// pd is always set by onPreExecute before any progress arrives; a second dismiss
				// on later code 1 calls is harmless.
				if(pd!=null)
				{
					pd.dismiss();
					// Runs on the UI thread, so FeedsList is only changed where the adapter reads
					// it, and gathered is emptied so rows are not added twice.
					synchronized(gathered) { FeedsList.addAll(gathered); gathered.clear(); }
					if(feedAdapter!=null)
						feedAdapter.notifyDataSetChanged();
				}
			}
			if(values[0]==2)
			{
				if(feedAdapter!=null)
					feedAdapter.notifyDataSetChanged();
			}
			if(values[0]==3)
				showMessage("Unable to load activity feed");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before doInBackground starts and stays until the first rows arrive or the task
			// ends.
			pd=new ProgressDialog(ActivityFeedsActivity.this);
			pd.setMessage("Please wait");
			pd.show();


		}


	}




}
