// Stand-in for the Facebook SDK login button. A click signs in the account a test gave with
// LoginButton.signInAs(account) and hands the login result to the registered callback; with no
// account given (the default) a click does nothing.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class LoginButton extends View {
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (account != null && callback != null) {
                    callback.onSuccess(new LoginResult(LoginManager.getInstance().signIn(account)));
                }
            }
        });
    }

    /** The account the next clicks sign in (its Graph fields, e.g. id, first_name, picture URL); null for none. */
    public static void signInAs(JSONObject givenAccount) {
        account = givenAccount;
    }

    /**
     * This ignores the permissions, where the SDK's button requests them at login.
     */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * The callback manager is ignored here, but the SDK's button registers with it so that
     * forwarded activity results reach the callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> resultCallback) {
        callback = resultCallback;
    }
}
