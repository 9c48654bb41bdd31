/*
 * Decodes a chip-resistor marking typed as text into a display string. getTiePianDianZu runs two
 * independent parsers on the same input and joins whichever results succeed. parseOhmValue reads
 * digit codes and R/K/M codes and signals failure with an empty result. parseEia96Code reads
 * three-character codes that carry a letter. Both parsers prepend "R" when isCheck is true and
 * upper-case with Locale.US, so the flag changes how every entry is read.
 */
package com.melbetec.caclulator.cacl;

import java.util.Locale;

public class TiePianDianZu {
    // E12 系列标称值
    public static final double[] E12 = {
            1.0, 1.2, 1.5, 1.8, 2.2, 2.7, 3.3, 3.9, 4.7, 5.6, 6.8, 8.2
    };

    // E24 系列标称值
    public static final double[] E24 = {
            1.0, 1.1, 1.2, 1.3, 1.5, 1.6, 1.8, 2.0, 2.2, 2.4, 2.7, 3.0,
            3.3, 3.6, 3.9, 4.3, 4.7, 5.1, 5.6, 6.2, 6.8, 7.5, 8.2, 9.1
    };

    public static String getTiePianDianZu(boolean isCheck, String editText) {

        String resistance = "", jieguo;
        String[] weima = {" (", "EIA-96 代码", ")", "\n", "或者"};
        resistance = parseOhmValue(isCheck, editText);
        String eia = parseEia96Code(isCheck, editText);
        // parseEia96Code 以 " " 表示无效代码
        if (eia.equals(" ")) {
            if (resistance.equals("")) {
                jieguo = "无效代码";
            } else jieguo = resistance;
        } else {
            // A code-only result gets the EIA-96 label. When both parsers succeed, the ohm value
            // comes first, then weima's newline, connecting word and newline, then the labelled
            // code. With isCheck, entry "01" gives both "0.01Ω" and "1.0 2%".
            if (resistance.equals("")) {
                jieguo = eia + weima[0] + weima[1] + weima[2];
            } else jieguo = resistance + weima[3] + weima[4]+weima[3] + eia + weima[0] + weima[1] + weima[2];
        }

        return jieguo;
    }

    private static String parseOhmValue(boolean isCheck, String shuru) {
        double zhi;
        int wei;
        parse:{
            // The added R counts toward the four-character limit, so with isCheck only up to three
            // typed characters pass.
            if (isCheck) shuru = "R" + shuru;

            shuru = shuru.toUpperCase(Locale.US);

            wei = shuru.length();
            if (wei > 4 || wei == 0) {
                return "";
            }
            try {
                // Letters are tried in the order R, M, K. The first one found becomes the decimal
                // point with exponent 0, −3 or 3, so "4K7" gives 4.7 × 10³ and "R47" gives 0.47. A
                // bare "R" leaves ".", which parseDouble rejects.
                if (shuru.contains("R")) {
                    zhi = Double.parseDouble(shuru.replace('R', '.'));
                    wei = 0;
                    break parse;
                }
                if (shuru.contains("M")) {
                    zhi = Double.parseDouble(shuru.replace('M', '.'));
                    wei = -3;
                    break parse;
                }
                if (shuru.contains("K")) {
                    zhi = Double.parseDouble(shuru.replace('K', '.'));
                    wei = 3;
                    break parse;
                }
                // Without a letter, one or two digits are the plain value, so "47" gives 47.0Ω.
                // With three or four digits the last is the power of ten, so "472" gives 47 × 10²
                // = 4700.0Ω and "1002" gives 10000.0Ω.
                if (wei < 3) {
                    zhi = Integer.parseInt(shuru.substring(0, wei));
                    wei = 0;
                    break parse;
                }


                wei = Integer.parseInt(shuru.charAt(wei - 1) + "");
                zhi = Integer.parseInt(shuru.substring(0, shuru.length() - 1));
            } catch (NumberFormatException ignored) {
                return "";
            }
        }

        double jieguo = zhi * Math.pow(10, wei);
        return (jieguo + "\u03a9");
    }

    private static String parseEia96Code(boolean isCheck, String shurukuang) {
        // With isCheck, a two-character entry becomes a letter-first code that uses R's 0.01
        // multiplier. For example, "01" becomes "R01" and gives 100 × 0.01, so "1.0 2%".
        if (isCheck) shurukuang = "R" + shurukuang;
        shurukuang = shurukuang.toUpperCase(Locale.US);
        double zhi;
        String haomazhi = "";
        if (shurukuang.length() != 3) {
            return " ";
        }
        char lastChar = shurukuang.charAt(shurukuang.length() - 1);
        char letter = shurukuang.charAt(0);
        // Letter last (EIA-96): the two digits 01–96 pick an E96 value and the letter is its
        // multiplier. For example, "01C" gives 100 × 100, so "10000.0 1%".
        if (Character.isLetter(lastChar)) {
            try {
                // The first two characters must parse as an int, so a code with a letter at both
                // ends is rejected here.
                int code = Integer.parseInt(shurukuang.substring(0, shurukuang.length() - 1));
                if (code > 0 && code <= 96) {
                    // The 96 values are evenly spaced on a log scale over one decade starting at
                    // 100. Code 2 gives about 102.43, which the rounding below makes 102.
                    zhi = Math.pow(10, (code - 1) / 96.0) * 100;
                    haomazhi = " 1%";
                    letter = lastChar;
                } else return " ";
            } catch (NumberFormatException ignored) {
                return " ";
            }
        } else if (Character.isLetter(letter)) {
            // Letter first: the two digits pick a nominal value. 01–24 and 25–48 both index E24 with
            // different tolerance text, and 49–60 index E12. For example, "H05" gives E24[4]·100 = 150,
            // times 10, so "1500.0 2%".
            try {
                int yushu = Integer.parseInt(shurukuang.substring(1, shurukuang.length()));
                // 00, a negative number or above 60 leaves the value at 0, which rejects the code
                // below.
                if (yushu <= 0 || yushu > 60) {
                    zhi = 0;
                } else {
                    if (yushu <= 24) {
                        yushu = yushu - 1;
                        zhi = E24[yushu] * 100;

                        haomazhi = " 2%";
                    } else {
                        if (yushu <= 48) {
                            yushu = yushu - 24 - 1;
                            zhi = E24[yushu] * 100;
                            haomazhi = " 5%";
                        } else {
                            yushu = yushu - 48 - 1;
                            zhi = E12[yushu] * 100;
                            haomazhi = " 10%";
                        }
                    }
                }
            } catch (NumberFormatException ignored) {
                zhi = 0;
            }
        } else return " ";
        // Rounding also clears float residue from the table products: E24's 1.1 × 100 evaluates
        // just above 110 and becomes 110.
        zhi = Math.round(zhi);
        // A value left at 0 means no valid index was read.
        if (zhi == 0) return " ";
        // Starting at 10 is what gives B and H their multiplier, because their case sets nothing.
        double beishu = 10;
        // The letter's multiplier: Z 0.001, Y or R 0.01, X or S 0.1, A 1, B or H 10, C 100,
        // D 1000, E 10^4, F 10^5; any other letter rejects the code.
        switch (letter) {
            case 'B':
            case 'H':
                break;
            case 'Z':
                beishu = 0.001;
                break;
            case 'R':
            case 'Y':
                beishu = 0.01;
                break;
            case 'S':
            case 'X':
                beishu = 0.1;
                break;
            case 'A':
                beishu = 1;
                break;
            case 'C':
                beishu = 100;
                break;
            case 'D':
                beishu = 1000;
                break;
            case 'E':
                beishu = 10000;
                break;
            case 'F':
                beishu = 100000;
                break;
            default:
                return " ";
        }
        zhi = zhi * beishu;
        // Double's string form is used, so values of 10^7 and above appear in E notation. For
        // example, "96F" gives 976 × 10^5 as "9.76E7 1%".
        return zhi + haomazhi;
    }
}
