// Stand-in for the Facebook SDK login manager: keeps the signed-in sessions (token -> account);
// c() logs out by forgetting them. The account a click signs in is given to LoginButton.signInAs.
package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private int issued;

    public static d b() {
        return INSTANCE;
    }

    /** Logs out. */
    public void c() {
        sessions.clear();
    }

    /** Signs the account in and returns its new token. */
    public AccessToken signIn(JSONObject account) {
        String token = "token-" + (++issued);
        sessions.put(token, account);
        return new AccessToken(token);
    }

    /** The account signed in with this token, or null. */
    public JSONObject accountFor(String token) {
        return sessions.get(token);
    }
}
