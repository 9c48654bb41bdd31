/*
 * Decodes an inductor colour code. The first band supplies tens and the second supplies units. The
 * multiplier band scales that two-digit number by a power of ten and picks a unit, and the
 * tolerance band appends a percentage string. getInductors joins the formatted value and the
 * tolerance into one label.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;

//色环 电感
public class DianGanSeHuan {

    public static String getInductors(InductorsColorOne inductorsColorOne, InductorsColorTwo inductorsColorTwo, Multiplying multiplying, ErrorRte errorRte) {
       return  multiplying.toValue(inductorsColorOne.value + inductorsColorTwo.value) +  errorRte.rate;
    }

    public enum InductorsColorOne {
        black(0),
        brown(1),
        red(2),
        orange(3),
        yellow(4),
        green(5),
        blue(6),
        purple(7),
        grayness(8),
        white(9);

        public double value;
        InductorsColorOne(double value) {
            // The value is stored already multiplied by 10, so adding InductorsColorTwo.value
            // forms the two-digit number, e.g. red 20 + blue 6 = 26.
            this.value = DoubleUtils.mul(value, 10);
        }
    }

    public enum InductorsColorTwo {
        black(0),
        brown(1),
        red(2),
        orange(3),
        yellow(4),
        green(5),
        blue(6),
        purple(7),
        grayness(8),
        white(9);

        public double value;
        InductorsColorTwo(double value) {
            this.value = value;
        }
    }

    public enum Multiplying {
        black(0,"μH"),
        brown(1,"μH"),
        red(-1,"mH"),
        orange(0,"mH"),
        yellow(1,"mH"),
        green(0,""),
        blue(0,""),
        purple(0,""),
        grayness(0,""),
        white(0,""),
        golden(-1,"μH"),
        silvery(1,"nH");

        private double exponent;
        private String unit;
        Multiplying(double exponent, String unit) {
            this.exponent = exponent;
            this.unit = unit;
        }

        public String toValue(double r) {
            // Example from main: red and blue give 26, and yellow scales it by 10^1 to 260 with
            // unit mH. DoubleUtils.format then formats it with 2, and silvery appends " ±10%".
            double value = DoubleUtils.mul(r, Math.pow(10, exponent));
            // A zero value (black and black bands) takes plain "H" rather than the band's own
            // unit.
            if (value == 0) {
                return DoubleUtils.format(value, 2) + "H";
            }
            return DoubleUtils.format(value, 2) + unit;
        }
    }

    public enum ErrorRte {
        black(" ±20%"),
        brown(" ±1%"),
        red(" ±2%"),
        orange(" ±3%"),
        yellow(" ±4%"),
        golden(" ±5%"),
        silvery(" ±10%");

        public String rate;
        ErrorRte(String rate) {
            this.rate = rate;
        }
    }

    public static void main(String args[]) {
        System.out.println(DianGanSeHuan.getInductors(InductorsColorOne.red, InductorsColorTwo.blue, Multiplying.yellow, ErrorRte.silvery));

    }
}
