/*
 * Builds the home screen and its two dialogs. onCreate shows the saved name and wires the settings
 * and table images. Each tap opens a dialog through openDialog, which disables the home images,
 * attaches the grow-in, shrink-out and re-enable listeners, and returns the dialog unshown. The
 * caller fills in the dialog's rows and then calls show(). Choosing a table starts
 * PlayScreenActivity with a "players" extra.
 */
package com.midavel.rummybit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.rummybit.AppUtils.BaseActivity;

import unnamed.AppHelper;

/**
 * Home screen: shows the user name, opens the settings dialog and the choice of a table of 2, 3
 * or 4 players.
 */
public class HomeActivity extends BaseActivity {
    /**
     * These are disabled together by openDialog and re-enabled by DialogDismissListener, so no
     * second dialog can be opened from them while one is up.
     */
    ImageView tableImage, friendsImage, settingsImage;
    /**
     * Shown on the home screen; EditUsernameClickListener updates it when the name is saved.
     */
    TextView usernameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tableImage = (ImageView) findViewById(R.id.table_button);
        friendsImage = (ImageView) findViewById(R.id.friends_button);
        settingsImage = (ImageView) findViewById(R.id.settings_button);
        usernameText = (TextView) findViewById(R.id.username_text);
        usernameText.setText(AppHelper.getString(this, "username", ""));
        settingsImage.setOnClickListener(new SettingsClickListener(this));
        tableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableSelection();
            }
        });
    }

    /**
     * Settings dialog: the sound row toggles "isSound", the edit button renames the user.
     */
    void soundSettings() {
        Dialog dialog = openDialog(R.layout.dialog_settings, R.id.settings_root, R.id.settings_close);
        TextView soundText = (TextView) dialog.findViewById(R.id.sound_text);
        ImageView soundIcon = (ImageView) dialog.findViewById(R.id.sound_icon);
        // Only the stored string "true", in any case, means sound on. A missing value falls back
        // to "" and reads as off.
        boolean soundOn = AppHelper.getString(this, "isSound", "").equalsIgnoreCase("true");
        soundText.setText(soundOn ? "Sound-ON" : "Sound-OFF");
        soundIcon.setImageResource(soundOn ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
        dialog.findViewById(R.id.sound_row).setOnClickListener(new SoundRowClickListener(this, soundText, soundIcon));
        TextView nameText = (TextView) dialog.findViewById(R.id.settings_username);
        nameText.setText(AppHelper.getString(this, "username", ""));
        // nameText is passed in so that a rename also updates this dialog's label while it is
        // open.
        dialog.findViewById(R.id.edit_username).setOnClickListener(new EditUsernameClickListener(this, nameText));
        dialog.show();
    }

    /**
     * Table dialog: each choice starts a game with that many players.
     */
    void tableSelection() {
        final Dialog dialog = openDialog(R.layout.dialog_players, R.id.players_root, R.id.players_close);
        int[] choices = {R.id.two_players, R.id.three_players, R.id.four_players};
        for (int i = 0; i < choices.length; i++) {
            // Copied into a final local on each pass so each listener keeps its own count: index 0
            // gives 2 players, 1 gives 3 and 2 gives 4.
            final int players = i + 2;
            dialog.findViewById(choices[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first also re-enables the home images, through
                    // DialogDismissListener, before the game screen starts.
                    dialog.dismiss();
                    startActivity(new Intent(HomeActivity.this, PlayScreenActivity.class).putExtra("players", players));
                }
            });
        }
        dialog.show();
    }

    /**
     * A dialog that grows in and shrinks out; the home images stay disabled while it is open.
     */
    private Dialog openDialog(int layoutId, int rootId, int closeId) {
        for (View image : new View[]{tableImage, friendsImage, settingsImage}) {
            image.setEnabled(false);
            image.setClickable(false);
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        RelativeLayout root = (RelativeLayout) dialog.findViewById(rootId);
        dialog.findViewById(closeId).setOnClickListener(new DialogCloseClickListener(this, root, dialog));
        dialog.setOnShowListener(new DialogShowListener(this, root));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        return dialog;
    }
}
