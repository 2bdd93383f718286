// Stand-in for the outside services of the feed screens: Twitter REST 1.1 and its OAuth sign-in, YouTube's gdata v2 playlist feeds and a news feed, answered from stubs/backend/social/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths (each a context of the stand-in's server, so the base is backend.url):
 * <ul>
 * <li>GET 1.1/statuses/user_timeline.json?screen_name&amp;count[&amp;max_id], GET 1.1/search/tweets.json?q&amp;count[&amp;max_id]:
 * the statuses of social/twitter.json plus those posted, newest first (search: text contains q, case ignored);
 * POST 1.1/statuses/update.json (status): posts as the member of the OAuth access token, else 401.</li>
 * <li>OAuth 1.0a sign-in: POST oauth/request_token (oauth_callback), GET oauth/authenticate|authorize?oauth_token
 * (a sign-in form), POST oauth/authenticate (oauth_token, screen_name, password of an account in twitter.json;
 * right: 302 to the callback with oauth_verifier), POST oauth/access_token (oauth_token, oauth_verifier).
 * Signatures are not checked.</li>
 * <li>GET feeds/api/users/&lt;channel&gt;/playlists, GET feeds/api/playlists/&lt;id&gt;: from social/youtube.json.</li>
 * <li>GET news/feed.xml: social/news.xml (RSS 2.0).</li>
 * </ul>
 * "http://127.0.0.1:8080/" in the data is answered as the stand-in's own base.
 */
public class SocialFeeds implements HttpHandler {
	static final String[] PATHS = { "/1.1/", "/oauth/", "/feeds/api/", "/news/" };
	static final String DATA_BASE = "http://127.0.0.1:8080/";
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final BackendStandIn backend;
	private final File dir = new File(System.getProperty("backend.data", "stubs/backend"), "social").getAbsoluteFile();
	/** Statuses posted through statuses/update.json, oldest first. */
	public final List<JSONObject> posted = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Request token to {secret, callback, verifier, screen name}. */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
	/** Access token to screen name. */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();

	SocialFeeds(BackendStandIn backend) {
		this.backend = backend;
	}

	/** The text with the data's base replaced by the stand-in's own. */
	String local(String text) {
		return text == null ? null : text.replace(DATA_BASE, backend.baseUrl());
	}

	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath(), raw = x.getRequestURI().getRawQuery();
			Map<String, String> q = form(raw);
			q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			q.putAll(oauthHeader(x.getRequestHeaders().getFirst("Authorization")));
			String json = "application/json; charset=utf-8";
			if (path.equals("/1.1/statuses/user_timeline.json")) {
				String name = q.get("screen_name");
				if (name == null || name.isEmpty())
					send(x, 400, json, error(44, "screen_name parameter is missing"));
				else
					send(x, 200, json, page(name, null, q).toString());
			} else if (path.equals("/1.1/search/tweets.json")) {
				send(x, 200, json, new JSONObject().put("statuses", page(null, q.getOrDefault("q", ""), q)).toString());
			} else if (path.equals("/1.1/statuses/update.json") && x.getRequestMethod().equals("POST")) {
				String member = accessTokens.get(q.getOrDefault("oauth_token", ""));
				if (member == null)
					send(x, 401, json, error(89, "Invalid or expired token"));
				else
					send(x, 200, json, post(member, q.getOrDefault("status", "")).toString());
			} else if (path.equals("/oauth/request_token")) {
				String callback = q.get("oauth_callback");
				if (q.get("oauth_consumer_key") == null || callback == null) {
					send(x, 401, "text/plain", "Failed to validate oauth signature and token");
					return;
				}
				String token = "rt" + UUID.randomUUID(), secret = UUID.randomUUID().toString();
				requestTokens.put(token, new String[] { secret, callback, null, null });
				send(x, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
			} else if (path.equals("/oauth/authenticate") || path.equals("/oauth/authorize")) {
				signIn(x, q);
			} else if (path.equals("/oauth/access_token")) {
				String[] rt = requestTokens.get(q.getOrDefault("oauth_token", ""));
				if (rt == null || rt[2] == null || !rt[2].equals(q.get("oauth_verifier"))) {
					send(x, 401, "text/plain", "Invalid request token");
					return;
				}
				requestTokens.remove(q.get("oauth_token"));
				String token = "at" + UUID.randomUUID();
				accessTokens.put(token, rt[3]);
				send(x, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&screen_name=" + rt[3]
						+ "&user_id=" + user(rt[3]).optLong("id"));
			} else if (path.startsWith("/feeds/api/")) {
				JSONObject youtube = read("youtube.json");
				String[] p = path.substring("/feeds/api/".length()).split("/");
				JSONObject feed = p.length == 3 && p[0].equals("users") && p[2].equals("playlists") ? youtube.getJSONObject("users").optJSONObject(p[1])
						: p.length == 2 && p[0].equals("playlists") ? youtube.getJSONObject("playlists").optJSONObject(p[1]) : null;
				send(x, feed == null ? 404 : 200, json, feed == null ? error(404, "not found") : feed.toString());
			} else if (path.equals("/news/feed.xml")) {
				send(x, 200, "application/rss+xml; charset=ISO-8859-1", local(new String(Files.readAllBytes(new File(dir, "news.xml").toPath()), StandardCharsets.ISO_8859_1)));
			} else {
				send(x, 404, json, error(34, "Sorry, that page does not exist"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	/** GET shows the sign-in form; POST checks the account and sends the browser back to the app's callback. */
	private void signIn(HttpExchange x, Map<String, String> q) throws Exception {
		String token = q.getOrDefault("oauth_token", "");
		String[] rt = requestTokens.get(token);
		if (rt == null) {
			send(x, 400, "text/html", "<html><body>This sign-in link is no longer valid.</body></html>");
			return;
		}
		String name = q.getOrDefault("screen_name", "");
		JSONObject accounts = read("twitter.json").getJSONObject("accounts");
		if (x.getRequestMethod().equals("POST") && accounts.has(name) && !accounts.getJSONObject(name).optString("password").isEmpty()
				&& accounts.getJSONObject(name).optString("password").equals(q.get("password"))) {
			rt[2] = UUID.randomUUID().toString();
			rt[3] = name;
			x.getResponseHeaders().set("Location", rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + rt[2]);
			x.sendResponseHeaders(302, -1);
			return;
		}
		send(x, 200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"/oauth/authenticate\">"
				+ (x.getRequestMethod().equals("POST") ? "<p>Wrong screen name or password.</p>" : "")
				+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\"/>"
				+ "<p>Screen name <input name=\"screen_name\"/></p><p>Password <input type=\"password\" name=\"password\"/></p>"
				+ "<p><input type=\"submit\" value=\"Sign in\"/></p></form></body></html>");
	}

	/** Statuses of the member (screen name, "@" ignored) or containing the text, newest first, at most count, ids up to max_id. */
	private JSONArray page(String member, String text, Map<String, String> q) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray held = read("twitter.json").getJSONArray("statuses");
		for (int i = 0; i < held.length(); i++)
			all.add(held.getJSONObject(i));
		synchronized (posted) {
			all.addAll(posted);
		}
		all.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
		long maxId = q.containsKey("max_id") ? Long.parseLong(q.get("max_id")) : Long.MAX_VALUE;
		JSONArray out = new JSONArray();
		for (JSONObject s : all) {
			String author = s.getJSONObject("user").getString("screen_name");
			boolean match = member != null ? author.equalsIgnoreCase(member.replaceFirst("^@", ""))
					: s.getString("text").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
			if (match && s.getLong("id") <= maxId && out.length() < count)
				out.put(s);
		}
		return out;
	}

	private JSONObject post(String member, String text) throws Exception {
		synchronized (posted) {
			long id = 0;
			JSONArray held = read("twitter.json").getJSONArray("statuses");
			for (int i = 0; i < held.length(); i++)
				id = Math.max(id, held.getJSONObject(i).getLong("id"));
			for (JSONObject s : posted)
				id = Math.max(id, s.getLong("id"));
			SimpleDateFormat twitterTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
			twitterTime.setTimeZone(TimeZone.getTimeZone("UTC"));
			JSONObject status = new JSONObject().put("id", id + 1).put("id_str", String.valueOf(id + 1)).put("created_at", twitterTime.format(new Date()))
					.put("text", text).put("user", user(member));
			posted.add(status);
			return status;
		}
	}

	/** The user object of the account (without its password). */
	private JSONObject user(String screenName) throws Exception {
		JSONObject user = new JSONObject(read("twitter.json").getJSONObject("accounts").getJSONObject(screenName).toString());
		user.remove("password");
		return user.put("screen_name", screenName).put("id_str", String.valueOf(user.optLong("id")));
	}

	private JSONObject read(String file) throws Exception {
		return new JSONObject(local(new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8)));
	}

	private static String error(int code, String message) throws Exception {
		return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", code).put("message", message))).toString();
	}

	private static void send(HttpExchange x, int status, String type, String body) throws IOException {
		byte[] out = body.getBytes(type.contains("ISO-8859-1") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = x.getResponseBody();
		os.write(out);
		os.close();
	}

	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null && !raw.isEmpty())
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	/** The oauth_* parameters of an "OAuth k="v", ..." Authorization header (percent-encoded values). */
	private static Map<String, String> oauthHeader(String header) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (header != null && header.startsWith("OAuth "))
			for (Matcher m = OAUTH_PARAM.matcher(header); m.find();)
				q.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		return q;
	}
}
