/*
 * Binds a list of Tweets to rows of twitter_activity_item in a list view. getView reuses or
 * inflates a row, fills in the name, the HTML content, the id, a relative age and a profile image,
 * then sets click handlers. Each handler opens WebViewActivity on a twitter.com page for that
 * tweet or its author, but only when NetworkCheck reports a connection. The event key read at
 * construction is passed with every such launch.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import utils.CustomFont;
import utils.ImageLoaderForListWithQueue;
import utils.NetworkCheck;

public class TwitterAdapterNew extends ArrayAdapter<Tweets> {

	/**
	 * The same list handed to the superclass; getView reads rows from it directly, so both see the
	 * same items.
	 */
	private ArrayList<Tweets> tweetsList;
	/**
	 * Date pattern used to parse each tweet's created date string.
	 */
	private String DateS = null;
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	private Context context = null;
	private String ekey = null;
	
	ImageLoaderForListWithQueue imageLoader = null;

	public TwitterAdapterNew(Context context, int textViewResourceId,
			ArrayList<Tweets> items, String DateFormatOfJsonDate) {
		super(context, textViewResourceId, items);
		imageLoader = new ImageLoaderForListWithQueue(context);
		this.tweetsList = items;
		this.DateS = DateFormatOfJsonDate;
		this.context = context;
		this.TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
		this.TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);
		// Read once here, so every click in this adapter passes the event key current at
		// construction.
		ekey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listeners and text until they are overwritten below.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.twitter_activity_item, null);
		}
		final   Tweets  o = tweetsList.get(position);
		TextView Name = (TextView) v.findViewById(R.id.Name);
		// Same view as time below; both look up R.id.time, one for its text and one for its click
		// handler.
		final TextView created_date = (TextView) v.findViewById(R.id.time);
		Name.setTypeface(TypeFaceTextviewBold);
		Name.setText(Html.fromHtml(o.getName()));
		
		TextView text = (TextView) v.findViewById(R.id.text);
	    text.setTypeface(TypeFaceTextviewRegular);
	    // LinkMovementMethod makes links in the parsed HTML respond to taps.
	    text.setText(Html.fromHtml("<html>"+o.getContent()+"</html>"));
		text.setMovementMethod(LinkMovementMethod.getInstance());

		TextView id = (TextView) v.findViewById(R.id.id);
		id.setText(o.getId());
		final TextView time = (TextView) v.findViewById(R.id.time);
		Date date = null;
		// The pattern is parsed in UTC with English month and day names, so a pattern like "EEE
		// MMM dd HH:mm:ss Z yyyy" matches English text whatever the device locale.
		SimpleDateFormat formatter = new SimpleDateFormat(DateS, Locale.ENGLISH);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			date = formatter.parse(o.getCreated_date());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		// An unreadable date leaves calendar1 at now; its row then shows no age.
		if (date != null) calendar1.setTime(date);
		calendar2.setTime(new Date());
		long milliseconds1 = calendar1.getTimeInMillis();
		long milliseconds2 = calendar2.getTimeInMillis();
		long diff = milliseconds2 - milliseconds1;
		// Splits the elapsed milliseconds into whole days, then leftover hours, then leftover
		// minutes. For 90,061,000 ms: days 1, hours (90,061,000 - 86,400,000) / 3,600,000 = 1,
		// minutes 61,000 / 60,000 = 1.
		int days = (int) (diff / (24 * 60 * 60 * 1000));
		int hours = (int) ((diff - days * 86400000) / (60 * 60 * 1000));
		int minutes = (int) (diff - days * 86400000 - hours * 3600000)
				/ (60 * 1000);

		// Months are counted with the length of the current month (28 to 31 days), not the tweet's
		// month; 45 days in a 30-day month gives 1 month, and 12 months give 1 year.
		int DaysInMonths = calendar2
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		int months = days / DaysInMonths;
		int year = months / 12;
		// Only the largest non-zero unit is shown, checked from years down to minutes; under a
		// minute shows "0 min ago".
		if (date == null) {
			created_date.setText("");
		} else if (year != 0) {
			created_date.setText(year + " year ago");
		} else if (months != 0) {
			created_date.setText(months + " months ago");

		} else if (days != 0) {
			created_date.setText(days + " day ago");

		} else if (hours != 0) {
			created_date.setText(hours + " hour ago");

		} else {
			created_date.setText(minutes + " min ago");

		}

		ImageView IMAGE = (ImageView) v.findViewById(R.id.userimage);
		// Rows without a profile image URL get the placeholder drawable, so a recycled row never
		// keeps a previous user's picture.
		if (tweetsList.get(position).getProfileImageUrl() != null) {
			imageLoader.displayImage(
					tweetsList.get(position).getProfileImageUrl(), IMAGE);

		} else {
			IMAGE.setImageResource(R.drawable.dummyperson);
		}

		// The listener is set again on every bind, so it uses the tweet o of the current position
		// rather than the one the recycled view first showed.
		Name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) {
				Intent i = new Intent(context,
						WebViewActivity.class);
				// Opens the author's profile intent page built from the screen name.
				i.putExtra("url", "twitter.com/intent/user?screen_name="
						+ o.getScreen_name());
				i.putExtra("EventKey", ekey);
				i.putExtra("Name", "Twitter");
				i.putExtra("Twit", "N");
				context.startActivity(i);
				}
			}
		});

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) 
				{
				Intent i = new Intent(context,
						WebViewActivity.class);

				// Tapping the text opens the tweet's status page; unlike the other handlers it
				// sends no Twit extra.
				i.putExtra("url", "twitter.com/" + o.getScreen_name()
						+ "/status/" + o.getId());
				i.putExtra("EventKey", ekey);
				i.putExtra("Name", "Twitter");

				context.startActivity(i);
				}
			}
		});

		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) 
				{
				Intent i = new Intent(context,
						WebViewActivity.class);

				// Opens the same status page as tapping the text, but sends Twit "N" and no Name
				// extra.
				i.putExtra("url", "twitter.com/" + o.getScreen_name()
						+ "/status/" + o.getId());
				i.putExtra("EventKey", ekey);
				i.putExtra("Twit", "N");
				context.startActivity(i);
				}
			}
		});

		TextView replay = (TextView) v.findViewById(R.id.replay);
		replay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) 
				{
				Intent i = new Intent(context,
						WebViewActivity.class);
				// Opens a reply composer addressed to this tweet's id.
				i.putExtra("url", "twitter.com/intent/tweet?in_reply_to="
						+ o.getId());
				i.putExtra("EventKey",ekey);
				i.putExtra("Twit", "N");
				context.startActivity(i);
				}
			}
		});

		TextView retweet = (TextView) v.findViewById(R.id.retweet);
		retweet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) 
				{
				Intent i = new Intent(context,
						WebViewActivity.class);
				// Opens the retweet intent for this tweet's id.
				i.putExtra("url", "twitter.com/intent/retweet?tweet_id="
						+ o.getId());
				i.putExtra("EventKey", ekey);
				i.putExtra("Twit", "N");
				context.startActivity(i);
				}
			}
		});

		TextView fav = (TextView) v.findViewById(R.id.favrite);
		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkCheck.checkNetworkConnection(context.getApplicationContext())) 
				{
				Intent i = new Intent(context,
						WebViewActivity.class);
				// Opens the favorite intent for this tweet's id.
				i.putExtra("url", "twitter.com/intent/favorite?tweet_id="
						+ o.getId());
				i.putExtra("EventKey", ekey);
				i.putExtra("Twit", "N");
				context.startActivity(i);
				}
			}

		});

		// The row returned is the recycled view when one was supplied, otherwise the one inflated
		// above.
		return v;
	}
}
