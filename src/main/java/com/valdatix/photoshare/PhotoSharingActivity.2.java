package com.valdatix.photoshare;

import android.graphics.Typeface;
import android.os.AsyncTask.Status;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.ParseQuery;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * This is the photo sharing screen, built from a TabHost with gallery, feed, post, people and
 * profile tabs. Each tab switch resets the screen stack and restarts that tab's loader task.
 */
public class PhotoSharingActivity extends MeetingCaddieBaseActivity {

	ImageView uploaded_image_view = null;

	private Typeface TypeFaceTextviewRegular = null;
	private Typeface TypeFaceTextviewBold = null;

	/**
	 * This is the page size for Parse queries: 2 on the gallery tab and 5 on the feed tab.
	 */
	int Querylimit = 2;

	int TabsLoadCheck = 0;
	
	ProgressBar load_loading_progressbar = null;
	
	// flags for load more images avoiding in DB
		int stopImageTaskLoad = 0;

		// Global Objects
		UserListViewAdapter userAdapter = null;

		int Usertab = 0;
		int id = 0;

		// variables of user task and image task
		ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();
		ArrayList<ImageParse> ImageList = new ArrayList<ImageParse>();
		/**
		 * The set keeps insertion order and holds no duplicates.
		 */
		Set<String> SetOf_Date = new LinkedHashSet<String>();
		ArrayList<ImageParse> FeedsList = new ArrayList<ImageParse>();
		ArrayList<Object> list = new ArrayList<Object>();

		// tab host view objects
		TabHost tabHost = null;
		View postlayout = null;
		FrameLayout tabcontent = null;

		ApplicationResource AppRes = null;

		// flags for no wifi and wifi
		boolean network_no_wifi = false, network_no_wifi_Available = false;

		// adapter for feeds
		FeedslistAdapter feedAdapter = null;

		RefreshableListView photogrid = null;

		// flags for image, user and feed task
		int ImageTaskLoad = 0, UserTaskLoad = 0, feedTaskLoad = 0;

		// index
		int sid = 0;

		// variable of current tab
		int currentTab = 0; // Gallery=0 , Postfeeds=1, Post=2, People = 3, Profile = 4

		// variable for tab refresh
		int refresh = 0;
		int refresh1 = 0;
		// feeds list
		RefreshableListView feed_list = null;

		// screen stack to save the screens previously shown
		Stack<ScreenStack> st = new Stack<ScreenStack>();

		// top title
		TextView Title = null;

		/**
		 * This is the skip offset for feed paging. It is reset to 0 whenever the feed tab is
		 * selected or refreshed.
		 */
		int FeedQuerySkip = 0;

		// Global Objects of Asynctasks
		RemoteDataTask ImageTask = null;
		showFeedstask FeedTask = null;
		LoadUsersListTask UserTask = null;
		
		// adapter for Images grid view
		ListViewAdapter adapter;
		
	// displaying post layout
	public void startPostingPhotos() {
		try {
			LinearLayout root = (LinearLayout) findViewById(R.id.root);
			// Existing children are removed so calling this method again rebuilds the screen
			// instead of stacking layouts.
			root.removeAllViews();
			LayoutInflater lf = getLayoutInflater();
			postlayout = lf.inflate(R.layout.ps_layout_posted_photos, null);
			root.addView(postlayout);
			tabcontent = (FrameLayout) postlayout
					.findViewById(android.R.id.tabcontent);
			tabHost = (TabHost) postlayout.findViewById(android.R.id.tabhost);
			// setup() must run before addTab when the TabHost is found by id rather than hosted by
			// a TabActivity.
			tabHost.setup();
			tabcontent.setVisibility(View.VISIBLE);

			LinearLayout ll_post = (LinearLayout) postlayout
					.findViewById(R.id.ll_post);
			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
			parent.removeAllViews();
			parent.setVisibility(View.GONE);
			LinearLayout SearchEditTextLinearlayoutPeople = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutPeople);
			SearchEditTextLinearlayoutPeople.setVisibility(View.GONE);
			TabSpec spac_post = tabHost.newTabSpec("PhotoGallery");
			View tabview_post = createTabView(tabHost.getContext(), "",
					R.drawable.ps_camera, 1);
			spac_post.setIndicator(tabview_post);
			spac_post.setContent(R.id.photogrid);
			tabHost.addTab(spac_post);

			TabSpec spec2 = tabHost.newTabSpec("Photofeeds");
			View tabview = createTabView(tabHost.getContext(), "PStream", 0, 2);
			spec2.setIndicator(tabview);
			spec2.setContent(R.id.feed_list);
			tabHost.addTab(spec2);

			TabSpec spac_cam = tabHost.newTabSpec("PostCam");
			View tabview_cam = createTabView(tabHost.getContext(), "", 0, 3);
			spac_cam.setIndicator(tabview_cam);
			spac_cam.setContent(R.id.ll_post);
			tabHost.addTab(spac_cam);
			uploaded_image_view = (ImageView) postlayout
					.findViewById(R.id.uploaded_image_view);
			// This clears any previously shown preview.
			uploaded_image_view.setImageBitmap(null);
			TabSpec spec11 = tabHost.newTabSpec("People");
			View tabview1 = createTabView(tabHost.getContext(), "all", 0, 4);
			spec11.setIndicator(tabview1);
			spec11.setContent(R.id.non_anon_user_list);
			tabHost.addTab(spec11);

			TabSpec spec21 = tabHost.newTabSpec("My");
			View tabview2 = createTabView(tabHost.getContext(), "", R.drawable.ps_buddy, 5);
			TextView divider = (TextView) tabview2.findViewById(R.id.divider);
			divider.setVisibility(View.GONE);
			spec21.setIndicator(tabview2);
			spec21.setContent(R.id.ll_currentuser);
			tabHost.addTab(spec21);

			// Index 5 is a hidden placeholder tab that shares the people list as its content. The
			// restyle block skips index 5 and no branch handles it, so selecting it changes no
			// indicator or data.
			TabSpec specdumy = tabHost.newTabSpec("Dummy");
			View tabviewD = createTabView(tabHost.getContext(), "", 0, 6);
			divider.setVisibility(View.GONE);
			tabviewD.setVisibility(View.GONE);
			specdumy.setIndicator(tabviewD);
			specdumy.setContent(R.id.non_anon_user_list);
			tabHost.addTab(specdumy);
			
			// The tab-change listener is attached further down, so this initial selection does not
			// reach it. The first tab's highlight and its first image load are therefore done by
			// hand below.
			tabHost.setCurrentTab(0);

			// assigning value to stack for the first screen to be stored prior
			// to move from one screen to another
			ScreenStack sk = new ScreenStack();
			sk.setIndex(0);
			sk.setTag("t");
			st.push(sk);
			
			
			// highlight the first tab
			TextView tabsText = (TextView) tabHost.getTabWidget().getChildAt(0)
					.findViewById(R.id.tabsText);

			// This matches the selected styling that the tab-change listener applies to tab 0.
			tabsText.setTextColor(this.getResources().getColor(R.color.WHITE));
			tabsText.setTypeface(TypeFaceTextviewBold);
			ImageView tab_image = (ImageView) tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.tab_image);
			tab_image.setImageResource(R.drawable.ps_galleryup);
			
			load_loading_progressbar = (ProgressBar) postlayout
					.findViewById(R.id.load_loading_progressbar);
			
			photogrid = (RefreshableListView) postlayout
					.findViewById(R.id.photogrid);
			
			photogrid.setVisibility(View.VISIBLE);

			adapter = new ListViewAdapter(this, R.layout.ps_posted_photolist_item,
					list);
			photogrid.setAdapter(adapter);
			
			// to check network and load data for first tab Gallery
			if (network_no_wifi && network_no_wifi_Available) {

				if (ImageTask != null) {
					ImageTask.cancel(true);
					ImageTask = null;
				}
				// After the cancel above, this check is always true. A cancelled AsyncTask does
				// not deliver onPostExecute, so the old load's results do not reach the list.
				if (ImageTask == null) {
					ImageTask = new RemoteDataTask();
					ImageTask.execute();

				}
				
				photogrid
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {

						// refresh1 marks a pull-to-refresh of the gallery; tab selection and the
						// feed refresh set refresh instead.
						refresh1 = 1;
						// Every reset leaves the screen stack with a single root entry (index 0,
						// tag "t"), so earlier screens are forgotten.
						st = new Stack<ScreenStack>();
						ScreenStack sk = new ScreenStack();
						sk.setIndex(0);
						sk.setTag("t");
						st.push(sk);
						currentTab = 0;
						load_loading_progressbar.setVisibility(View.VISIBLE);
						// A new LinkedHashSet replaces the old one. This drops the collected dates
						// while keeping insertion order without duplicates for the fresh load.
						SetOf_Date = new LinkedHashSet<String>();
						tabcontent.setVisibility(View.VISIBLE);
						LinearLayout parent = (LinearLayout) postlayout
								.findViewById(R.id.parent);
						parent.removeAllViews();
						parent.setVisibility(View.GONE);
						photogrid.setVisibility(View.VISIBLE);
						ImageTaskLoad = 0;
						ImageList.clear();
						adapter.notifyDataSetChanged();
						TabsLoadCheck = 0;
						if (ImageTask != null) {
							ImageTask.cancel(true);
							ImageTask = null;
						}
						if (ImageTask == null) {
							ImageTask = new RemoteDataTask();
							ImageTask.execute();
						}
					}
				});
				
				photogrid
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Do Nothing
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						try {
							int lastInScreen = firstVisibleItem
									+ visibleItemCount;
							// This is true at the bottom of the list, for example 10 first + 5
							// visible == 15 total. An empty list also matches, since 0 + 0 == 0.
							if (lastInScreen == totalItemCount) {
								// More pages load only while ImageTaskLoad is 0. A pull-to-refresh
								// and reselecting the gallery tab both set it back to 0.
								if (ImageTaskLoad == 0) {
									// More is loaded only after a first task exists and has
									// stopped running, so scrolling never starts two gallery loads
									// at once. An AsyncTask instance executes only once, so each
									// page needs a new one.
									if (ImageTask != null
											&& ImageTask.getStatus() != Status.RUNNING) {
										if (network_no_wifi
												&& network_no_wifi_Available) {
											ImageTask = new RemoteDataTask();
											ImageTask.execute();
										} else {
											showMessage(AppRes.getValue(
													"APP.NoNetworkTitle", "Alert")
													+ "\n"
													+ AppRes.getValue(
															"APP.NoNetworkMessage",
															"No network avalible"));
										}
									}
								}
							}
						} catch (Exception e) {
						}

					}
				});
				
				
				tabHost.setOnTabChangedListener(new OnTabChangeListener() {
					public void onTabChanged(String tabId) {
						LinearLayout SearchEditTextLinearlayoutPeople = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutPeople);
						SearchEditTextLinearlayoutPeople.setVisibility(View.GONE);
						// The post panel is hidden on every switch and shown again only for tab 2.
						ll_post.setVisibility(View.GONE);
						sid = 0;

						clearFields();
						// The index is read from the host rather than from tabId. Indices follow
						// the order tabs were added: 0 gallery, 1 feed, 2 post, 3 people, 4
						// profile, 5 hidden.
						int selectedTab = tabHost.getCurrentTab();
						// Indicators are fetched by position, and each position has its own view
						// ids; index 2 is not restyled here. Changing the tab order means updating
						// both the positions and the ids.
						TextView tabsText = (TextView) tabHost.getTabWidget()
								.getChildAt(0).findViewById(R.id.tabsText);
						ImageView tab_image = (ImageView) tabHost.getTabWidget()
								.getChildAt(0).findViewById(R.id.tab_image);
						TextView tabsText1 = (TextView) tabHost.getTabWidget()
								.getChildAt(1).findViewById(R.id.tabsText1);
						ImageView tab_image1 = (ImageView) tabHost.getTabWidget()
								.getChildAt(1).findViewById(R.id.tab_image1);
						TextView tabsText3 = (TextView) tabHost.getTabWidget()
								.getChildAt(3).findViewById(R.id.tabsText3);
						ImageView tab_image3 = (ImageView) tabHost.getTabWidget()
								.getChildAt(3).findViewById(R.id.tab_image3);
						TextView tabsText4 = (TextView) tabHost.getTabWidget()
								.getChildAt(4).findViewById(R.id.tabsText4);
						ImageView tab_image4 = (ImageView) tabHost.getTabWidget()
								.getChildAt(4).findViewById(R.id.tab_image4);

						// Index 5 is left out so that switching to the hidden tab keeps the
						// current highlight. Every other selection first greys all four visible
						// indicators, and the chosen branch re-highlights one.
						if (selectedTab != 5) {

							tabsText.setTextColor(PhotoSharingActivity.this.getResources()
									.getColor(R.color.SILVER));
							tabsText.setTypeface(TypeFaceTextviewRegular);
							tab_image.setImageResource(R.drawable.ps_gallery);

							tabsText1.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.SILVER));
							tabsText1.setTypeface(TypeFaceTextviewRegular);
							tab_image1.setImageResource(R.drawable.ps_feed);

							tabsText3.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.SILVER));
							tabsText3.setTypeface(TypeFaceTextviewRegular);
							tab_image3.setImageResource(R.drawable.ps_people);

							tabsText4.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.SILVER));
							tabsText4.setTypeface(TypeFaceTextviewRegular);
							tab_image4.setImageResource(R.drawable.ps_me);

						}
						if (selectedTab == 0) {
							Title.setText("Gallery");
							st = new Stack<ScreenStack>();
							ScreenStack sk = new ScreenStack();
							sk.setIndex(0);
							sk.setTag("t");
							st.push(sk);
							currentTab = 0;
							load_loading_progressbar.setVisibility(View.VISIBLE);
							SetOf_Date = new LinkedHashSet<String>();
							tabsText.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.WHITE));
							tabsText.setTypeface(TypeFaceTextviewBold);
							tab_image.setImageResource(R.drawable.ps_galleryup);
							tabcontent.setVisibility(View.VISIBLE);
							LinearLayout parent = (LinearLayout) postlayout
									.findViewById(R.id.parent);
							parent.removeAllViews();
							parent.setVisibility(View.GONE);
							photogrid.setVisibility(View.VISIBLE);
							ImageTaskLoad = 0;
							refresh = 1;
							// Querylimit is shared by the gallery and feed loads: 2 on the gallery
							// and 5 on the feed. It must be set before starting the task of the
							// tab being shown.
							Querylimit = 2;
							TabsLoadCheck = 0;
							if (network_no_wifi && network_no_wifi_Available) {

								if (ImageTask != null) {
									ImageTask.cancel(true);
									ImageTask = null;
								}
								if (ImageTask == null) {
									ImageTask = new RemoteDataTask();
									ImageTask.execute();

								}

							} else {
								showMessage(AppRes.getValue("APP.NoNetworkTitle",
										"Alert")
										+ "\n"
										+ AppRes.getValue(
												"APP.NoNetworkMessage",
												"No network avalible"));
							}

						} else if (selectedTab == 1) {
							Title.setText("Feed");
							st = new Stack<ScreenStack>();
							ScreenStack sk = new ScreenStack();
							sk.setIndex(0);
							sk.setTag("t");
							st.push(sk);
							currentTab = 1;
							load_loading_progressbar.setVisibility(View.VISIBLE);
							tabsText1.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.WHITE));
							tabsText1.setTypeface(TypeFaceTextviewBold);
							tab_image1.setImageResource(R.drawable.ps_feedup);
							tabcontent.setVisibility(View.VISIBLE);
							LinearLayout parent = (LinearLayout) postlayout
									.findViewById(R.id.parent);
							parent.removeAllViews();
							parent.setVisibility(View.GONE);

							// Reset all Configurations
							feedTaskLoad = 0;

							FeedsList.clear();

							// Feed pages hold 5 items and start again from skip 0. A new adapter
							// is bound to the cleared FeedsList each time the tab is selected.
							Querylimit = 5;
							FeedQuerySkip = 0;

							feedAdapter = new FeedslistAdapter(
									PhotoSharingActivity.this,
									R.layout.ps_feeds_layouts_items, FeedsList);
							feed_list = (RefreshableListView) findViewById(R.id.feed_list);
							feed_list.setVisibility(View.VISIBLE);
							feed_list.setAdapter(feedAdapter);

							if (network_no_wifi && network_no_wifi_Available) {

								FeedTask = new showFeedstask();
								FeedTask.execute();

								feed_list
								.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
									@Override
									public void onRefresh(
											RefreshableListView listView) {

										refresh = 1;

										st = new Stack<ScreenStack>();
										ScreenStack sk = new ScreenStack();
										sk.setIndex(0);
										sk.setTag("t");
										st.push(sk);
										currentTab = 1;
										load_loading_progressbar.setVisibility(View.VISIBLE);

										tabcontent
										.setVisibility(View.VISIBLE);
										LinearLayout parent = (LinearLayout) postlayout
												.findViewById(R.id.parent);
										parent.removeAllViews();
										parent.setVisibility(View.GONE);

										// Reset all Configurations
										feedTaskLoad = 0;

										Querylimit = 5;
										FeedQuerySkip = 0;

										load_loading_progressbar.setVisibility(View.VISIBLE);

										if (network_no_wifi
												&& network_no_wifi_Available) {
											if (FeedTask != null) {
												FeedTask.cancel(true);
												FeedTask = null;
											}
											if (FeedTask == null) {
												FeedTask = new showFeedstask();
												FeedTask.execute();

											}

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
								});

								feed_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0,
											View arg1, int index,
											long arg3) {

										// Check For Follow
										if (FeedsList.get(index)
												.getPhotoTypeInfo()
												.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW)) {

											// This is the follow check. It counts follow
											// activities from the current user to the tapped
											// item's user, and a non-zero size means a follow
											// exists. NETWORK_ONLY skips the Parse cache so the
											// count reflects the server. find() is synchronous,
											// and a ParseException leaves the tap with no effect.
											ParseQuery<Activities> FollowChkquery = new ParseQuery<Activities>(
													Constants.PARSE_ACTIVITY);
											FollowChkquery
											.whereEqualTo(
													Constants.PARSE_ACTIVITY_COL_TYPE,
													Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
											FollowChkquery
											.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
											FollowChkquery
											.whereEqualTo(
													Constants.PARSE_ACTIVITY_FMUSER,
													com.parse.ParseUser
													.getCurrentUser());
											FollowChkquery
											.whereEqualTo(
													Constants.PARSE_ACTIVITY_TOUSER,
													FeedsList
													.get(index)
													.getParseUser());
											try {
												List<Activities> Count = FollowChkquery
														.find();
												displayUserWithUploadedPhotos(
														FeedsList.get(index),
														Count.size(),
														FollowChkquery);
											} catch (com.parse.ParseException e) {
											}

										} else {
											// Items that are not follow activities open the photo
											// instead.
											onPhotoClick(FeedsList.get(index),
													FeedsList.get(index)
													.getParseUser());
										}

									}

								});

								feed_list
								.setOnScrollListener(new AbsListView.OnScrollListener() {
									@Override
									public void onScrollStateChanged(
											AbsListView view,
											int scrollState) {
										// Do Nothing
									}

									@Override
									public void onScroll(
											AbsListView view,
											int firstVisibleItem,
											int visibleItemCount,
											int totalItemCount) {
										int lastInScreen = firstVisibleItem
												+ visibleItemCount;
										if (feedTaskLoad == 0) {
											try {
												if (lastInScreen == totalItemCount) {

													// The same rule as the gallery applies here: another
													// page is requested only after a first feed task
													// exists and has stopped running.
													if (FeedTask != null
															&& FeedTask
															.getStatus() != Status.RUNNING) {

														if (network_no_wifi
																&& network_no_wifi_Available) {
															FeedTask = new showFeedstask();
															FeedTask.execute();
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
									}
								});
							} else {
								showMessage(AppRes.getValue(
										"APP.NoNetworkTitle", "Alert")
										+ "\n"
										+ AppRes.getValue(
												"APP.NoNetworkMessage",
												"No network avalible"));
							}

						} else if (selectedTab == 2) {
							Title.setText("Photo Upload");
							ll_post.setVisibility(View.VISIBLE);
							st = new Stack<ScreenStack>();
							ScreenStack sk = new ScreenStack();
							sk.setIndex(0);
							sk.setTag("t");
							st.push(sk);
							currentTab = 2;
							uploaded_image_view.setImageBitmap(null);
							load_loading_progressbar.setVisibility(View.GONE);
							tabcontent.setVisibility(View.VISIBLE);
							LinearLayout parent = (LinearLayout) postlayout
									.findViewById(R.id.parent);
							parent.removeAllViews();
							parent.setVisibility(View.GONE);
							load_loading_progressbar.setVisibility(View.GONE);

							showDialogs();
							postPhotos();
						}

						else if (selectedTab == 3) {
							Title.setText("People");
							EditText Search = (EditText) findViewById(R.id.searchbox);
							// The box is cleared first so the first user load below is unfiltered.
							Search.setText("");
							st = new Stack<ScreenStack>();
							ScreenStack sk = new ScreenStack();
							sk.setIndex(0);
							sk.setTag("t");
							st.push(sk);
							SearchEditTextLinearlayoutPeople.setVisibility(View.VISIBLE);;
							load_loading_progressbar.setVisibility(View.VISIBLE);
							currentTab = 3;
							tabsText3.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.WHITE));
							tabsText3.setTypeface(TypeFaceTextviewBold);
							tab_image3.setImageResource(R.drawable.ps_peopleup);
							Usertab = 1;
							tabcontent.setVisibility(View.VISIBLE);
							LinearLayout parent = (LinearLayout) postlayout
									.findViewById(R.id.parent);
							parent.removeAllViews();
							parent.setVisibility(View.GONE);
							// Reset all Configurations
							final ListView non_anon_user_list = (ListView) findViewById(R.id.non_anon_user_list);
							userAdapter = new UserListViewAdapter(
									PhotoSharingActivity.this,
									R.layout.ps_user_list_items, UsersList);
							non_anon_user_list.setAdapter(userAdapter);

							if (network_no_wifi && network_no_wifi_Available) {

								// Users load only while a Parse user is signed in.
								if (com.parse.ParseUser.getCurrentUser() != null) {
									if (com.parse.ParseUser.getCurrentUser() != null) {
										if (UserTask != null) {
											UserTask.cancel(true);
											UserTask = null;
										}
									}

									if (UserTask == null
											&& com.parse.ParseUser.getCurrentUser() != null) {
										UserTask = new LoadUsersListTask(Search
												.getText().toString());
										UserTask.execute();
									}
								}

								non_anon_user_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0,
											View arg1, int index,
											long arg3) {

										// This is the same follow check as in the feed list, keyed
										// on the tapped user row.
										ImageParse ip = UsersList
												.get(index);
										// Check for Follow
										ParseQuery<Activities> FollowChkquery = new ParseQuery<Activities>(
												Constants.PARSE_ACTIVITY);
										FollowChkquery
										.whereEqualTo(
												Constants.PARSE_ACTIVITY_COL_TYPE,
												Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
										FollowChkquery
										.whereEqualTo(
												Constants.PARSE_ACTIVITY_FMUSER,
												com.parse.ParseUser
												.getCurrentUser());
										FollowChkquery
										.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
										FollowChkquery
										.whereEqualTo(
												Constants.PARSE_ACTIVITY_TOUSER,
												ip.getParseUser());
										try {
											List<Activities> Count = FollowChkquery
													.find();
											displayUserWithUploadedPhotos(
													ip, Count.size(),
													FollowChkquery);
										} catch (com.parse.ParseException e) {
										}
									}

								});

								// Paging of the user list is allowed again each time the tab
								// opens.
								UserTaskLoad = 0;
								non_anon_user_list.setVisibility(View.VISIBLE);
								non_anon_user_list
								.setOnScrollListener(new AbsListView.OnScrollListener() {
									@Override
									public void onScrollStateChanged(
											AbsListView view,
											int scrollState) {
										// Do Nothing
									}

									@Override
									public void onScroll(
											AbsListView view,
											int firstVisibleItem,
											int visibleItemCount,
											int totalItemCount) {
										try {
											int lastInScreen = firstVisibleItem
													+ visibleItemCount;
											if (lastInScreen == totalItemCount) {
												if (UserTaskLoad == 0) {
													// User paging also needs a signed-in Parse user.
													if (UserTask != null
															&& com.parse.ParseUser
															.getCurrentUser() != null) {

														if (UserTask
																.getStatus() != Status.RUNNING) {

															if (network_no_wifi
																	&& network_no_wifi_Available) {
																UserTask = new LoadUsersListTask(
																		Search
																		.getText()
																		.toString());
																UserTask.execute();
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
												}
											}
										} catch (Exception e) {

										}
									}
								});
								// Search text listner
								Search.addTextChangedListener(new TextWatcher() {
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									public void afterTextChanged(Editable s) {

										try {
											// Only an emptied box reloads the full list; other
											// text changes start no query here.
											if (s.toString().equals("")) {
												UsersList.clear();
												userAdapter
												.notifyDataSetChanged();

												UserTaskLoad = 0;

												if (com.parse.ParseUser
														.getCurrentUser() != null) {
													if (com.parse.ParseUser
															.getCurrentUser() != null) {
														if (UserTask != null) {
															UserTask.cancel(true);
															UserTask = null;
														}
													}

													if (UserTask == null
															&& com.parse.ParseUser
															.getCurrentUser() != null) {
														UserTask = new LoadUsersListTask(
																"");
														UserTask.execute();
													}
												}
											}
										} catch (Exception e) {
										}
									}
								});

							} else {
								showMessage(AppRes.getValue(
										"APP.NoNetworkTitle", "Alert")
										+ "\n"
										+ AppRes.getValue(
												"APP.NoNetworkMessage",
												"No network avalible"));
							}

							// Current User
						} else if (selectedTab == 4) {
							Title.setText("My Profile");
							st = new Stack<ScreenStack>();
							ScreenStack sk = new ScreenStack();
							sk.setIndex(0);
							sk.setTag("t");
							st.push(sk);
							load_loading_progressbar.setVisibility(View.GONE);
							currentTab = 4;
							tabsText4.setTextColor(PhotoSharingActivity.this
									.getResources().getColor(R.color.WHITE));
							tabsText4.setTypeface(TypeFaceTextviewBold);
							tab_image4.setImageResource(R.drawable.ps_meup);
							stopImageTaskLoad = 0;
							tabcontent.setVisibility(View.VISIBLE);
							LinearLayout parent = (LinearLayout) postlayout
									.findViewById(R.id.parent);
							parent.removeAllViews();
							parent.setVisibility(View.GONE);

							showCurrentUserUploadedPhotos();
						}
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
