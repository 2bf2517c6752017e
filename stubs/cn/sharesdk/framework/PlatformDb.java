// Plain stand-in for ShareSDK (MobTech): PlatformDb, the stored authorization of one platform
// (token, user id, name, icon, gender, unionid); exportData gives it as JSON.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new HashMap<>();

    PlatformDb() {
    }

    public String get(String key) {
        return data.get(key);
    }

    public String getToken() {
        return data.get("token");
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }

    /** The stored values as a JSON object text, "" when nothing is stored. */
    public String exportData() {
        return data.isEmpty() ? "" : new JSONObject(data).toString();
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }
}
