/*
 * Holds the per-skill context an app reports to the speech service and flattens it into one JSON
 * string. The setters fill the fields in any order. The static toString reads the fields directly
 * and nests SelectListData.toJson under "selectList".
 */
package com.yunos.tv.alitvasrsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContextData {

    private SelectListData selectListData;//当前listd数据
    private boolean canExitSkill = true;//当前skill是不是可以被退出
    private JSONObject privInfo;//skill的私有数据，存放一些skill的私有信息
    private String secretKey = null;
    private String moduleId = null;


    public void setPrivInfo(JSONObject data) {
        privInfo = data;
    }

    public void setSecretKey(String key) {
        secretKey = key;
    }

    public void setModuleId(String id) {
        moduleId = id;
    }

    public void setCanExitSkill(boolean canExit){
        canExitSkill = canExit;
    }

    public void setSelectListData(SelectListData data){
        selectListData = data;
    }

    public SelectListData getSelectListData(){
        return selectListData;
    }

    /**
     * Returns null for a null argument or on JSONException. Android's JSONObject.put with a null
     * value removes the key. So when they are unset, "selectList", "secretKey" and "moduleId" are
     * simply absent. "canExitSkill" is always written and defaults to true.
     */
    public static String toString(AppContextData data) {
        String out = null;
        if (data != null) {
            JSONObject rootJson = new JSONObject();
            try {
                rootJson.put("selectList", SelectListData.toJson(data.selectListData));
                rootJson.put("secretKey",data.secretKey);
                rootJson.put("moduleId",data.moduleId);
                rootJson.put("canExitSkill",data.canExitSkill);
                if(data.privInfo != null){
                    rootJson.put("bizInfo", data.privInfo);
                }
                // A fixed format version number is written into every payload.
                rootJson.put("version",3);
                out = rootJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
}
