// Stand-in for the Facebook SDK Graph "me" request: executeAsync() answers, from the account signed
// in with the token, only the parameters' "fields" (picture.type(large) -> picture.data.url).
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.login.LoginManager;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private Bundle parameters;
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which sends a network request and calls back later, this builds the answer
     * locally and calls the callback before returning. An unknown token, missing fields or a JSON
     * error all give an empty object rather than an error response.
     */
    public void executeAsync() {
        JSONObject account = LoginManager.getInstance().accountFor(token.getToken());
        JSONObject answer = new JSONObject();
        String fields = parameters == null ? null : parameters.getString("fields");
        try {
            if (account != null && fields != null) {
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (field.startsWith("picture")) {
                        if (account.has("picture")) {
                            answer.put("picture", new JSONObject().put("data",
                                    new JSONObject().put("url", account.getString("picture"))));
                        }
                    } else if (account.has(field)) {
                        answer.put(field, account.get(field));
                    }
                }
            }
        } catch (JSONException ex) {
            answer = new JSONObject();
        }
        callback.onCompleted(answer, new GraphResponse());
    }
}
