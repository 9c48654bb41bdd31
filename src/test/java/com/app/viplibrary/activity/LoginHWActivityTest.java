/*
 * Checks how the sign-in screen handles its result. Before each test, the test registers itself on
 * the app's event bus, clicks the sign-in button and keeps the activity started for result; each
 * test then feeds a result back. A successful result carrying an openId must reach the backend,
 * store the returned user as logged in with their display name, and post exactly one event. A
 * cancelled one must show a toast, store nothing and keep the screen open.
 */
package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.electrical.Wait;
import com.app.viplibrary.R;
import com.app.viplibrary.manager.UserManager;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHWActivityTest {
    /**
     * Codes of every event the bus delivers to this test instance, in the order they arrive.
     */
    private final List<Integer> events = new ArrayList<>();
    private LoginHWActivity activity;
    private ShadowActivity.IntentForResult signIn;

    /**
     * Receives bus events while registered, from startSignIn until unregister.
     */
    @Subscribe
    public void onEvent(EventBusEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void startSignIn() {
        EventBusTools.register(this);
        activity = Robolectric.buildActivity(LoginHWActivity.class).setup().get();
        activity.findViewById(R.id.txtHWLogin).performClick();
        // The started intent is kept so its result can be delivered later; the activity must start
        // it with request code 8888.
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8888, signIn.requestCode);
    }

    @After
    public void unregister() {
        EventBusTools.unregister(this);
    }

    @Test
    public void openIdReachesBackendAndUserIsStored() {
        // A new openId on each run, so every run signs in with an id not used before.
        String openId = "hw-" + System.nanoTime();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("openId", openId).putExtra("displayName", "Tester"));
        // The backend call completes after a round trip, so the test waits until the activity
        // finishes before it checks the stored user.
        Wait.until(activity::isFinishing);

        UserBean user = UserManager.getSuerBean(activity);
        assertEquals(openId, user.getHuaWeiId());
        assertEquals(user.getUserId(), UserManager.getUserID(activity));
        assertEquals(0, user.getIsVip());
        assertTrue(UserManager.isLogin(activity));
        assertEquals("Tester", UserManager.getUserName(activity));
        // Exactly one event with code 10045; a second event, or none, fails the test.
        assertEquals(Collections.singletonList(10045), events);
    }

    @Test
    public void failedSignInIsReported() {
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // The cancelled result is handled through the main looper, so the looper is drained before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("登录失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getSuerBean(activity));
        assertFalse(UserManager.isLogin(activity));
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());
    }
}
