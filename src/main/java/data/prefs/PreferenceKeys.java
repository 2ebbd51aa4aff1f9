/*
 * Holds the DataStore preference keys that the setter lambdas in this package write to. The
 * privacy agreement uses a boolean key and the other four use string keys.
 */
package data.prefs;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    /**
     * This is the only boolean key. Values written under the other keys must be strings to match
     * their key type.
     */
    public static final Preferences.Key agreedPrivacyKey = PreferencesKeys.booleanKey("pref_is_agree_privacy");
    public static final Preferences.Key appSessionKey = PreferencesKeys.stringKey("pref_app_session");
    public static final Preferences.Key adConfigKey = PreferencesKeys.stringKey("pref_ad_config");
    public static final Preferences.Key memberConfigKey = PreferencesKeys.stringKey("pref_member_config");
    public static final Preferences.Key oaidKey = PreferencesKeys.stringKey("pref_oaid");
}
