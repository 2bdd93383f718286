// Stand-in for the backend's expense service: event/ExpenseElements, event/ExpenseDetails and Event/MemberExpense/Insert, with the reports kept in memory.
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ExpenseElements?ClientKey=K answers clients/K/ExpenseElements.json of the data folder. ExpenseDetails
 * (memberProfilekey, EventKEY) answers "usernotexists" for an unknown member, else the event's
 * events/&lt;key&gt;/ExpenseSettings.json as Settings (ExpenseSubmitDeadline defaults to 30 days from today)
 * and the member's stored report as ExpenseHeaders (null when none). MemberExpense/Insert stores the
 * posted report in the form ExpenseDetails gives it back (category fields from the elements, dates
 * yyyy-MM-dd, deleted lines dropped, receipts kept in {@link #receipts}) and answers {"Status":...}:
 * SUCCESS, DEADLINE_ELAPSED, SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION (after ApprovalStatus "1")
 * or ERROR (unknown member).
 */
public class ExpenseReports {
	/** Stored report headers (with Expenses) by "memberProfileKey/eventKey". */
	public final Map<String, JSONObject> reports = new ConcurrentHashMap<String, JSONObject>();
	/** Receipt images (PNG bytes) by ExpenseLineKEY. */
	public final Map<String, byte[]> receipts = new ConcurrentHashMap<String, byte[]>();
	private final BackendStandIn backend;
	private final MemberProfiles profiles;

	public ExpenseReports(BackendStandIn backend, MemberProfiles profiles) {
		this.backend = backend;
		this.profiles = profiles;
	}

	public String elements(BackendStandIn.Request r) throws Exception {
		File f = new File(System.getProperty("backend.data", "stubs/backend"), "clients/" + r.param("ClientKey") + "/ExpenseElements.json");
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "{\"Elements\":[]}";
	}

	public String details(BackendStandIn.Request r) throws Exception {
		String member = r.param("memberProfilekey"), event = r.param("EventKEY");
		if (member == null || profiles.byKey(member.trim()) == null)
			return "usernotexists";
		JSONObject answer = new JSONObject();
		answer.put("Settings", settings(event));
		JSONObject report = reports.get(member.trim() + "/" + event);
		answer.put("ExpenseHeaders", report == null ? JSONObject.NULL : new JSONArray().put(report));
		return answer.toString();
	}

	public synchronized String insert(BackendStandIn.Request r) throws Exception {
		JSONObject in = new JSONObject(r.body);
		String member = in.optString("MemberProfileKEY"), event = in.optString("ClientEventKEY");
		if (profiles.byKey(member) == null)
			return status("ERROR");
		JSONObject old = reports.get(member + "/" + event);
		if (old != null && "1".equals(old.optString("ApprovalStatus")))
			return status("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.compareTo(settings(event).getString("ExpenseSubmitDeadline")) > 0)
			return status("DEADLINE_ELAPSED");
		String headerKey = old == null ? UUID.randomUUID().toString() : old.getString("ExpenseHeaderKEY");
		JSONObject h = new JSONObject();
		h.put("ExpenseHeaderKEY", headerKey).put("ClientKEY", in.optString("ClientKEY")).put("ClientEventKEY", event)
				.put("MemberProfileKEY", member).put("MeetingDate", in.optString("MeetingDate"))
				.put("MeetingLocation", in.optString("MeetingLocation")).put("MeetingName", in.optString("MeetingName"))
				.put("AdvanceAmount", in.optString("AdvanceAmount", "0")).put("ApprovalStatus", in.optString("ApprovalStatus", "0"))
				.put("ApprovedAmount", "0").put("ApprovedBy", "").put("ApprovedDate", "").put("AttendanceVerified", "false")
				.put("EntryDate", old == null ? new SimpleDateFormat("MM/dd/yyyy").format(new Date()) : old.getString("EntryDate"))
				.put("ExpenseRcptNo", old == null ? String.valueOf(1000 + reports.size() + 1) : old.getString("ExpenseRcptNo"));
		JSONArray lines = new JSONArray(), posted = in.optJSONArray("Expenses");
		for (int i = 0; posted != null && i < posted.length(); i++) {
			JSONObject p = posted.getJSONObject(i);
			if (p.optBoolean("IsDeleted"))
				continue;
			JSONObject el = element(in.optString("ClientKEY"), p.optString("ExpenseElementKEY"));
			String lineKey = p.optString("ExpenseLineKEY").isEmpty() ? UUID.randomUUID().toString() : p.getString("ExpenseLineKEY");
			String image = p.optBoolean("IsFileRemoved") ? "" : p.optString("ImagePath");
			if (!p.optString("ImageBase64String").isEmpty()) {
				receipts.put(lineKey, java.util.Base64.getDecoder().decode(p.getString("ImageBase64String")));
				image = "";
			}
			JSONObject l = new JSONObject();
			l.put("ExpenseLineKEY", lineKey).put("ExpenseHeaderKEY", headerKey).put("ExpenseElementKEY", p.optString("ExpenseElementKEY"))
					.put("ExpenseCategoryKEY", el.optString("LEC_ExpenseCategoryKEY", p.optString("ExpenseCategoryKEY")))
					.put("ExpenseCategoryName", el.optString("LEC_ExpenseCategoryName", p.optString("ExpenseCategoryName")))
					.put("ExpenseCategoryDisplayName", el.optString("LEC_DisplayName", p.optString("ExpenseCategoryDisplayName")))
					.put("ExpenseElementDescription", el.optString("CEE_Description")).put("ExpenseElementDetailInfo", el.optString("CEE_DetailInfo"))
					.put("ExpenseElementNotes", el.optString("CEE_Notes")).put("ExpenseElementSummary", el.optString("CEE_Summary"))
					.put("ExpenseElementIsCalculated", el.optString("CEE_IsCalculated", "false"))
					.put("ExpenseElementExpression", el.optString("CEE_Expression", ""))
					.put("ExpenseElementCalculatedFieldLabel", el.optString("CEE_CalculatedFieldLabel"))
					.put("ExpenseCalcValue", p.optString("ExpenseCalcValue", "0")).put("Amount", p.optDouble("Amount", 0))
					.put("ApprovedAmount", 0).put("ApprovedBy", "").put("ApprovedDate", "").put("Status", "Submitted")
					.put("ExpenseDate", isoDate(p.optString("ExpenseDate"))).put("ExpenseDescription", p.optString("ExpenseDescription"))
					.put("ExpenseTitle", p.optString("ExpenseTitle")).put("ImagePath", image).put("IsDeleted", "false").put("IsFileRemoved", "false");
			lines.put(l);
		}
		h.put("Expenses", lines);
		reports.put(member + "/" + event, h);
		return status("SUCCESS");
	}

	private JSONObject settings(String event) throws Exception {
		String s = event == null ? null : backend.read(event, "ExpenseSettings");
		JSONObject settings = new JSONObject(s == null ? "{}" : s);
		if (!settings.has("ExpenseSubmitDeadline"))
			settings.put("ExpenseSubmitDeadline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L)));
		return settings;
	}

	private JSONObject element(String clientKey, String elementKey) throws Exception {
		JSONArray all = new JSONObject(elements(new BackendStandIn.Request("GET", "", java.util.Collections.singletonMap("ClientKey", clientKey), ""))).getJSONArray("Elements");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).optString("CEE_ExpenseElementKEY").equals(elementKey))
				return all.getJSONObject(i);
		return new JSONObject();
	}

	/** MM/dd/yyyy (as the app posts it) to yyyy-MM-dd (as ExpenseDetails answers it). */
	private static String isoDate(String d) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("MM/dd/yyyy").parse(d));
		} catch (Exception e) {
			return d;
		}
	}

	private static String status(String s) {
		return "{\"Status\":\"" + s + "\"}";
	}
}
