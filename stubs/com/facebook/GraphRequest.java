// Stand-in for the Facebook SDK Graph "me" request: b() answers, from the account signed in with
// the token, only the fields listed in d's "fields" (picture.type(large) -> picture.data.url).
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GraphResult;

public class GraphRequest {
    public interface c {
        void a(JSONObject object, GraphResult response);
    }

    public Bundle d;
    private final AccessToken token;
    private final c callback;

    private GraphRequest(AccessToken token, c callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest a(AccessToken token, c callback) {
        return new GraphRequest(token, callback);
    }

    public void b() {
        // the field d hides the login manager class d, hence the full name
        JSONObject account = com.facebook.login.d.b().accountFor(token.d);
        JSONObject answer = new JSONObject();
        String fields = d == null ? null : d.getString("fields");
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
        callback.a(answer, new GraphResult(account == null ? "{error: not signed in}" : answer.toString()));
    }
}
