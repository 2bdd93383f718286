package com.valdatix.photoshare;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.CountCallback;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import java.util.ArrayList;
import java.util.Stack;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {

private Typeface TypeFaceTextviewRegular = null;
private Typeface TypeFaceTextviewBold = null;
String Eventkey = null;
ProgressBar load_loading_progressbar = null;
int stopImageTaskLoad = 0;
UserListViewAdapter userAdapter = null;
ArrayList<CommentList> pars = new ArrayList<CommentList>();
Button btn_likecount = null;
int likeCount = 0;
int id = 0;
UserPostedPhotosAdapter UserPostImgAdpter = null;
ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();
ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();
TabHost tabHost = null;
View postlayout = null;
FrameLayout tabcontent = null;
ApplicationResource AppRes = null;
boolean network_no_wifi = false;
boolean network_no_wifi_Available = false;
int UserTaskLoad = 0;
int sid = 0;
ImageParse imgpar = null;
ParseQuery<Activities> FolChQry = null;
int Fcounter = 0;
Stack<ScreenStack> st = new Stack<ScreenStack>();
TextView Title = null;
LoadUserUploadedImageTask userImageTask = null;
LoadUsersListTask UserTask = null;
DisplayCommentAsyncTask CommentTask = null;

@SuppressWarnings("deprecation")
public void clearSearchBox(View v)
{
	
	EditText Search = (EditText) findViewById(R.id.searchbox);
    // Despite the name, this runs a user search with the box text. Empty text only shows a prompt.
    if (!Search.getText().toString().equals("")) {
        UsersList.clear();
        userAdapter.notifyDataSetChanged();
        // Restarts paging of the user list from zero for the new search term.
        UserTaskLoad=0;
        ListView non_anon_user_list = (ListView) findViewById(R.id.non_anon_user_list);
        non_anon_user_list.setVisibility(View.VISIBLE);
        if (network_no_wifi&&network_no_wifi_Available)
        {
        	// Cancels a running search so only one list load fills UsersList at a time.
        	if ((ParseUser.getCurrentUser() != null) && (UserTask!= null))
    		{
    			UserTask.cancel(true);
    			UserTask= null;
    		}
            if ((UserTask == null) && (ParseUser.getCurrentUser()!= null)) 
            {
    	         UserTask = new LoadUsersListTask(Search.getText().toString());
    	         UserTask.execute();
            }
        }
        else
        {
        	showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
            		+"\n" +AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
        	// Returns before the keyboard is hidden, so the keyboard stays up when there is no
        	// network.
        	return;
        }
        
     } 
    else {
    	showMessage("Please enter search field...");
    }
	
	// Hides the keyboard after a search starts or after the empty-field prompt.
	InputMethodManager inputManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE); 
	inputManager.hideSoftInputFromWindow(Search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
}
/*
 * Show the selected user's profile with the photos they posted.
 */

@SuppressWarnings("deprecation")
public void displayUserWithUploadedPhotos(final ImageParse imParse, int count, final ParseQuery<Activities> followChkquery)
{
	try
	{
	clearFields();
	this.Title.setText("Profile");
	imgpar = imParse;
	FolChQry = followChkquery;
	Fcounter = count;
	ScreenStack sk = new ScreenStack();
	
	// Records this profile screen with the same arguments so it can be rebuilt when navigating
	// back.
	sk.setIndex(1);
	sk.setImParse(imParse);
	sk.setFollowChkquery(followChkquery);
	sk.setCount(count);
	sk.setTag("uwf");
	st.push(sk);
	
	UserPostedImgList.clear();
	tabHost.setCurrentTab(5);
	sid = 5;
	tabcontent.setVisibility(View.GONE);
	load_loading_progressbar.setVisibility(View.GONE);
	final LinearLayout parent = (LinearLayout) postlayout.findViewById(R.id.parent);
	parent.removeAllViews();
	parent.setVisibility(View.VISIBLE);
	
	View UserFollowDetaillayout =  getLayoutInflater().inflate(
            R.layout.ps_user_follows_layout, null);
    parent.addView(UserFollowDetaillayout);
    
    final Button follow = (Button)UserFollowDetaillayout.findViewById(R.id.follow);
    follow.setTypeface(TypeFaceTextviewBold);
	try
	{
		// The follow button is hidden on the user's own profile. If there is no current user or no
		// profile user, the exception is swallowed and the button keeps its layout default.
		if (ParseUser.getCurrentUser().getObjectId().equals(imParse.getParseUser().getObjectId()))
		{
			follow.setVisibility(View.GONE);
		}
		else
			{
			follow.setVisibility(View.VISIBLE);
			}
	}catch(Exception e)
	{
		
	}
	// A count of 1 or more means the current user already follows this user. id 0 puts the button
	// in unfollow mode, and id 1 puts it in follow mode.
	if (count  >= 1)
    {
		follow.setText("UnFollow");
		id=0;
    }
    else
    {
    	follow.setText("Follow");
    	id=1;
    }
	
	
	ImageView user_image = (ImageView)UserFollowDetaillayout.findViewById(R.id.user_image);
    Bitmap bitmap = ((BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.dummyperson)).getBitmap();
    bitmap = getCircleBitmap(bitmap);
    user_image.setImageBitmap(bitmap);
    final ParseUser user = imParse.getParseUser();
	
	try 
	{
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(imParse.getUserthumbnailUrl(),user_image,100,1);
	} catch (Exception e) {
	}
	
	String fname = user.getString(Constants.PARSE_USER_FNAME);
	String lname =  user.getString(Constants.PARSE_USER_LNAME);
	TextView text_UserName = (TextView)UserFollowDetaillayout.findViewById(R.id.text_UserName);
	
	text_UserName.setText(fname+" "+lname);
	text_UserName.setTypeface(TypeFaceTextviewBold);
	
	
	//Display photos Text
	TextView text_Photos = (TextView)UserFollowDetaillayout.findViewById(R.id.text_Photos);
	text_Photos.setTypeface(TypeFaceTextviewBold);
	
	//Display photo Count	
	
	final TextView text_photos_cnt = (TextView)UserFollowDetaillayout.findViewById(R.id.text_photos_cnt);
	text_photos_cnt.setTypeface(TypeFaceTextviewRegular);
	
	ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
	// Photo count includes only rows marked not deleted and only rows for this event. The follower
	// and following counts below are not limited to the event.
	query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL,"0");
	query.whereEqualTo(Constants.PARSE_PHOTO_USER, user);
	query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
	// NETWORK_ONLY makes each count reflect the server rather than a cached result.
	query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
	if (query != null)
	{
		query.countInBackground(new CountCallback() {
			
			@Override
			public void done(int PhotoCount, ParseException arg1) 
			{
				text_photos_cnt.setText(String.valueOf(PhotoCount));
			}
		});
	}
	
	//Display Follower Text
		
	TextView text_follower = (TextView)UserFollowDetaillayout.findViewById(R.id.text_follower);
	text_follower.setTypeface(TypeFaceTextviewBold);
		
	final TextView text_follower_cnt = (TextView)UserFollowDetaillayout.findViewById(R.id.text_follower_cnt);
	text_follower_cnt.setTypeface(TypeFaceTextviewRegular);
		
	ParseQuery<Activities> FollowerCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
	FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, user);
	FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
	FollowerCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
	if (FollowerCount != null)
	{
		FollowerCount.countInBackground(new CountCallback() {
			public void done(int FollowerCount, ParseException arg1) 
			{
				text_follower_cnt.setText(String.valueOf(FollowerCount));
			}
		});
	}
	
	//Display Following Text
	TextView text_following = (TextView)UserFollowDetaillayout.findViewById(R.id.text_following);
	text_following.setTypeface(TypeFaceTextviewBold);
	final TextView text_following_cnt = (TextView)UserFollowDetaillayout.findViewById(R.id.text_following_cnt);
	text_following_cnt.setTypeface(TypeFaceTextviewRegular);
		
	ParseQuery<Activities> FollowingCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
	FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, user);
	FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
	FollowingCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
	if (FollowingCount != null)
	{
		FollowingCount.countInBackground(new CountCallback() {
			public void done(int FollowingCount, ParseException arg1) 
			{
				text_following_cnt.setText(String.valueOf(FollowingCount));
			}
		});
	}
	
	follow.setOnClickListener(new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			// Passes the field id, not a captured value, so each click uses the mode left by the
			// previous click. addFollows flips id, letting the button toggle between follow and
			// unfollow repeatedly.
			addFollows(imParse.getParseUser(),follow, id, followChkquery);
			// Recounts after addFollows returns so the profile numbers follow the button change.
			ParseQuery<Activities> FollowerCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER, imParse.getParseUser());
			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_FOLLOW);	  
			FollowerCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			if (FollowerCount != null)
			{
				FollowerCount.countInBackground(new CountCallback() {
					public void done(int FollowerCount, ParseException arg1) 
					{
						text_follower_cnt.setText(String.valueOf(FollowerCount));
					}
				});
			}
			
			ParseQuery<Activities> FollowingCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, imParse.getParseUser());
			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			FollowingCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			if (FollowingCount != null)
			{
				FollowingCount.countInBackground(new CountCallback() {
					public void done(int FollowingCount, ParseException arg1) 
					{
						text_following_cnt.setText(String.valueOf(FollowingCount));
					}
				});
			}		
		}
	});

	
	GridView user_posted_photo_list =(GridView)UserFollowDetaillayout.findViewById(R.id.user_posted_photo_list);
	// Reset to 0 so the scroll listener may load further pages for this newly shown user.
	stopImageTaskLoad = 0;
	UserPostImgAdpter = new UserPostedPhotosAdapter(this,R.layout.ps_user_posted_photos_listitems, UserPostedImgList);
	user_posted_photo_list.setAdapter(UserPostImgAdpter);
		
	if (network_no_wifi&&network_no_wifi_Available)
	{
		// Cancels any photo load still running for a previously shown user before starting this
		// one.
		if (userImageTask != null)
		{
			userImageTask.cancel(true);
			userImageTask = null;
		}
		if (userImageTask == null)
		{
			userImageTask = new LoadUserUploadedImageTask(user);
			userImageTask.execute();
		}
		
		user_posted_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
 		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,long arg3)
			{
				// Index into UserPostedImgList, the same list that backs the grid adapter.
				onPhotoClick(UserPostedImgList.get(index),user);
			}
		});

		// Load the next page of photos when the grid is scrolled to its end
		user_posted_photo_list.setOnScrollListener(new AbsListView.OnScrollListener() 	
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
			{
				try
				{
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// Loads the next page only when the last item is on screen and paging has not
					// been stopped. A previous load must also have been started and must not still
					// be running.
					if((lastInScreen == totalItemCount) && (stopImageTaskLoad == 0) && (userImageTask != null) 
			            		&& (userImageTask.getStatus() != AsyncTask.Status.RUNNING ))
					{
						if (network_no_wifi&&network_no_wifi_Available)
			            {
							userImageTask = new LoadUserUploadedImageTask(user);
				            userImageTask.execute();  
			            }
			            else
			            {
			            	showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
			                		+"\n" +AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
			            } 
					}
				}catch(Exception e)
				{
					
				}
			}
		});
	}
	else
	{
		showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
        		+"\n" +AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
	}
	}catch(Exception e)
	{
		
	}
}

/*
 *  Add comment on Photo. 
 */


public void addComments(final ParseObject parseObject, final ParseUser parseUser)
{
	final EditText comment_text = (EditText) findViewById(R.id.comment_text);
	// Makes the box visible before its text is read as the comment content.
	comment_text.setVisibility(View.VISIBLE);
	
	try 
    {
    	String coment = comment_text.getText().toString();
    	Activities Activity = new Activities();
    	Activity.setFromUser(ParseUser.getCurrentUser());
    	Activity.setToUser(parseUser);
    	Activity.setType(Constants.PARSE_ACTIVITY_TYPE_COMMENT);
    	Activity.setContent(coment);
    	Activity.setClientKey(ApplicationClass.ClientKey);
		Activity.setEventKey(Eventkey);
    	Activity.setPostedPhoto(parseObject); 
    	Activity.setIsDeleted("0");
    	Activity.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) 
			{
				if (e == null)
				{
					// After a successful save, the comment list is emptied and reloaded from the
					// server so the new comment appears.
					pars.clear();
					if (network_no_wifi&&network_no_wifi_Available)
		            {
						if (CommentTask != null)
						{
							CommentTask.cancel(true);
							CommentTask = null;
						}
						if (CommentTask == null)
						{
							CommentTask = new DisplayCommentAsyncTask(parseObject);
							CommentTask.execute();
						}
						// Clears the input only when the reload starts. A failed save or no
						// network leaves the typed text in place.
						comment_text.setText("");
						
		            }else
		            { 	
		            	showMessage(AppRes.getValue("APP.NoNetworkTitle","Alert")
		                		+"\n" +AppRes.getValue("APP.NoNetworkMessage","No network avalible"));
		            }  
				}
			}
        });
	} catch (Exception e1) 
    {
		
    }
    
}

/*
 * Maintain likes for a selected Photo.
 */

public void addLikes(final ParseObject parseObject, final ParseUser parseUser)
{
	final EditText comment_text = (EditText) findViewById(R.id.comment_text);
    
	try 
	{
		ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
	    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, parseObject);
	    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_LIKE);
	    query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
			try
			{
				Activities Activity = new Activities();
				// The query matches only the current user's like on this photo. Finding one means
				// the tap removes the like, and finding none means it adds one. find() runs on the
				// calling thread and is issued again below to get the row to delete.
				if (query.find().size() >= 1)
			    {
					// The button and counter change before the server round trip. The background
					// delete and save callbacks do nothing, so a failure is not reflected back
					// here.
					btn_likecount.setBackgroundResource(R.drawable.ps_tolike);
					likeCount = likeCount - 1;
					btn_likecount.setText(String.valueOf(likeCount));
					query.find().get(0).deleteInBackground(new DeleteCallback() {
						
						@Override
						public void done(ParseException arg0)
						{

						}
					});
			    }
			    else
			    {
			    	// Only raises a non-negative counter.
			    	if (likeCount >=0 )
			    	{
			    		likeCount = likeCount + 1;
				    	btn_likecount.setText(String.valueOf(likeCount));
				    	btn_likecount.setBackgroundResource(R.drawable.ps_like);
			    	}
			    
					String coment = comment_text.getText().toString();
					Activity.setFromUser(ParseUser.getCurrentUser());
					Activity.setToUser(parseUser);
					Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
					// The like row also stores whatever text is in the comment box at the time.
					Activity.setContent(coment);
					Activity.setClientKey(ApplicationClass.ClientKey);
					Activity.setEventKey(Eventkey);
					Activity.setIsDeleted("0");
					Activity.setPostedPhoto(parseObject);
					Activity.saveInBackground(new SaveCallback() {
						
						@Override
						public void done(ParseException arg0) {
						}
					});
				}
			}catch(ParseException ex)
		    {
				ex.printStackTrace();
		    } 
	    
	} catch (Exception e1) 
	{
		e1.printStackTrace();
	}
}

/*
 * Maintain followers.
 */

public void addFollows(final ParseUser user, final Button follow, int Fid, final ParseQuery<Activities> followChkquery)
{

    id = Fid;
	try 
	{
	    	Activities Activity = new Activities();
	    	// id 0 means the current user already follows this user, so this branch unfollows. It
	    	// deletes the first row returned by the caller's follow-check query. The button text
	    	// and id change before that lookup runs.
	    	if (id == 0)
		    {
		    	follow.setText("Follow");
		    	id = 1;
		    	followChkquery.find().get(0).deleteInBackground(new DeleteCallback() {
					
					@Override
					public void done(ParseException arg0) 
					{
						
					}
				});
		    }
		    else 
		    { 
			    if (id == 1)
			    {
					follow.setText("UnFollow");
					id = 0;
			    Activity.setFromUser(ParseUser.getCurrentUser());
				Activity.setToUser(user);
				Activity.setType("userFollow");
				Activity.setClientKey(ApplicationClass.ClientKey);
				Activity.setEventKey(Eventkey);
				Activity.setIsDeleted("0");
				 // This save is synchronous, so the follower count requeried after addFollows
				 // returns already includes the new follow row.
				 Activity.save();
		    	}
		    }
	} catch (Exception e1) 
	{
		
	}
}

}
