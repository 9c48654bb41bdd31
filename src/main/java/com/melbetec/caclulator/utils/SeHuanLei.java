/*
 * Drives six ImageViews that picture the bands of a resistor: for each band it records a chosen
 * color and swaps the view's background drawable. setToleranceColor and setTempCoefficientColor
 * turn a list index into a Color and pass it, with imgE or imgF, to applyBandColor. applyBandColor
 * stores the color through storeBandColor, then picks a res_b_* drawable for band1 and
 * tempCoefficient or a res_s_* one for the other bands. resetBandImage restores a default drawable
 * for some bands without clearing the stored color.
 */
package com.melbetec.caclulator.utils;

import android.widget.ImageView;

import com.melbetec.caclulator.R;

import java.util.TreeMap;

public class SeHuanLei {
    /**
     * resetBandImage, setToleranceColor and setTempCoefficientColor reach only imgA, imgE and
     * imgF. The other views change only when a caller hands one to applyBandColor.
     */
    public SeHuanLei(ImageView ib1, ImageView ib2, ImageView ib3, ImageView ib4, ImageView ib5, ImageView ib6) {
        imgA = ib1;
        imgB = ib2;
        imgC = ib3;
        imgD = ib4;
        imgE = ib5;
        imgF = ib6;
    }

    private ImageView imgA;
    private ImageView imgB;
    private ImageView imgC;
    private ImageView imgD;
    private ImageView imgE;
    private ImageView imgF;


    /**
     * Last color stored per band by storeBandColor, color1..color6 in BandPosition order; each
     * stays null until its band is set.
     */
    private Color color1;
    private Color color2;
    private Color color3;
    private Color color4;
    private Color color5;
    private Color color6;



    /**
     * Band position within the resistor.
     */
    public enum BandPosition {
        band1, band2, band3, multiplier, tolerance, tempCoefficient;
    }

    /**
     * Color palette values.
     */
    public enum Color {
        /**
         * Codes follow declaration order, 0 through 11, so code and ordinal agree for every
         * constant.
         */
        black(0), brown(1), red(2), orange(3), yellow(4), green(5), blue(6), violet(7), grey(8), white(9), gold(10), silver(11);

        /**
         * Map of all color palette values.
         */
        private static TreeMap<Integer, Color> colorsByCode = new TreeMap<>();

        static {
            for (Color color : Color.values()) {
                colorsByCode.put(color.getCode(), color);
            }
        }

        public int getCode() {
            return code;
        }

        /**
         * @param code Color code between 0 and 11.
         * @return Color enum between black and silver.
         */
        public static Color fromCode(int code) {
            // A code with no entry, such as 12 or -1, gives null, because TreeMap.get returns null
            // for a missing key.
            return colorsByCode.get(code);
        }

        private int code;

        private Color(int code) {
            this.code = code;
        }

    }

    /**
     * Only band1, tolerance and tempCoefficient get a drawable; band2, band3 and multiplier leave
     * their views as they are. The stored color is not cleared, and a null bandPosition throws
     * NullPointerException in the switch.
     */
    public void resetBandImage(BandPosition bandPosition) {
        switch (bandPosition) {
            case band1:
                imgA.setBackgroundResource(R.drawable.res_b_clear);
                break;
            case band2:

                break;
            case band3:

                break;
            case multiplier:

                break;
            case tolerance:
                // Tolerance goes back to res_3, not to the clear drawable the other two bands use.
                imgE.setBackgroundResource(R.drawable.res_3);
                break;
            case tempCoefficient:
                imgF.setBackgroundResource(R.drawable.res_b_clear);
                break;
        }
    }

    /**
     * Maps a list index to a tolerance color: 1 silver, 2 gold, 3 red, 4 brown, 5 green, 6 blue, 7
     * violet, 8 grey, so the index is not the color's code. An index of 0 resets imgE but leaves
     * color5 as it was, and any other value does nothing. For example, 2 stores gold and sets
     * res_s_gold on imgE, since tolerance is neither band1 nor tempCoefficient.
     */
    public void setToleranceColor(int xToleranceColor){
        switch (xToleranceColor) {
            case 0:
                resetBandImage(BandPosition.tolerance);
                break;
            case 8:
                // valueOf looks a constant up by its name and throws IllegalArgumentException for
                // a name that Color lacks.
                applyBandColor(Color.valueOf("grey"), BandPosition.tolerance,imgE);
                break;
            case 7:
                applyBandColor(Color.valueOf("violet"), BandPosition.tolerance,imgE);
                break;
            case 6:
                applyBandColor(Color.valueOf("blue"), BandPosition.tolerance,imgE);
                break;
            case 5:
                applyBandColor(Color.valueOf("green"), BandPosition.tolerance,imgE);
                break;
            case 4:
                applyBandColor(Color.valueOf("brown"), BandPosition.tolerance,imgE);
                break;
            case 3:
                applyBandColor(Color.valueOf("red"), BandPosition.tolerance,imgE);
                break;
            case 2:
                applyBandColor(Color.valueOf("gold"), BandPosition.tolerance,imgE);
                break;
            case 1:
                applyBandColor(Color.valueOf("silver"), BandPosition.tolerance,imgE);
                break;
            default:
                break;
        }
    }
    /**
     * Records the color without touching any view. applyBandColor calls it first, so a color is
     * stored even when no drawable matches it.
     */
    public void storeBandColor(BandPosition bandPosition, Color color) {
        switch (bandPosition) {
            case band1:
                color1 = color;
                break;
            case band2:
                color2 = color;
                break;
            case band3:
                color3 = color;
                break;
            case multiplier:
                color4 = color;

                break;
            case tolerance:
                color5 = color;

                break;
            case tempCoefficient:
                color6 = color;

                break;
        }
    }

    /**
     * Here the index equals the color's code for 0..8, black through grey, so the color matches
     * Color.fromCode(xTempColor). Any other value, including the codes for white, gold and silver,
     * is ignored.
     */
    public void setTempCoefficientColor(int xTempColor){
        switch (xTempColor) {
            case 8:
                applyBandColor(Color.valueOf("grey"), BandPosition.tempCoefficient, imgF);
                break;
            case 7:
                applyBandColor(Color.valueOf("violet"), BandPosition.tempCoefficient, imgF);
                break;
            case 6:
                applyBandColor(Color.valueOf("blue"), BandPosition.tempCoefficient, imgF);
                break;
            case 5:
                applyBandColor(Color.valueOf("green"), BandPosition.tempCoefficient, imgF);
                break;
            case 4:
                applyBandColor(Color.valueOf("yellow"), BandPosition.tempCoefficient, imgF);
                break;
            case 3:
                applyBandColor(Color.valueOf("orange"), BandPosition.tempCoefficient, imgF);
                break;
            case 2:
                applyBandColor(Color.valueOf("red"), BandPosition.tempCoefficient, imgF);
                break;
            case 1:
                applyBandColor(Color.valueOf("brown"), BandPosition.tempCoefficient, imgF);
                break;
            case 0:
                applyBandColor(Color.valueOf("black"), BandPosition.tempCoefficient, imgF);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the color, then sets img's background. img is not derived from bandPosition, so the
     * caller must pass the view that belongs to that band. A null color is stored first and then
     * throws NullPointerException in the switch.
     */
    public void applyBandColor(Color color, BandPosition bandPosition, ImageView img) {
        storeBandColor(bandPosition, color);
        if (bandPosition == BandPosition.band1 || bandPosition == BandPosition.tempCoefficient) {
            switch (color) {
                case black:
                    img.setBackgroundResource(R.drawable.res_b_black);
                    break;
                case blue:
                    img.setBackgroundResource(R.drawable.res_b_blue);
                    break;
                case brown:
                    img.setBackgroundResource(R.drawable.res_b_brown);
                    break;
                case grey:
                    img.setBackgroundResource(R.drawable.res_b_grey);
                    break;
                case green:
                    img.setBackgroundResource(R.drawable.res_b_green);
                    break;
                case orange:
                    img.setBackgroundResource(R.drawable.res_b_orange);
                    break;
                case red:
                    img.setBackgroundResource(R.drawable.res_b_red);
                    break;
                case violet:
                    img.setBackgroundResource(R.drawable.res_b_violet);
                    break;
                case white:
                    img.setBackgroundResource(R.drawable.res_b_white);
                    break;
                case yellow:
                    img.setBackgroundResource(R.drawable.res_b_yellow);
                    break;
                // No res_b_* drawable exists here for gold or silver, so band1 and tempCoefficient
                // keep their previous image while the color is still stored.
                case gold:
                case silver:
                    break;
            }
        } else {
            // Only this set has gold and silver, so those two colors show only on band2, band3,
            // multiplier and tolerance.
            switch (color) {
                case black:
                    img.setBackgroundResource(R.drawable.res_s_black);
                    break;
                case blue:
                    img.setBackgroundResource(R.drawable.res_s_blue);
                    break;
                case brown:
                    img.setBackgroundResource(R.drawable.res_s_brown);
                    break;
                case grey:
                    img.setBackgroundResource(R.drawable.res_s_grey);
                    break;
                case green:
                    img.setBackgroundResource(R.drawable.res_s_green);
                    break;
                case orange:
                    img.setBackgroundResource(R.drawable.res_s_orange);
                    break;
                case red:
                    img.setBackgroundResource(R.drawable.res_s_red);
                    break;
                case violet:
                    img.setBackgroundResource(R.drawable.res_s_violet);
                    break;
                case white:
                    img.setBackgroundResource(R.drawable.res_s_white);
                    break;
                case yellow:
                    img.setBackgroundResource(R.drawable.res_s_yellow);
                    break;
                case gold:
                    img.setBackgroundResource(R.drawable.res_s_gold);
                    break;
                case silver:
                    img.setBackgroundResource(R.drawable.res_s_silver);
                    break;
            }
        }
    }
}
