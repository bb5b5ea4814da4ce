/*
 * Local server actions of the app's start: system messages and the due date.
 */
package localserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CoreActions {

	CoreActions(LocalServer server) {
		server.on("/account/modify", "get_messages", request -> {
			int after = (int) Double.parseDouble(request.param("current_message_id", "0"));
			List<JsonElement> newer = new ArrayList<>();
			for (JsonElement message : server.json("messages.json").getAsJsonArray()) {
				if (message.getAsJsonObject().get("id").getAsInt() > after) {
					newer.add(message);
				}
			}
			newer.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
			Map<String, Object> answer = LocalServer.ok();
			answer.put("message_list", newer);
			return answer;
		});
		server.on("/account/profile", "set_pre_production", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			request.user.pre_production = Double.parseDouble(request.param("pre_production"));
			return LocalServer.ok();
		});
	}
}
