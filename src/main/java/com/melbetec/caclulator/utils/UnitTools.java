/*
 * Formats doubles for display with engineering prefixes and turns prefixed units back into base
 * values. zhuanghuang is the shared formatter. unitConvert, unitConvertM and unitConvertS pick a
 * prefix from Math.log10 of the value, scale the value and append prefix and unit. convertValue
 * and getDefaultUnitIndex use the same decade bands to give only the scaled number and an index
 * 0..7 for its band. convertBasicsUnit goes the other way by reading the unit's first character;
 * every method is static and keeps no state.
 */
package com.melbetec.caclulator.utils;

import java.text.DecimalFormat;

public class UnitTools {

    /**
     * Formats value with at most decimals fraction digits, using the pattern "#." followed by
     * decimals '#' characters. For example, decimals = 2 gives "#.##", which turns 3.14159 into
     * "3.14". A decimals of 0 or less leaves no fraction digits.
     */
    public static String zhuanghuang(double value,int decimals) {
        // Builds "#." and then one '#' per decimal. DecimalFormat rounds half-even by default and
        // takes its separators from the default locale, so the decimal mark may be a comma.
        String pattern="#.";
         int i=0;
         while(i<decimals){
            i++;
             pattern=pattern+"#";
         }
        DecimalFormat format =new DecimalFormat(pattern);
        return format.format(value);
    }

    /**************************************电阻、电容、电感单位换算************************************/
    public static  String unitConvert(double xValue,int b, String xUnit){
        // The unit decides the output: an empty or null unit prints the bare number; %, ℃, mil and
        // ° are appended unscaled; "s" goes to unitConvertS; the listed units get a prefix; any
        // other unit is appended unscaled.
        String temp="";
        if(xUnit==null||xUnit.equals("")){
            // From 1e8 upward the raw Double.toString is used, which prints scientific form such
            // as 1.0E8.
            if(Math.abs(xValue)>=Math.pow(10,8)){
                temp = String.valueOf(xValue);
            }else{
                temp = zhuanghuang(xValue, b);
            }
            return temp;
        }
        if(xUnit.equals("%")){
            temp = zhuanghuang(xValue, b) + "%";
            return temp;
        }
        if(xUnit.equals("\u2103")){
            temp = zhuanghuang(xValue, b) + "\u2103";
            return temp;
        }
        if(xUnit.equals("mil")){
            temp = zhuanghuang(xValue, b) + "mil";
            return temp;
        }
        if(xUnit.equals("\u00b0")){
            temp = zhuanghuang(xValue, b) + "\u00b0";
            return temp;
        }
        if(xUnit.equals("s")){
            temp=unitConvertS(xValue,b,xUnit);
            return temp;
        }
        if(xUnit.equals("A")||xUnit.equals("V")||xUnit.equals("W")||xUnit.equals("Hz")||xUnit.equals("\u03a9")||xUnit.equals("F")||xUnit.equals("H")||xUnit.equals("m")
                ||xUnit.equals("VA")||xUnit.equals("VAR")||xUnit.equals("m/s")||xUnit.equals("Pa")||xUnit.equals("Ah")||xUnit.equals("C")){
            // Decade bands by log10: up to -9 gives p (×1e12), (-9,-6) n, [-6,-3) μ, [-3,0) m,
            // [0,3) no prefix, [3,6) k, [6,9) M, and 9 up G. For example, 4700 Ω has log10 of
            // about 3.67 and prints 4.7kΩ. Zero gives -Infinity and lands in p, while a negative
            // value gives NaN, fails every test and prints unscaled.
            if((Math.log10(xValue)<=-9)){
                // The p band is open below, so 1e-15 becomes 0.001 and, with two decimals, prints
                // as 0 with the p prefix.
                xValue = xValue * Math.pow(10,12);
                temp = zhuanghuang(xValue, b) + "p" + xUnit;
            }else if((Math.log10(xValue)>-9)&&(Math.log10(xValue)<-6)){
                xValue = xValue * Math.pow(10,9);
                temp = zhuanghuang(xValue, b) + "n" + xUnit;
            }else if((Math.log10(xValue)>=-6)&&(Math.log10(xValue)<-3)){
                xValue = xValue * Math.pow(10,6);
                temp = zhuanghuang(xValue, b) + "\u03bc" + xUnit;
            }else if((Math.log10(xValue)>=-3)&&(Math.log10(xValue)<0)){
                xValue = xValue * Math.pow(10,3);
                temp = zhuanghuang(xValue, b) + "m" + xUnit;
            }else if((Math.log10(xValue)>=3)&&(Math.log10(xValue)<6)){
                xValue = xValue / Math.pow(10,3);
                temp = zhuanghuang(xValue, b) + "k" + xUnit;
            }else if((Math.log10(xValue)>=6)&&(Math.log10(xValue)<9)){
                xValue = xValue / Math.pow(10,6);
                temp = zhuanghuang(xValue, b) + "M" + xUnit;
            }else if(Math.log10(xValue)>=9){
                xValue = xValue / Math.pow(10,9);
                temp = zhuanghuang(xValue, b) + "G" + xUnit;
            }else{
                temp = zhuanghuang(xValue, b) + xUnit;
            }
        }else {
            temp = zhuanghuang(xValue, b) + xUnit;
        }

        return temp;
    }
    /**
     * Uses its own bands and factors: log10 in (-8,-4) scales by 1e6 with m, [-4,0) by 1e4 with c,
     * and [6,8) divides by 1e6 with k. Everything else prints unscaled, including values from 1 to
     * 1e6, zero and negatives. For example, 2e-6 becomes 2 with m, and 0.0025 becomes 25 with c.
     */
    public static String unitConvertM(double xValue,int b, String xUnit) {
        String temp="";
        if (xUnit == null || xUnit.equals("")) {
            temp=zhuanghuang(xValue, b);
        } else {

            if ((Math.log10(xValue) > -8) && (Math.log10(xValue) < -4)) {
                xValue = xValue * Math.pow(10, 6);
                temp = zhuanghuang(xValue, b) + "m" + xUnit;
            } else if ((Math.log10(xValue) >= -4) && (Math.log10(xValue) < 0)) {
                xValue = xValue * Math.pow(10, 4);
                temp = zhuanghuang(xValue, b) + "c" + xUnit;
            } else if ((Math.log10(xValue) >= 6) && (Math.log10(xValue) < 8)) {
                xValue = xValue / Math.pow(10, 6);
                temp = zhuanghuang(xValue, b) + "k" + xUnit;
            } else {
                temp = zhuanghuang(xValue, b) + xUnit;
            }
        }
        return temp;
    }
    /**
     * Only p, n, μ and m are applied. Values of 1 or more print unprefixed.
     */
    public static String unitConvertS(double xValue,int b, String xUnit) {
        String temp="";
        if (xUnit == null || xUnit.equals("")) {
            temp=zhuanghuang(xValue, b);
        } else {

            // Zero falls in this p branch because log10 gives -Infinity; negatives give NaN and
            // print unprefixed.
            if ((Math.log10(xValue) <= -9)) {
                xValue = xValue * Math.pow(10, 12);
                temp = zhuanghuang(xValue, b) + "p" + xUnit;
            } else if ((Math.log10(xValue) > -9) && (Math.log10(xValue) < -6)) {
                xValue = xValue * Math.pow(10, 9);
                temp = zhuanghuang(xValue, b) + "n" + xUnit;
            } else if ((Math.log10(xValue) >= -6) && (Math.log10(xValue) < -3)) {
                xValue = xValue * Math.pow(10, 6);
                temp = zhuanghuang(xValue, b) + "\u03bc" + xUnit;
            } else if ((Math.log10(xValue) >= -3) && (Math.log10(xValue) < 0)) {
                xValue = xValue * Math.pow(10, 3);
                temp = zhuanghuang(xValue, b) + "m" + xUnit;
            }else {
                temp = zhuanghuang(xValue, b) + xUnit;
            }
        }
        return temp;
    }
    //最合适的值
    public static String convertValue(double xValue, int b) {
        // Returns only the scaled number, with no prefix or unit. The raw xValue+"" string stays
        // when no band matches: log10 in (-12,-9], in [0,3), or NaN from a negative value. For
        // example, 4.7e-11 prints 4.7E-11, while 4.7e-8 becomes 47 after ×1e9.
        String temp="";
        temp = xValue+"";
        if((Math.log10(xValue)<=-12)){
            xValue = xValue * Math.pow(10, 12);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>-9)&&(Math.log10(xValue)<-6)){
            xValue = xValue * Math.pow(10, 9);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>=-6)&&(Math.log10(xValue)<-3)){
            xValue = xValue * Math.pow(10, 6);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>=-3)&&(Math.log10(xValue)<0)){
            xValue = xValue * Math.pow(10, 3);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>=3)&&(Math.log10(xValue)<6)){
            xValue = xValue / Math.pow(10, 3);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>=6)&&(Math.log10(xValue)<9)){
            xValue = xValue / Math.pow(10, 6);
            temp = zhuanghuang(xValue, b);
        }else if((Math.log10(xValue)>=9)){
            xValue = xValue / Math.pow(10, 9);
            temp = zhuanghuang(xValue, b);
        }
        return temp;
    }
    public static int getDefaultUnitIndex(double xValue) {
        // Returns the same bands as convertValue, numbered 0 to 7 in rising order. Index 4 covers
        // every case that convertValue leaves unscaled, so index and number agree: 4700 gives
        // index 5 and the number 4.7.
        int temp=0;
        if((Math.log10(xValue)<=-12)){
            temp = 0;
        }else if((Math.log10(xValue)>-9)&&(Math.log10(xValue)<-6)){
            temp = 1;
        }else if((Math.log10(xValue)>=-6)&&(Math.log10(xValue)<-3)){
            temp = 2;
        }else if((Math.log10(xValue)>=-3)&&(Math.log10(xValue)<0)){
            temp = 3;
        }else if((Math.log10(xValue)>=3)&&(Math.log10(xValue)<6)){
            temp = 5;
        }else if((Math.log10(xValue)>=6)&&(Math.log10(xValue)<9)){
            temp = 6;
        }else if((Math.log10(xValue)>=9)){
            temp = 7;
        }else{
            temp = 4;
        }
        return temp;
    }
    //统一转换成基础单位
    public static double convertBasicsUnit(double xValue, String xUnit) {
        // Only the first character of xUnit is read, so 5 with "kΩ" gives 5000 and 4.7 with "μF"
        // gives 4.7e-6. At most one test below can match, and any other first letter returns
        // xValue unchanged. An empty unit makes substring throw StringIndexOutOfBoundsException,
        // and a null one throws NullPointerException.
        double temp=xValue;
        String str=xUnit.substring(0, 1);
        if("G".equals(str)){
            temp=temp*Math.pow(10, 9);
        }
        if("M".equals(str)){
            temp=temp*Math.pow(10, 6);
        }
        if("k".equals(str)){
            temp=temp*Math.pow(10, 3);
        }
        if("m".equals(str)){
            temp=temp/Math.pow(10, 3);
        }
        if("\u03bc".equals(str)){
            temp=temp/Math.pow(10, 6);
        }
        if("n".equals(str)){
            temp=temp/Math.pow(10, 9);
        }
        if("p".equals(str)){
            temp=temp/Math.pow(10, 12);
        }
        return temp;
    }
    /**
     * Seconds take every prefix that their unit list offers, ks, Ms and Gs too.
     */
    public static double convertBasicsUnitS(double xValue, String xUnit) {
        // Reuses the first-character rule unchanged, so 2 with "ks", "Ms" or "Gs" gives 2000, 2e6
        // or 2e9.
        return convertBasicsUnit(xValue, xUnit);
    }
}
