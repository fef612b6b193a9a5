// Stand-in for the app's backend: browse, areas, player data, search, growth, audio, films,
// config and play auth, all answered from the catalogue.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.Catalogue.arr;
import static stubserver.Catalogue.b;
import static stubserver.Catalogue.i;
import static stubserver.Catalogue.langOk;
import static stubserver.Catalogue.o;
import static stubserver.Catalogue.objs;
import static stubserver.Catalogue.s;
import static stubserver.StubServer.all;
import static stubserver.StubServer.err;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class ContentApi {
    private final StubServer srv;
    private final Catalogue cat;
    private final Media media;

    ContentApi(StubServer srv, Media media) {
        this.srv = srv;
        this.cat = srv.cat;
        this.media = media;
        srv.route(r -> {
            JsonObject c = cat.obj("sysConf");
            c.addProperty("curtime", System.currentTimeMillis() + StubServer.clockShift);
            c.addProperty("needCfmPd", srv.accounts.needConfirm(r));
            return ok(c);
        }, "/ucapp/sysConfV2");
        // home
        srv.prefix("/coreapp/ottapi/chan/list/", r -> all(cat.objs("channels")));
        srv.prefix("/coreapp/ottapi/chan/models/v2/", this::channelRows);
        srv.prefix("/coreapp/ottapi/chan/models/data/v2/", this::homeTree);
        srv.route(r -> ok(cat.obj("update")), "/coreapp/getVersion");
        srv.route(r -> ok(cat.obj("ads")), "/ucapp/adList");
        srv.route(r -> ok(cat.obj("blacklist")), "/coreapp/blacklist/all");
        srv.route(r -> ok(cat.obj("service")), "/coreapp/feedBack");
        // cartoon area and player
        srv.route(r -> all(cat.objs("animationTypes")), "/coreapp/ottapi/ottVideoType");
        srv.route(this::ipLists, "/coreapp/ottapi/ottIpList");
        srv.route(this::filmSeasons, "/coreapp/ottapi/ottFilmSeason");
        srv.route(this::ipArea, "/coreapp/ottapi/ipArea");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : cat.seasonsOf(r.qi("initiationId", 0))) {
                if (langOk(s, r.qi("lang", 0))) {
                    out.add(o("ipId", i(s, "ipId"), "id", i(s, "id"), "name", s(s, "name"), "squareImg", s(s, "coverUrl"),
                            "dmNum", i(s, "count"), "newType", 0, "notes", s(cat.ips.get(i(s, "ipId")), "descp")));
                }
            }
            return page(out, r);
        }, "/coreapp/ottapi/ipList");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            // a topic tab (a theme of the IP that carries them) lists the theme's own IP
            JsonObject theme = null;
            for (JsonObject t : cat.objs("themes")) if (r.qi("topic", 0) != 0 && i(t, "id") == r.qi("topic", 0)) theme = t;
            int ip = theme != null ? i(theme, "ipId") : r.qi("ipId", 0), sid = theme != null ? 0 : r.qi("sid", 0);
            for (JsonObject e : cat.episodesOf(ip, sid)) if (langOk(e, r.qi("filterLang", 0))) out.add(e);
            return page(out, r);
        }, "/coreapp/ottapi/videos");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : cat.objs("packages")) {
                p.remove("episodes");
                if (i(p, "id") != r.qi("contentPackageId", 0)) out.add(p);
            }
            return all(out);
        }, "/coreapp/ottapi/pastConPackage");
        srv.route(this::selectedWeek, "/coreapp/ottapi/selectedWeek");
        // themes, English, films
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : cat.objs("dicts")) if (r.q("dictGr").isEmpty() || r.q("dictGr").equals(s(d, "dictGr"))) out.add(d);
            return all(out);
        }, "/coreapp/ottapi/dictList");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : cat.objs("themes")) if (r.qi("themeTypeCode", 0) == 0 || i(t, "themeTypeCode") == r.qi("themeTypeCode", 0)) out.add(t);
            return all(out);
        }, "/coreapp/ottapi/themeList");
        srv.route(r -> ok(cat.obj("englishTypeDiff")), "/coreapp/ottapi/englishTypeDiff");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : cat.objs("english")) {
                if ((r.qi("type", 0) == 0 || i(e, "type") == r.qi("type", 0)) && (r.qi("diff", 0) == 0 || i(e, "diff") == r.qi("diff", 0))) out.add(e);
            }
            return page(out, r);
        }, "/coreapp/ottapi/englishArea");
        srv.route(r -> all(cat.objs("filmTypes")), "/coreapp/ottapi/filmType");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : cat.films.values()) {
                if ((r.qi("type", 0) == 0 || i(f, "type") == r.qi("type", 0)) && langOk(f, r.qi("lang", 0))) out.add(cat.filmItem(f));
            }
            return page(out, r);
        }, "/coreapp/ottapi/filmList");
        srv.route(this::filmDetail, "/coreapp/ottapi/filmDetail");
        srv.route(r -> {
            JsonObject f = cat.films.get(r.qi("filmDramaId", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : cat.films.values()) if (f != null && x != f && i(x, "type") == i(f, "type")) out.add(cat.filmItem(x));
            return all(out);
        }, "/coreapp/ottapi/filmSame");
        srv.route(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : cat.films.values()) if (b(f, "trailer")) out.add(cat.filmItem(f));
            return all(out);
        }, "/coreapp/ottapi/filmTrailer");
        // audio
        srv.route(r -> all(cat.objs("audioTypes")), "/coreapp/ottapi/audioTypeList");
        srv.route(this::albums, "/coreapp/ottapi/audioSongList");
        srv.route(r -> all(cat.songsOf(r.qi("audioInfoId", -1))), "/coreapp/songList");
        srv.route(this::listenList, "/coreapp/listen/content/list");
        // search
        srv.route(this::keywords, "/coreapp/entryList");
        srv.route(r -> {
            String t = term(r);
            int lang = r.qi("filterLang", 0);
            return ok(o("seasonCount", cat.search("season", t, lang).size(), "dramaCount", cat.search("drama", t, lang).size(),
                    "albumCount", cat.search("album", t, lang).size(), "songCount", cat.search("song", t, lang).size(),
                    "filmCount", cat.search("film", t, lang).size(), "movieSeasonCount", 0));
        }, "/coreapp/searchCount");
        searchRoute("/coreapp/searchSeason", "season");
        searchRoute("/coreapp/searchDrama", "drama");
        searchRoute("/coreapp/searchAlbum", "album");
        searchRoute("/coreapp/searchSong", "song");
        searchRoute("/coreapp/searchFilm", "film");
        // growth
        srv.route(this::userAttr, "/coreapp/growthTree/userAttr", "/coreapp/growth/user/attr");
        srv.prefix("/coreapp/ottapi/growthTree/rcmdStatus/", r -> ok(1));
        srv.route(this::phaseVideo, "/coreapp/growthTree/phase/video");
        srv.route(this::phaseDetail, "/coreapp/ottapi/growthTree/play");
        srv.route(this::dramaInfo, "/coreapp/growthTree/drama/info", "/coreapp/ottapi/growth/drama/info");
        srv.route(this::growthVideo, "/coreapp/ottapi/growth/video");
        srv.route(this::growthMap, "/coreapp/ottapi/growth/rcmd");
        // phase listening: the sound of the phase's core episodes (played through the video auth)
        srv.route(r -> {
            JsonObject p = cat.phase(r.qi("phaseNo", 1));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : cat.dramas(p, "core", 0, "")) list.add(o("videoId", i(d, "videoId"), "ipId", i(d, "ipId"),
                    "seasonId", i(d, "seasonId"), "name", s(d, "name"), "coverUrl", s(d, "coverUrl"), "unlock", true));
            return ok(o("parentDescp", s(p, "parentDescp"), "coreVOList", arr(list)));
        }, "/coreapp/ottapi/growthTree/listen");
        // growth listening: the phase's songs; mid is the phase's own module id, the app filters by growthIpId
        srv.route(r -> all(listen(cat.phase(r.qi("phaseNo", 1)))), "/coreapp/ottapi/growth/listen");
        srv.route(r -> {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject x : listen(cat.phase(r.qi("phaseNo", 1)))) {
                String v = s(x, "growthIpId");
                boolean seen = false;
                for (JsonObject sub : subs) seen |= s(sub, "value").equals(v);
                if (!seen) subs.add(o("name", s(x, "seasonName"), "img", s(x, "img"), "key", "mid", "value", v, "selected", false));
            }
            return ok(o("name", "全部", "img", "", "key", "mid", "value", "0", "subConVOS", arr(subs)));
        }, "/coreapp/ottapi/growth/listen/con");
        // play auth (playerkit): the init paths and URLConstant's defaults
        srv.route(r -> auth(r, false), "/coreapp/play/video/V9/online", "/coreapp/play/video/V9/local", "/coreapp/playAuthV6",
                "/coreapp/playCacheV6", "/coreapp/play/other/mp4");
        srv.route(r -> auth(r, true), "/coreapp/play/audio/V8/online", "/coreapp/play/audio/V8/local", "/coreapp/playAdV5",
                "/coreapp/playAdCacheV5");
    }

    private static String term(StubServer.Req r) {
        return !r.q("entryStr").trim().isEmpty() ? r.q("entryStr") : r.q("key");
    }

    private void searchRoute(String path, String kind) {
        srv.route(r -> page(cat.search(kind, term(r), r.qi("filterLang", 0)), r), path);
    }

    private Object channelRows(StubServer.Req r) {
        String[] parts = r.path.substring("/coreapp/ottapi/chan/models/v2/".length()).split("/");
        int lang = parts.length > 1 ? parseInt(parts[1]) : 0;
        List<JsonObject> rows = objs(cat.root.getAsJsonObject("channelRows").get(parts[0]));
        for (JsonObject row : rows) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : objs(row.get("subs"))) {
                if (!sub.has("modelTags")) sub.addProperty("modelTags", ""); // badges: NEW, VIP, 免费, ... ("" none)
                // a row of tiles carries as many items as it has tiles, in either language
                if (langOk(sub, lang) && (!row.has("tiles") || subs.size() < i(row, "tiles"))) subs.add(sub);
            }
            row.add("subs", subs);
        }
        return all(rows);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object ipLists(StubServer.Req r) {
        int init = r.qi("initiationId", 0), vip = r.qi("vipType", 0), lang = r.qi("lang", 0);
        int age = r.qi("applyAge", 0), ageN = r.qi("applyAgeN", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ip : cat.ips.values()) {
            if (init != 0 && !String.valueOf(init).equals(s(ip, "initiationType"))) continue;
            if (vip != 0 && i(ip, "vipType") != vip) continue;
            if (lang != 0 && i(ip, "lang") != lang) continue;
            if ((age > 0 && i(ip, "ageMax") < age) || (ageN > 0 && i(ip, "ageMin") > ageN)) continue;
            out.add(cat.ipItem(ip));
        }
        return page(out, r);
    }

    private Object filmSeasons(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : cat.films.values()) {
            if (!langOk(f, r.qi("filterLang", 0))) continue;
            out.add(o("ipId", i(f, "id"), "seasonId", i(f, "id"), "name", s(f, "cnName"), "mainImg", s(f, "coverUrl"),
                    "headImg", s(f, "coverUrl"), "descp", s(f, "descp"), "newType", 0, "sortby", i(f, "type")));
        }
        return page(out, r);
    }

    private Object ipArea(StubServer.Req r) {
        JsonObject ip = cat.ips.get(r.qi("ipId", 0));
        if (ip == null) return err(200404, "剧目不存在");
        JsonObject area = cat.ipItem(ip);
        JsonArray seasons = new JsonArray();
        for (JsonObject s : cat.seasonsOf(i(ip, "ipId"))) if (langOk(s, r.qi("filterLang", 0))) seasons.add(cat.seasonItem(s));
        area.add("seasons", seasons);
        JsonArray topics = new JsonArray();
        for (JsonObject t : b(ip, "themed") ? cat.objs("themes") : new ArrayList<JsonObject>()) {
            topics.add(o("id", i(t, "id"), "name", s(t, "name"), "newType", i(t, "newType"), "coverUrl", s(t, "mainImg"),
                    "subNum", cat.episodesOf(i(t, "ipId"), 0).size()));
        }
        area.add("topics", topics);
        area.addProperty("subName", s(ip, "tags"));
        area.addProperty("paid", i(ip, "vipType") == 2 ? 1 : 0);
        area.addProperty("updateDesc", "已完结");
        area.addProperty("updateFrequency", "");
        area.addProperty("rcmdInitType", s(ip, "initiationType"));
        area.addProperty("rcmdInitTypeName", "");
        return ok(area);
    }

    private Object selectedWeek(StubServer.Req r) {
        for (JsonObject p : cat.objs("packages")) {
            if (i(p, "id") != r.qi("contentPackageId", 0)) continue;
            List<JsonObject> eps = new ArrayList<>();
            for (int id : Catalogue.ints(p, "episodes")) if (cat.episodes.containsKey(id)) eps.add(cat.episodes.get(id).deepCopy());
            p.remove("episodes");
            p.add("appDramaDTOS", arr(eps));
            return ok(p);
        }
        return err(200404, "内容包不存在");
    }

    private Object filmDetail(StubServer.Req r) {
        JsonObject f = cat.films.get(r.qi("filmDramaId", 0));
        if (f == null) return err(200404, "影片不存在");
        JsonObject d = cat.filmItem(f);
        d.addProperty("isAppointment", srv.records.appointed(r, i(f, "id")) ? 1 : 0);
        return ok(d);
    }

    private Object albums(StubServer.Req r) {
        int type = r.qi("audioType", 0), age = r.qi("applyAge", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : cat.albums.values()) {
            if (type != 0 && i(a, "audioType") != type) continue;
            if (age > 0 && (i(a, "ageMin") > age || i(a, "ageMax") < age)) continue;
            if (langOk(a, r.qi("filterLang", 0))) out.add(cat.albumItem(a));
        }
        return page(out, r);
    }

    /** AppListenVO items: a season's episodes (LISTEN_VD), a film (LISTEN_FILM) or an album's songs. */
    private Object listenList(StubServer.Req r) {
        String rss = r.q("rssType");
        int vdId = r.qi("vdId", 0);
        List<JsonObject> out = new ArrayList<>();
        if ("LISTEN_VD".equals(rss)) {
            for (JsonObject e : cat.episodesOf(0, vdId)) {
                out.add(o("id", i(e, "id"), "name", s(e, "title"), "img", s(e, "coverUrl"), "roundCoverUrl", s(e, "coverUrl"),
                        "dramaId", i(e, "id"), "dramaName", s(e, "title"), "seasonId", vdId, "seasonName", s(e, "seasonName"),
                        "ipId", i(e, "ipId"), "ipName", s(e, "ipName"), "duration", "05:00", "rssType", rss, "audioVid", s(e, "vid"),
                        "paid", i(e, "paid"), "sortBy", i(e, "sortby"), "lang", i(e, "lang"), "subtitleUrl", cat.base + "cn/srt/" + i(e, "id") + ".srt"));
            }
        } else if ("LISTEN_FILM".equals(rss)) {
            JsonObject f = cat.films.get(vdId);
            if (f != null) out.add(o("id", vdId, "name", s(f, "cnName"), "img", s(f, "coverUrl"), "dramaId", vdId, "dramaName", s(f, "cnName"),
                    "seasonId", vdId, "duration", "80:00", "rssType", rss, "paid", i(f, "paid"), "lang", i(f, "lang")));
        } else {
            for (JsonObject s : cat.songsOf(vdId)) {
                out.add(o("id", i(s, "id"), "name", s(s, "title"), "img", s(s, "audioCoverUrl"), "roundCoverUrl", s(s, "audioCoverUrl"),
                        "dramaId", i(s, "id"), "seasonId", vdId, "seasonName", s(s, "audioTitle"), "duration", "02:00",
                        "rssType", rss, "audioVid", s(s, "audioVid"), "paid", i(s, "paid"), "sortBy", i(s, "sortby"), "lang", i(s, "lang")));
            }
        }
        return page(out, r);
    }

    private Object keywords(StubServer.Req r) {
        String key = r.q("key").trim();
        List<JsonObject> first = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject k : cat.objs("keywords")) {
            if (!Catalogue.matches(k, key, "title")) continue;
            JsonObject item = o("title", s(k, "title"), "entryStr", s(k, "title"));
            (s(k, "py").startsWith(key.toUpperCase()) ? first : rest).add(item);
        }
        first.addAll(rest);
        return all(first);
    }

    /** The user's (or guest device's) growth attributes, from what the app and the test's page posted. */
    private Object userAttr(StubServer.Req r) {
        RecordApi.Growth g = srv.records.growth(srv.accounts.owner(r));
        int last = cat.objs("phases").size();
        return ok(o("phaseNo", g.unlocked, "unlockPhaseNo", g.unlocked, "finalPhaseNo", last, "openGrowthTree", true, "entryTest", g.tested,
                "startOrJumpEntryTest", g.tested, "finishTest", g.tested, "finalTest", false, "played", !g.finished.isEmpty(),
                "status", 1, "stage", g.unlocked, "days", 1, "listenCount", 0,
                "currentDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                "coverUrl", s(cat.phase(g.unlocked), "coverUrl"), "textColor", "#FFFFFF"));
    }

    /** The home's growth tree: the user's current phase and its recommended episodes, which the phase player lists first. */
    private Object homeTree(StubServer.Req r) {
        RecordApi.Growth g = srv.records.growth(srv.accounts.owner(r));
        JsonObject tree = cat.obj("homeTree"), vo = tree.getAsJsonObject("growthVO"), p = cat.phase(g.unlocked);
        int no = i(p, "phaseNo");
        JsonObject lesson = objs(p.get("lessons")).get(0);
        JsonArray dramas = new JsonArray();
        for (JsonObject d : recommended(p)) {
            dramas.add(o("contentId", no * 10 + 1, "dramaId", s(d, "id"), "dramaName", s(d, "name"), "dramaCoverUrl", s(d, "coverUrl"),
                    "ipId", i(d, "ipId"), "videoId", i(d, "videoId")));
        }
        vo.addProperty("entryTest", g.tested);
        vo.addProperty("phaseNo", no);
        vo.addProperty("mid", "m" + no);
        vo.addProperty("groupId", "g" + no);
        vo.addProperty("lessonId", s(lesson, "lessonId"));
        vo.addProperty("lessonName", s(lesson, "lessonName"));
        vo.addProperty("coverUrl", s(p, "coverUrl"));
        vo.add("dramaVOList", dramas);
        return ok(tree);
    }

    /** A phase's recommended episodes: its "recommend" list, else its expansion. */
    private List<JsonObject> recommended(JsonObject p) {
        int no = i(p, "phaseNo");
        return cat.dramas(p, p.has("recommend") ? "recommend" : "expand", no * 10 + 2, "推荐");
    }

    private Object phaseVideo(StubServer.Req r) {
        JsonObject p = cat.phase(r.qi("phaseNo", 1));
        int no = i(p, "phaseNo");
        List<JsonObject> core = cat.dramas(p, "core", no * 10 + 1, s(p, "phaseName"));
        List<JsonObject> exp = cat.dramas(p, "expand", no * 10 + 2, s(p, "phaseName"));
        JsonObject coreVo = o("contentId", no * 10 + 1, "contentName", "核心", "coverUrl", s(p, "coverUrl"), "dramaCount", core.size(),
                "phaseNo", no, "sortby", 1, "dramaList", arr(core));
        JsonObject expVo = o("contentId", no * 10 + 2, "contentName", "拓展", "coverUrl", s(p, "coverUrl"), "dramaCount", exp.size(),
                "phaseNo", no, "sortby", 2, "dramaList", arr(exp));
        JsonArray coreList = new JsonArray(), expList = new JsonArray();
        coreList.add(coreVo);
        expList.add(expVo);
        return ok(o("count", core.size() + exp.size(), "coreCount", core.size(), "explandCount", exp.size(), "curCount", 0,
                "percent", 0, "phaseNo", no, "coreVOList", coreList, "explandVOList", expList));
    }

    private Object phaseDetail(StubServer.Req r) {
        JsonObject p = cat.phase(r.qi("phaseNo", 1));
        int no = i(p, "phaseNo");
        JsonArray contents = new JsonArray();
        contents.add(o("name", s(p, "phaseName"), "coverUrl", s(p, "coverUrl")));
        return ok(o("phaseName", s(p, "phaseName"), "parentDescp", s(p, "parentDescp"), "contentVOS", contents,
                "dramaCoreVOS", arr(cat.dramas(p, "core", no * 10 + 1, "核心")),
                "dramaExplandVOS", arr(cat.dramas(p, "expand", no * 10 + 2, "拓展")),
                "dramaRecommendVOS", arr(recommended(p))));
    }

    private Object dramaInfo(StubServer.Req r) {
        int id = r.qi("dramaId", 0);
        JsonObject e = cat.episodes.get(id);
        if (e == null) return err(200404, "剧集不存在");
        int phaseNo = 1;
        for (JsonObject p : cat.objs("phases")) if (Catalogue.ints(p, "core").contains(id) || Catalogue.ints(p, "expand").contains(id)) phaseNo = i(p, "phaseNo");
        return ok(o("id", String.valueOf(id), "videoDramaId", id, "videoType", 1, "type", 1, "name", s(e, "title"),
                "coverUrl", s(e, "coverUrl"), "coreWords", "", "sortby", i(e, "sortby"), "csortby", i(e, "sortby"), "finished", false,
                "phaseNo", phaseNo, "seasonId", i(e, "seasonId"), "viewCount", 0, "contentId", phaseNo * 10 + 1,
                "contentCoverUrl", s(e, "coverUrl"), "contentName", s(e, "seasonName"), "themeList", new JsonArray()));
    }

    private Object growthVideo(StubServer.Req r) {
        JsonObject p = cat.phase(r.qi("phaseNo", 1));
        int no = i(p, "phaseNo");
        List<JsonObject> core = cat.dramas(p, "core", no * 10 + 1, "核心");
        List<JsonObject> exp = cat.dramas(p, "expand", no * 10 + 2, "拓展");
        JsonObject picked = cat.episodes.get(parseInt(r.q("growthDramaId")));
        if (picked != null) {
            exp = new ArrayList<>();
            for (JsonObject e : cat.episodesOf(0, i(picked, "seasonId"))) exp.add(cat.drama(i(e, "id"), p, no * 10 + 2, "拓展"));
        }
        JsonObject first = core.isEmpty() ? new JsonObject() : core.get(0);
        return ok(o("growthIpId", s(first, "growthIpId"), "growthIpName", s(first, "ipName"), "growthSeasonId", s(first, "growthSeasonId"),
                "growthSeasonName", s(first, "seasonName"), "phaseNo", no, "videoCoreCount", core.size(), "videoExplandCount", exp.size(),
                "videoCoreVOS", arr(core), "videoExplandVOS", arr(exp)));
    }

    private Object growthMap(StubServer.Req r) {
        JsonObject p = cat.phase(r.qi("phaseNo", 1));
        int no = i(p, "phaseNo"), last = cat.objs("phases").size();
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject l : objs(p.get("lessons"))) {
            List<JsonObject> ds = new ArrayList<>();
            for (int id : Catalogue.ints(l, "episodes")) ds.add(cat.drama(id, p, no * 10 + 1, s(l, "lessonName")));
            lessons.add(o("lessonId", s(l, "lessonId"), "lessonName", s(l, "lessonName"), "phaseNo", no, "mid", "m" + no,
                    "groupId", "g" + no, "count", ds.size(), "unlock", true, "finish", false, "type", 1, "dramaVOList", arr(ds)));
        }
        JsonObject first = cat.drama(Catalogue.ints(p, "core").get(0), p, 0, "");
        return ok(o("phaseNo", no, "nextPhaseNo", no < last ? no + 1 : 0, "mid", "m" + no, "cid", String.valueOf(no),
                "growthIpId", s(first, "growthIpId"), "growthIpName", s(first, "ipName"), "growthIpHeadImg", s(first, "ipHeadImg"),
                "growthSeasonID", s(first, "growthSeasonId"), "growthSeasonName", s(first, "seasonName"),
                "levelTitle1", s(p, "phaseName"), "levelInfo1", s(p, "parentDescp"), "levelTitle2", "", "levelInfo2", "",
                "phaseWordNum", 0, "styleType", 1, "rcmdType", "1", "speechSpeed", "1", "wordRepeat", "1", "lessonList", arr(lessons)));
    }

    /** AppGrowthPhaseDramaVO items of a phase's listening list (songs, grouped by album as growthIpId). */
    private List<JsonObject> listen(JsonObject phase) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : Catalogue.ints(phase, "listen")) {
            JsonObject s = cat.songs.get(id);
            if (s == null) continue;
            out.add(o("id", String.valueOf(id), "dramaId", id, "name", s(s, "title"), "coverUrl", s(s, "audioCoverUrl"),
                    "img", s(s, "audioCoverUrl"), "seasonId", i(s, "asId"), "seasonName", s(s, "audioTitle"), "ipId", i(s, "asId"),
                    "ipName", s(s, "audioTitle"), "growthIpId", String.valueOf(i(s, "asId")), "duration", "02:00", "sortBy", i(s, "sortby"),
                    "type", 1, "unlock", true, "rssType", "GROWTH", "descp", "", "validStatus", 1,
                    "subtitleUrl", s(s, "lyricsUrl")));
        }
        return out;
    }

    /**
     * Play auth (playerkit's getAuth): id and type pick an episode, a season's or content package's
     * first episode (types 12, 14), a film (types 50/51), song or
     * other clip; VIP-only items need an active VIP; a token the server did not issue gets code 401
     * (playerkit then refreshes it), and an account signed in on more devices than it allows gets 201005.
     * playUrl and the CDN URLs are Base64, as the player decodes them.
     */
    private Object auth(StubServer.Req r, boolean audio) {
        if (srv.accounts.badToken(r)) return err(401, "登录已失效");
        if (srv.accounts.overDeviceLimit(r)) return err(201005, "账号登录的设备数已超过上限");
        int id = r.qi("id", 0), type = r.qi("type", 0);
        if (!audio && type == 12 && cat.seasons.containsKey(id)) {
            List<JsonObject> eps = cat.episodesOf(0, id);
            id = eps.isEmpty() ? 0 : i(eps.get(0), "id");
        } else if (!audio && type == 14) {
            int first = 0;
            for (JsonObject p : cat.objs("packages")) if (i(p, "id") == id) first = Catalogue.ints(p, "episodes").get(0);
            id = first;
        }
        JsonObject item = null;
        String title, ipId = "0", sId = "0";
        int paid = 0, lang = 1;
        if (!r.q("scn").isEmpty()) {
            title = r.q("scn") + " " + r.q("id");
        } else if (!audio && (type == 50 || type == 51) && cat.films.containsKey(id)) {
            item = cat.films.get(id);
            title = s(item, "cnName");
            paid = type == 50 ? 0 : i(item, "paid");
            lang = i(item, "lang");
        } else if (audio && cat.songs.containsKey(id)) {
            item = cat.songs.get(id);
            title = s(item, "title");
            paid = i(item, "paid");
            ipId = String.valueOf(i(item, "asId"));
            sId = ipId;
        } else if (cat.episodes.containsKey(id)) {
            item = cat.episodes.get(id);
            title = s(item, "title");
            paid = i(item, "paid");
            lang = i(item, "lang");
            ipId = String.valueOf(i(item, "ipId"));
            sId = String.valueOf(i(item, "seasonId"));
        } else if (cat.films.containsKey(id)) {
            item = cat.films.get(id);
            title = s(item, "cnName");
            paid = i(item, "paid");
        } else {
            return err(201404, "内容不存在或已下架");
        }
        // a guest may watch the first previewDur seconds of an item that offers a preview
        int previewDur = 0;
        if (paid == 1) {
            int vip = srv.accounts.vipState(r);
            if (vip == 2) return err(201002, "会员已过期");
            if (vip != 1 && (item == null || !item.has("previewDur"))) return err(201001, "开通会员后观看");
            if (vip != 1) previewDur = i(item, "previewDur");
        }
        String stem = (audio ? "a" : "v") + id;
        // a preview plays a clip of its first previewDur seconds; duration stays the whole item's
        String url = Base64.getEncoder().encodeToString((cat.base + "cn/media/" + stem + (audio ? ".m4a" : ".mp4")
                + (previewDur > 0 ? "?clip=" + previewDur : "")).getBytes(StandardCharsets.UTF_8));
        JsonArray cdn = new JsonArray();
        cdn.add(o("cdnLineKey", "local", "cdnLineName", "本机", "cloudType", 0, "playUrl", url, "def", r.q("definition")));
        srv.log("play auth " + (audio ? "audio " : "video ") + id + " (" + title + ")");
        return ok(o("playId", String.valueOf(System.currentTimeMillis()), // the app reads it as the play's start time
                "playUrl", url, "cdnList", cdn, "cloudType", 0, "playType", 2,
                "player", 0, "duration", String.valueOf(media.seconds(stem)), "beginPoint", "0", "paid", paid, "preview", previewDur > 0, "previewDur", previewDur,
                "pure", audio || String.valueOf(r.q("pure")).matches("[123]"), "pureDesc", "", "videoId", "", "playAuth", "", "sign", "", "size", 1024,
                "subtitleUrl", item != null && item.has("lyricsUrl") ? s(item, "lyricsUrl") : cat.base + "cn/srt/" + id + ".srt",
                "dramaId", String.valueOf(id), "dramaName", title, "ipId", ipId,
                "ipName", item == null ? "" : s(item, "ipName"), "descp", item == null ? "" : s(item, "descp"), "titles", 0, "credits", 0,
                "lang", lang, "sId", sId, "edifyImg", "",
                "dramaAttr", o("ipId", ipId, "dramaId", String.valueOf(id), "sId", sId, "titles", 0, "credits", 0, "edifyImg", "")));
    }
}
