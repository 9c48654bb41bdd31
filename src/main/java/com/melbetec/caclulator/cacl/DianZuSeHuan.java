/*
 * Turns the colour bands of a resistor into a text value. Each digit-band enum stores in its field
 * r the digit already weighted by its place, so the getters simply add the constants. A
 * Multiplying constant then scales the sum and adds a unit, and the tolerance and temperature
 * constants append their text. Three- and four-band resistors use two digits, while five- and
 * six-band resistors use three. A three-band result always ends in " ±20%".
 */
package com.melbetec.caclulator.cacl;

import com.melbetec.caclulator.utils.DoubleUtils;

public class DianZuSeHuan {

    public static String getThreeLoopResistance(ThreeFourLoopResistanceOneR oneRColor, ThreeFourLoopResistanceTwoR twoRColor, Multiplying multiplyingColor){

        // Yellow (40) plus purple (7) gives 47; with the red multiplier this becomes 4.7 kΩ.
        double dianzu = oneRColor.r + twoRColor.r;

        return multiplyingColor.toValue(dianzu)+ " ±20%";

    }


    public static String getFourLoopResistance(ThreeFourLoopResistanceOneR oneRColor, ThreeFourLoopResistanceTwoR twoRColor, Multiplying multiplyingColor, ErrorRte errorRate){


        double dianzu = oneRColor.r + twoRColor.r;

        return multiplyingColor.toValue(dianzu) + errorRate.rate;

    }



    public static String getFiveLoopResistance(FiveSixLoopResistanceOneR oneRColor, FiveSixLoopResistanceTwoR twoRColor, FiveSixLoopResistanceThreeR threeRColor, Multiplying multiplyingColor, ErrorRte errorRate){

        double dianzu = oneRColor.r + twoRColor.r + threeRColor.r;

        return multiplyingColor.toValue(dianzu) + errorRate.rate;

    }



    public static String getSixLoopResistance(FiveSixLoopResistanceOneR oneRColor, FiveSixLoopResistanceTwoR twoRColor, FiveSixLoopResistanceThreeR threeRColor, Multiplying multiplyingColor, ErrorRte errorRate,Temperature temperatureColor){

        double dianzu = oneRColor.r + twoRColor.r + threeRColor.r;

        // The six-band form appends the temperature coefficient text after the tolerance.
        return multiplyingColor.toValue(dianzu) + errorRate.rate + temperatureColor.ppm;

    }


    public static void main(String[] args) {
        // Prints a five-band example: 400 + 10 + 5 = 415, scaled by yellow's 10^1 in kΩ, followed
        // by " ±10%".
        System.out.println(getFiveLoopResistance(FiveSixLoopResistanceOneR.yellow,FiveSixLoopResistanceTwoR.brown,FiveSixLoopResistanceThreeR.green,Multiplying.yellow,ErrorRte.silvery));
    }


    /**
     * 温度系数
     */
    public enum Temperature{
       /**
        * Each constant becomes text such as " 100ppm/K" for brown. The leading space allows direct
        * concatenation after the tolerance.
        */
       black(250) ,brown(100) ,red(50) ,orange(15) ,yellow(25) ,green(20) ,blue(10) ,purple(5) ,grayness(1) ;
       public String ppm ;
        Temperature(int i) {
            this.ppm =" " + String.valueOf(i) +"ppm/K";
        }
    }


    /**
     * 误差率
     */
    public enum ErrorRte{
        /**
         * Each string starts with a space so it can be appended right after the value.
         */
        brown(" ±1%") , red(" ±2%") , green(" ±0.5%") , blue(" ±0.25%") , purple(" ±0.1%") , grayness(" ±0.05%") ,olden(" ±5%") ,silvery(" ±10%");
        public String rate ;
        ErrorRte(String rate) {
            this.rate = rate;
        }
    }



    /**
     * 乘数
     */
    public enum Multiplying {
        /**
         * Exponent and unit together give the factor. Red is 10^-1 kΩ, that is 100 Ω, so digits 47
         * become 4.7 kΩ. Golden and silvery scale ohms by 0.1 and 0.01.
         */
        black(0,"Ω") , brown(1,"Ω") , red(-1,"kΩ") , orange(0,"kΩ") , yellow(1,"kΩ") , green(-1,"MΩ") , blue(0,"MΩ") , purple(1,"MΩ") , grayness(-1,"GΩ") , white(0,"GΩ") ,golden(-1,"Ω") , silvery(-2,"Ω");

        private double exponent;
        private String unit;

        Multiplying(double exponent, String unit) {
            this.exponent = exponent;
            this.unit = unit;
        }

        public String toValue(double r){
            // DoubleUtils.format receives the scaled value, 2 and this constant's unit.
            return DoubleUtils.format(DoubleUtils.mul(r, Math.pow(10,exponent)), 2, unit);
        }
    }

    /**
     * 五六环第三环
     */
    public enum FiveSixLoopResistanceThreeR {
        /**
         * Units digit, used as given. Declaration order starts at brown and places black fifth, so
         * ordinal() is not the digit; the getters read r.
         */
        brown(1),red(2),orange(3),yellow(4),black(0),green(5),blue(6),purple(7),grayness(8),white(9);
        public double r ;
        FiveSixLoopResistanceThreeR(double x) {
            this.r = x;
        }
    }


    /**
     * 五六环 第二环
     */
    public enum FiveSixLoopResistanceTwoR {
        brown(1),red(2),orange(3),yellow(4),black(0),green(5),blue(6),purple(7),grayness(8),white(9);
        public double r ;
        FiveSixLoopResistanceTwoR(double x) {
            // Digit and 10 go to DoubleUtils.mul, weighting the second band as the tens place.
            this.r = DoubleUtils.mul(x,10);//十
        }
    }


    /**
     * 五六环 第一环
     */
    public enum FiveSixLoopResistanceOneR {
        brown(1),red(2),orange(3),yellow(4),black(0),green(5),blue(6),purple(7),grayness(8),white(9);
        public double r ;
        FiveSixLoopResistanceOneR(double x) {
            // Digit and 100 go to DoubleUtils.mul, weighting the first band as the hundreds place.
            this.r = DoubleUtils.mul(x,100);//百
        }
    }


    /**
     * 三四环 第二环
     */
    public enum ThreeFourLoopResistanceTwoR {
        black(0),brown(1),red(2),orange(3),yellow(4),green(5),blue(6),purple(7),grayness(8),white(9);
        public double r ;
        ThreeFourLoopResistanceTwoR(double x) {
            this.r = x;
        }
    }


    /**
     * 三四环 第一环
     */
    public enum ThreeFourLoopResistanceOneR {
        brown(1),red(2),orange(3),yellow(4),black(0),green(5),blue(6),purple(7),grayness(8),white(9);
        public double r ;
        ThreeFourLoopResistanceOneR(double x) {
            // Weighted as the tens place, so adding the second band's digit forms the two-digit
            // value.
            this.r = DoubleUtils.mul(x,10);//十
        }
    }

}
