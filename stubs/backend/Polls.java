// Stand-in for the backend's poll calls: serves the polls of events/<eventkey>/Polls.json, keeps the answers
// posted and computes each poll's results from them.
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

	/** event/polls?MappingElementKey=&lt;eventkey&gt;: the event's polls, or none. */
	public String questions(BackendStandIn.Request r) throws Exception {
		String polls = backend.read(r.param("MappingElementKey"), "Polls");
		return polls != null ? polls : "{\"Mappings\":[],\"Surveys\":[]}";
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
		for (String key : backend.eventKeys()) {
			String text = backend.read(key, "Polls");
			if (text == null)
				continue;
			JSONObject polls = new JSONObject(text);
			JSONArray mappings = polls.getJSONArray("Mappings");
			for (int m = 0; m < mappings.length(); m++) {
				if (!mappings.getJSONObject(m).getString("SMA_SurveyMappingKEY").equalsIgnoreCase(mapping))
					continue;
				String surveyKey = mappings.getJSONObject(m).getString("SMA_ClientSurveyKEY");
				JSONArray surveys = polls.getJSONArray("Surveys");
				for (int s = 0; s < surveys.length(); s++)
					if (surveys.getJSONObject(s).getString("CSU_ClientSurveyKEY").equalsIgnoreCase(surveyKey))
						return surveys.getJSONObject(s);
			}
		}
		return null;
	}
}
