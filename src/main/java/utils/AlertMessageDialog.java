/*
 * Builds and shows single-button alert dialogs from the shared dialog_box layout, either as a
 * title-and-message variant or as an image-and-message variant. Each method loads the bold and
 * regular typefaces through CustomFont and creates a new untitled, cancelable Dialog. It then
 * hides the views that belong to the other variant and the cancel button, and wires the OK button
 * to dismiss that same dialog. The newest dialog replaces the one in the static field, and it is
 * shown only while the context, cast to Activity, is not finishing.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.nevc2014.R;

public class AlertMessageDialog {

	/**
	 * Holds the dialog from the latest call only. Each OK listener dismisses the dialog it was
	 * built with.
	 */
	static Dialog dialog = null;
	/**
	 * Both typefaces are reloaded from assets on every call, so they hold the last caller's
	 * typefaces and are not cached across calls.
	 */
	private static Typeface TypeFaceTextviewBold = null;
	private static Typeface TypeFaceTextviewRegular = null;
	/**
	 * @category This method's is to be call when Alert message display for user
	 *           with only one button like (Cancel or Ok )
	 * @return dialog
	 */

	public static Dialog showAlertDialoh(Context c, String Title,
			String Message, String OkButtonLabel) {

		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(c);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(c);

		// A fresh dialog is made on every call; an earlier dialog stays open until its own OK,
		// back press or outside cancel closes it.
		dialog = new Dialog(c, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		LinearLayout ll_alert_stop = (LinearLayout) dialog
				.findViewById(R.id.ll_alert_stop);
		// The image section belongs to showAlertDialogWithImage, so hiding it leaves only the
		// title, message and OK button visible.
		ll_alert_stop.setVisibility(View.GONE);

		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.VISIBLE);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);

		message.setText(Message);
		message.setTypeface(TypeFaceTextviewRegular);
		title.setText(Title);
		title.setTypeface(TypeFaceTextviewBold);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText(OkButtonLabel);
		ok.setTypeface(TypeFaceTextviewRegular);
		Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		dialog_cancel.setVisibility(View.GONE);

		// Captures this call's dialog, so the listener closes the right one even after a later
		// call reassigns the static field.
		final Dialog shownDialog = dialog;
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shownDialog != null) {
					shownDialog.dismiss();
				}
			}
		});
		// c must be an Activity or the cast throws ClassCastException; skipping show for a
		// finishing activity keeps a window from being attached while the activity is torn down.
		if (dialog != null && !((Activity) c).isFinishing()) {
			dialog.show();
		}
		// The dialog is returned even when it was not shown.
		return dialog;

	}

	public static void showAlertDialogWithImage(Context c, String Title,
			String Message, String OkButtonLabel, Drawable image) {
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(c);
		TypeFaceTextviewRegular = CustomFont.getTypeFaceForTextviewRegular(c);

		dialog = new Dialog(c, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		// The plain title and message are hidden; the text goes into messag inside ll_alert_stop,
		// next to the image.
		title.setVisibility(View.GONE);
		TextView msg = (TextView) dialog.findViewById(R.id.message);
		msg.setVisibility(View.GONE);

		LinearLayout ll_alert_stop = (LinearLayout) dialog
				.findViewById(R.id.ll_alert_stop);
		ll_alert_stop.setVisibility(View.VISIBLE);

		TextView messag = (TextView) dialog.findViewById(R.id.messag);
		ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
		alert.setVisibility(View.VISIBLE);
		alert.setImageDrawable(image);

		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		dialog_cancel.setVisibility(View.GONE);
		ok.setText(OkButtonLabel);
		ok.setTypeface(TypeFaceTextviewRegular);
		// Puts initial focus on OK, so a key confirm dismisses the alert.
		ok.requestFocus();
		messag.setText(Message);
		messag.setTypeface(TypeFaceTextviewRegular);

		final Dialog shownDialog = dialog;
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shownDialog != null) {
					shownDialog.dismiss();
				}
			}
		});
		// Nothing is returned here, so callers in the package can reach this dialog only through
		// the static field.
		if (dialog != null && !((Activity) c).isFinishing()) {
			dialog.show();
		}
	}
}
