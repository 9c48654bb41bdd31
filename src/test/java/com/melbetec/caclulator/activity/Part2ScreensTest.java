/*
 * Exercises the part-2 screens through the shared Calc helpers plus two local wrappers: open also
 * checks the favourite star, and select changes a spinner and then idles. Inputs often carry a
 * unit index as enter's last argument, as the results bear out: 4 is the base unit, 5 kilo, 3
 * milli and 2 micro. Tests then choose the quantity to solve and compare label text with
 * hand-worked values.
 */
package com.melbetec.caclulator.activity;

import static com.melbetec.caclulator.Calc.choose;
import static com.melbetec.caclulator.Calc.enter;
import static com.melbetec.caclulator.Calc.idle;
import static com.melbetec.caclulator.Calc.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.melbetec.caclulator.Calc;
import com.melbetec.caclulator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part-2 calculator screens, each opened with a free catalogue bean (its favourite star shown) and driven through its value dialog. */
@RunWith(RobolectricTestRunner.class)
public class Part2ScreensTest {

    /**
     * Idles after opening so posted startup work has run before the star's visibility is checked.
     */
    private static <T extends Activity> T open(Class<T> screen, int id) {
        T activity = Calc.open(screen, id);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_collection).getVisibility());
        return activity;
    }

    /**
     * The selection callback runs from the main looper, so idle must follow before any result is
     * read.
     */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Delta 300/100/100, with Rb and Rc as the screen leaves them, gives R1 = 100 · 100/500 = 20 Ω
     * and R2 = R3 = 300 · 100/500 = 60 Ω. Setting R1 to 10 with 60 and 60 gives the product sum
     * 600 + 3600 + 600 = 4800, so Ra = 4800/10 = 480 Ω and Rb = 4800/60 = 80 Ω.
     */
    @Test
    public void starDeltaConvertsBothWays() {
        Calc_y_bh s = open(Calc_y_bh.class, 22);
        enter(s, R.id.Ra, "300", 4);
        assertEquals("R1\n20Ω", text(s, R.id.R1));
        assertEquals("R2\n60Ω", text(s, R.id.R2));
        assertEquals("R3\n60Ω", text(s, R.id.R3));
        enter(s, R.id.R1, "10", 4);
        assertEquals("Ra\n480Ω", text(s, R.id.Ra));
        assertEquals("Rb\n80Ω", text(s, R.id.Rb));
    }

    /**
     * 2.5 in range 1 shows as 10 in range 2, with its seek bar at 500. Raising range 2's maximum
     * to 45 recomputes range 1's value (1.25), not range 2's.
     */
    @Test
    public void rangeValueMapsIntoTheOtherRange() {
        Calc_fwzh_jsq s = open(Calc_fwzh_jsq.class, 27);
        enter(s, R.id.Range1_val, "2.5");
        assertEquals("数值\n2.5", text(s, R.id.Range1_val));
        assertEquals("数值\n10", text(s, R.id.Range2_val));
        assertEquals(500, ((SeekBar) s.findViewById(R.id.Range2_seekbar)).getProgress());
        enter(s, R.id.Range2_max, "45");
        assertEquals("数值\n1.25", text(s, R.id.Range1_val));
    }

    /**
     * 230 V, 10 A and PF 0.8 give phase = acos 0.8 = 36.87°, S = 2.3 kVA, P = S · 0.8 = 1.84 kW
     * and Q = S · 0.6 = 1.38 kVAR. Current type 2 multiplies S by √3 (3.984 kVA, P 3.187 kW), and
     * type 0 drops the power factor, so P = V · I = 2.3 kW. Solving current for P = 4.6 kW then
     * gives 4600/230 = 20 A.
     */
    @Test
    public void powerInEachCurrentType() {
        Calc_gl_jsq s = open(Calc_gl_jsq.class, 21);
        enter(s, R.id.pw_btn_volt, "230", 4);
        enter(s, R.id.pw_btn_amp, "10", 4);
        enter(s, R.id.pw_btn_PF, "0.8");
        assertEquals("相\n36.87°", text(s, R.id.pw_btn_phase));
        assertEquals("视在功率\n2.3kVA", text(s, R.id.pw_btn_S));
        assertEquals("有功功率\n1.84kW", text(s, R.id.pw_btn_P));
        assertEquals("无功功率\n1.38kVAR", text(s, R.id.pw_btn_Q));
        select(s, R.id.pw_current_type, 2);
        assertEquals("视在功率\n3.984kVA", text(s, R.id.pw_btn_S));
        assertEquals("有功功率\n3.187kW", text(s, R.id.pw_btn_P));
        select(s, R.id.pw_current_type, 0);
        assertEquals("有功功率\n2.3kW", text(s, R.id.pw_btn_P));
        enter(s, R.id.pw_btn_P, "4.6", 5);
        choose("电流");
        assertEquals("电流\n20A", text(s, R.id.pw_btn_amp));
    }

    /**
     * The starting 3 V, and 2 V → 256, fit a 1–5 V span at 10 bits: (2 − 1)/4 · 1024 = 256. At 8
     * bits the step is 4 V/256 = 15.625 mV, and the old code 256 is clamped to 255, shown as 1 +
     * 255 · 0.015625 = 4.984 V. Voltages below the span give code 0, and codes above the top give
     * 255.
     */
    @Test
    public void adcCodeAndVoltageFollowEachOther() {
        Calc_mnsz_zhq s = open(Calc_mnsz_zhq.class, 25);
        assertEquals("ADC值\n3V", text(s, R.id.adc_btn_val_volt));
        enter(s, R.id.adc_btn_val_volt, "2", 4);
        assertEquals("ADC值\n256", text(s, R.id.adc_btn_val_bit));
        enter(s, R.id.adc_btn_res_bit, "8");
        assertEquals("量化等级 = 256", text(s, R.id.adc_txt_quantiz_level));
        assertEquals("分辨率 = 15.625mV", text(s, R.id.adc_txt_res_volt));
        assertEquals("ADC值\n255", text(s, R.id.adc_btn_val_bit));
        assertEquals("ADC值\n4.984V", text(s, R.id.adc_btn_val_volt));
        enter(s, R.id.adc_btn_val_volt, "0.5", 4); // below the 1 V minimum
        assertEquals("ADC值\n0", text(s, R.id.adc_btn_val_bit));
        enter(s, R.id.adc_btn_val_bit, "300"); // above the top code of 8 bits
        assertEquals("ADC值\n255", text(s, R.id.adc_btn_val_bit));
    }

    /**
     * Spinner position 3 picks a speed at which 1 kHz has a 343 mm wavelength (343 m/s). Entering
     * λ = 0.686 m solves f = 343/0.686 = 500 Hz, and the fractions line shows λ/2, λ/4 and λ/8.
     */
    @Test
    public void frequencyGivesPeriodAndWavelength() {
        Calc_pl_zhq s = open(Calc_pl_zhq.class, 24);
        select(s, R.id.freq_spin_Wvel, 3);
        enter(s, R.id.freq_btnFreq, "1", 5);
        assertEquals("周期\n1ms", text(s, R.id.freq_btnPer));
        assertEquals("波长\n343mm", text(s, R.id.freq_btnWlen));
        enter(s, R.id.freq_btnWlen, "0.686", 4);
        assertEquals("频率\n500Hz", text(s, R.id.freq_btnFreq));
        assertEquals("λ/2 = 343mm - λ/4 = 171.5mm - λ/8 = 85.75mm", text(s, R.id.freq_frazioni_lambda));
    }

    /**
     * Each type is selected, its extra input set where needed, then a 10 V peak entered. Some
     * worked rows: sine 10/√2 = 7.071; type 1 average 20/π = 6.37; type 2 RMS 5 and average 10/π =
     * 3.18; type 3 with a 3 V offset √(3² + 50) = 7.681, with the offset as its average. A null
     * average is skipped, and the last type leaves peak-to-peak at 2 · 10 = 20 V.
     */
    @Test
    public void rmsAndAverageOfEachWaveform() {
        Calc_rms_zhq s = open(Calc_rms_zhq.class, 26);
        String[][] want = {{"7.071", null}, {"7.071", "6.37"}, {"5", "3.18"}, {"7.681", "3"},
                {"3.162", "1.273"}, {"4.472", "2"}, {"2.582", "1"}, {"5.774", "4"}};
        for (int type = 0; type < 8; type++) {
            select(s, R.id.rms_spin_type, type);
            if (type == 3) enter(s, R.id.rms_btn_Offset, "3", 4);
            if (type == 4) enter(s, R.id.rms_btn_T, "200", 2);
            enter(s, R.id.rms_btn_pk, "10", 4);
            assertEquals("RMS\n" + want[type][0] + "V", text(s, R.id.rms_btn_rms));
            if (want[type][1] != null) assertEquals("平均值\n" + want[type][1] + "V", text(s, R.id.rms_btn_avg));
        }
        assertEquals("峰峰值\n20V", text(s, R.id.rms_btn_pkpk));
    }

    /**
     * A capacity of 4.8 with unit k, at the 20 A average current, lasts 4800/20 = 240 hours, shown
     * as 10 days. A standby time of 7.2 with unit k is stored as 7200 s.
     */
    @Test
    public void batteryLifeFromTheAverageCurrent() {
        Calc_dcsm_jsq s = open(Calc_dcsm_jsq.class, 17);
        enter(s, R.id.consumo_Batt, "4.8", 5);
        enter(s, R.id.consumo_I, "40", 4);
        assertEquals("I = 20A", text(s, R.id.consumo_Imedia));
        assertEquals("240 小时", text(s, R.id.consumo_BattLife));
        assertEquals("(10 天)", text(s, R.id.consumo_BattLife_ext));
        enter(s, R.id.consumo_Tstby, "7.2", 5); // ks
        assertEquals("待机\n7200s", text(s, R.id.consumo_Tstby));
    }

    /**
     * Rja 50 alone gives 135 ℃, and 125 ℃ after Ta = 25, so the power is 100/50 = 2 W and Ta was
     * 35. Once checked, with Rjc 30 the chain reads Th = 25 + 2 · 15 = 55, Tc = 55 + 2 · 1 = 57
     * and Tj = 57 + 2 · 30 = 117, and Rja becomes their sum, 46 ℃/W. At 10 W the same resistances
     * give 175, 185 and 485 ℃.
     */
    @Test
    public void junctionTemperatureAloneAndThroughTheChain() {
        Calc_gh_jsq s = open(Calc_gh_jsq.class, 16);
        enter(s, R.id.diss_Rja, "50");
        choose("结温");
        assertEquals("结温\n135℃", text(s, R.id.diss_Tj));
        enter(s, R.id.diss_Ta, "25"); // unchecked, the hidden chain stays out of it
        choose("结温");
        assertEquals("Rth（j-a）\n50℃/W", text(s, R.id.diss_Rja));
        assertEquals("结温\n125℃", text(s, R.id.diss_Tj));
        ((CheckBox) s.findViewById(R.id.diss_chkEnbaleAll)).setChecked(true);
        enter(s, R.id.diss_Rjc, "30");
        assertEquals("Rth（j-a）\n46℃/W", text(s, R.id.diss_Rja));
        assertEquals("散热器\n55℃", text(s, R.id.diss_Th));
        assertEquals("壳温\n57℃", text(s, R.id.diss_Tc));
        assertEquals("结温\n117℃", text(s, R.id.diss_Tj));
        enter(s, R.id.diss_Pd, "10"); // checked, the chain follows the new power
        choose("结温");
        assertEquals("散热器\n175℃", text(s, R.id.diss_Th));
        assertEquals("壳温\n185℃", text(s, R.id.diss_Tc));
        assertEquals("结温\n485℃", text(s, R.id.diss_Tj));
    }

    /**
     * With C = 1 µF and R1 = R2 = 1 kΩ, mode 0 gives f = 1/(ln2 · (R1 + 2R2) · C) = 480.898 Hz and
     * duty (R1 + R2)/(R1 + 2R2) = 66.667 %. Mode 1 gives 1/(ln2 · (R1 + R2) · C) = 721.348 Hz at
     * 50 %. Mode 2 gives T = 1.1 · R1 · C = 1.1 ms, so 2.2 ms solves R1 = 2 kΩ.
     */
    @Test
    public void timer555InEachMode() {
        Calc_ne555_jsq s = open(Calc_ne555_jsq.class, 15);
        enter(s, R.id.ne_C1, "1", 2);
        choose("频率, 占空比");
        enter(s, R.id.ne_R1, "1", 5);
        enter(s, R.id.ne_R2, "1", 5);
        assertEquals("频率\n480.898Hz", text(s, R.id.ne_freq));
        assertEquals("占空比\n66.667%", text(s, R.id.ne_duty));
        select(s, R.id.ne_spinNE, 1);
        assertEquals("频率\n721.348Hz", text(s, R.id.ne_freq));
        assertEquals("占空比\n50%", text(s, R.id.ne_duty));
        select(s, R.id.ne_spinNE, 2);
        assertEquals("脉冲时间\n1.1ms", text(s, R.id.ne_T));
        enter(s, R.id.ne_T, "2.2", 3);
        assertEquals("R1\n2kΩ", text(s, R.id.ne_R1));
    }

    /**
     * 100 turns give about 100 mH. Setting L to 200 mH and solving relative permeability yields
     * 20.264, and spinner position 1 switches the coil kind, giving 6.788 mH.
     */
    @Test
    public void inductanceOfBothCoilKinds() {
        Calc_dgsjgj s = open(Calc_dgsjgj.class, 18);
        enter(s, R.id.ind_n, "100");
        assertEquals("L\n99.999mH", text(s, R.id.ind_L));
        enter(s, R.id.ind_L, "200", 3);
        choose("相对磁导率");
        assertEquals("相对磁导率\n20.264", text(s, R.id.ind_μ));
        select(s, R.id.ind_spinner, 1);
        assertEquals("L\n6.788mH", text(s, R.id.ind_L));
    }

    /**
     * 4 A gives a 3.962 V drop, and supply type 2 scales it by √3/2 to 3.431 V. After the spinner
     * change, 1.5 mm² shows as 1.5/0.0005067 ≈ 2960 circular mils.
     */
    @Test
    public void voltageDropForSupplyAndWireSize() {
        Calc_dyj_jsq s = open(Calc_dyj_jsq.class, 19);
        enter(s, R.id.voltdrop_btn_amp, "4");
        assertEquals("电压降: 3.962V", text(s, R.id.voltdrop_voltdrop));
        select(s, R.id.voltdrop_volt_type, 2);
        assertEquals("电压降: 3.431V", text(s, R.id.voltdrop_voltdrop));
        select(s, R.id.voltdrop_awg, 4);
        enter(s, R.id.voltdrop_size, "1.5");
        assertEquals("\u200E2960 cmil (1.5 mm²)", text(s, R.id.voltdrop_cmil_mm));
    }

    /**
     * 2 A needs a 61.5 mil external trace. The inner layer needs about 2.6 times that width (160.1
     * mil), and thickness position 1 halves it to 80 mil.
     */
    @Test
    public void traceWidthForLayerAndCopper() {
        Calc_pcb_jsq s = open(Calc_pcb_jsq.class, 20);
        enter(s, R.id.pcb_btn_I, "2", 4);
        assertEquals("61.5 mil", text(s, R.id.pcb_txt_width_ext_mils));
        select(s, R.id.pcb_spinner_layer, 1);
        assertEquals("160.1 mil", text(s, R.id.pcb_txt_width_ext_mils));
        select(s, R.id.pcb_spinner_thick, 1);
        assertEquals("80 mil", text(s, R.id.pcb_txt_width_ext_mils));
    }

    /**
     * 240/720 Ω gives 1.25 · (1 + 3) = 5 V plus 0.036 V from 50 µA through 720 Ω, hence 5.036 V;
     * at 12 V in, P(ic) = 6.964 V · 1 A. In current-source mode, Iout = 1.25/12.5 + 50 µA = 100.05
     * mA and P(R) = 1.25²/12.5 = 125 mW, and 125.05 mA solves back to 10 Ω. With series position
     * 3, 500 mA gives 2.49 Ω, a table value near 1.25/0.49995 ≈ 2.5.
     */
    @Test
    public void regulatorVoltageAndCurrentSource() {
        Calc_ktwyq_jsq s = open(Calc_ktwyq_jsq.class, 14);
        enter(s, R.id.lm_R1, "240", 4);
        choose("Vout");
        enter(s, R.id.lm_R2, "720", 4);
        choose("Vout");
        assertEquals("Vout\n5.036V", text(s, R.id.lm_Vout));
        enter(s, R.id.lm_Vin, "12", 4);
        assertEquals("P(ic) = 6.964W", text(s, R.id.lm_Pr));
        select(s, R.id.lm_spinner, 1);
        enter(s, R.id.lm_Ri, "12.5", 4);
        assertEquals("Iout\n100.05mA", text(s, R.id.lm_Iout));
        assertEquals("P(R) = 125mW", text(s, R.id.lm_Pr));
        enter(s, R.id.lm_Iout, "125.05", 3);
        assertEquals("R\n10Ω", text(s, R.id.lm_Ri));
        select(s, R.id.spinSerie, 3);
        enter(s, R.id.lm_Iout, "500", 3);
        assertEquals("R\n2.49Ω", text(s, R.id.lm_Ri));
    }

    /**
     * Two 22 µF in series make 11 µF, and 4.7 + 2.2 µF in parallel make 6.9 µF with 0 % error.
     * With spinner position 1 and Cs1 = 22 µF, a target of 11 µF solves Cs2 from 1/11 − 1/22 =
     * 1/22, giving 22 µF.
     */
    @Test
    public void capacitorPairsInSeriesAndParallel() {
        Calc_clbldrq s = open(Calc_clbldrq.class, 28);
        enter(s, R.id.sepa_Cs1, "22", 2);
        enter(s, R.id.sepa_Cs2, "22", 2);
        assertEquals("C\n11μF", text(s, R.id.sepa_Cdes));
        enter(s, R.id.sepa_Cp1, "4.7", 2);
        enter(s, R.id.sepa_Cp2, "2.2", 2);
        assertEquals("C\n6.9μF", text(s, R.id.sepa_Cdes));
        assertEquals("总计: \u200e6.9μF\n (误差=\u200e0%)", text(s, R.id.sepa_txtTotP));
        select(s, R.id.sepa_spinner_fix, 1);
        enter(s, R.id.sepa_Cs1, "22", 2);
        enter(s, R.id.sepa_Cdes, "11", 2);
        assertEquals("22μF", text(s, R.id.sepa_Cs2));
    }
}
