/*
 * Finds standard resistor values whose ratio R1/R2 comes closest to a target ratio, in three
 * forms: a single R2, two R2 in series, or two R2 in parallel. getDianZuBiLi takes the ratio, or
 * derives it from two given values, and passes it to fillResultMap. fillResultMap scales each
 * table entry into an R1 candidate, gets the R2 side from nearestSeriesPair, findSeriesPair and
 * findParallelPair, and keeps the lowest error for each form. Those helpers walk the table by a
 * position made of an index and a power of ten, which findDecadeIndex produces and nextSeriesStep
 * advances. Results go into a string map as raw values, formatted equations and percent errors.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

public class DianZuBiLi {



    /**
     * A dianzuValue of exactly 0 means no ratio was given: the ratio becomes dianzu1Value /
     * dianzu2Value and is also stored under "R1R2". Otherwise the two values are not used.
     * dianzu1Level selects the value table through KLei.getDianZuXiLie.
     */
    public static Map<String,String> getDianZuBiLi(int dianzu1Level, double dianzu1Value, double dianzu2Value, double dianzuValue){

        boolean isR1AndR2 = true;
        Map<String, String> map = new HashMap<>();

        if (dianzuValue == 0d){
            dianzuValue  = dianzu1Value / dianzu2Value;
            map.put("R1R2",dianzuValue + "");
            isR1AndR2 = false;
        }

        fillResultMap(KLei.getDianZuXiLie(dianzu1Level), dianzuValue, isR1AndR2, map);

        return map;
    }

    public static void fillResultMap(double[] dianzuLevelArr, double dianzuValue, boolean isR1AndR2, Map<String, String> map) {
        // Power of ten that scales every R1 candidate. Example with ratio 2: sqrt(2e9) ≈ 44721,
        // log10 ≈ 4.65, floored to 4, giving 10000. A table entry of 1.5 then gives R1 = 15000 and
        // an R2 target of 7500.
        double decade = Math.round(Math.pow(10d,Math.floor(Math.log(Math.sqrt(1000000000D * dianzuValue))/Math.log(10))));

        double bestR1 = 0d,bestR2 = 0d,pR1 = 0d,pR2a = 0d,pR2b = 0d,sR1 = 0d,sR2a = 0d,sR2b = 0d;
        // Errors are kept as factors of at least 1 (the larger of achieved and target ratio over
        // the smaller), so any finite first error beats the 1e9 start.
        double bestErr = 1000000000d,errP = 1000000000d,errS = 1000000000d;


        for (double dianzu1TestValue : dianzuLevelArr) {

            double dianzu1 = Math.round(decade * dianzu1TestValue);
            double dianzu2TestValue = dianzu1 / dianzuValue;

            //单个电阻的
            double[] df = nearestSeriesPair(dianzu2TestValue, dianzuLevelArr);
            // Achieved ratio with a single R2. Its error is the factor by which it misses
            // dianzuValue in either direction: 2.1 against 2 gives 1.05.
            double total = dianzu1 / (dianzuLevelArr[(int)df[0]] * df[1]);
            double dianzu2Err;
            if (total > dianzuValue){
                dianzu2Err = total / dianzuValue;
            }else {
                dianzu2Err = dianzuValue / total;
            }

            if (dianzu2Err < bestErr){
                bestR1 = dianzu1;
                bestR2 = dianzuLevelArr[(int)df[0]] * df[1];
                bestErr = dianzu2Err;
            }


            //串联电阻的
            double[] ds = findSeriesPair(dianzu2TestValue, dianzuLevelArr);
            // Series R2 is the sum of the pair.
            total = dianzu1 / (ds[0] + ds[1]);
            if (total > dianzuValue) {
                dianzu2Err = total / dianzuValue;
            }else{
                dianzu2Err = dianzuValue / total;
            }
            if (dianzu2Err < errS) {
                sR1 = dianzu1;
                sR2a = ds[0];
                sR2b = ds[1];
                errS = dianzu2Err;
            }


            //并联电阻的
            double[] dp = findParallelPair(dianzu2TestValue, dianzuLevelArr);
            // Parallel: R1 divided by a·b/(a+b), written as (a+b)·R1/(a·b). For example, R1 =
            // 15000 with 10000 and 30000 (7500 in parallel) gives exactly 2.
            total = (dp[0] + dp[1]) * dianzu1 / (dp[0] * dp[1]);

            if (total > dianzuValue) {
                dianzu2Err = total / dianzuValue;
            }else{
                dianzu2Err = dianzuValue / total;
            }
            if (dianzu2Err < errP) {
                pR1 = dianzu1;
                pR2a = dp[0];
                pR2b = dp[1];
                errP = dianzu2Err;
            }
        }

        // Values are rounded to two decimals here, and the equation strings below recompute the
        // shown quotient from these rounded values.
        bestR1 = Math.round(bestR1 * 100d) / 100d;
        bestR2 = Math.round(bestR2 * 100d) / 100d;
        map.put("R1",bestR1 + "");
        map.put("R2",bestR2 + "");

        sR1 = Math.round(sR1 * 100d) / 100d;
        sR2a = Math.round(sR2a * 100d) / 100d;
        sR2b = Math.round(sR2b * 100d) / 100d;

        pR1 = Math.round(pR1 * 100d) / 100d;
        pR2a = Math.round(pR2a * 100d) / 100d;
        pR2b = Math.round(pR2b * 100d) / 100d;

        // Error factors become percents: 1.012 gives 1.2. Because factors are at least 1, these
        // percents are never negative.
        bestErr = (bestErr - 1d) * 100d;
        errS = (errS - 1d) * 100d;
        errP = (errP - 1d) * 100d;

        // DG, CL and BL hold the single, series and parallel equations (R1 ÷ R2 = ratio), and
        // DGWC, CLWC and BLWC hold their percent errors.
        String dgFormat = "单个" + ": " + formatResistance(bestR1) + " ÷ " + formatResistance(bestR2) + " = "
                + formatResistance(bestR1 / bestR2);
        String dgFormatWC = formatPercent(bestErr);
        map.put("DG", dgFormat);
        map.put("DGWC", dgFormatWC);


        String cslFormat = "串联" +": " + formatResistance(sR1) + " ÷ (" + formatResistance(sR2a)+ " + " + formatResistance(sR2b)+ ") = "+ formatResistance(sR1 / (sR2a + sR2b));
        String cslFormatWC = formatPercent(errS);
        map.put("CL", cslFormat);
        map.put("CLWC", cslFormatWC);


        String bslFormat = "并联" + ": " + formatResistance(pR1) + " ÷ (" + formatResistance(pR2a)+" // " + formatResistance(pR2b)+ ") = "+ formatResistance(pR1 * (pR2a + pR2b) / (pR2a * pR2b));
        String bslFormatWC = formatPercent(errP);
        map.put("BL", bslFormat);
        map.put("BLWC", bslFormatWC);
    }


    /**
     * 返回电阻标准值表中与目标值最接近的标准值位置。
     * @param targetValue double 目标值
     * @param standarVals double[] 电阻标准值表
     * @return double[2]，第1项为索引，第2项为10的幂（系数）。
      */
    public static double[] nearestSeriesPair(double targetValue, double[] standarVals) {
        // Compares the position findDecadeIndex gives for the target with the next position up and
        // returns the one with the smaller relative error; a tie keeps the first. Example with
        // target 4700 and a 12-entry table: log10 ≈ 3.672, index floor(0.672·12) = 8 at power
        // 1000, so entries 8 and 9, each times 1000, are compared.
        double[] di = findDecadeIndex(targetValue, standarVals);
        double[] nr = nextSeriesStep(di, standarVals);

        double err = Math.abs((standarVals[(int) di[0]] * di[1] - targetValue) / targetValue) ;
        double nrErr = Math.abs((standarVals[(int) nr[0]] * nr[1] - targetValue) / targetValue);

        return nrErr < err ? nr : di;
    }

    /**
     * 在目标值附近寻找两个较接近的标准电阻值并联，使其总值接近目标值。
     * @param targetvalue double 目标值
     * @param standarVals double[] 电阻标准值表
     * @return double[2]，第1和2项为两个标准值（含系数）。
     */
    public static double[] findParallelPair(double targetvalue, double[] standarVals) {
        // d1 starts at the target's own table position and rises. A d1 below the target needs a
        // negative partner, and the lookup of that value yields NaN, so the d2 < 1e9 test drops
        // it. A d1 equal to the target is skipped because 1/t − 1/d1 would be zero.
        double[] di = findDecadeIndex(targetvalue, standarVals);
        double d1 = standarVals[(int) di[0]] * di[1];
        double bestd2 = 0d, bestd1 = 0d, bestErr = 1e9;
        //以目标值所在位置为起点，直到目标值的两倍
        do {
            if (d1 != targetvalue) {
                //与d1并联后得到目标值所需的阻值
                double d = 1 / (1 / targetvalue - 1 / d1);
                //与所需阻值最接近的标准值位置
                double[] df = nearestSeriesPair(d ,standarVals);
                //标准值（含系数）
                double d2 = standarVals[(int) df[0]] * df[1];
                // The bound also drops the very large partners that arise when d1 is only just
                // above the target.
                if (d2 < 1e9) {
                    // Signed error of the pair against the target; candidates are ranked by its
                    // absolute value. With t = 100 and d1 = 150, the required partner is 1/(0.01 −
                    // 0.00667) = 300.
                    double err = d1 * d2 / (d1 + d2) - targetvalue;
                    if (Math.abs(err) < Math.abs(bestErr)) {
                        bestErr = err;
                        bestd1 = d1;
                        bestd2 = d2;
                    }
                }
            }
            // The walk ends once d1 reaches twice the target. Past that point the partner falls
            // below 2t, so the pair's smaller member has already been tried as d1.
            di = nextSeriesStep(di, standarVals);
            d1 = di[1] * standarVals[(int) di[0]];
        }
        while (d1 < 2 * targetvalue);

        return new double[]{bestd1, bestd2};

    }

    /**
     * 在目标值附近寻找两个较接近的标准电阻值串联，使其总值接近目标值。
     * @param targetvalue double 目标值
     * @param standarVals double[] 电阻标准值表
     * @return double[2]，第1和2项为两个标准值（含系数）。
     */
    public static double[] findSeriesPair(double targetvalue, double[] standarVals) {
        //大约以目标值一半为起点
        double[] di = findDecadeIndex(targetvalue / 2, standarVals);
        // Starting near half the target means each pair is tried with its smaller member as d1.
        // The do-while runs at least once.
        double d1 = standarVals[(int) di[0]] * di[1];
        double bestd2 = 0d, bestErr = 1e9;
        double bestd1 = 0d;
        //逐个尝试，直到d1达到目标值
        do {
            //为目标值去除所选电阻后的余数值
            double[] df = nearestSeriesPair(targetvalue - d1, standarVals);
            //标准值（含系数）
            double d2 = standarVals[(int) df[0]] * df[1];
            //与目标值的偏差
            double err = d1 + d2 - targetvalue;
            if (Math.abs(err) < Math.abs(bestErr)) {
                bestErr = err;
                bestd1 = d1;
                bestd2 = d2;
            }
            // Stops when d1 reaches the target, where the remainder left for d2 would be zero or
            // negative. For example, t = 1000 with d1 = 470 looks up 530.
            di = nextSeriesStep(di, standarVals);
            d1 = di[1] * standarVals[(int) di[0]];
        }
        while (d1 < targetvalue);

        return new double[]{bestd1, bestd2};
    }

    /**
     * 求目标值在标准值表中所在位置的索引和10的幂。
     * @param targetvalue double 目标值
     * @param standarVals double[] 电阻标准值表
     * @return double[2]，第1项为索引（从0起），第2项为10的幂。
     */
    private static double[] findDecadeIndex(double targetvalue, double[] standarVals) {
        // The index comes from the fractional part of log10 of the target, multiplied by the table
        // length. Example with 4700: log10 ≈ 3.672, exponent 3, fraction 0.672; with 24 entries,
        // floor(16.13) = 16, returned as {16, 1000}.
        double d10 = Math.log(targetvalue) / Math.log(10);
        //10的指数。
        double ds10 = Math.floor(d10);
        //保留10的余数
        double md = d10 - ds10;
        //将10的余数乘系列长进而转为索引。
        md = Math.floor(md * standarVals.length);
        // Keeps the index inside the table if the product ever reaches the table length.
        if ((int) md >= standarVals.length) {
            md = standarVals.length - 1;
        }
        //10的指数也作为结果返回。
        return new double[]{md, Math.pow(10d, ds10)};
    }

    /**
     * 在标准电阻值系列中查找下一个元素
     * @param crDi double[2] 标准电阻的十进制索引
     * @param standarVals double[] 阻值表
     * @return double[2] 下一个电阻的十进制索引
     */
    private static double[] nextSeriesStep(double[] crDi, double[] standarVals) {
        //向右一位的下一组。
        return crDi[0] < standarVals.length - 1 ?
                new double[]{crDi[0] + 1, crDi[1]}
                //本十进制的最后一个结果需要进位。
                : new double[]{0d, crDi[1] * 10};
    }

    /**
     * 将电阻值以Ω、KΩ或MΩ为单位格式化。
     * @param inputR double 电阻值，单位Ω
     * @return String 格式化字符串
     */
    private static String formatResistance(double inputR) {
        String unit = "";
        // The thresholds pick the unit. 15000 becomes 15.0 with "K" and prints as "15K"; 4700
        // prints "4.7K"; 820 prints "820" with no unit letter.
        if (inputR >= 1000000d) {
            //以MΩ为单位
            unit = "M";
            inputR /= 1000000d;
        } else if (inputR >= 1000) {
            //以KΩ为单位
            unit = "K";
            inputR /= 1000;
        }
        //保留两位小数
        inputR = Math.round(inputR * 100d) / 100d;
        String rs = Double.toString(inputR).replace(',','.');
        // Drops a trailing ".0" so whole numbers print without decimals.
        return rs.endsWith(".0") ? rs.substring(0, rs.length() - 2) + unit : rs + unit;
    }
    /**
     * 将误差值格式化为百分比。
     * @param inputR double 误差值（百分数）
     * @return String 格式化字符串
     */
    private static String formatPercent(double inputR) {
        //保留两位小数
        inputR = Math.round(inputR * 100d) / 100d;
        String unit = "%";
        String rs = Double.toString(inputR).replace(',','.');
        // For example, 1.2345 gives "1.23%" and 2.0 gives "2%".
        return rs.endsWith(".0") ? rs.substring(0, rs.length() - 2) + unit : rs + unit;
    }
}
