package com.midavel.rummybit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.rummybit.AppUtils.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import unnamed.Card;
import unnamed.CardGroup;
import unnamed.GameUtils;
import unnamed.kq;
import unnamed.rz;
import unnamed.vn;
import unnamed.wh;

/**
 * Game table screen for one player against one to three other seats. initGame fills every field
 * before play starts. The click listeners, turn timers and start runnable it creates are all built
 * with this activity and share its state, which is why most fields are package-private.
 */
public class PlayScreenActivity extends BaseActivity {
    ImageView rightSeatFrame;
    private ImageView playerAvatar;
    ImageView closedDeckImage;
    ImageView openDeckImage;
    ImageView jokerCardImage;
    ImageView animatedCardOne;
    ImageView animatedCardTwo;
    ImageView cardSlot1;
    ImageView cardSlot2;
    ImageView cardSlot3;
    ImageView cardSlot4;
    ImageView cardSlot5;
    ImageView cardSlot6;
    ImageView cardSlot7;
    ImageView cardSlot8;
    ImageView cardSlot9;
    ImageView cardSlot10;
    ImageView cardSlot11;
    ImageView cardSlot12;
    ImageView cardSlot13;
    ImageView cardSlot14;
    ImageView closedDeckArrow;
    ImageView openDeckArrow;
    ImageView leftActionButton;
    private ImageView rightActionButton;
    private RelativeLayout rootLayout;
    float dealStartY;
    float playerTargetX;
    float playerTargetY;
    float topTargetX;
    float topTargetY;
    float leftTargetX;
    float leftTargetY;
    float rightTargetX;
    float rightTargetY;
    boolean animateCards;
    boolean isDrawing;
    boolean adDismissed;
    boolean hasDiscarded;
    boolean isGameOver;
    boolean dealPending;
    boolean hasMelded;
    /**
     * Card lists for the four seats. initGame replaces them with new empty lists, so a reference
     * kept from an earlier game still points at the old list.
     */
    ArrayList<Card> handCards;
    ArrayList<Card> secondPlayerCards;
    ArrayList<Card> thirdPlayerCards;
    ArrayList<Card> fourthPlayerCards;
    /**
     * Shuffled draw order. It holds the same Card objects as fullDeck, so a change to a Card shows
     * in both lists.
     */
    ArrayList<Card> deck;
    /**
     * All 106 cards in build order; initGame never shuffles this list.
     */
    private ArrayList<Card> fullDeck;
    ArrayList<Card> discardPile;
    ArrayList<Card> selectedCards;
    ArrayList<Card> backupCards;
    Card wildCard;
    ImageView cornerActionButton;
    private ImageView topSeatAvatar;
    private ImageView leftSeatAvatar;
    private ImageView rightSeatAvatar;
    private TextView entryFeeText;
    private TextView prizeText;
    private TextView chipsText;
    private TextView topSeatName;
    private TextView leftSeatName;
    private TextView rightSeatName;
    private TextView playerNameText;
    /**
     * initGame reads this but does not set it, so it must be 2, 3 or 4 before initGame runs. With
     * any other value no prize text is set and no opponent is picked, yet all three opponent seats
     * are made visible.
     */
    int playerCount;
    int roundCount;
    /**
     * -1 is the reset value and lies outside every list index.
     */
    private int selectedIndex;
    int redWildCount;
    int redPureCount;
    int greenSetCount;
    int greenWildCount;
    int greenPureCount;
    private int avatarIndexOne;
    private int avatarIndexTwo;
    private int avatarIndexThree;
    float dealStartX;
    private RelativeLayout infoLayout;
    Card currentCard;
    Card lastCard;
    ArrayList<CardGroup> bottomMelds;
    ArrayList<CardGroup> topMelds;
    ArrayList<CardGroup> rightMelds;
    ArrayList<CardGroup> leftMelds;
    ProgressDialog loadingDialog;
    DashedBorderView playerBorderView;
    DashedBorderView secondBorderView;
    DashedBorderView thirdBorderView;
    DashedBorderView fourthBorderView;
    CountDownTimer playerTurnTimer;
    CountDownTimer secondTurnTimer;
    CountDownTimer thirdTurnTimer;
    CountDownTimer fourthTurnTimer;
    private RelativeLayout playerSeatLayout;
    private RelativeLayout secondTimerLayout;
    private RelativeLayout thirdTimerLayout;
    private RelativeLayout fourthTimerLayout;
    private LinearLayout chipsPanel;
    private LinearLayout tableInfoLayout;
    private LinearLayout feeLayout;
    private LinearLayout topSeatLayout;
    private LinearLayout topSeatPanel;
    private LinearLayout leftSeatLayout;
    private LinearLayout leftSeatPanel;
    private LinearLayout rightSeatLayout;
    private LinearLayout rightSeatPanel;
    private LinearLayout playerInfoPanel;
    private LinearLayout handLayout;
    private LinearLayout handContainer;
    private ImageView chipsButton;
    private ImageView centerLogo;
    private ImageView smallLogo;
    private ImageView entryFeeIcon;
    private ImageView prizeIcon;
    private ImageView tableImage;
    ImageView topSeatFrame;
    ImageView leftSeatFrame;
    /**
     * Starts at 1. initGame sets it to 1 again because a field initializer runs only once per
     * instance.
     */
    int currentSeat = 1;
    /**
     * Parallel to avatarResIds: entry i of each array belongs to the same opponent. The two arrays
     * must keep the same length, because some branches index one array with a bound taken from the
     * other.
     */
    private String[] playerNames = {"Vivek", "Prakash", "Loy", "Tony", "Leela", "Manali", "Nisha", "Nirali", "Holly", "Roman",
            "Iliana", "Devang", "Nataliya", "Joseph"};
    private int[] avatarResIds = {2131099862, 2131099869, 2131099867, 2131099859, 2131099858, 2131099864, 2131099863, 2131099856,
            2131099861, 2131099865, 2131099857, 2131099868, 2131099866, 2131099860};

    /**
     * Resets all game state and builds the table for a new game: start event, deck, view sizes,
     * opponent seats, timers, arrow animations and click listeners. It then posts
     * StartGameRunnable to run 2000 ms later. It must run on a thread with a Looper, since new
     * Handler() binds to the calling thread's Looper, and only after playerCount is set.
     */
    static void initGame(PlayScreenActivity activity) {
        vn analytics = vn.c();
        wh event = new wh();
        // The stored "played" count is sent as text, so 7 becomes "7".
        String levelName = "" + GameUtils.getInt(activity, "played");
        event.d.a("levelName", levelName);
        // The event is built before this check but is passed on only in the second branch.
        if (analytics.a_3) {
            vn.a("logLevelStart");
        } else if (analytics.b != null) {
            analytics.b.a(event);
        }
        activity.handCards = new ArrayList<>();
        activity.secondPlayerCards = new ArrayList<>();
        activity.thirdPlayerCards = new ArrayList<>();
        activity.fourthPlayerCards = new ArrayList<>();
        activity.deck = new ArrayList<>();
        activity.fullDeck = new ArrayList<>();
        activity.discardPile = new ArrayList<>();
        activity.selectedCards = new ArrayList<>();
        activity.bottomMelds = new ArrayList<>();
        activity.topMelds = new ArrayList<>();
        activity.rightMelds = new ArrayList<>();
        activity.leftMelds = new ArrayList<>();
        activity.backupCards = new ArrayList<>();
        // Blank cards rather than null, so code that reads these before a card is dealt gets a
        // default Card instead of a NullPointerException.
        activity.wildCard = new Card();
        activity.currentCard = new Card();
        activity.lastCard = new Card();
        activity.roundCount = 1;
        activity.currentSeat = 1;
        activity.selectedIndex = -1;
        activity.redWildCount = 0;
        activity.redPureCount = 0;
        activity.greenSetCount = 0;
        activity.greenWildCount = 0;
        activity.greenPureCount = 0;
        activity.animateCards = true;
        activity.isDrawing = false;
        activity.adDismissed = false;
        activity.hasDiscarded = false;
        activity.isGameOver = false;
        activity.dealPending = false;
        activity.hasMelded = false;
        // Two decks, each with 52 cards and one joker (index 52).
        int cardId = 0;
        // Card ids run from 1 to 106 across both passes: id = pass * 53 + index + 1, so the second
        // deck's index 0 card is id 54. index repeats between the two decks, so only id tells two
        // equal cards apart.
        for (int i1 = 0; i1 < 2; i1++) {
            for (int i2 = 0; i2 < 53; i2++) {
                cardId++;
                Card card = new Card();
                card.id = cardId;
                card.index = i2;
                card.face = bindCardFace(i2, new ImageView(activity));
                // Each suit takes thirteen indexes: 0–12 Club, 13–25 Diamond, 26–38 Heart, 39–51
                // Spade, and 52 is Joker. Index 30 is therefore a Heart.
                card.suit = i2 >= 0 && i2 <= 12 ? "Club"
                        : i2 >= 13 && i2 <= 25 ? "Diamond"
                        : i2 >= 26 && i2 <= 38 ? "Heart" : i2 >= 39 && i2 <= 51 ? "Spade" : "Joker";
                activity.fullDeck.add(card);
                activity.deck.add(card);
            }
        }
        // Only deck is shuffled. fullDeck keeps build order, and the same Card objects sit in both
        // lists.
        Collections.shuffle(activity.deck);
        Collections.shuffle(activity.deck);
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Loading...");
        activity.rootLayout = (RelativeLayout) activity.findViewById(2131230930);
        activity.rootLayout.setPadding(GameUtils.getScaledWidth(activity, 15.0F), GameUtils.getScaledHeight(activity, 15.0F), GameUtils.getScaledWidth(activity, 15.0F),
                GameUtils.getScaledHeight(activity, 15.0F));
        activity.handContainer = (LinearLayout) activity.findViewById(2131230881);
        activity.infoLayout = (RelativeLayout) activity.findViewById(2131230932);
        activity.infoLayout.getLayoutParams().height = GameUtils.getScaledHeight(activity, 400.0F);
        activity.infoLayout.getLayoutParams().width = GameUtils.getScaledWidth(activity, 900.0F);
        GameUtils.setMargins(activity.infoLayout, 0, 0, GameUtils.getScaledHeight(activity, 300.0F), 0);
        activity.chipsButton = (ImageView) activity.findViewById(2131230771);
        activity.chipsButton.getLayoutParams().height = GameUtils.getScaledHeight(activity, 180.0F);
        activity.chipsButton.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.chipsPanel = (LinearLayout) activity.findViewById(2131230887);
        activity.chipsPanel.getLayoutParams().height = GameUtils.getScaledHeight(activity, 180.0F);
        activity.chipsPanel.getLayoutParams().width = GameUtils.getScaledWidth(activity, 550.0F);
        activity.chipsPanel.setPadding(GameUtils.getScaledWidth(activity, 20.0F), 0, GameUtils.getScaledWidth(activity, 20.0F), GameUtils.getScaledHeight(activity, 20.0F));
        GameUtils.setMargins(activity.chipsPanel, GameUtils.getScaledWidth(activity, 15.0F), 0, 0, 0);
        activity.chipsText = (TextView) activity.findViewById(2131230995);
        // DecimalFormat uses only the interval after the last grouping comma, so this pattern
        // groups in threes: 1234567 is shown as 1,234,567.
        DecimalFormat format = new DecimalFormat("##,##,###");
        // "chips" must hold an int as text. Integer.parseInt throws NumberFormatException on the
        // empty default, on non-digits and on values beyond int range, and initGame stops here
        // when that happens.
        activity.chipsText.setText("" + format.format(Integer.parseInt(GameUtils.getString(activity, "chips", ""))));
        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        activity.chipsText.setSelected(true);
        activity.centerLogo = (ImageView) activity.findViewById(2131230829);
        activity.centerLogo.getLayoutParams().height = GameUtils.getScaledHeight(activity, 100.0F);
        activity.centerLogo.getLayoutParams().width = GameUtils.getScaledWidth(activity, 100.0F);
        activity.smallLogo = (ImageView) activity.findViewById(2131230770);
        activity.smallLogo.getLayoutParams().height = GameUtils.getScaledHeight(activity, 80.0F);
        activity.smallLogo.getLayoutParams().width = GameUtils.getScaledWidth(activity, 80.0F);
        GameUtils.setMargins(activity.smallLogo, 0, GameUtils.getScaledWidth(activity, 15.0F), 0, 0);
        activity.tableInfoLayout = (LinearLayout) activity.findViewById(2131230889);
        GameUtils.setMargins(activity.tableInfoLayout, 0, GameUtils.getScaledWidth(activity, 30.0F), GameUtils.getScaledHeight(activity, 30.0F), 0);
        activity.feeLayout = (LinearLayout) activity.findViewById(2131230900);
        GameUtils.setMargins(activity.feeLayout, 0, 0, GameUtils.getScaledHeight(activity, 15.0F), 0);
        activity.entryFeeIcon = (ImageView) activity.findViewById(2131230834);
        activity.entryFeeIcon.getLayoutParams().height = GameUtils.getScaledHeight(activity, 50.0F);
        activity.entryFeeIcon.getLayoutParams().width = GameUtils.getScaledWidth(activity, 50.0F);
        GameUtils.setMargins(activity.entryFeeIcon, GameUtils.getScaledWidth(activity, 25.0F), 0, 0, 0);
        activity.entryFeeIcon.setImageResource(2131099812);
        activity.entryFeeText = (TextView) activity.findViewById(2131230985);
        GameUtils.setMargins(activity.entryFeeText, GameUtils.getScaledWidth(activity, 25.0F), 0, 0, 0);
        activity.entryFeeText.setText("200");
        activity.prizeIcon = (ImageView) activity.findViewById(2131230835);
        activity.prizeIcon.getLayoutParams().height = GameUtils.getScaledHeight(activity, 50.0F);
        activity.prizeIcon.getLayoutParams().width = GameUtils.getScaledWidth(activity, 50.0F);
        GameUtils.setMargins(activity.prizeIcon, GameUtils.getScaledWidth(activity, 25.0F), 0, 0, 0);
        activity.prizeText = (TextView) activity.findViewById(2131231009);
        GameUtils.setMargins(activity.prizeText, GameUtils.getScaledWidth(activity, 25.0F), 0, 0, 0);
        // Prize for 2, 3 and 4 players; the entry fee above stays 200 in every case. With any
        // other count the prize text keeps its layout value.
        if (activity.playerCount == 2) {
            activity.prizeText.setText("400");
        } else if (activity.playerCount == 3) {
            activity.prizeText.setText("500");
        } else if (activity.playerCount == 4) {
            activity.prizeText.setText("600");
        }
        activity.tableImage = (ImageView) activity.findViewById(2131230831);
        activity.tableImage.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.topSeatLayout = (LinearLayout) activity.findViewById(2131230904);
        activity.topSeatLayout.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        GameUtils.setMargins(activity.topSeatLayout, 0, 0, GameUtils.getScaledHeight(activity, 20.0F), 0);
        activity.topSeatPanel = (LinearLayout) activity.findViewById(2131230905);
        activity.topSeatPanel.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.topSeatName = (TextView) activity.findViewById(2131231016);
        activity.topSeatName.setPadding(GameUtils.getScaledWidth(activity, 5.0F), GameUtils.getScaledHeight(activity, 7.0F), GameUtils.getScaledWidth(activity, 5.0F), 0);
        activity.topSeatFrame = (ImageView) activity.findViewById(2131230861);
        activity.topSeatFrame.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        GameUtils.setMargins(activity.topSeatFrame, GameUtils.getScaledWidth(activity, 30.0F), 0, 0, 0);
        activity.topSeatAvatar = (ImageView) activity.findViewById(2131230860);
        activity.leftSeatLayout = (LinearLayout) activity.findViewById(2131230890);
        GameUtils.setMargins(activity.leftSeatLayout, GameUtils.getScaledWidth(activity, 260.0F), 0, GameUtils.getScaledHeight(activity, 280.0F), 0);
        activity.leftSeatPanel = (LinearLayout) activity.findViewById(2131230891);
        activity.leftSeatPanel.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.leftSeatPanel.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.leftSeatName = (TextView) activity.findViewById(2131230997);
        activity.leftSeatName.setPadding(GameUtils.getScaledWidth(activity, 5.0F), GameUtils.getScaledHeight(activity, 7.0F), GameUtils.getScaledWidth(activity, 5.0F), 0);
        activity.leftSeatFrame = (ImageView) activity.findViewById(2131230843);
        activity.leftSeatFrame.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.leftSeatFrame.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.leftSeatAvatar = (ImageView) activity.findViewById(2131230842);
        activity.rightSeatLayout = (LinearLayout) activity.findViewById(2131230901);
        GameUtils.setMargins(activity.rightSeatLayout, 0, GameUtils.getScaledWidth(activity, 260.0F), GameUtils.getScaledHeight(activity, 280.0F), 0);
        activity.rightSeatPanel = (LinearLayout) activity.findViewById(2131230902);
        activity.rightSeatPanel.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.rightSeatPanel.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.rightSeatName = (TextView) activity.findViewById(2131231010);
        activity.rightSeatName.setPadding(GameUtils.getScaledWidth(activity, 5.0F), GameUtils.getScaledHeight(activity, 7.0F), GameUtils.getScaledWidth(activity, 5.0F), 0);
        activity.rightSeatFrame = (ImageView) activity.findViewById(2131230857);
        activity.rightSeatFrame.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.rightSeatFrame.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.rightSeatAvatar = (ImageView) activity.findViewById(2131230856);
        activity.playerSeatLayout = (RelativeLayout) activity.findViewById(2131230937);
        activity.playerSeatLayout.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        GameUtils.setMargins(activity.playerSeatLayout, 0, 0, GameUtils.getScaledHeight(activity, 30.0F), 0);
        activity.playerInfoPanel = (LinearLayout) activity.findViewById(2131230906);
        activity.playerInfoPanel.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.playerNameText = (TextView) activity.findViewById(2131231019);
        activity.playerNameText.getLayoutParams().height = GameUtils.getScaledHeight(activity, 180.0F);
        activity.playerNameText.getLayoutParams().width = GameUtils.getScaledWidth(activity, 250.0F);
        GameUtils.setMargins(activity.playerNameText, GameUtils.getScaledWidth(activity, -5.0F), 0, 0, 0);
        activity.playerNameText.setPadding(GameUtils.getScaledWidth(activity, 15.0F), 0, GameUtils.getScaledWidth(activity, 10.0F), 0);
        // bringToFront moves the panel to the end of its parent's child list, so it draws over its
        // siblings.
        activity.playerInfoPanel.bringToFront();
        activity.playerAvatar = (ImageView) activity.findViewById(2131230862);
        // With isFBLogin the stored avatar is read as a string, otherwise as an int. Only the int
        // form can be compared with avatarResIds, which is why only the non-isFBLogin branches
        // below leave out the player's own avatar.
        if (GameUtils.getBoolean(activity, "isFBLogin")) {
            kq.b(activity.getApplicationContext()).a(GameUtils.getString(activity, "avtar", "")).a(rz.a()).a(activity.playerAvatar);
        } else {
            kq.b(activity.getApplicationContext()).a(Integer.valueOf(GameUtils.getInt(activity, "avtar"))).a(rz.a()).a(activity.playerAvatar);
        }
        activity.playerNameText.setText(GameUtils.getString(activity, "username", ""));
        // Pick distinct random avatars and names for the opponents, skipping the player's own avatar.
        if (activity.playerCount == 2) {
            if (!GameUtils.getBoolean(activity, "isFBLogin")) {
                // avatars and names are built in step, so one random index gives a matching
                // picture and name. With 14 entries and the player's avatar among them, 13 choices
                // remain; if the stored int matches none of them, all 14 stay.
                ArrayList avatars = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                // Here avatarIndexOne indexes the filtered list, not avatarResIds as it does in
                // the isFBLogin branch, so the same field means different things depending on
                // login mode.
                activity.avatarIndexOne = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexOne)).a(rz.a()).a(activity.topSeatAvatar);
                activity.topSeatName.setText((CharSequence) names.get(activity.avatarIndexOne));
            } else {
                // Bounded by playerNames.length but also used to index avatarResIds, which relies
                // on both arrays having the same length.
                activity.avatarIndexOne = new Random().nextInt(activity.playerNames.length);
                kq.b(activity.getApplicationContext()).a(Integer.valueOf(activity.avatarResIds[activity.avatarIndexOne])).a(rz.a())
                        .a(activity.topSeatAvatar);
                activity.topSeatName.setText(activity.playerNames[activity.avatarIndexOne]);
            }
        } else if (activity.playerCount == 3) {
            if (!GameUtils.getBoolean(activity, "isFBLogin")) {
                ArrayList avatars = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                // Three players fill the left and right seats through avatarIndexTwo and
                // avatarIndexThree; avatarIndexOne is not set in this case.
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexTwo)).a(rz.a()).a(activity.leftSeatAvatar);
                activity.leftSeatName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                // The chosen resource value is kept rather than its index, because the lists are
                // rebuilt and the next filter drops this avatar by value. A duplicate value in
                // avatarResIds would drop every copy.
                int firstAvatar = (Integer) avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                // At least 12 entries remain (14 minus the player's avatar and the left seat's),
                // so nextInt always gets a positive bound.
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexThree)).a(rz.a()).a(activity.rightSeatAvatar);
                activity.rightSeatName.setText((CharSequence) names.get(activity.avatarIndexThree));
            } else {
                // There is no int avatar to leave out here, so the left seat draws from all 14 and
                // the right seat from the remaining 13.
                activity.avatarIndexTwo = new Random().nextInt(activity.avatarResIds.length);
                kq.b(activity.getApplicationContext()).a(Integer.valueOf(activity.avatarResIds[activity.avatarIndexTwo])).a(rz.a())
                        .a(activity.leftSeatAvatar);
                activity.leftSeatName.setText(activity.playerNames[activity.avatarIndexTwo]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexTwo];
                ArrayList avatars = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i2]));
                        names.add(activity.playerNames[i2]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexThree)).a(rz.a()).a(activity.rightSeatAvatar);
                activity.rightSeatName.setText((CharSequence) names.get(activity.avatarIndexThree));
            }
        } else if (activity.playerCount == 4) {
            if (!GameUtils.getBoolean(activity, "isFBLogin")) {
                ArrayList avatars = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                // Four players fill left, top and right in that order through avatarIndexOne, Two
                // and Three. Each pick is removed before the next, so no two opponents share an
                // avatar.
                activity.avatarIndexOne = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexOne)).a(rz.a()).a(activity.leftSeatAvatar);
                activity.leftSeatName.setText((CharSequence) names.get(activity.avatarIndexOne));
                int firstAvatar = (Integer) avatars.get(activity.avatarIndexOne);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexTwo)).a(rz.a()).a(activity.topSeatAvatar);
                activity.topSeatName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                int secondAvatar = (Integer) avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (GameUtils.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]
                            && secondAvatar != activity.avatarResIds[i1]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i1]));
                        names.add(activity.playerNames[i1]);
                    }
                }
                // The lists shrink to 13, 12 and 11 (or 14, 13 and 12 if the player's avatar is
                // not in avatarResIds), so nextInt never receives zero.
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexThree)).a(rz.a()).a(activity.rightSeatAvatar);
                activity.rightSeatName.setText((CharSequence) names.get(activity.avatarIndexThree));
            } else {
                activity.avatarIndexOne = new Random().nextInt(activity.avatarResIds.length);
                kq.b(activity.getApplicationContext()).a(Integer.valueOf(activity.avatarResIds[activity.avatarIndexOne])).a(rz.a())
                        .a(activity.leftSeatAvatar);
                activity.leftSeatName.setText(activity.playerNames[activity.avatarIndexOne]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexOne];
                ArrayList avatars = new ArrayList<>();
                ArrayList names = new ArrayList<>();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i2]));
                        names.add(activity.playerNames[i2]);
                    }
                }
                // Without the player's avatar to leave out, the choices shrink to 13 and then 12.
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexTwo)).a(rz.a()).a(activity.topSeatAvatar);
                activity.topSeatName.setText((CharSequence) names.get(activity.avatarIndexTwo));
                int secondAvatar = (Integer) avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2] && secondAvatar != activity.avatarResIds[i2]) {
                        avatars.add(Integer.valueOf(activity.avatarResIds[i2]));
                        names.add(activity.playerNames[i2]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                kq.b(activity.getApplicationContext()).a(avatars.get(activity.avatarIndexThree)).a(rz.a()).a(activity.rightSeatAvatar);
                activity.rightSeatName.setText((CharSequence) names.get(activity.avatarIndexThree));
            }
        }
        // The border view is added before its size is set. A view built in code has no
        // LayoutParams until addView gives it the parent's defaults, so getLayoutParams() would
        // return null before this point.
        activity.playerBorderView = activity.new DashedBorderView(activity);
        activity.playerSeatLayout.addView(activity.playerBorderView);
        activity.playerBorderView.getLayoutParams().height = GameUtils.getScaledHeight(activity, 305.0F);
        activity.playerBorderView.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.secondTimerLayout = (RelativeLayout) activity.findViewById(2131230936);
        activity.secondBorderView = activity.new DashedBorderView(activity);
        activity.secondTimerLayout.addView(activity.secondBorderView);
        activity.secondBorderView.getLayoutParams().height = GameUtils.getScaledHeight(activity, 305.0F);
        activity.secondBorderView.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.thirdTimerLayout = (RelativeLayout) activity.findViewById(2131230933);
        activity.thirdBorderView = activity.new DashedBorderView(activity);
        activity.thirdTimerLayout.addView(activity.thirdBorderView);
        // The third and fourth borders are 250 high, against 305 for the first two.
        activity.thirdBorderView.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.thirdBorderView.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.fourthTimerLayout = (RelativeLayout) activity.findViewById(2131230935);
        activity.fourthBorderView = activity.new DashedBorderView(activity);
        activity.fourthTimerLayout.addView(activity.fourthBorderView);
        activity.fourthBorderView.getLayoutParams().height = GameUtils.getScaledHeight(activity, 250.0F);
        activity.fourthBorderView.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        activity.playerTurnTimer = new PlayerTurnTimer(activity);
        activity.secondTurnTimer = new SecondTurnTimer(activity);
        activity.thirdTurnTimer = new ThirdTurnTimer(activity);
        activity.fourthTurnTimer = new FourthTurnTimer(activity);
        activity.closedDeckImage = (ImageView) activity.findViewById(2131230837);
        activity.closedDeckImage.getLayoutParams().height = GameUtils.getScaledHeight(activity, 300.0F);
        activity.closedDeckImage.getLayoutParams().width = GameUtils.getScaledWidth(activity, 270.0F);
        GameUtils.setMargins(activity.closedDeckImage, GameUtils.getScaledWidth(activity, 280.0F), 0, 0, 0);
        // Both deck images start disabled; see the note above the listeners below.
        activity.closedDeckImage.setClickable(false);
        activity.closedDeckImage.setEnabled(false);
        activity.openDeckImage = (ImageView) activity.findViewById(2131230838);
        activity.openDeckImage.getLayoutParams().height = GameUtils.getScaledHeight(activity, 290.0F);
        activity.openDeckImage.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        GameUtils.setMargins(activity.openDeckImage, 0, GameUtils.getScaledWidth(activity, 80.0F), 0, 0);
        activity.openDeckImage.setClickable(false);
        activity.openDeckImage.setEnabled(false);
        activity.jokerCardImage = (ImageView) activity.findViewById(2131230863);
        activity.jokerCardImage.getLayoutParams().height = GameUtils.getScaledHeight(activity, 290.0F);
        activity.jokerCardImage.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        GameUtils.setMargins(activity.jokerCardImage, GameUtils.getScaledWidth(activity, 100.0F), 0, 0, 0);
        // A negative rotation turns the view a quarter turn anticlockwise.
        activity.jokerCardImage.setRotation(-90.0F);
        // 0 is View.VISIBLE. With 2 players only the top seat shows, with 3 the left and right
        // seats show, and every other count, including 4, shows all three.
        if (activity.playerCount == 2) {
            activity.topSeatLayout.setVisibility(0);
        } else if (activity.playerCount == 3) {
            activity.leftSeatLayout.setVisibility(0);
            activity.rightSeatLayout.setVisibility(0);
        } else {
            activity.topSeatLayout.setVisibility(0);
            activity.leftSeatLayout.setVisibility(0);
            activity.rightSeatLayout.setVisibility(0);
        }
        activity.animatedCardOne = (ImageView) activity.findViewById(2131230832);
        activity.animatedCardOne.getLayoutParams().height = GameUtils.getScaledHeight(activity, 290.0F);
        activity.animatedCardOne.getLayoutParams().width = GameUtils.getScaledWidth(activity, 230.0F);
        GameUtils.setMargins(activity.animatedCardOne, 0, 0, GameUtils.getScaledHeight(activity, 355.0F), 0);
        activity.animatedCardOne.setImageResource(2131099805);
        activity.animatedCardOne.setEnabled(false);
        activity.animatedCardOne.setClickable(false);
        // 8 is View.GONE: the card is hidden and takes no layout space until it is shown.
        activity.animatedCardOne.setVisibility(8);
        activity.animatedCardTwo = (ImageView) activity.findViewById(2131230833);
        activity.animatedCardTwo.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.animatedCardTwo.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.animatedCardTwo.setImageResource(2131099805);
        activity.animatedCardTwo.setEnabled(false);
        activity.animatedCardTwo.setClickable(false);
        activity.animatedCardTwo.setVisibility(8);
        activity.handLayout = (LinearLayout) activity.findViewById(2131230882);
        activity.handLayout.getLayoutParams().height = GameUtils.getScaledHeight(activity, 270.0F);
        activity.cardSlot1 = (ImageView) activity.findViewById(2131230761);
        activity.cardSlot1.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot1.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot2 = (ImageView) activity.findViewById(2131230768);
        activity.cardSlot2.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot2.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot3 = (ImageView) activity.findViewById(2131230766);
        activity.cardSlot3.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot3.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot4 = (ImageView) activity.findViewById(2131230758);
        activity.cardSlot4.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot4.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot5 = (ImageView) activity.findViewById(2131230757);
        activity.cardSlot5.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot5.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot6 = (ImageView) activity.findViewById(2131230763);
        activity.cardSlot6.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot6.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot7 = (ImageView) activity.findViewById(2131230762);
        activity.cardSlot7.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot7.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot8 = (ImageView) activity.findViewById(2131230755);
        activity.cardSlot8.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot8.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot9 = (ImageView) activity.findViewById(2131230760);
        activity.cardSlot9.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot9.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot10 = (ImageView) activity.findViewById(2131230764);
        activity.cardSlot10.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot10.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot11 = (ImageView) activity.findViewById(2131230756);
        activity.cardSlot11.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot11.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot12 = (ImageView) activity.findViewById(2131230767);
        activity.cardSlot12.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot12.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot13 = (ImageView) activity.findViewById(2131230765);
        activity.cardSlot13.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot13.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        activity.cardSlot14 = (ImageView) activity.findViewById(2131230759);
        activity.cardSlot14.getLayoutParams().width = GameUtils.getScaledWidth(activity, 180.0F);
        activity.cardSlot14.getLayoutParams().height = GameUtils.getScaledHeight(activity, 220.0F);
        // Called only after all fourteen slot fields are assigned and sized above.
        activity.setupCardSlots();
        // Start and target positions for the dealing animation.
        activity.dealStartX = GameUtils.getScaledWidth(activity, -50.0F);
        activity.dealStartY = GameUtils.getScaledHeight(activity, 0.0F);
        activity.playerTargetX = GameUtils.getScaledWidth(activity, 0.0F);
        activity.playerTargetY = GameUtils.getScaledHeight(activity, 650.0F);
        activity.topTargetX = GameUtils.getScaledWidth(activity, 100.0F);
        activity.topTargetY = GameUtils.getScaledHeight(activity, -300.0F);
        // The left and right targets mirror each other: x of -850 and 850 at the same height of
        // 150.
        activity.leftTargetX = GameUtils.getScaledWidth(activity, -850.0F);
        activity.leftTargetY = GameUtils.getScaledHeight(activity, 150.0F);
        activity.rightTargetX = GameUtils.getScaledWidth(activity, 850.0F);
        activity.rightTargetY = GameUtils.getScaledHeight(activity, 150.0F);
        activity.closedDeckArrow = (ImageView) activity.findViewById(2131230830);
        activity.closedDeckArrow.getLayoutParams().height = GameUtils.getScaledHeight(activity, 120.0F);
        activity.closedDeckArrow.getLayoutParams().width = GameUtils.getScaledWidth(activity, 120.0F);
        GameUtils.setMargins(activity.closedDeckArrow, GameUtils.getScaledWidth(activity, 390.0F), 0, GameUtils.getScaledHeight(activity, 220.0F), 0);
        activity.openDeckArrow = (ImageView) activity.findViewById(2131230840);
        activity.openDeckArrow.getLayoutParams().height = GameUtils.getScaledHeight(activity, 120.0F);
        activity.openDeckArrow.getLayoutParams().width = GameUtils.getScaledWidth(activity, 120.0F);
        GameUtils.setMargins(activity.openDeckArrow, 0, GameUtils.getScaledWidth(activity, 80.0F), GameUtils.getScaledHeight(activity, 220.0F), 0);
        // The arrow moves 15 pixels back and forth on both axes at once, a diagonal bounce every
        // 400 ms. A repeat count of -1 is ValueAnimator.INFINITE.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.closedDeckArrow, "translationY", new float[]{15.0F, 0.0F, 15.0F});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(activity.closedDeckArrow, "translationX", new float[]{15.0F, 0.0F, 15.0F});
        animator.setDuration(400L);
        animator.setRepeatCount(-1);
        animator1.setDuration(400L);
        animator1.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // Two separate play() calls start both animators together; neither waits for the other.
        set.play(animator);
        set.play(animator1);
        set.start();
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(activity.openDeckArrow, "translationY", new float[]{15.0F, 0.0F, 15.0F});
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(activity.openDeckArrow, "translationX", new float[]{15.0F, 0.0F, 15.0F});
        animator4.setDuration(400L);
        animator4.setRepeatCount(-1);
        animator5.setDuration(400L);
        animator5.setRepeatCount(-1);
        AnimatorSet set1 = new AnimatorSet();
        set1.setInterpolator(new AccelerateDecelerateInterpolator());
        set1.play(animator4);
        set1.play(animator5);
        set1.start();
        activity.leftActionButton = (ImageView) activity.findViewById(2131230841);
        activity.leftActionButton.getLayoutParams().height = GameUtils.getScaledHeight(activity, 150.0F);
        activity.leftActionButton.getLayoutParams().width = GameUtils.getScaledWidth(activity, 150.0F);
        GameUtils.setMargins(activity.leftActionButton, GameUtils.getScaledWidth(activity, 30.0F), 0, 0, GameUtils.getScaledHeight(activity, 30.0F));
        // The action buttons start disabled, like the decks.
        activity.leftActionButton.setEnabled(false);
        activity.leftActionButton.setClickable(false);
        activity.rightActionButton = (ImageView) activity.findViewById(2131230858);
        activity.rightActionButton.getLayoutParams().height = GameUtils.getScaledHeight(activity, 150.0F);
        activity.rightActionButton.getLayoutParams().width = GameUtils.getScaledWidth(activity, 150.0F);
        GameUtils.setMargins(activity.rightActionButton, 0, GameUtils.getScaledWidth(activity, 30.0F), 0, GameUtils.getScaledHeight(activity, 30.0F));
        activity.rightActionButton.setEnabled(false);
        activity.rightActionButton.setClickable(false);
        activity.cornerActionButton = (ImageView) activity.findViewById(2131230839);
        activity.cornerActionButton.getLayoutParams().height = GameUtils.getScaledHeight(activity, 150.0F);
        activity.cornerActionButton.getLayoutParams().width = GameUtils.getScaledWidth(activity, 150.0F);
        GameUtils.setMargins(activity.cornerActionButton, 0, GameUtils.getScaledWidth(activity, 17.0F), 0, GameUtils.getScaledHeight(activity, 30.0F));
        activity.cornerActionButton.setClickable(false);
        activity.cornerActionButton.setEnabled(false);
        // StartGameRunnable runs 2000 ms after this call. The listeners below are attached in the
        // same pass, so they are in place before it runs. The posted runnable keeps a reference to
        // the activity until it runs.
        new Handler().postDelayed(new StartGameRunnable(activity), 2000L);
        activity.chipsButton.setOnClickListener(new ChipsButtonClickListener(activity));
        activity.cardSlot1.setOnClickListener(new CardSlot1ClickListener(activity));
        activity.cardSlot2.setOnClickListener(new CardSlot2ClickListener(activity));
        activity.cardSlot3.setOnClickListener(new CardSlot3ClickListener(activity));
        activity.cardSlot4.setOnClickListener(new CardSlot4ClickListener(activity));
        activity.cardSlot5.setOnClickListener(new CardSlot5ClickListener(activity));
        activity.cardSlot6.setOnClickListener(new CardSlot6ClickListener(activity));
        activity.cardSlot7.setOnClickListener(new CardSlot7ClickListener(activity));
        activity.cardSlot8.setOnClickListener(new CardSlot8ClickListener(activity));
        activity.cardSlot9.setOnClickListener(new CardSlot9ClickListener(activity));
        activity.cardSlot10.setOnClickListener(new CardSlot10ClickListener(activity));
        activity.cardSlot11.setOnClickListener(new CardSlot11ClickListener(activity));
        activity.cardSlot12.setOnClickListener(new CardSlot12ClickListener(activity));
        activity.cardSlot13.setOnClickListener(new CardSlot13ClickListener(activity));
        activity.cardSlot14.setOnClickListener(new CardSlot14ClickListener(activity));
        // setOnClickListener makes a view clickable again, so the earlier setClickable(false)
        // calls no longer hold for the decks and action buttons. setEnabled(false) is what keeps
        // their clicks from firing until they are enabled.
        activity.closedDeckImage.setOnClickListener(new ClosedDeckClickListener(activity));
        activity.openDeckImage.setOnClickListener(new OpenDeckClickListener(activity));
        activity.leftActionButton.setOnClickListener(new LeftActionClickListener(activity));
        activity.rightActionButton.setOnClickListener(new RightActionClickListener(activity));
        activity.cornerActionButton.setOnClickListener(new CornerActionClickListener(activity));
    }
}
