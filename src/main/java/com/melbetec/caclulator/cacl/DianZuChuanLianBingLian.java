/*
 * Works out standard resistor pairs for a target value in series and in parallel, and the percent
 * error of chosen values. Every lookup goes through KLei.findStandardCombinations: its key "m"
 * fills "A", and with no resistor held fixed, keys "o"/"p" and "r"/"s" fill RS1/RS2 and RP1/RP2.
 * setDZValue fills both pairs for a target. setRS1AndRS2 and setRP1AndRP2 take a user's series or
 * parallel pair, store its combined value as "btnR", and refit the other arrangement to it. The
 * position argument picks which resistor stays fixed, if any: 1 or 2 in series, 3 or 4 in
 * parallel.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;

import java.util.HashMap;
import java.util.Map;

public class DianZuChuanLianBingLian {

    public static Map<String, Double> setDZValue(int dianzu_xilie_spinner_position, int series_or_parallel_position,double target,double bChuan1,double bChuan2,
                                                 double cBing1,double cBing2){

               Map<String, Double> map = new HashMap<>();

               // Only key "m" of KLei.findStandardCombinations's result is kept as "A". Later helpers overwrite "A" with
               // the result for their own target.
               map.put("A",KLei.findStandardCombinations(dianzu_xilie_spinner_position,target).get("m"));

                // Only position 0 fills the pairs; any other position returns a map that holds
                // only "A".
                if (series_or_parallel_position == 0){
                    //计算串联
                    setRs1AndRs2(dianzu_xilie_spinner_position,series_or_parallel_position,target,bChuan1,bChuan2,map);
                    //计算并联
                    setRp1AndRp2(dianzu_xilie_spinner_position,series_or_parallel_position,target,cBing1,cBing2,map);
                }

            return map;
    }




    /**
     * Stores the sum of the given series values as "btnR", then refits the parallel pair to that
     * sum. cBing1 or cBing2 stays fixed when the position is 3 or 4; for any other position the
     * pair comes from keys "r" and "s".
     */
    public static Map<String, Double>  setRS1AndRS2(int dianzu_xilie_spinner_position, int series_or_parallel_position, double sc1Value, double sc2Value, double cBing1, double cBing2){
        Map<String, Double> map = new HashMap<>();
        double sc12Value = sc1Value + sc2Value;
        map.put("btnR",sc12Value);
        map.put("RS1",sc1Value);
        map.put("RS2",sc2Value);

        //再次更新并联值
        setRp1AndRp2(dianzu_xilie_spinner_position,series_or_parallel_position,sc12Value,cBing1,cBing2,map);
        return map;

    }


    /**
     * The parallel value a·b/(a+b) becomes "btnR" and the series target; for example, 100 and 300
     * give 75. sc1 or sc2 is kept fixed only for positions 1 and 2.
     */
    public static Map<String, Double> setRP1AndRP2(int dianzu_xilie_spinner_position, int series_or_parallel_position, double cBing1Value, double cBing2Value,double sc1,double sc2){

            Map<String, Double> map = new HashMap<>();
            double BingValue = cBing1Value * cBing2Value /(cBing1Value + cBing2Value);

            map.put("btnR",BingValue);
            map.put("RP1",cBing1Value);
            map.put("RP2",cBing2Value);
            //再次更新串联值
            setRs1AndRs2(dianzu_xilie_spinner_position,series_or_parallel_position,BingValue,sc1,sc2,map);
            return map;
    }




    /**
     * 计算串联的两个电阻值
     */
    private static void setRs1AndRs2(int dianzu_xilie_spinner_position, int series_or_parallel_position, double target, double bChuan1, double bChuan2,Map<String, Double> map) {
        // Position 1 keeps bChuan1 as RS1 and looks up RS2 for the remainder: target 1000 with 220
        // looks up 780. Position 2 mirrors this, with bChuan2 as RS2. When the fixed value is not
        // below the target there is no positive remainder, so the fixed value divided by 10000 is
        // looked up instead.
        Map<String, Double> mapA = KLei.findStandardCombinations(dianzu_xilie_spinner_position,target);
        map.put("A",mapA.get("m"));
        //bChuan1不为空时
        if(series_or_parallel_position == 1){
            Map<String, Double> mapA1;
            if (target > bChuan1){
                mapA1 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,target - bChuan1);
            }else {
                mapA1 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,bChuan1/10000);
            }
            map.put("RS1",bChuan1);
            map.put("RS2",mapA1.get("m"));
        }else if(series_or_parallel_position == 2){
            //bChuan2不为空时
            Map<String, Double> mapA2;
            if(target > bChuan2){
                mapA2 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,target - bChuan2);
            }else {
                mapA2 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,bChuan2/10000);
            }
            map.put("RS1",mapA2.get("m"));
            map.put("RS2",bChuan2);
        }else{
            // No fixed resistor: both values come from the combination found for the target
            // itself.
            map.put("RS1",mapA.get("o"));
            map.put("RS2",mapA.get("p"));
        }
    }

    /**
     * 计算并联的两个电阻值
     */
    private static void setRp1AndRp2(int dianzu_xilie_spinner_position, int series_or_parallel_position, double target, double bChuan1, double bChuan2,Map<String, Double> map) {
        Map<String, Double> mapA = KLei.findStandardCombinations(dianzu_xilie_spinner_position,target);
        map.put("A",mapA.get("m"));
        //bChuan1不为空时
        if(series_or_parallel_position == 3){
            Map<String, Double> mapA1;
            // The partner that makes the pair equal target t is t*b/(b-t), e.g. t=100, b=150 gives 300.
            // This needs b > t. Otherwise b*1000 is used instead.
            if (bChuan1 > target){
                // 求得另一个RP2
                mapA1 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,target * bChuan1/(bChuan1 - target));
            }else {
                mapA1 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,bChuan1 * 1000);
            }
            map.put("RP1",bChuan1);
            map.put("RP2",mapA1.get("m"));
        }else if(series_or_parallel_position == 4){
            //bChuan2不为空时
            Map<String, Double> mapA2;
            // Same rule as position 3, with bChuan2 held as RP2.
            if(bChuan2 > target){
                mapA2 = KLei.findStandardCombinations(dianzu_xilie_spinner_position, target * bChuan2/(bChuan2 - target));
            }else {
                mapA2 = KLei.findStandardCombinations(dianzu_xilie_spinner_position,bChuan2 * 1000);
            }
            map.put("RP1",mapA2.get("m"));
            map.put("RP2",bChuan2);
        }else{
            // No fixed resistor: keys "r" and "s" of the target's combination.
            map.put("RP1",mapA.get("r"));
            map.put("RP2",mapA.get("s"));
        }
    }



    /**
     * Each arrangement adds its key only when its inputs allow it. result1 needs a positive single
     * value. result2 needs either series value to be positive and uses their sum. result3 needs
     * both parallel values to be positive, since one zero would give 0 and two zeros would give
     * 0/0. A key that is missing means nothing is shown for that arrangement.
     */
    public static Map<String, String> appendValue(double target, double value1, double value2, double value3,double value4,double value5){
            Map<String, String> map = new HashMap<>();
            double whichValue;
            String format;
            //单个电阻
            if (value1 > 0){
                whichValue = value1;
                format = UnitTools.unitConvert(whichValue,2,"Ω");
                format = "R = " + format;
                format = format + "  " + "(" + formatErrorPercent(whichValue,target) + ")";
                map.put("result1",format);
            }
            //串联电阻
            if (value2 > 0 || value3 > 0){
                whichValue = value2 + value3;
                format = UnitTools.unitConvert(whichValue,2,"Ω");
                // U+200E is the Unicode left-to-right mark. It keeps the value in left-to-right
                // order when the text appears in a right-to-left layout.
                format = "计算结果: " + "\u200E"  + format ;
                format = format + "\n" + " (" + formatErrorPercent(whichValue,target) + ")";
                map.put("result2",format);
            }
            //并联电阻
            if (value4 > 0 && value5 > 0){
                whichValue = value4 * value5/(value4 + value5);
                format = UnitTools.unitConvert(whichValue,2,"Ω");
                format = "计算结果: " + "\u200E"  + format ;
                format = format + "\n" + " (" + formatErrorPercent(whichValue,target) + ")";
                map.put("result3",format);
            }

            return map;
    }


        /**
         * Signed relative error against target, rounded to three decimals. 102 against 100 gives
         * 2.0 and prints "2%" after the label; 99.5 gives "-0.5%".
         */
        private static String formatErrorPercent(double inputR, double target) {
            //相对误差百分数，保留三位小数
            inputR =Math.round((inputR - target) / target * 100d * 1000d) / 1000d;
            String unit = "%";

            String rs = Double.toString(inputR).replace(',','.');
            return "误差=" + "\u200E" + (rs.endsWith(".0") ? rs.substring(0, rs.length() - 2) + unit : rs + unit);
        }


}
