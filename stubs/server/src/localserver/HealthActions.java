/*
 * Local server actions for weights and belly girths: one value a day per user, listed by day.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class HealthActions {

	HealthActions(LocalServer server) {
		measure(server, "tizhong", server.tizhong);
		measure(server, "fuwei", server.fuwei);
	}

	/** set_<name> keeps today's value (a later one the same day replaces it); get_<name>_list lists them by day. */
	private static void measure(LocalServer server, String name, Map<Long, TreeMap<Long, Double>> store) {
		server.on("/account/profile", "set_" + name, request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			double value = Double.parseDouble(request.param(name));
			store.computeIfAbsent(request.user.id, id -> new TreeMap<>())
					.put(LocalServer.day(System.currentTimeMillis() / 1000), value);
			return LocalServer.ok();
		});
		server.on("/account/profile", "get_" + name + "_list", request -> {
			if (request.user == null) {
				return LocalServer.notSignedIn();
			}
			List<Map<String, Object>> list = new ArrayList<>();
			store.getOrDefault(request.user.id, new TreeMap<>()).forEach((day, value) -> {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put(name, value);
				row.put("time", day);
				list.add(row);
			});
			Map<String, Object> answer = LocalServer.ok();
			answer.put(name + "_list", list);
			return answer;
		});
	}
}
