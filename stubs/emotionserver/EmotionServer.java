/*
 * Stand-in for the app's emotion server, whose host (EmotionApi.DEFAULT_ENDPOINT) cannot be reached here.
 * A small HTTP server on 127.0.0.1 speaking the protocol the app speaks: POST {endpoint}/Emotion.ashx?N and
 * {endpoint}/Applet.ashx?N, each body encrypted by the app's own SecurityHelper with the request key
 * "YOUR_KEY", each answer encrypted with the key MarketConvert decrypts with. Packs, pictures, hot words,
 * DIY categories and templates, ads, pop messages and upgrade data come from data.json beside this class;
 * lists are paged, sorted and searched for real, and every request is recorded (received(call)).
 * It also serves the placeholder pictures it names (/img/NAME.png, one solid colour made from NAME), the
 * update file (/files/update.apk) and a simple page (/page.html).
 * Command line: java -cp <app classes and dependencies> emotionserver.EmotionServer [port]  (prints its endpoint)
 * In process: start(port or 0), getEndpoint(), stop(); the app takes the endpoint from the system property
 * "emotion.endpoint".
 */
package emotionserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.biaoqing.base.SecurityHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class EmotionServer {

    public static final String REQUEST_KEY = "YOUR_KEY";
    public static final String RESPONSE_KEY = "XXXXXXXX";
    private static final byte[] UPDATE_FILE = new byte[1024];
    private static final String PAGE = "<html><head><title>Emotion page</title></head>"
            + "<body><h1>Emotion page</h1><img src=\"/img/page.png\"></body></html>";

    private final SecurityHelper security = new SecurityHelper();
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final Set<String> withoutData = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private ExecutorService executor;
    private String endpoint;
    private Data data;

    static class Data {
        List<Pack> packs;
        List<String> hotWords;
        List<Category> categories;
        JsonObject ads;
        JsonArray pops;
        JsonObject upgrade;
    }

    static class Pack {
        String Title;
        String Keywords;
        int Count;
        int Lock;
        boolean Favorite;
    }

    static class Category {
        int Id;
        String Name;
        int Sort;
        int Templates;
    }

    public static void main(String[] args) throws IOException {
        EmotionServer emotionServer = new EmotionServer();
        emotionServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(emotionServer.getEndpoint());
    }

    /** Starts on 127.0.0.1 at the given port, or a free one for 0. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = IOUtils.toString(EmotionServer.class.getResourceAsStream("data.json"), "UTF-8");
        data = gson.fromJson(text.replace("{base_enc}", URLEncoder.encode(endpoint, "UTF-8"))
                .replace("{base}", endpoint), Data.class);
        server.createContext("/", this::handle);
        server.setExecutor(executor = Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public String getEndpoint() {
        return endpoint;
    }

    /** The pop messages it serves (Applet.ashx?11), for a test to change. */
    public JsonArray pops() {
        return data.pops;
    }

    /** Serves copies of its first packs after the last, so that a test can have more than a page of them. */
    public void addPacks(int count) {
        for (int i = 0; i < count; i++) {
            data.packs.add(data.packs.get(i));
        }
    }

    /** From now on answers a call such as "Emotion.ashx?1" with Code 0 and no Data, for a test. */
    public void answerWithoutData(String call) {
        withoutData.add(call);
    }

    /** The decrypted requests received for a call such as "Applet.ashx?5", oldest first. */
    public List<JsonObject> received(String call) {
        return received.computeIfAbsent(call, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith(".ashx")) {
                api(exchange, path.substring(path.lastIndexOf('/') + 1) + "?" + exchange.getRequestURI().getRawQuery());
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.equals("/files/update.apk")) {
                send(exchange, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", UPDATE_FILE);
            } else if (path.equals("/page.html")) {
                send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=UTF-8", PAGE.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String call) throws IOException {
        JsonObject request;
        try {
            String body = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
            request = JsonParser.parseString(security.decryptDes(body, REQUEST_KEY)).getAsJsonObject();
        } catch (Exception e) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "Body does not decrypt".getBytes(StandardCharsets.UTF_8));
            return;
        }
        received(call).add(request);
        Object answer = withoutData.contains(call) ? ok(null) : answer(call, request);
        if (answer == null) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Unknown call".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            String reply = security.encrypt(gson.toJson(answer), RESPONSE_KEY);
            send(exchange, HttpURLConnection.HTTP_OK, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private Object answer(String call, JsonObject request) {
        int index = num(request, "PageIndex");
        int size = num(request, "PageSize");
        int packId = num(request, "PackId");
        boolean known = packId >= 1 && packId <= data.packs.size();
        switch (call) {
            case "Emotion.ashx?1": {   // pack list
                List<Map<String, Object>> list = new ArrayList<>();
                for (int id = 1; id <= data.packs.size(); id++) {
                    list.add(pack(id, num(request, "LeaderCount")));
                }
                order(list, num(request, "Sort"));
                return ok(map("Total", list.size(), "MaxSharingLockBatch", maxLock(), "Items", page(list, index, size)));
            }
            case "Emotion.ashx?2": {   // the pictures of a pack
                if (!known) {
                    return fail("No pack " + packId);
                }
                List<Map<String, Object>> list = pictures(packId);
                return ok(map("Total", list.size(), "Items", page(list, index, size)));
            }
            case "Emotion.ashx?4":     // pack detail
                return known ? ok(map("Data", pack(packId, 0), "MaxSharingLockBatch", maxLock())) : fail("No pack " + packId);
            case "Emotion.ashx?9":
                return ok(search(request, index, size));
            case "Emotion.ashx?15": {  // the hottest pictures of all packs
                List<Map<String, Object>> list = new ArrayList<>();
                for (int id = 1; id <= data.packs.size(); id++) {
                    list.addAll(pictures(id));
                }
                order(list, 1);
                return ok(map("Total", list.size(), "MaxSharingLockBatch", maxLock(), "Items", page(list, index, size)));
            }
            case "Emotion.ashx?17":
                return ok(ads());
            case "Emotion.ashx?19":
                return ok(map("Items", data.categories));
            case "Emotion.ashx?20":
                return templates(num(request, "CategoryId"), num(request, "Sort"), index, size);
            case "Emotion.ashx?101": {
                JsonObject upgrade = data.upgrade.deepCopy();
                upgrade.addProperty("HasNewVersion", !upgrade.get("Version").getAsString().equals(str(request, "Sv")));
                return ok(upgrade);
            }
            case "Applet.ashx?11":
                return ok(map("Total", data.pops.size(), "List", data.pops));
            case "Emotion.ashx?53":    // stat, feedback and pop stat: recorded by api()
            case "Applet.ashx?5":
            case "Applet.ashx?12":
                return ok(null);
            default:
                return null;
        }
    }

    private Map<String, Object> search(JsonObject request, int index, int size) {
        String keyword = str(request, "Keyword").trim().toLowerCase();
        List<Map<String, Object>> packs = new ArrayList<>();
        List<Map<String, Object>> emotions = new ArrayList<>();
        for (int id = 1; keyword.length() > 0 && id <= data.packs.size(); id++) {
            Pack pack = data.packs.get(id - 1);
            if ((pack.Title + " " + pack.Keywords).toLowerCase().contains(keyword)) {
                packs.add(pack(id, 3));
            }
            for (Map<String, Object> picture : pictures(id)) {
                if ((picture.get("Title") + " " + pack.Keywords).toLowerCase().contains(keyword)) {
                    emotions.add(picture);
                }
            }
        }
        List<Map<String, Object>> terms = new ArrayList<>();
        for (String word : data.hotWords.subList(0, Math.min(num(request, "Terms"), data.hotWords.size()))) {
            terms.add(map("Keyword", word));
        }
        boolean searchEmotions = request.has("SearchEmotions") && request.get("SearchEmotions").getAsBoolean();
        boolean searchPacks = request.has("SearchPacks") && request.get("SearchPacks").getAsBoolean();
        return map("TotalEmotions", searchEmotions ? emotions.size() : 0, "TotalPacks", searchPacks ? packs.size() : 0,
                "MaxSharingLockBatch", maxLock(), "Terms", terms,
                "Emotions", searchEmotions ? page(emotions, index, size) : new ArrayList<>(),
                "Packs", searchPacks ? page(packs, index, size) : new ArrayList<>());
    }

    /** The templates of one category, or of all for category 0. */
    private Map<String, Object> templates(int categoryId, int sort, int index, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category category : data.categories) {
            for (int i = 1; (categoryId == 0 || categoryId == category.Id) && i <= category.Templates; i++) {
                int id = category.Id * 100 + i;
                list.add(map("Id", id, "Url", image("t" + id), "Thumb", image("t" + id + "_s")));
            }
        }
        if (list.isEmpty()) {
            return fail("No category " + categoryId);
        }
        order(list, sort);
        return ok(map("Total", list.size(), "Items", page(list, index, size)));
    }

    /** The ads of the data file, the cover ads running from an hour ago until tomorrow. */
    private JsonObject ads() {
        JsonObject ads = data.ads.deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        for (JsonElement ad : ads.getAsJsonArray("List")) {
            ad.getAsJsonObject().addProperty("BeginTime", format.format(new Date(now - 3600000L)));
            ad.getAsJsonObject().addProperty("EndTime", format.format(new Date(now + 86400000L)));
        }
        return ads;
    }

    /** Pack id as an Emotion, with its first pictures as LeaderEmotions. */
    private Map<String, Object> pack(int id, int leaders) {
        Pack pack = data.packs.get(id - 1);
        List<Map<String, Object>> pictures = pictures(id);
        Map<String, Object> emotion = map("Id", id, "PackId", id, "Title", pack.Title, "Count", pack.Count,
                "Url", pictures.get(0).get("Url"), "Thumb", pictures.get(0).get("Thumb"),
                "SharingLockBatch", pack.Lock, "IsFavorite", pack.Favorite, "TotalSent", String.valueOf(hot(id)));
        if (leaders > 0) {
            emotion.put("LeaderEmotions", pictures.subList(0, Math.min(leaders, pictures.size())));
        }
        return emotion;
    }

    /** The pictures of pack id, with ids id * 1000 + 1... */
    private List<Map<String, Object>> pictures(int id) {
        Pack pack = data.packs.get(id - 1);
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (int i = 1; i <= pack.Count; i++) {
            int pictureId = id * 1000 + i;
            pictures.add(map("Id", pictureId, "PackId", id, "Title", pack.Title + " " + i,
                    "Url", image("e" + pictureId), "Thumb", image("e" + pictureId + "_s"), "Width", 120, "Height", 120,
                    "SharingLockBatch", pack.Lock, "SentTimes", hot(pictureId)));
        }
        return pictures;
    }

    private int maxLock() {
        int max = 0;
        for (Pack pack : data.packs) {
            max = Math.max(max, pack.Lock);
        }
        return max;
    }

    private String image(String name) {
        return endpoint + "/img/" + name + ".png";
    }

    /** A made-up, fixed popularity of an id. */
    private static int hot(int id) {
        return id * 7919 % 1009;
    }

    /** Sort 1 (DIY) or 4 (packs): hottest first; 2 or 5: newest (highest id) first; else data order. */
    private static void order(List<Map<String, Object>> list, int sort) {
        if (sort == 1 || sort == 4) {
            list.sort(Comparator.comparing(m -> -hot((int) m.get("Id"))));
        } else if (sort == 2 || sort == 5) {
            list.sort(Comparator.comparing(m -> -(int) m.get("Id")));
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int index, int size) {
        int from = Math.min(Math.max(index, 0) * Math.max(size, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(size, 0), list.size())));
    }

    private static Map<String, Object> ok(Object data) {
        return map("Code", 0, "Message", "OK", "Data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("Code", 1, "Message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static int num(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsString() : "";
    }

    private static byte[] png(String name) throws IOException {
        int side = name.endsWith("_s") ? 60 : 120;
        int[] pixels = new int[side * side];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.95f));
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, side, side, pixels, 0, side);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
