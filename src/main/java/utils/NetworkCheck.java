/*
 * Static helpers for the event app: network checks, null checks on strings and JSON fields,
 * reading cached per-event JSON files, parsing date strings, formatting phone numbers and paths,
 * and scaling bitmaps and banner ImageViews. UpdateBannerList ties several of them together. It
 * reads the "Sponsers" file through getStringFromJsonFile, collects banner image paths and keys,
 * and loads the event row from SQLite. It then stores all of this on the ApplicationClass instance
 * as the current event. Many methods swallow exceptions and return null or false, or do nothing,
 * so callers must check results.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.EventClass;
import com.valdatix.nevc2014.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkCheck {


	/**
	 * Shows a full-screen, untitled dialog with the intermid_spalsh layout and dismisses it 3000
	 * ms later. requestFeature must come before setContentView or it throws, and the empty catch
	 * would hide that, so keep this order.
	 */
	public static void getDialog(Context context) {
		try {
			final Dialog dialog = new Dialog(context,
					R.style.full_screen_dialog);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.FILL);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);// set screen size
																// of window -
																// full
			window.requestFeature(Window.FEATURE_NO_TITLE);// remove top line
															// from dialog
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// remove
																		// notification
																		// bar
			dialog.setContentView(R.layout.intermid_spalsh);
			// ColorDrawable(0) is fully transparent, so only the layout's own views are visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

			// new Handler() binds to the calling thread's Looper, so this method has to be called
			// from a thread that has one, normally the UI thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}, 3000);
			dialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes with a
	 * power-of-two inSampleSize. For a 1000x600 image the loop goes 1→2→4→8 and stops (1000/8/2 =
	 * 62 < 70), giving about 125x75. Returns null if the file is missing or reading fails.
	 */
	public static Bitmap decodeFile(File f) {
		Bitmap b = null;
		int IMAGE_MAX_SIZE = 70;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(fis, null, o);
			} finally {
				fis.close();
			}

			int scale = 1;
			// Stops once another halving would take either side below 70, so the decoded sides
			// stay at least 70 unless the source is already smaller.
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// The stream is reopened because the bounds-only pass consumed the first one.
			fis = new FileInputStream(f);
			try {
				b = BitmapFactory.decodeStream(fis, null, o2);
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return b;
	}

	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// a network type the device lacks is reported as null
		if ((mWifi != null && mWifi.isConnected())
				|| (mMobile != null && mMobile.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only for text that is non-null, not the exact word "null" and not blank: "  " and
	 * "null" give false, but "NULL" gives true because the comparison is case-sensitive.
	 */
	public static boolean nullCheck(String str) {
		if (str != null && !str.equals("null") && !str.trim().equals("")) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * isNull is true for both a missing key and a JSON null. Otherwise getString gives the value's
	 * text, so a number such as 0 counts as present. Any exception yields false.
	 */
	public static boolean nullCheckWithField(JSONObject jObj, String fieldName) {
		try {
			if (!jObj.isNull(fieldName)) {
				String str = jObj.getString(fieldName);
				if (str != null && !str.equals("null")
						&& !str.trim().equals("")) {

					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

	}


	
	
	 /**
	  * Same as checkNetworkConnection, except Wi-Fi must also report isAvailable; mobile still
	  * only needs isConnected.
	  */
	 public static boolean checkNetworkConnectionWithWifi(Context context) {
	        ConnectivityManager connMgr = (ConnectivityManager)
	        		context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        NetworkInfo mMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        
	        // a network type the device lacks is reported as null
	        if ((mWifi != null && mWifi.isConnected() && mWifi.isAvailable())
	        		|| (mMobile != null && mMobile.isConnected()))  {
	            return true;
	        } else {
	           return false;
	        }
	   }

	
	/**
	 * Reads <filesDir>/<EventKey>/<JsonFileName>.json line by line, appending '\n' after each
	 * line. Returns null if the file does not exist or another exception occurs; m_flag is set
	 * only after the whole file has been read.
	 */
	public static StringBuilder getStringFromJsonFile(Context context,
			String EventKey, String JsonFileName) {

		File file = null;
		BufferedReader reader = null;
		StringBuilder  JsonString = null;
		boolean m_flag= false;
		try {
			 JsonString = new StringBuilder();
			// For EventKey "E1" and name "Sponsers" this resolves to filesDir/E1/Sponsers.json.
			file = new File(context.getFilesDir().toString(), "/" + EventKey
					+ "/" + JsonFileName + ".json");
			if (file.exists()) {
				reader = new BufferedReader(new FileReader(file));
				String line = null;
				while ((line = reader.readLine()) != null) {
					JsonString.append(line).append('\n');
				}

				
				m_flag = true;
			}

		}catch(OutOfMemoryError e)
		{
			// return whatever was read before running out of memory
			if(reader!=null)
			try {
				reader.close();
				return JsonString;
			} catch (IOException e1) {
				e1.printStackTrace();
				return JsonString;
			}
			return JsonString;

		}
		
		catch (Exception e) {
			m_flag = false;
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		if (m_flag == true) {
			return JsonString;
		} else {
			return null;
		}

	}

	/**
	 * Takes the digits between "(" and the sign character and formats them as epoch milliseconds
	 * in UTC; the offset after the sign is dropped. For "(1400000000000-0500)" with sign "-",
	 * lastIndexOf("-") finds the offset's dash, so 1400000000000 is parsed. Long.valueOf throws if
	 * the extracted text is not numeric.
	 */
	public static String getDateStringInStringFormat(String sign,
			String DateJson, String StringFormat) {
		String sDate = "";

		if (sign.equals("-")) {
			int m_start = DateJson.indexOf("(");

			if (m_start == -1)
				m_start = DateJson.indexOf("(-");

			int m_position = DateJson.lastIndexOf("-");
			String m_saveDate = DateJson.substring(m_start + 1, m_position);
			long date = Long.valueOf(m_saveDate);
			SimpleDateFormat DateFormat = new SimpleDateFormat(StringFormat);
			DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			sDate = DateFormat.format(new Date(date));

		} else {
			int m_start = DateJson.indexOf("(");

			// With any sign other than "-", the string must contain "+"; otherwise indexOf returns
			// -1 and substring throws.
			int m_position = DateJson.indexOf("+");
			String m_saveDate = DateJson.substring(m_start + 1, m_position);
			long date = Long.valueOf(m_saveDate);
			SimpleDateFormat DateFormat = new SimpleDateFormat(StringFormat);
			DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			sDate = DateFormat.format(new Date(date));
		}
		return sDate;
	}

	/**
	 * Replaces every occurrence of forBackSlash with "/": passing a single backslash turns
	 * img\a.png into img/a.png.
	 */
	public static String buildImagePathforSlash(String forBackSlash,
			String ImagePath) {
		String strTOReplace = forBackSlash;
		String strTOBuild = "/";

		ImagePath = ImagePath.replace(strTOReplace, strTOBuild);
		return ImagePath;

	}



	/**
	 * Dots are checked before dashes: "555.123.4567" and "555-123-4567" both become
	 * "(555)123-4567". Input with neither separator is returned unchanged.
	 */
	public static String getSeparatorToPhoneCheck(String phno) {
		String phone = new String();
		if (phno.lastIndexOf(".") != -1) {
			String ArCod = phno.substring(0, phno.indexOf("."));
			String Num = phno.substring(phno.indexOf(".") + 1, phno.length());
			String Num_Fp = Num.substring(0, Num.indexOf("."));
			String Num_Sp = Num.substring(Num.indexOf(".") + 1, Num.length());
			phone = "(" + ArCod + ")" + Num_Fp + "-" + Num_Sp;

		} else if (phno.lastIndexOf("-") != -1) {
			String ArCod = phno.substring(0, phno.indexOf("-"));
			String Num = phno.substring(phno.indexOf("-") + 1, phno.length());
			String Num_Fp = Num.substring(0, Num.indexOf("-"));
			String Num_Sp = Num.substring(Num.indexOf("-") + 1, Num.length());
			phone = "(" + ArCod + ")" + Num_Fp + "-" + Num_Sp;

		} else {
			phone = phno;
		}

		return phone;
	}

	

	/**
	 * A non-static inner class, so an instance can only be created with an enclosing NetworkCheck
	 * instance.
	 */
	class BannerImageList {
		private ArrayList<String> SponsersImagePathList = new ArrayList<String>();

		public ArrayList<String> getSponsersImagePathList() {
			return SponsersImagePathList;
		}

		public void setSponsersImagePathList(
				ArrayList<String> sponsersImagePathList) {
			SponsersImagePathList = sponsersImagePathList;
		}

		public ArrayList<String> getSponsersKeyPathList() {
			return SponsersKeyPathList;
		}

		public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
			SponsersKeyPathList = sponsersKeyPathList;
		}

		private ArrayList<String> SponsersKeyPathList = new ArrayList<String>();
	}
	

	/**
	 * A sponsor is added only when both its banner image and its key are present, so index i in
	 * the image list matches index i in the key list. A missing key in any sponsor throws and ends
	 * the loop there; entries already added are kept.
	 */
	public static void UpdateBannerList(Context context, String EvtKey) {
		try {

			StringBuilder SponsersJson = getStringFromJsonFile(context, EvtKey,
					"Sponsers");
			ArrayList<String> BannerImageList = new ArrayList<String>();
			ArrayList<String> BannerKeyList = new ArrayList<String>();
			boolean profileBannerFlag = false;
			if (SponsersJson != null && SponsersJson.length() != 0) {
				try {
					JSONObject jsonObjectSponsers = new JSONObject(SponsersJson
							.toString());
					JSONArray jsonSponserssArray = jsonObjectSponsers
							.getJSONArray("Sponsors");
					JSONObject SpSetting = jsonObjectSponsers
							.getJSONObject("Settings");
					for (int j = 0; j < jsonSponserssArray.length(); j++) {
						JSONObject jobj = jsonSponserssArray.getJSONObject(j);
						if (jobj.getString("ESS_ShowBanner").equals("true")) {
							if (jobj.getString("ESS_BannerImage") != null
									&& !jobj.getString("ESS_BannerImage")
											.equals("null")
									&& jobj.getString("ESS_EventSponsorKEY") != null
									&& !jobj.getString("ESS_EventSponsorKEY")
											.equals("null")) {
								BannerImageList.add(jobj
										.getString("ESS_BannerImage"));
								BannerKeyList.add(jobj
										.getString("ESS_EventSponsorKEY"));
							}

						}
					}
					// This is read after the loop, so any earlier JSON exception leaves
					// profileBannerFlag false.
					profileBannerFlag = SpSetting
							.getBoolean("SSP_DisplayProfilePageOnBanner");
				} catch (Exception ex) {

				}
			}
			EventDataBaseConnect edbc = new EventDataBaseConnect(context);
			SQLiteDatabase db = edbc.open();

			String[] COACharColumn = new String[] { "CEV_ClientEventKEY",
					"CEV_Image", "CEV_LongName", "DateInfo", "ELO_City",
					"ELO_Country", "ELO_State", "ServerDateTime" };

			// If no row matches EvtKey, the loop body never runs and ec keeps its default field
			// values.
			Cursor cursorEvent = db.query("Event", COACharColumn, "CEV_ClientEventKEY = ?", new String[] { EvtKey },
					null, null, null);
			EventClass ec = new EventClass();
			try {
			cursorEvent.moveToFirst();
			for (int k = 0; k < cursorEvent.getCount(); k++) {
				ec.setClienteventKey(cursorEvent.getString(0));

				ec.setCEV_LongName(cursorEvent.getString(2));
				ec.setDateInfo(cursorEvent.getString(3));
				
				ec.setELO_City(cursorEvent.getString(4));
				ec.setELO_Country(cursorEvent.getString(5));
				ec.setELO_State(cursorEvent.getString(6));
				ec.setServerDateTime(cursorEvent.getString(7));
				String Path = cursorEvent.getString(1);
				// Backslashes in the stored image path are turned into forward slashes before the
				// path is saved on the event object.
				if (cursorEvent.getString(1).contains("\\")) {
					Path = Path.replace("\\", "/");
					ec.setCEV_Image(Path);
				} else {
					ec.setCEV_Image(Path);
				}

			}
			} finally {
				// Runs even if a cursor getter throws, so both the cursor and the database
				// connection are released.
				cursorEvent.close();
				edbc.close();
			}

			// The application state changes only after both the file and database steps finish; an
			// exception before this point leaves the earlier values in place.
			ApplicationClass AppObject = (ApplicationClass) context
					.getApplicationContext();
			AppObject.setSponsersImagePathList(BannerImageList);
			AppObject.setSponsersKeyPathList(BannerKeyList);
			// //////CurrentEvent Set///////
			AppObject.setCurrentEventKey(EvtKey);
			AppObject.setSSP_DisplayProfilePageOnBanner(profileBannerFlag);
			// ///////SetEventObj////////
			AppObject.setEc(ec);
		} catch (Exception e) {

		}
	}


	
	
	
	/**
	 * Width depends on density: 140 for high, 100 for medium, 80 for low, and 200 for xhigh or
	 * anything else. Height keeps the aspect ratio, so a 400x300 bitmap at high density becomes
	 * 140x105. Smaller bitmaps are scaled up, and null is returned on failure.
	 */
	public static Bitmap getImageBitmap(Bitmap scaledbitmap,DisplayMetrics metrics)
	{
		int MAX_IMAGE_SIZE=200;
		int density = metrics.densityDpi;
		if (density==DisplayMetrics.DENSITY_HIGH) {
			MAX_IMAGE_SIZE=140;
		} else if (density==DisplayMetrics.DENSITY_MEDIUM) {
			MAX_IMAGE_SIZE=100;
		} else if (density==DisplayMetrics.DENSITY_LOW) {
			MAX_IMAGE_SIZE=80;
		}
		else if (density==DisplayMetrics.DENSITY_XHIGH) {
			MAX_IMAGE_SIZE=200;
		}
		Bitmap resizedImage=null;
		try {
            Bitmap unscaledBitmap=scaledbitmap;

            // Scale image to the density width, keeping the aspect ratio
            float ratio =  (float) unscaledBitmap.getHeight() / (float) unscaledBitmap.getWidth();
            int height = MAX_IMAGE_SIZE;
            if (ratio > 0) {
                height = (int) (MAX_IMAGE_SIZE * ratio);
            }
            resizedImage=Bitmap.createScaledBitmap(unscaledBitmap, MAX_IMAGE_SIZE, height, true);
        }  catch (Exception e) {
            e.printStackTrace();
           
        }catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		return resizedImage;
		
	}

	/**
	 * Keeps the view's current layout height and sets the width from the image's aspect ratio,
	 * capped at the screen width. With height 100, a 600x200 image gives width 300; a 2000x200
	 * image gives 1000, capped to a 720-pixel screen. A MATCH_PARENT or WRAP_CONTENT height is
	 * negative, so the ratio is not positive and the width falls back to the screen width.
	 */
	public static void getSponsorsBannerWidth(Bitmap imgBitmap,DisplayMetrics metrics,ImageView SponserImg) {
		try
		{
		int imageheight=SponserImg.getLayoutParams().height;
		int mImageWidth=imgBitmap.getWidth();
		int mImageHeight=imgBitmap.getHeight();
 
		float ratio = (float) imageheight/ (float) mImageHeight;
		int bannerwidth = metrics.widthPixels;
		if (ratio > 0) {
			bannerwidth = (int) (mImageWidth * ratio);
			if(bannerwidth>metrics.widthPixels)
			{
				bannerwidth=metrics.widthPixels;
			}
		}

		
		// Uses LinearLayout params, so the ImageView is expected to sit inside a LinearLayout.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				bannerwidth, imageheight);
		param.gravity = Gravity.CENTER;
		SponserImg.setLayoutParams(param);
		}catch(Exception e)
		{
			
		}
		
	}
	/**
	 * Same as getSponsorsBannerWidth, but the cap and the fallback are the view's current layout
	 * width instead of the screen width. If that width is MATCH_PARENT (-1), any positive result
	 * is capped to -1, which keeps the match-parent width.
	 */
	public static void getSponsorsBannerWidthForMenu(Bitmap imgBitmap,DisplayMetrics metrics,ImageView SponserImg) {
		try
		{
		int imageheight=SponserImg.getLayoutParams().height;
		int mImageWidth=imgBitmap.getWidth();
		int mImageHeight=imgBitmap.getHeight();
 
		float ratio = (float) imageheight/ (float) mImageHeight;
		
		
		
		int bannerwidth = SponserImg.getLayoutParams().width;
		if (ratio > 0) {
			bannerwidth = (int) (mImageWidth * ratio);
			if(bannerwidth>SponserImg.getLayoutParams().width)
			{
				bannerwidth=SponserImg.getLayoutParams().width;
			}
		}

		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				bannerwidth, imageheight);
		param.gravity = Gravity.CENTER;
		SponserImg.setLayoutParams(param);
		}catch(Exception e)
		{
			
		}
		
	}
	
	
	/**
	 * Scales to a square of 40 pixels (high or other densities), 30 (medium) or 20 (low), without
	 * keeping the aspect ratio. Only Exception is caught here, so an OutOfMemoryError still
	 * reaches the caller.
	 */
	public static Bitmap getBitmap(Bitmap scaledbitmap,DisplayMetrics metrics)
	{
		int MAX_IMAGE_SIZE=40;
		int density = metrics.densityDpi;
		if (density==DisplayMetrics.DENSITY_HIGH) {
			MAX_IMAGE_SIZE=40;
		} else if (density==DisplayMetrics.DENSITY_MEDIUM) {
			MAX_IMAGE_SIZE=30;
		} else if (density==DisplayMetrics.DENSITY_LOW) {
			MAX_IMAGE_SIZE=20;
		}

		Bitmap resizedImage=null;
		try
		{
		
			
			resizedImage=Bitmap.createScaledBitmap(scaledbitmap, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, true);
			 
			
		}  catch (Exception e) {
            e.printStackTrace();
           
        }
		
		return resizedImage;
		
	}


}
