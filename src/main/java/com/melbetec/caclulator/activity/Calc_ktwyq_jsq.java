/*
 * Calculates an adjustable voltage regulator circuit in one of two modes, chosen with tiaojieqiSP.
 * Position 0 solves the divider, Vout = Vref·(R2/R1 + 1) + Iadj·R2, and the regulator dissipation
 * P(ic). Position 1 solves a constant-current source, Iout = Vref/R + Iadj, and the resistor power
 * P(R). A tap on an input goes through onClick to a value dialog, and the result comes back in
 * onActivityResult, which writes the field and starts a chain: calcResistors → calcVout →
 * calcPower, or updateFromIout → calcIout → calcPowerR. All values live in the ButtonManager
 * fields, so each step reads what the previous one wrote.
 */
package com.melbetec.caclulator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.bean.VRBean;
import com.melbetec.caclulator.cacl.KeTiaoWenYaQi;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.Map;

public class Calc_ktwyq_jsq extends BaseActivity implements View.OnClickListener {

    private ButtonManager btnVref, btnIadj;
    private ButtonManager btnR1, btnR2, btnR;
    private ButtonManager btnVIN, btnIout, btnVout, picResult;
    private ButtonManager prResult;

    private Spinner dzxlSP, tiaojieqiSP, vrSP;
    private CheckBox lockR1;
    private ImageView circuitImage;//电路图
    private ArrayList<VRBean> vrData = new ArrayList<>();
    /**
     * dzxlPosition picks the resistor series that computed resistances are snapped to.
     * vrItemPosition is the regulator preset row, where 0 is the "-" entry for values typed by
     * hand.
     */
    private int dzxlPosition = 0, vrItemPosition = 1;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_ktwyq_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 14);
    }


    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("可调稳压器计算器");
        initView();
    }

    /**
     * Holds Vout from before the latest user edit, so calcResistors can put it back when no
     * resistor pair fits the new value.
     */
    private double lastVout = 0;


    @Override
    public void onClick(View v) {
        // Each tap checks access against the calcData extra again, and no dialog opens without it.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean isVip = IntentHelp.checkVip(mContext, calculatorBean);
        if (!isVip)
            return;
        if (v.getId() == R.id.lm_R1) {
            SetValueActivity.setValueDialog(this, R.id.lm_R1, "R1", KLei.O, btnR1.getBtnValue());
        } else if (v.getId() == R.id.lm_R2) {
            SetValueActivity.setValueDialog(this, R.id.lm_R2, "R2", KLei.O, btnR2.getBtnValue());
        } else if (v.getId() == R.id.lm_Ri) {
            SetValueActivity.setValueDialog(this, R.id.lm_Ri, "R", KLei.O, btnR.getBtnValue());
        } else if (v.getId() == R.id.lm_Vin) {
            SetValueActivity.setValueDialog(this, R.id.lm_Vin, "Vin", KLei.V, btnVIN.getBtnValue());
        } else if (v.getId() == R.id.lm_Iout) {
            SetValueActivity.setValueDialog(this, R.id.lm_Iout, "Iout", KLei.A, btnIout.getBtnValue());
        } else if (v.getId() == R.id.lm_Vout) {
            SetValueActivity.setValueDialog(this, R.id.lm_Vout, "Vout", KLei.V, btnVout.getBtnValue());
        } else if (v.getId() == R.id.lm_Iadj) {
            SetValueActivity.setValueDialog(this, R.id.lm_Iadj, "Iadj", KLei.A, btnIadj.getBtnValue());
        } else if (v.getId() == R.id.lm_Vref) {
            SetValueActivity.setValueDialog(this, R.id.lm_Vref, "Vref", KLei.V, btnVref.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        // The dialog returns the number together with the id of the field it belongs to, and that
        // id selects the branch below.
        double value = data.getDoubleExtra("basicsValue", 0);
        int viewID = data.getIntExtra("viewID", 0);
        if (viewID == R.id.lm_R1) {
            btnR1.setText(value);
            // Changing one resistor leaves the divider inconsistent, so the user picks which of
            // the other quantities to recompute.
            showRecalcChoice(viewID);
        } else if (viewID == R.id.lm_R2) {
            btnR2.setText(value);
            showRecalcChoice(viewID);
        } else if (viewID == R.id.lm_Ri) {
            btnR.setText(value);
            calcIout();
        } else if (viewID == R.id.lm_Vin) {
            // A Vin below the current Vout is rejected, and the field keeps its old value.
            if (value < btnVout.getBtnValue()) {
                ToastUtil.showToast(this, "Vin的值必须大于Vout");
                return;
            }
            btnVIN.setText(value);
            calcPower();
        } else if (viewID == R.id.lm_Iout) {
            btnIout.setText(value);
            // In current-source mode the entered Iout is turned into a series resistor R, and Iout
            // is then recomputed from that R, so the shown Iout can differ slightly from what was
            // typed.
            int selSerial = tiaojieqiSP.getSelectedItemPosition();
            if (selSerial == 0)
                calcPower();
            else if (selSerial == 1)
                updateFromIout();
        } else if (viewID == R.id.lm_Vout) {
            if (value > btnVIN.getBtnValue()) {
                ToastUtil.showToast(this, "Vin的值必须大于Vout");
                return;
            }
            lastVout = btnVout.getBtnValue();
            btnVout.setText(value);
            // With lockR1 checked, R1 stays and only R2 is solved; otherwise both resistors are
            // picked together as a series pair.
            calcResistors(lockR1.isChecked(), false);
        } else if (viewID == R.id.lm_Vref) {
            btnVref.setText(value);
            // A typed reference value no longer matches a preset, so the preset spinner goes back
            // to the "-" row. Its listener ignores row 0, so the typed value is not overwritten.
            vrSP.setSelection(0);
            vrItemPosition = 0;
            calcVout();
        } else if (viewID == R.id.lm_Iadj) {
            btnIadj.setText(value);
            vrSP.setSelection(0);
            vrItemPosition = 0;
            calcVout();
        }

    }

    //选择重新运算的值
    private void showRecalcChoice(int viewId) {
        ArrayList<CharSequence> arrayList = new ArrayList<>();
        arrayList.add(btnVout.getAppend1());
        // The edited resistor is left out of the list, so it is not recomputed right after being
        // set; Vout is always offered.
        if (viewId != R.id.lm_R1)
            arrayList.add(btnR1.getAppend1());
        if (viewId != R.id.lm_R2)
            arrayList.add(btnR2.getAppend1());
        final CharSequence[] items = arrayList.toArray(new CharSequence[0]);
        AlertDialog.Builder calcSelect = new AlertDialog.Builder(this);
        calcSelect.setTitle(R.string.cosa_calc);
        calcSelect.setCancelable(false);
        // Not cancelable, so the user must pick one of the recalculations.
        calcSelect.setItems(items, (dialog, which) -> onRecalcChosen(items, which));
        calcSelect.show();
    }

    /**
     * The chosen entry is matched by its text against each field's label, so these branches rely
     * on the labels being distinct.
     */
    public void onRecalcChosen(CharSequence[] items, int which) {
        if (items[which].equals(btnVout.getAppend1())) {
            calcVout();
        } else if (items[which].equals(btnR2.getAppend1())) {
            // Choosing R2 keeps R1 fixed and solves for R2; choosing R1 keeps R2 fixed and solves
            // for R1.
            calcResistors(true, false);
        } else if (items[which].equals(btnR1.getAppend1())) {
            calcResistors(false, true);
        }
    }

    private void initView() {
        btnR1 = new ButtonManager("R1", "\n", "Ω", this, findViewById(R.id.lm_R1), this);
        btnR2 = new ButtonManager("R2", "\n", "Ω", this, findViewById(R.id.lm_R2), this);
        btnR = new ButtonManager("R", "\n", "Ω", this, findViewById(R.id.lm_Ri), this);
        btnVIN = new ButtonManager("Vin", "\n", "V", this, findViewById(R.id.lm_Vin), this);
        btnIout = new ButtonManager("Iout", "\n", "A", this, findViewById(R.id.lm_Iout), this);
        btnVout = new ButtonManager("Vout", "\n", "V", this, findViewById(R.id.lm_Vout), this);
        picResult = new ButtonManager("P(ic)", " = ", "W", this, findViewById(R.id.lm_Pr), null);
        prResult = new ButtonManager("P(R)", " = ", "W", this, findViewById(R.id.lm_Pr), null);
        btnVref = new ButtonManager("Vref", "\n", "V", this, findViewById(R.id.lm_Vref), this);
        btnIadj = new ButtonManager("Iadj", "\n", "A", this, findViewById(R.id.lm_Iadj), this);
        dzxlSP = findViewById(R.id.spinSerie);
        tiaojieqiSP = findViewById(R.id.lm_spinner);
        vrSP = findViewById(R.id.lm_spinVR);
        lockR1 = findViewById(R.id.lm_lockR1);
        circuitImage = findViewById(R.id.lm_img);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dzxlNames);
        arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        dzxlSP.setAdapter(arrayAdapter);
        arrayAdapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.tjq);
        arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        tiaojieqiSP.setAdapter(arrayAdapter);
        addData();
        ArrayAdapter<VRBean> dataAdapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, vrData);
        dataAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        vrSP.setAdapter(dataAdapter);

        tiaojieqiSP.setSelection(0);
        dzxlSP.setSelection(dzxlPosition);
        vrSP.setSelection(vrItemPosition);
        lockR1.setChecked(false);

        // A preset row loads its Vref, Iadj and default R1, then recomputes for the current mode;
        // row 0 only records the position.
        vrSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, i -> {
            vrItemPosition = i;
            if (i == 0)
                return;
            applyVrItem(i);
            int selSerial = tiaojieqiSP.getSelectedItemPosition();
            if (selSerial == 0)
                calcVout();
            else if (selSerial == 1)
                calcIout();
        }));
        // A new resistor series re-snaps the resistors: in regulator mode through calcResistors
        // (solving only R2 if R1 is locked), in current mode through updateFromIout.
        dzxlSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, i -> {
            dzxlPosition = i;
            int selSerial = tiaojieqiSP.getSelectedItemPosition();
            if (selSerial == 0)
                calcResistors(lockR1.isChecked(), false);
            else if (selSerial == 1)
                updateFromIout();
        }));
        tiaojieqiSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> selectTJQ()));
        findViewById(R.id.lm_descr).setVisibility(View.GONE);
        initValue();
    }


    /**
     * Solves for resistors from Vout, snaps the result to the chosen series, then recomputes Vout
     * from the snapped values. calcR2 takes precedence over calcR1; when both are false, the R1/R2
     * ratio is matched as a pair.
     */
    public void calcResistors(boolean calcR2, boolean calcR1) {
        double[] seriesValues = KLei.getDianZuXiLie(dzxlPosition);
        if (calcR2) {
            // R2 = R1·(Vout − Vref)/(Vref + Iadj·R1). For example, R1=240, Vout=5, Vref=1.25 and
            // Iadj=50 µA give 900/1.262 ≈ 713.2 Ω before snapping.
            double denominator = btnVref.getBtnValue() + btnIadj.getBtnValue() * btnR1.getBtnValue();
            double numerator = btnR1.getBtnValue() * (btnVout.getBtnValue() - btnVref.getBtnValue());
            Map<String, Double> map = KLei.matchSeriesValue(numerator / denominator, seriesValues);
            btnR2.setText(map.get("m"));
        } else if (calcR1) {
            // R1 = Vref·R2/(Vout − Vref − Iadj·R2); a zero denominator stops with an error toast
            // before any division.
            double denominator = btnVout.getBtnValue() - btnVref.getBtnValue() - btnIadj.getBtnValue() * btnR2.getBtnValue();
            if (denominator == 0) {
                ToastUtil.showToast(this, "误差");
                return;
            }
            double numerator = btnVref.getBtnValue() * btnR2.getBtnValue();
            Map<String, Double> map = KLei.matchSeriesValue(numerator / denominator, seriesValues);
            // A negative result means Vout is too low for this R2 and Iadj, so R1 is left
            // unchanged.
            if (map.get("m") < 0) {
                ToastUtil.showToast(this, "R1 必须 > 0 Ω");
                return;
            }
            btnR1.setText(map.get("m"));
        } else {
            if ((btnVout.getBtnValue() - btnVref.getBtnValue()) == 0) {
                ToastUtil.showToast(this, "误差");
            } else {
                // Ignoring Iadj, Vout = Vref·(1 + R2/R1) gives R1/R2 = Vref/(Vout − Vref). For
                // example, Vref=1.25 and Vout=5 give 0.333, which matchSeriesRatio turns into a
                // resistor pair read back under "b" and "f8384c".
                double r1 = btnVref.getBtnValue() / (btnVout.getBtnValue() - btnVref.getBtnValue());
                Map<String, Double> map = KLei.matchSeriesRatio(r1, seriesValues);
                if (map.get("b") <= 0) {
                    // When no valid pair exists, Vout is rolled back to its value from before the
                    // edit.
                    btnVout.setText(lastVout);
                    ToastUtil.showToast(this, "R1 必须 > 0 Ω");
                    return;
                } else {
                    btnR1.setText(map.get("b"));
                    btnR2.setText(map.get("f8384c"));
                }
            }
        }
        // Also reached after the equal-Vout-and-Vref toast, in which case Vout is recomputed from
        // the unchanged resistors.
        calcVout();
    }


    /**
     * Row 0 is the "-" placeholder, filled with zeros and never applied. Each other row holds a
     * name, Vref in volts, Iadj in amps and a default R1 in ohms.
     */
    private void addData() {
        vrData.add(new VRBean("-", 0, 0, 0));
        vrData.add(new VRBean("L317 series(Vref=1.25V-ladj=50μA)", 1.25, 0.00005, 240));
        vrData.add(new VRBean("L338 series(Vref=1.24V-ladj=45μA)", 1.24, 0.000045, 270));
        vrData.add(new VRBean("L350 series(Vref=1.25V-ladj=50μA)", 1.25, 0.00005, 120));
        vrData.add(new VRBean("L2931 (Vref=1.2V-ladj=1μA)", 1.2, 0.000001, 28000));
        vrData.add(new VRBean("TL783 (Vref=1.25V-ladj=83μA)", 1.25, 0.000083, 82));
        vrData.add(new VRBean("LM7805 (Vref=5.0V-ladj=5200μA)", 5, 0.0052, 240));
        vrData.add(new VRBean("LR8 (Vref=1.2V-ladj=10μA)", 1.2, 0.00001, 6000));
        vrData.add(new VRBean("AMS1117 (Vref=1.25V-ladj=55μA)", 1.25, 0.000055, 220));
        vrData.add(new VRBean("TPS7A4901 (Vref=1.194V-ladj=0.003μA)", 1.194, 0.000000003, 10000));
    }

    /**
     * Sets the starting values; selectTJQ then runs the first calculation. In regulator mode this
     * gives Vout = 1·(7.5/2.67 + 1) + 0.000001·7.5 ≈ 3.809 V and P(ic) = (10 − 3.809)·1 ≈ 6.19 W.
     */
    private void initValue() {
        btnVIN.setText(10D);
        btnVout.setText(10D);
        btnR1.setText(2.67D);
        btnR.setText(1.47D);
        btnR2.setText(7.5D);
        btnIout.setText(1D);
        btnVref.setText(1D);
        btnIadj.setText(0.000001D);
        selectTJQ();
    }

    /**
     * Switches the visible inputs and circuit picture between regulator mode (0) and
     * current-source mode (1), then recomputes for that mode; any other position does nothing.
     */
    public void selectTJQ() {
        int selectedSCR = tiaojieqiSP.getSelectedItemPosition();
        if (selectedSCR == 0) {//选择可调稳压器
            circuitImage.setImageResource(R.drawable.calc_lm317);
            btnR1.setInVisibility(true);
            btnR2.setInVisibility(true);
            btnR.setInVisibility(false);
            btnVout.setInVisibility(true);
            btnVIN.setInVisibility(true);
            lockR1.setVisibility(View.VISIBLE);
            calcVout();
        } else if (selectedSCR == 1) {//选择恒流源
            circuitImage.setImageResource(R.drawable.calc_lm317i);
            btnR1.setInVisibility(false);
            btnR2.setInVisibility(false);
            btnR.setInVisibility(true);
            btnVout.setInVisibility(false);
            btnVIN.setInVisibility(false);
            lockR1.setVisibility(View.GONE);
            updateFromIout();
        }
    }


    /**
     * Only copies the preset's values into the fields; the caller runs the recalculation.
     */
    public void applyVrItem(int pos) {
        btnVref.setText(vrData.get(pos).getVref());
        btnIadj.setText(vrData.get(pos).getIAdj());
        btnR1.setText(vrData.get(pos).getR1Def());
    }

    public void calcVout() {
        // Adds the adjust-pin current through R2 to the ideal divider output.
        double d = btnVref.getBtnValue() * (btnR2.getBtnValue() / btnR1.getBtnValue() + 1) + btnIadj.getBtnValue() * btnR2.getBtnValue();
        btnVout.setText(d);
        calcPower();
    }

    public void updateFromIout() {
        // KeTiaoWenYaQi returns the series resistor for the wanted Iout under the key "btnR". The
        // actual Iout and P(R) are then derived from that resistor.
        btnR.setText(KeTiaoWenYaQi.modifyIoutDianLiuGetMap(dzxlPosition, btnIout.getBtnValue(), btnVref.getBtnValue(), btnIadj.getBtnValue()).get("btnR"));
        calcIout();
        calcPowerR();
    }

    public void calcIout() {
        // For example, Vref=1.25 V, R=1.47 Ω and Iadj=50 µA give 0.8503 + 0.00005 ≈ 0.8504 A.
        btnIout.setText(btnVref.getBtnValue() / btnR.getBtnValue() + btnIadj.getBtnValue());
        calcPowerR();
    }


    private void calcPowerR() {
        // Only the Vref/R part of Iout flows through R, so Iadj is subtracted before multiplying
        // by the voltage across R.
        prResult.setText(btnVref.getBtnValue() * (btnIout.getBtnValue() - btnIadj.getBtnValue()));
    }

    //计算调节器消耗的功率P(ic)
    private void calcPower() {
        // The regulator needs Vin above Vout, so a lower Vin is raised to Vout + 2 V before P(ic)
        // is taken; for example, Vout=12 and Vin=10 set Vin to 14.
        if (btnVIN.getBtnValue() < btnVout.getBtnValue()) {
            btnVIN.setText(btnVout.getBtnValue() + 2);
            UnitTools.unitConvert(btnVIN.getBtnValue(), 3, "V");
        }
        // Computes P(ic) as the voltage dropped across the regulator times the load current.
        picResult.setText((btnVIN.getBtnValue() - btnVout.getBtnValue()) * btnIout.getBtnValue());
    }
}
