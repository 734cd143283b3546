/*
 * Opens an edit box for the user name from the settings dialog. The field is filled from the
 * "username" preference. "Yes" writes the trimmed text to that preference, to the home screen's
 * usernameText and to the settings label passed in as textView, while "No" closes without saving.
 * The window is shown non-focusable first and made focusable afterwards.
 */
package com.midavel.rummybit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AppHelper;

final class EditUsernameClickListener implements View.OnClickListener {
    final HomeActivity activity;
    /**
     * Name label inside the settings dialog, kept in step with the saved name.
     */
    final TextView textView;

    EditUsernameClickListener(HomeActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Edit Username");
        // Inflated with no parent; the builder attaches it as the dialog's content.
        @SuppressLint({"InflateParams"}) View inflater = activity.getLayoutInflater().inflate(R.layout.dialog_user_name, null);
        builder.setView(inflater);
        final EditText editText = (EditText) inflater.findViewById(R.id.et_name);
        // 35 dp of padding on each side, with horizontal and vertical sides scaled separately.
        editText.setPadding(AppHelper.scaleWidth(activity, 35.0F), AppHelper.scaleHeight(activity, 35.0F), AppHelper.scaleWidth(activity, 35.0F), AppHelper.scaleHeight(activity, 35.0F));
        // The empty string is the default when no name has been saved yet.
        editText.setText(AppHelper.getString(activity, "username", ""));
        // Places the cursor after the stored name.
        editText.setSelection(editText.length());
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                // The same trimmed text goes to both labels and the preference. An all-blank entry
                // is saved as empty.
                activity.usernameText.setText(editText.getText().toString().trim());
                textView.setText(editText.getText().toString().trim());
                AppHelper.saveString(activity, "username", editText.getText().toString().trim());
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // "No" only closes the dialog; the preference and both labels keep their values.
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // The window is kept non-focusable while shown, so showing it does not disturb the
        // activity's system UI state.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // Copies the activity's current system UI visibility flags onto the dialog's decor view,
        // so the dialog keeps the same system bar state as the activity.
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Focus is allowed only after the activity's UI visibility has been copied, so the field
        // can then take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
