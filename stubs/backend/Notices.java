// Stand-in for the backend's notice mails (Event/ScheduleEmail/Send, Event/AbuseNotification/Send): keeps the mail it
// would send to whom the event data names and answers in one line.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notices {
	private final BackendStandIn backend;
	/** The mails sent, oldest first: {"To":..,"Subject":..,"Text":..}. */
	public final List<JSONObject> mails = Collections.synchronizedList(new ArrayList<JSONObject>());

	Notices(BackendStandIn backend) {
		this.backend = backend;
	}

	/** Event/ScheduleEmail/Send: to the EEX_Email of the exhibitor ReceiverKEY in the Exhibitors.json of EventKEY. */
	public String schedule(BackendStandIn.Request r) throws Exception {
		JSONObject q = new JSONObject(r.body);
		String exhibitors = backend.read(q.optString("EventKEY"), "Exhibitors");
		JSONArray list = exhibitors == null ? new JSONArray() : new JSONObject(exhibitors).optJSONArray("Exhibitors");
		String to = "";
		for (int i = 0; list != null && i < list.length(); i++)
			if (list.getJSONObject(i).optString("EEX_EventExhibitorKEY").equals(q.optString("ReceiverKEY")))
				to = list.getJSONObject(i).optString("EEX_Email");
		return mail(to, "Schedule request from " + q.optString("SenderName"), q.optString("Contents") + "\n" + q.optString("SenderName")
				+ ", " + q.optString("SenderCompany") + ", " + q.optString("SenderEmail") + ", " + q.optString("SenderPhone")
				+ "\nContact by: " + q.optString("ContactPreference"));
	}

	/** Event/AbuseNotification/Send: to the event planner (EventPlanner.EPL_Email in the Info.json of EventKEY). */
	public String abuse(BackendStandIn.Request r) throws Exception {
		JSONObject q = new JSONObject(r.body);
		String info = backend.read(q.optString("EventKEY"), "Info");
		JSONObject planner = info == null ? null : new JSONObject(info).optJSONObject("EventPlanner");
		return mail(planner == null ? "" : planner.optString("EPL_Email"), "Abuse report on photo " + q.optString("PhotoID"),
				q.optString("ReportingUser") + " reports (AbuseReport " + q.optString("AbuseReportObjectID") + "):\n" + q.optString("Notes"));
	}

	/** Keeps the mail and answers SUCCESS; with nobody to send to, FAILED. */
	private String mail(String to, String subject, String text) throws Exception {
		if (to.isEmpty())
			return "{\"IsSuccess\":false,\"Status\":\"FAILED\"}";
		mails.add(new JSONObject().put("To", to).put("Subject", subject).put("Text", text));
		return "{\"IsSuccess\":true,\"Status\":\"SUCCESS\"}";
	}
}
