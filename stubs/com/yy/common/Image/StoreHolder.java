// Stand-in for the host's image options holder: one shared (empty) options object for loadImage.
package com.yy.common.Image;

public final class StoreHolder {
    public static final class Options {
    }

    private static final Options OPTIONS = new Options();

    public static Options getOptions() {
        return OPTIONS;
    }
}
