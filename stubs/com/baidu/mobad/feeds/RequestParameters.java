// Stands in for Baidu's native request parameters (the stand-in ads have no images to size).
package com.baidu.mobad.feeds;

public class RequestParameters {
    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
