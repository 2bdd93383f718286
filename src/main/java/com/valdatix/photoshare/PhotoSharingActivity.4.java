package com.valdatix.photoshare;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SponsersInfo;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.popup.dialog.ActionItem;
import com.popup.dialog.QuickAction;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {

	ListViewAdapter adapter;
	private Typeface TypeFaceTextviewRegular = null, TypeFaceTextviewBold = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	String Eventkey = null;
	ProgressBar load_loading_progressbar = null;
	CommentListAdapter adpter = null;
	ArrayList<CommentList> pars = new ArrayList<CommentList>();
	Button btn_likecount = null;
	int likeCount = 0;
	int id = 0;
	TabHost tabHost = null;
	View postlayout = null;
	FrameLayout tabcontent = null;
	RefreshableListView photogrid;
	int sid = 0;
	ParseUser paruser = null;
	ImageParse imgpar = null;
	int refresh = 0;
	Stack<ScreenStack> st = new Stack<ScreenStack>();
	TextView Title = null;
	DisplayCommentAsyncTask CommentTask = null;

	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();
		final ImageView listTextView = (ImageView) findViewById(R.id.itemtext);

		// With no sponsor images and the banner flag set, a fixed drawable banner is shown and
		// nothing rotates.
		if ((itemsArray.size() == 0) && (itemsArrayKey.size() == 0)
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						listTextView);
			} catch (Exception e) {
			}
			listTextView.setBackgroundResource(R.drawable.poweredbyavodigy);
			if (ProfileImageFlag) {
				listTextView.setClickable(true);
				listTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PhotoSharingActivity.this,
								AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Valdatix");
						// CLEAR_TOP with SINGLE_TOP reuses an activity already in the stack
						// instead of creating another.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
			} else {
				listTextView.setClickable(false);
			}
		} else {
			if (ProfileImageFlag) {
				listTextView.setClickable(true);
				listTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((itemsArray.size() <= 0)
								|| itemsArrayKey.size() < 0) {
						} else {
							Intent i = new Intent(PhotoSharingActivity.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("SponserFlag", "actinfom");
							i.putExtra("MyfavoriteTitle", ((ApplicationClass) getApplication())
									.getMyFavoriteTitle());
							i.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			} else {
				listTextView.setClickable(false);
			}

			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {
					final ImageView listTextView = (ImageView) findViewById(R.id.itemtext);
					if ((itemsArray.size() <= 0) || itemsArrayKey.size() < 0) {
						listTextView.setVisibility(View.GONE);
					} else {
						File f = new File(getApplicationContext()
								.getFilesDir().toString(), itemsArray.get(i));
						// ImagePos records the sponsor now on screen so that the banner click
						// opens that sponsor's key.
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							dm = new DisplayMetrics();
							setTopBanner11(dm, listTextView, iconBitmap);
						} catch (Exception e) {
						}

						i++;
						// Wraps the index after the last image. With 3 images the order is 0, 1,
						// 2, 0, and so on.
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						// Later runs are posted through the handler created in animation(), so
						// they run on that handler's thread. Each run shows one sponsor and
						// advances i; when itemsArray is empty the banner is hidden and nothing is
						// reposted, so the rotation stops.
						handler.postDelayed(this, 1550); // set time here to
															// refresh textView
					}
				}
			}; // the Runnable ends here
			new Thread(runnable).start();

		}
	}

	/**
	 * getTimeDiff function to show the time differences for the post
	 * 
	 * @return String
	 * @throws ParseException
	 */

	private String getTimeDiff(Date curDate, Date oldDate)
			throws java.text.ParseException {
		long diff = curDate.getTime() - oldDate.getTime(); // result in
															// millisecond

		int days = (int) (diff / (1000 * 60 * 60 * 24));

		// Only the largest nonzero unit is reported. A diff of 3,725,000 ms gives 0 days, 1 hour,
		// 2 minutes and 5 seconds, shown as "1 hours ago". Under one second it gives "0 seconds
		// ago".
		int hours = (int) ((diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));

		int min = (int) (diff - days * (1000 * 60 * 60 * 24)
				- hours * (1000 * 60 * 60)) / (1000 * 60);

		int sec = (int) (diff / 1000 % 60);

		String timeDiff = null;

		if (days > 0) {
			timeDiff = days + " days ago";
		} else if (hours > 0) {
			timeDiff = hours + " hours ago";
		} else if (min > 0) {
			timeDiff = min + " minutes ago";
		} else {
			timeDiff = sec + " seconds ago";
		}

		return timeDiff;
	}

	/** Decodes the bitmap downsampled to avoid out of memory errors **/
	protected Bitmap getOutOfMemoryErrorBitmap(byte[] imageArray,
			int REQUIRED_SIZE) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This pass only reads outWidth and outHeight; no pixel memory is allocated.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, o);

		// Find the correct scale value. It should be the power of 2.
		int scale = 1;
		// Doubles the sample size while both halved sides stay at least REQUIRED_SIZE. A 2000x1500
		// image with REQUIRED_SIZE 300 gives scale 4 and a 500x375 bitmap, because 250 would fall
		// below 300.
		while (o.outWidth / scale / 2 >= REQUIRED_SIZE
				&& o.outHeight / scale / 2 >= REQUIRED_SIZE) {
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Bitmap bitProf = BitmapFactory.decodeByteArray(imageArray, 0,
				imageArray.length, o2);
		return bitProf;

	}

	/**
	 * Function to show the like details and comment details about the selected
	 * photo
	 * 
	 * @param ip
	 */
	public void onPhotoClick(final ImageParse ip, final ParseUser photoUser) {
		Title.setText("Photo Details");
		try {

			paruser = photoUser;
			imgpar = ip;

			// Index 2 with tag "upd" records the photo-detail screen so that back navigation can
			// reopen it with this photo and user.
			ScreenStack sk = new ScreenStack();
			sk.setIndex(2);
			sk.setImParse(ip);
			sk.setUser(photoUser);
			sk.setTag("upd");
			st.push(sk);

			final ImageParse Ip = ip;
			tabHost.setCurrentTab(5);
			sid = 5;
			pars.clear();
			tabcontent.setVisibility(View.GONE);
			load_loading_progressbar.setVisibility(View.VISIBLE);

			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
			// Clears the previous detail view so that repeated photo clicks do not stack layouts.
			parent.removeAllViews();
			parent.setVisibility(View.VISIBLE);

			LayoutInflater lf = getLayoutInflater();
			View PhotoDetaillayout = lf.inflate(R.layout.ps_layout_photo_details, null);
			parent.addView(PhotoDetaillayout);

			// Customize header of listview..
			ListView commentList = (ListView) PhotoDetaillayout
					.findViewById(R.id.commentList);

			View myHeaderView = getLayoutInflater().inflate(
					R.layout.ps_photoprofile_comment_list_header, commentList,
					false);
			// The header is added before setAdapter below; older ListView versions reject
			// addHeaderView once an adapter is set.
			commentList.addHeaderView(myHeaderView);
			RelativeLayout ll_profile = (RelativeLayout) myHeaderView
					.findViewById(R.id.ll_profile);

			ll_profile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ParseQuery<Activities> FollowChkquery = new ParseQuery<Activities>(
							Constants.PARSE_ACTIVITY);
					FollowChkquery.whereEqualTo(
							Constants.PARSE_ACTIVITY_COL_TYPE,
							Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
					FollowChkquery.whereEqualTo(
							Constants.PARSE_ACTIVITY_FMUSER,
							ParseUser.getCurrentUser());
					// NETWORK_ONLY makes the follow count come from the server, never from the
					// query cache.
					FollowChkquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
					FollowChkquery.whereEqualTo(
							Constants.PARSE_ACTIVITY_TOUSER,
							Ip.getParseUser());
					try {
						// find() blocks until the server answers. The number of follow activities
						// from the current user to the photo owner is passed on together with the
						// query.
						List<Activities> Count = FollowChkquery.find();

						displayUserWithUploadedPhotos(Ip,
								Count.size(), FollowChkquery);
					} catch (com.parse.ParseException e) {

					}

				}
			});
			ImageButton btn_photodelete = (ImageButton) myHeaderView
					.findViewById(R.id.btn_photodelete);
			RelativeLayout ll_abs_rpt = (RelativeLayout) myHeaderView
					.findViewById(R.id.ll_abs_rpt);

			// The owner sees the delete button and other logged-in users see the report layout.
			// With nobody logged in, both are hidden.
			if (ParseUser.getCurrentUser() != null) {

				if (photoUser.getObjectId().equals(
						ParseUser.getCurrentUser().getObjectId())) {
					btn_photodelete.setVisibility(View.VISIBLE);

				}

				else {
					ll_abs_rpt.setVisibility(View.VISIBLE);

				}
			} else {
				ll_abs_rpt.setVisibility(View.GONE);
				btn_photodelete.setVisibility(View.GONE);
			}

			ll_abs_rpt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						CommentList cl = new CommentList();
						cl.setCommentObject(null);
						cl.setPhotoObj(Ip.getPhoto());

						abuseReports(cl, "Photo");

					} catch (Exception e) {
					}

				}
			});

			btn_photodelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					final Dialog dialog = new Dialog(PhotoSharingActivity.this,
							R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_box);
					dialog.setCancelable(true);

					Button okButton = (Button) dialog
							.findViewById(R.id.dialog_ok);
					Button cancelButton = (Button) dialog
							.findViewById(R.id.dialog_cancel);
					TextView title = (TextView) dialog.findViewById(R.id.title);
					TextView message = (TextView) dialog
							.findViewById(R.id.message);

					title.setTypeface(TypeFaceTextviewBold);
					message.setTypeface(TypeFaceTextviewRegular);
					okButton.setTypeface(TypeFaceTextviewRegular);
					cancelButton.setTypeface(TypeFaceTextviewRegular);

					okButton.setText("Yes");
					cancelButton.setText("No");

					String Title = "Delete photo";
					String Message = "Do you want to delete this photo?";

					title.setText(Title);
					message.setText(Message);

					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final ProgressDialog pd = new ProgressDialog(
									PhotoSharingActivity.this);
							pd.setMessage("Deleting photo please wait..");
							pd.show();

							try {
								Photo Ph = (Photo) ip.getPhoto();
								Ph.setPhotoImage(ip.getPhoto().getParseFile(
										Constants.PARSE_PHOTO_IMAGE));
								Ph.setPhotoThumbnail(ip.getPhoto()
										.getParseFile(
												Constants.PARSE_PHOTO_THUMB));
								Ph.setPhotoUser(ParseUser.getCurrentUser());
								Ph.setClientKey(ApplicationClass.ClientKey);
								Ph.setEventKey(Eventkey);
								// The photo is not removed. It is saved again with IsDeleted set
								// to "1", and image, thumbnail, user, keys and content are written
								// back with it. A null comment becomes an empty string.
								Ph.setIsDeleted("1");
								Ph.setContent((ip.getComment() == null) ? ""
										: ip.getComment());

								Ph.saveInBackground(new SaveCallback() {
									@Override
									public void done(ParseException arg0) {
										// Runs only after the save finishes. It clears the back
										// stack, scrolls the grid to the top and returns to tab 0;
										// refresh is set to 1 for the grid to reload.
										if (adapter != null) {
											refresh = 1;
											st.clear();
											photogrid
													.smoothScrollToPosition(0);
										}

										if (pd != null) {
											pd.dismiss();
										}

										tabHost.setCurrentTab(0);
									}
								});
							} catch (Exception e) {
							}

							// The confirmation dialog closes right away. The progress dialog stays
							// up until the save callback dismisses it.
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
					// A dialog cannot be shown on a finishing activity, because its window token
					// is no longer valid.
					if (dialog != null && !PhotoSharingActivity.this.isFinishing()) {
						dialog.show();
					}

				}
			});

			btn_likecount = (Button) myHeaderView
					.findViewById(R.id.btn_likecount);
			setlikeButton(btn_likecount, Ip.getPhoto());

			btn_likecount.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Likes are added only for a logged-in user; otherwise the click does nothing.
					if (ParseUser.getCurrentUser() != null) {
						addLikes(Ip.getPhoto(), Ip.getParseUser());
					}

				}
			});

			try {
				TextView text_desc = (TextView) findViewById(R.id.text_desc);
				text_desc.setTypeface(TypeFaceTextviewRegular);
				if (NetworkCheck.nullCheck(Ip.getPhoto().getString(
						Constants.PARSE_PHOTO_CONTENT)))
					text_desc.setText(Ip.getPhoto()
							.getString(Constants.PARSE_PHOTO_CONTENT).trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

			final EditText comment_text = (EditText) PhotoDetaillayout
					.findViewById(R.id.comment_text);
			comment_text.setVisibility(View.VISIBLE);

			Button post_comment = (Button) PhotoDetaillayout
					.findViewById(R.id.post_comment);
			post_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// The comment is posted only when NetworkCheck.nullCheck accepts the entered
					// text; otherwise the user is asked to write one.
					if (NetworkCheck.nullCheck(comment_text.getText()
							.toString()))
						addComments(Ip.getPhoto(), Ip.getParseUser());
					else
						showMessage("Please write a comment");

				}
			});
			
			ImageView PostedImage = (ImageView) PhotoDetaillayout
					.findViewById(R.id.flag);

			try {
				ImageLoader lo = new ImageLoader(PhotoSharingActivity.this);
				lo.DisplayImage(Ip.getImageUrl(), PostedImage, 300, 0);
			} catch (Exception e) {
			}

			try {
				String fname = photoUser.getString(Constants.PARSE_USER_FNAME);
				String lname = photoUser.getString(Constants.PARSE_USER_LNAME);

				TextView userName = (TextView) myHeaderView
						.findViewById(R.id.user);
				userName.setTypeface(TypeFaceTextviewBold);
				userName.setText(fname + " " + lname);

			} catch (Exception e) {
				e.printStackTrace();
			}

			Date OldDate = ip.getPhoto().getCreatedAt();
			Date CurrDate = new Date(System.currentTimeMillis());

			TextView createdinfo = (TextView) myHeaderView
					.findViewById(R.id.info);
			createdinfo.setTypeface(TypeFaceTextviewRegular);

			try {
				createdinfo.setText(getTimeDiff(CurrDate, OldDate).toString());
			} catch (java.text.ParseException e) {
			}

			ImageView profile_image = (ImageView) myHeaderView
					.findViewById(R.id.profile_image);
			try {
				ImageLoader lo = new ImageLoader(PhotoSharingActivity.this);
				lo.DisplayImage(Ip.getUserthumbnailUrl(), profile_image, 50, 1);
			} catch (Exception e) {
			}

			ParseQuery<Activities> queryCountLike = new ParseQuery<Activities>(
					Constants.PARSE_ACTIVITY);
			queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO,
					Ip.getPhoto());
			queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY,
					Eventkey);
			queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
					Constants.PARSE_ACTIVITY_TYPE_LIKE);
			queryCountLike.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

			queryCountLike.findInBackground(new FindCallback<Activities>() {
				@Override
				public void done(List<Activities> activities, ParseException e) {
					// the list is null when the query failed
					int count = (activities == null) ? 0 : activities.size();

					// The button is always shown. A failed or empty query shows "0", and likeCount
					// is updated only when there is at least one like.
					if (count > 0) {
						btn_likecount.setVisibility(View.VISIBLE);
						btn_likecount.setText(count + "");
						likeCount = count;
					} else {
						btn_likecount.setVisibility(View.VISIBLE);
						btn_likecount.setText("0");
					}
				}
			});

			adpter = new CommentListAdapter(getApplicationContext(),
					R.layout.ps_comment_items, pars);
			commentList.setAdapter(adpter);

			commentList
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View v, final int position, long id) {
							// the first row is the list header
							final int p = position - 1;
							if (p < 0) {

							} else {

								final QuickAction quickAction = new QuickAction(
										PhotoSharingActivity.this, 0);

								quickAction
										.setOnDismissListener(new QuickAction.OnDismissListener() {

											@Override
											public void onDismiss() {
											}
										});
								quickAction
										.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
											@Override
											public void onItemClick(
													QuickAction source,
													int pos, int actionId) {

												// The cases match the ActionItem ids added below: 1
												// Edit, 2 Delete, 3 Cancel, 4 Abuse.
												switch (actionId) {
												case 1:
													quickAction.dismiss();

													updateComments(pars.get(p));
													break;
												case 2:
													quickAction.dismiss();
													deleteComments(pars.get(p),
															p);
													break;
												case 3:
													quickAction.dismiss();

													break;
												case 4:
													quickAction.dismiss();
													abuseReports(pars.get(p),
															"Comment");
													break;

												default:
													quickAction.dismiss();
													break;
												}
											}
										});

								// Edit and Delete (ids 1 and 2) are offered only on the user's own
								// comments; other users' comments get Abuse (id 4). With no
								// logged-in user the menu is shown without items.
								String Userid = ((pars.get(p).getCommentObject())
										.getParseUser(
												Constants.PARSE_ACTIVITY_FMUSER))
										.getObjectId();

								if (ParseUser.getCurrentUser() != null) {
									if (Userid.equals(ParseUser
											.getCurrentUser().getObjectId())) {
										ActionItem nextItem = new ActionItem(1,
												"Edit");
										ActionItem nextItem1 = new ActionItem(
												2, "Delete");
										ActionItem nextItem2 = new ActionItem(
												3, "Cancel");

										nextItem.setSticky(true);

										quickAction.addActionItem(nextItem);
										quickAction.addActionItem(nextItem1);
										quickAction.addActionItem(nextItem2);

									} else {
										ActionItem nextItem = new ActionItem(4,
												"Abuse");
										ActionItem nextItem2 = new ActionItem(
												3, "Cancel");

										nextItem.setSticky(true);

										quickAction.addActionItem(nextItem);
										quickAction.addActionItem(nextItem2);

									}
								}
								quickAction.show(v);
							}
							return false;
						}
					});
			// Cancels the comment load of a photo opened earlier so its results do not fill pars,
			// which was cleared above for this photo.
			if (CommentTask != null) {
				CommentTask.cancel(true);
				CommentTask = null;
			}
			if (CommentTask == null) {
				CommentTask = new DisplayCommentAsyncTask(ip.getPhoto());

				CommentTask.execute();
			}
		} catch (Exception e) {
			// Any failure while building the detail view hides the loading bar so that it does not
			// spin forever.
			load_loading_progressbar.setVisibility(View.GONE);
		}

	}

}
