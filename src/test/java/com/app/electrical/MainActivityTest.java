/*
 * Robolectric tests of the start screen and the screens it opens: the consent flow, the catalogue
 * and pin-out lists, history, search, the profile rows, VIP-dependent views, favourites and the
 * update download. The helpers read dialogs from ShadowDialog and consume started intents in
 * order, so each assertion pairs with the click just before it. The Ui and Wait helpers launch
 * activities, find rows by name and poll for asynchronous results. ShadowStoreWithUpdate replaces
 * the store client's update check in one test, so that a newer version gets reported.
 */
package com.app.electrical;

import static com.app.electrical.Ui.launch;
import static com.app.electrical.Ui.names;
import static com.app.electrical.Ui.row;
import static com.app.electrical.Ui.tab;
import static com.app.electrical.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.electrical.activity.AboutActivity;
import com.app.electrical.activity.MainActivity;
import com.app.electrical.activity.SearchActivity;
import com.app.electrical.activity.UserAgreementActivity;
import com.app.electrical.activity.VipIntroduceActivity;
import com.app.electrical.dialog.PrivacyDialog;
import com.app.electrical.dialog.UpdateDialog;
import com.app.electrical.fragment.CalculatorFragment;
import com.app.electrical.fragment.Tab4Fragment;
import com.app.electrical.utils.HistoryManager;
import com.app.viplibrary.activity.FanKuiDetailActivity;
import com.app.viplibrary.activity.LoginHWActivity;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.manager.UserManager;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdBean;
import com.dalbelia.baseres.CollectionManager;
import com.dalbelia.baseres.SPManager;
import com.dalbelia.baseres.bean.CalculatorBean;
import com.down.DownloadHelper;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.melbetec.caclulator.activity.Calc_omdl_jsq;
import com.melbetec.caclulator.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first dialog of that type that is still showing, or null; ShadowDialog.reset
     * empties the list it searches.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls yield started
        // activities in the order they were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean agreed(Activity activity) {
        // Consent is the isAgreement flag, read with false as the default when nothing is stored.
        return (boolean) SPManager.getInstance(activity).getValue("isAgreement", false);
    }

    /** Consent, update check, catalogue, five tabs. */
    @Test
    public void startAsksConsentLoadsCatalogueAndSwitchesTabs() {
        MainActivity a = launch().get();
        // Declining does not store consent. It only opens the follow-up dialog, whose confirm
        // button then stores it.
        shown(PrivacyDialog.class).findViewById(R.id.un_agree).performClick();
        assertFalse(agreed(a));
        shown(PrivacyDialog.UnAgreementDialog.class).findViewById(R.id.btn_qd).performClick();
        assertTrue(agreed(a));
        // the update check finds this version current: no update dialog
        assertNull(shown(android.app.AlertDialog.class));

        RecyclerView calc = a.findViewById(R.id.calcRecycler);
        assertEquals(27, names(calc).size());
        ViewPager page = a.findViewById(R.id.main_page);
        RadioButton rbt4 = a.findViewById(R.id.rbt4);
        // rbt4 selects page index 3. The selected button takes c_main and the other buttons take
        // c_7f.
        rbt4.performClick();
        assertEquals(3, page.getCurrentItem());
        assertEquals(a.getColor(R.color.c_main), rbt4.getCurrentTextColor());
        assertEquals(a.getColor(R.color.c_7f), ((RadioButton) a.findViewById(R.id.rbt1)).getCurrentTextColor());

        // agreeing at once stores it too, and then no dialog asks again
        SPManager.getInstance(a).remove("isAgreement");
        // Reset so that shown() cannot find the dialogs left over from the first launch.
        ShadowDialog.reset();
        MainActivity b = launch().get();
        shown(PrivacyDialog.class).findViewById(R.id.agree).performClick();
        assertTrue(agreed(b));
        ShadowDialog.reset();
        launch();
        // The flag is stored, so a third launch shows no privacy dialog.
        assertNull(shown(PrivacyDialog.class));
    }

    /** The calculator tab locks VIP screens and opens a screen, which lands in history. */
    @Test
    public void calculatorTabOpensScreenIntoHistory() {
        MainActivity a = launch().get();
        RecyclerView calc = a.findViewById(R.id.calcRecycler);
        // The lock icon on each row follows the same VIP rule that IntentHelp.checkVip applies.
        assertEquals(View.VISIBLE, row(calc, "NE555计算器").findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.GONE, row(calc, "欧姆定律计算器").findViewById(R.id.imgLock).getVisibility());

        row(calc, "欧姆定律计算器").performClick();
        Intent intent = next(a);
        assertEquals(Calc_omdl_jsq.class.getName(), intent.getComponent().getClassName());
        // id 4 is the id that calcActivity maps to Calc_omdl_jsq, and because startCalcActivity
        // records history before starting, that id is already first in history.
        assertEquals(4, ((CalculatorBean) intent.getSerializableExtra("calcData")).get_id());
        assertEquals(4, HistoryManager.getHistory(a).get(0).get_id());
    }

    /** The pin-out and reference tabs open their served pages. */
    @Test
    public void pinOutAndReferenceTabsOpenTheirPages() {
        MainActivity a = launch().get();
        RecyclerView pins = a.findViewById(R.id.pinRecycler);
        assertEquals(Arrays.asList("USB接口引脚图", "HDMI接口引脚图", "RJ45网线线序", "NE555芯片引脚图"), names(pins));
        row(pins, "RJ45网线线序").performClick();
        Intent intent = next(a);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://files.example/ConfigData/Electrical2/pages/202.html", intent.getStringExtra("webUrl"));

        RecyclerView refs = a.findViewById(R.id.zlRecycler);
        assertEquals(3, names(refs).size());
        row(refs, "导线安全载流量").performClick();
        assertEquals("https://files.example/ConfigData/Electrical2/pages/301.html", next(a).getStringExtra("webUrl"));
    }

    /** A recreated start screen (rotation, process restore) still lists every tab's rows. */
    @Test
    public void recreatedTabsKeepTheirLists() {
        ActivityController<MainActivity> c = launch();
        // recreate destroys the activity and builds it again, as a rotation does.
        c.recreate();
        MainActivity a = c.get();
        // The pager gets its adapter after the rebuild, so the test polls for it before counting
        // rows.
        until(() -> ((ViewPager) a.findViewById(R.id.main_page)).getAdapter() != null);
        assertEquals(27, names(a.findViewById(R.id.calcRecycler)).size());
        assertEquals(4, names(a.findViewById(R.id.pinRecycler)).size());
        assertEquals(3, names(a.findViewById(R.id.zlRecycler)).size());
    }

    /** History lists the newest first; a finger's swipe deletes that row and its record. */
    @Test
    public void historyNewestFirstAndSwipeDeletes() {
        MainActivity a = launch().get();
        RecyclerView calc = a.findViewById(R.id.calcRecycler);
        row(calc, "欧姆定律计算器").performClick();
        // The rows are opened in this order, so the list that puts the newest first shows them
        // reversed.
        row(calc, "电阻色环码计算器").performClick();
        RecyclerView history = a.findViewById(R.id.historyRecycler);
        assertEquals(Arrays.asList("电阻色环码计算器", "欧姆定律计算器"), names(history));

        View first = row(history, "电阻色环码计算器");
        // y is the vertical centre of the newest row, so the swipe stays on that row.
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        history.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Fifteen moves, at x = 40, 70 and so on up to 460, carry the finger about 450 pixels to
        // the right in under half a second.
        for (int x = 40; x <= 460; x += 30) {
            history.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        history.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 460, y, 0));
        // The main looper runs for two seconds of simulated time, so the swipe animation and the
        // deletion complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("欧姆定律计算器"), names(history));
        // The stored history shrinks as well, not only the list on screen.
        assertEquals(1, HistoryManager.getHistory(a).size());
    }

    /** Search warns on a blank key and lists the names holding a key. */
    @Test
    public void searchWarnsOnBlankAndFilters() {
        MainActivity a = launch().get();
        // The search button on the calculator tab starts SearchActivity, and the test builds that
        // activity from the same intent.
        tab(a, CalculatorFragment.class).getView().findViewById(R.id.topSearch).performClick();
        Intent intent = next(a);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        s.findViewById(R.id.txtSearch).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());

        ((EditText) s.findViewById(R.id.edit_search)).setText(" 电阻 ");
        RecyclerView result = s.findViewById(R.id.search_result);
        // Results arrive asynchronously, so the test keeps clicking search until the list fills.
        until(() -> {
            s.findViewById(R.id.txtSearch).performClick();
            return !names(result).isEmpty();
        });
        // These are the six names that contain the key; the spaces around it did not stop the
        // match.
        assertEquals(Arrays.asList("电阻色环码计算器", "通过电阻值找到电阻的颜色", "贴片电阻代码", "电阻比例计算",
                "LED限流电阻计算器", "电阻标称值系列"), names(result));
    }

    /** Each row of the profile tab leads where it says. */
    @Test
    public void profileRowsLeadToTheirScreens() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        View me = tab(a, Tab4Fragment.class).getView();
        me.findViewById(R.id.ll_yhxy).performClick();
        Intent agreement = next(a);
        me.findViewById(R.id.ll_yszc).performClick();
        // The intents come back in click order, agreement first, and both target
        // UserAgreementActivity; only the page each one loads tells them apart.
        Intent privacy = next(a);
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(UserAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        android.webkit.WebView web = Robolectric.buildActivity(UserAgreementActivity.class, privacy).setup().get()
                .findViewById(R.id.agreementWeb);
        assertEquals("file:///android_asset/agreement/privacy.html", shadowOf(web).getLastLoadedUrl());
        web = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get().findViewById(R.id.agreementWeb);
        assertEquals("file:///android_asset/agreement/user_agreement.html", shadowOf(web).getLastLoadedUrl());

        me.findViewById(R.id.ll_gywm).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(a)).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        me.findViewById(R.id.ll_rjjs).performClick();
        // The software introduction row only shows a toast.
        assertEquals("软件介绍", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.ll_vipjs).performClick();
        VipIntroduceActivity intro = Robolectric.buildActivity(VipIntroduceActivity.class, next(a)).setup().get();
        intro.findViewById(R.id.imgVIP).performClick();
        assertEquals(Vip3Activity.class.getName(), next(intro).getComponent().getClassName());
        // Tapping the VIP image opens Vip3Activity and closes the introduction screen.
        assertTrue(intro.isFinishing());
        me.findViewById(R.id.ll_wtfk).performClick();
        assertEquals(FanKuiDetailActivity.class.getName(), next(a).getComponent().getClassName());
        me.findViewById(R.id.ll_jcgx).performClick();
        // With no shadow installed, the update check reports no newer version, which shows as a
        // toast.
        until(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        me.findViewById(R.id.userHead).performClick();
        assertEquals(LoginHWActivity.class.getName(), next(a).getComponent().getClassName());

        TextView txtVip = me.findViewById(R.id.txtVip);
        assertEquals("购买会员", txtVip.getText().toString());
        UserManager.addUser(a, vipUser());
        // Pause and resume, so the profile tab shows the user stored just before.
        c.pause().resume();
        // The label becomes the date part of the end time followed by 到期.
        assertEquals("2027-03-01 到期", txtVip.getText().toString());
    }

    private static UserBean vipUser() {
        UserBean user = new UserBean();
        // isVip set to 1 is the value that checkVip accepts as a VIP user.
        user.setIsVip(1);
        user.setEndTime("2027-03-01 12:00:00");
        return user;
    }

    /** The home badge and banner show without a VIP user and go with one. */
    @Test
    public void homeBadgeAndBannerFollowVip() {
        new AdBean().toSynchronization(RuntimeEnvironment.getApplication()); // no ad config yet, as on a cold start
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        ImageView gif = a.findViewById(R.id.img_home_gif);
        android.widget.LinearLayout banner = a.findViewById(R.id.frameLayout);
        assertEquals(View.VISIBLE, gif.getVisibility());
        gif.performClick();
        assertEquals(Vip3Activity.class.getName(), next(a).getComponent().getClassName());
        // The banner's views are added asynchronously, so the test polls until it has children.
        until(() -> banner.getChildCount() > 0);

        SPManager.getInstance(a).setValue("yhMoney", 10);
        UserManager.addUser(a, vipUser());
        c.pause().resume();
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** A screen's favourite star toggles and the choice is kept. */
    @Test
    public void favouriteStarTogglesAndPersists() {
        MainActivity a = launch().get();
        row(a.findViewById(R.id.calcRecycler), "欧姆定律计算器").performClick();
        Intent intent = next(a);
        // Building the screen from the same intent hands it the bean under calcData.
        Activity screen = Robolectric.buildActivity(Calc_omdl_jsq.class, intent).setup().get();
        ImageView star = screen.findViewById(R.id.img_collection);
        assertEquals(R.drawable.uncollection, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        CalculatorBean bean = (CalculatorBean) intent.getSerializableExtra("calcData");
        assertTrue(CollectionManager.isCollection(a, bean));
        // A freshly built screen shows the filled star, so the favourite is stored and not merely
        // kept in the first screen's view.
        star = Robolectric.buildActivity(Calc_omdl_jsq.class, intent).setup().get().findViewById(R.id.img_collection);
        assertEquals(R.drawable.collection, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        // A second tap removes the favourite from the store again.
        assertFalse(CollectionManager.isCollection(a, bean));
    }

    /** The store's report of a newer version, supplied by the test: the stand-in store has none. */
    @Implements(AppUpdateClient.class)
    public static class ShadowStoreWithUpdate {
        @Implementation
        protected void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            callBack.onUpdateInfo(new Intent().putExtra("updatesdk_update_info",
                    AppDialogsTest.upgrade("https://update-host.example/AndroidInfo/Electrical2/hw_update.apk")));
        }
    }

    /** A reported update downloads from the server with progress, then goes to the install check. */
    @Test
    @Config(shadows = ShadowStoreWithUpdate.class, instrumentedPackages = "com.huawei.hms.jos")
    public void reportedUpdateDownloadsThenChecksInstall() {
        MainActivity a = launch().get();
        AppDialogsTest.grantStorage(a);
        tab(a, Tab4Fragment.class).getView().findViewById(R.id.ll_jcgx).performClick();
        // The reported update opens UpdateDialog, which shows the description from upgrade.
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.up_msg)).getText().toString());
        dialog.findViewById(R.id.fl_up).performClick();
        // The dialog closes once the download has finished.
        until(() -> !dialog.isShowing());

        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.up_pro)).getProgress());
        assertEquals("安装", ((TextView) dialog.findViewById(R.id.btn_update)).getText().toString());
        // The file length matches the 40000 bytes given in upgrade.
        assertEquals(40000, DownloadHelper.getApkFile(a, "com.app.hz.electrical").length());
        // in internal storage, where no other app can swap it before the install
        assertTrue(DownloadHelper.getApkFile(a, "com.app.hz.electrical").getPath().startsWith(a.getFilesDir().getPath()));
        // no permission to install packages yet: the check opens the setting that grants it
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent queued, so next returns that same settings
        // intent.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next(a).getAction());
    }
}
