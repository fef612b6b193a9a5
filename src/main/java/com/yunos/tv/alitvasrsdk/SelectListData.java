/*
 * Builds the selection list that a page reports to the speech service. Slots map to keys, and each
 * key maps to the phrases that select it. SelectListItem collects one key and its values.
 * addSelectData files items under a slot, which getSlot creates on first use. The static toJson
 * walks the nested maps into JSON, together with the page id, match settings and extra intents.
 * Value lists are stored by reference, so values added to an item after filing it also change what
 * toJson emits.
 */
package com.yunos.tv.alitvasrsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectListData {
    /**
     * One key with its selectable values. The list starts empty and accepts duplicates. The
     * single-value add also accepts null and empty strings, which toJson later drops.
     */
    public static class SelectListItem{
        private String selectKey;
        private List<String> selectValueList;

        public SelectListItem(){
            selectValueList = new ArrayList<String>();

        }
        public void setSelectKey(String key){
            selectKey = key;
        }

        public void addSelectValue(List<String> valueList){
            if(valueList != null){
                selectValueList.addAll(valueList);
            }
        }

        public void addSelectValue(String value){
            selectValueList.add(value);
        }
    }
    public static final String CONTINUE_MATCH = "CONTINUE_MATCH";

    public static final String FULL_MATCH = "EDIT_DISTANCE_MATCH";

    private String pageId;

    private String algo = null;
    private int matchNum = -1;
    /**
     * Maps slot to (key to values). The constructor keeps it non-null.
     */
    private HashMap<String,HashMap<String,List<String>>> selectContext = null;
    private ArrayList<String> additionalIntents = null;

    public SelectListData(){
        selectContext = new HashMap<String, HashMap<String, List<String>>>();
    }

    public void setPageId(String id){
        pageId = id;
    }

    /**
     * Creates and stores an empty map on the first lookup of a slot, so later adds for the same
     * slot merge into that one map.
     */
    private Map<String,List<String>> getSlot(String slot){
        Map<String,List<String>> tmp = selectContext.get(slot);
        if(tmp == null){
            tmp = new HashMap<String, List<String>>();
            selectContext.put(slot, (HashMap<String, List<String>>) tmp);
        }
        return tmp;
    }

    public void addSelectData(String slot, SelectListItem data){
        if(TextUtils.isEmpty(slot) || data == null){
            return;
        }
        Map<String,List<String>> dataMap = getSlot(slot);
        // Items without a key are ignored. A repeated key replaces the earlier list rather than
        // merging with it.
        if(!TextUtils.isEmpty(data.selectKey)){
            dataMap.put(data.selectKey,data.selectValueList);
        }
    }

    public void addSelectData(String slot,List<SelectListItem> dataList){
        if(TextUtils.isEmpty(slot) || dataList == null){
            return;
        }
        Map<String,List<String>> dataMap = getSlot(slot);
            // Null items and items without a key are skipped one by one, without stopping the rest
            // of the list.
            for(SelectListItem data: dataList){
                if(data != null && !TextUtils.isEmpty(data.selectKey)){
                    dataMap.put(data.selectKey,data.selectValueList);
                }
            }

    }

    public void setAdditionalIntents(ArrayList<String> list){
        additionalIntents = list;
    }


    /**
     * Returns null for null input or on any exception. Slots with an empty name or no keys are
     * skipped, and "selectContext" is omitted when no slot survives. Example: slot "name" with key
     * "k1" mapped to ["a", ""] becomes {"selectContext":{"name":{"k1":["a"]}}}. A key whose list
     * is empty or null still appears, with [].
     */
    public static JSONObject toJson(SelectListData data){
        if(data == null){
            return null;
        }
        JSONObject selectJson = null;
        try{
            HashMap<String,HashMap<String,List<String>>> map = data.selectContext;
            if(map != null && map.size() > 0){
                Iterator it = map.entrySet().iterator();
                if(it != null) {
                    while (it.hasNext()) {
                        Map.Entry<String, HashMap<String, List<String>>> entry = (Map.Entry<String, HashMap<String, List<String>>>) it.next();
                        if (entry != null) {
                            String slot = entry.getKey();
                            HashMap<String, List<String>> slotMap = entry.getValue();
                            if (!TextUtils.isEmpty(slot) && slotMap != null && slotMap.size() > 0) {
                                JSONObject oneSlot = new JSONObject();
                                Iterator it1 = slotMap.entrySet().iterator();
                                if (it1 != null) {
                                    while (it1.hasNext()) {
                                        Map.Entry<String, List<String>> entry1 = (Map.Entry<String, List<String>>) it1.next();
                                        if (entry1 != null) {
                                            String contentKey = entry1.getKey();
                                            List<String> contentValueList = entry1.getValue();
                                            if (!TextUtils.isEmpty(contentKey)) {
                                                JSONArray valueArray = new JSONArray();
                                                if (contentValueList != null && contentValueList.size() > 0) {
                                                    for (String value : contentValueList) {
                                                        if (!TextUtils.isEmpty(value)) {
                                                            valueArray.put(value);
                                                        }
                                                    }
                                                }
                                                oneSlot.put(contentKey, valueArray);
                                            }
                                        }
                                    }
                                }
                                if (selectJson == null) {
                                    selectJson = new JSONObject();
                                }
                                selectJson.put(slot, oneSlot);
                            }
                        }

                    }
                }
            }

            // On success an object is always returned. It is {} when nothing was set.
            JSONObject data1 = new JSONObject();

            if(selectJson != null){
                data1.put("selectContext", selectJson);
            }

            // Match settings are written only when algo is non-empty, and fullMatchNum only when
            // matchNum differs from its -1 default.
            if(!TextUtils.isEmpty(data.algo)){
                JSONObject matchJson = new JSONObject();
                matchJson.put("algo",data.algo);
                if(data.matchNum != -1){
                    matchJson.put("fullMatchNum",data.matchNum);
                }
                data1.put("matchControl",matchJson);
            }

            if(!TextUtils.isEmpty(data.pageId)){
                data1.put("pageId",data.pageId);
            }

            // A null or empty list omits "additionalIntents". Otherwise the strings are copied
            // into a new JSONArray.
            if(data.additionalIntents != null && data.additionalIntents.size() > 0){
                data1.put("additionalIntents",new JSONArray(data.additionalIntents));
            }
            return data1;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
