package com.melbetec.caclulator.cacl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.Color;
import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.ErrorRte;
import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.Temperature;

import org.junit.Test;

import java.util.Arrays;

public class ColourBandTest {

    @Test
    public void bandsGiveTheValue() {
        assertEquals("4.7kΩ ±20%", DianZuSeHuan.getThreeLoopResistance(DianZuSeHuan.ThreeFourLoopResistanceOneR.yellow,
                DianZuSeHuan.ThreeFourLoopResistanceTwoR.purple, DianZuSeHuan.Multiplying.red));
        assertEquals("0.1Ω ±5%", DianZuSeHuan.getFourLoopResistance(DianZuSeHuan.ThreeFourLoopResistanceOneR.brown,
                DianZuSeHuan.ThreeFourLoopResistanceTwoR.black, DianZuSeHuan.Multiplying.silvery, DianZuSeHuan.ErrorRte.olden));
        assertEquals("10kΩ ±1%", DianZuSeHuan.getFiveLoopResistance(DianZuSeHuan.FiveSixLoopResistanceOneR.brown,
                DianZuSeHuan.FiveSixLoopResistanceTwoR.black, DianZuSeHuan.FiveSixLoopResistanceThreeR.black,
                DianZuSeHuan.Multiplying.red, DianZuSeHuan.ErrorRte.brown));
        assertEquals("249MΩ ±0.5% 100ppm/K", DianZuSeHuan.getSixLoopResistance(DianZuSeHuan.FiveSixLoopResistanceOneR.red,
                DianZuSeHuan.FiveSixLoopResistanceTwoR.yellow, DianZuSeHuan.FiveSixLoopResistanceThreeR.white,
                DianZuSeHuan.Multiplying.blue, DianZuSeHuan.ErrorRte.green, DianZuSeHuan.Temperature.brown));
        assertEquals("260mH ±5%", DianGanSeHuan.getInductors(DianGanSeHuan.InductorsColorOne.red,
                DianGanSeHuan.InductorsColorTwo.blue, DianGanSeHuan.Multiplying.yellow, DianGanSeHuan.ErrorRte.golden));
    }

    @Test
    public void valueGivesTheBandsAndTheNearestStandardValue() {
        Object[] four = DianZuZhiZhaoYanSe.getFourColor(5000, "e12", "±10%");
        assertEquals(Arrays.asList(Color.green, Color.black, Color.red, ErrorRte.silvery, 5000.0, 4700.0),
                Arrays.asList(four).subList(0, 6));
        // Digits are cut, not rounded: 4750 reads 4, 7.
        Object[] three = DianZuZhiZhaoYanSe.getThreeColor(4750, "e6");
        assertArrayEquals(new Object[]{Color.yellow, Color.purple, Color.red, 4700.0, 4700.0}, Arrays.copyOf(three, 5));
        // An exact power of ten below 1 still has colours.
        assertArrayEquals(new Object[]{Color.brown, Color.black, Color.silvery},
                Arrays.copyOf(DianZuZhiZhaoYanSe.getFourColor(0.1, "e24", "±5%"), 3));
        Object[] five = DianZuZhiZhaoYanSe.getFiveColor(3300, "e96", "±1%");
        assertArrayEquals(new Object[]{Color.orange, Color.orange, Color.black, Color.brown, ErrorRte.brown, 3300.0, 3320.0},
                Arrays.copyOf(five, 7));
        Object[] six = DianZuZhiZhaoYanSe.getSixColor(555000, "e48", "±2%", "20ppm/K");
        assertArrayEquals(new Object[]{Color.green, Color.green, Color.green, Color.orange, ErrorRte.red, Temperature.green,
                555000.0, 562000.0}, Arrays.copyOf(six, 8));
    }
}
