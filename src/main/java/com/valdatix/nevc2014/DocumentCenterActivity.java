package com.valdatix.nevc2014;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

/**
 * This class is used to Display the Document Data List in the form of ListAdapter.
 * User can able to download a list of pdf documents in to the SdCard.
 * It  has also SearchBox inside the UI for Search functionality.
 * It connects to Network and download the specific data to SdCard.
 */
public class DocumentCenterActivity extends MeetingCaddieBaseActivity {

	private String ekey = null;
	private ArrayList<String> itemsArray = null;
	private	ArrayList<String> itemsArrayKey = null;
	private int ImagePos = 0;
	String TypeName=null;
	private  Typeface TypeFaceTextviewBold= null;
	private  Typeface TypeFaceTextviewRegular= null;
	private int selectedTabPosition = 0;
	private ImageButton leftArrowImageView;
	private ImageButton rightArrowImageView;
	private ListView documentListView = null;
	ArrayList<Documents>  DocumentMainList = new ArrayList<Documents>();
	private Downloader MyDocDownloader=null;
	private boolean searchWatcherAdded = false;
	ApplicationResource AppResource = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document_center);

		AppResource = ApplicationResource.getInstance(getApplicationContext());

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);

		Bundle extra=getIntent().getExtras();
		// The launching intent must carry extras with "ekey" and "Name"; ekey selects the cached
		// Documents JSON read below.
		ekey = extra.getString("ekey");
		String Name = extra.getString("Name");

		TextView Title = (TextView)findViewById(R.id.Title);
		Title.setText(Name);

		TextView DocumentTabName = (TextView)findViewById(R.id.document_tabname);
		DocumentTabName.setTypeface(TypeFaceTextviewBold);

		// initialise the arrow image view
		leftArrowImageView = (ImageButton) findViewById(R.id.left_arrow);
		rightArrowImageView = (ImageButton) findViewById(R.id.right_arrow); 

		StringBuilder DocumentJsonString = NetworkCheck.getStringFromJsonFile(this, ekey, "Documents");
		documentListView = (ListView)findViewById(R.id.documentListView);

		// fill up arraylist
		loadUiWithData(DocumentJsonString);

		// set logic to disable or enable left and right arrow 
		if(DocumentMainList.size()>1){
			leftArrowImageView.setVisibility(View.INVISIBLE);
		}else{
			leftArrowImageView.setVisibility(View.INVISIBLE);
			rightArrowImageView.setVisibility(View.INVISIBLE);
		}

		// Load the first tab name in the Textview 
		if(DocumentMainList.size()>=1){
			DocumentTabName.setText(DocumentMainList.get(selectedTabPosition).getType());
			populateDocumentListData(selectedTabPosition);
		}

		leftArrowImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The search box is cleared before the tab changes. The text watcher rebuilds the
				// adapter for the old tab, and populateDocumentListData then replaces it with the
				// new tab's list.
				clearSearchBoxOnEveryNextOrPreviousClickClick();
				if (selectedTabPosition>=0 ){
					
					if (selectedTabPosition!=0){
						selectedTabPosition--;
					}


					/*
					 * show or hide the arrows according to the new position
					 * and load the tab name and its documents
					 */

					if(selectedTabPosition == 0){
						leftArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						leftArrowImageView.setVisibility(View.VISIBLE);
					}
					if  (selectedTabPosition == DocumentMainList.size()-1 ){
						rightArrowImageView.setVisibility(View.INVISIBLE);	
					}else{
						rightArrowImageView.setVisibility(View.VISIBLE);
					}


					DocumentTabName.setText(DocumentMainList.get(selectedTabPosition).getType());
					populateDocumentListData(selectedTabPosition);


				}
			}
		});

		rightArrowImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				clearSearchBoxOnEveryNextOrPreviousClickClick();
				// The right arrow advances only while a later tab exists. With no tabs, size()-1
				// is -1, so nothing happens.
				if (selectedTabPosition<DocumentMainList.size()-1 ){

					selectedTabPosition++;
					/*
					 * show or hide the arrows according to the new position
					 * and load the tab name and its documents
					 */
					if(selectedTabPosition == 0){
						leftArrowImageView.setVisibility(View.INVISIBLE);
					}else{
						leftArrowImageView.setVisibility(View.VISIBLE);
					}
					if  (selectedTabPosition == DocumentMainList.size()-1 ){
						rightArrowImageView.setVisibility(View.INVISIBLE);	
					}else{
						rightArrowImageView.setVisibility(View.VISIBLE);
					}

					DocumentTabName.setText(DocumentMainList.get(selectedTabPosition).getType());
					populateDocumentListData(selectedTabPosition);


				}
			}
		});

		try{
			ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
			DisplayBanner(DocumentCenterActivity.this,bannerImageView);
		}catch(Exception ex){}
	}

	/*
	 * override method to call the cancel banner method
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner once the activity is destroyed.
		cancelBanner();
	}

	/*
	 * Loading data in to the main document list arraylist from the json string
	 */
	private void loadUiWithData(StringBuilder DocumentJsonString)
	{

		// create a new set to store the Display name from TypeName
		// its a linked hashset so it will only store unique values 
		// and since it uses linked list implementation so order would be maintained

		Set<String> TabDisplayNameSet = new LinkedHashSet<String>();
		try{
			JSONObject jObject = new JSONObject(DocumentJsonString.toString());
			// getJSONArray and getString throw JSONException if the key is missing. Parsing then
			// stops, and tabs already added stay in DocumentMainList.
			JSONArray jsonDocumentsArray = jObject.getJSONArray("Docments");
			// loop to get displayname 
			for(int i=0;i<jsonDocumentsArray.length() ; i++)
			{
				// add the  typename
				TabDisplayNameSet.add(jsonDocumentsArray.getJSONObject(i).getString("TypeName"));


			}

			// get the values from the set
			Iterator<String> iter = TabDisplayNameSet.iterator();
			// now fill out the list
			while(iter.hasNext())
			{
				String DocType=iter.next();
				Documents d = new Documents();
				d.setType(DocType);

				ArrayList<DocumentClass> DocumenObjectTemptList= new ArrayList<DocumentClass>();

				// Second pass: for each type, rescan every document and keep the ones of that
				// type, so types A, B, A give tab A with two documents and tab B with one. The
				// cost is tabs times documents.
				for(int i=0;i<jsonDocumentsArray.length() ; i++)
				{
					DocumentClass DocumentObject = new DocumentClass();

					JSONObject subobj = jsonDocumentsArray.getJSONObject(i);

					if(DocType.equals(subobj.getString("TypeName")))
					{

						// A JSON null reads back as the text "null"; both that and an empty value
						// are stored as "", so later code never sees the literal "null".
						if(!subobj.getString("ParentName").equals("null") && !subobj.getString("ParentName").equals("")){
							DocumentObject.setParentName(subobj.getString("ParentName"));
						}else{
							DocumentObject.setParentName("");
						}


						if(!subobj.getString("EDO_Name").equals("null") && !subobj.getString("EDO_Name").equals("")){
							DocumentObject.setEDO_Name(subobj.getString("EDO_Name"));
						}else{
							DocumentObject.setEDO_Name("");
						}

						if(!subobj.getString("EDO_Path").equals("null") && !subobj.getString("EDO_Path").equals("")){
							DocumentObject.setEDO_Path(subobj.getString("EDO_Path"));
						}else{
							DocumentObject.setEDO_Path("");
						}

						if(!subobj.getString("EDO_Size").equals("null") && !subobj.getString("EDO_Size").equals("")){
							DocumentObject.setEDO_Size(subobj.getString("EDO_Size"));
						}else{
							DocumentObject.setEDO_Size("");
						}


						if(NetworkCheck.nullCheckWithField(subobj, "TypeName") && subobj.getString("TypeName")!=null && !subobj.getString("TypeName").equals("null") && !subobj.getString("TypeName").equals("")){ 
							TabDisplayNameSet.add(subobj.getString("TypeName"));
						}

						DocumenObjectTemptList.add(DocumentObject);
					}

				}

				// now set to DocumentTab
				d.setDocumentObjectList(DocumenObjectTemptList);
				// now add to the main list
				DocumentMainList.add(d);

			}

		}catch(Exception e)
		{  

			e.printStackTrace(); 
		}
	}


	// Method To populate the custom list adapter

	public void populateDocumentListData(int tabPosition){

		DocumentCustomAdapter ADAPTER = new DocumentCustomAdapter(this,DocumentMainList.get(tabPosition).getDocumentObjectList() );
		// Assign adapter to ListView
		documentListView.setAdapter(ADAPTER); 

		LinearLayout SearchEditTextLinearlayoutdocument = (LinearLayout) findViewById(R.id.SearchEditTextLinearlayoutdocument);
		// The search box starts hidden for each tab and appears once the list's scroll state
		// changes.
		SearchEditTextLinearlayoutdocument.setVisibility(View.GONE);

		EditText Search = (EditText) findViewById(R.id.searchbox);

		if (!searchWatcherAdded) {
			addSearchTOEditText(DocumentMainList.get(tabPosition), Search, documentListView);   
			searchWatcherAdded = true;
		}

		// show the search box once the list is scrolled
		documentListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				SearchEditTextLinearlayoutdocument.setVisibility(View.VISIBLE);

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {



			}

		});

		// Listener for the document list item on click it will download it to sdcaard
		// it will also open pdf  
		documentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View v, int position,	long id) 
			{
				v.setPressed(true);

				//  Variable to get the path of document
				final String doc_path = ((TextView)v.findViewById(R.id.edo_path)).getText().toString();             
				final String DocName = ((TextView)v.findViewById(R.id.doc_name_textview)).getText().toString();  
				final File file = new File(Environment.getExternalStorageDirectory()+"/"+doc_path.replace("\\", "/"));

				// this part of code is to check if its wifi network
				if(NetworkCheck.checkNetworkConnection(getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext())){

					// Only one download runs at a time; taps while a Downloader is RUNNING are
					// ignored, not queued.
					if (isInsideExternalStorage(file) && (MyDocDownloader == null || MyDocDownloader.getStatus() != AsyncTask.Status.RUNNING )){

						// The same relative path serves as the remote URL suffix and as the local
						// file under external storage, so the downloaded file and the exists()
						// check in getView stay in step.
						MyDocDownloader = (Downloader) new Downloader((ProgressBar)v.findViewById(R.id.doc_pdf_progressbar),DocumentCenterActivity.this ,
								(Button)v.findViewById(R.id.doc_pdf_btn),  
								(TextView)v.findViewById(R.id.edo_path),
								DocName,
								(ImageView)v.findViewById(R.id.imageView1)
								).execute(ApplicationClass.EventsUrlImage+doc_path);



						// Tapping the open button after this point opens the file from this path.
						v.findViewById(R.id.doc_pdf_btn).setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) 
							{
								Uri path = Uri.fromFile(file);
								// log the file size
								Log.i("--------file length----->", ""+file.length());

								Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
								pdfIntent.setDataAndType(path, "application/pdf");
								// If no app can view PDFs, ActivityNotFoundException is swallowed
								// and the tap does nothing.
								pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								try{
									startActivity(pdfIntent);
								}

								catch(ActivityNotFoundException e)
								{

								}
							};});

					}
				} else {
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
					((Button)v.findViewById(R.id.doc_pdf_btn)).setVisibility(View.GONE);
					((ProgressBar)v.findViewById(R.id.doc_pdf_progressbar)).setVisibility(View.GONE);

				}

			}

		});



	}


	/*
	 * checks that the document file lies within the external storage directory
	 */
	private static boolean isInsideExternalStorage(File file) {
		try {
			String base = Environment.getExternalStorageDirectory().getCanonicalPath();
			String target = file.getCanonicalPath();
			// Canonical paths resolve ".." and symbolic links before the prefix test, and the
			// appended separator keeps a sibling such as "/storage/emulated/01" from matching base
			// "/storage/emulated/0". A doc path of "../x" resolves to "/storage/emulated/x" and is
			// rejected. If resolving fails, the file counts as outside, so no download starts and
			// the row never shows the open button.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Method to clear the search box and hide the keyboard when the tab is changed
	public void clearSearchBoxOnEveryNextOrPreviousClickClick(){

		EditText SearchPresenterName = (EditText)findViewById(R.id.searchbox);

		SearchPresenterName.setText("");

		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);



	}

	//Method to clear the text Box on click of close
	public void clearSearchBox(View v){

		EditText SearchPresenterName = (EditText)findViewById(R.id.searchbox);

		SearchPresenterName.setText("");

		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);


	}

	private void addSearchTOEditText(Documents documents,
			EditText SearchAgenda,final ListView lv) {

		SearchAgenda.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				final ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);

				if(s.toString().equals("")){
					ClearButtion.setVisibility(View.GONE);}

				ClearButtion.setVisibility(View.VISIBLE);

				ArrayList<DocumentClass> DocumentListSearch = new ArrayList<DocumentClass>();

				DocumentListSearch.clear();
				// loop to get the match of search result
				for(int Count=0; Count<DocumentMainList.get(selectedTabPosition).DocumentObjectList.size() ; Count++ ){


					// Matching is case-insensitive on parent name or document name. An empty query
					// matches every document, since contains("") is true, so clearing the box
					// restores the full tab list.
					if(DocumentMainList.get(selectedTabPosition).DocumentObjectList.get(Count).getParentName().toLowerCase().startsWith(s.toString().toLowerCase())
							|| DocumentMainList.get(selectedTabPosition).DocumentObjectList.get(Count).getParentName().toLowerCase().contains(s.toString().toLowerCase())

							|| DocumentMainList.get(selectedTabPosition).DocumentObjectList.get(Count).getEDO_Name().toLowerCase().contains(s.toString().toLowerCase())
							|| DocumentMainList.get(selectedTabPosition).DocumentObjectList.get(Count).getEDO_Name().toLowerCase().contains(s.toString().toLowerCase()))
					{
						// add to the list adapter for display
						DocumentListSearch.add(DocumentMainList.get(selectedTabPosition).DocumentObjectList.get(Count));


					}

				}
				// A fresh list is built per keystroke, so the tab's own document list is never
				// altered by searching.
				DocumentCustomAdapter ADAPTER = new DocumentCustomAdapter(DocumentCenterActivity.this,DocumentListSearch );
				// Assign adapter to ListView
				documentListView.setAdapter(ADAPTER);

			}

			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {

				if(s.toString().equals("")){
					final ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);

					ClearButtion.setVisibility(View.GONE);}

			}

			public void afterTextChanged(Editable editable) {
				if(editable.toString().equals("")){
					final ImageButton ClearButtion = (ImageButton)findViewById(R.id.clearButtion);

					ClearButtion.setVisibility(View.GONE);}
			}

		});

	}

	//Method to go to slide menu screen

	public void backToMenuScreen(View v) {
		// 40dp converted to pixels for the current screen; at density 2.0 this is 80 px.
		int slideDistance = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
				.getDisplayMetrics());
		SlideoutActivity.prepare(DocumentCenterActivity.this, R.id.inner_content,slideDistance);
		startActivity(new Intent(DocumentCenterActivity.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	//Method to go back to the previous screen

	public void backToBackScreen(View v) {

		ImageButton iv = (ImageButton)findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);


	}

	/* ==========Banner Image code===================================================================================================================
	 *  ================================================================================================================================== */

	private void animation(){

		/*
		 * here get the itemsArray and key array from application to
		 * display banner images
		 */
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass)getApplication()).getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass)getApplication()).getSponsersKeyPathList();

		/*
		 * Code to display the banner
		 */
		boolean ProfileImageFlag = ((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner();

		ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);
		/*
		 * Here check the banner count is greater than 0 
		 * otherwise loop will run  continuously
		 */
		if(itemsArray.size() == 0 && itemsArrayKey.size() == 0 && ((ApplicationClass)getApplication()).isValdatixFlagBanner()){
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
			try{
				DisplayMetrics dm = new DisplayMetrics();
				// Get Device dimensions
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Check the dimension
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);

			}catch(Exception ex){}

			bannerImageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.poweredbyavodigy));

			// The banner is clickable only when the application's profile-on-banner flag is set.
			if(ProfileImageFlag){

				bannerImageView.setClickable(true);	
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {							
						Intent i = new Intent(DocumentCenterActivity.this, AboutUs.class);
						i.putExtra("ekey", ekey);
						i.putExtra("Name", "Example Vendor");
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});

			}else{
				bannerImageView.setClickable(false);
			}

		}else
		{
			/*
			 * Here check the key is present for the banner data. 
			 * It may not present for sometime for static data
			 */
			if(ProfileImageFlag){
				bannerImageView.setClickable(true);	

				bannerImageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						if((itemsArray.size() >0 ) && (itemsArrayKey.size()>=0)){
							Intent i = new Intent(DocumentCenterActivity.this, SponsersInfo.class);
							i.putExtra("ekey", ekey);
							i.putExtra("MyfavoriteTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle());
							// ImagePos is the index last shown by the rotation, so a tap opens the
							// sponsor whose image is on screen.
							i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));


							i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					}
				});

			}else{
				bannerImageView.setClickable(false);
			}

			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				int i = 0;
				public void run() {

					/*
					 * Here check the banner count is greater than 0 
					 * otherwise loop will run continuously
					 */
					ImageView bannerImageView = (ImageView)findViewById(R.id.itemtext);

					// The rotation continues only while there are sponsor images; with none the
					// banner is hidden and no further run is posted.
					if((itemsArray.size() >0 ) && (itemsArrayKey.size()>=0))
					{
						File f = new File(getApplicationContext().getFilesDir().toString(), itemsArray.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

						DisplayMetrics dm = new DisplayMetrics();
						try{

							DisplayMetrics dg = new DisplayMetrics();
							setTopBanner11( dg, bannerImageView, iconBitmap);

						}catch(Exception ex){}

						// The index wraps to 0 after the last image; with three images it shows 0,
						// 1, 2, 0, … every 1550 ms.
						i++;
						if (i > itemsArray.size() -1) {
							i = 0;
						}
						handler.postDelayed(this, 1550);
					}else
					{
						bannerImageView.setVisibility(View.GONE);  

					}

				}

			};

			// Start rotating the banner images
			new Thread(runnable).start();

		}

	}

	/*
	 * custom adapter for the document list items.
	 */
	class DocumentCustomAdapter extends ArrayAdapter<ArrayList<DocumentClass>> {
		private final Context context;
		private   ArrayList<DocumentClass> DocumentObjectList = null;

		public DocumentCustomAdapter(Context context, ArrayList DocumentObjectList ) {
			super(context, R.layout.document_custom_layout, DocumentObjectList);
			this.context = context;
			this.DocumentObjectList = DocumentObjectList;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			ViewHolder holder;
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.document_custom_layout, parent,
						false);

				holder = new ViewHolder();

				holder.ParentName = (TextView) rowView.findViewById(R.id.doc_name_textview);
				holder.ParentName.setTypeface(TypeFaceTextviewBold);

				holder.EDO_Name = (TextView) rowView.findViewById(R.id.doc_mime_type_textview);
				holder.EDO_Name.setTypeface(TypeFaceTextviewRegular);

				holder.EDO_Size = (TextView) rowView.findViewById(R.id.doc_type_textview);

				holder.EDO_Path = (TextView) rowView.findViewById(R.id.edo_path);
				holder.progressbar = (ProgressBar) rowView.findViewById(R.id.progressbar);    

				holder.open_pdf = (Button) rowView.findViewById(R.id.doc_pdf_btn);
				holder.open_pdf.setTypeface(TypeFaceTextviewRegular);   

				holder.imageView1 = (ImageView) rowView.findViewById(R.id.imageView1);    



			}

			// set the data in to the Name Text View
			if(NetworkCheck.nullCheck(DocumentObjectList.get(position).getParentName())){
				holder.ParentName.setVisibility(View.VISIBLE);
				holder.ParentName.setText(DocumentObjectList.get(position).getParentName().trim());
			}
			if(NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Name())){
				holder.EDO_Name.setVisibility(View.VISIBLE);
				holder.EDO_Name.setText(DocumentObjectList.get(position).getEDO_Name().trim());
			}	
			if(NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Size())){
				holder.EDO_Size.setVisibility(View.VISIBLE);
				holder.EDO_Size.setText(DocumentObjectList.get(position).getEDO_Size().trim());
			}


			if(NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Path())){
				holder.EDO_Path.setText(DocumentObjectList.get(position).getEDO_Path());
			}

			// this part of code is to check if downloaded it to Sd Card
			final File file = new File(Environment.getExternalStorageDirectory()+"/"+DocumentObjectList.get(position).getEDO_Path().replace("\\", "/"));                               

			// A downloaded file hides imageView1 and shows the open button, which opens it in a
			// PDF viewer.
			if(isInsideExternalStorage(file) && file.exists())
			{
				holder.imageView1.setVisibility(View.GONE);

				holder.open_pdf.setVisibility(View.VISIBLE);


				holder.open_pdf.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) 
					{
						Uri path = Uri.fromFile(file);

						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
						pdfIntent.setDataAndType(path, "application/pdf");
						pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						try{
							startActivity(pdfIntent);
						}

						catch(ActivityNotFoundException e)
						{

						}
					};});

			}











			return rowView;
		}

		/**
		 * this class is used to have the custom textview for list item
		 */
		class ViewHolder {

			TextView ParentName;
			TextView EDO_Name;
			TextView EDO_Size;
			TextView EDO_Path;

			Button open_pdf;
			ProgressBar progressbar;
			ImageView imageView1;

		}
	}

	/**
	 * This class holds a document type and its list of documents
	 */
	class Documents{

		ArrayList<DocumentClass> DocumentObjectList = new ArrayList<DocumentClass>();  
		String type = null;
		public ArrayList<DocumentClass> getDocumentObjectList() {
			return DocumentObjectList;
		}
		public void setDocumentObjectList(
				ArrayList<DocumentClass> documentObjectList) {
			DocumentObjectList = documentObjectList;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}


	}
}
