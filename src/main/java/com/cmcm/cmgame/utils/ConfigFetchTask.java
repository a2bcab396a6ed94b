package com.cmcm.cmgame.utils;

/** Loads the ad config off the main thread and hands it to the callback. */
final class ConfigFetchTask implements TaskExecutor.Task {
    private final GameAdUtils.AdConfigCallback callback;

    ConfigFetchTask(GameAdUtils.AdConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs on a pool thread, so the callback is called there and not on the main thread.
        callback.onAdConfigLoaded(GameAdUtils.getAdConfig());
    }

    @Override
    public String getName() {
        return "fetchAdConfig";
    }
}
