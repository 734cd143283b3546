/*
 * Shows a login screen with a Facebook login and a guest login. Each writes a profile and starting
 * chips through AppHelper and then opens HomeActivity. The Facebook path runs in stages: a tap on
 * the custom image triggers the SDK LoginButton, the SDK result comes back through
 * onActivityResult into the callback manager, onSuccess fires an asynchronous Graph request, and
 * that request's completion saves the profile and navigates. The guest path saves fixed values at
 * once.
 */
package com.midavel.rummybit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavel.rummybit.AppUtils.BaseActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;

public class LoginActivity extends BaseActivity {
    private ImageView logoImage, guestLoginImage, facebookLoginImage;
    private TextView titleText;
    LoginButton facebookLoginButton;
    private CallbackManager callbackManager;

    /**
     * Set by onSuccess and the Graph callback; a profile field stays null when the response lacks
     * it, and null is still saved.
     */
    AccessToken accessToken;
    String accessTokenString = "";
    String userName, avatarUrl, userEmail, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the SDK before executing any other operations.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        facebookLoginButton = (LoginButton) findViewById(R.id.login_button_facebook);
        // Clears any current Facebook session, so every visit to this screen needs a fresh login
        // rather than reusing a stored token.
        LoginManager.getInstance().logOut();

        // Email is only requested; if it is not granted the response has no email key and
        // userEmail stays null.
        facebookLoginButton.setReadPermissions("email");
        callbackManager = new CallbackManagerImpl();
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                accessTokenString = accessToken.getToken();

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Every key is checked with has() because the response may
                                    // leave fields out. last_name is read only when first_name
                                    // exists, and if it is missing the JSONException skips every
                                    // later field.
                                    if (object.has("first_name")) {
                                        userName = object.getString("first_name") + " "
                                                + object.getString("last_name");
                                    }
                                    if (object.has("picture")) {
                                        avatarUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    }
                                    if (object.has("email")) {
                                        userEmail = object.getString("email");
                                    }
                                    if (object.has("id")) {
                                        userId = object.getString("id");
                                    }
                                } catch (JSONException e) {
                                    AppHelper.logError(e);
                                }


                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);

                                AppHelper.saveString(LoginActivity.this, "username", userName);
                                AppHelper.saveString(LoginActivity.this, "avtar", avatarUrl);
                                AppHelper.saveString(LoginActivity.this, "id", userId);
                                AppHelper.saveString(LoginActivity.this, "email", userEmail);
                                // Both login paths write 2500 chips, so each login resets the
                                // stored balance.
                                AppHelper.saveString(LoginActivity.this, "chips", "2500");
                                AppHelper.saveBoolean(LoginActivity.this, "isLogin", true);
                                AppHelper.saveBoolean(LoginActivity.this, "isFBLogin", true);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so Back
                                // from the home screen does not return here.
                                finish();
                            }
                        });

                Bundle bundle = new Bundle();
                // picture.type(large) returns the picture nested as picture.data.url, which is the
                // path read when setting avatarUrl.
                bundle.putString("fields", "id,first_name,last_name,email,picture.type(large)");
                request.setParameters(bundle);
                request.executeAsync();
            }
        });

        initView();
    }

    private void initView() {

        logoImage = (ImageView) findViewById(R.id.logo_image);

        guestLoginImage = (ImageView) findViewById(R.id.guest_button_login_image);
        facebookLoginImage = (ImageView) findViewById(R.id.facebook_button_login_image);

        // Sizes and margins are given in fixed design units and converted by AppHelper's
        // scaleWidth and scaleHeight for the current screen.
        logoImage.getLayoutParams().width = AppHelper.scaleWidth(this, 1600);
        logoImage.getLayoutParams().height = AppHelper.scaleHeight(this, 400);

        guestLoginImage.getLayoutParams().width = AppHelper.scaleWidth(this, 900);
        guestLoginImage.getLayoutParams().height = AppHelper.scaleHeight(this, 130);
        AppHelper.setMargins(guestLoginImage,
                0,
                0,
                AppHelper.scaleHeight(this, 80),
                0
        );

        facebookLoginImage.getLayoutParams().width = AppHelper.scaleWidth(this, 1700);
        facebookLoginImage.getLayoutParams().height = AppHelper.scaleHeight(this, 130);
        AppHelper.setMargins(facebookLoginImage,
                0,
                0,
                0,
                AppHelper.scaleHeight(this, 50)
        );

        titleText = (TextView) findViewById(R.id.title_text);
        // The first two margin values are scaled by width and the last two by height.
        AppHelper.setMargins(titleText,
                AppHelper.scaleWidth(this, 50),
                AppHelper.scaleWidth(this, 50),
                AppHelper.scaleHeight(this, 40),
                AppHelper.scaleHeight(this, 50)
        );


        facebookLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes taps on the custom image to the SDK button, so its login flow and the
                // callback registered in onCreate run.
                facebookLoginButton.performClick();
            }
        });

        guestLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);

                AppHelper.saveString(LoginActivity.this, "username", "Guest");
                // The avtar key holds a drawable resource id here but a URL string on the Facebook
                // path. isFBLogin is saved as false to mark this case, and id and email are not
                // written.
                AppHelper.saveInt(LoginActivity.this, "avtar", R.drawable.guestuser);
                AppHelper.saveString(LoginActivity.this, "chips", "2500");
                AppHelper.saveBoolean(LoginActivity.this, "isLogin", true);
                AppHelper.saveBoolean(LoginActivity.this, "isFBLogin", false);

                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the login result to the callback manager; without this the registered
        // FacebookCallback would never receive onSuccess.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
