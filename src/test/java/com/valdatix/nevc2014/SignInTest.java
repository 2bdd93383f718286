/*
 * Tests sign-in and registration through the Expenses tile, which sends an unsigned user to the
 * sign-in screen. The register and signIn helpers fill the form by field id, press OK and settle.
 * Each test builds its email from System.nanoTime, so accounts made in earlier tests don't clash
 * with new ones. A saved form finishes with result code 22 and a true "result" extra. Handing that
 * result back to MenuActivity opens ExpenseMainActivity. The last test switches Parse on through
 * PhotoJobsTest and resets ApplicationClass.ParseProfileFlag in finally, so later tests run
 * without it.
 */
package com.valdatix.nevc2014;

import static com.valdatix.nevc2014.EventTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.parse.ParseUser;
import com.valdatix.expenses.ExpenseMainActivity;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration and the sign-in gate of the Expenses tile (ELM_IsAuthReq). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void registersThenSignsIn() {
		MenuActivity menu = EventTestSupport.openMenu();
		// nanoTime makes the address new for each run, so registration never meets an account that
		// already exists.
		String email = "reg" + System.nanoTime() + "@example.org";
		Activity form = register(menu, email, "secret1");
		assertTrue(form.isFinishing());
		// A saved registration finishes the form with result code 22 and a true boolean "result"
		// extra.
		assertEquals(22, shadowOf(form).getResultCode());
		assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("result", false));

		Activity signIn = signIn(menu, email, "secret1");
		assertTrue(signIn.isFinishing());
		assertTrue(shadowOf(signIn).getResultIntent().getBooleanExtra("result", false));
		// A successful sign-in stores the email under "User" and the backend's MemberProfileKEY
		// for that email under "memberprofileKey" in the "Client" preferences.
		assertEquals(email, signIn.getSharedPreferences("Client", 0).getString("User", ""));
		assertEquals(EventTestSupport.backend().memberProfiles.byEmail.get(email).optString("MemberProfileKEY"),
				signIn.getSharedPreferences("Client", 0).getString("memberprofileKey", ""));
	}

	@Test
	public void wrongPasswordIsRefused() {
		MenuActivity menu = EventTestSupport.openMenu();
		String email = "wrong" + System.nanoTime() + "@example.org";
		register(menu, email, "secret1");
		Activity signIn = signIn(menu, email, "secret2");
		// A refused sign-in keeps the screen open and explains itself only through the toast.
		assertFalse(signIn.isFinishing());
		assertEquals("Alert\nInvalid UserName or Password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gatedTileOpensAfterSignIn() {
		MenuActivity menu = EventTestSupport.openMenu();
		String email = "gate" + System.nanoTime() + "@example.org";
		register(menu, email, "secret1");
		Activity signIn = signIn(menu, email, "secret1");
		// Delivers the sign-in screen's result to the menu as the framework would; the menu then
		// starts the gated screen it was asked to open.
		shadowOf(menu).receiveResult(new Intent(menu, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class),
				shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(ExpenseMainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void checkInAsksForSignInAndTheNewMemberIsSignedInToParse() throws Exception {
		new PhotoJobsTest().parseOn(); // parse-server up, ParseProfileFlag on
		try {
			// Turns the activity-feeds preference on before the check-in button is used.
			PrefOfMyActivityFeeds.showFeedsActivity(RuntimeEnvironment.getApplication(), true);
			Activity info = EventTestSupport.openTile(EventTestSupport.openMenu(), "EventProfile");
			// With no signed-in member, the check-in button starts the sign-in form.
			info.findViewById(R.id.event_profile_checkin).performClick();
			Activity form = Robolectric.buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class,
					shadowOf(info).getNextStartedActivity()).setup().get();
			register(form, "parse" + System.nanoTime() + "@example.org", "secret1");
			// Settles at most ten times, stopping as soon as the form finishes, because the Parse
			// sign-in completes some rounds later.
			for (int i = 0; i < 10 && !form.isFinishing(); i++)
				EventTestSupport.settle();
			// "Ada Lovelace" is the first and last name that register types.
			assertEquals("Ada Lovelace", ParseUser.getCurrentUser().getString("displayName"));
			info.findViewById(R.id.event_profile_checkin).performClick();
			// Once the member is signed in, a second check-in starts no screen.
			assertNull(shadowOf(info).getNextStartedActivity());
		} finally {
			ApplicationClass.ParseProfileFlag = false;
		}
	}

	/** Expenses tile → sign-in screen → "Create a profile" → saved form. */
	static Activity register(MenuActivity menu, String email, String password) {
		// Opening the gated tile without a session lands on the sign-in form, which the other
		// overload then fills.
		return register(EventTestSupport.openTile(menu, "ExpenseReport"), email, password);
	}

	static Activity register(Activity form, String email, String password) {
		// The register button turns the same activity into the registration form; the same ok
		// button then saves it.
		form.findViewById(R.id.register).performClick();
		type(form, R.id.ed_firstName, "Ada");
		type(form, R.id.ed_lastName, "Lovelace");
		type(form, R.id.ed_username, email);
		type(form, R.id.ed_password, password);
		type(form, R.id.confirm_ed_password, password);
		form.findViewById(R.id.ok).performClick();
		EventTestSupport.settle();
		return form;
	}

	/** Expenses tile → sign-in screen with these credentials. */
	static Activity signIn(MenuActivity menu, String email, String password) {
		// Each call opens the tile again, so each attempt gets a fresh sign-in screen.
		Activity signIn = EventTestSupport.openTile(menu, "ExpenseReport");
		type(signIn, R.id.ed_username, email);
		type(signIn, R.id.ed_password, password);
		signIn.findViewById(R.id.ok).performClick();
		EventTestSupport.settle();
		return signIn;
	}
}
