/*
 * Local replacement for the app's backend, for the start and the tests: a small HTTP server on
 * this machine (JDK com.sun.net.httpserver, Gson). It dispatches on the request path and the
 * "action" parameter (form body or query string), keeps what the app posts in memory, and reads
 * its catalogue from the JSON files in stubs/server/data. Each area's actions live in a class of
 * their own, registered in the constructor.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {

	/** One request as an action sees it. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		/** The signed-in user named by the Cookie header, or null. */
		public final User user;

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
		public double pre_production;
	}

	public final Map<Long, User> users = new ConcurrentHashMap<>();
	public final Map<String, Long> sessions = new ConcurrentHashMap<>();
	public final Path data;
	private final Map<String, Action> actions = new HashMap<>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	public LocalServer(int port) throws IOException {
		data = Paths.get(System.getProperty("pwel.data", "stubs/server/data"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		new CoreActions(this);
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
				serveImage(exchange, path.substring("/images/".length()));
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
			Object answer = action == null ? status(404, "未知的请求") : action.answer(request);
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

	private void serveImage(HttpExchange exchange, String name) throws IOException {
		Path file = data.resolve("images").resolve(name);
		if (name.contains("..") || !Files.exists(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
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
