/*
 * RC circuit helpers. Three methods relate the time constant RC, the resistance and the
 * capacitance, and each rejects non-positive inputs. getQ and getI give the capacitor charge and
 * the charging current at time t for supply voltage vb.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;

public class DianRongChongDian {

    public static double getRcRC(double rc, double r) throws RuntimeException {
        // Non-positive inputs throw RuntimeException with a message instead of producing infinity
        // or a negative result; the result is C = RC / R.
        if (rc <= 0) {
            throw new RuntimeException("rc 是常数必须大于0");
        }
        if (r <= 0) {
            throw new RuntimeException("r 值必须大于 0 欧");
        }

        return DoubleUtils.divide(rc, r);
    }

    public static double getCRcC(double c, double r) throws RuntimeException {
        if (c <= 0) {
            throw new RuntimeException("c 电容必须大于0");
        }
        if (r <= 0) {
            throw new RuntimeException("r 值必须大于 0");
        }
        return DoubleUtils.mul(c, r);
    }

    public static double getRRcR(double rc, double c) throws RuntimeException {
        if (rc <= 0) {
            throw new RuntimeException("rc 是常数必须大于0");
        }
        if (c <= 0) {
            throw new RuntimeException("c 值必须大于 0 欧");
        }
        return DoubleUtils.divide(rc, c);
    }

    //Q = C * vb * (1 - e^(-t/(R*C)))
    public static double getQ(double t, double r, double c, double vb) {
        double e = Math.E;
        double rc = DoubleUtils.mul(r, c);
        // t/RC is the number of time constants elapsed; at t = RC, 1 − e^-1 ≈ 0.632, so Q reaches
        // about 63% of C·vb.
        double trc = DoubleUtils.divide(t, rc);
        double etrc = Math.pow(e, -trc);
        double vetrc = DoubleUtils.sub(1, etrc);
        double cvb = DoubleUtils.mul(c, vb);
        return DoubleUtils.mul(cvb, vetrc);
    }

    //i = (vb/R) * (e^(-(t)/(R*C)))
    public static double getI(double t, double r, double c, double vb) {
        double e = Math.E;
        double rc = DoubleUtils.mul(r, c);
        double trc = DoubleUtils.divide(t, rc);
        double etrc = Math.pow(e, -trc);
        double vbr = DoubleUtils.divide(vb, r);
        return DoubleUtils.mul(vbr, etrc);
    }

    public static void main(String args[]) {

        // With t = 10, R = 10 and C = 1 exactly one time constant has passed, so getQ gives 10 ×
        // 0.632 ≈ 6.32 and getI gives 1 × e^-1 ≈ 0.368.
        double vc = getQ(10,10,1,10);
        System.out.println(vc);
        System.out.println(getI(10,10,1,10));

    }
}
