// Stand-in for the backend's poll calls: serves the polls that events/<eventkey>/Polls.json maps to an event or a
// session, keeps the answers posted and computes each poll's results from them.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Polls {
	private final BackendStandIn backend;
	/** The answers posted, oldest first. */
	public final List<JSONObject> posted = Collections.synchronizedList(new ArrayList<JSONObject>());

	Polls(BackendStandIn backend) {
		this.backend = backend;
	}

	/** event/polls?MappingElementKey=&lt;event or session key&gt;: the mappings of that element and their polls. */
	public String questions(BackendStandIn.Request r) throws Exception {
		String element = r.param("MappingElementKey");
		JSONArray mappings = new JSONArray(), surveys = new JSONArray();
		for (JSONObject[] m : mappings())
			if (m[0].optString("SMA_MappingElementKEY").equalsIgnoreCase(element)) {
				mappings.put(m[0]);
				surveys.put(m[1]);
			}
		return new JSONObject().put("Mappings", mappings).put("Surveys", surveys).toString();
	}

	/** event/poll/post: keeps an answer that names a poll and at least one element, and returns the poll's results. */
	public String post(BackendStandIn.Request r) throws Exception {
		JSONObject answer = new JSONObject(r.body);
		String mapping = answer.optString("SurveyMappingKEY");
		if (mapping.isEmpty() || answer.optJSONArray("Elements") == null || answer.getJSONArray("Elements").length() == 0) {
			return "{\"IsSuccess\":false,\"Message\":\"No answer\",\"Result\":[]}";
		}
		posted.add(answer);
		return results(mapping);
	}

	/** event/poll/Result?SurveyMappingKey=: the count of each answer of the poll, from the answers posted. */
	public String result(BackendStandIn.Request r) throws Exception {
		return results(r.param("SurveyMappingKey"));
	}

	private String results(String mapping) throws Exception {
		JSONArray rows = new JSONArray();
		JSONObject survey = survey(mapping);
		if (survey != null) {
			JSONArray questions = survey.getJSONArray("SurveyElements");
			for (int q = 0; q < questions.length(); q++) {
				JSONObject question = questions.getJSONObject(q);
				JSONArray items = question.getJSONArray("ElementItems");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					rows.put(new JSONObject().put("SurveyElementKEY", question.getString("SEL_SurveyElementKEY"))
							.put("Count", String.valueOf(count(mapping, item.getString("SEI_SurveyElementItemKEY"))))
							.put("SortOrder", item.getString("SEI_SortOrder")).put("Answer", item.getString("SEI_Label"))
							.put("SurveyQuestion", question.getString("SEL_Label")));
				}
			}
		}
		return new JSONObject().put("IsSuccess", true).put("Message", "Success").put("Result", rows).toString();
	}

	private int count(String mapping, String itemKey) throws Exception {
		int n = 0;
		synchronized (posted) {
			for (JSONObject answer : posted) {
				if (!mapping.equalsIgnoreCase(answer.getString("SurveyMappingKEY")))
					continue;
				JSONArray elements = answer.getJSONArray("Elements");
				for (int e = 0; e < elements.length(); e++)
					if (itemKey.equalsIgnoreCase(elements.getJSONObject(e).optString("SurveyElementItemKey")))
						n++;
			}
		}
		return n;
	}

	/** The poll (Surveys entry) that a mapping key points at, in any event held. */
	private JSONObject survey(String mapping) throws Exception {
		for (JSONObject[] m : mappings())
			if (m[0].getString("SMA_SurveyMappingKEY").equalsIgnoreCase(mapping))
				return m[1];
		return null;
	}

	/** Every mapping of the events held, each with the poll (Surveys entry) it points at. */
	private List<JSONObject[]> mappings() throws Exception {
		List<JSONObject[]> all = new ArrayList<JSONObject[]>();
		for (String key : backend.eventKeys()) {
			String text = backend.read(key, "Polls");
			if (text == null)
				continue;
			JSONObject polls = new JSONObject(text);
			JSONArray mappings = polls.getJSONArray("Mappings"), surveys = polls.getJSONArray("Surveys");
			for (int m = 0; m < mappings.length(); m++)
				for (int s = 0; s < surveys.length(); s++)
					if (surveys.getJSONObject(s).getString("CSU_ClientSurveyKEY")
							.equalsIgnoreCase(mappings.getJSONObject(m).getString("SMA_ClientSurveyKEY")))
						all.add(new JSONObject[] { mappings.getJSONObject(m), surveys.getJSONObject(s) });
		}
		return all;
	}
}
