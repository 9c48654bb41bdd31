/*
 * Drives two LED screens through the Calc helpers as a user would. The first test types the supply
 * voltage and LED count into Calc_led_jsq and checks the resistor value and its power, then picks
 * a built-in preset. The second opens Calc_add_led from the calculator, then adds, renames and
 * deletes a user LED while counting list rows against the built-in total.
 */
package com.melbetec.caclulator;

import static com.melbetec.caclulator.Calc.enter;
import static com.melbetec.caclulator.Calc.idle;
import static com.melbetec.caclulator.Calc.open;
import static com.melbetec.caclulator.Calc.row;
import static com.melbetec.caclulator.Calc.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbetec.caclulator.activity.Calc_add_led;
import com.melbetec.caclulator.activity.Calc_led_jsq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LedScreensTest {

    @Test
    public void ledResistorFromTypedValuesAndAPreset() {
        Activity a = open(Calc_led_jsq.class, 12);
        enter(a, R.id.led_Vcc, "12");
        enter(a, R.id.led_NumLED, "3");
        assertEquals("R\n690Ω", text(a, R.id.led_R));
        assertEquals("P(R)=69mW", text(a, R.id.led_Pr));
        enter(a, R.id.led_NumLED, "2");
        Spinner leds = a.findViewById(R.id.led_spinLED);
        int blue = 0;
        while (!leds.getItemAtPosition(blue).toString().startsWith("Blue High")) blue++;
        leds.setSelection(blue);
        // The spinner's selection is delivered through the main looper; idling lets the screen
        // recalculate.
        idle();
        assertEquals("Vf LED\n4.5V", text(a, R.id.led_Vf));
        // Both results fit a 20mA current: (12 − 2×4.5)/0.02 = 150Ω, and P = 0.02²×150 = 0.06W =
        // 60mW.
        assertEquals("R\n150Ω", text(a, R.id.led_R));
        assertEquals("P(R)=60mW", text(a, R.id.led_Pr));
    }

    @Test
    public void userLedIsAddedEditedAndDeletedWhileBuiltInsStay() {
        Activity calc = open(Calc_led_jsq.class, 12);
        calc.findViewById(R.id.led_btnAdd).performClick();
        Intent started = shadowOf(calc).getNextStartedActivity();
        Calc_add_led list = Robolectric.buildActivity(Calc_add_led.class, started).setup().get();
        int builtIns = count(list);
        // Built-in rows have no edit button, so they cannot be changed.
        assertEquals(View.GONE, row(list, R.id.ledRecycler, 0).findViewById(R.id.btnEdit).getVisibility());

        list.findViewById(R.id.btnAddNew).performClick();
        ((EditText) list.findViewById(R.id.editColorName)).setText("Pink");
        ((EditText) list.findViewById(R.id.editColorType)).setText("5mm");
        // Vf and If are typed through the same value dialog the calculator screens use.
        enter(list, R.id.btnVf, "3");
        enter(list, R.id.btnIf, "0.02");
        list.findViewById(R.id.btnSave).performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(builtIns + 1, count(list));
        int pink = find(list, "Pink");
        // The label shows the typed 3 as 3.0V and 0.02 as 20mA.
        assertEquals("Pink 5mm (3.0V 20mA)", label(list, pink));

        // Edit loads the row into the same form, and saving then updates it instead of adding, so
        // the count stays at builtIns + 1.
        row(list, R.id.ledRecycler, pink).findViewById(R.id.btnEdit).performClick();
        ((EditText) list.findViewById(R.id.editColorName)).setText("Rose");
        list.findViewById(R.id.btnSave).performClick();
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(builtIns + 1, count(list));
        assertEquals("Rose 5mm (3.0V 20mA)", label(list, find(list, "Rose")));

        row(list, R.id.ledRecycler, find(list, "Rose")).findViewById(R.id.btnDelete).performClick();
        assertEquals(builtIns, count(list));
        // find returns -1 when no label starts with the name.
        assertEquals(-1, find(list, "Rose"));
    }

    private static int count(Activity list) {
        // Counted from the adapter rather than the laid-out rows, so rows off screen are included.
        return ((RecyclerView) list.findViewById(R.id.ledRecycler)).getAdapter().getItemCount();
    }

    private static String label(Activity list, int position) {
        return ((TextView) row(list, R.id.ledRecycler, position).findViewById(R.id.label)).getText().toString();
    }

    private static int find(Activity list, String name) {
        // Each check lays the row out through Calc.row; the first label starting with the name
        // wins.
        for (int i = 0; i < count(list); i++) if (label(list, i).startsWith(name)) return i;
        return -1;
    }
}
