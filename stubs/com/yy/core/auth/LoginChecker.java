// Stand-in for the host's login check: runs the callback when logged in, else records a login request.
package com.yy.core.auth;

import com.yy.mobile.bizmodel.login.LoginUserHolder;

public final class LoginChecker {
    public static int loginRequestCount;

    private LoginChecker() {
    }

    public static void checkLogin(Runnable callback) {
        if (LoginUserHolder.isLoggedIn()) {
            callback.run();
        } else {
            loginRequestCount++;
        }
    }
}
