// Stand-in for the Facebook SDK access token: holds the token string.
package com.facebook;

public class AccessToken {
    private final String token;

    /**
     * This takes only the token string, unlike the SDK's constructors, which also need the
     * application and user ids.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
