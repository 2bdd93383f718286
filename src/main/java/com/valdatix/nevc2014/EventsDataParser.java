/*
 * Saves one EventClass into the local Event table, keyed by its client event key. parseEvent
 * checks whether a row with that key exists and fills ContentValues with all seventeen columns. It
 * inserts when no such row exists and updates the matching rows otherwise. The database from
 * EventDataBaseConnect is closed on both paths, and any exception is logged and swallowed, so
 * callers get no sign of failure.
 */
package com.valdatix.nevc2014;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

public class EventsDataParser {

	private Context c = null;
	
	public EventsDataParser(Context context) 
	{
		c= context;
	}
	
	public void parseEvent(EventClass ec)
	{	
		EventDataBaseConnect edbc = new EventDataBaseConnect(c);
    	SQLiteDatabase db = edbc.open();
		try
		{
			String EventKey = ec.getClienteventKey();
			Cursor C = db.query("Event", new String[] {"CEV_ClientEventKEY"}, "CEV_ClientEventKEY = ?", new String[]{EventKey}, null, null, null);
					
			// Only the count is used; selecting the single key column keeps the query small.
			int RecordCount = C.getCount();
			
			ContentValues cv = new ContentValues();
			cv.put("CEV_ClientEventKEY" ,ec.getClienteventKey());
			cv.put("CEV_ClientKEY" ,ec.getCevClientkey());
			cv.put("CEV_Code",ec.getCEV_Code());
			cv.put("CEV_Enddate",ec.getCEV_Enddate());
			cv.put("CEV_EventTypeKEY" , ec.getCEV_EventTypeKEY());
			cv.put("CEV_Image",ec.getCEV_Image());
			cv.put("CEV_Icon",ec.getCEV_Icon());
			cv.put("CEV_Logo",ec.getCEV_Logo());
			cv.put("CEV_LongName",ec.getCEV_LongName());
			cv.put("CEV_ShortName",ec.getCEV_ShortName());
			cv.put("CEV_StartDate",ec.getCEV_StartDate());
			cv.put("DateInfo",ec.getDateInfo());
			cv.put("ELO_City",ec.getELO_City());
			cv.put("ELO_Country",ec.getELO_Country());
			cv.put("ELO_State",ec.getELO_State());
			cv.put("ServerDateTime",ec.getServerDateTime());
			cv.put("UpdatedDateTime",ec.getLastUpdatedDateTime());
			
			
			if (RecordCount==0)
			{
				// insert returns -1 on failure, which is only logged.
				long countinsert=db.insert("Event", null, cv);
				Log.i("insert return", String.valueOf(countinsert));
				C.close();
			}
			else
			{
				// An event read back from its row holds only some columns; the others keep their stored values.
				for (String column : new java.util.HashSet<String>(cv.keySet()))
					if (cv.get(column) == null)
						cv.remove(column);
				long countupdate=db.update("Event", cv, "CEV_ClientEventKEY = ?", new String[]{EventKey});
				Log.i("update return", String.valueOf(countupdate));
				C.close();
			}
			
			edbc.close();
		}
		catch(Exception e)
		{
			Log.e("EventsDataParser", "Failed to store event", e);
			edbc.close();
		}
		
	}
}
