// Stand-in for the backend's member-profile (sign-in) service: event/MemberProfile/insert, validate, forgotpassword, changepassword, with profiles kept in memory.
package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Requests are JSON bodies; answers are one line. insert: a new profile (MemberProfileKEY "") is stored
 * unless its e-mail is taken ("userexists"); with a MemberProfileKEY and that profile's Password the stored
 * profile is updated ("usernotexists" otherwise). validate: {Email, Password} answers the stored profile only
 * when both match what was stored, else "usernotexists". forgotpassword: {Email} sets a temporary password,
 * "mails" it (printed here) and answers "true". changepassword: {Email, OldPassword (or the temporary one),
 * NewPassword} answers "true". Profiles are answered without their passwords and image.
 */
public class MemberProfiles {
	/** Stored profiles by lower-case e-mail, with Password (and TempPassword after a forgot-password mail). */
	public final Map<String, JSONObject> byEmail = new ConcurrentHashMap<String, JSONObject>();

	public synchronized String insert(BackendStandIn.Request r) throws Exception {
		JSONObject p = new JSONObject(r.body);
		String email = p.optString("Email").trim().toLowerCase(), key = p.optString("MemberProfileKEY");
		if (email.isEmpty() || p.optString("Password").isEmpty())
			return "false";
		JSONObject taken = byEmail.get(email);
		if (key.isEmpty()) {
			if (taken != null)
				return "userexists";
			p.put("MemberProfileKEY", UUID.randomUUID().toString());
		} else {
			JSONObject old = byKey(key);
			if (old == null || !matches(old, p.optString("Password")))
				return "usernotexists";
			if (taken != null && taken != old)
				return "userexists";
			byEmail.values().remove(old);
			p.put("Password", old.getString("Password"));
		}
		byEmail.put(email, p);
		return visible(p).toString();
	}

	public String validate(BackendStandIn.Request r) throws Exception {
		JSONObject q = new JSONObject(r.body);
		JSONObject p = byEmail.get(q.optString("Email").trim().toLowerCase());
		return p != null && matches(p, q.optString("Password")) ? visible(p).toString() : "usernotexists";
	}

	public String forgotPassword(BackendStandIn.Request r) throws Exception {
		String email = new JSONObject(r.body).optString("Email").trim().toLowerCase();
		JSONObject p = byEmail.get(email);
		if (p == null)
			return "usernotexists";
		String temp = UUID.randomUUID().toString().substring(0, 8);
		p.put("TempPassword", temp);
		System.out.println("backend stand-in: mail to " + email + ": your temporary password is " + temp);
		return "true";
	}

	public String changePassword(BackendStandIn.Request r) throws Exception {
		JSONObject q = new JSONObject(r.body);
		JSONObject p = byEmail.get(q.optString("Email").trim().toLowerCase());
		if (p == null || !matches(p, q.optString("OldPassword")) || q.optString("NewPassword").isEmpty())
			return "usernotexists";
		p.put("Password", q.getString("NewPassword"));
		p.remove("TempPassword");
		return "true";
	}

	/** The stored profile with this MemberProfileKEY, or null. */
	public JSONObject byKey(String key) {
		for (JSONObject p : byEmail.values())
			if (p.optString("MemberProfileKEY").equals(key))
				return p;
		return null;
	}

	private static boolean matches(JSONObject p, String password) {
		return !password.isEmpty() && (password.equals(p.optString("Password")) || password.equals(p.optString("TempPassword")));
	}

	private static JSONObject visible(JSONObject p) throws Exception {
		JSONObject v = new JSONObject(p.toString());
		v.remove("Password");
		v.remove("TempPassword");
		v.remove("ProfileImage");
		return v;
	}
}
