package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class CustomFont {

	/**
	 * @category This method is to be call for font applying for TextView
	 *           Regular
	 * @param context
	 * @param v
	 */

	public static void applyFontDroidSerifRegularToTextView(Context context,
			TextView v) {
		// createFromAsset reads the asset on each call with no caching, and throws if the file is
		// missing. Asset names must match exactly, including spaces and "(1)".
		Typeface typeFaceReg = Typeface.createFromAsset(
				context.getAssets(),"font/Helvetica S Regular.ttf");
		v.setTypeface(typeFaceReg);
	}

	/**
	 * @category This method is to be call for font applying for TextView Bold
	 * @param context
	 * @param v
	 */
	public static void applyFontDroidSerifBoldToTextView(Context context,
			TextView v) {
		Typeface typeFaceBold = Typeface.createFromAsset(
				context.getAssets(),"font/Helvetica Bold(1).ttf");
		v.setTypeface(typeFaceBold);
	}

	/**
	 * @category This method is to be call for font applying for Button Regular
	 * @param context
	 * @param b
	 */
	public static void applyFontDroidSerifRegularToButton(Context context,
			Button b) {
		Typeface typeFaceReg = Typeface.createFromAsset(
				context.getAssets(),"font/Helvetica S Regular.ttf");
		b.setTypeface(typeFaceReg);
	}

	/**
	 * @category This method is to be call for font applying for Button Bold
	 * @param context
	 * @param b
	 */
	public static void applyFontDroidSerifBoldToButton(Context context, Button b) {
		Typeface typeFaceBold = Typeface.createFromAsset(
				context.getAssets(),"font/Helvetica Bold(1).ttf");
		b.setTypeface(typeFaceBold);
	}

	/**
	 * @category Get Typeface object for Bold Font
	 * @param context
	 * @return typeFaceBold
	 */
	public static Typeface getTypeFaceForTextviewBold(Context context) {
		// Returns a new Typeface on every call; callers that need it repeatedly should keep the
		// result.
		Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(),"font/Helvetica Bold(1).ttf");
		return typeFaceBold;
	}

	/**
	 * @category Get Typeface object for Reguler Font
	 * @param context
	 * @return typeFaceReg
	 */
	public static Typeface getTypeFaceForTextviewRegular(Context context) {
		Typeface typeFaceReg = Typeface.createFromAsset(context.getAssets(),"font/Helvetica S Regular.ttf");
		return typeFaceReg;
	}

	/**
	 * @category Get string of webview data
	 * @param WebviewData
	 * @return data
	 */
	
	
	public static String getTypeFaceForWebviewRegular(String WebviewData) {
		// Wraps the fragment in a full page that loads the regular font from the app assets. The
		// font and 16px size are forced only on elements inside body, so bare text directly in
		// body keeps the defaults. WebviewData is inserted verbatim; null becomes the text "null".
		String data = "<html>\n"
				+ "  <style type=\"text/css\">\n"
				+ "  @font-face { \n"
				+ "       font-family: MyFont; \n"
				+ "       src: url(\"file:///android_asset/font/Helvetica S Regular.ttf\") \n"
				+ "   } \n"
				+ "   body *{ \n"
				+ " font-family: MyFont !important; \n"
				+ " font-size:16px ! important;\n"
				+ "   } \n"
				+ "  </style> \n"
				+ "  <body>\n"
				+ WebviewData
				+ "</body>\n" + "</html>";

		return data;
	}

}
