// The replacement for the app's server (the real backend can't be had): a small working HTTP server for
// the /v1/... endpoints the app calls (app.api.*). State lives in memory, seeded from seed.json; every
// answer is computed from the request and that state; it also serves the files (placeholder media, uploads, the web
// checkout's pay page). Listens on 127.0.0.1, port = System property backend.port (default 18080). Requests: a JSON
// body, the session token in the "token" header; answers: the envelope {success, error_code, error_msg, data}.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class BackendServer {

    /** An answer with success=false and this error_code. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request as a handler sees it: the JSON body and the user its token names (null if none). */
    record Request(JsonObject body, JsonObject user) {
        String str(String key, String def) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsString();
        }

        long num(String key, long def) {
            String s = str(key, "");
            try {
                return s.isEmpty() ? def : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    /** A successful answer that carries an error_code telling the app what to do next (e.g. "1000": show an ad). */
    record Coded(String code, Object data) {
    }

    private final Gson gson = new Gson();
    private final JsonObject config;
    private final JsonArray users;
    private final JsonArray anchors;
    private final JsonArray products;
    private final JsonArray programs;
    private final JsonArray gifts;
    private final JsonObject ads;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Endpoints answered without a logged-in user. */
    private final List<String> open = List.of("/v1/user/accountLogin", "/v1/user/socialLogin", "/v1/config",
            "/v1/anchor/likeUser", "/v1/dispatch/transferCall", "/v1/dispatch/hangUp", "/v1/dispatch/kick", "/v1/dispatch/callPush",
            "/v1/dispatch/socketState", "/v1/dispatch/reports");
    private HttpServer http;
    /** The push socket: the WebSocket on the next port (or socket.port). */
    final PushSocket socket = new PushSocket(this::userByToken, this::onCallingStatus);
    private String mediaBase = "";
    /** Requests being answered, and when the last answer went out: tests wait until the app's calls have ended. */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswer;

    public BackendServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        users = seed.getAsJsonArray("users");
        anchors = seed.getAsJsonArray("anchors");
        products = seed.getAsJsonArray("products");
        programs = seed.getAsJsonArray("programs");
        gifts = seed.getAsJsonArray("gifts");
        ads = seed.getAsJsonObject("ads");
        routes.put("/v1/user/kisChat/ad/adminConfig", r -> ads.get("admin"));
        routes.put("/v1/user/kisChat/ad/lookAdConfig", r -> lookAdConfig(r.user()));
        routes.put("/v1/user/kisChat/ad/report", this::adReward);
        routes.put("/v1/user/ad/report", this::adView);
        routes.put("/v1/user/ad/viewConfig", r -> adViewConfig(r.user(), r.str("type", "")));
        routes.put("/v1/user/card/no_thank", this::afterClose);
        routes.put("/v1/user/accountLogin", this::loginByAccount);
        routes.put("/v1/user/socialLogin", this::loginBySocial);
        routes.put("/v1/user/kisChat/userInfo", r -> userData(r.user()));
        routes.put("/v1/user/account", r -> account(r.user()));
        routes.put("/v1/config", r -> appConfig());
        routes.put("/v1/user/language/getNew", r -> favLanguage(r.user()));
        routes.put("/v1/user/language/set", r -> setField(r.user(), "fav_language", r.str("favorite_language", "")));
        routes.put("/v1/user/kisChat/saveAppLanguage", r -> setField(r.user(), "app_language", r.str("app_language", "")));
        routes.put("/v1/user/destroy", r -> { users.remove(r.user()); return null; });
        routes.put("/v1/token/rtm", this::rtmToken);
        routes.put("/v1/user/kisChat/anchorList", this::anchorFeed);
        routes.put("/v1/anchor/list/v3", this::anchorFeedByFilter);
        routes.put("/v1/user/kisChat/newAnchorList", this::newAnchorFeed);
        routes.put("/v1/user/kisChat/index/languagesV2", r -> filterConfig());
        routes.put("/v1/user/newProfile", this::anchorProfile);
        routes.put("/v1/user/kisChat/profile", this::anchorProfile);
        routes.put("/v1/profile/like", this::like);
        routes.put("/v2/call/price_config", this::callPrice);
        routes.put("/v1/user/kisChat/message/sendV1", this::sendMessage);
        routes.put("/v1/user/kisChat/message/freeInfo", r -> messageFree(r.user()));
        routes.put("/v1/user/kisChat/viplimit_check", this::vipLimitCheck);
        routes.put("/v1/message/read", this::markRead);
        routes.put("/v1/payment/product/diamondStore", r -> products(r, "diamond", 1));
        routes.put("/v1/payment/product/diamondPopup", r -> products(r, "diamond", 2));
        routes.put("/v1/payment/product/vipStore", r -> products(r, "vip", 1));
        routes.put("/v1/payment/product/kisChatVipList", r -> products(r, "vip", 1));
        routes.put("/v1/payment/product/diamondPopupTimes", r -> popupTimes(r, "diamond_popup_times"));
        routes.put("/v1/payment/product/vipPopupTimes", r -> popupTimes(r, "vip_popup_times"));
        routes.put("/v1/payment/product/vipPopup", r -> products(r, "vip", 1));
        routes.put("/v1/payment/product/vipWill", r -> products(r, "vip", 1));
        routes.put("/v1/payment/product/diamondWill", r -> products(r, "diamond", 2));
        routes.put("/v1/payment/product/oneTimeProduct", r -> products(r, "once", 1));
        routes.put("/v1/payment/product/CardPopup", r -> products(r, "card", 1));
        // The new user's first-charge packages (double bonus) until the first purchase; the home gift-package button
        // reports code "" as closed coin-less window: while the packages are on offer the answer is their pop-up 8602.
        routes.put("/v1/payment/product/kisChat/newUserProductList", r -> r.user().has("purchases") ? new JsonObject() : products(r, "diamond", 2));
        routes.put("/v1/user/kisChat/closeCoinLessWindow", r -> {
            if (r.str("code", "").isEmpty() && !r.user().has("purchases")) throw new Failure("8602", "first-charge packages");
            return null;
        });
        routes.put("/v1/payment/paymentList", r -> config.get("payment_ways"));
        routes.put("/v1/payment/pay", this::createOrder);
        // A Play order is paid by the purchase token the billing stand-in (stubs/android/com/android/billingclient) issued for it.
        routes.put("/v1/payment/query/google", r -> queryOrder(r, r.str("data", "").equals("token-" + r.str("order_no", ""))));
        routes.put("/v1/payment/query", r -> queryOrder(r, false));
        routes.put("/v1/user/kisChat/getVipPopWindowContent", r -> vipPage(r.user()));
        routes.put("/v1/user/kisChat/becomeVipPage", r -> vipPage(r.user()));
        routes.put("/v1/user/report_call_location", r -> setField(r.user(), "page_location", r.str("page_location", "")));
        routes.put("/v1/user/kisChat/callAnchorProfile", this::callAnchorProfile);
        routes.put("/v1/user/kisChat/call/invited", this::inviteCall);
        routes.put("/v1/user/kisChat/call/accept", this::acceptCall);
        routes.put("/v2/call/cancel", r -> endCall(r, "cancel"));
        routes.put("/v2/call/refused", r -> endCall(r, "refuse"));
        routes.put("/v1/user/kisChat/call/stop", r -> endCall(r, "hang_up"));
        routes.put("/v1/user/kisChat/call/check", this::checkCall);
        routes.put("/v2/call/point", r -> { list(r.user(), "call_points").add(r.body()); return null; });
        routes.put("/v1/user/kisChat/call/callRecords", this::callRecords);
        routes.put("/v1/anchor/list/program_guides", r -> programGuides());
        routes.put("/v1/user/program/add_order", this::orderProgram);
        routes.put("/v1/user/kisChat/call/fake_video/report", r -> { call(r).addProperty("fake_video_played", true); return null; });
        routes.put("/v1/user/kisChat/call/match/tips", this::matchTips);
        routes.put("/v1/user/kisChat/callEndPopWindow", this::callEndRating);
        routes.put("/v1/user/broadcast/list", r -> broadcasts());
        // Requests of the other parties (an anchor's app, the call dispatch desk): they push to the user's socket.
        routes.put("/v1/anchor/likeUser", r -> anchorLikes(r.str("anchor_id", ""), r.str("user_id", "")));
        routes.put("/v1/dispatch/transferCall", r -> transferCall(r.str("channel_name", "")));
        routes.put("/v1/dispatch/hangUp", r -> serverHangUp(r.str("channel_name", "")));
        routes.put("/v1/dispatch/kick", r -> socket.drop(r.str("user_id", "")));
        routes.put("/v1/dispatch/callPush", this::callPush);
        routes.put("/v1/dispatch/socketState", this::socketState);
        routes.put("/v1/user/kisChat/call/match/type", r -> { JsonObject d = new JsonObject(); d.add("match_type", config.get("match_types")); return d; });
        routes.put("/v1/constellation/start_constellation_list", this::constellationMatch);
        routes.put("/v1/constellation/my_constellation_list", this::matchHistory);
        routes.put("/v1/user/fcmcode", r -> setField(r.user(), "fcm_token", r.str("fcm_token", "")));
        routes.put("/v1/user/fbtroas/update", r -> { if (!r.user().has("troas_reported")) r.user().add("troas_reported", new JsonArray()); r.user().getAsJsonArray("troas_reported").add(r.num("fb_troas_id", 0)); return null; });
        // home: video cards, rankings, home banners
        routes.put("/v1/user/kisChat/cardAnchor", this::cardAnchors);
        routes.put("/v1/user/recharge/list", r -> ranking(users, "experience"));
        routes.put("/v1/anchor/list/income_ranking", r -> ranking(anchors, "likes"));
        routes.put("/v1/user/list/banner", r -> homeBanners());
        routes.put("/v1/anchor/index_recommend/v2", r -> recommendAnchors());
        routes.put("/v1/user/kisChat/match/waitMatchInfo", r -> waitMatchInfo());
        routes.put("/v1/user/kisChat/match/isProcessMatch", r -> { if (freeAnchors().isEmpty()) throw new Failure("6016", "no anchor is free now, try again later"); return null; });
        routes.put("/v1/user/discoverMenu", r -> discoverMenu());
        routes.put("/v1/user/verifyFunctionEnable", this::verifyFunction);
        routes.put("/v1/user/ad/my_info", r -> myAdInfo());
        routes.put("/v1/user/update", r -> setField(r.user(), "birthday", r.str("birthday", "")));
        routes.put("/v1/user/levels/config", r -> levelTable());
        routes.put("/v1/user/exchange/list", r -> exchangeList(r.user()));
        routes.put("/v1/user/exchange/send", this::exchange);
        routes.put("/v1/user/block", this::toggleBlock);
        routes.put("/v1/user/block/check", r -> blockState(r.user(), anchor(r, "block_id")));
        routes.put("/v1/user/block/list", this::blockList);
        routes.put("/v1/config/help", r -> { JsonObject d = new JsonObject(); d.addProperty("link", media(config, "help_url")); return d; });
        routes.put("/v1/user/game/game_list", r -> games(config.getAsJsonArray("games")));
        routes.put("/v1/user/game/my_game", r -> games(list(r.user(), "my_games")));
        routes.put("/v1/user/game/report", this::visitGame);
        routes.put("/v1/user/kisChat/gameCustomerSwitch", r -> config.get("game_customer"));
        routes.put("/v1/user/kisChat/gameJump", this::gameJump);
        routes.put("/v1/user/add_url", r -> { list(r.user(), "game_urls").add(r.str("url", "")); return null; });
        // messages tab: who liked me, the anchors I like, friends, private media, do-not-disturb
        routes.put("/v1/message/like/list", this::likedMe);
        routes.put("/v1/anchor/list/like", this::myLikes);
        routes.put("/v1/user/intimate_friends_list", this::intimateFriends);
        routes.put("/v1/user/new_friends_list", this::newFriends);
        routes.put("/v1/user/new_friends_del", this::deleteNewFriends);
        routes.put("/v1/message/switch/list", r -> disturb(r.user(), false));
        routes.put("/v1/message/switch/operation", r -> disturb(r.user(), true));
        routes.put("/v1/user/language/all", r -> { JsonObject d = new JsonObject(); d.add("list", config.get("languages")); return d; });
        routes.put("/v1/anchor/resource_list_v2", this::privateMedia);
        routes.put("/v1/anchor/like_resource", r -> likeResource(r, true));
        routes.put("/v1/anchor/cancel_like_resource", r -> likeResource(r, false));
        routes.put("/v1/anchor/lock_resource_info", this::viewResource);
        routes.put("/v1/user/kisChat/resource_list/unlock", this::unlockResource);
        routes.put("/v1/user/kisChat/card/add_coins", this::unlockBlur);
        routes.put("/v1/user/reply/quickReply/getQuickReplyAll", this::quickReplies);
        routes.put("/v1/user/intimacy_explain", this::intimacyExplain);
        routes.put("/v1/user/kisChat/add_friends", this::addFriend);
        routes.put("/v1/message/anchor/resource", this::anchorAlbum);
        routes.put("/v1/user/card/unlock_video_list", this::unlockedVideos);
        routes.put("/v1/message/upload", r -> { JsonObject d = new JsonObject(); d.addProperty("uploadPath", mediaBase + "upload/" + r.str("file", "")); return d; });
        // gifts: the list, and a sent gift paid in coins
        routes.put("/v1/gifts/demandList", r -> giftList());
        routes.put("/v1/user/kisChat/gift/sendDemand", this::sendGift);
        // the anchor profile's album: the VIP offer for a locked one, the bundle subscription; home's daily check-in
        routes.put("/v1/user/kisChat/getVipPopCode", r -> { if (!isVip(r.user())) throw new Failure("20300", "Become VIP to see her album"); return null; });
        routes.put("/v1/user/kisChat/album/unlock", this::subscribe);
        routes.put("/v1/user/kisChat/signIn/list", r -> checkInDays(r.user()));
        routes.put("/v1/user/kisChat/signIn/sign", this::checkIn);
        routes.put("/v1/user/kisChat/vipDailyAward", this::vipDailyAward);
        // reports: a user reported (the moderation desk reads them), pages and profile events visited
        routes.put("/v1/user/inform/create", this::report);
        routes.put("/v1/dispatch/reports", r -> list(anchor(r, "anchor_id"), "reports"));
        routes.put("/v1/user/click_count", r -> count(r.user(), "page_clicks", r.str("page_type", "")));
        routes.put("/v1/user/script/report_event", r -> count(r.user(), "script_events", r.str("event", "") + ":" + r.str("be_like", "")));
    }

    public synchronized void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement cannot listen on 127.0.0.1:" + port, e);
        }
        mediaBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/media/";
        http.createContext("/", this::serve);
        http.start();
        socket.start(Integer.getInteger("socket.port", http.getAddress().getPort() + 1));
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        socket.stop();
        http = null;
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("backend.port", 18080);
        new BackendServer().start(port);
        System.out.println("backend replacement listening on http://127.0.0.1:" + port + "/");
    }

    // ---- transport: envelope and token ----

    /** True when no request is being answered and none was for [millis]. */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/") || path.startsWith("/pay/")) {
            file(exchange, path);
            return;
        }
        Handler handler = routes.get(path);
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope = failure("404", "no endpoint " + path);
        } else {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8).trim();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            try {
                synchronized (this) {
                    JsonObject body = type != null && type.startsWith("multipart/") ? upload(bytes, type)
                            : raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
                    JsonObject user = find(users, "token", exchange.getRequestHeaders().getFirst("token"));
                    if (user == null && !open.contains(path)) throw new Failure("TokenInvalid", "token invalid, please log in again");
                    if (user != null) expireVip(user);
                    envelope.addProperty("success", true);
                    envelope.addProperty("error_code", "0");
                    envelope.addProperty("error_msg", "");
                    Object answer = handler.handle(new Request(body, user));
                    if (answer instanceof Coded coded) {
                        envelope.addProperty("error_code", coded.code());
                        answer = coded.data();
                    }
                    envelope.add("data", gson.toJsonTree(answer));
                }
            } catch (Failure f) {
                envelope = failure(f.code, f.getMessage());
            } catch (RuntimeException e) {
                envelope = failure("400", "bad request: " + e.getMessage());
            }
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A file: a seed media path (/media/<kind>/...) answers its kind's placeholder image (media/<kind>.png), the
     * placeholder video (media/video.mp4: two seconds of one solid colour) or, for a page, a plain page with its name; an uploaded file (/media/upload/...) comes back as it was sent; a web order's
     * pay_url (/pay/<order>) is the payment stand-in's page, which takes no payment and answers unpaid (result 0).
     */
    private void file(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        String kind = name.contains("/") ? name.substring(0, name.indexOf('/')) : "";
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/pay/")) {
            JsonObject order = null;
            synchronized (this) {
                for (JsonElement u : users) {
                    JsonObject orders = u.getAsJsonObject().getAsJsonObject("orders");
                    if (orders != null && orders.has(name)) order = orders.getAsJsonObject(name);
                }
            }
            JsonObject p = order == null ? null : find(products, "id", order.get("product_id").getAsString());
            if (p != null) body = ("<!DOCTYPE html><html><body><h3>Payment stand-in</h3><p>Order " + name + ": " + p.get("name").getAsString()
                    + ", " + p.get("price").getAsString() + " USD</p><p>This stand-in takes no payment: the order stays unpaid.</p>"
                    + "<button onclick=\"Bak.onPayResult('{&quot;result&quot;:0}')\">Close</button></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (kind.equals("upload")) {
            synchronized (this) {
                body = uploads.get(name.substring(kind.length() + 1));
            }
            type = java.net.URLConnection.guessContentTypeFromName(name);
        } else if (name.endsWith(".html")) {
            body = ("<!DOCTYPE html><html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".png") && BackendServer.class.getResource("/media/" + kind + ".png") != null) {
            body = BackendServer.class.getResourceAsStream("/media/" + kind + ".png").readAllBytes();
            type = "image/png";
        } else if (name.endsWith(".mp4")) {
            body = BackendServer.class.getResourceAsStream("/media/video.mp4").readAllBytes();
            type = "video/mp4";
        }
        exchange.getResponseHeaders().set("Content-Type", body == null || type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (body != null) os.write(body);
        }
    }

    private static JsonObject failure(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        o.add("data", null);
        return o;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private String media(JsonObject o, String key) {
        String v = o.get(key).getAsString();
        return v.isEmpty() || v.contains("://") ? v : mediaBase + v;
    }

    /** One more of key in the user's counters called name (the pages and profile events the app reports). */
    private static Object count(JsonObject user, String name, String key) {
        if (!user.has(name)) user.add(name, new JsonObject());
        JsonObject counts = user.getAsJsonObject(name);
        counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
        return null;
    }

    private static Object setField(JsonObject user, String key, String value) {
        if (value.isEmpty()) throw new Failure("400", key + " is empty");
        user.addProperty(key, value);
        return null;
    }

    // ---- login and user ----

    private Object loginByAccount(Request r) {
        JsonObject user = find(users, "id", r.str("id", ""));
        if (user == null || !user.get("password").getAsString().equals(r.str("pwd", null))) {
            throw new Failure("7000", "Incorrect ID or password");
        }
        user.addProperty("login_type", 4);
        return userData(user);
    }

    /** A third-party token bound to a user logs that user in; an unknown one registers a new user bound to it. */
    private Object loginBySocial(Request r) {
        String type = r.str("type_id", "1");
        String third = r.str("third_token", "");
        if (third.isEmpty()) throw new Failure("7002", "sign-in token missing");
        for (JsonElement e : users) {
            JsonElement bound = e.getAsJsonObject().getAsJsonObject("social").get(type);
            if (bound != null && bound.getAsString().equals(third)) return userData(e.getAsJsonObject());
        }
        long id = 10001;
        for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("password", "");
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("nickname", "User" + id);
        user.addProperty("avatar", "");
        for (String k : new String[]{"gender", "diamonds", "card_num", "vip_state", "role", "experience"}) user.addProperty(k, 0);
        for (String k : new String[]{"birthday", "country", "vip_expire_at", "fav_language", "app_language"}) user.addProperty(k, "");
        JsonObject social = new JsonObject();
        social.addProperty(type, third);
        user.add("social", social);
        users.add(user);
        return userData(user);
    }

    private JsonObject userData(JsonObject user) {
        expireVip(user);
        JsonObject u = new JsonObject();
        for (String k : new String[]{"id", "nickname", "role", "vip_state", "vip_expire_at", "gender", "birthday", "country", "token"}) {
            u.add(k, user.get(k));
        }
        u.addProperty("avatar", media(user, "avatar"));
        u.addProperty("avatar_verify", "");
        u.addProperty("restricted_mode", user.has("restricted_mode") && user.get("restricted_mode").getAsBoolean());
        JsonObject country = find(config.getAsJsonArray("countries"), "code", user.get("country").getAsString());
        u.addProperty("country_icon", country == null ? "" : media(country, "icon"));
        // level = the number of thresholds reached; empirical_cur = the next threshold ("" at the top level)
        JsonArray thresholds = config.getAsJsonArray("levels");
        long exp = user.get("experience").getAsLong();
        int level = 0;
        while (level < thresholds.size() && exp >= thresholds.get(level).getAsLong()) level++;
        JsonObject levels = new JsonObject();
        levels.addProperty("user_levels", level);
        levels.addProperty("empirical_value", exp);
        levels.addProperty("empirical_cur", level < thresholds.size() ? thresholds.get(level).getAsString() : "");
        JsonObject data = new JsonObject();
        data.add("token", user.get("token"));
        data.add("diamonds", user.get("diamonds"));
        data.add("card_num", user.get("card_num"));
        data.add("whatsapp", config.get("whatsapp"));
        data.add("showService", config.get("showService"));
        data.add("user", u);
        data.add("user_levels_info", levels);
        return data;
    }

    private static JsonObject account(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String k : new String[]{"diamonds", "card_num", "vip_state", "vip_expire_at"}) data.add(k, user.get(k));
        data.add("free_cards", user.get("card_num"));
        return data;
    }

    private JsonObject appConfig() {
        JsonObject data = new JsonObject();
        data.add("agora", config.get("agora"));
        data.add("messageSwitch", config.get("messageSwitch"));
        return data;
    }

    private JsonObject favLanguage(JsonObject user) {
        String chosen = user.get("fav_language").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("languages")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("isChecked", item.get("code").getAsString().equals(chosen));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_set", !chosen.isEmpty());
        data.addProperty("selectLanguage", chosen);
        data.add("list", list);
        return data;
    }

    /** A fresh RTM token per request, remembered as the user's current one. */
    private Object rtmToken(Request r) {
        String token = "rtm-" + r.user().get("id").getAsString() + "-" + r.str("time", "0") + "-" + UUID.randomUUID();
        r.user().addProperty("rtm_token", token);
        JsonObject data = new JsonObject();
        data.addProperty("rtm", token);
        data.add("uid", r.user().get("id"));
        return data;
    }

    // ---- ads: the app reports watched ads; coins and daily counts are decided here ----

    private static boolean isVip(JsonObject user) {
        return user.get("vip_state").getAsInt() == 2;
    }

    /** The user's ad counters of today (a new day starts from zero). */
    private static JsonObject adDay(JsonObject user) {
        String today = java.time.LocalDate.now().toString();
        JsonObject day = user.getAsJsonObject("ad_day");
        if (day == null || !day.get("date").getAsString().equals(today)) {
            day = new JsonObject();
            day.addProperty("date", today);
            day.addProperty("rewards", 0);
            day.add("views", new JsonObject());
            user.add("ad_day", day);
        }
        return day;
    }

    private JsonObject lookAdConfig(JsonObject user) {
        JsonObject data = ads.getAsJsonObject("look_ad").deepCopy();
        data.addProperty("show_free_coin", !isVip(user));
        return data;
    }

    /** A watched rewarded ad (ad_type 1) earns reward_coins, up to daily_rewards times a day. */
    private Object adReward(Request r) {
        if (r.num("ad_type", 0) != 1) throw new Failure("400", "unknown ad_type");
        JsonObject day = adDay(r.user());
        int rewards = day.get("rewards").getAsInt();
        if (rewards >= ads.get("daily_rewards").getAsInt()) throw new Failure("7101", "No more ad rewards today");
        int coins = ads.get("reward_coins").getAsInt();
        day.addProperty("rewards", rewards + 1);
        r.user().addProperty("diamonds", r.user().get("diamonds").getAsLong() + coins);
        JsonObject data = new JsonObject();
        data.addProperty("coin", coins);
        data.add("diamonds", r.user().get("diamonds"));
        return data;
    }

    private JsonObject adViewConfig(JsonObject user, String type) {
        JsonElement total = ads.getAsJsonObject("view_totals").get(type);
        if (total == null) throw new Failure("400", "unknown ad type " + type);
        JsonElement counts = adDay(user).getAsJsonObject("views").get(type);
        JsonObject data = new JsonObject();
        data.addProperty("counts", counts == null ? 0 : counts.getAsInt());
        data.add("total_counts", total);
        return data;
    }

    /** One more ad of this type watched today (no more than its daily total). */
    private Object adView(Request r) {
        String type = r.str("type", "");
        JsonObject config = adViewConfig(r.user(), type);
        int counts = Math.min(config.get("counts").getAsInt() + 1, config.get("total_counts").getAsInt());
        adDay(r.user()).getAsJsonObject("views").addProperty(type, counts);
        return null;
    }

    /** What follows a closed pop-up or page: its close action for a non-VIP user ("1000" = an interstitial), else "999" (nothing). */
    private Object afterClose(Request r) {
        String code = r.str("code", "");
        if (code.isEmpty()) throw new Failure("400", "code is empty");
        JsonElement action = ads.getAsJsonObject("close_actions").get(code);
        return new Coded(isVip(r.user()) || action == null ? "999" : action.getAsString(), null);
    }

    // ---- video calls: a call is a channel between the user and an anchor; its coins are taken per started minute ----

    private final Map<String, JsonObject> calls = new HashMap<>();
    private int callCount = 0;
    private int matchCount = 0;

    private Object callAnchorProfile(Request r) {
        JsonObject a = anchor(r, "anchor_id");
        JsonObject p = new JsonObject();
        p.addProperty("anchorId", a.get("id").getAsString());
        p.add("anchorName", a.get("nickname"));
        p.addProperty("anchorAvatar", media(a, "avatar"));
        p.add("birthday", a.get("birthday"));
        p.add("countryImg", feedItem(a).get("country_icon"));
        JsonArray album = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("album")) album.add(media(e.getAsJsonObject(), "cover"));
        p.add("album", album);
        JsonArray likes = r.user().getAsJsonArray("likes");
        p.addProperty("follow", likes != null && likes.contains(a.get("id")));
        return p;
    }

    private static boolean busy(Map<String, JsonObject> calls, String anchorId) {
        for (JsonObject c : calls.values()) if (c.get("anchor").getAsString().equals(anchorId) && !c.has("ended")) return true;
        return false;
    }

    private int callPrice(JsonObject user, JsonObject anchor) {
        return anchor.get(user.get("vip_state").getAsInt() == 2 ? "vip_call_price" : "call_price").getAsInt();
    }

    /** The user calls an anchor: a new channel with its RTC token, unless the anchor is offline or busy or the user can't pay a minute. */
    private Object inviteCall(Request r) {
        if (r.num("remote_id", -1) == 0 && r.str("page_location", "").startsWith("match_multi_")) return matchCall(r);
        JsonObject a = anchor(r, "remote_id");
        String anchorId = a.get("id").getAsString();
        if (a.get("online").getAsInt() == 0) throw new Failure("80002", "the anchor is offline");
        if (busy(calls, anchorId)) throw new Failure("6015", "the anchor is busy");
        JsonObject info = callTo(r.user(), a);
        // A story (scripted) call, answered from the IM system message: the anchor's recorded video plays as the call.
        if (r.str("page_location", "").startsWith("strategy")) {
            JsonObject video = new JsonObject();
            video.addProperty("video_url", mediaBase + "story/" + anchorId + ".mp4");
            video.add("end_time", config.get("story_call_seconds"));
            info.add("fake_video_content", video);
        }
        return info;
    }

    /** A random or goddess match (remote_id 0): the first online anchor who is free, invited on a new channel (matched_list). */
    private Object matchCall(Request r) {
        for (JsonElement e : anchors) {
            JsonObject a = e.getAsJsonObject();
            String anchorId = a.get("id").getAsString();
            if (a.get("online").getAsInt() == 0 || busy(calls, anchorId)) continue;
            JsonObject info = callTo(r.user(), a);
            JsonArray matched = new JsonArray();
            matched.add(a.get("id"));
            info.add("matched_list", matched);
            return info;
        }
        throw new Failure("6016", "no anchor is free now, try again later");
    }

    /** The user's call to a free anchor on a new channel call_<user>_<anchor>_<n>, unless the user can't pay a minute. */
    private JsonObject callTo(JsonObject user, JsonObject anchor) {
        if (user.get("diamonds").getAsInt() < callPrice(user, anchor)) throw new Failure("8301", "not enough coins for a call");
        String channel = "call_" + user.get("id").getAsString() + "_" + anchor.get("id").getAsString() + "_" + (++callCount);
        return newCall(user, anchor, channel);
    }

    private JsonObject newCall(JsonObject user, JsonObject anchor, String channel) {
        JsonObject c = new JsonObject();
        c.addProperty("channel", channel);
        c.add("user", user.get("id"));
        c.addProperty("anchor", anchor.get("id").getAsString());
        c.addProperty("created", System.currentTimeMillis() / 1000);
        c.addProperty("charged", 0);
        calls.put(channel, c);
        JsonObject info = new JsonObject();
        info.addProperty("project", channel);
        info.addProperty("ago_id", channel);
        info.addProperty("rtc", "rtc-" + channel + "-" + user.get("id").getAsString());
        info.addProperty("remote_id", anchor.get("id").getAsString());
        info.addProperty("free_call", false);
        info.addProperty("free_call_second", 0);
        return info;
    }

    /** The user answers an anchor's call; an anchor's channel names both sides: call_<anchor>_<user>_<n>. */
    private Object acceptCall(Request r) {
        String channel = r.str("channel_name", "");
        JsonObject c = calls.get(channel);
        String[] parts = channel.split("_");
        if (c == null && parts.length == 4 && parts[2].equals(r.user().get("id").getAsString())) {
            JsonObject a = find(anchors, "id", parts[1]);
            if (a == null) throw new Failure("6004", "no anchor " + parts[1]);
            newCall(r.user(), a, channel);
            c = calls.get(channel);
        }
        if (c == null || c.has("ended")) throw new Failure("6004", "the call has ended");
        c.addProperty("accepted", System.currentTimeMillis() / 1000);
        JsonObject info = new JsonObject();
        info.addProperty("project", channel);
        info.addProperty("rtc", "rtc-" + channel + "-" + r.user().get("id").getAsString());
        info.addProperty("remote_id", c.get("anchor").getAsString());
        return info;
    }

    /** The caller or the user ends a call: cancelled, refused or hung up. A call record is kept for the user. */
    private Object endCall(Request r, String how) {
        JsonObject c = calls.get(r.str("channel_name", ""));
        if (c == null || !c.get("user").equals(r.user().get("id"))) throw new Failure("6004", "no call " + r.str("channel_name", ""));
        if (c.has("ended")) return null;
        long now = System.currentTimeMillis() / 1000;
        c.addProperty("ended", how);
        if (!c.has("accepted") && "hang_up".equals(how)) c.addProperty("accepted", now);
        if (!r.user().has("call_records")) r.user().add("call_records", new JsonArray());
        JsonObject a = find(anchors, "id", c.get("anchor").getAsString());
        JsonObject record = new JsonObject();
        record.add("anchor_id", a.get("id"));
        record.add("nickname", a.get("nickname"));
        record.addProperty("avatar", media(a, "avatar"));
        record.addProperty("duration", c.has("accepted") ? now - c.get("accepted").getAsLong() : 0);
        record.add("created_at", c.get("created"));
        r.user().getAsJsonArray("call_records").add(record);
        return null;
    }

    /** The call on channel_name. */
    private JsonObject call(Request r) {
        JsonObject c = calls.get(r.str("channel_name", ""));
        if (c == null) throw new Failure("6004", "no call " + r.str("channel_name", ""));
        return c;
    }

    /** A match call's tips: what the matched anchor costs the user a minute, shown for config.match_tips_seconds. */
    private Object matchTips(Request r) {
        JsonObject a = find(anchors, "id", call(r).get("anchor").getAsString());
        int price = callPrice(r.user(), a);
        JsonObject data = new JsonObject();
        data.addProperty("call_price", String.valueOf(price));
        data.addProperty("count_down_time", config.get("match_tips_seconds").getAsString());
        data.addProperty("text", a.get("nickname").getAsString() + " costs " + price + " coins a minute");
        return data;
    }

    /** After a call: the rating prompt, asked once, when the user's last call lasted config.rate_after_seconds. */
    private Object callEndRating(Request r) {
        JsonArray records = list(r.user(), "call_records");
        boolean show = !r.user().has("rate_asked") && !records.isEmpty() && records.get(records.size() - 1).getAsJsonObject()
                .get("duration").getAsLong() >= config.get("rate_after_seconds").getAsLong();
        if (show) r.user().addProperty("rate_asked", true);
        JsonObject data = new JsonObject();
        data.addProperty("show_call_window", show);
        return data;
    }

    /** The running call's check: takes the coins of each started minute; the call is over (state 0) once they can't be paid. */
    private Object checkCall(Request r) {
        JsonObject c = call(r);
        JsonObject a = find(anchors, "id", c.get("anchor").getAsString());
        JsonObject user = r.user();
        int price = callPrice(user, a);
        long started = c.has("accepted") ? c.get("accepted").getAsLong() : c.get("created").getAsLong();
        long minutes = (System.currentTimeMillis() / 1000 - started) / 60 + 1;
        while (!c.has("ended") && c.get("charged").getAsLong() < minutes) {
            int coins = user.get("diamonds").getAsInt();
            if (coins < price) {
                c.addProperty("ended", "no_coins");
                socket.push(user.get("id").getAsString(), 1000, deduction(c, coins, price));
                break;
            }
            user.addProperty("diamonds", coins - price);
            c.addProperty("charged", c.get("charged").getAsLong() + 1);
            socket.push(user.get("id").getAsString(), 1001, deduction(c, coins - price, price));
        }
        int left = price == 0 ? Integer.MAX_VALUE : user.get("diamonds").getAsInt() / price;
        JsonObject pay = new JsonObject();
        pay.addProperty("text", left < 1 ? "Your coins run out within a minute, recharge to keep talking" : "");
        pay.addProperty("remain_seconds", String.valueOf(left == Integer.MAX_VALUE ? -1 : left * 60L));
        pay.addProperty("show_seconds", 60);
        pay.addProperty("code", left < 1 ? "8101" : "0");
        pay.addProperty("show", left < 1 ? 1 : 0);
        JsonObject state = new JsonObject();
        state.addProperty("project", c.get("channel").getAsString());
        state.addProperty("state", c.has("ended") ? 0 : 1);
        state.add("call_pay_info", pay);
        return state;
    }

    /** The online anchors who are not in a call. */
    private List<JsonObject> freeAnchors() {
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement e : anchors) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("online").getAsInt() == 1 && !busy(calls, a.get("id").getAsString())) free.add(a);
        }
        return free;
    }

    /** A constellation match: the next online anchor who is free (in turn), kept in the user's match history. */
    private Object constellationMatch(Request r) {
        List<JsonObject> free = freeAnchors();
        if (free.isEmpty()) throw new Failure("6016", "no anchor is free now, try again later");
        JsonObject a = free.get(matchCount++ % free.size());
        if (!r.user().has("match_history")) r.user().add("match_history", new JsonArray());
        JsonArray history = r.user().getAsJsonArray("match_history");
        history.remove(a.get("id"));
        history.add(a.get("id"));
        JsonObject anchor = new JsonObject();
        anchor.add("id", a.get("id"));
        anchor.add("name", a.get("nickname"));
        anchor.addProperty("avatar", media(a, "avatar"));
        JsonArray list = new JsonArray();
        list.add(anchor);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The anchors the user was matched with, latest first. */
    private Object matchHistory(Request r) {
        JsonArray ids = r.user().has("match_history") ? r.user().getAsJsonArray("match_history") : new JsonArray();
        JsonArray list = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) list.add(feedItem(find(anchors, "id", ids.get(i).getAsString())));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** An anchor calls a user whose app is closed: the message the push service gets for the user's push token. */
    private Object callPush(Request r) {
        JsonObject user = find(users, "id", r.str("user_id", ""));
        if (user == null || !user.has("fcm_token")) throw new Failure("NoPushToken", "the user has no push token");
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "call");
        payload.addProperty("remote_id", r.str("caller_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("payload_message", payload.toString());
        JsonObject message = new JsonObject();
        message.add("token", user.get("fcm_token"));
        message.add("data", data);
        return message;
    }

    /** The desk's view of a user's push socket: online, the last heartbeat's calling status, the purchase reports the app sent back. */
    private Object socketState(Request r) {
        JsonObject user = find(users, "id", r.str("user_id", ""));
        if (user == null) throw new Failure("404", "no user " + r.str("user_id", ""));
        String id = user.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("online", socket.online(id));
        data.addProperty("calling_status", socket.callingStatus.getOrDefault(id, ""));
        data.add("troas_reported", user.has("troas_reported") ? user.get("troas_reported") : new JsonArray());
        return data;
    }

    private static JsonObject deduction(JsonObject call, int balance, int price) {
        JsonObject d = new JsonObject();
        d.add("channel", call.get("channel"));
        d.addProperty("balance", balance);
        d.addProperty("price", price);
        return d;
    }

    private synchronized JsonObject userByToken(String token) {
        return find(users, "token", token);
    }

    /** A heartbeat says the user is free while a call the user answered still runs: the server hangs it up (push 2003). */
    private synchronized void onCallingStatus(JsonObject user, String status) {
        if (!"Free".equals(status)) return;
        for (JsonObject c : new ArrayList<>(calls.values())) {
            if (!c.get("user").equals(user.get("id")) || c.has("ended") || !c.has("accepted")) continue;
            JsonObject body = new JsonObject();
            body.add("channel_name", c.get("channel"));
            endCall(new Request(body, user), "server");
            JsonObject data = new JsonObject();
            data.add("project", c.get("channel"));
            data.add("remote_id", c.get("anchor"));
            socket.push(user.get("id").getAsString(), 2003, data);
        }
    }

    /** The programs (paid acts) anchors offer, in the app's ProgramList shape. */
    private Object programGuides() {
        JsonArray list = new JsonArray();
        for (JsonElement e : programs) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("programId", p.get("id"));
            item.add("programName", p.get("name"));
            item.add("programPrice", p.get("price"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    /** The user orders an anchor's program: its price in coins is taken, and the order kept on the user. */
    private Object orderProgram(Request r) {
        JsonObject a = anchor(r, "anchor_id");
        JsonObject program = find(programs, "id", r.str("program_id", ""));
        if (program == null) throw new Failure("6004", "no program " + r.str("program_id", ""));
        JsonObject user = r.user();
        int price = program.get("price").getAsInt();
        if (user.get("diamonds").getAsInt() < price) throw new Failure("8301", "not enough coins for the program");
        user.addProperty("diamonds", user.get("diamonds").getAsInt() - price);
        JsonObject order = new JsonObject();
        order.add("program_id", program.get("id"));
        order.add("anchor_id", a.get("id"));
        order.addProperty("point_type", r.str("point_type", ""));
        order.addProperty("project", r.str("project", ""));
        list(user, "program_orders").add(order);
        return null;
    }

    /** The server ends a running call (the anchor's side hung up): the user's app hears push 2003. False when no socket. */
    private synchronized boolean serverHangUp(String channel) {
        JsonObject c = calls.get(channel);
        if (c == null || c.has("ended")) throw new Failure("6004", "no call " + channel);
        JsonObject user = find(users, "id", c.get("user").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("channel_name", channel);
        endCall(new Request(body, user), "server");
        JsonObject data = new JsonObject();
        data.addProperty("project", channel);
        data.add("remote_id", c.get("anchor"));
        return socket.push(user.get("id").getAsString(), 2003, data);
    }

    /** An anchor likes the user: the user's "who liked me" page opens (push 3001). False when the user has no socket. */
    private synchronized boolean anchorLikes(String anchorId, String userId) {
        JsonObject a = find(anchors, "id", anchorId);
        if (a == null) throw new Failure("6004", "no anchor " + anchorId);
        JsonObject data = new JsonObject();
        data.add("anchor_id", a.get("id"));
        data.add("nickname", a.get("nickname"));
        data.addProperty("avatar", media(a, "avatar"));
        JsonObject user = find(users, "id", userId);
        if (user != null) {
            JsonObject like = data.deepCopy();
            like.addProperty("like_time", System.currentTimeMillis() / 1000);
            list(user, "liked_by").add(like);
        }
        return socket.push(userId, 3001, data);
    }

    /** The dispatch desk moves an unanswered call to another online anchor who is free (push 2005, CallBaseInfo). */
    private synchronized boolean transferCall(String channel) {
        JsonObject c = calls.get(channel);
        if (c == null || c.has("ended") || c.has("accepted")) return false;
        for (JsonElement e : anchors) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("id").getAsString();
            if (id.equals(c.get("anchor").getAsString()) || a.get("online").getAsInt() == 0 || busy(calls, id)) continue;
            c.addProperty("anchor", id);
            JsonObject info = new JsonObject();
            info.addProperty("project", channel);
            info.addProperty("ago_id", channel);
            info.addProperty("rtc", "rtc-" + channel + "-" + c.get("user").getAsString());
            info.addProperty("remote_id", id);
            return socket.push(c.get("user").getAsString(), 2005, info);
        }
        return false;
    }

    private Object callRecords(Request r) {
        JsonArray all = r.user().has("call_records") ? r.user().getAsJsonArray("call_records") : new JsonArray();
        int size = 20;
        int page = (int) Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- messages tab: likes, friends, private media, do-not-disturb ----

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    /** A page (20 a page, the latest first) of the list. */
    private static JsonArray page(JsonArray all, Request r) {
        int size = 20;
        int page = (int) Math.max(1, r.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && out.size() < size; i--) out.add(all.get(i));
        return out;
    }

    /** Who liked the user: locked for a user who is not VIP, whose tap then opens pop-up 9008. */
    private Object likedMe(Request r) {
        JsonArray all = list(r.user(), "liked_by");
        boolean locked = !isVip(r.user());
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(all.size()));
        data.addProperty("is_lock", locked);
        data.addProperty("dialog_code", locked ? "9008" : "0");
        data.add("list", page(all, r));
        return data;
    }

    private JsonObject anchorItem(JsonElement id) {
        JsonObject a = find(anchors, "id", id.getAsString());
        JsonObject o = new JsonObject();
        o.add("anchor_id", a.get("id"));
        o.add("nickname", a.get("nickname"));
        o.addProperty("avatar", media(a, "avatar"));
        return o;
    }

    /** The anchors the user likes (toggled by /v1/profile/like), the latest first. */
    private Object myLikes(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement id : list(r.user(), "likes")) items.add(anchorItem(id));
        JsonObject data = new JsonObject();
        data.add("list", page(items, r));
        return data;
    }

    /** The user's friends with the anchor's card data; intimacy level = a level every 100 degrees, at most 10. */
    private Object intimateFriends(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r.user(), "friends")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject a = find(anchors, "id", f.get("anchor_id").getAsString());
            JsonObject country = find(config.getAsJsonArray("countries"), "code", a.get("country").getAsString());
            JsonObject o = new JsonObject();
            o.add("anchor_id", a.get("id"));
            o.add("nickname", a.get("nickname"));
            o.addProperty("anchor_avatar", media(a, "avatar"));
            o.add("city", country == null ? null : country.get("name"));
            o.addProperty("country_img", country == null ? "" : media(country, "icon"));
            o.addProperty("online", a.get("online").getAsInt() == 1 ? 3 : 1);
            o.add("intimate_value", f.get("intimate_value"));
            o.addProperty("intimate_levels", Math.min(10, f.get("intimate_value").getAsInt() / 100));
            o.addProperty("is_subscribe", listed(r.user(), "likes", a.get("id")));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    /** The new-friends log (seeded), the latest first; entries are locked for a user who is not VIP (pop-up 9008). */
    private Object newFriends(Request r) {
        boolean locked = !isVip(r.user());
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list(r.user(), "new_friends"), r)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject a = find(anchors, "id", o.get("anchor_id").getAsString());
            o.add("nickname", a.get("nickname"));
            o.addProperty("avatar", media(a, "avatar"));
            o.add("online", a.get("online"));
            o.addProperty("is_lock", locked);
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("dialog_code", locked ? "9008" : "0");
        data.add("list", out);
        return data;
    }

    /** ids: the log entries to delete, comma-separated. */
    private Object deleteNewFriends(Request r) {
        List<String> ids = List.of(r.str("ids", "").split(","));
        JsonArray log = list(r.user(), "new_friends");
        for (int i = log.size() - 1; i >= 0; i--) {
            if (ids.contains(log.get(i).getAsJsonObject().get("id").getAsString())) log.remove(i);
        }
        return null;
    }

    /** The do-not-disturb switch; the operation flips it. */
    private Object disturb(JsonObject user, boolean flip) {
        boolean on = user.has("disturb") && user.get("disturb").getAsBoolean();
        if (flip) user.addProperty("disturb", on = !on);
        JsonObject data = new JsonObject();
        data.addProperty("is_switch", on);
        return data;
    }

    /**
     * The private channel of resource_type 1 (photos) or 2 (videos): the anchors with such media in
     * their album, 10 a page, each medium locked until the user unlocks it and liked if the user likes it.
     */
    private Object privateMedia(Request r) {
        boolean photos = r.num("resource_type", 1) == 1;
        JsonArray all = new JsonArray();
        for (JsonElement e : anchors) {
            JsonObject a = e.getAsJsonObject();
            JsonArray meta = new JsonArray();
            for (JsonElement m : a.getAsJsonArray("album")) {
                JsonObject item = m.getAsJsonObject();
                if (item.get("is_photo").getAsBoolean() != photos) continue;
                String url = media(item, "url");
                JsonObject o = new JsonObject();
                o.addProperty("url", url);
                o.addProperty("is_lock", !list(r.user(), "unlocked_media").contains(new com.google.gson.JsonPrimitive(url)));
                o.addProperty("is_like", list(r.user(), "liked_media").contains(new com.google.gson.JsonPrimitive(url)));
                meta.add(o);
            }
            if (meta.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("anchor_id", a.get("id"));
            o.add("meta", meta);
            all.add(o);
        }
        int size = 10;
        int page = (int) Math.max(1, r.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && out.size() < size; i++) out.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    /** The user opened a private medium (url): kept with the media viewed; answers whether it is still locked. */
    private Object viewResource(Request r) {
        com.google.gson.JsonPrimitive url = new com.google.gson.JsonPrimitive(r.str("url", ""));
        list(r.user(), "viewed_media").remove(url);
        list(r.user(), "viewed_media").add(url);
        JsonObject data = new JsonObject();
        data.addProperty("is_lock", !list(r.user(), "unlocked_media").contains(url));
        return data;
    }

    private Object likeResource(Request r, boolean like) {
        com.google.gson.JsonPrimitive url = new com.google.gson.JsonPrimitive(r.str("url", ""));
        JsonArray liked = list(r.user(), "liked_media");
        liked.remove(url);
        if (like) liked.add(url);
        return null;
    }

    /** Unlocking a private medium costs the price in config (private_media_price) in coins. */
    private Object unlockResource(Request r) {
        com.google.gson.JsonPrimitive url = new com.google.gson.JsonPrimitive(r.str("url", ""));
        JsonArray unlocked = list(r.user(), "unlocked_media");
        if (unlocked.contains(url)) return null;
        int price = config.get("private_media_price").getAsInt();
        int coins = r.user().get("diamonds").getAsInt();
        if (coins < price) throw new Failure("8101", "not enough coins to unlock");
        r.user().addProperty("diamonds", coins - price);
        unlocked.add(url);
        return null;
    }

    /**
     * Unlocking a blurred chat message or video (card_type): a card if the user has one, else config.blur_unlock_price
     * coins. The item named (video_id, else message_id) is kept unlocked for the user (unlocked_<card_type>) and not paid twice.
     */
    private Object unlockBlur(Request r) {
        JsonObject user = r.user();
        String id = r.num("video_id", 0) > 0 ? String.valueOf(r.num("video_id", 0)) : r.str("message_id", "");
        JsonArray unlocked = list(user, "unlocked_" + r.str("card_type", ""));
        if (!id.isEmpty() && unlocked.contains(new com.google.gson.JsonPrimitive(id))) return new JsonObject();
        int cards = user.get("card_num").getAsInt();
        int coins = user.get("diamonds").getAsInt();
        int price = config.get("blur_unlock_price").getAsInt();
        if (cards > 0) user.addProperty("card_num", cards - 1);
        else if (coins >= price) user.addProperty("diamonds", coins - price);
        else throw new Failure("8101", "not enough coins to unlock");
        if (!id.isEmpty()) unlocked.add(id);
        return new JsonObject();
    }

    /** The user's intimacy with the anchor: the friend's intimate_value, 0 for a stranger. */
    private static int intimacy(JsonObject user, String anchorId) {
        JsonObject friend = find(list(user, "friends"), "anchor_id", anchorId);
        return friend == null ? 0 : friend.get("intimate_value").getAsInt();
    }

    /** The intimacy with the anchor (peer_id) and the ways to raise it (config.intimacy_ways). */
    private Object intimacyExplain(Request r) {
        String anchorId = r.str("peer_id", "");
        int value = intimacy(r.user(), anchorId);
        JsonObject data = new JsonObject();
        data.addProperty("intimate_value", value);
        data.addProperty("intimate_levels", Math.min(10, value / 100));
        data.addProperty("is_friend", find(list(r.user(), "friends"), "anchor_id", anchorId) != null);
        data.add("list", config.get("intimacy_ways"));
        return data;
    }

    /** Adds the anchor (anchor_id) to the user's friends, at no intimacy yet. */
    private Object addFriend(Request r) {
        JsonObject a = anchor(r, "anchor_id");
        JsonArray friends = list(r.user(), "friends");
        if (find(friends, "anchor_id", a.get("id").getAsString()) != null) return null;
        JsonObject f = new JsonObject();
        f.add("anchor_id", a.get("id"));
        f.addProperty("intimate_value", 0);
        friends.add(f);
        return null;
    }

    /** The anchor's (anchor_id) album for the top of the chat. */
    private Object anchorAlbum(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : anchor(r, "anchor_id").getAsJsonArray("album")) {
            JsonObject o = new JsonObject();
            o.addProperty("url", media(e.getAsJsonObject(), "url"));
            o.add("is_photo", e.getAsJsonObject().get("is_photo"));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    /** The videos an unlocked blurred-video card opens: the anchors' album videos, free to watch once the user unlocked them, with the anchor's call price. */
    private Object unlockedVideos(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : anchors) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement m : a.getAsJsonArray("album")) {
                JsonObject item = m.getAsJsonObject();
                if (item.get("is_photo").getAsBoolean()) continue;
                JsonObject o = new JsonObject();
                o.add("id", item.get("id"));
                o.addProperty("url", media(item, "url"));
                o.addProperty("anchorAvatar", media(a, "avatar"));
                o.add("anchorName", a.get("nickname"));
                o.addProperty("anchorId", a.get("id").getAsString());
                o.add("likeNum", a.get("likes"));
                o.addProperty("isFree", list(r.user(), "unlocked_video").contains(new com.google.gson.JsonPrimitive(item.get("id").getAsString())));
                o.add("callPrice", a.get("call_price"));
                out.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    /** Files uploaded in chat messages, by stored name. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** A multipart form (the chat's file upload): its file part is kept under a new name, which the body's "file" gives. */
    private JsonObject upload(byte[] bytes, String type) {
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        if (name < 0) throw new Failure("400", "no file");
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start) - 2;
        String stored = UUID.randomUUID() + "-" + text.substring(name + 10, text.indexOf('"', name + 10));
        uploads.put(stored, java.util.Arrays.copyOfRange(bytes, start, end));
        JsonObject body = new JsonObject();
        body.addProperty("file", stored);
        return body;
    }

    /** The chat's quick replies: the common ones (config.quick_replies) and the user's own (quick_replies). */
    private Object quickReplies(Request r) {
        JsonObject data = new JsonObject();
        for (String[] kind : new String[][]{{"sys", "config"}, {"my", "user"}}) {
            JsonArray out = new JsonArray();
            JsonObject from = kind[1].equals("config") ? config : r.user();
            for (JsonElement e : list(from, "quick_replies")) {
                JsonObject o = new JsonObject();
                o.add("content", e);
                out.add(o);
            }
            data.add(kind[0], out);
        }
        return data;
    }

    // ---- gifts ----

    private JsonObject giftList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "price"}) o.add(k, g.get(k));
            o.addProperty("mid_pic", media(g, "icon"));
            JsonObject dynamic = new JsonObject();
            dynamic.add("stay_time", g.get("stay_time"));
            dynamic.addProperty("effect_img", media(g, "effect"));
            o.add("dynamic", dynamic);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A gift to an anchor costs its price times count in coins (8101 when the balance is short) and makes a running-light line; answers the account. */
    private Object sendGift(Request r) {
        JsonObject a = anchor(r, "anchor_id");
        JsonObject g = find(gifts, "id", r.str("gift_id", ""));
        if (g == null) throw new Failure("404", "no gift " + r.str("gift_id", ""));
        long cost = g.get("price").getAsLong() * Math.max(1, r.num("count", 1));
        long coins = r.user().get("diamonds").getAsLong();
        if (coins < cost) throw new Failure("8101", "Not enough coins");
        r.user().addProperty("diamonds", coins - cost);
        JsonObject line = new JsonObject();
        line.addProperty("type", "gift");
        line.addProperty("msg", r.user().get("nickname").getAsString() + " sent a " + g.get("name").getAsString() + " to " + a.get("nickname").getAsString());
        line.add("user_avatar", r.user().get("avatar"));
        line.add("anchor_avatar", a.get("avatar"));
        line.add("gift_avatar", g.get("icon"));
        line.addProperty("is_broadcast", true);
        config.getAsJsonArray("broadcasts").add(line);
        return account(r.user());
    }

    /** The running-light lines (seeded, then each gift sent), newest first, split into gift and pay: {list: {gift, pay}}. */
    private JsonObject broadcasts() {
        JsonObject byType = new JsonObject();
        byType.add("gift", new JsonArray());
        byType.add("pay", new JsonArray());
        JsonArray all = config.getAsJsonArray("broadcasts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject line = all.get(i).getAsJsonObject().deepCopy();
            for (String key : new String[]{"user_avatar", "anchor_avatar", "gift_avatar"}) line.addProperty(key, media(line, key));
            byType.getAsJsonArray(line.get("type").getAsString()).add(line);
        }
        JsonObject data = new JsonObject();
        data.add("list", byType);
        return data;
    }

    /** Subscribing to an anchor's bundle (lock_type "subscribe") unlocks her album for the bundle's price in coins. */
    private Object subscribe(Request r) {
        JsonElement id = anchor(r, "be_like").get("id");
        if (!"subscribe".equals(r.str("lock_type", ""))) throw new Failure("400", "unknown lock_type");
        JsonArray unlocked = list(r.user(), "unlocked");
        if (unlocked.contains(id)) return null;
        long price = config.getAsJsonArray("subscribe_bundles").get(0).getAsJsonObject().get("price").getAsLong();
        long coins = r.user().get("diamonds").getAsLong();
        if (coins < price) throw new Failure("8101", "Not enough coins");
        r.user().addProperty("diamonds", coins - price);
        unlocked.add(id);
        return null;
    }

    /** A report of an anchor (anchor_id; type, the reason's content) is kept with her reports for the moderation desk. */
    private Object report(Request r) {
        JsonObject report = new JsonObject();
        report.add("user_id", r.user().get("id"));
        report.addProperty("type", r.num("type", 1));
        report.addProperty("content", r.str("content", ""));
        list(anchor(r, "anchor_id"), "reports").add(report);
        return null;
    }

    // ---- daily check-in: the days of config.check_in in turn, one a day ----

    private JsonObject checkInDays(JsonObject user) {
        int done = user.has("check_in_days") ? user.get("check_in_days").getAsInt() : 0;
        boolean today = java.time.LocalDate.now().toString().equals(user.has("check_in_date") ? user.get("check_in_date").getAsString() : "");
        JsonArray days = config.getAsJsonArray("check_in");
        if (!today) done %= days.size();
        JsonArray list = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject().deepCopy();
            d.addProperty("img", media(d, "img"));
            d.addProperty("status", i < done ? 1 : i == done && !today ? 2 : 3);
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("funcOpen", 1);
        data.addProperty("hasSignIn", today ? 1 : 0);
        data.add("taskList", list);
        return data;
    }

    /** Today's check-in: the next day's coins (the week starts over after its last day); once a day. */
    private Object checkIn(Request r) {
        JsonObject user = r.user();
        if (checkInDays(user).get("hasSignIn").getAsInt() == 1) throw new Failure("400", "already checked in today");
        JsonArray days = config.getAsJsonArray("check_in");
        int done = user.has("check_in_days") ? user.get("check_in_days").getAsInt() % days.size() : 0;
        user.addProperty("diamonds", user.get("diamonds").getAsLong() + days.get(done).getAsJsonObject().get("coins").getAsLong());
        user.addProperty("check_in_days", done + 1);
        user.addProperty("check_in_date", java.time.LocalDate.now().toString());
        return null;
    }

    /** A VIP user's coins of the day (config.vip_daily_coins), once a day; others get nothing. */
    private Object vipDailyAward(Request r) {
        JsonObject user = r.user();
        String today = java.time.LocalDate.now().toString();
        if (!isVip(user) || (user.has("vip_award_date") && user.get("vip_award_date").getAsString().equals(today))) return null;
        long coins = config.get("vip_daily_coins").getAsLong();
        user.addProperty("diamonds", user.get("diamonds").getAsLong() + coins);
        user.addProperty("vip_award_date", today);
        JsonObject data = new JsonObject();
        data.addProperty("vip_coin", String.valueOf(coins));
        data.addProperty("vip_coin_desc", "VIP daily reward");
        return data;
    }

    // ---- home feed ----

    private Object anchorFeed(Request r) {
        String country = r.str("user_country_code", "");
        long label = r.num("label_id", 0);
        return feed(r, a -> (country.isEmpty() || country.equals("ALL") || is(a, "country", country))
                && (label <= 0 || a.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(label))), false);
    }

    /** filter_type 1 = country code, 2 = language code, anything else = all anchors. */
    private Object anchorFeedByFilter(Request r) {
        long type = r.num("filter_type", 0);
        String code = r.str("filter_code", "");
        String key = type == 1 ? "country" : type == 2 ? "language" : null;
        return feed(r, a -> key == null || code.isEmpty() || is(a, key, code), false);
    }

    private Object newAnchorFeed(Request r) {
        return feed(r, a -> true, true);
    }

    private static boolean is(JsonObject o, String key, String value) {
        return o.get(key).getAsString().equalsIgnoreCase(value);
    }

    /** One page (page_size from the seed, pages from 1) of the matching anchors, online first; newest first for "new". */
    private JsonObject feed(Request r, Predicate<JsonObject> filter, boolean newest) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> match = new ArrayList<>();
        for (JsonElement e : anchors) {
            all.add(e.getAsJsonObject());
            if (filter.test(e.getAsJsonObject())) match.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> order = newest
                ? Comparator.comparing((JsonObject a) -> a.get("created").getAsString()).reversed()
                : Comparator.comparing((JsonObject a) -> -a.get("online").getAsInt()).thenComparing(a -> a.get("id").getAsLong());
        match.sort(order);
        all.sort(order);
        int size = config.get("page_size").getAsInt();
        int page = (int) Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) list.add(feedItem(match.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("total", match.size());
        data.add("list", list);
        if (match.isEmpty()) {
            JsonArray recommended = new JsonArray();
            all.stream().filter(a -> a.get("online").getAsInt() == 1).limit(size).forEach(a -> recommended.add(feedItem(a)));
            data.add("recommend_list", recommended);
        }
        if (page == 1) {
            JsonArray banner = new JsonArray();
            for (JsonElement e : config.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("img", media(b, "img"));
                banner.add(b);
            }
            data.add("banner", banner);
        }
        return data;
    }

    private JsonObject feedItem(JsonObject a) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"id", "nickname", "levels", "sub_item", "birthday"}) f.add(k, a.get(k));
        f.addProperty("online", a.get("online").getAsInt() == 1 ? 3 : 1); // the app's codes: 3 online, 1 offline
        f.addProperty("avatar", media(a, "avatar"));
        JsonObject country = find(config.getAsJsonArray("countries"), "code", a.get("country").getAsString());
        f.addProperty("country_icon", country == null ? "" : media(country, "icon"));
        return f;
    }

    /** The home filter: "all", then the countries and languages the anchors have. */
    private JsonObject filterConfig() {
        JsonArray out = new JsonArray();
        out.add(filterItem(0, "All", "all", true, ""));
        JsonArray countries = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (find(anchors, "country", c.get("code").getAsString()) != null) {
                countries.add(filterItem(1, c.get("name").getAsString(), c.get("code").getAsString(), false, media(c, "icon")));
            }
        }
        JsonArray languages = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (find(anchors, "language", l.get("code").getAsString()) != null) {
                languages.add(filterItem(2, l.get("en_name").getAsString(), l.get("code").getAsString(), false, null));
            }
        }
        JsonObject data = new JsonObject();
        data.add("out_list", out);
        data.add("country_list", countries);
        data.add("language_list", languages);
        return data;
    }

    private static JsonObject filterItem(int type, String name, String code, boolean selected, String icon) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("code", code);
        o.addProperty("selected", selected);
        o.addProperty("icon", icon);
        return o;
    }

    /** The video-card feed: a page of the anchors who have a video, with the user's follow mark. */
    private Object cardAnchors(Request r) {
        List<JsonObject> withVideo = new ArrayList<>();
        for (JsonElement e : anchors) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("album")) {
                if (!m.getAsJsonObject().get("is_photo").getAsBoolean()) { withVideo.add(e.getAsJsonObject()); break; }
            }
        }
        int size = config.get("page_size").getAsInt();
        int page = (int) Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(withVideo.size(), page * size); i++) {
            JsonObject a = withVideo.get(i);
            JsonObject c = new JsonObject();
            c.add("id", a.get("id"));
            c.add("name", a.get("nickname"));
            c.add("birthday", a.get("birthday"));
            c.addProperty("avatar", media(a, "avatar"));
            JsonObject country = find(config.getAsJsonArray("countries"), "code", a.get("country").getAsString());
            c.addProperty("countryImg", country == null ? "" : media(country, "icon"));
            c.addProperty("onlineState", a.get("online").getAsInt() == 1 ? 3 : 1);
            for (JsonElement m : a.getAsJsonArray("album")) {
                if (!m.getAsJsonObject().get("is_photo").getAsBoolean()) { c.addProperty("videoUrl", media(m.getAsJsonObject(), "url")); break; }
            }
            c.addProperty("isFollow", listed(r.user(), "likes", a.get("id")));
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * A ranking of users by experience (what they charged) or of anchors by likes (what they earn):
     * the server keeps no dated history, so the week and the month rank alike. Top 10.
     */
    private Object ranking(JsonArray people, String key) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : people) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparing((JsonObject o) -> -o.get(key).getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject o : sorted.subList(0, Math.min(10, sorted.size()))) {
            JsonObject e = new JsonObject();
            e.add("id", o.get("id"));
            e.add("nickname", o.get("nickname"));
            e.addProperty("avatar", media(o, "avatar"));
            e.add("value", o.get(key));
            list.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private List<JsonObject> onlineAnchors() {
        List<JsonObject> online = new ArrayList<>();
        for (JsonElement e : anchors) if (e.getAsJsonObject().get("online").getAsInt() == 1) online.add(e.getAsJsonObject());
        online.sort(Comparator.comparing((JsonObject o) -> -o.get("likes").getAsLong()));
        return online;
    }

    /** The "other girls" dialog: the online anchors (most liked first) and how many there are. */
    private Object recommendAnchors() {
        List<JsonObject> online = onlineAnchors();
        JsonArray list = new JsonArray();
        for (JsonObject a : online) {
            JsonObject b = feedItem(a);
            b.add("introduction", a.get("introduction"));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.addProperty("anchor_count", online.size());
        data.add("list", list);
        return data;
    }

    /** The home "girls waiting" strip: shown while anchors are online, with up to three avatars. */
    private Object waitMatchInfo() {
        List<JsonObject> online = onlineAnchors();
        JsonArray avatars = new JsonArray();
        for (JsonObject a : online.subList(0, Math.min(3, online.size()))) avatars.add(media(a, "avatar"));
        JsonObject data = new JsonObject();
        data.addProperty("isShow", !online.isEmpty());
        data.add("avatars", avatars);
        return data;
    }

    private Object discoverMenu() {
        JsonArray list = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("discover_menu")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("icon", media(m, "icon"));
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A discover entry opens only when it is on the menu; private media (1, 2) need VIP (pop code 20301: become VIP). */
    private Object verifyFunction(Request r) {
        long id = r.num("function_id", -1);
        if (find(config.getAsJsonArray("discover_menu"), "id", String.valueOf(id)) == null) throw new Failure("404", "no menu " + id);
        if ((id == 1 || id == 2) && r.user().get("vip_state").getAsInt() != 2) throw new Failure("20301", "VIP only");
        return null;
    }

    private Object myAdInfo() {
        JsonObject ad = config.getAsJsonObject("discover_ad").deepCopy();
        ad.addProperty("img", media(ad, "img"));
        ad.addProperty("is_display", true);
        return ad;
    }

    /** Home banners: the three most-liked online anchors, each opening her profile. */
    private Object homeBanners() {
        List<JsonObject> online = onlineAnchors();
        JsonArray list = new JsonArray();
        for (JsonObject a : online.subList(0, Math.min(3, online.size()))) {
            JsonObject target = new JsonObject();
            target.addProperty("ui_page", "anchor");
            target.add("user_id", a.get("id"));
            JsonObject jump = new JsonObject();
            jump.add("native_content", target);
            JsonObject b = new JsonObject();
            b.addProperty("img", media(a, "avatar"));
            b.addProperty("type", "native");
            b.add("jump_config", jump);
            list.add(b);
        }
        // then the game centre and one of its games (H5), the game's page as the game centre lists it
        JsonObject game = config.getAsJsonArray("games").get(0).getAsJsonObject(), page = new JsonObject();
        page.addProperty("url", media(game, "link_url"));
        for (String type : new String[]{"yx_list", "yx"}) {
            JsonObject b = new JsonObject();
            b.addProperty("img", mediaBase + "banner/" + type + ".png");
            b.addProperty("type", type);
            b.add("jump_config", type.equals("yx") ? page : new JsonObject());
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- anchor profile, like, call price ----

    private JsonObject anchor(Request r, String key) {
        JsonObject a = find(anchors, "id", String.valueOf(r.num(key, -1)));
        if (a == null) throw new Failure("404", "no anchor " + r.str(key, ""));
        return a;
    }

    private static boolean listed(JsonObject user, String list, JsonElement id) {
        return user.has(list) && user.getAsJsonArray(list).contains(id);
    }

    private Object anchorProfile(Request r) {
        JsonObject a = anchor(r, "be_like");
        JsonObject bean = feedItem(a);
        bean.add("introduction", a.get("introduction"));
        bean.add("country", a.get("country"));
        bean.addProperty("intimate_value", intimacy(r.user(), a.get("id").getAsString()));
        JsonObject profile = new JsonObject();
        profile.add("like", a.get("likes"));
        JsonArray album = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("album")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("url", media(m, "url"));
            m.addProperty("cover", media(m, "cover"));
            album.add(m);
        }
        JsonObject country = find(config.getAsJsonArray("countries"), "code", a.get("country").getAsString());
        JsonObject data = new JsonObject();
        data.add("anchor", bean);
        data.add("profile", profile);
        data.addProperty("checkLike", listed(r.user(), "likes", a.get("id")) ? 1 : 0);
        boolean unlocked = isVip(r.user()) || listed(r.user(), "unlocked", a.get("id"));
        data.addProperty("albums_unlock", unlocked);
        data.add("subscript_bundle", unlocked ? new JsonArray() : config.get("subscribe_bundles"));
        data.add("album", album);
        data.add("post_count", a.get("post_count"));
        data.addProperty("online_time", a.get("online").getAsInt() == 1 ? "Online" : "Offline");
        data.addProperty("distance", a.get("country").equals(r.user().get("country")) ? "Nearby"
                : country == null ? "" : country.get("name").getAsString());
        data.addProperty("new_user", !r.user().has("purchases"));
        return data;
    }

    /** Toggles the user's like of the anchor and moves the anchor's like count with it. */
    private Object like(Request r) {
        JsonObject a = anchor(r, "be_like");
        if (!r.user().has("likes")) r.user().add("likes", new JsonArray());
        JsonArray likes = r.user().getAsJsonArray("likes");
        boolean liked = likes.remove(a.get("id"));
        if (!liked) likes.add(a.get("id"));
        a.addProperty("likes", a.get("likes").getAsInt() + (liked ? -1 : 1));
        return null;
    }

    // ---- chat ----

    /** Free messages left: VIP users chat without a limit; others have the seed's msg_free_limit in all. */
    private JsonObject messageFree(JsonObject user) {
        boolean vip = user.get("vip_state").getAsInt() == 2;
        int limit = config.get("msg_free_limit").getAsInt();
        int sent = user.has("msg_sent") ? user.get("msg_sent").getAsInt() : 0;
        int left = Math.max(0, limit - sent);
        JsonObject data = new JsonObject();
        data.addProperty("curr_free", left);
        data.addProperty("free_limit", limit);
        data.addProperty("show_free_msg", !vip);
        data.addProperty("show_lock", !vip && left == 0);
        data.addProperty("text", vip ? "" : left + "/" + limit);
        return data;
    }

    /** A chat message (payload = the message JSON) to an anchor; a non-VIP user past the free limit gets 8003. */
    private Object sendMessage(Request r) {
        String payload = r.str("payload", "");
        if (payload.isEmpty()) throw new Failure("400", "payload is empty");
        JsonObject message = JsonParser.parseString(payload).getAsJsonObject();
        String receiver = message.has("receiver_id") ? message.get("receiver_id").getAsString() : "";
        boolean known = false;
        for (JsonElement a : anchors) known |= a.getAsJsonObject().get("id").getAsString().equals(receiver);
        if (!known) throw new Failure("400", "unknown receiver " + receiver);
        JsonObject user = r.user();
        if (messageFree(user).get("show_lock").getAsBoolean()) throw new Failure("8003", "free messages used up");
        user.addProperty("msg_sent", (user.has("msg_sent") ? user.get("msg_sent").getAsInt() : 0) + 1);
        JsonObject data = new JsonObject();
        data.add("msgFree", messageFree(user));
        return data;
    }

    /** The user read the chat with the anchor send_id: kept with the chats read, the latest last. */
    private Object markRead(Request r) {
        JsonElement id = anchor(r, "send_id").get("id");
        list(r.user(), "read").remove(id);
        list(r.user(), "read").add(id);
        return null;
    }

    /** The chat's "get VIP" check: the limit holds for a non-VIP user, whose answer is the VIP offer's pop code. */
    private Object vipLimitCheck(Request r) {
        anchor(r, "peer_id");
        if (r.user().get("vip_state").getAsInt() != 2) throw new Failure("20300", "Chatting on is for VIP members");
        return null;
    }

    private Object callPrice(Request r) {
        JsonObject a = anchor(r, "anchor_id");
        JsonObject data = new JsonObject();
        data.add("call_price", a.get("call_price"));
        data.add("vip_call_price", a.get("vip_call_price"));
        data.addProperty("is_view", a.get("call_price").getAsInt() > 0);
        return data;
    }

    // ---- products ----

    /**
     * The products of one kind: list priced in USD, usd_to_inr_rate_list the same at the seed's INR rate.
     * bonusFactor multiplies the bonus coins (the pop-up offers double bonus); a user who has bought nothing yet
     * sees the first product marked new.
     */
    private Object products(Request r, String kind, int bonusFactor) {
        double rate = config.get("inr_rate").getAsDouble();
        JsonArray usd = new JsonArray();
        JsonArray inr = new JsonArray();
        boolean first = !r.user().has("purchases");
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (!is(p, "kind", kind) || is(p, "kind", "once") && paid(r.user(), p)) continue;
            usd.add(product(p, bonusFactor, "USD", p.get("price").getAsDouble(), first));
            inr.add(product(p, bonusFactor, "INR", Math.round(p.get("price").getAsDouble() * rate), first));
            first = false;
        }
        JsonObject data = new JsonObject();
        data.add("list", usd);
        data.add("usd_to_inr_rate_list", inr);
        // The new package is a limited-time offer: it ends config.offer_seconds after the user first saw it.
        if (!r.user().has("purchases")) {
            if (!r.user().has("offer_end")) r.user().addProperty("offer_end", System.currentTimeMillis() / 1000 + config.get("offer_seconds").getAsLong());
            if (r.user().get("offer_end").getAsLong() > System.currentTimeMillis() / 1000) data.add("end_time", r.user().get("offer_end"));
        }
        return data;
    }

    /** Whether the user has a paid order of the product. */
    private static boolean paid(JsonObject user, JsonObject product) {
        JsonObject orders = user.getAsJsonObject("orders");
        if (orders != null) {
            for (Map.Entry<String, JsonElement> o : orders.entrySet()) {
                JsonObject order = o.getValue().getAsJsonObject();
                if (order.get("status").getAsInt() == 1 && order.get("product_id").getAsLong() == product.get("id").getAsLong()) return true;
            }
        }
        return false;
    }

    private JsonObject product(JsonObject p, int bonusFactor, String unit, double price, boolean isNew) {
        int coins = p.get("diamonds").getAsInt();
        int bonus = p.get("extra").getAsInt() * bonusFactor;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "product_id", "name", "kind", "days"}) if (p.has(k)) o.add(k, p.get(k));
        o.addProperty("diamonds", coins + bonus);
        o.addProperty("goo_price", p.get("price").getAsDouble());
        o.addProperty("display_unit", unit);
        o.addProperty("display_price", unit.equals("USD") ? String.format(java.util.Locale.ROOT, "%.2f", price) : String.valueOf((long) price));
        o.addProperty("bonus_describe", bonus > 0 ? "+" + bonus + " coins" : "");
        o.addProperty("discount", bonus > 0 ? "+" + (bonus * 100 / coins) + "%" : "");
        o.addProperty("is_new_product", isNew ? 1 : 0);
        o.addProperty("cover", "");
        return o;
    }

    /** Counts the times the user has been shown a pop-up. */
    private Object popupTimes(Request r, String key) {
        int times = r.user().has(key) ? r.user().get(key).getAsInt() + 1 : 1;
        r.user().addProperty(key, times);
        JsonObject data = new JsonObject();
        data.addProperty("times", times);
        return data;
    }

    // ---- payments: an order per purchase; a Play order is paid once its purchase token is shown ----

    private Object createOrder(Request r) {
        long id = r.num("product_id", -1);
        JsonObject product = null;
        for (JsonElement e : products) if (e.getAsJsonObject().get("id").getAsLong() == id) product = e.getAsJsonObject();
        if (product == null) throw new Failure("ProductNotFound", "no such product");
        if (!r.user().has("orders")) r.user().add("orders", new JsonObject());
        String orderNo = "o" + r.user().get("id").getAsString() + "-" + UUID.randomUUID();
        JsonObject order = new JsonObject();
        order.addProperty("product_id", id);
        order.addProperty("status", 0);
        r.user().getAsJsonObject("orders").add(orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        JsonObject way = find(config.getAsJsonArray("payment_ways"), "name", r.str("pay_way", ""));
        data.addProperty("pay_url", way != null && way.get("web").getAsBoolean() ? mediaBase.replace("/media/", "/pay/") + orderNo : "");
        return data;
    }

    /** An order's state; paying it (once) credits the coins or VIP days of its product. */
    private Object queryOrder(Request r, boolean pay) {
        JsonObject orders = r.user().getAsJsonObject("orders");
        JsonObject order = orders == null ? null : orders.getAsJsonObject(r.str("order_no", ""));
        if (order == null) throw new Failure("OrderNotFound", "no such order");
        if (pay && order.get("status").getAsInt() == 0) {
            order.addProperty("status", 1);
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsLong() != order.get("product_id").getAsLong()) continue;
                JsonObject u = r.user();
                u.addProperty("purchases", u.has("purchases") ? u.get("purchases").getAsInt() + 1 : 1);
                JsonObject report = new JsonObject();
                report.addProperty("fb_troas_id", u.get("purchases").getAsInt());
                report.addProperty("order_no", r.str("order_no", ""));
                report.add("value", p.get("price"));
                report.addProperty("currency", "USD");
                socket.push(u.get("id").getAsString(), 5001, report);
                if (is(p, "kind", "vip")) {
                    java.time.LocalDate from = vipEnd(u).isAfter(java.time.LocalDate.now()) ? vipEnd(u) : java.time.LocalDate.now();
                    u.addProperty("vip_state", 2);
                    u.addProperty("vip_expire_at", from.plusDays(p.get("days").getAsLong()).toString());
                } else if (is(p, "kind", "card")) {
                    u.addProperty("card_num", u.get("card_num").getAsInt() + p.get("cards").getAsInt());
                } else {
                    u.addProperty("diamonds", u.get("diamonds").getAsInt() + p.get("diamonds").getAsInt() + p.get("extra").getAsInt());
                }
            }
        }
        JsonObject data = account(r.user());
        data.add("status", order.get("status"));
        return data;
    }

    // ---- mine: level table, points exchange, blocked anchors, help page, games ----

    private static long points(JsonObject user) {
        return user.has("points") ? user.get("points").getAsLong() : 0;
    }

    /** Level n needs the n-th threshold of config.levels. */
    private JsonObject levelTable() {
        JsonArray out = new JsonArray();
        JsonArray thresholds = config.getAsJsonArray("levels");
        for (int i = 0; i < thresholds.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("levels", i);
            row.addProperty("empirical_value", thresholds.get(i).getAsString());
            out.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    private JsonObject exchangeList(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("balance", points(user));
        data.add("list", config.get("exchanges"));
        return data;
    }

    /** Points become coins: the offer's cost is taken from the points, its award added to the coins. */
    private Object exchange(Request r) {
        JsonObject offer = find(config.getAsJsonArray("exchanges"), "elem_id", r.str("elem_id", ""));
        if (offer == null) throw new Failure("400", "no such offer");
        long left = points(r.user()) - offer.get("cost_num").getAsLong();
        if (left < 0) throw new Failure("8401", "Not enough points");
        r.user().addProperty("points", left);
        r.user().addProperty("diamonds", r.user().get("diamonds").getAsLong() + offer.get("award_num").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("remain", left);
        return data;
    }

    /** Blocks the anchor, or unblocks one already blocked. */
    private Object toggleBlock(Request r) {
        JsonArray blocked = list(r.user(), "blocked");
        JsonElement id = anchor(r, "block_id").get("id");
        if (!blocked.remove(id)) blocked.add(id);
        return null;
    }

    private static JsonObject blockState(JsonObject user, JsonObject anchor) {
        JsonObject data = new JsonObject();
        boolean mine = list(user, "blocked").contains(anchor.get("id"));
        data.addProperty("block", mine);
        data.addProperty("blockedByMe", mine);
        data.addProperty("youBlocked", false);
        return data;
    }

    /** The blocked anchors, last blocked first, page_size a page. */
    private Object blockList(Request r) {
        JsonArray blocked = list(r.user(), "blocked");
        int size = config.get("page_size").getAsInt();
        int from = (int) Math.max(0, r.num("page", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = blocked.size() - 1 - from; i >= 0 && out.size() < size; i--) {
            out.add(feedItem(find(anchors, "id", blocked.get(i).getAsString())));
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return data;
    }

    private JsonObject games(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("game_icon", media(g, "game_icon"));
            g.addProperty("link_url", media(g, "link_url"));
            out.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("game_list", out);
        return data;
    }

    /** A played game goes to the front of the user's own games. */
    private Object visitGame(Request r) {
        JsonObject game = find(config.getAsJsonArray("games"), "game_id", r.str("game_id", ""));
        if (game == null) throw new Failure("400", "no such game");
        JsonArray mine = list(r.user(), "my_games");
        mine.remove(game);
        JsonArray reordered = new JsonArray();
        reordered.add(game);
        reordered.addAll(mine);
        r.user().add("my_games", reordered);
        return null;
    }

    /** Where customer service is for the page asking (source): jump_type 0 where there is none. */
    private Object gameJump(Request r) {
        JsonElement jump = config.getAsJsonObject("game_jump").get(r.str("source", ""));
        JsonObject data = jump == null ? new JsonObject() : jump.getAsJsonObject().deepCopy();
        if (jump == null) data.addProperty("jump_type", 0);
        else if (data.get("jump_type").getAsInt() == 2) data.addProperty("jump_url", media(data, "jump_url"));
        return data;
    }

    private JsonObject vipPage(JsonObject user) {
        JsonObject content = new JsonObject();
        long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), vipEnd(user));
        content.addProperty("vip_title", "Become VIP");
        content.addProperty("vip_expire_days", String.valueOf(Math.max(0, left)));
        content.add("vip_extra_award_desc", config.get("vip_awards"));
        JsonObject data = new JsonObject();
        data.add("vip_content", content);
        return data;
    }

    /** A VIP whose vip_expire_at has passed is VIP no more: state 3 (expired). */
    private static void expireVip(JsonObject user) {
        if (user.get("vip_state").getAsInt() == 2 && vipEnd(user).isBefore(java.time.LocalDate.now())) user.addProperty("vip_state", 3);
    }

    private static java.time.LocalDate vipEnd(JsonObject user) {
        String end = user.get("vip_expire_at").getAsString();
        return end.isEmpty() ? java.time.LocalDate.MIN : java.time.LocalDate.parse(end);
    }
}
