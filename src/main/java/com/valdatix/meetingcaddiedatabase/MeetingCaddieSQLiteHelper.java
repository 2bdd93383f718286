/*
 * Defines the on-device event database: public table and column name constants that other code can
 * reuse in queries, CREATE statements for an event table, five favourites tables and a
 * visited-items table, and the SQLiteOpenHelper callbacks that build them. Android calls onCreate
 * the first time the database file is opened and onUpgrade when the stored version is lower than
 * VERSION. The upgrade path drops everything and rebuilds, so locally saved favourites do not
 * survive a version change. Columns are declared as text, so keys, dates, times and flags are all
 * held as strings.
 */
package com.valdatix.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MeetingCaddieSQLiteHelper extends SQLiteOpenHelper {

	
	/**
	 * Name of the database file that holds all the tables below; changing it opens a separate,
	 * empty database instead of the existing one.
	 */
	public static final String EVENT_DATABASE_NAME = "EventDb";
	public static final String EVENT_TABLE_NAME = "Event";
	/**
	 * Not created by onCreate here; it appears only in onUpgrade's drop list, where "if exists"
	 * keeps the drop from failing when the table is absent.
	 */
	public static final String EVENT_ACTIVITY_TABLE = "Activity_Event";
	
	public static final String EXHIBITOR_FAVOURITE_TABLE = "Exbitors_Favorite";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_NAME="Exbitors_Name";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION="Exbitors_Description";
	public static final String EXHIBITOR_FAVOURITE_PRODUCTS="Exbitors_products";
	public static final String EXHIBITOR_FAVOURITE_CATAGORY="Exbitors_catagory";
	public static final String EXHIBITOR_FAVOURITE_IMAGEPATH="Exbitors_ImagePath";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_KEY="Exbitors_Key";
	public static final String EXHIBITOR_FAVOURITE_EMAIL="Exbitors_Email";
	public static final String EXHIBITOR_FAVOURITE_PHONE="Exbitors_Phone";
	/**
	 * The ContactId and ImageFlag column names repeat across the exhibitor, sponsor and presenter
	 * tables, so a constant from one table's group gives the same column name in another.
	 */
	public static final String EXHIBITOR_FAVOURITE_CONTACTID="ContactId";
	public static final String EXHIBITOR_IMAGE_FLAG="ImageFlag";
	/**
	 * Event_Key appears in every favourites table and in the visited table, tying each saved row
	 * to an event.
	 */
	public static final String EXHIBITOR_FAVOURITE_EVENT_KEY="Event_Key";
	
	
	/**
	 * Table that records visited items per event as Event_Key, Type and Key triples.
	 */
	public static final String USER_VISIT="User_Visited";
	public static final String VISITED_KEY="Key";
	public static final String VISITED_TYPE="Type";
	
	
	public static final String SPONSERS_FAVOURITE_TABLE = "Sponsers_Favorite";
	public static final String SPONSERS_FAVOURITE_SPONSERS_KEY="Sponsers_Key";
	public static final String SPONSERS_FAVOURITE_SMALL_LOGO="Sponsers_SmallLogo";
	public static final String SPONSERS_FAVOURITE_WEBSITE="Sponsers_Website";
	public static final String SPONSERS_FAVOURITE_TYPENAME="Sponsers_TypeName";
	public static final String SPONSERS_FAVOURITE_PHONE="Sponsers_Phone";
	public static final String SPONSERS_FAVOURITE_REFERENCE="Sponsers_Ref";
	public static final String SPONSERS_FAVOURITE_CONTACTID="ContactId";
	public static final String SPONSERS_IMAGE_FLAG="ImageFlag";
	public static final String SPONSERS_FAVOURITE_EVENT_KEY="Event_Key";
	
	public static final String AGENDA_FAVOURITE_TABLE = "Agenda_Favorite";
	public static final String AGENDA_FAVOURITE_KEY="Agenda_Key";
	public static final String AGENDA_FAVOURITE_NAME="Agenda_Name";
	public static final String AGENDA_FAVOURITE_CAL_ID="Cal_Id";
	public static final String AGENDA_FAVOURITE_TIME_START="Agenda_Time_Start";
	public static final String AGENDA_FAVOURITE_TIME_END="Agenda_Time_End";
	public static final String AGENDA_FAVOURITE_EVENT_ID="Agenda_EventId";
	public static final String AGENDA_FAVOURITE_DATE="Agenda_Date";
	public static final String AGENDA_FAVOURITE_EVENT_KEY="Event_Key";
	
	public static final String ACTIVITY_FAVOURITE_TABLE = "Activity_Favorite";
	public static final String ACTIVITY_FAVOURITE_KEY="Activity_Key";
	public static final String ACTIVITY_FAVOURITE_NAME="Activity_Name";
	public static final String ACTIVITY_FAVOURITE_LOCATION="Location";
	public static final String ACTIVITY_FAVOURITE_PRESENTER="A_PresenterName";
	public static final String ACTIVITY_FAVOURITE_START_TIME="Activity_Stime";
	public static final String ACTIVITY_FAVOURITE_END_TIME="Activity_Etime";
	public static final String ACTIVITY_FAVOURITE_CAL_ID="Cal_Id";
	public static final String ACTIVITY_FAVOURITE_EVENT_ID="Activity_EventId";
	public static final String ACTIVITY_FAVOURITE_DATE="Activity_Date";
	public static final String ACTIVITY_FAVOURITE_EVENT_KEY="Event_Key";
	
	public static final String PRESENTER_FAVOURITE_TABLE = "Presenter_Favorite";
	public static final String PRESENTER_FAVOURITE_PRESENTER_NAME="Presenter_Name";
	public static final String PRESENTER_FAVOURITE_TITLE="Presenter_Title";
	public static final String PRESENTER_FAVOURITE_EMPLOYER="Presenter_Employer";
	public static final String PRESENTER_FAVOURITE_PRESENTER_KEY="Presenter_Key";
	public static final String PRESENTER_FAVOURITE_EMAIL="Presenter_Email";
	public static final String PRESENTER_FAVOURITE_PHONE="Presenter_Phone";
	public static final String PRESENTER_IMAGE_FLAG="ImageFlag";
	public static final String PRESENTER_FAVOURITE_CONTACTID="ContactId";
	public static final String PRESENTER_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String PRESENTER_FAVOURITE_IMAGEPATH="Presenter_ImagePath";
	
	/**
	 * These carry the same values as the ACTIVITY_FAVOURITE_ constants; for example, A_KEY and
	 * ACTIVITY_FAVOURITE_KEY are both Activity_Key. The activity favourites table is created from
	 * this set, so either set addresses the same columns.
	 */
	public static final String A_KEY="Activity_Key";
	public static final String A_NAME="Activity_Name";
	public static final String A_LOCATION="Location";
	public static final String A_START_TIME="Activity_Stime";
	public static final String A_END_TIME="Activity_Etime";
	public static final String CAL_ID="Cal_Id";
	public static final String A_EventId="Activity_EventId";
	public static final String A_DATE="Activity_Date";
	public static final String EVENT_KEY="Event_Key";
	
	public static final String CEV_ClientEventKEY="CEV_ClientEventKEY";
	public static final String CEV_ClientKEY="CEV_ClientKEY";
	public static final String CEV_Code="CEV_Code";
	public static final String CEV_Enddate="CEV_Enddate";
	public static final String CEV_EventTypeKEY="CEV_EventTypeKEY"; 
	public static final String CEV_Icon="CEV_Icon";
	public static final String CEV_Image="CEV_Image";
	public static final String CEV_Logo="CEV_Logo";
	public static final String CEV_LongName="CEV_LongName";
	public static final String CEV_ShortName="CEV_ShortName";
	public static final String CEV_StartDate="CEV_StartDate";
	public static final String DateInfo="DateInfo";
	public static final String ELO_City="ELO_City";
	public static final String ELO_Country="ELO_Country";
	public static final String ELO_State="ELO_State";
	public static final String ServerDateTime="ServerDateTime";
	public static final String UpdatedDateTime="UpdatedDateTime";
	
	/**
	 * Schema version handed to SQLiteOpenHelper; raising it makes existing installs run onUpgrade,
	 * which wipes all stored rows.
	 */
	private static final int VERSION = 2;

	/*
	 * Event Table details: event keys, code, dates, images, names,
	 * location and update times
	 */
	private static final String CREATE_TABLE = "create table "
			+ EVENT_TABLE_NAME
			+ "("+CEV_ClientEventKEY+" text,"+CEV_ClientKEY+" text,"+CEV_Code+" text,"+
			CEV_Enddate+" text,"+CEV_EventTypeKEY+" text,"+CEV_Icon+" text,"+CEV_Image+" text,"+
			CEV_Logo+" text,"+CEV_LongName+" text,"+CEV_ShortName+" text,"+CEV_StartDate+" text,"+
			DateInfo+" text,"+ELO_City+" text,"+ELO_Country+" text,"+ELO_State+" text,"+
			ServerDateTime+" text,"+UpdatedDateTime+" text)";

	/**
	 * Presenter favourites are identified by Presenter_Key and Event_Key. No primary key or unique
	 * constraint is declared, so inserting the same presenter twice stores two rows, and any
	 * de-duplication must happen in the calling code.
	 */
	private static final String CREATE_PRESENTER_FAVOURITE_TABLE = "create table "
			+ PRESENTER_FAVOURITE_TABLE
			+ "("+PRESENTER_FAVOURITE_PRESENTER_NAME+" text ,"+PRESENTER_FAVOURITE_TITLE+" text ,"+PRESENTER_FAVOURITE_EMPLOYER+" text ,"+PRESENTER_FAVOURITE_PRESENTER_KEY+" text ,"+PRESENTER_FAVOURITE_EVENT_KEY+" text ,"+PRESENTER_FAVOURITE_EMAIL+" text ,"+PRESENTER_FAVOURITE_PHONE+" text ,"+PRESENTER_FAVOURITE_CONTACTID+" text ,"+PRESENTER_IMAGE_FLAG+" text ,"+PRESENTER_FAVOURITE_IMAGEPATH+" text)";
		
	
	
	/*
	 * Activity Table Details: A_KEY, A_Name, A_LOCATION, A_START_TIME,
	 * A_END_TIME, CAL_ID, A_EventId
	 */
	private static final String CREATE_ACTIVITY_FAVOURITE_TABLE = "create table "
			+ ACTIVITY_FAVOURITE_TABLE
			+ "("+A_LOCATION+" text,"+A_NAME+" text,"+A_KEY+" text,"+A_DATE+" text,"+A_START_TIME+" text,"+CAL_ID+" text,"+A_EventId+" text,"+EVENT_KEY+" text,"+ACTIVITY_FAVOURITE_PRESENTER+" text,"+A_END_TIME+" text)";
	
	/**
	 * Sponsor favourites. As with the other favourites tables, rows are told apart only by the key
	 * columns that the caller queries on.
	 */
	private static final String CREATE_SPONSERS_FAVOURITE_TABLE = "create table "
			+ SPONSERS_FAVOURITE_TABLE
			+ "("+SPONSERS_FAVOURITE_SPONSERS_KEY+" text ,"+SPONSERS_FAVOURITE_SMALL_LOGO+" text ,"+SPONSERS_FAVOURITE_WEBSITE+" text ,"+SPONSERS_FAVOURITE_EVENT_KEY+" text ,"+SPONSERS_FAVOURITE_TYPENAME+" text ,"+SPONSERS_FAVOURITE_PHONE+" text ,"+SPONSERS_FAVOURITE_CONTACTID+" text ,"+SPONSERS_IMAGE_FLAG+" text ,"+SPONSERS_FAVOURITE_REFERENCE+" text)";
	
	/**
	 * Exhibitor favourites hold name, description, products, category, image path and contact
	 * fields alongside the exhibitor and event keys.
	 */
	private static final String CREATE_EXHIBITOR_FAVOURITE_TABLE = "create table "
			+ EXHIBITOR_FAVOURITE_TABLE
			+ "("+EXHIBITOR_FAVOURITE_EXHIBITOR_NAME+" text ,"+EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION+" text ,"+EXHIBITOR_FAVOURITE_PRODUCTS+" text ,"+EXHIBITOR_FAVOURITE_CATAGORY+" text ,"+EXHIBITOR_FAVOURITE_IMAGEPATH+" text ,"+EXHIBITOR_FAVOURITE_EXHIBITOR_KEY+" text ,"+EXHIBITOR_FAVOURITE_EMAIL+" text ,"+EXHIBITOR_FAVOURITE_PHONE+" text ,"+EXHIBITOR_FAVOURITE_CONTACTID+" text ,"+EXHIBITOR_IMAGE_FLAG+" text ,"+EXHIBITOR_FAVOURITE_EVENT_KEY+" text )";
	
	/**
	 * Agenda favourites keep the calendar id and event id next to the agenda key, its start and
	 * end times and its date.
	 */
	private static final String CREATE_AGENDA_FAVOURITE_TABLE = "create table "
			+ AGENDA_FAVOURITE_TABLE
			+ "("+AGENDA_FAVOURITE_KEY+" text,"+AGENDA_FAVOURITE_NAME+" text,"+AGENDA_FAVOURITE_CAL_ID+" text,"+AGENDA_FAVOURITE_EVENT_ID+" text,"+AGENDA_FAVOURITE_TIME_START+" text,"+AGENDA_FAVOURITE_TIME_END+" text,"+AGENDA_FAVOURITE_DATE+" text, text,"+AGENDA_FAVOURITE_EVENT_KEY+" text)";
	
	
	/**
	 * Columns are declared in the order Event_Key, Type, Key; this order matters only for inserts
	 * that give values without naming columns.
	 */
	private static final String CREATE_BOOKAMRK = "create table "
			+ USER_VISIT
			+ "("+EVENT_KEY+" text ,"+VISITED_TYPE+" text ,"+VISITED_KEY+" text )";
	
	/**
	 * Passes a null cursor factory, so the default cursors are used. The file is only opened, and
	 * onCreate or onUpgrade only run, when a readable or writable database is first requested.
	 */
	public MeetingCaddieSQLiteHelper(Context context) {
		super(context, EVENT_DATABASE_NAME, null, VERSION);
	}

	/**
	 * Runs the seven CREATE statements in one pass. No table references another, so their order
	 * does not matter, but an exception from any of them propagates out of onCreate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_PRESENTER_FAVOURITE_TABLE);
		db.execSQL(CREATE_ACTIVITY_FAVOURITE_TABLE);
		db.execSQL(CREATE_SPONSERS_FAVOURITE_TABLE);
		db.execSQL(CREATE_EXHIBITOR_FAVOURITE_TABLE);
		db.execSQL(CREATE_AGENDA_FAVOURITE_TABLE);
		db.execSQL(CREATE_BOOKAMRK);
		Log.i("database", "******************************************");
		
	}

	/**
	 * Ignores oldVersion and newVersion: on any upgrade it drops every table it knows, including
	 * Activity_Event, and then calls onCreate to rebuild the current schema, so all favourites and
	 * visited rows are lost. For example, a database stored at version 1 and opened with VERSION 2
	 * comes back with seven empty tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + EVENT_TABLE_NAME);
		db.execSQL("drop table if exists " + EVENT_ACTIVITY_TABLE);
		db.execSQL("drop table if exists " + PRESENTER_FAVOURITE_TABLE);
		db.execSQL("drop table if exists " + ACTIVITY_FAVOURITE_TABLE);
		db.execSQL("drop table if exists " + SPONSERS_FAVOURITE_TABLE);
		db.execSQL("drop table if exists " + EXHIBITOR_FAVOURITE_TABLE);
		db.execSQL("drop table if exists " + AGENDA_FAVOURITE_TABLE);
		db.execSQL("drop table if exists " + USER_VISIT);
		onCreate(db);
	}

}
