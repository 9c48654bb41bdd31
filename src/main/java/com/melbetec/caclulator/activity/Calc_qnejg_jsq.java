/*
 * Sizes a Zener diode shunt regulator: series resistor R, input voltage Vin, Zener voltage and
 * current Vz and Iz, and output voltage and load current Vout and Iout. Values come in from
 * SetValueActivity through onActivityResult, which checks the voltage margin and keeps Vout and Vz
 * equal. It then calls recalculate, which derives either Iz or R from (Vin − Vout) = R·(Iz +
 * Iout). recalculate then refreshes both power readouts and the nearest resistor from the series
 * picked in the spinner. dzxlIndex is shared between the spinner listener and updateNearestValue.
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

import java.util.Map;

public class Calc_qnejg_jsq extends BaseActivity implements View.OnClickListener {

    /**
     * txtPr, txtPd and txtValue are output-only and are written by updatePowerValues and
     * updateNearestValue.
     */
    private ButtonManager btnR, btnVin, btnVz, btnIz, btnVout,
            btnIout, txtPr, txtPd, txtValue;
    private Spinner spinSerie;
    /**
     * Index of the resistor series in KLei.resistorSeriesNames; it starts at 0 and is passed to
     * KLei.getDianZuXiLie.
     */
    private int dzxlIndex;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_qnejg_jsq;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(Calc_qnejg_jsq.this, 13);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        top_title.setText("齐纳二极管计算器");
        initView();
    }


    @Override
    public void onClick(View view) {
        // Every click re-reads "calcData" from the launching intent, and a failed checkVip means
        // no dialog opens.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean b = IntentHelp.checkVip(mContext, calculatorBean);
        if (!b) {
            return;
        }
        if (view.getId() == R.id.btnR) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnR, "R", KLei.O, btnR.getBtnValue());
        } else if (view.getId() == R.id.btnVin) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnVin, "Vin", KLei.V, btnVin.getBtnValue());
        } else if (view.getId() == R.id.btnVz) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnVz, "V zener", KLei.V, btnVz.getBtnValue());
        } else if (view.getId() == R.id.btnIz) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnIz, "I zener", KLei.A, btnIz.getBtnValue());
        } else if (view.getId() == R.id.btnVout) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnVout, "Vout", KLei.V, btnVout.getBtnValue());
        } else if (view.getId() == R.id.btnIout) {
            SetValueActivity.setValueDialog(Calc_qnejg_jsq.this, R.id.btnIout, "Iout", KLei.A, btnIout.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            double inVal;
            inVal = data.getDoubleExtra("basicsValue", 0.0);
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.btnR) {
                btnR.setText(inVal);
            } else if (viewID == R.id.btnVin) {
                // Vin must be at least 0.8 above Vout. With Vout = 5 V, any Vin below 5.8 V gets a
                // toast and the old Vin is kept.
                if (inVal < btnVout.getBtnValue() + 0.8f) {
                    ToastUtil.showToast(
                            this, getString(R.string.val_small));
                } else {
                    btnVin.setText(inVal);
                }
            } else if (viewID == R.id.btnVz) {
                // Vout follows Vz so that the two always hold the same value.
                btnVz.setText(inVal);
                btnVout.setText(btnVz.getBtnValue());
            } else if (viewID == R.id.btnIz) {
                btnIz.setText(inVal);
            } else if (viewID == R.id.btnVout) {
                // The same 0.8 margin, checked from the Vout side. On success Vz is copied from
                // Vout.
                if (btnVin.getBtnValue() < inVal + 0.8f) {
                    ToastUtil.showToast(this, getString(R.string.val_big));
                } else {
                    btnVout.setText(inVal);
                    btnVz.setText(btnVout.getBtnValue());
                }
            } else if (viewID == R.id.btnIout) {
                btnIout.setText(inVal);
            }
            // Runs even when the input was rejected, and then uses the unchanged values. Only an R
            // edit derives Iz; every other id derives R.
            recalculate(viewID);
        }
    }


    private void initView() {
        btnR = new ButtonManager("R", "\n", "Ω", this, findViewById(R.id.btnR), this);
        btnVin = new ButtonManager("Vin", "\n", "V", this, findViewById(R.id.btnVin), this);
        btnVz = new ButtonManager("V zener", "\n", "V", this, findViewById(R.id.btnVz), this);
        btnIz = new ButtonManager("I zener", "\n", "A", this, findViewById(R.id.btnIz), this);
        btnVout = new ButtonManager("Vout", "\n", "V", this, findViewById(R.id.btnVout), this);
        btnIout = new ButtonManager("Iout", "\n", "A", this, findViewById(R.id.btnIout), this);
        txtPr = new ButtonManager("P(R)", "=", "W", this, findViewById(R.id.txtPr), this);
        txtPd = new ButtonManager("P(二极管)", "=", "W", this, findViewById(R.id.txtPd), this);
        txtValue = new ButtonManager(
                "所选电阻系列中最接近的电阻值为：\nR", " = ", " Ω", this,
                findViewById(R.id.ne_nearvalue), this
        );
        // Vz is disabled at setup and gets its value by copying from Vout.
        btnVz.setEnabled(false);

        spinSerie = findViewById(R.id.spinSerie);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.my_simple_spinner_item, KLei.resistorSeriesNames);
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        spinSerie.setAdapter(adapter);
        spinSerie.setSelection(dzxlIndex);
        spinSerie.setOnItemSelectedListener(new SpinnerSelectClick(
                mContext, position -> {
            dzxlIndex = position;
            // Id 0 is not btnR, so a series change recomputes R from Iz before the nearest value
            // is refreshed.
            recalculate(0);
        }));

        initValue();
    }

    private void initValue() {
        btnR.setText(1.0);
        btnVz.setText(5.0);
        btnVin.setText(8.0);
        btnIout.setText(1.0);
        btnIz.setText(2.0);
        // Vout starts equal to Vz, at 5 V.
        btnVout.setText(btnVz.getBtnValue());
        updateNearestValue();
        // With Vin 8, Vout 5, Iz 2 and Iout 1, R = 3 / 3 = 1 Ω, P(R) = 1 · 3² = 9 W and P(diode) =
        // 5 · 2 = 10 W.
        recalculate(0);
    }


    public void recalculate(int viewId) {
        if (viewId == R.id.btnR) {
            // For example, R = 100 Ω, Vin 8, Vout 5 and Iout 0.01 give Iz = 0.03 − 0.01 = 0.02 A.
            double iz = (btnVin.getBtnValue() - btnVout.getBtnValue()) / btnR.getBtnValue()
                    - btnIout.getBtnValue();
            // A negative result only triggers a toast; it is still written to btnIz.
            if (iz < 0) {
                ToastUtil.showToast(this, "I zener 必须是 > 0");
            }
            btnIz.setText(iz);
        } else {
            // R is the voltage dropped across it divided by the total current through it, Iz +
            // Iout.
            double r = (btnVin.getBtnValue() - btnVout.getBtnValue()) / (btnIz.getBtnValue() +
                    btnIout.getBtnValue());
            btnR.setText(r);
        }
        updatePowerValues();
        updateNearestValue();
    }

    // 更新功率计算并设置结果
    public void updatePowerValues() {
        // The resistor carries both Iz and Iout, so its power is R·(Iz + Iout)²; the diode
        // dissipates Vz·Iz.
        txtPr.setText(btnR.getBtnValue() * Math.pow(btnIz.getBtnValue() + btnIout.getBtnValue(), 2));
        txtPd.setText(btnVz.getBtnValue() * btnIz.getBtnValue());
    }


    //系列值
    public void updateNearestValue() {
        double[] serieVals = KLei.getDianZuXiLie(dzxlIndex);
        Map<?, ?> iMap = KLei.findNearestValue(btnR.getBtnValue(), serieVals);
        // findNearestValue returns a map whose "m" entry holds the closest series value as a
        // Double.
        double m = (Double) iMap.get("m");
        // Results below 1 are shown as 1, so a nearest value of 0.47 is displayed as 1 Ω.
        if (m < 1) {
            m = 1;
        }
        String pre = getString(R.string.valore_vicino);
        String nearText = UnitTools.unitConvert(m, 3, "Ω");
        txtValue.setText(pre + "\nR = " + nearText);
    }

}
