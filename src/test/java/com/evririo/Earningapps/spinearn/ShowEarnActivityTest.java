/*
 * Robolectric tests that drive Show_earn_activity through its buttons and ad callbacks. They check
 * the coin total from IncomeStore, the rupee figure, the daily watch counter and slot flags in the
 * preferences file mypref5, and the way back to MainActivity. Robolectric resets application state
 * between tests, so each one starts with empty preferences and an empty income.db. The ads come
 * from the stub RewardedVideoAd, whose load is posted to the main looper, so idle() is what lets a
 * reward arrive.
 */
package com.evririo.Earningapps.spinearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShowEarnActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the activity's date check and any limit
     * alert have already happened when this returns.
     */
    private Show_earn_activity open() {
        return Robolectric.buildActivity(Show_earn_activity.class).setup().get();
    }

    /**
     * Must name the same file the activity writes; the tests read "left" as the watches remaining
     * and "loadN" as the marker for slot N.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref5", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same pattern as the stored "date" value, so writing today() makes the activity
     * treat the saved state as belonging to today.
     */
    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> to) {
        // Takes the oldest started intent off the queue, so two calls in a row check two separate
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
    }

    private static void idle() {
        // Runs everything posted to the main looper, including the stub's load callback that leads
        // to the reward and the dismissal of the progress dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensMainActivityWhoseButtonOpensWatchAndEarn() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evririo.Earningapps.spinearn");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.watch_earn).performClick();
        assertStarted(main, Show_earn_activity.class);
    }

    @Test
    public void balanceShowsRecordedCoinsAndRupees() {
        Show_earn_activity fresh = open();
        assertEquals("0", text(fresh, R.id.coin1));
        // With 0 coins the rupee text is "0.0", so it is a decimal; 100 coins show 2.5 and 50 show
        // 1.25, that is 40 coins a rupee.
        assertEquals("0.0", text(fresh, R.id.rupee1));

        // Two separate helpers write the same income.db, and the second open() shows their sum, 60
        // + 40 = 100.
        new IncomeStore(RuntimeEnvironment.getApplication()).addIncome("Spin", 60);
        new IncomeStore(RuntimeEnvironment.getApplication()).addIncome("Spin", 40);
        Show_earn_activity later = open();
        assertEquals("100", text(later, R.id.coin1));
        assertEquals("2.5", text(later, R.id.rupee1));
    }

    @Test
    public void watchingASlotUsesAWatchAndRewardsFiftyCoinsOnce() {
        Show_earn_activity a = open();
        a.findViewById(R.id.watch1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hide1).getVisibility());
        // The counter drops on the click, before any ad has loaded: 10 for a fresh day minus 1
        // gives 9.
        assertEquals(9, prefs().getInt("left", -1));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        idle();
        assertFalse(progress.isShowing());
        assertEquals("50", text(a, R.id.coin1));
        assertEquals("1.25", text(a, R.id.rupee1));

        a.findViewById(R.id.watch2).performClick();
        idle();
        assertEquals("100", text(a, R.id.coin1));
        assertEquals("2.5", text(a, R.id.rupee1));

        // Three clicks leave the counter at 8, not 7, and repeating slot 1 adds no coins, so the
        // total stays at 100.
        a.findViewById(R.id.watch1).performClick();
        idle();
        assertEquals("100", text(a, R.id.coin1));
        assertEquals(8, prefs().getInt("left", -1));
    }

    @Test
    public void failedOrClosedAdClosesTheDialogAndAddsNoCoins() {
        Show_earn_activity a = open();
        a.findViewById(R.id.watch1).performClick();
        // Drives the failure and close callbacks directly and expects each to close the progress
        // dialog without adding any row to income.db.
        a.onRewardedVideoAdFailedToLoad(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.watch2).performClick();
        a.onRewardedVideoAdClosed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", new IncomeStore(a).getCoins());
    }

    @Test
    public void watchedSlotsStayForTheDayAndResetOnANewDate() {
        // Today's date with load3 set brings back only slot 3's marker; slot 1 stays hidden.
        prefs().edit().putString("date", today()).putInt("left", 9).putInt("load3", 1).commit();
        Show_earn_activity same = open();
        assertEquals(View.VISIBLE, same.findViewById(R.id.hide3).getVisibility());
        assertEquals(View.GONE, same.findViewById(R.id.hide1).getVisibility());

        // An older date resets the counter to 10 and clears the slot markers, and with watches
        // available no alert is shown.
        prefs().edit().putString("date", "01-01-2000").putInt("left", 0).commit();
        Show_earn_activity next = open();
        assertEquals(View.GONE, next.findViewById(R.id.hide3).getVisibility());
        assertEquals(10, prefs().getInt("left", -1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noWatchLeftShowsTheAlertWhoseOkGoesToMain() {
        // A counter of 0 on today's date makes the activity show the limit alert as soon as it
        // opens.
        prefs().edit().putString("date", today()).putInt("left", 0).commit();
        Show_earn_activity a = open();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Today Your Watch Limit Is Over , Better Luck Tomorrow.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // AlertDialog delivers button clicks through a handler message, so idle() runs the OK
        // listener before the check.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void backKeyAndToolbarArrowGoToMain() {
        Show_earn_activity a = open();
        a.onBackPressed();
        assertStarted(a, MainActivity.class);

        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolb);
        // The navigation arrow has no id, so the loop clicks every ImageButton child of the
        // toolbar to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Reads the intent started after the one the back press started.
        assertStarted(a, MainActivity.class);
    }
}
