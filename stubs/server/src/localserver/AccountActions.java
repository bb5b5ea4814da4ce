/*
 * Local server actions of the account: sign-in, register with an SMS code, password reset and
 * change, bound phone change, nickname, and the feedback mailbox. The SMS gateway is a stand-in:
 * it only records each code in the server's sms map (and prints it), where a test or a person can read it.
 */
package localserver;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountActions {

	/** The code last sent to each phone; a code is used once. */
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private final LocalServer server;

	AccountActions(LocalServer server) {
		this.server = server;
		server.on("/account/signin", null, request -> {
			LocalServer.User user = byPhone(request.param("phone"));
			if (user == null) {
				return LocalServer.status(1, "该手机号未注册");
			}
			if (!user.password.equals(request.param("password"))) {
				return LocalServer.status(1, "密码错误");
			}
			request.replyHeaders.put("Set-Cookie", server.signIn(user));
			return LocalServer.ok();
		});
		server.on("/account/regist", "send_code", request -> {
			String phone = request.param("phone");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			server.sms.put(phone, code);
			System.out.println("SMS to +" + request.param("zone", "86") + " " + phone + ": 验证码 " + code);
			return LocalServer.ok();
		});
		server.on("/account/regist", null, request -> {
			String phone = request.param("phone");
			if (byPhone(phone) != null) {
				return LocalServer.status(1, "该手机号已注册");
			}
			Object refused = refuse(phone, request.param("code"), request.param("password"));
			if (refused != null) {
				return refused;
			}
			request.replyHeaders.put("Set-Cookie", server.signIn(server.newUser(phone, request.param("password"))));
			return LocalServer.ok();
		});
		server.on("/account/modify", "reset_password", request -> {
			String phone = request.param("phone");
			LocalServer.User user = byPhone(phone);
			if (user == null) {
				return LocalServer.status(1, "该手机号未注册");
			}
			Object refused = refuse(phone, request.param("code"), request.param("new_password"));
			if (refused != null) {
				return refused;
			}
			user.password = request.param("new_password");
			return LocalServer.ok();
		});
		server.on("/account/modify", "revise_password", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			if (!request.user.password.equals(request.param("password"))) {
				return LocalServer.status(1, "原密码错误");
			}
			request.user.password = request.param("new_password");
			return LocalServer.ok();
		});
		server.on("/account/regist", "reset_phone", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			String phone = request.param("phone");
			if (byPhone(phone) != null) {
				return LocalServer.status(1, "该手机号已注册");
			}
			if (!request.user.password.equals(request.param("password"))) {
				return LocalServer.status(1, "密码错误");
			}
			Object refused = refuse(phone, request.param("code"), request.param("password"));
			if (refused != null) {
				return refused;
			}
			request.user.phone = phone;
			return LocalServer.status(0, "手机号已更换");
		});
		server.on("/account/profile", "set_username", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			request.user.nick = request.param("username");
			return LocalServer.ok();
		});
		server.on("/account/modify", "put_suggestion", request -> {
			server.suggestions.add(Map.of("phone", request.param("phone", ""), "qq", request.param("qq", ""),
					"content", request.param("content", "")));
			System.out.println("suggestion: " + request.param("content"));
			return LocalServer.ok();
		});
	}

	private LocalServer.User byPhone(String phone) {
		for (LocalServer.User user : server.users.values()) {
			if (user.phone != null && user.phone.equals(phone)) {
				return user;
			}
		}
		return null;
	}

	/** Null when the code is the one sent to the phone (it is then used up) and a password is given. */
	private Object refuse(String phone, String code, String password) {
		if (code == null || !code.equals(codes.get(phone))) {
			return LocalServer.status(1, "验证码错误");
		}
		if (password == null || password.isEmpty()) {
			return LocalServer.status(1, "请输入密码");
		}
		codes.remove(phone);
		return null;
	}
}
