package com.melbetec.caclulator.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles: each operand goes through its shortest decimal form
 * (Double.toString), so 0.1 + 0.2 gives 0.3. divide without a scale keeps 16 significant digits.
 */
public class DoubleUtils {

    private static BigDecimal big(double v) {
        return new BigDecimal(Double.toString(v));
    }

    public static Double add(double v1, double v2) {
        return big(v1).add(big(v2)).doubleValue();
    }

    public static Double sub(double v1, double v2) {
        return big(v1).subtract(big(v2)).doubleValue();
    }

    public static Double mul(double v1, double v2) {
        return big(v1).multiply(big(v2)).doubleValue();
    }

    public static Double divide(double v1, double v2) {
        return big(v1).divide(big(v2), MathContext.DECIMAL64).doubleValue();
    }

    /** Cuts the quotient to scale decimals (4750 / 100 at scale 0 gives 47, as DianZuZhiZhaoYanSe reads digits). */
    public static Double divide(double v1, double v2, int scale) {
        return big(v1).divide(big(v2), scale, RoundingMode.DOWN).doubleValue();
    }

    /** At most decimals fraction digits, rounded half up, trailing zeros dropped: 4.70 gives "4.7". */
    public static String format(double v, int decimals) {
        BigDecimal b = big(v).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.signum() == 0 ? "0" : b.toPlainString();
    }

    public static String format(double v, int decimals, String unit) {
        return format(v, decimals) + unit;
    }
}
