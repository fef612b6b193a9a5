// Stand-in for the app's backend: what the app posts (play records, collections, appointments,
// reports, logs, tracking events, stats) is kept in memory per user (or device) and read back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Catalogue.i;
import static stubserver.Catalogue.o;
import static stubserver.Catalogue.s;
import static stubserver.StubServer.all;
import static stubserver.StubServer.msg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class RecordApi {
    private final StubServer srv;
    private final Catalogue cat;
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, Set<Integer>> appointments = new HashMap<>();
    private final Map<String, Integer> finishes = new HashMap<>();
    private final Map<String, Growth> growth = new HashMap<>();
    /** The log tokens handed out by /log/logauth. */
    private final Set<String> logTokens = java.util.Collections.synchronizedSet(new HashSet<String>());

    /** A user's (or a guest device's) growth progress: the entry test, the episodes finished, the phases unlocked. */
    static final class Growth {
        boolean tested;
        int unlocked = 1;
        final Set<Integer> finished = new HashSet<>();
    }

    RecordApi(StubServer srv) {
        this.srv = srv;
        this.cat = srv.cat;
        srv.route(this::postRecords, "/dcapp/reportUprc");
        srv.route(this::getRecords, "/coreapp/v2/getUprcV2");
        srv.route(this::deleteRecords, "/dcapp/delUprcNew");
        srv.route(r -> {
            String key = srv.accounts.owner(r) + " " + today();
            synchronized (this) {
                finishes.put(key, finishes.containsKey(key) ? finishes.get(key) + 1 : 1);
            }
            JsonObject body = r.jo();
            srv.log("play finished (" + srv.accounts.owner(r) + "): " + s(body, "list"));
            return msg("ok");
        }, "/dcapp/reportFinish");
        srv.route(this::playStats, "/dcapp/playStats");
        // collections
        srv.route(r -> {
            JsonObject c = r.jo();
            synchronized (this) {
                List<JsonObject> mine = list(collections, srv.accounts.owner(r));
                remove(mine, c);
                mine.add(0, o("collType", i(c, "collType"), "vdId", i(c, "vdId"), "dmId", i(c, "dmId")));
            }
            srv.log("collected type " + i(c, "collType") + " id " + i(c, "vdId") + "/" + i(c, "dmId") + " (" + srv.accounts.owner(r) + ")");
            return msg("收藏成功");
        }, "/coreapp/v2/addCollByVds");
        srv.route(r -> {
            synchronized (this) {
                List<JsonObject> mine = list(collections, srv.accounts.owner(r));
                for (JsonElement e : r.ja()) remove(mine, e.getAsJsonObject());
            }
            srv.log("collections removed: " + r.text());
            return msg("取消收藏成功");
        }, "/coreapp/v2/delCollByVds");
        srv.route(r -> {
            boolean has = false;
            synchronized (this) {
                for (JsonObject c : list(collections, srv.accounts.owner(r))) {
                    has |= i(c, "collType") == r.qi("collType", 0) && i(c, "vdId") == r.qi("vdId", 0);
                }
            }
            JsonArray vos = new JsonArray();
            vos.add(o("contentId", r.qi("vdId", 0), "collection", has));
            return ok(o("isCollection", has ? 1 : 0, "collections", vos));
        }, "/coreapp/v2/coll/vd/query");
        srv.route(r -> page(collected(r, "video"), r), "/coreapp/v2/videos/coll/list");
        srv.route(r -> page(collected(r, "film"), r), "/coreapp/v2/film/coll/list");
        srv.route(r -> {
            // The audio list opens with the liked-songs entry (likeAudio), which the app's collection screen skips.
            List<JsonObject> out = collected(r, "audio");
            out.add(0, o("id", 0, "asId", 0, "asName", "我喜欢的单曲", "likeAudio", true, "songCount", collected(r, "song").size(),
                    "audioSongVOS", new JsonArray()));
            return page(out, r);
        }, "/coreapp/v2/audio/coll/list");
        srv.route(r -> page(collected(r, "song"), r), "/coreapp/v2/like/coll/list");
        srv.route(r -> {
            int film = i(r.jo(), "filmDramaId") != 0 ? i(r.jo(), "filmDramaId") : i(r.jo(), "filmId");
            synchronized (this) {
                Set<Integer> set = appointments.get(srv.accounts.owner(r));
                if (set == null) appointments.put(srv.accounts.owner(r), set = new HashSet<>());
                set.add(film);
            }
            srv.log("film " + film + " release reminder set (" + srv.accounts.owner(r) + ")");
            return msg("success");
        }, "/coreapp/film/appointment");
        // reports and events the app posts; logged and acknowledged
        StubServer.Handler report = r -> {
            srv.log("report " + r.path + " (" + srv.accounts.owner(r) + "): " + r.text());
            return msg("ok");
        };
        // a growth episode played to its end counts towards its phase (code: the drama's id)
        srv.route(r -> {
            if ("complete".equals(s(r.jo(), "rst"))) finished(srv.accounts.owner(r), s(r.jo(), "code"));
            return report.handle(r);
        }, "/coreapp/growth/report/video", "/coreapp/growthTree/report/video");
        // the entry test's page (the short link that the test screen's QR holds), as a phone that takes the test opens it
        srv.route(r -> {
            String owner = srv.accounts.owner(r.q("token"), r.q("udid"));
            synchronized (this) {
                growth(owner).tested = true;
            }
            srv.log("growth entry test done (" + owner + ")");
            return StubServer.Reply.text(200, "入学测试已完成");
        }, "/stub/test");
        srv.route(report, "/coreapp/growth/word/report", "/coreapp/growthTree/report/wordCard", "/coreapp/listen/report",
                "/dcapp/playExp", "/dcapp/ud/act/report", "/ucapp/feedback", "/coreapp/playEnd", "/stub/notify");
        // the OSS SDK puts /<bucketName>/<objectKey> at the endpoint's host (path style for an IP endpoint)
        srv.route(r -> ok(o("accessKeyId", "stub", "accessKeySecret", "stub", "securityToken", "stub", "bucketName", "oss",
                "endpoint", srv.baseUrl(), "objectKey", "logs/" + r.header("udid"))), "/dcapp/stsAuth");
        srv.prefix("/oss/", r -> {
            srv.log("log file uploaded: " + r.path + " (" + r.body.length + " bytes)");
            // Any PUT here gets 200 and an ETag of the body's MD5, whatever credentials it
            // carries, and nothing is stored. Real OSS checks each request's signature, rejecting
            // a bad one with 403, and keeps the object for later reads.
            StubServer.Reply rep = StubServer.Reply.text(200, "");
            rep.headers.put("ETag", "\"" + Media.md5(r.body) + "\"");
            rep.headers.put("x-oss-request-id", "stub-" + System.nanoTime());
            return rep;
        });
        srv.route(r -> {
            srv.log("bugly report (" + r.body.length + " bytes)");
            return StubServer.Reply.text(200, "");
        }, "/rqd/async");
        // log servers (LogRetrofitManager, playerkit log utils)
        srv.route(r -> {
            String token = "lt-" + r.q("udid") + "-" + (logTokens.size() + 1);
            logTokens.add(token);
            return ok(token);
        }, "/log/logauth");
        srv.route(r -> logToken(r) ? ok(cat.obj("logConfig")) : logTokenErr(), "/log/config");
        srv.route(r -> {
            if (!logToken(r)) return logTokenErr();
            JsonElement body = r.json();
            srv.log("log " + r.path.substring(5) + ": " + (body.isJsonArray() ? body.getAsJsonArray().size() + " entries" : "1 entry"));
            return ok("ok");
        }, "/log/batchstartlog", "/log/batchapilog", "/log/batchbufflog", "/log/subtitle", "/log/batchStartPlayLog",
                "/log/startPlayLog", "/log/buffLogV2", "/log/batchBuffLogV2", "/log/apilog");
        // event log library (tracking) and the stats library (app/stats)
        srv.prefix("/tracking/", r -> {
            srv.log("event " + r.path.substring(10) + ": " + r.text());
            JsonObject res = new JsonObject();
            res.addProperty("code", 0);
            return res;
        });
        // intervals in milliseconds: check every minute, send a partial batch after five
        srv.route(r -> stats(o("config", o("max_upload_mun", 20, "max_upload_interval", 300000, "check_upload_interval", 60000),
                "crashList", new JsonArray())), "/lllidan/pw/log/getControl");
        srv.route(r -> {
            List<String> names = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonObject().getAsJsonArray("event")) {
                names.add(new JsonParser().parse(e.getAsString()).getAsJsonObject().get("dot_name").getAsString());
            }
            srv.log("stats upload " + names.size() + " events: " + String.join(", ", names));
            return stats(null);
        }, "/lllidan/pw/log/upload", "/tvservice/log/upload");
        srv.route(r -> {
            srv.log("stats log file uploaded (" + r.body.length + " bytes)");
            return stats(null);
        }, "/lllidan/file/upload");
    }

    /**
     * A log post that carries a token header (the app's own log uploaders) needs a token that /log/logauth issued;
     * the player kit's posts and the subtitle log carry none and need none.
     */
    private boolean logToken(StubServer.Req r) {
        if (r.headers("token").isEmpty()) return true;
        for (String t : r.headers("token")) if (logTokens.contains(t)) return true;
        return false;
    }

    private JsonObject logTokenErr() {
        return StubServer.err(401001, "日志令牌无效");
    }

    synchronized Growth growth(String owner) {
        Growth g = growth.get(owner);
        if (g == null) growth.put(owner, g = new Growth());
        return g;
    }

    /** Marks a growth episode finished; a phase whose core episodes are all finished unlocks the next one. */
    private synchronized void finished(String owner, String code) {
        Growth g = growth(owner);
        try {
            g.finished.add(Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            return;
        }
        while (g.unlocked < cat.objs("phases").size() && g.finished.containsAll(Catalogue.ints(cat.phase(g.unlocked), "core"))) {
            g.unlocked++;
            srv.log("growth phase " + g.unlocked + " unlocked (" + owner + ")");
        }
    }

    private static JsonObject stats(JsonObject data) {
        JsonObject o = o("status", 0, "statusName", "OK");
        if (data != null) o.add("data", data);
        return o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String owner) {
        List<JsonObject> l = map.get(owner);
        if (l == null) map.put(owner, l = new ArrayList<>());
        return l;
    }

    synchronized boolean appointed(StubServer.Req r, int filmId) {
        Set<Integer> set = appointments.get(srv.accounts.owner(r));
        return set != null && set.contains(filmId);
    }

    /** recType of a record by its entrance: 10 film, 3 audio, else video. */
    private static String kind(JsonObject rec) {
        int e = i(rec, "entrance");
        return e == 10 ? "film" : e == 3 ? "audio" : "video";
    }

    private Object postRecords(StubServer.Req r) {
        JsonArray in = r.jo().has("list") && r.jo().get("list").isJsonArray() ? r.jo().getAsJsonArray("list") : r.ja();
        String owner = srv.accounts.owner(r);
        synchronized (this) {
            List<JsonObject> mine = list(records, owner);
            for (JsonElement el : in) {
                JsonObject rec = el.getAsJsonObject().deepCopy();
                if (i(rec, "playTime") == 0) rec.addProperty("playTime", System.currentTimeMillis());
                rec.addProperty("day", today());
                for (Iterator<JsonObject> it = mine.iterator(); it.hasNext(); ) {
                    JsonObject old = it.next();
                    if (i(old, "entrance") == i(rec, "entrance") && i(old, "vdId") == i(rec, "vdId") && (i(rec, "vdId") != 0 || i(old, "dmId") == i(rec, "dmId"))) {
                        it.remove();
                    }
                }
                mine.add(0, rec);
                srv.log("play record (" + owner + "): " + kind(rec) + " " + s(rec, "vdName") + " vdId " + i(rec, "vdId") + " dmId "
                        + i(rec, "dmId") + " at " + s(rec, "pointTime"));
            }
        }
        return msg("ok");
    }

    private Object getRecords(StubServer.Req r) {
        String type = r.q("recType").isEmpty() ? "video" : r.q("recType");
        List<JsonObject> out = new ArrayList<>();
        synchronized (this) {
            for (JsonObject rec : list(records, srv.accounts.owner(r))) {
                if (kind(rec).equals(type) && Catalogue.langOk(rec, r.qi("filterLang", 0))) out.add(rec.deepCopy());
            }
        }
        return r.q.containsKey("page.offset") ? page(out, r) : all(out);
    }

    private Object deleteRecords(StubServer.Req r) {
        int n = 0;
        synchronized (this) {
            List<JsonObject> mine = list(records, srv.accounts.owner(r));
            for (JsonElement el : r.ja()) {
                JsonObject d = el.getAsJsonObject();
                for (Iterator<JsonObject> it = mine.iterator(); it.hasNext(); ) {
                    JsonObject rec = it.next();
                    if (i(rec, "entrance") == i(d, "entrance") && (i(rec, "dmId") == i(d, "dmId") || i(rec, "vdId") == i(d, "dmId"))) {
                        it.remove();
                        n++;
                    }
                }
            }
        }
        srv.log("play records deleted (" + srv.accounts.owner(r) + "): " + n);
        return msg("删除成功");
    }

    /** Today's totals: the durations of records posted today and the finished plays. */
    private Object playStats(StubServer.Req r) {
        String owner = srv.accounts.owner(r);
        long dur = 0;
        int fin;
        synchronized (this) {
            for (JsonObject rec : list(records, owner)) if (today().equals(s(rec, "day"))) dur += rec.has("duration") ? rec.get("duration").getAsLong() : 0;
            Integer f = finishes.get(owner + " " + today());
            fin = f == null ? 0 : f;
        }
        return ok(o("totalDur", dur, "totalFinish", fin));
    }

    private static void remove(List<JsonObject> mine, JsonObject c) {
        for (Iterator<JsonObject> it = mine.iterator(); it.hasNext(); ) {
            JsonObject x = it.next();
            if (i(x, "collType") == i(c, "collType") && i(x, "vdId") == i(c, "vdId") && (i(c, "dmId") == 0 || i(x, "dmId") == i(c, "dmId"))) it.remove();
        }
    }

    /**
     * A collection list built from the catalogue: collType 10 films, 6/13/14 audio albums, 7 liked
     * songs (dmId the song), any other type video seasons (vdId a season or IP).
     */
    private List<JsonObject> collected(StubServer.Req r, String kind) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine;
        synchronized (this) {
            mine = new ArrayList<>(list(collections, srv.accounts.owner(r)));
        }
        for (JsonObject c : mine) {
            int type = i(c, "collType"), vd = i(c, "vdId");
            String k = type == 10 ? "film" : type == 6 || type == 13 || type == 14 ? "audio" : type == 7 ? "song" : "video";
            if (!k.equals(kind)) continue;
            if ("film".equals(k) && cat.films.containsKey(vd)) {
                JsonObject f = cat.films.get(vd);
                out.add(o("id", vd, "vdId", vd, "vdName", s(f, "cnName"), "cnName", s(f, "cnName"), "vdCvUrl", s(f, "coverUrl"),
                        "historyImg", s(f, "coverUrl"), "videoDmVOS", new JsonArray()));
            } else if ("audio".equals(k) && cat.albums.containsKey(vd)) {
                JsonObject a = cat.albumItem(cat.albums.get(vd));
                JsonArray songs = new JsonArray();
                for (JsonObject s : cat.songsOf(vd)) {
                    songs.add(o("asId", vd, "siId", i(s, "id"), "siName", s(s, "title"), "siCoverUrl", s(s, "audioCoverUrl"),
                            "siSortby", i(s, "sortby"), "songType", 1));
                }
                a.add("audioSongVOS", songs);
                a.addProperty("likeAudio", false);
                out.add(a);
            } else if ("song".equals(k)) {
                JsonObject s = cat.songs.get(i(c, "dmId"));
                if (s == null) s = cat.songs.get(vd);
                if (s != null) out.add(s.deepCopy());
            } else if ("video".equals(k)) {
                JsonObject season = cat.seasons.get(vd);
                JsonObject ip = cat.ips.get(season != null ? i(season, "ipId") : vd);
                if (ip == null) continue;
                JsonArray dms = new JsonArray();
                for (JsonObject e : cat.episodesOf(i(ip, "ipId"), season == null ? 0 : vd)) {
                    dms.add(o("collectionId", vd, "dmId", i(e, "id"), "dmName", s(e, "title"), "dmCoverUrl", s(e, "coverUrl"),
                            "ipId", i(e, "ipId"), "sortby", i(e, "sortby"), "vdId", i(e, "seasonId")));
                }
                out.add(o("id", vd, "vdId", vd, "ipId", i(ip, "ipId"), "ipName", s(ip, "name"),
                        "vdName", season == null ? s(ip, "name") : s(season, "name"),
                        "vdCvUrl", season == null ? s(ip, "mainImg") : s(season, "coverUrl"), "videoDmVOS", dms));
            }
        }
        return out;
    }
}
