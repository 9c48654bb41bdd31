/*
 * Converts between an ADC code and an analog value for a converter whose bit count and low and
 * high range ends are given, and returns the results in a map keyed by short codes. Each public
 * method recomputes from whichever input changed. The bit and range setters derive the level count
 * 2^bits (LHDJ), the step size (high-low)/2^bits (FBLR), the analog value of code ADC1 (ADC2) and
 * the band DYFW1 to DYFW2 that code covers. setADC1 and setADC2 take the step from the caller, so
 * their results agree with the others only when that step equals (high-low)/2^bits for the same
 * arguments.
 */
package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

/**
 * 模拟数字转换器
 */

public class MoNiShuZiZhuanHuanQi {

    public static Map<String, Double> setFenBianLv(double fenbianlv, double zuigaozhi, double zuidizhi, double adcZhi1) {
        Map<String, Double> map = new HashMap<>();
        // Largest code an n-bit converter can output: 8 bits gives 2^8-1 = 255, so an input code
        // of 300 is clamped to 255, and the clamped code is used by every later value and returned
        // as ADC1.
        double maxAdc = Math.pow(2.0, fenbianlv) - 1;
        if (adcZhi1 > maxAdc) {
            adcZhi1 = maxAdc;
        }
        map.put("ADC1", adcZhi1);
        double lianghuandengji = Math.pow(2.0, fenbianlv);
        map.put("LHDJ", lianghuandengji);
        // With bits=8, high=5 and low=0 there are 256 levels and the step is 5/256 ≈ 0.01953.
        double fenbianlvResult = (zuigaozhi - zuidizhi) / lianghuandengji;
        map.put("FBLR", fenbianlvResult);
        // Continuing the example, code 255 maps to 255·0.01953 ≈ 4.98, so even the top code stays
        // one step below the high end.
        double adcZhi2 = adcZhi1 * fenbianlvResult + zuidizhi;
        map.put("ADC2", adcZhi2);
        // This is the same value as ADC2, written without the step variable; DYFW2 adds one step
        // to give the upper edge of the code's band, 4.98 to 5.0 for code 255.
        double dianyafanweiZhi1 = (zuigaozhi - zuidizhi) * adcZhi1 / Math.pow(2.0, fenbianlv) + zuidizhi;
        double dianyafanweiZhi2 = dianyafanweiZhi1 + fenbianlvResult;
        map.put("DYFW1", dianyafanweiZhi1);
        map.put("DYFW2", dianyafanweiZhi2);
        return map;
    }

    public static Map<String, Double> setZuiDiZhi(double zuidizhi, double zuigaozhi, double fenbianlv, double adcZhi1) {
        Map<String, Double> map = new HashMap<>();
        // Rejects an empty or inverted range before dividing by it, so the caller gets an
        // IllegalArgumentException instead of a zero or negative step.
        if (zuidizhi >= zuigaozhi) {
            // 抛出异常，因为最低值必须小于最高值
            throw new IllegalArgumentException("最低值必须小于最高值！");
        }
        double lianghuandengji = Math.pow(2.0, fenbianlv);
        map.put("LHDJ", lianghuandengji);
        double fenbianlvResult = (zuigaozhi - zuidizhi) / lianghuandengji;
        map.put("FBLR", fenbianlvResult);
        // Unlike setFenBianLv, ADC1 is neither clamped nor returned here, so a code above 2^bits-1
        // gives an analog value past the high end.
        double adcZhi2 = adcZhi1 * fenbianlvResult + zuidizhi;
        map.put("ADC2", adcZhi2);
        double dianyafanweiZhi1 = (zuigaozhi - zuidizhi) * adcZhi1 / Math.pow(2.0, fenbianlv) + zuidizhi;
        double dianyafanweiZhi2 = dianyafanweiZhi1 + fenbianlvResult;
        map.put("DYFW1", dianyafanweiZhi1);
        map.put("DYFW2", dianyafanweiZhi2);
        return map;
    }

    public static Map<String, Double> setZuiGaoZhi(double zuidizhi, double zuigaozhi, double fenbianlv, double adcZhi1) {
        Map<String, Double> map = new HashMap<>();
        // Uses the same check and the same formulas as setZuiDiZhi; only the exception message
        // differs.
        if (zuidizhi >= zuigaozhi) {
            // 最高值必须大于最低值
            throw new IllegalArgumentException("最高值必须大于最低值！");
        }
        double lianghuandengji = Math.pow(2.0, fenbianlv);
        map.put("LHDJ", lianghuandengji);
        double fenbianlvResult = (zuigaozhi - zuidizhi) / lianghuandengji;
        map.put("FBLR", fenbianlvResult);
        double adcZhi2 = adcZhi1 * fenbianlvResult + zuidizhi;
        map.put("ADC2", adcZhi2);
        double dianyafanweiZhi1 = (zuigaozhi - zuidizhi) * adcZhi1 / Math.pow(2.0, fenbianlv) + zuidizhi;
        double dianyafanweiZhi2 = dianyafanweiZhi1 + fenbianlvResult;
        map.put("DYFW1", dianyafanweiZhi1);
        map.put("DYFW2", dianyafanweiZhi2);
        return map;
    }

    public static Map<String, Double> setADC1(double adcZhi1, double fenbianlvResult, double zuidizhi, double zuigaozhi, double fenbianlv) {
        Map<String, Double> map = new HashMap<>();

        // 由ADC数字值计算模拟值
        double adcZhi2 = adcZhi1 * fenbianlvResult + zuidizhi;
        map.put("ADC2", adcZhi2);

        // 计算电压范围
        double dianyafanweiZhi1 = (zuigaozhi - zuidizhi) * adcZhi1 / Math.pow(2.0, fenbianlv) + zuidizhi;
        double dianyafanweiZhi2 = dianyafanweiZhi1 + fenbianlvResult;
        map.put("DYFW1", dianyafanweiZhi1);
        map.put("DYFW2", dianyafanweiZhi2);

        return map;
    }

    public static Map<String, Double> setADC2(double adcZhi2, double fenbianlvResult, double zuidizhi, double zuigaozhi, double fenbianlv) {
        Map<String, Double> map = new HashMap<>();

        // 由模拟值计算ADC数字值
        double adcZhi1 = Math.min((int) ((adcZhi2 - zuidizhi) / fenbianlvResult), Math.pow(2.0, fenbianlv) - 1);
        map.put("ADC1", adcZhi1);

        // 计算电压范围
        double dianyafanweiZhi1 = (zuigaozhi - zuidizhi) * adcZhi1 / Math.pow(2.0, fenbianlv) + zuidizhi;
        double dianyafanweiZhi2 = dianyafanweiZhi1 + fenbianlvResult;
        map.put("DYFW1", dianyafanweiZhi1);
        map.put("DYFW2", dianyafanweiZhi2);

        return map;
    }

}
