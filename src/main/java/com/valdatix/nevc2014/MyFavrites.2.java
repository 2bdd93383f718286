package com.valdatix.nevc2014;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import java.util.ArrayList;

public class MyFavrites extends MeetingCaddieBaseActivity {
    /**
     * Index into ListOfFavObject of the tab on screen.
     */
    int pos = 0;
    TextView TabNameText = null;

    String ekey = null;
    ArrayList<Favrites> ListOfFavObject = new ArrayList<Favrites>();

    ArrayList<ActivitiesClass> ActivityFavriteObjectList = new ArrayList<ActivitiesClass>();

    /**
     * Headers (String) mixed with NoteList entries. Each header is followed by its notes.
     */
    ArrayList<Object> ObjectNotesAndHeader = null;

    /**
     * Result of the note search. It is reused and cleared on every keystroke.
     */
    private ArrayList<Object> ArrayListOfActivityDataList = new ArrayList<Object>();

    public class AdapterHelper {
        /**
         * Replaces the adapter's contents with listOfObject and attaches the adapter to lv.
         * listOfObject is read after clear(), so it must be a separate list from the one the
         * adapter holds.
         */
        public void update(NotesCustomAdapter arrayAdapter, ArrayList<Object> listOfObject, ListView lv) {
            arrayAdapter
                    .clear();
            for (Object object : listOfObject) {
                arrayAdapter.add(object);
            }
            arrayAdapter
                    .notifyDataSetChanged();//Notify usllying adapter of data change
            lv.setAdapter(arrayAdapter);
        }
    }

    /**
     * One favorites tab holds its title, the activity opened on a row tap, a two-letter type code
     * and the list adapter.
     */
    class Favrites {
        Class ActivityName = null;
        String TabName = null;
        String type = null;
        ArrayAdapter adapter = null;

        public ArrayAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(ArrayAdapter adapter) {
            this.adapter = adapter;
        }

        public Class getActivityName() {
            return ActivityName;
        }

        public void setActivityName(Class activityName) {
            this.ActivityName = activityName;
        }

        public String getTabName() {
            return TabName;
        }

        public void setTabName(String tabName) {
            this.TabName = tabName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

	private Typeface TypeFaceTextviewBold = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelBanner();
    }

    /**
     * Setting the text to "" fires the box's TextWatchers, which restores the current tab's full
     * list. The soft keyboard is then hidden.
     */
    public void clearSearchBoxOnEveryNextOrPreviousClickClick() {
        EditText SearchPresenterName = (EditText) this
                .findViewById(R.id.searchbox);
        SearchPresenterName.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
    }

    /**
     * Takes a View so a layout's android:onClick can call it. It behaves the same as the method
     * above.
     */
    public void clearSearchBox(View v) {
        EditText SearchPresenterName = (EditText) this
                .findViewById(R.id.searchbox);
        SearchPresenterName.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchPresenterName.getWindowToken(), 0);
    }

    /**
     * Shows one tab: pos indexes ListOfFavObject. The arrows are hidden at either end, so a single
     * tab shows neither arrow.
     */
    private void setListView(final Favrites favrites) {
        // The left arrow is hidden only on the first tab.
        if (pos == 0) {
            final ImageButton left_arrow = (ImageButton) findViewById(R.id.left_arrow);
            left_arrow.setVisibility(View.INVISIBLE);
        } else {
            final ImageButton left_arrow = (ImageButton) findViewById(R.id.left_arrow);

            left_arrow.setVisibility(View.VISIBLE);
        }

        // The right arrow is hidden only on the last tab.
        if (pos == (ListOfFavObject.size() - 1)) {
            final ImageButton right_arrow = (ImageButton) findViewById(R.id.right_arrow);

            right_arrow.setVisibility(View.INVISIBLE);

        } else {

            final ImageButton right_arrow = (ImageButton) findViewById(R.id.right_arrow);
            right_arrow.setVisibility(View.VISIBLE);
        }
        TabNameText.setText(favrites.getTabName());
        TabNameText.setTypeface(TypeFaceTextviewBold);
        ListView lv = (ListView) findViewById(R.id.favListView);
        lv.setAdapter(favrites.getAdapter());
        EditText SearchExhibitor = (EditText) this
                .findViewById(R.id.searchbox);
        // The type code picks the search filter for this tab. "n0" and "ag" share the note filter,
        // and getType() must be non-null.
        if (favrites.getType().equals("e0")) {
            addSearchTOEditTextExhibitors(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("a0")) {
            addSearchTOEditTextActivity(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("p0")) {
            addSearchTOEditTextPresenters(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("s0")) {
            addSearchTOEditTextSponsers(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("n0")) {
            addSearchTOEditTextNoteList(SearchExhibitor, lv);
        }
        if (favrites.getType().equals("ag")) {
            addSearchTOEditTextNoteList(SearchExhibitor, lv);
        }
        // Each tab type reads its key from a hidden TextView in its own row layout. Each passes it
        // under extra names the target activity expects ("EventKey", "eventkey" and "ekey" differ
        // by type). "n0" rows have no branch, so tapping them does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (favrites.getType().equals("a0")) {
                    TextView ActivityKeyTexview = (TextView) view.findViewById(R.id.Activity_Key);
                    String Activity_Id = ActivityKeyTexview.getText().toString();
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("ActivityKey", Activity_Id);
                    i.putExtra("EventKey", ekey);
                    startActivity(i);

                } else if (favrites.getType().equals("p0")) {
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    TextView PresenterKeyTexview = (TextView) view.findViewById(R.id.PresenterKeyTextView);
                    String Presenter_Id = PresenterKeyTexview.getText().toString();
                    // With SINGLE_TOP added to CLEAR_TOP, an existing instance at the top gets the
                    // intent through onNewIntent instead of being recreated.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("eventkey", ekey);
                    i.putExtra("PresenterKey", Presenter_Id);

                    startActivity(i);

                } else if (favrites.getType().equals("e0")) {
                    TextView ExhibitorsKeyTexview = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);
                    String Exhibitor_Key = ExhibitorsKeyTexview.getText().toString();
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("eventkey", ekey);
                    i.putExtra("ExhibitorKey", Exhibitor_Key);
                    startActivity(i);
                }
                // Sponsor taps set no flags, so each tap starts a new instance on top of this
                // screen.
                if (favrites.getType().equals("s0")) {
                    TextView SponserKey = (TextView) view.findViewById(R.id.Sponsers_key);
                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.putExtra("ekey", ekey);
                    // This passes the CharSequence from getText(), not a String. The receiver has
                    // to read it as a CharSequence extra.
                    i.putExtra("sponsers_key", SponserKey.getText());
                    startActivity(i);

                }
                // Agenda rows reuse the Activity_Key view id for their key and also send the
                // displayed name.
                if (favrites.getType().equals("ag")) {
                    TextView AgendaKeyTexview = (TextView) view.findViewById(R.id.Activity_Key);
                    TextView ActivityNameTexview = (TextView) view.findViewById(R.id.my_schdule_activity_name);

                    String AgendaKey_Id = AgendaKeyTexview.getText().toString();
                    String AgendaName = ActivityNameTexview.getText().toString();

                    Intent i = new Intent(MyFavrites.this, favrites.getActivityName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("AgendakEY", AgendaKey_Id);
                    i.putExtra("Name", AgendaName);
                    i.putExtra("ekey", ekey);
                    startActivity(i);


                }

            }

        });
    }

    /**
     * The search is a case-insensitive substring match on the full name. Every keystroke builds a
     * new adapter over PresenterFavriteObjectList, which itself is never changed. An empty query
     * therefore shows the whole list again.
     */
    private void addSearchTOEditTextPresenters(EditText searchPresenters, final ListView list_of_Fav_Presenters) {
        searchPresenters.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Presenter> PresenterFavriteObjectListSearch = new ArrayList<Presenter>();
                PresenterFavriteObjectListSearch.clear();
                for (int i = 0; i < PresenterFavriteObjectList.size(); i++) {
                    // getPresenterFnameLname() must not return null for any favorite, or
                    // toLowerCase() throws.
                    if (PresenterFavriteObjectList.get(i).getPresenterFnameLname().toLowerCase().startsWith(s.toString().toLowerCase()) || PresenterFavriteObjectList.get(i).getPresenterFnameLname().toLowerCase().contains(s.toString().toLowerCase())) {
                        PresenterFavriteObjectListSearch.add(PresenterFavriteObjectList.get(i));
                    }

                }
                MySchedulePresenterCustomAdapter PresenterFavriteAdapter = new MySchedulePresenterCustomAdapter(MyFavrites.this, PresenterFavriteObjectListSearch);
                list_of_Fav_Presenters.setAdapter(PresenterFavriteAdapter);
            }
        });

    }

    /**
     * Same filter as for presenters, matched on the activity name against
     * ActivityFavriteObjectList.
     */
    private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity) {
        searchActivity.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<ActivitiesClass> ActivityFavriteObjectListSearch = new ArrayList<ActivitiesClass>();
                ActivityFavriteObjectListSearch.clear();

                for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
                    if (ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().startsWith(s.toString().toLowerCase()) || ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().contains(s.toString().toLowerCase())) {
                        ActivityFavriteObjectListSearch.add(ActivityFavriteObjectList.get(i));
                    }


                }
                MyScheduleActivityCustomAdapter adp = new MyScheduleActivityCustomAdapter(MyFavrites.this, ActivityFavriteObjectListSearch);
                list_of_Fav_Activity.setAdapter(adp);
            }
        });

    }

    /**
     * Filters the header-and-note list used by the "n0" and "ag" tabs. ObjectNotesAndHeader must
     * be set before the first keystroke, or the loop at 346 fails on null.
     */
    private void addSearchTOEditTextNoteList(final EditText SearchSponsers, final ListView lv) {

        SearchSponsers.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (SearchSponsers.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                final int textlength = s.length();
                ArrayListOfActivityDataList.clear();
                // Each entry is either a String header or a NoteList. A note is searched on its
                // activity name plus its notes text, joined with spaces.
                for (int j = 0; j < ObjectNotesAndHeader.size(); j++) {

                    String SearchString;
                    if (ObjectNotesAndHeader.get(j) instanceof String) {
                        SearchString = (String) ObjectNotesAndHeader.get(j);
                    } else {
                        NoteList Ac = (NoteList) ObjectNotesAndHeader.get(j);
                        SearchString = Ac.getActivityname();
                        if (Ac.getActivityname() != null)
                            SearchString += " " + Ac.getActivityname();
                        if (Ac.getActivityNotes() != null)
                            SearchString += " " + Ac.getActivityNotes();
                    }
                    // An empty query keeps every entry, headers included, in their original order.
                    // The check at 362 then skips the matching below, so nothing is added twice.
                    if (textlength == 0)
                        ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
                    // A query longer than the entry text cannot match. Skipping here also keeps
                    // subSequence(0, textlength) below within the string's bounds.
                    if (textlength > SearchString.length()) continue;
                    if (textlength == 0) {
                        continue;
                    }
                    // An entry matches when it starts with or contains the query, ignoring case.
                    // For example, "key" matches "Keynote" and "Monkey".
                    if (!(s.toString().equalsIgnoreCase((String) SearchString.subSequence(0, textlength)) || SearchString.toLowerCase().contains(s.toString().toLowerCase()))) {
                        continue;
                    }
                    // A matching header brings along all the notes listed under it
                    if (ObjectNotesAndHeader.get(j) instanceof String) {
                        ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));

                        // Collects the notes that follow the header, up to the next header. With
                        // [H1, n1, n2, H2, n3], a match on H1 adds H1, n1 and n2.
                        for (int k = j + 1; k < ObjectNotesAndHeader.size(); k++) {

                            if (ObjectNotesAndHeader.get(k) instanceof NoteList) {
                                ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(k));
                            } else {
                                break;
                            }
                        }
                        continue;
                    } else {
                        // A note that matches on its own is added only if it is not already in the
                        // result. It may already be there because a matching header before it
                        // pulled it in. The comparison is by reference, not equals().
                        boolean x = false;
                        for (int i = 0; i < ArrayListOfActivityDataList.size(); i++) {
                            if (ArrayListOfActivityDataList.get(i) instanceof NoteList) {
                                if (ArrayListOfActivityDataList.get(i) == ObjectNotesAndHeader.get(j)) {
                                    x = true;
                                    break;
                                }
                            }
                        }
                        if (!x)
                            ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
                    }
                }
                // Both arguments are fresh copies of the result list. The field is cleared on the
                // next keystroke, and that must not change what this adapter holds.
                new AdapterHelper().update(new NotesCustomAdapter(MyFavrites.this, new ArrayList<Object>(ArrayListOfActivityDataList)), new ArrayList<Object>(ArrayListOfActivityDataList), lv);
            }
        });
    }

    /**
     * Same filter, matched on the sponsor name against SponserFavriteObjectList.
     */
    private void addSearchTOEditTextSponsers(final EditText SearchSponsers, final ListView lv) {
        SearchSponsers.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Sponsors> SponserFavriteObjectListSearch = new ArrayList<Sponsors>();
                SponserFavriteObjectListSearch.clear();
                for (int i = 0; i < SponserFavriteObjectList.size(); i++) {
                    if (SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().startsWith(s.toString().toLowerCase()) || SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().contains(s.toString().toLowerCase())) {
                        SponserFavriteObjectListSearch.add(SponserFavriteObjectList.get(i));
                    }


                }


                MyScheduleSponsersCustomAdapter adp = new MyScheduleSponsersCustomAdapter(MyFavrites.this, SponserFavriteObjectListSearch);
                lv.setAdapter(adp);
            }
        });
    }

    /**
     * Same filter, matched on the display name against ExhibitorFavriteObjectList.
     */
    private void addSearchTOEditTextExhibitors(EditText SearchExhibitor,
                                               final ListView list_of_Fav_Exhibitors) {
        SearchExhibitor.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (s.toString().equals("")) {
                    ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                    ClearButtion.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ImageButton ClearButtion = (ImageButton) findViewById(R.id.clearButtion);
                if (s.toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);

                }
                ClearButtion.setVisibility(View.VISIBLE);
                ArrayList<Exhibitors> ExhibitorFavriteObjectListSearch = new ArrayList<Exhibitors>();
                ExhibitorFavriteObjectListSearch.clear();
                for (int i = 0; i < ExhibitorFavriteObjectList.size(); i++) {
                    if (ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().startsWith(s.toString().toLowerCase()) || ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().contains(s.toString().toLowerCase())) {
                        ExhibitorFavriteObjectListSearch.add(ExhibitorFavriteObjectList.get(i));
                    }

                }
                MyScheduleExhibitorCustomAdapter ExhibitorFavriteAdapter = new MyScheduleExhibitorCustomAdapter(MyFavrites.this, ExhibitorFavriteObjectListSearch);
                list_of_Fav_Exhibitors.setAdapter(ExhibitorFavriteAdapter);
            }
        });

    }

    ArrayList<Exhibitors> ExhibitorFavriteObjectList = new ArrayList<Exhibitors>();
    ArrayList<Sponsors> SponserFavriteObjectList = new ArrayList<Sponsors>();
    ArrayList<Presenter> PresenterFavriteObjectList = new ArrayList<Presenter>();

    /**
     * Loads sponsor favorites for ekey into SponserFavriteObjectList and wraps them in an adapter.
     * Rows are appended to the list, so calling this twice lists each sponsor twice.
     */
    private MyScheduleSponsersCustomAdapter getSponserAdapter() {
        try {
            EventDataBaseConnect edbc = new EventDataBaseConnect(this);
            SQLiteDatabase db = edbc.open();
            // Column order matters: getString(0..5) below reads these columns by position.
            // Sponsers_Ref at index 6 is not read.
            Cursor c = db.query("Sponsers_Favorite", new String[]{
                    "Sponsers_TypeName", "Sponsers_Key", "Sponsers_SmallLogo", "Sponsers_Website",
                    "Sponsers_Phone", "ContactId", "Sponsers_Ref"
            }, "Event_Key = ?", new String[]{ekey}, null, null, null);
            // Move the cursor to first position
            if (c.getCount() > 0) {
                c.moveToFirst();
                // The loop runs by count from the first row, moving one row per pass, so it stops
                // after the last row.
                for (int i = 0; i < c.getCount(); i++) {
                    Sponsors SponserObject = new Sponsors();
                    SponserObject.setSponsorsName(c.getString(0));
                    SponserObject.setSponsorsKey(c.getString(1));
                    SponserObject.setSponsorsImage(c.getString(2));
                    SponserObject.setSponsersMail(c.getString(3));
                    SponserObject.setSponsersPhone(c.getString(4));
                    SponserObject.setContactFlag(c.getString(5));
                    SponserFavriteObjectList.add(SponserObject);
                    c.moveToNext();
                }
            }
            edbc.close();
        } catch (Exception e) {
        }
        // Any exception above is swallowed. The adapter then wraps whatever rows loaded before the
        // failure, possibly none.
        MyScheduleSponsersCustomAdapter adp = new MyScheduleSponsersCustomAdapter(this, SponserFavriteObjectList);
        return adp;
    }


}
