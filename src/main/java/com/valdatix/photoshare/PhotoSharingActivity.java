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

import utils.CustomFont;
import utils.NetworkCheck;

public class PhotoSharingActivity extends MeetingCaddieBaseActivity{
    static final int CAMERA_PIC_REQUEST = 2;
    private static final int FILE_SELECT_CODE = 0;
    ListViewAdapter adapter;
    byte[] imag = null, thumbnailArray = null;
    Bitmap currentUploadedBitmap = null;
    ImageView uploaded_image_view = null;
    private Typeface TypeFaceTextviewRegular = null, TypeFaceTextviewBold = null;
    private ArrayList<String> itemsArray = null, itemsArrayKey = null;
    private int ImagePos = 0;
    String Eventkey = null;
    int Querylimit = 2;
    int TabsLoadCheck = 0;
    ProgressBar load_loading_progressbar = null;
    int stopImageTaskLoad = 0;

    UserListViewAdapter userAdapter = null;
    CommentListAdapter adpter = null;
    ArrayList<CommentList> pars = new ArrayList<CommentList>();

    Button btn_likecount = null;
    int likeCount = 0;
    String PhotoId = null;
    int Usertab = 0, id = 0;

    UserPostedPhotosAdapter UserPostImgAdpter = null;
    ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();

    ArrayList<ImageParse> UsersList = new ArrayList<ImageParse>();

    ArrayList<ImageParse> ImageList = new ArrayList<ImageParse>();
    Set<String> SetOf_Date = new LinkedHashSet<String>();

    ArrayList<ImageParse> FeedsList = new ArrayList<ImageParse>();

    ArrayList<Object> list = new ArrayList<Object>();

    TabHost tabHost = null;
    View postlayout = null;
    FrameLayout tabcontent = null;
    ApplicationResource AppRes = null;
    boolean network_no_wifi = false, network_no_wifi_Available = false;

    FeedslistAdapter feedAdapter = null;
    RefreshableListView photogrid = null;

    int ImageTaskLoad = 0, UserTaskLoad =0, feedTaskLoad = 0, sid = 0;
    ParseUser paruser = null;
    ImageParse imgpar = null;
    ParseQuery<Activities> FolChQry = null;
    int Fcounter = 0, currentTab = 0, refresh = 0, refresh1 = 0;
    RefreshableListView feed_list = null;

    Stack<ScreenStack> st = new Stack<ScreenStack>();

    TextView Title = null;

    int FeedQuerySkip = 0, SkipFollowerFollowingTask = 0, followerFollowingQuerySkip = 0;

    RemoteDataTask ImageTask = null;
    showFeedstask FeedTask = null;
    LoadUserUploadedImageTask userImageTask = null;
    FollowingFollowerUserAsyncTask FollowingTask = null;
    FollowingFollowerUserAsyncTask FollowingFollower = null;
    LoadUsersListTask UserTask = null;
    DisplayCommentAsyncTask CommentTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ps_photos_root_layout);
        AppRes = ApplicationResource.getInstance(getApplicationContext());

        network_no_wifi = NetworkCheck.checkNetworkConnection(getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

        // The launching intent must carry extras with "ekey". Without extras, getExtras() returns
        // null and onCreate fails here.
        Eventkey =getIntent().getExtras().getString("ekey");

        TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
        TypeFaceTextviewBold =  CustomFont.getTypeFaceForTextviewBold(this);
        Title = (TextView) findViewById(R.id.Title);
        Title.setText("Gallery");
        Title.setTypeface(TypeFaceTextviewBold);

        startPostingPhotos();

        // The banner is optional; any failure while showing it is ignored so the activity still
        // opens.
        try{
            ImageView listTextView = (ImageView)findViewById(R.id.itemtext);
            DisplayBanner(PhotoSharingActivity.this, listTextView);
        }catch(Exception e){}

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        cancelBanner();
     }

    public void clearFields()
    {
        try{
            // Lists are emptied first so stale results are not shown once new tasks refill them.
            UserPostedImgList.clear();
            UsersList.clear();
            ImageList.clear();
            SetOf_Date.clear();
            FeedsList.clear();

            if(ImageTask != null){
                // cancel(true) may interrupt a running background task. Setting the field to null
                // afterwards lets a later call skip it and lets a fresh task be created.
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

    public void postPhotos()
    {

        try{

            // The comment field is looked up on the activity layout, not on postlayout.
            final EditText comment = (EditText)findViewById(R.id.comment);
            // Save and cancel are looked up in postlayout, so postlayout must be inflated before
            // this is called. Otherwise the exception is swallowed and no listeners are attached.
            final Button save =(Button) postlayout.findViewById(R.id.btn_upload);
            Button btn_cancel = (Button) postlayout.findViewById(R.id.btn_cancel);

            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    tabHost.setCurrentTab(0);
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Upload only starts once onActivityResult has filled both byte arrays. Until
                    // then a tap does nothing.
                    if( (imag != null) && (thumbnailArray!= null) )
                    {

                        final ProgressDialog	pd = new ProgressDialog(PhotoSharingActivity.this);
                        pd.setMessage("Uploading photo please wait.");
                        pd.show();
                        // Making the button unclickable stops a second tap from starting a
                        // duplicate upload while this one is in progress.
                        save.setClickable(false);

                        final String coment = comment.getText().toString();

                        // Both files are named file.png because their bytes are PNG output from
                        // onActivityResult.
                        final ParseFile fi = new ParseFile("file.png", imag);
                        final ParseFile fithumb = new ParseFile("file.png", thumbnailArray);

                        final Photo Ph = new Photo();
                        Ph.setPhotoImage(fi);
                        Ph.setPhotoThumbnail(fithumb);
                        Ph.setPhotoUser(ParseUser.getCurrentUser());
                        Ph.setClientKey(ApplicationClass.ClientKey);
                        Ph.setEventKey(Eventkey);
                        Ph.setIsDeleted("0");
                        Ph.setContent(coment);

                        // The Photo must be saved before the Activity, because the Activity points
                        // to it through setPostedPhoto.
                        Ph.saveInBackground(new SaveCallback()
                        {
                            public void done(ParseException e)
                            {
                                if(e == null)
                                {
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
                                                // This block runs only after both the photo and its
                                                // activity record have saved without error.
                                                refresh = 1;
                                                st.clear();

                                                photogrid.smoothScrollToPosition(0);
                                                comment.setText("");
                                                if(pd != null)
                                                    pd.dismiss();
                                                tabHost.setCurrentTab(0);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }catch(Exception e){}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK)
                {
                    try{
                        Uri uri = data.getData();
                        String path = getPath(getApplicationContext(), uri);

                        // A null path or an unreadable file leaves bm null or throws into the
                        // catch. Either way the method returns early, keeping any earlier imag and
                        // thumbnailArray, and the super call at the end is skipped.
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        if (bm != null) {
                            /**********************.....thumbnail image uploading....***************************/
                            int bitmapWidth  = bm.getWidth ();
                            int bitmapHeight = bm.getHeight();
                            // Scale that fits the bitmap inside a 200x200 box with its aspect
                            // ratio kept. For 1000x500, scale = min(0.2, 0.4) = 0.2, giving
                            // 200x100. Smaller pictures are scaled up: 100x50 gives a scale of 2,
                            // so also 200x100.
                            float scale        = Math.min(200.0F / bitmapWidth, 200.0F / bitmapHeight);
                            int   scaledWidth  = (int) (bitmapWidth * scale);
                            int   scaledHeight = (int) (bitmapHeight * scale);
                            Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);

                            // The 200px thumbnail is kept as the current bitmap, while the preview
                            // below shows the 560px version.
                            currentUploadedBitmap = decoded;
                            ByteArrayOutputStream	bao = new ByteArrayOutputStream();
                            // PNG is lossless, so Android ignores the quality value of 90 here.
                            decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);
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
            // On this path resultCode is never checked, so a cancelled capture reaches the extras
            // lookup and ends in the catch.
            case CAMERA_PIC_REQUEST:
                if (requestCode == CAMERA_PIC_REQUEST)
                {
                    try{
                        // The camera result is read from the "data" extra. A missing extra or null
                        // data throws into the catch and returns without changing the pending
                        // upload.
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
        final String scheme = uri.getScheme();
        String data = null;
        // Content Uris are resolved through the MediaStore DATA column, and file Uris through
        // their path. Any other scheme returns null.
        if ( ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme) )
        {
            String[]  projection = new String[] {MediaStore.Images.Media.DATA };
            try{
                Cursor cursor = context.getContentResolver().query(uri,projection, null,null, null);

                // getColumnIndexOrThrow throws if the column is missing. That exception, or a null
                // cursor, is caught and the method ends by returning null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // Only the first row is read. An empty cursor returns null.
                if (cursor.moveToFirst())
                {
                    data =cursor.getString(column_index);
                }
                return data;
            }catch(Exception e){}
        }
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme))
        {
            data =  uri.getPath();
            return data;
        }
        return null;
    }

    private static View createTabView(final Context context, final String text, int drawable, int tab_count)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.ps_tab_layout, null);
        RelativeLayout tab_item1 = (RelativeLayout) view.findViewById(R.id.tab_item1);
        RelativeLayout tab_item2 = (RelativeLayout) view.findViewById(R.id.tab_item2);
        RelativeLayout tab_item3 = (RelativeLayout) view.findViewById(R.id.tab_item3);
        RelativeLayout tab_item4 = (RelativeLayout) view.findViewById(R.id.tab_item4);

        ImageView img_Camera = (ImageView) view.findViewById(R.id.img_Camera);

        // Each tab_count value makes one view visible. Value 3 shows the camera icon instead of a
        // tab layout, and any value outside 1 to 5 changes no visibility.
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
}
