package com.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.nevc2014.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Posts a tweet for the member through twitter4j. Without a stored access token the member first
 * signs in on Twitter's sign-in page (OAuth, shown in a WebView dialog); the token is kept in
 * TwitterSession. The tweet dialog (twitt_dialog) opens prefilled with the given text. The calls run
 * on the calling thread; Twitters permits network access there (StrictMode permitAll).
 */
public class Twitt {
	/** Where Twitter's sign-in page sends the member back; the dialog's WebView catches it. */
	static final String CALLBACK_URL = "twitt-callback://nevc2014";
	private final Activity activity;
	private final String consumerKey, consumerSecret;
	private final TwitterSession session;

	public Twitt(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.session = new TwitterSession(activity);
	}

	public void shareToTwitter(String text, String ekey) {
		if (session.getAccessToken() != null)
			showTweetDialog(text);
		else
			signIn(text);
	}

	private void signIn(final String text) {
		final Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
		final RequestToken requestToken;
		try {
			requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
		} catch (TwitterException e) {
			toast("Twitter sign-in is not available now.");
			return;
		}
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView page = new WebView(activity);
		page.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK_URL))
					return false;
				dialog.dismiss();
				try {
					// a refused sign-in comes back without a verifier and is refused here too
					String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					session.storeAccessToken(twitter.getOAuthAccessToken(requestToken, verifier));
					showTweetDialog(text);
				} catch (Exception e) {
					toast("Twitter sign-in failed.");
				}
				return true;
			}
		});
		dialog.setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		page.loadUrl(requestToken.getAuthenticationURL());
		dialog.show();
	}

	private void showTweetDialog(String text) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.twitt_dialog);
		((TextView) dialog.findViewById(R.id.TwitterTitle)).setText(R.string.Twitter);
		final EditText message = (EditText) dialog.findViewById(R.id.twittext1);
		message.setText(text + " ");
		message.setSelection(message.getText().length());
		dialog.findViewById(R.id.btnpost1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Twitter twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer(consumerKey, consumerSecret);
				twitter.setOAuthAccessToken(session.getAccessToken());
				try {
					twitter.updateStatus(message.getText().toString().trim());
					dialog.dismiss();
					toast("Your tweet has been posted.");
				} catch (TwitterException e) {
					// a token Twitter no longer accepts is dropped: the next tweet signs in again
					if (e.getStatusCode() == 401)
						session.resetAccessToken();
					toast("Your tweet could not be posted.");
				}
			}
		});
		dialog.show();
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
