package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

/**
 * Solves VOUT = (1 + R2/R1)·VREF + IADJ·R2 for each term. Map results are keyed by the field names
 * the caller reads.
 */
public class KeTiaoWenYaQi {
    /**
     * 输出电压：VOUT
     * 参考电压：VREF
     * 调节电阻：R1
     * 调节电阻：R2
     * 静态电流：IADJ
     * VOUT = (1 + R2/R1) * VREF + IADJ * R2
     * @param r1 double 调节电阻：R1
     * @param r2 double 调节电阻：R2
     * @param vref double 参考电压：VREF
     * @param iadj double 静态电流：IADJ
     * @return double 输出电压：VOUT
     */
    public static double modifyR1R2GetVout(double r1,double r2,double vref,double iadj){
        return (1 + r2/r1) * vref + iadj * r2;
    }
    /**
     *
     * @param r1 double 调节电阻：R1
     * @param vout double 输出电压：VOUT
     * @param vref double 参考电压：VREF
     * @param iadj double 静态电流：IADJ
     * @return double 调节电阻：R2
     */
    public static double modifyR1GetR2(int dzxlitemPosition,double r1,double vout,double vref,double iadj){
        double[] dzxl = KLei.getDianZuXiLie(dzxlitemPosition);
        // R2 = (VOUT - VREF)·R1 / (VREF + IADJ·R1). With R1 = 240, VREF = 1.25, IADJ = 0 and VOUT
        // = 5 this is 720 before being passed to KLei.getClosestValue with the selected series.
        double r2OfR = (vout-vref)*r1/(vref+iadj*r1);
        return KLei.getClosestValue(r2OfR,dzxl).get("m");
    }
    /**
     * 输出电压：VOUT
     * 参考电压：VREF
     * 调节电阻：R1
     * 调节电阻：R2
     * 静态电流：IADJ
     * VOUT = (1 + R2/R1) * VREF + IADJ * R2
     * @param r2 double 调节电阻：R2
     * @param vref double 参考电压：VREF
     * @param iadj double 静态电流：IADJ
     * @param vout double 输出电压：VOUT
     * @return double 调节电阻：R1
     */
    public static double modifyR2GetR1(int dzxlItemPosition,double r2,double vref,double iadj,double vout){
        // Exact-zero check on the R1 divisor; a zero denominator returns 0 instead of dividing.
        if((vout-vref-iadj*r2)==0){
            return 0;
        }
        double[] dzxl = KLei.getDianZuXiLie(dzxlItemPosition);
        // R1 = R2·VREF / (VOUT - VREF - IADJ·R2). R2 = 720 with VOUT 5, VREF 1.25 and IADJ 0 gives
        // 240.
        double r1OfR = r2 * vref / (vout-vref-iadj*r2);
        return KLei.getClosestValue(r1OfR,dzxl).get("m");
    }
    public static double modifyRGetMap(double btnR,double btnVref,double btnIadj){
        Map<String,Double> valueMap = new HashMap<>();
        double btnIout = btnVref/btnR+btnIadj;
        double prRsult = (btnIout-btnIadj)*btnVref;
        valueMap.put("btnIout",btnIout);
        valueMap.put("prRsult",prRsult);
        return btnIout;
    }
    public static Map<String,Double> modifyIoutDianYaGetMap(double btnIout,double btnVIN,double btnVout){
        Map<String,Double> valueMap = new HashMap<>();
        putVinAndPower(btnVIN, btnVout, btnIout, valueMap);
        return valueMap;
    }
    public static Map<String,Double> modifyIoutDianLiuGetMap(int dzxlItemPosition,double btnIout,double btnVref,double btnIadj){
        Map<String,Double> valueMap = new HashMap<>();
        double[] dzxl = KLei.getDianZuXiLie(dzxlItemPosition);
        // Current-source form Iout = VREF/R + IADJ, solved for R. Current and power are then
        // recomputed from the returned R rather than echoing the requested current.
        double m = btnVref / (btnIout-btnIadj);
        double r = KLei.getClosestValue(m, dzxl).get("m");
        double btnIout2 = (btnVref/r+btnIadj);
        // Equals VREF²/R, the power in R; 1.25 V over 12.5 Ω gives 0.125 W.
        double prRsult = (btnIout2-btnIadj)*btnVref;
        valueMap.put("btnR",r);
        valueMap.put("btnIout",btnIout2);
        valueMap.put("prRsult",prRsult);
        return valueMap;
    }
    public static Map<String,Double> modifyVinGetMap(double btnVIN,double btnVout,double btnIout){
        if(btnVIN < btnVout){
            // Callers must handle null when VIN is below VOUT.
            return null;
        }
        Map<String,Double> valueMap = new HashMap<>();
        putVinAndPower(btnVIN, btnVout, btnIout, valueMap);
        return valueMap;
    }
    public static Map<String,Double> modifyVoutGetMap(int dzxlItemPosition,boolean islockR1,double btnVout,double btnVIN,double btnR1,double btnVref,double btnIadj){
        Map<String,Double> valueMap = new HashMap<>();
        if(islockR1){
            double[] dzxl = KLei.getDianZuXiLie(dzxlItemPosition);
            // With R1 locked, R2 follows the same formula as modifyR1GetR2.
            double r2 = (btnVout-btnVref)*btnR1/(btnVref+btnIadj*btnR1);
            double v2 = KLei.getClosestValue(r2, dzxl).get("m");
            valueMap.put("btnR2",v2);
        }
        else{
            if(btnVout-btnVref == 0){
                return null;
            }
            double[] dzxl = KLei.getDianZuXiLie(dzxlItemPosition);
            // Unlocked, both resistors come from the ratio VREF/(VOUT - VREF), which leaves out
            // IADJ; VOUT 5 and VREF 1.25 give 1/3. Null is returned above when VOUT equals VREF,
            // because this ratio would then divide by zero.
            Map<String,Double> map = KLei.matchSeriesRatio(btnVref/(btnVout-btnVref),dzxl);
            double r1 = map.get("b");
            double r2 = map.get("f8384c");
            valueMap.put("btnR1",r1);
            valueMap.put("btnR2",r2);
        }
        return valueMap;
    }
    public static Map<String,Double> modifyVrefAndIadjGet(double btnVref,double btnIadj,double btnR1,double btnR2,double btnVIN,double btnIout){
        Map<String,Double> valueMap = new HashMap<>();
        double btnVout = (1 + btnR2/btnR1) * btnVref + btnIadj * btnR2;
        valueMap.put("btnVout",btnVout);
        putVinAndPower(btnVIN, btnVout, btnIout, valueMap);
        return valueMap;
    }
    private static void putVinAndPower(double btnVIN,double btnVout,double btnIout,Map<String,Double> map){
        // A VIN below VOUT is raised to VOUT + 2, and only then is it written back under "btnVIN".
        if(btnVIN < btnVout){
            btnVIN = btnVout + 2;
            map.put("btnVIN",btnVIN);
        }
        // Dropout power: VIN 12 and VOUT 5 at 0.5 A give 3.5 W.
        double picResult = (btnVIN - btnVout) * btnIout;
        map.put("picResult",picResult);
    }
}
