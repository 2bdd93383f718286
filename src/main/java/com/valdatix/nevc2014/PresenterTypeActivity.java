/*
 * Shows one screen listing the presenter types found in a per-event JSON file, each with its
 * number of presenters, under an "All" row and an optional favorites row. onCreate reads the event
 * key and title from the launching Intent, and each onResume rebuilds the rows from the file and a
 * favorites count. setAdapterList groups presenters by type name, counts them, sorts them with
 * PresenterType.compareTo, and binds them through ListPresenterTypeAdapter. A tap opens
 * PresenterList with the event key, the row's name and a flag that tells which kind of row was
 * chosen.
 */
package com.valdatix.nevc2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CustomFont;
import utils.NetworkCheck;

public class PresenterTypeActivity extends MeetingCaddieBaseActivity {

	private String ekey = null;
	private String PresenterType = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;
	private String Name = null;

	/**
	 * Row data shared by setAdapterList, the click listener and the adapter; the list index of a
	 * tapped row matches its position in this list.
	 */
	ArrayList<PresenterType> PresenterNamevalues = new ArrayList<PresenterType>();
	ListPresenterTypeAdapter adapter = null;

	AdapterView.OnItemClickListener PresenterTypeListClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			arg1.setPressed(true);
			PresenterType = PresenterNamevalues.get(arg2).getEPT_DisplayName();
			Intent i = new Intent(PresenterTypeActivity.this, PresenterList.class);
			i.putExtra("ekey", ekey);
			i.putExtra("Name", PresenterType);
			// The flag is "1" for the "All" row, "2" for the favorites row and "0" for a single
			// presenter type.
			if (PresenterType.equals("All " + Name)) {
				i.putExtra("flag", "1");
			} else if (PresenterNamevalues.get(arg2).isFavflag()) {
				i.putExtra("flag", "2");
			} else {
				i.putExtra("flag", "0");
			}
			PresenterTypeActivity.this.startActivity(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		this.TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(this);
		this.setContentView(R.layout.presenter_type_activity);
		TextView ActivityTitle = (TextView) findViewById(R.id.Title);
		ActivityTitle.setTypeface(this.TypeFaceTextviewBold);
		// Both extras must be present, since the "All" row label and the event lookups depend on
		// them.
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		Name = extras.getString("Name");
		ActivityTitle.setText(Name);
		// Any failure while setting up the banner is ignored, so the screen still opens.
		try {
			ImageView bannerImageView = (ImageView) findViewById(R.id.itemtext);
			DisplayBanner(this, bannerImageView);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleVisitManagementClass PresenterManagement = new ModuleVisitManagementClass(
				this);
		// Read on every resume, so the favorites row appears or disappears as favorites change on
		// other screens.
		int PresenterCountinFavorite = PresenterManagement
				.getExhibitorCountInMyFavorite("Presenter_Favorite", ekey,
						"Event_Key");
		StringBuilder PresenterJson = NetworkCheck.getStringFromJsonFile(this,
				ekey, "Presenters");
		// Clearing first keeps rows from piling up when onResume runs again after returning from
		// PresenterList.
		PresenterNamevalues.clear();
		setAdapterList(PresenterJson, PresenterCountinFavorite);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBanner();
	}

	public void backToMenuScreen(View v) {
		// Converts 40 dp to pixels for the current display; at density 2.0 this gives 80 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(PresenterTypeActivity.this, R.id.inner_content, width);
		startActivity(new Intent(this, ContextMenuActivity.class));
		overridePendingTransition(0, 0);
	}

	public void backToBackScreen(View v) {
		ImageButton iv = (ImageButton) findViewById(R.id.back);
		// Shows the pressed back image before the screen closes.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));
		finish();
	}

	private void setAdapterList(StringBuilder PresenterJson,
			int presenterCountinFavorite) {

		// Keeps each type name once, in first-seen order; that order only matters for ties that
		// the sort leaves unchanged.
		Set<String> PresenterDisplayNameSet = new LinkedHashSet<String>();
		
		try {
			JSONObject jobj = new JSONObject(PresenterJson.toString());
			JSONArray jsonPresentersArray = null;
			if (NetworkCheck.nullCheckWithField(jobj, "Presenters")) {
				jsonPresentersArray = jobj.getJSONArray("Presenters");
			}
			if (jsonPresentersArray != null) {
				for (int i = 0; i < jsonPresentersArray.length(); i++) {
					JSONObject subobj = jsonPresentersArray.getJSONObject(i);
					// Names missing from the entry, or stored as the text "null" or as an empty
					// string, get no row.
					if (NetworkCheck.nullCheckWithField(subobj,
							"EPT_PresenterTypeName")
							&& !subobj.getString("EPT_PresenterTypeName")
									.equals("null")
							&& !subobj.getString("EPT_PresenterTypeName")
									.equals("")) {
						PresenterDisplayNameSet.add(subobj
								.getString("EPT_PresenterTypeName"));
					}
				}
			}
			for (String str : PresenterDisplayNameSet) {
				int temp = 0;
				int sortOrder = -1;
				// Rescans every presenter for each type name, counting matches and picking up the
				// type's sort order.
				for (int count = 0; count < jsonPresentersArray.length(); ++count) {
					JSONObject subobj = jsonPresentersArray.getJSONObject(count);
					if (NetworkCheck.nullCheckWithField(subobj,
							"EPT_PresenterTypeName")
							&& str.equals(subobj
									.getString("EPT_PresenterTypeName"))) {
						if (NetworkCheck.nullCheckWithField(subobj,
										"EPT_SortOrder")
										&& subobj.getString("EPT_SortOrder") != null) {
							// When several entries of a type carry a sort order, the last readable
							// one wins: orders 2 then 5 give 5. A value optInt cannot read keeps
							// the previous one, and a type with none keeps -1, which sorts it
							// after the others.
							sortOrder = subobj.optInt("EPT_SortOrder", sortOrder);
						}
						temp++;
					}
				}
				PresenterNamevalues.add(new PresenterType(str, sortOrder, temp,
						false));
			}
			Collections.sort(PresenterNamevalues);
			ListView lv = (ListView) findViewById(R.id.listView1);
			// When every presenter shares one type, that row is dropped: three "Keynote" entries
			// leave only "All <Name>" with count 3.
			if (PresenterNamevalues.size() == 1) {
				PresenterNamevalues.clear();
				PresenterNamevalues.add(0, new PresenterType("All " + Name, 0,
						jsonPresentersArray != null ? jsonPresentersArray.length() : 0, false));
			} else {
				// Inserted after sorting, so the "All" row is always first; its count is every
				// presenter entry, including those without a type.
				PresenterNamevalues.add(0, new PresenterType("All " + Name, 0,
						jsonPresentersArray != null ? jsonPresentersArray.length() : 0, false));
			}
			// The favorites row goes last, named by the application's menu name and marked by
			// favflag.
			if (presenterCountinFavorite > 0) {
				PresenterNamevalues
						.add(new PresenterType(
								((ApplicationClass) getApplication())
										.getMenuName(), 0,
								presenterCountinFavorite, true));
			}

			adapter = new ListPresenterTypeAdapter(this, PresenterNamevalues);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(PresenterTypeListClickListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ListPresenterTypeAdapter extends ArrayAdapter<PresenterType> {
		private final Context context;
		private final ArrayList<PresenterType> values;

		public ListPresenterTypeAdapter(Context context,
				ArrayList<PresenterType> values) {
			super(context, R.layout.text_arrow_commonlist_layout, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			ViewHolder holder;
			// Reuses a recycled row only when it carries this adapter's holder, saving the inflate
			// and view lookups.
			if (rowView != null && rowView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) rowView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(
						R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) rowView.findViewById(R.id.name);
				holder.Name.setTypeface(TypeFaceTextviewRegular);
				holder.PresenterCount = (TextView) rowView
						.findViewById(R.id.ActivityTypeCount);
				holder.req = (ImageView) rowView.findViewById(R.id.req);
				rowView.setTag(holder);
			}

			// 0 and 8 are View.VISIBLE and View.GONE, so the marker image shows only on the
			// favorites row.
			holder.req.setVisibility(values.get(position).isFavflag() ? 0 : 8);

			holder.Name.setText(values.get(position).getEPT_DisplayName());
			holder.PresenterCount.setVisibility(View.VISIBLE);
			// The count is set on every call because recycled rows still hold the previous row's
			// number.
			holder.PresenterCount.setText(new StringBuilder().append(
					values.get(position).getCount()).toString());
			return rowView;
		}

		class ViewHolder {
			TextView Name, PresenterCount;
			ImageView req;
		}
	}

	/**
	 * One list row: a display name, a sort order where -1 means none, a presenter count, and
	 * whether it is the favorites row.
	 */
	class PresenterType implements Comparable<PresenterType> {
		String EPT_DisplayName;
		boolean favflag = false;
		int EPT_SortOrder, count;

		public PresenterType(String ePT_DisplayName, int ePT_SortOrder,
				int count, boolean favflag) {
			super();
			EPT_DisplayName = ePT_DisplayName;
			EPT_SortOrder = ePT_SortOrder;
			this.count = count;
			this.favflag = favflag;
		}

		public boolean isFavflag() {
			return favflag;
		}

		public void setFavflag(boolean favflag) {
			this.favflag = favflag;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getEPT_DisplayName() {
			return EPT_DisplayName;
		}

		public void setEPT_DisplayName(String ePT_DisplayName) {
			EPT_DisplayName = ePT_DisplayName;
		}

		public int getEPT_SortOrder() {
			return EPT_SortOrder;
		}

		public void setEET_SortOrder(int ePT_SortOrder) {
			EPT_SortOrder = ePT_SortOrder;
		}

		/**
		 * Orders by EPT_SortOrder when both rows have one; rows without one come after and are
		 * ordered by display name. Equal sort
		 * orders also fall back to the name.
		 */
		public int compareTo(PresenterType p2) {
			int EPT_SortOrderComparisonResult = 0;

			// If only this row lacks an order the result is 1 - 0 = 1, so it sorts after; if both
			// lack one it is 0 and the names decide.
			if (getEPT_SortOrder() == -1 || p2.getEPT_SortOrder() == -1) {
				EPT_SortOrderComparisonResult = (getEPT_SortOrder() == -1 ? 1 : 0)
						- (p2.getEPT_SortOrder() == -1 ? 1 : 0);
			} else {
				EPT_SortOrderComparisonResult = ((Integer) this
						.getEPT_SortOrder()).compareTo(p2.getEPT_SortOrder());
			}

			if (EPT_SortOrderComparisonResult != 0)
				return EPT_SortOrderComparisonResult;

			return this.getEPT_DisplayName().toString()
					.compareTo(p2.getEPT_DisplayName().toString());
		}
	}
}
