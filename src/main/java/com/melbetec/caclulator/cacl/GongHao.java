package com.melbetec.caclulator.cacl;

import static com.melbetec.caclulator.utils.DoubleUtils.add;
import static com.melbetec.caclulator.utils.DoubleUtils.divide;
import static com.melbetec.caclulator.utils.DoubleUtils.mul;
import static com.melbetec.caclulator.utils.DoubleUtils.sub;

/**
 * Rearrangements of TJ = TA + R0JA·P, plus the series resistance chain of junction, case, sink and
 * ambient.
 */
public class GongHao {
    /**
     * 环境温度：TA
     * 热阻：R0JA
     * 功耗：P
     * 结温：TJ
     * TJ = TA + R0JA* P
     *
     * @param ta    double 环境温度：TA
     * @param r0ja  double 热阻：R0JA
     * @param power double 功耗：P
     * @return double 结温：TJ
     */
    public static double getTaR0jaPTj(double ta, double r0ja, double power) {
        double rp = mul(r0ja, power);
        // Example: ambient 34, resistance 36 and power 0.003 give a junction of 34.108.
        return add(ta, rp);
    }

    /**
     * 环境温度：TA
     * 热阻：R0JA
     * 功耗：P
     * 结温：TJ
     * TA = TJ - R0JA * P
     *
     * @param r0ja      double 热阻：R0JA
     * @param power     double 功耗：P
     * @param tj        double 结温：TJ
     * @return double   环境温度：TA
     */
    public static double getR0jaPTjTa(double r0ja, double power, double tj) {
        double rp = mul(r0ja, power);
        return sub(tj, rp);
    }
 
    /**
     * 环境温度：TA
     * 热阻：R0JA
     * 功耗：P
     * 结温：TJ
     * R0JA = (TJ - TA) / P
     *
     * @param tj        double 结温：TJ
     * @param power     double 功耗：P
     * @param ta        double 环境温度：TA
     * @return double   热阻：R0JA
     */
    public static double getTjPTaR0ja(double tj, double power, double ta) {
        double t = sub(tj, ta);
        // A power of zero makes the divisor zero. Example: (50 - 49.898) / 0.003 gives 34.
        return divide(t, power);
    }

    /**
     * 环境温度：TA
     * 热阻：R0JA
     * 功耗：P
     * 结温：TJ
     * R0JA * P = TJ - TA
     *
     * @param tj        double 结温：TJ
     * @param ta        double 环境温度：TA
     * @param r0ja      double 热阻：R0JA
     * @return double   功耗：P
     */
    public static double getTjTaR0jaP(double tj, double ta, double r0ja) {
        double t = sub(tj, ta);
        // Example: (50 - 49.898) / 34 gives 0.003.
        return divide(t, r0ja);
    }

    /**
     * 总热阻：R0JA
     * 结壳热阻：R0JC
     * 壳热沉阻：R0CH
     * 热沉到空气环境：R0HA
     * R0JA = R0JC + R0CH + R0HA
     *
     * @param r0jc   double 结壳热阻：R0JC
     * @param r0ch   double 壳热沉阻：R0CH
     * @param r0ha   double 热沉到空气环境：R0HA
     * @return double 总热阻：R0JA
     */
    public static double getR0jcR0chR0haR0ja(double r0jc, double r0ch, double r0ha) {
        double t = add(r0jc, r0ch);
        // Series thermal resistances add; 1 + 1 + 1 gives 3.
        return add(t, r0ha);
    }

    /**
     * TH = TA + R0HA * P
     *
     * @param ta    double
     * @param r0ha  double
     * @param power double
     * @return double
     */
    public static double getTaR0haPTh(double ta, double r0ha, double power) {
        // This and the next two methods step up the chain from ambient to sink, case and junction.
        // Feeding each result into the next with the same P makes the final TJ equal TA + (R0HA +
        // R0CH + R0JC)·P.
        double t = mul(r0ha, power);
        return add(ta, t);
    }

    /**
     * TC = TH + R0CH * P
     *
     * @param th    double
     * @param r0ch  double
     * @param power double
     * @return double
     */
    public static double getThR0chPTc(double th, double r0ch, double power) {
        double t = mul(r0ch, power);
        return add(th, t);
    }

    /**
     * TJ = TC + R0JC * P
     *
     * @param tc    double
     * @param r0jc  double
     * @param power double
     * @return double
     */
    public static double getTcR0jcPTj(double tc, double r0jc, double power) {
        double t = mul(r0jc, power);
        return add(tc, t);
    }

    public static void main(String[] args) {
        System.out.println(getTaR0jaPTj(34 ,36,0.003));
        System.out.println(getR0jaPTjTa(34 ,0.003,50));
        System.out.println(getTjPTaR0ja(50 ,0.003,49.898));
        System.out.println(getTjTaR0jaP(50 ,49.898,34));
        System.out.println(getR0jcR0chR0haR0ja(1,1,1));
        System.out.println(getTaR0haPTh(49.898 ,80,0.003));
        System.out.println(getThR0chPTc(50.138 ,69,0.003));
        System.out.println(getTcR0jcPTj(50.345 ,65,0.003));
    }
}
