// Stand-in for the app's backend: the catalogue read from stubs/server/catalogue.json, with the
// episodes and songs it generates, lookups, filters and the bean shapes the app parses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    final JsonObject root;
    final String base;
    final Map<Integer, JsonObject> ips = new LinkedHashMap<>();
    final Map<Integer, JsonObject> seasons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> episodes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> films = new LinkedHashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> songs = new LinkedHashMap<>();

    Catalogue(JsonObject root, String base) {
        this.root = root;
        this.base = base;
        for (JsonObject ip : objs("ips")) ips.put(i(ip, "ipId"), ip);
        for (JsonObject f : objs("films")) films.put(i(f, "id"), f);
        for (JsonObject s : objs("seasons")) {
            seasons.put(i(s, "id"), s);
            JsonObject ip = ips.get(i(s, "ipId"));
            boolean en = i(s, "lang") == 2;
            for (int n = 1; n <= i(s, "count"); n++) {
                int id = i(s, "id") * 100 + n;
                JsonObject e = new JsonObject();
                e.addProperty("id", id);
                e.addProperty("title", s(s, "name") + (en ? " Episode " + n : " 第" + n + "集"));
                e.addProperty("vid", "v" + id);
                e.addProperty("descp", s(ip, "descp"));
                e.addProperty("coverUrl", s(s, "coverUrl"));
                e.addProperty("headImg", s(ip, "headImg"));
                e.addProperty("sortby", n);
                e.addProperty("seasonId", i(s, "id"));
                e.addProperty("seasonName", s(s, "name"));
                e.addProperty("seasonSortby", i(s, "sortby"));
                e.addProperty("seasonCoverUrl", s(s, "coverUrl"));
                e.addProperty("ipId", i(s, "ipId"));
                e.addProperty("ipName", s(ip, "name"));
                e.addProperty("lang", i(s, "lang"));
                e.addProperty("videoLength", 300);
                e.addProperty("videoType", 1);
                boolean paid = n > i(s, "free");
                e.addProperty("paid", paid ? 1 : 0);
                e.addProperty("vipTag", paid ? "VIP" : "");
                e.addProperty("py", s(ip, "py"));
                if (en) { // an English episode: the app reads its en* fields (lang 2)
                    e.addProperty("enId", id);
                    e.addProperty("enVid", "v" + id);
                    e.addProperty("enTitle", s(e, "title"));
                    e.addProperty("enSeasonId", i(s, "id"));
                    e.addProperty("enSeasonName", s(s, "name"));
                    e.addProperty("enSeasonCoverUrl", s(s, "coverUrl"));
                }
                episodes.put(id, e);
            }
        }
        for (JsonObject a : objs("albums")) {
            albums.put(i(a, "id"), a);
            int n = 0;
            for (JsonElement el : a.getAsJsonArray("songs")) {
                JsonArray t = el.getAsJsonArray();
                int id = i(a, "id") * 100 + ++n;
                JsonObject s = new JsonObject();
                s.addProperty("id", id);
                s.addProperty("siId", id);
                s.addProperty("title", t.get(0).getAsString());
                s.addProperty("siName", t.get(0).getAsString());
                s.addProperty("py", t.get(1).getAsString());
                s.addProperty("asId", i(a, "id"));
                s.addProperty("audioInfoId", i(a, "id"));
                s.addProperty("seasonId", i(a, "id"));
                s.addProperty("audioTitle", s(a, "name"));
                s.addProperty("seasonName", s(a, "name"));
                s.addProperty("audioCoverUrl", s(a, "coverUrl"));
                s.addProperty("roundCoverUrl", s(a, "coverUrl"));
                s.addProperty("audioDescp", s(a, "notes"));
                s.addProperty("audioType", String.valueOf(i(a, "audioType")));
                s.addProperty("audioVid", "a" + id);
                // an album's songs have .lrc lyrics, or bilingual .srt subtitles where the album says "srt"
                s.addProperty("lyricsUrl", base + ("srt".equals(s(a, "lyrics")) ? "cn/srt/" + id + ".srt" : "cn/lrc/" + id + ".lrc"));
                s.addProperty("songLength", 120);
                s.addProperty("sortby", n);
                s.addProperty("lang", i(a, "lang"));
                s.addProperty("paid", i(a, "paid"));
                s.addProperty("vipTag", i(a, "paid") == 1 ? "VIP" : "");
                s.addProperty("songType", 1);
                s.addProperty("status", 1);
                s.addProperty("rights", 1);
                s.addProperty("enable", true);
                songs.put(id, s);
            }
        }
    }

    // ---- JSON helpers ----

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** A JsonObject from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], StubServer.GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    List<JsonObject> objs(String key) {
        return objs(root.get(key));
    }

    static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject().deepCopy());
        return out;
    }

    JsonObject obj(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

    // ---- filters ----

    /** filterLang 2 (English mode) keeps English items only; 0 and 1 keep all. */
    static boolean langOk(JsonObject item, int filterLang) {
        return filterLang != 2 || !item.has("lang") || i(item, "lang") == 2;
    }

    /** Matches a typed term: part of the name, or pinyin initials/letters as the letter keyboard sends. */
    static boolean matches(JsonObject item, String term, String... names) {
        if (term == null || term.trim().isEmpty()) return false;
        String t = term.trim();
        String py = s(item, "py").toUpperCase();
        if (!py.isEmpty() && py.contains(t.toUpperCase().replace(" ", ""))) return true;
        for (String n : names) if (s(item, n).toLowerCase().contains(t.toLowerCase())) return true;
        return false;
    }

    JsonObject phase(int phaseNo) {
        for (JsonObject p : objs("phases")) if (i(p, "phaseNo") == phaseNo) return p;
        List<JsonObject> all = objs("phases");
        return all.get(0);
    }

    List<JsonObject> seasonsOf(int ipId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : seasons.values()) if (ipId == 0 || i(s, "ipId") == ipId) out.add(s.deepCopy());
        return out;
    }

    List<JsonObject> episodesOf(int ipId, int seasonId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : episodes.values()) {
            if ((ipId == 0 || i(e, "ipId") == ipId) && (seasonId == 0 || i(e, "seasonId") == seasonId)) out.add(e.deepCopy());
        }
        return out;
    }

    List<JsonObject> songsOf(int albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : songs.values()) if (albumId == 0 || i(s, "asId") == albumId) out.add(s.deepCopy());
        return out;
    }

    // ---- bean shapes ----

    /** AnimationListEntity / VideoAreaEntity fields of an IP. */
    JsonObject ipItem(JsonObject ip) {
        JsonObject o = ip.deepCopy();
        List<JsonObject> ss = seasonsOf(i(ip, "ipId"));
        o.addProperty("seasonId", ss.isEmpty() ? 0 : i(ss.get(0), "id"));
        o.addProperty("notes", s(ip, "descp"));
        o.addProperty("squareImg", s(ip, "mainImg"));
        o.addProperty("dmNum", episodesOf(i(ip, "ipId"), 0).size());
        return o;
    }

    /** IpAreaEntity.Season fields of a season. */
    JsonObject seasonItem(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("subNum", i(s, "count"));
        o.addProperty("mainImg", s(s, "coverUrl"));
        return o;
    }

    /** FilmRecommendEntity / BigFilmDetailEntity fields of a film. */
    JsonObject filmItem(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("name", s(f, "cnName"));
        o.addProperty("subTitle", s(f, "enName"));
        o.addProperty("headImg", s(f, "coverUrl"));
        o.addProperty("posterImg", s(f, "coverUrl"));
        o.addProperty("footImg", s(f, "coverUrl"));
        o.addProperty("historyImg", s(f, "coverUrl"));
        o.addProperty("subModelImg", s(f, "coverUrl"));
        o.addProperty("contentType", 16);
        o.addProperty("isFeature", b(f, "trailer") ? 0 : 1);
        o.addProperty("featureTime", s(f, "onlineTime"));
        o.addProperty("rcmdReason", s(f, "descp"));
        o.addProperty("noFeatureDescp", b(f, "trailer") ? "即将上映" : "");
        return o;
    }

    /** AudioSeasonEntity / AudioCollectEntity fields of an album. */
    JsonObject albumItem(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("songs");
        o.addProperty("audioType", String.valueOf(i(a, "audioType")));
        o.addProperty("applyAge", i(a, "ageMin") + "-" + i(a, "ageMax"));
        o.addProperty("subNum", a.getAsJsonArray("songs").size());
        o.addProperty("songCount", a.getAsJsonArray("songs").size());
        o.addProperty("songType", 1);
        o.addProperty("status", 1);
        o.addProperty("rights", 1);
        o.addProperty("asId", i(a, "id"));
        o.addProperty("asName", s(a, "name"));
        o.addProperty("asCoverUrl", s(a, "coverUrl"));
        return o;
    }

    /** DramaListBean fields of an episode in a growth phase. */
    JsonObject drama(int episodeId, JsonObject phase, int contentId, String contentName) {
        JsonObject e = episodes.get(episodeId);
        if (e == null) return null;
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(episodeId));
        d.addProperty("videoId", episodeId);
        d.addProperty("videoDramaId", episodeId);
        d.addProperty("name", s(e, "title"));
        d.addProperty("coverUrl", s(e, "coverUrl"));
        d.addProperty("seasonImg", s(e, "coverUrl"));
        d.addProperty("ipHeadImg", s(e, "headImg"));
        d.addProperty("ipId", i(e, "ipId"));
        d.addProperty("ipName", s(e, "ipName"));
        d.addProperty("seasonId", i(e, "seasonId"));
        d.addProperty("seasonName", s(e, "seasonName"));
        d.addProperty("growthIpId", String.valueOf(i(e, "ipId")));
        d.addProperty("growthSeasonId", String.valueOf(i(e, "seasonId")));
        d.addProperty("contentId", contentId);
        d.addProperty("contentName", contentName);
        d.addProperty("contentCoverUrl", s(phase, "coverUrl"));
        d.addProperty("phaseNo", i(phase, "phaseNo"));
        d.addProperty("sortby", i(e, "sortby"));
        d.addProperty("csortby", i(e, "sortby"));
        d.addProperty("type", 1);
        d.addProperty("videoType", 1);
        d.addProperty("coreWords", "");
        d.addProperty("finished", false);
        d.addProperty("unlock", true);
        d.add("wordHighlightList", new JsonArray());
        d.add("wordCardList", new JsonArray());
        return d;
    }

    List<JsonObject> dramas(JsonObject phase, String key, int contentId, String contentName) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ints(phase, key)) {
            JsonObject d = drama(id, phase, contentId, contentName);
            if (d != null) out.add(d);
        }
        return out;
    }

    /** SearchDramaEntity rows for one search kind. */
    List<JsonObject> search(String kind, String term, int filterLang) {
        List<JsonObject> out = new ArrayList<>();
        if ("season".equals(kind)) {
            for (JsonObject s : seasons.values()) {
                JsonObject ip = ips.get(i(s, "ipId"));
                if (langOk(s, filterLang) && (matches(ip, term, "name") || matches(s, term, "name"))) {
                    out.add(o("id", i(s, "id"), "title", s(s, "name"), "ipId", i(s, "ipId"), "ipTitle", s(ip, "name"),
                            "coverUrl", s(s, "coverUrl"), "lang", i(s, "lang"), "type", 1));
                }
            }
        } else if ("drama".equals(kind)) {
            for (JsonObject e : episodes.values()) {
                if (langOk(e, filterLang) && matches(e, term, "title", "ipName")) {
                    out.add(o("id", i(e, "id"), "title", s(e, "title"), "ipId", i(e, "ipId"), "ipTitle", s(e, "ipName"),
                            "videoInfoId", i(e, "seasonId"), "coverUrl", s(e, "coverUrl"), "lang", i(e, "lang"), "type", 2));
                }
            }
        } else if ("album".equals(kind)) {
            for (JsonObject a : albums.values()) {
                if (langOk(a, filterLang) && matches(a, term, "name")) {
                    out.add(o("id", i(a, "id"), "title", s(a, "name"), "albumId", i(a, "id"), "albumTitle", s(a, "name"),
                            "ipTitle", s(a, "name"), "coverUrl", s(a, "coverUrl"), "lang", i(a, "lang"), "type", 4));
                }
            }
        } else if ("song".equals(kind)) {
            for (JsonObject s : songs.values()) {
                if (langOk(s, filterLang) && matches(s, term, "title", "audioTitle")) {
                    out.add(o("id", i(s, "id"), "title", s(s, "title"), "albumId", i(s, "asId"), "albumTitle", s(s, "audioTitle"),
                            "ipTitle", s(s, "audioTitle"), "coverUrl", s(s, "audioCoverUrl"), "lang", i(s, "lang"), "type", 3));
                }
            }
        } else if ("film".equals(kind)) {
            for (JsonObject f : films.values()) {
                if (langOk(f, filterLang) && matches(f, term, "cnName", "enName")) {
                    out.add(o("id", i(f, "id"), "title", s(f, "cnName"), "ipTitle", s(f, "enName"),
                            "coverUrl", s(f, "coverUrl"), "lang", i(f, "lang"), "type", 5));
                }
            }
        }
        return out;
    }
}
