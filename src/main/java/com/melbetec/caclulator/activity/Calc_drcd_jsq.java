/*
 * Models charging a capacitor through a resistor. Each input button opens a value dialog, and the
 * chosen number comes back through onActivityResult. onValueChanged then decides which dependent
 * inputs to adjust before recalculate and updateTransient refresh every shown value. RC is R·C,
 * peak current is V/R and final charge is C·V. The current and charge at time t follow the
 * exponential charging curve, and t is kept equal to t(RC)·RC.
 */
package com.melbetec.caclulator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;

public class Calc_drcd_jsq extends BaseActivity implements View.OnClickListener {
    /**
     * The first six fields hold the user inputs. The four txt fields only display computed
     * results, and their values are read back through getBtnValue.
     */
    private ButtonManager btnRC, btnV, btnR, btnC, btnT, btnTRC, txtImax, txtQmax, txtI, txtQ;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_drcd_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 10);
    }

    @Override
    public void init() {

        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("电容充电计算器");

        initView();
    }

    @Override
    public void onClick(View v) {
        CalculatorBean calculator = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        // Every input dialog is gated on IntentHelp.checkVip, which uses the CalculatorBean passed
        // in as "calcData". When it returns false, the click does nothing.
        boolean isVip = IntentHelp.checkVip(mContext, calculator);
        if (!isVip) { return; }
        if (v.getId() == R.id.charge_btnRC) {
            // The view id passed in comes back as "viewID" in onActivityResult, which is how the
            // result is routed to the right button.
            SetValueActivity.setValueDialog(this, R.id.charge_btnRC, "RC常数", KLei.S, btnRC.getBtnValue());
        } else if (v.getId() == R.id.charge_btnV) {
            SetValueActivity.setValueDialog(this, R.id.charge_btnV, "V", KLei.V, btnV.getBtnValue());
        } else if (v.getId() == R.id.charge_btnR) {
            SetValueActivity.setValueDialog(this, R.id.charge_btnR, "R", KLei.O, btnR.getBtnValue());
        } else if (v.getId() == R.id.charge_btnC) {
            SetValueActivity.setValueDialog(this, R.id.charge_btnC, "C", KLei.F, btnC.getBtnValue());
        } else if (v.getId() == R.id.charge_btnT) {
            SetValueActivity.setValueDialog(this, R.id.charge_btnT, "t", null, btnT.getBtnValue());
        } else if (v.getId() == R.id.charge_btntRC) {
            SetValueActivity.setValueDialog(this, R.id.charge_btntRC, "t(RC)", null, btnTRC.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        // A missing value reads as 0. A missing view id reads as 0, matches no button and falls
        // through onValueChanged to a plain recalculate.
        double value = data.getDoubleExtra("basicsValue", 0);
        int viewID = data.getIntExtra("viewID", 0);
        if (viewID == R.id.charge_btnRC) {
            btnRC.setText(value);
        } else if (viewID == R.id.charge_btnV) {
            btnV.setText(value);
        } else if (viewID == R.id.charge_btnR) {
            btnR.setText(value);
        } else if (viewID == R.id.charge_btnC) {
            btnC.setText(value);
        } else if (viewID == R.id.charge_btnT) {
            btnT.setText(value);
        } else if (viewID == R.id.charge_btntRC) {
            btnTRC.setText(value);
        }
        onValueChanged(viewID);
    }

    private void onValueChanged(int editId) {
        // RC cannot be stored on its own because recalculate rebuilds it as R·C. The user
        // therefore picks whether R or C absorbs the change.
        if (editId == R.id.charge_btnRC) {
            ArrayList<CharSequence> list = new ArrayList<>();
            list.add(btnR.getAppend1());
            list.add(btnC.getAppend1());
            final CharSequence[] opts = list.toArray(new CharSequence[0]);

            final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            dialog.setTitle(R.string.cosa_calc);
            // The dialog is not cancelable, so one of the two options must be chosen and
            // recalculate always runs.
            dialog.setCancelable(false);

            dialog.setItems(opts, (dialog1, which) -> {
                if (opts[which].equals(btnR.getAppend1())) {
                    // For example, with RC set to 20 and C = 1, this makes R = 20. recalculate
                    // then gives back RC = 20·1 = 20.
                    btnR.setText(btnRC.getBtnValue() / btnC.getBtnValue());
                } else if (opts[which].equals(btnC.getAppend1())) {
                    btnC.setText(btnRC.getBtnValue() / btnR.getBtnValue());
                }

                recalculate();
            });
            dialog.show();
        } else if (editId == R.id.charge_btnT) {
            // A new t is turned into t(RC) = t/RC, so updateTransient's t = t(RC)·RC gives back
            // the same t. For example, t = 30 with RC = 10 gives t(RC) = 3.
            btnTRC.setText(btnT.getBtnValue() / btnRC.getBtnValue());
            updateTransient();
        } else {
            // Edits to V, R, C or t(RC) go straight to a full recalculate. A t(RC) edit therefore
            // moves t.
            recalculate();
        }
    }

    private void initView() {
        btnRC = new ButtonManager("RC常数", "\n", "s", this, findViewById(R.id.charge_btnRC), this);
        btnV = new ButtonManager("V", "\n", "V", this, findViewById(R.id.charge_btnV), this);
        btnR = new ButtonManager("R", "\n", "Ω", this, findViewById(R.id.charge_btnR), this);
        btnC = new ButtonManager("C", "\n", "F", this, findViewById(R.id.charge_btnC), this);
        btnT = new ButtonManager("", "", "s", this, findViewById(R.id.charge_btnT), this);
        btnTRC = new ButtonManager("", "", "RC", this, findViewById(R.id.charge_btntRC), this);
        txtImax = new ButtonManager("I max (t=0) ", "=", "A", this, findViewById(R.id.charge_Imax), this);
        txtQmax = new ButtonManager("Q max (t→∞)) ", "=", "C", this, findViewById(R.id.charge_Qmax), this);
        txtI = new ButtonManager("I", "=", "A", this, findViewById(R.id.charge_Iist), this);
        txtQ = new ButtonManager("Q", "=", "C", this, findViewById(R.id.charge_Qist), this);

        initValue();
    }

    /**
     * The defaults agree with each other: R·C = 10·1 = 10 = RC, and t(RC)·RC = 4·10 = 40 = t.
     */
    private void initValue() {
        btnR.setText(10.0);
        btnRC.setText(10.0);
        btnV.setText(10.0);
        btnC.setText(1.0);
        btnT.setText(40.0);
        btnTRC.setText(4.0);

        recalculate();
    }

    private void updateTransient() {
        // t is always derived from t(RC) and RC. For that reason the t branch of onValueChanged
        // updates t(RC) first.
        btnT.setText(btnTRC.getBtnValue() * btnRC.getBtnValue());
        // With the defaults (Imax = 1, t = 40, RC = 10), I = e^-4 ≈ 0.0183 and Q = 10·(1 − e^-4) ≈
        // 9.817.
        txtI.setText(txtImax.getBtnValue() * Math.exp(-btnT.getBtnValue() / btnRC.getBtnValue()));
        txtQ.setText(txtQmax.getBtnValue() * (1 - Math.exp(-btnT.getBtnValue() / btnRC.getBtnValue())));
    }

    public void recalculate() {
        // This order matters: RC, Imax and Qmax must be current before updateTransient reads them.
        btnRC.setText((btnR.getBtnValue() * btnC.getBtnValue()));
        txtImax.setText((btnV.getBtnValue() / btnR.getBtnValue()));
        txtQmax.setText((btnC.getBtnValue() * btnV.getBtnValue()));
        updateTransient();
    }

}
