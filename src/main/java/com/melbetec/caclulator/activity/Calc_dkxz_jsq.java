/*
 * Works out capacitive and inductive reactance with the matching frequency, capacitance and
 * inductance, and with the resonance box checked ties both sides to one frequency. Each tap passes
 * a VIP check and opens SetValueActivity's dialog. onActivityResult stores the returned value in
 * the matching button and mirrors reactance and frequency across the sides when resonance is on.
 * It then offers a dialog of quantities to recompute. The capacitor side uses btnC, btnPL1 and
 * btnXC, the inductor side btnL, btnPL2 and btnXL, and the update methods read and write these
 * shared buttons, with btnPL2 as the frequency in the resonance formulas.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.MyCheckListener;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class Calc_dkxz_jsq extends BaseActivity implements View.OnClickListener {
    /**
     * Values are held in these buttons and read back with getBtnValue; no separate numeric fields
     * exist.
     */
    private ButtonManager btnXC, btnC, btnPL1, btnXL, btnL, btnPL2;
    /**
     * Resonance switch; its state decides the mirroring in onActivityResult and which dialog
     * follows an edit.
     */
    private CheckBox checkBox;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_dkxz_jsq;
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("电抗/谐振计算器");
        initView();
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 5);
    }

    @Override
    public void onClick(View view) {
        // The bean comes from the launching intent's "calcData" extra; a failed VIP check opens no
        // dialog.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean vip = IntentHelp.checkVip(mContext, calculatorBean);
        if (!vip) return;
        if (view.getId() == R.id.reatt_cap_Xc) {
            SetValueActivity.setValueDialog(this, R.id.reatt_cap_Xc, "Xc", KLei.O, btnXC.getBtnValue());
        } else if (view.getId() == R.id.reatt_cap_C) {
            SetValueActivity.setValueDialog(this, R.id.reatt_cap_C, "C", KLei.F, btnC.getBtnValue());
        } else if (view.getId() == R.id.reatt_cap_f) {
            SetValueActivity.setValueDialog(this, R.id.reatt_cap_f, "频率", KLei.Hz, btnPL1.getBtnValue());
        } else if (view.getId() == R.id.reatt_ind_Xl) {
            SetValueActivity.setValueDialog(this, R.id.reatt_ind_Xl, "XL", KLei.O, btnXL.getBtnValue());
        } else if (view.getId() == R.id.reatt_ind_L) {
            SetValueActivity.setValueDialog(this, R.id.reatt_ind_L, "L", KLei.H, btnL.getBtnValue());
        } else if (view.getId() == R.id.reatt_ind_f) {
            SetValueActivity.setValueDialog(this, R.id.reatt_ind_f, "频率", KLei.Hz, btnPL2.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // Missing extras read as 0. An id of 0 matches no branch but still reaches a dialog
            // below, which then has no items.
            double value = data.getDoubleExtra("basicsValue", 0);
            int view_id = data.getIntExtra("viewID", 0);

            if (view_id == R.id.reatt_cap_Xc) {
                btnXC.setText(value);
                // At resonance Xc equals XL, so a reactance entered on one side is copied to the
                // other.
                if (checkBox.isChecked()) {
                    btnXL.setText(value);
                }
            } else if (view_id == R.id.reatt_cap_C) {
                btnC.setText(value);
            } else if (view_id == R.id.reatt_cap_f) {
                btnPL1.setText(value);
                // Both sides share one frequency at resonance, so frequency edits are mirrored in
                // the same way.
                if (checkBox.isChecked()) {
                    btnPL2.setText(value);
                }
            } else if (view_id == R.id.reatt_ind_Xl) {
                btnXL.setText(value);
                if (checkBox.isChecked()) {
                    btnXC.setText(value);
                }
            } else if (view_id == R.id.reatt_ind_L) {
                btnL.setText(value);
            } else if (view_id == R.id.reatt_ind_f) {
                btnPL2.setText(value);
                if (checkBox.isChecked()) {
                    btnPL1.setText(value);
                }
            }

            // Resonance mode solves with the LC relation; otherwise each side is solved on its own
            // from its other two values.
            if (checkBox.isChecked()) {
                showResonanceDialog(view_id);
            } else {
                showRecalcDialog(view_id);
            }
        }
    }

    public void showRecalcDialog(int viewId) {
        List<CharSequence> tmp_list = new ArrayList<>();
        // Offers the two quantities on the edited side other than the one just entered; after
        // editing C, for example, frequency or Xc.
        if (viewId == R.id.reatt_cap_C) {
            tmp_list.add(btnPL1.getAppend1());
            tmp_list.add(btnXC.getAppend1());
        } else if (viewId == R.id.reatt_cap_f) {
            tmp_list.add(btnC.getAppend1());
            tmp_list.add(btnXC.getAppend1());
        } else if (viewId == R.id.reatt_cap_Xc) {
            tmp_list.add(btnC.getAppend1());
            tmp_list.add(btnPL1.getAppend1());
        } else if (viewId == R.id.reatt_ind_L) {
            tmp_list.add(btnPL2.getAppend1());
            tmp_list.add(btnXL.getAppend1());
        } else if (viewId == R.id.reatt_ind_f) {
            tmp_list.add(btnL.getAppend1());
            tmp_list.add(btnXL.getAppend1());
        } else if (viewId == R.id.reatt_ind_Xl) {
            tmp_list.add(btnL.getAppend1());
            tmp_list.add(btnPL2.getAppend1());
        }
        CharSequence[] listItems = tmp_list.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        builder.setCancelable(false);
        // Each item is matched by comparing its text with the buttons' getAppend1 values in this
        // order, and the first equal branch runs.
        builder.setItems(listItems, (dialogInterface, i) -> {
            if (listItems[i].equals(btnC.getAppend1())) {
                updateC();
            } else if (listItems[i].equals(btnXC.getAppend1())) {
                updateXc();
            } else if (listItems[i].equals(btnPL1.getAppend1()) && (viewId == R.id.reatt_cap_C || viewId == R.id.reatt_cap_Xc)) {
                updateFrequencyFromCap();
            } else if (listItems[i].equals(btnL.getAppend1())) {
                updateL();
            } else if (listItems[i].equals(btnXL.getAppend1())) {
                updateXL();
            } else if (listItems[i].equals(btnPL2.getAppend1())) {
                updateFrequencyFromInd();
            }
        });
        builder.show();
    }

    public void showResonanceDialog(int viewId) {
        List<CharSequence> tmp_list = new ArrayList<>();
        if (viewId == R.id.reatt_cap_C) {
            // Xc is refreshed from the new C before the dialog appears, so the capacitor side
            // never shows a stale reactance while the user chooses.
            updateXc();
            tmp_list.add(getString(R.string.frequ));
            tmp_list.add(btnL.getAppend1());
        } else if (viewId == R.id.reatt_ind_L) {
            updateXL();
            tmp_list.add(getString(R.string.frequ));
            tmp_list.add(btnC.getAppend1());
        } else if (viewId == R.id.reatt_cap_f || viewId == R.id.reatt_ind_f) {
            tmp_list.add(btnC.getAppend1());
            tmp_list.add(btnL.getAppend1());
        }
        CharSequence[] listItems = tmp_list.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        builder.setCancelable(false);
        builder.setItems(listItems, (dialogInterface, i) -> {
            if (listItems[i].equals(btnC.getAppend1())) {
                updateCFromResonance();
            } else if (listItems[i].equals(btnL.getAppend1())) {
                updateLFromResonance();
            } else if (listItems[i].equals(getString(R.string.frequ))) {
                updateResonanceFrequency();
            }
            // Whatever was solved, both reactances are recomputed so each side reflects the new C,
            // L or frequency.
            updateXc();
            updateXL();
        });
        builder.show();
    }

    private void initValue() {
        btnC.setText(1.0);
        btnPL1.setText(1.0);
        btnPL2.setText(1.0);
        btnL.setText(1.0);
        // Defaults of 1 F, 1 Hz and 1 H give Xc = 1/(2π) ≈ 0.159 Ω and XL = 2π ≈ 6.283 Ω.
        updateXc();
        updateXL();
    }

    //Xc = 1/(PL*2*π*btnC)
    public void updateXc() {
        // If frequency or capacitance is 0, the double division yields Infinity rather than
        // throwing.
        btnXC.setText(1.0 / (btnPL1.getBtnValue() * (2 * Math.PI) * btnC.getBtnValue()));
    }

    //btnC = 1/(PL*2*π*XC)
    public void updateC() {
        // Uses the capacitor-side frequency; for example, f = 1 Hz and Xc = 1 Ω give C ≈ 0.159 F.
        btnC.setText(1.0 / (btnPL1.getBtnValue() * (2 * Math.PI) * btnXC.getBtnValue()));
    }

    //btnL = (XL / (PL*2*π))
    public void updateL() {
        // Reads the inductor-side frequency btnPL2, not btnPL1.
        btnL.setText((btnXL.getBtnValue() / (btnPL2.getBtnValue() * (2 * Math.PI))));
    }

    //XL = PL*2*π*btnL
    public void updateXL() {
        btnXL.setText(btnPL2.getBtnValue() * (2 * Math.PI) * btnL.getBtnValue());
    }

    //btnC = 1/((PL2*2*π)² * btnL))
    public void updateCFromResonance() {
        // PL2 · (2π)² · PL2 equals (2π·f)², so f = 1 Hz and L = 1 H give C = 1/(4π²) ≈ 0.0253 F.
        btnC.setText(1 / ((btnPL2.getBtnValue() * Math.pow((2 * Math.PI), 2) * btnPL2.getBtnValue()) * btnL.getBtnValue()));
    }

    //btnL = 1/((PL2*2*π)² * btnC))
    public void updateLFromResonance() {
        // Solves the same relation for L from the current C and the shared frequency btnPL2.
        btnL.setText(1 / ((btnPL2.getBtnValue() * Math.pow((2 * Math.PI), 2) * btnPL2.getBtnValue()) * btnC.getBtnValue()));
    }

    //PL2 = 1/(2*π*√(btnL*btnC))
    public void updateResonanceFrequency() {
        // With L = C = 1 this gives f = 1/(2π) ≈ 0.159 Hz, which is then copied to btnPL1 so both
        // sides agree.
        btnPL2.setText(1 / ((2 * Math.PI) * (Math.sqrt(btnL.getBtnValue() * btnC.getBtnValue()))));
        btnPL1.setText(btnPL2.getBtnValue());
    }

    //PL = 1/(2*π*XC*btnC)
    public void updateFrequencyFromCap() {
        // Reached only from showRecalcDialog after a C or Xc edit; it recomputes the
        // capacitor-side frequency.
        btnPL1.setText((1 / (2 * Math.PI * btnXC.getBtnValue() * btnC.getBtnValue())));
    }

    //PL = XL/(2*π*btnL)
    public void updateFrequencyFromInd() {
        // Solves the inductor-side frequency; XL = 6.283 Ω with L = 1 H gives about 1 Hz.
        btnPL2.setText((btnXL.getBtnValue() / (2 * Math.PI * btnL.getBtnValue())));
    }

    private void initView() {
        checkBox = findViewById(R.id.reatt_chk_resonance);
        btnXC = new ButtonManager("Xc", "\n", "Ω", this, findViewById(R.id.reatt_cap_Xc), this);
        btnC = new ButtonManager("C", "\n", "F", this, findViewById(R.id.reatt_cap_C), this);
        btnPL1 = new ButtonManager("频率", "\n", "Hz", this, findViewById(R.id.reatt_cap_f), this);
        btnXL = new ButtonManager("XL", "\n", "Ω", this, findViewById(R.id.reatt_ind_Xl), this);
        btnL = new ButtonManager("L", "\n", "H", this, findViewById(R.id.reatt_ind_L), this);
        btnPL2 = new ButtonManager("频率", "\n", "Hz", this, findViewById(R.id.reatt_ind_f), this);
        // Called once all six buttons exist, because updateXc and updateXL read them.
        initValue();
        checkBox.setOnCheckedChangeListener(new MyCheckListener(mContext, isChecked -> {
            // Turning resonance on copies the capacitor frequency to the inductor side, re-solves
            // L to resonate with the current C and refreshes XL. Both reactance buttons are then
            // disabled, since in this mode they follow from the other values.
            if (isChecked) {
                btnPL2.setText(btnPL1.getBtnValue());
                updateLFromResonance();
                updateXL();
                btnXC.setEnabled(false);
                btnXL.setEnabled(false);
            } else {
                // Turning it off re-enables direct entry of both reactances and leaves every value
                // as it is.
                btnXC.setEnabled(true);
                btnXL.setEnabled(true);
            }
        }));
    }
}
