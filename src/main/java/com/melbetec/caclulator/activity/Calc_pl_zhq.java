/*
 * Converts between frequency, period, wave speed and wavelength using f = 1/T and λ = v/f. A tap
 * on one of the four value buttons passes a VIP check and opens SetValueActivity's value dialog.
 * The entered value comes back through onActivityResult, tagged with the button's view id. That
 * value is stored and the remaining quantities are recomputed from it. The spinner can overwrite
 * the wave speed with a preset before the same recomputation. Every recompute ends in
 * updateWavelengthText, and initView must run before initValue because it creates the
 * ButtonManager fields that initValue writes.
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
import com.melbetec.caclulator.cacl.PinLvZhuanHuanQi;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

public class Calc_pl_zhq extends BaseActivity implements View.OnClickListener {

    /**
     * btnPL, btnZQ, btnBS and btnBC hold the editable quantities; txtValue has an empty label,
     * separator and unit and only receives the λ fraction line.
     */
    private ButtonManager btnPL, btnZQ, btnBS, btnBC, txtValue;
    private Spinner freq_spin_Wvel;
    /**
     * Last spinner position chosen by the user; initValue is the only place that reads it.
     */
    private int typeIndex;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_pl_zhq;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(Calc_pl_zhq.this,24);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("频率转换器");
        initView();

    }

    @Override
    public void onClick(View view) {
        // The calculator descriptor is read from the launching intent on every click, and a failed
        // checkVip ends the click without opening any dialog.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean b = IntentHelp.checkVip(mContext, calculatorBean);
        if (!b) {
            return;
        }
        if (view.getId() == R.id.freq_btnFreq) {
            // Each dialog gets the button's view id so the result can be routed back, plus a
            // label, a KLei unit and the current value as its starting value.
            SetValueActivity.setValueDialog(Calc_pl_zhq.this, R.id.freq_btnFreq, "频率", KLei.Hz, btnPL.getBtnValue());
        } else if (view.getId() == R.id.freq_btnPer) {
            SetValueActivity.setValueDialog(Calc_pl_zhq.this, R.id.freq_btnPer, "周期", KLei.S, btnZQ.getBtnValue());
        } else if (view.getId() == R.id.freq_btnWvel) {
            SetValueActivity.setValueDialog(Calc_pl_zhq.this, R.id.freq_btnWvel, "波速", KLei.ms, btnBS.getBtnValue());
        } else if (view.getId() == R.id.freq_btnWlen) {
            SetValueActivity.setValueDialog(Calc_pl_zhq.this, R.id.freq_btnWlen, "波长", KLei.M, btnBC.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            double mVal;
            mVal = data.getDoubleExtra("basicsValue", 0);
            // A missing "viewID" extra defaults to 0, which matches none of the R.id branches
            // below, so nothing changes.
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.freq_btnFreq) {
                btnPL.setText(mVal);
                // Frequency and wave speed both feed zhouqiAndbochang, which keeps the frequency
                // fixed and derives period and wavelength.
                zhouqiAndbochang();
            } else if (viewID == R.id.freq_btnPer) {
                btnZQ.setText(mVal);
                pinlvAndbochang();
            } else if (viewID == R.id.freq_btnWvel) {
                btnBS.setText(mVal);
                // Moves the spinner back to position 0, the custom entry, for which
                // applyMediumSpeed writes nothing, so the typed speed is not replaced by a preset.
                freq_spin_Wvel.setSelection(0);//重新设置
                zhouqiAndbochang();
            } else if (viewID == R.id.freq_btnWlen) {
                btnBC.setText(mVal);
                // The wave speed stays fixed and the new wavelength sets frequency and period.
                pinlvAndzhouqi();
            }

        }
    }

    private void initView() {

        btnPL = new ButtonManager("频率", "\n", "Hz", this, findViewById(R.id.freq_btnFreq), this);
        btnZQ = new ButtonManager("周期", "\n", "s", this, findViewById(R.id.freq_btnPer), this);
        btnBS = new ButtonManager("波速", "\n", "m/s", this, findViewById(R.id.freq_btnWvel), this);
        btnBC = new ButtonManager("波长", "\n", "m", this, findViewById(R.id.freq_btnWlen), this);
        txtValue = new ButtonManager("", "", "", this, findViewById(R.id.freq_frazioni_lambda), this);

        freq_spin_Wvel = findViewById(R.id.freq_spin_Wvel);

        //波速
        String[] freq_Wvel = {
                getString(R.string.custom),
                getString(R.string.freq_Wvel_1),
                getString(R.string.freq_Wvel_2),
                getString(R.string.freq_Wvel_3),
                getString(R.string.freq_Wvel_4)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.my_simple_spinner_item, freq_Wvel);
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        freq_spin_Wvel.setAdapter(adapter);
        // A choice in the spinner rewrites the speed for positions 1 to 4 and then recomputes with
        // the current frequency kept.
        freq_spin_Wvel.setOnItemSelectedListener(new SpinnerSelectClick(
                mContext, position -> {
            typeIndex = position;
            applyMediumSpeed(position);
            zhouqiAndbochang();
        }));

        initValue();
    }


    private void initValue() {
        btnPL.setText(1.0);
        // typeIndex is still 0 here, so the starting speed comes from getBoSu(0) unless a preset
        // is already selected below.
        btnBS.setText(PinLvZhuanHuanQi.getBoSu(typeIndex));
        // Applies whatever preset the spinner already shows; at position 0 the speed from getBoSu
        // stays.
        applyMediumSpeed(freq_spin_Wvel.getSelectedItemPosition());
        zhouqiAndbochang();
    }


    /**
     * With 1 Hz and 343 m/s this gives a period of 1 s and a wavelength of 343 m.
     */
    public void zhouqiAndbochang() {
        double hz = btnPL.getBtnValue();
        double s = 1.0 / hz;
        btnZQ.setText(s);

        double mWvel = btnBS.getBtnValue();
        double mWlen = mWvel / hz;
        btnBC.setText(mWlen);
        updateWavelengthText();
    }

    private void pinlvAndbochang() {
        //周期
        double s = btnZQ.getBtnValue();
        double hz = 1.0 / s;
        btnPL.setText(hz);
        double mWvel = btnBS.getBtnValue();
        // The wavelength divides by the frequency read back from btnPL, not by the local hz. For
        // example, a period of 0.002 s gives 500 Hz and, at 343 m/s, 0.686 m.
        double mWlen = mWvel / btnPL.getBtnValue();
        btnBC.setText(mWlen);
        updateWavelengthText();
    }

    //由波长计算频率、周期
    private void pinlvAndzhouqi() {
        double mWvel = btnBS.getBtnValue();
        double mWlen = btnBC.getBtnValue();
        // For example, 343 m/s over 0.5 m gives 686 Hz, and the period is then taken from the
        // stored frequency.
        double hz = mWvel / mWlen;
        btnPL.setText(hz);
        double s = 1.0 / btnPL.getBtnValue();
        btnZQ.setText(s);
        updateWavelengthText();
    }


    /**
     * Index 0 leaves the speed as it is, and so does any index above 4. Index 2 gives 0.75 × 3E8 =
     * 2.25E8 m/s.
     */
    public void applyMediumSpeed(int index) {
        if (index == 1) {
            btnBS.setText(3E8);
        } else if (index == 2) {
            btnBS.setText(0.75 * 3E8);
        } else if (index == 3) {
            btnBS.setText(343.0);
        } else if (index == 4) {
            btnBS.setText(1600.0);
        }
    }

    /**
     * Shows half, quarter and eighth wavelength. For λ = 343 m these are 171.5 m,
     * 85.75 m and 42.875 m.
     */
    private void updateWavelengthText() {
        double lambda = btnBC.getBtnValue();
        double half = lambda / 2.0;
        double quarter = lambda / 4.0;
        double eighth = lambda / 8.0;
        String hf = " - ";
        String halfText = UnitTools.unitConvert(half, 3, "m");
        String quarterText = UnitTools.unitConvert(quarter, 3, "m");
        String eighthText = UnitTools.unitConvert(eighth, 3, "m");
        txtValue.setText("λ/2 = " + halfText + hf + "λ/4 = " + quarterText + hf + "λ/8 = " + eighthText);
    }

}
