/*
 * Local server actions of the community tab that write or open one post (social_yunshi):
 * publishing with its picture, one post by id, its likers, and its comments (listed by time,
 * written, replied to and deleted). The comments are kept here, per post.
 */
package localserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

class CommunityWriteActions {

	/** A comment on a post; reply_username names the author of the comment it answers. */
	static class Critic {
		long critic_id;
		long user_id;
		long critic_time;
		String content;
		String reply_username;
	}

	/** Each post's comments, newest first. */
	final Map<Long, List<Critic>> critics = new ConcurrentHashMap<>();
	private final AtomicLong criticIds = new AtomicLong();
	private final LocalServer server;
	private final CommunityActions community;

	CommunityWriteActions(LocalServer server, CommunityActions community) {
		this.server = server;
		this.community = community;
		server.on(CommunityActions.PATH, "insert_yunshi", this::publish);
		server.on(CommunityActions.PATH, "get_yunshi_by_id", request -> {
			LocalServer.Post post = community.post(request);
			if (post == null) {
				return LocalServer.status(1, "孕事不存在");
			}
			Map<String, Object> answer = LocalServer.ok();
			answer.put("yunshi", community.yunshi(post, request.user, -1000, -1000));
			return answer;
		});
		server.on(CommunityActions.PATH, "get_yunshi_like", request -> {
			LocalServer.Post post = community.post(request);
			List<Map<String, Object>> likers = new ArrayList<>();
			for (long id : post == null ? List.<Long>of() : post.likers) {
				LocalServer.User user = server.users.get(id);
				Map<String, Object> liker = new LinkedHashMap<>();
				liker.put("user_id", id);
				liker.put("img", user == null ? null : user.avatar);
				liker.put("username", user == null ? "" : user.nick);
				likers.add(liker);
			}
			Map<String, Object> answer = LocalServer.ok();
			answer.put("user_list", likers);
			return answer;
		});
		server.on(CommunityActions.PATH, "get_yunshi_critic", this::listCritics);
		server.on(CommunityActions.PATH, "insert_yunshi_critic", this::comment);
		server.on(CommunityActions.PATH, "cancel_yunshi_critic", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			LocalServer.Post post = community.post(request);
			Critic critic = post == null ? null : critic(post, request.param("critic_id", "0"));
			if (critic == null || critic.user_id != request.user.id && post.user_id != request.user.id) {
				return LocalServer.status(1, "不能删除这条评论");
			}
			critics(post).remove(critic);
			post.critic_number = critics(post).size();
			return LocalServer.ok();
		});
	}

	private List<Critic> critics(LocalServer.Post post) {
		return critics.computeIfAbsent(post.yunshi_id, id -> new CopyOnWriteArrayList<>());
	}

	private Critic critic(LocalServer.Post post, String id) {
		for (Critic critic : critics(post)) {
			if (critic.critic_id == (long) Double.parseDouble(id)) {
				return critic;
			}
		}
		return null;
	}

	/**
	 * The app pages by whole seconds, so a new post or comment never shares its second with the
	 * newest one before it.
	 */
	private static long now(long newest) {
		return Math.max(System.currentTimeMillis() / 1000, newest + 1);
	}

	/** Comments newest first: refresh_type 0 the newest page, 1 newer and 2 older than critic_time. */
	private Object listCritics(LocalServer.Request request) {
		LocalServer.Post post = community.post(request);
		if (post == null) {
			return LocalServer.status(1, "孕事不存在");
		}
		int type = (int) Double.parseDouble(request.param("refresh_type", "0"));
		double time = Double.parseDouble(request.param("critic_time", "0"));
		List<Map<String, Object>> page = new ArrayList<>();
		for (Critic critic : critics(post)) {
			if (type == 1 && critic.critic_time <= time || type == 2 && critic.critic_time >= time) {
				continue;
			}
			if (page.size() == CommunityActions.PAGE_SIZE) {
				break;
			}
			LocalServer.User author = server.users.get(critic.user_id);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("critic_id", critic.critic_id);
			row.put("user_id", critic.user_id);
			row.put("img", author == null ? null : author.avatar);
			row.put("username", author == null ? "" : author.nick);
			row.put("critic_time", critic.critic_time);
			row.put("content", critic.content);
			row.put("is_reply", critic.reply_username == null ? 0 : 1);
			row.put("reply_username", critic.reply_username);
			boolean mine = request.user != null && (critic.user_id == request.user.id || post.user_id == request.user.id);
			row.put("deletable", mine ? 1 : 0);
			page.add(row);
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("critic_number", post.critic_number);
		answer.put("critic_list", page);
		return answer;
	}

	private Object comment(LocalServer.Request request) {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		LocalServer.Post post = community.post(request);
		if (post == null) {
			return LocalServer.status(1, "孕事不存在");
		}
		String content = request.param("content", "").trim();
		if (content.isEmpty()) {
			return LocalServer.status(1, "评论内容不能为空");
		}
		Critic critic = new Critic();
		if ("1".equals(request.param("is_reply"))) {
			Critic replied = critic(post, request.param("reply_critic_id", "0"));
			if (replied == null) {
				return LocalServer.status(1, "回复的评论已删除");
			}
			LocalServer.User repliedAuthor = server.users.get(replied.user_id);
			critic.reply_username = repliedAuthor == null ? "" : repliedAuthor.nick;
		}
		List<Critic> list = critics(post);
		critic.critic_id = criticIds.incrementAndGet();
		critic.user_id = request.user.id;
		critic.content = content;
		critic.critic_time = now(list.isEmpty() ? 0 : list.get(0).critic_time);
		list.add(0, critic);
		post.critic_number = list.size();
		community.notice(post, request.user, content);
		return LocalServer.ok();
	}

	/** insert_yunshi: a new post of the signed-in user; its picture comes as Base64 and is served at /uploads/. */
	private Object publish(LocalServer.Request request) {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		String name = request.param("name", "").trim();
		String image = request.param("img_content", "");
		if (name.isEmpty() || image.isEmpty()) {
			return LocalServer.status(1, "请填写名称并添加图片");
		}
		byte[] picture;
		try {
			picture = Base64.getMimeDecoder().decode(image);
		} catch (IllegalArgumentException e) {
			return LocalServer.status(1, "图片格式不正确");
		}
		LocalServer.Post post = new LocalServer.Post();
		long newest = 0;
		for (LocalServer.Post other : server.posts) {
			post.yunshi_id = Math.max(post.yunshi_id, other.yunshi_id);
			newest = Math.max(newest, other.yunshi_time);
		}
		post.yunshi_id++;
		post.user_id = request.user.id;
		post.yunshi_name = name;
		post.yunshi_content = request.param("content", "");
		for (String tag : request.param("tags", "").split("[\\s#,，、]+")) {
			if (!tag.isEmpty()) {
				post.yunshi_tags.add(tag);
			}
		}
		String file = "yunshi_" + post.yunshi_id + ".png";
		server.uploads.put(file, picture);
		post.yunshi_img = server.url() + "/uploads/" + file;
		post.yunshi_bg_img = post.yunshi_img;
		post.yunshi_time = now(newest);
		post.lati = Double.parseDouble(request.param("lati", "0"));
		post.longi = Double.parseDouble(request.param("longi", "0"));
		post.yunshi_district = request.param("district", "");
		server.posts.add(post);
		return LocalServer.ok();
	}
}
