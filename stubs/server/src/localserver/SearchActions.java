/*
 * Local server actions for search and the catalogue pages around it: the keyword search, a food's
 * detail (suitability, reasons, elements, effects, recipes), the foods of an effect, recipes by tag
 * and a week's pregnancy knowledge. All are worked out from the catalogue in stubs/server/data.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SearchActions {

	/** Recipes per page of a tag. */
	static final int PAGE = 5;

	private final LocalServer server;

	SearchActions(LocalServer server) {
		this.server = server;
		server.on("/search", null, this::search);
		server.on("/v1shicai", null, this::detail);
		server.on("/shicai", "get_gongxiao_shicai_list", request -> {
			List<Map<String, Object>> foods = new ArrayList<>();
			for (JsonObject food : objects(server, "foods.json")) {
				if (names(food, "gongxiao").contains(request.param("gongxiao", ""))) {
					foods.add(row(food, "shicai", "img", "zhaiyao"));
				}
			}
			Map<String, Object> answer = LocalServer.ok();
			answer.put("shicai_list", foods);
			return answer;
		});
		server.on("/caipu", "get_caipu_tag_list", request -> {
			Set<String> tags = new LinkedHashSet<>();
			for (JsonObject recipe : objects(server, "recipes.json")) {
				tags.addAll(names(recipe, "tags"));
			}
			Map<String, Object> answer = LocalServer.ok();
			answer.put("caipu_tag_list", new ArrayList<>(tags));
			return answer;
		});
		server.on("/caipu", "get_caipu_list_by_tag", request -> {
			List<Map<String, Object>> tagged = new ArrayList<>();
			for (JsonObject recipe : objects(server, "recipes.json")) {
				if (names(recipe, "tags").contains(request.param("tag", ""))) {
					tagged.add(row(recipe, "caipu", "img", "link"));
				}
			}
			int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
			Map<String, Object> answer = LocalServer.ok();
			answer.put("caipu_list", tagged.subList(Math.min((page - 1) * PAGE, tagged.size()),
					Math.min(page * PAGE, tagged.size())));
			return answer;
		});
		server.on("/yunfu_weeks", "get_complete_yunfu_week", this::week);
	}

	/** Matches the keyword against names (and a food's effects, a recipe's tags and foods); caipu asks for recipes only. */
	private Object search(LocalServer.Request request) throws IOException {
		String query = request.param("query", "").trim();
		boolean recipesOnly = "caipu".equals(request.param("query_type"));
		List<Map<String, Object>> symptoms = new ArrayList<>();
		List<Map<String, Object>> foods = new ArrayList<>();
		List<Map<String, Object>> effects = new ArrayList<>();
		List<Map<String, Object>> recipes = new ArrayList<>();
		List<Map<String, Object>> topics = new ArrayList<>();
		if (!query.isEmpty()) {
			for (JsonObject recipe : objects(server, "recipes.json")) {
				if (recipe.get("caipu").getAsString().contains(query) || names(recipe, "tags").contains(query)
						|| names(recipe, "shicai").contains(query)) {
					recipes.add(row(recipe, "caipu", "img", "link"));
				}
			}
			if (!recipesOnly) {
				for (JsonObject symptom : objects(server, "symptoms.json")) {
					if (symptom.get("zhengzhuang").getAsString().contains(query)) {
						symptoms.add(row(symptom, "zhengzhuang", "zhaiyao", "img", "url"));
					}
				}
				for (JsonObject food : objects(server, "foods.json")) {
					if (food.get("shicai").getAsString().contains(query) || names(food, "gongxiao").contains(query)) {
						Map<String, Object> row = row(food, "shicai", "zhaiyao", "img", "suitable");
						row.put("tag", String.join(" ", names(food, "gongxiao")));
						foods.add(row);
					}
				}
				for (JsonObject effect : objects(server, "effects.json")) {
					if (effect.get("gongxiao").getAsString().contains(query)) {
						effects.add(row(effect, "gongxiao", "zhaiyao", "img"));
					}
				}
				for (JsonObject topic : objects(server, "topics.json")) {
					if (topic.get("title").getAsString().contains(query)) {
						topics.add(row(topic, "title", "zhaiyao", "img", "url"));
					}
				}
			}
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("zhengzhuang_list", symptoms);
		answer.put("shicai_list", foods);
		answer.put("gongxiao_list", effects);
		answer.put("caipu_list", recipes);
		answer.put("zhuanti_list", topics);
		return answer;
	}

	/**
	 * GET /v1shicai/<name>: the food's suitability, four groups of reasons (effects, symptoms,
	 * category, weeks), good elements (nutrients giving at least a tenth of the daily need per
	 * 100 g), the harmful elements and effects the catalogue names, and the recipes using it.
	 * An unknown food is a 404.
	 */
	private Object detail(LocalServer.Request request) throws IOException {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1).replace('+', ' ');
		JsonObject food = server.food(name);
		if (food == null) {
			return null;
		}
		int suitable = food.get("suitable").getAsInt();
		String img = server.url() + "/images/food.png";
		List<Map<String, Object>> description = new ArrayList<>();

		List<Map<String, Object>> effects = new ArrayList<>();
		for (String gongxiao : names(food, "gongxiao")) {
			String why = food.get("zhaiyao").getAsString();
			for (JsonObject effect : objects(server, "effects.json")) {
				if (effect.get("gongxiao").getAsString().equals(gongxiao)) {
					why = effect.get("zhaiyao").getAsString();
				}
			}
			effects.add(reason(gongxiao, suitable, why));
		}
		description.add(group("食物功效", img, effects));

		List<Map<String, Object>> symptoms = new ArrayList<>();
		for (JsonObject symptom : objects(server, "symptoms.json")) {
			String title = symptom.get("zhengzhuang").getAsString();
			if (names(symptom, "good").contains(name)) {
				symptoms.add(reason(title, 2, symptom.get("zhaiyao").getAsString() + name + "适合食用。"));
			} else if (names(symptom, "bad").contains(name)) {
				symptoms.add(reason(title, 0, symptom.get("zhaiyao").getAsString() + name + "不宜食用。"));
			}
		}
		description.add(group("症状场景", img, symptoms));

		List<Map<String, Object>> category = new ArrayList<>();
		for (JsonObject row : objects(server, "categories.json")) {
			if (row.get("category").equals(food.get("category"))) {
				category.add(reason(row.get("category").getAsString(), suitable,
						"孕期每天宜吃" + row.get("category").getAsString() + row.get("daily").getAsInt() + "克左右。"));
			}
		}
		description.add(group("食物类型", img, category));

		List<Map<String, Object>> weeks = new ArrayList<>();
		for (JsonObject week : objects(server, "weeks.json")) {
			if (names(week, "shicai_list").contains(name)) {
				weeks.add(reason("孕" + week.get("from").getAsInt() + "-" + week.get("to").getAsInt() + "周", 2,
						week.get("suggestion").getAsString()));
			}
		}
		description.add(group("推荐孕周", img, weeks));

		List<Map<String, Object>> goodElements = new ArrayList<>();
		JsonObject nutrients = food.getAsJsonObject("nutrients");
		for (JsonObject need : objects(server, "nutrients.json")) {
			String nutrient = need.get("nutriName").getAsString();
			double amount = nutrients.has(nutrient) ? nutrients.get(nutrient).getAsDouble() : 0;
			int percent = (int) Math.round(amount * 100 / need.get("daily").getAsDouble());
			if (percent >= 10) {
				Map<String, Object> element = new LinkedHashMap<>();
				element.put("elements", nutrient);
				element.put("description", "每100克含" + nutrient + amount + need.get("unit").getAsString() + "，约为每日所需的" + percent + "%。");
				element.put("level", percent);
				goodElements.add(element);
			}
		}
		List<Map<String, Object>> goodEffects = new ArrayList<>();
		for (Map<String, Object> effect : effects) {
			Map<String, Object> check = new LinkedHashMap<>();
			check.put("gongxiao", effect.get("situation"));
			check.put("description", ((List<?>) effect.get("reason")).get(0));
			check.put("level", effects.size() - goodEffects.size());
			goodEffects.add(check);
		}
		List<Map<String, Object>> recipes = new ArrayList<>();
		for (JsonObject recipe : objects(server, "recipes.json")) {
			if (names(recipe, "shicai").contains(name)) {
				recipes.add(row(recipe, "caipu", "img", "link"));
			}
		}

		Map<String, Object> answer = row(food, "shicai", "img", "zhaiyao", "suitable");
		answer.put("status", 0);
		answer.put("description", description);
		answer.put("check_good_elements_list", goodElements);
		answer.put("check_bad_elements_list", food.has("bad_elements") ? food.get("bad_elements") : new JsonArray());
		answer.put("check_good_gongxiao_list", goodEffects);
		answer.put("check_bad_gongxiao_list", food.has("bad_gongxiao") ? food.get("bad_gongxiao") : new JsonArray());
		answer.put("caipus", recipes);
		answer.put("find_nothing_sentence", "未发现" + name + "含有对孕期有害的成分或功效。");
		return answer;
	}

	/** The stage of weeks.json holding the week, with its symptoms' page urls and its foods' pictures. */
	private Object week(LocalServer.Request request) throws IOException {
		int week = Integer.parseInt(request.param("week", "0"));
		for (JsonObject stage : objects(server, "weeks.json")) {
			if (stage.get("from").getAsInt() <= week && week <= stage.get("to").getAsInt()) {
				Map<String, Object> answer = row(stage, "zhaiyao", "img", "forbidden", "suggestion", "people_status_list", "gongxiao_list");
				answer.put("status", 0);
				answer.put("week", week);
				answer.put("img_bg", stage.get("img"));
				List<String> urls = new ArrayList<>();
				for (String status : names(stage, "people_status_list")) {
					String url = "";
					for (JsonObject symptom : objects(server, "symptoms.json")) {
						if (symptom.get("zhengzhuang").getAsString().equals(status)) {
							url = symptom.get("url").getAsString();
						}
					}
					urls.add(url);
				}
				answer.put("people_status_url_list", urls);
				List<Map<String, Object>> foods = new ArrayList<>();
				for (String shicai : names(stage, "shicai_list")) {
					JsonObject food = server.food(shicai);
					if (food != null) {
						foods.add(row(food, "shicai", "img"));
					}
				}
				answer.put("shicai_list", foods);
				return answer;
			}
		}
		return LocalServer.status(1, "孕周应在1到40之间");
	}

	private static Map<String, Object> group(String tag, String img, List<Map<String, Object>> reasons) {
		Map<String, Object> group = new LinkedHashMap<>();
		group.put("tag", tag);
		group.put("img", img);
		group.put("reasons", reasons);
		return group;
	}

	private static Map<String, Object> reason(String situation, int suitable, String reason) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("situation", situation);
		row.put("suitable", suitable);
		row.put("reason", List.of(reason));
		return row;
	}

	/** The catalogue file's entries. */
	static List<JsonObject> objects(LocalServer server, String file) throws IOException {
		List<JsonObject> objects = new ArrayList<>();
		for (JsonElement element : server.list(file)) {
			objects.add(element.getAsJsonObject());
		}
		return objects;
	}

	/** The strings of an entry's array field. */
	static List<String> names(JsonObject object, String field) {
		List<String> names = new ArrayList<>();
		if (object.has(field)) {
			for (JsonElement element : object.getAsJsonArray(field)) {
				names.add(element.getAsString());
			}
		}
		return names;
	}

	/** The named fields of an entry, as they are. */
	static Map<String, Object> row(JsonObject object, String... fields) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (String field : fields) {
			row.put(field, object.get(field));
		}
		return row;
	}
}
