/*
 * Shows the vote results of one poll question as a pie chart and a bar chart on two tabs. onCreate
 * reads the serialized PollQuestion list from the intent and parses each answer's label as a vote
 * count. Answers with a positive count become pie slices, with one colour renderer per slice;
 * every answer gets a legend row through setLegand and a bar sized in proportion to the largest
 * count. The tab listener restyles the tabs and shows the legend only on the pie tab. The series
 * and renderer are saved and restored in the instance bundle, and animation() rotates sponsor
 * banner images through a Handler.
 */
package com.valdatix.polls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import utils.CustomFont;
import utils.NetworkCheck;

public class PieChart extends MeetingCaddieBaseActivity
{
	/**
	 * Built once in onCreate from mSeries and mRenderer, then added to the chart3 layout with a
	 * fixed height of 400 pixels.
	 */
	private GraphicalView mChartView;
	/**
	 * Holds one entry per answer with a positive count, labelled with its percentage string and
	 * valued with its raw count.
	 */
	private CategorySeries mSeries = new CategorySeries("");

	/**
	 * Gets one SimpleSeriesRenderer per slice, added in the same order as the mSeries entries, so
	 * the Nth renderer colours the Nth slice.
	 */
	private DefaultRenderer mRenderer = new DefaultRenderer();

	@Override
	protected void onRestoreInstanceState(Bundle savedState)
	{
		super.onRestoreInstanceState(savedState);
		// Android calls this after onCreate has already built mChartView, so the restored objects
		// replace the fields only after the chart was drawn from the ones onCreate filled.
		mSeries = (CategorySeries) savedState.getSerializable("current_series");
		mRenderer = (DefaultRenderer) savedState
				.getSerializable("current_renderer");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The keys must match the ones read back in onRestoreInstanceState.
		outState.putSerializable("current_series", mSeries);
		outState.putSerializable("current_renderer", mRenderer);

	}

	/**
	 * Inflates tab_text with no parent for use as a tab indicator; the tabsText view inside it is
	 * looked up again later by the tab colouring code.
	 */
	private static View createTabView(Context context, String text)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.tab_text,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	/**
	 * Sponsor image file names and their keys, read from the application object in animation();
	 * the two lists are indexed together.
	 */
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the banner image currently shown, so a banner click opens the matching sponsor key.
	 */
	private int ImagePos = 0;
	String EventKey = null;
	/**
	 * Sum of all answers' counts; when it stays 0, the legend is hidden in onCreate and again on
	 * each switch to the pie tab.
	 */
	double TotalCount = 0;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	/**
	 * Legend container (root_lagend); setLegand appends to it, so it must be assigned before the
	 * answer loop runs.
	 */
	LinearLayout root = null;
	ApplicationResource AppRes = null;

	@SuppressWarnings(
	{ "unchecked", "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart);
		// Twelve colours. The index is reset to 0 when it reaches 12, so answer i takes COLORS[i %
		// 12] for both its slice and its legend swatch.
		int[] COLORS =
		{
				getResources().getColor(R.color.Poll_1),
				getResources().getColor(R.color.Poll_2),
				getResources().getColor(R.color.Poll_3),
				getResources().getColor(R.color.Poll_4),
				getResources().getColor(R.color.Poll_5),
				getResources().getColor(R.color.Poll_Blue),
				getResources().getColor(R.color.Poll_Green),
				getResources().getColor(R.color.Poll_Orange),
				getResources().getColor(R.color.Poll_Purple),
				getResources().getColor(R.color.Poll_Red),
				getResources().getColor(R.color.Poll_Gray),
				getResources().getColor(R.color.Poll_Magenta) };

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
   		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
   		AppRes = ApplicationResource.getInstance(getApplicationContext());

		// Needs the "ekey" extra to be present; the key is later passed on to the AboutUs and
		// SponsersInfo screens.
		Bundle extra = getIntent().getExtras();
		EventKey = extra.getString("ekey");

		TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
		tabs.setup();

		root = (LinearLayout) findViewById(R.id.root_lagend);
		TextView question = (TextView) findViewById(R.id.question);
		
		TextView GraphTitle = (TextView) findViewById(R.id.Title);
		GraphTitle.setTypeface(TypeFaceTextviewBold);
		GraphTitle.setText("Graph");

		// Each PollQuestion's getSEI_Label holds a vote count as a decimal string. A label such as
		// "2.5" passes parseDouble but fails the parseInt below, which is outside any try, so
		// onCreate throws.
		PollQuestion ListOfQuestionAnswer = (PollQuestion) getIntent()
				.getSerializableExtra("AnswerCount");
		ArrayList<PollQuestion> AnswerCount = ListOfQuestionAnswer.getPollquestion();

		// The first answer's element key is used as the question text; with no answers it stays empty.
		if (!AnswerCount.isEmpty())
			question.setText(AnswerCount.get(0).getSEI_SurveyElementKEY());
		question.setTypeface(TypeFaceTextviewBold);
		
		

		for (int i = 0; i < AnswerCount.size(); i++)
		{
			// For example, labels "3", "1" and "0" give a TotalCount of 4.0, shown as 4 on both
			// the pie and the bar tab.
			TotalCount = TotalCount+ Double.parseDouble(AnswerCount.get(i).getSEI_Label());
		}
		TextView totalvotes = (TextView) findViewById(R.id.totalvotes);
		totalvotes.setText("Total number of votes is " + (int)TotalCount);
		totalvotes.setTypeface(TypeFaceTextviewRegular);
		
		TextView totalbarvotes = (TextView) findViewById(R.id.totalbarvotes);
		totalbarvotes.setText("Total number of votes is " + (int)TotalCount);
		totalbarvotes.setTypeface(TypeFaceTextviewRegular);
		
		int k = 0;

		mRenderer.setDisplayValues(false);
		mRenderer.setShowLabels(true);
		mRenderer.setLabelsColor(getResources().getColor(R.color.GRAY_24));
		mRenderer.setLabelsTextSize(30);
		// The built-in legend is turned off because setLegand builds its own; the legend text
		// sizes therefore have no visible effect.
		mRenderer.setShowLegend(false);
		mRenderer.setLegendTextSize(14);
		mRenderer.setStartAngle(90f);
		mRenderer.setLegendTextSize(16);
		mRenderer.setPanEnabled(false);
		mRenderer.setZoomEnabled(false);
		// Devices below API level 11 use slice labels of size 14 instead of 30.
		if (Build.VERSION.SDK_INT < 11)
		{
			mRenderer.setLabelsTextSize(14);
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.chart3);
		layout.setVisibility(View.VISIBLE);
		int index = 0;
		String Answer = null;
		for (int i = 0; i < AnswerCount.size(); i++)
		{
			// A fraction of the total that the percent format scales by 100 and rounds: 3 of 4
			// votes gives 0.75, shown as "75%". With three integer digits, 100% still fits.
			double percLabel = Double.parseDouble(AnswerCount.get(i).getSEI_Label()) / TotalCount ;
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setMaximumIntegerDigits(3);
			Answer = AnswerCount.get(i).getSEI_SurveyElementItemKEY();
			// With more answers than the 12 colours, colours start again from the first.
			if(index>=COLORS.length)
			{
				index = 0;
			}

			// Zero-count answers get no slice and no renderer, which keeps renderers aligned with
			// slices. The legend row is still added and the colour index still advances, so for
			// counts 2, 0 and 5 the slices use colours 0 and 2 and the legend swatches use 0, 1
			// and 2.
			if (Integer.parseInt(AnswerCount.get(i).getSEI_Label()) > 0)
			{
				mSeries.add(nf.format(percLabel),Double.parseDouble(AnswerCount.get(i).getSEI_Label()));
			
				
				SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
				renderer.setColor(COLORS[index]);
				mRenderer.addSeriesRenderer(renderer);
			}
		setLegand(COLORS[index],Answer);
		index++;
		}
		// With no votes the pie has no slices, so the legend is hidden as well.
		if (TotalCount == 0)
		{
			root.setVisibility(View.GONE);
		}

		mChartView = ChartFactory.getPieChartView(this, mSeries, mRenderer);
		layout.addView(mChartView, new LayoutParams(
				LayoutParams.FILL_PARENT, 400));

		// The pie tab is added first and gets index 0; the tab listener depends on 0 meaning pie
		// and 1 meaning bar.
		TabHost.TabSpec pieSpec = tabs.newTabSpec("Pie");
		View tabview = createTabView(tabs.getContext(),AppRes.getValue("SURVEY.PieChartButtonLabel", "Pie Chart"));
		tabview.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabs_bg_selected));
		pieSpec.setIndicator(tabview);
		pieSpec.setContent(R.id.chart1);
		tabs.addTab(pieSpec);

		TextView text_answer = (TextView) findViewById(R.id.text_answer);
		text_answer.setText("Answers");
		text_answer.setTypeface(TypeFaceTextviewRegular);
		TextView text_count = (TextView) findViewById(R.id.text_count);
		text_count.setText("Count");
		text_count.setTypeface(TypeFaceTextviewRegular);

		// Bar chart
		try
		{

			// Counts are parsed again for the bars. Any exception while the bars are built is
			// printed and skips the Bar tab, leaving only the pie tab.
			int[] count = new int[AnswerCount.size()];
			String[] Answer1 = new String[AnswerCount.size()];
			for (int i = 0; i < AnswerCount.size(); i++)
			{
				Answer1[i] = AnswerCount.get(i).getSEI_SurveyElementItemKEY();
				count[i] = Integer.valueOf(AnswerCount.get(i).getSEI_Label());
			}

			int sum = 0;
			for (int i = 0; i < count.length; i++)
			{
				sum += count[i];
			}

			// This local root shadows the legend field inside this block; the bars go into
			// bar_layout.
			LinearLayout root = (LinearLayout) findViewById(R.id.bar_layout);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels / 2;
			// The longest bar spans 70% of the screen width. For example, a width of 1080 and a
			// maximum of 50 give r = 756 and a ratio of 15.12 pixels per vote, so a count of 20
			// becomes a bar 302 pixels wide.
			float r = screenWidth * 0.7F;

			int max = 0;
			for (int i = 0; i < count.length; i++)
			{
				if (count[i] > max)
				{
					max = count[i];
				}
			}

			double ratio = r / max;
			int height;
			int color_count = 0;
			int space;
			// Spacing depends on the number of answers: with 2, the gap is a quarter of half the
			// screen height and bars are 40 px high; with 3, it is a sixth and 35 px; any other
			// count gets a fixed 26 px gap and 28 px bars.
			if (Answer1.length == 2)
			{
				space = screenHeight / 4;
				height = 40;
			}
			else if (Answer1.length == 3)
			{
				space = screenHeight / 6;
				height = 35;
			}
			else
			{
				space = 26;
				height = 28;
			}

			for (int j = 0; j < Answer1.length; j++)
			{
				TextView text = new TextView(this);
				text.setText(Answer1[j]);
				text.setPadding(2, 2, 4, 0);
				text.setTextColor(getResources().getColor(R.color.GRAY_24));
				text.setTextSize(14);
				text.setTypeface(TypeFaceTextviewRegular);
				text.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				LinearLayout child = new LinearLayout(this);
				// The negative top padding pulls each bar up toward its label, and the bottom
				// padding sets the gap before the next answer's label.
				child.setPadding(0, -4, 4, space);
				child.setOrientation(LinearLayout.HORIZONTAL);
				child.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				int width = (int) (count[j] * ratio);

				TextView t_color = new TextView(this);
				t_color.setLayoutParams(new LayoutParams(width, height));
				t_color.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.poll_draw_color_1));
				TextView t_count = new TextView(this);
				t_count.setText("" + count[j]);
				t_count.setTextSize(20);
				t_count.setGravity(Gravity.CENTER);
				t_count.setPadding(5, 0, 0, 0);
				t_count.setTextColor(getResources().getColor(R.color.Poll_Blue));
				t_count.setTypeface(TypeFaceTextviewBold);
				t_count.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				if (count[j] != 0)
				{
					color_count++;
				}

				child.addView(t_color);
				child.addView(t_count);

				root.addView(text);
				root.addView(child);
			}

			// The bar tab becomes index 1; it starts with the right-hand unselected background.
			TabHost.TabSpec barSpec = tabs.newTabSpec("Bar");
			View barView = createTabView(tabs.getContext(),AppRes.getValue("SURVEY.BarChartButtonLabel", "Bar Chart"));
			barView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabs_bg_unselected_right));
			barSpec.setIndicator(barView);
			barSpec.setContent(R.id.chart2);
			tabs.addTab(barSpec);
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// All tab labels start white, then the current tab, which is the pie tab after setup, gets
		// the ACT_TABS colour.
		for (k = 0; k < tabs.getTabWidget().getChildCount(); k++)
		{

			TextView tabsText = (TextView) tabs.getTabWidget().getChildAt(k).findViewById(R.id.tabsText);
			tabsText.setTextColor(getResources().getColor(R.color.WHITE));
			tabsText.setTypeface(TypeFaceTextviewBold);

		}
		TextView tabsText = (TextView) tabs.getTabWidget()
				.getChildAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);
		tabsText.setTextColor(getResources().getColor(R.color.ACT_TABS));
		tabsText.setTypeface(TypeFaceTextviewBold);
		
		// On each switch, every tab label is reset to white. All backgrounds are set to
		// unselected_right when the pie tab is selected, or unselected_left when the bar tab is
		// selected. The current tab then gets its selected background and highlight colour.
		tabs.setOnTabChangedListener(new OnTabChangeListener() {
		    @Override
		    public void onTabChanged(String tabId) {

		        int selectedTab = tabs.getCurrentTab();
		     
		        for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {

		        	
					TextView tabsText = (TextView) tabs.getTabWidget()
							.getChildAt(i).findViewById(R.id.tabsText);
					tabsText.setTextColor(getResources().getColor(
							R.color.WHITE));
					
					// Mirrors selectedTab: true for index 0 and false for index 1; any other index
					// keeps true.
					boolean child = true;
					if (selectedTab == 0) {
						child = true;
					} else if (selectedTab == 1) {
						child = false;
					}
		        	
		        	
		            if (child == false) {
						tabs.getTabWidget()
								.getChildAt(i)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.tabs_bg_unselected_left));
					} else if (child == true) {
						tabs.getTabWidget()
								.getChildAt(i)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.tabs_bg_unselected_right));
					}
		            tabsText.setTypeface(TypeFaceTextviewBold);
		        }
		        
		        
		        
		        TextView tabsText = (TextView) tabs.getTabWidget()
						.getChildAt(tabs.getCurrentTab())
						.findViewById(R.id.tabsText);
		        
				if (selectedTab == 0) {
					tabs.getTabWidget()
							.getChildAt(tabs.getCurrentTab())
							.setBackgroundDrawable(
									getResources().getDrawable(
											R.drawable.tabs_bg_selected));
				} else if (selectedTab == 1) {
					tabs.getTabWidget()
							.getChildAt(tabs.getCurrentTab())
							.setBackgroundDrawable(
									getResources().getDrawable(
											R.drawable.tabs_bg_selector));
				}
				tabsText.setTextColor(getResources().getColor(R.color.ACT_TABS));
				tabsText.setTypeface(TypeFaceTextviewBold);
				
				
				// The legend is outside the tab content, so it has to be hidden by hand on the bar
				// tab and shown again on the pie tab only when there are votes.
				if (selectedTab == 0)
				{
					root.setVisibility(View.VISIBLE);
					if (TotalCount == 0)
					{
						root.setVisibility(View.GONE);
					}

				} else
				{
					root.setVisibility(View.GONE);
				}
		    }
		});

		// Failures from the banner lookup or from DisplayBanner are swallowed, so they never abort
		// onCreate.
		ImageView bannerImageView=null;
		try
		{
		 bannerImageView = (ImageView) findViewById(R.id.itemtext);
		DisplayBanner(this, bannerImageView);
		}catch(Exception e){}

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the DisplayBanner call at the end of onCreate.
		cancelBanner();
	}
	
	/**
	 * Adds one row to the legend, a 15x15 colour swatch followed by the answer text. It appends to
	 * the root field, so it must run after onCreate assigns root, and any exception only drops
	 * that row.
	 */
	private void setLegand(int color, String Answer)
	{
		try
		{
		LinearLayout child = new LinearLayout(this);
		child.setOrientation(LinearLayout.HORIZONTAL);
		child.setGravity(Gravity.CENTER);
		child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		child.setPadding(5, 1, 2, 1);

		TextView test = new TextView(this);
		test.setPadding(5, 0, 0, 0);
		test.setBackgroundColor(color);
		test.setLayoutParams(new LayoutParams(15, 15));

		TextView mess = new TextView(this);
		mess.setText(Answer);
		mess.setTextSize(14);
		mess.setPadding(5, 0, 0, 0);
		mess.setTextColor(getResources().getColor((R.color.GRAY_40)));
		mess.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		child.addView(test);
		child.addView(mess);

		root.addView(child);
		}catch(Exception e){}
	}

	/**
	 * Picks the banner mode. With no sponsor images or keys and the application's banner flag set,
	 * it shows a fixed drawable that can open AboutUs; otherwise it cycles through the sponsor
	 * images, and a click opens the one currently shown.
	 */
	private void animation()
	{
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) getApplication())
				.getSponsersKeyPathList();
		final boolean ProfileImageFlag = ((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner();
		
		ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);

		if (itemsArray.size() == 0
				&& itemsArrayKey.size() == 0 
				&& ((ApplicationClass) getApplication()).isValdatixFlagBanner())
		{

			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizes the banner from the bitmap and the display metrics; if that fails, the
				// drawable is still set just below.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm,
						bannerImageView);
			}
			catch (Exception e)
			{
			}
			bannerImageView
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.poweredbyavodigy));
			
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PieChart.this, AboutUs.class);
						i.putExtra("ekey", EventKey);
						i.putExtra("Name", "Example Vendor");
						// CLEAR_TOP with SINGLE_TOP reuses an existing AboutUs instance on the
						// back stack and removes the activities above it.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);

					}
				});
			}else
			{
				bannerImageView.setClickable(false);
			}
		}
		else
		{
			if (ProfileImageFlag) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						// The click acts only once there is at least one sponsor image; the key is
						// taken at ImagePos, the image last shown.
						if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0) {
							
								Intent i = new Intent(PieChart.this,SponsersInfo.class);
								i.putExtra("ekey", EventKey);
								i.putExtra("SponserFlag", "actinfom");
								i.putExtra("MyfavoriteTitle",((ApplicationClass)getApplication()).getMyFavoriteTitle());
								i.putExtra("sponsers_key",itemsArrayKey.get(ImagePos));
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(i);
							}
					}
				});
			}else
			{
				bannerImageView.setClickable(false);
			}
			// The first run of the runnable starts on a new Thread. Each later run is posted
			// through this handler, created on the thread that calls animation(), 1550 ms after
			// the one before.
			final Handler handler = new Handler();
			// Rotates the sponsor banner images
			final Runnable runnable = new Runnable()
			{
				// Persists across runs and wraps around, so with three images it shows 0, 1, 2, 0
				// and so on.
				int i = 0;
				@Override
				public void run()
				{
					
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if (itemsArray.size() > 0 && itemsArrayKey.size() >= 0)
					{
						File f = new File(getApplicationContext().getFilesDir()
								.toString(), itemsArray.get(i));
						// Needs itemsArrayKey to be at least as long as itemsArray, because a
						// click reads the key at this index.
						ImagePos = i; 	

						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						
						DisplayMetrics dm =new DisplayMetrics();                       
						try                             
						{                                       
						 	dm = new DisplayMetrics();
						 	// Errors while showing an image are ignored, and the rotation still
						 	// moves on and reschedules.
						 	setTopBanner11(dm,bannerImageView,iconBitmap);
						}                              
						catch(Exception e) {}                                                               
              
						i = i + 1;
						if (i > itemsArray.size() - 1)
						{
							i = 0;
						}

						handler.postDelayed(this, 1550);
					}else
					{
						// With no images, the banner is hidden and the runnable is not posted
						// again, so the rotation stops.
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};

			new Thread(runnable).start();
		}

	}
	
	public void backToMenuScreen(View v)
	{
		// Converts 40 dp to pixels, for example 80 px at a density of 2.0. The menu is prepared
		// with this width before ContextMenuActivity starts with no transition animation.
		int menuSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(PieChart.this, R.id.inner_content, menuSize);
		startActivity(new Intent(PieChart.this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}
	
	public void backToBackScreen(View v)
	{
		// Switches the back button to its pressed image before the activity finishes.
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}
	
	
}
