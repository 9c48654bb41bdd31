/*
 * Estimates the voltage drop along a cable run. setBtnValue maps four selector positions to a
 * material factor, a conductor size in circular mils, a voltage factor and a run factor. It then
 * fills a map keyed MJ1, MJ2, ZJ1, ZJ2, DYJ, DYBFB, LYDDY and GLSH. The append and percentage
 * helpers format those values as display strings, putting the left-to-right mark U+200E before the
 * numbers.
 */
package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

public class DianYaJiang {

    public static Map<String, Double> setBtnValue(int xcclPosition, int xcggPosition, int dyPosition, int cdPosition,
                                         double xiancaiguige,      double changdu,      double fuzai,     double dianya) {
        Map<String, Double> map = new HashMap<>();
        double xiancaicailiaoZhi  = selectXianCaiCaiLiao(xcclPosition);
        double xiancaiguigeZhi    = selectXianCaiGuiGe(xcggPosition, xiancaiguige);
        double dianyaZhi          = selectDianYa(dyPosition);
        double changduZhi         = selectChangDu(cdPosition);

        // A zero size (an unknown size selector or a zero input) skips every calculation, so the
        // map comes back empty and callers must handle the missing keys.
        if (xiancaiguigeZhi != 0) {
            // Circular mils to mm²: cmil × π/4 gives square mils, and × 2.54² / 10000 converts
            // those to mm², e.g. 1000 cmil ≈ 0.507 mm².
            double mianjiMm2 = xiancaiguigeZhi * Math.PI / 4 * 2.54 * 2.54 / 10000;
            double zhijingMm = Math.sqrt(mianjiMm2 / Math.PI) * 2;
            map.put("MJ1",  xiancaiguigeZhi);
            map.put("MJ2",  mianjiMm2);
            map.put("ZJ1",  zhijingMm / 25.4);
            map.put("ZJ2",  zhijingMm);
            // Drop = run factor × material factor × length in feet (changdu / 0.3048) × load /
            // cmil × voltage factor. It is capped at the supply voltage so the percentage stays at
            // or below 100 and the remaining voltage is not negative.
            double dianyajiang = (changduZhi * xiancaicailiaoZhi * (changdu / 0.3048) * fuzai / xiancaiguigeZhi) * dianyaZhi;
            if (dianyajiang > dianya){
                dianyajiang = dianya;
            }
            map.put("DYJ",  dianyajiang);
            double baifenbi = (dianyajiang / dianya) * 100;
            map.put("DYBFB",  baifenbi);

            double lingwaidianya = dianya - dianyajiang;
            map.put("LYDDY", lingwaidianya);

            double gonglvsunhao = dianyajiang * fuzai;
            map.put("GLSH", gonglvsunhao);
        }

        return map;
    }

    public static String dyjBaiFenBi(double d){
        // Rounds to two decimals, then drops a trailing ".0", so 12.0 shows as "12" and 3.456 as
        // "3.46".
        String dyBaiFenBi = Double.toString((double)Math.round(d * 100) / 100).replace(',', '.');
        if (dyBaiFenBi.endsWith(".0")) {
            dyBaiFenBi = dyBaiFenBi.substring(0, dyBaiFenBi.length() - 2);
        }
        return "\u200e(" + dyBaiFenBi + "%)";
    }

    public static String appendMJ(double mj1, double mj2) {
        return "\u200e" + Long.toString(Math.round(mj1)) + " cmil (" + roundTrim(mj2) + " mm\u00B2)";
    }

    public static String appendZJ(double zj1, double zj2) {
        return "直径: \u200e" + roundTrim(zj1) + " inch, " + roundTrim(zj2) + " mm";
    }

    private static String roundTrim(double value) {
        // Same trim as dyjBaiFenBi but rounded to three decimals, e.g. 0.50670 becomes "0.507".
        String result = Double.toString((double)Math.round(value * 1000) / 1000).replace(',', '.');
        if (result.endsWith(".0")) {
            result = result.substring(0, result.length() - 2);
        }
        return result;
    }

    private static double selectXianCaiCaiLiao(int selectItemPosition) {
        double xiancaicailiaoZhi;
        // Unknown positions give 0, which makes the drop 0 rather than raising an error.
        if (selectItemPosition == 0) {
             xiancaicailiaoZhi = 10.66;
        } else if (selectItemPosition == 1) {
            xiancaicailiaoZhi = 20.76;
        } else if (selectItemPosition == 2) {
            xiancaicailiaoZhi = 9.6;
        } else if (selectItemPosition == 3) {
            xiancaicailiaoZhi = 15.5;
        } else if (selectItemPosition == 4) {
            xiancaicailiaoZhi = 60;
        } else if (selectItemPosition == 5) {
            xiancaicailiaoZhi = 675;
        } else {
            xiancaicailiaoZhi = 0;
        }
        return xiancaicailiaoZhi;
    }

    private static double selectXianCaiGuiGe(int selectItemPosition, double xiancaiguige) {
        double xiancaiguigeZhi = 0;
        if (selectItemPosition == 0) {
            // Gauge number n to cmil: the diameter in mils is 5 × 92^((36 − n)/39), and squaring
            // it gives cmil, e.g. n = 36 gives 5 mils and 25 cmil.
            xiancaiguigeZhi = Math.pow(92, (36.0 - xiancaiguige) / 39) * 5;
            xiancaiguigeZhi = xiancaiguigeZhi * xiancaiguigeZhi;
        } else if (selectItemPosition == 1) {
            xiancaiguigeZhi = xiancaiguige * 1000;
        } else if (selectItemPosition == 2) {
            xiancaiguigeZhi = Math.PI * xiancaiguige * xiancaiguige * 40000 / 20.26829916389991;
        } else if (selectItemPosition == 3) {
            xiancaiguigeZhi = Math.PI * xiancaiguige * xiancaiguige / 4 * 40000 / 20.26829916389991;
        } else if (selectItemPosition == 4) {
            xiancaiguigeZhi = 40000 * xiancaiguige / 20.26829916389991;
        }
        return xiancaiguigeZhi;
    }

    public static double selectDianYa(int selectItemPosition) {
        double dianyaZhi;
        if (selectItemPosition == 0) {
            dianyaZhi = 1;
        } else if (selectItemPosition == 1) {
            dianyaZhi = 1;
        } else if (selectItemPosition == 2) {
            dianyaZhi = 0.866;
        } else if (selectItemPosition == 3) {
            dianyaZhi = 0.5;
        } else {
            dianyaZhi = 0;
        }
        return dianyaZhi;
    }

    private static double selectChangDu(int selectItemPosition) {
        double changduZhi;
        // Any position other than 1 doubles the length factor.
        if (selectItemPosition != 1) {
            changduZhi = 2;
        } else {
            changduZhi = 1;
        }
        return changduZhi;
    }

}
