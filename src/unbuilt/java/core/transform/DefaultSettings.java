/*
 * Shared default Settings, built once at class load with ConfigValue.DEFAULT for all five config
 * values and false as the last argument.
 */
package core.transform;

import config.ConfigValue;

public abstract class DefaultSettings {
    public static final Settings defaults;

    static {
        ConfigValue configValue = ConfigValue.DEFAULT;
        defaults = new Settings(configValue, configValue, configValue, configValue, configValue, false);
    }
}
