/*
 * Answers whether an integer id appears in one of four stored blocklists (drama, film, ip and sid
 * ids), and replaces those lists from a QueryAllDataEntity. saveBlackListData turns each non-empty
 * list into JSON and writes it to ForbidLookPrefs. It writes an empty string for a null or empty
 * list, and clears the whole store when the entity itself is null. Each lookup method reads its
 * string back, parses it with GsonUtils and scans it in order, so a lookup reflects whatever was
 * last saved. Every lookup returns false when the string is empty, parsing throws, or the parsed
 * list has no elements.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.setting.QueryAllDataEntity;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.GsonUtils;

import java.util.List;

import app.prefs.ForbidLookPrefs;

public class BlackListManager {
    private BlackListManager() {
    }

    /**
     * Tag used only by the Log.i calls in saveBlackListData; the lookups report through
     * recordFeedback instead.
     */
    private static final String LOG_TAG = "m";

    private static BlackListManager instance = null;

    /**
     * The class has no instance fields, so any instance returned behaves the same; all blocklist
     * state lives in ForbidLookPrefs.
     */
    public static BlackListManager getInstance() {
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                BlackListManager.instance = new BlackListManager();
            }
        }
        return BlackListManager.instance;
    }

    /**
     * True only for a non-null list with at least one element; the lookups use it to return early
     * before writing a feedback line.
     */
    private <T> boolean isNotEmpty(List<T> list) {
        return null != list && list.size() > 0;
    }

    /**
     * Reads and parses the stored drama-id JSON again on every call, so cost grows with list
     * length, and each call against a non-empty list writes one feedback record. Example: stored
     * "[3,7]" with tag 7 returns true, and tag 5 returns false.
     */
    public boolean isDramaIdInBlackList(int tag) {
        String json = ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).getDramaId();
        // isNullOrEmpty also treats the literal text "null" in any case as empty, so both a
        // cleared value and a stored "null" give false without parsing.
        if (StringUtils.isNullOrEmpty(json)) {
            return false;
        }

        List<Integer> tempList;
        try {
            // A parse failure is recorded to feedback and treated as not blocked, not rethrown to
            // the caller.
            tempList = GsonUtils.fromJsonList(json);
        } catch (Exception e) {
            recordFeedback("----isDramIdInBlackList---exception---");
            e.printStackTrace();
            return false;
        }

        if (!isNotEmpty(tempList)) {
            return false;
        } else {
            recordFeedback("----isDramIdInBlackList---start---tempList.size==" + tempList.size());
        }

        for (Integer item : tempList) {
            // Comparing an int with the Integer element unboxes the element, so this is a value
            // comparison, not a reference comparison.
            if (tag == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as isDramaIdInBlackList, but against the string from ForbidLookPrefs.getFilmId.
     */
    public boolean isFilmIdInBlackList(int tag) {
        String json = ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).getFilmId();
        if (StringUtils.isNullOrEmpty(json)) {
            return false;
        }

        List<Integer> tempList;
        try {
            tempList = GsonUtils.fromJsonList(json);
        } catch (Exception e) {
            recordFeedback("----isFilmIdInBlackList---exception---");
            e.printStackTrace();
            return false;
        }

        if (!isNotEmpty(tempList)) {
            return false;
        } else {
            recordFeedback("----isFilmIdInBlackList---start---tempList.size==" + tempList.size());
        }

        for (Integer item : tempList) {
            if (tag == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as isDramaIdInBlackList, but against the string from ForbidLookPrefs.getIpId.
     */
    public boolean isIpIdInBlackList(int tag) {
        String json = ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).getIpId();
        if (StringUtils.isNullOrEmpty(json)) {
            return false;
        }

        List<Integer> tempList;
        try {
            tempList = GsonUtils.fromJsonList(json);
        } catch (Exception e) {
            recordFeedback("----isIpIdInBlackList---exception---");
            e.printStackTrace();
            return false;
        }

        if (!isNotEmpty(tempList)) {
            return false;
        } else {
            recordFeedback("----isIpIdInBlackList---start---tempList.size==" + tempList.size());
        }

        for (Integer item : tempList) {
            if (tag == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as isDramaIdInBlackList, but against the string from ForbidLookPrefs.getSid.
     */
    public boolean isSenSonIdInBlackList(int tag) {
        String json = ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).getSid();
        if (StringUtils.isNullOrEmpty(json)) {
            return false;
        }

        List<Integer> tempList;
        try {
            tempList = GsonUtils.fromJsonList(json);
        } catch (Exception e) {
            recordFeedback("----isSenSonIdInBlackList---exception---");
            e.printStackTrace();
            return false;
        }

        if (!isNotEmpty(tempList)) {
            return false;
        } else {
            recordFeedback("----isSenSonIdInBlackList---start---tempList.size==" + tempList.size());

        }

        for (Integer item : tempList) {
            if (tag == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each of the four lists is written on its own, so every call overwrites all four stored
     * values: lists present in the entity replace the old ones, and absent or empty ones are set
     * to empty.
     */
    public void saveBlackListData(QueryAllDataEntity queryAllDataEntity) {
        Log.i(LOG_TAG, "----saveBlackListData----start---");
        if (queryAllDataEntity != null) {
            String dramaIdsJson;
            String filmIdsJson;
            String ipIdsJson;
            String sidJson;

            List<Integer> dramaIds = queryAllDataEntity.getDramaIds();
            List<Integer> filmIds = queryAllDataEntity.getFilmIds();
            List<Integer> ipIds = queryAllDataEntity.getIpIds();
            List<Integer> sid = queryAllDataEntity.getSid();
            // An empty string is stored instead of "[]" so the matching lookup stops at
            // isNullOrEmpty without parsing.
            if (dramaIds == null || dramaIds.isEmpty()) {
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setDramaId("");
            } else {
                // Example: ids [12, 40] are stored as "[12,40]", which the lookup later parses
                // back to the same list.
                dramaIdsJson = GsonUtils.toJson(dramaIds);
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setDramaId(dramaIdsJson);
                Log.i(LOG_TAG, "dramaIdsJson: " + dramaIdsJson);
            }
            if (filmIds == null || filmIds.isEmpty()) {
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setFilmId("");
            } else {
                filmIdsJson = GsonUtils.toJson(filmIds);
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setFilmId(filmIdsJson);
                Log.i(LOG_TAG, "filmIdsJson: " + filmIdsJson);
            }
            if (ipIds == null || ipIds.isEmpty()) {
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setIpId("");
            } else {
                ipIdsJson = GsonUtils.toJson(ipIds);
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setIpId(ipIdsJson);
                Log.i(LOG_TAG, "ipIdsJson: " + ipIdsJson);
            }
            if (sid == null || sid.isEmpty()) {
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setSid("");
            } else {
                sidJson = GsonUtils.toJson(sid);
                ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).setSid(sidJson);
                Log.i(LOG_TAG, "sidJson: " + sidJson);
            }

        } else {
            // A null entity wipes every value in ForbidLookPrefs through clearAll, not only the
            // four keys set above.
            ForbidLookPrefs.getInstance(ZalneNiaApplication.getInstance()).clearAll();
        }
    }

    /**
     * 保存反馈信息
     *
     * @param content
     */
    protected void recordFeedback(String content) {
        // All feedback lines from the lookups reach FeedBackUtil here, using the application
        // context.
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(content);
    }
}
