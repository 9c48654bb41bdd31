/*
 * Solves a Zener shunt regulator in which a series resistor R carries both the Zener current Iz
 * and the load current Iout, dropping Vin down to Vout. Each public method is named for the input
 * that changed and recomputes R, or Iz when R is the input, from Vin-Vout = R(Iz+Iout). It then
 * adds resistor and Zener power via putPowerValues and the nearest series resistor via
 * putResistorResult. The Vout and Vz setters treat those two as equal and return the other one.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 齐纳二极管
 */
public class QiNaErJiGuan {


    public static Map<String, Double> setBtnR(int dzxlItemPosition, double btnR, double btnVin, double btnVout, double btnIout, double btnVz) {
        Map<String, Double> valueMap = new HashMap<>();

        // 计算稳压管电流
        double btnIz = (btnVin - btnVout) / btnR - btnIout;
        valueMap.put("btnIz", btnIz);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);

        return valueMap;
    }

    public static Map<String, Double> setBtnVin(int dzxlItemPosition, double btnVin, double btnIz, double btnVout, double btnIout, double btnVz) {
        Map<String, Double> valueMap = new HashMap<>();
        // When Vin is below Vout+0.8 the method returns an empty map; only setBtnVin and
        // setBtnVout make this check.
        if (btnVin < btnVout + 0.8f) {
            return valueMap;
        }
        // 计算阻值
        double btnR = (btnVin - btnVout) / (btnIz + btnIout);
        valueMap.put("btnR", btnR);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);
        return valueMap;
    }

    public static Map<String, Double> setBtnVout(int dzxlItemPosition, double btnVout, double btnVin, double btnIz, double btnIout) {
        Map<String, Double> valueMap = new HashMap<>();
        if (btnVin < btnVout + 0.8f) {
            return valueMap;
        }

        // 计算稳压管电压
        double btnVz = btnVout;

        // 计算阻值
        double btnR = (btnVin - btnVout) / (btnIz + btnIout);
        valueMap.put("btnR", btnR);
        valueMap.put("btnVz", btnVz);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);
        return valueMap;
    }

    public static Map<String, Double> setBtnIout(int dzxlItemPosition, double btnIout, double btnVout, double btnVin, double btnIz, double btnVz) {
        Map<String, Double> valueMap = new HashMap<>();

        // 计算阻值
        double btnR = (btnVin - btnVout) / (btnIz + btnIout);
        valueMap.put("btnR", btnR);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);
        return valueMap;
    }

    public static Map<String, Double> setBtnVz(int dzxlItemPosition, double btnVz, double btnIout, double btnVin, double btnIz) {
        Map<String, Double> valueMap = new HashMap<>();
        // 计算稳压管电压
        double btnVout = btnVz;

        // 计算阻值
        double btnR = (btnVin - btnVout) / (btnIz + btnIout);
        valueMap.put("btnVout", btnVout);
        valueMap.put("btnR", btnR);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);

        return valueMap;
    }

    public static Map<String, Double> setBtnIz(int dzxlItemPosition, double btnIz, double btnVz, double btnIout, double btnVin, double btnVout) {
        Map<String, Double> valueMap = new HashMap<>();
        // 计算阻值
        double btnR = (btnVin - btnVout) / (btnIz + btnIout);
        valueMap.put("btnR", btnR);

        // 计算功率
        putPowerValues(btnR, btnIz, btnIout, btnVz, valueMap);

        // 计算电阻
        putResistorResult(dzxlItemPosition, btnR, valueMap);
        return valueMap;
    }

    private static void putPowerValues(double btnR, double btnIz, double btnIout, double btnVz, Map<String, Double> valueMap) {
        // Resistor power is (Iz+Iout)²·R and Zener power is Vz·Iz, so the 276 Ω example gives
        // 0.025²·276 ≈ 0.1725 W and 5.1·0.005 = 25.5 mW.
        double txtPr = Math.pow(btnIz + btnIout, 2) * btnR;
        double txtP = btnVz * btnIz;
        valueMap.put("txtPr", txtPr);
        valueMap.put("txtP", txtP);
    }

    private static void putResistorResult(int dzxlItemPosition, double btnR, Map<String, Double> valueMap) {
        double[] dianZuXiLie = KLei.getDianZuXiLie(dzxlItemPosition);
        // Picks the series by dzxlItemPosition and keeps the "m" entry of KLei's closest-value
        // result as the standard resistor.
        double resultR = KLei.getClosestValue(btnR, dianZuXiLie).get("m");
        valueMap.put("resultR", resultR);
    }
}
