/*
 * Runs an analog-to-digital converter calculator screen that links bit resolution, a min–max input
 * voltage span, an ADC code and that code's voltage. Each input button opens a value dialog
 * through SetValueActivity.setValueDialog, passing the button's view id, and onActivityResult
 * routes the returned "basicsValue" back by that "viewID". The step size (volts per code) is (max
 * − min) / 2^bits: a code becomes code × step + min, and a voltage becomes the truncated (voltage
 * − min) / step, clamped to 0..levels − 1. updateResolution must run before either conversion
 * because both read the step it writes into txtFBL.
 */
package com.melbetec.caclulator.activity;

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
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

/**
 * 模拟数字转换器
 */
public class Calc_mnsz_zhq extends BaseActivity implements View.OnClickListener {

    /**
     * The btn fields hold user inputs (bits, min, max, code, code voltage); the txt fields only
     * display results computed from them.
     */
    private ButtonManager txtFBL, btnFBL, txtLHDJ, txtDYFW, btnMIN, btnMAX, btnADC1, btnADC2;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_mnsz_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 25);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("模拟数字转换器");

        initView();
    }

    @Override
    public void onClick(View v) {
        // Every click first passes the "calcData" bean from the launching intent to
        // IntentHelp.checkVip, and no dialog opens when that check returns false.
        CalculatorBean bean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean checkVip = IntentHelp.checkVip(mContext, bean);
        if (!checkVip) {
            return;
        }
        if (v.getId() == R.id.adc_btn_res_bit) {//分辨率
            SetValueActivity.setValueDialog(Calc_mnsz_zhq.this, R.id.adc_btn_res_bit, "分辨率", null, btnFBL.getBtnValue());
        } else if (v.getId() == R.id.adc_btn_volt_min) {//最低值
            SetValueActivity.setValueDialog(Calc_mnsz_zhq.this, R.id.adc_btn_volt_min, "最低值", KLei.V, btnMIN.getBtnValue());
        } else if (v.getId() == R.id.adc_btn_volt_max) {//最高值
            SetValueActivity.setValueDialog(Calc_mnsz_zhq.this, R.id.adc_btn_volt_max, "最高值", KLei.V, btnMAX.getBtnValue());
        } else if (v.getId() == R.id.adc_btn_val_bit) {//ADC值
            SetValueActivity.setValueDialog(Calc_mnsz_zhq.this, R.id.adc_btn_val_bit, "ADC值", null, btnADC1.getBtnValue());
        } else if (v.getId() == R.id.adc_btn_val_volt) {//ADC值（电压）
            SetValueActivity.setValueDialog(Calc_mnsz_zhq.this, R.id.adc_btn_val_volt, "ADC值", KLei.V, btnADC2.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            double basicsValue = data.getDoubleExtra("basicsValue", 0);
            int viewId = data.getIntExtra("viewID", 0);

            if (viewId == R.id.adc_btn_res_bit) {//分辨率
                btnFBL.setText(basicsValue);
                // 计算量化等级和分辨率
                double levels = Math.pow(2, basicsValue);
                double maxCode = levels - 1;
                if (btnADC1.getBtnValue() > maxCode) {
                    btnADC1.setText(maxCode);
                }
                // The level count is stored as the code button's main value, and both code clamps
                // read it back through getMainValue as the exclusive upper bound.
                btnADC1.setMainIntValue((int) levels);
                updateResolution();
            } else if (viewId == R.id.adc_btn_volt_min) {//最低值
                // 计算相关值
                if (basicsValue >= btnMAX.getBtnValue()) {
                    ToastUtil.showToast(this, "最低值必须小于最高值！");
                } else {
                    btnMIN.setText(basicsValue);
                    btnADC2.setSubValue((float) basicsValue, false);
                    updateResolution();
                }
            } else if (viewId == R.id.adc_btn_volt_max) {//最高值
                // 计算相关值
                if (basicsValue <= btnMIN.getBtnValue()) {
                    ToastUtil.showToast(this, "最高值必须大于最低值！");
                } else {
                    btnMAX.setText(basicsValue);
                    btnADC2.setMainValueAndActive((float) basicsValue, false);
                    updateResolution();
                }
            } else if (viewId == R.id.adc_btn_val_bit) {//ADC码
                // A code above the top is clamped, as when the resolution shrinks.
                btnADC1.setText(Math.min(basicsValue, btnADC1.getMainValue() - 1));
                updateVoltageFromCode();
            } else if (viewId == R.id.adc_btn_val_volt) {//ADC电压
                btnADC2.setText(basicsValue);
                updateCodeFromVoltage();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btnFBL = new ButtonManager("分辨率", "\n", "bit", this, findViewById(R.id.adc_btn_res_bit), this);
        btnMIN = new ButtonManager("", "", "V", this, findViewById(R.id.adc_btn_volt_min), this);
        btnMAX = new ButtonManager("", "", "V", this, findViewById(R.id.adc_btn_volt_max), this);
        btnADC1 = new ButtonManager("ADC值", "\n", "", this, findViewById(R.id.adc_btn_val_bit), this);
        btnADC2 = new ButtonManager("ADC值", "\n", "V", this, findViewById(R.id.adc_btn_val_volt), this);

        txtFBL = new ButtonManager("分辨率", " = ", "V", this, findViewById(R.id.adc_txt_res_volt), this);
        txtLHDJ = new ButtonManager("量化等级", " = ", "", this, findViewById(R.id.adc_txt_quantiz_level), this);
        txtDYFW = new ButtonManager("输入电压范围  ", "=", "V", this, findViewById(R.id.adc_txt_vin_range), this);

        initValue();
    }

    /**
     * 初始化默认值
     */
    private void initValue() {
        btnFBL.setText(10.0);//分辨率
        btnMAX.setText(5.0);//最高值
        btnMIN.setText(1.0);//最低值
        btnADC1.setText(512.0);//ADC值
        // With the defaults above, levels = 2^10 = 1024, so code 512 sits mid-scale.
        btnADC1.setMainIntValue((int) Math.pow(2, btnFBL.getBtnValue()));

        updateResolution();
    }

    /**
     * 更新分辨率、量化等级
     */
    private void updateResolution() {
        txtLHDJ.setText(Math.pow(2, btnFBL.getBtnValue()));
        // Reads back the level count just written to txtLHDJ. With the defaults, (5 − 1) / 1024 =
        // 0.00390625 V per code, and updateVoltageFromCode then gives 512 × 0.00390625 + 1 = 3.0
        // V.
        txtFBL.setText((btnMAX.getBtnValue() - btnMIN.getBtnValue()) / txtLHDJ.getBtnValue());
        updateVoltageFromCode();
    }

    /**
     * 更新输入电压范围
     */
    private void updateRangeText() {
        // Recomputes code × step + min with the step derived inline. The shown range is the band
        // one code covers, from minV up to minV plus one step: 3.0 V to 3.00390625 V for the
        // defaults.
        double minV = btnADC1.getBtnValue() * (btnMAX.getBtnValue() - btnMIN.getBtnValue()) / Math.pow(2, btnFBL.getBtnValue()) + btnMIN.getBtnValue();
        double maxV = txtFBL.getBtnValue() + minV;
        String label = getString(R.string.adc_vin_range);
        String minText = UnitTools.unitConvert(minV, 3, "V");
        String maxText = UnitTools.unitConvert(maxV, 3, "V");
        txtDYFW.setText(label + " = " + minText + " – " + maxText);
    }

    /**
     * ADC电压更新ADC码
     */
    private void updateCodeFromVoltage() {
        // The int cast truncates toward zero, so 3.5 V with the defaults gives (3.5 − 1) /
        // 0.00390625 = 640. A voltage just under the minimum truncates to 0 rather than −1.
        int val = (int) ((btnADC2.getBtnValue() - btnMIN.getBtnValue()) / txtFBL.getBtnValue());
        // This keeps the code at most levels − 1, and at least 0 for a voltage below the minimum.
        if (val >= btnADC1.getMainValue()) {
            val = ((int) btnADC1.getMainValue()) - 1;
        }
        if (val < 0) {
            val = 0;
        }
        btnADC1.setText(Double.valueOf(val));
        updateRangeText();
    }

    /**
     * ADC码更新ADC电压
     */
    private void updateVoltageFromCode() {
        // Derives the voltage from the possibly clamped code, so the voltage shown always matches
        // a code that can exist.
        btnADC2.setText(btnADC1.getBtnValue() * txtFBL.getBtnValue() + btnMIN.getBtnValue());
        updateRangeText();
    }
}
