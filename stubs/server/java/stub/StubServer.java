package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's servers, on this machine. It routes each request by the opaque path token
 * the app sends (the app's strings are not decoded) and computes each answer from the request and
 * the small data files in stubs/server/data. The last body each path received is kept for tests.
 */
public class StubServer {
    /** The app's cipher password and its token-cache prefix, as the app's callers use them. */
    static final String PASSWORD = "qv-hot-502-music";
    static final String TOKEN_PREFIX = "545AD986EF9DD58E5A25F6B622AD9A04";
    static final String SIGN_SECRET = "B3B85A586A79B721A5FC469C9B0894DC";
    /** The form field names (ApiKeys.PARAM_SIGN and PARAM_BODY) of the server-time call. */
    static final String FIELD_SIGN = "AFDCFDAACEBBECDBFAACBCDEEBCDAFFB";
    static final String FIELD_BODY = "BAEDAEBBDFCCFDECABBDCDEFFCDEBAAC";

    public static final String SEARCH = "/42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE20838B05A29150EBC1DFB7BFB1953EFD017AD800841670A2516C1F9A71903D7E9D56";
    public static final String TOKEN = "/42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE208315CCC5916BBB03CC772C81F81F09A3A22A4DAE194243A00515F7AD8669E33FFB";
    public static final String AD_CHECK = "/42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE2083684EE92A8B1EF1E060E5E0D8D96796FBE7EB1DFBE376F53113F4F0A4DFAB4868";
    public static final String AD_SETTING = "/42E9EAFFDB1A6FFF581C51C84B1817A3F07B57AAB46418A1BB01C25D2BDE20833DA05F0A4E5DEA173CFE91EF23CAFE81C6F197DEFC52E375EEA336D60ACA8D9D";
    public static final String SERVER_LIST = "/39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D474D35924F6D217727E2482A5882A7DB11C33B6C7275132A3E6E5680A13EE5DA";
    public static final String SENSE_STATUS = "/39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D8D6012E349667FC750A172EF99D5623175E4A48BC392A95AA0ACFDC3B6DCD6C7";
    public static final String BLACK_LIST = "/39F848238ABB34CF5E4F196D30BDC19B2D3DFD8ACFD5221E65F1F03C4E2CA55D6CB0B010909D13DD94BB181DEB961D71";
    public static final String SERVER_TIME = "/28EF5387F16CF99E469A2E7B245B93E6CF9444456D5DE7E5FEDF294887C02CEB9E51D1ACD7D57C4A8CF4E968B61DD38C355C4D759DC04E5339E7E241C231A177";
    public static final String IP = "/9EB3D9D5E0F1D06F174E3F6D8A91B8444BD8B997B5FAD92956C72173A2929BA3";

    public final HttpServer server;
    public final Path data;
    public final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    public final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();
    /** The statistics records received, decrypted. */
    public final List<String> receivedStats = new CopyOnWriteArrayList<>();
    /** The feedback texts received. */
    public final List<String> receivedFeedback = new CopyOnWriteArrayList<>();

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine, with the data files of stubs/server/data. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(0, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        stub.server.start();
        System.out.println("stub server at " + stub.baseUrl());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        lastBodies.put(path, body);
        lastHeaders.put(path, headers);
        try {
            Object answer = answer(exchange, path, body, headers);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Path) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes((Path) answer));
            } else if (answer instanceof String) {
                send(exchange, 200, "application/rss+xml", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object answer(HttpExchange exchange, String path, String body, Map<String, String> headers) throws Exception {
        switch (path) {
            case SEARCH:
                return search(JsonParser.parseString(body).getAsJsonObject());
            case TOKEN: {
                String token = UUID.randomUUID().toString();
                issuedTokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", aes(Cipher.ENCRYPT_MODE, token, PASSWORD));
                return answer;
            }
            case SERVER_LIST: {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonElement servers = json("servers.json").getAsJsonObject().get(request.get("isp_name").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("code", servers == null ? 404 : 200);
                answer.add("results", servers == null ? new JsonArray() : servers);
                return answer;
            }
            case SENSE_STATUS: {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonElement status = json("sense_status.json").getAsJsonObject().get(request.get("isp_name").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("status", status == null ? 404 : 200);
                answer.add("result", status);
                return answer;
            }
            case AD_CHECK: {
                String ip = JsonParser.parseString(body).getAsJsonObject().get("ip").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 200);
                answer.addProperty("show_ad", !contains(json("blacklist.json").getAsJsonObject().getAsJsonArray("ips"), ip));
                return answer;
            }
            case AD_SETTING: {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 200);
                answer.add("data", json("ad_setting.json"));
                return answer;
            }
            case BLACK_LIST: {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonObject list = json("blacklist.json").getAsJsonObject();
                String country = aes(Cipher.DECRYPT_MODE, request.get("country").getAsString(), PASSWORD);
                return contains(list.getAsJsonArray("countries"), country)
                        || contains(list.getAsJsonArray("ips"), request.get("ip").getAsString());
            }
            case SERVER_TIME: {
                Map<String, String> form = form(body);
                String sent = form.get(FIELD_BODY);
                boolean signed = sent != null && md5(SIGN_SECRET + sent + SIGN_SECRET).equals(form.get(FIELD_SIGN));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", signed ? 200 : 401);
                answer.addProperty("time", signed ? System.currentTimeMillis() : 0);
                return answer;
            }
            case IP: {
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                JsonObject places = json("ip_places.json").getAsJsonObject();
                JsonObject answer = (places.has(ip) ? places.get(ip) : places.get("default")).getAsJsonObject().deepCopy();
                answer.addProperty("ip", ip);
                return answer;
            }
            case "/stats": {
                for (JsonElement record : JsonParser.parseString(body).getAsJsonArray()) {
                    receivedStats.add(aes(Cipher.DECRYPT_MODE, record.getAsJsonObject().get("libStr").getAsString().replace("\"", ""), PASSWORD));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 200);
                return answer;
            }
            case "/feedback": {
                receivedFeedback.add(JsonParser.parseString(body).getAsJsonObject().get("text").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 200);
                return answer;
            }
            case "/news.xml":
                return rss();
            case "/echo": {
                JsonObject answer = new JsonObject();
                answer.addProperty("method", exchange.getRequestMethod());
                answer.add("headers", new Gson().toJsonTree(headers));
                answer.addProperty("body", body);
                return answer;
            }
            default:
                // the catalogue's audio files and covers
                Path file = data.resolve("files").resolve(path.substring(path.lastIndexOf('/') + 1));
                return path.startsWith("/files/") && Files.exists(file) ? file : null;
        }
    }

    /** Songs whose name or artist contains the query, one page of them; 403 for a token it did not issue. */
    Object search(JsonObject request) throws Exception {
        JsonObject answer = new JsonObject();
        String token = request.has("token") ? request.get("token").getAsString() : "";
        String plain = null;
        try {
            plain = aes(Cipher.DECRYPT_MODE, token, TOKEN_PREFIX + PASSWORD);
        } catch (Exception ignored) {
        }
        if (plain == null || !issuedTokens.contains(plain)) {
            answer.addProperty("status", 403);
            return answer;
        }
        String query = request.get("query").getAsString().toLowerCase();
        boolean fullMatch = request.get("full_match").getAsBoolean();
        int page = request.get("page").getAsInt();
        int size = request.get("offset").getAsInt();
        JsonArray found = new JsonArray();
        int matched = 0;
        for (JsonElement song : json("catalogue.json").getAsJsonArray()) {
            String name = song.getAsJsonObject().get("name").getAsString().toLowerCase();
            String artist = song.getAsJsonObject().get("artist_name").getAsString().toLowerCase();
            boolean match = fullMatch ? name.equals(query) || artist.equals(query)
                    : name.contains(query) || artist.contains(query);
            if (match && matched++ >= (page - 1) * size && found.size() < size) {
                found.add(song);
            }
        }
        answer.addProperty("status", 200);
        answer.add("results", found);
        return answer;
    }

    /** An RSS feed of the items in news.json, with Dublin Core dates and media thumbnails. */
    String rss() throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n"
                + "<channel><title>Stub Music News</title><link>" + baseUrl() + "</link><description>news</description>\n");
        for (JsonElement element : json("news.json").getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            xml.append("<item><title>").append(item.get("title").getAsString()).append("</title>")
                    .append("<link>").append(item.get("link").getAsString()).append("</link>")
                    .append("<description>").append(item.get("description").getAsString()).append("</description>")
                    .append("<dc:date>").append(item.get("date").getAsString()).append("</dc:date>")
                    .append("<media:thumbnail url=\"").append(item.get("thumbnail").getAsString()).append("\"/></item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    JsonElement json(String file) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", baseUrl()));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String aes(int mode, String text, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
