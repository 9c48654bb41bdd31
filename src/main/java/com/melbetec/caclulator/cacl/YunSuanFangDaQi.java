package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

import static java.lang.Math.abs;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sqrt;

/**
 * Op-amp calculations. fdqItemPosition picks the topology (0 non-inverting, 1 inverting, 2
 * differential). Results come back in a map keyed R1, R2, VIN, VOUT and ZY.
 */
public class YunSuanFangDaQi {
   /**
    * Computes VOUT from the given resistors. Any other position keeps the vout that was passed in.
    * ZY is VOUT/VIN, so a vin of 0 gives an infinite or NaN gain.
    */
   public static Map<String,Double> setR1OrR2OrVin ( /* 运算方式 */ int fdqItemPosition,

            /* 输入电阻 */  double R1,

            /* 反馈电阻 */  double R2,

            /* 输入电压 */ double vin,

            /* 输出电压 */ double vout){

      Map<String, Double> map = new HashMap<>();

       if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式
        } else if (fdqItemPosition == 1) {
           // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
           // 差分运算放大器
            vout= ( R2 / R1)*vin;
        }

       double zy = vout / vin;

       map.put("R1",R1);
       map.put("R2",R2);
       map.put("VOUT",vout);
       map.put("VIN",vin);
       map.put("ZY",zy);

       return map;
    }


    public static Map<String, Double> setVout (

            /* 运算方式 */
                    int fdqItemPosition,

            /* 电阻-系列 */
                    int dzxlItemPosition,

            /* 输出电压 */
                    double vout,

            /* 输入电压 */
                    double vin){


        Map<String, Double> map = new HashMap<>();



        // Non-inverting gain is never below 1, so an output not above the input has no pair. The
        // empty map means callers must handle missing keys.
        if (vout <= vin && fdqItemPosition == 0) {
            return map;
        }

        Double[] voltage = {vin,vout};
        double R;

        if (fdqItemPosition==0){
            // 同相输入放大电路公式   先获取电阻比例
            if (voltage[0].equals(voltage[1])) {
                map.put("R1", Double.POSITIVE_INFINITY);
                map.put("R2", 0.0);
                return map;
            }
            // R is the R1/R2 ratio. With vin 1 and vout 3 the gain is 3, so R2/R1 = 2 and R = 0.5.
            R = 1 / (voltage[1]/ voltage[0] - 1);

        }else if (fdqItemPosition==1){
            // 反相输入放大电路公式   先获取电阻比例
            R = abs(voltage[0] / voltage[1]);
        }else if (fdqItemPosition==2){
            // 差分运算放大器
            R = abs(voltage[0] / voltage[1]);
        }else {
            R=0;
        }

        // Stores the standard values whose R1/R2 comes closest to R as "R1" and "R2".
        findResistorPair(dzxlItemPosition,R,map);

        // 获取到电阻值之后算一下放大值
        Double R1 = map.get("R1");
        Double R2= map.get("R2");

        // Recomputed from the chosen standard values, so VOUT and ZY show what the rounded pair
        // really gives, not the requested vout.
        if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式
        } else if (fdqItemPosition == 1) {
            // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
            // 差分运算放大器
            vout= (R2 / R1)*vin;
        }

        double zy = vout / vin;

        map.put("VIN", vin);
        map.put("VOUT", vout);
        map.put("ZY", zy);

        return map;
    }


    /**
     *
     * @param fdqItemPosition -- 运放模块 / 反馈电路拓扑 - 0-同相 / 1-反相 / 2-差分
     * @param dzxlItemPosition -- 电阻系列选择
     * @param zengyi -- 增益
     * @param vin -- 输入
     * @param R1 -- 输入电阻
     * @param R2 -- 反馈电阻
     *
     *  -- 运放模块 :  0-反馈电路拓扑 同相、1-反相、2-差分 ; 其中的增益(放大 / 衰减公式) 分别为 同相 -- rf/rs + 1  反相 -- -rf/rs
     *  -- 增益为 :  放大 / 衰减 +(R2 / R1 + 1) * VIN ;  衰减--(R2 / R1 )* VIN ;  反相 即 -- -(R2 / R1) * VIN;
     *  -- 运放模块 ：运算放大电路 即 增益 ：放大 / 衰减
     *  -- 输入 -- 电压
     *  -- 输入/反馈电阻 -- 根据 增益 输入电压 和 运放模块 算出电阻
     *
     */
    public static Map<String , Double> setZengYi (

            /* 运算方式 */
            int fdqItemPosition,

            /* 电阻-系列 */
            int dzxlItemPosition,

            /* 增益 */
            double zengyi,

            /* 输入电压 */
            double vin,

            /* 输入电阻 */
            double R1,

            /* 反馈电阻 */
            double R2


    ){
        Map<String,Double> map = new HashMap();

        // Target output from the gain, e.g. vin 2 with gain 5 gives 10.
        double vout = vin * zengyi; // 输出值

        Double[] voltage = new Double[]{vin, vout};
        double R = 0;

        if (fdqItemPosition==0){
            // 同相输入放大电路公式   先获取电阻比例
            if (voltage[0].equals(voltage[1])) {
                map.put("R1", Double.POSITIVE_INFINITY);
                map.put("R2", 0.0);
                return map;
            }
            // Same R1/R2 ratio as in setVout.
            R = 1 / (voltage[1]/ voltage[0] - 1);

        }else if (fdqItemPosition==1){
            // 反相输入放大电路公式   先获取电阻比例
            R = abs(voltage[0] / voltage[1]);
        }else if (fdqItemPosition==2){
            // 差分运算放大器
            R = abs(voltage[0] / voltage[1]);
        }


        findResistorPair(dzxlItemPosition,R,map);

        if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式

        } else if (fdqItemPosition == 1) {
            // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
            // 差分运算放大器
            vout= (R2 / R1)*vin;
        }

        double zy = vout / vin;


        map.put("ZY",zy);
        map.put("VIN",vin);
        map.put("VOUT",vout);

        return map;
    }



    /**
     * @param R       输入outResult 和 inputResult 比值
     */

    private static void findResistorPair(int dzxlItemPosition,
                                  double R,
                                  Map<String, Double> map) {
        // The same single-resistor search as the resistor ratio screen (KLei.h).
        Map<String, Double> pair = KLei.h(R, KLei.getDianZuXiLie(dzxlItemPosition));
        map.put("R1", pair.get("b"));
        map.put("R2", pair.get("f8384c"));
    }

    /**
     * Scales to M or K and keeps two decimals, e.g. 4700 gives "4.7K" and 2200000 gives "2.2M". A
     * trailing ".0" is dropped.
     */
    private static String formatNum(double num) {
        String danwei;
        if (num >= 1e6) {
            num /= 1e6;
            danwei = "M";
        } else if (num >= 1e3) {
            num /= 1e3;
            danwei = "K";
        } else {
            danwei = "";
        }
        String strNum = Double.toString(round(num * 100.0) / 100.0).replace(',', '.');
        if (strNum.endsWith(".0"))
            strNum = strNum.substring(0, strNum.length() - 2);
        return strNum + danwei;
    }

    /**
     * @param percentage 百分数
     * @return 百分比 格式化字符串
     */

    private static String formatPercent(double percentage) {
        // Two decimals plus "%", e.g. 3.0 gives "3%".
        String strNum = Double.toString(round(percentage * 100.0) / 100.0).replace(',', '.');
        if (strNum.endsWith(".0"))
            strNum = strNum.substring(0, strNum.length() - 2);
        return strNum + "%";
    }

}
