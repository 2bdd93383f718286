/*
 * Counts the rows of a given table whose event-key column equals a given key. Each call opens the
 * event database through EventDataBaseConnect and closes it again.
 */
package com.valdatix.schdule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;

public class ModuleVisitManagementClass {

	Context c = null;
	public ModuleVisitManagementClass(Context c) {
		this.c=c;
	}
	/**
	 * The table and column names are joined into the SQL text, so they must be valid identifiers,
	 * while the key is bound as the ? argument. Any failure returns 0, so 0 means either no rows
	 * or an error.
	 */
	public int getExhibitorCountInMyFavorite(String TableName,String EventKey,String EventKeyColoumnName) {
		int ret=0;
		EventDataBaseConnect EVC=null;
		SQLiteDatabase db=null;
		Cursor cs=null;
		try
		{
			EVC=new EventDataBaseConnect(c);
			db=EVC.open();
			cs=db.query(TableName, null, EventKeyColoumnName+" = ?", new String[]{EventKey}, null, null, null);
			ret=cs.getCount();
		}catch(Exception e){ret=0;}
		finally
		{
			try{if(cs!=null)cs.close();}catch(Exception e){}
			try{if(db!=null)db.close();}catch(Exception e){}
			try{if(EVC!=null)EVC.close();}catch(Exception e){}
		}
		return ret;
	}

}
