/*
 * Local server actions of the 我的 tab: the profile card, due date and birthday, the user's
 * symptoms, whom the user follows and who follows the user, and the notices about the user's posts.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class ProfileActions {

	/** Rows a page of the follow and notice lists. */
	static final int PAGE = 10;

	private final LocalServer server;
	/** Each user's symptoms (names of symptoms.json), in the catalogue's order. */
	final Map<Long, List<String>> zhengzhuang = new ConcurrentHashMap<>();

	ProfileActions(LocalServer server) {
		this.server = server;
		server.on("/account/modify", "get_profile", signedIn(this::profile));
		server.on("/account/profile", "set_birthday", signedIn(request -> {
			request.user.birthday = Double.parseDouble(request.param("birthday"));
			return LocalServer.ok();
		}));
		server.on("/account/profile", "get_zhengzhuang_list", signedIn(request -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (String name : symptoms(request.user)) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("zhengzhuang", name);
				row.put("url", url(name));
				list.add(row);
			}
			Map<String, Object> answer = LocalServer.ok();
			answer.put("zhengzhuang_list", list);
			return answer;
		}));
		server.on("/account/profile", "set_zhengzhuang_list", signedIn(request -> {
			List<String> chosen = new ArrayList<>();
			for (String name : request.param("zhengzhuang", "").split(",")) {
				if (!name.isEmpty()) {
					chosen.add(name);
				}
			}
			List<String> kept = new ArrayList<>();
			for (JsonElement symptom : server.list("symptoms.json")) {
				String name = symptom.getAsJsonObject().get("zhengzhuang").getAsString();
				if (chosen.contains(name)) {
					kept.add(name);
				}
			}
			if (kept.size() != chosen.size()) {
				return LocalServer.status(1, "没有这个症状");
			}
			zhengzhuang.put(request.user.id, kept);
			return LocalServer.ok();
		}));
		server.on("/social_service", "get_follow_user_list", signedIn(request ->
				users(request, followed(request.user.id))));
		server.on("/social", "get_followed_user_list", signedIn(request ->
				users(request, fans(request.user.id))));
		server.on("/social", "add_follow", signedIn(request -> {
			long id = (long) Double.parseDouble(request.param("follow_id", "0"));
			if (id == request.user.id || !server.users.containsKey(id)) {
				return LocalServer.status(1, "关注失败");
			}
			server.follows.computeIfAbsent(request.user.id, key -> ConcurrentHashMap.newKeySet()).add(id);
			return LocalServer.ok();
		}));
		server.on("/social_yunshi", "get_notice_yunshi_list", signedIn(request -> {
			Map<String, Object> answer = LocalServer.ok();
			answer.put("yunshi_list", page(notices(request.user.id), request));
			return answer;
		}));
		server.on("/social_yunshi", "cancel_notice_yunshi", signedIn(request -> {
			List<LocalServer.Notice> notices = notices(request.user.id);
			if ("1".equals(request.param("is_cancel_all"))) {
				notices.clear();
			} else {
				long id = (long) Double.parseDouble(request.param("yunshi_id", "0"));
				notices.removeIf(notice -> notice.yunshi_id == id);
			}
			return LocalServer.ok();
		}));
	}

	/** The card of ProfileFragment: the account, counts, the week of the due date, the last measures. */
	private Object profile(LocalServer.Request request) throws Exception {
		LocalServer.User user = request.user;
		Map<String, Object> answer = LocalServer.ok();
		answer.put("id", user.id);
		answer.put("username", user.nick);
		answer.put("img", user.avatar);
		answer.put("phone", user.phone);
		answer.put("pre_production", user.pre_production);
		answer.put("birthday", user.birthday);
		answer.put("week", week(user.pre_production));
		answer.put("follow_number", followed(user.id).size());
		answer.put("followed_number", fans(user.id).size());
		answer.put("notice_number", notices(user.id).size());
		answer.put("tizhong", last(server.tizhong.get(user.id)));
		answer.put("fuwei", last(server.fuwei.get(user.id)));
		List<String> names = symptoms(user);
		List<String> urls = new ArrayList<>();
		for (String name : names) {
			urls.add(url(name));
		}
		answer.put("zhengzhuang_list", names);
		answer.put("zhengzhuang_url_list", urls);
		return answer;
	}

	/** Weeks since the pregnancy began, 280 days before the due date; 0 without a due date. */
	static int week(double preProduction) {
		if (preProduction <= 0) {
			return 0;
		}
		long start = LocalServer.day((long) preProduction) - 280L * 86400;
		long days = (LocalServer.day(System.currentTimeMillis() / 1000) - start) / 86400;
		return (int) Math.max(0, days / 7);
	}

	private static double last(TreeMap<Long, Double> byDay) {
		return byDay == null || byDay.isEmpty() ? 0 : byDay.lastEntry().getValue();
	}

	private List<String> symptoms(LocalServer.User user) {
		return zhengzhuang.getOrDefault(user.id, Collections.emptyList());
	}

	/** The page of a symptom, as the catalogue gives it. */
	private String url(String name) throws Exception {
		for (JsonElement symptom : server.list("symptoms.json")) {
			JsonObject object = symptom.getAsJsonObject();
			if (object.get("zhengzhuang").getAsString().equals(name)) {
				return object.get("url").getAsString();
			}
		}
		return null;
	}

	/** Whom the user follows, by id. */
	private List<Long> followed(long id) {
		List<Long> ids = new ArrayList<>(server.follows.getOrDefault(id, Collections.emptySet()));
		Collections.sort(ids);
		return ids;
	}

	/** Who follows the user, by id. */
	private List<Long> fans(long id) {
		List<Long> ids = new ArrayList<>();
		for (Map.Entry<Long, Set<Long>> entry : server.follows.entrySet()) {
			if (entry.getValue().contains(id)) {
				ids.add(entry.getKey());
			}
		}
		Collections.sort(ids);
		return ids;
	}

	private List<LocalServer.Notice> notices(long id) {
		return server.notices.computeIfAbsent(id, key -> new CopyOnWriteArrayList<>());
	}

	/** A page of users as FansEntity rows; is_mutual is 1 when the follow goes both ways. */
	private Object users(LocalServer.Request request, List<Long> ids) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (long id : page(ids, request)) {
			LocalServer.User other = server.users.get(id);
			if (other == null) {
				continue;
			}
			boolean mutual = followed(request.user.id).contains(id) && followed(id).contains(request.user.id);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("user_id", id);
			row.put("img", other.avatar);
			row.put("username", other.nick);
			row.put("is_mutual", mutual ? 1 : 0);
			list.add(row);
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("user_list", list);
		return answer;
	}

	/** Page "page" (from 1) of PAGE rows. */
	private static <T> List<T> page(List<T> all, LocalServer.Request request) {
		int page = Math.max(1, (int) Double.parseDouble(request.param("page", "1")));
		int from = Math.min(all.size(), (page - 1) * PAGE);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	private static LocalServer.Action signedIn(LocalServer.Action action) {
		return request -> request.user == null ? LocalServer.notSignedIn() : action.answer(request);
	}
}
