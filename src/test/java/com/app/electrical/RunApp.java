package com.app.electrical;

import android.app.Dialog;
import android.widget.RadioButton;

import com.app.electrical.activity.MainActivity;
import com.app.electrical.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (README): launches MainActivity against the stub server, agrees to the
 * consent dialog and prints what the main screen shows once the catalogue has arrived.
 * Run with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        MainActivity a = Ui.launch().get();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog && d.isShowing()) d.findViewById(R.id.agree).performClick();
        }
        StringBuilder out = new StringBuilder("\n" + a.getString(R.string.app_name) + "\nTabs:");
        for (int id : new int[]{R.id.rbt1, R.id.rbt2, R.id.rbt3, R.id.rbt4, R.id.rbt5}) {
            out.append("  ").append(((RadioButton) a.findViewById(id)).getText());
        }
        int[] lists = {R.id.calcRecycler, R.id.pinRecycler, R.id.zlRecycler};
        int[] tabs = {R.id.rbt1, R.id.rbt2, R.id.rbt4};
        for (int i = 0; i < lists.length; i++) {
            out.append("\n\n[").append(((RadioButton) a.findViewById(tabs[i])).getText()).append("]");
            for (String name : Ui.names(a.findViewById(lists[i]))) out.append("\n  ").append(name);
        }
        System.out.println(out.append("\n"));
    }
}
