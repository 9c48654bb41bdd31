/*
 * Static filter and resonance formulas that solve one of frequency, resistance, capacitance or
 * inductance from the other two for RC, RL and LC pairs, using the shared 2π constant with
 * DoubleUtils mul and divide; main prints sample results formatted through UnitConversion.
 */
package com.melbetec.caclulator.cacl;

import static com.melbetec.caclulator.utils.DoubleUtils.divide;
import static com.melbetec.caclulator.utils.DoubleUtils.mul;

import com.melbetec.caclulator.wireman.unit.UnitConversion;

public class LvBoQi {
    /**
     * PI2 is computed from PI once, when the class loads.
     */
    static Double PI = Math.PI;
    static Double PI2 = PI * 2;
    /**
     * 截止频率： f = 1 / (2πRC)
     * @param r double 电阻：R
     * @param c double 电容：C
     * @return double 频率：f
     */
    public static double getRCF(double r,double c){
        // f = 1 / (2πRC): with R 1000 and C 0.000001, RC is 0.001, 2πRC is about 0.006283 and f is
        // about 159.15.
        double rc = mul(r,c);
        double prc = mul(PI2,rc);
        return divide(1.0,prc);
    }
    public static double getRCC(double f,double r){
        // Inverts the RC formula as C = (1/f)/(2π)/R; getRCR is the same with R and C swapped.
        double pic = divide(1.0,f);
        double fc = divide(pic,PI2);
        return divide(fc,r);
    }
    public static double getRCR(double f,double c){
        double pic = divide(1.0,f);
        double fc = divide(pic,PI2);
        return divide(fc,c);
    }
    public static double getRLF(double r,double l){
        // RL cutoff is f = R / (2πL); getRLL and getRLR rearrange it to L = R/f/(2π) and R = 2πLf.
        double pil = mul(PI2,l);
        return divide(r,pil);
    }
    public static double getRLL(double r,double f){
        double pil = divide(r,f);
        return divide(pil,PI2);
    }
    public static double getRLR(double l,double f){
        double pil = mul(PI2,l);
        return mul(pil,f);
    }
    public static double getRLCF(double l,double c){
        // Resonance f = 1 / (2π√(LC)); the product is taken with plain multiplication before the
        // square root.
        double lc = Math.sqrt(l*c);
        double plc = mul(PI2,lc);
        return divide(1.0,plc);
    }
    public static double getRLCL(double f,double c){
        double yf = divide(1.0,f);
        double v = divide(yf,PI2);
        // Squares 1/(2πf) and divides by the other element: with f 1 and C 2, v is about 0.15915,
        // v² about 0.02533 and L about 0.01267.
        double vh = mul(v,v);
        return divide(vh,c);
    }
    public static double getRLCC(double l,double f){
        double yf = divide(1.0,f);
        double v = divide(yf,PI2);
        double vh = mul(v,v);
        return divide(vh,l);
    }

    public static void main(String[] args){
        double rc = getRCC(2,1);
        System.out.println(UnitConversion.format(new UnitConversion(rc).get_m(),3));
        double rl = getRLR(2,1);
        System.out.println(UnitConversion.format(new UnitConversion(rl).get_m(),3));
        double l = 1;
        double c = new UnitConversion().set_p(1).getDefault().doubleValue();
        double f = getRLCF(l,c);
        System.out.println(UnitConversion.format(new UnitConversion(f).getK(),3));
        double ec = getRLCC(100,1);
        System.out.println("结果："+UnitConversion.format(new UnitConversion(ec).get_m(),3));
        double el = getRLCL(1,2);
        System.out.println(UnitConversion.format(new UnitConversion(el).get_m(),3));
        double e = 2.533e-6;
        double ss = Math.pow(10,6) * e;
        System.out.println("结果："+ss);
    }
}
