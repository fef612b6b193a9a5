/*
 * Stores the parents' password string in the "PARENTS_PASSWORD" preferences file, returning an
 * empty string until setPassword writes one.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ParentsPasswordPrefs {
    private static ParentsPasswordPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private ParentsPasswordPrefs() {
    }

    public static ParentsPasswordPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ParentsPasswordPrefs();
        }
        // A null context keeps the earlier binding, so at least one earlier call must have passed
        // a real context before getPassword or setPassword are used.
        if (context != null) {
            prefs = context.getSharedPreferences("PARENTS_PASSWORD", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        return instance;
    }

    public String getPassword() {
        return prefs.getString("PARENTS_PASSWORD_STRING", "");
    }

    public void setPassword(String password) {
        editor.putString("PARENTS_PASSWORD_STRING", password).commit();
    }
}
