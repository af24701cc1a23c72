// Stand-in for the host's login state: one shared state, logged out (uid 0) by default.
package com.yy.mobile.bizmodel.login;

public final class LoginUserHolder {
    private static volatile long uid;
    private static volatile String webToken = "";

    private LoginUserHolder() {
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLoggedIn() {
        return uid != 0;
    }

    public static String getWebToken() {
        return webToken;
    }

    public static synchronized void login(long uid, String webToken) {
        LoginUserHolder.webToken = webToken;
        LoginUserHolder.uid = uid;
    }

    public static synchronized void logout() {
        uid = 0;
        webToken = "";
    }
}
