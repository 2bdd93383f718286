// Stand-in for the backend's notice mails (Event/ScheduleEmail/Send, Event/AbuseNotification/Send): keeps each request and answers in one line.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Notices implements BackendStandIn.Handler {
	/** The requests posted, oldest first. */
	public final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** A JSON object naming its event is kept and answered as sent; anything else fails. */
	public String handle(BackendStandIn.Request r) {
		try {
			JSONObject notice = new JSONObject(r.body);
			if (notice.optString("EventKEY").length() > 0) {
				sent.add(notice);
				return "{\"IsSuccess\":true,\"Status\":\"SUCCESS\"}";
			}
		} catch (Exception e) {
		}
		return "{\"IsSuccess\":false,\"Status\":\"FAILED\"}";
	}
}
