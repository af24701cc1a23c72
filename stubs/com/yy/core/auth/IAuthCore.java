// Stand-in for the host's auth core (looked up in Darts): reads the shared login state.
package com.yy.core.auth;

import com.yy.mobile.bizmodel.login.LoginUserHolder;

public class IAuthCore {
    public boolean isLogined() {
        return LoginUserHolder.isLoggedIn();
    }
}
