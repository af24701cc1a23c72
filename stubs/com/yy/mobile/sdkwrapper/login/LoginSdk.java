// Stand-in for the login SDK wrapper: loginInfo().webToken is the token given at login, "" when logged out.
package com.yy.mobile.sdkwrapper.login;

import com.yy.mobile.bizmodel.login.LoginUserHolder;

public final class LoginSdk {
    public static class LoginInfo {
        private final String webToken;

        LoginInfo(String webToken) {
            this.webToken = webToken;
        }

        public String getWebToken() {
            return webToken;
        }
    }

    private LoginSdk() {
    }

    public static LoginInfo loginInfo() {
        return new LoginInfo(LoginUserHolder.getWebToken());
    }
}
