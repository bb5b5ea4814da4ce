/*
 * Local server actions for the discovery tab (path /shicai): food categories and their foods by
 * suitability, symptoms and their good and bad foods, effects, topics and lecture videos, all from
 * the catalogue in stubs/server/data.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DiscoveryActions {

	DiscoveryActions(LocalServer server) {
		server.on("/shicai", "get_category_list", request ->
				answer("category_list", rows(SearchActions.objects(server, "categories.json"), "category")));
		server.on("/shicai", "get_category_shicai_list", request -> {
			List<Map<String, Object>> foods = new ArrayList<>();
			for (JsonObject food : SearchActions.objects(server, "foods.json")) {
				if (food.get("category").getAsString().equals(request.param("category"))
						&& String.valueOf(food.get("suitable").getAsInt()).equals(request.param("type"))) {
					Map<String, Object> row = SearchActions.row(food, "shicai", "img", "zhaiyao", "suitable");
					row.put("tag", String.join(" ", SearchActions.names(food, "gongxiao")));
					foods.add(row);
				}
			}
			return answer("shicai_list", foods);
		});
		server.on("/shicai", "get_zhengzhuang_list", request ->
				answer("zhengzhuang_list", rows(SearchActions.objects(server, "symptoms.json"), "zhengzhuang", "zhaiyao", "img", "url")));
		server.on("/shicai", "get_zhengzhuang_shicai_list", request -> {
			Map<String, Object> answer = answer("good_shicai_list", new ArrayList<>());
			answer.put("bad_shicai_list", new ArrayList<>());
			for (JsonObject symptom : SearchActions.objects(server, "symptoms.json")) {
				if (symptom.get("zhengzhuang").getAsString().equals(request.param("zhengzhuang"))) {
					for (String side : new String[] {"good", "bad"}) {
						List<Map<String, Object>> foods = new ArrayList<>();
						for (String name : SearchActions.names(symptom, side)) {
							JsonObject food = server.food(name);
							if (food != null) {
								foods.add(SearchActions.row(food, "shicai", "suitable"));
							}
						}
						answer.put(side + "_shicai_list", foods);
					}
				}
			}
			return answer;
		});
		server.on("/shicai", "get_gongxiao_list", request ->
				answer("gongxiao_list", rows(SearchActions.objects(server, "effects.json"), "gongxiao", "zhaiyao", "img")));
		server.on("/shicai", "get_zhuanti_list", request ->
				answer("zhuanti_list", rows(SearchActions.objects(server, "topics.json"), "title", "zhaiyao", "img", "url")));
		server.on("/shicai", "get_video_list", request ->
				answer("zhuanti_list", rows(SearchActions.objects(server, "videos.json"), "title", "zhaiyao", "img", "url")));
	}

	private static Map<String, Object> answer(String name, List<?> list) {
		Map<String, Object> answer = LocalServer.ok();
		answer.put(name, list);
		return answer;
	}

	private static List<Map<String, Object>> rows(List<JsonObject> objects, String... fields) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonObject object : objects) {
			rows.add(SearchActions.row(object, fields));
		}
		return rows;
	}
}
