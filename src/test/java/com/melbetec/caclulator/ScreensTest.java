/*
 * Drives the part-1 calculator screens under Robolectric through the shared Calc helpers. Each
 * test opens a screen with a numeric id, then types values into fields, picks the quantity to
 * solve with choose, or taps colour-grid cells. It then compares the shown label text or band
 * drawable with worked results. Every spinner change is followed by idle so the queued selection
 * callback runs before the next assertion. The band helper reads which drawable resource an
 * ImageView's background came from.
 */
package com.melbetec.caclulator;

import static com.melbetec.caclulator.Calc.choose;
import static com.melbetec.caclulator.Calc.enter;
import static com.melbetec.caclulator.Calc.idle;
import static com.melbetec.caclulator.Calc.open;
import static com.melbetec.caclulator.Calc.tap;
import static com.melbetec.caclulator.Calc.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.melbetec.caclulator.activity.Calc_dgsh_jsq;
import com.melbetec.caclulator.activity.Calc_dkxz_jsq;
import com.melbetec.caclulator.activity.Calc_drcd_jsq;
import com.melbetec.caclulator.activity.Calc_dzbl_jsq;
import com.melbetec.caclulator.activity.Calc_dzsh;
import com.melbetec.caclulator.activity.Calc_fy_jsq;
import com.melbetec.caclulator.activity.Calc_lbq;
import com.melbetec.caclulator.activity.Calc_omdl_jsq;
import com.melbetec.caclulator.activity.Calc_qnejg_jsq;
import com.melbetec.caclulator.activity.Calc_res_inv;
import com.melbetec.caclulator.activity.Calc_tpdz_dm;
import com.melbetec.caclulator.activity.Calc_ysfdq_jsq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The part-1 calculator screens, each driven through its value dialog, spinners or colour grids. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * 12 V over 0.5 A gives R = 24 Ω and P = 6 W, and the nearest series value 22 Ω is off by (22
     * − 24)/24 = −8.33 %. With P set to 2 W and R = V²/P chosen, R = 144/2 = 72 Ω and I = 12/72 =
     * 166.667 mA.
     */
    @Test
    public void ohmsLaw() {
        Activity a = open(Calc_omdl_jsq.class, 4);
        enter(a, R.id.ohm_V, "12");
        enter(a, R.id.ohm_I, "0.5");
        assertEquals("R\n24Ω", text(a, R.id.ohm_R));
        assertEquals("功率\n6W", text(a, R.id.ohm_P));
        assertEquals("R=22Ω  (误差=\u200e-8.33%)", text(a, R.id.ohm_txtNearValue));
        enter(a, R.id.ohm_P, "2");
        choose("R = V\u00B2 / P");
        assertEquals("R\n72Ω", text(a, R.id.ohm_R));
        assertEquals("I\n166.667mA", text(a, R.id.ohm_I));
    }

    /**
     * Xc = 1/(2π · 1 Hz · 10 µF) = 15.915 kΩ, so the capacitive group sits at 1 Hz. Solving
     * frequency after editing L moves only the inductive group, to 2 Hz, while the capacitive
     * frequency stays at 1 Hz.
     */
    @Test
    public void reactanceSolvesTheEditedGroupsOwnFrequency() {
        Activity a = open(Calc_dkxz_jsq.class, 5);
        enter(a, R.id.reatt_cap_C, "0.00001");
        choose("Xc");
        assertEquals("Xc\n15.915kΩ", text(a, R.id.reatt_cap_Xc));
        enter(a, R.id.reatt_ind_L, "0.5");
        choose("频率");
        assertEquals("频率\n2Hz", text(a, R.id.reatt_ind_f));
        assertEquals("频率\n1Hz", text(a, R.id.reatt_cap_f));
    }

    /**
     * Frequency is chosen after each entry; with 1 kΩ and 1 µF, f = 1/(2π · 1000 · 1e-6) = 159.155
     * Hz.
     */
    @Test
    public void rcFilter() {
        Activity a = open(Calc_lbq.class, 6);
        enter(a, R.id.filt_R, "1000");
        choose("频率");
        enter(a, R.id.filt_C, "0.000001");
        choose("频率");
        assertEquals("频率\n159.155Hz", text(a, R.id.filt_f));
    }

    /**
     * 12 V across 1 kΩ + 2 kΩ gives Vout = 12 · 2/3 = 8 V, I = 12/3000 = 4 mA and Ptot = 12 V · 4
     * mA = 48 mW. Asking for 3 V picks the standard pair 10 kΩ/3.3 kΩ, so the shown Vout is that
     * pair's 12 · 3.3/13.3 = 2.977 V rather than the 3 V typed.
     */
    @Test
    public void voltageDivider() {
        Activity a = open(Calc_fy_jsq.class, 7);
        enter(a, R.id.part_Vin, "12");
        enter(a, R.id.part_R1, "1000");
        enter(a, R.id.part_R2, "2000");
        assertEquals("Vout\n8V", text(a, R.id.part_Vout));
        assertEquals("Ptot = 48mW", text(a, R.id.part_Ptot));
        assertEquals("电流 = 4mA", text(a, R.id.part_Itot));
        enter(a, R.id.part_Vout, "3");
        assertEquals("R1\n10kΩ", text(a, R.id.part_R1));
        assertEquals("R2\n3.3kΩ", text(a, R.id.part_R2));
        assertEquals("Vout\n2.977V", text(a, R.id.part_Vout));
        Spinner series = a.findViewById(R.id.spinSerie);
        series.setSelection(2); // E24
        idle();
        enter(a, R.id.part_R1, "13"); // kΩ
        enter(a, R.id.part_R2, "10");
        series.setSelection(0); // E6: the outputs follow the new pair
        idle();
        assertEquals("R1\n47kΩ", text(a, R.id.part_R1));
        assertEquals("R2\n33kΩ", text(a, R.id.part_R2));
        // With the E6 pair 47 kΩ/33 kΩ, Vout = 12 · 33/80 = 4.95 V.
        assertEquals("Vout\n4.95V", text(a, R.id.part_Vout));
        ((Spinner) a.findViewById(R.id.part_spinner_fix)).setSelection(1); // R1 locked
        idle();
        ((android.widget.CheckBox) a.findViewById(R.id.chkEnableRL)).setChecked(true);
        enter(a, R.id.part_RL, "1000"); // no R2 brings R2 || RL up to R1's 47k
        enter(a, R.id.part_Vout, "6", 4); // V
        // 6 V is half of 12 V, so the lower leg would have to match the locked R1. Since no finite
        // R2 fits, R2 is reported as 1 GΩ, the same value FenYaQi.setBtnVOut returns in
        // ColourBandTest.
        assertEquals("R2\n1GΩ", text(a, R.id.part_R2));
    }

    /**
     * R1/R2 = 1/3 shows as 0.333. Each suggestion approximates it: 33k/100k, 10k/(15k + 15k) and
     * 10k/(33k ∥ 330k = 30k) all give 0.33.
     */
    @Test
    public void resistorRatio() {
        Activity a = open(Calc_dzbl_jsq.class, 8);
        enter(a, R.id.ratio_R1, "1");
        enter(a, R.id.ratio_R2, "3");
        assertEquals("R1/R2\n0.333", text(a, R.id.ratio_Ratio));
        assertEquals("单个: 33K ÷ 100K = 0.33", text(a, R.id.ratio_opz1));
        assertEquals("串联: 10K ÷ (15K + 15K) = 0.33", text(a, R.id.ratio_opz2));
        assertEquals("并联: 10K ÷ (33K // 330K) = 0.33", text(a, R.id.ratio_opz3));
    }

    /**
     * RC = 1000 · 0.001 = 1 s. Imax = 10 mA means a 10 V supply (V/R), so Qmax = C · V = 10 mC. At
     * the shown t = 4 s, I = 10 mA · e⁻⁴ = 183.156 µA and Q = 10 mC · (1 − e⁻⁴) = 9.817 mC.
     */
    @Test
    public void capacitorCharge() {
        Activity a = open(Calc_drcd_jsq.class, 10);
        enter(a, R.id.charge_btnR, "1000");
        enter(a, R.id.charge_btnC, "0.001");
        assertEquals("RC常数\n1s", text(a, R.id.charge_btnRC));
        assertEquals("I max (t=0) =10mA", text(a, R.id.charge_Imax));
        assertEquals("Q max (t→∞)) =10mC", text(a, R.id.charge_Qmax));
        assertEquals("4s", text(a, R.id.charge_btnT));
        assertEquals("I=183.156μA", text(a, R.id.charge_Iist));
        assertEquals("Q=9.817mC", text(a, R.id.charge_Qist));
    }

    /**
     * Gain 1 + 4700/1000 = 5.7 and Vout 28.5 V imply a 5 V input. Entering gain 11 yields 10 k/100
     * k (1 + 10), and gain 1 gives Vout = Vin = 5 V. After re-entering 11 and selecting spinner
     * position 1, the gain reads −10, that is −R2/R1 for the same pair.
     */
    @Test
    public void opAmp() {
        Activity a = open(Calc_ysfdq_jsq.class, 11);
        enter(a, R.id.amp_R1, "1000");
        enter(a, R.id.amp_R2, "4700");
        assertEquals("增益\n5.7", text(a, R.id.amp_Gain));
        assertEquals("Vout\n28.5V", text(a, R.id.amp_Vout));
        enter(a, R.id.amp_Gain, "11");
        assertEquals("R1\n10kΩ", text(a, R.id.amp_R1));
        assertEquals("R2\n100kΩ", text(a, R.id.amp_R2));
        enter(a, R.id.amp_Gain, "1");
        assertEquals("Vout\n5V", text(a, R.id.amp_Vout));
        enter(a, R.id.amp_Gain, "11");
        ((Spinner) a.findViewById(R.id.amp_spinAmp)).setSelection(1);
        idle();
        assertEquals("增益\n-10", text(a, R.id.amp_Gain));
    }

    /**
     * R = 2.3 Ω with 12 − 5.1 = 6.9 V across it carries 3 A, so P(R) = 6.9 · 3 = 20.7 W. P(diode)
     * = 10.2 W is 5.1 V at 2 A. A Vin of 5.5 V is refused with a toast, and the previous 12 V
     * stays in the field.
     */
    @Test
    public void zenerDiode() {
        Activity a = open(Calc_qnejg_jsq.class, 13);
        enter(a, R.id.btnVin, "12");
        enter(a, R.id.btnVz, "5.1");
        assertEquals("R\n2.3Ω", text(a, R.id.btnR));
        assertEquals("最接近的值\nR = 2.2Ω", text(a, R.id.ne_nearvalue));
        assertEquals("P(R)=20.7W", text(a, R.id.txtPr));
        assertEquals("P(二极管)=10.2W", text(a, R.id.txtPd));
        enter(a, R.id.btnVin, "5.5");
        assertEquals("Vin太小", ShadowToast.getTextOfLatestToast());
        assertEquals("Vin\n12V", text(a, R.id.btnVin));
    }

    /**
     * 4K7 puts the decimal point at K. 01C reads as an EIA-96 code and gives 10 kΩ. 12S gives 13
     * Ω, so the S letter scales its code value by 0.1. 01R fits both readings, so both are listed.
     */
    @Test
    public void smdCode() {
        Activity a = open(Calc_tpdz_dm.class, 2);
        EditText code = a.findViewById(R.id.res_smd_edit_code);
        code.setText("4K7");
        a.findViewById(R.id.Button01).performClick();
        assertEquals("4.7kΩ", text(a, R.id.res_smd_valore));
        code.setText("01C");
        a.findViewById(R.id.Button01).performClick();
        assertEquals("10kΩ 1% (EIA-96 代码)", text(a, R.id.res_smd_valore));
        code.setText("12S"); // S is ×0.1, R ×0.01
        a.findViewById(R.id.Button01).performClick();
        assertEquals("13Ω 1% (EIA-96 代码)", text(a, R.id.res_smd_valore));
        code.setText("01R");
        a.findViewById(R.id.Button01).performClick();
        assertEquals("1Ω\n或者\n1Ω 1% (EIA-96 代码)", text(a, R.id.res_smd_valore)); // also read as 1R
        code.setText("A-5"); // a negative index is no code
        a.findViewById(R.id.Button01).performClick();
        assertEquals("无效代码", text(a, R.id.res_smd_valore));
    }

    /**
     * 4700 Ω splits into 4, 7 and ×100, giving yellow, violet and red drawables on the band
     * images.
     */
    @Test
    public void valueToColourBands() {
        Activity a = open(Calc_res_inv.class, 1);
        enter(a, R.id.res_inv_Rdes, "4700");
        assertEquals("最接近的标准值：4.7kΩ", text(a, R.id.res_inv_txtNearValue));
        assertEquals(R.drawable.res_s_yellow, band(a, R.id.res_img_bandaB));
        assertEquals(R.drawable.res_s_violet, band(a, R.id.res_img_bandaC));
        assertEquals(R.drawable.res_s_red, band(a, R.id.res_img_bandaMolt));
    }

    /**
     * Spinner position 1 is selected before tapping. Cells 4 and 7 with multiplier cell 2 give 47
     * · 100 = 4.7 kΩ. Tapping tolerance cell 0 afterwards changes nothing: the text and the gold
     * drawable keep ±5 %, while multiplier cell 3 still moves the value to 47 kΩ.
     */
    @Test
    public void resistorColourCodeIgnoresNotApplicableCells() {
        Activity a = open(Calc_dzsh.class, 0);
        ((Spinner) a.findViewById(R.id.res_inv_spinNumBande)).setSelection(1);
        idle();
        tap(a, R.id.grid_banda2, 4);
        tap(a, R.id.grid_banda3, 7);
        tap(a, R.id.grid_bandaMolt, 2);
        tap(a, R.id.grid_bandaTol, 10);
        assertEquals("4.7kΩ ±5%", text(a, R.id.res_txtRis));
        tap(a, R.id.grid_bandaTol, 0);
        tap(a, R.id.grid_bandaMolt, 3);
        assertEquals("47kΩ ±5%", text(a, R.id.res_txtRis));
        assertEquals(R.drawable.res_s_gold, band(a, R.id.res_img_bandaTol));
    }

    /**
     * Digits 4 and 7 with multiplier cell 1 (×10) read 470 in µH, and tolerance cell 10 is ±5 %.
     */
    @Test
    public void inductorColourCode() {
        Activity a = open(Calc_dgsh_jsq.class, 3);
        tap(a, R.id.grid_banda1, 4);
        tap(a, R.id.grid_banda2, 7);
        tap(a, R.id.grid_banda3, 1);
        tap(a, R.id.grid_bandaTol, 10);
        assertEquals("470μH ±5%", text(a, R.id.res_txtRis));
    }

    /**
     * Reads the resource id that the band ImageView's background drawable was created from, via
     * its Robolectric shadow, so tests can compare it with R.drawable constants.
     */
    private static int band(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
    }
}
