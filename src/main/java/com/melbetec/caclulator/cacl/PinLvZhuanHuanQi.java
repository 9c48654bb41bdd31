/*
 * Converts among frequency, period and wavelength using f = 1/T and λ = v/f. Each method takes two
 * known quantities and returns the other two in a map keyed PL, ZQ and BC. getBoSu supplies the
 * speed v for a chosen medium index.
 */
package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

/**
 * 频率换算器
 */
public class PinLvZhuanHuanQi {
    // 频率转周期和波长
    public static Map<String, Double> getZhouQiAndBoChang(double pinlv, double bosu) {
        Map<String, Double> map = new HashMap<>();
        // These are double divisions, so a zero frequency yields Infinity for both results instead
        // of throwing.
        double zhouqi = 1 / pinlv;
        double bochang = bosu / pinlv;
        map.put("ZQ", zhouqi);
        map.put("BC", bochang);
        return map;
    }

    public static double getBoSu(int index) {
        // Index 0 or any unlisted index gives a speed of 1, so the wavelength then equals the
        // period numerically.
        double bosu = 1;
        if (index == 1) {//电磁波
            bosu = 3 * Math.pow(10, 8);
        } else if (index == 2) {//在介质中传播的电磁波
            bosu = 2.25 * Math.pow(10, 8);
        } else if (index == 3) {//声波(干燥空气中)
            bosu = 343;
        } else if (index == 4) {//水中
            bosu = 1600;
        }
        return bosu;
    }

    //2.已知周期和波速计算频率和波长
    public static Map<String, Double> getPinLvAndBoChang(double zhouqi, double bosu) {
        Map<String, Double> map = new HashMap<>();
        double PL = 1 / zhouqi;
        double BC = bosu / PL;
        map.put("PL", PL);
        map.put("BC", BC);
        return map;
    }

    //3.已知波长和波速计算频率和周期
    public static Map<String, Double> getPinLvAndZhouQi(double bosu, double bochang) {
        Map<String, Double> map = new HashMap<>();
        // For example, 343 m/s over 0.78 m gives about 439.7 Hz and a period of 2.27 ms.
        double PL = bosu / bochang;
        double ZQ = 1 / PL;
        map.put("PL", PL);
        map.put("ZQ", ZQ);
        return map;
    }
}
