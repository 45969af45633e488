/*
 * Parses JSON text into an object; malformed text throws JSONException to the caller.
 */
package com.gallezo.core.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据工具
 */
public class DataTool {

    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }
}
