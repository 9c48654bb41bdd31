/*
 * Ohm's-law calculator screen. Four ButtonManager fields hold current, voltage, resistance and
 * power, and each edited value comes back through onActivityResult, which stores it and recomputes
 * the others. recordInput remembers the two most recently entered distinct quantities among R, V
 * and I, derives the third from them, and then refreshes power. Entering power instead opens a
 * dialog, and the chosen formula derives the other values. Whenever resistance changes,
 * updateNearValue matches it to the nearest value of the series chosen in the spinner and shows
 * the percentage error.
 */
package com.melbetec.caclulator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.bean.IntHolder;
import com.melbetec.caclulator.callback.MyClickListener;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.callback.SpinnerSelectedListener;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Calc_omdl_jsq extends BaseActivity implements View.OnClickListener, SpinnerSelectedListener {
    private ButtonManager btnI;
    private ButtonManager btnR;
    private ButtonManager btnV;
    private ButtonManager btnGL;
    private TextView txtValue1;
    private ButtonManager txtValue;
    private Spinner spinner;

    /**
     * Position in KLei's resistor-series list; set by itemSelected from the spinner and read by
     * updateNearValue.
     */
    private int dzxlIndex = 0;                 //电阻系列索引

    private IntHolder currentInput = new IntHolder(2);
    private IntHolder previousInput = new IntHolder(3);

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_omdl_jsq;
    }

    @Override
    public void init() {
        TextView txtTitle = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        txtTitle.setText("欧姆定律计算器");

        initView();
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 4);
    }

    //初始化
    private void initView() {
        //实例化
        btnI = new ButtonManager("I", "\n", "A", this, findViewById(R.id.ohm_I), this);
        btnV = new ButtonManager("V", "\n", "V", this, findViewById(R.id.ohm_V),this);
        btnR = new ButtonManager("R", "\n", "Ω", this, findViewById(R.id.ohm_R), this);
        btnGL = new ButtonManager("功率", "\n", "W", this, findViewById(R.id.ohm_P), this);

        //近似值
        txtValue = new ButtonManager("R", "=", "Ω", this, findViewById(R.id.ohm_txtNearValue), this);

        spinner = findViewById(R.id.spinSerie);                  //电阻系列
        txtValue1 = findViewById(R.id.ohm_txtNearValue);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, KLei.dianZuXiLieNames);
        //样式
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(dzxlIndex);
        //给控件设置初始值
        btnI.setText(100.0);
        btnV.setText(200.0);

        CalculatorBean calData = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        findViewById(R.id.ohm_btnSetThis).setOnClickListener(new MyClickListener(mContext, calData, () -> {
            btnR.setText(txtValue.getBtnValue());
            recordInput(1);
            updateNearValue();
        }));

        spinner.setOnItemSelectedListener(new SpinnerSelectClick(mContext, this));

        calcResistance();
        calcPower();
        updateNearValue();
    }

    //计算电阻值
    private void calcResistance() {
        // This is double division, so a zero current gives Infinity or NaN rather than throwing;
        // the nearest value is refreshed because R changed.
        btnR.setText(btnV.getBtnValue() / btnI.getBtnValue());
        updateNearValue();
    }

    //计算功率
    private void calcPower() {
        btnGL.setText(btnV.getBtnValue() * btnI.getBtnValue());
    }

    //计算电压
    private void calcVoltage() {
        btnV.setText(btnR.getBtnValue() * btnI.getBtnValue());
    }

    //计算电流
    private void calcCurrent() {
        btnI.setText(btnV.getBtnValue() / btnR.getBtnValue());
    }

    //记录输入的变量 并选择要计算的变量
    public void recordInput(int input) {
        //若当前input与上一次input一样，不更新记录
        if (currentInput.value != input) {
            // Shifts the record only for a new quantity, so the two codes stay distinct and their
            // sum below always identifies the missing one.
            previousInput.value = currentInput.value;
            currentInput.value = input;
        }

        // Each sum of two distinct codes leaves one code out: 1+2=3 leaves I, 1+3=4 leaves V,
        // 2+3=5 leaves R. Example: starting from V and I, entering R makes the pair V,R with sum
        // 3, so I = V / R.
        int sum = previousInput.value + currentInput.value;
        if (sum == 3) {
            //计算I
            calcCurrent();
        } else if (sum == 4) {
            //计算V
            calcVoltage();
        } else if (sum == 5) {
            //计算R
            calcResistance();
        }
        calcPower();    //计算P
    }

    //计算近似值
    public void updateNearValue() {
        // Only the closest series entry, under key m, is read from KLei's result map.
        double[] dzxlValues = KLei.getDianZuXiLie(dzxlIndex);
        Map<String, Double> map = KLei.getClosestValueAndError(btnR.getBtnValue(), dzxlValues);
        double m = map.get("m");
        // Clamped so the standard value shown is never below 1; the error refers to the value shown.
        if (m < 1) {
            m = 1;
        }
        txtValue.setText(m);
        // Error runs from the entered R to the value shown, in percent: R = 2 and m = 2.2 give
        // (2.2 − 2) / 2 × 100 = 10.
        double n = (m - btnR.getBtnValue()) / btnR.getBtnValue() * 100;
        // Reads the text txtValue has just formatted, so it must come after txtValue.setText
        // above.
        txtValue1.setText(txtValue.getText() + "  (" + formatPercent(n) + ")");
    }

    public void applyFormula(String txt) {
        // Each branch solves one quantity from power and a second value, then derives the third
        // with the matching calc method. Power itself stays as entered. The strings must match the
        // dialog items exactly, otherwise nothing changes.
        if (txt.equals("R = P / I\u00B2")) {
            btnR.setText(btnGL.getBtnValue() / (btnI.getBtnValue() * btnI.getBtnValue()));
            calcVoltage();
            updateNearValue();
        } else if (txt.equals("R = V\u00B2 / P")) {
            btnR.setText(btnV.getBtnValue() * btnV.getBtnValue() / btnGL.getBtnValue());
            calcCurrent();
            updateNearValue();
        } else if (txt.equals("I = P / V")) {
            btnI.setText(btnGL.getBtnValue() / btnV.getBtnValue());
            calcResistance();
        } else if (txt.equals("I = √(P / R)")) {
            btnI.setText(Math.sqrt(btnGL.getBtnValue() / btnR.getBtnValue()));
            calcVoltage();
        } else if (txt.equals("V = P / I")) {
            btnV.setText(btnGL.getBtnValue() / btnI.getBtnValue());
            calcResistance();
        } else if (txt.equals("V = √(P x R)")) {
            btnV.setText(Math.sqrt(btnGL.getBtnValue() * btnR.getBtnValue()));
            calcCurrent();
        }
    }

    private void showFormulaDialog() {
        // setup the alert builder
        List<Object> dataList = new ArrayList<>();
        dataList.add("R = P / I\u00B2");
        dataList.add("R = V\u00B2 / P");
        dataList.add("I = P / V");
        dataList.add("I = √(P / R)");
        dataList.add("V = P / I");
        dataList.add("V = √(P x R)");

        CharSequence[] items = dataList.toArray(new CharSequence[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);

        // The dialog cannot be cancelled, so after entering power the user has to choose which
        // formula the new value drives.
        builder.setCancelable(false);

        // add a list
        builder.setItems(items, (dialog, which) -> {
            applyFormula(items[which].toString());
        });

        // create and show the alert dialog
        builder.show();

    }

    //百分号
    private String formatPercent(double percent) {
        // Rounds to two decimals, then drops a trailing .0: 3.14159 → 314.159 → 314 → 3.14, and
        // 10.0 becomes 10.
        double a = Math.round(percent * 100);
        double b = a / 100;
        String txt = Double.toString(b);
        txt = txt.replace(',', '.');

        if (txt.endsWith(".0")) {
            txt = txt.substring(0, txt.length() - 2);
        }
        // The left-to-right mark keeps the sign and digits in order next to the localized label.
        return getResources().getString(R.string.error) + "=\u200e" + txt + "%";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // SetValueActivity returns the number and the id of the button it was opened for. The
            // id picks the quantity, and the code passed to recordInput follows currentInput's
            // scheme.
            double basicsValue = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.ohm_R) {
                btnR.setText(basicsValue);
                recordInput(1);
                updateNearValue();
            } else if (viewID == R.id.ohm_V) {
                btnV.setText(basicsValue);
                recordInput(2);
            } else if (viewID == R.id.ohm_I) {
                btnI.setText(basicsValue);
                recordInput(3);
            } else if (viewID == R.id.ohm_P) {
                btnGL.setText(basicsValue);
                // Power is not passed to recordInput; the formula dialog decides what it changes.
                showFormulaDialog();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every edit is gated: when checkVip returns false, no dialog opens.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean flag = IntentHelp.checkVip(mContext, calculatorBean);
        if(!flag)return;

        int id = view.getId();
        if (id == R.id.ohm_R) {
            // The current value is passed in so the dialog starts from it, and the view id comes
            // back in onActivityResult.
            SetValueActivity.setValueDialog(this, R.id.ohm_R, "R", KLei.O, btnR.getBtnValue());
        } else if (id == R.id.ohm_V) {
            SetValueActivity.setValueDialog(this, R.id.ohm_V, "V", KLei.V, btnV.getBtnValue());
        } else if (id == R.id.ohm_I) {
            SetValueActivity.setValueDialog(this, R.id.ohm_I, "I", KLei.A, btnI.getBtnValue());
        } else if (id == R.id.ohm_P) {
            SetValueActivity.setValueDialog(this, R.id.ohm_P, "功率", KLei.W, btnGL.getBtnValue());
        }
    }

    @Override
    public void itemSelected(int pos) {
        // Only the nearest value depends on the series; R itself stays unchanged.
        dzxlIndex = pos;
        updateNearValue();
    }


}
