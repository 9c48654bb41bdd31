/*
 * Covers three things: the value-entry dialog, the lock that diverts a screen to the VIP page, and
 * WebActivity pages. The dialog is launched with title, viewID, defaultValue and units extras, and
 * returns the value in base units together with the same viewID. Locked cases turn on the static
 * AdContants.isCalcVIP flag, which the @After method clears. Web tests build WebActivity from the
 * intent that the screen or IntentHelp started, then inspect the WebView's last URL and the ll_zz
 * overlay.
 */
package com.melbetec.caclulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.electrical.utils.HistoryManager;
import com.app.viplibrary.manager.UserManager;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.bean.CalculatorBean;
import com.melbetec.caclulator.activity.Calc_omdl_jsq;
import com.melbetec.caclulator.activity.SetValueActivity;
import com.melbetec.caclulator.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ValueDialogAndWebTest {

    /**
     * isCalcVIP is static, so it is cleared after every test to keep a locked setting from
     * reaching later tests in the same process.
     */
    @After
    public void vipOff() {
        AdContants.isCalcVIP = false;
    }

    /**
     * The default 4700, with the Ω-based unit list, is shown as 4.7 in kΩ (unit index 5). A blank
     * entry and a zero entry each raise a toast and leave the dialog open. Then 2.2 in kΩ returns
     * 2200 with RESULT_OK and echoes viewID 42, so the caller knows which field to fill.
     */
    @Test
    public void valueDialogRefusesEmptyAndNonPositiveAndConvertsTheUnit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetValueActivity.class)
                .putExtra("title", "R").putExtra("viewID", 42).putExtra("defaultValue", 4700.0)
                .putExtra("units", new String[]{"pΩ", "nΩ", "μΩ", "mΩ", "Ω", "kΩ", "MΩ", "GΩ"});
        SetValueActivity dialog = Robolectric.buildActivity(SetValueActivity.class, intent).setup().get();
        EditText edit = dialog.findViewById(R.id.editResValue);
        assertEquals("4.7", edit.getText().toString());
        edit.setText(" ");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("输入的值不能为空!", ShadowToast.getTextOfLatestToast());
        edit.setText("0");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("输入的值必须大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        edit.setText("2.2");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(2200, shadowOf(dialog).getResultIntent().getDoubleExtra("basicsValue", 0), 1e-9);
        assertEquals(42, shadowOf(dialog).getResultIntent().getIntExtra("viewID", 0));
    }

    /**
     * The screen is opened with a third argument of 1 and the flag on. Tapping a value field
     * starts Vip3Activity, and the null second start shows the value dialog was not started as
     * well.
     */
    @Test
    public void lockedBeanHoldsTheValueDialogBackAndSendsToVip() {
        AdContants.isCalcVIP = true;
        Activity screen = Calc.open(Calc_omdl_jsq.class, 4, 1);
        screen.findViewById(R.id.ohm_V).performClick();
        assertEquals("com.app.viplibrary.activity.Vip3Activity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * The formula link opens WebActivity on the bundled asset named after screen id 4, with the
     * ll_zz overlay hidden; the asset itself holds Ohm's law.
     */
    @Test
    public void formulaPageOpensTheLocalPage() throws Exception {
        Activity screen = Calc.open(Calc_omdl_jsq.class, 4);
        screen.findViewById(R.id.txtGS).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("file:///android_asset/formula/4.html", shadowOf(web.<android.webkit.WebView>findViewById(R.id.mWeb)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.ll_zz).getVisibility());
        try (InputStream page = web.getAssets().open("formula/4.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("V = I × R"));
        }
    }

    @Test
    public void webPageOfALockedBeanShowsTheVipOverlayUntilTheUserIsVip() {
        AdContants.isCalcVIP = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelp.startCalcActivity(host, new CalculatorBean(301, 1, "ref", "", "cdn.example/p.html"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("cdn.example/p.html", started.getStringExtra("webUrl"));
        assertEquals(301, HistoryManager.getHistory(host).get(0).get_id());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("http://cdn.example/p.html", shadowOf(web.<android.webkit.WebView>findViewById(R.id.mWeb)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_zz).getVisibility());
        web.findViewById(R.id.txtMore).performClick();
        assertEquals("com.app.viplibrary.activity.Vip3Activity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_zz).getVisibility());

        // Once a UserBean with isVip 1 is stored, txtMore starts nothing and hides the overlay.
        UserBean vip = new UserBean();
        vip.setIsVip(1);
        UserManager.addUser(web, vip);
        web.findViewById(R.id.txtMore).performClick();
        assertNull(shadowOf(web).getNextStartedActivity());
        assertEquals(View.GONE, web.findViewById(R.id.ll_zz).getVisibility());
    }
}
