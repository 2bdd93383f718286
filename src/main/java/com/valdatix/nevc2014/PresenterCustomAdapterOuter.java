/*
 * Builds the rows of a presenter list from Presenter objects, reusing inflated rows through a view
 * holder. It also defines a click handler that toggles a presenter in the local Presenter_Favorite
 * table for one event. getView fills each row's name, title, employer, hidden key, image, favorite
 * icon and notes icon from the Presenter at that position. The click handler reads the key, name,
 * title and employer back from a row's text views, so getView must have filled that row first.
 * Eventkey scopes both the favorite lookup and the write.
 */
package com.valdatix.nevc2014;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

import java.util.ArrayList;

import utils.CustomFont;
import utils.NetworkCheck;

public class PresenterCustomAdapterOuter extends ArrayAdapter<Presenter> {

	/**
	 * Same list handed to the ArrayAdapter superclass; getView indexes it directly by position.
	 */
	private ArrayList<Presenter> PresenterObjectsList = null;
	private Context context = null;
	private Typeface TypeFaceTextviewBold = null;
	private Typeface TypeFaceTextviewRegular = null;

	String Eventkey = null;

	/**
	 * Fonts are loaded once here and applied only when a new row is inflated.
	 */
	public PresenterCustomAdapterOuter(Context context, ArrayList<Presenter> PresenterObjectsList, String Eventkey) {
		super(context, R.layout.presenter_list_custom_item_layout, PresenterObjectsList);
		this.context = context;
		this.PresenterObjectsList = PresenterObjectsList;
		this.TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(context);
		this.TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(context);
		this.Eventkey = Eventkey;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {

		View v = rowView;
		MyViewHolder holder = null;

		// A null rowView means no row can be recycled, so a row is inflated, its child views are
		// looked up once, and they are kept in a holder stored as the row's tag.
		if (v == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.presenter_list_custom_item_layout, null);

			holder = new MyViewHolder();

			holder.PresenterName = (TextView) v.findViewById(R.id.Presenter_name);
			holder.PresenterName.setTypeface(TypeFaceTextviewBold);

			holder.PresenterTitle = (TextView) v.findViewById(R.id.Presenter_title);
			holder.PresenterTitle.setTypeface(TypeFaceTextviewRegular);

			holder.PresenterEmployer = (TextView) v.findViewById(R.id.Presenter_Employer);
			holder.PresenterEmployer.setTypeface(TypeFaceTextviewRegular);

			holder.PresenterImage = (ImageView) v.findViewById(R.id.presenter_image);

			holder.PresenterKey = (TextView) v.findViewById(R.id.PresenterKeyTextView);

			holder.add_favrite_image = (ImageView) v.findViewById(R.id.addfavrite);

			holder.ll_note_favorite = (LinearLayout) v.findViewById(R.id.ll_note_favorite);
			
			holder.noteTrack = (ImageView) v.findViewById(R.id.noteTrack);

			holder.PresenterimageLayout = (LinearLayout) v.findViewById(R.id.presenterimageLayout);

			v.setTag(holder);

		}

		// A recycled row still shows the values of its previous position, so the fields below are
		// overwritten for this one.
		holder = (MyViewHolder) v.getTag();

		if (PresenterObjectsList.get(position).isFav()) {

			holder.add_favrite_image.setVisibility(View.VISIBLE);
			holder.add_favrite_image.setBackgroundResource(R.drawable.favon);
			// A favorite icon is fully opaque at 255, and a non-favorite icon is dimmed to 63.
			holder.add_favrite_image.setAlpha(255);
		} else {
			holder.add_favrite_image.setBackgroundResource(R.drawable.favoff);
			holder.add_favrite_image.setAlpha(63);
		}

		String PresenterFnameLnameStr = "";

		// The prefix branch runs when the prefix is neither the literal text "null" nor blank; a
		// prefix "Dr" puts "Dr " in front of the name parts, and the whole string is then trimmed.
		if ((!PresenterObjectsList.get(position).getprefix().equals("null")) && (!PresenterObjectsList.get(position).getprefix().trim().equals(""))) {
			holder.PresenterName.setVisibility(View.VISIBLE);
			PresenterFnameLnameStr += PresenterObjectsList.get(position).getprefix() + " ";
			PresenterFnameLnameStr += PresenterObjectsList.get(position).getPresenter_FName() + " " + PresenterObjectsList.get(position).getPresenter_MName()
					+ PresenterObjectsList.get(position).getPresenter_LName() + " " + PresenterObjectsList.get(position).getsufix();
			holder.PresenterName.setText(PresenterFnameLnameStr.trim());

		} else {
			// Without a usable prefix only the suffix is trimmed, so an empty suffix leaves the
			// space that follows the last name.
			holder.PresenterName.setVisibility(View.VISIBLE);
			PresenterFnameLnameStr += PresenterObjectsList.get(position).getPresenter_FName() + " " + PresenterObjectsList.get(position).getPresenter_MName()
					+ PresenterObjectsList.get(position).getPresenter_LName() + " " + PresenterObjectsList.get(position).getsufix().trim();
			holder.PresenterName.setText(PresenterFnameLnameStr);
		}
		String PresenterTitleStr = "";

		// A title that NetworkCheck.nullCheck accepts is shown trimmed; otherwise GONE removes the
		// view from the layout.
		if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getPresenter_Title())) {
			holder.PresenterTitle.setVisibility(View.VISIBLE);
			PresenterTitleStr = PresenterObjectsList.get(position).getPresenter_Title().trim();
			holder.PresenterTitle.setText(PresenterTitleStr);
		} else {
			holder.PresenterTitle.setVisibility(View.GONE);
		}
		
		if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getPresenter_Employer())) {
			holder.PresenterEmployer.setVisibility(View.VISIBLE);
			holder.PresenterEmployer.setText(PresenterObjectsList.get(position).getPresenter_Employer().trim());
		} else {
			holder.PresenterEmployer.setVisibility(View.GONE);
		}

		// The key is kept in a text view so the favorite click handler can read it back from the
		// row.
		holder.PresenterKey.setText(PresenterObjectsList.get(position).getPresenter_key());

		try
		{

			holder.PresenterImage.setTag(position);

			if(PresenterObjectsList.get(position).getPresenterImage()!=null && holder.PresenterImage.getTag().equals(position))
			{
				holder.PresenterimageLayout.setVisibility(View.VISIBLE);
				holder.PresenterImage.setBackgroundDrawable(PresenterObjectsList.get(position).getPresenterImage());
			}
			else
			{
				// A row whose Presenter has no loaded Drawable hides the whole image layout.
				holder.PresenterimageLayout.setVisibility(View.GONE);	

			}

		}
		catch (Exception e) {
			// Any failure while setting the image also hides the image layout.
			holder.PresenterimageLayout.setVisibility(View.GONE);
		}

		// The notes icon is dimmed to 63 when the presenter has no notes.
		holder.noteTrack.setAlpha(PresenterObjectsList.get(position).isPresenterNotesAvalible() ? 255 : 63);

		
		holder.ll_note_favorite.setBackgroundColor(Color.parseColor("#2692D0"));
		return v;

	}

	static class MyViewHolder {
		TextView PresenterName, PresenterTitle, PresenterKey, PresenterEmployer;
		ImageView PresenterImage, add_favrite_image, noteTrack;
		LinearLayout ll_note_favorite, PresenterimageLayout;
	}

	/**
	 * Toggles the favorite state of the presenter shown in rowView; Presenterposition is used only
	 * to get the image path, which no text view in the row holds.
	 */
	class addToPresenterFavriteClickListener implements View.OnClickListener {

		int Presenterposition;

		private View view = null;

		public addToPresenterFavriteClickListener(int pos, View rowView) {
			this.Presenterposition = pos;
			this.view = rowView;
		}

		@Override
		public void onClick(View v) {

			TextView PresenterName = (TextView) view.findViewById(R.id.Presenter_name);
			TextView PresenterTitle = (TextView) view.findViewById(R.id.Presenter_title);
			TextView PresenterEmployer = (TextView) view.findViewById(R.id.Presenter_Employer);
			TextView PresenterKey = (TextView) view.findViewById(R.id.PresenterKeyTextView);

			// A new database connection is opened for each click and closed at the end of onClick.
			EventDataBaseConnect edbc1 = new EventDataBaseConnect(context);
			SQLiteDatabase db1 = edbc1.open();

			// The lookup matches both presenter key and event key, so the same presenter can be a
			// favorite in one event and not in another.
			Cursor c_ser = db1.query("Presenter_Favorite", new String[] { "Presenter_Key" }, "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterKey.getText().toString(),
					Eventkey }, null, null, null);

			// toggle: remove an existing favorite, otherwise add it
			if (c_ser.getCount() > 0) {
				c_ser.close();
				// The row is deleted, and only when at least one row was removed is a toast shown
				// and the clicked view hidden.
				int delete = db1.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[] { PresenterKey.getText().toString(), Eventkey });
				if (delete > 0) {
					Toast.makeText(context, "Removed from favorite.", Toast.LENGTH_SHORT).show();
					v.setVisibility(View.GONE);
				}
			} else {
				c_ser.close();
				ContentValues cv = new ContentValues();
				cv.put("Presenter_Key", PresenterKey.getText().toString());
				cv.put("Presenter_Name", PresenterName.getText().toString());
				cv.put("Presenter_Employer", PresenterEmployer.getText().toString());
				cv.put("Presenter_Title", PresenterTitle.getText().toString());
				cv.put("Presenter_ImagePath", PresenterObjectsList.get(Presenterposition).getPresenter_ImagePath());
				cv.put("Event_Key", Eventkey);
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id shows the
				// toast and swaps the icon.
				long insert = db1.insert("Presenter_Favorite", null, cv);
				if (insert > 0) {
					Toast.makeText(context, "Added to favorite.", Toast.LENGTH_SHORT).show();
					v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sfavon));
				}
			}

			edbc1.close();

		}

	}

}
