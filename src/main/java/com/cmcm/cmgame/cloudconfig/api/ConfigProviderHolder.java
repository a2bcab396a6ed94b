/*
 * Static front for a single ConfigProvider: setProvider stores it, and every other method passes
 * straight through to it.
 */
package com.cmcm.cmgame.cloudconfig.api;

public class ConfigProviderHolder {

    /**
     * Must be set through setProvider before any other method runs, because each one calls this
     * field without a null check. A later setProvider replaces it for all callers.
     */
    private static ConfigProvider provider;

    public static String getHostPackage() {
        return provider.getHostPackage();
    }

    public static void setProvider(ConfigProvider provider) {
        ConfigProviderHolder.provider = provider;
    }

    public static String getExtra() {
        return provider.getExtra();
    }

    public static String getProcessSuffix() {
        return provider.getProcessSuffix();
    }

    public static String getDefaultUrl() {
        return provider.getDefaultUrl();
    }

    public static String getOverrideUrl() {
        return provider.getOverrideUrl();
    }

    public static String getVersionCode() {
        return provider.getVersionCode();
    }

    public static String getChannel() {
        return provider.getChannel();
    }

    public static void putString(String key, String value) {
        provider.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return provider.getString(key, defaultValue);
    }

    public static void putLong(String key, Long value) {
        provider.putLong(key, value);
    }
}
