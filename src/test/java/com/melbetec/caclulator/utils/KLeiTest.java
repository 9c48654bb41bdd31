/*
 * Checks KLei's standard-value tables and the searches built on them: nearest value with its
 * error, ratio pairs, and series or parallel combinations. The standard helper reduces any value
 * to a mantissa in [1, 10), so results in any decade can be matched against a table.
 */
package com.melbetec.caclulator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbetec.caclulator.cacl.DianZuBiLi;
import com.melbetec.caclulator.wireman.unit.ResistorModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class KLeiTest {

    /**
     * The 1e-9 nudge lets a value a rounding error below a decade still get a mantissa near 1
     * rather than near 10. For example, 330 has floor 2 and mantissa 3.3, which is matched within
     * 1e-6.
     */
    private static boolean standard(double v, double[] table) {
        double mantissa = v / Math.pow(10, Math.floor(Math.log10(v) + 1e-9));
        return Arrays.stream(table).anyMatch(t -> Math.abs(t - mantissa) < 1e-6);
    }

    @Test
    public void seriesTablesFollowTheSeriesNames() {
        // Index k of the name list pairs with a table of 6 · 2^k values, from E6 up to E192.
        int[] sizes = {6, 12, 24, 48, 96, 192};
        for (int k = 0; k < sizes.length; k++) {
            assertEquals(KLei.dianZuXiLieNames[k], sizes[k], KLei.getDianZuXiLie(k).length);
        }
        assertEquals(9.2, KLei.e192Values[185], 0);
        assertEquals(1.02, KLei.e96Values[1], 0);
    }

    @Test
    public void nearestStandardValue() {
        double[] e12 = KLei.getDianZuXiLie(1);
        // 500 lies between 470 and 560 and is nearer 470, and the relative error (470 − 500)/500 =
        // −6 % comes back under n. A negative input gives a negative match, and 329.99999999999994
        // still maps to 330 in E24.
        assertEquals(470.0, KLei.getClosestValue(500, e12).get("m"), 0);
        assertEquals(2.2e-6, KLei.findNearest(2.3e-6, e12).get("m"), 1e-18);
        Map<String, Double> om = KLei.getClosestValueAndError(500, e12);
        assertEquals(-6.0, om.get("n"), 1e-9);
        assertTrue(KLei.matchSeriesValue(-5, e12).get("m") < 0);
        assertEquals(4990.0, ResistorModel.getApproximateResistor("e96", 5000), 0);
        assertEquals(330.0, ResistorModel.getApproximateResistor("e24", 329.99999999999994), 0);
    }

    @Test
    public void ratioPairMatchesTheResistorRatioScreen() {
        double[] e24 = KLei.getDianZuXiLie(2);
        // Ratio 2 comes out exact in E24. For 3.7, the KLei pair equals what DianZuBiLi returns
        // for the ratio screen, and both members are E24 values.
        Map<String, Double> pair = KLei.matchSeriesRatio(2.0, e24);
        assertEquals(2.0, pair.get("b") / pair.get("f8384c"), 1e-9);
        Map<String, Double> odd = KLei.calcResistorPair(3.7, e24);
        Map<String, String> screen = DianZuBiLi.getDianZuBiLi(2, 0, 0, 3.7);
        assertEquals(Double.parseDouble(screen.get("R1")), odd.get("b"), 0);
        assertEquals(Double.parseDouble(screen.get("R2")), odd.get("f8384c"), 0);
        assertTrue(standard(odd.get("b"), e24) && standard(odd.get("f8384c"), e24));
    }

    @Test
    public void seriesAndParallelPairsBeatTheSingleValue() {
        // For 5000 the single E12 value is 4700, off by 300. The series pair o + p and the
        // parallel pair r ∥ s must each land closer, using E12 values only. 5e-9 checks the same
        // at a very small decade.
        for (double target : new double[]{5000, 5e-9}) {
            Map<String, Double> map = KLei.findStandardCombinations(1, target);
            double single = Math.abs(map.get("m") - target);
            double sum = map.get("o") + map.get("p");
            double parallel = map.get("r") * map.get("s") / (map.get("r") + map.get("s"));
            assertTrue(target + " series " + sum, Math.abs(sum - target) < single);
            assertTrue(target + " parallel " + parallel, Math.abs(parallel - target) < single);
            for (String k : new String[]{"o", "p", "r", "s"}) {
                assertTrue(k + "=" + map.get(k), standard(map.get(k), KLei.e12Values));
            }
        }
    }
}
