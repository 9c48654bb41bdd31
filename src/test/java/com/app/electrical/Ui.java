package com.app.electrical;

import static com.app.electrical.Wait.until;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.electrical.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: launch the start screen with its catalogue; read and find list rows. */
public final class Ui {
    /** Launches the app's start screen and waits until the catalogue has built the five tabs. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager page = controller.get().findViewById(R.id.main_page);
        until(() -> page.getAdapter() != null);
        until(() -> controller.get().getSupportFragmentManager().getFragments().size() == 5);
        return controller;
    }

    public static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The name views of a list's rows, laid out tall enough to bind every row. */
    public static List<TextView> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.itemName);
            if (name != null) rows.add(name);
        }
        return rows;
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (TextView row : rows(list)) names.add(row.getText().toString());
        return names;
    }

    /** The row showing this name. */
    public static View row(RecyclerView list, String name) {
        for (TextView row : rows(list)) {
            if (name.contentEquals(row.getText())) return (View) row.getParent();
        }
        throw new AssertionError("no row " + name);
    }
}
