/*
 * Fixes the text that two UnitTools classes and UnitConversion produce for values with SI
 * prefixes. It also checks that a value shown in the unit chosen by getDefaultUnitIndex converts
 * back to the same base value, for each KLei unit table.
 */
package com.melbetec.caclulator.utils;

import static org.junit.Assert.assertEquals;

import com.melbetec.caclulator.wireman.unit.UnitConversion;

import org.junit.Test;

public class UnitToolsTest {

    @Test
    public void valuesPrintWithTheirPrefix() {
        // UnitTools writes the prefix straight after the number with no space, here 4700 giving
        // 4.7k.
        assertEquals("4.7kΩ", UnitTools.unitConvert(4700, 3, "Ω"));
        assertEquals("500ps", UnitTools.unitConvertS(5e-10, 3, "s"));
        // The prefix depends on the size of the value: 1e-5 gives 10m, while 7.85e-4 gives 7.85c.
        assertEquals("10m㎡", UnitTools.unitConvertM(1e-5, 3, "㎡"));
        assertEquals("7.85c㎡", UnitTools.unitConvertM(7.85e-4, 3, "㎡"));
        // The manager package's copy prints the same.
        assertEquals("500ps", com.melbetec.caclulator.manager.UnitTools.unitConvertS(5e-10, 3, "s"));
        assertEquals("10m㎡", com.melbetec.caclulator.manager.UnitTools.unitConvertM(1e-5, 3, "㎡"));
        // UnitConversion puts a space before the prefix and uses K; 2e12 prints as 2000.0 G, so
        // the prefix stops at G.
        assertEquals("4.7 KΩ", UnitConversion.getUnitString(4700, "Ω"));
        assertEquals("2000.0 GΩ", UnitConversion.getUnitString(2e12, "Ω"));
    }

    /** The value dialog's round trip: preselect a unit label, show the scaled number, read it back. */
    @Test
    public void unitLabelsConvertBackToTheBaseUnit() {
        // Every table is indexed by the same getDefaultUnitIndex result, so each table's labels
        // must line up with that one index scale.
        for (String[] units : new String[][]{KLei.O, KLei.V, KLei.A, KLei.F, KLei.H, KLei.Hz, KLei.M, KLei.ms, KLei.Ah}) {
            for (double v : new double[]{4.7e-6, 0.033, 2.5, 470, 2.2e6}) {
                int idx = UnitTools.getDefaultUnitIndex(v);
                // The scaled number comes back as a string; parsed and converted through the
                // chosen label, it must equal v within a relative 1e-9.
                double shown = Double.parseDouble(UnitTools.convertValue(v, 3));
                assertEquals(units[idx], v, UnitTools.convertBasicsUnit(shown, units[idx]), v * 1e-9);
            }
        }
        assertEquals("ps", KLei.S[0]);
        // For 0.02 s, the number 20 read in the label that its index picks must convert back to
        // 0.02 through convertBasicsUnitS.
        assertEquals(0.02, UnitTools.convertBasicsUnitS(20, KLei.S[UnitTools.getDefaultUnitIndex(0.02)]), 1e-12);
    }
}
