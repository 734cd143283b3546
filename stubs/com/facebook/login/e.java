// Stand-in for the Facebook SDK login result: field a is the access token of the sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

public class e {
    public AccessToken a;

    public e(AccessToken token) {
        a = token;
    }
}
