/*
 * Exercises the VIP purchase screen. Plan buttons change the displayed price, and a coupon lowers
 * it and stays claimed. Paying either opens sign-in or, for a signed-in user, starts a cashier
 * activity for result. The signed-in tests create a real backend account through NetManager and
 * store it with UserManager before opening the screen; callback turns NetManager's asynchronous
 * answers into a one-element array that the test polls. Cashier results are fed back with
 * receiveResult, and in each case the stored user must stay non-VIP.
 */
package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.electrical.Wait;
import com.app.viplibrary.R;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.NetManager;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Vip3ActivityTest {

    @Test
    public void plansCouponAndPayWithoutUser() {
        Vip3Activity activity = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        TextView money = activity.findViewById(R.id.select_money);
        // The screen opens on the never plan at 68; one_y shows 38, one_m shows 18, and never
        // shows 68 again.
        assertEquals("68", money.getText().toString());
        activity.findViewById(R.id.img_one_y).performClick();
        assertEquals("38", money.getText().toString());
        activity.findViewById(R.id.img_one_m).performClick();
        assertEquals("18", money.getText().toString());
        activity.findViewById(R.id.img_never).performClick();
        assertEquals("68", money.getText().toString());

        // Claiming the coupon takes 68 down to 58 and disables the claim button.
        activity.findViewById(R.id.img_lq).performClick();
        assertEquals("58", money.getText().toString());
        assertFalse(activity.findViewById(R.id.img_lq).isEnabled());
        activity.findViewById(R.id.img_one_y).performClick();
        activity.findViewById(R.id.img_never).performClick();
        // Switching away and back still shows 58 for the never plan, so the coupon stays applied.
        assertEquals("58", money.getText().toString());
        // A new instance of the screen also shows 58, so the claim outlives the activity.
        Vip3Activity again = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        assertEquals("58", ((TextView) again.findViewById(R.id.select_money)).getText().toString());

        // No user is stored in this test, so paying starts the sign-in screen instead of the
        // cashier.
        activity.findViewById(R.id.img_pay).performClick();
        assertEquals(LoginHWActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paySignedInCreatesOrderAndCashierAnswersUnpaid() {
        UserBean user = signIn();
        Vip3Activity activity = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        activity.findViewById(R.id.img_one_m).performClick();
        ShadowActivity.IntentForResult cashier = pay(activity);
        // The amount is the chosen price times 100: the one_m plan at 18 is sent as "1800".
        assertEquals("1800", cashier.intent.getStringExtra("amount"));
        UserBean[] owner = new UserBean[1];
        // developerPayload identifies the order created on the backend; querying it must return
        // the signed-in user as its owner.
        NetManager.getManager().queryWXOrder(cashier.intent.getStringExtra("developerPayload"), callback(owner));
        Wait.until(() -> owner[0] != null);
        assertEquals(user.getUserId(), owner[0].getUserId());

        // A cancelled cashier result must clear the load view at once and leave the user non-VIP
        // with the screen still open.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(activity.getLoadView());
        assertEquals(0, UserManager.getSuerBean(activity).getIsVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidAtTheCashierTheBackendStillAnswersUnpaid() {
        signIn();
        Vip3Activity activity = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        ShadowActivity.IntentForResult cashier = pay(activity);
        // Default never plan at 68, hence "6800".
        assertEquals("6800", cashier.intent.getStringExtra("amount"));
        // paid only here, by the test
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent()
                .putExtra("returnCode", 0).putExtra("inAppPurchaseData", "{\"purchaseToken\":\"t1\"}"));
        // The success data is answered after a round trip, so the test waits for the load view to
        // go. The answer then leaves the user non-VIP, with no toast and the screen open.
        Wait.until(() -> activity.getLoadView() == null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserManager.getSuerBean(activity).getIsVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatSaysSo() {
        signIn();
        // With isWXHW set, paying takes the WeChat route, which ends in a toast when WeChat is
        // missing. The finally block resets the static flag so later tests see it off.
        AdContants.isWXHW = true;
        try {
            Vip3Activity activity = Robolectric.buildActivity(Vip3Activity.class).setup().get();
            activity.findViewById(R.id.img_pay).performClick();
            Wait.until(() -> activity.getLoadView() == null);
            assertEquals("请安装微信后在选择微信支付!", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            AdContants.isWXHW = false;
        }
    }

    /**
     * Creates a backend account under a unique openId and waits for the answer. It then stores the
     * account and marks the app logged in, which is the state the pay path needs.
     */
    private static UserBean signIn() {
        Context context = RuntimeEnvironment.getApplication();
        UserBean[] user = new UserBean[1];
        NetManager.getManager().loginHW(context, "hw-pay-" + System.nanoTime(), callback(user));
        Wait.until(() -> user[0] != null);
        UserManager.addUser(context, user[0]);
        UserManager.setLogin(context, true);
        return user[0];
    }

    /**
     * Clicks pay and polls until the cashier has been started, because that start follows a
     * network round trip; the cashier must use request code 6666.
     */
    private static ShadowActivity.IntentForResult pay(Vip3Activity activity) {
        activity.findViewById(R.id.img_pay).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6666, cashier.requestCode);
        return cashier;
    }

    /**
     * Adapts NetManager callbacks for these tests: success puts the value in into[0], which the
     * callers poll for; failure throws an AssertionError carrying the message.
     */
    private static <T> OnCompleteCallBack<T> callback(T[] into) {
        return new OnCompleteCallBack<T>() {
            @Override
            public void onComplete(T t) {
                into[0] = t;
            }

            @Override
            public void onFiled(String t) {
                throw new AssertionError(t);
            }
        };
    }
}
