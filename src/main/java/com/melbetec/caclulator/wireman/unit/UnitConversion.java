/*
 * Holds one quantity as a BigDecimal in base units and converts it across metric prefixes one
 * factor of 1000 at a time. Each setter passes its scaled argument down the chain to setValue, and
 * each getter scales up or down from getDefault, so value stays null until the double constructor
 * or a setter runs. getUnitString separately formats a double with a prefix chosen from its
 * base-1000 exponent.
 */
package com.melbetec.caclulator.wireman.unit;

import com.melbetec.caclulator.utils.DoubleUtils;

import java.math.BigDecimal;

/**
 * 本类计算的最终单位为：g,m,km,m_,而不是：千克，毫米，步等
 * Hz,A,V都是最终单位
 */
public class UnitConversion {
    /**
     * The factor between neighbouring prefixes; dividing by it always terminates, so the exact
     * BigDecimal divide calls cannot throw.
     */
    BigDecimal unit = new BigDecimal(1000);
    BigDecimal value;

    public UnitConversion() {
    }

    public UnitConversion(double value) {
        this.value = new BigDecimal(value);
    }

    public static double format(BigDecimal value, int newScale) {
        // Rounds half up to newScale decimal places before narrowing back to double.
        return value.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //获取默认单位
    public BigDecimal getDefault() {
        return value;
    }



    //储存默认单位
    public UnitConversion setValue(double value) {
        this.value = new BigDecimal(value);
        return this;
    }

    public BigDecimal getG() {
        // Three divisions in all: value 2e9 gives getK 2e6, getM 2000, getG 2.
        return getM().divide(unit);
    }

    public BigDecimal getM() {
        return getK().divide(unit);
    }

    public BigDecimal getK() {
        return getDefault().divide(unit);
    }

    public BigDecimal get_m() {
        return getDefault().multiply(unit);
    }

    public BigDecimal get_μ() {
        return get_m().multiply(unit);
    }

    public BigDecimal get_n() {
        return get_μ().multiply(unit);
    }

    public BigDecimal get_p() {
        return get_n().multiply(unit);
    }

    //设置
    public UnitConversion setG(double g) {
        // Scaling happens in double before conversion: setG(2) gives setM(2000), then setK(2e6),
        // storing 2e9.
        setM(g * 1000d);
        return this;
    }

    public UnitConversion setM(double M) {
        setK(M * 1000d);
        return this;
    }

    public UnitConversion setK(double k) {
        setValue(k * 1000d);
        return this;
    }

    public UnitConversion set_m(double m) {
        setValue(m / 1000d);
        return this;
    }

    public UnitConversion set_μ(double μ) {
        set_m(μ / 1000d);
        return this;
    }

    public UnitConversion set_n(double n) {
        set_μ(n / 1000d);
        return this;
    }

    public UnitConversion set_p(double p) {
        set_n(p / 1000d);
        return this;
    }

    /**
     * 将结果按千进制的带上单位，比如M,K等
     */
    public static String getUnitString(double value, String unit) {
        double tmp = 0;
        if (value == 0) {
            tmp = 0;
        } else {
            tmp = DoubleUtils.divide(Math.log10(value), 3.0);
        }
        int unitNum;
        //如果为正数
        if (tmp >= 0) {
            // The cast truncates toward zero, giving floor for non-negative exponents.
            unitNum = (int) tmp;
        } else {
            // Shifts negative exponents down before truncation: 0.005 gives tmp about -0.77, then
            // -1.76, so unitNum -1 and prefix m.
            unitNum = (int) (tmp - 0.99);
        }
        // G and p are the outermost prefixes: beyond them the value keeps more digits.
        unitNum = Math.max(-4, Math.min(3, unitNum));
        double newValue = DoubleUtils.divide(value, Math.pow(1000, unitNum));
        if (unitNum == 0) {
            return newValue + " " + unit;
        } else if (unitNum == 1) {
            return newValue + " K" + unit;
        } else if (unitNum == 2) {
            return newValue + " M" + unit;
        } else if (unitNum >= 3) {
            return newValue + " G" + unit;
        } else if (unitNum == -1) {
            return newValue + " m" + unit;
        } else if (unitNum == -2) {
            return newValue + " μ" + unit;
        } else if (unitNum >= -3) {
            // Codes -1 and -2 were taken above, so only -3 reaches here.
            return newValue + " n" + unit;
        } else {
            return newValue + " p" + unit;
        }

    }

    public static void main(String[] args) {
        // log10 of 100000 is 5, divided by 3 about 1.67, so unitNum 1 and the K prefix.
        System.out.println(getUnitString(100000, "Hz"));
    }
}
