// Stand-in for the host's common API: AppUrlProvider gives the app web API's base URL, a setting the
// host makes (this build knows only the product environment, so isTestEnv picks nothing else).
package com.yy.mobile.dreamer.baseapi.common;

public final class CommonApi {
    private CommonApi() {
    }

    public static class AppUrlProvider {
        private final String baseUrl;

        public AppUrlProvider(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String appUrl(String path, boolean isTestEnv) {
            return baseUrl + path;
        }
    }
}
