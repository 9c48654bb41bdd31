/*
 * Computes a resistor voltage divider with R1 on top and R2 below, plus an optional load RL in
 * parallel with R2. Entry points that only change an input go straight to computeDivider. Entry
 * points that set a target (Vout, Vout/Vin or R1/R2) first turn it into a ratio of R1 to the lower
 * leg. solveResistors then picks R1, R2 or both from the series table KLei supplies, and
 * computeDivider runs on those values, with both maps merged. Results travel as a Map keyed by
 * field names such as btnR1, btnVout and txtPtot.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

public class FenYaQi {


    /**
     * 由 R1、R2、RL、VIN 计算分压结果
     * @param btnR1
     * @param btnR2
     * @param btnRL
     * @param btnVIN
     * @param isCheckRL 是否存在RL值
     * @return Vout（分压输出电压）、输出电流、总功率、RL 上的功率、Vout/Vin、R1/R2
     */
    public static Map<String, Double> setBtnR1R2VinRL(double btnR1, double btnR2, double btnRL, double btnVIN, boolean isCheckRL) {
        // Identical to setBtnR2, setBtnVin, setBtnRL and selectCheckRL: all five return
        // computeDivider's map unchanged.
        return computeDivider(btnR1, btnR2, btnRL, btnVIN, isCheckRL);
    }

    /**
     * R2 改变后重新计算分压结果
     * @param btnR1
     * @param btnR2
     * @param btnRL
     * @param btnVIN
     * @param isCheckRL 是否存在RL值
     * @return Vout（分压输出电压）、输出电流、总功率、RL 上的功率、Vout/Vin、R1/R2
     */
    public static Map<String, Double> setBtnR2(double btnR1, double btnR2, double btnRL, double btnVIN, boolean isCheckRL){
        return computeDivider(btnR1, btnR2, btnRL, btnVIN, isCheckRL);
    }

    /**
     * VIN 改变后重新计算分压结果
     * @param btnR1
     * @param btnR2
     * @param btnRL
     * @param btnVIN
     * @param isCheckRL 是否存在RL值
     * @return Vout（分压输出电压）、输出电流、总功率、RL 上的功率、Vout/Vin、R1/R2
     */
    public static Map<String, Double> setBtnVin(double btnR1, double btnR2, double btnRL, double btnVIN, boolean isCheckRL){
        return computeDivider(btnR1, btnR2, btnRL, btnVIN, isCheckRL);
    }

    /**
     * RL 改变后重新计算分压结果
     * @param btnR1
     * @param btnR2
     * @param btnRL
     * @param btnVIN
     * @param isCheckRL 是否存在RL值
     * @return Vout（分压输出电压）、输出电流、总功率、RL 上的功率、Vout/Vin、R1/R2
     */
    public static Map<String, Double> setBtnRL(double btnR1, double btnR2, double btnRL, double btnVIN, boolean isCheckRL){
        return computeDivider(btnR1, btnR2, btnRL, btnVIN, isCheckRL);
    }


    /**
     * 由 Vout 求 R1、R2，再计算分压结果
     * @param btnR1
     * @param btnR2
     * @param btnRL
     * @param btnVout
     * @param btnVIN
     * @param dzxlIndex 电阻系列的index
     * @param suodingIndex 锁定项：1 锁定 R1，2 锁定 R2，其它两者都求
     * @param isCheckRL 是否存在RL值
     * @return R1、R2 及分压结果
     */
    public static Map<String, Double> setBtnVOut(int dzxlIndex, int suodingIndex, double btnR1, double btnR2, double btnRL, double btnVout, double btnVIN, boolean isCheckRL) {
        Map<String, Double> valueMap = new HashMap<>();

        // A Vout equal to Vin passes and gives ratio 0; a Vout of 0 is not rejected, and it makes
        // the double division below yield infinity.
        if (btnVout > btnVIN) {
            throw new IllegalArgumentException("Vin的值必须大于VOut的值");
        }

        // From Vout = Vin·Rlow/(R1+Rlow) it follows that R1/Rlow = Vin/Vout - 1, e.g. Vin 12 V and
        // Vout 4 V give 2.
        double ratioTemp = btnVIN / btnVout - 1;
        solveResistors(dzxlIndex, suodingIndex, ratioTemp, btnR1, btnR2, btnRL, isCheckRL, valueMap);

        // 锁定的电阻不会写入 valueMap，此时使用传入值
        Map<String, Double> divider = computeDivider(valueMap.getOrDefault("btnR1", btnR1), valueMap.getOrDefault("btnR2", btnR2), btnRL, btnVIN, isCheckRL);

        // The divider keys never clash with btnR1 or btnR2, so the returned map holds the solved
        // resistors plus every divider output.
        valueMap.putAll(divider);

        return valueMap;
    }

    public static Map<String, Double> setBtnVoVi(int dzxlIndex, int suodingIndex, double btnR1, double btnR2, double btnRL, double btnVoVi, double btnVIN, boolean isCheckRL) {
        Map<String, Double> valueMap = new HashMap<>();

        // Takes the ratio straight from the fraction: a Vout/Vin of 0.25 gives 1/0.25 - 1 = 3.
        double ratioTemp = 1 / btnVoVi - 1;
        solveResistors(dzxlIndex, suodingIndex, ratioTemp, btnR1, btnR2, btnRL, isCheckRL, valueMap);

        Map<String, Double> divider = computeDivider(valueMap.getOrDefault("btnR1", btnR1), valueMap.getOrDefault("btnR2", btnR2), btnRL, btnVIN, isCheckRL);

        valueMap.putAll(divider);


        return valueMap;
    }

    public static Map<String, Double> setBtnR1R2(int dzxlIndex, int suodingIndex, double btnR1, double btnR2, double btnRL, double btnR1R2, double btnVIN, boolean isCheckRL) {
        Map<String, Double> valueMap = new HashMap<>();

        // The requested R1/R2 is used as given, so with RL it is treated as R1 over R2‖RL.
        solveResistors(dzxlIndex, suodingIndex, btnR1R2, btnR1, btnR2, btnRL, isCheckRL, valueMap);

        Map<String, Double> divider = computeDivider(valueMap.getOrDefault("btnR1", btnR1), valueMap.getOrDefault("btnR2", btnR2), btnRL, btnVIN, isCheckRL);

        valueMap.putAll(divider);
        return valueMap;
    }

    public static Map<String, Double> selectCheckRL(double btnR1, double btnR2, double btnRL, double btnVIN, boolean isCheckRL) {
        return computeDivider(btnR1, btnR2, btnRL, btnVIN, isCheckRL);
    }

    /**
     * Only re-picks resistors for a new series index: the map holds btnR1, btnR2 or both, with no
     * divider outputs, and a locked resistor's key is absent.
     */
    public static Map<String, Double> selectDZXL(int dzxlIndex, int suodingIndex, double btnR1, double btnR2, double btnRL, double btnR1R2, boolean isCheckRL) {
        Map<String, Double> valueMap = new HashMap<>();
        solveResistors(dzxlIndex, suodingIndex, btnR1R2, btnR1, btnR2, btnRL, isCheckRL, valueMap);
        return valueMap;
    }

    // 按比值 R1/R2 从电阻系列中选出 R1、R2，结果写入 valueMap
    private static void solveResistors(int dzxlIndex, int suodingIndex, double ratio, double btnR1, double btnR2, double btnRL, boolean isCheckRL, Map<String, Double> valueMap) {
        // ratio is R1 over the lower leg (R2, or R2‖RL when isCheckRL is set). suodingIndex 1
        // keeps R1 and solves R2, 2 keeps R2 and solves R1, and any other value takes both from
        // the series. Only solved resistors are written, which is why callers fall back with
        // getOrDefault.
        double[] currentTable = KLei.getDianZuXiLie(dzxlIndex);
        if (suodingIndex == 1) {
            // Target for the lower leg: R1 10k with ratio 2 gives 5k.
            double r1_TEMP = btnR1 / ratio;
            Map<String, Double> nearest;
            if (isCheckRL) {
                // Solves R2‖RL = r for R2: R2 = RL·r / (RL - r). For RL 10k and r 5k this gives R2
                // = 10k. No R2 reaches an r of RL or more; 1e9 Ω (as below) comes closest.
                double bingLian_TEMP = btnRL > r1_TEMP ? btnRL * r1_TEMP / (btnRL - r1_TEMP) : 1000000000;
                nearest = KLei.getClosestValue(bingLian_TEMP, currentTable);
            } else {
                nearest = KLei.getClosestValue(r1_TEMP, currentTable);
            }
            // The value under key "m" is the table entry chosen by KLei.getClosestValue.
            double btnR2_TEMP = nearest.get("m");
            valueMap.put("btnR2", btnR2_TEMP);

        } else if (suodingIndex == 2) {
            double bingLian_TEMP;
            if (isCheckRL) {
                // The locked R2 is replaced by R2‖RL before scaling, e.g. R2 10k with RL 10k gives
                // 5k, so ratio 2 asks for R1 near 10k.
                bingLian_TEMP = btnR2 * btnRL / (btnR2 + btnRL);
            } else {
                bingLian_TEMP = btnR2;
            }
            Map<String, Double> nearest = KLei.getClosestValue(bingLian_TEMP * ratio, currentTable);
            double btnR1_TEMP = nearest.get("m");
            valueMap.put("btnR1", btnR1_TEMP);
        } else {
            // KLei.matchSeriesRatio supplies a pair whose "b" entry becomes R1 and whose "f8384c"
            // entry becomes the lower leg.
            Map<String, Double> pair = KLei.matchSeriesRatio(ratio, currentTable);
            double btnR1_TEMP = pair.get("b");
            double btnR2_TEMP;
            if (isCheckRL) {
                double changeVOut_TEMP = pair.get("f8384c");
                // Scales both values down by tens, which keeps their ratio, until the lower leg no
                // longer exceeds RL, since R2‖RL can never exceed RL: b 47k, f8384c 22k and RL 10k
                // give 4.7k and 2.2k after one pass.
                while (changeVOut_TEMP > btnRL) {
                    changeVOut_TEMP /= 10;
                    btnR1_TEMP /= 10;
                }

                // A lower leg equal to RL would need an unbounded R2, so 1e9 Ω is taken.
                if (btnRL - changeVOut_TEMP == 0) {
                    btnR2_TEMP = 1000000000;
                } else {
                    // Continuing the example: 10k·2.2k/(10k-2.2k) ≈ 2.82k, which is then rounded
                    // to a table value.
                    double bingLian_TEMP = btnRL * changeVOut_TEMP / (btnRL - changeVOut_TEMP);
                    Map<String, Double> nearest = KLei.getClosestValue(bingLian_TEMP, currentTable);
                    btnR2_TEMP = nearest.get("m");
                }
            } else {
                // Without RL, the pair's second value is R2 itself.
                btnR2_TEMP = pair.get("f8384c");
            }

            valueMap.put("btnR1", btnR1_TEMP);
            valueMap.put("btnR2", btnR2_TEMP);
        }
    }

    /**
     * 公式的计算结果，计算出 Vout，电流值，功率
     * @param R1
     * @param R2
     * @param RL
     * @param VIN
     * @param isRL
     * @return
     */
    private static Map<String, Double> computeDivider(double R1, double R2, double RL, double VIN, boolean isRL) {
        double btnVout;
        double txtDianLiu;
        double txtPtot;
        double txtPRL;

        Map<String, Double> valueMap = new HashMap<>();

        // With RL the lower leg is R2‖RL: R1 = R2 = RL = 10k and VIN 12 V give a 5k leg, Vout =
        // 12·5/15 = 4 V, PRL = 16/10000 = 1.6 mW, a current of 12/15000 = 0.8 mA through R1, and
        // Ptot = 9.6 mW.
        if (isRL) {
            double bingLian_temp = R2 * RL / (R2 + RL);
            btnVout = VIN * bingLian_temp / (R1 + bingLian_temp);
            txtPRL = (btnVout * btnVout) / RL;
            txtDianLiu = VIN / (R1 + bingLian_temp);
            txtPtot = VIN * txtDianLiu;

            valueMap.put("btnVout", btnVout);
            valueMap.put("txtPRL", txtPRL);
            valueMap.put("txtDianLiu", txtDianLiu);
            valueMap.put("txtPtot", txtPtot);

        } else {
            // Without RL the map gets no txtPRL key, so callers that read it must check for
            // absence.
            btnVout = VIN * R2 / (R1 + R2);
            txtDianLiu = VIN / (R1 + R2);
            txtPtot = VIN * txtDianLiu;
            valueMap.put("btnVout", btnVout);
            valueMap.put("txtDianLiu", txtDianLiu);
            valueMap.put("txtPtot", txtPtot);
        }

        btnVout = valueMap.get("btnVout");
        double btnVoVi = btnVout / VIN;
        // This ratio uses R2 alone even when RL is present, so it differs from the R1 to R2‖RL
        // ratio that solveResistors aimed for.
        double btnR1R2 = R1 / R2;

        valueMap.put("btnVoVi", btnVoVi);
        valueMap.put("btnR1R2", btnR1R2);

        return valueMap;
    }

}
