package com.cmcm.cmgame;

/** What the host app tells the SDK about itself at init: its app id and the SDK server's base URL. */
public class CmGameAppInfo {
    private String appId;
    /**
     * The SDK server's base URL; init hands it to AccountCallbackHolder with the app id.
     */
    private String appHost;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }
}
