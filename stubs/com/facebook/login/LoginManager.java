// Stand-in for the Facebook SDK login manager: keeps the signed-in sessions (token -> account);
// logOut() forgets them. The account a click signs in is given to LoginButton.signInAs.
package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private int issued;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * This clears every session kept here; the SDK's logOut clears the current access token and
     * profile.
     */
    public void logOut() {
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
