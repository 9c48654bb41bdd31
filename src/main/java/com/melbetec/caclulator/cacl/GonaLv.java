package com.melbetec.caclulator.cacl;

import static com.melbetec.caclulator.utils.DoubleUtils.divide;
import static com.melbetec.caclulator.utils.DoubleUtils.mul;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

/**
 * Static helpers that rearrange the DC power law P = V·A and the single- and three-phase AC laws.
 * Angles Bs are in degrees at every entry and exit and are converted to radians only around the
 * trig calls.
 */
public class GonaLv {
    /**
     * 功率： P = VAW
     * @param v 电压 V
     * @param a 电流 A
     * @return double 功率：p
     */
    public static double getDC_VAW(double v,double a){
        // Example: 12 V and 2 A give 24 W.
        return mul(v,a);
    }
    /**
     * 功率： P = VAW
     * @param w 功率 W
     * @param a 电流 A
     * @return double 电压：v
     */
    public static double getDC_WAV(double w,double a){
        return divide(w,a);
    }
    /**
     * 功率： P = VAW
     * @param w 功率 W
     * @param v 电压 V
     * @return double 电流：a
     */
    public static double getDC_WVA(double w,double v){
        return divide(w,v);
    }
    /**
     * 功率： Va = VA
     * @param v 电压 V
     * @param a 电流 A
     * @return double 功率：Va
     */
    public static double getAC_VAVa(double v,double a){
        return mul(v,a);
    }
    /**
     * 功率： Va = VA
     * @param Va 功率 Va
     * @param v 电压 V
     * @return double 电流：a  单位：A
     */
    public static double getAC_VaVA(double Va,double v){
        return divide(Va,v);
    }
    /**
     * 功率： Va = VA
     * @param Va 功率 VA(Va)
     * @param a 电流 A
     * @return double 电压：v
     */
    public static double getAC_VaAV(double Va,double a){
        return divide(Va,a);
    }
    /**
     * 功率： P = VAPf
     * @param va 功率 Va
     * @param pf 功率因数 pf
     * @return double 功率：P
     */
    public static double getAC_VaPfP(double va,double pf){
        return mul(va,pf);
    }
    /**
     * 功率： P = VAPf
     * @param p 功率 P
     * @param pf 功率因数 pf
     * @param v 电压 V
     * @return double 电流：A
     */
    public static double getAC_PPfVA(double p,double pf,double v){
        // Dividing by pf first gives the apparent power. 90 W at pf 0.9 is 100 VA, which over 10 V
        // gives 10 A.
        double va = divide(p,pf);
        return divide(va,v);
    }
    /**
     * 功率： P = VAPf
     * @param p 功率 P
     * @param pf 功率因数 pf
     * @param a 电流 A
     * @return double 电压：v
     */
    public static double getAC_PPfAV(double p,double pf,double a){
        double va = divide(p,pf);
        return divide(va,a);
    }
    /**
     * 功率： P = VAPf
     * @param p 功率 P
     * @param v 电压 V
     * @param a 电流 A
     * @return double 功率因数：Pf
     */
    public static double getAC_PVAPf(double p,double v,double a){
        double result = mul(v,a);
        // Example: 90 W over 10 V × 10 A gives pf 0.9.
        return divide(p,result);
    }
    /**
     * 将功率因数转换成相角:sin(Bs)^2+pf^2=1
     * @param pf 功率因数 pf
     * @return double 相角：Bs
     */
    public static double pfToBs(double pf){
        // acos yields NaN when pf lies outside -1..1. Otherwise the angle is 0..180 degrees; pf
        // 0.9 gives about 25.84.
        return toDegrees(acos(pf));
    }
    /**
     * 功率： Q = Va*sin(Bs)
     * @param va 功率：Va
     * @param bs 相角：Bs
     * @return double 无功功率：Q
     */
    public static double getAC_VaBsQ(double va,double bs){
        // bs is in degrees. 173.205 VA at 25.842 degrees gives about 75.50 var.
        return mul(va,sin(toRadians(bs)));
    }
    /**
     * 功率： Q = VASin(Bs)
     * @param q 无功功率：Q
     * @param bs 相角：Bs 单位：°
     * @param v 电压：V
     * @return double 电流：A
     */
    public static double getAC_QBsVA(double q,double bs,double v){
        // A bs of 0 or 180 degrees makes sin(bs) zero, so the divisor here is zero.
        double va = divide(q,sin(toRadians(bs)));
        return divide(va,v);
    }
    /**
     * 功率： Q = VASin(Bs)
     * @param q 无功功率：Q
     * @param bs 相角：Bs 单位：°
     * @param a 电流：A
     * @return double 电压：V
     */
    public static double getAC_QBsAV(double q,double bs,double a){
        double va = divide(q,sin(toRadians(bs)));
        return divide(va,a);
    }
    /**
     * 功率： Q = VASin(Bs)
     * @param q 无功功率：Q
     * @param v 电压：V
     * @param a 电流：A
     * @return double 相角：Bs 单位：°
     */
    public static double getAC_QVABs(double q,double v,double a){
        double va = mul(v,a);
        // asin yields NaN when Q exceeds V·A in magnitude. Otherwise the angle is -90..90 degrees;
        // 90 var over 10 V × 20.647 A gives about 25.84.
        return toDegrees(asin(divide(q,va)));
    }
    /**
     * 将相角转换成功率因数:sin(Bs)^2+pf^2=1
     * @param bs 相角 Bs
     * @return double 功率因数： pf
     */
    public static double bsToPf(double bs){
        // Inverse of pfToBs for angles in 0..180 degrees: 25.842 gives about 0.9.
        return cos(toRadians(bs));
    }
    /**
     * 三相功率：
     * 功率： Va = √3VA
     * @param v 电压 V
     * @param a 电流 A
     * @return double 功率：Va
     */
    public static double getAC3_VAVa(double v,double a){
        double result = mul(v,a);
        // The √3 factor is the three-phase line-quantity form: 10 V and 10 A give 173.205 VA.
        return mul(result,sqrt(3));
    }
    /**
     * 三相功率：
     * 功率： Va = √3VA
     * @param Va 功率 Va
     * @param v 电压 V
     * @return double 电流：a  单位：A
     */
    public static double getAC3_VaVA(double Va,double v){
        double va = divide(Va,sqrt(3));
        return divide(va,v);
    }
    /**
     * 三相功率：
     * 功率： Va = √3VA
     * @param Va 功率 Va
     * @param a 电流 A
     * @return double 电压：v
     */
    public static double getAC3_VaAV(double Va,double a){
        double va = divide(Va,Math.sqrt(3));
        return divide(va,a);
    }
    /**
     * 三相功率：
     * 功率： P = √3VAPf
     * @param p 功率 P
     * @param pf 功率因数 pf
     * @param v 电压 V
     * @return double 电流：A
     */
    public static double getAC3_PPfVA(double p,double pf,double v){
        double va = divide(p,pf);
        // pf and then √3 are removed before dividing by voltage. 155.885 W at pf 0.9 is 173.206
        // VA, which is 100 after √3, so 10 A at 10 V.
        double va2 = divide(va,sqrt(3));
        return divide(va2,v);
    }
    /**
     * 三相功率：
     * 功率： P = √3VAPf
     * @param p 功率 P
     * @param pf 功率因数 pf
     * @param a 电流 A
     * @return double 电压：v
     */
    public static double getAC3_PPfAV(double p,double pf,double a){
        double va = divide(p,pf);
        double va2 = divide(va,sqrt(3));
        return divide(va2,a);
    }
    /**
     * 三相功率：
     * 功率： P = √3VAPf
     * @param p 功率 P
     * @param v 电压 V
     * @param a 电流 A
     * @return double 功率因数：Pf
     */
    public static double getAC3_PVAPf(double p,double v,double a){
        double va = mul(v,a);
        va = mul(va,sqrt(3));
        // Example: 155.885 W over 10 V × 10 A × √3 gives pf 0.9.
        return divide(p,va);
    }
    /**
     * 三相功率：
     * 功率： 无功功率: Q＝√3UlIlsin(Bs)
     * @param q 无功功率：Q
     * @param bs 相角：Bs
     * @param v 电压：V
     * @return double 电流：A
     */
    public static double getAC3_QBsVA(double q,double bs,double v){
        // As in the single-phase form, a bs of 0 or 180 degrees makes the sin divisor zero.
        double va = divide(q,sin(toRadians(bs)));
        double va2 = divide(va,sqrt(3));
        return divide(va2,v);
    }
    /**
     * 三相功率：
     * 功率： 无功功率: Q＝√3UlIlsin(Bs)
     * @param q 无功功率：Q
     * @param bs 相角：Bs 单位：°
     * @param a 电流：A
     * @return double 电压：V
     */
    public static double getAC3_QBsAV(double q,double bs,double a){
        double va = divide(q,sin(toRadians(bs)));
        double va2 = divide(va,sqrt(3));
        return divide(va2,a);
    }
    /**
     * 三相功率：
     * 功率： 无功功率: Q＝√3UlIlsin(Bs)
     * @param q 无功功率：Q
     * @param v 电压：V
     * @param a 电流：A
     * @return double 相角：Bs 单位：°
     */
    public static double getAC3_QVABs(double q,double v,double a){
        double va = mul(v,a);
        va = mul(va,sqrt(3));
        // Same NaN bound as the single-phase form, but against √3·V·A. 75.498 var over 173.205
        // gives about 25.84 degrees.
        return toDegrees(asin(divide(q,va)));
    }
    /**
     * Prints sample results of the formulas above for checking by eye.
     */
    public static void main(String[] args){
        System.out.println(cos(Math.toRadians(25))*10000);
        System.out.println(sin(Math.toRadians(25))*10000);
        System.out.println(cos(Math.toRadians(25)));
        System.out.println(cos(Math.toRadians(25))*10000/10000);
        System.out.println(Math.toRadians(25));
        System.out.println(Math.toDegrees(Math.acos(cos(Math.toRadians(25)))));
        System.out.println(getAC_PPfVA(90,0.906,10F));
        System.out.println("-------");
        System.out.println(getAC_PVAPf(90,10,10));
        System.out.println(pfToBs(0.9));
        System.out.println(getAC_QVABs(90,20.647,10));
        System.out.println(getAC3_VAVa(10,10));
        System.out.println(getAC3_VaAV(173.205,10));
        System.out.println(getAC_VaPfP(100,0.9));
        System.out.println(getAC_VaBsQ(173.205,25.842));
        System.out.println(getAC3_PPfVA(155.885,0.9,10));
        System.out.println(getAC3_PVAPf(155.885,10,10));
        System.out.println(getAC3_QBsVA(754.498,25.842,10));
        System.out.println(getAC3_QBsAV(754.498,25.842,10));
        System.out.println(getAC3_QVABs(75.498,10,10));
    }
}
