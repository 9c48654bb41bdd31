/*
 * Battery-life calculator screen: it takes a capacity in Ah and three load phases (run, idle,
 * standby), each with a current in A and a duration in s, and shows how long the battery lasts.
 * Tapping an input checks VIP status and opens a value dialog keyed by the view id. The chosen
 * value returns through onActivityResult, is stored in the matching ButtonManager, and triggers
 * updateResults. updateResults computes a time-weighted average current, divides capacity by it,
 * and shows the life in hours and as a years-to-seconds breakdown. initView must create every
 * ButtonManager before initValue, or updateResults would hit null fields.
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
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

public class Calc_dcsm_jsq extends BaseActivity implements View.OnClickListener {
    /**
     * Per initView, btnYX1/btnYX2 hold run current and time, btnKZ1/btnKZ2 idle, btnDJ1/btnDJ2
     * standby; txtDL, txtXS and txtXS2 only display results.
     */
    private ButtonManager btnDCRL;
    private ButtonManager btnYX1;
    private ButtonManager btnYX2;
    private ButtonManager btnDJ1;
    private ButtonManager btnDJ2;
    private ButtonManager btnKZ1;
    private ButtonManager btnKZ2;
    private ButtonManager txtDL;
    private ButtonManager txtXS;
    private ButtonManager txtXS2;


    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main); // 设置状态栏颜色
        setStatusBarTextColor(false); // 设置状态栏文字颜色
        return R.layout.calc_dcsm_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 17);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        View txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.GONE);
        top_title.setText("电池寿命计算器");
        initView();
    }


    @Override
    public void onClick(View v) {
        // calcData is read from the launching intent on every tap; when checkVip returns false, no
        // dialog opens.
        CalculatorBean calcData = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean vip = IntentHelp.checkVip(mContext, calcData);
        if (!vip) return;
        if (v.getId() == R.id.consumo_Batt) {
            // The view id is passed as the dialog key and comes back as "viewID", so
            // onActivityResult can route the value to the same field.
            SetValueActivity.setValueDialog(this, R.id.consumo_Batt, "电池容量", KLei.Ah, btnDCRL.getBtnValue());
        } else if (v.getId() == R.id.consumo_I) {
            SetValueActivity.setValueDialog(this, R.id.consumo_I, "运行", KLei.A, btnYX1.getBtnValue());
        } else if (v.getId() == R.id.consumo_T) {
            SetValueActivity.setValueDialog(this, R.id.consumo_T, "运行", KLei.S, btnYX2.getBtnValue());
        } else if (v.getId() == R.id.consumo_Iidle) {
            SetValueActivity.setValueDialog(this, R.id.consumo_Iidle, "空载", KLei.A, btnKZ1.getBtnValue());
        } else if (v.getId() == R.id.consumo_Tidle) {
            SetValueActivity.setValueDialog(this, R.id.consumo_Tidle, "空载", KLei.S, btnKZ2.getBtnValue());
        } else if (v.getId() == R.id.consumo_Istby) {
            SetValueActivity.setValueDialog(this, R.id.consumo_Istby, "待机", KLei.A, btnDJ1.getBtnValue());
        } else if (v.getId() == R.id.consumo_Tstby) {
            SetValueActivity.setValueDialog(this, R.id.consumo_Tstby, "待机", KLei.S, btnDJ2.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // Missing extras default to 0; an id of 0 matches no branch, yet updateResults still
            // runs.
            double value = data.getDoubleExtra("basicsValue", 0);
            int id = data.getIntExtra("viewID", 0);
            if (id == R.id.consumo_Batt) {
                btnDCRL.setText(value);
            } else if (id == R.id.consumo_I) {
                btnYX1.setText(value);
            } else if (id == R.id.consumo_T) {
                btnYX2.setText(value);
            } else if (id == R.id.consumo_Iidle) {
                btnKZ1.setText(value);
                // Zeroing either half of a phase zeroes the other, so the phase drops out of
                // totalTime instead of diluting the average. With idle current 0 but time still 10
                // s, the defaults would average 200/30 ≈ 6.67 A instead of 200/20 = 10 A.
                if (value == 0) btnKZ2.setText(0.0);
            } else if (id == R.id.consumo_Tidle) {
                btnKZ2.setText(value);
                if (value == 0) btnKZ1.setText(0.0);
            } else if (id == R.id.consumo_Istby) {
                btnDJ1.setText(value);
                if (value == 0) btnDJ2.setText(0.0);
            } else if (id == R.id.consumo_Tstby) {
                btnDJ2.setText(value);
                if (value == 0) btnDJ1.setText(0.0);
            }
            updateResults();
        }
    }

    private void initView() {
        btnDCRL = new ButtonManager("电池容量", "\n", "Ah", this, findViewById(R.id.consumo_Batt), this);
        btnYX1 = new ButtonManager("运行", "\n", "A", this, findViewById(R.id.consumo_I), this);
        btnYX2 = new ButtonManager("运行", "\n", "s", this, findViewById(R.id.consumo_T), this);
        btnKZ1 = new ButtonManager("空载", "\n", "A", this, findViewById(R.id.consumo_Iidle), this);
        btnKZ2 = new ButtonManager("空载", "\n", "s", this, findViewById(R.id.consumo_Tidle), this);
        btnDJ1 = new ButtonManager("待机", "\n", "A", this, findViewById(R.id.consumo_Istby), this);
        btnDJ2 = new ButtonManager("待机", "\n", "s", this, findViewById(R.id.consumo_Tstby), this);
        // The result labels are built with empty prefix and unit because updateResults passes them
        // complete strings.
        txtDL = new ButtonManager("I", " = ", "A", this, findViewById(R.id.consumo_Imedia), this);
        txtXS = new ButtonManager("", "", "", this, findViewById(R.id.consumo_BattLife), this);
        txtXS2 = new ButtonManager("", "", "", this, findViewById(R.id.consumo_BattLife_ext), this);
        initValue();
    }


    /**
     * Defaults: 400 Ah and 10 A for 10 s in each phase, giving totalTime 30 s, an average of 10 A
     * and a life of 40 h.
     */
    private void initValue() {
        btnDCRL.setText(400.0);
        btnYX1.setText(10.0);
        btnYX2.setText(10.0);
        btnKZ1.setText(10.0);
        btnKZ2.setText(10.0);
        btnDJ1.setText(10.0);
        btnDJ2.setText(10.0);
        updateResults();
    }

    private void updateResults() {
        double totalTime = btnKZ2.getBtnValue() + btnDJ2.getBtnValue() + btnYX2.getBtnValue(); //T[s]
        // If every phase time is zero, the method returns before dividing and leaves the previous
        // results on screen.
        if (totalTime == 0) return;
        // time-weighted average current
        double avgCurrent = btnKZ1.getBtnValue() * btnKZ2.getBtnValue() / totalTime + btnDJ1.getBtnValue() * btnDJ2.getBtnValue() / totalTime + btnYX1.getBtnValue() * btnYX2.getBtnValue() / totalTime;
        txtDL.setText(avgCurrent);
        // The average is read back from txtDL rather than taken from avgCurrent, and a zero
        // average leaves the old life texts unchanged.
        if (txtDL.getBtnValue() == 0) {
            return;
        }
        //C[Ah]= I [A]x T[h]
        //T[h]= C[Ah]/I [A]
        double hours = btnDCRL.getBtnValue() / txtDL.getBtnValue();//T[h]
        String value = UnitTools.zhuanghuang(hours, 3);
        String hour = this.getResources().getString(R.string.ore);
        String jieGuoStr = value + " " + hour;
        txtXS.setText(jieGuoStr);

        String daysHoursMinutesSeconds = formatLifeDuration(hours);
        txtXS2.setText(daysHoursMinutesSeconds);
    }

    private String formatLifeDuration(double hours) {

        // 8760 is 365 × 24 hours, so every year counts as 365 days.
        double num = hours / 8760;//anni
        double num1 = num;
        int Y = (int) (num1);
        num1 = num1 - Y;
        num1 = num1 * 365;
        int G = (int) (num1);
        num1 = num1 - G;
        // This equals num1 × 24 + 1e-8: the tiny offset lets a product such as 15.9999999 truncate
        // to 16 hours rather than 15.
        num1 = (num1 * 24 * 1E08 + 1.0) / 1E08;
        int H = (int) (num1);
        num1 = num1 - H;
        num1 = num1 * 60;
        int M = (int) (num1);
        num1 = num1 - M;
        num1 = num1 * 60;
        int S = (int) (num1);
        // Each unit is printed only when its whole count is above zero. For 40 h: Y = 0, G = 1, H
        // = 16, M = S = 0, giving "(1 giorni, 16 ore)" using the string resources. A life under
        // one second gives "()".
        String toReturn = "(";
        if (Y > 0)
            toReturn += Integer.toString(Y) + " " + this.getString(R.string.anni) + ", ";
        if (G > 0) {
            toReturn += Integer.toString(G) + " " + this.getString(R.string.giorni);
            if (H > 0 || M > 0 || S > 0)
                toReturn += ", ";
        }
        if (H > 0) {
            toReturn += Integer.toString(H) + " " + this.getString(R.string.ore);
            if (M > 0 || S > 0)
                toReturn += ", ";
        }
        if (M > 0) {
            toReturn += Integer.toString(M) + " " + this.getString(R.string.min);
            if (S > 0)
                toReturn += ", ";
        }
        if (S > 0)
            toReturn += Integer.toString(S) + " " + this.getString(R.string.sec);
        toReturn += ")";
        return toReturn;
    }
}
