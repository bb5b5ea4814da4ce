/*
 * Turns dictation results from the speech service into plain text.
 */
package com.android.pwel.pwel.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the results of the iFlytek speech service.
 */
public class JsonParser {

    /**
     * Joins the words of one dictation result {"sn":..,"ws":[{"cw":[{"w":".."}]}]}: the first
     * candidate of each word. Gives "" when the result does not parse.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject result = new JSONObject(json);
            JSONArray words = result.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is taken, so other candidates are ignored.
                ret.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or an empty candidate list, drops the words
            // already joined and gives an empty string.
            return "";
        }
        return ret.toString();
    }
}
