package com.melbetec.caclulator.cacl;

import java.util.HashMap;
import java.util.Map;

public class DianGanSheJiGongJu {

    /**
     * 4π·10⁻⁷ ≈ 1.2566e-6, the constant factor in every C·cidaolv·zashu²·mianji/gaodu form below.
     */
    private static final double C = 4 * Math.PI * Math.pow(10, -7);

    public static double getMainJi(double zhijing) {
        // Circle area from diameter: zhijing 0.01 gives about 7.854e-5.
        return Math.PI * zhijing * zhijing / 4;
    }

    public static double getDianCiDianGan_LZhi(double cidaolv, double zashu, double mianji, double gaodu) {
        //L = C * cidaolv * zashu * zashu * mianji / gaodu
        return C * cidaolv * zashu * zashu * mianji / gaodu;
    }

    public static double getDuanKongXin_LZhi(double zhijing, double zashu, double gaodu) {
        // diameter and length converted from metres to inches
        double I = zhijing / 0.0254;
        // The formula yields microhenries. Dividing by 1000000 returns henries, matching the
        // lZhi·1000000 in the inverse methods.
        return I * I * zashu * zashu / (18 * I + gaodu / 0.0254 * 40) / 1000000;
    }

    /**
     * selectIndex 0 uses the C-based formula and 1 the inch-based one. Any other index leaves only
     * "MJ" in the map, with no "LZ" key.
     */
    public static Map<String, Double> getMJAndBtnL(int selectIndex, double zhijing, double cidaolv, double zashu, double gaodu) {

        Map<String, Double> valueMap = new HashMap<>();
        double mianji = Math.PI * zhijing * zhijing / 4;
        valueMap.put("MJ", mianji);
        if (selectIndex == 0) {
            double lZhi = C * cidaolv * zashu * zashu * mianji / gaodu;
            valueMap.put("LZ", lZhi);

        } else if (selectIndex == 1) {
            double I = zhijing / 0.0254;
            double lZhi = I * I * zashu * zashu / (18 * I + 40 * (gaodu / 0.0254)) / 1000000;
            valueMap.put("LZ", lZhi);
        }

        return valueMap;
    }

    public static Map<String, Double> getDianCiDianGan_ZhiJing(double LZhi, double gaodu, double cidaolv, double zashu) {

        Map<String, Double> map = new HashMap<>();
        // Inverse of the index-0 formula. A zero cidaolv or zashu divides by zero and gives
        // Infinity or NaN, not an exception.
        double mianji = LZhi * gaodu / (C * cidaolv * zashu * zashu);
        // Diameter from area, the inverse of getMainJi.
        double zhijing = Math.sqrt(mianji / Math.PI) * 2;
        map.put("MJ", mianji);
        map.put("ZJ", zhijing);
        return map;
    }

    public static double getDianCiDianGan_GaoDu(double cidaolv, double zashu, double mianji, double LZhi) {
        //gaodu = C * cidaolv * zashu*zashu*mianji/LZhi
        return C * cidaolv * zashu * zashu * mianji / LZhi;
    }

    public static double getDianCiDianGan_ZaShu(double LZhi, double gaodu, double cidaolv, double mianji) {
        //zashu = math.sqrt(LZhi * gaodu/(C * cidaolv * mianji))
        return Math.sqrt(LZhi * gaodu / (C * cidaolv * mianji));
    }

    public static double getDianCiDianGan_CiDaoLv(double LZhi, double gaodu, double mianji, double zashu) {
        //cidaolv = LZhi * gaodu/(C * mianji* zashu*zashu)
        return LZhi * gaodu / (C * mianji * zashu * zashu);
    }

    public static Map<String, Double> getDuanKongXin__ZhiJing(double gaodu, double lZhi, double zashu) {
        // length in inches, inductance in microhenries; the diameter is solved in inches and converted back to metres
        Map<String, Double> map = new HashMap<>();

        double ggd = gaodu / 0.0254;
        double lZhiUh = lZhi * 1000000;

        // Positive root of zashu²·d² − 18·lZhiUh·d − 40·lZhiUh·ggd = 0, so the diameter is
        // positive for positive inputs.
        double ZHIJ = (9 * lZhiUh + Math.sqrt((lZhiUh * lZhiUh * 81 + 40 * lZhiUh * ggd * zashu * zashu))) / (zashu * zashu);

        double zzjj = ZHIJ * 0.0254;
        double MIANJI = Math.PI * zzjj * zzjj / 4;

        map.put("MJ", MIANJI);
        map.put("ZJ", zzjj);
        return map;
    }

    public static double getDuanKongXin__GaoDu(double zhijing, double zashu, double lZhi) {
        // diameter in inches, inductance in microhenries; the length is solved in inches and converted back to metres
        double I = zhijing / 0.0254;
        double lZhiUh = lZhi * 1000000;
        // The result is negative when I·zashu² is below 18·lZhiUh.
        double ggd = (I * I * zashu * zashu - 18 * I * lZhiUh) / (40 * lZhiUh);
        return ggd * 0.0254;
    }

    public static double getDuanKongXin__ZaShu(double gaodu, double zhijing, double lZhi) {
        // zashu = sqrt((18 * I + 40 * ggd) * lZhiUh) / I, with I and ggd in inches and lZhiUh in microhenries
        double I = zhijing / 0.0254;
        double ggd = gaodu / 0.0254;
        double lZhiUh = lZhi * 1000000;

        return Math.sqrt((18 * I + 40 * ggd) * lZhiUh) / I;
    }


}
