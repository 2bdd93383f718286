package com.valdatix.photoshare;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.List;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	String Eventkey = null;
	ProgressBar load_loading_progressbar = null;
	int stopImageTaskLoad = 0;
	UserListViewAdapter userAdapter = null;
	int id = 0;
	UserPostedPhotosAdapter UserPostImgAdpter = null;

	ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();

	ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();

	View postlayout = null;
	FrameLayout tabcontent = null;
	ApplicationResource AppRes = null;
	boolean network_no_wifi = false, network_no_wifi_Available = false;
	int SkipFollowerFollowingTask = 0, followerFollowingQuerySkip = 0;
	LoadUserUploadedImageTask userImageTask = null;
	FollowingFollowerUserAsyncTask FollowingTask = null;
	FollowingFollowerUserAsyncTask FollowingFollower = null;

	/**
	 * Rebuilds the current user's profile panel (avatar, name, photo, follower and following
	 * counts, and three tabs) inside postlayout's parent and hides tabcontent. Any exception is
	 * caught at the end, so a failure leaves the panel as far as it got.
	 */
	protected void showCurrentUserUploadedPhotos() {
		try {

			// The grid adapter created below wraps this same list instance, so it is emptied first
			// and the grid starts blank.
			UserPostedImgList.clear();

			tabcontent.setVisibility(View.GONE);

			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
			// Removing earlier children keeps repeated calls from stacking a second panel under
			// the first.
			parent.removeAllViews();
			parent.setVisibility(View.VISIBLE);
			LayoutInflater lf = getLayoutInflater();
			View UserFollowDetaillayout = lf.inflate(
					R.layout.ps_user_follow_following_uploadedtabs_layout,
					null);

			parent.addView(UserFollowDetaillayout);

			Button follow = (Button) UserFollowDetaillayout
					.findViewById(R.id.follow);
			follow.setTypeface(TypeFaceTextviewBold);
			follow.setVisibility(View.GONE);

			ImageView user_image = (ImageView) UserFollowDetaillayout
					.findViewById(R.id.user_image);
			// The bundled placeholder is shown as a circle first. The loader below replaces it
			// only if the user has a profile thumbnail.
			BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
					.getResources().getDrawable(R.drawable.dummyperson);
			Bitmap bitmap = drawable.getBitmap();
			bitmap = getCircleBitmap(bitmap);
			user_image.setImageBitmap(bitmap);
			final ParseUser currentuser = ParseUser.getCurrentUser();
			// If the user has no thumbnail file, getParseFile returns null and getUrl throws. The
			// empty catch then keeps the placeholder.
			try {
				ImageLoader loader = new ImageLoader(this);
				loader.DisplayImage(currentuser.getParseFile(
						Constants.PARSE_USER_PROFTHUMB).getUrl(), user_image,
						100, 1);
			} catch (Exception e) {
			}
			String fname = currentuser.getString(Constants.PARSE_USER_FNAME);
			String lname = currentuser.getString(Constants.PARSE_USER_LNAME);
			final TextView text_UserName = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_UserName);
			text_UserName.setText(fname + " " + lname);
			text_UserName.setTypeface(TypeFaceTextviewBold);

			TextView text_Photos = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_Photos);
			text_Photos.setTypeface(TypeFaceTextviewBold);

			final TextView text_photos_cnt = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_photos_cnt);
			text_photos_cnt.setTypeface(TypeFaceTextviewRegular);
			// Counts only this user's photos for the current event whose deleted flag is the
			// string "0". NETWORK_ONLY keeps the count from coming from a stale cache.
			ParseQuery<Photo> query = new ParseQuery<Photo>(
					Constants.PARSE_PHOTO);
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentuser);
			if (query != null)
				query.countInBackground(new CountCallback() {

					@Override
					public void done(int PhotoCount, ParseException arg1) {
						text_photos_cnt.setText(String.valueOf(PhotoCount));
					}
				});
			TextView text_follower = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_follower);
			text_follower.setTypeface(TypeFaceTextviewBold);

			final TextView text_follower_cnt = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_follower_cnt);
			text_follower_cnt.setTypeface(TypeFaceTextviewRegular);

			// Followers are follow activities whose to-user is the current user.
			ParseQuery<Activities> FollowerCount = new ParseQuery<Activities>(
					Constants.PARSE_ACTIVITY);

			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER,
					currentuser);
			FollowerCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
					Constants.PARSE_ACTIVITY_TYPE_FOLLOW);

			if (FollowerCount != null)
				FollowerCount.countInBackground(new CountCallback() {
					@Override
					public void done(int FollowerCount, ParseException arg1) {
						text_follower_cnt.setText(FollowerCount + "");
					}
				});

			TextView text_following = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_following);
			text_following.setTypeface(TypeFaceTextviewBold);

			final TextView text_following_cnt = (TextView) UserFollowDetaillayout
					.findViewById(R.id.text_following_cnt);
			text_following_cnt.setTypeface(TypeFaceTextviewRegular);

			// Following is the reverse: follow activities whose from-user is the current user.
			ParseQuery<Activities> FollowingCount = new ParseQuery<Activities>(
					Constants.PARSE_ACTIVITY);

			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER,
					currentuser);
			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
					Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			FollowingCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

			if (FollowingCount != null)
				FollowingCount.countInBackground(new CountCallback() {
					@Override
					public void done(int FollowingCount, ParseException arg1) {
						text_following_cnt.setText(FollowingCount + "");
					}
				});

			final GridView user_posted_photo_list = (GridView) UserFollowDetaillayout
					.findViewById(R.id.user_posted_photo_list);
			final LinearLayout ll_user_postedphotos = (LinearLayout) UserFollowDetaillayout
					.findViewById(R.id.ll_user_postedphotos);
			final LinearLayout ll_userlist = (LinearLayout) UserFollowDetaillayout
					.findViewById(R.id.ll_userlist);
			final ListView user_list = (ListView) UserFollowDetaillayout
					.findViewById(R.id.user_list);
			final Button but_uploads = (Button) UserFollowDetaillayout
					.findViewById(R.id.but_uploads);
			final Button but_followers = (Button) UserFollowDetaillayout
					.findViewById(R.id.but_followers);
			final Button but_following = (Button) UserFollowDetaillayout
					.findViewById(R.id.but_following);
			// Paging flags are reset before any list loads. The scroll listeners below request
			// another page only while the matching flag is 0.
			SkipFollowerFollowingTask = 0;
			followerFollowingQuerySkip = 5;
			stopImageTaskLoad = 0;
			ll_user_postedphotos.setVisibility(View.VISIBLE);
			ll_userlist.setVisibility(View.GONE);

			UserPostImgAdpter = new UserPostedPhotosAdapter(PhotoSharingActivity.this, R.layout.ps_user_posted_photos_listitems,
					UserPostedImgList);

			user_posted_photo_list.setAdapter(UserPostImgAdpter);
			// Both network flags must be true. Otherwise only the message is shown, and no tab,
			// grid or list listener is attached.
			if (network_no_wifi && network_no_wifi_Available) {

				// Any earlier photo load is cancelled so it cannot keep running alongside the
				// fresh one.
				if (userImageTask != null) {
					userImageTask.cancel(true);
					userImageTask = null;
				}

				if (userImageTask == null) {
					userImageTask = new LoadUserUploadedImageTask(
							ParseUser.getCurrentUser());
					userImageTask.execute();
				}

				user_posted_photo_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int index, long arg3) {
								// The grid position indexes UserPostedImgList directly, because
								// the adapter wraps that list.
								onPhotoClick(UserPostedImgList.get(index),
										ParseUser.getCurrentUser());
							}
						});

				user_posted_photo_list.setOnScrollListener(new AbsListView.OnScrollListener() {

									@Override
									public void onScrollStateChanged(
											AbsListView view, int scrollState) {

									}

									@Override
									public void onScroll(AbsListView view,
											int firstVisibleItem,
											int visibleItemCount,
											int totalItemCount) {
										try {
											// The last row is on screen when first + visible
											// equals total. For example, 6 + 6 == 12 with 12 items
											// loaded asks for more.
											final int lastInScreen = firstVisibleItem
													+ visibleItemCount;
											if ((lastInScreen == totalItemCount)) {

												// Only fetch if not fetched
												// just
												// before, but there are still
												// some
												// results...

												if (stopImageTaskLoad == 0
														&& userImageTask != null
														&& userImageTask
																.getStatus() != AsyncTask.Status.RUNNING) {
													if (network_no_wifi
															&& network_no_wifi_Available) {
														userImageTask = new LoadUserUploadedImageTask(
																ParseUser
																		.getCurrentUser());
														userImageTask.execute();
													} else {
														showMessage(AppRes
																.getValue(
																		"APP.NoNetworkTitle",
																		"Alert")
																+ "\n"
																+ AppRes.getValue(
																		"APP.NoNetworkMessage",
																		"No network avalible"));
													}
												}
											}
										} catch (Exception e) {
										}

									}
								});

				user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int index, long arg3) {
						// The list position indexes UsersList, which must be the list the current
						// userAdapter wraps.
						final ImageParse ip = UsersList.get(index);

						final ParseQuery<Activities> FollowChkquery = new ParseQuery<Activities>(
								Constants.PARSE_ACTIVITY);

						FollowChkquery.whereEqualTo(
								Constants.PARSE_ACTIVITY_COL_TYPE,
								Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
						FollowChkquery.whereEqualTo(
								Constants.PARSE_ACTIVITY_FMUSER,
								ParseUser.getCurrentUser());
						FollowChkquery
								.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

						FollowChkquery.whereEqualTo(
								Constants.PARSE_ACTIVITY_TOUSER,
								ip.getParseUser());
						// find() runs synchronously, so this click handler waits for the network
						// reply. Count.size() is the number of follow records from the current
						// user to the tapped user. A ParseException is swallowed and the tap then
						// does nothing.
						try {
							List<Activities> Count = FollowChkquery.find();
							displayUserWithUploadedPhotos(ip, Count.size(),
									FollowChkquery);
						} catch (ParseException e) {
						}
					}
				});

				final ImageButton select1 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select1);
				final ImageButton select2 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select2);
				final ImageButton select3 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select3);

				// Each tab click shows only its own selector image, highlights its own text, and
				// swaps which container is visible.
				but_uploads.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						select1.setVisibility(View.VISIBLE);
						select2.setVisibility(View.INVISIBLE);
						select3.setVisibility(View.INVISIBLE);
						stopImageTaskLoad = 0;
						load_loading_progressbar.setVisibility(View.GONE);
						but_followers.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));
						but_uploads.setTextColor(getResources().getColor(
								R.color.ps_tab_active_text));
						but_following.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));
						stopImageTaskLoad = 0;
						ll_user_postedphotos.setVisibility(View.VISIBLE);
						ll_userlist.setVisibility(View.GONE);
						// The shared list is cleared and the old adapter notified before a new
						// adapter takes the list, so the grid does not keep showing the previous
						// rows.
						if (UserPostImgAdpter != null) {
							UserPostedImgList.clear();
							UserPostImgAdpter.notifyDataSetChanged();
						}
						UserPostImgAdpter = new UserPostedPhotosAdapter(PhotoSharingActivity.this,
								R.layout.ps_user_posted_photos_listitems,
								UserPostedImgList);
						user_posted_photo_list
								.setAdapter(UserPostImgAdpter);

						// Unlike the initial load, a tab click without network shows the message
						// and starts no task.
						if (network_no_wifi && network_no_wifi_Available) {
							if (userImageTask != null) {
								userImageTask.cancel(true);
								userImageTask = null;
							}
							if (userImageTask == null) {
								userImageTask = new LoadUserUploadedImageTask(
										ParseUser.getCurrentUser());
								userImageTask.execute();
							}

						} else {
							showMessage(AppRes.getValue("APP.NoNetworkTitle",
									"Alert")
									+ "\n"
									+ AppRes.getValue("APP.NoNetworkMessage",
											"No network avalible"));
						}
					}
				});
				but_followers.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The followers tab cancels the task started by the following tab, and the
						// following tab does the reverse. Only one user list load is then active
						// at a time.
						if (FollowingFollower != null) {
							FollowingFollower.cancel(true);
							FollowingFollower = null;

						}

						select1.setVisibility(View.INVISIBLE);
						select2.setVisibility(View.VISIBLE);
						select3.setVisibility(View.INVISIBLE);

						but_followers.setTextColor(getResources().getColor(
								R.color.ps_tab_active_text));
						but_uploads.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));
						but_following.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));

						ll_user_postedphotos.setVisibility(View.GONE);
						ll_userlist.setVisibility(View.VISIBLE);
						// The user lists page separately from photos, so their flags are reset on
						// each tab switch.
						SkipFollowerFollowingTask = 0;
						followerFollowingQuerySkip = 5;
						if (userAdapter != null) {
							UsersList.clear();
							userAdapter.notifyDataSetChanged();
						}
						userAdapter = new UserListViewAdapter(PhotoSharingActivity.this,
								R.layout.ps_user_list_items, UsersList);
						user_list.setAdapter(userAdapter);

						if (FollowingTask != null) {
							FollowingTask.cancel(true);
							FollowingTask = null;

						}

						if (FollowingTask == null) {

							FollowingTask = new FollowingFollowerUserAsyncTask(
									ParseUser.getCurrentUser());
							// The string argument tells the task which list to load: "Follower"
							// here and "Following" on the other tab.
							FollowingTask.execute("Follower");
						}
						// Setting a listener replaces the one from the previous tab click, so
						// paging always follows the tab chosen last.
						user_list
								.setOnScrollListener(new AbsListView.OnScrollListener() {

									@Override
									public void onScrollStateChanged(
											AbsListView view, int scrollState) {

									}

									@Override
									public void onScroll(AbsListView view,
											int firstVisibleItem,
											int visibleItemCount,
											int totalItemCount) {
										try {
											final int lastInScreen = firstVisibleItem
													+ visibleItemCount;
											if ((lastInScreen == totalItemCount)) {

												// Only fetch if not fetched
												// just
												// before, but there are still
												// some
												// results...

												if (SkipFollowerFollowingTask == 0
														&& FollowingTask != null
														&& FollowingTask
																.getStatus() != AsyncTask.Status.RUNNING) {
													if (network_no_wifi
															&& network_no_wifi_Available) {
														FollowingTask = new FollowingFollowerUserAsyncTask(
																ParseUser
																		.getCurrentUser());
														FollowingTask
																.execute("Follower");
													} else {
														showMessage(AppRes
																.getValue(
																		"APP.NoNetworkTitle",
																		"Alert")
																+ "\n"
																+ AppRes.getValue(
																		"APP.NoNetworkMessage",
																		"No network avalible"));
													}
												}
											}

										} catch (Exception e) {

										}

									}
								});

					}
				});

				but_following.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FollowingTask != null) {
							FollowingTask.cancel(true);
							FollowingTask = null;

						}
						select1.setVisibility(View.INVISIBLE);
						select2.setVisibility(View.INVISIBLE);
						select3.setVisibility(View.VISIBLE);

						but_followers.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));
						but_uploads.setTextColor(getResources().getColor(
								R.color.ps_tab_inactive_text));
						but_following.setTextColor(getResources().getColor(
								R.color.ps_tab_active_text));

						ll_user_postedphotos.setVisibility(View.GONE);
						ll_userlist.setVisibility(View.VISIBLE);
						UsersList = new ArrayList<ImageParse>();
						SkipFollowerFollowingTask = 0;
						followerFollowingQuerySkip = 5;
						if (userAdapter != null) {
							UsersList.clear();
							userAdapter.notifyDataSetChanged();
						}
						userAdapter = new UserListViewAdapter(PhotoSharingActivity.this,
								R.layout.ps_user_list_items, UsersList);
						user_list.setAdapter(userAdapter);

						// Any earlier following load is cancelled before a fresh one starts for
						// this tab.
						if (FollowingFollower != null) {
							FollowingFollower.cancel(true);
							FollowingFollower = null;

						}
						if (FollowingFollower == null) {

							FollowingFollower = new FollowingFollowerUserAsyncTask(
									ParseUser.getCurrentUser());
							FollowingFollower.execute("Following");
						}

						user_list
								.setOnScrollListener(new AbsListView.OnScrollListener() {

									@Override
									public void onScrollStateChanged(
											AbsListView view, int scrollState) {

									}

									@Override
									public void onScroll(AbsListView view,
											int firstVisibleItem,
											int visibleItemCount,
											int totalItemCount) {
										try {
											final int lastInScreen = firstVisibleItem
													+ visibleItemCount;
											if ((lastInScreen == totalItemCount)) {

												// Only fetch if not fetched
												// just
												// before, but there are still
												// some
												// results...

												if (SkipFollowerFollowingTask == 0
														&& FollowingFollower != null
														&& FollowingFollower
																.getStatus() != AsyncTask.Status.RUNNING) {
													if (network_no_wifi
															&& network_no_wifi_Available) {
														FollowingFollower = new FollowingFollowerUserAsyncTask(
																ParseUser
																		.getCurrentUser());
														FollowingFollower
																.execute("Following");
													} else {
														showMessage(AppRes
																.getValue(
																		"APP.NoNetworkTitle",
																		"Alert")
																+ "\n"
																+ AppRes.getValue(
																		"APP.NoNetworkMessage",
																		"No network avalible"));
													}
												}
											}

										} catch (Exception e) {

										}

									}
								});

					}
				});

			} else {
				showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppRes.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}

		} catch (Exception e) {
		}

	}

}
