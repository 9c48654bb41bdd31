package com.app.viplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.viplibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Vip3ActivityTest {

    @Test
    public void plansCouponAndPayWithoutUser() {
        Vip3Activity activity = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        TextView money = activity.findViewById(R.id.select_money);
        assertEquals("68", money.getText().toString());
        activity.findViewById(R.id.img_one_y).performClick();
        assertEquals("38", money.getText().toString());
        activity.findViewById(R.id.img_one_m).performClick();
        assertEquals("18", money.getText().toString());
        activity.findViewById(R.id.img_never).performClick();
        assertEquals("68", money.getText().toString());

        activity.findViewById(R.id.img_lq).performClick();
        assertEquals("58", money.getText().toString());
        assertFalse(activity.findViewById(R.id.img_lq).isEnabled());
        activity.findViewById(R.id.img_one_y).performClick();
        activity.findViewById(R.id.img_never).performClick();
        assertEquals("58", money.getText().toString());
        Vip3Activity again = Robolectric.buildActivity(Vip3Activity.class).setup().get();
        assertEquals("58", ((TextView) again.findViewById(R.id.select_money)).getText().toString());

        activity.findViewById(R.id.img_pay).performClick();
        assertEquals(LoginHWActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
