// Stand-in for the Facebook SDK login button. A click signs in the account a test gave with
// LoginButton.signInAs(account) and hands the login result to the registered callback; with no
// account given (the default) a click does nothing.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.login.d;
import com.facebook.login.e;

import org.json.JSONObject;

import unnamed.ActivityResultHandler;
import unnamed.ResultCallback;

public class LoginButton extends View {
    private static JSONObject account;
    private ResultCallback callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (account != null && callback != null) {
                    callback.onResult(new e(d.b().signIn(account)));
                }
            }
        });
    }

    /** The account the next clicks sign in (its Graph fields, e.g. id, first_name, picture URL); null for none. */
    public static void signInAs(JSONObject givenAccount) {
        account = givenAccount;
    }

    public void setReadPermissions(String... permissions) {
    }

    public void a(ActivityResultHandler handler, ResultCallback resultCallback) {
        callback = resultCallback;
    }
}
