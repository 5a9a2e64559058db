/*
 * Shows the user's coin balance with its rupee value and offers ten watch slots, each of which can
 * load and play one rewarded video ad per day. onCreate reads the balance and resets the daily
 * counters in the "mypref5" preferences when the stored date is not today. It then shades the
 * slots already used and wires each slot's click to mark it used, lower the remaining count and
 * start an ad load behind a progress dialog. The listener callbacks finish that flow: a loaded ad
 * is shown at once, and a reward adds 50 through IncomeStore and refreshes both totals. The
 * progress dialog field is shared by the click handlers and every callback that dismisses it.
 */
package com.evririo.Earningapps.spinearn;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers itself as the rewarded video listener in onCreate, so every ad callback below arrives
 * on this instance.
 */
public class Show_earn_activity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * A single ad instance serves all ten slots; whichever load call ran last decides which ad
     * unit the next onRewardedVideoAdLoaded shows.
     */
    private RewardedVideoAd rewardedVideoAd;
    private TextView rupeeText, coinText;
    /**
     * Balance string returned by IncomeStore.getCoins; tRewardRupees below holds the same value
     * parsed to a number for the conversion.
     */
    private String tRewardCoins;
    private Double tRewardRupees;
    private Toolbar toolbar;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * In-memory copy of the remaining daily watches, read from preferences once in onCreate; each
     * click lowers it and writes it back, so the stored value follows this field.
     */
    private int left;
    /**
     * Created anew on each slot click; the ad callbacks dismiss it, so they expect a click in this
     * activity instance to have created it first.
     */
    ProgressDialog mProgressDialog;
    /**
     * Tappable cards, one per slot; the matching hide layouts are made visible to mark a slot as
     * used today.
     */
    CardView watch1, watch2, watch3, watch4, watch5, watch6, watch7, watch8, watch9, watch10;
    LinearLayout hide1, hide2, hide3, hide4, hide5, hide6, hide7, hide8, hide9, hide10;
    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back opens MainActivity instead of running the
        // default back handling.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

    }

    /**
     * The three loaders differ only in the ad unit they request; the slots rotate through them as
     * 1,2,3,1,2,3,1,2,3,1, so slot 4 and slot 10 both use this first unit.
     */
    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_1",
                new AdRequest.Builder().build());
    }

    private void loadRewardedVideoAd2() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_2",
                new AdRequest.Builder().build());
    }
    private void loadRewardedVideoAd3() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_3",
                new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_earn_activity);
        toolbar = findViewById(R.id.toolb);
        // The toolbar's back arrow starts MainActivity, the same as the Back key.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Show_earn_activity.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar));

        }
        // Initialises the ads library with the app id before any rewarded ad is requested below.
        MobileAds.initialize( this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        rupeeText = findViewById(R.id.rupee1);
        coinText = findViewById(R.id.coin1);

        // All display steps sit in the try, so if getCoins gives null or a non-numeric string,
        // Double.valueOf throws and both texts keep their layout defaults.
        IncomeStore ism = new IncomeStore(this);
                try {
                    tRewardCoins = ism.getCoins();

                    tRewardRupees = Double.valueOf(tRewardCoins);
                    if (tRewardCoins != null)
                    coinText.setText(tRewardCoins);

                    // convert coins to rupees: 20000 coins are worth 500
                    Double rupees = ((tRewardRupees * 500) / (20000));

                    coinText.setText("" + tRewardCoins);
                    // Worked example of the conversion: 4000 coins give 4000 * 500 / 20000 =
                    // 100.0, shown as "100.0" through Double's string form.
                    rupeeText.setText("" + rupees);
                    // Logs the balance at error level under the tag "incom".
                    Log.e("incom", "onCreate: "+tRewardCoins);
                }
                catch(Exception e)
        {

        }

        // The listener is set here, before any slot click can call loadAd, so no load result is
        // missed.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        watch1 = findViewById(R.id.watch1);
         watch2 = findViewById(R.id.watch2);
         watch3 = findViewById(R.id.watch3);
         watch4 = findViewById(R.id.watch4);
         watch5 = findViewById(R.id.watch5);
         watch6 = findViewById(R.id.watch6);
         watch7 = findViewById(R.id.watch7);
         watch8 = findViewById(R.id.watch8);
         watch9 = findViewById(R.id.watch9);
         watch10 = findViewById(R.id.watch10);
         hide1 = findViewById(R.id.hide1);
         hide2 = findViewById(R.id.hide2);
         hide3 = findViewById(R.id.hide3);
         hide4 = findViewById(R.id.hide4);
         hide5 = findViewById(R.id.hide5);
         hide6 = findViewById(R.id.hide6);
         hide7 = findViewById(R.id.hide7);
         hide8 = findViewById(R.id.hide8);
         hide9 = findViewById(R.id.hide9);
         hide10 = findViewById(R.id.hide10);
         // This preferences file holds "date", "left" and the used-flags "load1" to "load10"; the
         // editor is kept in a field and reused by every click handler.
         prefs = getSharedPreferences("mypref5", MODE_PRIVATE);
        editor = prefs.edit();

        // The date string has day granularity and uses the device's default time zone, so the
        // daily reset happens at local midnight.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = df.format(new Date());
        // "Aa" is returned only when no date has been stored yet, which marks the first run.
        String savedString = prefs.getString("date", "Aa");
        // On a first run the store starts out with today's date, a limit of 10 and all ten slots
        // unused.
        if (savedString == "Aa") {

            editor.putString("date", currentDate);
            editor.putInt("left", 10);
            editor.putInt("load1", 0);
            editor.putInt("load2", 0);
            editor.putInt("load3", 0);
            editor.putInt("load4", 0);
            editor.putInt("load5", 0);
            editor.putInt("load6", 0);
            editor.putInt("load7", 0);
            editor.putInt("load8", 0);
            editor.putInt("load9", 0);
            editor.putInt("load10", 0);
            editor.commit();
        }
        // a new day resets the watch limit and all watched slots
        if (!savedString.equals(currentDate)) {
            editor.putString("date", currentDate);
            editor.putInt("left", 10);
            editor.putString("date", currentDate);
            editor.putInt("left", 10);
            editor.putInt("load1", 0);
            editor.putInt("load2", 0);
            editor.putInt("load3", 0);
            editor.putInt("load4", 0);
            editor.putInt("load5", 0);
            editor.putInt("load6", 0);
            editor.putInt("load7", 0);
            editor.putInt("load8", 0);
            editor.putInt("load9", 0);
            editor.putInt("load10", 0);

            // commit writes to storage before it returns, and the flag checks below read the
            // values just written.
            editor.commit();
        }
        // A stored 1 means the slot was used today, so its overlay is shown; the click handlers
        // test the same flag to refuse a second watch.
        if (prefs.getInt("load1", 0) == 1) {

            hide1.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load2", 0) == 1) {

            hide2.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load3", 0) == 1) {

            hide3.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load4", 0) == 1) {

            hide4.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load5", 0) == 1) {

            hide5.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load6", 0) == 1) {

            hide6.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load7", 0) == 1) {

            hide7.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load8", 0) == 1) {

            hide8.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load9", 0) == 1) {

            hide9.setVisibility(View.VISIBLE);
        }
        if (prefs.getInt("load10", 0) == 1) {

            hide10.setVisibility(View.VISIBLE);
        }
        // Defaults to -1 when absent, and only exactly 0 opens the limit dialog; for example,
        // after a reset to 10, ten distinct slot taps bring it to 0, and the next onCreate shows
        // the alert.
        left = prefs.getInt("left", -1);
        if (left == 0) {
            // The dialog cannot be cancelled, so the only way out is OK, which opens MainActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(Show_earn_activity.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Show_earn_activity.this,MainActivity.class);
                    startActivity(i);

                }
            });
            builder.setMessage("Today Your Watch Limit Is Over , Better Luck Tomorrow.");
            builder.show();
        }
        // Proceeds only while "load1" is not 1, so the slot loads at most one ad per day; the flag
        // and the lower count are committed before the ad is requested, so the slot counts as used
        // as soon as it is tapped, whatever the ad outcome.
        watch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load1", 0) != 1) {
                    hide1.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load1", 1);


                    editor.commit();
                    // ProgressDialog.show already displays the dialog; the field keeps it so the
                    // load, close, failure and reward callbacks can dismiss it, and it cannot be
                    // cancelled, so the user waits for one of them.
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();

                    // Slot 1 requests the first ad unit; onRewardedVideoAdLoaded plays it when it
                    // arrives.
                    loadRewardedVideoAd();
                }

            }
        });
        // Same flow as slot 1, using "load2" and the second ad unit.
        watch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load2", 0) != 1) {
                    hide2.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load2", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();

                    loadRewardedVideoAd2();
                }

            }
        });
        // Same flow, using "load3" and the third ad unit.
        watch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load3", 0) != 1) {
                    hide3.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load3", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();

                    loadRewardedVideoAd3();
                }

            }
        });
        // Same flow, using "load4"; the rotation returns to the first ad unit.
        watch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load4", 0) != 1) {
                    hide4.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load4", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();

                    loadRewardedVideoAd();
                }

            }
        });
        // Same flow, using "load5" and the second ad unit.
        watch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load5", 0) != 1) {
                    hide5.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load5", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();

                    loadRewardedVideoAd2();
                }

            }
        });
        // Same flow, using "load6" and the third ad unit.
        watch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load6", 0) != 1) {
                    hide6.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load6", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();
                    loadRewardedVideoAd3();
                }

            }
        });
        // Same flow, using "load7" and the first ad unit.
        watch7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load7", 0) != 1) {
                    hide7.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load7", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();
                    loadRewardedVideoAd();
                }

            }
        });
        // Same flow, using "load8" and the second ad unit.
        watch8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load8", 0) != 1) {
                    hide8.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load8", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();
                    loadRewardedVideoAd2();
                }

            }
        });
        // Same flow, using "load9" and the third ad unit.
        watch9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load9", 0) != 1) {
                    hide9.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load9", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();
                    loadRewardedVideoAd3();
                }

            }
        });
        // Same flow, using "load10" and the first ad unit; this is the last of the ten daily
        // slots.
        watch10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("load10", 0) != 1) {
                    hide10.setVisibility(View.VISIBLE);


                    left--;
                    editor.putInt("left", left);
                    editor.putInt("load10", 1);


                    editor.commit();
                    mProgressDialog = ProgressDialog.show(Show_earn_activity.this, "AdLoding...",
                            "Please Wait Ad Is Loding...", false, false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show();
                    loadRewardedVideoAd();
                }

            }
        });

    }

    /**
     * Runs when the viewer earns the reward: it credits the store and then repeats onCreate's
     * display steps, so each reward adds 50 coins, worth 50 * 500 / 20000 = 1.25 on the rupee
     * line.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        mProgressDialog.dismiss();

        IncomeStore ism = new IncomeStore(this);
        // Passes the label "Watch And Earn" and the fixed amount 50; the RewardItem's own amount
        // is not used.
        ism.addIncome("Watch And Earn", 50);
        try {
            tRewardCoins = ism.getCoins();

            tRewardRupees = Double.valueOf(tRewardCoins);
            if (tRewardCoins != null)
                coinText.setText(tRewardCoins);

            Double rupees = ((tRewardRupees * 500) / (20000));

            coinText.setText("" + tRewardCoins);
            rupeeText.setText("" + rupees);
            // The log message reads "onCreate" here too, though it is written after a reward.
            Log.e("incom", "onCreate: "+tRewardCoins);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Ends the wait begun by a slot click: the dialog is dismissed and the ad plays at once, from
     * whichever ad unit the last click requested.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        mProgressDialog.dismiss();
        rewardedVideoAd.show();
    }

    /**
     * Opened, started, left-application and completed need no action here; crediting happens only
     * in onRewarded.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Dismisses the dialog again so that closing the ad, with or without a reward, leaves no
     * dialog on screen.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        mProgressDialog.dismiss();

    }


}
