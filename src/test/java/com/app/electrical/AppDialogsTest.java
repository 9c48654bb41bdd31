package com.app.electrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.electrical.dialog.LoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    /** J59: the loading dialog spins and shows its message only when it has one. */
    @Test
    public void loadDialogShowsMessageOnlyWhenGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDialog withText = new LoadDialog(activity, "加载中...");
        withText.show();
        TextView txt = withText.findViewById(R.id.txt_load);
        assertEquals(View.VISIBLE, txt.getVisibility());
        assertEquals("加载中...", txt.getText().toString());
        ImageView img = withText.findViewById(R.id.img_load);
        assertTrue(((AnimationDrawable) img.getDrawable()).isRunning());
        withText.setText("50%");
        assertEquals("50%", txt.getText().toString());

        LoadDialog plain = new LoadDialog(activity, null);
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.txt_load).getVisibility());
    }
}
