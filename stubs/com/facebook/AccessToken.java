// Stand-in for the Facebook SDK access token: field d is the token string.
package com.facebook;

public class AccessToken {
    public String d;

    public AccessToken(String token) {
        d = token;
    }
}
