/*
 * Local server: a day's meals (dietRecord getMealInfo) from the diet records the server keeps,
 * with each food category's share of its daily amount and advice for what is short. Foods are
 * looked up through DietActions, so a user's own foods count too (by their ingredients' categories).
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DietCore {

	static final String[] MEALS = {"早餐", "午餐", "晚餐", "上午加餐", "下午加餐", "晚上加餐"};

	private final LocalServer server;
	private final DietActions diet;

	DietCore(LocalServer server, DietActions diet) {
		this.server = server;
		this.diet = diet;
		server.on("/dietRecord", "getMealInfo", this::mealInfo);
	}

	/** Grams of a record: its count times the unit's grams. */
	static double grams(JsonObject food, LocalServer.Record record) {
		for (JsonElement unit : food.getAsJsonArray("units")) {
			if (unit.getAsJsonObject().get("unitName").getAsString().equals(record.unitName)) {
				return record.count * unit.getAsJsonObject().get("perg").getAsDouble();
			}
		}
		return record.count;
	}

	/** The user's records of the day that holds the given second. */
	static List<LocalServer.Record> ofDay(LocalServer server, long userId, long seconds) {
		long day = LocalServer.day(seconds);
		List<LocalServer.Record> list = new ArrayList<>();
		for (LocalServer.Record record : server.records.getOrDefault(userId, new ArrayList<>())) {
			if (record.day == day) {
				list.add(record);
			}
		}
		return list;
	}

	private Object mealInfo(LocalServer.Request request) throws IOException {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		long daytime = (long) Double.parseDouble(request.param("daytime", String.valueOf(System.currentTimeMillis() / 1000)));
		List<LocalServer.Record> records = ofDay(server, request.user.id, daytime);
		Map<String, Double> gramsByCategory = new LinkedHashMap<>();
		List<Map<String, Object>> meals = new ArrayList<>();
		List<Map<String, Object>> addable = new ArrayList<>();
		for (int mid = 1; mid <= MEALS.length; mid++) {
			List<Map<String, Object>> foods = new ArrayList<>();
			for (LocalServer.Record record : records) {
				if (record.mid != mid) {
					continue;
				}
				JsonObject food = diet.food(record.foodKey);
				diet.categoryGrams(food, grams(food, record)).forEach((name, grams) -> gramsByCategory.merge(name, grams, Double::sum));
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("foodKey", record.foodKey);
				row.put("foodName", food.get("shicai").getAsString());
				row.put("count", record.count);
				row.put("unit", record.unitName);
				row.put("mid", mid);
				foods.add(row);
			}
			Map<String, Object> meal = new LinkedHashMap<>();
			meal.put("mid", mid);
			meal.put("mealName", MEALS[mid - 1]);
			if (mid <= 3 || !foods.isEmpty()) {
				meal.put("mealFoodList", foods);
				meals.add(meal);
			} else {
				addable.add(meal);
			}
		}
		List<Map<String, Object>> categories = new ArrayList<>();
		List<String> short_ = new ArrayList<>();
		for (JsonElement element : server.list("categories.json")) {
			String name = element.getAsJsonObject().get("category").getAsString();
			double share = 100 * gramsByCategory.getOrDefault(name, 0.0) / element.getAsJsonObject().get("daily").getAsDouble();
			Map<String, Object> category = new LinkedHashMap<>();
			category.put("cateName", name);
			category.put("count", Math.min(100, Math.round(share)));
			categories.add(category);
			if (share < 60) {
				short_.add(name);
			}
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("daytime", daytime);
		answer.put("userMealList", meals);
		answer.put("addList", addable);
		answer.put("categoryList", categories);
		answer.put("categoryText", short_.isEmpty() ? "今天各类食物都吃够了，继续保持。" : "今天还要多吃些：" + String.join("、", short_));
		return answer;
	}
}
