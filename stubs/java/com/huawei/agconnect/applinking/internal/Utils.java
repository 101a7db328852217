/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.internal.Utils (not served by
 * any registry): parseParams reads the query parameters of a link ("https://host/p?a=1&b=2") or of a
 * bare query string ("a=1&b=2") into a map, decoding %-escapes. A null or empty input gives an empty
 * map.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    public static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        String query = text;
        int question = query.indexOf('?');
        if (question >= 0) {
            query = query.substring(question + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
