/*
 * Local server actions for the diet record (dietRecord) and the user's own foods (diyFood): foods
 * added to or removed from a meal of a day, a food's detail for a meal, collected foods, the foods
 * one has eaten before, the food search, own foods made of catalogue ingredients, and the diet
 * analysis computed from the catalogue's nutrients.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class DietActions {

	static final int PAGE_SIZE = 10;
	private static final String[] SUITABLE = {"禁吃", "少吃", "宜吃"};

	/** One ingredient of an own food, as the app sends it in shicai_list. */
	static class Shicai {
		float count;
		String name;
		String unit_name;
	}

	/** A food a user made of ingredients; deleted ones stay for the records that name them. */
	static class DiyFood {
		String key;
		long userId;
		String name;
		List<Shicai> shicai = new ArrayList<>();
		boolean deleted;
	}

	private final LocalServer server;
	private final Gson gson = new Gson();
	/** Own foods by key. */
	final Map<String, DiyFood> diyFoods = new ConcurrentHashMap<>();
	/** Each user's collected food keys, oldest first. */
	final Map<Long, Set<String>> collections = new ConcurrentHashMap<>();
	private int nextDiy = 1;

	DietActions(LocalServer server) {
		this.server = server;
		new DietCore(server, this);
		server.on("/dietRecord", "addFood", signedIn(this::addFood));
		server.on("/dietRecord", "delFood", signedIn(this::delFood));
		server.on("/dietRecord", "getFoodInfo", signedIn(this::foodInfo));
		server.on("/dietRecord", "addCollection", request -> request.user == null
				? LocalServer.status(-2, "请先登录") : collect(request, true));
		server.on("/dietRecord", "cancelCollection", signedIn(request -> collect(request, false)));
		server.on("/dietRecord", "getMyCollection", signedIn(this::myCollection));
		server.on("/dietRecord", "getMyHistoryFood", signedIn(this::myHistory));
		server.on("/dietRecord", "searchFood", signedIn(this::search));
		server.on("/diyFood", "get_diy_food_list", signedIn(this::diyList));
		server.on("/diyFood", "delete_food", signedIn(this::deleteDiy));
		server.on("/diyFood", "create_food", signedIn(this::createDiy));
		server.on("/diyFood", "get_food_info", signedIn(request -> diyInfo(diyOf(request.user, request.param("food_id")))));
		server.on("/diyFood", "get_food_info_by_name", signedIn(this::diyInfoByName));
		server.on("/diyFood", "get_shicai_unit", this::shicaiUnits);
	}

	private static LocalServer.Action signedIn(LocalServer.Action action) {
		return request -> request.user == null ? LocalServer.notSignedIn() : action.answer(request);
	}

	/** A catalogue food, or an own food by its key (in the catalogue's shape), or null. */
	JsonObject food(String key) throws IOException {
		JsonObject food = server.food(key);
		if (food != null || key == null || !diyFoods.containsKey(key)) {
			return food;
		}
		return asFood(diyFoods.get(key));
	}

	/** Grams of a food per category: a catalogue food's own, an own food's split by its ingredients. */
	Map<String, Double> categoryGrams(JsonObject food, double grams) {
		Map<String, Double> byCategory = new LinkedHashMap<>();
		JsonObject shares = food.getAsJsonObject("categoryShares");
		if (shares == null) {
			byCategory.put(food.get("category").getAsString(), grams);
		} else {
			shares.entrySet().forEach(e -> byCategory.put(e.getKey(), grams * e.getValue().getAsDouble()));
		}
		return byCategory;
	}

	// ---------------------------------------------------------------- own foods

	/** Grams of one ingredient from its catalogue unit; unknown foods or units count as grams. */
	private double grams(Shicai shicai) throws IOException {
		JsonObject food = server.food(shicai.name);
		if (food == null) {
			return shicai.count;
		}
		LocalServer.Record record = new LocalServer.Record();
		record.unitName = shicai.unit_name;
		record.count = shicai.count;
		return DietCore.grams(food, record);
	}

	/** An own food in the catalogue's shape: nutrients per 100 g and category shares from its ingredients. */
	private JsonObject asFood(DiyFood diy) throws IOException {
		double total = 0;
		for (Shicai shicai : diy.shicai) {
			total += grams(shicai);
		}
		JsonObject nutrients = new JsonObject();
		JsonObject shares = new JsonObject();
		int suitable = 2;
		List<String> parts = new ArrayList<>();
		for (Shicai shicai : diy.shicai) {
			parts.add(shicai.name + shicai.count + shicai.unit_name);
			JsonObject food = server.food(shicai.name);
			if (food == null || total == 0) {
				continue;
			}
			double share = grams(shicai) / total;
			suitable = Math.min(suitable, food.get("suitable").getAsInt());
			String category = food.get("category").getAsString();
			shares.addProperty(category, share + (shares.has(category) ? shares.get(category).getAsDouble() : 0));
			for (Map.Entry<String, JsonElement> n : food.getAsJsonObject("nutrients").entrySet()) {
				double value = n.getValue().getAsDouble() * share;
				nutrients.addProperty(n.getKey(), value + (nutrients.has(n.getKey()) ? nutrients.get(n.getKey()).getAsDouble() : 0));
			}
		}
		JsonObject food = new JsonObject();
		food.addProperty("foodKey", diy.key);
		food.addProperty("shicai", diy.name);
		food.addProperty("img", server.url() + "/images/food.png");
		food.addProperty("zhaiyao", String.join("、", parts));
		food.addProperty("suitable", suitable);
		food.addProperty("category", "");
		food.add("categoryShares", shares);
		food.add("gongxiao", new JsonArray());
		food.add("nutrients", nutrients);
		JsonArray units = new JsonArray();
		units.add(unit("份", 0.5, 10, (int) Math.max(1, Math.round(total))));
		units.add(unit("克", 1, 500, 1));
		food.add("units", units);
		return food;
	}

	private static JsonObject unit(String name, double min, double max, int perg) {
		JsonObject unit = new JsonObject();
		unit.addProperty("unitName", name);
		unit.addProperty("minUnit", min);
		unit.addProperty("maxUnit", max);
		unit.addProperty("perg", perg);
		return unit;
	}

	private DiyFood diyOf(LocalServer.User user, String key) {
		DiyFood diy = key == null ? null : diyFoods.get(key);
		return diy == null || diy.deleted || diy.userId != user.id ? null : diy;
	}

	private Object diyInfoByName(LocalServer.Request request) throws IOException {
		String name = request.param("food_name", "").trim();
		for (DiyFood diy : diyFoods.values()) {
			if (!diy.deleted && diy.userId == request.user.id && diy.name.equals(name)) {
				return diyInfo(diy);
			}
		}
		return diyInfo(null);
	}

	/** An own food with each ingredient's units, for the edit form. */
	private Object diyInfo(DiyFood diy) throws IOException {
		if (diy == null) {
			return LocalServer.status(1, "没有这个食物");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Shicai shicai : diy.shicai) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("count", shicai.count);
			row.put("name", shicai.name);
			row.put("unit_name", shicai.unit_name);
			row.put("unit_list", unitsOf(shicai.name));
			list.add(row);
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("food_name", diy.name);
		answer.put("shicailist", list);
		return answer;
	}

	/** A catalogue food's units; any other ingredient is weighed in grams. */
	private JsonArray unitsOf(String name) throws IOException {
		JsonObject food = server.food(name);
		if (food != null) {
			return food.getAsJsonArray("units");
		}
		JsonArray units = new JsonArray();
		units.add(unit("克", 1, 500, 1));
		return units;
	}

	private Object shicaiUnits(LocalServer.Request request) throws IOException {
		String name = request.param("shicai", "").trim();
		if (name.isEmpty()) {
			return LocalServer.status(1, "请输入食材");
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("unit_list", unitsOf(name));
		return answer;
	}

	private synchronized Object createDiy(LocalServer.Request request) {
		String name = request.param("food_name", "").trim();
		List<Shicai> shicai = gson.fromJson(request.param("shicai_list", "[]"), new TypeToken<List<Shicai>>() {
		}.getType());
		if (name.isEmpty() || shicai == null || shicai.isEmpty()) {
			return LocalServer.status(1, "您有未输入的选项");
		}
		for (Shicai one : shicai) {
			if (one.name == null || one.name.trim().isEmpty() || one.unit_name == null || one.count <= 0) {
				return LocalServer.status(1, "您有未输入的选项");
			}
		}
		String key = request.param("food_id", "");
		DiyFood diy;
		if (key.isEmpty()) {
			diy = new DiyFood();
			diy.key = "diy" + nextDiy++;
			diy.userId = request.user.id;
			diyFoods.put(diy.key, diy);
		} else {
			diy = diyOf(request.user, key);
			if (diy == null) {
				return LocalServer.status(1, "没有这个食物");
			}
		}
		diy.name = name;
		diy.shicai = shicai;
		return LocalServer.ok();
	}

	private Object deleteDiy(LocalServer.Request request) {
		DiyFood diy = diyOf(request.user, request.param("food_id"));
		if (diy == null) {
			return LocalServer.status(1, "没有这个食物");
		}
		diy.deleted = true;
		return LocalServer.ok();
	}

	private Object diyList(LocalServer.Request request) throws IOException {
		List<JsonObject> foods = new ArrayList<>();
		for (DiyFood diy : diyFoods.values()) {
			if (!diy.deleted && diy.userId == request.user.id) {
				foods.add(asFood(diy));
			}
		}
		foods.sort((a, b) -> Integer.compare(number(b), number(a)));
		return resultList(foods, request, false);
	}

	private static int number(JsonObject diy) {
		return Integer.parseInt(diy.get("foodKey").getAsString().substring(3));
	}

	// ---------------------------------------------------------------- lists of foods

	/** One page of foods as ResultListModel rows; isEat marks a 宜吃 food (2 in lists, 1 in the search). */
	private Map<String, Object> resultList(List<JsonObject> foods, LocalServer.Request request, boolean search) {
		int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(foods.size(), page * PAGE_SIZE); i++) {
			JsonObject food = foods.get(i);
			boolean good = food.get("suitable").getAsInt() == 2;
			List<String> effects = new ArrayList<>();
			food.getAsJsonArray("gongxiao").forEach(e -> effects.add(e.getAsString()));
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("foodKey", food.get("foodKey").getAsString());
			row.put("img", food.get("img").getAsString());
			row.put("isEat", good ? (search ? 1 : 2) : 0);
			row.put("name", food.get("shicai").getAsString());
			row.put("recom", String.join("、", effects));
			row.put("summary", food.get("zhaiyao").getAsString());
			rows.add(row);
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("resultList", rows);
		return answer;
	}

	private Object search(LocalServer.Request request) throws IOException {
		String name = request.param("name", "").trim();
		List<JsonObject> foods = new ArrayList<>();
		for (JsonElement element : server.list("foods.json")) {
			if (!name.isEmpty() && element.getAsJsonObject().get("shicai").getAsString().contains(name)) {
				foods.add(element.getAsJsonObject());
			}
		}
		for (DiyFood diy : diyFoods.values()) {
			if (!name.isEmpty() && !diy.deleted && diy.userId == request.user.id && diy.name.contains(name)) {
				foods.add(asFood(diy));
			}
		}
		return resultList(foods, request, true);
	}

	private Object collect(LocalServer.Request request, boolean add) throws IOException {
		String key = request.param("foodKey");
		if (food(key) == null) {
			return LocalServer.status(add ? -2 : 1, "没有这个食物");
		}
		Set<String> keys = collections.computeIfAbsent(request.user.id, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
		if (add) {
			keys.remove(key);
			keys.add(key);
		} else {
			keys.remove(key);
		}
		return LocalServer.ok();
	}

	private Object myCollection(LocalServer.Request request) throws IOException {
		List<String> keys = new ArrayList<>(collections.getOrDefault(request.user.id, Collections.emptySet()));
		Collections.reverse(keys);
		List<JsonObject> foods = new ArrayList<>();
		for (String key : keys) {
			JsonObject food = food(key);
			if (food != null && !(diyFoods.containsKey(key) && diyFoods.get(key).deleted)) {
				foods.add(food);
			}
		}
		return resultList(foods, request, false);
	}

	/** The foods recorded before in this meal, latest first, each with its last amount. */
	private Object myHistory(LocalServer.Request request) throws IOException {
		int mid = Integer.parseInt(request.param("mid", "0"));
		List<LocalServer.Record> records = new ArrayList<>(server.records.getOrDefault(request.user.id, Collections.emptyList()));
		Collections.reverse(records);
		Set<String> seen = new LinkedHashSet<>();
		List<Map<String, Object>> all = new ArrayList<>();
		for (LocalServer.Record record : records) {
			if (record.mid != mid || !seen.add(record.foodKey)) {
				continue;
			}
			JsonObject food = food(record.foodKey);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("foodKey", record.foodKey);
			row.put("name", food.get("shicai").getAsString());
			row.put("summary", food.get("zhaiyao").getAsString());
			row.put("img", food.get("img").getAsString());
			row.put("count", record.count);
			row.put("unitName", record.unitName);
			row.put("isChecked", false);
			all.add(row);
		}
		int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
		Map<String, Object> answer = LocalServer.ok();
		answer.put("resultList", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
		return answer;
	}

	// ---------------------------------------------------------------- a meal's foods

	private LocalServer.Record recordOf(long userId, long day, int mid, String foodKey) {
		for (LocalServer.Record record : server.records.getOrDefault(userId, Collections.emptyList())) {
			if (record.day == day && record.mid == mid && record.foodKey.equals(foodKey)) {
				return record;
			}
		}
		return null;
	}

	private static long day(LocalServer.Request request) {
		return LocalServer.day((long) Double.parseDouble(request.param("timestamp", "0")));
	}

	private static int mid(LocalServer.Request request) {
		return Integer.parseInt(request.param("mid", "0"));
	}

	/** Adds a food to a meal of a day, or sets its new amount; share=1 also posts it to the community. */
	private Object addFood(LocalServer.Request request) throws IOException {
		String key = request.param("foodKey");
		JsonObject food = food(key);
		int mid = mid(request);
		if (food == null || mid < 1 || mid > DietCore.MEALS.length) {
			return LocalServer.status(1, "没有这个食物");
		}
		double count;
		try {
			count = Double.parseDouble(request.param("count", ""));
		} catch (NumberFormatException e) {
			return LocalServer.status(1, "请输入数字");
		}
		String unitName = request.param("unitName", "克");
		long day = day(request);
		List<LocalServer.Record> records = server.records.computeIfAbsent(request.user.id, id -> new CopyOnWriteArrayList<>());
		LocalServer.Record old = recordOf(request.user.id, day, mid, key);
		if (old != null) {
			records.remove(old);
		}
		LocalServer.Record record = new LocalServer.Record();
		record.day = day;
		record.mid = mid;
		record.foodKey = key;
		record.unitName = unitName;
		record.count = count;
		records.add(record);
		if ("1".equals(request.param("share"))) {
			share(request, food, record);
		}
		return LocalServer.ok();
	}

	private void share(LocalServer.Request request, JsonObject food, LocalServer.Record record) {
		LocalServer.Post post = new LocalServer.Post();
		synchronized (server.posts) {
			for (LocalServer.Post other : server.posts) {
				post.yunshi_id = Math.max(post.yunshi_id, other.yunshi_id);
			}
			post.yunshi_id++;
			post.user_id = request.user.id;
			post.yunshi_name = request.user.nick;
			post.yunshi_content = DietCore.MEALS[record.mid - 1] + "：" + food.get("shicai").getAsString() + record.count + record.unitName;
			post.yunshi_img = food.get("img").getAsString();
			post.yunshi_time = System.currentTimeMillis() / 1000;
			post.lati = coordinate(request.param("lati"));
			post.longi = coordinate(request.param("longi"));
			post.yunshi_district = request.param("district", "");
			post.source = 1;
			server.posts.add(post);
		}
	}

	/** The app sends -1000 when it has no place. */
	private static double coordinate(String value) {
		try {
			double coordinate = Double.parseDouble(value);
			return coordinate == -1000 ? 0 : coordinate;
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private Object delFood(LocalServer.Request request) {
		LocalServer.Record record = recordOf(request.user.id, day(request), mid(request), request.param("foodKey"));
		if (record == null) {
			return LocalServer.status(1, "删除失败");
		}
		server.records.get(request.user.id).remove(record);
		return LocalServer.ok();
	}

	/** A food for a meal: its nutrient bars (share of the daily need per 100 g), units and the amount to start from. */
	private Object foodInfo(LocalServer.Request request) throws IOException {
		String key = request.param("foodKey");
		JsonObject food = food(key);
		if (food == null) {
			return LocalServer.status(1, "没有这个食物");
		}
		LocalServer.Record record = recordOf(request.user.id, day(request), mid(request), key);
		List<Map<String, Object>> nutriList = new ArrayList<>();
		for (JsonElement element : server.list("nutrients.json")) {
			JsonObject nutrient = element.getAsJsonObject();
			String name = nutrient.get("nutriName").getAsString();
			JsonElement per100 = food.getAsJsonObject("nutrients").get(name);
			double amount = per100 == null ? 0 : per100.getAsDouble();
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("nutriName", name);
			row.put("nutriPort", (int) Math.min(100, Math.round(100 * amount / nutrient.get("daily").getAsDouble())));
			nutriList.add(row);
		}
		JsonArray units = food.getAsJsonArray("units");
		JsonObject first = units.get(0).getAsJsonObject();
		Map<String, Object> answer = LocalServer.ok();
		answer.put("name", food.get("shicai").getAsString());
		answer.put("img", food.get("img").getAsString());
		answer.put("summary", food.get("zhaiyao").getAsString());
		answer.put("remark", SUITABLE[food.get("suitable").getAsInt()]);
		answer.put("isEat", record == null ? 0 : 1);
		Set<String> collected = collections.getOrDefault(request.user.id, Collections.emptySet());
		answer.put("isColl", collected.contains(key) ? 1 : 0);
		answer.put("nutriList", nutriList);
		answer.put("unitList", units);
		answer.put("defaultUnit", record == null ? first.get("unitName").getAsString() : record.unitName);
		answer.put("defaultValue", record == null ? (first.get("perg").getAsInt() == 1 ? 100 : 1) : record.count);
		return answer;
	}

	// ---------------------------------------------------------------- analysis

	/**
	 * The analysis of one day (getHistoryDetail with a daytime, from HomeActions): per nutrient the
	 * day's amount against the need (nutriNum, 1 = enough), with a flag and advice naming good
	 * foods rich in it, and per food category. The score is the mean of the nutrients' fulfilment.
	 */
	Object analysis(LocalServer.Request request) throws IOException {
		List<Long> days = new ArrayList<>();
		days.add(LocalServer.day((long) Double.parseDouble(request.param("daytime"))));
		Map<String, Double> nutrients = new LinkedHashMap<>();
		Map<String, Double> categories = new LinkedHashMap<>();
		Set<Long> recorded = new LinkedHashSet<>();
		for (LocalServer.Record record : server.records.getOrDefault(request.user.id, Collections.emptyList())) {
			if (!days.contains(record.day)) {
				continue;
			}
			recorded.add(record.day);
			JsonObject food = food(record.foodKey);
			double grams = DietCore.grams(food, record);
			for (Map.Entry<String, JsonElement> n : food.getAsJsonObject("nutrients").entrySet()) {
				nutrients.merge(n.getKey(), n.getValue().getAsDouble() * grams / 100, Double::sum);
			}
			categoryGrams(food, grams).forEach((name, g) -> categories.merge(name, g, Double::sum));
		}
		List<Map<String, Object>> nutriList = new ArrayList<>();
		double fulfilment = 0;
		if (!recorded.isEmpty()) {
			for (JsonElement element : server.list("nutrients.json")) {
				JsonObject nutrient = element.getAsJsonObject();
				String name = nutrient.get("nutriName").getAsString();
				double ratio = nutrients.getOrDefault(name, 0.0) / recorded.size() / nutrient.get("daily").getAsDouble();
				fulfilment += ratio <= 1.5 ? Math.min(ratio, 1) : 1.5 / ratio;
				nutriList.add(analysed(name, ratio, richIn(name)));
			}
			fulfilment /= nutriList.size();
			for (JsonElement element : server.list("categories.json")) {
				String name = element.getAsJsonObject().get("category").getAsString();
				double ratio = categories.getOrDefault(name, 0.0) / element.getAsJsonObject().get("daily").getAsDouble();
				nutriList.add(analysed(name, ratio, inCategory(name)));
			}
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("score", (int) Math.round(100 * fulfilment));
		answer.put("record_days_num", recorded.size());
		answer.put("nutriList", nutriList);
		return answer;
	}

	private static Map<String, Object> analysed(String name, double ratio, List<String> foods) {
		int flag = ratio < 0.8 ? -1 : ratio > 1.5 ? 1 : 0;
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("nutriNum", Math.round(ratio * 100) / 100.0);
		row.put("nutriName", name);
		row.put("nutriFlag", flag);
		row.put("nutriFlagText", flag < 0 ? "不足" : flag > 0 ? "过量" : "适量");
		String good = String.join("、", foods);
		row.put("words", flag < 0 ? name + "不足，可以多吃些" + good + "。"
				: flag > 0 ? name + "过量，少吃些" + good + "。" : name + "适量，继续保持。");
		return row;
	}

	/** The three 宜吃 foods richest in a nutrient per 100 g. */
	private List<String> richIn(String nutrient) throws IOException {
		List<JsonObject> foods = new ArrayList<>();
		for (JsonElement element : server.list("foods.json")) {
			JsonObject food = element.getAsJsonObject();
			JsonElement amount = food.getAsJsonObject("nutrients").get(nutrient);
			if (food.get("suitable").getAsInt() == 2 && amount != null && amount.getAsDouble() > 0) {
				foods.add(food);
			}
		}
		foods.sort((a, b) -> Double.compare(b.getAsJsonObject("nutrients").get(nutrient).getAsDouble(),
				a.getAsJsonObject("nutrients").get(nutrient).getAsDouble()));
		List<String> names = new ArrayList<>();
		for (JsonObject food : foods.subList(0, Math.min(3, foods.size()))) {
			names.add(food.get("shicai").getAsString());
		}
		return names;
	}

	/** The 宜吃 foods of a category, at most three. */
	private List<String> inCategory(String category) throws IOException {
		List<String> names = new ArrayList<>();
		for (JsonElement element : server.list("foods.json")) {
			JsonObject food = element.getAsJsonObject();
			if (names.size() < 3 && food.get("suitable").getAsInt() == 2 && food.get("category").getAsString().equals(category)) {
				names.add(food.get("shicai").getAsString());
			}
		}
		return names;
	}
}
