// Stand-in for the backend's event/survey/post call: keeps each survey response posted and answers "true".
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SurveyPosts implements BackendStandIn.Handler {
	/** The responses posted, oldest first. */
	public final List<JSONObject> posted = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** A JSON object is kept and answered "true" (synced); any other body gets "false". */
	public String handle(BackendStandIn.Request r) {
		try {
			posted.add(new JSONObject(r.body));
			return "true";
		} catch (Exception e) {
			return "false";
		}
	}
}
