// Stand-in for the host's server environment setting: this build talks to the product environment.
package com.yy.dreamer;

public enum EnvUriSetting {
    Product;

    public static EnvUriSetting getUriSetting() {
        return Product;
    }
}
