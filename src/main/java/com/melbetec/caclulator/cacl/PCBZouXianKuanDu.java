/*
 * Estimates PCB trace width from current, allowed temperature rise and copper thickness, then
 * works out the trace's resistance, voltage drop and power loss over its length. getPcb does the
 * work and uses getTPHD to map a thickness index to a copper thickness. formatDecimal rounds a
 * number to one decimal for display.
 */
package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

/**
 * PCB走线宽度
 */
public class PCBZouXianKuanDu {

    public static Map<String, Double> getPcb(int tbhdIndex, int daoxiansuozaiceng, double dianliu,
                                             double daoxianchangdu, double huanjingwendu, double yunxushengwen) {

        Map<String, Double> map = new HashMap<>();
        double tempTotal = huanjingwendu + yunxushengwen;
        double lengthCm = daoxianchangdu*100;

        // 计算导线截面积 cm^2
        double k;
        // Layer 1 uses 0.024 and any other layer value uses 0.048, so the same current needs a
        // smaller cross-section off layer 1.
        if (daoxiansuozaiceng == 1) {
            k = 0.024;
        } else {
            k = 0.048;
        }
        double temp = Math.pow(yunxushengwen, 0.44);
        double temp2 = dianliu / (k * temp);
        // This gives the cross-section in square mils, and the next line turns it into cm² (1 mil
        // = 2.54e-3 cm). For 1 A, a rise of 10 and k=0.048 the area is about 16.3 mil², or 1.05e-4
        // cm².
        temp = Math.pow(temp2, 1.3793103448275863);
        temp = temp * 2.54 * 2.54 / 1000000;


        // 计算导线宽度 m
        double tphd = getTPHD(tbhdIndex);
        // Area divided by thickness gives the width in cm, and dividing by 100 gives metres. In
        // the example, 1.05e-4 cm² over 0.0035 cm is 0.030 cm, which is 3.0e-4 m or about 11.8
        // mil.
        temp2 = temp / tphd;
        double suoxuxiankuan = temp2 / 100;
        map.put("SXXK", suoxuxiankuan);

        // 计算导线电阻 R = p L / s
        // 电阻率取1.7x10-6 Ω･cm，按 [1+0.0039 X (T-25)] 随温度修正
        // 导线温度为环境温度与允许升温之和
        double p = 1.7e-06;
        double g = (tempTotal - 25) * 0.0039 + 1;
        // Resistivity in Ω·cm times length in cm over area in cm² gives ohms, which the
        // temperature factor then scales linearly.
        double daoxiandianzu = p * lengthCm / temp * g;
        map.put("DXDZ", daoxiandianzu);


        double dianyajiang = daoxiandianzu * dianliu;
        map.put("DYJ", dianyajiang);


        double gonglvsunhao = daoxiandianzu * dianliu * dianliu;
        map.put("GLSH", gonglvsunhao);

        // 导线宽度换算为 mil
        double suoxuxiankuan2 = suoxuxiankuan / 2.54e-05;
        map.put("SXXK2", suoxuxiankuan2);
        return map;
    }

    public static String formatDecimal(double d) {
        // Math.round rounds half up to one decimal, and a trailing ".0" is stripped, so 2.0
        // becomes "2" and 2.46 becomes "2.5".
        double roundedNumber = Math.round(d * 10) / 10.0;
        String temp = Double.toString(roundedNumber).replace(',', '.');
        if (temp.endsWith(".0")) {
            temp = temp.substring(0, temp.length() - 2);
        }
        return temp;
    }

    public static double getTPHD(int tbhdIndex) {
        // Indices outside 0 to 3 return 0, which makes getPcb's width infinite.
        double tphd = 0;
        if (tbhdIndex == 0) {
            tphd = 0.00175;
        } else if (tbhdIndex == 1) {
            tphd = 0.00350;
        } else if (tbhdIndex == 2) {
            tphd = 0.00700;
        } else if (tbhdIndex == 3) {
            tphd = 0.01050;
        }
        return tphd;
    }
}
