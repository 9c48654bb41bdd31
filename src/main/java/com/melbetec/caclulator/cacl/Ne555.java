/*
 * Computes 555 timer results in both directions and snaps the resistors to the nearest member of a
 * series from KLei. getNe555 goes from R1, R2 and C1 to frequency and duty cycle in modes 0 and 1,
 * or to pulse time in mode 2. setR1AndR2 goes the other way, from frequency, duty cycle or pulse
 * time back to R1 and R2. Both finish with setBottomValue, which adds R1Result and, in modes 0 and
 * 1, R2Result.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

/**
 * 555定时器
 */
public class Ne555 {


    public static Map<String, Double> getNe555(int moshiIndex, int dzxlIndex, double R1, double R2, double C1) {
        Map<String, Double> map = new HashMap<>();
        if (moshiIndex != 2) {
            pinlvAndZhankongbi(moshiIndex, C1, R1, R2, map);
        } else {
            maichongshijian(R1, C1, map);
        }

        setBottomValue(R1, R2, moshiIndex, dzxlIndex, map);
        return map;
    }

    private static void pinlvAndZhankongbi(int moshiIndex, double C1, double R1, double R2, Map<String, Double> map) {
        // A mode other than 0 or 1 leaves both times at zero, so the frequency comes out as
        // Infinity and the duty cycle as NaN.
        double highTime = 0, lowTime = 0;
        switch (moshiIndex) {
            case 0:
                // Here the high time uses R1+R2 and the low time R2 alone. R1=R2=10k with C1=1µF
                // gives 13.86 ms high and 6.93 ms low, which is about 48.1 Hz at 66.7% duty.
                highTime = Math.log(2) * C1 * (R1 + R2);
                lowTime = Math.log(2) * C1 * R2;
                break;
            case 1:
                highTime = Math.log(2) * C1 * R1;
                lowTime = Math.log(2) * C1 * R2;
                break;
        }
        double pinlv = 1 / (highTime + lowTime);
        double zhankongbi = highTime / (highTime + lowTime) * 100;
        map.put("PL", pinlv);
        map.put("ZKB", zhankongbi);
    }

    private static void maichongshijian(double R1, double C1, Map<String, Double> map) {
        double maichongshijian = 1.1 * R1 * C1;
        map.put("MCSJ", maichongshijian);
    }

    public static Map<String, Double> setR1AndR2(int moshiIndex, int dzxlIndex, double pinlv, double zhankongbi, double C1, double maichongshijian) {
        Map<String, Double> map = new HashMap<>();
        double R1 = 0, R2 = 0;
        double zhouqi = 1 / pinlv;
        double highTime = zhankongbi * zhouqi / 100;
        double lowTime = zhouqi - highTime;
        switch (moshiIndex) {
            case 0:
                // Inverts the mode 0 formulas by finding R2 from the low time first, then R1 as
                // the high share minus R2, so a duty cycle at or below 50% gives R1 ≤ 0.
                R2 = lowTime / (Math.log(2) * C1);
                R1 = highTime / (Math.log(2) * C1) - R2;
                map.put("R2", R2);
                break;
            case 1:
                R2 = lowTime / (Math.log(2) * C1);
                R1 = highTime / (Math.log(2) * C1);
                map.put("R2", R2);
                break;
            case 2:
                // In mode 2 a pulse time that is not positive returns an empty map and skips the
                // series lookup.
                if (maichongshijian <= 0)
                    return map;
                R1 = maichongshijian / (1.1 * C1);
        }
        // For a mode outside 0 to 2, R1 stays 0 and is still stored and snapped.
        map.put("R1", R1);

        setBottomValue(R1, R2, moshiIndex, dzxlIndex, map);

        return map;
    }

    private static void setBottomValue(double R1, double R2, int moshiIndex, int dzxlIndex, Map<String, Double> map) {
        double[] dzxl = KLei.getDianZuXiLie(dzxlIndex);

        // Only the "m" entry of KLei's result is kept, as the standard value.
        Map<String, Double> r1Map = KLei.getClosestValue(R1, dzxl);
        map.put("R1Result", r1Map.get("m"));
        if (moshiIndex == 0 || moshiIndex == 1) {
            Map<String, Double> r2Map = KLei.getClosestValue(R2, dzxl);
            map.put("R2Result", r2Map.get("m"));
        }
    }


}
