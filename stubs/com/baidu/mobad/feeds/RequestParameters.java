/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): the size and download policy of a request.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {
    public final int width;
    public final int height;
    public final int downloadAppConfirmPolicy;

    private RequestParameters(Builder b) {
        width = b.width;
        height = b.height;
        downloadAppConfirmPolicy = b.policy;
    }

    public static class Builder {
        private int width;
        private int height;
        private int policy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
