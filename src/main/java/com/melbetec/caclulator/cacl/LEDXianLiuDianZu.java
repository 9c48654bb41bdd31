/*
 * Solves an LED series-resistor circuit in which clLEDShuliang LEDs of forward voltage btnVf share
 * the supply btnVcc with one resistor. The public setters either return null when the supply
 * cannot cover the LED drops, or pass their inputs to fillLedValues. fillLedValues solves the
 * current from the resistance or the resistance from the current, can snap R to a standard series
 * through KLei, and fills a new map with the inputs, the solved value and the resistor and LED
 * power.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

public class LEDXianLiuDianZu {
    public static Map<String,Double> setBtnR(int dzxlItemPosition,double btnR ,double btnVcc,double btnVf,double btnIf,double clLEDShuliang,double ifYouxiaozhi,double biaozhundianzuCheck,double isShowYouXiaoZhi){
        Map<String,Double> valueMap = new HashMap<>();
        fillLedValues(
                dzxlItemPosition,
                true,
                btnVcc,
                btnVf,
                btnIf,
                btnR,
                clLEDShuliang,
                ifYouxiaozhi,
                biaozhundianzuCheck,
                isShowYouXiaoZhi,
                valueMap
        );
        return valueMap;
    }
    /**
     * The guards use vcc and btnVf times the LED count; with vcc 5, btnVf 2 and three LEDs, 5 - 6
     * is negative, so null is returned and no map is built.
     */
    public static Map<String,Double> setVcc(int dzxlItemPosition,double vcc,double btnR ,double btnVcc,double btnVf,double btnIf,double clLEDShuliang,double ifYouxiaozhi,double biaozhundianzuCheck,double isShowYouXiaoZhi){
        if(vcc < btnVf){
            return null;
        }
        if(vcc - btnVf*clLEDShuliang<=0 ){
            return null;
        }
        Map<String,Double> valueMap = new HashMap<>();
        fillLedValues(
                dzxlItemPosition,
                true,
                btnVcc,
                btnVf,
                btnIf,
                btnR,
                clLEDShuliang,
                ifYouxiaozhi,
                biaozhundianzuCheck,
                isShowYouXiaoZhi,
                valueMap
        );
        return valueMap;
    }
    /**
     * Returns null unless btnVcc exceeds vf and also the total drop of clLEDShuliang LEDs at vf,
     * so callers must check for null.
     */
    public static Map<String,Double> setVF_LED(int dzxlItemPosition,double vf,double vcc,double btnR ,double btnVcc,double btnVf,double btnIf,double clLEDShuliang,double ifYouxiaozhi,double biaozhundianzuCheck,double isShowYouXiaoZhi){
        if(btnVcc <vf){
            return null;
        }
        double result = btnVcc - clLEDShuliang*vf;
        if(result<=0){
            return null;
        }
        Map<String,Double> valueMap = new HashMap<>();
        fillLedValues(
                dzxlItemPosition,
                true,
                btnVcc,
                btnVf,
                btnIf,
                btnR,
                clLEDShuliang,
                ifYouxiaozhi,
                biaozhundianzuCheck,
                isShowYouXiaoZhi,
                valueMap
        );
        return valueMap;
    }
    /**
     * Passes false, so the resistor is solved from btnIf rather than the current from btnR.
     */
    public static Map<String,Double> setIF_LED(int dzxlItemPosition,double vf,double vcc,double btnR ,double btnVcc,double btnVf,double btnIf,double clLEDShuliang,double ifYouxiaozhi,double biaozhundianzuCheck,double isShowYouXiaoZhi){
        Map<String,Double> valueMap = new HashMap<>();
        fillLedValues(
                dzxlItemPosition,
                false,
                btnVcc,
                btnVf,
                btnIf,
                btnR,
                clLEDShuliang,
                ifYouxiaozhi,
                biaozhundianzuCheck,
                isShowYouXiaoZhi,
                valueMap
        );
        return valueMap;
    }
    public static void setLedNumber(double clLedNumber,double btnVcc,double btnVf){
        double result = btnVcc - btnVf*clLedNumber;
        if(result<=0){
            return;
        }
    }
    /**
     * isR picks which quantity is solved; the parameters are local copies, so only valueMap
     * carries results back.
     */
    private static void fillLedValues(
            int dzxlItemPosition,
            boolean isR,
            double btnVcc,
            double btnVf,
            double btnIf,
            double btnR,
            double clLEDShuliang,
            double ifYouxiaozhi,
            double biaozhundianzuCheck,
            double isShowYouXiaoZhi,
            Map<String, Double> valueMap
    ) {
        if(isR){
            // Current from resistance: with btnVcc 12, btnVf 2, three LEDs and btnR 300, btnIf is
            // (12 - 6) / 300 = 0.02. Clearing both flags makes the map report no snapping and
            // makes putPowerValues use btnIf.
            btnIf = (btnVcc - btnVf*clLEDShuliang)/btnR;
            biaozhundianzuCheck = 0;
            isShowYouXiaoZhi = 0;
        }
        else{
            // Current given: R is solved first and, when biaozhundianzuCheck is 1, replaced
            // through KLei.getClosestValue. ifYouxiaozhi is then recomputed from the final R so that power
            // matches that R.
            btnR = (btnVcc - btnVf*clLEDShuliang)/btnIf;
            if(biaozhundianzuCheck == 1){
                double[] dzxl = KLei.getDianZuXiLie(dzxlItemPosition);
                btnR = KLei.getClosestValue(btnR,dzxl).get("m");
            }
            ifYouxiaozhi = (btnVcc - btnVf*clLEDShuliang)/btnR;
        }
        // Must run after the branch, because the current it uses comes from ifYouxiaozhi when
        // biaozhundianzuCheck is 1, and that value is set just above.
        putPowerValues(biaozhundianzuCheck, ifYouxiaozhi, btnIf, btnR, btnVf, valueMap);
        if(!isR){
            // LEDIndex is written only on the current-given path.
            valueMap.put("LEDIndex",0.0);
        }
        valueMap.put("checkBZDZ",biaozhundianzuCheck);
        valueMap.put("showYXZ",isShowYouXiaoZhi);
        valueMap.put("btnR",btnR);
        valueMap.put("btnVcc",btnVcc);
        valueMap.put("btnVf",btnVf);
        valueMap.put("btnIf",btnIf);
        valueMap.put("clLEDShuliang",clLEDShuliang);
        valueMap.put("ifYouxiaozhi",ifYouxiaozhi);
    }
    private static void putPowerValues(double biaozhundianzuCheck,double ifYouxiaozhi,double btnIf,double btnR,double btnVf, Map<String, Double> map){
        double current = biaozhundianzuCheck == 1 ? ifYouxiaozhi : btnIf;
        double prZhi = btnR * current * current;
        double pLEDZhi = btnVf * current;
        map.put("PR",prZhi);
        map.put("PLED",pLEDZhi);
    }
}
