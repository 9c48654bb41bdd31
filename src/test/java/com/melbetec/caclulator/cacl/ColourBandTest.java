/*
 * Unit-tests the calculation classes directly, without activities. It covers colour bands to
 * values and back, LC resonance, the divider, the LED resistor, op-amp gain, RMS and SMD codes.
 * Map results are checked by key, and arrays by their leading elements: the colours, then the
 * entered value, then the nearest series value.
 */
package com.melbetec.caclulator.cacl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.Color;
import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.ErrorRte;
import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe.Temperature;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class ColourBandTest {

    /**
     * Three bands: 47 · 100 = 4.7 kΩ at ±20 %. Four: 10 · 0.01 = 0.1 Ω. Five: 100 · 100 = 10 kΩ.
     * Six: 249 · 10⁶ = 249 MΩ at 100 ppm/K. Inductor: 26 · 10⁴ µH = 260 mH.
     */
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

    /**
     * 5000 in E12 gives 50 × 100 (green, black, red) and silver for ±10 %, then 5000 and the
     * nearest E12 value, 4700. 3300 gives 330 × 10 and E96's 3320; 555000 gives 555 × 1000 and
     * E48's 562000.
     */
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

    /** L and C back from a resonance at 1 GHz keep their digits (exact: (2πf)² L C = 1). */
    @Test
    public void resonanceAtOneGigahertz() {
        // w² = (2π · 1e9)² is about 3.95e19. A tolerance of 1e-9 on a product near 1 checks each
        // solved L or C to about nine digits.
        double w2 = Math.pow(2 * Math.PI * 1e9, 2);
        assertEquals(1, w2 * DianKangXieZhen.getF0CL(1e9, 1e-12) * 1e-12, 1e-9);
        assertEquals(1, w2 * 1e-8 * DianKangXieZhen.getF0LC(1e-8, 1e9), 1e-9);
        assertEquals(1, w2 * LvBoQi.getRLCL(1e9, 1e-12) * 1e-12, 1e-9);
        assertEquals(1, w2 * 1e-8 * LvBoQi.getRLCC(1e-8, 1e9), 1e-9);
    }

    /** R1 locked, 12 V to 3 V, but a 1 kΩ load below the 3.33 kΩ that the lower leg needs. */
    @Test
    public void dividerLoadBelowTheTargetTakesTheLargestR2() {
        Map<String, Double> map = FenYaQi.setBtnVOut(2, 1, 10000, 10000, 1000, 3, 12, true);
        // 1e9 Ω is what comes back as R2 when no value reaches the target.
        assertEquals(1e9, map.get("btnR2"), 0);
    }

    /**
     * 600 Ω at 0.01 A drops 6 V across the resistor, and the current comes back unchanged as
     * btnIf.
     */
    @Test
    public void ledCurrentGivesTheResistor() {
        Map<String, Double> map = LEDXianLiuDianZu.setIF_LED(2, 2, 12, 300, 12, 2, 0.01, 3, 0, 0, 0);
        assertEquals(600, map.get("btnR"), 1e-9);
        assertEquals(0.01, map.get("btnIf"), 0);
    }

    @Test
    public void opAmpGainUsesTheChosenPair() {
        Map<String, Double> map = YunSuanFangDaQi.setZengYi(0, 2, 3, 1, 0, 0);
        assertEquals(3, map.get("VOUT"), 1e-9);
        assertEquals(3, map.get("ZY"), 1e-9);
    }

    @Test
    public void rmsConversions() {
        // A sine with an offset: its average is the offset and gives no peak.
        assertTrue(RMSZhuanHuanQi.setBtnPingJun(3, 2, 0.001, 250, 0.002).isEmpty());
        // A peak-to-peak of 20 gives a peak of 10 and an RMS of 10/√2 for waveform type 1.
        Map<String, Double> map = RMSZhuanHuanQi.setBtnFengFengZhi(1, 20, 0.001, 250, 0, 0);
        assertEquals(10, map.get("btnFengZhi"), 0);
        assertEquals(10 / Math.sqrt(2), map.get("btnRMS"), 1e-12);
    }

    /**
     * The method returns ohms as a plain double string (10000.0), which the screen formats as
     * 10kΩ. A-5 produces the same text as A00.
     */
    @Test
    public void smdCodes() {
        assertEquals("10000.0 1% (EIA-96 代码)", TiePianDianZu.getTiePianDianZu(false, "01C"));
        assertEquals(TiePianDianZu.getTiePianDianZu(false, "A00"), TiePianDianZu.getTiePianDianZu(false, "A-5"));
    }
}
