package com.valdatix.photoshare;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQuery.CachePolicy;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	ProgressBar load_loading_progressbar = null;
	CommentListAdapter adpter = null;
	ArrayList<CommentList> pars = new ArrayList<CommentList>();

	int id = 0;

	/**
	 * Returns a copy of the bitmap clipped to the oval inscribed in its bounds. The output is the
	 * same size as the input, and ARGB_8888 keeps the area outside the oval transparent.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		// Clears the canvas to fully transparent, so only the oval drawn next is opaque.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.RED);
		// The oval must be drawn before the bitmap. With SRC_IN the bitmap only lands where this
		// mask is opaque, so its color never shows.
		canvas.drawOval(rectF, paint);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Fits the image inside a 90x90 box and keeps its aspect ratio. Smaller images are scaled up.
	 * For example, 360x180 gives a scale of min(0.25, 0.5) = 0.25, so 90x45; 45x30 gives min(2, 3)
	 * = 2, so 90x60. decodeByteArray returns null for bytes it cannot decode, so data must hold an
	 * encoded image.
	 */
	public Bitmap scaledBitmap(byte[] data) {
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		int width = bm.getWidth();
		int height = bm.getHeight();
		int bounding = 90;
		float scalethumbnail = Math.min(((float) bounding) / width,
				((float) bounding) / height);
		int scaledWidth = (int) (width * scalethumbnail);
		int scaledHeight = (int) (height * scalethumbnail);

		Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth,
				scaledHeight, true);
		return decoded;
	}

	public void backToMenuScreen(View v) {
		// Converts 40dp to pixels for the slide-out offset. At a density of 2.0 this is 80px.
		int unit = TypedValue.COMPLEX_UNIT_DIP;
		float size = 40;
		int padding = (int) TypedValue.applyDimension(unit, size, this
				.getResources().getDisplayMetrics());
		// The slide-out is prepared before the menu activity starts.
		SlideoutActivity.prepare(PhotoSharingActivity.this, R.id.inner_content,
				padding);

		startActivity(new Intent(this, ContextMenuActivity.class));
		// Zero animations let the slide-out provide the only visible transition.
		overridePendingTransition(0, 0);
	}

	int currentTab = 0;
	Stack<ScreenStack> st = new Stack<ScreenStack>();

	/**
	 * The top of st is the screen now showing. A tag of "upd" reopens a photo, "uwf" reopens a
	 * user list, and "t" returns to the tabs. The restored entry is popped here as well. Its tag
	 * must not be null.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		// Drop the current screen, then restore the previous one
		if (this.st.size() > 1) {
			this.st.pop();
		}
		if (!this.st.isEmpty()) {
			ScreenStack s = this.st.pop();
			String tabTag = s.getTag();
			if (tabTag.equals("upd")) {
				tabcontent.setVisibility(View.GONE);
				LinearLayout parent = (LinearLayout) postlayout
						.findViewById(R.id.parent);
				parent.removeAllViews();
				parent.setVisibility(View.VISIBLE);
				onPhotoClick(s.getImParse(), s.getUser());
			} else if (tabTag.equals("uwf")) {
				tabcontent.setVisibility(View.GONE);
				LinearLayout parent = (LinearLayout) postlayout
						.findViewById(R.id.parent);
				parent.removeAllViews();
				parent.setVisibility(View.VISIBLE);
				displayUserWithUploadedPhotos(s.getImParse(), s.getCount(), s.getFollowChkquery());
			} else if (sid == 5 && tabTag.equals("t")) {
				tabcontent.setVisibility(View.VISIBLE);
				LinearLayout parent = (LinearLayout) postlayout
						.findViewById(R.id.parent);
				parent.removeAllViews();
				parent.setVisibility(View.GONE);
				tabHost.setCurrentTab(currentTab);
			} else if (this.st.isEmpty()
					|| (tabTag.equals("t") && sid == 0)) {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Confirmation dialog. "Yes" closes this activity, and "No" only dismisses the dialog.
	 */
	public void goToMenuDialog() {
		final Dialog dialog = new Dialog(PhotoSharingActivity.this,
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);

		title.setTypeface(this.TypeFaceTextviewBold);
		message.setTypeface(this.TypeFaceTextviewRegular);
		okButton.setTypeface(this.TypeFaceTextviewRegular);
		cancelButton.setTypeface(this.TypeFaceTextviewRegular);

		okButton.setText("Yes");
		cancelButton.setText("No");

		String Title = "Go to Menu";
		String Message = "Do you want to go menu?";

		title.setText(Title);
		message.setText(Message);

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoSharingActivity.this.finish();
				if (dialog != null) {
					dialog.dismiss();
				}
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

		// Showing a dialog while the activity is finishing would attach a window to an activity
		// that is going away.
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Non-cancelable chooser, so the user must pick camera, file, or cancel. Request code 2 is the
	 * camera and 0 is the file picker, and the result handling must use the same codes.
	 */
	public void showDialogs() {

		final Dialog dialog = new Dialog(PhotoSharingActivity.this,
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ps_photoupload_dialog);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
		takephoto.setTypeface(this.TypeFaceTextviewBold);
		TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		takephoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				PhotoSharingActivity.this.startActivityForResult(cameraIntent,
						2);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		selectph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Any MIME type is offered, so the picked file is not guaranteed to be an image.
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);

				// If no app can handle the chooser, nothing opens, but the dialog is still
				// dismissed.
				try {
					startActivityForResult(
							Intent.createChooser(intent, "Select a File"),
							0);
				} catch (ActivityNotFoundException ex) {
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel switches to tab 5 as well as closing the dialog.
				tabHost.setCurrentTab(5);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Binds comment rows from pars. The list object is shared with the activity, so changes to it
	 * show after notifyDataSetChanged.
	 */
	public class CommentListAdapter extends ArrayAdapter<CommentList> {
		ArrayList<CommentList> pars = null;
		Context context = null;
		ImageLoader load = null;

		public CommentListAdapter(Context context, int textViewResourceId,
				ArrayList<CommentList> pars) {
			super(context, textViewResourceId, pars);
			this.context = context;
			this.load = new ImageLoader(context);
			this.pars = pars;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Lookups and typefaces are done only when a row is inflated. Recycled rows keep both
			// through the ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.ps_comment_items, null);
				holder.user_image = (ImageView) convertView
						.findViewById(R.id.user_image);
				holder.user = (TextView) convertView.findViewById(R.id.user);
				holder.user.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewBold);
				holder.comment = (TextView) convertView
						.findViewById(R.id.comment);
				holder.comment.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewRegular);
				holder.cmt_created = (TextView) convertView
						.findViewById(R.id.cmt_created);
				holder.cmt_created.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewRegular);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A failed avatar load is ignored and the row is still filled in.
			try {
				load.DisplayImage(pars.get(position).getUserThumbnailUrl(),
						holder.user_image, 40, 1);
			} catch (Exception e) {
			}
			// The name is set only when nullCheck passes.
			if (NetworkCheck.nullCheck(pars.get(position).getUser())) {
				holder.user.setText(pars.get(position).getUser().trim() + ": ");
			}
			holder.comment.setText(pars.get(position).getComment().trim());
			holder.cmt_created.setText(pars.get(position).getCreatedAT()
					.trim());

			return convertView;
		}

		public class ViewHolder {
			ImageView user_image;
			TextView user;
			TextView comment;
			TextView cmt_created;

		}
	}

	/**
	 * Binds activity-feed rows. It uses separate loaders for the avatar and for the action
	 * thumbnail.
	 */
	public class FeedslistAdapter extends ArrayAdapter<ImageParse> {
		Context context = null;
		ArrayList<ImageParse> feedlist = null;
		ImageLoader load1 = null;
		ImageLoader load2 = null;

		public FeedslistAdapter(Context context, int textViewResourceId,
				ArrayList<ImageParse> feedlist) {
			super(context, textViewResourceId, feedlist);
			this.feedlist = feedlist;
			load1 = new ImageLoader(context);
			load2 = new ImageLoader(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.ps_feeds_layouts_items, null);
			}
			ImageView user_image = (ImageView) convertView
					.findViewById(R.id.user_image);
			ImageView action_image = (ImageView) convertView
					.findViewById(R.id.action_image);
			TextView user = (TextView) convertView.findViewById(R.id.user);
			user.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewBold);
			TextView created_info = (TextView) convertView
					.findViewById(R.id.created_info);
			created_info.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewRegular);
			TextView info_text = (TextView) convertView
					.findViewById(R.id.info_text);
			info_text.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewRegular);
			user.setText(feedlist.get(position).getUserInfo());
			// Maps the activity type to its caption. Types other than follow, like and upload set
			// no caption here.
			if (feedlist.get(position).getPhotoTypeInfo()
					.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW))
				info_text.setText("started following");
			else if (feedlist.get(position).getPhotoTypeInfo()
					.equals(Constants.PARSE_ACTIVITY_TYPE_LIKE))
				info_text.setText("liked a photo");
			else if (feedlist.get(position).getPhotoTypeInfo()
					.equals(Constants.PARSE_ACTIVITY_TYPE_UPLOAD))
				info_text.setText("uploaded a photo");
			created_info.setText(feedlist.get(position).getImageInfo());
			try {
				load1.DisplayImage(
						feedlist.get(position).getUserthumbnailUrl(),
						user_image, 50, 1);
			} catch (Exception e) {
			}
			TextView followuser = (TextView) convertView
					.findViewById(R.id.followuser);
			followuser.setTypeface(PhotoSharingActivity.this.TypeFaceTextviewRegular);
			try {
				// Follow rows show the followed user's name instead of a photo thumbnail. All
				// other rows show the thumbnail.
				if (feedlist.get(position).getPhotoTypeInfo()
						.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW)) {
					followuser.setVisibility(View.VISIBLE);
					followuser.setText(feedlist.get(position).getFollowUser());
					action_image.setVisibility(View.GONE);
				} else {
					followuser.setVisibility(View.GONE);
					action_image.setVisibility(View.VISIBLE);
					load2.DisplayImage(feedlist.get(position)
							.getThumbnailImageUrl(), action_image, 50, 2);
				}
			} catch (Exception e) {
			}

			return convertView;
		}
	}

	/**
	 * Loads comments for one photo into the shared pars list and then refreshes the adapter.
	 * Entries are appended, never cleared, so pars must be emptied before running this task again
	 * or comments repeat.
	 */
	class DisplayCommentAsyncTask extends AsyncTask<Void, Void, Void> {

		public DisplayCommentAsyncTask(ParseObject PhotoObject) {
			this.PhotoObject = PhotoObject;
		}

		ParseObject PhotoObject = null;

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// This runs on the main thread, after doInBackground has finished adding to pars.
			adpter.notifyDataSetChanged();
			load_loading_progressbar.setVisibility(View.GONE);
			try {
				ListView commentList = (ListView) findViewById(R.id.commentList);
				// smoothScrollToPositionFromTop needs API 11, so older devices use the plain
				// scroll. Both scroll to the end of the list, where the newest comment sits.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					commentList.smoothScrollToPositionFromTop(pars.size(), 0);
				else
					commentList.smoothScrollToPosition(pars.size());
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				ParseQuery<Activities> query = new ParseQuery<Activities>(
						Constants.PARSE_ACTIVITY);
				query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO,
						this.PhotoObject);

				// Oldest first, so the newest comment ends up at the bottom of the list.
				query.orderByAscending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
				// The deletion flag is matched as the string "0", not a number.
				query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL,
						"0");
				query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
						Constants.PARSE_ACTIVITY_TYPE_COMMENT);
				// Falls back to cached results when the network query fails.
				query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
				// Fetches the commenting user with each activity, so getFromUser has its fields
				// without another request.
				query.include(Constants.PARSE_ACTIVITY_FMUSER);
				List<Activities> po = query.find();
				for (Activities ActivityInfo : po) {
					ParseUser pu = ActivityInfo.getFromUser();
					// Comments without a from-user are skipped.
					if (pu != null) {
						CommentList p = new CommentList();
						String cmt = ActivityInfo.getContent();
						Date OldDate = ActivityInfo.getCreatedAt();
						java.util.Date CurrDate = new Date(
								System.currentTimeMillis());
						// If the time difference cannot be computed, createdAT stays null.
						try {
							p.setCreatedAT(getTimeDiff(CurrDate, OldDate).toString());
						} catch (java.text.ParseException e) {
						}
						p.setPhotoObj(ActivityInfo
								.getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO));
						p.setComment(cmt);
						String dispName = pu
								.getString(Constants.PARSE_USER_DISPNAME);
						p.setUser(dispName);
						try {
							p.setUserThumbnailUrl(pu
									.getParseFile(Constants.PARSE_USER_PROFTHUMB)
									.getUrl());
						} catch (Exception e) {
						}
						pars.add(p);
						p.setCommentObject(ActivityInfo);
					}
				}
			} catch (ParseException e) {
			}

			return null;
		}

	}

	/**
	 * Posts the JSON abuse report to the URL given as the first execute argument. A blocking
	 * progress dialog is shown while the request runs.
	 */
	class AbuseReportTaskTask extends AsyncTask<String, Void, String> {
		Context context = null;
		JSONObject AbuseReportObject = null;

		public AbuseReportTaskTask(Context context, JSONObject AbuseObject) {
			this.AbuseReportObject = AbuseObject;
			this.context = context;
		}

		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String jsonRespString = "";
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(new URI(urls[0]));
				post.setHeader("Content-type", "application/json");

				final StringEntity se = new StringEntity(
						AbuseReportObject.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);

				HttpResponse httpResponse = client.execute(post);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent(), "UTF-8"));
				// Only the first line of the response body is kept.
				jsonRespString = reader.readLine();
				Log.i("-------------------------------Response===", "======="
						+ jsonRespString);

			} catch (Exception e) {
				// Any network or encoding failure yields an empty string. The JSON parse in
				// onPostExecute then throws, and that exception is caught.
				jsonRespString = "";
			}
			return jsonRespString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before parsing, so it closes whatever the result.
			if (context != null && pd != null)
				pd.dismiss();
			try {
				JSONObject resp = new JSONObject(result);
				boolean IsSuccess = resp.getBoolean("IsSuccess");
				String StatusSuccess = resp.getString("Status");
				if (StatusSuccess.equals("SUCCESS")) {
					IsSuccess = true;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Row data for one comment. createdAT holds the formatted time since posting, not a raw date.
	 */
	class CommentList {
		String user = null;
		String comment = null;
		String createdAT = null;
		byte[] userprofileThumbData = null;
		String userThumbnailUrl = null;

		ParseObject CommentObject = null;
		ParseObject PhotoObj = null;

		public ParseObject getPhotoObj() {
			return PhotoObj;
		}

		public void setPhotoObj(ParseObject photoObj) {
			PhotoObj = photoObj;
		}

		public ParseObject getCommentObject() {
			return CommentObject;
		}

		public void setCommentObject(ParseObject CommentObject) {
			this.CommentObject = CommentObject;
		}

		public String getUserThumbnailUrl() {
			return userThumbnailUrl;
		}

		public void setUserThumbnailUrl(String userThumbnailUrl) {
			this.userThumbnailUrl = userThumbnailUrl;
		}

		public byte[] getUserprofileThumbData() {
			return userprofileThumbData;
		}

		public void setUserprofileThumbData(byte[] userprofileThumbData) {
			this.userprofileThumbData = userprofileThumbData;
		}

		public String getCreatedAT() {
			return createdAT;
		}

		public void setCreatedAT(String createdAT) {
			this.createdAT = createdAT;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}
	}

	/**
	 * The value of sid selects the back behavior in backToBackScreen: 5 returns to the tabs, and 0
	 * finishes the activity.
	 */
	int sid = 0;
	TabHost tabHost = null;
	View postlayout = null;
	FrameLayout tabcontent = null;

}
