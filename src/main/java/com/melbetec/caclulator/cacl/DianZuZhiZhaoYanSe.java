/*
 * Works out resistor colour bands from a resistance value for three-, four-, five- and six-band
 * resistors. Each getter splits the value into its leading digits and a power-of-ten exponent,
 * then maps the digits and the exponent to Color constants. Tolerance and temperature-coefficient
 * bands are looked up from the caller's strings through ErrorRte and Temperature. The value
 * rebuilt from the digits goes to ResistorModel, which picks a value from the named series, and
 * UnitConversion formats the input with the Ω unit. The four-, five- and six-band getters also
 * print their intermediate results to standard output.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;
import com.melbetec.caclulator.wireman.unit.ResistorModel;
import com.melbetec.caclulator.wireman.unit.UnitConversion;

/**
 * 根据电阻值求色环颜色
 */
public class DianZuZhiZhaoYanSe {

    public enum DZColor {
        black, brown, red, orange, yellow, green, blue, purple,
        grayness, white, golden, silvery, transparent
    }

    /**
     * Band colours with their digit values; golden and silvery carry -1 and -2 so they can also
     * serve as multiplier exponents, e.g. an exponent of -1 maps to golden.
     */
    public enum Color {
        black(0), brown(1), red(2), orange(3), yellow(4), green(5), blue(6), purple(7),
        grayness(8), white(9), golden(-1), silvery(-2);
        public double value;

        Color(double value) {
            this.value = value;
        }

        /**
         * Linear search for an exact double match; a value outside 0–9, -1 and -2 (such as
         * exponent 10 or -3) yields null, and the getters put that null into their result arrays
         * unchanged.
         */
        public static Color toColor(double value) {
            for (Color color : Color.values()) {
                if (color.value == value) return color;
            }
            return null;
        }
    }

    public enum ErrorRte {
        brown(" ±1%"), red(" ±2%"), green(" ±0.5%"), blue(" ±0.25%"), purple(" ±0.1%"), grayness(" ±0.05%"),
        golden(" ±5%"), silvery(" ±10%");
        public String rate;

        ErrorRte(String rate) {
            this.rate = rate;
        }

        /**
         * Only the stored rate is trimmed, so the argument must come without the leading space:
         * "±2%" finds red, while " ±2%" matches nothing and returns null.
         */
        public static ErrorRte toErrorRte(String rate) {
            for (ErrorRte errorRte : ErrorRte.values()) {
                if (errorRte.rate.trim().equals(rate)) return errorRte;
            }
            return null;
        }
    }

    public enum Temperature {
        black(250), brown(100), red(50), orange(15), yellow(25), green(20), blue(10),
        purple(5), grayness(1);
        public String ppm;

        /**
         * Matches the same way as ErrorRte.toErrorRte: "20ppm/K" finds green, and no match returns
         * null.
         */
        public static Temperature toTemperature(String ppm) {
            for (Temperature temperature : Temperature.values()) {
                if (temperature.ppm.trim().equals(ppm)) return temperature;
            }
            return null;
        }

        /**
         * Stores the text form, e.g. 50 becomes " 50ppm/K", so toTemperature matches by string,
         * not by number.
         */
        Temperature(int ppm) {
            this.ppm = " " + ppm + "ppm/K";
        }
    }

    /**
     * @param value 电阻值
     * @param type  电阻系列
     * @return 前3个是颜色，第4个是计算出的标称值，第5个是系统选出的标称值，第6个是电阻值字符串
     */
    public static Object[] getThreeColor(double value, String type) {
        // Zero has to be rejected here because Math.log10(0) is negative infinity, and no exponent
        // could be taken from it.
        if (value == 0) throw new RuntimeException("值为零不可以运算");
        double log = Math.log10(value);
        // (int) truncates toward zero, so a negative fractional log is pushed down first to make
        // the cast act as a floor: 0.47 gives log -0.33, shifted to -1.33 and cast to -1, so
        // digits are read from 0.47 / 0.1 = 4.7. Exact negative powers such as 0.1 (log -1) are
        // left alone.
        if (log < 0 && log != (int) log) log = log - 1;

        // First digit: the value is scaled into [1,10) and truncated, e.g. 4700 / 10^3 = 4.7 gives
        // 4.
        double one = (int) DoubleUtils.divide(value, Math.pow(10, (int) log)).doubleValue();
        // Second digit: the value is scaled so two digits stand before the point, truncated, and
        // only the last is kept: 4700 / 10^2 = 47, 47 % 10 = 7. The third argument to
        // DoubleUtils.divide is 0 when log exceeds 2 and 6 otherwise.
        double two = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 1), log > 2 ? 0 : 6).doubleValue() % 10;
        // Rebuilds the value from the two digits only, so later digits are dropped: 4700 gives (4
        // + 0.7) * 10^3 = 4700, and 4790 also gives 4700.
        double result = DoubleUtils.mul(DoubleUtils.add(one, DoubleUtils.mul(two, 0.1)), Math.pow(10, (int) log));
        ResistorModel.getApproximateResistor(type, result);
        // The multiplier exponent is the magnitude less the one extra digit already shown: 4700
        // gives 3 - 1 = 2, red, and 0.47 gives -1 - 1 = -2, silvery.
        log = (int) log - 1;
        // Order: first digit, second digit and multiplier colours, then the rebuilt value, the
        // series value from ResistorModel, and the input formatted with Ω.
        return new Object[]{Color.toColor(one), Color.toColor(two), Color.toColor(log), result, ResistorModel.getApproximateResistor(type, result), UnitConversion.getUnitString(value, "Ω")};
    }

    /**
     * @param value 电阻值
     * @param type  电阻系列
     * @param err   误差类型
     * @return 前3个是颜色，第4个是误差率，第5个是计算出的标称值，
     * 第6个是系统选出的标称值，第7个是电阻值字符串
     */
    public static Object[] getFourColor(double value, String type, String err) {
        ErrorRte tolerance;
        if (value == 0) throw new RuntimeException("值为零不可以运算");
        double log = Math.log10(value);
        if (log < 0 && log != (int) log) log = log - 1;
        double one = (int) DoubleUtils.divide(value, Math.pow(10, (int) log)).doubleValue(); // 首位数字为第一环的值
        double two = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 1), log > 2 ? 0 : 6).doubleValue() % 10;//第二位数字为第二环的值。
        double result = DoubleUtils.mul(DoubleUtils.add(one, DoubleUtils.mul(two, 0.1)), Math.pow(10, (int) log));//计算出的标称值
        double resultTmp = ResistorModel.getApproximateResistor(type, result); //系统选出来的标称值。
        log = (int) log - 1;//第三环为倍率，等于指数减一
        tolerance = ErrorRte.toErrorRte(err);//选择的误差值

        System.out.println("一环:" + one + "   二环:" + two);
        System.out.println("显示结果:" + UnitConversion.getUnitString(result, "Ω"));
        System.out.println("三环:" + log);
        System.out.println("错误率：" + tolerance);

        // Same layout as getThreeColor, with the tolerance inserted at index 3 after the three
        // colours.
        return new Object[]{Color.toColor(one), Color.toColor(two), Color.toColor(log), tolerance, result, resultTmp, UnitConversion.getUnitString(value, "Ω")};
    }

    /**
     * Five-band variant: three significant digits and a multiplier, then the tolerance, using the
     * same log and floor steps as getThreeColor.
     */
    public static Object[] getFiveColor(double value, String type, String err) {
        ErrorRte tolerance;
        if (value == 0) throw new RuntimeException("值为零不可以运算");
        double log = Math.log10(value);
        if (log < 0 && log != (int) log) log = log - 1;
        double one = (int) DoubleUtils.divide(value, Math.pow(10, (int) log)).doubleValue(); // 首位数字为第一环的值
        double two = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 1)).doubleValue() % 10;//第二位数字为第二环的值。
        // For 555000 (log 5.74, magnitude 5): one = 5, two = 55 % 10 = 5 and three = 555 % 10 = 5,
        // so sum is 5.55 and result is 5.55 * 10^5 = 555000.
        double three = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 2), log > 2 ? 0 : 6).doubleValue() % 10;//第三位数字为第三环的值。
        double sum = DoubleUtils.add(one, DoubleUtils.add(DoubleUtils.mul(two, 0.1), DoubleUtils.mul(three, 0.01)));
        double result = DoubleUtils.mul(sum, Math.pow(10, (int) log));//计算出的标称值
        double resultTmp = ResistorModel.getApproximateResistor(type, result); //系统选出来的标称值。
        // With three digits shown, the exponent drops by two: 555000 gives 5 - 2 = 3, orange.
        log = (int) log - 2;//第四环为倍率，等于指数减二
        tolerance = ErrorRte.toErrorRte(err);//选择的误差值

        System.out.println("一环:" + one + "   二环:" + two + "   三环:" + three);
        System.out.println("显示结果:" + UnitConversion.getUnitString(result, "Ω"));
        System.out.println("最接近标准值：" + UnitConversion.getUnitString(resultTmp, "Ω"));
        System.out.println("四环:" + log);
        System.out.println("错误率：" + tolerance);

        // Indexes: 0–2 digit colours, 3 multiplier colour, 4 tolerance, 5 rebuilt value, 6 series
        // value, 7 formatted input.
        return new Object[]{Color.toColor(one), Color.toColor(two), Color.toColor(three), Color.toColor(log), tolerance, result, ResistorModel.getApproximateResistor(type, result), UnitConversion.getUnitString(value, "Ω")};
    }


    /**
     * Six-band variant: the five-band computation plus a temperature coefficient looked up from
     * ppm, e.g. "20ppm/K" gives green.
     */
    public static Object[] getSixColor(double value, String type, String err, String ppm) {
        ErrorRte tolerance;
        Temperature tempCoefficient;
        if (value == 0) throw new RuntimeException("值为零不可以运算");
        double log = Math.log10(value);
        if (log < 0 && log != (int) log) log = log - 1;
        double one = (int) DoubleUtils.divide(value, Math.pow(10, (int) log)).doubleValue(); // 首位数字为第一环的值
        double two = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 1)).doubleValue() % 10;//第二位数字为第二环的值。
        double three = (int) DoubleUtils.divide(value, Math.pow(10, (int) log - 2), log > 2 ? 0 : 6).doubleValue() % 10;//第三位数字为第三环的值。
        double sum = DoubleUtils.add(one, DoubleUtils.add(DoubleUtils.mul(two, 0.1), DoubleUtils.mul(three, 0.01)));
        double result = DoubleUtils.mul(sum, Math.pow(10, (int) log));//计算出的标称值
        double resultTmp = ResistorModel.getApproximateResistor(type, result); //系统选出来的标称值。
        log = (int) log - 2;//第四环为倍率，等于指数减二
        tolerance = ErrorRte.toErrorRte(err);
        tempCoefficient = Temperature.toTemperature(ppm);

        System.out.println("一环:" + one + "   二环:" + two + "   三环:" + three);
        System.out.println("显示结果:" + UnitConversion.getUnitString(result, "Ω"));
        System.out.println("最接近标准值：" + UnitConversion.getUnitString(resultTmp, "Ω"));
        System.out.println("四环:" + log);
        System.out.println("错误率：" + tolerance);
        System.out.println("温度系数：" + tempCoefficient);

        // Indexes: 0–3 colours, 4 tolerance, 5 temperature coefficient, 6 rebuilt value, 7 series
        // value, 8 formatted input.
        return new Object[]{Color.toColor(one), Color.toColor(two), Color.toColor(three), Color.toColor(log),
                tolerance, tempCoefficient, result, ResistorModel.getApproximateResistor(type, result), UnitConversion.getUnitString(value, "Ω")};
    }


    /**
     * Runs the six-band path for 555 kΩ in the "e48" series with a red tolerance and a green
     * coefficient, then prints index 7, the series value.
     */
    public static void main(String ...args){
        Object[] e6s = getSixColor(Math.pow(10, 3) * 555, "e48", "±2%", "20ppm/K");
        System.out.println(e6s[7]);
    }

}
