// Stand-in for the host's server environment setting (product or test).
package com.yy.dreamer;

public enum EnvUriSetting {
    Product, Test;

    private static volatile EnvUriSetting current = Product;

    public static EnvUriSetting getUriSetting() {
        return current;
    }

    public static void setUriSetting(EnvUriSetting setting) {
        current = setting;
    }
}
