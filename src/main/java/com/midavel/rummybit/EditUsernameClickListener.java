package com.midavel.rummybit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.AppHelper;
import unnamed.CustomDialog;

final class EditUsernameClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final TextView textView;

    EditUsernameClickListener(HomeActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // The builder is reset before use, so nothing from earlier builds carries over.
        builder.reset();
        builder.setTitle("Edit Username");
        @SuppressLint({"InflateParams"}) View inflater = activity.getLayoutInflater().inflate(R.layout.dialog_user_name, null);
        // The inflated view is used as is, with no layout id and no extra spacing.
        builder.params.view = inflater;
        builder.params.viewLayoutResId = 0;
        builder.params.viewSpacingSpecified = false;
        final EditText editText = (EditText) inflater.findViewById(R.id.et_name);
        // 35 dp of padding on each side, with horizontal and vertical sides scaled separately.
        editText.setPadding(AppHelper.scaleWidth(activity, 35.0F), AppHelper.scaleHeight(activity, 35.0F), AppHelper.scaleWidth(activity, 35.0F), AppHelper.scaleHeight(activity, 35.0F));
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
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialogerDialog = builder.create();
        // The window is kept non-focusable while shown, so showing it does not disturb the
        // activity's system UI state.
        customDialogerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        customDialogerDialog.show();
        customDialogerDialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Focus is allowed only after the activity's UI visibility has been copied, so the field
        // can then take input.
        customDialogerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
