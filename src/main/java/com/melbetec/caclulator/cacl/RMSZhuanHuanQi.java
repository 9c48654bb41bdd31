/*
 * Converts one entered quantity of a signal into the related ones, with an int position from 0 to
 * 7 choosing the formula set. Each public static method takes the edited value plus the other
 * current field values and checks its limits by throwing IllegalArgumentException. It then returns
 * a new HashMap from string keys to doubles. The setters for btnPianYi, btnPingLv, btnZhouQi,
 * btnJiXianShiJian and btnFengFengZhi all end in setBtnFengZhi, and setBtnRms ends in
 * fillValuesFromRms. No state is kept between calls, and which keys a map holds depends on the
 * method and the position.
 */
package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

public class RMSZhuanHuanQi {

    //   设置btnRMS
    public static Map<String, Double> setBtnRms(int bxItemPosition, double btnRms,
                                                double btnPianYi, double btnZhouQi, double btnFengZhi, double btnPingLv,
                                                double btnJiXianShiJian) {
        Map<String, Double> valueMap = new HashMap<>();
        // For position 3, fillValuesFromRms takes the square root of 2·btnRMS² − 2·btnPianYi², so
        // inputs with btnRms² below btnPianYi² are rejected. Because the test is negated, a NaN in
        // either value also throws. For example, btnRms 3 with btnPianYi 5 throws, while 5 and 3
        // pass.
        if (bxItemPosition == 3 && !(btnRms * btnRms - btnPianYi * btnPianYi >= 0)) { //判断根号里的值是否大于等于0
            throw new IllegalArgumentException("RMS值必须大于偏移的值");
        }
        // fillValuesFromRms fills the map it is given and returns that same instance. The
        // arguments here follow its order: zhouQi, btnFengZhi, btnPingLv, btnPianYi,
        // btnJiXianShiJian.
        valueMap = fillValuesFromRms(bxItemPosition, btnRms, btnZhouQi,
                btnFengZhi, btnPingLv, btnPianYi, btnJiXianShiJian, valueMap);
        return valueMap;
    }

    //    设置btnPingJun
    public static Map<String, Double> setBtnPingJun(int bxItemPosition,
                                                    double btnPingJun, double zhouQi, double btnPingLv,
                                                    double btnJiXianShiJian) {
        double btnFengZhi, btnRMS, btnFengFengZhi; //峰峰值
        Map<String, Double> valueMap = new HashMap<>();
        // Each case divides btnPingJun by the factor that setBtnFengZhi multiplies btnFengZhi by
        // for the same position, then applies that method's btnRMS formula, so the two methods
        // stay inverse. For example, position 1 with btnPingJun 6.37 gives btnFengZhi 10 and
        // btnRMS about 7.071.
        switch (bxItemPosition) {
            case 1:
                btnFengZhi = btnPingJun / 0.637;
                btnRMS = btnFengZhi / Math.sqrt(2);
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            case 2:
                btnFengZhi = btnPingJun / 0.318;
                btnRMS = btnFengZhi / 2;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            case 4:
                // Here and in cases 5 to 7, a zero btnPingLv, zhouQi or case-7 sum makes the
                // divisor 0, and double division then yields Infinity or NaN instead of throwing.
                btnFengZhi = btnPingJun / (2 * btnPingLv * zhouQi / Math.PI);
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi / 2);
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            case 5:
                btnFengZhi = btnPingJun / (btnPingLv * zhouQi);
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi);
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            case 6:
                btnFengZhi = btnPingJun / (btnPingLv * zhouQi / 2);
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi / 3);
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            case 7:
                // The baseline-time formulas of position 7.
                btnFengZhi = btnPingJun / ((btnJiXianShiJian + zhouQi) * btnPingLv / 2);
                // The root's argument equals (btnJiXianShiJian + 2·zhouQi)·btnPingLv/3. For
                // example, 0.004, 0.001 and 250 give 0.006·250/3 = 0.5.
                btnRMS = btnFengZhi * Math.sqrt((btnJiXianShiJian - zhouQi + zhouQi * 3) * btnPingLv / 3);
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnRMS", btnRMS);
                break;
            default:
                // Positions 0 and 3: the average (0, or the offset) fixes no peak, so nothing is
                // derived and the map stays empty.
                return valueMap;
        }
        // Only cases that break reach here, and each has put btnFengZhi, so the get finds a value.
        // The map ends with btnFengZhi, btnRMS and btnFengFengZhi (10 gives 20) but no btnPingJun.
        btnFengZhi = valueMap.get("btnFengZhi");
        btnFengFengZhi = 2 * btnFengZhi;
        valueMap.put("btnFengFengZhi", btnFengFengZhi);
        return valueMap;
    }

    //    设置btnFengZhi
    public static Map<String, Double> setBtnFengZhi(int bxItemPosition, double btnFengZhi,
                                                    double zhouQi, double btnPingLv, double btnPianYi,
                                                    double btnJiXianShiJian) {
        double btnRMS = 0, btnPingJun = 0, btnFengFengZhi; //峰峰值
        Map<String, Double> valueMap = new HashMap<>();
        // btnRMS and btnPingJun start at 0 and the switch has no default, so a position outside
        // 0–7 returns 0 for both. zhouQi and btnPingLv matter only for positions 4 to 7, btnPianYi
        // only for 3, and btnJiXianShiJian only for 7.
        switch (bxItemPosition) {
            case 0:
                btnRMS = btnFengZhi / Math.sqrt(2);
                btnPingJun = 0;
                break;
            case 1:
                btnRMS = btnFengZhi / Math.sqrt(2);
                btnPingJun = btnFengZhi * 0.637;
                break;
            case 2:
                btnRMS = btnFengZhi / 2;
                btnPingJun = btnFengZhi * 0.318;
                break;
            case 3:
                // This inverts fillValuesFromRms's position-3 formula. btnPianYi 3 and btnFengZhi
                // √32 ≈ 5.657 give √(9 + 16) = 5, the btnRMS that fillValuesFromRms turns back
                // into √32.
                btnRMS = Math.sqrt(btnPianYi * btnPianYi + btnFengZhi * btnFengZhi / 2);
                btnPingJun = btnPianYi;
                break;
            case 4:
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi / 2);
                btnPingJun = btnFengZhi * 2 * btnPingLv * zhouQi / Math.PI;
                break;
            case 5:
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi);
                btnPingJun = btnFengZhi * btnPingLv * zhouQi;
                break;
            case 6:
                btnRMS = btnFengZhi * Math.sqrt(btnPingLv * zhouQi / 3);
                btnPingJun = btnFengZhi * btnPingLv * zhouQi / 2;
                break;
            case 7:
                btnRMS = btnFengZhi * Math.sqrt((btnJiXianShiJian - zhouQi + zhouQi * 3) * btnPingLv / 3);
                btnPingJun = btnFengZhi * btnPingLv * (btnJiXianShiJian + zhouQi) / 2;
                break;
        }
        btnFengFengZhi = 2 * btnFengZhi;
        // The map never holds btnFengZhi itself, so callers that need it add it afterwards.
        valueMap.put("btnRMS", btnRMS);
        valueMap.put("btnPingJun", btnPingJun);
        valueMap.put("btnFengFengZhi", btnFengFengZhi);
        return valueMap;
    }

    //    设置btnFengFengZhi
    public static Map<String, Double> setBtnFengFengZhi(int bxItemPosition, double btnFengFengZhi,
                                         double zhouQi, double btnPingLv, double btnPianYi,
                                         double btnJiXianShiJian) {
        double btnFengZhi0; //峰值
        // Halving recovers btnFengZhi, so 20 gives 10. The key is put after the call because
        // setBtnFengZhi does not add it.
        btnFengZhi0 = btnFengFengZhi / 2;
        Map<String, Double> valueMap = RMSZhuanHuanQi.setBtnFengZhi(bxItemPosition, btnFengZhi0,
                zhouQi, btnPingLv, btnPianYi, btnJiXianShiJian);
        valueMap.put("btnFengZhi", btnFengZhi0);
        return valueMap;
    }

    //    设置btnPianYi
    private static Map<String, Double> setBtnPianYi(int bxItemPosition, double btnPianYi,
                                                    double btnRMS, double btnFengZhi, double btnZhouQi,
                                                    double btnPingLv, double btnJiXianShiJian) {
        // btnRMS is used only for this check and is not passed on. The returned btnRMS is
        // recomputed from btnFengZhi and btnPianYi.
        if (bxItemPosition == 3
                && !(btnRMS * btnRMS - btnPianYi * btnPianYi >= 0)) { //判断根号里的值是否大于等于0
            throw new IllegalArgumentException("RMS值必须大于偏移的值");
        }
        return setBtnFengZhi(bxItemPosition, btnFengZhi, btnZhouQi,
                btnPingLv, btnPianYi, btnJiXianShiJian);
    }

    //    设置btnPingLv
    public static Map<String, Double> setBtnPingLv(int bxItemPosition, double btnPingLv,
                                                   double btnFengZhi, double btnZhouQi, double btnPianYi,
                                                   double btnJiXianShiJian, boolean isShowZhouQi) {
        // The cap is 1/btnZhouQi, so btnZhouQi 0.01 allows at most 100. The check runs only when
        // isShowZhouQi is true, and a NaN btnPingLv also fails the negated test. btnZhouQi 0 makes
        // the cap Infinity.
        if (!(btnPingLv <= (1 / btnZhouQi)) && isShowZhouQi) {
            throw new IllegalArgumentException("频率值必须小于 " + 1 / btnZhouQi + "Hz");
        }
        return setBtnFengZhi(bxItemPosition, btnFengZhi, btnZhouQi, btnPingLv, btnPianYi, btnJiXianShiJian);
    }

//    设置btnZhouQi

    public static Map<String, Double> setBtnZhouQi(int bxItemPosition, double btnZhouQi,
                                                   double btnPingLv, double btnJiXianShiJian, double btnFengZhi, double btnPianYi) {
        // This test is not negated, so a NaN btnZhouQi passes it. btnPingLv 100 caps btnZhouQi at
        // 0.01. The second check runs only for position 7 and rejects btnZhouQi above
        // btnJiXianShiJian.
        if (btnZhouQi > (1 / btnPingLv)) {
            throw new IllegalArgumentException("周期值必须小于 " + 1 / btnPingLv + "s");
        }
        if (!(btnZhouQi <= (btnJiXianShiJian)) && bxItemPosition == 7) {
            throw new IllegalArgumentException("基线时间必须大于周期 ");
        }
        return setBtnFengZhi(bxItemPosition,
                btnFengZhi, btnZhouQi, btnPingLv, btnPianYi, btnJiXianShiJian);
    }

//    设置btnJiXianShiJian

    public static Map<String, Double> setBtnJiXianShiJian(int bxItemPosition, double btnJiXianShiJian,
                                                          double btnZhouQi, double btnFengZhi, double btnPingLv, double btnPianYi) {
        // Both checks run for every position, so btnJiXianShiJian must lie between btnZhouQi and
        // 1/btnPingLv. For example, btnZhouQi 0.001 and btnPingLv 250 allow 0.001 to 0.004.
        if (btnJiXianShiJian > (1 / btnPingLv)) {
            throw new IllegalArgumentException("基线时间必须小于周期 ");
        }
        if (btnJiXianShiJian < (btnZhouQi)) {
            throw new IllegalArgumentException("基线时间必须大于周期 ");
        }
        return setBtnFengZhi(bxItemPosition,
                btnFengZhi, btnZhouQi, btnPingLv, btnPianYi, btnJiXianShiJian);
    }


    //   通过RMS获取其他的值
    public static Map<String, Double> fillValuesFromRms(int bxItemPosition, double btnRMS, double zhouQi, double btnFengZhi, double btnPingLv, double btnPianYi, double btnJiXianShiJian, Map<String, Double> valueMap) {

        double btnPingJun, btnFengFengZhi;
        // Each case inverts setBtnFengZhi's btnRMS formula for the same position to get
        // btnFengZhi, then applies that method's btnPingJun formula. For example, position 2 with
        // btnRMS 5 gives btnFengZhi 10 and btnPingJun 3.18.
        switch (bxItemPosition) {
            case 0:
                btnFengZhi = btnRMS * Math.sqrt(2);
                btnPingJun = 0;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 1:
                btnFengZhi = btnRMS * Math.sqrt(2);
                btnPingJun = 0.637 * btnFengZhi;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 2:
                btnFengZhi = btnRMS * 2;
                btnPingJun = 0.318 * btnFengZhi;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 3:

                // btnRMS 5 and btnPianYi 3 give √32 ≈ 5.657. A direct call skips setBtnRms's
                // guard, and a negative radicand makes Math.sqrt return NaN.
                btnFengZhi = Math.sqrt(btnRMS * 2 * btnRMS - btnPianYi * 2 * btnPianYi);
                btnPingJun = btnPianYi;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 4:
                // btnPingLv 100 and zhouQi 0.005 put 0.25 under the root, so btnRMS 1 gives
                // btnFengZhi 2 and btnPingJun 2·2·0.5/π ≈ 0.637.
                btnFengZhi = btnRMS / Math.sqrt(btnPingLv * zhouQi / 2);
                btnPingJun = btnFengZhi * 2 * btnPingLv * zhouQi / Math.PI;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 5:
                btnFengZhi = btnRMS / Math.sqrt(btnPingLv * zhouQi);
                btnPingJun = btnFengZhi * btnPingLv * zhouQi;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 6:
                btnFengZhi = btnRMS / Math.sqrt(btnPingLv * zhouQi / 3);
                btnPingJun = btnFengZhi * btnPingLv * zhouQi / 2;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            case 7:
                btnFengZhi = btnRMS / Math.sqrt((btnJiXianShiJian - zhouQi + zhouQi * 3) * btnPingLv / 3);
                btnPingJun = btnFengZhi * btnPingLv * (btnJiXianShiJian + zhouQi) / 2;
                valueMap.put("btnFengZhi", btnFengZhi);
                valueMap.put("btnPingJun", btnPingJun);
                break;
            // Outside 0–7 nothing is put and btnFengZhi keeps the argument's value, so the map
            // gains only btnFengFengZhi, twice that argument.
            default:
                break;
        }
        btnFengFengZhi = 2 * btnFengZhi;
        valueMap.put("btnFengFengZhi", btnFengFengZhi);
        return valueMap;
    }
}
