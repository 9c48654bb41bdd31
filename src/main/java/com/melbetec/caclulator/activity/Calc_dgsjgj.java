/*
 * Lets the user edit an inductor's diameter, height, turn count, relative permeability and
 * inductance, and keeps them consistent through the DianGanSheJiGongJu formulas. A tap passes a
 * VIP check in onClick and opens SetValueActivity's value dialog tagged with the tapped view id.
 * The value comes back in onActivityResult under "basicsValue" and "viewID". Editing a geometry
 * field recomputes area and L through recalculate, while editing L asks which input to solve for
 * instead. The spinner index in selectIndex picks the formula set: index 0 uses the area-based
 * DianCi methods and any other index the DuanKongXin methods.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.cacl.DianGanSheJiGongJu;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 电感设计工具
 */
public class Calc_dgsjgj extends BaseActivity implements View.OnClickListener {
    /**
     * Each ButtonManager wraps one layout view; getBtnValue reads its number and setText writes
     * it. txtMJ only displays the computed area, since onClick has no branch for its view.
     */
    private ButtonManager btnZJ, btnGD, btnZS, btnCDL, btnL, txtMJ;
    /**
     * Spinner position. In selectJiSuan, 0 selects the area-based formulas and any non-zero value
     * the DuanKongXin formulas.
     */
    private int selectIndex = 0;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_dgsjgj;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 18);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);
        top_title.setText("电感设计工具");
        initView();
    }

    @Override
    public void onClick(View view) {
        // The VIP check reads the calculator bean from the launching intent's "calcData" extra; if
        // it fails, no dialog opens.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean vip = IntentHelp.checkVip(mContext, calculatorBean);
        if (!vip) return;
        if (view.getId() == R.id.ind_d) {
            // The view id travels with the dialog so onActivityResult can tell which field the
            // returned value belongs to. The unit is null for the dimensionless turns and
            // permeability.
            SetValueActivity.setValueDialog(this, R.id.ind_d, "直径", KLei.M, btnZJ.getBtnValue());
        } else if (view.getId() == R.id.ind_lung) {
            SetValueActivity.setValueDialog(this, R.id.ind_lung, "高度", KLei.M, btnGD.getBtnValue());
        } else if (view.getId() == R.id.ind_n) {
            SetValueActivity.setValueDialog(this, R.id.ind_n, "匝数", null, btnZS.getBtnValue());
        } else if (view.getId() == R.id.ind_μ) {
            SetValueActivity.setValueDialog(this, R.id.ind_μ, "相对磁导率", null, btnCDL.getBtnValue());
        } else if (view.getId() == R.id.ind_L) {
            SetValueActivity.setValueDialog(this, R.id.ind_L, "L", KLei.H, btnL.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // Missing extras read as 0, and an id of 0 matches no branch, so nothing changes.
            double value = data.getDoubleExtra("basicsValue", 0);
            int view_id = data.getIntExtra("viewID", 0);
            // Geometry edits store the new input and at once recompute area and L from the full
            // set of inputs.
            if (view_id == R.id.ind_d) {
                btnZJ.setText(value);
                recalculate();
            } else if (view_id == R.id.ind_lung) {
                btnGD.setText(value);
                recalculate();
            } else if (view_id == R.id.ind_n) {
                btnZS.setText(value);
                recalculate();
            } else if (view_id == R.id.ind_μ) {
                btnCDL.setText(value);
                recalculate();
            } else if (view_id == R.id.ind_L) {
                btnL.setText(value);
                // L is normally an output of recalculate, so after the user sets it directly one
                // of the four inputs must be solved instead.
                jisuanDialog(Arrays.asList("直径", "高度", "匝数", "相对磁导率"));
            }
        }
    }

    private void jisuanDialog(List<String> items) {
        CharSequence[] listItems = items.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        // Not cancelable, so the user has to pick a field to solve and L cannot be left out of
        // step with the inputs.
        builder.setCancelable(false);
        // The click index maps back to the label, and selectJiSuan dispatches by exact string
        // match, so these labels must equal the ones compared there.
        builder.setItems(listItems, (dialogInterface, i) -> {
            selectJiSuan(listItems[i].toString());
        });
        builder.show();
    }

    private void selectJiSuan(String value) {
        if (value.equals("直径")) {
            // Index 0 solves diameter from L, height, permeability and turns, and also returns the
            // area. The other set is not given permeability.
            if (selectIndex == 0) {
                Map<String, Double> map = DianGanSheJiGongJu.getDianCiDianGan_ZhiJing(btnL.getBtnValue(), btnGD.getBtnValue(), btnCDL.getBtnValue(), btnZS.getBtnValue());
                txtMJ.setTextPFM(map.get("MJ"));
                btnZJ.setText(map.get("ZJ"));
            } else {
                Map<String, Double> map = DianGanSheJiGongJu.getDuanKongXin__ZhiJing(btnGD.getBtnValue(), btnL.getBtnValue(), btnZS.getBtnValue());
                txtMJ.setTextPFM(map.get("MJ"));
                btnZJ.setText(map.get("ZJ"));
            }
        } else if (value.equals("高度")) {
            if (selectIndex == 0) {
                // The area-based height and turns formulas take the area last shown in txtMJ
                // rather than the diameter.
                double ddsj_gaoDu = DianGanSheJiGongJu.getDianCiDianGan_GaoDu(btnCDL.getBtnValue(), btnZS.getBtnValue(), txtMJ.getBtnValue(), btnL.getBtnValue());
                btnGD.setText(ddsj_gaoDu);
            } else {
                double ddsj_gaoDu = DianGanSheJiGongJu.getDuanKongXin__GaoDu(btnZJ.getBtnValue(), btnZS.getBtnValue(), btnL.getBtnValue());
                btnGD.setText(ddsj_gaoDu);
            }
        } else if (value.equals("匝数")) {
            if (selectIndex == 0) {
                double ddsj_zaShu = DianGanSheJiGongJu.getDianCiDianGan_ZaShu(btnL.getBtnValue(), btnGD.getBtnValue(), btnCDL.getBtnValue(), txtMJ.getBtnValue());
                btnZS.setText(ddsj_zaShu);
            } else {
                double ddsj_zaShu = DianGanSheJiGongJu.getDuanKongXin__ZaShu(btnGD.getBtnValue(), btnZJ.getBtnValue(), btnL.getBtnValue());
                btnZS.setText(ddsj_zaShu);
            }
        } else if (value.equals("相对磁导率")) {
            // Permeability is solved only for index 0; with the other formula set, picking this
            // item changes nothing.
            if (selectIndex == 0) {
                btnCDL.setText(DianGanSheJiGongJu.getDianCiDianGan_CiDaoLv(btnL.getBtnValue(), btnGD.getBtnValue(),
                        txtMJ.getBtnValue(), btnZS.getBtnValue()));
            }
        }
    }

    private void initView() {
        btnZJ = new ButtonManager("直径", "\n", "m", this, findViewById(R.id.ind_d), this);
        btnGD = new ButtonManager("高度", "\n", "m", this, findViewById(R.id.ind_lung), this);
        btnZS = new ButtonManager("匝数", "\n", "", this, findViewById(R.id.ind_n), this);
        btnCDL = new ButtonManager("相对磁导率", "\n", "", this, findViewById(R.id.ind_μ), this);
        btnL = new ButtonManager("L", "\n", "H", this, findViewById(R.id.ind_L), this);
        txtMJ = new ButtonManager("面积", " = ", "m㎡", this, findViewById(R.id.ind_Area), this);
        Spinner ind_spinner = findViewById(R.id.ind_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.my_simple_spinner_item, KLei.diangan);
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        ind_spinner.setAdapter(adapter);
        ind_spinner.setSelection(selectIndex);
        // Switching formula set refreshes the permeability field and recomputes area and L from
        // the same inputs.
        ind_spinner.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            this.selectIndex = position;
            updateCdlVisibility();
            recalculate();
        }));
        // Runs last because recalculate reads every input button, so all of them must exist first.
        initValue();
    }

    public void updateCdlVisibility() {
        // Index 1 calls setInVisibility(false) on the permeability button; every other index
        // passes true.
        if (this.selectIndex == 1) {
            btnCDL.setInVisibility(false);
        } else {
            btnCDL.setInVisibility(true);
        }
    }

    public void recalculate() {
        // The helper receives selectIndex to choose its formula set and returns a map whose "MJ"
        // entry is the area and "LZ" entry is the inductance.
        Map<String, Double> map = DianGanSheJiGongJu.getMJAndBtnL(selectIndex, btnZJ.getBtnValue(), btnCDL.getBtnValue(),
                btnZS.getBtnValue(), btnGD.getBtnValue());
        txtMJ.setTextPFM(map.get("MJ"));
        btnL.setText(map.get("LZ"));
    }

    private void initValue() {
        // Starts at 1 m diameter, 1 m height, 10 turns and permeability 10.132, then fills area
        // and L so the screen opens consistent.
        btnZJ.setText(1.0);
        btnGD.setText(1.0);
        btnZS.setText(10.0);
        btnCDL.setText(10.132);
        recalculate();
    }


}
