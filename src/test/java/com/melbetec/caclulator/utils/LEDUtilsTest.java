/*
 * Checks the stored LED list under Robolectric with an application Context, in one test that reads
 * the seeded entries, adds two, edits one and deletes it, reading the list again through getData
 * after each step. All steps share the same stored data, so their order matters: the expected ids
 * and counts at each step depend on the calls before it.
 */
package com.melbetec.caclulator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melbetec.caclulator.bean.LEDBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LEDUtilsTest {

    /**
     * Linear search by id that returns null when no bean has that id; the check after the delete
     * relies on that null.
     */
    private static LEDBean byId(List<LEDBean> list, int id) {
        for (LEDBean bean : list) if (bean.get_id() == id) return bean;
        return null;
    }

    @Test
    public void builtInsThenAddEditDelete() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The filtered list on first launch, before anything is stored, holds the named built-ins.
        assertEquals(13, LEDUtils.getData(ctx, true).size());
        // The unfiltered list holds 14 entries, one more than the filtered true list, and must
        // come back ordered by getVfTyp.
        List<LEDBean> seeded = LEDUtils.getData(ctx);
        assertEquals(14, seeded.size());
        // Starting at 1 compares each neighbouring pair, so a single out-of-order entry fails the
        // test.
        for (int k = 1; k < seeded.size(); k++) {
            assertTrue(seeded.get(k - 1).getVfTyp() <= seeded.get(k).getVfTyp());
        }
        // Before any add, the false filter gives nothing.
        assertEquals(0, LEDUtils.getData(ctx, false).size());

        LEDUtils.addLEDData(ctx, "Pink", "Standard", 3.0, 0.02);
        LEDUtils.addLEDData(ctx, "Purple", "", 3.2, 0.01);
        List<LEDBean> all = LEDUtils.getData(ctx);
        // New entries take ids 14 and 15, directly after the seeded ones.
        assertEquals("Pink", byId(all, 14).getColorName());
        assertEquals("Purple", byId(all, 15).getColorName());
        assertEquals("Super bright", byId(all, 4).getTypeName());
        // Each filter grows by the two adds: 13+2=15 and 0+2=2.
        assertEquals(15, LEDUtils.getData(ctx, true).size());
        assertEquals(2, LEDUtils.getData(ctx, false).size());

        LEDUtils.updateLED(ctx, 14, "Pink", "Bright", 3.1, 0.03);
        LEDBean pink = byId(LEDUtils.getData(ctx), 14);
        // The current is shown in milliamps: 0.03 becomes 30mA.
        assertEquals("Pink Bright (3.1V 30mA)", pink.toString());
        assertEquals(false, pink.isNZ());

        LEDUtils.deleteLED(ctx, pink);
        all = LEDUtils.getData(ctx);
        // 16 entries after the adds, minus the deleted one, leaves 15.
        assertEquals(15, all.size());
        assertEquals(null, byId(all, 14));
        // The false filter drops from 2 to 1.
        assertEquals(1, LEDUtils.getData(ctx, false).size());
    }
}
