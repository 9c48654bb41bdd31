/*
 * Relates voltage, current, power factor, phase angle and apparent, active and reactive power
 * through S = V × I × phaseFactor, P = S·cos φ and Q = S·sin φ. The spinner position sets the
 * mode: 0 forces φ to 0 and passes false to setInVisibility for the power factor, phase, S and Q
 * controls, 1 and 2 show them, and 2 sets phaseFactor to √3. A tapped button opens a value dialog,
 * and onActivityResult checks the returned value and stores it. Voltage, current, power factor and
 * phase then recompute S, P and Q directly, while S, P and Q ask whether to solve voltage, current
 * or power factor/phase.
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
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class Calc_gl_jsq extends BaseActivity implements View.OnClickListener {
    private ButtonManager btnDY, btnDL, btnGLYS, btnApparentPower, btnReactivePower, btnPhase, btnActivePower;// 控件
    private Spinner dylxSP;// 电流类型
    /**
     * Last spinner position. It is used as the initial selection and updated by the listener; the
     * rest of the code reads the spinner itself instead.
     */
    private int dllxIndex = 1;
    // 三相时为 √3，否则为 1
    private double phaseFactor = 1.0;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_gl_jsq;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 21);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.VISIBLE);

        top_title.setText("功率计算器");
        initView();
    }

    /**
     * 弹出 |计算 | 对话框 选择计算
     */
    private void showCalcChoiceDialog(final int viewID) {
        // Voltage and current are always offered. The combined power factor / phase entry appears
        // only after active or reactive power was entered and only when the spinner is not at
        // position 0, where φ is fixed at 0.
        List<CharSequence> labels = new ArrayList<>();
        labels.add(btnDY.getAppend1());//"电压"
        labels.add(btnDL.getAppend1());//"电流"

        if (viewID == R.id.pw_btn_P || viewID == R.id.pw_btn_Q) {//有功功率
            if (dylxSP.getSelectedItemPosition() != 0) {
                labels.add(btnGLYS.getAppend1() + " / " + btnPhase.getAppend1());
            }
        }

        final CharSequence[] items = labels.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        builder.setCancelable(false);
        // The chosen item is passed on as plain text; selectClick matches the combined entry by
        // prefix.
        builder.setItems(items, (dialog, which) -> selectClick(viewID, items[which].toString()));
        builder.show();
    }

    /**
     * 选中
     */
    private void selectClick(final int viewID, String string) {
        // For voltage or current, S is first derived from the entered P or Q and φ. Example: P =
        // 800 W at cos φ = 0.8 gives S = 1000 VA, and then I = 5 A with factor 1 gives V = 200 V.
        // updateDerivedValues then rebuilds S, P and Q from the new V or I, which gives back the
        // entered value.
        if (string.equals(btnDY.getAppend1())) {// 电压
            computeApparentPower(viewID);
            computeVoltage();
        } else if (string.equals(btnDL.getAppend1())) {//"电流"
            computeApparentPower(viewID);
            computeCurrent();
        } else if (string.startsWith(btnGLYS.getAppend1())) {// 功率因数 相角
            computePowerFactorOrPhase(viewID);
        }
        // 更新数值
        updateDerivedValues();
    }

    /**
     * 计算电流
     */
    public void computeCurrent() {
        // Example: S = 6928 VA, V = 400 V and factor √3 give about 10 A.
        double r = (btnApparentPower.getBtnValue() / btnDY.getBtnValue()) / phaseFactor;
        btnDL.setText(r);
    }

    /**
     * 计算功率因数 相角
     */
    public void computePowerFactorOrPhase(int viewID) {
        if (viewID == R.id.pw_btn_P) {//有功功率
            // Uses the current S rather than one rebuilt from P, then derives φ from the new power
            // factor. Example: P = 800 and S = 1000 give PF 0.8 and φ ≈ 36.87°.
            double r = btnActivePower.getBtnValue() / btnApparentPower.getBtnValue();
            btnGLYS.setText(r);
            computePhaseFromPowerFactor();
        } else if (viewID == R.id.pw_btn_Q) {//无功功率
            // Q ≤ S is enforced on input, which keeps the argument of asin at most 1. S here is
            // the current apparent power and is not recomputed from Q. The factor 180 /
            // Math.PI converts radians to degrees, so Q/S = 0.5 gives 30°.
            double r = Math.asin(btnReactivePower.getBtnValue() / btnApparentPower.getBtnValue())
                    * 180
                    / Math.PI;
            btnPhase.setText(r);
            computePowerFactorFromPhase();
        }
    }

    /**
     * 计算视在功率
     */
    public void computeApparentPower(int viewID) {
        double r;
        // Degrees to radians; at spinner position 0 φ is 0 whatever phase is stored. Any viewID
        // other than P or Q, such as the S button, leaves S unchanged.
        double phase = (btnPhase.getBtnValue() * Math.PI) / 180;
        if (dylxSP.getSelectedItemPosition() == 0) {
            phase = 0;
        }
        if (viewID == R.id.pw_btn_P) {//有功功率
            r = btnActivePower.getBtnValue() / (Math.cos(phase));
            btnApparentPower.setText(r);
        } else if (viewID == R.id.pw_btn_Q) {//无功功率
            r = btnReactivePower.getBtnValue() / (Math.sin(phase));
            btnApparentPower.setText(r);
        }
    }

    /**
     * 计算相角PhaseFromPowerFactor
     */
    private void computePhaseFromPowerFactor() {
        // acos gives radians from 0 to π, which are converted to degrees: PF 1 gives 0° and PF 0.5
        // gives 60°.
        double r = Math.acos(btnGLYS.getBtnValue()) * 180 / Math.PI;
        btnPhase.setText(r);
    }

    /**
     * 电压
     */
    public void computeVoltage() {
        // Mirror of computeCurrent: V = S / I / phaseFactor, so S = 6928 VA, I = 10 A and factor
        // √3 give about 400 V.
        double r = (btnApparentPower.getBtnValue() / btnDL.getBtnValue()) / phaseFactor;
        btnDY.setText(r);
    }

    /**
     * 功率因数
     */
    private void computePowerFactorFromPhase() {
        // Example: 60° gives 0.5, and the default 1° gives about 0.99985.
        double r = Math.cos((btnPhase.getBtnValue() * Math.PI) / 180);
        btnGLYS.setText(r);
    }

    /**
     * 电流类型
     */
    public void selectLX(int position) {
        // Position 0 passes false to setInVisibility on the power factor, phase, apparent and
        // reactive power controls, and 1 or 2 pass true. Any other position leaves them untouched
        // but still resets phaseFactor to 1.
        if (position == 0) {
            //隐藏
            btnGLYS.setInVisibility(false);
            btnPhase.setInVisibility(false);
            btnApparentPower.setInVisibility(false);
            btnReactivePower.setInVisibility(false);
        } else if (position == 1 || position == 2) {
            btnGLYS.setInVisibility(true);
            btnPhase.setInVisibility(true);
            btnApparentPower.setInVisibility(true);
            btnReactivePower.setInVisibility(true);

        }
        if (position == 2) {
            phaseFactor = Math.sqrt(3);
        } else {
            phaseFactor = 1;
        }
    }

    /**
     * 更新输出
     */
    public void updateDerivedValues() {
        double phase = (btnPhase.getBtnValue() * Math.PI) / 180;
        if (dylxSP.getSelectedItemPosition() == 0) {
            phase = 0;
        }
        btnApparentPower.setText(btnDY.getBtnValue() * btnDL.getBtnValue() * phaseFactor);// 视在功率
        btnActivePower.setText((btnApparentPower.getBtnValue()) * Math.cos(phase));// 有功功率
        btnReactivePower.setText((btnApparentPower.getBtnValue()) * (Math.sin(phase)));// 无功功率
    }

    @Override
    public void onClick(View view) {
        // The gate data is read from the launching intent on every tap; when checkVip returns
        // false, no dialog opens.
        CalculatorBean calcData = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean checkVip = IntentHelp.checkVip(mContext, calcData);
        if (!checkVip) return;

        // Each branch passes its own view id and current value; voltage, current and the three
        // powers pass a unit, while power factor and phase pass null.
        if (view.getId() == R.id.pw_btn_volt) {// 电压
            SetValueActivity.setValueDialog(this, R.id.pw_btn_volt, "电压", KLei.V, btnDY.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_amp) {// 电流
            SetValueActivity.setValueDialog(this, R.id.pw_btn_amp, "电流", KLei.A, btnDL.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_PF) {// 功率因数
            SetValueActivity.setValueDialog(this, R.id.pw_btn_PF, "功率因数", null, btnGLYS.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_phase) {// 相角
            SetValueActivity.setValueDialog(this, R.id.pw_btn_phase, "相", null, btnPhase.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_S) {// 视在功率
            SetValueActivity.setValueDialog(this, R.id.pw_btn_S, "视在功率", KLei.VA, btnApparentPower.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_P) {//有功功率
            SetValueActivity.setValueDialog(this, R.id.pw_btn_P, "有功功率", KLei.W, btnActivePower.getBtnValue());
        } else if (view.getId() == R.id.pw_btn_Q) {//无功功率
            SetValueActivity.setValueDialog(this, R.id.pw_btn_Q, "无功功率", KLei.VAR, btnReactivePower.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and a missing viewID extra reads as 0, which matches
        // no branch.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            double v = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);
            if (viewID == R.id.pw_btn_volt) {// 电压
                btnDY.setText(v);
                updateDerivedValues();
            } else if (viewID == R.id.pw_btn_amp) {// 电流
                btnDL.setText(v);
                updateDerivedValues();
            } else if (viewID == R.id.pw_btn_PF) {// 功率因数
                // A rejected value is neither stored nor used, and the previous values stay on
                // screen.
                if (v > 1) {
                    ToastUtil.showToast(this, "功率因数必须小于等于1");
                    return;
                }
                // Order matters: phase is derived from the new PF before updateDerivedValues uses
                // it for P and Q.
                btnGLYS.setText(v);
                computePhaseFromPowerFactor();
                updateDerivedValues();
            } else if (viewID == R.id.pw_btn_phase) {// 相 必须小于等于90°
                if (v > 90) {
                    ToastUtil.showToast(this, "相 必须小于等于90°");
                    return;
                }
                btnPhase.setText(v);
                computePowerFactorFromPhase();
                updateDerivedValues();
            } else if (viewID == R.id.pw_btn_S) {// 视在功率
                // Stored S drives the voltage or current solve directly, because
                // computeApparentPower ignores this id.
                btnApparentPower.setText(v);
                showCalcChoiceDialog(R.id.pw_btn_S);
            } else if (viewID == R.id.pw_btn_P) {//有功功率
                // 视在功率可见时，有功功率不能大于视在功率
                if (v <= btnApparentPower.getBtnValue() || dylxSP.getSelectedItemPosition() == 0) {
                    btnActivePower.setText(v);
                    showCalcChoiceDialog(R.id.pw_btn_P);
                } else {
                    // Reached only when P exceeds S outside spinner position 0; the value is
                    // dropped and the message names both quantities.
                    ToastUtil.showToast(this, String.format(getString(R.string.x_minore_y), btnActivePower.getAppend1(), btnApparentPower.getAppend1()));
                }
            } else if (viewID == R.id.pw_btn_Q) {//无功功率
                // Unlike active power, Q is checked against S at every spinner position, including
                // 0.
                if (v > btnApparentPower.getBtnValue()) {
                    ToastUtil.showToast(this, String.format(getString(R.string.x_minore_y), btnReactivePower.getAppend1(), btnApparentPower.getAppend1()));
                } else {
                    btnReactivePower.setText(v);
                    showCalcChoiceDialog(R.id.pw_btn_Q);
                }
            }
        }
    }

    /* 按钮初始化 */
    private void initView() {
        // Each manager wraps one layout button with its label and unit; these ids are the ones
        // onClick and onActivityResult dispatch on.
        btnDY = new ButtonManager("电压", "\n", "V", this, findViewById(R.id.pw_btn_volt), this);// 电压
        btnDL = new ButtonManager("电流", "\n", "A", this, findViewById(R.id.pw_btn_amp), this);// 电流
        btnGLYS = new ButtonManager("功率因数", "\n", "", this, findViewById(R.id.pw_btn_PF), this);// 功率因数
        btnPhase = new ButtonManager("相", "\n", "°", this, findViewById(R.id.pw_btn_phase), this);// 相
        btnApparentPower = new ButtonManager("视在功率", "\n", "VA", this, findViewById(R.id.pw_btn_S), this);// 视在功率
        btnActivePower = new ButtonManager("有功功率", "\n", "W", this, findViewById(R.id.pw_btn_P), this);//有功功率
        btnReactivePower = new ButtonManager("无功功率", "\n", "VAR", this, findViewById(R.id.pw_btn_Q), this);//无功功率
        dylxSP = findViewById(R.id.pw_current_type);// 电流类型
        /* 电流类型 */
        ArrayAdapter<String> sp_dl_adapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dllx);
        sp_dl_adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        dylxSP.setAdapter(sp_dl_adapter);
        // Selection is set before the listener is attached. The listener stores the position, then
        // calls selectLX so phaseFactor is updated before updateDerivedValues uses it.
        dylxSP.setSelection(dllxIndex);
        dylxSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            dllxIndex = position;
            selectLX(position);
            updateDerivedValues();
        }));
        initValue();
    }

    private void initValue() {
        // Defaults are 1 V, 1 A and phase 1°. The power factor is then derived from the phase,
        // replacing the 1.0 set here with about 0.99985. Finally S = 1 × 1 × phaseFactor, with P ≈
        // 0.99985·S and Q ≈ 0.01745·S outside spinner position 0.
        btnDY.setText(1.0);// 电压
        btnDL.setText(1.0);// 电流
        btnGLYS.setText(1.0);// 功率因数
        btnPhase.setText(1.0);// 相角
        computePowerFactorFromPhase();
        updateDerivedValues();//更新数值
    }
}
