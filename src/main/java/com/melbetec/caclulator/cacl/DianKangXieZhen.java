package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;
import com.melbetec.caclulator.wireman.unit.UnitConversion;

public class DianKangXieZhen {

    static Double PI = Math.PI;
    /**
     * 2π, shared by every reactance and resonance formula below.
     */
    static Double PI2 = 2 * PI;

    // 计算 XC(已知 C,F)
    public static double getCFXc(double C, double F) {
        double pi2F = DoubleUtils.mul(PI2, F);
        double pi2FC = DoubleUtils.mul(pi2F, C);
        // C = 1e-6 with F = 1000 gives about 159.15.
        return DoubleUtils.divide(1.0,pi2FC);
    }

    // 计算 F(已知 C,XC)
    public static double getCXcF(double C, double XC) {
        double pic = DoubleUtils.divide(1.0, XC);
        double fc = DoubleUtils.divide(pic, PI2);
        // F = ((1 / XC) / PI2) / C
        return DoubleUtils.divide(fc, C);
    }

    // 计算 C(已知 F,XC)
    public static double getFXcC(double F, double XC) {
        double pic = DoubleUtils.divide(1.0, XC);
        double fc = DoubleUtils.divide(pic, PI2);
        // C = ((1 / XC) / PI2) / F
        return DoubleUtils.divide(fc, F);
    }

    // 计算XL(已知L,f)
    public static double getLFXl(double L, double F) {
        // L = 0.001 with F = 1000 gives about 6.283.
        double pi2F = DoubleUtils.mul(PI2, F);
        // XL = PI2 * F * L
        return DoubleUtils.mul(pi2F, L);
    }

    // 计算 F(已知 L,XL)
    public static double getLXlF(double L, double XL) {
        double pi2F = DoubleUtils.divide(XL, L);
        // F = (XL / L) / PI2
        return DoubleUtils.divide(pi2F, PI2);
    }

    // 计算 L(已知 F,XL)
    public static double getFXlL(double F, double XL) {
        double pi2F = DoubleUtils.divide(XL, F);
        // L = (XL / F) / PI2
        return DoubleUtils.divide(pi2F, PI2);
    }

    // 计算 LC F0(串联谐振)(已知 L,C)
    public static double getLCF0(double L, double C) {
        // Math.sqrt(L * C)
        double lc = Math.sqrt(DoubleUtils.mul(L, C));
        // 1 / (PI2 * Math.sqrt(L * C))
        double plc = DoubleUtils.mul(PI2, lc);
        // L = 1e-3 with C = 1e-6 gives √(1e-9) ≈ 3.162e-5, so F0 ≈ 5033.
        return DoubleUtils.divide(1.0,plc);
    }

    // 计算 L(已知f0c)
    public static double getF0CL(double F0, double C) {
        // This is the inverse of getLCF0: F0 = 5033 with C = 1e-6 gives L back at about 1e-3.
        double yf = DoubleUtils.divide(1.0, F0);
        // (1 / f0 / PI2)
        double v = DoubleUtils.divide(yf, PI2);
        double vh = DoubleUtils.mul(v, v);
        // ((1 / f0 / PI2) ^ 2) / C
        return DoubleUtils.divide(vh, C);
    }

    // 计算 C(已知f0L)
    public static double getF0LC(double L, double F0) {
        // The parameter order is (L, F0), the reverse of getF0CL's (F0, C).
        double yf = DoubleUtils.divide(1.0, F0);
        // (1 / f0 / PI2)
        double v = DoubleUtils.divide(yf, PI2);
        double vh = DoubleUtils.mul(v, v);
        // ((1 / f0 / PI2) ^ 2) / L
        return DoubleUtils.divide(vh, L);
    }

    public static void main(String args[]) {
        System.out.println(new UnitConversion(getFXcC(2, 1)).get_m());

        System.out.println("---------------------------------------");

        System.out.println("---------------------------------------");

    }

}

//       | 电容容抗         XC = (1 / 2πfC)
//       | 电容容量         C  = (1 / 2πfXc)
//       | 频率            f  = (1 / 2πCXc)
//       | 电感抗          XL = 2πfL
//       | 电感量          L  = (XL / 2πf)
//       | 频率            f  = (XL / 2πL)
//       | 谐振频率         F0  = (1 / 2π (LC)^0.5)
//       | 电感量          L  = 1 / ((2πf0) ^ 2C)
//       | 电容量          C  = 1 / ((2πf0) ^ 2L)
