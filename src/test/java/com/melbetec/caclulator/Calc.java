package com.melbetec.caclulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelia.baseres.bean.CalculatorBean;
import com.melbetec.caclulator.activity.SetValueActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: opens screens as the list does and types into their value dialog as a user does. */
public final class Calc {

    public static <T extends Activity> T open(Class<T> screen, int id, int vipType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("calcData", new CalculatorBean(id, vipType, "calc " + id, "", ""));
        intent.putExtra("isShowCollection", true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen, int id) {
        return open(screen, id, 0);
    }

    /** Taps the cell, types text (unit: spinner position, -1 keeps the offered one), presses OK. */
    public static void enter(Activity screen, int cellId, String text, int unit) {
        screen.findViewById(cellId).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        SetValueActivity dialog = Robolectric.buildActivity(SetValueActivity.class, request).setup().get();
        if (unit >= 0) {
            ((Spinner) dialog.findViewById(R.id.spinUnita)).setSelection(unit);
            idle();
        }
        ((EditText) dialog.findViewById(R.id.editResValue)).setText(text);
        dialog.findViewById(R.id.btnOK).performClick();
        ShadowActivity shadow = shadowOf(dialog);
        shadowOf(screen).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    public static void enter(Activity screen, int cellId, String text) {
        enter(screen, cellId, text, -1);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
