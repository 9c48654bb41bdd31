/*
 * PCB trace calculator that derives the required trace width in metres and mil, plus trace
 * resistance, voltage drop and power loss. It works from current, trace length, ambient
 * temperature and allowed temperature rise. Inputs are edited through SetValueActivity and return
 * in onActivityResult, while two spinners choose copper thickness and layer type. Every input
 * change, including each spinner selection, ends in calcTrace. calcTrace reads the button values,
 * the thickness in tbhd and the layer spinner's position directly, so tbhd must be set by
 * setCopperThickness before it runs.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

public class Calc_pcb_jsq extends BaseActivity implements View.OnClickListener {
    private ButtonManager btnDL;
    private ButtonManager btnCD;
    private ButtonManager btnWD;
    private ButtonManager btnSW;

    private ButtonManager txtSXXK1;
    private ButtonManager txtSXXK2;
    private ButtonManager txtDXDZ;
    private ButtonManager txtDYJ;
    private ButtonManager txtGLSH;
    private Spinner pcb_spinner_thick;            //铜箔厚度下拉
    private Spinner pcb_spinner_layer;            //导线层次下拉

    private int tbhdIndex = 0;                                                            //铜箔厚度索引
    private int dxcIndex = 0;                                                             //导线层次索引
    /**
     * Copper thickness in cm, the unit that turns cm² of area into cm of width in calcTrace. It
     * stays 0 until setCopperThickness runs.
     */
    private double tbhd = 0;                                                             //铜箔厚度

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_pcb_jsq;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 20);
    }

    @Override
    public void init() {
        TextView txtTitle = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        txtTitle.setText("PCB走线宽度计算器");

        initView();
    }

    @Override
    public void onClick(View view) {
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean flag = IntentHelp.checkVip(mContext, calculatorBean);
        if (!flag) return;

        // Each dialog is gated by checkVip; the two temperature dialogs are opened with a null
        // unit.
        if (view.getId() == R.id.pcb_btn_I) {
            SetValueActivity.setValueDialog(this, R.id.pcb_btn_I, "电流", KLei.A, btnDL.getBtnValue());
        } else if (view.getId() == R.id.pcb_btn_Length) {
            SetValueActivity.setValueDialog(this, R.id.pcb_btn_Length, "导线长度", KLei.M, btnCD.getBtnValue());
        } else if (view.getId() == R.id.pcb_btn_Temp) {
            SetValueActivity.setValueDialog(this, R.id.pcb_btn_Temp, "环境温度", null, btnWD.getBtnValue());
        } else if (view.getId() == R.id.pcb_btn_TRise) {
            SetValueActivity.setValueDialog(this, R.id.pcb_btn_TRise, "允许升温", null, btnSW.getBtnValue());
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
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.pcb_btn_I) {
                btnDL.setText(basicsValue);
            } else if (viewID == R.id.pcb_btn_Length) {
                btnCD.setText(basicsValue);
            } else if (viewID == R.id.pcb_btn_Temp) {
                btnWD.setText(basicsValue);
            } else if (viewID == R.id.pcb_btn_TRise) {
                btnSW.setText(basicsValue);
            }
            // Recomputed after any returned value, even one whose id matched none of the branches.
            calcTrace();
        }
    }

    //初始化
    private void initView() {
        //实例化
        btnDL = new ButtonManager("", "", "A", this, findViewById(R.id.pcb_btn_I), this);
        btnCD = new ButtonManager("", "", "m", this, findViewById(R.id.pcb_btn_Length), this);
        btnWD = new ButtonManager("", "", "℃", this, findViewById(R.id.pcb_btn_Temp), this);
        btnSW = new ButtonManager("", "", "℃", this, findViewById(R.id.pcb_btn_TRise), this);

        //计算结果
        txtSXXK1 = new ButtonManager("", "", "m", this, findViewById(R.id.pcb_txt_width_ext), this);
        // Has no unit of its own, because calcTrace appends " mil" to the text it sets.
        txtSXXK2 = new ButtonManager("", "", "", this, findViewById(R.id.pcb_txt_width_ext_mils), this);
        txtDXDZ = new ButtonManager("", "", "Ω", this, findViewById(R.id.pcb_txt_resist_ext), this);
        txtDYJ = new ButtonManager("", "", "V", this, findViewById(R.id.pcb_txt_vdrop_ext), this);
        txtGLSH = new ButtonManager("", "", "W", this, findViewById(R.id.pcb_txt_loss_ext), this);

        pcb_spinner_thick = findViewById(R.id.pcb_spinner_thick);
        pcb_spinner_layer = findViewById(R.id.pcb_spinner_layer);

        //铜箔厚度
        ArrayAdapter<?> adapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.tbhd);
        //样式
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        pcb_spinner_thick.setAdapter(adapter);
        //默认
        pcb_spinner_thick.setSelection(tbhdIndex);
        //监听
        pcb_spinner_thick.setOnItemSelectedListener(new SpinnerSelectClick(mContext, pos -> {
            tbhdIndex = pos;
            setCopperThickness(pos);
            calcTrace();
        }));

        //导线层次
        adapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dxszc);
        //样式
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        pcb_spinner_layer.setAdapter(adapter);
        //默认
        pcb_spinner_layer.setSelection(dxcIndex);
        //监听
        pcb_spinner_layer.setOnItemSelectedListener(new SpinnerSelectClick(mContext, pos -> {
            // Only the index is stored; calcTrace picks k from the layer spinner's position
            // itself.
            dxcIndex = pos;
            calcTrace();
        }));

        initValue();
    }

    private void initValue() {
        btnDL.setText(1.0);
        btnCD.setText(1.0);
        btnWD.setText(25.0);
        btnSW.setText(10.0);

        // Uses the spinner's actual selection so tbhd matches what is shown. Without this call
        // tbhd would still be 0 and the width calculation would divide by zero.
        int position = pcb_spinner_thick.getSelectedItemPosition();

        setCopperThickness(position);
        calcTrace();
    }

    //计算线宽
    public void calcTrace() {
        //温度
        double temp = btnWD.getBtnValue() + btnSW.getBtnValue();    //WD+SW 环境温度 + 温升

        //导线长度
        double length = btnCD.getBtnValue() * 100.0;    //导线长度 CD * 100.0


        //横截面积
        // (电流 / (k * 温升^0.44))^(1/0.725) * 2.54 * 2.54 / 1000000
        double k = 0.048;
        // k is 0.048 unless the layer spinner is at position 1, where it is 0.024. The smaller k
        // needs a larger area to carry the same current.
        if (pcb_spinner_layer.getSelectedItemPosition() == 1) {
            k = 0.024;
        }

        // Area comes out in mil² from current and temperature rise only, and × 2.54 × 2.54 / 1e6
        // converts it to cm². With the defaults (1 A, rise 10 ℃, k 0.048): 10^0.44 ≈ 2.754, 1 /
        // (0.048 × 2.754) ≈ 7.56, 7.56^(1/0.725) ≈ 16.3 mil² ≈ 1.05e-4 cm².
        double area = Math.pow(btnDL.getBtnValue() / (k * Math.pow(btnSW.getBtnValue(), 0.44)), 1 / 0.725) * 2.54 * 2.54 / 1000000;
        // Width is area divided by thickness in cm, then / 100 to get metres: 1.05e-4 / 0.00175 ≈
        // 0.060 cm ≈ 6.0e-4 m.
        txtSXXK1.setText(area / tbhd / 100.0);

        //导线电阻
        //  = 1.7e-6 * 长度 / 横截面积 * ((0.0039 * (temp-25)) + 1 )
        txtDXDZ.setText((1.7e-6 * length) / area * ((0.0039 * (temp - 25.0)) + 1.0));

        // Resistivity is in Ω·cm and length in cm, rising by 0.39% per ℃ above 25 ℃. With the
        // defaults: 1.7e-6 × 100 / 1.05e-4 × 1.039 ≈ 1.68 Ω. Drop (R·I) and loss (R·I²) read that
        // stored resistance back, so they must follow its setText.
        txtDYJ.setText(txtDXDZ.getBtnValue() * btnDL.getBtnValue());
        txtGLSH.setText(txtDXDZ.getBtnValue() * btnDL.getBtnValue() * btnDL.getBtnValue());

        //宽度(mil)
        double widthMil = txtSXXK1.getBtnValue() / 0.0000254;

        // The width is converted from metres with one mil = 0.0000254 m, and it is read back from
        // txtSXXK1, so that field must be set first.
        String txt = formatMil(widthMil);
        txtSXXK2.setText(txt + " mil");
    }

    /**
     * Maps thickness positions 0 to 3 to 0.00175 to 0.0105 cm; any other position leaves tbhd
     * unchanged.
     */
    public void setCopperThickness(int pos) {
        //铜箔厚度
        if (pos == 0) {
            tbhd = 0.00175;
        } else if (pos == 1) {
            tbhd = 0.0035;
        } else if (pos == 2) {
            tbhd = 0.007;
        } else if (pos == 3) {
            tbhd = 0.0105;
        }
    }

    private String formatMil(double num) {
        // Rounds to one decimal and drops a trailing .0: 23.66 → 236.6 → 237 → 23.7, and 24.0
        // becomes 24.
        double a = Math.round(num * 10);
        double b = a / 10;

        String txt = Double.toString(b);
        txt = txt.replace(',', '.');

        if (txt.endsWith(".0")) {
            txt = txt.substring(0, txt.length() - 2);
        }

        return txt;
    }
}
