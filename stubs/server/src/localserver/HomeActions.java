/*
 * Local server actions for the home tab: the pregnancy week from the due date (yunfu_weeks
 * get_simple_yunfu_week), the 7-day diet score and each nutrient's history from the diet records
 * (dietRecord getHistoryDetail, getHistoryNutriDetail) and today's foods to eat and to avoid
 * (dietRecord getTodayFood).
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class HomeActions {

	/** A pregnancy lasts 280 days and ends at the due date. */
	static final int PREGNANCY_DAYS = 280;
	/** The score and the nutrient history look at this many of the last recorded days. */
	static final int RECORDED_DAYS = 7;

	private final LocalServer server;
	/** Looks up record foods (own foods too) and analyses a single day. */
	private final DietActions diet;

	HomeActions(LocalServer server, DietActions diet) {
		this.server = server;
		this.diet = diet;
		server.on("/yunfu_weeks", "get_simple_yunfu_week", this::week);
		// With a day (the eat-history analysis) that day's analysis, else the recent days' score.
		server.on("/dietRecord", "getHistoryDetail", request -> request.user != null
				&& !"0".equals(request.param("daytime", "0")) ? diet.analysis(request) : historyDetail(request));
		server.on("/dietRecord", "getHistoryNutriDetail", this::nutriHistory);
		server.on("/dietRecord", "getTodayFood", this::todayFood);
	}

	/** Week and day of the pregnancy from the due date sent (or the user's), with that stage's summary and image. */
	private Object week(LocalServer.Request request) throws IOException {
		String due = request.param("pre_production");
		double dueSeconds = due != null ? Double.parseDouble(due) : request.user != null ? request.user.pre_production : 0;
		if (dueSeconds <= 0) {
			return LocalServer.status(1, "请先设置预产期");
		}
		long now = System.currentTimeMillis() / 1000;
		long days = PREGNANCY_DAYS - Math.round((LocalServer.day((long) dueSeconds) - LocalServer.day(now)) / 86400.0);
		if (days < 0 || days > PREGNANCY_DAYS) {
			return LocalServer.status(1, "预产期不在孕期内，请重新设置预产期");
		}
		int week = (int) (days / 7);
		for (JsonElement element : server.list("weeks.json")) {
			JsonObject stage = element.getAsJsonObject();
			if (stage.get("from").getAsInt() <= Math.max(1, week) && Math.max(1, week) <= stage.get("to").getAsInt()) {
				Map<String, Object> answer = LocalServer.ok();
				answer.put("week", week);
				answer.put("day", days % 7);
				answer.put("zhaiyao", stage.get("zhaiyao").getAsString());
				answer.put("img", stage.get("img").getAsString());
				answer.put("img_bg", stage.get("img").getAsString());
				answer.put("time", now);
				return answer;
			}
		}
		return LocalServer.status(1, "预产期不在孕期内，请重新设置预产期");
	}

	/** The user's last recorded days, oldest first. */
	private List<Long> recordedDays(long userId) {
		TreeSet<Long> days = new TreeSet<>();
		for (LocalServer.Record record : server.records.getOrDefault(userId, new ArrayList<>())) {
			days.add(record.day);
		}
		while (days.size() > RECORDED_DAYS) {
			days.pollFirst();
		}
		return new ArrayList<>(days);
	}

	/** The share of the daily need of one nutrient that the user's records of a day meet. */
	private double share(long userId, long day, JsonObject nutrient) throws IOException {
		String name = nutrient.get("nutriName").getAsString();
		double amount = 0;
		for (LocalServer.Record record : DietCore.ofDay(server, userId, day)) {
			JsonObject food = diet.food(record.foodKey);
			JsonElement per100g = food.getAsJsonObject("nutrients").get(name);
			if (per100g != null) {
				amount += DietCore.grams(food, record) / 100 * per100g.getAsDouble();
			}
		}
		return amount / nutrient.get("daily").getAsDouble();
	}

	/** Score 0..100: the mean share of the daily needs met (each at most whole) over the last recorded days. */
	private Object historyDetail(LocalServer.Request request) throws IOException {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		List<Long> days = recordedDays(request.user.id);
		List<Map<String, Object>> nutriList = new ArrayList<>();
		double met = 0;
		for (JsonElement element : server.list("nutrients.json")) {
			JsonObject nutrient = element.getAsJsonObject();
			double sum = 0;
			for (long day : days) {
				sum += share(request.user.id, day, nutrient);
			}
			double mean = days.isEmpty() ? 0 : sum / days.size();
			met += Math.min(1, mean);
			int flag = mean < 0.8 ? -1 : mean > 1.2 ? 1 : 0;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("nutriName", nutrient.get("nutriName").getAsString());
			row.put("nutriNum", mean);
			row.put("nutriFlag", flag);
			row.put("nutriFlagText", flag == -1 ? "偏低" : flag == 1 ? "偏高" : "适中");
			row.put("words", nutrient.get("words").getAsString());
			nutriList.add(row);
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("score", (int) Math.round(100 * met / nutriList.size()));
		answer.put("record_days_num", days.size());
		answer.put("nutriList", nutriList);
		return answer;
	}

	/** One nutrient's share of its daily need on each of the last recorded days, by time. */
	private Object nutriHistory(LocalServer.Request request) throws IOException {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		for (JsonElement element : server.list("nutrients.json")) {
			JsonObject nutrient = element.getAsJsonObject();
			if (nutrient.get("nutriName").getAsString().equals(request.param("nutriName"))) {
				List<Map<String, Object>> list = new ArrayList<>();
				for (long day : recordedDays(request.user.id)) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("nutriNum", share(request.user.id, day, nutrient));
					row.put("time", day);
					list.add(row);
				}
				Map<String, Object> answer = LocalServer.ok();
				answer.put("nutriNumList", list);
				return answer;
			}
		}
		return LocalServer.status(1, "没有这种营养素");
	}

	/**
	 * Good today: for each nutrient today's records fall short of, most short first, the 宜吃 food
	 * richest in it. Bad today: the 禁吃 foods and the 少吃 foods already eaten today.
	 */
	private Object todayFood(LocalServer.Request request) throws IOException {
		if (request.user == null) {
			return LocalServer.notSignedIn();
		}
		long today = LocalServer.day(System.currentTimeMillis() / 1000);
		List<JsonObject> nutrients = new ArrayList<>();
		Map<JsonObject, Double> shares = new LinkedHashMap<>();
		for (JsonElement element : server.list("nutrients.json")) {
			JsonObject nutrient = element.getAsJsonObject();
			shares.put(nutrient, share(request.user.id, today, nutrient));
			if (shares.get(nutrient) < 1) {
				nutrients.add(nutrient);
			}
		}
		nutrients.sort((a, b) -> Double.compare(shares.get(a), shares.get(b)));
		List<String> eaten = new ArrayList<>();
		for (LocalServer.Record record : DietCore.ofDay(server, request.user.id, today)) {
			eaten.add(record.foodKey);
		}
		List<Map<String, Object>> good = new ArrayList<>();
		List<String> goodNames = new ArrayList<>();
		for (JsonObject nutrient : nutrients) {
			JsonObject richest = null;
			for (JsonElement element : server.list("foods.json")) {
				JsonObject food = element.getAsJsonObject();
				if (food.get("suitable").getAsInt() == 2 && amount(food, nutrient) > 0
						&& (richest == null || amount(food, nutrient) > amount(richest, nutrient))) {
					richest = food;
				}
			}
			if (richest != null && !goodNames.contains(richest.get("shicai").getAsString())) {
				goodNames.add(richest.get("shicai").getAsString());
				good.add(row(richest));
			}
		}
		List<Map<String, Object>> bad = new ArrayList<>();
		for (JsonElement element : server.list("foods.json")) {
			JsonObject food = element.getAsJsonObject();
			int suitable = food.get("suitable").getAsInt();
			if (suitable == 0 || suitable == 1 && eaten.contains(food.get("foodKey").getAsString())) {
				bad.add(row(food));
			}
		}
		Map<String, Object> answer = LocalServer.ok();
		answer.put("good_shicai_list", good);
		answer.put("bad_shicai_list", bad);
		return answer;
	}

	private static double amount(JsonObject food, JsonObject nutrient) {
		JsonElement per100g = food.getAsJsonObject("nutrients").get(nutrient.get("nutriName").getAsString());
		return per100g == null ? 0 : per100g.getAsDouble();
	}

	private static Map<String, Object> row(JsonObject food) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("shicai", food.get("shicai").getAsString());
		return row;
	}
}
