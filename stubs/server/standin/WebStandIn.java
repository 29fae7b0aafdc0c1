// Stand-in server for the web services the app calls (Google translate, Yandex, Glosbe, Naver).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the web services the app calls (Google translate, Yandex, Glosbe and Naver's
 * dictionary): one small HTTP server on 127.0.0.1, for the tests and the start command only.
 *
 * It answers each API in the form the app's parser reads, translating word by word from the word
 * list below (the longest known run of words first); a word it lacks gets what that API gives
 * when nothing is found: Google and Yandex echo it, Glosbe has no entries, Naver no items;
 * empty text gets Yandex's error 502 "Invalid parameter: text".
 *
 * The app keeps its URLs. start() is the setting that points them at this machine: it installs,
 * once per JVM, a java.net.URL stream handler factory that opens the services' hosts, http or
 * https, on this server's port; other hosts open as usual.
 */
public class WebStandIn {
    /**
     * The services' hosts that are routed here.
     */
    private static final List<String> HOSTS = Arrays.asList("translate.googleapis.com",
            "translate.yandex.net", "glosbe.com", "koreandict.naver.com", "inputtools.google.com");
    private static final String PORT_PROPERTY = "standin.port";
    private static final String COUNT_PROPERTY = "standin.requests";
    private static final List<String> LANGUAGES = Arrays.asList("en", "vi", "ko", "ja", "zh-CN", "fr", "de", "es");
    private static final String[][] WORDS = {
            {"hello", "xin chào", "안녕하세요", "こんにちは", "你好", "bonjour", "hallo", "hola"},
            {"thank you", "cảm ơn", "감사합니다", "ありがとう", "谢谢", "merci", "danke", "gracias"},
            {"good", "tốt", "좋은", "良い", "好", "bon", "gut", "bueno"},
            {"morning", "buổi sáng", "아침", "朝", "早上", "matin", "Morgen", "mañana"},
            {"water", "nước", "물", "水", "水", "eau", "Wasser", "agua"},
            {"book", "sách", "책", "本", "书", "livre", "Buch", "libro"},
            {"cat", "mèo", "고양이", "猫", "猫", "chat", "Katze", "gato"},
            {"dog", "chó", "개", "犬", "狗", "chien", "Hund", "perro"},
            {"house", "nhà", "집", "家", "房子", "maison", "Haus", "casa"},
            {"friend", "bạn", "친구", "友達", "朋友", "ami", "Freund", "amigo"},
            {"love", "yêu", "사랑", "愛", "爱", "amour", "Liebe", "amor"},
            {"school", "trường học", "학교", "学校", "学校", "école", "Schule", "escuela"},
            {"teacher", "giáo viên", "선생님", "先生", "老师", "professeur", "Lehrer", "profesor"},
            {"student", "học sinh", "학생", "学生", "学生", "étudiant", "Student", "estudiante"},
            {"eat", "ăn", "먹다", "食べる", "吃", "manger", "essen", "comer"},
            {"drink", "uống", "마시다", "飲む", "喝", "boire", "trinken", "beber"},
            {"red", "đỏ", "빨간", "赤い", "红", "rouge", "rot", "rojo"},
            {"big", "lớn", "큰", "大きい", "大", "grand", "groß", "grande"},
            {"small", "nhỏ", "작은", "小さい", "小", "petit", "klein", "pequeño"},
            {"day", "ngày", "날", "日", "天", "jour", "Tag", "día"},
            {"night", "đêm", "밤", "夜", "夜", "nuit", "Nacht", "noche"},
            {"rice", "cơm", "밥", "ご飯", "米饭", "riz", "Reis", "arroz"},
            {"tea", "trà", "차", "お茶", "茶", "thé", "Tee", "té"},
            {"coffee", "cà phê", "커피", "コーヒー", "咖啡", "café", "Kaffee", "café"},
            {"family", "gia đình", "가족", "家族", "家庭", "famille", "Familie", "familia"},
            {"mother", "mẹ", "어머니", "母", "妈妈", "mère", "Mutter", "madre"},
            {"father", "bố", "아버지", "父", "爸爸", "père", "Vater", "padre"},
            {"sun", "mặt trời", "태양", "太陽", "太阳", "soleil", "Sonne", "sol"},
            {"city", "thành phố", "도시", "都市", "城市", "ville", "Stadt", "ciudad"},
            {"yes", "vâng", "네", "はい", "是", "oui", "ja", "sí"},
    };
    private static final Map<String, HttpHandler> HANDLERS = new HashMap<>();

    static {
        HANDLERS.put("/translate_a/single", exchange -> {
            Map<String, String> q = query(exchange);
            String text = translate(q.get("q"), q.get("sl"), q.get("tl"), true);
            reply(exchange, "[[[" + quote(text) + "," + quote(q.get("q")) + ",null,null,1]],null," + quote(q.get("sl")) + "]");
        });
        HANDLERS.put("/api/v1.5/tr.json/translate", exchange -> {
            Map<String, String> q = query(exchange);
            // split at the dash before the target code: "zh-CN-en" is zh-CN to en
            String[] lang = q.get("lang").split("-(?=[a-z]{2}(-[A-Z]{2})?$)", 2);
            if (q.get("text").trim().isEmpty()) {
                reply(exchange, 400, "{\"code\":502,\"message\":\"Invalid parameter: text\"}");
                return;
            }
            reply(exchange, "{\"code\":200,\"lang\":" + quote(q.get("lang")) + ",\"text\":["
                    + quote(translate(q.get("text"), lang[0], lang[1], true)) + "]}");
        });
        HANDLERS.put("/gapi/translate", exchange -> {
            Map<String, String> q = query(exchange);
            String phrase = q.get("phrase");
            String text = translate(phrase, q.get("from"), q.get("dest"), false);
            String tuc = text == null ? "" : "{\"phrase\":{\"text\":" + quote(text) + ",\"language\":" + quote(q.get("dest"))
                    + "},\"meanings\":[{\"language\":\"en\",\"text\":" + quote(translate(phrase, q.get("from"), "en", true)) + "}]}";
            reply(exchange, "{\"result\":\"ok\",\"tuc\":[" + tuc + "],\"phrase\":" + quote(phrase) + "}");
        });
        HANDLERS.put("/api/vn/search.nhn", exchange -> {
            String word = query(exchange).get("query");
            // Naver's Vietnamese-Korean dictionary: the word may be either language
            String text = translate(word, "vi", "ko", false);
            if (text == null) {
                text = translate(word, "ko", "vi", false);
            }
            String items = text == null ? "" : "{\"entryName\":" + quote(word) + ",\"meanList\":[{\"value\":" + quote(text) + "}]}";
            reply(exchange, "{\"searchResult\":{\"searchEntryList\":{\"items\":[" + items + "]}}}");
        });
        HANDLERS.put("/request", HandwritingStandIn::recognize);
    }

    /**
     * Starts the server and the routing once per JVM and returns the server's port. The port is
     * kept in a system property because Robolectric may load this class more than once.
     */
    public static synchronized int start() throws IOException {
        String started = System.getProperty(PORT_PROPERTY);
        if (started != null) {
            return Integer.parseInt(started);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (Map.Entry<String, HttpHandler> handler : HANDLERS.entrySet()) {
            String counter = COUNT_PROPERTY + handler.getKey();
            server.createContext(handler.getKey(), exchange -> {
                handler.getValue().handle(exchange);
                System.setProperty(counter, String.valueOf(requests(handler.getKey()) + 1));
            });
        }
        server.start();
        int port = server.getAddress().getPort();
        // made before the factory is set, so URLs built on them keep the default handlers
        URL http = new URL("http://127.0.0.1/");
        URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (HOSTS.contains(u.getHost())) {
                    return new URL(http, "http://127.0.0.1:" + port + u.getFile()).openConnection();
                }
                return new URL(protocol.equals("http") ? http : https, u.toString()).openConnection();
            }
        });
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        return port;
    }

    /**
     * How many requests for this path the server has answered, for the tests; kept in system
     * properties like the port (the server's one dispatcher thread counts them).
     */
    public static int requests(String path) {
        return Integer.getInteger(COUNT_PROPERTY + path, 0);
    }

    /**
     * Translates the text from one language code to another, the longest known run of words
     * first. An unknown word is echoed when echo is set; otherwise an unknown word makes the
     * whole answer null.
     */
    static String translate(String text, String from, String to, boolean echo) {
        int src = LANGUAGES.indexOf(from);
        int dst = LANGUAGES.indexOf(to);
        String[] tokens = text.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tokens.length; ) {
            int end = tokens.length;
            String found = null;
            for (; end > i && found == null; end--) {
                String run = String.join(" ", Arrays.copyOfRange(tokens, i, end));
                for (String[] row : WORDS) {
                    if (src >= 0 && dst >= 0 && row[src].equalsIgnoreCase(run)) {
                        found = row[dst];
                    }
                }
            }
            if (found == null) {
                if (!echo) {
                    return null;
                }
                found = tokens[i];
                end = i;
            }
            out.add(found);
            i = end + 1;
        }
        return String.join(" ", out);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        reply(exchange, 200, body);
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
