/*
 * Converts between RMS, average, peak and peak-to-peak voltage for the waveform position chosen in
 * a spinner, with offset, frequency, duration and base time as extra inputs. Each quantity is a
 * ButtonManager. Tapping one passes a permission check and opens a value dialog. Its result
 * returns through onActivityResult, which validates it, stores it and calls the recalc method for
 * that quantity. The recalc methods read the spinner position and the shared button values and
 * write the derived ones back. Spinner changes and initValue both run refreshInputLimits before
 * recalcFromRms, so visibility and range clamps are in place before values are derived.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

public class Calc_rms_zhq extends BaseActivity implements View.OnClickListener {

    //UI
    private ButtonManager btnFengZhi, btnFengFengZhi, btnRMS, btnPingJun, btnPianYi, btnZhouQi, btnPingLv, btnJXSJ;
    /**
     * Its selected position picks the formula branch in every recalc method and the input layout
     * in refreshInputLimits.
     */
    private Spinner boxingSP;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_rms_jsq;
    }

    public void startFormula(View v){
        IntentHelp.startFormulaActivity(this, 26);
    }

    @Override
    public void init() {
        // Hides txtGS and sets the title before initView, which seeds and calculates values.
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.GONE);
        top_title.setText("RMS（均方根值）转换器");
        initView();
    }

    /**
     * Solves the peak from the entered average for the current position, then derives RMS from
     * that new peak and peak-to-peak as twice the peak. Positions 0 and 3 have no branch, and
     * refreshInputLimits disables the average button there, so only peak-to-peak is refreshed for
     * them. Example at position 1: average 6.37 gives peak 6.37/0.637 = 10, RMS 10/√2 ≈ 7.071 and
     * peak-to-peak 20.
     */
    private void recalcFromAverage() {
        double T = btnZhouQi.getBtnValue();
        int item = boxingSP.getSelectedItemPosition();
        if (item == 1) {
            btnFengZhi.setText(btnPingJun.getBtnValue() / 0.637);
            btnRMS.setText(btnFengZhi.getBtnValue() / Math.sqrt(2));
        } else if (item == 2) {
            btnFengZhi.setText(btnPingJun.getBtnValue() / 0.318);
            btnRMS.setText(btnFengZhi.getBtnValue() / 2);
        } else if (item == 4) {
            // Inverse of the position 4 average rule in recalcFromPeak. If frequency times
            // duration is 0, the divisor is 0 and the double division yields Infinity or NaN
            // instead of throwing.
            btnFengZhi.setText(btnPingJun.getBtnValue() / (2 * btnPingLv.getBtnValue() * T / Math.PI));
            btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() *
                    T / 2.0));
        } else if (item == 5) {
            btnFengZhi.setText(btnPingJun.getBtnValue() / (btnPingLv.getBtnValue() * T));
            btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() * T));
        } else if (item == 6) {
            btnFengZhi.setText(btnPingJun.getBtnValue() / (btnPingLv.getBtnValue() * T / 2));
            btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() *
                    T / 3.0));
        } else if (item == 7) {
            // The divisor matches the position 7 average rule: frequency times the mean of base
            // time and duration.
            btnFengZhi.setText(btnPingJun.getBtnValue() / (btnPingLv.getBtnValue() *
                    (btnJXSJ.getBtnValue() + T) / 2));
            // (base − T + 3T)/3 simplifies to (base + 2T)/3. recalcFromPeak and recalcFromRms use
            // the same expression, so all three paths agree.
            btnRMS.setText(btnFengZhi.getBtnValue() *
                    Math.sqrt(btnPingLv.getBtnValue() * (btnJXSJ.getBtnValue() - T +
                            3.0 * T) / 3.0));
        }
        // Runs for every position, so peak-to-peak always follows the latest peak.
        btnFengFengZhi.setText(btnFengZhi.getBtnValue() * 2);
    }

    /**
     * Treats the peak as fixed and derives RMS and average from it for the current position, then
     * sets peak-to-peak to twice the peak. onActivityResult also calls it after offset, frequency,
     * duration or base time change, so those inputs reshape RMS and average while the peak stays.
     * Example at position 4 with peak 14.142, frequency 1000 and duration 1e-6: RMS =
     * 14.142·√0.0005 ≈ 0.316, and average = 14.142·2·0.001/π ≈ 0.0090.
     */
    private void recalcFromPeak() {
        double T = btnZhouQi.getBtnValue();
        switch (boxingSP.getSelectedItemPosition()) {
            case 0:
                btnRMS.setText(btnFengZhi.getBtnValue() / Math.sqrt(2));
                btnPingJun.setText(0.0);
                break;
            case 1:
                btnRMS.setText(btnFengZhi.getBtnValue() / Math.sqrt(2.0));
                btnPingJun.setText(btnFengZhi.getBtnValue() * 0.637);
                break;
            case 2:
                btnRMS.setText(btnFengZhi.getBtnValue() / 2);
                btnPingJun.setText(btnFengZhi.getBtnValue() * 0.318);
                break;
            case 3:
                // RMS is √(offset² + peak²/2), and the average equals the offset. With offset 0
                // and peak 14.142 this gives 10.
                btnRMS.setText(Math.sqrt(btnPianYi.getBtnValue() * btnPianYi.getBtnValue() +
                        btnFengZhi.getBtnValue() * btnFengZhi.getBtnValue() / 2));
                btnPingJun.setText(btnPianYi.getBtnValue());
                break;
            case 4:
                btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() * T / 2));
                btnPingJun.setText(btnFengZhi.getBtnValue() * 2 * btnPingLv.getBtnValue() * T / Math.PI);
                break;
            case 5:
                btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() * T));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * T);
                break;
            case 6:
                btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() *
                        T / 3));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * T / 2);
                break;
            case 7:
                btnRMS.setText(btnFengZhi.getBtnValue() * Math.sqrt(btnPingLv.getBtnValue() *
                        (btnJXSJ.getBtnValue() - T + 3 * T) / 3));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * (btnJXSJ.getBtnValue() + T) / 2);
                break;
            // Unhandled positions leave RMS and average untouched; only peak-to-peak is refreshed
            // below.
            default:
                break;
        }
        btnFengFengZhi.setText(btnFengZhi.getBtnValue() * 2);
    }

    /**
     * Halves the entered peak-to-peak into the peak and reuses recalcFromPeak, which rewrites
     * peak-to-peak as twice the new peak. Example: 20 gives peak 10, and peak-to-peak is written
     * back as 20.
     */
    private void recalcFromPeakToPeak() {
        btnFengZhi.setText(btnFengFengZhi.getBtnValue() / 2.0);
        recalcFromPeak();
    }

    /**
     * Inverts each RMS rule of recalcFromPeak to get the peak from the RMS, then derives the
     * average from that peak and peak-to-peak as twice it. Spinner changes and start-up run this
     * method, so the RMS value is the one kept across a position switch. Example at position 0:
     * RMS 10 gives peak 14.142, peak-to-peak 28.284 and average 0.
     */
    public void recalcFromRms() {
        double T = btnZhouQi.getBtnValue();
        switch (boxingSP.getSelectedItemPosition()) {
            case 0:
                btnFengZhi.setText(btnRMS.getBtnValue() * Math.sqrt(2));
                btnPingJun.setText(0.0);
                break;
            case 1:
                btnFengZhi.setText(btnRMS.getBtnValue() * Math.sqrt(2.0));
                btnPingJun.setText(btnFengZhi.getBtnValue() * 0.637);
                break;
            case 2:
                btnFengZhi.setText(btnRMS.getBtnValue() * 2);
                btnPingJun.setText(btnFengZhi.getBtnValue() * 0.318);
                break;
            case 3:
                // Solves √(offset² + peak²/2) = RMS for the peak as √(2·RMS² − 2·offset²).
                // onActivityResult rejects RMS or offset values that make RMS² − offset² negative,
                // so the root stays real. Example: RMS 5 and offset 3 give √(50 − 18) ≈ 5.657.
                btnFengZhi.setText(Math.sqrt(btnRMS.getBtnValue() * 2.0 * btnRMS.getBtnValue() -
                        btnPianYi.getBtnValue() * 2.0 * btnPianYi.getBtnValue()));
                btnPingJun.setText(btnPianYi.getBtnValue());
                break;
            case 4:
                // If frequency times duration is 0, this divides by zero and the peak becomes
                // Infinity.
                btnFengZhi.setText(btnRMS.getBtnValue() / Math.sqrt(btnPingLv.getBtnValue() *
                        T / 2));
                btnPingJun.setText(btnFengZhi.getBtnValue() * 2 * btnPingLv.getBtnValue() * T / Math.PI);
                break;
            case 5:
                btnFengZhi.setText(btnRMS.getBtnValue() / Math.sqrt(btnPingLv.getBtnValue() * T));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * T);
                break;
            case 6:
                btnFengZhi.setText(btnRMS.getBtnValue() / Math.sqrt(btnPingLv.getBtnValue() *
                        T / 3.0));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * T / 2);
                break;
            case 7:
                btnFengZhi.setText(btnRMS.getBtnValue() / Math.sqrt(btnPingLv.getBtnValue() *
                        (btnJXSJ.getBtnValue() - T + 3 * T) / 3.0));
                btnPingJun.setText(btnFengZhi.getBtnValue() * btnPingLv.getBtnValue() * (btnJXSJ.getBtnValue() + T) / 2);
                break;
            default:
                break;
        }

        btnFengFengZhi.setText(btnFengZhi.getBtnValue() * 2.0);
    }

    private int bxIndex;

    /**
     * Resets the optional inputs, then chooses which ones appear and whether the average is
     * editable for the current position. It then clamps duration and base time to at most one
     * period, 1/frequency, and at position 7 keeps the duration no larger than the base time.
     * Example with frequency 1000: a duration of 2e-3 is cut to 1e-3, while the default base time
     * 6e-4 stays. It only adjusts inputs, so callers follow it with a recalc method.
     */
    public void refreshInputLimits() {
        btnPingJun.setBtnEnabled(true);
        btnJXSJ.setVisibility(View.GONE);
        btnPianYi.setVisibility(View.GONE);
        btnZhouQi.setVisibility(View.GONE);
        btnFengFengZhi.setInVisibility(false);
        switch (boxingSP.getSelectedItemPosition()) {
            case 0:
                // At this position every recalc method writes a fixed 0.0 average, so the average
                // input is disabled.
                btnPingJun.setBtnEnabled(false);
                break;
            case 3:
                btnPingJun.setBtnEnabled(false);
                btnPianYi.setInVisibility(true);
                btnZhouQi.setVisibility(View.GONE);
                btnFengFengZhi.setInVisibility(true);
                break;
            case 4:
            case 5:
            case 6:
                btnPianYi.setVisibility(View.GONE);
                btnZhouQi.setInVisibility(true);
                btnFengFengZhi.setInVisibility(false);
                break;
            case 7:
                btnPianYi.setVisibility(View.GONE);
                btnZhouQi.setInVisibility(true);
                btnJXSJ.setInVisibility(true);
                btnFengFengZhi.setInVisibility(false);
                break;
        }

        // With frequency 0, 1/frequency is Infinity, so neither of these clamps fires.
        if (btnZhouQi.getBtnValue() > 1.0 / btnPingLv.getBtnValue()) {
            btnZhouQi.setText(1.0 / btnPingLv.getBtnValue());
        }

        if (btnJXSJ.getBtnValue() > 1.0 / btnPingLv.getBtnValue()) {
            btnJXSJ.setText(1.0 / btnPingLv.getBtnValue());
        }

        // Runs after the 1/frequency clamps, so the duration is compared against the already
        // clamped base time.
        if (btnZhouQi.getBtnValue() > btnJXSJ.getBtnValue() && boxingSP.getSelectedItemPosition() == 7) {
            btnZhouQi.setText(btnJXSJ.getBtnValue());
        }
    }

    @Override
    public void onClick(View view) {
        //判断功能是否开启 或者 是否有权限使用
        //真正使用功能的时候 一定要带上 calcData 否则无法判断权限
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        // When the check fails, the method returns before any dialog opens, so no value can
        // change.
        boolean b = IntentHelp.checkVip(mContext, calculatorBean);
        if (!b) {
            return;
        }

        // Each branch opens the shared value dialog with the button's own view id, a label, a unit
        // and the current value. onActivityResult reads that id back as viewID to pick the field
        // to update.
        int viewID = view.getId();

        if (viewID == R.id.rms_btn_rms) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_rms,
                    getString(R.string.rms_rms),
                    KLei.V,
                    btnRMS.getBtnValue());
        } else if (viewID == R.id.rms_btn_avg) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_avg,
                    getString(R.string.rms_avg),
                    KLei.V,
                    btnPingJun.getBtnValue());
        } else if (viewID == R.id.rms_btn_pk) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_pk,
                    getString(R.string.rms_pk),
                    KLei.V,
                    btnFengZhi.getBtnValue());
        } else if (viewID == R.id.rms_btn_pkpk) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_pkpk,
                    getString(R.string.rms_pkpk),
                    KLei.V,
                    btnFengFengZhi.getBtnValue());
        } else if (viewID == R.id.rms_btn_Offset) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_Offset,
                    getString(R.string.offset),
                    KLei.V,
                    btnPianYi.getBtnValue());
        } else if (viewID == R.id.rms_btn_F) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_F,
                    getString(R.string.frequ),
                    KLei.Hz,
                    btnPingLv.getBtnValue());
        } else if (viewID == R.id.rms_btn_T) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_T,
                    getString(R.string.duration),
                    KLei.S,
                    btnZhouQi.getBtnValue());
        } else if (viewID == R.id.rms_btn_basetrap) {
            SetValueActivity.setValueDialog(this,
                    R.id.rms_btn_basetrap,
                    getString(R.string.rms_base),
                    KLei.S,
                    btnJXSJ.getBtnValue());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Applies a value returned by the dialog. Non-OK results and missing data are ignored. The
        // new value is checked against the current position's constraints: on failure a toast
        // appears and the old value stays, otherwise the value is stored and the matching recalc
        // method runs. Resource ids are nonzero, so the default viewID of 0 matches no branch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            double basicsValue = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.rms_btn_rms) {
                // At position 3 the new RMS must be at least the offset in magnitude, or the peak
                // formula in recalcFromRms would take the root of a negative number. Written as
                // !(x ≥ 0), the test also rejects NaN.
                if (boxingSP.getSelectedItemPosition() == 3 && !(basicsValue * basicsValue - btnPianYi.getBtnValue() * btnPianYi.getBtnValue() >= 0)) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_maggiore_y), btnRMS.getAppend1(), btnPianYi.getAppend1()));
                    return;
                }
                btnRMS.setText(basicsValue);
                recalcFromRms();
            } else if (viewID == R.id.rms_btn_avg) {
                btnPingJun.setText(basicsValue);
                recalcFromAverage();
            } else if (viewID == R.id.rms_btn_pk) {
                btnFengZhi.setText(basicsValue);
                recalcFromPeak();
            } else if (viewID == R.id.rms_btn_pkpk) {
                btnFengFengZhi.setText(basicsValue);
                recalcFromPeakToPeak();
            } else if (viewID == R.id.rms_btn_Offset) {
                // Same check with the new offset against the stored RMS. The accepted offset then
                // feeds recalcFromPeak, so the peak stays and RMS and average shift.
                if (boxingSP.getSelectedItemPosition() == 3 && !(btnRMS.getBtnValue() * btnRMS.getBtnValue() - basicsValue * basicsValue >= 0)) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_maggiore_y), btnRMS.getAppend1(), btnPianYi.getAppend1()));
                    return;
                }
                btnPianYi.setText(basicsValue);
                recalcFromPeak();
            } else if (viewID == R.id.rms_btn_F) {
                // Frequency is accepted when one period is at least the duration, or whenever the
                // duration button reports it is hidden. Example: a duration of 1e-6 caps frequency
                // at 1e6 Hz, and a larger value shows a toast with that limit formatted by
                // UnitTools.
                if (basicsValue <= 1 / btnZhouQi.getBtnValue() || !btnZhouQi.getBtnVisibility()) {
                    btnPingLv.setText(basicsValue);
                    recalcFromPeak();
                    return;
                }

                String value1 = UnitTools.unitConvert(1 / btnZhouQi.getBtnValue(),
                        3, "Hz");

                ToastUtil.showToast(this,
                        String.format(getString(R.string.x_minore_y),
                                btnPingLv.getAppend1(),
                                value1)
                );

            } else if (viewID == R.id.rms_btn_T) {
                // Duration may not exceed one period, 1/frequency. At position 7 it also may not
                // exceed the base time.
                if (basicsValue > 1 / btnPingLv.getBtnValue()) {

                    String value1 = UnitTools.unitConvert(1 / btnPingLv.getBtnValue(),
                            3, "s");

                    ToastUtil.showToast(this,
                            String.format(getString(R.string.x_minore_y),
                                    btnZhouQi.getAppend1(),
                                    value1)
                    );

                } else if (!(basicsValue <= btnJXSJ.getBtnValue()) && boxingSP.getSelectedItemPosition() == 7) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_maggiore_y),
                            btnJXSJ.getAppend1(),
                            btnZhouQi.getAppend1()));
                    return;
                } else {
                    btnZhouQi.setText(basicsValue);
                    recalcFromPeak();
                }
            } else if (viewID == R.id.rms_btn_basetrap) {
                // Base time must fit within one period and be at least the duration, matching the
                // clamps in refreshInputLimits.
                if (basicsValue > 1 / btnPingLv.getBtnValue()) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_minore_y),
                            btnJXSJ.getAppend1(),
                            btnZhouQi.getAppend1()));
                } else if (basicsValue < btnZhouQi.getBtnValue()) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_maggiore_y),
                            btnJXSJ.getAppend1(),
                            btnZhouQi.getAppend1()));
                    return;
                } else {
                    btnJXSJ.setText(basicsValue);
                    recalcFromPeak();
                }
            }

        }
    }

    private void initView() {
        // Wraps each layout button in a ButtonManager with its label and unit, with this activity
        // as click listener. It then binds the spinner to KLei.rms and seeds values. On each
        // selection the spinner listener refreshes the limits before recalcFromRms, so clamped
        // durations are in place before outputs are derived.
        btnRMS = new ButtonManager(getString(R.string.rms_rms), "\n", "V", this, findViewById(R.id.rms_btn_rms), this);
        btnPingJun = new ButtonManager(getString(R.string.rms_avg), "\n", "V", this, findViewById(R.id.rms_btn_avg), this);
        btnFengZhi = new ButtonManager(getString(R.string.rms_pk), "\n", "V", this, findViewById(R.id.rms_btn_pk), this);
        btnFengFengZhi = new ButtonManager(getString(R.string.rms_pkpk), "\n", "V", this, findViewById(R.id.rms_btn_pkpk), this);
        btnPianYi = new ButtonManager(getString(R.string.offset), "\n", "V", this, findViewById(R.id.rms_btn_Offset), this);
        btnJXSJ = new ButtonManager(getString(R.string.rms_base), "\n", "s", this, findViewById(R.id.rms_btn_basetrap), this);
        btnPingLv = new ButtonManager(getString(R.string.frequ), "\n", "Hz", this, findViewById(R.id.rms_btn_F), this);
        btnZhouQi = new ButtonManager(getString(R.string.duration), "\n", "s", this, findViewById(R.id.rms_btn_T), this);

        boxingSP = findViewById(R.id.rms_spin_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.rms);
        arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        boxingSP.setAdapter(arrayAdapter);
        boxingSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            bxIndex = position;
            refreshInputLimits();
            recalcFromRms();
        }));
        initValue();
    }

    /**
     * The defaults agree at position 0: RMS 10 gives peak 10·√2 ≈ 14.142 and peak-to-peak 28.284.
     * recalcFromRms then rewrites peak, peak-to-peak and average from the RMS, so the seeded
     * average of 4.115 is replaced by the current position's result.
     */
    private void initValue() {
        btnRMS.setText(10.0);
        btnFengZhi.setText(14.142);
        btnFengFengZhi.setText(28.284);
        btnPingLv.setText(1000.0);
        btnPianYi.setText(0.0);
        btnPingJun.setText(4.115);
        btnZhouQi.setText(1e-6);
        btnJXSJ.setText(6e-4);
        refreshInputLimits();
        recalcFromRms();
    }

}
