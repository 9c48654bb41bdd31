/*
 * Converts a resistor network between delta form (Ra, Rb, Rc) and star/Y form (R1, R2, R3). Six
 * ButtonManager fields hold the values. A tap passes a VIP check and then opens a SetValueActivity
 * dialog; onActivityResult writes the returned value into the matching field and recomputes the
 * opposite network. initView must build all six managers before initValue runs, because each
 * conversion reads three of them.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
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

public class Calc_y_bh extends BaseActivity implements View.OnClickListener {

    private ButtonManager btnRa;
    private ButtonManager btnRb;
    private ButtonManager btnRc;
    private ButtonManager btnR1;
    private ButtonManager btnR2;
    private ButtonManager btnR3;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_y_bh;
    }


    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 22);
    }

    @Override
    public void init() {

        ((TextView) findViewById(R.id.top_title)).setText("Y-△ 变换");
        findViewById(R.id.txtGS).setVisibility(View.VISIBLE);
        initView();
    }


    /**
     * Each Y resistor is the product of the two delta resistors next to it, divided by the sum of
     * all three. With Ra = Rb = Rc = 100, each one is 100·100/300 ≈ 33.33 Ω. If all three are 0,
     * the double division gives NaN.
     */
    private void convertDeltaToY() {
        //y
        btnR1.setText(btnRb.getBtnValue() * btnRc.getBtnValue() /
                (btnRa.getBtnValue() + btnRb.getBtnValue() + btnRc.getBtnValue()));


        btnR2.setText(btnRa.getBtnValue() * btnRc.getBtnValue() /
                (btnRa.getBtnValue() + btnRb.getBtnValue() + btnRc.getBtnValue()));


        btnR3.setText(btnRa.getBtnValue() * btnRb.getBtnValue() /
                (btnRa.getBtnValue() + btnRb.getBtnValue() + btnRc.getBtnValue()));
    }

    /**
     * Each delta resistor is the sum of the pairwise products of R1, R2 and R3, divided by the Y
     * resistor in its formula. Three 33.33 Ω values give 3·1111/33.33 ≈ 100 Ω, which undoes
     * convertDeltaToY. A zero divisor gives Infinity or NaN.
     */
    private void convertYToDelta() {
        //Δ

        btnRa.setText((btnR1.getBtnValue() * btnR2.getBtnValue()
                + btnR2.getBtnValue() * btnR3.getBtnValue()
                + btnR3.getBtnValue() * btnR1.getBtnValue()) / btnR1.getBtnValue());


        btnRb.setText((btnR1.getBtnValue() * btnR2.getBtnValue()
                + btnR2.getBtnValue() * btnR3.getBtnValue()
                + btnR3.getBtnValue() * btnR1.getBtnValue()) / btnR2.getBtnValue());


        btnRc.setText((btnR1.getBtnValue() * btnR2.getBtnValue()
                + btnR2.getBtnValue() * btnR3.getBtnValue()
                + btnR3.getBtnValue() * btnR1.getBtnValue()) / btnR3.getBtnValue());
    }


    @Override
    public void onClick(View v) {

        CalculatorBean mdata = (CalculatorBean) getIntent().getSerializableExtra("calcData");

        // When the VIP check fails, no dialog opens and nothing changes.
        if (!IntentHelp.checkVip(mContext, mdata)) return;

        int id = v.getId();
        if (id == R.id.R1) {
            // The view id passed here is matched against the "viewID" extra in onActivityResult to
            // pick the field to update.
            SetValueActivity.setValueDialog(this, R.id.R1, "R1", KLei.O, btnR1.getBtnValue());
        } else if (id == R.id.R2) {
            SetValueActivity.setValueDialog(this, R.id.R2, "R2", KLei.O, btnR2.getBtnValue());
        } else if (id == R.id.R3) {
            SetValueActivity.setValueDialog(this, R.id.R3, "R3", KLei.O, btnR3.getBtnValue());
        } else if (id == R.id.Ra) {
            SetValueActivity.setValueDialog(this, R.id.Ra, "Ra", KLei.O, btnRa.getBtnValue());
        } else if (id == R.id.Rb) {
            SetValueActivity.setValueDialog(this, R.id.Rb, "Rb", KLei.O, btnRb.getBtnValue());
        } else if (id == R.id.Rc) {
            SetValueActivity.setValueDialog(this, R.id.Rc, "Rc", KLei.O, btnRc.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent is applied. A missing "viewID" defaults to 0,
        // which matches none of the R.id branches.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            double value = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);

            // Editing a Y value recomputes only the delta side, and editing a delta value
            // recomputes only the Y side. The value just entered is never overwritten.
            if (viewID == R.id.R1) {
                btnR1.setText(value);
                convertYToDelta();
            } else if (viewID == R.id.R2) {
                btnR2.setText(value);
                convertYToDelta();
            } else if (viewID == R.id.R3) {
                btnR3.setText(value);
                convertYToDelta();
            } else if (viewID == R.id.Ra) {
                btnRa.setText(value);
                convertDeltaToY();
            } else if (viewID == R.id.Rb) {
                btnRb.setText(value);
                convertDeltaToY();
            } else if (viewID == R.id.Rc) {
                btnRc.setText(value);
                convertDeltaToY();
            }
        }
    }

    private void initView() {

        btnRb = new ButtonManager("Rb", "\n", "Ω", this, findViewById(R.id.Rb), this);

        btnRa = new ButtonManager("Ra", "\n", "Ω", this, findViewById(R.id.Ra), this);

        btnRc = new ButtonManager("Rc", "\n", "Ω", this, findViewById(R.id.Rc), this);

        //y
        btnR1 = new ButtonManager("R1", "\n", "Ω", this, findViewById(R.id.R1), this);

        btnR2 = new ButtonManager("R2", "\n", "Ω", this, findViewById(R.id.R2), this);

        btnR3 = new ButtonManager("R3", "\n", "Ω", this, findViewById(R.id.R3), this);

        initValue();

    }

    /**
     * Seeds a balanced 100 Ω delta and derives the Y side from it, so both networks agree when the
     * screen opens.
     */
    private void initValue() {

        btnRa.setText(100.0);

        btnRb.setText(100.0);

        btnRc.setText(100.0);

        convertDeltaToY();

    }
}
