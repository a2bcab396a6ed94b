/*
 * Turns a map into an application/json request body and drops entries whose value is null instead
 * of sending JSON null. If put throws a JSONException, the trace is printed and the fields added
 * so far are still sent.
 */
package com.galriza.network.base;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonNetUtils {

    public static RequestBody getApplicationJsonParams(Map<String,?> map){
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null){
                    jsonObject.put(key,value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(jsonObject.toString(),MediaType.get("application/json"));
    }
}
