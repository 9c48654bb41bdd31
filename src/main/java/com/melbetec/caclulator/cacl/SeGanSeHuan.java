/*
 * Builds an inductance text from four colour bands. InductorsColorOne gives a tens digit and
 * InductorsColorTwo a units digit. Multiplying scales their sum and appends its unit, and ErrorRte
 * appends a tolerance text.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;

public class SeGanSeHuan {

    public static String getInductors(InductorsColorOne inductorsColorOne, InductorsColorTwo inductorsColorTwo, Multiplying multiplying, ErrorRte errorRte) {
        return multiplying.toValue(inductorsColorOne.value + inductorsColorTwo.value) + errorRte.rate;
    }

    public enum InductorsColorOne {
        black(0), brown(1), red(2), orange(3), yellow(4),
        green(5), blue(6), purple(7), grayness(8), white(9);

        public double value;

        InductorsColorOne(double value) {
            // Storing ten times the digit lets getInductors simply add the second band, so red's
            // 20 plus blue's 6 gives 26.
            this.value = DoubleUtils.mul(value, 10);
        }
    }

    public enum InductorsColorTwo {
        black(0), brown(1), red(2), orange(3), yellow(4),
        green(5), blue(6), purple(7), grayness(8), white(9);
        public double value;

        InductorsColorTwo(double value) {
            this.value = value;
        }
    }

    public enum Multiplying {
        black(0, "\u03bcH"), brown(1, "\u03bcH"), red(-1, "mH"), orange(0, "mH"), yellow(1, "mH");
        private double exponent;
        private String unit;

        public String toValue(double r) {
            // The sum is scaled by 10^exponent, so red (−1) turns 26 into 2.6 with the mH unit and
            // brown (1) turns it into 260. The result is then passed through DoubleUtils.format
            // with 2 before the unit is appended.
            return DoubleUtils.format(DoubleUtils.mul(r, Math.pow(10, exponent)), 2) + unit;
        }

        Multiplying(double exponent, String unit) {
            this.exponent = exponent;
            this.unit = unit;
        }
    }

    public enum ErrorRte {
        black(" ±20%"), brown(" ±1%"), red(" ±2%"), orange(" ±3%"),
        yellow(" ±4%"), olden(" ±5%"), silvery(" ±10%");
        public String rate;

        ErrorRte(String rate) {
            this.rate = rate;
        }
    }

    public static void main(String[] args) {
        System.out.println(getInductors(InductorsColorOne.red, InductorsColorTwo.blue, Multiplying.black, ErrorRte.orange));
    }
}
