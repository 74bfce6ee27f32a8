package stub;

import com.bravitor.account.util.security.MD5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.u8.control.PackageUtils;
import com.u8.control.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform server that ydConfig names: a small working replacement on the JDK's
 * HTTP server, on this machine, keeping its data in memory. It checks each request's sign with the
 * app's open key, and answers each action with its content as a JSON object, or refuses with
 * HTTP 400 and {statusCode, message}. Its sdkFlag (0 channel, 1 own, 2 both) is set at start.
 */
public class PlatformServer {
    /**
     * The values that the SDK URL-encodes once more after signing them.
     */
    private static final List<String> ENCODED_AFTER_SIGN = Arrays.asList("nickName", "zoneName", "roleName");
    /**
     * The action of each request that was answered.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * The role reports and failed logins, each with its action.
     */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private static final Map<String, JSONObject> accounts = new HashMap<>();
    private static final Map<String, String> channelUsers = new HashMap<>();
    private static HttpServer server;
    private static int sdkFlag;
    private static String appId;
    private static String openKey;
    private static int lastId = 100000;

    /**
     * Starts the server on 127.0.0.1:port, or gives the one running the new sdkFlag and app.
     */
    public static synchronized void start(int port, int flag, String app, String key) throws IOException {
        sdkFlag = flag;
        appId = app;
        openKey = key;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", PlatformServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String answer;
        try {
            answer = answer(action, parse(read(exchange.getRequestBody()))).toString();
            calls.add(action);
        } catch (Exception e) {
            status = 400;
            int code = e instanceof Refused ? ((Refused) e).code : 400;
            answer = "{\"statusCode\":" + code + ",\"message\":\"" + (e instanceof Refused ? e.getMessage() : "bad request") + "\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String action, Map<String, String> params) throws JSONException {
        if (action.equals("getAccount")) {
            // the channel's token names its account: sy-<channel uid>-<n>
            String token = params.get("token");
            if (token == null || !token.matches("sy-\\w+-\\d+")) {
                throw new Refused(401, "bad token");
            }
            return new JSONObject().put("uid", token.split("-")[1]);
        }
        verify(params);
        JSONObject json = new JSONObject(params.containsKey("json") ? params.get("json") : "{}");
        switch (action) {
            case "switch":
                return new JSONObject().put("sdkFlag", sdkFlag);
            case "active":
                return new JSONObject().put("active", true);
            case "reportLogin":
                String channelUser = params.get("openUserId");
                if (!channelUsers.containsKey(channelUser)) {
                    channelUsers.put(channelUser, register(channelUser).getString("uid"));
                }
                return session(account(channelUsers.get(channelUser)));
            case "createRole":
            case "failLogin":
                params.put("action", action);
                reports.add(params);
                return new JSONObject();
            case "getOrder":
                account(json.optString("uid"));
                return new JSONObject().put("orderNo", "YD" + (++lastId)).put("cpOrderNo", json.getString("orderNo"))
                        .put("notifyUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/notify");
            case "quickRegist":
                return session(register(""));
            case "login":
                for (JSONObject account : accounts.values()) {
                    if (account.getString("userName").equals(json.getString("userName"))) {
                        if (!account.getString("password").equals(json.getString("password"))) {
                            throw new Refused(401, "wrong password");
                        }
                        return session(account);
                    }
                }
                throw new Refused(404, "unknown account");
            case "realName":
                JSONObject account = account(json.getString("uid"));
                String idNumber = json.getString("idNumber");
                LocalDate birthday = null;
                try {
                    birthday = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (RuntimeException e) {
                    // no date at 6 to 14: refused below
                }
                if (json.getString("realName").isEmpty() || !idNumber.matches("\\d{17}[\\dX]") || birthday == null || birthday.isAfter(LocalDate.now())) {
                    throw new Refused(422, "invalid id number");
                }
                account.put("authState", "1").put("birthday", idNumber.substring(6, 14)).put("age", "" + Period.between(birthday, LocalDate.now()).getYears());
                return new JSONObject().put("authState", "1").put("birthday", account.getString("birthday")).put("age", account.getString("age"));
            default:
                throw new Refused(404, "unknown action");
        }
    }

    /**
     * Rebuilds the text that the SDK signed: appID, json and ext for a request with json, else
     * every param in key order, and compares its sign.
     */
    private static void verify(Map<String, String> params) {
        String sign = decode(params.remove("sign"));
        String expected;
        if (params.containsKey("json")) {
            params.put("json", decode(params.get("json")));
            params.put("ext", decode(params.get("ext")));
            expected = SignUtils.getSign(params.get("appID"), params.get("json"), params.get("ext"), openKey);
        } else {
            for (String key : ENCODED_AFTER_SIGN) {
                if (params.containsKey(key)) {
                    params.put(key, decode(params.get(key)));
                }
            }
            expected = SignUtils.getSign16(PackageUtils.mapToString(params), openKey);
        }
        if (!expected.equals(sign) || !appId.equals(params.get("appID"))) {
            throw new Refused(403, "bad sign");
        }
    }

    /**
     * A new account whose password is the last 6 characters of its name.
     */
    private static JSONObject register(String openId) throws JSONException {
        String uid = "" + (++lastId);
        String userName = "yd" + uid;
        JSONObject account = new JSONObject().put("uid", uid).put("userName", userName).put("openId", openId)
                .put("password", MD5Utils.md5(userName.substring(userName.length() - 6))).put("authState", "0").put("birthday", "").put("age", "0");
        accounts.put(uid, account);
        return account;
    }

    private static JSONObject account(String uid) {
        if (!accounts.containsKey(uid)) {
            throw new Refused(404, "unknown user");
        }
        return accounts.get(uid);
    }

    /**
     * The account, with a new token and without its password.
     */
    private static JSONObject session(JSONObject account) throws JSONException {
        JSONObject answer = new JSONObject(account.put("token", UUID.randomUUID().toString()).toString());
        answer.remove("password");
        return answer;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
