package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.GSON;
import static com.solvivo.standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pelrenex.android.ads.internal.util.AesCipher;
import com.solvivo.standin.StandInServer.Request;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backends: the route table of StandInServer, one line per endpoint that
 * the app's Retrofit interfaces (CommonAPI, LogAPI, PushAPI, ShareAPI, AwardApI, AdAPI,
 * SMSServiceApi) and its fixed URLs call, and the answers, worked out from the stored data.
 * The caller is known by the uid and did that AddBasicParamsInterceptor adds to every request.
 * Later routes go into register() the same way.
 */
final class Backend {
    private static final int PAGE = 3;
    private static final int COMMENT_PAGE = 10;
    private static final String MEDIA = "http://media.app.example/files/";
    private static final String SHARE = "http://share.app.example/s/";

    private Backend() {
    }

    static void register() {
        // CommonAPI, at Constants.BASE_URL
        route("/api/channel/config", r -> ok(data().get("channelConfig")));
        route("/api/city/list", r -> ok(page(list("cities"))));
        route("/api/city/locate", Backend::nearestCity);
        route("/api/feed/", Backend::feed);
        route("/api/detail", Backend::detail);
        route("/api/ugc/delete", Backend::deletePost);
        route("/api/related/", Backend::related);
        route("/api/comment/list", Backend::comments);
        route("/api/comment/detail", Backend::replies);
        route("/api/comment/like", Backend::likeComment);
        route("/api/comment/post", Backend::postComment);
        route("/api/report/", r -> none(record("telemetry", r)));
        route("/api/report/content", r -> ok(record("reports", r).size()));
        route("/api/lang/mode", r -> none(record("langModes", r)));
        route("/api/upgrade/check", Backend::checkUpdate);
        route("/api/upgrade/feedback", r -> none(record("upgradeFeedback", r)));
        route("/api/config/global", r -> data().get("globalConfig"));
        route("/api/floating", r -> ok(data().get("floating")));
        route("/api/user/config", r -> none(record("userConfigs", r)));
        route("/api/push/set", r -> none(record("pushSettings", r)));
        route("/api/user/guest", Backend::guest);
        route("/api/user/login", Backend::login);
        route("/api/user/accounts", r -> ok(me(r).get("accounts")));
        route("/api/user/logout", Backend::me);
        route("/api/user/device", r -> none(record("devices", r)));
        route("/api/user/update", Backend::updateUser);
        route("/api/user/detail", Backend::author);
        route("/api/user/follow/state", r -> ok(following(r).isEmpty() ? 0 : 1));
        route("/api/user/subscribe", Backend::subscribe);
        route("/api/user/items", Backend::authorItems);
        route("/api/upload/", Backend::upload);
        // The uploaded files, on the media host
        route("/uploads/", r -> new File(uploads(), new File(r.rest).getName()));
        // The feedback URL written in FeedBackPostActivity
        route("/v30/exchange/feedback", r -> none(record("feedback", r)));
        // LogAPI at Constants.LOG_URL, PushAPI at PUSH_URL, ShareAPI at SHARE_URL
        route("/logs/log", r -> none(record("logs", r)));
        route("/logs/push/inter", Backend::pushData);
        route("/logs/stat/pushrec", r -> none(record("pushReceipts", r)));
        route("/push/stat/pushrec", r -> none(record("pushReceipts", r)));
        route("/share/", Backend::share);
        // The H5 report page at Constants.REPORT_H5_HOST (its terms and privacy pages are files)
        route("/report/", r -> new File(StandInServer.DIR, "files/report.html"));
        // AwardApI at Constants.AWARD_URL
        route("/award/user/profile", Backend::awardProfile);
        route("/award/user/info", r -> ok(me(r)));
        route("/award/broadcast", Backend::broadcast);
        route("/award/tasks", Backend::tasks);
        route("/award/invite/bind", Backend::bindInvite);
        route("/award/articles", Backend::awardArticles);
        route("/award/navi", r -> ok(data().get("navi")));
        route("/award/notifications", r -> ok(where("notifications", n -> str(n, "uid").equals(r.param("uid")))));
        // AdAPI at Constants.AD_URL
        route("/ad/config", Backend::adConfig);
        route("/ad/roz", r -> ok(where("rozAds", ad -> str(ad, "adKey").equals(r.param("adKey"))
                && ad.get("endTime").getAsLong() > System.currentTimeMillis())));
        route("/ad/log/", Backend::adLog);
        // The Pelrenex ad SDK's server, at PolicyCache.SERVER_URL
        route("/adsdk/", Backend::pelrenex);
        // SMSServiceApi at the SMS gateway URL written in CleanRetrofit
        route("/otp/send", Backend::sendCode);
        route("/otp/verify", Backend::verifyCode);
    }

    // Helpers over the stored data

    private static JsonObject data() {
        return StandInServer.data;
    }

    static JsonArray list(String name) {
        if (!data().has(name)) {
            data().add(name, new JsonArray());
        }
        return data().getAsJsonArray(name);
    }

    private static List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(String name, String field, String value) {
        List<JsonObject> found = where(name, o -> str(o, field).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    static JsonObject ok(Object data) {
        JsonObject entity = new JsonObject();
        entity.addProperty("status", 200);
        entity.addProperty("msg", "ok");
        entity.add("data", GSON.toJsonTree(data));
        return entity;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject entity = new JsonObject();
        entity.addProperty("status", status);
        entity.addProperty("msg", msg);
        return entity;
    }

    private static JsonObject page(Object items) {
        JsonObject page = new JsonObject();
        page.add("list", GSON.toJsonTree(items));
        return page;
    }

    /** Keeps what was posted, with its time, in the named list; returns that list. */
    private static JsonArray record(String name, Request r) {
        JsonObject entry = GSON.toJsonTree(r.params).getAsJsonObject();
        entry.addProperty("path", r.path);
        entry.addProperty("time", System.currentTimeMillis());
        if (r.body != null) {
            entry.add("body", r.body);
        }
        list(name).add(entry);
        return list(name);
    }

    private static Object none(Object ignored) {
        return null;
    }

    // Users: the caller is the stored user with the request's uid

    private static JsonObject me(Request r) {
        return find("users", "uid", r.param("uid"));
    }

    private static JsonObject newUser(String utype, String nickname) {
        int n = list("users").size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("uid", "u" + n);
        user.addProperty("pid", "p" + n);
        user.addProperty("utype", utype);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", MEDIA + "avatar.png");
        user.addProperty("inviteCode", "INV" + (1000 + n));
        user.addProperty("coins", 0);
        user.add("accounts", new JsonArray());
        list("users").add(user);
        return user;
    }

    /** The guest account of the calling device, made on its first call. */
    private static Object guest(Request r) {
        List<JsonObject> mine = where("users", u -> str(u, "utype").equals("0") && str(u, "did").equals(r.param("did")));
        JsonObject user = mine.isEmpty() ? newUser("0", "Guest") : mine.get(0);
        user.addProperty("did", r.param("did"));
        return ok(user);
    }

    /** The user with this sign-in account (channel and account), made on its first login. */
    private static Object login(Request r) {
        String channel = r.param("channel");
        String account = r.param("account");
        if (account.isEmpty()) {
            return fail(400, "no account");
        }
        // An SMS login's password is the code sent to the number (a sign-in service's is empty).
        String code = r.param("password");
        if (!code.isEmpty() && !sent(account, code)) {
            return fail(401, "wrong code");
        }
        for (JsonObject user : where("users", u -> u.has("accounts"))) {
            for (JsonElement a : user.getAsJsonArray("accounts")) {
                if (str(a.getAsJsonObject(), "utype").equals(channel) && str(a.getAsJsonObject(), "account").equals(account)) {
                    return ok(user);
                }
            }
        }
        JsonObject user = newUser(channel, account);
        JsonObject bound = new JsonObject();
        bound.addProperty("utype", channel);
        bound.addProperty("account", account);
        user.getAsJsonArray("accounts").add(bound);
        return ok(user);
    }

    private static Object updateUser(Request r) {
        JsonObject user = me(r);
        if (user == null) {
            return fail(404, "no such user");
        }
        user.addProperty("nickname", r.param("nickname"));
        user.addProperty("avatar", r.param("avatar"));
        user.addProperty("description", r.param("describe"));
        return ok(user);
    }

    /** An author's public profile (tid is their pid): without their sign-in accounts. */
    private static Object author(Request r) {
        JsonObject user = find("users", "pid", r.param("tid"));
        if (user == null) {
            return fail(404, "no such user");
        }
        JsonObject profile = user.deepCopy();
        profile.remove("accounts");
        return ok(profile);
    }

    /** The caller's follow of the author tid: one entry or none. */
    private static List<JsonObject> following(Request r) {
        return where("follows", f -> str(f, "uid").equals(r.param("uid")) && str(f, "pid").equals(r.param("tid")));
    }

    /** "sub" follows the author tid, "unsub" stops; the author's follower count goes with it. */
    private static Object subscribe(Request r) {
        JsonObject author = find("users", "pid", r.param("tid"));
        String action = r.param("action");
        if (author == null || !(action.equals("sub") || action.equals("unsub"))) {
            return fail(400, "no such author or action");
        }
        List<JsonObject> mine = following(r);
        if (action.equals("sub") && mine.isEmpty()) {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", r.param("uid"));
            follow.addProperty("pid", r.param("tid"));
            list("follows").add(follow);
            author.addProperty("follower", num(author, "follower") + 1);
        } else if (action.equals("unsub") && !mine.isEmpty()) {
            list("follows").remove(mine.get(0));
            author.addProperty("follower", num(author, "follower") - 1);
        }
        return ok(action);
    }

    /** The author tid's items of one kind, newest first. */
    private static Object authorItems(Request r) {
        List<JsonObject> items = where("items", i -> ofKind(i, r.param("kind"))
                && str(i.getAsJsonObject("author"), "pid").equals(r.param("tid")));
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("addTime").getAsLong()).reversed());
        return ok(views(items));
    }

    private static File uploadDir;

    /** Where uploaded images are kept: a folder of its own, outside the seed. */
    private static File uploads() throws Exception {
        if (uploadDir == null) {
            uploadDir = Files.createTempDirectory("standin-uploads").toFile();
        }
        return uploadDir;
    }

    /**
     * Keeps the posted image or video (at upload/avatar, or at upload/file with its "name") under a
     * new name; answers its URL.
     */
    private static Object upload(Request r) throws Exception {
        if (r.bytes == null || r.bytes.length == 0) {
            return fail(400, "no file");
        }
        String given = new File(r.param("name")).getName();
        String name = r.rest + "_" + r.param("uid") + "_" + System.nanoTime() + (given.isEmpty() ? ".jpg" : "_" + given);
        Files.write(new File(uploads(), name).toPath(), r.bytes);
        return ok("http://media.app.example/uploads/" + name);
    }

    // Feeds, details and comments

    /** The atypes that each feed kind holds. */
    private static boolean ofKind(JsonObject item, String kind) {
        int atype = num(item, "atype");
        switch (kind) {
            case "article":
                return atype == 0 || atype == 2;
            case "video":
                return atype == 1 || atype == 9;
            case "show":
                return atype == 8;
            default:
                return atype >= 3 && atype <= 7;
        }
    }

    /** An item as sent: with its comment count and display time worked out. */
    private static JsonObject view(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("commentCount", where("comments", c -> str(c, "tid").equals(str(item, "uuid"))).size());
        copy.addProperty("displayTime", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(item.get("addTime").getAsLong())));
        return copy;
    }

    private static List<JsonObject> views(List<JsonObject> items) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject item : items) {
            views.add(view(item));
        }
        return views;
    }

    /**
     * feed/{kind}?mode=: a channel's items (of one city with cval), newest first; a channel's article
     * feed also holds its videos (atype 9), which the feed plays inline. Each device has a place in each feed:
     * autorefresh and pulldown give the first page, pullup the next one, history what the device
     * has had, list/top the top items.
     */
    private static Object feed(Request r) {
        String kind = r.rest;
        String mode = r.param("mode");
        String cid = r.param("cid");
        String city = r.param("cval");
        List<JsonObject> items = where("items", i -> (ofKind(i, kind) || kind.equals("article") && !cid.isEmpty() && num(i, "atype") == 9)
                && (cid.isEmpty() || str(i, "cid").equals(cid))
                && (city.isEmpty() || str(i, "city").equals(city)));
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("addTime").getAsLong()).reversed());
        if (!data().has("cursors")) {
            data().add("cursors", new JsonObject());
        }
        JsonObject cursors = data().getAsJsonObject("cursors");
        String key = r.param("did") + "/" + kind + "/" + cid + "/" + city;
        int at = cursors.has(key) ? cursors.get(key).getAsInt() : 0;
        List<JsonObject> out;
        if (mode.equals("list/top")) {
            out = new ArrayList<>();
            for (JsonObject item : items) {
                if (item.has("topNews") && item.get("topNews").getAsBoolean()) {
                    out.add(item);
                }
            }
        } else if (mode.equals("history")) {
            out = items.subList(0, Math.min(at, items.size()));
        } else {
            int from = mode.equals("pullup") ? Math.min(at, items.size()) : 0;
            out = items.subList(from, Math.min(from + PAGE, items.size()));
            cursors.addProperty(key, from + out.size());
        }
        return kind.equals("article") ? ok(views(out)) : ok(page(views(out)));
    }

    /** One item by uuid; each call counts as a read. */
    private static Object detail(Request r) {
        JsonObject item = find("items", "uuid", r.param("uuid"));
        if (item == null) {
            return fail(404, "no such item");
        }
        item.addProperty("readCount", num(item, "readCount") + 1);
        return ok(view(item));
    }

    /** ugc/delete: the caller's own post is removed from the feeds; another's is refused. */
    private static Object deletePost(Request r) {
        JsonObject item = find("items", "uuid", r.param("uuid"));
        if (item == null) {
            return fail(404, "no such item");
        }
        if (!str(item.getAsJsonObject("author"), "pid").equals(r.param("pid"))) {
            return fail(403, "not the author");
        }
        list("items").remove(item);
        return ok(str(item, "uuid"));
    }

    /** related/{kind}: other items of the same kind and channel as uuid, from index, count of them. */
    private static Object related(Request r) {
        JsonObject item = find("items", "uuid", r.param("uuid"));
        if (item == null) {
            return fail(404, "no such item");
        }
        List<JsonObject> others = where("items", i -> ofKind(i, r.rest) && str(i, "cid").equals(str(item, "cid"))
                && !str(i, "uuid").equals(str(item, "uuid")));
        int from = Math.min(r.intParam("index", 0), others.size());
        return ok(views(others.subList(from, Math.min(from + r.intParam("count", 5), others.size()))));
    }

    private static int likes(JsonObject comment) {
        return comment.has("likedBy") ? comment.getAsJsonArray("likedBy").size() + num(comment, "likes") : num(comment, "likes");
    }

    /** A page of the item's comments, newest first; np is the next page, or -1 with the last one. */
    private static Object comments(Request r) {
        List<JsonObject> top = where("comments", c -> str(c, "tid").equals(r.param("tid")) && str(c, "root_cid").isEmpty());
        top.sort(Comparator.comparingLong((JsonObject c) -> c.get("add_time").getAsLong()).reversed());
        int page = r.intParam("page", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : top.subList(Math.min((page - 1) * COMMENT_PAGE, top.size()), Math.min(page * COMMENT_PAGE, top.size()))) {
            JsonObject row = comment(c);
            row.addProperty("reply_count", where("comments", x -> str(x, "root_cid").equals(str(c, "cid"))).size());
            row.addProperty("isLiked", c.has("likedBy") && c.getAsJsonArray("likedBy").toString().contains("\"" + r.param("uid") + "\""));
            out.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("comments", GSON.toJsonTree(out));
        result.addProperty("np", page * COMMENT_PAGE >= top.size() ? -1 : page + 1);
        result.addProperty("total", top.size());
        return result;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"cid", "content", "add_time"}) {
            row.addProperty(field, str(c, field));
        }
        row.addProperty("digg_count", String.valueOf(likes(c)));
        row.add("user", c.get("user"));
        return row;
    }

    /**
     * A page of the replies to root comment cid: the two most liked as hot replies on the first
     * page, and the others, oldest first. A reply to a reply names the reply it answers.
     */
    private static Object replies(Request r) {
        List<JsonObject> liked = where("comments", c -> str(c, "root_cid").equals(r.param("cid")) && likes(c) > 0);
        liked.sort(Comparator.comparingInt(Backend::likes).reversed());
        List<JsonObject> hot = liked.subList(0, Math.min(2, liked.size()));
        List<JsonObject> all = where("comments", c -> str(c, "root_cid").equals(r.param("cid")) && !hot.contains(c));
        all.sort(Comparator.comparingLong(c -> c.get("add_time").getAsLong()));
        int page = r.intParam("page", 1);
        JsonObject comments = new JsonObject();
        comments.add("hot_comm", GSON.toJsonTree(replyRows(page == 1 ? hot : new ArrayList<>())));
        List<JsonObject> normal = all.subList(Math.min((page - 1) * COMMENT_PAGE, all.size()), Math.min(page * COMMENT_PAGE, all.size()));
        comments.add("normal_comm", GSON.toJsonTree(replyRows(normal)));
        JsonObject result = new JsonObject();
        result.add("comments", comments);
        result.addProperty("np", normal.isEmpty() ? "-1" : String.valueOf(page + 1));
        return result;
    }

    private static List<JsonObject> replyRows(List<JsonObject> replies) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : replies) {
            JsonObject row = comment(c);
            JsonObject target = find("comments", "cid", str(c, "target_cid"));
            if (target != null && !str(target, "root_cid").isEmpty()) {
                JsonObject to = new JsonObject();
                JsonObject user = new JsonObject();
                user.addProperty("name", str(target.getAsJsonObject("user"), "name"));
                user.addProperty("nickname", str(target.getAsJsonObject("user"), "name"));
                to.add("user", user);
                to.addProperty("content", str(target, "content"));
                row.add("reply_to_comment", to);
            }
            rows.add(row);
        }
        return rows;
    }

    /** param: a CommentOperateParam. A user's like counts once. */
    private static Object likeComment(Request r) {
        JsonObject param = r.jsonParam("param");
        JsonObject comment = find("comments", "cid", str(param, "cid"));
        if (comment != null) {
            if (!comment.has("likedBy")) {
                comment.add("likedBy", new JsonArray());
            }
            JsonArray likedBy = comment.getAsJsonArray("likedBy");
            if (!likedBy.toString().contains("\"" + str(param, "uid") + "\"")) {
                likedBy.add(str(param, "uid"));
            }
        }
        return null;
    }

    /** param: a CommentParam; a reply carries its target. Answers the new comment's cid. */
    private static Object postComment(Request r) {
        JsonObject param = r.jsonParam("param");
        if (str(param, "content").trim().isEmpty()) {
            return new JsonObject();
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("cid", "c" + (list("comments").size() + 1) + "_" + System.nanoTime() % 10000);
        comment.addProperty("tid", str(param, "tid"));
        JsonObject target = param.has("target") ? param.getAsJsonObject("target") : new JsonObject();
        comment.addProperty("root_cid", str(target, "root_cid"));
        comment.addProperty("target_cid", str(target, "cid"));
        comment.addProperty("content", str(param, "content"));
        comment.addProperty("add_time", System.currentTimeMillis() / 1000);
        comment.add("user", param.has("user") ? param.get("user") : new JsonObject());
        list("comments").add(comment);
        JsonObject result = new JsonObject();
        result.addProperty("cid", str(comment, "cid"));
        return result;
    }

    private static Object nearestCity(Request r) {
        double lat = Double.parseDouble(r.param("lat"));
        double lon = Double.parseDouble(r.param("lon"));
        JsonObject best = null;
        for (JsonObject city : where("cities", c -> true)) {
            if (best == null || distance(city, lat, lon) < distance(best, lat, lon)) {
                best = city;
            }
        }
        return ok(best);
    }

    private static double distance(JsonObject city, double lat, double lon) {
        return Math.hypot(city.get("lat").getAsDouble() - lat, city.get("lon").getAsDouble() - lon);
    }

    // Settings

    /** A page (with the apk's link and MD5) when the stored release is newer than the caller's mver. */
    private static Object checkUpdate(Request r) throws Exception {
        JsonObject release = data().getAsJsonObject("release");
        JsonObject result = new JsonObject();
        result.addProperty("scode", "100");
        if (newer(str(release, "version"), r.param("mver"))) {
            JsonObject page = release.deepCopy();
            JsonObject target = page.getAsJsonObject("targetVersion");
            File apk = new File(StandInServer.DIR, "files/" + str(target, "file"));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()));
            target.addProperty("md5Key", String.format("%032x", new BigInteger(1, md5)));
            target.addProperty("url", MEDIA + str(target, "file"));
            target.addProperty("version", str(release, "version"));
            result.add("page", page);
        }
        return result;
    }

    private static boolean newer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.isEmpty() ? new String[0] : than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** The newest push in the asked language, as a PushData. */
    private static Object pushData(Request r) {
        List<JsonObject> pushes = where("pushes", p -> str(p, "lang").equals(r.param("lang")));
        pushes.sort(Comparator.comparingLong(p -> -p.get("timestamp").getAsLong()));
        return pushes.isEmpty() ? null : pushes.get(0);
    }

    /** Any share path: a short link made from the path, kept with the sharer. */
    private static Object share(Request r) {
        record("shares", r);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", SHARE + Integer.toHexString(r.rest.hashCode()));
        return bean;
    }

    // Award programme

    private static Object awardProfile(Request r) {
        JsonObject user = me(r);
        if (user == null) {
            return fail(404, "no such user");
        }
        JsonObject profile = new JsonObject();
        profile.add("user", user);
        profile.addProperty("coins", num(user, "coins"));
        return ok(profile);
    }

    /** The latest coin news, newest first. */
    private static Object broadcast(Request r) {
        List<String> lines = new ArrayList<>();
        JsonArray events = list("coinEvents");
        for (int i = events.size() - 1; i >= 0 && lines.size() < 10; i--) {
            JsonObject e = events.get(i).getAsJsonObject();
            lines.add(str(e, "nickname") + " earned " + num(e, "coins") + " coins");
        }
        return ok(lines);
    }

    /** The tasks, each marked done from what the caller has done. */
    private static Object tasks(Request r) {
        JsonObject user = me(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : where("tasks", t -> true)) {
            JsonObject row = task.deepCopy();
            boolean done = false;
            if (user != null) {
                switch (str(task, "id")) {
                    case "login":
                        done = !str(user, "utype").equals("0");
                        break;
                    case "invite":
                        done = !where("users", u -> str(u, "invitedBy").equals(str(user, "uid"))).isEmpty();
                        break;
                    default:
                        done = !where("shares", s -> str(s, "uid").equals(str(user, "uid"))).isEmpty();
                }
            }
            row.addProperty("done", done);
            out.add(row);
        }
        return ok(out);
    }

    /**
     * Binds the caller to the owner of the invite code, once: the owner earns the invite task's
     * coins and is told so.
     */
    private static Object bindInvite(Request r) {
        JsonObject user = me(r);
        JsonObject owner = find("users", "inviteCode", r.param("code"));
        if (user == null || owner == null) {
            return fail(404, "unknown invite code");
        }
        if (owner == user || user.has("invitedBy")) {
            return fail(409, "invite code cannot be bound");
        }
        int coins = num(find("tasks", "id", "invite"), "coins");
        user.addProperty("invitedBy", str(owner, "uid"));
        owner.addProperty("coins", num(owner, "coins") + coins);
        JsonObject event = new JsonObject();
        event.addProperty("nickname", str(owner, "nickname"));
        event.addProperty("coins", coins);
        list("coinEvents").add(event);
        JsonObject note = new JsonObject();
        note.addProperty("uid", str(owner, "uid"));
        note.addProperty("content", str(user, "nickname") + " joined with your invite code");
        list("notifications").add(note);
        return ok("bound to " + str(owner, "nickname"));
    }

    /** Articles to share for coins, other than the one given. */
    private static Object awardArticles(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : where("items", i -> ofKind(i, "article") && !str(i, "uuid").equals(r.param("uuid")))) {
            JsonObject row = new JsonObject();
            row.addProperty("uuid", str(item, "uuid"));
            row.addProperty("title", str(item, "title"));
            out.add(row);
        }
        return ok(out);
    }

    // Ads

    private static Object adConfig(Request r) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        result.add("ads", list("adSlots"));
        result.add("configs", list("adConfigs"));
        return result;
    }

    /** log/{event}: keeps the event; answers how many of it this ad has had. */
    private static Object adLog(Request r) {
        record("adLogs", r);
        int count = where("adLogs", l -> str(l, "path").equals(r.path) && str(l, "adKey").equals(r.param("adKey"))).size();
        return r.rest + " " + count;
    }

    // Pelrenex ad server: its data comes from data/pelrenex.json on first use after a reset. Each
    // answer is the SDK's envelope: the answer's JSON text, encrypted with the SDK's AesCipher, as
    // the "data" field. The SDK's POST body is JSON; its device ids come in the query.

    private static Object pelrenex(Request r) throws Exception {
        if (!data().has("pelrenexAds")) {
            JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                    new File(StandInServer.DIR, "data/pelrenex.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            seed.entrySet().forEach(e -> data().add(e.getKey(), e.getValue()));
        }
        JsonObject body = r.body != null ? r.body.getAsJsonObject() : new JsonObject();
        JsonObject answer;
        switch (r.rest) {
            case "native":
                answer = pelrenexAds(str(body, "pub_id"), str(body, "uuid"));
                break;
            case "report":
                answer = pelrenexReport(body, r.param("osid"));
                break;
            case "channels":
                answer = pelrenexInstalls(body);
                break;
            case "policy":
                answer = data().getAsJsonObject("pelrenexPolicy");
                break;
            default:
                answer = pelrenexCode(404, "no such call");
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("data", AesCipher.encrypt(answer.toString()));
        return envelope;
    }

    private static JsonObject pelrenexCode(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** native: the placement's ads (all without one), those this install was shown least first. */
    private static JsonObject pelrenexAds(String pubId, String uuid) {
        List<JsonObject> ads = where("pelrenexAds", ad -> pubId.isEmpty()
                || ad.getAsJsonArray("placements").contains(new JsonPrimitive(pubId)));
        if (ads.isEmpty()) {
            return pelrenexCode(1001, "no ad for placement " + pubId);
        }
        ads.sort(Comparator.comparingInt(ad -> where("pelrenexEvents", e -> num(e, "eid") == 1
                && str(e, "adid").equals(str(ad, "adid")) && str(e, "uuid").equals(uuid)).size()));
        JsonObject answer = pelrenexCode(0, "ok");
        answer.add("ads", GSON.toJsonTree(ads));
        return answer;
    }

    /** report: keeps each event with the install and device that sent it. */
    private static JsonObject pelrenexReport(JsonObject body, String osid) {
        JsonArray events = body.getAsJsonArray("events");
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("uuid", str(body, "uuid"));
            event.addProperty("osid", osid);
            event.addProperty("net", str(body, "net"));
            list("pelrenexEvents").add(event);
        }
        JsonObject answer = pelrenexCode(0, "ok");
        answer.addProperty("count", events.size());
        return answer;
    }

    /** channels: credits an install to each clicked ad whose app the device now has, once. */
    private static JsonObject pelrenexInstalls(JsonObject body) {
        String uuid = str(body, "uuid");
        JsonArray pkgs = body.getAsJsonArray("pkgs");
        for (JsonElement e : body.getAsJsonArray("clicks")) {
            String adid = str(e.getAsJsonObject(), "adid");
            JsonObject ad = find("pelrenexAds", "adid", adid);
            if (ad != null && pkgs.contains(ad.get("pkg")) && where("pelrenexInstalls",
                    i -> str(i, "uuid").equals(uuid) && str(i, "adid").equals(adid)).isEmpty()) {
                JsonObject install = new JsonObject();
                install.addProperty("uuid", uuid);
                install.addProperty("adid", adid);
                install.addProperty("pkg", str(ad, "pkg"));
                list("pelrenexInstalls").add(install);
            }
        }
        JsonObject answer = pelrenexCode(0, "ok");
        answer.addProperty("installs", where("pelrenexInstalls", i -> str(i, "uuid").equals(uuid)).size());
        return answer;
    }

    // SMS gateway: the code sent to a number is its last four digits

    private static Object sendCode(Request r) {
        JsonObject bean = new JsonObject();
        String phone = r.param("phone");
        boolean valid = phone.matches("\\+?\\d{6,15}");
        if (valid) {
            JsonObject sent = new JsonObject();
            sent.addProperty("phone", phone);
            sent.addProperty("code", phone.substring(phone.length() - 4));
            list("smsCodes").add(sent);
        }
        bean.addProperty("scode", valid ? "200" : "400");
        bean.addProperty("sinfo", valid ? "code sent" : "invalid number");
        return bean;
    }

    private static boolean sent(String phone, String code) {
        return !where("smsCodes", s -> str(s, "phone").equals(phone) && str(s, "code").equals(code)).isEmpty();
    }

    private static Object verifyCode(Request r) {
        boolean match = sent(r.param("phone"), r.param("code"));
        JsonObject bean = new JsonObject();
        bean.addProperty("scode", match ? "200" : "401");
        bean.addProperty("sinfo", match ? "verified" : "wrong code");
        return bean;
    }
}
