/*
 * Shows the questions of one poll in a list and opens PollAnswerActivity for the tapped question.
 * onCreate reads the event key, the activity key and a serialized PollQuestion wrapper from the
 * launching Intent. It titles the screen from the first question and binds the list through the
 * inner PollingAdapter. A tap forwards that question's key and answer type, plus the whole
 * question list rewrapped in a new PollQuestion, so the next screen receives the same data.
 * DisplayBanner gets the banner view in onCreate and cancelBanner is called in onDestroy, while
 * animation holds a separate sponsor-banner rotation driven by lists kept in ApplicationClass.
 */
package com.valdatix.polls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.nevc2014.AboutUs;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;
import com.valdatix.nevc2014.SponsersInfo;

import java.io.File;
import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

public class PollingActivity extends MeetingCaddieBaseActivity {
	/**
	 * Read from the "ekey" extra and forwarded as "ekey" to the answer, about and sponsor screens.
	 */
	String Eventkey = null;
	ArrayList<PollQuestion> PollQuestionlist = null;
	private ArrayList<String> itemsArray = null;
	private ArrayList<String> itemsArrayKey = null;
	/**
	 * Index of the sponsor image currently on the banner; the rotation runnable writes it and the
	 * banner click listener uses it to pick the matching key from itemsArrayKey.
	 */
	private int ImagePos = 0;
	String ActivityKey = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_poll_all_questions);
	    
	    TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
	    TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
	    
	    // getExtras returns null when the Intent carries no extras, so the launcher must always
	    // supply "ekey", "ActivityKey" and "ListOfQuestionAnswer".
	    Bundle extra = getIntent().getExtras();
	    Eventkey = extra.getString("ekey");
	    ActivityKey = extra.getString("ActivityKey");
	    
	    PollQuestion ListOfQuestionAnswer = (PollQuestion)getIntent().getSerializableExtra("ListOfQuestionAnswer");
	    PollQuestionlist = ListOfQuestionAnswer.getPollquestion();
	   
	    TextView PollTitle = (TextView)findViewById(R.id.Title);
	    PollTitle.setTypeface(TypeFaceTextviewBold);
	    // The title comes from the first question's CSU_Title, so the list must hold at least one
	    // question; an empty list throws here.
	    PollTitle.setText(PollQuestionlist.get(0).getCSU_Title());
	    
	    ListView poll_question_list = (ListView)findViewById(R.id.poll_question_list);
	    
	    PollingAdapter polladapter = new PollingAdapter(PollingActivity.this, PollQuestionlist);
	    poll_question_list.setAdapter(polladapter);
	    
	    // arg2 is the tapped row position, which is also the index into PollQuestionlist because
	    // the adapter was built over that same list.
	    poll_question_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String AnswerType = PollQuestionlist.get(arg2).getLSE_SurveyElementTypeName();
				String QuestionKey = PollQuestionlist.get(arg2).getQuestionKey();
				Intent PollingAnswerActivity = new Intent(PollingActivity.this, PollAnswerActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an existing PollAnswerActivity in the task is
				// brought forward and given the new Intent, and the activities above it are
				// cleared, so a second copy is not stacked.
				PollingAnswerActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
	                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PollingAnswerActivity.putExtra("ekey", Eventkey);
				PollingAnswerActivity.putExtra("AnswerType", AnswerType);
				PollingAnswerActivity.putExtra("ActivityKey", ActivityKey);
				PollingAnswerActivity.putExtra("QuestionKey", QuestionKey);
				PollingAnswerActivity.putExtra("ListOfQuestionAnswer", new PollQuestion(PollQuestionlist));
				startActivity(PollingAnswerActivity);
			}
	    });
	    
	    // Banner errors are swallowed so that a banner problem cannot stop the question list from
	    // opening.
	    try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}
	/**
	 * Picks a fixed branding banner only when both sponsor lists are empty and
	 * isValdatixFlagBanner is true; otherwise it sets up the rotating sponsor banner. In both
	 * cases ProfileImageFlag decides whether a tap opens a detail screen.
	 */
	private void animation() {
		itemsArray = new ArrayList<String>();
		itemsArrayKey = new ArrayList<String>();
		itemsArray = ((ApplicationClass) this.getApplication())
				.getSponsersImagePathList();
		itemsArrayKey = ((ApplicationClass) this.getApplication())
				.getSponsersKeyPathList();
		boolean ProfileImageFlag = ((ApplicationClass) this.getApplication())
				.isSSP_DisplayProfilePageOnBanner();

		final ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
		if ((itemsArray.size() == 0 && itemsArrayKey.size() == 0)
				&& ((ApplicationClass) this.getApplication())
						.isValdatixFlagBanner()
				) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.poweredbyavodigy);
			try {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Sizing is wrapped in a try, so a failure only leaves the view at its layout size
				// while the drawable is still set below.
				NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, bannerImageView);
			} catch (Exception e) {
			}
			bannerImageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.poweredbyavodigy));
			if (ProfileImageFlag == true) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(PollingActivity.this,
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

			if (ProfileImageFlag == true) {
				bannerImageView.setClickable(true);
				bannerImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap opens the sponsor whose image was shown last, using ImagePos as
						// the index into itemsArrayKey.
						if ((itemsArray.size() > 0 && itemsArrayKey.size() >= 0)) {
							Intent i = new Intent(PollingActivity.this,
									SponsersInfo.class);
							i.putExtra("ekey", Eventkey);
							i.putExtra("SponserFlag", "actinfom");

							i.putExtra("MyfavoriteTitle",
									((ApplicationClass) PollingActivity.this
											.getApplication())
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
				bannerImageView.setClickable(false);
			}
			final android.os.Handler handler = new android.os.Handler();
			// Cycles through the sponsor banner images every 1550 ms
			Runnable runnable = new Runnable() {
				// Index of the next image to show; it wraps to 0 after the last one, so with 3
				// images the banner shows 0, 1, 2, 0, and so on.
				int i = 0;

				@Override
				public void run() {
					ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
					if ((itemsArray.size() > 0 && itemsArrayKey.size() >= 0)) {
						// Sponsor image names are stored relative to the app's files directory.
						File f = new File(PollingActivity.this
								.getApplicationContext().getFilesDir()
								.toString(), itemsArray.get(i));
						ImagePos = i;
						Bitmap iconBitmap = BitmapFactory.decodeFile(f
								.getAbsolutePath());
						DisplayMetrics dm = new DisplayMetrics();
						try {
							DisplayMetrics dm1 = new DisplayMetrics();
							setTopBanner11(dm1, bannerImageView,iconBitmap);
						} catch (Exception e) {
						}
						i++;

						if (i > itemsArray.size() - 1) {
							i = 0;
						}
						// The runnable reschedules itself only while images exist; once itemsArray
						// is empty the banner is hidden and the loop ends.
						handler.postDelayed(this, 1550);
					} else {
						bannerImageView.setVisibility(View.GONE);
					}
				}
			};
			new Thread(runnable).start();
		}
	}
	/**
	 * Opens the slide-out menu. SlideoutActivity.prepare receives the inner_content view and a
	 * 40dp width in pixels (80px at density 2.0) before ContextMenuActivity starts, and
	 * overridePendingTransition(0, 0) turns off the default transition animation.
	 */
	public void backToMenuScreen(View v) {
		int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(PollingActivity.this, R.id.inner_content,
				width);
		startActivity(new Intent(PollingActivity.this,
				ContextMenuActivity.class));
		overridePendingTransition(0, 0);

	}
	/**
	 * Switches the back button to its pressed image, then finishes to return to the previous
	 * screen.
	 */
	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();

	}
	/**
	 * Renders one row per PollQuestion, showing only its question text.
	 */
	class PollingAdapter extends ArrayAdapter<PollQuestion> {
		Context context = null;
		ArrayList<PollQuestion> objects = null;
		public PollingAdapter(Context context,ArrayList<PollQuestion> objects) {
			super(context, R.layout.activity_poll_questions, objects);
			this.context = context;
			this.objects = objects;
		}
		@Override
		public View getView(int position, View pollquestionView,
				ViewGroup parent) {
			PollHolder holder = null;

			// A recycled row keeps its PollHolder in the view tag, so inflation, the view lookup
			// and the typeface setup happen only for new rows.
			if (pollquestionView == null) {
				pollquestionView = getLayoutInflater().inflate(
						R.layout.activity_poll_questions, null);
				holder = new PollHolder();
				holder.question = (TextView) pollquestionView
						.findViewById(R.id.question);
				holder.question.setTypeface(TypeFaceTextviewRegular);
				pollquestionView.setTag(holder);
			} else {
				holder = (PollHolder) pollquestionView.getTag();
			}
			
			// The text is set on every call because a recycled row may still show an earlier
			// question.
			holder.question.setText(objects.get(position).getQuestion());

			return pollquestionView;
		}

		class PollHolder {
			TextView question;
		}
	}
}
