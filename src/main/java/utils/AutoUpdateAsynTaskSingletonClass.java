/*
 * Keeps one lazily created AutoEventDownloadAsyncTask for the whole process.
 */
package utils;

import android.content.Context;

import com.valdatix.nevc2014.AutoEventDownloadAsyncTask;
import com.valdatix.nevc2014.EventClass;

public class AutoUpdateAsynTaskSingletonClass {

	private static AutoEventDownloadAsyncTask instance=null;

	private AutoUpdateAsynTaskSingletonClass() {
		
	}

	public synchronized static AutoEventDownloadAsyncTask getOBject(Context c,EventClass Ec,boolean flag,String dates) {
		// Arguments are used only on the first call; later calls return the same task and ignore
		// whatever they pass.
		if (instance==null) {
			instance = new AutoEventDownloadAsyncTask(c,Ec,flag,dates);
		}
		return instance;
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
}
