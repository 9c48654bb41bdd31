/*
 * Solves Tj = Ta + P × RthJA for junction temperature, ambient, power or RthJA, whichever the user
 * picks. When the checkbox is ticked, it also builds RthJA from three series resistances and
 * derives the heatsink, case and junction temperatures step by step. A button tap opens a value
 * dialog, and onActivityResult stores the returned value by its view id. For the four main
 * quantities it then asks which other one to solve for. All values live in the ButtonManager
 * fields, so each compute method reads whatever was last written, and initView must run before any
 * of them.
 */
package com.melbetec.caclulator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class Calc_gh_jsq extends BaseActivity implements View.OnClickListener {
    /**
     * One ButtonManager per quantity; each holds the number shown on its layout button and serves
     * as both input and output of the formulas below.
     */
    private ButtonManager btnGL, btnAmbient, btnJunctionTemp, btnCaseTemp, btnRCH, btnRthHA, btnRthJA, btnRthJC, btnHeatsink;
    /**
     * When checked, RthJA is rebuilt as the sum of the three partial resistances and the heatsink,
     * case and junction chain is recomputed; when unchecked, RthJA is used as entered.
     */
    private CheckBox chkEnbaleAll;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_gh_jsq;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 16);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);

        top_title.setText("功耗计算器");
        initView();
    }

    @Override
    public void onClick(View view) {
        // The gate data is read from the launching intent on every tap; when IntentHelp.checkVip
        // returns false the tap does nothing and no dialog opens.
        CalculatorBean calcData = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean checkVip = IntentHelp.checkVip(mContext, calcData);
        if (!checkVip){
            return;
        }

        if (view.getId() == R.id.diss_Pd) {// 功率
            // Each branch passes its own view id and the button's current value as the starting
            // value; onActivityResult later reads that id back from the viewID extra to pick the
            // field. Only power passes a unit; the rest pass null.
            SetValueActivity.setValueDialog(this, R.id.diss_Pd, "功率", KLei.W, btnGL.getBtnValue());
        } else if (view.getId() == R.id.diss_Rja) {// Rja
            SetValueActivity.setValueDialog(this, R.id.diss_Rja, "Rth（j-a）", null, btnRthJA.getBtnValue());
        } else if (view.getId() == R.id.diss_Ta) {// 环境
            SetValueActivity.setValueDialog(this, R.id.diss_Ta, "环境", null, btnAmbient.getBtnValue());
        } else if (view.getId() == R.id.diss_Th) {// 散热器
            SetValueActivity.setValueDialog(this, R.id.diss_Th, "散热器", null, btnHeatsink.getBtnValue());
        } else if (view.getId() == R.id.diss_Rha) {// Rth（h-a）
            SetValueActivity.setValueDialog(this, R.id.diss_Rha, "Rth（h-a）", null, btnRthHA.getBtnValue());
        } else if (view.getId() == R.id.diss_Rch) {// Rth（c-h）
            SetValueActivity.setValueDialog(this, R.id.diss_Rch, "Rth（c-h）", null, btnRCH.getBtnValue());
        } else if (view.getId() == R.id.diss_Rjc) {// Rth（j-c）
            SetValueActivity.setValueDialog(this, R.id.diss_Rjc, "Rth（j-c）", null, btnRthJC.getBtnValue());
        } else if (view.getId() == R.id.diss_Tc) {// 壳温
            SetValueActivity.setValueDialog(this, R.id.diss_Tc, "壳温", null, btnCaseTemp.getBtnValue());
        } else if (view.getId() == R.id.diss_Tj) {// 结温
            SetValueActivity.setValueDialog(this, R.id.diss_Tj, "结温", null, btnJunctionTemp.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave every value unchanged; a missing viewID
        // extra reads as 0, which matches none of the resource ids tested below.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            double value = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);
            // Power, RthJA, ambient and junction temperature are the four terms of Tj = Ta + P ×
            // RthJA, so after one of them is stored the user picks which of the other three to
            // recompute.
            if (viewID == R.id.diss_Pd) {// 功率
                btnGL.setText(value);
                showCalcChoiceDialog(viewID);
            } else if (viewID == R.id.diss_Rja) {// Rth（j-a）
                btnRthJA.setText(value);
                showCalcChoiceDialog(viewID);
            } else if (viewID == R.id.diss_Ta) {// 环境
                btnAmbient.setText(value);
                showCalcChoiceDialog(viewID);
            } else if (viewID == R.id.diss_Th) {// 散热器
                // Heatsink and case temperatures are only stored; nothing else is recalculated
                // from them here.
                btnHeatsink.setText(value);
            } else if (viewID == R.id.diss_Rha) {// Rth（h-a）
                // A partial resistance only affects results in chain mode: refreshEnableState
                // rebuilds the chain when checked, or just recomputes Tj from the unchanged RthJA
                // when not.
                btnRthHA.setText(value);
                refreshEnableState();
            } else if (viewID == R.id.diss_Rch) {// Rth（c-h）
                btnRCH.setText(value);
                refreshEnableState();
            } else if (viewID == R.id.diss_Rjc) {// Rth（j-c）
                btnRthJC.setText(value);
                refreshEnableState();
            } else if (viewID == R.id.diss_Tc) {// 壳温
                btnCaseTemp.setText(value);
            } else if (viewID == R.id.diss_Tj) {// 结温
                btnJunctionTemp.setText(value);
                showCalcChoiceDialog(viewID);
            }
        }
    }

    /* 按钮初始化 */
    private void initView() {
        // Each manager wraps one layout button with its label and unit; these ids are the ones
        // onClick and onActivityResult dispatch on.
        btnGL = new ButtonManager("功率", "\n", "W", this, findViewById(R.id.diss_Pd), this);// 功率
        btnRthJA = new ButtonManager("Rth（j-a）", "\n", "℃/W", this, findViewById(R.id.diss_Rja), this);// RthJA
        btnAmbient = new ButtonManager("环境", "\n", "℃", this, findViewById(R.id.diss_Ta), this);// 环境
        btnHeatsink = new ButtonManager("散热器", "\n", "℃", this, findViewById(R.id.diss_Th), this);// 散热器
        btnRthHA = new ButtonManager("Rth（h-a）", "\n", "℃/W", this, findViewById(R.id.diss_Rha), this);// RthHA
        btnRCH = new ButtonManager("Rth（c-h）", "\n", "℃/W", this, findViewById(R.id.diss_Rch), this);// Rth（c-h）
        btnRthJC = new ButtonManager("Rth（j-c）", "\n", "℃/W", this, findViewById(R.id.diss_Rjc), this);// Rth（j-c）
        btnCaseTemp = new ButtonManager("壳温", "\n", "℃", this, findViewById(R.id.diss_Tc), this);// tc
        btnJunctionTemp = new ButtonManager("结温", "\n", "℃", this, findViewById(R.id.diss_Tj), this);// tj
        chkEnbaleAll = findViewById(R.id.diss_chkEnbaleAll);
        // Defaults are written before the first refresh so the chain or Tj is computed from them.
        initValue();
        // These two buttons are disabled here and no code in this class enables them again.
        btnHeatsink.setEnabled(false);
        btnCaseTemp.setEnabled(false);
        // This first refresh is called directly; the checkbox listener registered next handles
        // later toggles, including the uncheck done in computeRthJA.
        refreshEnableState();
        /* 事件 */
        chkEnbaleAll.setOnCheckedChangeListener((buttonView, isChecked) -> refreshEnableState());
    }

    /**
     * The defaults agree in both modes: the chain gives RthJA = 20 + 1 + 15 = 36, heatsink 35 + 2
     * × 15 = 65, case 65 + 2 × 1 = 67 and junction 67 + 2 × 20 = 107, while the direct formula
     * gives 2 × 36 + 35 = 107. The heatsink default of 2 is replaced only when the chain runs.
     */
    private void initValue() {
        btnGL.setText(2.0);// 功率
        btnRthJA.setText(36.0);// Rth（j-a）
        btnAmbient.setText(35.0);// 环境温度
        btnHeatsink.setText(2.0);// 散热器温度
        btnRthHA.setText(15.0);// rth（h-a）
        btnRCH.setText(1.0);// Rth（C-H）
        btnRthJC.setText(20.0);// Rth（J-C）
        btnCaseTemp.setText(67.0);// 壳温
        btnJunctionTemp.setText(107.0);// 结温
    }

    /**
     * Lists the three quantities other than viewId, keeping the order junction, ambient, power,
     * RthJA. The chosen item is mapped back to a computation by comparing its text with each
     * button's getAppend1. The dialog cannot be dismissed without choosing.
     */
    private void showCalcChoiceDialog(int viewId) {
        List<CharSequence> labels = new ArrayList<>();
        if (viewId != R.id.diss_Tj) {
            labels.add(btnJunctionTemp.getAppend1());// 结温
        }
        if (viewId != R.id.diss_Ta) {
            labels.add(btnAmbient.getAppend1());// 环境
        }
        if (viewId != R.id.diss_Pd) {
            labels.add(btnGL.getAppend1());// 功率
        }
        if (viewId != R.id.diss_Rja) {
            labels.add(btnRthJA.getAppend1());// Rth（j-a）
        }
        final CharSequence[] items = labels.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        builder.setCancelable(false);
        builder.setItems(items, (dialog, which) -> {
            if (items[which].equals(btnGL.getAppend1())) {// 功率
                computePower();
            } else if (items[which].equals(btnRthJA.getAppend1())) {// Rth（j-a）
                computeRthJA();
            } else if (items[which].equals(btnAmbient.getAppend1())) {// 环境
                computeAmbient();
            } else if (items[which].equals(btnJunctionTemp.getAppend1())) {// 结温
                computeJunctionTemp();
            }
            // While the chain is enabled, a new ambient or power rebuilds it, so the heatsink and
            // case temperatures follow; unchecked, RthJA and the value just computed stand.
            if ((viewId == R.id.diss_Ta || viewId == R.id.diss_Pd) && chkEnbaleAll.isChecked()) {
                recalcTemperatureChain();
            }
        });
        builder.show();
    }

    /**
     * 计算功率
     */
    public void computePower() {// (TJ - TA) / RthJA
        // Example: Tj 107, Ta 35 and RthJA 36 give (107 − 35) / 36 = 2 W.
        double r = (btnJunctionTemp.getBtnValue() - btnAmbient.getBtnValue()) / btnRthJA.getBtnValue();
        btnGL.setText(r);
    }

    /**
     * 计算Rth（j-a）
     */
    public void computeRthJA() {
        // Example: (107 − 35) / 2 = 36. A directly solved RthJA may differ from the partial sum,
        // so the checkbox is cleared. If it was checked, its listener runs refreshEnableState,
        // which recomputes Tj from this RthJA and so gets back the same Tj.
        double r = (btnJunctionTemp.getBtnValue() - btnAmbient.getBtnValue()) / btnGL.getBtnValue();
        btnRthJA.setText(r);
        chkEnbaleAll.setChecked(false);
    }

    /**
     * 计算环境
     */
    public void computeAmbient() {
        // Example: 107 − 2 × 36 = 35. In chain mode the heatsink, case and junction values are
        // then rebuilt from the new ambient.
        double r = btnJunctionTemp.getBtnValue() - (btnGL.getBtnValue() * btnRthJA.getBtnValue());
        btnAmbient.setText(r);
        if (chkEnbaleAll.isChecked()) {
            recalcTemperatureChain();
        }
    }


    /**
     * 刷新状态
     */
    public void refreshEnableState() {
        // Checked passes true to setInVisibility on the five chain controls and rebuilds the
        // chain, overwriting RthJA. Unchecked passes false, keeps the current RthJA and recomputes
        // only Tj.
        if (chkEnbaleAll.isChecked()) {
            btnHeatsink.setInVisibility(true);
            btnCaseTemp.setInVisibility(true);
            btnRthHA.setInVisibility(true);
            btnRCH.setInVisibility(true);
            btnRthJC.setInVisibility(true);
            recalcTemperatureChain();
        } else {
            btnHeatsink.setInVisibility(false);
            btnCaseTemp.setInVisibility(false);
            btnRthHA.setInVisibility(false);
            btnRCH.setInVisibility(false);
            btnRthJC.setInVisibility(false);
            computeJunctionTemp();
        }
    }

    /**
     * 重新计算
     */
    public void recalcTemperatureChain() {
        // RthJA = RthHA + RthC-H + RthJ-C
        btnRthJA.setText(btnRthJC.getBtnValue() + btnRCH.getBtnValue() + btnRthHA.getBtnValue());
        // Order matters: each temperature adds P times one resistance to the temperature set just
        // before it, so heatsink must be written before case and case before junction. With
        // defaults the heatsink is 35 + 2 × 15 = 65.
        btnHeatsink.setText(btnAmbient.getBtnValue() + (btnGL.getBtnValue() * btnRthHA.getBtnValue()));
        btnCaseTemp.setText(btnHeatsink.getBtnValue() + (btnGL.getBtnValue() * btnRCH.getBtnValue()));
        btnJunctionTemp.setText(btnCaseTemp.getBtnValue() + (btnGL.getBtnValue() * btnRthJC.getBtnValue()));
    }

    /**
     * 计算结温
     */
    public void computeJunctionTemp() {
        // Example: with ambient entered as 40, 2 × 36 + 40 = 112. This is also the result
        // refreshEnableState uses when the chain is off.
        double r = (btnGL.getBtnValue() * btnRthJA.getBtnValue()) + btnAmbient.getBtnValue();
        btnJunctionTemp.setText(r);
    }
}
