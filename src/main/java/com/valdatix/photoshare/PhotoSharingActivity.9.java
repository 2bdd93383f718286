package com.valdatix.photoshare;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity {

	ListViewAdapter adapter;

	private Typeface TypeFaceTextviewBold = null;

	String Eventkey=null;
	int Querylimit=2;

	int TabsLoadCheck=0;
	ProgressBar load_loading_progressbar = null;
	int id=0;
	ArrayList<ImageParse> ImageList = new ArrayList<ImageParse>();
	Set<String> SetOf_Date =new LinkedHashSet<String>();
	ArrayList<ImageParse> FeedsList = new ArrayList<ImageParse>();
	ArrayList<Object> list=new ArrayList<Object>();
	FeedslistAdapter feedAdapter = null;
	RefreshableListView photogrid = null;
	int ImageTaskLoad=0;
	int feedTaskLoad=0;
	int refresh=0;
	int refresh1=0;
	RefreshableListView feed_list =null;
	int FeedQuerySkip=0;

	/**
	 * Loads the next page of event photos and flattens them into list as date headers, each
	 * followed by that day's ImageParse items.
	 */
	private class RemoteDataTask extends AsyncTask<Void, Void,Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {

				// On a refresh, list starts empty and onPostExecute builds a new adapter on it,
				// because the old adapter still holds the previous list object.
				if(refresh==1){
					list=new ArrayList<Object>();
				}

				ArrayList<ImageParse> ImageList1 = new ArrayList<ImageParse>();
				ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
				if ( query != null )
				{
					query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
					query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);

					// TabsLoadCheck 1 limits the grid to the current user's own photos.
					if(TabsLoadCheck==1){
						query.whereEqualTo(Constants.PARSE_PHOTO_USER, ParseUser.getCurrentUser());
					}

					if(ImageList.size()>=1){
						// Skip counts every photo loaded so far, so each call fetches the next
						// page of 15. For example, after two pages ImageList holds 30 and the next
						// query skips 30.
						query.setSkip(ImageList.size());
					}

					query.setLimit(15);
					// The delete flag is stored as a string, so "0" must be compared as text.
					query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
					query.include(Constants.PARSE_PHOTO_USER);
					// The user is included and required to exist, so getPhotoUser below is filled
					// in for each result.
					query.whereExists(Constants.PARSE_PHOTO_USER);

					query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);

					List<Photo> ob = query.find();
					if ( ob != null )
					{
						// An empty page sets ImageTaskLoad to 1, which marks that no more photos
						// are left to fetch.
						if(ob.size()==0){
							ImageTaskLoad=1;
						}

						for ( Photo Ph : ob )
						{
							final ImageParse map = new ImageParse();
							ParseUser pu = Ph.getPhotoUser();
							if(pu!=null){
								map.setParseUser(pu);

								String fname = pu.getString(Constants.PARSE_USER_FNAME);
								String lname = pu.getString(Constants.PARSE_USER_LNAME);
								map.setUserInfo(fname+" "+lname);
								try {
									map.setUserthumbnailUrl(pu.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
								} catch (Exception e) {
								}
							}
							map.setPhotoId(Ph.getObjectId());

							map.setPhoto(Ph);

							map.setComment(Ph.getContent());

							Date OldDate=Ph.getCreatedAt();
							Date CurrDate = new Date(System.currentTimeMillis()) ; //returns current time in system

							try {
								map.setImageInfo(getTimeDiff(CurrDate, OldDate).toString());
							} catch (java.text.ParseException e) {

							}

							// This formatted date is the grouping key, for example "March 05,
							// 2014". Photos from the same calendar day share the same string and
							// header.
							String date = (String) DateFormat.format("MMMM dd, yyyy", OldDate.getTime());
							map.setPhotoUploadedDate(date);
							SetOf_Date.add(date);

							try {
								map.setImageUrl(Ph.getPhotoImage().getUrl());
							} catch (Exception e) {
							}

							try {
								map.setThumbnailImageUrl(Ph.getPhotoThumbnail().getUrl());					
							} catch (Exception e) {
							}

							try {
								ParseQuery<Activities> queryCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL, "0");
								// Comment counts leave out deleted activities. The like count
								// below has no delete filter.
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_COMMENT);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
								queryCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

								if(queryCount !=null){
									// The three count queries run in the background and fill in
									// map after it has been added to the lists. They can finish
									// after onPostExecute has already notified the adapter, so the
									// counts show on the next redraw.
									queryCount.findInBackground(new FindCallback<Activities>() {
										@Override
										public void done(List<Activities> arg0, ParseException arg1) {
											if(arg0!=null){
												map.setPhotoCommentCount(arg0.size()+"");
											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								ParseQuery<Activities> queryCountLike = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
								queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
								queryCountLike.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,Constants.PARSE_ACTIVITY_TYPE_LIKE);
								queryCountLike.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
								if(queryCountLike !=null){
									queryCountLike.findInBackground(new FindCallback<Activities>() {
										@Override
										public void done(List<Activities> arg0, ParseException arg1) {
											if(arg0!=null){
												map.setPhotoLikeCount(arg0.size()+"");
											}
										}
									});
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								ParseQuery<Activities> BtnDisplayCountquery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,Constants.PARSE_ACTIVITY_TYPE_LIKE);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY,Eventkey);
								BtnDisplayCountquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
								// This counts only the current user's likes on this photo, not all
								// likes.
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
								if(BtnDisplayCountquery != null){
									BtnDisplayCountquery.findInBackground(new FindCallback<Activities>() {
										@Override
										public void done(List<Activities> arg0, ParseException arg1) {
											if(arg0!=null){
												map.setLikeBtnDisplayCount(arg0.size());
											}
										}
									});
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							ImageList.add(map);
							ImageList1.add(map);
						}
					}


					// Only photos from this page (ImageList1) are grouped, but the date set keeps
					// every date seen since the activity started, in first-seen order. A date that
					// spans two pages gets its header once, and the later photos are appended
					// after the existing ones. Since results come newest first, headers run from
					// newest date to oldest.
					ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);

					for ( int i = 0; i < SetOf_DateList.size(); i++ )
					{
						ArrayList<Object> TempObject = new ArrayList<Object>();
						String ddate = SetOf_DateList.get(i);

						for(int cc = 0; cc < ImageList1.size(); cc++){
							ImageParse ip = ImageList1.get(cc);

							if(ddate.equals(ip.getPhotoUploadedDate())){								
								TempObject.add(ip);
							}
						}

						if(TempObject.size()>0){
							if(!list.contains(ddate)){				
								list.add(ddate);
								list.addAll(TempObject);
							}else{
								list.addAll(TempObject);
							}
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			adapter.notifyDataSetChanged();
			load_loading_progressbar.setVisibility(View.GONE);

			// refresh is shared with showFeedstask, and whichever task finishes first sets it back
			// to 0.
			if(refresh==1){
				adapter = new ListViewAdapter(PhotoSharingActivity.this, R.layout.ps_posted_photolist_item, list);
				photogrid.setAdapter(adapter);
				refresh=0;
			}

			if(refresh1==1){
				photogrid.completeRefreshing();
				refresh1=0;
			}
		}
	}

	/**
	 * Row adapter for user entries. Reuses inflated rows through ViewHolder and hides the name and
	 * info lines when they are empty.
	 */
	public class UserListViewAdapter extends ArrayAdapter<ImageParse> {

		Context context=null;
		List<ImageParse> objects = null;
		ImageLoader loader=null;

		public UserListViewAdapter(Context c,int resId,List<ImageParse> lis){
			super(c,resId,lis);
			this.objects=lis;
			loader = new ImageLoader(c);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view==null){
				view = View.inflate(getContext(), R.layout.ps_user_list_items, null);
				holder = new ViewHolder();

				holder.info = (TextView) view.findViewById(R.id.createdinfo);
				holder.info.setTypeface(TypeFaceTextviewBold);
				holder.user = (TextView) view.findViewById(R.id.user);
				holder.user.setTypeface(TypeFaceTextviewBold);
				holder.imageView = (ImageView) view.findViewById(R.id.profile_image);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}

			if(NetworkCheck.nullCheck(objects.get(position).getUserInfo())){
				holder.user.setVisibility(View.VISIBLE);
				holder.user.setText(objects.get(position).getUserInfo());
			}else{
				holder.user.setVisibility(View.GONE);
			}

			if(NetworkCheck.nullCheck(objects.get(position).getDisplayName())){
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setText(objects.get(position).getDisplayName());
			}else{
				holder.info.setVisibility(View.GONE);
			}

			try {
				loader.DisplayImage(objects.get(position).getUserthumbnailUrl(), holder.imageView, 60,1);
			} catch (Exception e) {
			}

			return view;
		}

		class ViewHolder {
			ImageView imageView;
			TextView info;
			TextView user;
		}
	}

	/**
	 * Grid adapter that shows only each photo's thumbnail, reusing rows through ViewHolder.
	 */
	public class UserPostedPhotosAdapter extends ArrayAdapter<ImageParse> {

		Context context=null;
		List<ImageParse> objects = null;
		ImageLoader loader=null;

		public UserPostedPhotosAdapter(Context c,int resId,List<ImageParse> lis){
			super(c,resId,lis);
			this.objects=lis;
			loader = new ImageLoader(c);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view==null){
				view = View.inflate(getContext(), R.layout.ps_user_posted_photos_listitems, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) view.findViewById(R.id.Posted_image);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}


			try {
				loader.DisplayImage(objects.get(position).getThumbnailImageUrl(), holder.imageView, 100,0);
			} catch (Exception e) {
			}

			return view;
		}

		class ViewHolder {
			ImageView imageView;
		}
	}

	/**
	 * Loads feed activities for the event five at a time and appends them to FeedsList.
	 */
	public class showFeedstask extends AsyncTask <Void,Void,Void>{
		@Override
		protected Void doInBackground(Void... params) {
			try {

				if(refresh==1){
					FeedsList=new ArrayList<ImageParse>();	
				}

				ParseQuery<Activities> feedsQuery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);

				// FeedQuerySkip is set only in onPostExecute, so the first fetch starts at offset
				// 0. Later fetches skip Querylimit and then add 5 to it, giving skips of 2, 7, 12
				// and so on.
				if(FeedQuerySkip==1){
					feedsQuery.setSkip(Querylimit);
					Querylimit=Querylimit+5;
				}

				feedsQuery.include(Constants.PARSE_ACTIVITY_FMUSER);
				feedsQuery.include(Constants.PARSE_ACTIVITY_TOUSER);
				feedsQuery.include(Constants.PARSE_ACTIVITY_COL_PHOTO);

				// The feed always goes to the network, while photo queries fall back to the cache.
				feedsQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				feedsQuery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
				// The feed leaves out profile activities and comments, so it shows follows and
				// other photo activities.
				feedsQuery.whereDoesNotExist(Constants.PARSE_PROFILE_KEY);
				feedsQuery.whereNotEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_COMMENT);
				feedsQuery.orderByDescending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
				feedsQuery.setLimit(5);

				List<Activities> feedlist = feedsQuery.find();

				if(feedlist.size()==0){
					feedTaskLoad=1;
				}

				for(Activities al : feedlist){
					try {

						ParseUser pu = al.getFromUser();
						if(pu!=null){
							final ImageParse imp = new ImageParse();

							String fname = pu.getString(Constants.PARSE_USER_FNAME);
							String lname = pu.getString(Constants.PARSE_USER_LNAME);

							// Shows the first name when present, otherwise the last name alone.
							if(NetworkCheck.nullCheck(fname)){
								imp.setUserInfo(fname);
							}else{
								imp.setUserInfo(lname);
							}

							try {
								imp.setUserthumbnailUrl(pu.getParseFile(Constants.PARSE_USER_PROFTHUMB).getUrl());
							} catch (Exception e) {
							}

							try {
								imp.setThumbnailImageUrl(al.getPostedPhoto().getParseFile(Constants.PARSE_PHOTO_THUMB).getUrl());
							} catch (Exception e) {

							}

							try {
								imp.setImageUrl(al.getPostedPhoto().getParseFile(Constants.PARSE_PHOTO_IMAGE).getUrl());
							} catch (Exception e) {

							}

							String type=al.getType();

							// For a follow, the acting user is stored and the followed user's
							// first name goes in FollowUser. For other types, the photo's target
							// user is stored instead.
							if(type.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW)){
								imp.setParseUser(pu);
								imp.setFollowUser(al.getToUser().getString(Constants.PARSE_USER_FNAME));
							}else{
								imp.setParseUser(al.getToUser());
								imp.setFollowUser("");
							}

							imp.setPhotoTypeInfo(type);

							imp.setComment("");

							imp.setPhoto(al.getPostedPhoto());							

							Date OldDate=al.getCreatedAt();
							Date CurrDate = new Date(System.currentTimeMillis()) ; //returns current time in system
							try {
								imp.setImageInfo(getTimeDiff(CurrDate, OldDate).toString());
							} catch (java.text.ParseException e) {

							}

							// An activity with a photo is kept only if that photo's delete flag is
							// not "1". An activity without a photo is kept only if it is a follow.
							if(al.getPostedPhoto()!=null){
								if(!al.getPostedPhoto().getString(Constants.PARSE_PHOTO_COL_ISDEL).equals("1")){

									FeedsList.add(imp);	

								}
							}else{
								if(type.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW)){
									FeedsList.add(imp);
								}
							}

						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			load_loading_progressbar.setVisibility(View.GONE);
			feedAdapter.notifyDataSetChanged();
			FeedQuerySkip=1;

			if(refresh==1){
				feedAdapter = new FeedslistAdapter(PhotoSharingActivity.this, R.layout.ps_feeds_layouts_items, FeedsList);
				feed_list.setAdapter(feedAdapter);
				feed_list.completeRefreshing();
				refresh=0;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner is shown only on normal loads. A pull refresh sets refresh to 1 and
			// leaves it hidden.
			if(refresh==0){
				load_loading_progressbar.setVisibility(View.VISIBLE);
			}
		}		
	}

	/**
	 * Plain holder for per-screen state. It keeps a photo, a user, a follow-check query and
	 * counters together.
	 */
	public class ScreenStack{
		ImageParse imParse = null;
		String tag = null;
		int count = 0;
		ParseQuery<Activities> followChkquery=null;
		ParseUser user = null;
		int index=0;


		public ImageParse getImParse() {
			return imParse;
		}
		public void setImParse(ImageParse imParse) {
			this.imParse = imParse;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public ParseQuery<Activities> getFollowChkquery() {
			return followChkquery;
		}
		public void setFollowChkquery(ParseQuery<Activities> followChkquery) {
			this.followChkquery = followChkquery;
		}

		public ParseUser getUser() {
			return user;
		}
		public void setUser(ParseUser user) {
			this.user = user;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public String getTag() {
			return tag;
		}
		public void setTag(String _tag) {
			this.tag = _tag;
		}

	}
}
