/*
 * Covers AdHelp and the ad helpers it drives: loading the served config into AdContants; banner,
 * feed, splash, interstitial and reward-video ads; and the cross-promotion view for other apps.
 * Most tests call initCs first, because before it banners stay empty and splash, video and
 * cross-promo report nothing to show. Daily counts and unlock times are kept in SharedPrefAdUtil
 * preferences, so tests move a new day forward by saving a timestamp one day old. AdContants
 * fields are static and shared by every test, so resetConfig resynchronizes a default AdBean and
 * restores both debug flags after each test.
 */
package com.dalbelia.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.electrical.Wait;
import com.dalbelia.admodule.base.AD;
import com.dalbelia.admodule.base.AdBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.SharedPrefAdUtil;
import com.dalbelia.admodule.csj.CsjChapinHelp;
import com.dalbelia.admodule.csj.CsjSplashActivity;
import com.dalbelia.admodule.self.ExitDialog;
import com.dalbelia.baseres.base.Host;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdHelpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Callbacks write their answer here as "ok" or as "played:msg", so assertions compare plain
     * strings; null means no answer has arrived yet.
     */
    private String result;

    @After
    public void resetConfig() {
        new AdBean().toSynchronization(app);
        AdContants.DEBUG_AD = true;
        AdContants.DEBUG_LOG = true;
    }

    /**
     * Runs everything queued on the paused main looper, which is where ad loads deliver their
     * views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A loaded ad is expected as the box's first child, a TextView whose text the tests compare
     * with "AD".
     */
    private static String adText(ViewGroup box) {
        return ((TextView) box.getChildAt(0)).getText().toString();
    }

    /**
     * Sets a new layout as the activity's content so that views added to it are attached to a
     * window.
     */
    private LinearLayout box() {
        LinearLayout box = new LinearLayout(activity);
        activity.setContentView(box);
        return box;
    }

    @Test
    public void initFillsAdContantsFromTheServedConfig() throws Exception {
        // init answers through its callback after fetching the config, so the test waits for
        // result to be set.
        AdHelp.init(app, activity, ok -> result = "" + ok);
        Wait.until(() -> result != null);
        assertEquals("true", result);
        assertTrue(AdContants.adSwitch);
        assertTrue(AdContants.isCalcVIP);
        assertFalse(AdContants.isWXHW);
        assertEquals(3, AdContants.adCpFor24H);
        assertEquals("stub-csj-banner", AdContants.getCsjBanner());

        // With the served ids the ads load: a banner and a feed ad show.
        LinearLayout box = box();
        AdHelp.showBanner(activity, box);
        LinearLayout feedBox = new LinearLayout(activity);
        AdHelp.showFeed(activity, feedBox);
        idle();
        assertEquals("AD", adText(box));
        assertEquals("AD", adText(feedBox));
    }

    /**
     * Points init at another config URL for one call, restores infoUrl in finally even if the wait
     * fails, and returns "true" or "false".
     */
    private String initFrom(String url) {
        String served = AdHelp.infoUrl;
        AdHelp.infoUrl = url;
        result = null;
        try {
            AdHelp.init(app, activity, ok -> result = "" + ok);
            Wait.until(() -> result != null);
        } finally {
            AdHelp.infoUrl = served;
        }
        return result;
    }

    @Test
    public void initReportsFailureOnABadBody() throws Exception {
        String dir = "https://ad-config.example/GameInfo/app/";
        assertEquals("false", initFrom(dir + "missing.json")); // not JSON
        assertEquals("false", initFrom(dir + "bad_type.json")); // adType is not a number
        assertEquals("false", initFrom("https://missing.example/config.json")); // no answer
        // Once resetConfig has cleared it, three failed loads must still leave adSwitch off.
        assertFalse(AdContants.adSwitch);
    }

    @Test
    public void bannerShowsInItsBoxOnceInitialised() {
        LinearLayout box = box();
        AdHelp.showBanner(activity, box);
        idle();
        // Before initCs, showBanner adds nothing to the box.
        assertEquals(0, box.getChildCount());

        AdHelp.initCs(app);
        AdHelp.showBanner(activity, box);
        idle();
        assertEquals("AD", adText(box));
    }

    @Test
    public void splashActivityReturnsAfterItsCountdown() {
        // Before initCs, showSplash returns false and starts nothing; after it, the splash
        // activity must be started for result with request code 100.
        assertFalse(AdHelp.showSplash(activity));
        AdHelp.initCs(app);
        assertTrue(AdHelp.showSplash(activity));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(CsjSplashActivity.class.getName(), started.intent.getComponent().getClassName());

        // The splash is built from the started intent, so it receives the same extras the app
        // passed.
        CsjSplashActivity splash = Robolectric.buildActivity(CsjSplashActivity.class, started.intent).setup().get();
        idle();
        ViewGroup frame = splash.findViewById(R.id.splashAD);
        assertEquals("AD", adText(frame));
        assertFalse(splash.isFinishing());
        // Three seconds of looper time covers the countdown, after which the splash finishes with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void splashEndsWhenTheAdFailsToLoad() {
        AdHelp.initCs(app);
        // A failed load must not hold the caller: the splash finishes on the first drain, still
        // with RESULT_OK.
        AdContants.DEBUG_AD = false; // release ids, none configured
        CsjSplashActivity splash = Robolectric.buildActivity(CsjSplashActivity.class).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void interstitialKeepsItsDailyCapAndInterval() {
        AdHelp.initCs(app);
        // A zero interval, so only the daily cap can block the next call.
        AdContants.adCpTimeLimit = 0;
        AdHelp.showCp(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("AD", adText(dialog.findViewById(R.id.box)));
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());

        AdHelp.showCp(activity); // adCpFor24H is 1
        idle();
        // Only the first dialog was ever shown, and AD_CP still counts 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, SharedPrefAdUtil.getInt(activity, SharedPrefAdUtil.AD_CP));

        // A new day starts a new count.
        SharedPrefAdUtil.saveLong(activity, SharedPrefAdUtil.AD_CP_TIME, System.currentTimeMillis() - 86400000L);
        // With AD_CP_TIME a day old the count starts over, so a second dialog appears.
        AdHelp.showCp(activity);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Within adCpTimeLimit of the last one, no other shows.
        AdContants.adCpFor24H = 5;
        // The cap is raised to 5, so only the 15000 interval since the last show holds this call
        // back, leaving two dialogs.
        AdContants.adCpTimeLimit = 15000;
        AdHelp.showCp(activity);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialLoadsANewAdAfterItsDialogCloses() {
        AdHelp.initCs(app);
        // The drain lets the helper's first ad load before showCp is called.
        CsjChapinHelp cp = new CsjChapinHelp(activity);
        idle();
        cp.showCp();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.imgClose).performClick();
        idle();
        cp.showCp(); // loads a new ad; the closed one's dialog stays closed
        idle();
        assertFalse(first.isShowing());
        // The third call shows the newly loaded ad in a new dialog instead of reopening the closed
        // one.
        cp.showCp();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoPlaysWithinItsDailyCap() {
        assertFalse(AdHelp.canShowVideo(activity));
        AdHelp.initCs(app);
        // canShowVideo depends on initCs and on today's count against adVideoFor24H.
        assertTrue(AdHelp.canShowVideo(activity));
        AdHelp.showVideo(activity, (played, msg) -> result = played + ":" + msg);
        idle();
        assertEquals("true:成功", result);
        // A played video adds 1 to AD_VIDEO.
        assertEquals(1, SharedPrefAdUtil.getInt(activity, SharedPrefAdUtil.AD_VIDEO));

        assertFalse(AdHelp.canShowVideo(activity)); // adVideoFor24H is 1
        AdHelp.showVideo(activity, (played, msg) -> result = played + ":" + msg);
        // Over the cap, showVideo answers at once, with no drain needed.
        assertEquals("false:今日没有视频了，明天早点来吧", result);
    }

    @Test
    public void failedVideoLoadIsReportedAndFreesTheNextTry() {
        AdHelp.initCs(app);
        AdContants.DEBUG_AD = false; // release ids, none configured
        // Yesterday used up its cap; the first try of today fails and leaves today's count at 0.
        SharedPrefAdUtil.saveInt(activity, SharedPrefAdUtil.AD_VIDEO, 1);
        SharedPrefAdUtil.saveLong(activity, SharedPrefAdUtil.AD_VIDEO_TIME, System.currentTimeMillis() - 86400000L);
        AdHelp.showVideo(activity, (played, msg) -> result = played + ":" + msg);
        idle();
        assertEquals("false:empty code id", result);
        // The day had rolled over, and the failed load does not count, so AD_VIDEO reads 0 rather
        // than 1.
        assertEquals(0, SharedPrefAdUtil.getInt(activity, SharedPrefAdUtil.AD_VIDEO));

        AdHelp.showVideo(activity, (played, msg) -> result = played + ":" + msg);
        assertTrue(result, result.startsWith("false:正在准备，请")); // not stuck "playing"
    }

    @Test
    public void rewardVideoUnlocksForOneDay() {
        AdHelp.initCs(app);
        // Unlocks are kept per key. The key's saved time marks the unlock, and moving it back a
        // day makes the content locked again.
        assertTrue(AdHelp.canShowVideoAlone(activity, "formula"));
        AdHelp.showVideoAlone(activity, "formula", (played, msg) -> result = played + ":" + msg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("免费观看广告，解锁当前内容一天", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The right button plays the video; afterwards the dialog is closed and the key counts as
        // unlocked.
        dialog.findViewById(R.id.tvBtnRight).performClick();
        idle();
        assertEquals("true:解锁成功", result);
        assertFalse(dialog.isShowing());
        assertFalse(AdHelp.canShowVideoAlone(activity, "formula"));

        // While the key is unlocked, showVideoAlone answers "true:" at once and shows no dialog,
        // so the count of shown dialogs stays at 1.
        AdHelp.showVideoAlone(activity, "formula", (played, msg) -> result = played + ":" + msg);
        assertEquals("true:", result);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        SharedPrefAdUtil.saveLong(activity, "formula", System.currentTimeMillis() - 86400000L);
        assertTrue(AdHelp.canShowVideoAlone(activity, "formula"));
        AdHelp.showVideoAlone(activity, "formula", (played, msg) -> result = played + ":" + msg);
        // The left button cancels without playing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnLeft).performClick();
        assertEquals("false:取消播放", result);
    }

    /** One ad for this app (installed) and one for an app that is not installed. */
    private static ArrayList<AD> promoted() {
        ArrayList<AD> ads = new ArrayList<>();
        Gson gson = new Gson();
        // Only the second ad has a download URL.
        ads.add(gson.fromJson("{\"imgSmall\":\"https://cdn.example/a.png\",\"apkPackageName\":\"com.app.hz.electrical\"}", AD.class));
        ads.add(gson.fromJson("{\"imgSmall\":\"https://cdn.example/b.png\",\"apkPackageName\":\"com.example.other\","
                + "\"apkDownloadUrl\":\"https://update-host.example/electrical/electrical_2.apk\"}", AD.class));
        return ads;
    }

    @Test
    public void crossPromoShowsOnlyAppsNotInstalled() throws Exception {
        Host.freshFileProvider();
        AdContants.dydAds = promoted();
        // Before initCs, getDydView returns null.
        assertNull(AdHelp.getDydView(activity, true, false));
        AdHelp.initCs(app);
        View view = AdHelp.getDydView(activity, true, false);
        // The app that is not installed is eligible, so the view is visible.
        assertEquals(View.VISIBLE, view.getVisibility());

        // Tapping the promoted app downloads and installs it.
        view.performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The download is handed on as a file whose path ends in the package name plus ".apk".
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith("/com.example.other.apk"));

        AdContants.dydAds.remove(1);
        // With only this app's ad left, a first argument of true hides the view and false still
        // shows it.
        assertEquals(View.GONE, AdHelp.getDydView(activity, true, false).getVisibility());
        assertEquals(View.VISIBLE, AdHelp.getDydView(activity, false, false).getVisibility());
    }

    /** Clicks the cross-promo view: this app's ad opens it at once, the other one downloads. */
    private boolean showsThisApp(View view) {
        // getNextStartedActivity also consumes the intent, so each call looks only at this click.
        view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return opened != null && "com.app.hz.electrical".equals(opened.getPackage());
    }

    @Test
    public void crossPromoRotatesEveryFiveSecondsWhileAttached() throws Exception {
        AdHelp.initCs(app);
        AdContants.dydAds = promoted();
        // Reversed so that the other app's ad shows first and the rotation to this app's ad can be
        // seen.
        Collections.reverse(AdContants.dydAds);
        View view = AdHelp.getDydView(activity, false, true);
        box().addView(view);
        // The test sleeps past five seconds of real time and then advances the looper 600 ms for
        // the fade; after that the view must show this app's ad.
        Thread.sleep(5500); // the first tick fades over to the next ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(showsThisApp(view));

        ((ViewGroup) view.getParent()).removeView(view); // detached: no more ticks
        // Once detached, the view still shows this app's ad after another five seconds, so it has
        // not rotated back.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(showsThisApp(view));
    }

    @Test
    public void exitDialogPromotesAnAppAndExits() {
        AdHelp.initCs(app);
        AdContants.dydAds = promoted();
        boolean[] exited = {false};
        ExitDialog dialog = new ExitDialog(activity).setExitOnClick(() -> exited[0] = true);
        dialog.show();
        // The ad image is visible while an app that is not installed is in dydAds.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imgAd).getVisibility());
        dialog.findViewById(R.id.tvBtnExit).performClick();
        // The exit view runs the setExitOnClick callback, and the cancel view dismisses the
        // dialog.
        assertTrue(exited[0]);
        dialog.findViewById(R.id.tvBtnCancel).performClick();
        assertFalse(dialog.isShowing());

        AdContants.dydAds.remove(1);
        ExitDialog noAd = new ExitDialog(activity);
        // With only this app's ad left, a new dialog hides the image.
        assertEquals(View.GONE, noAd.findViewById(R.id.imgAd).getVisibility());
    }
}
