package com.midavel.rummybit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import unnamed.Card;
import unnamed.ImageLoader;
import unnamed.LoadOptions;
import unnamed.Meld;
import unnamed.Utils;

public class PlayScreenActivity extends BaseActivity {

    int playerCount;
    /**
     * To be valid in every branch, avatarIndexOne must be at most 12, avatarIndexTwo at most 11
     * and avatarIndexThree at most 10. Each later pick indexes a list with more avatars removed.
     * Example: a non-Facebook user with a built-in avatar in a 4-player game leaves 13, then 12,
     * then 11 entries. Larger values can throw IndexOutOfBoundsException.
     */
    private int avatarIndexOne, avatarIndexTwo, avatarIndexThree;
    private RelativeLayout tableLayout, boardLayout;
    // Display names of the computer opponents, paired by index with avatarResIds
    private String[] playerNames = {"Avery", "Blake", "Casey", "Drew", "Emery", "Finley", "Gray",
            "Harper", "Indigo", "Jordan", "Kai", "Logan", "Morgan", "Quinn"};
    /**
     * This array must stay the same length and order as playerNames. Every lookup uses one index
     * into both arrays, and the filtered lists copy them pairwise.
     */
    private int avatarResIds[] = {2131099862, 2131099869, 2131099867, 2131099859, 2131099858,
            2131099864, 2131099863, 2131099856, 2131099861, 2131099865, 2131099857, 2131099868,
            2131099866, 2131099860};
    Dialog resultDialog;
    boolean hasMelded, adDismissed;
    ArrayList<Card> handCards, groupA, groupC, fourthPlayerCards;
    ArrayList<Meld> bottomMelds, topMelds, rightMelds, leftMelds;
    ImageView cardImage;

    // Builds and shows the end-of-round result dialog; winnerSeat is the seat (1 = user) that won
    static void showResultDialog(PlayScreenActivity activity, int winnerSeat) {
        // The null check makes repeat calls no-ops, so the dialog is built and the chips are
        // awarded at most once per activity instance. The isFinishing check keeps a dialog from
        // being attached to an activity that is going away.
        if (activity.resultDialog == null && !activity.isFinishing()) {
            activity.adDismissed = true;
            activity.hasMelded = true;
            activity.resultDialog = new Dialog(activity, android.R.style.Theme_Light);
            activity.resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window stays non-focusable while it is shown, so showing it does not reset the
            // activity's system bar state. The flag is cleared only after the UI flags are copied
            // over.
            activity.resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Touching outside does not dismiss the dialog. setCancelable is not called, so the
            // back key can still cancel it.
            activity.resultDialog.setCanceledOnTouchOutside(false);
            // The layout must be set before any findViewById below, because all later lookups
            // search this content view.
            activity.resultDialog.setContentView(2131361830);
            // Alpha 180 of 255 gives about 71% opaque black. This replaces the light theme's
            // window background so the table stays faintly visible.
            ColorDrawable background = new ColorDrawable(Color.BLACK);
            background.setAlpha(180);
            activity.resultDialog.getWindow().setBackgroundDrawable(background);
            RelativeLayout rootLayout = (RelativeLayout) activity.resultDialog.findViewById(2131230930);
            activity.resultDialog.findViewById(2131230931);
            FrameLayout closeFrame = (FrameLayout) activity.resultDialog.findViewById(2131230772);
            Utils.setMargins(closeFrame, 0, 0, Utils.scaleHeight(activity, 15.0F), 0);
            ImageView resultImage = (ImageView) activity.resultDialog.findViewById(2131230836);
            resultImage.getLayoutParams().height = Utils.scaleHeight(activity, 200.0F);
            resultImage.getLayoutParams().width = Utils.scaleWidth(activity, 200.0F);
            LinearLayout scoreTable = (LinearLayout) activity.resultDialog.findViewById(2131230874);
            scoreTable.getLayoutParams().width = Utils.scaleWidth(activity, 2050.0F);
            Utils.setMargins(scoreTable, 0, 0, Utils.scaleHeight(activity, 270.0F), 0);
            LinearLayout playerBoxOne = (LinearLayout) activity.resultDialog.findViewById(2131230895);
            playerBoxOne.getLayoutParams().height = Utils.scaleHeight(activity, 190.0F);
            playerBoxOne.getLayoutParams().width = Utils.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxTwo = (LinearLayout) activity.resultDialog.findViewById(2131230896);
            playerBoxTwo.getLayoutParams().height = Utils.scaleHeight(activity, 190.0F);
            playerBoxTwo.getLayoutParams().width = Utils.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxThree = (LinearLayout) activity.resultDialog.findViewById(2131230897);
            playerBoxThree.getLayoutParams().height = Utils.scaleHeight(activity, 190.0F);
            playerBoxThree.getLayoutParams().width = Utils.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxFour = (LinearLayout) activity.resultDialog.findViewById(2131230898);
            playerBoxFour.getLayoutParams().height = Utils.scaleHeight(activity, 190.0F);
            playerBoxFour.getLayoutParams().width = Utils.scaleWidth(activity, 170.0F);
            LinearLayout seatRowOne = (LinearLayout) activity.resultDialog.findViewById(2131230875);
            LinearLayout seatRowTwo = (LinearLayout) activity.resultDialog.findViewById(2131230876);
            LinearLayout seatRowThree = (LinearLayout) activity.resultDialog.findViewById(2131230877);
            LinearLayout seatRowFour = (LinearLayout) activity.resultDialog.findViewById(2131230878);
            ((ImageView) activity.resultDialog.findViewById(2131230844)).getLayoutParams().height =
                    Utils.scaleHeight(activity, 35.0F);
            ((ImageView) activity.resultDialog.findViewById(2131230845)).getLayoutParams().height =
                    Utils.scaleHeight(activity, 35.0F);
            ImageView separatorOne = (ImageView) activity.resultDialog.findViewById(2131230846);
            separatorOne.getLayoutParams().height = Utils.scaleHeight(activity, 35.0F);
            ImageView separatorTwo = (ImageView) activity.resultDialog.findViewById(2131230847);
            separatorTwo.getLayoutParams().height = Utils.scaleHeight(activity, 35.0F);
            ImageView separatorThree = (ImageView) activity.resultDialog.findViewById(2131230848);
            separatorThree.getLayoutParams().height = Utils.scaleHeight(activity, 35.0F);
            ImageView seatOneAvatar = (ImageView) activity.resultDialog.findViewById(2131230852);
            TextView seatOneName = (TextView) activity.resultDialog.findViewById(2131231000);
            ImageView seatTwoAvatar = (ImageView) activity.resultDialog.findViewById(2131230853);
            TextView seatTwoName = (TextView) activity.resultDialog.findViewById(2131231001);
            ImageView seatThreeAvatar = (ImageView) activity.resultDialog.findViewById(2131230854);
            TextView seatThreeName = (TextView) activity.resultDialog.findViewById(2131231002);
            ImageView seatFourAvatar = (ImageView) activity.resultDialog.findViewById(2131230855);
            TextView seatFourName = (TextView) activity.resultDialog.findViewById(2131231003);
            TextView seatOnePoints = (TextView) activity.resultDialog.findViewById(2131231011);
            TextView seatTwoPoints = (TextView) activity.resultDialog.findViewById(2131231012);
            TextView seatThreePoints = (TextView) activity.resultDialog.findViewById(2131231013);
            TextView seatFourPoints = (TextView) activity.resultDialog.findViewById(2131231014);
            TextView seatOneChips = (TextView) activity.resultDialog.findViewById(2131230991);
            TextView seatTwoChips = (TextView) activity.resultDialog.findViewById(2131230992);
            TextView seatThreeChips = (TextView) activity.resultDialog.findViewById(2131230993);
            TextView seatFourChips = (TextView) activity.resultDialog.findViewById(2131230994);
            // The "avtar" preference holds an image URL after a Facebook login and an int drawable
            // id otherwise. The two branches must read it with the matching getter.
            if (Utils.getBoolean(activity, "isFBLogin")) {
                ImageLoader.with(activity.getApplicationContext()).loadUrl(Utils.getString(activity, "avtar", ""))
                        .apply(LoadOptions.defaultOptions()).into(seatOneAvatar);
            } else {
                ImageLoader.with(activity.getApplicationContext())
                        .loadResource(Integer.valueOf(Utils.getInt(activity, "avtar")))
                        .apply(LoadOptions.defaultOptions()).into(seatOneAvatar);
            }
            seatOneName.setText(Utils.getString(activity, "username", ""));
            // Opponents get distinct avatars, skipping the user's own avatar when it is a built-in one
            if (activity.playerCount == 2) {
                seatRowOne.setVisibility(View.VISIBLE);
                seatRowTwo.setVisibility(View.VISIBLE);
                seatRowThree.setVisibility(View.GONE);
                seatRowFour.setVisibility(View.GONE);
                // Only the first separator remains in a 2-player game, and its image is replaced.
                // The other two are hidden.
                separatorOne.setImageResource(2131099853);
                separatorTwo.setVisibility(View.GONE);
                separatorThree.setVisibility(View.GONE);
                if (!Utils.getBoolean(activity, "isFBLogin")) {
                    // The user's own avatar is filtered out, together with its paired name, so no
                    // opponent shares it. The index then applies to the filtered list, not to
                    // avatarResIds. Example: if the user has avatarResIds[0], index 0 here gives
                    // "Blake", not "Avery".
                    ArrayList avatarIds = new ArrayList<>();
                    ArrayList names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                            avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexOne))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText((CharSequence) names.get(activity.avatarIndexOne));
                } else {
                    ImageLoader.with(activity.getApplicationContext())
                            .loadResource(Integer.valueOf(activity.avatarResIds[activity.avatarIndexOne]))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(activity.playerNames[activity.avatarIndexOne]);
                }
            } else if (activity.playerCount == 3) {
                seatRowOne.setVisibility(View.VISIBLE);
                seatRowTwo.setVisibility(View.VISIBLE);
                seatRowThree.setVisibility(View.VISIBLE);
                seatRowFour.setVisibility(View.GONE);
                // Only the first two separators remain in a 3-player game. The second has its
                // image replaced and the third is hidden.
                separatorTwo.setImageResource(2131099853);
                separatorThree.setVisibility(View.GONE);
                if (!Utils.getBoolean(activity, "isFBLogin")) {
                    ArrayList avatarIds = new ArrayList<>();
                    ArrayList names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                            avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                    // The first opponent's id is remembered so the next list also drops it. This
                    // keeps all seats distinct; the list shrinks from 13 to 12 entries.
                    int firstAvatar = (Integer) avatarIds.get(activity.avatarIndexTwo);
                    avatarIds.clear();
                    names.clear();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]
                                && firstAvatar != activity.avatarResIds[index]) {
                            avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                            .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                    seatThreeName.setText((CharSequence) names.get(activity.avatarIndexThree));
                } else {
                    ImageLoader.with(activity.getApplicationContext())
                            .loadResource(Integer.valueOf(activity.avatarResIds[activity.avatarIndexTwo]))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(activity.playerNames[activity.avatarIndexTwo]);
                    int firstAvatar = activity.avatarResIds[activity.avatarIndexTwo];
                    ArrayList avatarIds = new ArrayList<>();
                    ArrayList names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (firstAvatar != activity.avatarResIds[index]) {
                            avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                            .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                    seatThreeName.setText((CharSequence) names.get(activity.avatarIndexThree));
                }
            } else if (!Utils.getBoolean(activity, "isFBLogin")) {
                ArrayList avatarIds = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                        avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexOne))
                        .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                seatTwoName.setText((CharSequence) names.get(activity.avatarIndexOne));
                int firstAvatar = (Integer) avatarIds.get(activity.avatarIndexOne);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]
                            && firstAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                        .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                seatThreeName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                // Each pick narrows the next list again. By the third pick the user, the first and
                // the second opponent are all excluded, which leaves 11 entries.
                int secondAvatar = (Integer) avatarIds.get(activity.avatarIndexTwo);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (Utils.getInt(activity, "avtar") != activity.avatarResIds[index]
                            && firstAvatar != activity.avatarResIds[index]
                            && secondAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                        .apply(LoadOptions.defaultOptions()).into(seatFourAvatar);
                seatFourName.setText((CharSequence) names.get(activity.avatarIndexThree));
            } else {
                ImageLoader.with(activity.getApplicationContext())
                        .loadResource(Integer.valueOf(activity.avatarResIds[activity.avatarIndexOne]))
                        .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                seatTwoName.setText(activity.playerNames[activity.avatarIndexOne]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexOne];
                ArrayList avatarIds = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (firstAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                        .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                seatThreeName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                int secondAvatar = (Integer) avatarIds.get(activity.avatarIndexTwo);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (firstAvatar != activity.avatarResIds[index] && secondAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(Integer.valueOf(activity.avatarResIds[index]));
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                        .apply(LoadOptions.defaultOptions()).into(seatFourAvatar);
                seatFourName.setText((CharSequence) names.get(activity.avatarIndexThree));
            }
            LinearLayout seatCardsOne = (LinearLayout) activity.resultDialog.findViewById(2131230883);
            LinearLayout seatCardsTwo = (LinearLayout) activity.resultDialog.findViewById(2131230884);
            LinearLayout seatCardsThree = (LinearLayout) activity.resultDialog.findViewById(2131230885);
            LinearLayout seatCardsFour = (LinearLayout) activity.resultDialog.findViewById(2131230886);
            // Seat one is always the user, shown from handCards and bottomMelds whatever the
            // player count.
            activity.showPlayerCards(seatCardsOne, activity.handCards, activity.bottomMelds);
            seatOnePoints.setText(String.valueOf(activity.countPoints(activity.handCards, activity.bottomMelds)));
            // Winner takes the pot, every other player loses 200 chips
            if (activity.playerCount == 2) {
                activity.showPlayerCards(seatCardsTwo, activity.groupA, activity.topMelds);
                seatTwoPoints.setText(String.valueOf(activity.countPoints(activity.groupA, activity.topMelds)));
                // The stored chips and the "won" counter change only when seat 1 wins. Every other
                // outcome only updates the labels. The winner's share grows with the table: 400
                // for 2 players, 500 for 3 and 600 for 4.
                if (winnerSeat == 1) {
                    seatOneChips.setText("400");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    // "chips" must already hold a decimal integer string. Integer.parseInt throws
                    // NumberFormatException on the "" default or any non-numeric value, and the
                    // sum wraps past Integer.MAX_VALUE.
                    Utils.putString(activity, "chips",
                            String.valueOf(Integer.parseInt(Utils.getString(activity, "chips", "")) + 400));
                    Utils.putInt(activity, "won", Utils.getInt(activity, "won") + 1);
                    logGameResult("2 Player", "Won", true);
                } else if (winnerSeat == 3) {
                    seatOneChips.setText("-200");
                    seatTwoChips.setText("400");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameResult("2 Player", "Lost", false);
                }
            } else if (activity.playerCount == 3) {
                // In a 3-player game the opponents are groupC and fourthPlayerCards. groupA and
                // topMelds are not shown.
                activity.showPlayerCards(seatCardsTwo, activity.groupC, activity.leftMelds);
                activity.showPlayerCards(seatCardsThree, activity.fourthPlayerCards, activity.rightMelds);
                int firstPoints = activity.countPoints(activity.groupC, activity.leftMelds);
                int secondPoints = activity.countPoints(activity.fourthPlayerCards, activity.rightMelds);
                seatTwoPoints.setText(String.valueOf(firstPoints));
                seatThreePoints.setText(String.valueOf(secondPoints));
                if (winnerSeat == 1) {
                    seatOneChips.setText("500");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    Utils.putString(activity, "chips",
                            String.valueOf(Integer.parseInt(Utils.getString(activity, "chips", "")) + 500));
                    Utils.putInt(activity, "won", Utils.getInt(activity, "won") + 1);
                    logGameResult("3 Player", "Won", true);
                } else if (winnerSeat == 2) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("500");
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameResult("3 Player", "Lost", false);
                } else if (winnerSeat == 4) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("500");
                    logGameResult("3 Player", "Lost", false);
                }
            } else if (activity.playerCount == 4) {
                activity.showPlayerCards(seatCardsTwo, activity.groupC, activity.leftMelds);
                activity.showPlayerCards(seatCardsThree, activity.groupA, activity.topMelds);
                activity.showPlayerCards(seatCardsFour, activity.fourthPlayerCards, activity.rightMelds);
                int firstPoints = activity.countPoints(activity.groupC, activity.leftMelds);
                int secondPoints = activity.countPoints(activity.groupA, activity.topMelds);
                int thirdPoints = activity.countPoints(activity.fourthPlayerCards, activity.rightMelds);
                seatTwoPoints.setText(String.valueOf(firstPoints));
                seatThreePoints.setText(String.valueOf(secondPoints));
                seatFourPoints.setText(String.valueOf(thirdPoints));
                if (winnerSeat == 1) {
                    seatOneChips.setText("600");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    Utils.putString(activity, "chips",
                            String.valueOf(Integer.parseInt(Utils.getString(activity, "chips", "")) + 600));
                    Utils.putInt(activity, "won", Utils.getInt(activity, "won") + 1);
                    logGameResult("4 Player", "Won", true);
                } else if (winnerSeat == 2) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("600");
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameResult("4 Player", "Lost", false);
                } else if (winnerSeat == 3) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("600");
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameResult("4 Player", "Lost", false);
                } else if (winnerSeat == 4) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("600");
                    logGameResult("4 Player", "Lost", false);
                }
            }
            closeFrame.setOnClickListener(new ResultCloseClickListener(activity, rootLayout));
            // The show listener is set before show() so it fires on this first showing.
            activity.resultDialog.setOnShowListener(new ResultShowListener(activity, rootLayout));
            // This is checked again right before show(). If the activity is finishing by now, the
            // dialog is built, the chips are already stored and the dialog is never shown. Later
            // calls still return early because resultDialog is no longer null.
            if (!activity.isFinishing()) {
                activity.resultDialog.show();
                // Keep the activity's immersive UI flags on the dialog, then let it take focus
                activity.resultDialog.getWindow().getDecorView()
                        .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                activity.resultDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

}
