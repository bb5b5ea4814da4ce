/*
 * Local replacement for the app's backend, for the start and the tests: a small HTTP server on
 * this machine (JDK com.sun.net.httpserver, Gson). It dispatches on the request path and the
 * "action" parameter (form body or query string), keeps what the app posts in memory, and reads
 * its catalogue from the JSON files in stubs/server/data. Each area's actions live in a class of
 * their own, registered in the constructor.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServer {

	/** One request as an action sees it. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		/** The signed-in user named by the Cookie header, or null. */
		public final User user;
		/** Headers to send with the answer, e.g. Set-Cookie. */
		public final Map<String, String> replyHeaders = new LinkedHashMap<>();

		Request(String path, Map<String, String> params, User user) {
			this.path = path;
			this.params = params;
			this.user = user;
		}

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}
	}

	public interface Action {
		Object answer(Request request) throws Exception;
	}

	/** A user account; each area keeps the rest of a user's data in maps of its own. */
	public static class User {
		public long id;
		public String phone;
		public String password;
		public String nick;
		public String avatar;
		/** Due date and birthday in seconds. */
		public double pre_production;
		public double birthday;
	}

	/** A community post; is_like, is_collection and the author's name are worked out per answer. */
	public static class Post {
		public long yunshi_id;
		public long user_id;
		public String yunshi_name;
		public String yunshi_content;
		public List<String> yunshi_tags = new ArrayList<>();
		public String yunshi_img;
		public String yunshi_bg_img;
		public long yunshi_time;
		/** Place of the post; lati/longi 0 when it has none. */
		public double lati;
		public double longi;
		public String yunshi_district = "";
		public int yunshi_score = -1;
		/** 1 when made from an eat record. */
		public int source;
		public int critic_number;
		/** Who liked it, newest first, and who collected it. */
		public final List<Long> likers = new CopyOnWriteArrayList<>();
		public final Set<Long> collectors = ConcurrentHashMap.newKeySet();
	}

	/** A notice about one of the user's posts (someone commented or liked it). */
	public static class Notice {
		public long yunshi_id;
		public String img;
		public String name;
		public String content;
	}

	/** A food recorded in a meal (mid) of a day (local midnight, seconds). */
	public static class Record {
		public long day;
		public int mid;
		public String foodKey;
		public String unitName;
		public double count;
	}

	public final Map<Long, User> users = new ConcurrentHashMap<>();
	public final Map<String, Long> sessions = new ConcurrentHashMap<>();
	/** Whom each user follows. */
	public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
	/** Each user's unread notices, newest first. */
	public final Map<Long, List<Notice>> notices = new ConcurrentHashMap<>();
	public final List<Post> posts = new CopyOnWriteArrayList<>();
	/** Weights and belly girths by day (local midnight, seconds). */
	public final Map<Long, TreeMap<Long, Double>> tizhong = new ConcurrentHashMap<>();
	public final Map<Long, TreeMap<Long, Double>> fuwei = new ConcurrentHashMap<>();
	public final Map<Long, List<Record>> records = new ConcurrentHashMap<>();
	/** The SMS gateway stand-in: the last text sent to each phone. */
	public final Map<String, String> sms = new ConcurrentHashMap<>();
	/** The suggestions received: phone, qq and content of each. */
	public final List<Map<String, String>> suggestions = new CopyOnWriteArrayList<>();
	/** Pictures posted to the server by name, served at /uploads/<name>. */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	public final Path data;
	private final Map<String, Action> actions = new HashMap<>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	public LocalServer(int port) throws IOException {
		data = Paths.get(System.getProperty("pwel.data", "stubs/server/data"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		new CoreActions(this);
		new HealthActions(this);
		DietActions diet = new DietActions(this);
		new AccountActions(this);
		new ProfileActions(this);
		new SearchActions(this);
		new DiscoveryActions(this);
		new CommunityWriteActions(this, new CommunityActions(this));
		new HomeActions(this, diet);
	}

	public LocalServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** Scheme, host and port of this server, e.g. http://127.0.0.1:8765 */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Registers an action for a path (trailing slash ignored) and an "action" parameter. */
	public void on(String path, String action, Action handler) {
		actions.put(key(path, action), handler);
	}

	/** A catalogue file of stubs/server/data, with "${server}" replaced by this server's URL. */
	public JsonElement json(String file) throws IOException {
		String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
		return JsonParser.parseString(text.replace("${server}", url()));
	}

	/** A catalogue file that holds a JSON array. */
	public JsonArray list(String file) throws IOException {
		return json(file).getAsJsonArray();
	}

	/** A food of foods.json by its key or its name, or null. */
	public JsonObject food(String keyOrName) throws IOException {
		for (JsonElement food : list("foods.json")) {
			JsonObject object = food.getAsJsonObject();
			if (object.get("foodKey").getAsString().equals(keyOrName) || object.get("shicai").getAsString().equals(keyOrName)) {
				return object;
			}
		}
		return null;
	}

	/** Makes an account with the next free id. */
	public synchronized User newUser(String phone, String password) {
		User user = new User();
		user.id = users.size() + 1;
		while (users.containsKey(user.id)) {
			user.id++;
		}
		user.phone = phone;
		user.password = password;
		user.nick = phone;
		users.put(user.id, user);
		return user;
	}

	/** Opens a session for the user; the answer is the cookie the app keeps and sends back. */
	public String signIn(User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user.id);
		return "login_sn=" + token + ";user=" + user.id;
	}

	/** The local midnight, in seconds, of the day that holds the given second. */
	public static long day(long seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(seconds * 1000);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() / 1000;
	}

	public static Map<String, Object> status(int status, String message) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("status", status);
		if (message != null) {
			answer.put("message", message);
		}
		return answer;
	}

	public static Map<String, Object> ok() {
		return status(0, null);
	}

	public static Map<String, Object> notSignedIn() {
		return status(1, "请先登录");
	}

	private static String key(String path, String action) {
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path + "#" + (action == null ? "" : action);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				serveFile(exchange, "images", path.substring("/images/".length()), "image/png");
				return;
			}
			if (path.startsWith("/pages/")) {
				serveFile(exchange, "pages", path.substring("/pages/".length()), "text/html; charset=utf-8");
				return;
			}
			if (path.startsWith("/uploads/")) {
				byte[] upload = uploads.get(path.substring("/uploads/".length()));
				send(exchange, upload == null ? 404 : 200, "image/png", upload == null ? new byte[0] : upload);
				return;
			}
			Map<String, String> params = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			Request request = new Request(path, params, userOf(exchange.getRequestHeaders().getFirst("Cookie")));
			Action action = actions.get(key(path, params.get("action")));
			if (action == null) {
				action = actions.get(key(path, null));
			}
			if (action == null) {
				// a resource under a registered path, e.g. /v1shicai/<name>
				action = actions.get(key(path.substring(0, path.lastIndexOf('/') + 1), null));
			}
			Object answer = action == null ? status(404, "未知的请求") : action.answer(request);
			if (answer == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			request.replyHeaders.forEach(exchange.getResponseHeaders()::set);
			send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private User userOf(String cookie) {
		if (cookie == null) {
			return null;
		}
		for (String pair : cookie.split(";")) {
			String[] kv = pair.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("login_sn") && sessions.containsKey(kv[1])) {
				return users.get(sessions.get(kv[1]));
			}
		}
		return null;
	}

	private void serveFile(HttpExchange exchange, String folder, String name, String type) throws IOException {
		Path file = data.resolve(folder).resolve(name);
		if (name.contains("..") || !Files.exists(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, type, Files.readAllBytes(file));
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the server alone: java localserver.LocalServer [port] */
	public static void main(String[] args) throws IOException {
		LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
		System.out.println("local server at " + server.url());
	}
}
