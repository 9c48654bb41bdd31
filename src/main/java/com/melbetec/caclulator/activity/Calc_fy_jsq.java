/*
 * Works out a resistor voltage divider, Vout = Vin * R2 / (R1 + R2), with an optional load RL in
 * parallel with R2 when chkEnableRL is checked. Inputs come back from SetValueActivity dialogs
 * through onActivityResult, matched by view id. Entering Vout or either ratio turns it into the
 * needed R1/R2 ratio and passes that to solveResistors, which fills R1 and/or R2 from the resistor
 * series chosen in spinSerie, keeping one of them fixed according to part_spinner_fix.
 * updateResults then recomputes Vout, current, power and both ratios from the resistors, so a
 * typed Vout is replaced by what the chosen resistors give.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class Calc_fy_jsq extends BaseActivity implements View.OnClickListener
{
    /**
     * btnR1R2 and btnVoutVin hold the two ratios; txtPtot, txtPRL and txtItot only display
     * updateResults' outputs.
     */
    private ButtonManager btnR1,btnR2,btnVin,btnVout,btnR1R2,btnVoutVin,btnRL,txtPtot,txtPRL,txtItot;
    private CheckBox chkEnableRL;
    /**
     * suodingIndex 1 keeps R1 and solves R2, 2 keeps R2 and solves R1, any other index solves both
     * from the series ratio.
     */
    private int suodingIndex = 0;
    /**
     * Series index handed to KLei.getDianZuXiLie.
     */
    private int dzxlIndex = 0;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_fy_jsq;
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("分压器计算");
        initView();
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this,7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
        {
            if (data==null) return;
            double basicsValue = data.getDoubleExtra("basicsValue",0);
            int viewID = data.getIntExtra("viewID", 0);

            // R1, R2, Vin and RL are stored as entered; Vout and the ratios follow from them in
            // updateResults.
            if(viewID==R.id.part_R1)
            {
                btnR1.setText(basicsValue);
            }
            else if(viewID==R.id.part_R2)
            {
                btnR2.setText(basicsValue);
            }
            else if(viewID==R.id.part_Vin)
            {
                btnVin.setText(basicsValue);
            }
            else if(viewID==R.id.part_RL)
            {
                btnRL.setText(basicsValue);
            }
            else if(viewID==R.id.part_Vout)
            {
                // A Vout above Vin is rejected, but updateResults still runs and leaves the values
                // as they were.
                if(basicsValue>btnVin.getBtnValue())
                {
                    ToastUtil.showToast(this,"Vin的值必须大于VOut的值");
                }else {
                    btnVout.setText(basicsValue);
                    // Vin / Vout - 1 is the R1/R2 ratio that gives this Vout: Vin 1 and Vout 0.5
                    // give 1.
                    solveResistors(btnVin.getBtnValue() / btnVout.getBtnValue() - 1);
                }
            }
            else if(viewID==R.id.part_btnRratio)
            {
                btnR1R2.setText(basicsValue);
                solveResistors(btnR1R2.getBtnValue());
            }
            else if(viewID==R.id.part_btnVratio)
            {
                btnVoutVin.setText(basicsValue);
                // A Vout/Vin of 0.25 gives 1 / 0.25 - 1 = 3, so R1 must be three times R2.
                solveResistors((1 / btnVoutVin.getBtnValue()) - 1);
            }
            updateResults();
        }
    }

    @Override
    public void onClick(View view) {
        // 检查Vip
        CalculatorBean calculatorBean = (CalculatorBean)getIntent().getSerializableExtra("calcData");
        // Any click is dropped when IntentHelp.checkVip returns false.
        boolean b = IntentHelp.checkVip(mContext,calculatorBean);
        if(!b) return;

        if(view.getId()==R.id.part_R1) {
            SetValueActivity.setValueDialog(this, R.id.part_R1, "R1", KLei.O, btnR1.getBtnValue());
        }else if(view.getId()==R.id.part_R2) {
            SetValueActivity.setValueDialog(this, R.id.part_R2, "R2", KLei.O, btnR2.getBtnValue());
        }else if(view.getId()==R.id.part_Vin) {
            SetValueActivity.setValueDialog(this, R.id.part_Vin, "Vin", KLei.V, btnVin.getBtnValue());
        }else if(view.getId()==R.id.part_RL) {
            SetValueActivity.setValueDialog(this,R.id.part_RL,"RL",KLei.O,btnRL.getBtnValue());
        }else if(view.getId()==R.id.part_Vout) {
            SetValueActivity.setValueDialog(this,R.id.part_Vout,"Vout",KLei.V,btnVout.getBtnValue());
        }else if(view.getId()==R.id.part_btnRratio) {
            SetValueActivity.setValueDialog(this,R.id.part_btnRratio,"R1/R2",null,btnR1R2.getBtnValue());
        }else if(view.getId()==R.id.part_btnVratio) {
            SetValueActivity.setValueDialog(this,R.id.part_btnVratio,"Vout/Vin",null,btnVoutVin.getBtnValue());
        }
    }

    private void initView() {

        btnR1 = new ButtonManager("R1","\n","Ω",this,findViewById(R.id.part_R1),this);
        btnR2 = new ButtonManager("R2","\n","Ω",this,findViewById(R.id.part_R2),this);
        btnVin = new ButtonManager("Vin","\n","V",this,findViewById(R.id.part_Vin),this);
        btnVout = new ButtonManager("Vout","\n","V",this,findViewById(R.id.part_Vout),this);
        btnRL = new ButtonManager("RL","\n","Ω",this,findViewById(R.id.part_RL),this);
        btnR1R2 = new ButtonManager("R1/R2","\n","",this,findViewById(R.id.part_btnRratio),this);
        btnVoutVin = new ButtonManager("Vout/Vin","\n","",this,findViewById(R.id.part_btnVratio),this);
        txtPtot = new ButtonManager("Ptot"," = ","W",this,findViewById(R.id.part_Ptot),this);
        txtPRL = new ButtonManager("P(RL)"," = ","W",
                false,this,findViewById(R.id.part_Pout),this);
        txtItot = new ButtonManager("电流"," = ","A",this,findViewById(R.id.part_Itot),this);

        chkEnableRL = findViewById(R.id.chkEnableRL);
        chkEnableRL.setChecked(false);
        // Toggling the load only recomputes the outputs; it does not re-solve the resistors.
        chkEnableRL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateResults();
            }
        });

        Spinner part_spinner_fix = findViewById(R.id.part_spinner_fix);
        ArrayAdapter<String> fixAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, KLei.suoding);
        fixAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        part_spinner_fix.setAdapter(fixAdapter);
        part_spinner_fix.setSelection(suodingIndex);
        // Changing which resistor is kept only stores the index; it applies at the next
        // solveResistors call.
        part_spinner_fix.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            suodingIndex = position;
        }));

        Spinner spinSerie = findViewById(R.id.spinSerie);
        ArrayAdapter<String> serieAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, KLei.dianZuXiLieNames);
        serieAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        spinSerie.setAdapter(serieAdapter);
        spinSerie.setSelection(dzxlIndex);
        spinSerie.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            // Reselecting the current index, such as the preset 0, does nothing.
            if (dzxlIndex != position) {
                dzxlIndex = position;
                // 根据选择都值设置相应的电阻
                solveResistors(btnVin.getBtnValue() / btnVout.getBtnValue() - 1);
                updateResults();
            }
        }));
        // With these defaults and the load off, updateResults gives Vout 0.5 V, current 0.05 A and
        // Ptot 0.05 W.
        initValue();
        updateResults();
    }

    private void initValue() {
        // btnR1R2 and btnVoutVin get no default here; updateResults fills them.
        btnR1.setText(10.0);   //R1
        btnR2.setText(10.0);   //R2
        btnVin.setText(1.0);   //Vin
        btnRL.setText(1.0);    //RL
        btnVout.setText(0.5);  //Vout
    }

    public void solveResistors(double n) {
        double[] dianZuXiLie = KLei.getDianZuXiLie(dzxlIndex);
        if (suodingIndex == 1) {
            // m is the lower-leg resistance needed for the ratio. With a load, R2 is solved so
            // that R2 || RL = m, i.e. R2 = RL * m / (RL - m). For example, RL 30 and m 10 give 15.
            // No R2 reaches an m of RL or more; 1e9 Ω comes closest.
            double m = btnR1.getBtnValue() / n;
            Double r2;
            if (chkEnableRL.isChecked()) {
                double Req = btnRL.getBtnValue() > m ? btnRL.getBtnValue() * m / (btnRL.getBtnValue() - m) : 1000000000;
                r2 = KLei.getClosestValue(Req,dianZuXiLie).get("m");
            } else {
                r2 = KLei.getClosestValue(m,dianZuXiLie).get("m");
            }
            btnR2.setText(r2);
        } else if (suodingIndex == 2) {
            double m = 0;
            // With a load, the kept R2 acts as R2 || RL, so R1 is sized from that: R2 10, RL 10
            // and n 1 give R1 from 5.
            if (chkEnableRL.isChecked()) {
                m = (btnR2.getBtnValue() * btnRL.getBtnValue() /(btnR2.getBtnValue() + btnRL.getBtnValue())) * n;
            } else {
                m = btnR2.getBtnValue() * n;
            }
            btnR1.setText(KLei.getClosestValue(m,dianZuXiLie).get("m"));
        } else {
            Map<String, Double> map;
            double c, b;
            Double r2;
            // The map's "b" entry is used as R1 and its "f8384c" entry as R2.
            map = KLei.matchSeriesRatio(n,dianZuXiLie);
            b = map.get("b");
            r2 = map.get("f8384c");
            if (chkEnableRL.isChecked()) { // 负载电阻使用给定值
                c = map.get("f8384c");
                // Both values are divided by 10 together until R2 no longer exceeds RL, which
                // keeps their ratio: R2 47, R1 47 and RL 10 become 4.7 and 4.7.
                while (c > btnRL.getBtnValue()) {
                    c = c / 10;
                    b = b / 10;
                }

                // c equal to RL needs an R2 with no finite value, so 1e9 Ω stands in for it.
                if (btnRL.getBtnValue() - c == 0)
                    btnR2.setText(1000000000.0);
                else {
                    // R2 is solved so that R2 || RL equals c: RL 10 and c 4.7 give 47 / 5.3, about
                    // 8.87 Ω.
                    map = KLei.getClosestValue(btnRL.getBtnValue() * c / (btnRL.getBtnValue() - c),dianZuXiLie);
                    btnR2.setText(map.get("m"));
                }
            } else { // 不使用负载电阻
                btnR2.setText(r2);
            }
            // R1 takes b after any scaling, so its ratio to the target R2 is kept.
            btnR1.setText(b);
        }
    }

    public void updateResults() {
        double Vin, Vout, R2_val = 0, RL;
        double Ptot, POUT = 0, Itot;

        Vin = btnVin.getBtnValue();
        R2_val = btnR2.getBtnValue();
        RL = btnRL.getBtnValue();

        if (chkEnableRL.isChecked()) // 使用负载电阻计算
        {
            // The load in parallel with R2 forms the lower leg: R2 10 and RL 1 give about 0.909 Ω,
            // so Vin 1 and R1 10 give Vout about 0.083 V.
            R2_val = (btnR2.getBtnValue() * RL / (btnR2.getBtnValue() + RL));
            Vout = (Vin * R2_val) / (btnR1.getBtnValue() + R2_val);
            btnVout.setText(Vout);

            txtPRL.setVisibility(true);
            // Vout is read back from the button rather than from the local, so load power uses
            // whatever value the button holds.
            POUT = btnVout.getBtnValue() * btnVout.getBtnValue() / RL; // Vout² / RL
            txtPRL.setText(POUT);

            Itot = (Vin / (btnR1.getBtnValue() + R2_val)); // Vin / (R1 + Req)

            txtItot.setText(Itot);
            // Ptot likewise uses the current read back from txtItot.
            Ptot = Vin * txtItot.getBtnValue();
            txtPtot.setText(Ptot);
        } else // 不使用负载电阻计算
        {
            Vout = Vin * R2_val / (btnR1.getBtnValue() + R2_val); // Vin * R2 / (R1 + R2)
            btnVout.setText(Vout);

            txtPRL.setVisibility(View.GONE);

            Itot = (Vin / (btnR1.getBtnValue() + R2_val));

            txtItot.setText(Itot);
            Ptot = Vin * txtItot.getBtnValue();
            txtPtot.setText(Ptot);
        }

        // Both ratios are refreshed last, from the final Vout and the resistors, so they stay in
        // step with a solve started from either ratio.
        btnVoutVin.setText(btnVout.getBtnValue() / btnVin.getBtnValue());
        btnR1R2.setText(btnR1.getBtnValue() / btnR2.getBtnValue());
    }
}
