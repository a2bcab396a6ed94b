/*
 * Contract for the host-supplied values the config system reads, such as suffix, channel, version
 * and URLs, plus string and long storage.
 */
package com.cmcm.cmgame.cloudconfig.api;

public interface ConfigProvider {
    String getProcessSuffix();

    String getChannel();

    void putLong(String key, Long value);

    String getHostPackage();

    String getString(String key, String defaultValue);

    String getExtra();

    String getVersionCode();

    String getOverrideUrl();

    void putString(String key, String value);

    String getDefaultUrl();
}
