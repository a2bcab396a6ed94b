/*
 * Picks which Baidu request implementation serves an ad slot, through a singleton that is created
 * lazily. The alliance id on the AdBottom is checked first: 4005 gives a native feed request and
 * 4007 a portrait video request. Any other id falls back to the ad name, where FEED, BANNER and
 * VERTICAL_BOX give native feed, FEED_VERTICAL gives portrait video, and every other name gives
 * null.
 */
package com.draralio.sdk.baidu;

import com.draralio.sdk.baidu.request.NativeFeedRequest;
import com.draralio.sdk.baidu.request.PortraitVideoRequest;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

public class RequestFactory {

    private RequestFactory() {}

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures a single instance across threads.
     */
    private static class Holder {
        private static final RequestFactory instance = new RequestFactory();
    }

    public static RequestFactory getInstance() {
        return Holder.instance;
    }

    private ThirdRequest createRequestByName(AdBottom adBottom, YLAdConstants.AdName name) {
        ThirdRequest request = null;
        switch (name) {
            case FEED:
            case BANNER:
            case VERTICAL_BOX:
                request = new NativeFeedRequest();
                break;
            case FEED_VERTICAL:
                request = new PortraitVideoRequest();
                break;
        }
        return request;
    }

    public ThirdRequest createRequest(AdBottom adBottom, YLAdConstants.AdName name) {
        ThirdRequest request;
        // Known alliance ids pick the request type directly; others fall back to the ad name
        switch (adBottom.getAlli()) {
            case 4005:
                request = new NativeFeedRequest();
                break;
            case 4007:
                request = new PortraitVideoRequest();
                break;
            default:
                request = createRequestByName(adBottom, name);
                break;
        }
        return request;
    }
}
