/*
 * Stand-in for the three outside servers that the suite calls and that can't be had here:
 * - the sign-in service (a plain stand-in): a form at /login that knows one account, and the
 *   SSO address /optimizer/api/sso that opens a session for a signed-in browser;
 * - the optimizer API under /optimizer/api/, answering only for a session that the SSO address opened
 *   (its userid/sid, and its _shibsession cookie, which holds the sid);
 * - the practice API: /api/users?page=N.
 * JDK only, all data in memory; requests are served one at a time. Start: java stubs/StandInServer.java PORT (listens on 127.0.0.1).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	static final String USER = "qa.user@mail.example", PASSWORD = "PASSWORD_PLACEHOLDER", USER_ID = "1042";
	static final Map<String, String> signIns = new HashMap<>(); // sign-in cookie -> user id
	static final Map<String, String> sessions = new HashMap<>(); // session id -> user id
	static final Map<String, List<Map<String, Object>>> locales = new HashMap<>(); // user id -> locales
	static final List<Map<String, Object>> scenarios = new ArrayList<>();
	static final Map<String, Map<String, Object>> reports = new LinkedHashMap<>();
	static final List<Map<String, Object>> groups = new ArrayList<>();
	static final List<Map<String, Object>> users = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		locales.put(USER_ID, List.of(map("id", 1, "name", "English"), map("id", 2, "name", "Deutsch")));
		scenarios.add(map("id", 11, "name", "Base plan", "lastModified", "2026-11-02T09:15:00Z"));
		scenarios.add(map("id", 12, "name", "Winter swap", "lastModified", "2026-12-10T16:40:00Z"));
		scenarios.add(map("id", 13, "name", "Budget cut", "lastModified", "2026-12-01T08:05:00Z"));
		for (String id : new String[] { "35", "36", "37" })
			reports.put(id, map("id", Integer.valueOf(id), "pinned", false, "adminOnly", false));
		groups.add(map("id", 1, "groupName", "Default"));
		String[][] names = { { "Ada", "Brenner" }, { "Bruno", "Castell" }, { "Carla", "Dietz" }, { "Dario", "Engel" },
				{ "Elif", "Falk" }, { "Femi", "Gruber" }, { "Greta", "Hahn" }, { "Hugo", "Ilves" }, { "Ines", "Jansen" },
				{ "Jonas", "Kern" }, { "Kira", "Lund" }, { "Lars", "Moser" } };
		for (int i = 0; i < names.length; i++)
			users.add(map("id", i + 1, "email", (names[i][0] + "." + names[i][1] + "@mail.example").toLowerCase(),
					"first_name", names[i][0], "last_name", names[i][1]));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/login", StandInServer::login);
		server.createContext("/optimizer/api/sso", StandInServer::sso);
		server.createContext("/optimizer/api/", StandInServer::optimizer);
		server.createContext("/api/users", StandInServer::practiseUsers);
		server.start();
		System.out.println("Stand-in server listening on 127.0.0.1:" + args[0]);
	}

	static void login(HttpExchange ex) throws IOException {
		if (ex.getRequestMethod().equals("POST")) {
			Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (USER.equals(form.get("user")) && PASSWORD.equals(form.get("password"))) {
				String token = UUID.randomUUID().toString();
				signIns.put(token, USER_ID);
				ex.getResponseHeaders().add("Set-Cookie", "signin=" + token + "; Path=/");
				send(ex, 200, "text/html", "<html><body>Signed in</body></html>");
				return;
			}
		}
		send(ex, 200, "text/html", "<html><body><form method=\"post\" action=\"/login\">"
				+ "<input id=\"idToken1\" name=\"user\"><input id=\"idToken2\" name=\"password\" type=\"password\">"
				+ "<input id=\"loginButton_0\" type=\"submit\" value=\"Log in\"></form></body></html>");
	}

	static void sso(HttpExchange ex) throws IOException {
		String userId = signIns.get(cookie(ex, "signin"));
		if (userId == null) {
			send(ex, 401, "text/html", "<html><body>Not signed in</body></html>");
			return;
		}
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, userId);
		ex.getResponseHeaders().add("Set-Cookie", "_shibsession_standin=" + sid + "; Path=/");
		ex.getResponseHeaders().add("Set-Cookie", "authSid=" + sid + "; Path=/");
		ex.getResponseHeaders().add("Set-Cookie", "authUserId=" + userId + "; Path=/");
		send(ex, 200, "text/html", "<html><body>Session opened</body></html>");
	}

	static void optimizer(HttpExchange ex) throws IOException {
		Map<String, String> query = params(ex.getRequestURI().getRawQuery());
		String userId = query.get("userid");
		if (userId == null || !userId.equals(sessions.get(query.get("sid")))
				|| !query.get("sid").equals(cookie(ex, "_shibsession_standin"))) {
			sendJson(ex, 401, map("error", "no session"));
			return;
		}
		String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring("/optimizer/api/".length());
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		switch (call) {
		case "GET settings/getUserLocales":
			sendJson(ex, 200, map("data", map("defaultId", 1, "locales", locales.get(userId))));
			break;
		case "GET scenario/getRecentScenarios":
			List<Map<String, Object>> recent = new ArrayList<>(scenarios);
			recent.sort(Comparator.comparing((Map<String, Object> s) -> (String) s.get("lastModified")).reversed());
			sendJson(ex, 200, map("data", recent));
			break;
		case "PUT sdtreport":
			Map<String, Object> report = reports.get(field(body, "id"));
			if (report == null) {
				sendJson(ex, 404, map("error", "no such report"));
				break;
			}
			for (String key : new String[] { "pinned", "adminOnly" }) {
				String value = field(body, key);
				if (value != null)
					report.put(key, Boolean.parseBoolean(value));
			}
			sendJson(ex, 200, map("data", report));
			break;
		case "POST scenario/createGroup":
			String name = field(body, "groupName");
			if (name == null || name.isEmpty()) {
				sendJson(ex, 400, map("error", "groupName is required"));
				break;
			}
			Map<String, Object> group = map("id", (Integer) groups.get(groups.size() - 1).get("id") + 1, "groupName", name);
			groups.add(group);
			sendJson(ex, 200, map("data", group));
			break;
		default:
			sendJson(ex, 404, map("error", "no such call"));
		}
	}

	static void practiseUsers(HttpExchange ex) throws IOException {
		String page = params(ex.getRequestURI().getRawQuery()).get("page");
		int pageNo = page == null ? 1 : Integer.parseInt(page), perPage = 6;
		int from = Math.min((pageNo - 1) * perPage, users.size()), to = Math.min(from + perPage, users.size());
		sendJson(ex, 200, map("page", pageNo, "per_page", perPage, "total", users.size(),
				"total_pages", (users.size() + perPage - 1) / perPage, "data", users.subList(from, to)));
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static Map<String, String> params(String encoded) {
		Map<String, String> m = new HashMap<>();
		if (encoded != null)
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return m;
	}

	static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";\\s*"))
				if (c.startsWith(name + "="))
					return c.substring(name.length() + 1);
		return null;
	}

	/** The value of a top-level field of a flat JSON object, quoted or not; null when absent. */
	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"([^\"]*)\"|([^,}\\s]+))").matcher(json);
		return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
	}

	static String toJson(Object value) {
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) value)
				sb.append(sb.length() > 1 ? "," : "").append(toJson(o));
			return sb.append(']').toString();
		}
		if (value instanceof String)
			return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		return String.valueOf(value);
	}

	static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
		send(ex, status, "application/json", toJson(body));
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
