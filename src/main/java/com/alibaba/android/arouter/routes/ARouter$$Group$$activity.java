/*
 * Registers the navigation routes of the "activity" group with ARouter. When ARouter's core
 * resolves a path in this group, it calls loadInto with its shared route map. Each entry links one
 * path string to an Android Activity class, plus the extras that Activity accepts by name. The
 * caller must supply and keep the map, and this class holds no state of its own. A missing or
 * misspelled path here means navigation to that screen fails lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenia.client.tv.activity.DebugActivity;
import com.zalnenia.client.tv.activity.apprecommend.AppRecommendActivity;
import com.zalnenia.client.tv.activity.area.AllThemeAreaActivity;
import com.zalnenia.client.tv.activity.area.AudioAreaActivity;
import com.zalnenia.client.tv.activity.area.EnglishAreaActivity;
import com.zalnenia.client.tv.activity.area.FilmAreaActivity;
import com.zalnenia.client.tv.activity.area.PhaseAreaActivity;
import com.zalnenia.client.tv.activity.area.SssAreaActivity;
import com.zalnenia.client.tv.activity.area.VideoAreaActivity;
import com.zalnenia.client.tv.activity.audio.AudioListActivity;
import com.zalnenia.client.tv.activity.audio.MusicPlayerActivity;
import com.zalnenia.client.tv.activity.audio.PhaseMusicPlayerActivity;
import com.zalnenia.client.tv.activity.audio.xt.XTMusicPlayerActivity;
import com.zalnenia.client.tv.activity.collect.CollectActivity;
import com.zalnenia.client.tv.activity.devices.DeviceListActivity;
import com.zalnenia.client.tv.activity.devices.DeviceManagerActivity;
import com.zalnenia.client.tv.activity.devices.DevicesManagerActivity;
import com.zalnenia.client.tv.activity.devices.SetPrimaryDeviceActivity;
import com.zalnenia.client.tv.activity.feedback.FeedbackActivity;
import com.zalnenia.client.tv.activity.game.GameActivity;
import com.zalnenia.client.tv.activity.game.GameSysActivity;
import com.zalnenia.client.tv.activity.game.TreeGameActivity;
import com.zalnenia.client.tv.activity.game.TreeTipActivity;
import com.zalnenia.client.tv.activity.growth.GrowthPhaseAreaActivity;
import com.zalnenia.client.tv.activity.help.HelpActivity;
import com.zalnenia.client.tv.activity.history.HistoryActivity;
import com.zalnenia.client.tv.activity.login.PhoneLoginActivity;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.activity.network.NetworkTestingActivity;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.activity.pay.HuanPayActivity;
import com.zalnenia.client.tv.activity.pay.OfficialPayActivity;
import com.zalnenia.client.tv.activity.pay.ThirdPayActivity;
import com.zalnenia.client.tv.activity.player.FilmPlayerActivity;
import com.zalnenia.client.tv.activity.player.NewPhasePlayerActivity;
import com.zalnenia.client.tv.activity.player.PhasePlayerActivity;
import com.zalnenia.client.tv.activity.player.PlayerActivity;
import com.zalnenia.client.tv.activity.player.TreeIntroduceActivity;
import com.zalnenia.client.tv.activity.report.ReportActivity;
import com.zalnenia.client.tv.activity.search.SearchActivity;
import com.zalnenia.client.tv.activity.searchresult.SearchResultActivity;
import com.zalnenia.client.tv.activity.set.SetActivity;
import com.zalnenia.client.tv.activity.set.SetTimeActivity;
import com.zalnenia.client.tv.activity.splash.SplashActivity;
import com.zalnenia.client.tv.activity.switchmode.SwitchModeActivity;
import com.zalnenia.client.tv.activity.user.UserCenterActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so that ARouter can load this group on demand, the first time a route in
 * the group is needed. Until then, none of these Activity classes appear in the route table.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map uses double-brace initialisation, an anonymous HashMap subclass filled in
    // its instance initialiser. Each call to loadInto builds fresh maps. The key must match the
    // extra name the target Activity reads. The integer is the type code ARouter uses when it
    // places that extra.
    atlas.put("/activity/all_theme_area", RouteMeta.build(RouteType.ACTIVITY, AllThemeAreaActivity.class, "/activity/all_theme_area", "activity", new java.util.HashMap<String, Integer>(){{put("themeId", 3); }}, -1, Integer.MIN_VALUE));
    // A null parameter map marks a route that declares no injectable extras. Callers can still
    // attach extras themselves.
    atlas.put("/activity/apprecommend", RouteMeta.build(RouteType.ACTIVITY, AppRecommendActivity.class, "/activity/apprecommend", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/audio", RouteMeta.build(RouteType.ACTIVITY, AudioListActivity.class, "/activity/audio", "activity", new java.util.HashMap<String, Integer>(){{put("resourceId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/audio_area", RouteMeta.build(RouteType.ACTIVITY, AudioAreaActivity.class, "/activity/audio_area", "activity", new java.util.HashMap<String, Integer>(){{put("tabId", 3); }}, -1, Integer.MIN_VALUE));
    // A route can declare several extras. Here "isLike" shares its type code (0) with the other
    // flag-style keys such as "isTrailer" and "isHistory". "curryTab" shares its code (3) with the
    // id and index keys.
    atlas.put("/activity/collect", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/activity/collect", "activity", new java.util.HashMap<String, Integer>(){{put("isLike", 0); put("curryTab", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/debug", RouteMeta.build(RouteType.ACTIVITY, DebugActivity.class, "/activity/debug", "activity", null, -1, Integer.MIN_VALUE));
    // Three separate paths point at device screens: device_list, device_manager and devices. Each
    // is bound to a different class, so renaming one class affects only its own path.
    atlas.put("/activity/device_list", RouteMeta.build(RouteType.ACTIVITY, DeviceListActivity.class, "/activity/device_list", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/device_manager", RouteMeta.build(RouteType.ACTIVITY, DeviceManagerActivity.class, "/activity/device_manager", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/devices", RouteMeta.build(RouteType.ACTIVITY, DevicesManagerActivity.class, "/activity/devices", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/english_area", RouteMeta.build(RouteType.ACTIVITY, EnglishAreaActivity.class, "/activity/english_area", "activity", new java.util.HashMap<String, Integer>(){{put("tabVerId", 3); put("jumperLang", 3); put("tabHorId", 3); }}, -1, Integer.MIN_VALUE));
    // The two keys here use code 8, the same code as URL, title and name keys elsewhere, such as
    // "gameUrl" and "productName".
    atlas.put("/activity/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/activity/feedback", "activity", new java.util.HashMap<String, Integer>(){{put("subtitle", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/film_area", RouteMeta.build(RouteType.ACTIVITY, FilmAreaActivity.class, "/activity/film_area", "activity", new java.util.HashMap<String, Integer>(){{put("tabId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/film_player", RouteMeta.build(RouteType.ACTIVITY, FilmPlayerActivity.class, "/activity/film_player", "activity", new java.util.HashMap<String, Integer>(){{put("filmId", 3); put("isTrailer", 0); }}, -1, Integer.MIN_VALUE));
    // This path has a second segment under "/activity/" but still belongs to the "activity" group.
    // Grouping follows the group argument, not the number of path segments.
    atlas.put("/activity/growth/phase_area", RouteMeta.build(RouteType.ACTIVITY, GrowthPhaseAreaActivity.class, "/activity/growth/phase_area", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); put("mid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/growth_tree_introduce", RouteMeta.build(RouteType.ACTIVITY, TreeIntroduceActivity.class, "/activity/growth_tree_introduce", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/help", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/activity/help", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/history", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/activity/history", "activity", new java.util.HashMap<String, Integer>(){{put("mHistoryCurryTab", 3); }}, -1, Integer.MIN_VALUE));
    // The home screen takes a single extra, "deepLinkUri", with code 8. A deep link has to reach
    // the home Activity under exactly this key.
    atlas.put("/activity/home", RouteMeta.build(RouteType.ACTIVITY, NewHomeActivity.class, "/activity/home", "activity", new java.util.HashMap<String, Integer>(){{put("deepLinkUri", 8); }}, -1, Integer.MIN_VALUE));
    // This payment route declares seven keys, all with code 8, including "productCount" and
    // "productPrice". Callers must therefore pass these values in that one kind, not as numbers.
    atlas.put("/activity/huan_pay", RouteMeta.build(RouteType.ACTIVITY, HuanPayActivity.class, "/activity/huan_pay", "activity", new java.util.HashMap<String, Integer>(){{put("appPayKey", 8); put("appSerialNo", 8); put("signType", 8); put("noticeUrl", 8); put("productCount", 8); put("productName", 8); put("productPrice", 8); }}, -1, Integer.MIN_VALUE));
    // The route with the most declared extras, ten in total. It mixes codes 0, 3, 4, 8 and 11.
    // "breakPoint" (4) and "songList" (11) are the only keys in this group with those codes, so
    // any change to how the player reads them must match these codes.
    atlas.put("/activity/music_player", RouteMeta.build(RouteType.ACTIVITY, MusicPlayerActivity.class, "/activity/music_player", "activity", new java.util.HashMap<String, Integer>(){{put("isLike", 0); put("audioCoverUrl", 8); put("audioId", 3); put("songListIndex", 3); put("breakPoint", 4); put("audioTitle", 8); put("songList", 11); put("rssType", 8); put("vdId", 3); put("audioPid", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/network_testing", RouteMeta.build(RouteType.ACTIVITY, NetworkTestingActivity.class, "/activity/network_testing", "activity", null, -1, Integer.MIN_VALUE));
    // Shares "phaseNo", "isArea", "isCore", "videoId" and "isHistory" with
    // "/activity/phase_player", using the same codes. "mid", "lessonId" and "growthId" are
    // declared here as code 8 rather than 3.
    atlas.put("/activity/new_phase_player", RouteMeta.build(RouteType.ACTIVITY, NewPhasePlayerActivity.class, "/activity/new_phase_player", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); put("isArea", 0); put("isCore", 0); put("mid", 8); put("lessonId", 8); put("videoId", 3); put("isHistory", 0); put("growthId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/pay_official", RouteMeta.build(RouteType.ACTIVITY, OfficialPayActivity.class, "/activity/pay_official", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/pay_third", RouteMeta.build(RouteType.ACTIVITY, ThirdPayActivity.class, "/activity/pay_third", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/phase_area", RouteMeta.build(RouteType.ACTIVITY, PhaseAreaActivity.class, "/activity/phase_area", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/phase_music_player", RouteMeta.build(RouteType.ACTIVITY, PhaseMusicPlayerActivity.class, "/activity/phase_music_player", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); }}, -1, Integer.MIN_VALUE));
    // The key is spelled "daramId" and must be used exactly as written by both caller and
    // Activity, because extras are matched by string.
    atlas.put("/activity/phase_player", RouteMeta.build(RouteType.ACTIVITY, PhasePlayerActivity.class, "/activity/phase_player", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); put("daramId", 8); put("isArea", 0); put("isCore", 0); put("videoId", 3); put("isHistory", 0); put("isCurrentPhase", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/phone_login", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/activity/phone_login", "activity", new java.util.HashMap<String, Integer>(){{put("source", 3); }}, -1, Integer.MIN_VALUE));
    // Nine extras, all with code 3. The key "jumperLang" also appears on "/activity/english_area"
    // with the same code.
    atlas.put("/activity/player", RouteMeta.build(RouteType.ACTIVITY, PlayerActivity.class, "/activity/player", "activity", new java.util.HashMap<String, Integer>(){{put("tabId", 3); put("ipId", 3); put("jumperLang", 3); put("seasonId", 3); put("playerType", 3); put("contentId", 3); put("tabIndex", 3); put("episodeId", 3); put("picId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/report", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/activity/report", "activity", null, -1, Integer.MIN_VALUE));
    // Both login routes declare a single "source" extra with code 3, so a caller can switch
    // between phone and scan login while passing the same extra.
    atlas.put("/activity/scan_login", RouteMeta.build(RouteType.ACTIVITY, ScanLoginActivity.class, "/activity/scan_login", "activity", new java.util.HashMap<String, Integer>(){{put("source", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/activity/search", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/search_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/activity/search_result", "activity", new java.util.HashMap<String, Integer>(){{put("entryStr", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/set", RouteMeta.build(RouteType.ACTIVITY, SetActivity.class, "/activity/set", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/set_primary_device", RouteMeta.build(RouteType.ACTIVITY, SetPrimaryDeviceActivity.class, "/activity/set_primary_device", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/set_time", RouteMeta.build(RouteType.ACTIVITY, SetTimeActivity.class, "/activity/set_time", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/activity/splash", "activity", null, -1, Integer.MIN_VALUE));
    // The class is bound under a path built from its own name, "sss_area". Its two keys,
    // "tabVerType" and "tabVerId", both use code 3.
    atlas.put("/activity/sss_area", RouteMeta.build(RouteType.ACTIVITY, SssAreaActivity.class, "/activity/sss_area", "activity", new java.util.HashMap<String, Integer>(){{put("tabVerType", 3); put("tabVerId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/switch_mode", RouteMeta.build(RouteType.ACTIVITY, SwitchModeActivity.class, "/activity/switch_mode", "activity", new java.util.HashMap<String, Integer>(){{put("isFromHome", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/tree_game", RouteMeta.build(RouteType.ACTIVITY, TreeGameActivity.class, "/activity/tree_game", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/tree_tip", RouteMeta.build(RouteType.ACTIVITY, TreeTipActivity.class, "/activity/tree_tip", "activity", new java.util.HashMap<String, Integer>(){{put("isNew", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/activity/user_center", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/activity/user_center", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/video_area", RouteMeta.build(RouteType.ACTIVITY, VideoAreaActivity.class, "/activity/video_area", "activity", new java.util.HashMap<String, Integer>(){{put("tabId", 3); }}, -1, Integer.MIN_VALUE));
    // The path "/activity/web" resolves to GameActivity, not to a class named for the web.
    // Navigating to "web" opens this class with the "gameUrl" extra.
    atlas.put("/activity/web", RouteMeta.build(RouteType.ACTIVITY, GameActivity.class, "/activity/web", "activity", new java.util.HashMap<String, Integer>(){{put("gameUrl", 8); }}, -1, Integer.MIN_VALUE));
    // Same extra as "/activity/web", but bound to GameSysActivity. The two paths differ only in
    // the Activity class they open.
    atlas.put("/activity/web_sys", RouteMeta.build(RouteType.ACTIVITY, GameSysActivity.class, "/activity/web_sys", "activity", new java.util.HashMap<String, Integer>(){{put("gameUrl", 8); }}, -1, Integer.MIN_VALUE));
    // Declares the same two keys and codes as "/activity/growth/phase_area": "phaseNo" as 3 and
    // "mid" as 8.
    atlas.put("/activity/xt_music_player", RouteMeta.build(RouteType.ACTIVITY, XTMusicPlayerActivity.class, "/activity/xt_music_player", "activity", new java.util.HashMap<String, Integer>(){{put("phaseNo", 3); put("mid", 8); }}, -1, Integer.MIN_VALUE));
  }
}
