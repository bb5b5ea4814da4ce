/*
 * Local server actions of the community tab (social_yunshi): the post lists (same week, nearby,
 * followed users, one user's, collections), likes, collections, deleting a post and following.
 * Comments, publishing and a single post are in CommunityWriteActions.
 */
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

class CommunityActions {

	static final String PATH = "/social_yunshi";
	static final int PAGE_SIZE = 10;
	private static final double NO_LOCATION = -1000;
	private static final long DAY = 86400;

	private final LocalServer server;

	CommunityActions(LocalServer server) {
		this.server = server;
		server.on(PATH, "get_same_week_yunshi", request -> {
			int week = week(Double.parseDouble(request.param("pre_production", "0")));
			return byTime(request, post -> author(post) != null && week(author(post).pre_production) == week,
					NO_LOCATION, NO_LOCATION);
		});
		server.on(PATH, "get_nearby_yunshi", request -> byTime(request, post -> post.lati != 0 || post.longi != 0,
				Double.parseDouble(request.param("lati", "-1000")), Double.parseDouble(request.param("longi", "-1000"))));
		server.on(PATH, "get_follow_yunshi", request -> {
			Set<Long> followed = request.user == null ? Set.of() : following(request.user.id);
			return byTime(request, post -> followed.contains(post.user_id), NO_LOCATION, NO_LOCATION);
		});
		server.on(PATH, "get_yunshi_list_by_user_id", request -> {
			long userId = (long) Double.parseDouble(request.param("user_id", "0"));
			return byPage(request, post -> post.user_id == userId);
		});
		server.on(PATH, "get_collection_yunshi_list", request -> {
			if (request.user == null) {
				return list(new ArrayList<>());
			}
			return byPage(request, post -> post.collectors.contains(request.user.id));
		});
		server.on(PATH, "insert_yunshi_like", request -> toggle(request, true, true));
		server.on(PATH, "cancel_yunshi_like", request -> toggle(request, true, false));
		server.on(PATH, "insert_collection_yunshi", request -> toggle(request, false, true));
		server.on(PATH, "cancel_collection_yunshi", request -> toggle(request, false, false));
		server.on(PATH, "cancel_yunshi", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			LocalServer.Post post = post(request);
			if (post == null || post.user_id != request.user.id) {
				return LocalServer.status(1, "只能删除自己的孕事");
			}
			server.posts.remove(post);
			return LocalServer.ok();
		});
		server.on(PATH, "judge_follow", request -> {
			long followId = (long) Double.parseDouble(request.param("follow_id", "0"));
			if (request.user != null && request.user.id == followId) {
				return LocalServer.status(1, null);
			}
			return follow(request.user == null ? 0 : followState(request.user.id, followId));
		});
		server.on(PATH, "add_follow", request -> {
			long followId = (long) Double.parseDouble(request.param("follow_id", "0"));
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			if (request.user.id == followId || !server.users.containsKey(followId)) {
				return LocalServer.status(1, "关注失败");
			}
			following(request.user.id).add(followId);
			return follow(followState(request.user.id, followId));
		});
		server.on(PATH, "cancel_follow", request -> {
			long followId = (long) Double.parseDouble(request.param("follow_id", "0"));
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			following(request.user.id).remove(followId);
			return follow(0);
		});
	}

	/** The pregnancy week on this day of a user whose due date (seconds) is given; 280 days end at it. */
	static int week(double dueDate) {
		double start = dueDate - 280 * DAY;
		return (int) Math.floor((System.currentTimeMillis() / 1000.0 - start) / (7 * DAY));
	}

	/** Kilometres between two places (haversine). */
	static double distance(double lati1, double longi1, double lati2, double longi2) {
		double dLati = Math.toRadians(lati2 - lati1);
		double dLongi = Math.toRadians(longi2 - longi1);
		double a = Math.sin(dLati / 2) * Math.sin(dLati / 2) + Math.cos(Math.toRadians(lati1))
				* Math.cos(Math.toRadians(lati2)) * Math.sin(dLongi / 2) * Math.sin(dLongi / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	LocalServer.User author(LocalServer.Post post) {
		return server.users.get(post.user_id);
	}

	Set<Long> following(long userId) {
		return server.follows.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
	}

	/** 0 not following, 1 following, 2 following each other. */
	private int followState(long userId, long followId) {
		if (!following(userId).contains(followId)) {
			return 0;
		}
		return following(followId).contains(userId) ? 2 : 1;
	}

	private static Map<String, Object> follow(int state) {
		Map<String, Object> answer = LocalServer.ok();
		answer.put("is_follow", state);
		return answer;
	}

	LocalServer.Post post(LocalServer.Request request) {
		long id = (long) Double.parseDouble(request.param("yunshi_id", "0"));
		for (LocalServer.Post post : server.posts) {
			if (post.yunshi_id == id) {
				return post;
			}
		}
		return null;
	}

	/** A post as the app reads it, for the viewer (or a guest), with its distance from a place. */
	Map<String, Object> yunshi(LocalServer.Post post, LocalServer.User viewer, double lati, double longi) {
		LocalServer.User author = author(post);
		Map<String, Object> yunshi = new LinkedHashMap<>();
		yunshi.put("user_id", post.user_id);
		yunshi.put("yunshi_id", post.yunshi_id);
		yunshi.put("username", author == null ? "" : author.nick);
		yunshi.put("img", author == null ? null : author.avatar);
		yunshi.put("critic_number", post.critic_number);
		yunshi.put("like_number", post.likers.size());
		yunshi.put("collection_number", post.collectors.size());
		yunshi.put("yunshi_score", post.yunshi_score);
		yunshi.put("yunshi_name", post.yunshi_name);
		yunshi.put("yunshi_content", post.yunshi_content);
		boolean located = lati != NO_LOCATION && longi != NO_LOCATION && (post.lati != 0 || post.longi != 0);
		yunshi.put("yunshi_distance", located ? distance(lati, longi, post.lati, post.longi) : 0);
		yunshi.put("yunshi_district", post.yunshi_district == null ? "" : post.yunshi_district);
		yunshi.put("yunshi_tags", post.yunshi_tags);
		yunshi.put("yunshi_img", post.yunshi_img);
		yunshi.put("yunshi_bg_img", post.yunshi_bg_img);
		yunshi.put("yunshi_time", post.yunshi_time);
		yunshi.put("is_like", viewer != null && post.likers.contains(viewer.id) ? 1 : 0);
		yunshi.put("is_collection", viewer != null && post.collectors.contains(viewer.id) ? 1 : 0);
		yunshi.put("source", post.source);
		return yunshi;
	}

	private List<LocalServer.Post> newestFirst(Predicate<LocalServer.Post> filter) {
		List<LocalServer.Post> chosen = new ArrayList<>();
		for (LocalServer.Post post : server.posts) {
			if (filter.test(post)) {
				chosen.add(post);
			}
		}
		chosen.sort(Comparator.comparingLong((LocalServer.Post post) -> post.yunshi_time)
				.thenComparingLong(post -> post.yunshi_id).reversed());
		return chosen;
	}

	/**
	 * Lists paged by time: refresh_type 0 the newest page, 1 the newest page of the posts newer
	 * than yunshi_time, 2 the page older than yunshi_time; newest first.
	 */
	private Map<String, Object> byTime(LocalServer.Request request, Predicate<LocalServer.Post> filter, double lati,
			double longi) {
		int type = (int) Double.parseDouble(request.param("refresh_type", "0"));
		double time = Double.parseDouble(request.param("yunshi_time", "0"));
		List<Map<String, Object>> page = new ArrayList<>();
		for (LocalServer.Post post : newestFirst(filter)) {
			if (type == 1 && post.yunshi_time <= time || type == 2 && post.yunshi_time >= time) {
				continue;
			}
			if (page.size() == PAGE_SIZE) {
				break;
			}
			page.add(yunshi(post, request.user, lati, longi));
		}
		return list(page);
	}

	/** Lists paged by number (page from 1), newest first. */
	private Map<String, Object> byPage(LocalServer.Request request, Predicate<LocalServer.Post> filter) {
		int page = Math.max(1, (int) Double.parseDouble(request.param("page", "1")));
		List<LocalServer.Post> chosen = newestFirst(filter);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(chosen.size(), page * PAGE_SIZE); i++) {
			rows.add(yunshi(chosen.get(i), request.user, NO_LOCATION, NO_LOCATION));
		}
		return list(rows);
	}

	private static Map<String, Object> list(List<Map<String, Object>> rows) {
		Map<String, Object> answer = LocalServer.ok();
		answer.put("yunshi_list", rows);
		return answer;
	}

	/** Likes or collects a post for the signed-in user, or takes that back. */
	private Map<String, Object> toggle(LocalServer.Request request, boolean like, boolean insert) {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		LocalServer.Post post = post(request);
		if (post == null) {
			return LocalServer.status(1, "孕事不存在");
		}
		long userId = request.user.id;
		if (!like) {
			if (insert) {
				post.collectors.add(userId);
			} else {
				post.collectors.remove(userId);
			}
		} else if (!insert) {
			post.likers.remove(userId);
		} else if (!post.likers.contains(userId)) {
			post.likers.add(0, userId);
			notice(post, request.user, "赞了你的孕事");
		}
		return LocalServer.ok();
	}

	/** Tells the post's author that someone else liked or commented on it. */
	void notice(LocalServer.Post post, LocalServer.User from, String content) {
		if (post.user_id == from.id) {
			return;
		}
		LocalServer.Notice notice = new LocalServer.Notice();
		notice.yunshi_id = post.yunshi_id;
		notice.img = from.avatar;
		notice.name = from.nick;
		notice.content = content;
		server.notices.computeIfAbsent(post.user_id, id -> new CopyOnWriteArrayList<>()).add(0, notice);
	}
}
