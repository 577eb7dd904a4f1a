/*
 * Holds an API URL and a string map of extra parameters, and keeps both as one JSON string under a
 * single SPUtils key. save writes the two fields as JSON, and load builds a model back from that
 * string. SPUtils.init must have run first; otherwise both calls catch and print the exception,
 * and load returns null. load also returns null when nothing is stored or the JSON fails to parse.
 */
package com.bridalix.android.library.kit.util.akc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PropertyConfigModel  {

    private String apiUrl;
    private Map<String, String> otherParams;

    public String getApiUrl() {
        return apiUrl;
    }

    public Map<String, String> getOtherParams() {
        return otherParams;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setOtherParams(Map<String, String> otherParams) {
        this.otherParams = otherParams;
    }


    @Override
    public String toString() {
        return "PropertyConfigModel{" +
                "apiUrl='" + apiUrl + '\'' +
                ", otherParams=" + otherParams +
                '}';
    }

    private static final String PROPERTY_CONFIG_KEY = "sp_property_config";


    public static PropertyConfigModel load() {
        try {
            String json = SPUtils.getInstance().getString(PROPERTY_CONFIG_KEY);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                PropertyConfigModel model = new PropertyConfigModel();
                // optString turns a missing apiUrl into "", so a model saved with a null URL loads
                // back with "".
                model.setApiUrl(jsonObject.optString("apiUrl"));
                // optString returns the nested object's JSON text, which is parsed again below.
                // Every value is read with optString, so numbers and booleans come back as
                // strings, and otherParams stays null when absent.
                String otherParamsStr = jsonObject.optString("otherParams");
                if (!TextUtils.isEmpty(otherParamsStr)) {
                    JSONObject otherParams = new JSONObject(otherParamsStr);
                    Iterator<String> keysIt = otherParams.keys();
                    Map<String, String> keyValues = new HashMap<String, String>();
                    while (keysIt.hasNext()) {
                        String key = keysIt.next();
                        keyValues.put(key, otherParams.optString(key));
                    }
                    model.setOtherParams(keyValues);
                }
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void save(PropertyConfigModel model) {
        if (model == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("apiUrl", model.apiUrl);
            // putOpt skips null values, so a null field is left out of the JSON instead of being
            // stored as null.
            jsonObject.putOpt("otherParams", model.otherParams == null ? null : new JSONObject(model.otherParams));
            SPUtils.getInstance().saveString(PROPERTY_CONFIG_KEY, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
