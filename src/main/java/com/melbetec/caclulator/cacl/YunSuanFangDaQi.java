/*
 * Computes op-amp values for three modes chosen by fdqItemPosition: 0 non-inverting, 1 inverting
 * and 2 differential. setR1OrR2OrVin works forward from given resistors. setVout and setZengYi
 * turn a wanted output or gain into a target ratio R1/R2, let findResistorPair pick standard
 * values from the series KLei returns, and recompute VOUT and ZY from that pair. Series positions
 * pass between helpers as {index, decade} arrays, which findDecadeIndex creates, nextSeriesStep
 * advances and nearestSeriesPair chooses between. Results come back in a new HashMap keyed R1, R2,
 * VIN, VOUT and ZY, with some keys absent on early returns.
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.KLei;

import java.util.HashMap;
import java.util.Map;

import static java.lang.Math.abs;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sqrt;

public class YunSuanFangDaQi {
   /**
    * Modes 0 to 2 overwrite vout from R1, R2 and vin, while any other mode echoes the caller's
    * vout. For example, mode 0 with R1 10000, R2 20000 and vin 1 gives VOUT 3 and ZY 3.
    */
   public static Map<String,Double> setR1OrR2OrVin ( /* 运算方式 */ int fdqItemPosition,

            /* 输入电阻 */  double R1,

            /* 反馈电阻 */  double R2,

            /* 输入电压 */ double vin,

            /* 输出电压 */ double vout){

      Map<String, Double> map = new HashMap<>();

       if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式
        } else if (fdqItemPosition == 1) {
           // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
           // 差分运算放大器
            vout= ( R2 / R1)*vin;
        }

       // With vin of 0 this double division gives NaN or an infinity, not an exception.
       double zy = vout / vin;

       map.put("R1",R1);
       map.put("R2",R2);
       map.put("VOUT",vout);
       map.put("VIN",vin);
       map.put("ZY",zy);

       return map;
    }


    /**
     * The returned VOUT is what the chosen standard pair actually produces, which can differ from
     * the vout requested.
     */
    public static Map<String, Double> setVout (

            /* 运算方式 */
                    int fdqItemPosition,

            /* 电阻-系列 */
                    int dzxlItemPosition,

            /* 输出电压 */
                    double vout,

            /* 输入电压 */
                    double vin){


        Map<String, Double> map = new HashMap<>();



        // Mode 0 cannot reach a gain of 1 or less with finite resistors, so it returns an empty
        // map and callers get no R1 or R2.
        if (vout <= vin && fdqItemPosition == 0) {
            return map;
        }

        Double[] voltage = {vin,vout};
        double R;

        if (fdqItemPosition==0){
            // 同相输入放大电路公式   先获取电阻比例
            if (voltage[0].equals(voltage[1])) {
                map.put("R1", Double.POSITIVE_INFINITY);
                map.put("R2", 0.0);
                return map;
            }
            // From gain G = R2/R1 + 1 the ratio R1/R2 is 1/(G-1), so vin 1 and vout 3 give G 3 and
            // R 0.5.
            R = 1 / (voltage[1]/ voltage[0] - 1);

        }else if (fdqItemPosition==1){
            // 反相输入放大电路公式   先获取电阻比例
            R = abs(voltage[0] / voltage[1]);
        }else if (fdqItemPosition==2){
            // 差分运算放大器
            R = abs(voltage[0] / voltage[1]);
        }else {
            R=0;
        }

        findResistorPair(dzxlItemPosition,R,map);

        // 获取到电阻值之后算一下放大值
        Double R1 = map.get("R1");
        Double R2= map.get("R2");

        // In mode 1 VOUT and ZY come out negative whatever the sign of the vout passed in, because
        // the ratio was taken with abs.
        if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式
        } else if (fdqItemPosition == 1) {
            // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
            // 差分运算放大器
            vout= (R2 / R1)*vin;
        }

        double zy = vout / vin;

        map.put("VIN", vin);
        map.put("VOUT", vout);
        map.put("ZY", zy);

        return map;
    }


    /**
     *
     * @param fdqItemPosition -- 运放模块 / 反馈电路拓扑 - 0-同相 / 1-反相 / 2-差分
     * @param dzxlItemPosition -- 电阻系列选择
     * @param zengyi -- 增益
     * @param vin -- 输入
     * @param R1 -- 输入电阻
     * @param R2 -- 反馈电阻
     *
     *  -- 运放模块 :  0-反馈电路拓扑 同相、1-反相、2-差分 ; 其中的增益(放大 / 衰减公式) 分别为 同相 -- rf/rs + 1  反相 -- -rf/rs
     *  -- 增益为 :  放大 / 衰减 +(R2 / R1 + 1) * VIN ;  衰减--(R2 / R1 )* VIN ;  反相 即 -- -(R2 / R1) * VIN;
     *  -- 运放模块 ：运算放大电路 即 增益 ：放大 / 衰减
     *  -- 输入 -- 电压
     *  -- 输入/反馈电阻 -- 根据 增益 输入电压 和 运放模块 算出电阻
     *
     */
    public static Map<String , Double> setZengYi (

            /* 运算方式 */
            int fdqItemPosition,

            /* 电阻-系列 */
            int dzxlItemPosition,

            /* 增益 */
            double zengyi,

            /* 输入电压 */
            double vin,

            /* 输入电阻 */
            double R1,

            /* 反馈电阻 */
            double R2


    ){
        Map<String,Double> map = new HashMap<>();

        // The gain becomes an output voltage so the ratio logic matches setVout, and the R1 and R2
        // arguments are replaced below by the chosen pair.
        double vout = vin * zengyi; // 输出值

        Double[] voltage = new Double[]{vin, vout};
        double R = 0;

        if (fdqItemPosition==0){
            // 同相输入放大电路公式   先获取电阻比例
            if (voltage[0].equals(voltage[1])) {
                // A mode 0 gain of exactly 1 is shown as infinite R1 and zero R2, and this return
                // leaves VIN, VOUT and ZY out of the map.
                map.put("R1", Double.POSITIVE_INFINITY);
                map.put("R2", 0.0);
                return map;
            }
            R = 1 / (voltage[1]/ voltage[0] - 1);

        }else if (fdqItemPosition==1){
            // 反相输入放大电路公式   先获取电阻比例
            R = abs(voltage[0] / voltage[1]);
        }else if (fdqItemPosition==2){
            // 差分运算放大器
            R = abs(voltage[0] / voltage[1]);
        }


        findResistorPair(dzxlItemPosition,R,map);
        // Outputs from the chosen standard pair, as in setVout.
        R1 = map.get("R1");
        R2 = map.get("R2");

        if (fdqItemPosition == 0) {
            vout = (R2 / R1 + 1) * vin;        // 同相输入放大电路公式

        } else if (fdqItemPosition == 1) {
            // 反相输入放大电路公式
            vout = -(R2 / R1) * vin ;
        }else if (fdqItemPosition == 2){
            // 差分运算放大器
            vout= (R2 / R1)*vin;
        }

        double zy = vout / vin;


        map.put("ZY",zy);
        map.put("VIN",vin);
        map.put("VOUT",vout);

        return map;
    }



    /**
     * @param R       输入outResult 和 inputResult 比值
     */

    private static void findResistorPair(int dzxlItemPosition,
                                  double R,
                                  Map<String, Double> map) {

        // 计算参数
        double err = 0;
        // 根据R指数计算
        double logR = log(sqrt(R * 1e9)) / log(10);
        // R1's decade is chosen so that R1 times R2 would be near 1e9 at the exact ratio. For R
        // 0.5, sqrt(5e8) is about 22361, its log10 is about 4.35 and the floor is 4, so lengthR is
        // 10000 and each series value times 10000 is an R1 candidate.
        logR = floor(logR);
        // 取整
        double lengthR = round(pow(10, logR));

        // 所有结果
        double R1result1 = 0,
                R2result1 = 0,
                R1result2 = 0,
                R2result2 = 0,
                R2result3 = 0,
                R1result3 = 0,
                R2result4 = 0,
                R2result5 = 0;
        // Errors are ratios of at least 1, so a start of 1e9 lets the first candidate win.
        double errorResult1 = 1e9,
                errorResult2 = 1e9,
                errorResult3 = 1e9;

        double[] dianZuXiLie = KLei.getDianZuXiLie(dzxlItemPosition);

        for (double v : dianZuXiLie) {
            double ETR1 = round(v * lengthR);        // round 四舍五入
            // This is the ideal R2 for this R1, since R = R1/R2.
            double r1R1 = ETR1 / R;

            // 第一种方案 按顺序获取 R1 和 R2
            double[] yuangongshi = nearestSeriesPair(r1R1, dianZuXiLie);
            // ETR2 is the standard value nearest the ideal R2, possibly in the next decade.
            double ETR2 = dianZuXiLie[(int) yuangongshi[0]] * yuangongshi[1];
            double ETR = ETR1 / ETR2;
            // The error is the larger of achieved/target and target/achieved, so being high or low
            // counts alike, and ETR 0.51 against R 0.5 scores 1.02. The strict comparison below
            // keeps the earliest of tied candidates.
            if (ETR > R) {
                err = ETR / R;
            } else {
                err = R / ETR;
            }

            if (err < errorResult1) {
                errorResult1 = err;
                R1result1 = ETR1;
                R2result1 = ETR2;
            }

            // 第二种方案 反馈电阻由两个电阻串联组成
            double[] zhengti1 = findSeriesPair(r1R1, dianZuXiLie);
            double dairu = (zhengti1[0] + zhengti1[1]);
            ETR = ETR1 / dairu;
            if (ETR > R) {
                err = ETR / R;
            } else {
                err = R / ETR;
            }

            if (err < errorResult2) {
                errorResult2 = err;
                R1result2 = ETR1;
                R2result2 = zhengti1[0];
                R2result3 = zhengti1[1];
            }

            // 第三种方案 反馈电阻由两个电阻并联组成
            double[] zhengti2 = findParallelPair(r1R1, dianZuXiLie);
            double dairu2 = (zhengti2[0] + zhengti2[1]);
            ETR = dairu2 * ETR1 / (zhengti2[0] * zhengti2[1]);
            if (ETR > R) {
                err = ETR / R;
            } else {
                err = R / ETR;
            }

            if (err < errorResult3) {
                errorResult3 = err;
                R1result3 = ETR1;
                R2result4 =    zhengti2[0];
                R2result5 =    zhengti2[1];
            }
        }

        // Rounding to two decimals clears float noise left by multiplying a series value by its
        // decade.
        R1result1 = round(R1result1 * 100) / 100.0;
        R2result1 = round(R2result1 * 100) / 100.0;

        R1result2 = round(R1result2 * 100) / 100.0;
        R2result2 = round(R2result2 * 100) / 100.0;
        R2result3 = round(R2result3 * 100) / 100.0;

        R1result3 = round(R1result3 * 100) / 100.0;
        R2result4 = round(R2result4 * 100) / 100.0;
        R2result5 = round(R2result5 * 100) / 100.0;

        errorResult1 = (errorResult1 - 1) * 100;
        errorResult2 = (errorResult2 - 1) * 100;
        errorResult3 = (errorResult3 - 1) * 100;

       // Only this first pair reaches the caller, replacing any R1 and R2 already in the map.
       map.put("R1",R1result1);
       map.put("R2",R2result1);

    }

    /**
     * Splits targetR1 into two series values with the closest sum. The first starts near half the
     * target and steps upward, the second is the standard value nearest the remainder, and the
     * pair with the smallest absolute error wins.
     */
    private static double[] findSeriesPair(double targetR1, double[] data) {

        double target = targetR1 / 2;        // 目标电阻 --- 除以2
        double[] seek_data = findDecadeIndex( target,data);
        double seek_errorResult = 1e9;

        double zhengtiR1 = 0; // 串联的第一个电阻
        double zhengtiR2 = 0; // 串联的第二个电阻
        while (true) {

            double firstzhengtiR1 = data[(int) seek_data[0]] * seek_data[1];
            // Advancing before the stop test lets nextFirst read the following candidate, and the
            // loop body runs at least once.
            seek_data = nextSeriesStep(seek_data[0], seek_data[1],data);
            double[] seek_wqb1 = nearestSeriesPair( (targetR1 - firstzhengtiR1),data);
            double secondzhengtiR2 = data[(int) seek_wqb1[0]] * seek_wqb1[1];
            // 串联后与目标电阻的误差
            double ErrorResult = firstzhengtiR1 + secondzhengtiR2 - targetR1;
            if (abs(ErrorResult) < abs(seek_errorResult)) {
                zhengtiR1 = firstzhengtiR1;     // 返回 r1 电阻
                seek_errorResult = ErrorResult;
                zhengtiR2 = secondzhengtiR2;    // 返回 计算结果电阻
            }
            double nextFirst = data[(int) seek_data[0]] * seek_data[1];
            // Stops before the first resistor reaches the target, which keeps the remainder passed
            // to nearestSeriesPair positive.
            if (nextFirst >= targetR1) {
                break;
            }
        }

        return new double[]{zhengtiR1, zhengtiR2};
    }

    /**
     * Scales to M or K, rounds to two decimals and drops a trailing .0, so 4700 gives 4.7K,
     * 1000000 gives 1M and 470 gives 470.
     */
    private static String formatNum(double num) {
        String danwei;
        if (num >= 1e6) {
            num /= 1e6;
            danwei = "M";
        } else if (num >= 1e3) {
            num /= 1e3;
            danwei = "K";
        } else {
            danwei = "";
        }
        String strNum = Double.toString(round(num * 100.0) / 100.0).replace(',', '.');
        if (strNum.endsWith(".0"))
            strNum = strNum.substring(0, strNum.length() - 2);
        return strNum + danwei;
    }

    /**
     * @param percentage 百分数
     * @return 百分比 格式化字符串
     */

    private static String formatPercent(double percentage) {
        // The trailing .0 is cut, so 12.5 gives 12.5% and 3.0 gives 3%.
        String strNum = Double.toString(round(percentage * 100.0) / 100.0).replace(',', '.');
        if (strNum.endsWith(".0"))
            strNum = strNum.substring(0, strNum.length() - 2);
        return strNum + "%";
    }

    /**
     * Returns {index, decade}. findDecadeIndex gives the series value at or below the input, and the next
     * value is kept instead when its relative error is smaller.
     */
    private static double[] nearestSeriesPair(double target, double[] series) {
        double[] t1 = findDecadeIndex(target, series);
        double[] t2 = nextSeriesStep(t1[0], t1[1] ,series);
        // Ties keep the lower value t1, and t2 lies in the next decade when t1 was the last entry.
        if (abs((t2[1] * series[(int) t2[0]] - target) / target) < abs((t1[1] * series[(int) t1[0]] - target) / target))
            return t2;
        return t1;
    }

    /**
     * Finds two series values whose parallel value is closest to target. The first climbs from
     * near target to 2*target, where two equal resistors halve, and each second is the standard
     * value nearest 1/(1/target - 1/first); target 1000 with first 1200 wants 6000.
     */
    private static double[] findParallelPair(double target, double[] series) {

        double[] seek_data = findDecadeIndex( target,series);
        double first = seek_data[1] * series[(int) seek_data[0]];  // 并联的第一个电阻

        double zuidaR1 = 0;
        double zuidaR2 = 0;

        double seek_errorResult = 1e9;

        while (true) {

            if (first != target) { // 按并联公式求另一个电阻

                double[] seek_t1 = nearestSeriesPair(1 / (1 / target - 1 / first),series );

                double second = seek_t1[1] * series[(int) seek_t1[0]];     // 本电阻 返回按表从小到大获取的电阻值

                // Near target the ideal second grows without bound, so values of 1e9 or more are
                // dropped.
                if (second < 1e9) {       // 只接受小于 1e9 的电阻

                    double err = first * second / (first + second) - target;

                    if (abs(err) < abs(seek_errorResult)) {

                        seek_errorResult = err;
                        zuidaR1 = first;
                        zuidaR2 = second;
                    }
                }
            }
            seek_data = nextSeriesStep(seek_data[0], seek_data[1], series);
            first = seek_data[1] * series[(int) seek_data[0]];



                // Beyond 2*target the second would be smaller than the first, repeating pairs with
                // their roles swapped.
                if (first >= 2 * target) {
                break;
            }

        }

        return new double[]{zuidaR1, zuidaR2};
    }

    private static double[] findDecadeIndex(double number, double[] series) {
        double exp = log(number) / log(10);           // 6.32 * 10的6次方，取其以10为底的对数，是一个6.8
        double expFloor = floor(exp);
        // The fractional part of log10 times the series length picks the index. For 6320 with 12
        // entries, log10 is about 3.80 and 0.80*12 is 9.6, giving index 9 and decade 1000.
        double count = floor((exp - expFloor) * series.length);            // count为 小数部分对应的系列下标
        if (count >= series.length) count = series.length - 1;     // 超范围处理
        return new double[]{count, pow(10.0, expFloor)};
    }

    /**
     * Past the last entry the index wraps to 0 and the decade grows tenfold, so with 12 entries
     * {11, 1000} becomes {0, 10000}.
     */
    private static double[] nextSeriesStep(double index, double decade ,double[] series) {
        if (index < series.length - 1)
            return new double[]{index + 1, decade};
        return new double[]{0, decade * 10};
    }

}
