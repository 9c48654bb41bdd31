/*
 * Op-amp calculator with three formulas chosen by amp_spinAmp through fdqIndex: 0 gives Vout =
 * Vin·(R2/R1+1), 1 gives Vout = −Vin·R2/R1, and 2 gives Vout = Vin·R2/R1. Five ButtonManagers hold
 * gain, R1, R2, Vin and Vout, edited through SetValueActivity dialogs. Resistor or Vin edits go
 * forward through updateOutput. Gain or Vout edits go backward through recalcResistors, which
 * picks a pair from the series chosen in spinSerie and then runs updateOutput again. initView must
 * create every manager and the image view before initValue calls applyAmpMode.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.Map;

public class Calc_ysfdq_jsq extends BaseActivity implements View.OnClickListener {

    private Spinner spinSerie, amp_spinAmp;
    private ButtonManager btnZY, btnVin, btnVout;
    private ButtonManager btnR1;
    private ButtonManager btnR2;
    private ImageView amp_img_Amp;

    /**
     * Series index passed to KLei.getDianZuXiLie.
     */
    private int dzxlIndex = 0;
    /**
     * Formula selector read by updateOutput, recalcResistors and applyAmpMode. Any value other
     * than 0–2 leaves Vout unchanged.
     */
    private int fdqIndex = 0;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_ysfdq_jsq;
    }


    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 11);
    }


    @Override
    public void init() {

        ((TextView) findViewById(R.id.top_title)).setText("运算放大器计算器");
        initView();

    }

    @Override
    public void onClick(View v) {

        CalculatorBean mdata = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        if (!IntentHelp.checkVip(mContext, mdata)) return;

        if (v.getId() == R.id.amp_Gain) {
            // Gain is a plain ratio, so its dialog gets a null unit.
            SetValueActivity.setValueDialog(this, R.id.amp_Gain, "增益", null, btnZY.getBtnValue());
        } else if (v.getId() == R.id.amp_R1) {
            SetValueActivity.setValueDialog(this, R.id.amp_R1, "R1", KLei.O, btnR1.getBtnValue());
        } else if (v.getId() == R.id.amp_R2) {
            SetValueActivity.setValueDialog(this, R.id.amp_R2, "R2", KLei.O, btnR2.getBtnValue());
        } else if (v.getId() == R.id.amp_Vin) {
            SetValueActivity.setValueDialog(this, R.id.amp_Vin, "Vin", KLei.V, btnVin.getBtnValue());
        } else if (v.getId() == R.id.amp_Vout) {
            SetValueActivity.setValueDialog(this, R.id.amp_Vout, "Vout", KLei.V, btnVout.getBtnValue());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            double value = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);

            // Vout = gain·Vin is set first because recalcResistors derives its ratio from Vout.
            // Its updateOutput call then resets Vout and gain from the chosen resistors, so both
            // can move slightly toward standard values.
            if (viewID == R.id.amp_Gain) {
                btnZY.setText(value);
                updateVoutFromGain();
                recalcResistors();
            } else if (viewID == R.id.amp_R1) {
                btnR1.setText(value);
                updateOutput();
            } else if (viewID == R.id.amp_R2) {
                btnR2.setText(value);
                updateOutput();
            } else if (viewID == R.id.amp_Vin) {
                btnVin.setText(value);
                updateOutput();
            } else if (viewID == R.id.amp_Vout) {
                // In mode 0 the gain 1+R2/R1 is never below 1, so a Vout at or below Vin is
                // refused with a toast naming both fields.
                if (value <= btnVin.getBtnValue() && fdqIndex == 0) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_maggiore_y), btnVout.getAppend1(), btnVin.getAppend1()));
                } else {
                    btnVout.setText(value);
                    // recalcResistors runs before updateGainFromVout, so the gain is taken from
                    // the Vout rebuilt from the chosen resistors.
                    recalcResistors();
                    updateGainFromVout();
                }

            }
        }
    }


    private void initView() {

        btnZY = new ButtonManager("增益", "\n", "", this, findViewById(R.id.amp_Gain), this);


        btnR1 = new ButtonManager("R1", "\n", "Ω", this, findViewById(R.id.amp_R1), this);


        btnR2 = new ButtonManager("R2", "\n", "Ω", this, findViewById(R.id.amp_R2), this);


        btnVin = new ButtonManager("Vin", "\n", "V", this, findViewById(R.id.amp_Vin), this);


        btnVout = new ButtonManager("Vout", "\n", "V", this, findViewById(R.id.amp_Vout), this);
        amp_img_Amp = findViewById(R.id.amp_img_Amp);

        spinSerie = findViewById(R.id.spinSerie);
        amp_spinAmp = findViewById(R.id.amp_spinAmp);

        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dianZuXiLieNames); //创建一个数组适配器
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.my_item_spinner_dropown_item); //设置下拉列表风格
        spinSerie.setAdapter(spinnerArrayAdapter1); //设置数据源
        spinSerie.setSelection(dzxlIndex);
        spinSerie.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            // Only a changed series triggers work; selecting the stored index again does nothing.
            if (dzxlIndex != position) {
                dzxlIndex = position;
                recalcResistors();
            }
        }));

        ArrayAdapter<String> amp_spinnerArrayAdapter1 = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.yunsuanfangdaqi); //创建一个数组适配器
        amp_spinnerArrayAdapter1.setDropDownViewResource(R.layout.my_item_spinner_dropown_item); //设置下拉列表风格
        amp_spinAmp.setAdapter(amp_spinnerArrayAdapter1); //设置数据源

        amp_spinAmp.setSelection(fdqIndex);
        amp_spinAmp.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            if (fdqIndex != position) {
                fdqIndex = position;
                applyAmpMode();
            }
        }));
        initValue();
    }

    /**
     * Turns the Vin/Vout target into the ratio R1/R2 for calcResistorPair. In mode 0, gain G =
     * Vout/Vin = 1+R2/R1, so the ratio is 1/(G−1): Vin 5 and Vout 15 give 0.5. In modes 1 and 2
     * the ratio is |Vin/Vout|. The map's "b" entry goes to R1 and its "f8384c" entry to R2.
     */
    private void recalcResistors() {
        double[] ses = KLei.getDianZuXiLie(dzxlIndex);
        double ratio = 0;

        if (fdqIndex == 0) {
            // A gain of exactly 1 would divide by zero. A follower is shown instead, with R1
            // infinite and R2 zero.
            if (btnVin.getBtnValue() == btnVout.getBtnValue()) {
                btnR1.setText(Double.POSITIVE_INFINITY);
                btnR2.setText(0.0);
                updateOutput();
                return;
            } else {
                ratio = 1.0 / (btnVout.getBtnValue() / btnVin.getBtnValue() - 1.0);
            }
        } else if (fdqIndex == 1) {

            ratio = Math.abs(btnVin.getBtnValue() / btnVout.getBtnValue());
        } else if (fdqIndex == 2) {

            ratio = Math.abs(btnVin.getBtnValue() / btnVout.getBtnValue());
        }

        Map<String, Double> m = KLei.calcResistorPair(ratio, ses);
        btnR1.setText(m.get("b"));
        btnR2.setText(m.get("f8384c"));
        updateOutput();
    }

    private void initValue() {

        // These seeds agree in mode 0: applyAmpMode's updateOutput gives 5·(20/10+1) = 15 V and a
        // gain of 3.
        btnVout.setText(15.0);
        btnVin.setText(5.0);
        btnR1.setText(10.0);

        btnR2.setText(20.0);
        applyAmpMode();
    }

    private void updateGainFromVout() {
        btnZY.setText(btnVout.getBtnValue() / btnVin.getBtnValue());
    }

    private void updateVoutFromGain() {
        btnVout.setText(btnZY.getBtnValue() * btnVin.getBtnValue());
    }

    /**
     * Vout comes from Vin, R1 and R2 under the active formula, then gain = Vout/Vin. In mode 1,
     * Vin 5, R1 10 and R2 20 give −10 V and a gain of −2. A Vin of 0 makes the gain NaN.
     */
    public void updateOutput() {
        if (fdqIndex == 0) {
            btnVout.setText(btnVin.getBtnValue() * (btnR2.getBtnValue() / btnR1.getBtnValue() + 1));
        } else if (fdqIndex == 1) {
            btnVout.setText(-btnVin.getBtnValue() * (btnR2.getBtnValue() / btnR1.getBtnValue()));
        } else if (fdqIndex == 2) {

            btnVout.setText(btnVin.getBtnValue() * (btnR2.getBtnValue() / btnR1.getBtnValue()));
        }
        btnZY.setText(btnVout.getBtnValue() / btnVin.getBtnValue());
    }

    /**
     * Switches the schematic and reconfigures the Vout and gain buttons for the chosen formula.
     * Mode 2 relabels Vin as the input difference, because that formula scales Vin+ − Vin−. Only
     * mode 1 enables both buttons. The closing updateOutput makes the shown Vout and gain follow
     * the new formula.
     */
    public void applyAmpMode() {
        if (fdqIndex == 0) {
            amp_img_Amp.setImageResource(R.drawable.calc_op_amp);
            btnVin.setAppend1("Vin");
            btnVout.setSubValue(0.0F, true);
            btnVout.setMainSet(false);
            btnVout.setEnabledFlag(false);
            btnZY.setSubValue(1.0F, true);
            btnZY.setMainSet(false);
            btnZY.setEnabledFlag(false);
        } else if (fdqIndex == 1) {
            amp_img_Amp.setImageResource(R.drawable.calc_op_amp_inv);
            btnVin.setAppend1("Vin");
            btnVout.setMainValueAndActive(0.0F, true);
            btnVout.setEnabledFlag(true);

            btnZY.setMainValueAndActive(0.0F, true);
            btnZY.setEnabledFlag(true);

        } else if (fdqIndex == 2) {
            amp_img_Amp.setImageResource(R.drawable.calc_op_amp_diff);
            btnVin.setAppend1("Vin+ - Vin-");
            btnVout.setSubValue(0.0F, true);
            btnVout.setMainSet(false);
            btnVout.setEnabledFlag(false);

            btnZY.setSubValue(0.0F, true);
            btnZY.setMainSet(false);
            btnZY.setEnabledFlag(false);
        }
        updateOutput();
    }

    /**
     * Writes all five fields from the keys R1, R2, VOUT, VIN and ZY without recomputing anything.
     */
    private void setValue(Map<String, Double> m) {
        btnR1.setText(m.get("R1"));
        btnR2.setText(m.get("R2"));
        btnVout.setText(m.get("VOUT"));
        btnVin.setText(m.get("VIN"));
        btnZY.setText(m.get("ZY"));
    }

}
