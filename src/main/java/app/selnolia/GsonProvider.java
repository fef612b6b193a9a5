/*
 * Lazily creates and caches one Gson that writes characters such as <, > and & without HTML
 * escaping.
 */
package app.selnolia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }
}
