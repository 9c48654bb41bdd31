/*
 * Turns doubles into short strings with SI-style prefixes and turns prefixed values back into base
 * units. zhuanghuang is the shared formatter. unitConvert, unitConvertM and unitConvertS each pick
 * a prefix from the decade log10(value) and scale the number to match. convertValue and
 * getDefaultUnitIndex use the same decade bands, so an index lines up with the scaling applied to
 * that value. convertBasicsUnit and convertBasicsUnitS undo the scaling by reading the first
 * character of a prefixed unit.
 */
package com.melbetec.caclulator.manager;

import java.text.DecimalFormat;

public class UnitTools
{
    /**功能描述：把数字转换成指定位数的字符串
     * <p/>
     * 参数说明：U:表示数字；index:表示小数位数；
     *
     */
    public static String zhuanghuang(double U, int index) {
        // Builds "#." followed by index '#' signs; for example, index 3 gives "#.###". That means
        // at most three decimals, with trailing zeros and a bare separator dropped, so 1.23456
        // becomes "1.235" and 2.0 becomes "2". No integer digit is forced, so 0.5 prints as ".5".
        String weizhi = "#.";
        int count = 0;
        while (count < index) {
            count++;
            weizhi += "#";
        }
        // DecimalFormat uses the default locale's decimal separator and HALF_EVEN rounding.
        DecimalFormat U_weizhi = new DecimalFormat(weizhi);
        String Us = U_weizhi.format(U);
        return Us;

    }

    /**
     *
     * @param value 为转化的数值
     * @param decimalPoint 为保留小数点位数
     **/
    public static String unitConvert(double value, int decimalPoint, String unit) {

        String result = null;
        if (unit == null || unit.equals("")) {
            // Without a unit, magnitudes of 10^8 and above skip the pattern and use
            // Double.toString, so 123456789.0 gives "1.23456789E8".
            if (Math.abs(value) >= Math.pow(10, 8)) {
                result = String.valueOf(value);
            } else {
                result = zhuanghuang(value, decimalPoint);
            }
        } else if (unit.equals("%")) {
            // These units get the formatted number plus a fixed suffix, with no prefix scaling.
            result = zhuanghuang(value, decimalPoint) + "%";
        } else if (unit.equals("℃")) {
            result = zhuanghuang(value, decimalPoint) + "℃";
        } else if (unit.equals("mil")) {
            result = zhuanghuang(value, decimalPoint) + "mil";
        } else if (unit.equals("°")) {
            result = zhuanghuang(value, decimalPoint) + "°";
        } else if (unit.equals("s")) {
            result = unitConvertS(value, decimalPoint, unit);
        } else if (unit.equals("A") || unit.equals("V") || unit.equals("W") || unit.equals("Hz") || unit.equals("Ω") ||
                unit.equals("F") || unit.equals("H") || unit.equals("m") | unit.equals("VA") || unit.equals("VAR") ||
                unit.equals("m/s") || unit.equals("Pa") || unit.equals("Ah") || unit.equals("C")) {

            // The prefix comes from the decade of value. For example, 0.0047 with "F" has log10 of
            // about -2.33 and becomes "4.7mF", and 2500 with "Hz" becomes "2.5kHz". Lower bounds
            // are inclusive, so exactly 1e-9 with "A" takes the p branch and prints as "1000pA".
            if (Math.log10(value) <= -9) {
                result = zhuanghuang(value * Math.pow(10, 12), decimalPoint) + "p" + unit;

            } else if (Math.log10(value) > -9 && Math.log10(value) < -6) {
                result = zhuanghuang(value * Math.pow(10, 9), decimalPoint) + "n" + unit;

            } else if (Math.log10(value) >= -6 && Math.log10(value) < -3) {
                result = zhuanghuang(value * Math.pow(10, 6), decimalPoint) + "μ" + unit;

            } else if (Math.log10(value) >= -3 && Math.log10(value) < 0) {
                result = zhuanghuang(value * Math.pow(10, 3), decimalPoint) + "m" + unit;

            } else if (Math.log10(value) >= 3 && Math.log10(value) < 6) {
                result = zhuanghuang(value / Math.pow(10, 3), decimalPoint) + "k" + unit;

            } else if (Math.log10(value) >= 6 && Math.log10(value) < 9) {
                result = zhuanghuang(value / Math.pow(10, 6), decimalPoint) + "M" + unit;

            } else if (Math.log10(value) >= 9) {
                result = zhuanghuang(value / Math.pow(10, 9), decimalPoint) + "G" + unit;

            } else {
                // Reached for values from 1 up to below 1000, and for negatives, whose log10 is
                // NaN and so fails every comparison. Zero has a log10 of -Infinity and takes the p
                // branch instead.
                result = zhuanghuang(value, decimalPoint) + unit;
            }
        } else {
            // Any other unit is appended as it is, with no scaling.
            result = zhuanghuang(value, decimalPoint) + unit;

        }
        return result;
    }

    /**
     *
     * @param value 为转化的数值
     * @param decimalPoint 为保留小数点位数
     **/
    public static String unitConvertM(double value, int decimalPoint, String unit) {

        // Multiplies by 10^6 for m and by 10^4 for c, and divides by 10^6 for k; these are the
        // factors between squared prefixed units. For example, 0.05 has log10 of about -1.3 and
        // gives "500c" plus the unit. Values at or below 1e-8, from 1 up to below 10^6, at or
        // above 10^8, zero and negatives are all left unscaled.
        String result = null;
        if (unit == null || unit.equals("")) {
            result = zhuanghuang(value, decimalPoint);
        }
        else {
            if (Math.log10(value) > -8 && Math.log10(value) < -4) {
                result = zhuanghuang(value * Math.pow(10, 6), decimalPoint) + "m" + unit;

            } else if (Math.log10(value) >= -4 && Math.log10(value) < 0) {
                result = zhuanghuang(value * Math.pow(10, 4), decimalPoint) + "c" + unit;

            } else if (Math.log10(value) >= 6 && Math.log10(value) < 8) {
                result = zhuanghuang(value / Math.pow(10, 6), decimalPoint) + "k" + unit;

            } else {
                result = zhuanghuang(value, decimalPoint) + unit;
            }
        }
        return result;
    }
    /**
     *
     * @param value 为转化的数值
     * @param decimalPoint 为保留小数点位数
     **/
    public static String unitConvertS(double value, int decimalPoint, String unit) {
        // Uses only sub-unit prefixes: 0.00025 has log10 of about -3.6 and gives "250μs" for "s".
        // Values of 1 and above stay unscaled, so 120 gives "120s".
        String result = null;
        if (unit == null || unit.equals("")) {
            result = zhuanghuang(value, decimalPoint);
        } else {
            if (Math.log10(value) <= -9) {
                result = zhuanghuang(value * Math.pow(10, 12), decimalPoint) + "p" + unit;
            } else if (Math.log10(value) > -9 && Math.log10(value) < -6) {
                result = zhuanghuang(value * Math.pow(10, 9), decimalPoint) + "n" + unit;
            } else if (Math.log10(value) >= -6 && Math.log10(value) < -3) {
                result = zhuanghuang(value * Math.pow(10, 6), decimalPoint) + "μ" + unit;
            } else if (Math.log10(value) >= -3 && Math.log10(value) < 0) {
                result = zhuanghuang(value * Math.pow(10, 3), decimalPoint) + "m" + unit;
            } else {
                result = zhuanghuang(value, decimalPoint) + unit;
            }
        }
        return result;
    }
    public static String convertValue(double value, int decimalPoint){
        // Starts from Double.toString, which is returned unchanged when no band matches. That
        // happens for log10 in (-12, -9], such as 1e-10 giving "1.0E-10", in [0, 3), such as 5
        // giving "5.0", and for negatives. Only the scaled number is returned, with no prefix.
        String result = value + "";
        if (Math.log10(value) <= -12) {
            result = zhuanghuang(value * Math.pow(10, 12), decimalPoint) ;
        } else if (Math.log10(value) > -9 && Math.log10(value) < -6) {
            result = zhuanghuang(value * Math.pow(10, 9), decimalPoint) ;
        } else if (Math.log10(value) >= -6 && Math.log10(value) < -3) {
            result = zhuanghuang(value * Math.pow(10, 6), decimalPoint) ;
        } else if (Math.log10(value) >= -3 && Math.log10(value) < 0) {
            result = zhuanghuang(value * Math.pow(10, 3), decimalPoint) ;
        } else if (Math.log10(value) >= 3 && Math.log10(value) < 6) {
            result = zhuanghuang(value / Math.pow(10, 3), decimalPoint) ;
        } else if (Math.log10(value) >= 6 && Math.log10(value) < 9) {
            result = zhuanghuang(value / Math.pow(10, 6), decimalPoint) ;
        } else if (Math.log10(value) >= 9) {
            result = zhuanghuang(value / Math.pow(10, 9), decimalPoint) ;
        }

        return result;
    }
    public static int getDefaultUnitIndex(double value)
    {
        // 4 is the default whenever no band matches, including (1e-12, 1e-9] and negatives.
        // Indexes 0 to 7 follow the factors convertValue applies, from ×10^12 down to ÷10^9, so
        // 2500 gives 5.
        int index = 4;
        if (Math.log10(value) <= -12) {
            index = 0;
        } else if (Math.log10(value) > -9 && Math.log10(value) < -6) {
            index = 1;
        } else if (Math.log10(value) >= -6 && Math.log10(value) < -3) {
            index = 2;
        } else if (Math.log10(value) >= -3 && Math.log10(value) < 0) {
            index = 3;
        } else if (Math.log10(value) >= 0 && Math.log10(value) < 3) {
            index = 4;
        } else if (Math.log10(value) >= 3 && Math.log10(value) < 6) {
            index = 5;
        } else if (Math.log10(value) >= 6 && Math.log10(value) < 9) {
            index = 6;
        } else if (Math.log10(value) >= 9) {
            index = 7;
        }

        return index;
    }
    public static double convertBasicsUnit(double v,String unit)
    {
        // Only the first character is read, so unit must be non-empty, or substring throws
        // StringIndexOutOfBoundsException. For example, 4.7 with "mF" returns 0.0047, and any
        // unlisted first letter leaves v unchanged.
        String content = unit.substring(0,1);
        if("G".equals(content))
            v *= Math.pow(10, 9);
        if("M".equals(content))
            v *= Math.pow(10, 6);
        if("k".equals(content))
            v *= Math.pow(10, 3);
        if("m".equals(content))
            v /= Math.pow(10, 3);
        if("μ".equals(content))
            v /= Math.pow(10, 6);
        if("n".equals(content))
            v /= Math.pow(10, 9);
        if("p".equals(content))
            v /= Math.pow(10, 12);
        return v;
    }
    public static double convertBasicsUnitS(double v,String unit)
    {
        // Handles only sub-unit prefixes, so 250 with "μs" returns 2.5e-4 while "ks" is left
        // unscaled. The same non-empty unit rule applies.
        String content = unit.substring(0,1);
        if("m".equals(content))
            v /= Math.pow(10, 3);
        if("μ".equals(content))
            v /= Math.pow(10, 6);
        if("n".equals(content))
            v /= Math.pow(10, 9);
        if("p".equals(content))
            v /= Math.pow(10, 12);
        return v;
    }
}
