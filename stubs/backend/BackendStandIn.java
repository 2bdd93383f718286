// Stand-in for the app's backend (DataService.svc and the Events file host): a JDK HTTP server answering from the event data in stubs/backend/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves {base}DataService.svc/&lt;call&gt; (ApplicationClass.EventsUrl) and {base}Events/&lt;path&gt;
 * (ApplicationClass.EventsUrlImage) on loopback. Data folder (system property backend.data, default
 * stubs/backend): events/&lt;eventkey&gt;/&lt;Section&gt;.json as the app saves them, plus Event.json (the event's
 * entry in the event list), files/&lt;relative path&gt; for images and documents, and resources/&lt;Culture&gt;.json
 * for the app's labels (ApplicationResources). Answers are computed
 * from that data: the event list from the events held, ImagesUpdates from the files under
 * files/&lt;eventkey&gt;/, CheckUpdates and the DownloadDate refreshes from the data's change times (file times
 * and changes made through {@link #put}), Notifications newer than CreateDate.
 * Module calls: add one {@code route(...)} line in {@link #routes()} and a handler method or class of your own.
 */
public class BackendStandIn {

	/** One request. {@code call} is the path after DataService.svc/, lower case, without leading slashes. */
	public static final class Request {
		public final String method, call, body;
		public final Map<String, String> query;

		Request(String method, String call, Map<String, String> query, String body) {
			this.method = method;
			this.call = call;
			this.query = query;
			this.body = body;
		}

		/** Query parameter, name matched without case; null when absent. */
		public String param(String name) {
			for (Map.Entry<String, String> e : query.entrySet())
				if (e.getKey().equalsIgnoreCase(name))
					return e.getValue();
			return null;
		}
	}

	/** Answers a call: the body returned goes out with 200, null gives 404. */
	public interface Handler {
		String handle(Request r) throws Exception;
	}

	/** Call of each saved section and the file name the app saves it under. */
	static final String[][] SECTIONS = { { "presenters", "Presenters" }, { "tracks", "Tracks" }, { "info", "Info" },
			{ "activities", "Activities" }, { "menu", "Menu" }, { "sponsors", "Sponsers" }, { "maps", "Maps" },
			{ "areainfo", "AreaInfo" }, { "exhibitors", "Exhibitors" }, { "attendees", "Attendees" },
			{ "twitter", "Twitter" }, { "surveys", "Surveys" }, { "facebook", "Facebook" }, { "vimeo", "Vimeo" },
			{ "favorites", "Favorites" }, { "customelements", "Customelements" }, { "poll/mappings", "PollShowMapping" },
			{ "youtube", "Youtube" }, { "documents", "Documents" }, { "customlinks", "CustomLinks" },
			{ "getnewsfeed", "getnewsfeed" }, { "analytics", "Analytics" }, { "photoshare", "photoshare" } };

	static final String SERVICE = "/DataService.svc/";
	static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

	private final HttpServer server;
	private final ExecutorService pool;
	private final File data;
	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private final Map<String, String> replaced = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> changed = new ConcurrentHashMap<String, Long>();
	/** Survey responses posted to event/survey/post. */
	public final SurveyPosts surveyPosts = new SurveyPosts();
	/** Polls of events/&lt;eventkey&gt;/Polls.json and the answers posted to them. */
	public final Polls polls = new Polls(this);
	/** Schedule requests to exhibitors and abuse reports mailed through the backend. */
	public final Notices notices = new Notices(this);
	/** Member profiles (sign-in service) and expense reports. */
	public final MemberProfiles memberProfiles = new MemberProfiles();
	public final ExpenseReports expenseReports = new ExpenseReports(this, memberProfiles);
	/** Twitter, its OAuth sign-in, YouTube feeds and the news feed (paths of their own, see SocialFeeds). */
	public final SocialFeeds social = new SocialFeeds(this);

	private void routes() {
		route("ApplicationResources", this::resources);
		route("events", this::events);
		route("serverdatetime", r -> "\"" + LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME) + "\"");
		route("event/ImagesUpdates", this::imagesUpdates);
		route("event/CheckUpdates", this::checkUpdates);
		route("event/Notifications", this::notifications);
		for (final String[] s : SECTIONS)
			route("event/" + s[0], r -> section(r, s[1]));
		// module calls: one line each below, e.g. route("event/survey/post", this::surveyPost);
		route("event/survey/post", surveyPosts);
		route("event/polls", polls::questions);
		route("event/poll/post", polls::post);
		route("event/poll/Result", polls::result);
		route("event/MemberProfile/insert", memberProfiles::insert);
		route("event/MemberProfile/validate", memberProfiles::validate);
		route("event/MemberProfile/forgotpassword", memberProfiles::forgotPassword);
		route("event/MemberProfile/changepassword", memberProfiles::changePassword);
		route("event/ExpenseElements", expenseReports::elements);
		route("event/ExpenseDetails", expenseReports::details);
		route("Event/MemberExpense/Insert", expenseReports::insert);
		route("event/getnewsfeed", r -> social.local(section(r, "getnewsfeed")));
		route("Event/ScheduleEmail/Send", notices::schedule);
		route("Event/AbuseNotification/Send", notices::abuse);
	}

	private BackendStandIn(int port) throws IOException {
		data = new File(System.getProperty("backend.data", "stubs/backend")).getAbsoluteFile();
		routes();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		// without TCP_NODELAY each small answer waits ~40 ms for the client's delayed ACK
		System.setProperty("sun.net.httpserver.nodelay", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.setExecutor(pool);
		server.createContext("/", this::serve);
		for (String path : SocialFeeds.PATHS)
			server.createContext(path, social);
		server.start();
	}

	/** Starts on loopback; port 0 takes a free one. */
	public static BackendStandIn start(int port) {
		try {
			return new BackendStandIn(port);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in could not start on port " + port, e);
		}
	}

	/** e.g. http://127.0.0.1:8080/ — the value for the system property backend.url. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Adds or replaces the handler of a call (path after DataService.svc/, case ignored). */
	public void route(String call, Handler h) {
		routes.put(norm(call), h);
	}

	/** Replaces a section (or Event.json with file "Event") of an event and records the change now. */
	public void put(String eventKey, String file, String body) {
		replaced.put(eventKey + "/" + file, body);
		changed.put(eventKey + "/" + file, System.currentTimeMillis());
	}

	/** The section as served now (a replacement or the file), null when the event has none. */
	public String read(String eventKey, String file) throws IOException {
		String r = replaced.get(eventKey + "/" + file);
		if (r != null)
			return r;
		File f = new File(data, "events/" + eventKey + "/" + file + ".json");
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
	}

	// ---------------------------------------------------------------- calls

	/** The app's labels for the Culture asked for: resources/&lt;Culture&gt;.json of the data folder, none without one. */
	String resources(Request r) throws IOException {
		String culture = r.param("Culture");
		File f = new File(data, "resources/" + culture + ".json");
		boolean held = culture != null && culture.matches("[A-Za-z-]+") && f.isFile();
		return held ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "{\"Resources\":[]}";
	}

	/** JSON array of the Event.json entries of every event held, in folder order. */
	String events(Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (String key : eventKeys()) {
			String e = read(key, "Event");
			if (e != null)
				list.put(new JSONObject(e));
		}
		return list.toString();
	}

	/**
	 * Relative paths of the event's files: those under files/&lt;eventkey&gt;/ and those its sections name
	 * (with / or \\); with DownloadDate only those changed since.
	 */
	String imagesUpdates(Request r) throws Exception {
		String key = r.param("eventkey");
		if (key == null)
			return "[]";
		StringBuilder text = new StringBuilder();
		for (String[] s : SECTIONS)
			text.append(read(key, s[1]));
		text.append(read(key, "Notification")).append(read(key, "Event"));
		File root = new File(data, "files");
		List<File> all = new ArrayList<File>();
		collect(root, all);
		long since = since(r);
		JSONArray list = new JSONArray();
		for (File f : all) {
			String rel = root.toPath().relativize(f.toPath()).toString();
			boolean named = text.indexOf(rel) >= 0 || text.indexOf(rel.replace("/", "\\\\")) >= 0;
			if ((rel.startsWith(key + "/") || named) && f.lastModified() / 1000 >= since)
				list.put(rel.replace('/', '\\'));
		}
		return list.toString();
	}

	/** "true" when any of the event's data changed at or after DownloadDate, else "false". */
	String checkUpdates(Request r) throws Exception {
		String key = r.param("EventKey");
		long since = since(r);
		long last = 0;
		List<File> all = new ArrayList<File>();
		collect(new File(data, "events/" + key), all);
		collect(new File(data, "files/" + key), all);
		for (File f : all)
			last = Math.max(last, f.lastModified() / 1000);
		for (Map.Entry<String, Long> e : changed.entrySet())
			if (e.getKey().startsWith(key + "/"))
				last = Math.max(last, e.getValue() / 1000);
		return String.valueOf(key != null && last >= since);
	}

	/** The section; with CreateDate only the notifications whose EUP_CreateDate_Formatted sorts after it as text. */
	String notifications(Request r) throws Exception {
		String after = r.param("CreateDate");
		if (after == null)
			return section(r, "Notification");
		String body = read(r.param("eventkey"), "Notification");
		JSONObject all = new JSONObject(body == null ? "{\"Notifications\":[]}" : body);
		JSONArray in = all.optJSONArray("Notifications"), out = new JSONArray();
		for (int i = 0; in != null && i < in.length(); i++)
			if (in.getJSONObject(i).optString("EUP_CreateDate_Formatted").compareTo(after) > 0)
				out.put(in.getJSONObject(i));
		all.put("Notifications", out);
		return all.toString();
	}

	/** The saved section; with DownloadDate an empty body when it did not change since. */
	String section(Request r, String file) throws Exception {
		String key = r.param("eventkey");
		String body = key == null ? null : read(key, file);
		if (body == null || r.param("DownloadDate") == null)
			return body;
		File f = new File(data, "events/" + key + "/" + file + ".json");
		Long c = changed.get(key + "/" + file);
		long last = Math.max(f.lastModified() / 1000, c == null ? 0 : c / 1000);
		return last >= since(r) ? body : "";
	}

	// ---------------------------------------------------------------- plumbing

	private void serve(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			String raw = x.getRequestURI().getRawQuery();
			byte[] out = null;
			String type = "application/json; charset=utf-8";
			if (path.startsWith(SERVICE)) {
				String call = norm(path.substring(SERVICE.length()));
				String body = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8);
				Handler h = routes.get(call);
				String answer = h == null ? null : h.handle(new Request(x.getRequestMethod(), call, query(raw), body));
				out = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
			} else {
				File root = new File(data, "files").getCanonicalFile();
				File f = new File(root, path.startsWith("/Events/") ? path.substring(8) : path).getCanonicalFile();
				if (f.isFile() && f.toPath().startsWith(root.toPath())) {
					out = Files.readAllBytes(f.toPath());
					type = f.getName().endsWith(".png") ? "image/png" : f.getName().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
				}
			}
			x.getResponseHeaders().set("Content-Type", type);
			if (out == null) {
				x.sendResponseHeaders(404, -1);
			} else {
				x.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
				OutputStream os = x.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	List<String> eventKeys() {
		String[] keys = new File(data, "events").list();
		List<String> list = new ArrayList<String>(keys == null ? Collections.<String>emptyList() : Arrays.asList(keys));
		for (String k : replaced.keySet())
			if (!list.contains(k.substring(0, k.indexOf('/'))))
				list.add(k.substring(0, k.indexOf('/')));
		Collections.sort(list);
		return list;
	}

	/** DownloadDate ("2014-03-10T14:05:00", UTC, as serverdatetime gave it) in epoch seconds; 0 without one. */
	private static long since(Request r) {
		String d = r.param("DownloadDate");
		try {
			return d == null ? 0 : LocalDateTime.parse(d.trim()).toEpochSecond(ZoneOffset.UTC);
		} catch (Exception e) {
			return 0;
		}
	}

	private static void collect(File f, List<File> out) {
		File[] list = f.listFiles();
		if (list == null) {
			if (f.isFile())
				out.add(f);
			return;
		}
		Arrays.sort(list);
		for (File c : list)
			collect(c, out);
	}

	private static String norm(String call) {
		return call.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	/** java backend.BackendStandIn [port] (default 8080); run from the project folder. */
	public static void main(String[] args) throws Exception {
		BackendStandIn b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in at " + b.baseUrl() + "  (app: -Dbackend.url=" + b.baseUrl() + ")");
		Thread.currentThread().join();
	}
}
