package com.valdatix.photoshare;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import java.util.ArrayList;
import java.util.List;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity 
{
	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;
	String Eventkey = null;
	ProgressBar load_loading_progressbar = null;
	int stopImageTaskLoad = 0;
	UserListViewAdapter userAdapter = null;
	int id = 0;
	ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();
	int UserTaskLoad = 0;
	int sid = 0;
	
	int SkipFollowerFollowingTask = 0;
	int followerFollowingQuerySkip = 0;
	
	class FollowingFollowerUserAsyncTask extends AsyncTask<String, Void, String>
	{
		/**
		 * This runs when the task is constructed, so the task must be created after the content
		 * view holding loading_progressbar is set.
		 */
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
		ParseUser user = null;
		public FollowingFollowerUserAsyncTask(ParseUser user)
		{
			this.user = user;
		}
		@Override
		protected void onPostExecute(String result) 
		{
	         super.onPostExecute(result);
	         loading_progressbar.setVisibility(View.GONE);
	         userAdapter.notifyDataSetChanged();
	     }
		@Override
		protected void onPreExecute() 
		{
	         super.onPreExecute();
	         loading_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... param) 
		{
			// param[0] is "Follower" or "Following"
			String Tag = param[0];
			ParseQuery<Activities> FollowerFollowing = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
			if(UsersList.size()>0)
			{
				// The offset is read before it is advanced by 5, the page size set below. The
				// first load, with UsersList empty, sets no skip and leaves the counter at 0.
				FollowerFollowing.setSkip(followerFollowingQuerySkip);
				followerFollowingQuerySkip+=5;
			}
			if(Tag.equals("Follower"))
			{
				FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, user);
			}
			else if(Tag.equals("Following"))
			{
				FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, user);
			}
			FollowerFollowing.setLimit(5);
			FollowerFollowing.include(Constants.PARSE_ACTIVITY_FMUSER);
			FollowerFollowing.include(Constants.PARSE_ACTIVITY_TOUSER);
			FollowerFollowing.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			FollowerFollowing.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			try {
				List<Activities> LA = FollowerFollowing.find();
				if(LA.size()==0)
				{
					// This flag is set to 1 once a page comes back empty, and nothing here resets
					// it.
					SkipFollowerFollowingTask = 1;
				}
				for(Activities act : LA)
				{
					ParseUser usr = null;
					if(Tag.equals("Follower"))
					{
						usr = act.getFromUser();
					}
					else if(Tag.equals("Following"))
					{
						usr = act.getToUser();
					}
					if(usr != null)
					{
						ImageParse map = new ImageParse();
						String dispName = usr.getString(Constants.PARSE_USER_DISPNAME);
						String fname = usr.getString(Constants.PARSE_USER_FNAME);
						String lname = usr.getString(Constants.PARSE_USER_LNAME);

						map.setUserInfo(fname+" "+lname);
						String name = fname + " "+lname;
						// display name is shown only when it differs from the full name
						if(dispName.equalsIgnoreCase(name))
						{
							map.setDisplayName("");
						}
						else
						{
							map.setDisplayName(dispName);
						}
						map.setParseUser(usr);
						try
						{
							// A user without a profile thumbnail keeps a null thumbnail URL, and
							// the exception is dropped.
							map.setUserthumbnailUrl(usr.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
						}
						catch(Exception e)
						{
							
						}
						map.setPhotoId(usr.getObjectId());
						UsersList.add(map);
					}
				}
			} catch (ParseException e1) 
			{
			}
			return null;
		}
	}
	
	public class ListViewAdapter extends ArrayAdapter<Object> 
	{
		Context context = null;
		ArrayList<Object> objects = null;
		ImageLoader l = null;
		ImageLoader lo = null;
		public ListViewAdapter(Context context, int textViewResourceId,ArrayList<Object> objects) 
		{
			// The ArrayAdapter is backed by the activity's list field, so its count comes from
			// that list, while getView reads items from objects.
			super(context, textViewResourceId, list);
			l = new ImageLoader(context);
			lo = new ImageLoader(context);
			this.objects = objects;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) 
		{
			LayoutInflater inflater = getLayoutInflater();

			// String entries are date headers, everything else is a photo item
			if (objects.get(position) instanceof String) 
			{
				v = inflater.inflate(R.layout.ps_photolist_header_view, parent, false);
				TextView DateInfo = (TextView) v.findViewById(R.id.date_header_details);
				DateInfo.setVisibility(View.VISIBLE);
				DateInfo.setTypeface(TypeFaceTextviewRegular);
				DateInfo.setText((String) objects.get(position));
			} 
			else if (objects.get(position) instanceof Object) 
			{
				final ImageParse Ip = (ImageParse) objects.get(position);
				v = inflater.inflate(R.layout.ps_profile_withuploaded_photos_datewise_listitems,parent, false);

				TextView info = (TextView) v.findViewById(R.id.info);
				final TextView text_likes = (TextView) v.findViewById(R.id.text_likes);
				text_likes.setTypeface(TypeFaceTextviewRegular);
				if(NetworkCheck.nullCheck(Ip.getPhotoLikeCount()))
				{
					// A count of zero or below shows "0 Likes". A value that is not numeric makes
					// parseInt throw.
					if(Integer.parseInt(Ip.getPhotoLikeCount())>0)
					{
						text_likes.setText(Ip.getPhotoLikeCount()+" Likes");
					}
					else
					{
						text_likes.setText("0 Likes");
					}
				}
				else
				{
					text_likes.setText("0 Likes");
				}
				TextView text_comments = (TextView) v.findViewById(R.id.text_comments);
				if(NetworkCheck.nullCheck(Ip.getPhotoCommentCount()))
				{
					if(Integer.parseInt(Ip.getPhotoCommentCount())>0)
					{
						text_comments.setText(Ip.getPhotoCommentCount()+" Comments");
					}
					else
					{
						text_comments.setText("0 Comments");
					}
				}
				else
				{
					text_comments.setText("0 Comments");
				}
				text_comments.setTypeface(TypeFaceTextviewRegular);
				TextView text_desc = (TextView) v.findViewById(R.id.text_desc);
				text_desc.setTypeface(TypeFaceTextviewRegular);
				TextView user = (TextView) v.findViewById(R.id.user);
				ImageView imageView = (ImageView) v.findViewById(R.id.posted_image);
				ImageView profile_image = (ImageView)  v.findViewById(R.id.profile_image);

				info.setText(Ip.getImageInfo());
				info.setTypeface(TypeFaceTextviewRegular);
				
				user.setText(Ip.getUserInfo());
				user.setTypeface(TypeFaceTextviewBold);
				if(NetworkCheck.nullCheck(Ip.getComment()))
				{
					text_desc.setVisibility(View.VISIBLE);
					text_desc.setText(Ip.getComment());
				}
				try 
				{
					l.DisplayImage(Ip.getImageUrl(), imageView, 300, 0);
					lo.DisplayImage(Ip.getUserthumbnailUrl(), profile_image, 50, 1);

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				LinearLayout ll_posted_image = (LinearLayout) v.findViewById(R.id.ll_posted_image);
				View.OnClickListener addCommentsListener = new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						// sid records which control opened the next view: 1 for the photo or
						// comment button, 2 for the profile row.
						sid = 1;
						onPhotoClick(Ip,Ip.getParseUser());
						
					}
				};
				ll_posted_image.setOnClickListener(addCommentsListener);
				Button text_cmtcount = (Button) v.findViewById(R.id.text_cmtcount);
				text_cmtcount.setOnClickListener(addCommentsListener);
				
				Button text_likecount = (Button) v.findViewById(R.id.text_likecount);
				if(Ip.getLikeBtnDisplayCount()>=1)
				{
					text_likecount.setBackgroundResource(R.drawable.ps_like);
				}
				else
				{
					text_likecount.setBackgroundResource(R.drawable.ps_tolike);
				}
				text_likecount.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						// toggles the current user's like on this photo
						ParseUser currentUser = ParseUser.getCurrentUser();
						try {
							if(currentUser!=null)
							{
								ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ip.getPhoto());
								query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_LIKE);
								query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

								query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER,ParseUser.getCurrentUser());
									try 
									{
										Activities Activity = new Activities();
										// This find runs on the calling thread. The like record to
										// delete comes from a second find below.
										int Count = query.find().size();
										if(Count>=1)
										{
											// The local count and button change before the server
											// delete finishes. The callback is empty, so a failed
											// delete leaves the lowered count in place.
											Ip.setPhotoLikeCount(Integer.parseInt(Ip.getPhotoLikeCount())-1+"");
											Ip.setLikeBtnDisplayCount(0);
											notifyDataSetChanged();
											query.find().get(0).deleteInBackground(new DeleteCallback() 
											{
												
												@Override
												public void done(ParseException e) 
												{
													
												}
											});
										}
										else
										{
											// If the like count is unset, the count is not raised,
											// but the like record is still saved below.
											if(NetworkCheck.nullCheck(Ip.getPhotoLikeCount()))
											{
												Ip.setLikeBtnDisplayCount(1);
												Ip.setPhotoLikeCount(Integer.parseInt(Ip.getPhotoLikeCount())+1+"");
												notifyDataSetChanged();
											}
											else
											{
												text_likes.setText("0 Likes");
											}
											Activity.setFromUser(ParseUser.getCurrentUser());
											Activity.setToUser(Ip.getParseUser());
											Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
											Activity.setContent("");	
									    	Activity.setClientKey(ApplicationClass.ClientKey);
									    	Activity.setEventKey(Eventkey);
									    	Activity.setIsDeleted("0");
									    	Activity.setPostedPhoto(Ip.getPhoto());
									    	// The callback is empty, so a failed save leaves the
									    	// optimistic count and button state as they are.
									    	Activity.saveInBackground(new SaveCallback() {
												
												@Override
												public void done(ParseException e) 
												{
													
													
												}
											});
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}
									
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				RelativeLayout ll_profile = (RelativeLayout) v.findViewById(R.id.ll_profile);
				ll_profile.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) {
						ParseQuery<Activities> FollowChkquery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
						FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
				    	FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
				    	FollowChkquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
						FollowChkquery.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, Ip.getParseUser());
						try {
							sid=2;
							List<Activities> Count = FollowChkquery.find();
							// The size of the follow query is passed on: 0 means the current user
							// does not follow this photo's owner.
							displayUserWithUploadedPhotos(Ip, Count.size(), FollowChkquery);
						} catch (ParseException e) {
							
						}
					}
				});
			}
			return v;
		}
	}
	
	UserPostedPhotosAdapter UserPostImgAdpter = null;
	ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();
	
	public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void>
	{
		ParseUser parseUser = null;
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
		public LoadUserUploadedImageTask(ParseUser parseUser)
		{
			this.parseUser = parseUser;
		}
		@Override
		protected void onPreExecute() 
		{
	         super.onPreExecute();
	         loading_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(Void result) 
		{
	         super.onPostExecute(result);
	         UserPostImgAdpter.notifyDataSetChanged();
	         loading_progressbar.setVisibility(View.GONE);
	    }
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
			query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, parseUser);
			if(UserPostedImgList.size()>0)
			{
				// Paging is driven by how many photos are already loaded. With 8 in the list, the
				// next call skips 8 and fetches up to 4 more.
				query.setSkip(UserPostedImgList.size());
			}
			query.setLimit(4);
			// Only photos for this event by this user that are not deleted ("0") are fetched,
			// newest first.
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			try {
				List<Photo> phlist = query.find();
				if(phlist.size()==0)
				{
					// Once set to 1, this flag is not cleared in this task.
					stopImageTaskLoad = 1;
				}
				for(Photo Ph:phlist)
				{
					ImageParse map = new ImageParse();
					try
					{
						map.setUserthumbnailUrl(parseUser.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
					}
					catch(Exception e)
					{
						
					}
					try
					{
						map.setImageUrl(Ph.getPhotoImage().getUrl());
					}
					catch(Exception e)
					{
						
					}
					try
					{
						map.setThumbnailImageUrl(Ph.getPhotoThumbnail().getUrl());
					}
					catch(Exception e)
					{
						
					}
					
					map.setParseUser(parseUser);
					map.setPhoto(Ph);
					
					// Photos in this list carry an empty comment, so the description view stays
					// hidden.
					map.setComment("");
					
					UserPostedImgList.add(map);
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	ArrayList<Object> list = new ArrayList<Object>();
	private class LoadUsersListTask extends AsyncTask<Void, Void, Void>
	{

		private String search = null;

		public LoadUsersListTask(String search) 
		{
			this.search = search;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			ParseQuery<ParseUser> userInfoMain;
			try {
				// a non-empty search matches first or last name
				if(!search.equals(""))
				{
					ParseQuery<ParseUser> userInfo = ParseUser.getQuery();
					userInfo.whereContains(Constants.PARSE_USER_FNAME,search );
					
					ParseQuery<ParseUser> userInfo1 = ParseUser.getQuery();
					userInfo1.whereContains(Constants.PARSE_USER_LNAME,search);
					
					List<ParseQuery<ParseUser>> ListOfQueries = new ArrayList<ParseQuery<ParseUser>>();
					ListOfQueries.add(userInfo);
					ListOfQueries.add(userInfo1);
					userInfoMain = ParseQuery.or(ListOfQueries);
				}
				else
				{
					userInfoMain = ParseUser.getQuery();
				}
				
				userInfoMain.orderByAscending(Constants.PARSE_USER_LNAME);
				
				// A user must be logged in. The current user is always left out of the list.
				userInfoMain.whereNotEqualTo("objectId", ParseUser.getCurrentUser().getObjectId());
			
				// The offset is the number of users already in UsersList. The follower task fills
				// the same list, so mixing the two shifts this offset.
				if(UsersList.size()>=1)
				{
					userInfoMain.setSkip(UsersList.size());
				}
				userInfoMain.setLimit(4);
				userInfoMain.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				// Users without an email value are never listed.
				userInfoMain.whereExists(Constants.PARSE_USER_COL_EMAIL);
				List<ParseUser> ob = userInfoMain.find();
				if(ob.size()==0)
				{
					UserTaskLoad = 1;
				}
						for(ParseUser usr : ob)
						{
							if(usr != null)
							{
								ImageParse map = new ImageParse();
								String dispName = usr.getString(Constants.PARSE_USER_DISPNAME);
								String fname = usr.getString(Constants.PARSE_USER_FNAME);
								String lname = usr.getString(Constants.PARSE_USER_LNAME);

								map.setUserInfo(fname+" "+lname);
								String name = fname + " "+lname;
								// The display name is cleared when it equals "fname lname"
								// ignoring case, the same rule as in the follower task.
								if(dispName.equalsIgnoreCase(name))
								{
									map.setDisplayName("");
								}
								else
								{
									map.setDisplayName(dispName);
								}
								map.setParseUser(usr);
								try
								{
									map.setUserthumbnailUrl(usr.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
								}
								catch(Exception e)
								{
									
								}
								map.setPhotoId(usr.getObjectId());
								UsersList.add(map);
							}
						}
			} catch (ParseException e) {
				Log.i("--------------------------->", e.getMessage());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// Any exception here, such as userAdapter not yet being set, is dropped. In that case
			// the progress bar is not hidden.
			try {
				userAdapter.notifyDataSetChanged();
				load_loading_progressbar.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}
}
