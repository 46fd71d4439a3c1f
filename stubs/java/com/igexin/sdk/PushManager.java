// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry). There is
// no push server: initialize gives this install a client id, kept with the on/off state and the bound
// alias in the app's preferences ("igexin_push"). Push starts on after initialize.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_TURNED_ON = "turned_on";
    private static final String KEY_ALIAS = "alias";

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(KEY_CLIENT_ID)) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", ""))
                    .putBoolean(KEY_TURNED_ON, true).apply();
        }
    }

    /** Null before initialize. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_TURNED_ON, false);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, false).apply();
    }

    /** Binds this install to alias (replacing any earlier one); false before initialize or for an empty alias. */
    public boolean bindAlias(Context context, String alias) {
        if (getClientid(context) == null || alias == null || alias.isEmpty()) {
            return false;
        }
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        return true;
    }

    /** Unbinds alias if it is the one bound; false otherwise. */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || !alias.equals(getAlias(context))) {
            return false;
        }
        prefs(context).edit().remove(KEY_ALIAS).apply();
        return true;
    }

    /** The bound alias, or null. */
    public String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }
}
