// Stand-in for the Firebase Realtime Database SDK, which is not served here: reads a node once over the database's REST form.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {
    private final String url;

    /**
     * Unlike the SDK, the path is not checked for characters Firebase forbids; only slashes at its
     * ends are trimmed.
     */
    DatabaseReference(String databaseUrl, String path) {
        String base = databaseUrl.replaceAll("/+$", "");
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        this.url = base + "/" + p + ".json";
    }

    /**
     * Unlike the SDK, which uses a persistent connection and local cache, each call makes one HTTP
     * GET on a new thread and sends any network, HTTP or parse error to onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                final Object value = toJava(new JSONTokener(read()).nextValue());
                main.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (IOException | JSONException | RuntimeException e) {
                final DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
                main.post(() -> listener.onCancelled(error));
            }
        }).start();
    }

    private String read() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = c.getResponseCode();
            if (status < 200 || status > 299) throw new IOException("HTTP " + status + " from " + url);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }

    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(toJava(a.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json == JSONObject.NULL ? null : json;
    }
}
