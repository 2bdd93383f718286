/*
 * Runs a photo-sharing screen for one event on a TabHost with six tabs: gallery, feed, upload,
 * people, own profile, and a hidden sixth tab used while a photo-details or user-profile screen is
 * shown. Each list is filled by an AsyncTask that runs Parse queries in the background and appends
 * its rows on the main thread. Scroll listeners start the next page until a flag records that a
 * page came back empty. Detail screens are inflated into the "parent" container while tabcontent
 * is hidden, and each one pushes a ScreenStack entry so that backToBackScreen can rebuild the
 * screen before it. A picture from the camera or a file picker is scaled into two PNG byte arrays,
 * which the upload button saves as a Photo row followed by an upload Activities row.
 */
package com.valdatix.photoshare;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Stack;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask.Status;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import com.parse.CountCallback;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery.CachePolicy;
import com.popup.dialog.ActionItem;
import com.popup.dialog.QuickAction;
import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Date;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import utils.CustomFont;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity{
    /**
     * Request code for the camera intent. showDialogs starts the camera with the literal 2, so
     * that call only reaches the CAMERA_PIC_REQUEST case of onActivityResult while the two values
     * stay equal.
     */
    static final int CAMERA_PIC_REQUEST = 2;
    /**
     * Request code for the file chooser. showDialogs passes the literal 0, which matches this
     * value and selects the FILE_SELECT_CODE case in onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 0;
    // adapter for Images grid view
    ListViewAdapter adapter;
    /**
     * PNG bytes of the picked picture: imag is fitted into 560x560 and thumbnailArray into 200x200
     * by onActivityResult. The upload button in postPhotos does nothing until both are non-null,
     * and both are set back to null after a successful upload.
     */
    byte[] imag = null, thumbnailArray = null;
    /**
     * Holds the 200px thumbnail bitmap made by either branch of onActivityResult, the same picture
     * whose bytes go into thumbnailArray.
     */
    Bitmap currentUploadedBitmap = null;
    /**
     * Preview of the picked picture on the upload tab; it is cleared each time the upload tab is
     * selected and set by onActivityResult.
     */
    ImageView uploaded_image_view = null;
    /**
     * Regular and bold typefaces loaded once in onCreate and applied to every text view this
     * activity builds, including adapter rows and dialogs.
     */
    private Typeface TypeFaceTextviewRegular = null, TypeFaceTextviewBold = null;
    /**
     * Sponsor banner file names and their keys, read from the application object by animation; the
     * two lists are indexed together, so a key is found at the same position as the image shown.
     */
    private ArrayList<String> itemsArray = null, itemsArrayKey = null;
    /**
     * Index of the banner image currently shown; the banner click handler uses it to pick the
     * matching sponsor key.
     */
    private int ImagePos = 0;
    /**
     * Event key taken from the "ekey" intent extra; every photo, activity and count query filters
     * on it, and every saved row carries it.
     */
    String Eventkey = null;
    /**
     * Feed paging offset. Selecting the feed tab sets it to 5, and showFeedstask uses it as the
     * skip for every page after the first and then raises it by 5. Selecting the gallery tab sets
     * it to 2.
     */
    int Querylimit = 2;
    /**
     * When 1, RemoteDataTask restricts the gallery to the current user's photos; the tab and
     * refresh paths set it to 0.
     */
    int TabsLoadCheck = 0;
    /**
     * Shared progress bar shown by the gallery, feed, user-search and comment loads and by the
     * photo-details screen.
     */
    ProgressBar load_loading_progressbar = null;
    // flags for load more images avoiding in DB
    int stopImageTaskLoad = 0;

    // Global Objects
    UserListViewAdapter userAdapter = null;
    /**
     * Search box listener installed by the People tab; it is kept so the next selection of that
     * tab can remove it before adding a new one, leaving one watcher on the box.
     */
    TextWatcher searchWatcher = null;
    /**
     * Adapter of the comment list on the photo-details screen, bound to pars and told of changes
     * by DisplayCommentAsyncTask.
     */
    CommentListAdapter adpter = null;
    /**
     * Comments shown on the photo-details screen. DisplayCommentAsyncTask replaces its contents on
     * the main thread, and the long-click menu reads position minus one from it.
     */
    ArrayList<CommentList> pars = new ArrayList<CommentList>();

    /**
     * Like button of the photo-details header currently shown. onPhotoClick reassigns it for each
     * new details screen, and addLikes and the like-count callback write to it.
     */
    Button btn_likecount = null;
    /**
     * The like count shown on btn_likecount. The like-count query sets it, and addLikes raises or
     * lowers it by one at each tap.
     */
    int likeCount = 0;
    String PhotoId = null;
    /**
     * id holds the follow state of the profile on screen: 0 when the current user already follows
     * that user (button shows UnFollow), 1 when not (button shows Follow). addFollows reads and
     * flips it. Usertab is set to 1 when the People tab is selected.
     */
    int Usertab = 0, id = 0;

    /**
     * Adapter of the uploaded-photos grid on both profile screens, bound to UserPostedImgList.
     */
    UserPostedPhotosAdapter UserPostImgAdpter = null;
    /**
     * Photos of the profile user loaded so far; LoadUserUploadedImageTask uses its size as the
     * skip for the next page of 4.
     */
    ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();

    // variables of user task and image task
    ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();

    /**
     * Every gallery photo loaded since the last reset. RemoteDataTask skips this many rows to
     * fetch the next page, so it has to be cleared whenever the gallery restarts from the top.
     */
    ArrayList<ImageParse> ImageList = new ArrayList<ImageParse>();
    /**
     * Upload dates, as "MMMM dd, yyyy" strings, of the gallery photos loaded since the last reset.
     * A LinkedHashSet keeps first-insertion order, and photos arrive newest first, so date headers
     * come out newest first.
     */
    Set<String> SetOf_Date = new LinkedHashSet<String>();

    /**
     * Feed rows shown by the feed tab's adapter; showFeedstask appends each page and replaces the
     * list on a refresh.
     */
    ArrayList<ImageParse> FeedsList = new ArrayList<ImageParse>();

    /**
     * Rows of the gallery: String entries are date headers and the others are ImageParse photos.
     * ListViewAdapter picks the row layout by that type.
     */
    ArrayList<Object> list = new ArrayList<Object>();

    // tab host view objects
    TabHost tabHost = null;
    /**
     * Root view inflated by startPostingPhotos; the tab host, tab content, detail container and
     * most views are looked up through it.
     */
    View postlayout = null;
    /**
     * Tab content frame: hidden while a detail screen fills the "parent" container, shown again
     * when a tab is restored.
     */
    FrameLayout tabcontent = null;
    /**
     * Supplies the no-network title and message; each lookup passes a default text used when the
     * key has no value.
     */
    ApplicationResource AppRes = null;
    // flags for no wifi and wifi
    boolean network_no_wifi = false, network_no_wifi_Available = false;

    // adapter for feeds
    FeedslistAdapter feedAdapter = null;
    /**
     * Pull-to-refresh list of the gallery tab, bound to adapter.
     */
    RefreshableListView photogrid = null;

    // flags for image, user and feed task; sid is an index
    int ImageTaskLoad = 0, UserTaskLoad =0, feedTaskLoad = 0, sid = 0;
    /**
     * The photo owner passed to the last onPhotoClick call.
     */
    ParseUser paruser = null;
    /**
     * The photo or user entry passed to the last detail screen, set by both onPhotoClick and
     * displayUserWithUploadedPhotos.
     */
    ImageParse imgpar = null;
    /**
     * The follow-check query passed to the last profile screen.
     */
    ParseQuery<Activities> FolChQry = null;
    // variable of current tab: Gallery=0 , Postfeeds=1, Post=2, People = 3, Profile = 4
    // variable for tab refresh: refresh, refresh1
    int Fcounter = 0, currentTab = 0, refresh = 0, refresh1 = 0;
    // feeds list
    RefreshableListView feed_list = null;

    // screen stack to save the screens previously shown
    Stack<ScreenStack> st = new Stack<ScreenStack>();

    // top title
    TextView Title = null;

    /**
     * FeedQuerySkip is 0 before the first feed page and 1 after it, turning on the skip in
     * showFeedstask. SkipFollowerFollowingTask becomes 1 when a follower or following page comes
     * back empty, which stops scroll loading. followerFollowingQuerySkip is the skip for the next
     * follower or following page after the first.
     */
    int FeedQuerySkip = 0, SkipFollowerFollowingTask = 0, followerFollowingQuerySkip = 0;

    // Global Objects of Asynctasks
    RemoteDataTask ImageTask = null;
    /**
     * Each running task is held in a field so clearFields and the tab handlers can cancel it, and
     * so the scroll listeners can check it is not RUNNING before starting another page.
     */
    showFeedstask FeedTask = null;
    LoadUserUploadedImageTask userImageTask = null;
    FollowingFollowerUserAsyncTask FollowingTask = null;
    FollowingFollowerUserAsyncTask FollowingFollower = null;
    LoadUsersListTask UserTask = null;
    DisplayCommentAsyncTask CommentTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both network flags are assigned here only; every later load check in this activity reads
        // these cached values, while abuseReports computes its own local copies.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ps_photos_root_layout);
        AppRes = ApplicationResource.getInstance(getApplicationContext());

        network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

        // The intent has to carry extras with an "ekey" entry: with no extras getExtras() returns
        // null, and the NullPointerException is outside any try block.
        Eventkey =getIntent().getExtras().getString("ekey");

        TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
        TypeFaceTextviewBold =  CustomFont.getTypeFaceForTextviewBold(this);
        Title = (TextView) findViewById(R.id.Title);
        Title.setText("Gallery");
        Title.setTypeface(TypeFaceTextviewBold);

        // Builds the tab screen and starts the first gallery load.
        startPostingPhotos();

        // The banner is optional: any exception from finding or filling it is swallowed so the
        // photo screen still opens.
        try{
            ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
            DisplayBanner(PhotoSharingActivity.this, bannerImageView);
        }catch(Exception e){}

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        cancelBanner();
     }

    /**
     * Resets shared state between screens: it empties five of the lists and cancels and nulls
     * every task field, so each later "if null then create" check starts a new task. A task
     * cancelled this way does not run onPostExecute, so its page is not appended. It runs at the
     * start of every tab change and every profile screen; list and pars are not touched here.
     */
    public void clearFields()
    {
        // Any exception during the reset is swallowed, leaving the rest of the steps undone.
        try{
            UserPostedImgList.clear();
            UsersList.clear();
            ImageList.clear();
            SetOf_Date.clear();
            FeedsList.clear();

            if(ImageTask != null){
                ImageTask.cancel(true);
                ImageTask = null;
            }

            if(FeedTask != null){
                FeedTask.cancel(true);
                FeedTask = null;
            }

            if(FollowingTask != null){
                FollowingTask.cancel(true);
                FollowingTask = null;
            }

            if(userImageTask != null){
                userImageTask.cancel(true);
                userImageTask = null;
            }

            if(UserTask != null){
                UserTask.cancel(true);
                UserTask = null;
            }

            if(FollowingFollower != null){
                FollowingFollower.cancel(true);
                FollowingFollower = null;
            }

            if(CommentTask != null){
                CommentTask.cancel(true);
                CommentTask = null;
            }

        }catch(Exception e){}
    }

    /**
     * Wires the cancel and upload buttons of the upload tab. The tab handler calls it at each
     * selection of that tab, and setOnClickListener replaces the earlier listeners, so each button
     * keeps one listener.
     */
    public void postPhotos()
    {

        try{

            // This comment box is looked up in the whole activity, while the buttons come from
            // postlayout.
            final EditText comment = (EditText)findViewById(R.id.comment);
            final Button save =(Button) postlayout.findViewById(R.id.btn_upload);
            Button btn_cancel = (Button) postlayout.findViewById(R.id.btn_cancel);

            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Switching to tab 0 fires the tab listener, which reloads the gallery.
                    tabHost.setCurrentTab(0);
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens until a picture has been picked or taken, since both byte
                    // arrays start null and are filled together.
                    if( (imag != null) && (thumbnailArray!= null) )
                    {

                        final ProgressDialog	pd = new ProgressDialog(PhotoSharingActivity.this);
                        pd.setMessage("Uploading photo please wait.");
                        pd.show();
                        // Blocks a second tap while the two saves run; the failure paths make the
                        // button clickable again.
                        save.setClickable(false);

                        // The text is captured now because the saves finish later, after the box
                        // may have changed.
                        final String coment = comment.getText().toString();

                        final ParseFile fi = new ParseFile("file.png", imag);
                        final ParseFile fithumb = new ParseFile("file.png", thumbnailArray);

                        // The Photo row carries the full image, its thumbnail, the uploader, the
                        // client and event keys and the caption. isDeleted "0" is the value every
                        // photo query filters on, so the new photo is visible at once.
                        final Photo Ph = new Photo();
                        Ph.setPhotoImage(fi);
                        Ph.setPhotoThumbnail(fithumb);
                        Ph.setPhotoUser(ParseUser.getCurrentUser());
                        Ph.setClientKey(ApplicationClass.ClientKey);
                        Ph.setEventKey(Eventkey);
                        Ph.setIsDeleted("0");
                        Ph.setContent(coment);

                        // Two saves in order: the photo first, then, only after it succeeds, an
                        // upload activity pointing to it. The activity needs the saved photo to
                        // reference, and it is what makes the upload appear in the feed tab.
                        Ph.saveInBackground(new SaveCallback()
                        {
                            public void done(ParseException e)
                            {
                                // A null exception means the photo row was stored.
                                if(e == null)
                                {
                                    // An upload activity from the current user to the current
                                    // user; showFeedstask shows such rows as "uploaded a photo".
                                    Activities Activity = new Activities();
                                    Activity.setFromUser(ParseUser.getCurrentUser());
                                    Activity.setToUser(ParseUser.getCurrentUser());
                                    Activity.setType(Constants.PARSE_ACTIVITY_TYPE_UPLOAD);
                                    Activity.setContent(coment);
                                    Activity.setPostedPhoto(Ph);
                                    Activity.setClientKey(ApplicationClass.ClientKey);
                                    Activity.setEventKey(Eventkey);
                                    Activity.setIsDeleted("0");

                                    Activity.saveInBackground(new SaveCallback()
                                    {
                                        public void done(ParseException e)
                                        {
                                            if(e == null)
                                            {
                                                // refresh 1 makes the gallery load started by the
                                                // tab switch below build a new row list and rebind
                                                // the adapter; the back stack is cleared.
                                                refresh = 1;
                                                st.clear();
                                                // the posted picture is done with: a later tap needs a new one
                                                imag = null;
                                                thumbnailArray = null;

                                                // Scrolls the gallery to the top so the new photo,
                                                // which sorts first by creation date, is in view.
                                                photogrid.smoothScrollToPosition(0);
                                                comment.setText("");
                                                if(pd != null)
                                                    pd.dismiss();
                                                // Returns to the gallery; the tab listener starts
                                                // the reload that shows the new photo.
                                                tabHost.setCurrentTab(0);
                                            }
                                            else
                                            {
                                                // The photo was saved but its activity was not; the
                                                // dialog closes and the button is re-enabled for
                                                // another try.
                                                pd.dismiss();
                                                save.setClickable(true);
                                                showMessage("Upload failed, please try again.");
                                            }
                                        }
                                    });
                                }
                                else
                                {
                                    // The photo itself failed to save: same recovery, and no
                                    // activity row is written.
                                    pd.dismiss();
                                    save.setClickable(true);
                                    showMessage("Upload failed, please try again.");
                                }
                            }
                        });
                    }
                }
            });
        }catch(Exception e){}
    }


    /**
     * Both branches turn the picked picture into two PNG byte arrays: a thumbnail that fits in
     * 200x200 and an image that fits in 560x560, each keeping the aspect ratio. Example: a
     * 1120x840 picture scales by min(560/1120, 560/840) = 0.5 to 560x420, and by min(200/1120,
     * 200/840) ≈ 0.179 to 200x150. Smaller pictures are scaled up, since the factor then exceeds
     * 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // Only a confirmed pick is processed; a cancelled chooser leaves the earlier
                // picture, if any, in place.
                if (resultCode == RESULT_OK)
                {
                    try{
                        Uri uri = data.getData();
                        // getPath returns null for content with no _data column or for other Uri
                        // schemes; decoding then gives no bitmap and the method returns.
                        String path = getPath(getApplicationContext(), uri);

                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // With inJustDecodeBounds only the width and height are read and no pixel
                        // memory is allocated, so large files can be measured cheaply.
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bounds);
                        // Decodes at a power-of-2 sample size that keeps the longer side at
                        // least 560px, the size of the uploaded image below.
                        int sample = 1;
                        // Doubles the sample size while halving again would still keep the longer
                        // side at 560 or more. Example: 4000x3000 gives 2000, then 1000, both at
                        // least 560, so sample reaches 4; 500 stops the loop, and the picture
                        // decodes at 1000x750 before the 560 scaling.
                        while (Math.max(bounds.outWidth, bounds.outHeight) / sample / 2 >= 560) {
                            sample *= 2;
                        }
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = sample;
                        // Decodes the real pixels at the chosen sample size, which keeps memory
                        // use near the final size instead of the full-resolution size.
                        Bitmap bm = BitmapFactory.decodeFile(path, opts);
                        if (bm != null) {
                            /**********************.....thumbnail image uploading....***************************/
                            int bitmapWidth  = bm.getWidth ();
                            int bitmapHeight = bm.getHeight();
                            // The thumbnail factor is taken from the decoded, already sampled
                            // size, so the result still fits in 200x200.
                            float scale        = Math.min(200.0F / bitmapWidth, 200.0F / bitmapHeight);
                            int   scaledWidth  = (int) (bitmapWidth * scale);
                            int   scaledHeight = (int) (bitmapHeight * scale);
                            Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);

                            currentUploadedBitmap = decoded;
                            ByteArrayOutputStream	bao = new ByteArrayOutputStream();
                            // PNG is lossless, so Android ignores the quality argument of 90 here.
                            decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);
                            thumbnailArray = bao.toByteArray();

                            /****................Image uploading......**************/
                            float scaleImage    = Math.min(560.0F / bitmapWidth, 560.0F / bitmapHeight);
                            // The full image is scaled from the same decoded bitmap; it is both
                            // previewed and uploaded.
                            int   scaledWidth1  = (int) (bitmapWidth * scaleImage);
                            int   scaledHeight1 = (int) (bitmapHeight * scaleImage);
                            Bitmap decodedImage = Bitmap.createScaledBitmap(bm, scaledWidth1, scaledHeight1, true);

                            if(uploaded_image_view != null)
                            {
                                uploaded_image_view.setVisibility(View.VISIBLE);
                                uploaded_image_view.setImageBitmap(decodedImage);
                            }
                            ByteArrayOutputStream	bao1 = new ByteArrayOutputStream();
                            decodedImage.compress(Bitmap.CompressFormat.PNG, 90, bao1);
                            // imag is written last, after the thumbnail, so the upload button sees
                            // both arrays filled only once both steps have succeeded.
                            imag = bao1.toByteArray();
                        }
                        else
                            return;
                    }catch(Exception e){
                        // A failure leaves any bytes already written in place and returns without
                        // calling super.onActivityResult.
                        return;
                    }
                }
                break;
            case CAMERA_PIC_REQUEST:
                // This inner check repeats the case label, so resultCode is not consulted in this
                // branch; a cancelled capture has no data, the dereference throws, and the catch
                // returns.
                if (requestCode == CAMERA_PIC_REQUEST)
                {
                    try{
                        // Without an output Uri the camera app returns only a small bitmap in the
                        // "data" extra, so the 560 scaling below usually enlarges it.
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        if (bm != null) {
                            /**********************.....thumbnail image uploading....***************************/
                            int bitmapWidth  = bm.getWidth ();
                            int bitmapHeight = bm.getHeight();

                            float scalethumbnail= Math.min(200.0F / bitmapWidth, 200.0F / bitmapHeight);
                            int scaledWidth  = (int) (bitmapWidth * scalethumbnail);
                            int scaledHeight = (int) (bitmapHeight * scalethumbnail);
                            Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);

                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);

                            // Same two outputs as the file branch, with no sampling step because
                            // the bitmap is already in memory.
                            currentUploadedBitmap=decoded;
                            thumbnailArray = bao.toByteArray();

                            /****................Image uploading......**************/
                            float scaleImage    = Math.min(560.0F / bitmapWidth, 560.0F / bitmapHeight);
                            int   scaledWidth1  = (int) (bitmapWidth * scaleImage);
                            int   scaledHeight1 = (int) (bitmapHeight * scaleImage);
                            Bitmap decodedImage = Bitmap.createScaledBitmap(bm, scaledWidth1, scaledHeight1, true);

                            if(uploaded_image_view != null)
                            {
                                uploaded_image_view.setVisibility(View.VISIBLE);
                                uploaded_image_view.setImageBitmap(decodedImage);
                            }
                            ByteArrayOutputStream	bao1 = new ByteArrayOutputStream();
                            decodedImage.compress(Bitmap.CompressFormat.PNG, 90, bao1);
                            imag = bao1.toByteArray();
                        }
                        else
                            return;
                    }catch(Exception e){
                        return;
                    }
                }
                break;
        }
        // Reached only when neither branch returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     *
     * Get a file path from a Uri: the _data column for content Uris,
     * or the Uri's path for file Uris.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @return The file path, or null if none was found.
     */
    public String getPath(Context context, Uri uri)
    {
        // The scheme selects the lookup: content Uris are queried for the _data column, file Uris
        // carry the path directly, and any other scheme gives null.
        final String scheme = uri.getScheme();
        String data = null;
        if ( ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme) )
        {
            String[]  projection = new String[] {MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try{
                // A null cursor makes the next call throw; the catch then lets the method fall
                // through to null.
                cursor = context.getContentResolver().query(uri,projection, null,null, null);

                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // _data column; that is caught the same way and yields null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // An empty cursor leaves data null, which is returned.
                if (cursor.moveToFirst())
                {
                    data =cursor.getString(column_index);
                }
                return data;
            }catch(Exception e){}
            finally {
                // The finally block closes the cursor on every path, including the early return
                // above.
                if (cursor != null)
                    cursor.close();
            }
        }
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme))
        {
            // For file Uris the Uri path already is the file path.
            data =  uri.getPath();
            return data;
        }
        return null;
    }

    /**
     * Inflates one indicator view from the shared tab layout and reveals one preset item in it:
     * tab_count 1, 2, 4 and 5 show tab_item1 to tab_item4, and 3 shows the camera icon. Any other
     * value, such as the 6 passed for the hidden tab, reveals nothing.
     */
    private static View createTabView(final Context context, final String text, int drawable, int tab_count)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.ps_tab_layout, null);
        RelativeLayout tab_item1 = (RelativeLayout) view.findViewById(R.id.tab_item1);
        RelativeLayout tab_item2 = (RelativeLayout) view.findViewById(R.id.tab_item2);
        RelativeLayout tab_item3 = (RelativeLayout) view.findViewById(R.id.tab_item3);
        RelativeLayout tab_item4 = (RelativeLayout) view.findViewById(R.id.tab_item4);

        ImageView img_Camera = (ImageView) view.findViewById(R.id.img_Camera);

        switch(tab_count){
            case 1:
                tab_item1.setVisibility(View.VISIBLE);
            break;
            case 2:
                tab_item2.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_Camera.setVisibility(View.VISIBLE);
                break;
            case 4:
                tab_item3.setVisibility(View.VISIBLE);
                break;
            case 5:
                tab_item4.setVisibility (View.VISIBLE);
                break;
        }
        return view;
    }

		
	// displaying post layout
	public void startPostingPhotos() {
		// Builds the whole tab screen once: inflates the layout into root, adds the six tabs in a
		// fixed order, pushes the root stack entry, binds the gallery list, and, when both network
		// flags are true, starts the first gallery load and attaches the refresh, scroll and
		// tab-change listeners. Any exception leaves the screen as far as it got.
		try {
			LinearLayout root = (LinearLayout) findViewById(R.id.root);
			// Removing old children first means a repeated call replaces the layout instead of
			// stacking a second copy.
			root.removeAllViews();
			LayoutInflater lf = getLayoutInflater();
			postlayout = lf.inflate(R.layout.ps_layout_posted_photos, null);
			root.addView(postlayout);
			tabcontent = (FrameLayout) postlayout
					.findViewById(android.R.id.tabcontent);
			tabHost = (TabHost) postlayout.findViewById(android.R.id.tabhost);
			// setup() has to run before addTab when a TabHost is not hosted by a TabActivity.
			tabHost.setup();
			tabcontent.setVisibility(View.VISIBLE);

			LinearLayout ll_post = (LinearLayout) postlayout
					.findViewById(R.id.ll_post);
			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
			// The detail container starts empty and hidden; onPhotoClick and the profile methods
			// fill and show it.
			parent.removeAllViews();
			parent.setVisibility(View.GONE);
			LinearLayout SearchEditTextLinearlayoutPeople = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutPeople);
			SearchEditTextLinearlayoutPeople.setVisibility(View.GONE);
			// Tabs are added in the order the tab listener's indices assume: 0 gallery, 1 feed, 2
			// upload, 3 people, 4 own profile, 5 hidden. Changing the order breaks every
			// setCurrentTab call and the listener branches.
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
			// The preview view belongs to the upload tab's content and is cleared so no old
			// picture shows.
			uploaded_image_view = (ImageView) postlayout
					.findViewById(R.id.uploaded_image_view);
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

			// Tab 5 has a hidden indicator and reuses the people list as its content. Detail
			// screens select it to leave the visible tabs and then draw into the parent container
			// instead.
			TabSpec specdumy = tabHost.newTabSpec("Dummy");
			View tabviewD = createTabView(tabHost.getContext(), "", 0, 6);
			divider.setVisibility(View.GONE);
			tabviewD.setVisibility(View.GONE);
			specdumy.setIndicator(tabviewD);
			specdumy.setContent(R.id.non_anon_user_list);
			tabHost.addTab(specdumy);
			
			// The tab listener is attached further down, so this selection fires no handler; the
			// first gallery load is started by hand below.
			tabHost.setCurrentTab(0);

			// assigning value to stack for the first screen to be stored prior
			// to move from one screen to another
			ScreenStack sk = new ScreenStack();
			// The root entry with tag "t" marks the tab level; backToBackScreen finishes the
			// activity when it reaches it on a tab screen.
			sk.setIndex(0);
			sk.setTag("t");
			st.push(sk);
			
			
			// highlight the first tab
			TextView tabsText = (TextView) tabHost.getTabWidget().getChildAt(0)
					.findViewById(R.id.tabsText);

			// Tab 0 is drawn highlighted by hand because the listener that normally highlights
			// tabs does not run for this first selection.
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

			// The adapter is bound to list; RemoteDataTask appends rows to it and, after a reset,
			// binds a new adapter.
			adapter = new ListViewAdapter(this, R.layout.ps_posted_photolist_item,
					list);
			photogrid.setAdapter(adapter);
			
			// to check network and load data for first tab Gallery
			if (network_no_wifi && network_no_wifi_Available) {

				// Any earlier gallery task is cancelled before a new one starts, so two loads
				// never append to the same list. Every listener below, including the tab listener,
				// is attached only inside this network branch.
				if (ImageTask != null) {
					ImageTask.cancel(true);
					ImageTask = null;
				}
				if (ImageTask == null) {
					ImageTask = new RemoteDataTask();
					ImageTask.execute();

				}
				
				// Pull-to-refresh resets the gallery to its first page the same way selecting tab
				// 0 does.
				photogrid
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {

						// refresh1 marks a pull-to-refresh of the gallery, so that it completes;
						// refresh makes the load start from an empty list, as tab selection does.
						refresh1 = 1;
						refresh = 1;
						// A refresh returns to a single root stack entry, dropping any detail
						// screens recorded on it.
						st = new Stack<ScreenStack>();
						ScreenStack sk = new ScreenStack();
						sk.setIndex(0);
						sk.setTag("t");
						st.push(sk);
						currentTab = 0;
						load_loading_progressbar.setVisibility(View.VISIBLE);
						// A new date set makes date headers rebuild from scratch instead of
						// matching headers of the old list.
						SetOf_Date = new LinkedHashSet<String>();
						tabcontent.setVisibility(View.VISIBLE);
						LinearLayout parent = (LinearLayout) postlayout
								.findViewById(R.id.parent);
						parent.removeAllViews();
						parent.setVisibility(View.GONE);
						photogrid.setVisibility(View.VISIBLE);
						// ImageTaskLoad 0 re-enables scroll paging, and the empty ImageList makes
						// the next query skip 0 rows.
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
				
				// Starts the next gallery page when the last row comes into view.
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
							// The last row is visible when the first visible index plus the
							// visible count reaches the total. Example: rows 10 to 14 shown of 15
							// gives 10 + 5 = 15. An empty list also matches, with 0 + 0 = 0.
							int lastInScreen = firstVisibleItem
									+ visibleItemCount;
							if (lastInScreen == totalItemCount) {
								// ImageTaskLoad becomes 1 when a page returned no photos, which
								// ends paging until a reset.
								if (ImageTaskLoad == 0) {
									// Requires a previous task that has stopped running; this
									// prevents overlapping pages, and after clearFields nulls the
									// field no page starts from scrolling.
									if (ImageTask != null
											&& ImageTask.getStatus() != Status.RUNNING) {
										if (network_no_wifi
												&& network_no_wifi_Available) {
											// An AsyncTask instance runs only once, so each page
											// needs a new one.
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
				
				
				// Runs on every tab switch, including the switch to hidden tab 5 made by the
				// detail screens. It cancels all loads through clearFields, restyles the
				// indicators, and then sets up the selected tab.
				tabHost.setOnTabChangedListener(new OnTabChangeListener() {
					public void onTabChanged(String tabId) {
						LinearLayout SearchEditTextLinearlayoutPeople = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutPeople);
						// The search bar belongs to the People tab only; that branch shows it
						// again.
						SearchEditTextLinearlayoutPeople.setVisibility(View.GONE);
						ll_post.setVisibility(View.GONE);
						// sid 0 marks the tab level. The detail screens set it to 5 after their
						// own tab switch, because this handler resets it first.
						sid = 0;

						// Loads of the tab being left are cancelled before the new tab starts its
						// own.
						clearFields();
						int selectedTab = tabHost.getCurrentTab();
						// The styled views of tabs 0, 1, 3 and 4; the upload tab shows only the
						// camera icon and is not restyled.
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

						// Every visible tab is drawn inactive and the chosen one is highlighted
						// below. For the hidden tab 5 this is skipped, so the last real tab stays
						// highlighted under a detail screen.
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
						// Gallery tab: resets the stack, the date set and the paging flag, then
						// starts a fresh load.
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
							// refresh 1 makes RemoteDataTask start a new row list and rebind a new
							// adapter to it when it finishes.
							refresh = 1;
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
							// Feed tab: resets the paging state, binds a new adapter over the
							// emptied FeedsList, starts the first page, and attaches the feed's
							// refresh, click and scroll listeners.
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

							// Querylimit 5 is the skip for the second page; each later page raises
							// it by 5.
							Querylimit = 5;
							// Skip off for the first page. Example: the first page returns rows 0
							// to 4 and sets FeedQuerySkip to 1, the second skips 5, and the third
							// skips 10.
							FeedQuerySkip = 0;

							// A new adapter each time the tab is selected, bound to FeedsList,
							// which clearFields has just emptied.
							feedAdapter = new FeedslistAdapter(
									PhotoSharingActivity.this,
									R.layout.ps_feeds_layouts_items, FeedsList);
							feed_list = (RefreshableListView) findViewById(R.id.feed_list);
							feed_list.setVisibility(View.VISIBLE);
							feed_list.setAdapter(feedAdapter);

							if (network_no_wifi && network_no_wifi_Available) {

								FeedTask = new showFeedstask();
								FeedTask.execute();

								// The feed refresh reuses the tab's reset; refresh 1 makes
								// showFeedstask replace FeedsList and finish the pull animation.
								feed_list
								.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
									@Override
									public void onRefresh(
											RefreshableListView listView) {

										// Marks a refresh for showFeedstask's onPostExecute. The
										// progress bar is shown directly here because onPreExecute
										// shows it only when refresh is 0.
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

								// Follow entries open the profile of the user who followed; every
								// other entry opens photo details for the photo's owner.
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

											// Looks for follow rows from the current user to the
											// tapped user; their count tells the profile whether
											// to show Follow or UnFollow.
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
												// find() is synchronous, so the tap waits for the
												// server before the profile opens; a Parse failure
												// is swallowed and nothing opens.
												List<Activities> Count = FollowChkquery
														.find();
												displayUserWithUploadedPhotos(
														FeedsList.get(index),
														Count.size(),
														FollowChkquery);
											} catch (com.parse.ParseException e) {
											}

										} else {
											// For upload and like entries the stored user is the
											// activity's to-user.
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
										// feedTaskLoad 1, set when a page came back empty, stops
										// feed paging.
										if (feedTaskLoad == 0) {
											try {
												if (lastInScreen == totalItemCount) {

													// As in the gallery, a finished previous task must
													// exist before another page starts.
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
							// Upload tab: shows the camera or file chooser dialog and rewires the
							// upload buttons. Only the preview is cleared here; the byte arrays
							// keep an earlier picture until an upload succeeds.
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
							// People tab: lists other users four at a time and searches them by
							// name.
							Title.setText("People");
							EditText Search = (EditText) findViewById(R.id.searchbox);
							// The old watcher is removed before the box is cleared, so clearing
							// does not trigger a reload through it.
							if (searchWatcher != null) {
								Search.removeTextChangedListener(searchWatcher);
							}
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
							// A new adapter over UsersList, which clearFields emptied at the start
							// of this tab change.
							userAdapter = new UserListViewAdapter(
									PhotoSharingActivity.this,
									R.layout.ps_user_list_items, UsersList);
							non_anon_user_list.setAdapter(userAdapter);

							if (network_no_wifi && network_no_wifi_Available) {

								// The user search needs a signed-in user, since LoadUsersListTask
								// excludes the current user by object id.
								if (com.parse.ParseUser.getCurrentUser() != null) {
									if (com.parse.ParseUser.getCurrentUser() != null) {
										if (UserTask != null) {
											UserTask.cancel(true);
											UserTask = null;
										}
									}

									if (UserTask == null
											&& com.parse.ParseUser.getCurrentUser() != null) {
										// The box was just cleared, so the first page is the
										// unfiltered user list.
										UserTask = new LoadUsersListTask(Search
												.getText().toString());
										UserTask.execute();
									}
								}

								// Tapping a user opens that user's profile with the follow state
								// checked first.
								non_anon_user_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0,
											View arg1, int index,
											long arg3) {

										// The row's user is read before the synchronous follow
										// check runs.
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

								// 0 re-enables user paging; LoadUsersListTask sets it to 1 on an
								// empty page.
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
													// Paging needs a finished previous task and a
													// signed-in user.
													if (UserTask != null
															&& com.parse.ParseUser
															.getCurrentUser() != null) {

														if (UserTask
																.getStatus() != Status.RUNNING) {

															if (network_no_wifi
																	&& network_no_wifi_Available) {
																// The next page keeps the current search text, so
																// paging continues the same search.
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
								Search.addTextChangedListener(searchWatcher = new TextWatcher() {
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									// Reacts only when the box becomes empty: it reloads the
									// unfiltered list from the start. Typing text starts no search
									// here; clearSearchBox runs the search.
									public void afterTextChanged(Editable s) {

										try {
											if (s.toString().equals("")) {
												UsersList.clear();
												userAdapter
												.notifyDataSetChanged();

												// Clearing re-enables paging for the unfiltered
												// list.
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
							// Own-profile tab: shows the current user's uploads, followers and
							// following in the detail container.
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
							// Re-enables paging of the profile photo grid.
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
				// Without network at startup only this message is shown and no listener is
				// attached, so later tab taps start no loads.
				showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppRes.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}

		} catch (Exception e) {
		}

	}


/**
 * Runs the People search for the text in the box: it clears the results and starts
 * LoadUsersListTask with that text. An empty box only shows a prompt. The keyboard is hidden
 * afterwards, except on the no-network path, which returns first.
 */
@SuppressWarnings("deprecation")
public void clearSearchBox(View v)
{
	
	EditText Search = (EditText) findViewById(R.id.searchbox);
    if (!Search.getText().toString().equals("")) {
        UsersList.clear();
        userAdapter.notifyDataSetChanged();
        // A new search restarts paging from the first page.
        UserTaskLoad=0;
        ListView non_anon_user_list = (ListView) findViewById(R.id.non_anon_user_list);
        non_anon_user_list.setVisibility(View.VISIBLE);
        if (network_no_wifi&&network_no_wifi_Available)
        {
        	// A running search is cancelled so its results do not mix with the new ones.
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
        	return;
        }
        
     } 
    else {
    	showMessage("Please enter search field...");
    }
	
	InputMethodManager inputManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE); 
	inputManager.hideSoftInputFromWindow(Search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
}

/*
 * Show the selected user's profile with the photos they posted.
 */

@SuppressWarnings("deprecation")
public void displayUserWithUploadedPhotos(final ImageParse imParse, int count, final ParseQuery<Activities> followChkquery)
{
	// Shows another user's profile: a follow button, photo, follower and following counts, and a
	// grid of their uploads in pages of 4. count is the number of follow rows from the current
	// user to this user, so 1 or more means already followed. The user entry, count and query are
	// pushed as a "uwf" stack entry so backToBackScreen can rebuild this screen.
	try
	{
	// Cancels every running load, including one that might still append to the lists this screen
	// reuses.
	clearFields();
	this.Title.setText("Profile");
	imgpar = imParse;
	FolChQry = followChkquery;
	Fcounter = count;
	ScreenStack sk = new ScreenStack();
	
	sk.setIndex(1);
	sk.setImParse(imParse);
	sk.setFollowChkquery(followChkquery);
	sk.setCount(count);
	sk.setTag("uwf");
	// Back navigation pops this entry and calls this method again, which pushes it anew, so the
	// stack depth stays the same.
	st.push(sk);
	
	UserPostedImgList.clear();
	// Selecting the hidden tab fires the tab listener, which clears tasks and sets sid to 0; sid
	// is set to 5 only afterwards so that value survives.
	tabHost.setCurrentTab(5);
	sid = 5;
	// The tabs' content is hidden while the profile fills the parent container.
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
		// Users cannot follow themselves, so the button is hidden on their own profile. The try
		// also covers a null current user, in which case the visibility is left as inflated.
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
	// Any existing follow row means followed: the button offers UnFollow and id 0 tells addFollows
	// to delete; otherwise it offers Follow and id 1 tells it to create.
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
    // A circular placeholder avatar is drawn first; the image loader replaces it when the
    // thumbnail URL loads.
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
	
	// Counts the same rows the grid pages through: live photos of this user for this event.
	ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
	query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL,"0");
	query.whereEqualTo(Constants.PARSE_PHOTO_USER, user);
	query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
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
		
	// Followers are follow rows whose to-user is this user; the following count below uses rows
	// whose from-user is this user.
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
	
	// The follow tap runs addFollows, which saves or deletes synchronously, before recounting, so
	// the new counts already include the change.
	follow.setOnClickListener(new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			// The field id is passed as the current state; addFollows updates it so the next tap
			// does the opposite.
			addFollows(imParse.getParseUser(),follow, id, followChkquery);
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
	// Re-enables grid paging for this profile.
	stopImageTaskLoad = 0;
	UserPostImgAdpter = new UserPostedPhotosAdapter(this,R.layout.ps_user_posted_photos_listitems, UserPostedImgList);
	user_posted_photo_list.setAdapter(UserPostImgAdpter);
		
	if (network_no_wifi&&network_no_wifi_Available)
	{
		if (userImageTask != null)
		{
			userImageTask.cancel(true);
			userImageTask = null;
		}
		if (userImageTask == null)
		{
			// First page of this user's photos; LoadUserUploadedImageTask skips the number already
			// in the list.
			userImageTask = new LoadUserUploadedImageTask(user);
			userImageTask.execute();
		}
		
		user_posted_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
 		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,long arg3)
			{
				// Opens details for the tapped photo with this profile's user as owner.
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
					// Loads the next page only at the end of the grid, while paging is enabled and
					// no earlier page is still running.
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
	// Saves the comment box text as a comment activity from the current user to the photo's owner,
	// then reloads the comments. The caller checks the text first; a failed save is silent and
	// keeps the text.
	final EditText comment_text = (EditText) findViewById(R.id.comment_text);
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
    	// The save runs in the background; its callback decides whether the list reloads.
    	Activity.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) 
			{
				if (e == null)
				{
					// After a successful save, the comment list is reloaded from the server so the
					// new comment appears.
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
						// The box is emptied only after a successful save with the network flags
						// true, so text survives a failure.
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
	// Toggles the current user's like on the photo in the details screen. A synchronous query
	// finds the user's like rows: if one exists, the shown count drops by one and the first row is
	// deleted, otherwise the count rises by one and a new like row is saved. The button changes
	// before the server answers.
	final EditText comment_text = (EditText) findViewById(R.id.comment_text);
    
	try 
	{
		ParseQuery<Activities> query = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
	    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, parseObject);
	    query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,  Constants.PARSE_ACTIVITY_TYPE_LIKE);
	    query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			// The from-user filter limits the match to this user's own likes, not anyone's.
			query.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser());
			try
			{
				Activities Activity = new Activities();
				// Any existing like means this tap unlikes.
				if (query.find().size() >= 1)
			    {
					btn_likecount.setBackgroundResource(R.drawable.ps_tolike);
					likeCount = likeCount - 1;
					btn_likecount.setText(String.valueOf(likeCount));
					// find() runs the same query a second time to get the row to delete, a second
					// round trip.
					query.find().get(0).deleteInBackground(new DeleteCallback() {
						
						@Override
						public void done(ParseException arg0)
						{

						}
					});
			    }
			    else
			    {
			    	// The count is raised only when it is not negative.
			    	if (likeCount >=0 )
			    	{
			    		likeCount = likeCount + 1;
				    	btn_likecount.setText(String.valueOf(likeCount));
				    	btn_likecount.setBackgroundResource(R.drawable.ps_like);
			    	}
			    
					// The like row stores the comment box text as its content.
					String coment = comment_text.getText().toString();
					Activity.setFromUser(ParseUser.getCurrentUser());
					Activity.setToUser(parseUser);
					Activity.setType(Constants.PARSE_ACTIVITY_TYPE_LIKE);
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

    // Stores the passed state in the shared field; the branches below flip it after the server
    // call succeeds.
    id = Fid;
	try 
	{
	    	Activities Activity = new Activities();
	    	// id 0 means the current user already follows this user, so this branch unfollows. It
	    	// deletes the first row returned by the caller's follow-check query. The button text
	    	// and id change only after that delete has finished.
	    	if (id == 0)
		    {
		    	followChkquery.find().get(0).delete();
		    	follow.setText("Follow");
		    	id = 1;
		    }
		    else 
		    { 
			    // id 1 means not followed: a follow row of type "userFollow" is saved
			    // synchronously.
			    if (id == 1)
			    {
			    Activity.setFromUser(ParseUser.getCurrentUser());
				Activity.setToUser(user);
				Activity.setType("userFollow");
				Activity.setClientKey(ApplicationClass.ClientKey);
				Activity.setEventKey(Eventkey);
				Activity.setIsDeleted("0");
				 // save() throws on failure, which skips the two lines after it, so the button and
				 // id still match the server state.
				 Activity.save();
					follow.setText("UnFollow");
					id = 0;
		    	}
		    }
	} catch (Exception e1) 
	{
		
	}
}


	/**
	 * Drives the banner. With no sponsor images and the banner flag set, a fixed image is shown
	 * that can open AboutUs. Otherwise the sponsor images rotate and a tap opens the sponsor
	 * details for the image on screen.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();

		boolean ProfileImageFlag = ((ApplicationClass) getApplication())
				.isSSP_DisplayProfilePageOnBanner();
		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

		// Both sponsor lists empty plus the flag selects the fixed-banner mode.
		if ((itemsArray.size() == 0) && (itemsArrayKey.size() == 0)
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				// Sizes the banner view from the fixed image and the display metrics; failures are
				// ignored.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						bannerImageView);
			} catch (Exception e) {
			}
			bannerImageView.setBackgroundResource(R.drawable.poweredbyavodigy);
			// The profile flag decides whether the banner is clickable in either mode.
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PhotoSharingActivity.this,
								AboutUs.class);
						i.putExtra("ekey", Eventkey);
						i.putExtra("Name", "Valdatix");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}
		} else {
			// Sponsor mode: a tap opens the details of the sponsor whose image is on screen.
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new OnClickListener() {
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
							// ImagePos is updated by the rotation below, so the key always matches
							// the image last shown.
							i.putExtra("sponsers_key",
									itemsArrayKey.get(ImagePos));
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(i);
						}
					}
				});
			} else {
				bannerImageView.setClickable(false);
			}

			// The handler is created here on the main thread; each run posts the next one to it,
			// so runs after the first execute on the main thread every 1550 ms.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				int i = 0;

				@Override
				public void run() {
					final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					// An empty image list hides the banner and posts no further run, which ends
					// the rotation.
					if ((itemsArray.size() <= 0) || itemsArrayKey.size() < 0) {
						bannerImageView.setVisibility(View.GONE);
					} else {
						// Sponsor images are files in the app's files directory, named by the
						// entries of itemsArray.
						File f = new File(getApplicationContext()
								.getFilesDir().toString(), itemsArray.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							dm = new DisplayMetrics();
							setTopBanner11(dm, bannerImageView, iconBitmap);
						} catch (Exception e) {
						}

						i++;
						// The index wraps to 0 after the last image. Example: with 3 images the
						// order is 0, 1, 2, 0, 1, ...
						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						handler.postDelayed(this, 1550); // set time here to
															// refresh textView
					}
				}
			}; // the Runnable ends here
			// The first run starts on a new thread; the delayed runs that follow go through the
			// handler.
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
		// Reports the largest non-zero unit of the gap, always with a plural word. Example:
		// 3,723,000 ms gives 0 days, 1 hour, 2 minutes and 3 seconds, so "1 hours ago"; 125,000 ms
		// gives "2 minutes ago"; 40,000 ms gives "40 seconds ago".
		long diff = curDate.getTime() - oldDate.getTime(); // result in
															// millisecond

		int days = (int) (diff / (1000 * 60 * 60 * 24));

		// days * 86,400,000 is int arithmetic and overflows from 25 days on, making hours and
		// minutes wrong. In that case days is above 0 and is reported first, so the text is still
		// right.
		int hours = (int) ((diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));

		int min = (int) (diff - days * (1000 * 60 * 60 * 24)
				- hours * (1000 * 60 * 60)) / (1000 * 60);

		// Seconds come straight from the total, modulo 60, and are used only when days, hours and
		// minutes are all 0.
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
		// First pass reads only the dimensions.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, o);

		// Find the correct scale value. It should be the power of 2.
		int scale = 1;
		// Doubles the sample size while both sides would stay at least REQUIRED_SIZE after
		// halving. Example: 1600x1200 with 300 gives 800x600, then 400x300, so scale reaches 4;
		// the next halving gives 200, and the result decodes at 400x300.
		while (o.outWidth / scale / 2 >= REQUIRED_SIZE
				&& o.outHeight / scale / 2 >= REQUIRED_SIZE) {
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The second pass decodes the pixels at that sample size.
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
		// Shows photo details: the photo, owner header, like button, description, time and
		// comments. It records a "upd" stack entry for back navigation, switches to the hidden
		// tab, fills the parent container, wires the owner, report, delete, like and comment
		// actions, and starts the like-count and comment loads. Any exception hides the progress
		// bar and leaves the screen as far as it got.
		Title.setText("Photo Details");
		try {

			paruser = photoUser;
			imgpar = ip;

			ScreenStack sk = new ScreenStack();
			// The entry stores the photo and its owner so backToBackScreen can call this method
			// again with them.
			sk.setIndex(2);
			sk.setImParse(ip);
			sk.setUser(photoUser);
			sk.setTag("upd");
			st.push(sk);

			final ImageParse Ip = ip;
			// The tab listener fired by this switch cancels tasks and sets sid to 0; sid is set to
			// 5 afterwards.
			tabHost.setCurrentTab(5);
			sid = 5;
			// Comments of the previous photo are dropped before the new list is built.
			pars.clear();
			tabcontent.setVisibility(View.GONE);
			load_loading_progressbar.setVisibility(View.VISIBLE);

			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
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
			// The header is added before setAdapter, which older Android versions require. It
			// shifts comment rows down by one, which the long-click handler corrects for.
			commentList.addHeaderView(myHeaderView);
			RelativeLayout ll_profile = (RelativeLayout) myHeaderView
					.findViewById(R.id.ll_profile);

			// Tapping the owner area opens the owner's profile after a synchronous follow check.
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
					FollowChkquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
					FollowChkquery.whereEqualTo(
							Constants.PARSE_ACTIVITY_TOUSER,
							Ip.getParseUser());
					try {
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

			// The owner sees a delete button and other signed-in users see the report option; with
			// no signed-in user both are hidden.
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
					// A photo report carries no comment object, so abuseReports links the report
					// to the photo only.
					try {
						CommentList cl = new CommentList();
						cl.setCommentObject(null);
						cl.setPhotoObj(Ip.getPhoto());

						abuseReports(cl, "Photo");

					} catch (Exception e) {
					}

				}
			});

			// Deletion asks for confirmation, then marks the photo deleted instead of removing the
			// row.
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
								// The photo object is updated in place: isDeleted "1" hides it
								// from every query that filters on "0", and the other fields are
								// written again with their current values before the save.
								Photo Ph = (Photo) ip.getPhoto();
								Ph.setPhotoImage(ip.getPhoto().getParseFile(
										Constants.PARSE_PHOTO_IMAGE));
								Ph.setPhotoThumbnail(ip.getPhoto()
										.getParseFile(
												Constants.PARSE_PHOTO_THUMB));
								Ph.setPhotoUser(ParseUser.getCurrentUser());
								Ph.setClientKey(ApplicationClass.ClientKey);
								Ph.setEventKey(Eventkey);
								Ph.setIsDeleted("1");
								Ph.setContent((ip.getComment() == null) ? ""
										: ip.getComment());

								Ph.saveInBackground(new SaveCallback() {
									@Override
									public void done(ParseException arg0) {
										if (arg0 != null) {
											if (pd != null) {
												pd.dismiss();
											}
											showMessage("Photo could not be deleted, please try again.");
											return;
										}
										// Runs only after the save succeeds. It clears the back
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

							// The dialog closes as soon as the save has been started, without
							// waiting for its result.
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
					if (dialog != null && !PhotoSharingActivity.this.isFinishing()) {
						dialog.show();
					}

				}
			});

			// The field now points to this header's button, which addLikes and the count callback
			// below update.
			btn_likecount = (Button) myHeaderView
					.findViewById(R.id.btn_likecount);
			// Sets only the icon, from whether the current user already liked this photo; the
			// number comes from the count query below.
			setlikeButton(btn_likecount, Ip.getPhoto());

			btn_likecount.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Liking needs a signed-in user; without one the tap does nothing.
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
							getWindow().getDecorView().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// The comment is posted only when its text passes the check; otherwise the
					// user is prompted.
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

			// The header shows how long ago the photo was created, as text from getTimeDiff.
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

			// Counts all like rows for this photo in this event; NETWORK_ELSE_CACHE falls back to
			// a cached result when the network request fails.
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
					// follows the count shown.
					likeCount = count;
					if (count > 0) {
						btn_likecount.setVisibility(View.VISIBLE);
						btn_likecount.setText(count + "");
					} else {
						btn_likecount.setVisibility(View.VISIBLE);
						btn_likecount.setText("0");
					}
				}
			});

			// The adapter is bound to pars, which DisplayCommentAsyncTask fills.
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

								// The menu offers action ids 1 Edit, 2 Delete and 3 Cancel for the
								// user's own comment, and 4 Abuse and 3 Cancel for others'
								// comments. With no signed-in user it is shown with no items.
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

												switch (actionId) {
												case 1:
													quickAction.dismiss();

													// p is the comment's index in pars, one less than
													// the list position because of the header.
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

								// The comment's author comes from its from-user pointer, which
								// DisplayCommentAsyncTask fetched with include.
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
			// Any earlier comment load is cancelled so comments of a previous photo cannot replace
			// these.
			if (CommentTask != null) {
				CommentTask.cancel(true);
				CommentTask = null;
			}
			if (CommentTask == null) {
				CommentTask = new DisplayCommentAsyncTask(ip.getPhoto());

				CommentTask.execute();
			}
		} catch (Exception e) {
			load_loading_progressbar.setVisibility(View.GONE);
		}

	}

	
	
	/**
	 * Collects a note about a photo or comment in a dialog and saves it as an AbuseReport row
	 * linked to the photo and, when given, the comment. After a successful save it posts a JSON
	 * notice to the event service. The dialog closes once the save starts; an empty note only
	 * shows a prompt.
	 */
	private void abuseReports(final CommentList commentList, String TitleText) {
		try {

			final Dialog dialog = new Dialog(PhotoSharingActivity.this,
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
			dialog.setCancelable(true);
			Button update = (Button) dialog.findViewById(R.id.update);
			update.requestFocus();
			update.setText("Ok");
			update.setTypeface(TypeFaceTextviewBold);

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText("Cancel");
			
			cancelButton.setTypeface(TypeFaceTextviewBold);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			final EditText message = (EditText) dialog.findViewById(R.id.message);
			message.setHint("Description about abuse");
			message.setTypeface(TypeFaceTextviewRegular);
			message.setSingleLine(false);
			title.setText("Abuse " + TitleText);
			title.setTypeface(TypeFaceTextviewBold);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					boolean check = NetworkCheck.nullCheck(message.getText()
							.toString());
					if (check) {
						try {
							// Status and admin notes start empty and isDeleted is "0"; the comment
							// activity is linked only when one was given.
							final AbuseReport abuserRep = new AbuseReport();
							abuserRep.setFromUser(ParseUser.getCurrentUser());
							abuserRep.setReason(message.getText().toString());
							abuserRep.setPhoto(commentList.getPhotoObj());
							abuserRep.setIsDeleted("0");
							abuserRep.setStatus("");
							abuserRep.setAdminNotes("");

							if (commentList.getCommentObject() != null) {
								abuserRep.setActivity(commentList
										.getCommentObject());
							}
							abuserRep.saveInBackground(new SaveCallback() {

								@Override
								public void done(ParseException arg0) {
									if (arg0 == null) {
										// The JSON uses the new report's object id, which exists
										// only after the save succeeded.
										String AbuseReportObjectID = abuserRep
												.getObjectId();
										String Notes = message.getText()
												.toString();
										// The name is first and last name joined; when that fails
										// the check, the user's display name is sent instead.
										String ReportingUser = (ParseUser
												.getCurrentUser()
												.getString(Constants.PARSE_USER_FNAME)
												+ " " + ParseUser
												.getCurrentUser()
												.getString(Constants.PARSE_USER_LNAME))
												.toString().trim();
										if (!NetworkCheck.nullCheck(ReportingUser)) {
											ReportingUser = ParseUser
													.getCurrentUser()
													.getString(Constants.PARSE_USER_DISPNAME);
										}
										JSONObject AbsReportObject = new JSONObject();
										try {
											AbsReportObject.put("AbuseReportObjectID",AbuseReportObjectID);
											AbsReportObject.put("PhotoID",commentList.getPhotoObj().getObjectId());
											AbsReportObject.put("ReportingUser",ReportingUser);
											AbsReportObject.put("EventKEY",Eventkey);
											AbsReportObject.put("Notes", Notes);
										} catch (Exception error) {
										}
										 // These locals hide the fields and accept either network
										 // check being true, unlike the loads, which need both.
										 boolean	 network_no_wifi = NetworkCheck
												.checkNetworkConnection(PhotoSharingActivity.this.getApplicationContext().getApplicationContext());
										 boolean network_no_wifi_Available = NetworkCheck
												.checkNetworkConnectionWithWifi(PhotoSharingActivity.this.getApplicationContext().getApplicationContext());
										if (network_no_wifi || network_no_wifi_Available) {
											try {
												AbuseReportTaskTask task = new AbuseReportTaskTask(
														PhotoSharingActivity.this,
														AbsReportObject);
												// Posted to the events base URL plus the abuse
												// notification path.
												task.execute(ApplicationClass.EventsUrl
														+ "Event/AbuseNotification/Send");
											} catch (Exception error) {
											}
										}

									}
								}
							});
						} catch (Exception error) {
						}
						if (dialog != null)
							dialog.dismiss();
					} else
						showMessage(
								"Alert"
										+ "\n"
										+ "Enter short notes about abuse.");
				}

			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					if (dialog != null)
						dialog.dismiss();

				}
			});
			if (dialog != null)
				dialog.show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	
	/**
	 * The callback runs whether or not the delete succeeded. It reloads the comments for the
	 * deleted comment's photo.
	 */
	private void deleteComments(final CommentList commentList, int i) {
		try {
			// Comments are removed from the server outright, unlike photos, which are only marked
			// deleted.
			commentList.getCommentObject().deleteInBackground(
					new DeleteCallback() {
						

						@Override
						public void done(ParseException arg0) {
							// The reload runs whether or not the delete succeeded.
							if (CommentTask != null) {
								CommentTask.cancel(true);
								CommentTask = null;
							}
							if (CommentTask == null) {
								// The photo pointer is read from the deleted object's local
								// fields, so it is still available after the delete.
								CommentTask = new DisplayCommentAsyncTask(
										 commentList.getCommentObject().getParseObject(
										Constants.PARSE_ACTIVITY_COL_PHOTO));
								CommentTask
										.execute();

							}
						}
					});
		} catch (Exception error) {
			
		}

	}

	
	/**
	 * Edits an existing comment: the dialog opens with the current text, and Update saves the
	 * changed content on the same comment object and reloads the comments on success. Only the
	 * author's own comments reach this menu, so the from-user reset below keeps the same author.
	 */
	private void updateComments(final CommentList commentList) {
		try {

			final Dialog dialog = new Dialog(PhotoSharingActivity.this,
					R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ps_comment_edit_dialogbox);
			dialog.setCancelable(true);
			Button update = (Button) dialog.findViewById(R.id.update);
			update.requestFocus();
			update.setText("Update");
			update.setTypeface(TypeFaceTextviewBold);

			Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
			cancelButton.setText("Cancel");
			cancelButton.setTypeface(TypeFaceTextviewBold);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			final EditText message = (EditText) dialog.findViewById(R.id.message);
			message.setTypeface(TypeFaceTextviewRegular);
			message.setSingleLine(false);
			message.setText(commentList.getComment());
			// The cursor is placed at the end of the existing text.
			message.setSelection((message.getText().length()));
			title.setText("Edit Comment");
			title.setTypeface(TypeFaceTextviewBold);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					try {
						// The same object that the list holds is changed and saved, so it keeps
						// its object id and is updated instead of duplicated.
						final Activities Activity = (Activities) commentList.getCommentObject();
						Activity.setFromUser(ParseUser.getCurrentUser());
						Activity.setToUser(commentList.getCommentObject().getParseUser(
								Constants.PARSE_ACTIVITY_TOUSER));
						Activity.setType(Constants.PARSE_ACTIVITY_TYPE_COMMENT);
						Activity.setContent(message.getText().toString());
						Activity.setClientKey(ApplicationClass.ClientKey);
						Activity.setEventKey(Eventkey);
						Activity.setPostedPhoto(
								 commentList.getCommentObject().getParseObject(
										Constants.PARSE_ACTIVITY_COL_PHOTO));
						Activity.setIsDeleted("0");
						Activity.saveInBackground(new SaveCallback() {

							@Override
							public void done(ParseException arg0) {
								if (arg0 == null) {
									if (network_no_wifi
											&& network_no_wifi_Available) {
										if (CommentTask != null) {
											CommentTask
													.cancel(true);
											CommentTask = null;
										}
										if (CommentTask == null) {
											CommentTask = new DisplayCommentAsyncTask(
													commentList.getCommentObject().getParseObject(
															Constants.PARSE_ACTIVITY_COL_PHOTO));
											CommentTask
													.execute();

										}

									} else {
										showMessage(AppRes.getValue(
												"APP.NoNetworkTitle",
												"Alert")
												+ "\n"
												+ AppRes.getValue(
														"APP.NoNetworkMessage",
														"No network avalible"));
									}
								}
							}
						});
					} catch (Exception error) {
					}
					// The dialog closes once the save has been started.
					if (dialog != null)
						dialog.dismiss();
				}

			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) PhotoSharingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
					if (dialog != null)
						dialog.dismiss();

				}
			});
			if (dialog != null)
				dialog.show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	
	/**
	 * Sets the like icon on a details screen from whether the current user has any like row on
	 * this photo; a failed query shows the not-liked icon.
	 */
	private void setlikeButton(final Button btn_likecount1,
			ParseObject parseObject) {
		ParseQuery<Activities> query1 = new ParseQuery<Activities>(
				Constants.PARSE_ACTIVITY);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO,
				parseObject);
		query1.setCachePolicy(CachePolicy.NETWORK_ONLY);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
				Constants.PARSE_ACTIVITY_TYPE_LIKE);
		query1.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER,
				ParseUser.getCurrentUser());
		if (query1 != null) {
			query1.findInBackground(new FindCallback<Activities>() {

				@Override
				public void done(List<Activities> commentlist,
						ParseException e) {
					// the list is null when the query failed
					if (commentlist != null && commentlist.size() >= 1) {
						btn_likecount1
								.setBackgroundResource(R.drawable.ps_like);
					} else {
						btn_likecount1
								.setBackgroundResource(R.drawable.ps_tolike);
					}
				}
			});
		}

	}


	/**
	 * Shows the signed-in user's own profile with three sub-tabs: uploaded photos in a grid,
	 * followers and following in a list. Each sub-tab button cancels the other list's task, resets
	 * its paging state and starts page one. The follow button is hidden, and the counts come from
	 * three background count queries.
	 */
	protected void showCurrentUserUploadedPhotos() {
		try {

			UserPostedImgList.clear();

			tabcontent.setVisibility(View.GONE);

			LinearLayout parent = (LinearLayout) postlayout
					.findViewById(R.id.parent);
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
			// Users cannot follow themselves.
			follow.setVisibility(View.GONE);

			ImageView user_image = (ImageView) UserFollowDetaillayout
					.findViewById(R.id.user_image);
			BitmapDrawable drawable = (BitmapDrawable) getApplicationContext()
					.getResources().getDrawable(R.drawable.dummyperson);
			Bitmap bitmap = drawable.getBitmap();
			bitmap = getCircleBitmap(bitmap);
			user_image.setImageBitmap(bitmap);
			// A null current user makes the name lookups throw; the outer catch then leaves the
			// screen partly built.
			final ParseUser currentuser = ParseUser.getCurrentUser();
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
			// Both user lists restart: paging is enabled again and the second page will skip 5.
			// Example: page one returns rows 0 to 4 with no skip, page two skips 5, and the next
			// skip becomes 10.
			SkipFollowerFollowingTask = 0;
			followerFollowingQuerySkip = 5;
			stopImageTaskLoad = 0;
			// The uploads grid is the sub-tab shown first.
			ll_user_postedphotos.setVisibility(View.VISIBLE);
			ll_userlist.setVisibility(View.GONE);

			UserPostImgAdpter = new UserPostedPhotosAdapter(PhotoSharingActivity.this, R.layout.ps_user_posted_photos_listitems,
					UserPostedImgList);

			user_posted_photo_list.setAdapter(UserPostImgAdpter);
			if (network_no_wifi && network_no_wifi_Available) {

				if (userImageTask != null) {
					userImageTask.cancel(true);
					userImageTask = null;
				}

				if (userImageTask == null) {
					// First page of the current user's photos, four at a time.
					userImageTask = new LoadUserUploadedImageTask(
							ParseUser.getCurrentUser());
					userImageTask.execute();
				}

				user_posted_photo_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int index, long arg3) {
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

				// Tapping a follower or followed user opens that user's profile after a
				// synchronous follow check.
				user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int index, long arg3) {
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
						try {
							List<Activities> Count = FollowChkquery.find();
							displayUserWithUploadedPhotos(ip, Count.size(),
									FollowChkquery);
						} catch (ParseException e) {
						}
					}
				});

				// select1 to select3 are the underline markers of the uploads, followers and
				// following buttons; one is visible at a time.
				final ImageButton select1 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select1);
				final ImageButton select2 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select2);
				final ImageButton select3 = (ImageButton) UserFollowDetaillayout
						.findViewById(R.id.select3);

				// Uploads: clears the grid, binds a new adapter and reloads page one.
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
						if (UserPostImgAdpter != null) {
							UserPostedImgList.clear();
							UserPostImgAdpter.notifyDataSetChanged();
						}
						UserPostImgAdpter = new UserPostedPhotosAdapter(PhotoSharingActivity.this,
								R.layout.ps_user_posted_photos_listitems,
								UserPostedImgList);
						user_posted_photo_list
								.setAdapter(UserPostImgAdpter);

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
				// Followers: cancels the following load so its page cannot append to this list,
				// then restarts the follower list from page one.
				but_followers.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
							// "Follower" makes the task match follow rows whose to-user is the
							// current user.
							FollowingTask.execute("Follower");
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
											// Pages follow the same rule as the other lists: the
											// last row is visible, the last page was not empty,
											// and no page is running.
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

				// Following: the mirror of the followers button, using rows whose from-user is the
				// current user.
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
						// UsersList now points to a new list object; the adapter created below and
						// the tasks started afterwards use it.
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

						if (FollowingFollower != null) {
							FollowingFollower.cancel(true);
							FollowingFollower = null;

						}
						if (FollowingFollower == null) {

							FollowingFollower = new FollowingFollowerUserAsyncTask(
									ParseUser.getCurrentUser());
							// "Following" makes the task match follow rows whose from-user is the
							// current user.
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


	/**
	 * Makes a round copy of a bitmap: a filled oval is drawn into a transparent canvas of the same
	 * size, then the bitmap is drawn with SRC_IN, which keeps only pixels where the oval is. A
	 * non-square input gives an ellipse.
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
		// Starts fully transparent so the corners outside the oval stay clear.
		canvas.drawARGB(0, 0, 0, 0);
		// The oval's colour does not reach the output; only its coverage matters, since SRC_IN
		// keeps the source pixels inside it.
		paint.setColor(Color.RED);
		canvas.drawOval(rectF, paint);
		paint.setColor(Color.BLUE);
		// Stroke style and width are set after the oval is drawn, so the mask is a filled oval.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}


	/**
	 * Scales decoded bytes to fit in 90x90 keeping the aspect ratio. Example: 180x120 scales by
	 * min(0.5, 0.75) = 0.5 to 90x60.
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
		int unit = TypedValue.COMPLEX_UNIT_DIP;
		float size = 40;
		// 40 dp converted to pixels for the display density. Example: at density 2.0 this is 80
		// px.
		int padding = (int) TypedValue.applyDimension(unit, size, this
				.getResources().getDisplayMetrics());
		SlideoutActivity.prepare(PhotoSharingActivity.this, R.id.inner_content,
				padding);

		// Opens the menu with no transition animation, since overridePendingTransition(0, 0)
		// disables it.
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}


	/**
	 * Handles Back. The top stack entry is the current screen and is dropped; the entry below it
	 * is then popped and its screen rebuilt, and the rebuilding method pushes it again. Example:
	 * [t, upd, uwf] drops uwf and rebuilds the "upd" details, leaving [t, upd]. Another Back pops
	 * upd and t, and since sid is 5 the tab is restored, whose listener starts a new [t]. At [t]
	 * with sid 0 the activity finishes.
	 */
	public void backToBackScreen(View v) {
		// Shows the pressed image on the back button.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		// Drop the current screen, then restore the previous one
		if (this.st.size() > 1) {
			// The root entry is never dropped by this step, so one entry remains to decide on.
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
				// Photo details are rebuilt from the stored photo and owner.
				onPhotoClick(s.getImParse(), s.getUser());
			} else if (tabTag.equals("uwf")) {
				tabcontent.setVisibility(View.GONE);
				LinearLayout parent = (LinearLayout) postlayout
						.findViewById(R.id.parent);
				parent.removeAllViews();
				parent.setVisibility(View.VISIBLE);
				// A profile is rebuilt from the stored user, follow count and follow query.
				displayUserWithUploadedPhotos(s.getImParse(), s.getCount(), s.getFollowChkquery());
			} else if (sid == 5 && tabTag.equals("t")) {
				tabcontent.setVisibility(View.VISIBLE);
				LinearLayout parent = (LinearLayout) postlayout
						.findViewById(R.id.parent);
				parent.removeAllViews();
				parent.setVisibility(View.GONE);
				// Leaving a detail screen returns to the tab that was active; the tab switch
				// reloads it and resets the stack.
				tabHost.setCurrentTab(currentTab);
			} else if (this.st.isEmpty()
					|| (tabTag.equals("t") && sid == 0)) {
				// Back on a tab's root finishes the activity.
				finish();
			}
		} else {
			finish();
		}
	}


	/**
	 * Asks before leaving the screen; Yes finishes the activity, No only closes the dialog.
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

		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
	}


	/**
	 * Asks how to get a picture: the camera starts with request code 2 and the file chooser with
	 * request code 0, which onActivityResult matches to its two cases. The dialog cannot be
	 * dismissed by touching outside, so the user picks one of the three options.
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
				// Any file type is allowed; a file that does not decode as an image leaves nothing
				// set in onActivityResult.
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);

				// With no app to handle the chooser nothing opens, and the dialog still closes.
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
				// Cancel returns to the gallery tab, as btn_cancel does, and closes the dialog.
				tabHost.setCurrentTab(0);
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
	 * Draws comment rows with a reused ViewHolder: avatar, author with ": ", comment text and
	 * relative time. The comment and time strings are trimmed, so they have to be non-null.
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

			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag.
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
			try {
				load.DisplayImage(pars.get(position).getUserThumbnailUrl(),
						holder.user_image, 40, 1);
			} catch (Exception e) {
			}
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
	 * Draws feed rows, looking up every view again on each call. The info text follows the
	 * activity type; follow rows show the followed user's first name, and other rows show the
	 * photo thumbnail.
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
			// Only follow, like and upload types get an info text; the feed query already excludes
			// comments.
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
	 * Loads comments for one photo; on the main thread they replace those of the shared pars list
	 * and the adapter is refreshed.
	 */
	class DisplayCommentAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The photo whose comments this task loads.
		 */
		public DisplayCommentAsyncTask(ParseObject PhotoObject) {
			this.PhotoObject = PhotoObject;
		}

		ParseObject PhotoObject = null;
		/**
		 * Comments are collected here in the background and handed to pars only in onPostExecute,
		 * so pars changes only on the main thread.
		 */
		ArrayList<CommentList> found = new ArrayList<CommentList>();

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On the main thread, pars takes the comments found and the adapter is told at once.
			pars.clear();
			pars.addAll(found);
			adpter.notifyDataSetChanged();
			load_loading_progressbar.setVisibility(View.GONE);
			try {
				ListView commentList = (ListView) findViewById(R.id.commentList);
				// smoothScrollToPositionFromTop exists from API 11, so older versions use
				// smoothScrollToPosition. The target pars.size() is the last comment because the
				// header occupies position 0. Example: 3 comments sit at positions 1 to 3.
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

				// Oldest comment first, so new comments appear at the bottom where the list
				// scrolls to.
				query.orderByAscending(Constants.PARSE_ACTIVITY_COL_CREATEDATE);
				query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL,
						"0");
				query.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
						Constants.PARSE_ACTIVITY_TYPE_COMMENT);
				query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
				// Fetches each comment's author with the rows, so names and thumbnails need no
				// further requests.
				query.include(Constants.PARSE_ACTIVITY_FMUSER);
				List<Activities> po = query.find();
				for (Activities ActivityInfo : po) {
					ParseUser pu = ActivityInfo.getFromUser();
					// Comments whose author cannot be read are skipped.
					if (pu != null) {
						CommentList p = new CommentList();
						String cmt = ActivityInfo.getContent();
						Date OldDate = ActivityInfo.getCreatedAt();
						java.util.Date CurrDate = new Date(
								System.currentTimeMillis());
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
						found.add(p);
						p.setCommentObject(ActivityInfo);
					}
				}
			} catch (ParseException e) {
			}

			return null;
		}

	}


	/**
	 * Posts an abuse notice as JSON to the URL given to execute and reads the first line of the
	 * reply, while a non-cancellable progress dialog is shown. Any failure yields an empty string,
	 * and the reply parsing in onPostExecute swallows its own errors.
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
			HttpClient client = new DefaultHttpClient();
			try {
				HttpPost post = new HttpPost(new URI(urls[0]));
				post.setHeader("Content-type", "application/json");

				final StringEntity se = new StringEntity(
						AbuseReportObject.toString(), "UTF-8");
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);

				HttpResponse httpResponse = client.execute(post);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent(), "UTF-8"));
				jsonRespString = reader.readLine();
				reader.close();
				Log.i("-------------------------------Response===", "======="
						+ jsonRespString);

			} catch (Exception e) {
				jsonRespString = "";
			} finally {
				// The connection manager is shut down on every path, including failures.
				client.getConnectionManager().shutdown();
			}
			return jsonRespString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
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
	 * Holds one comment row for the details screen: author, text, relative time, avatar URL, the
	 * comment activity used for edit and delete, and the photo it belongs to.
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
	 * Loads five follower or following users at a time for the own-profile screen. The string
	 * argument picks the direction: "Follower" matches follow rows to the user, "Following" rows
	 * from the user. An empty page sets SkipFollowerFollowingTask to 1, which stops scroll paging.
	 */
	class FollowingFollowerUserAsyncTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Looked up when the task is created, which happens on the main thread.
		 */
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
		ParseUser user = null;
		// users found, added to UsersList on the UI thread where the adapter is told
		ArrayList<ImageParse> found = new ArrayList<ImageParse>();
		public FollowingFollowerUserAsyncTask(ParseUser user)
		{
			this.user = user;
		}
		@Override
		protected void onPostExecute(String result) 
		{
	         super.onPostExecute(result);
	         loading_progressbar.setVisibility(View.GONE);
	         // Users found are added on the main thread, where the adapter is told of the change.
	         UsersList.addAll(found);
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
			// The first page, while UsersList is empty, has no skip; later pages use the shared
			// skip, which then grows by 5.
			if(UsersList.size()>0)
			{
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
					SkipFollowerFollowingTask = 1;
				}
				for(Activities act : LA)
				{
					ParseUser usr = null;
					if(Tag.equals("Follower"))
					{
						// A follower is the row's from-user; a followed user is its to-user.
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
						if(name.equalsIgnoreCase(dispName))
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
						// The user's object id is stored in the photo-id slot of the entry.
						map.setPhotoId(usr.getObjectId());
						found.add(map);
					}
				}
			} catch (ParseException e1) 
			{
			}
			return null;
		}
	}

	
	/**
	 * Draws gallery rows: date header rows and photo rows with likes, comments, caption, avatar
	 * and image. A tap on a photo opens its details, a tap on the owner opens the owner's profile,
	 * and the like button toggles the current user's like. A new row view is inflated on every
	 * call; the passed view is not reused.
	 */
	public class ListViewAdapter extends ArrayAdapter<Object> 
	{
		Context context = null;
		ArrayList<Object> objects = null;
		ImageLoader l = null;
		ImageLoader lo = null;
		public ListViewAdapter(Context context, int textViewResourceId,ArrayList<Object> objects) 
		{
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
				// Any row that is not a String is treated as an ImageParse photo.
				final ImageParse Ip = (ImageParse) objects.get(position);
				v = inflater.inflate(R.layout.ps_profile_withuploaded_photos_datewise_listitems,parent, false);

				TextView info = (TextView) v.findViewById(R.id.info);
				final TextView text_likes = (TextView) v.findViewById(R.id.text_likes);
				text_likes.setTypeface(TypeFaceTextviewRegular);
				// Like and comment counts are filled by background queries started in
				// RemoteDataTask and may still be empty when a row is first drawn; such rows show
				// 0 until they are drawn again.
				if(NetworkCheck.nullCheck(Ip.getPhotoLikeCount()))
				{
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
						sid = 1;
						onPhotoClick(Ip,Ip.getParseUser());
						
					}
				};
				ll_posted_image.setOnClickListener(addCommentsListener);
				Button text_cmtcount = (Button) v.findViewById(R.id.text_cmtcount);
				text_cmtcount.setOnClickListener(addCommentsListener);
				
				Button text_likecount = (Button) v.findViewById(R.id.text_likecount);
				// 1 or more means the current user has liked this photo, so the liked icon is
				// shown.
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
										// A synchronous lookup of the current user's like on this
										// photo decides between unlike and like.
										int Count = query.find().size();
										if(Count>=1)
										{
											// The row's count is changed locally first and the
											// list redrawn. Example: "3" becomes "2" here, and the
											// like branch turns "3" into "4".
											Ip.setPhotoLikeCount(Integer.parseInt(Ip.getPhotoLikeCount())-1+"");
											Ip.setLikeBtnDisplayCount(0);
											notifyDataSetChanged();
											// find() runs again to get the row to delete.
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
							// sid 2 is set before the follow check and the profile switch.
							sid=2;
							List<Activities> Count = FollowChkquery.find();
							displayUserWithUploadedPhotos(Ip, Count.size(), FollowChkquery);
						} catch (ParseException e) {
							
						}
					}
				});
			}
			return v;
		}
	}

	
	/**
	 * Loads one user's live photos for this event, newest first, four at a time. The skip equals
	 * the number already in UserPostedImgList: after 8 photos the next page skips 8. An empty page
	 * sets stopImageTaskLoad to 1, which stops paging.
	 */
	public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void>
	{
		ParseUser parseUser = null;
		/**
		 * Looked up when the task is created, which happens on the main thread.
		 */
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
		// photos found, added to UserPostedImgList on the UI thread where the adapter is told
		ArrayList<ImageParse> found = new ArrayList<ImageParse>();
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
	         UserPostedImgList.addAll(found);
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
				query.setSkip(UserPostedImgList.size());
			}
			query.setLimit(4);
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			try {
				List<Photo> phlist = query.find();
				if(phlist.size()==0)
				{
					stopImageTaskLoad = 1;
				}
				for(Photo Ph:phlist)
				{
					ImageParse map = new ImageParse();
					try
					{
						// Every entry gets the profile user's avatar URL.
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
					
					// Grid entries carry no caption.
					map.setComment("");
					
					found.add(map);
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}

	/**
	 * Finds other users four at a time, ordered by last name, skipping the current user and users
	 * with no email. A non-empty search matches first or last name through an OR of two queries.
	 * The skip equals UsersList.size(): after 4 users the next page skips 4. An empty page sets
	 * UserTaskLoad to 1, which stops paging.
	 */
	private class LoadUsersListTask extends AsyncTask<Void, Void, Void>
	{

		private String search = null;
		// users found, added to UsersList on the UI thread where the adapter is told
		ArrayList<ImageParse> found = new ArrayList<ImageParse>();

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
				
				// The current user is left out of the list.
				userInfoMain.whereNotEqualTo("objectId", ParseUser.getCurrentUser().getObjectId());
			
				if(UsersList.size()>=1)
				{
					userInfoMain.setSkip(UsersList.size());
				}
				userInfoMain.setLimit(4);
				userInfoMain.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				// Only users with an email field are listed.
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
								// The display name is kept only when it differs from the full
								// name, ignoring case.
								if(name.equalsIgnoreCase(dispName))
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
								found.add(map);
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
			try {
				// Results are added on the main thread, where the adapter is told of the change.
				UsersList.addAll(found);
				userAdapter.notifyDataSetChanged();
				load_loading_progressbar.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Loads the gallery 15 photos at a time, newest first, for this event. The photos are grouped
	 * under date headers and appended to list on the main thread. Each photo also starts three
	 * background queries, for its comment count, its like count and whether the current user liked
	 * it.
	 */
	private class RemoteDataTask extends AsyncTask<Void, Void,Void>{
		// the rows of this page, added to list on the UI thread where the adapter is told
		final ArrayList<Object> page = new ArrayList<Object>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load_loading_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {

				// After a reset a new row list is started; onPostExecute binds a new adapter to it
				// because the current adapter still holds the old list.
				if(refresh==1){
					list=new ArrayList<Object>();
				}

				ArrayList<ImageParse> ImageList1 = new ArrayList<ImageParse>();
				ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
				if ( query != null )
				{
					query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
					query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);

					// 1 restricts the gallery to the current user's photos.
					if(TabsLoadCheck==1){
						query.whereEqualTo(Constants.PARSE_PHOTO_USER, ParseUser.getCurrentUser());
					}

					// ImageList holds every photo loaded since the last reset, so its size is the
					// offset of the next page. Example: after two pages of 15 the third skips 30.
					if(ImageList.size()>=1){
						query.setSkip(ImageList.size());
					}

					query.setLimit(15);
					query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
					// The owner is fetched with each photo so names and avatars need no further
					// requests.
					query.include(Constants.PARSE_PHOTO_USER);
					// Photos without an owner are left out.
					query.whereExists(Constants.PARSE_PHOTO_USER);

					query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);

					List<Photo> ob = query.find();
					if ( ob != null )
					{
						// An empty page sets ImageTaskLoad to 1, which stops scroll paging.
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

							// This string is both the header text and the key that groups photos
							// under it.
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

							// The count queries finish after this task has returned; they write
							// into the entry, and the new value appears when the row is drawn
							// again.
							try {
								ParseQuery<Activities> queryCount = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_ISDEL, "0");
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE, Constants.PARSE_ACTIVITY_TYPE_COMMENT);
								queryCount.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
								queryCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

								if(queryCount !=null){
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
								// Counts the current user's likes on this photo; 1 or more makes
								// ListViewAdapter show the liked icon.
								ParseQuery<Activities> BtnDisplayCountquery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_PHOTO, Ph);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,Constants.PARSE_ACTIVITY_TYPE_LIKE);
								BtnDisplayCountquery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY,Eventkey);
								BtnDisplayCountquery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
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

							// ImageList keeps every photo for the skip count; ImageList1 holds
							// only this page's photos for grouping.
							ImageList.add(map);
							ImageList1.add(map);
						}
					}


					// For each date seen since the reset, in order, this page's photos of that
					// date are gathered. A date whose header is not in list yet gets the header
					// followed by its photos; a date already there, the last group of the previous
					// page, gets only its photos, continuing that group. Example: page one ends
					// with two photos of date A, and page two brings three more of A and then some
					// of B: the three follow under A's existing header, then header B and its
					// photos.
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
								page.add(ddate);
								page.addAll(TempObject);
							}else{
								page.addAll(TempObject);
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
			// Rows are added on the main thread before the adapter is told.
			list.addAll(page);
			adapter.notifyDataSetChanged();
			load_loading_progressbar.setVisibility(View.GONE);

			// After a reset the row list is a new object, so a new adapter is bound to it.
			if(refresh==1){
				adapter = new ListViewAdapter(PhotoSharingActivity.this, R.layout.ps_posted_photolist_item, list);
				photogrid.setAdapter(adapter);
				refresh=0;
			}

			// Set only by the gallery's pull-to-refresh, so the pull animation ends once its
			// reload has finished.
			if(refresh1==1){
				photogrid.completeRefreshing();
				refresh1=0;
			}
		}
	}


	/**
	 * Draws user rows with a reused ViewHolder: full name and display name are shown only when
	 * they pass the check and are hidden otherwise, plus a 60px avatar.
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
	 * Draws the thumbnails of a profile's photo grid with a reused ViewHolder.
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
	 * Loads feed activities for the event five at a time and, on the main thread, appends them to
	 * FeedsList.
	 */
	public class showFeedstask extends AsyncTask <Void,Void,Void>{
		/**
		 * Feed rows are collected here in the background and added to FeedsList on the main
		 * thread.
		 */
		ArrayList<ImageParse> found = new ArrayList<ImageParse>();
		@Override
		protected Void doInBackground(Void... params) {
			try {

				// On a refresh, FeedsList is replaced on the main thread in onPostExecute.

				ParseQuery<Activities> feedsQuery = new ParseQuery<Activities>(Constants.PARSE_ACTIVITY);

				// After the first page, skip the rows already loaded. Example: with Querylimit 5,
				// the second page skips 5 and sets 10 for the third.
				if(FeedQuerySkip==1){
					feedsQuery.setSkip(Querylimit);
					Querylimit=Querylimit+5;
				}

				feedsQuery.include(Constants.PARSE_ACTIVITY_FMUSER);
				feedsQuery.include(Constants.PARSE_ACTIVITY_TOUSER);
				feedsQuery.include(Constants.PARSE_ACTIVITY_COL_PHOTO);

				feedsQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
				feedsQuery.whereEqualTo(Constants.PARSE_ACTIVITY_EVTKEY, Eventkey);
				// Rows that have the profile key field are left out of the feed.
				feedsQuery.whereDoesNotExist(Constants.PARSE_PROFILE_KEY);
				// Comments are not feed items.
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

							// The first name is shown, or the last name when the first fails the
							// check.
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

							// For follows the row's user is the follower and the followed user's
							// first name is shown; for other types the row's user is the
							// activity's to-user, used as the photo owner when opening details.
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

							// Rows about a photo appear only while the photo is not marked
							// deleted; rows with no photo appear only for follows.
							if(al.getPostedPhoto()!=null){
								if(!al.getPostedPhoto().getString(Constants.PARSE_PHOTO_COL_ISDEL).equals("1")){

									found.add(imp);	

								}
							}else{
								if(type.equals(Constants.PARSE_ACTIVITY_TYPE_FOLLOW)){
									found.add(imp);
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
			// A refresh starts a new list object, which gets a new adapter below.
			if(refresh==1){
				FeedsList=new ArrayList<ImageParse>();
			}
			FeedsList.addAll(found);
			feedAdapter.notifyDataSetChanged();
			// From now on each page skips the rows already loaded.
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
			// During a pull-to-refresh the progress bar is not shown here; the refresh handler
			// shows it directly.
			if(refresh==0){
				load_loading_progressbar.setVisibility(View.VISIBLE);
			}
		}		
	}


	/**
	 * One back-navigation entry. The tag "t" marks a tab root, "upd" photo details with the photo
	 * and its owner, and "uwf" a profile with the user entry, follow count and follow query.
	 * backToBackScreen chooses what to rebuild by the tag.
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
