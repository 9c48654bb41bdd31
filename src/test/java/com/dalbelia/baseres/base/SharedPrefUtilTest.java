/*
 * Tests the VIP flag, which SharedPrefUtil stores as a save time in milliseconds under the VIP
 * key; checkVip holds while that time is less than 24 hours old.
 */
package com.dalbelia.baseres.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilTest {

    @Test
    public void vipFlagLastsTwentyFourHours() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SharedPrefUtil.checkVip(context));
        SharedPrefUtil.saveVip(context);
        assertTrue(SharedPrefUtil.checkVip(context));

        long day = 24 * 60 * 60 * 1000L;
        // Saved a day minus one minute ago, the flag is still valid; one millisecond past a full
        // day, it has lapsed.
        SharedPrefUtil.saveString(context, SharedPrefUtil.VIP, String.valueOf(System.currentTimeMillis() - day + 60000));
        assertTrue(SharedPrefUtil.checkVip(context));
        SharedPrefUtil.saveString(context, SharedPrefUtil.VIP, String.valueOf(System.currentTimeMillis() - day - 1));
        assertFalse(SharedPrefUtil.checkVip(context));
    }
}
