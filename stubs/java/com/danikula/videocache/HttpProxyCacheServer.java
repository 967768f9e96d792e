/*
 * Stand-in for the video cache proxy (com.danikula.videocache). It caches nothing: getProxyUrl
 * gives the url back as it is, so the player streams straight from it. See stubs/ in the README.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
