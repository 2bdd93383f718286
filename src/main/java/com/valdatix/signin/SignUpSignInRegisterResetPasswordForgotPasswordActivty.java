/*
 * Runs several member-profile forms in one activity by swapping the content view: onCreate opens
 * sign-in or registration, and buttons move between the sign-in, registration, forgot-password and
 * change-password screens. Each submit checks fields on the UI thread, builds a JSON body and runs
 * a ProfileCall, whose done() picks the next step from the reply text. A profile reply goes
 * through signedIn, which writes prefs, may sign into Parse in the background, then ends through
 * finishWith. profileImagePng carries the picked picture from onActivityResult into the
 * registration body and the Parse thumbnail.
 */
package com.valdatix.signin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.valdatix.nevc2014.ApplicationClass;
import com.valdatix.nevc2014.ApplicationResource;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.writeRegistrationData;
import com.valdatix.photoshare.Constants;

/**
 * Member profile screens: sign in, register, edit profile, forgot password (a temporary password is
 * mailed) and change/reset password, against the member-profile service (ApplicationClass
 * MemberProfileinsert/MemberProfilevalidate and the password calls beside them).
 *
 * Started for a result with extras "dialogtype" (Signin | Register | EditModeProfile), "from",
 * "reqestCode" and "FileName". On success the result code is reqestCode (or RESULT_OK without
 * one) and the data carries "result"=true and "FileName" echoed; leaving without success gives
 * RESULT_CANCELED with "result"=false. A successful sign-in or registration saves prefs "Client"
 * and "Schedule" and, when photo sharing is on, signs the Parse user in as well.
 */
public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends MeetingCaddieBaseActivity {

	/**
	 * Request code for the image picker, matched in onActivityResult to recognise its result.
	 */
	static final int PICK_PROFILE_IMAGE = 31;
	/** The last profile the service returned, kept in prefs "Client" for edit mode. */
	static final String PREF_PROFILE = "MemberProfile";
	/** Profile fields: layout id and the service's JSON key. */
	static final int[] FIELD_IDS = { R.id.ed_firstName, R.id.ed_middleName, R.id.ed_lastName, R.id.ed_nickName,
			R.id.ed_employer, R.id.ed_chapter, R.id.ed_phoneNo, R.id.ed_address1, R.id.ed_address2, R.id.ed_address3,
			R.id.ed_fax, R.id.ed_city, R.id.ed_state, R.id.ed_postcode, R.id.ed_username };
	/**
	 * Must keep the same length and order as FIELD_IDS: index i pairs a field with its key both
	 * when filling edit mode and when building the body, e.g. index 14 pairs ed_username with
	 * Email.
	 */
	static final String[] FIELD_KEYS = { "FirstName", "MiddleName", "LastName", "NickName", "Employer", "Chapter",
			"Phone", "Address1", "Address2", "Address3", "Fax", "City", "State", "PostalCode", "Email" };

	/**
	 * Set in onCreate; label() and every validation message depend on it.
	 */
	ApplicationResource AppRes = null;
	/**
	 * Stays Signin when the extra is missing; the registration Back button reads it to choose
	 * between returning to sign-in and leaving.
	 */
	String dialogtype = "Signin";
	/**
	 * PNG bytes of the picked profile picture, or null when none was picked since the registration
	 * screen was last shown.
	 */
	byte[] profileImagePng = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		if (getIntent().getStringExtra("dialogtype") != null) {
			dialogtype = getIntent().getStringExtra("dialogtype");
		}
		// Any other value, including an unknown one, opens sign-in.
		if (dialogtype.equals("Register") || dialogtype.equals("EditModeProfile")) {
			showRegistration(dialogtype.equals("EditModeProfile"));
		} else {
			showSignIn();
		}
	}

	@Override
	public void onBackPressed() {
		finishWith(false);
	}

	/**
	 * Both outcomes echo FileName; success returns the caller's reqestCode extra as the result
	 * code, falling back to RESULT_OK when that extra is absent.
	 */
	void finishWith(boolean ok) {
		Intent data = new Intent();
		data.putExtra("result", ok);
		data.putExtra("FileName", getIntent().getStringExtra("FileName"));
		setResult(ok ? getIntent().getIntExtra("reqestCode", RESULT_OK) : RESULT_CANCELED, data);
		finish();
	}

	/**
	 * Trimming makes whitespace-only input count as empty in the required-field checks.
	 */
	String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	String label(String key, String value) {
		return AppRes.getValue(key, value);
	}

	void showSignIn() {
		setContentView(R.layout.sign_in_dialog);
		final CheckBox remember = (CheckBox) findViewById(R.id.togglerem);
		writeRegistrationData.checkPreferences(this, remember, (EditText) findViewById(R.id.ed_username),
				(EditText) findViewById(R.id.ed_password));
		findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final String email = text(R.id.ed_username), password = text(R.id.ed_password);
				if (email.equals("") || password.equals("")) {
					showMessage(label("MEM_PRO.SignInValidationTitle", "Alert") + "\n"
							+ label("MEM_PRO.MandatoryFieldsMessage", "Please enter all required field(s)."));
					return;
				}
				JSONObject body = new JSONObject();
				try {
					body.put("Email", email).put("Password", password).put("ClientKey", ApplicationClass.ClientKey);
				} catch (Exception e) {
				}
				new ProfileCall(ApplicationClass.MemberProfilevalidate, body) {
					protected void done(String reply) {
						JSONObject profile = profileOf(reply);
						// A null reply means the call failed and ProfileCall has already shown the
						// timeout message, so only a non-profile reply is reported as a bad login.
						if (profile == null && reply != null) {
							showMessage(label("MEM_PRO.SignInValidationTitle", "Alert") + "\n"
									+ label("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password"));
						} else if (profile != null) {
							signedIn(profile, password, remember.isChecked());
						}
					}
				}.execute();
			}
		});
		findViewById(R.id.Back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishWith(false);
			}
		});
		// Registration opened from here keeps dialogtype Signin, so its Back button returns to
		// this screen instead of leaving.
		findViewById(R.id.register).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showRegistration(false);
			}
		});
		findViewById(R.id.forgot_password_text).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showForgotPassword();
			}
		});
		findViewById(R.id.change_Password).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes whatever is typed in the user name field, which may be empty.
				showChangePassword(text(R.id.ed_username));
			}
		});
	}

	/** Register a new profile, or (edit) update the stored one; edit mode asks for the current password. */
	void showRegistration(final boolean edit) {
		setContentView(R.layout.member_profile_registration_layout);
		// Cleared on each entry so a picture picked on an earlier visit is not sent with this
		// form.
		profileImagePng = null;
		// In edit mode this key goes into MemberProfileKEY; a new registration sends an empty key
		// instead.
		final String key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this);
		if (edit) {
			((TextView) findViewById(R.id.Title_signin)).setText("Edit Profile");
			((EditText) findViewById(R.id.ed_password)).setHint("Current password *");
			findViewById(R.id.confirm_ed_password).setVisibility(View.GONE);
			try {
				// A missing stored profile parses as {}, so every field gets an empty string and
				// the activity-feeds box is checked, since it is cleared only when ShowMyActivity
				// is exactly "0".
				JSONObject stored = new JSONObject(getSharedPreferences("Client", 0).getString(PREF_PROFILE, "{}"));
				for (int i = 0; i < FIELD_IDS.length; i++) {
					((EditText) findViewById(FIELD_IDS[i])).setText(stored.optString(FIELD_KEYS[i]));
				}
				((CheckBox) findViewById(R.id.checkbox_activityFeeds)).setChecked(!"0".equals(stored.optString("ShowMyActivity")));
			} catch (Exception e) {
			}
		}
		findViewById(R.id.gallary).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(Intent.createChooser(pick, "Select a photo"), PICK_PROFILE_IMAGE);
			}
		});
		findViewById(R.id.Back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Registration reached from sign-in goes back there; opened directly for register
				// or edit, it leaves with a cancelled result.
				if (dialogtype.equals("Signin")) {
					showSignIn();
				} else {
					finishWith(false);
				}
			}
		});
		findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final String password = text(R.id.ed_password);
				// Only first name, last name, e-mail and password are required; the other fields
				// are sent even when empty.
				if (text(R.id.ed_firstName).equals("") || text(R.id.ed_lastName).equals("")
						|| text(R.id.ed_username).equals("") || password.equals("")) {
					showMessage(label("MEM_PRO.RegistrationValidationTitle", "Alert") + "\n"
							+ label("MEM_PRO.MandatoryFieldsMessage", "Please enter all required field(s)."));
					return;
				}
				// Edit mode hides the confirm field and treats the password as the current one, so
				// the match check applies only to new registrations.
				if (!edit && !password.equals(text(R.id.confirm_ed_password))) {
					showMessage(label("MEM_PRO.RegistrationValidationTitle", "Alert") + "\n"
							+ label("MEM_PRO.PasswordMismatchMessage", "Password and confirm password do not match."));
					return;
				}
				JSONObject body = new JSONObject();
				try {
					for (int i = 0; i < FIELD_IDS.length; i++) {
						body.put(FIELD_KEYS[i], text(FIELD_IDS[i]));
					}
					body.put("MemberProfileKEY", edit ? key : "").put("Password", password)
							.put("ClientKey", ApplicationClass.ClientKey)
							.put("ShowMyActivity", ((CheckBox) findViewById(R.id.checkbox_activityFeeds)).isChecked() ? "1" : "0");
					// ProfileImage is sent Base64 encoded only when a picture was picked, so an
					// edit without a new picture leaves the key out.
					if (profileImagePng != null) {
						body.put("ProfileImage", utils.Base64.encodeBytes(profileImagePng));
					}
				} catch (Exception e) {
				}
				// Register and edit post to the same call and differ in the body only by the
				// MemberProfileKEY sent.
				new ProfileCall(ApplicationClass.MemberProfileinsert, body) {
					protected void done(String reply) {
						JSONObject profile = profileOf(reply);
						// A profile reply counts as a sign-in but never remembers the password;
						// replies other than the two texts checked below show no message of their
						// own.
						if (profile != null) {
							showMessage(label("MEM_PRO.RegistrationSuccessMessage", "Your profile is saved."));
							signedIn(profile, password, false);
						} else if ("userexists".equals(reply)) {
							showMessage(label("MEM_PRO.RegistrationValidationTitle", "Alert") + "\n"
									+ label("MEM_PRO.UserExistsMessage", "A profile with this e-mail already exists."));
						} else if ("usernotexists".equals(reply)) {
							showMessage(label("MEM_PRO.SignInValidationTitle", "Alert") + "\n"
									+ label("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password"));
						}
					}
				}.execute();
			}
		});
	}

	void showForgotPassword() {
		setContentView(R.layout.forgot_password_main_layout);
		findViewById(R.id.Submit_Reset_Password_Mail_Send).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final String email = text(R.id.email_forgot_password);
				if (email.equals("")) {
					showMessage(label("MEM_PRO.ForgotPasswordTitle", "Alert") + "\n"
							+ label("MEM_PRO.MandatoryFieldsMessage", "Please enter all required field(s)."));
					return;
				}
				JSONObject body = new JSONObject();
				try {
					body.put("Email", email).put("ClientKey", ApplicationClass.ClientKey);
				} catch (Exception e) {
				}
				new ProfileCall(ApplicationClass.EventsUrl + "/event/MemberProfile/forgotpassword", body) {
					protected void done(String reply) {
						// Only the exact reply true counts as sent; the change-password screen
						// then opens with this e-mail filled in, ready for the temporary password
						// as the old one.
						if ("true".equals(reply)) {
							showMessage(label("MEM_PRO.ResetMailSentMessage", "A temporary password has been sent to your e-mail."));
							showChangePassword(email);
						} else if (reply != null) {
							showMessage(label("MEM_PRO.ForgotPasswordTitle", "Alert") + "\n"
									+ label("MEM_PRO.EmailNotFoundMessage", "No profile with this e-mail."));
						}
					}
				}.execute();
			}
		});
		findViewById(R.id.change_Password).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showChangePassword(text(R.id.email_forgot_password));
			}
		});
		findViewById(R.id.Back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showSignIn();
			}
		});
	}

	/** Change the password, or reset it with the temporary one from the forgot-password mail. */
	void showChangePassword(String email) {
		setContentView(R.layout.member_profile_change_password);
		((EditText) findViewById(R.id.email_edittext)).setText(email);
		findViewById(R.id.Submit_Reset_Password).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final String mail = text(R.id.email_edittext), newPassword = text(R.id.new_password_edittext);
				// The inline mismatch warning is updated before the required-field check, so it
				// reflects the fields even when that check fails.
				boolean mismatch = !newPassword.equals(text(R.id.new_password_edittext_confirm));
				findViewById(R.id.new_password_confirm_password_not_match).setVisibility(mismatch ? View.VISIBLE : View.GONE);
				if (mail.equals("") || text(R.id.old_password_edittext).equals("") || newPassword.equals("")) {
					showMessage(label("MEM_PRO.ChangePasswordTitle", "Alert") + "\n"
							+ label("MEM_PRO.MandatoryFieldsMessage", "Please enter all required field(s)."));
					return;
				}
				// A mismatch already has its inline warning, so it returns without a dialog.
				if (mismatch) {
					return;
				}
				JSONObject body = new JSONObject();
				try {
					body.put("Email", mail).put("OldPassword", text(R.id.old_password_edittext))
							.put("NewPassword", newPassword).put("ClientKey", ApplicationClass.ClientKey);
				} catch (Exception e) {
				}
				new ProfileCall(ApplicationClass.EventsUrl + "/event/MemberProfile/changepassword", body) {
					protected void done(String reply) {
						if ("true".equals(reply)) {
							showMessage(label("MEM_PRO.PasswordChangedMessage", "Your password is changed."));
							SharedPreferences client = getSharedPreferences("Client", 0);
							// The saved password is replaced only when this e-mail is the saved
							// user and a password was remembered, so an unremembered password
							// stays empty.
							if (mail.equals(client.getString("User", "")) && !client.getString("Password", "").equals("")) {
								client.edit().putString("Password", newPassword).commit();
							}
							// The user name is set after showSignIn because that call replaces the
							// layout, and it overrides any value showSignIn filled in.
							showSignIn();
							((EditText) findViewById(R.id.ed_username)).setText(mail);
						} else if (reply != null) {
							showMessage(label("MEM_PRO.SignInValidationTitle", "Alert") + "\n"
									+ label("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password"));
						}
					}
				}.execute();
			}
		});
		findViewById(R.id.cancel_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showSignIn();
			}
		});
	}

	/** Saves the member in prefs "Client"/"Schedule", signs the Parse user in when photo sharing is on, and returns success. */
	void signedIn(final JSONObject profile, final String password, boolean remember) {
		String email = profile.optString("Email");
		// Passes the password only when remember is on and an empty string otherwise.
		writeRegistrationData.saveClient(this, email, profile.optString("MemberProfileKEY"), ApplicationClass.ClientKey,
				remember ? password : "");
		writeRegistrationData.saveClientMemprofileKey(this, profile.optString("MemberProfileKEY"));
		writeRegistrationData.saveRegisterData(this, ApplicationClass.ClientKey,
				(profile.optString("FirstName") + " " + profile.optString("LastName")).trim(), profile.optString("Employer"),
				email, profile.optString("Phone"), "");
		// The whole profile JSON is kept so edit mode can refill the form using the same keys.
		getSharedPreferences("Client", 0).edit().putString(PREF_PROFILE, profile.toString()).commit();
		// Without photo sharing the result is returned at once; with it, finishWith waits until
		// the background Parse sign-in returns.
		if (!ApplicationClass.ParseProfileFlag) {
			finishWith(true);
			return;
		}
		// Captures the current bytes for the background task, which runs after this method
		// returns.
		final byte[] thumb = profileImagePng;
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				parseSignIn(profile, password, thumb);
				return null;
			}

			protected void onPostExecute(Void v) {
				// Runs after parseSignIn whether or not Parse accepted the member, because
				// parseSignIn catches its own exceptions.
				finishWith(true);
			}
		}.execute();
	}

	/** Parse user = the member's e-mail; signed up with the profile fields the photo screens read when it does not exist yet. */
	static void parseSignIn(JSONObject profile, String password, byte[] thumb) {
		String email = profile.optString("Email");
		try {
			// Any ParseException from logIn leads to a sign-up attempt with the same e-mail and
			// password; a sign-up failure is only printed.
			ParseUser.logIn(email, password);
		} catch (ParseException notThere) {
			try {
				ParseUser user = new ParseUser();
				user.setUsername(email);
				user.setPassword(password);
				user.setEmail(email);
				user.put(Constants.PARSE_USER_FNAME, profile.optString("FirstName"));
				user.put(Constants.PARSE_USER_LNAME, profile.optString("LastName"));
				String display = profile.optString("NickName");
				user.put(Constants.PARSE_USER_DISPNAME,
						display.equals("") ? (profile.optString("FirstName") + " " + profile.optString("LastName")).trim() : display);
				user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
				// Uses "1" when the profile has no ShowMyActivity key.
				user.put(Constants.PARSE_SHOW_MY_ACTIVITY, profile.optString("ShowMyActivity", "1"));
				if (thumb != null) {
					user.put(Constants.PARSE_USER_PROFTHUMB, new ParseFile("profile.png", thumb));
				}
				// signUp blocks on the network and logs the new user in on success, so it must run
				// off the UI thread, as signedIn arranges.
				user.signUp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A profile JSON reply, or null ("usernotexists", "userexists", "false", no reply). */
	static JSONObject profileOf(String reply) {
		try {
			// Only a reply starting with { is parsed; text replies such as userexists, an empty
			// string, null or malformed JSON all give null.
			return reply != null && reply.startsWith("{") ? new JSONObject(reply) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a content uri are ignored.
		if (requestCode == PICK_PROFILE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// A stream that does not decode gives a null bitmap; the scaling step then throws
				// into the catch, leaving profileImagePng as it was.
				Bitmap picked = BitmapFactory.decodeStream(in);
				in.close();
				// Scaled to 100x100 whatever the aspect ratio, so a non-square picture is
				// stretched.
				Bitmap thumb = Bitmap.createScaledBitmap(picked, 100, 100, true);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect on the bytes.
				thumb.compress(Bitmap.CompressFormat.PNG, 90, png);
				profileImagePng = png.toByteArray();
				((ImageView) findViewById(R.id.profile_image)).setImageBitmap(thumb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** POSTs a JSON body to a member-profile call; done() gets the first reply line, or null when the service can't be reached. */
	abstract class ProfileCall extends AsyncTask<Void, Void, String> {
		final String url;
		final JSONObject body;

		ProfileCall(String url, JSONObject body) {
			this.url = url;
			this.body = body;
		}

		protected String doInBackground(Void... v) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setRequestMethod("POST");
				c.setRequestProperty("Content-Type", "application/json");
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				c.setDoOutput(true);
				OutputStream out = c.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
				// Any status other than 200 or 201 returns null, which onPostExecute reports just
				// like a network failure.
				if (c.getResponseCode() != 200 && c.getResponseCode() != 201) {
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
				String line = reader.readLine();
				reader.close();
				// Only the first line is returned, trimmed; an empty body gives "" rather than
				// null, so it is not shown as a timeout.
				return line == null ? "" : line.trim();
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Runs on the UI thread, so done() can show messages and swap screens directly.
		 */
		protected void onPostExecute(String reply) {
			if (reply == null) {
				showMessage(label("APP.ConnectionTimeOutTitle", "Alert") + "\n"
						+ label("APP.ConnectionTimeOutMessage", "Connection time out"));
			}
			// done() still runs after the timeout message, with null, so every handler must check
			// for null.
			done(reply);
		}

		protected abstract void done(String reply);
	}
}
