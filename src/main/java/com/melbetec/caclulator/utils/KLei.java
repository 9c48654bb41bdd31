package com.melbetec.caclulator.utils;

import com.melbetec.caclulator.cacl.DianZuBiLi;
import com.melbetec.caclulator.cacl.TiePianDianZu;

import java.util.HashMap;
import java.util.Map;

/**
 * Unit and spinner labels of the calculator screens, the E-series tables and the searches for
 * standard values in them. A unit array holds 8 labels p, n, μ, m, base, k, M, G: SetValueActivity
 * selects by UnitTools.getDefaultUnitIndex and scales by the label's first letter, so a base label
 * never starts with a prefix letter and the seconds array starts with "ps".
 */
public class KLei {

    public static final String[] O = units("Ω");
    public static final String[] V = units("V");
    public static final String[] A = units("A");
    public static final String[] W = units("W");
    public static final String[] Hz = units("Hz");
    public static final String[] F = units("F");
    public static final String[] H = units("H");
    public static final String[] S = units("s");
    public static final String[] Ah = units("Ah");
    public static final String[] VA = units("VA");
    public static final String[] VAR = units("VAR");
    public static final String[] Pa = units("Pa");
    public static final String[] M = {"pm", "nm", "μm", "mm", "米", "km", "Mm", "Gm"};
    public static final String[] ms = {"pm/s", "nm/s", "μm/s", "mm/s", "米/秒", "km/s", "Mm/s", "Gm/s"};

    /** Series names, index-aligned with getDianZuXiLie. */
    public static final String[] dianZuXiLieNames = {"E6 (20%)", "E12 (10%)", "E24 (5%)", "E48 (2%)", "E96 (1%)", "E192 (0.5%)"};
    public static final String[] dzxlNames = dianZuXiLieNames;
    public static final String[] resistorSeriesNames = dianZuXiLieNames;

    public static final String[] diangan = {"电磁电感 (磁芯)", "短空芯线圈"};
    public static final String[] xccl = {"铜", "铝", "银", "金", "铁", "镍铬合金"};
    public static final String[] xcgg = {"AWG", "kcmil", "半径 (mm)", "直径 (mm)", "截面积 (mm²)"};
    public static final String[] dy = {"直流", "单相交流", "三相交流 (线电压)", "三相交流 (相电压)"};
    public static final String[] cd = {"单程长度", "往返总长度"};
    public static final String[] dllx = {"直流", "单相交流", "三相交流"};
    public static final String[] tjq = {"可调稳压器", "恒流源"};
    public static final String[] lbq = {"低通滤波器", "高通滤波器"};
    public static final String[] RCLlbq = {"RC", "RL", "LC"};
    public static final String[] ne555MS = {"无稳态", "无稳态 (独立占空比)", "单稳态"};
    public static final String[] tbhd = {"0.5 oz (17.5 μm)", "1 oz (35 μm)", "2 oz (70 μm)", "3 oz (105 μm)"};
    public static final String[] dxszc = {"外层", "内层"};
    public static final String[] rms = {"正弦波", "全波整流正弦波", "半波整流正弦波", "正弦波 + 直流偏移",
            "半正弦脉冲", "矩形脉冲", "三角脉冲", "梯形脉冲"};
    public static final String[] suoding = {"无", "锁定 R1", "锁定 R2"};
    public static final String[] yunsuanfangdaqi = {"同相放大器", "反相放大器", "差分放大器"};

    public static final double[] e12Values = TiePianDianZu.E12;
    public static final double[] e24Values = TiePianDianZu.E24;
    public static final double[] e6Values = {1.0, 1.5, 2.2, 3.3, 4.7, 6.8};
    /** E192 is 10^(i/192) to three digits, except 9.20; E96 and E48 take every 2nd and 4th value. */
    public static final double[] e192Values = eSeries(192, 1);
    public static final double[] e96Values = eSeries(192, 2);
    public static final double[] e48Values = eSeries(192, 4);

    private static final double[][] SERIES = {e6Values, e12Values, e24Values, e48Values, e96Values, e192Values};

    private static String[] units(String base) {
        return new String[]{"p" + base, "n" + base, "μ" + base, "m" + base, base, "k" + base, "M" + base, "G" + base};
    }

    private static double[] eSeries(int n, int step) {
        double[] values = new double[n / step];
        for (int k = 0; k < values.length; k++) {
            double e = Math.round(Math.pow(10, k * step / (double) n) * 100) / 100d;
            values[k] = e == 9.19 ? 9.2 : e;
        }
        return values;
    }

    /** One decade of the series at a position of the series-name arrays, ascending in [1,10). */
    public static double[] getDianZuXiLie(int seriesIdx) {
        return SERIES[seriesIdx];
    }

    /** The table value times a power of ten nearest to target; a target not above 0 stays as is. */
    public static double nearest(double target, double[] table) {
        if (!(target > 0)) return target;
        double[] df = DianZuBiLi.nearestSeriesPair(target, table);
        return DoubleUtils.mul(table[(int) df[0]], df[1]);
    }

    /** "m": the nearest standard value. */
    public static Map<String, Double> getClosestValue(double target, double[] table) {
        Map<String, Double> map = new HashMap<>();
        map.put("m", nearest(target, table));
        return map;
    }

    public static Map<String, Double> findNearestValue(double target, double[] table) {
        return getClosestValue(target, table);
    }

    public static Map<String, Double> findNearest(double target, double[] table) {
        return getClosestValue(target, table);
    }

    public static Map<String, Double> matchStandardValue(double target, double[] table) {
        return getClosestValue(target, table);
    }

    public static Map<String, Double> matchSeriesValue(double target, double[] table) {
        return getClosestValue(target, table);
    }

    /** "m" as in getClosestValue, "n": its deviation from target in percent. */
    public static Map<String, Double> getClosestValueAndError(double target, double[] table) {
        Map<String, Double> map = getClosestValue(target, table);
        map.put("n", (map.get("m") - target) / target * 100);
        return map;
    }

    /** "b" = R1 and "f8384c" = R2, standard values whose ratio R1/R2 is nearest to ratio. */
    public static Map<String, Double> matchSeriesRatio(double ratio, double[] table) {
        Map<String, String> found = new HashMap<>();
        DianZuBiLi.fillResultMap(table, ratio, true, found);
        Map<String, Double> map = new HashMap<>();
        map.put("b", Double.parseDouble(found.get("R1")));
        map.put("f8384c", Double.parseDouble(found.get("R2")));
        return map;
    }

    public static Map<String, Double> calcResistorPair(double ratio, double[] table) {
        return matchSeriesRatio(ratio, table);
    }

    /**
     * In the series at seriesIdx: "m" the value nearest to target, "o" + "p" two values whose sum
     * is nearest to it, "r" and "s" two values whose parallel combination is nearest to it.
     */
    public static Map<String, Double> findStandardCombinations(int seriesIdx, double target) {
        double[] table = getDianZuXiLie(seriesIdx);
        Map<String, Double> map = getClosestValue(target, table);
        double[] sum = DianZuBiLi.findSeriesPair(target, table);
        map.put("o", sum[0]);
        map.put("p", sum[1]);
        double[] parallel = DianZuBiLi.findParallelPair(target, table);
        map.put("r", parallel[0]);
        map.put("s", parallel[1]);
        return map;
    }
}
