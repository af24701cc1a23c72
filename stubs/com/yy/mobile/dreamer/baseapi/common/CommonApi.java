// Stand-in for the host's common API: AppUrlProvider gives the app web API's base URL.
package com.yy.mobile.dreamer.baseapi.common;

public final class CommonApi {
    private CommonApi() {
    }

    public static class AppUrlProvider {
        private final String productUrl;
        private final String testUrl;

        public AppUrlProvider(String productUrl, String testUrl) {
            this.productUrl = productUrl;
            this.testUrl = testUrl;
        }

        public String appUrl(String path, boolean isTestEnv) {
            return (isTestEnv ? testUrl : productUrl) + path;
        }
    }
}
