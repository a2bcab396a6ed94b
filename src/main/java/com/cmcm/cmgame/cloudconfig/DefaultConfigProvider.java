/*
 * Supplies the config system's host values: the app id as process suffix, the channel with spaces
 * removed, a fixed version code and host package, empty or null URLs and extra, and preference
 * storage scoped to the app id.
 */
package com.cmcm.cmgame.cloudconfig;

import android.text.TextUtils;

import com.cmcm.cmgame.cloudconfig.api.ConfigProvider;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.ChannelUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

class DefaultConfigProvider implements ConfigProvider {
    @Override
    public String getProcessSuffix() {
        return AccountCallbackHolder.getAppId();
    }

    @Override
    public String getChannel() {
        String channel = ChannelUtils.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            // A channel of "My Channel" becomes "MyChannel", and a null or empty channel gives "".
            return channel.replace(" ", "");
        }
        return "";
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Suffixing each key with "_" and the app id keeps values apart per app id: key "k" with
        // app id "x" reads "k_x".
        String processSuffix = "_" + AccountCallbackHolder.getAppId();
        return PreferencesUtils.getString(key + processSuffix, defaultValue);
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(21);
    }

    @Override
    public void putString(String key, String value) {
        // Uses the same suffix as getString, so a value written here is read back there.
        String processSuffix = "_" + AccountCallbackHolder.getAppId();
        PreferencesUtils.putString(key + processSuffix, value);
    }

    @Override
    public void putLong(String key, Long value) {
        String processSuffix = "_" + AccountCallbackHolder.getAppId();
        PreferencesUtils.putLong(key + processSuffix, value);
    }

    @Override
    public String getHostPackage() {
        return "com.cmcm.cheetahfun_sdk";
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getOverrideUrl() {
        return null;
    }

    @Override
    public String getDefaultUrl() {
        return "";
    }
}
