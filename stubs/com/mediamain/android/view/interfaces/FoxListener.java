// Stand-in for the closed Tuia (mediamain) ad SDK: events of an ad wall view.
package com.mediamain.android.view.interfaces;

import com.mediamain.android.view.bean.MessageData;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd(int errorCode, String errorMsg);

    void onCloseClick();

    void onLoadFailed();

    void onAdClick();

    void onAdExposure();

    void onAdActivityClose(String data);

    void onAdMessage(MessageData messageData);
}
