/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): what the portrait video view reports.
 */
package com.baidu.mobads.component;

public interface IFeedPortraitListener {
    void playCompletion();

    void playError();

    void playPause();

    void playRenderingStart();

    void playResume();
}
