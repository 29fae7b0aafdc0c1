// Stand-in for Google's input tools handwriting recognizer, served by WebStandIn.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google's input tools handwriting recognizer (POST /request, served by WebStandIn).
 *
 * It reads each stroke of the ink it is sent as one mark, from the stroke's shape: a stroke
 * smaller than 1/25 of the writing area is a dot "."; one whose ends meet (closer than a quarter
 * of its size) is a loop "o"; one at least three times taller than wide is a vertical line "l",
 * three times wider than tall a horizontal line "-"; any other a slash "/" or "\" by its
 * direction. Candidate k joins the k-th reading of each mark, e.g. a loop then a vertical line
 * gives "ol", "OI", "01"; in Japanese, Chinese or Korean "〇丨", "ol". It answers in the
 * service's form: ["SUCCESS",[[id,[candidates],[],{...}]]], or ["FAILED_TO_PARSE_REQUEST_BODY"].
 */
class HandwritingStandIn {
    private static final String[][] READINGS = {
            {".", ","}, {"o", "O", "0"}, {"l", "I", "1"}, {"-", "_", "一"}, {"/", "ノ"}, {"\\", "ヽ"}};
    /**
     * The readings in Japanese, Chinese and Korean.
     */
    private static final String[][] READINGS_CJK = {
            {"。", "."}, {"〇", "o"}, {"丨", "l"}, {"一", "-"}, {"ノ", "/"}, {"ヽ", "\\"}};

    static void recognize(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getJSONArray("requests").getJSONObject(0);
            JSONObject guide = request.getJSONObject("writing_guide");
            int area = Math.max(guide.getInt("writing_area_width"), guide.getInt("writing_area_height"));
            JSONArray ink = request.getJSONArray("ink");
            String[][] table = request.getString("language").matches("ja|ko|zh.*") ? READINGS_CJK : READINGS;
            Set<String> candidates = new LinkedHashSet<>();
            for (int k = 0; k < 3; k++) {
                StringBuilder word = new StringBuilder();
                for (int i = 0; i < ink.length(); i++) {
                    String[] readings = table[mark(ink.getJSONArray(i), area)];
                    word.append(readings[Math.min(k, readings.length - 1)]);
                }
                candidates.add(word.toString());
            }
            answer = new JSONArray().put("SUCCESS").put(new JSONArray().put(new JSONArray()
                    .put(Integer.toHexString(ink.toString().hashCode())).put(new JSONArray(candidates))
                    .put(new JSONArray()).put(new JSONObject().put("is_html_escaped", false)))).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "[\"FAILED_TO_PARSE_REQUEST_BODY\"]";
        }
        WebStandIn.reply(exchange, answer);
    }

    /**
     * The index in READINGS of one stroke [xs, ys, ts].
     */
    private static int mark(JSONArray stroke, int area) throws JSONException {
        JSONArray xs = stroke.getJSONArray(0);
        JSONArray ys = stroke.getJSONArray(1);
        int n = xs.length();
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            minX = Math.min(minX, xs.getInt(i));
            maxX = Math.max(maxX, xs.getInt(i));
            minY = Math.min(minY, ys.getInt(i));
            maxY = Math.max(maxY, ys.getInt(i));
        }
        int w = maxX - minX;
        int h = maxY - minY;
        int size = Math.max(w, h);
        int dx = xs.getInt(n - 1) - xs.getInt(0);
        int dy = ys.getInt(n - 1) - ys.getInt(0);
        if (size * 25 < area) {
            return 0;
        } else if (n > 3 && Math.hypot(dx, dy) * 4 < size) {
            return 1;
        } else if (w * 3 <= h) {
            return 2;
        } else if (h * 3 <= w) {
            return 3;
        }
        return dx * dy < 0 ? 4 : 5;
    }
}
