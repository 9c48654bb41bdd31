package com.melbetec.caclulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbelia.baseres.bean.CalculatorBean;
import com.melbetec.caclulator.activity.SetValueActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: opens screens as the list does and types into their value dialog as a user does. */
public final class Calc {

    /** Opens the catalogue bean with this id as the list does, and checks it lands on screen. */
    public static <T extends Activity> T open(Class<T> screen, int id, int vipType) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelp.startCalcActivity(list, new CalculatorBean(id, vipType, "calc " + id, "", ""));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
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

    /** Picks the item with this label in the "what to calculate?" dialog. */
    public static void choose(String label) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(label)) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The row view at this position of a list, laid out whole as a scrolled-to list would be. */
    public static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 400, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(Activity screen, int listId, int position) {
        row(screen, listId, position).performClick();
        idle();
    }
}
