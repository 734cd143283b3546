package com.midavel.rummybit;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midavel.rummybit.AppUtils.BaseActivity;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.jirbo.adcolony.AdColonyAdapter;
import java.util.ArrayList;

import unnamed.AdColonyExtras;
import unnamed.AdRequestSpec;
import unnamed.AppHelper;
import unnamed.Card;
import unnamed.CardGroup;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;

/**
 * Play table for 2 to 4 seats. Each seat's hand is paired with its own meld list: groupA with
 * topMelds, groupC with leftMelds and fourthPlayerCards with rightMelds, while handCards fills the
 * bottom slots.
 */
public class PlayScreenActivity extends BaseActivity {
    ArrayList<Card> handCards;

    ArrayList<Card> groupA;
    ArrayList<Card> groupC;

    ArrayList<Card> fourthPlayerCards;

    ArrayList<CardGroup> topMelds;
    ArrayList<CardGroup> rightMelds;
    ArrayList<CardGroup> leftMelds;

    int playerCount;

    FullScreenAd adManager;
    AdRequestSpec.Builder adRequest;
    boolean adDismissed;
    boolean animateCards;
    ProgressDialog loadingDialog;

    CountDownTimer seat1Timer;
    CountDownTimer seat3Timer;
    CountDownTimer seat2Timer;
    CountDownTimer seat4Timer;

    private ImageView currentCardView;
    private RelativeLayout tableLayout;
    private RelativeLayout leftLayout, boardLayout;
    private RelativeLayout discardLayout, bottomPanel;
    private LinearLayout leftMeldLayout, controlsBottom;
    ImageView cardSlot1, cardSlot2, cardSlot3, cardSlot4, cardSlot5, cardSlot6, cardSlot7, cardSlot8, cardSlot9, cardSlot10, cardSlot11, cardSlot12, cardSlot13, cardSlot14;

    // Passes the turn to the next seat in play and restarts that seat's countdown.
    static void advanceTurn(PlayScreenActivity activity) {
        // Rotation by player count: with 2 players seats 1 and 3 alternate; with 3 players it runs
        // 1, 2, 4, 1 and seat 3 sits out; with 4 players it runs 1, 2, 3, 4, 1. For any other
        // count nothing happens, not even finishTurn.
        if (activity.playerCount == 2) {
            // finishTurn runs while currentSeat still names the seat that is ending. If
            // currentSeat is outside this count's rotation, the turn ends but no timer is started.
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 3;
                // Each turn lasts 30000 ms, which is 30 seconds. onTick gets the full amount
                // before start, so the seat's handling of a fresh turn runs at once.
                activity.seat3Timer.onTick(30000L);
                activity.seat3Timer.start();
            } else if (activity.currentSeat == 3) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        } else if (activity.playerCount == 3) {
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 2;
                activity.seat2Timer.onTick(30000L);
                activity.seat2Timer.start();
            } else if (activity.currentSeat == 2) {
                activity.currentSeat = 4;
                activity.seat4Timer.onTick(30000L);
                activity.seat4Timer.start();
            } else if (activity.currentSeat == 4) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        } else if (activity.playerCount == 4) {
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 2;
                activity.seat2Timer.onTick(30000L);
                activity.seat2Timer.start();
            } else if (activity.currentSeat == 2) {
                activity.currentSeat = 3;
                activity.seat3Timer.onTick(30000L);
                activity.seat3Timer.start();
            } else if (activity.currentSeat == 3) {
                activity.currentSeat = 4;
                activity.seat4Timer.onTick(30000L);
                activity.seat4Timer.start();
            } else if (activity.currentSeat == 4) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_play);

        // The starting intent must carry extras, or getExtras returns null here. A missing
        // "players" key reads as 0, which advanceTurn ignores.
        playerCount = getIntent().getExtras().getInt("players");

        // Ads are set up only when a network is available. Otherwise adManager and adRequest stay
        // null, so later code must check them before use.
        if (AppHelper.isNetworkAvailable(this)) {
            adManager = new FullScreenAd(this);
            adManager.setPlacementId(getString(R.string.playScreen_Interstitial));

            Bundle chartboostExtras = new ChartboostAdapter.ChartboostExtrasBundleBuilder()
                    .setFramework(Chartboost.CBFramework.CBFrameworkOther, "7.0.1.0")
                    .build();

            FacebookAdapter.e fbBundle = new FacebookAdapter.e();
            fbBundle.a = false;
            Bundle fbExtras = fbBundle.a();

            AdColonyExtras.testMode = false;
            AdColonyExtras.logging = false;

            AdSettings.a("AC775F78809906D0A8C78B755FF901EC");

            adRequest = new AdRequestSpec.Builder()
                    .addNetwork(AdColonyAdapter.class, AdColonyExtras.getSettings())
                    .addNetwork(ChartboostAdapter.class, chartboostExtras)
                    .addNetwork(FacebookAdapter.class, fbExtras)
                    .setAppId("B3EEABB8EE11C2BE770B684D95219ECB");

            // The listener is attached after the request is built. It drives both the loaded and
            // the closed paths.
            adManager.setListener(new FullScreenAdListener() {
                @Override
                public void onAdLoaded() {
                    // If the ad arrives after the player has moved past it, it is dropped.
                    // Otherwise the loading dialog is closed first and the ad shown, so
                    // loadingDialog must exist before any load completes.
                    if (!adDismissed) {
                        loadingDialog.dismiss();
                        adManager.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad ends the play screen.
                    PlayScreenActivity.this.finish();
                }
            });
        }

        // Dealing is posted back to the UI thread from a new thread. It therefore runs after
        // onCreate has returned, not inside it.
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayScreenActivity.dealCards(PlayScreenActivity.this);

                    }
                });
            }
        }.start();
    }

    boolean dealPending;
    /**
     * Seat 1 has the first turn.
     */
    int currentSeat = 1;

    final void arrangeTopCards() {

        // Card sorting
        for (int i = 0; i < groupA.size(); i++) {
            // This is an ascending exchange sort by rank. A position whose card is already in a
            // meld is not used as the anchor of a pass. Sorting must finish before findMelds,
            // which scans the ordered list.
            if (!isCardInMeld(topMelds, groupA.get(i))) {
                for (int j = i + 1; j < groupA.size(); j++) {
                    if (groupA.get(i).rank > groupA.get(j).rank) {
                        Card temp = groupA.get(i);
                        groupA.set(i, groupA.get(j));
                        groupA.set(j, temp);
                    }
                }
            }
        }
        for (int i = 0; i < groupA.size(); i++) {
            new StringBuilder().append("Card Number ====> ").append(groupA.get(i).rank)
                    .append(", Card Name ====> ").append(groupA.get(i).name);
        }
        findMelds(groupA, topMelds, "Top");
    }

    final void arrangeRightCards() {
        for (int i = 0; i < fourthPlayerCards.size(); i++) {
            if (!isCardInMeld(rightMelds, fourthPlayerCards.get(i))) {
                for (int j = i + 1; j < fourthPlayerCards.size(); j++) {
                    if (fourthPlayerCards.get(i).rank > fourthPlayerCards.get(j).rank) {
                        Card temp = fourthPlayerCards.get(i);
                        fourthPlayerCards.set(i, fourthPlayerCards.get(j));
                        fourthPlayerCards.set(j, temp);
                    }
                }
            }
        }
        findMelds(fourthPlayerCards, rightMelds, "Right");
    }

    final void arrangeLeftCards() {
        for (int i = 0; i < groupC.size(); i++) {
            if (!isCardInMeld(leftMelds, groupC.get(i))) {
                for (int j = i + 1; j < groupC.size(); j++) {
                    if (groupC.get(i).rank > groupC.get(j).rank) {
                        Card temp = groupC.get(i);
                        groupC.set(i, groupC.get(j));
                        groupC.set(j, temp);
                    }
                }
            }
        }
        // Meld Combination Calculation

        findMelds(groupC, leftMelds, "Left");
    }

    /**
     * Sorts the bottom hand by rank and maps index i to cardSlot(i + 1). Melds are not considered
     * here. Must run on a thread with a Looper, since the Handler binds to the caller's.
     */
    final void showBottomCards() {

        // Card sorting
        for (int i = 0; i < handCards.size(); i++) {
            for (int j = i + 1; j < handCards.size(); j++) {
                if (handCards.get(i).rank > handCards.get(j).rank) {
                    Card temp = handCards.get(i);
                    handCards.set(i, handCards.get(j));
                    handCards.set(j, temp);
                }
            }
        }

        currentCardView = new ImageView(this);
        for (int i = 0; i < handCards.size(); i++) {
            if (i == 0) {
                currentCardView = this.cardSlot1;
            } else if (i == 1) {
                currentCardView = this.cardSlot2;
            } else if (i == 2) {
                currentCardView = this.cardSlot3;
            } else if (i == 3) {
                currentCardView = this.cardSlot4;
            } else if (i == 4) {
                currentCardView = this.cardSlot5;
            } else if (i == 5) {
                currentCardView = this.cardSlot6;
            } else if (i == 6) {
                currentCardView = this.cardSlot7;
            } else if (i == 7) {
                currentCardView = this.cardSlot8;
            } else if (i == 8) {
                currentCardView = this.cardSlot9;
            } else if (i == 9) {
                currentCardView = this.cardSlot10;
            } else if (i == 10) {
                currentCardView = this.cardSlot11;
            } else if (i == 11) {
                currentCardView = this.cardSlot12;
            } else if (i == 12) {
                currentCardView = this.cardSlot13;
            } else if (i == 13) {
                currentCardView = this.cardSlot14;
            }
            setCardImage(handCards.get(i).rank, currentCardView);
        }

        // The 14th slot is visible only while the hand holds more than 13 cards.
        if (handCards.size() > 13) {
            cardSlot14.setVisibility(View.VISIBLE);
        } else {
            cardSlot14.setVisibility(View.GONE);
        }

        Handler handler = new Handler();
        if (animateCards) {
            // The flip starts after 100 ms and covers slots 1 to 13, never slot 14.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot1, cardSlot1));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot2, cardSlot2));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot3, cardSlot3));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot4, cardSlot4));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot5, cardSlot5));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot6, cardSlot6));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot7, cardSlot7));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot8, cardSlot8));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot9, cardSlot9));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot10, cardSlot10));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot11, cardSlot11));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot12, cardSlot12));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot13, cardSlot13));
                    valueAnimator.start();
                }
            }, 100);
            // The 500 ms delay equals the 100 ms start delay plus the 400 ms flip, so the hand
            // redraws only after the flip has finished. Without animation it redraws at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHand();
                }
            }, 500);
        } else {
            refreshHand();
        }
    }
}
