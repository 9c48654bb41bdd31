/*
 * Runs a 555 timer calculator with three modes chosen by a spinner: indexes 0 and 1 are astable
 * circuits with different schematics, and 2 is monostable. Forward math turns R1, R2 and C1 into
 * frequency and duty (pinlvAndZhankongbi) or into a pulse time of 1.1·R1·C1 (maichongshijian).
 * jisuanR1R2 runs the reverse, deriving resistors from frequency and duty or from pulse time.
 * Values come back from SetValueActivity in onActivityResult and are routed by the returned
 * "viewID". After resistors change, setBottomValue shows the nearest values from the selected
 * standard resistor series, and changing C1 asks the user which side to recompute.
 */
package com.melbetec.caclulator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 555定时器
 */
public class Calc_ne555_jsq extends BaseActivity implements View.OnClickListener {

    /**
     * dzxlIndex picks the resistor series used for the nearest-value text, and moshiIndex is the
     * circuit mode (0, 1 or 2). Both start at 0.
     */
    private int dzxlIndex, moshiIndex;
    /**
     * While true, the series spinner's next selection callback only clears this flag and returns,
     * skipping the recalculation.
     */
    public boolean skipSerieSelect;

    private ButtonManager btnR1, btnR2, btnC1, btnPL, btnZKB, btnT, textValue;

    private ImageView ne_img_NE;
    private Spinner ne_spinNE, spinSerie;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_ne555_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 15);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.VISIBLE);
        top_title.setText("NE555计算器");

        initView();
    }

    @Override
    public void onClick(View v) {
        CalculatorBean bean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        // A click opens no dialog unless IntentHelp.checkVip accepts the "calcData" bean from the
        // launching intent.
        boolean checkVip = IntentHelp.checkVip(mContext, bean);
        if (!checkVip) {
            return;
        }
        if (v.getId() == R.id.ne_R1) {//R1
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_R1, "R1", KLei.O, btnR1.getBtnValue());
        } else if (v.getId() == R.id.ne_R2) {//R2
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_R2, "R2", KLei.O, btnR2.getBtnValue());
        } else if (v.getId() == R.id.ne_C1) {//电容
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_C1, "C1", KLei.F, btnC1.getBtnValue());
        } else if (v.getId() == R.id.ne_freq) {//频率
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_freq, "频率", KLei.Hz, btnPL.getBtnValue());
        } else if (v.getId() == R.id.ne_duty) {//占空比
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_duty, "占空比", null, btnZKB.getBtnValue());
        } else if (v.getId() == R.id.ne_T) {//脉冲时间
            SetValueActivity.setValueDialog(Calc_ne555_jsq.this, R.id.ne_T, "脉冲时间", KLei.S, btnT.getBtnValue());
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
            if (viewId == R.id.ne_R1) {//R1
                btnR1.setText(basicsValue);
                // A new R1 recomputes whichever output the current mode shows, whereas a new R2
                // calls the astable frequency and duty math directly.
                recalcByMode();
                //设置底部数值
                setBottomValue();
            } else if (viewId == R.id.ne_R2) {//R2
                btnR2.setText(basicsValue);
                pinlvAndZhankongbi();
                setBottomValue();
            } else if (viewId == R.id.ne_C1) {//电容
                btnC1.setText(basicsValue);
                // A new capacitance can drive either resistors or timing outputs, so the user is
                // asked which to recompute.
                showRecalcChoices(viewId);
            } else if (viewId == R.id.ne_freq) {//频率
                btnPL.setText(basicsValue);
                // Frequency, duty and pulse time are targets: changing one solves for the
                // resistors instead.
                jisuanR1R2();
            } else if (viewId == R.id.ne_duty) {//占空比
                btnZKB.setText(basicsValue);
                jisuanR1R2();
            } else if (viewId == R.id.ne_T) {//脉冲时间
                btnT.setTextTimerUnits(basicsValue);
                jisuanR1R2();
            }
        }
    }

    /**
     * 获取需要手动改变的值
     */
    private void showRecalcChoices(int viewId) {
        List<CharSequence> strings = new ArrayList<>();
        // Astable modes offer "R1, R2" or "frequency, duty". Monostable offers R1 or pulse time.
        if (moshiIndex != 2) {
            if (viewId == R.id.ne_C1) {
                //如果是电容
                strings.add(btnR1.getAppend1() + ", " + btnR2.getAppend1());
                strings.add(btnPL.getAppend1() + ", " + btnZKB.getAppend1());
            }
        } else {
            if (viewId == R.id.ne_C1) {
                //如果是电容
                strings.add(btnR1.getAppend1());
                strings.add(btnT.getAppend1());
            }
        }

        final CharSequence[] items = strings.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cosa_calc);
        builder.setCancelable(false);
        // Choices are told apart by label prefix. Frequency and pulse time are tested before R1,
        // and picking R1 runs jisuanR1R2, which also refreshes the nearest-value text. The dialog
        // is not cancelable, so one choice must be made.
        builder.setItems(items, (dialog, which) -> {
            String name = items[which].toString();
            if (name.startsWith(btnPL.getAppend1())) {
                pinlvAndZhankongbi();
            } else if (name.startsWith(btnT.getAppend1())) {
                maichongshijian();
            } else if (name.startsWith(btnR1.getAppend1())) {
                jisuanR1R2();
            } else if (name.startsWith(btnC1.getAppend1())) {
            }
        });
        builder.show();
    }

    /**
     * 初始化View
     */
    private void initView() {
        btnR1 = new ButtonManager("R1", "\n", "Ω", this, findViewById(R.id.ne_R1), this);
        btnR2 = new ButtonManager("R2", "\n", "Ω", this, findViewById(R.id.ne_R2), this);
        btnC1 = new ButtonManager("C1", "\n", "F", this, findViewById(R.id.ne_C1), this);
        btnPL = new ButtonManager("频率", "\n", "Hz", this, findViewById(R.id.ne_freq), this);
        btnZKB = new ButtonManager("占空比", "\n", "%", this, findViewById(R.id.ne_duty), this);
        btnT = new ButtonManager("脉冲时间", "\n", "s", this, findViewById(R.id.ne_T), this);
        textValue = new ButtonManager("", "", "", this, findViewById(R.id.ne_nearvalue), this);
        //image
        ne_img_NE = findViewById(R.id.ne_img_NE);
        //spin
        ne_spinNE = findViewById(R.id.ne_spinNE);
        spinSerie = findViewById(R.id.spinSerie);

        // Duty is entered in percent, and 100 is stored as its main value.
        btnZKB.setMainValue(100.0F);
        skipSerieSelect = true;
        //电阻系列
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dianZuXiLieNames);
        adapter1.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        spinSerie.setAdapter(adapter1);
        spinSerie.setSelection(dzxlIndex);
        // Changing the series re-derives the resistors from frequency and duty, then recomputes
        // the outputs from the new resistor values.
        spinSerie.setOnItemSelectedListener(new SpinnerSelectClick(mContext, p -> {
            if (skipSerieSelect) {
                skipSerieSelect = false;
                return;
            }
            dzxlIndex = p;
            //设置底部数值
            jisuanR1R2();
            //手动计算数值
            recalcByMode();
        }));


        //Mode
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.ne555MS);
        adapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        ne_spinNE.setAdapter(adapter);
        ne_spinNE.setSelection(moshiIndex);
        ne_spinNE.setOnItemSelectedListener(new SpinnerSelectClick(mContext, p -> {
            moshiIndex = p;
            updateModeView();
            recalcByMode();
        }));

        initValue();
    }

    /**
     * 初始化数值
     */
    private void initValue() {
        btnR1.setText(1.0);
        btnR2.setText(1.0);
        btnC1.setText(1.0);
        btnT.setText(1.1);

        //更新模式View
        updateModeView();
        //手动计算数值
        recalcByMode();
        // Cleared once initialisation has computed the first values, so later series selections
        // recalculate fully.
        skipSerieSelect = false;
    }

    /**
     * 手动计算数值
     */
    public void recalcByMode() {
        if (moshiIndex != 2) {
            pinlvAndZhankongbi();
        } else {
            maichongshijian();
        }
    }

    /**
     * 设置R1和R2
     */
    public void jisuanR1R2() {
        // For example, in mode 0 with 1 Hz, 60% duty and C1 = 1 F: T = 1, T1 = 0.6 and T0 = 0.4.
        // That gives R2 = 0.4 / (ln2 × 1) ≈ 0.577 Ω and R1 ≈ 0.866 − 0.577 = 0.289 Ω.
        double T = 1 / btnPL.getBtnValue();
        double T1 = T * btnZKB.getBtnValue() / 100;
        double T0 = T - T1;
        if (moshiIndex == 0) {//占空比计算
            btnR2.setText(T0 / (Math.log(2.0) * btnC1.getBtnValue()));
            // In mode 0 the high time depends on R1 + R2, so R1 is whatever remains after R2. A
            // duty of 50% or less leaves R1 at zero or below.
            btnR1.setText(T1 / (Math.log(2.0) * btnC1.getBtnValue()) - btnR2.getBtnValue());
        } else if (moshiIndex == 1) {
            btnR2.setText(T0 / (Math.log(2.0) * btnC1.getBtnValue()));
            // In mode 1 each time depends on a single resistor, so each resistor is solved on its
            // own.
            btnR1.setText(T1 / (Math.log(2.0) * btnC1.getBtnValue()));
        } else if (moshiIndex == 2) {
            // Monostable inverts t = 1.1·R1·C1. The default pulse time of 1.1 s with C1 = 1 F
            // gives R1 = 1 Ω.
            btnR1.setText(btnT.getBtnValue() / (1.1 * btnC1.getBtnValue()));
        }
        //设置底部数值
        setBottomValue();
    }

    /**
     * 计算频率和占空比
     */
    public void pinlvAndZhankongbi() {
        double T = 0.0, T0 = 0, T1 = 0;
        if (moshiIndex == 0) {//占空比计算
            // Mode 0 charges through R1 + R2 and discharges through R2. With the defaults of 1 Ω,
            // 1 Ω and 1 F: T1 ≈ 1.386 s, T0 ≈ 0.693 s, frequency ≈ 0.481 Hz and duty ≈ 66.7%.
            T1 = Math.log(2) * btnC1.getBtnValue() * (btnR1.getBtnValue() + btnR2.getBtnValue());
            T0 = Math.log(2) * btnC1.getBtnValue();
            T += T1;
            T0 *= btnR2.getBtnValue();
        } else if (moshiIndex == 1) {
            // Mode 1 charges through R1 alone, so equal resistors give a 50% duty.
            T1 = Math.log(2) * btnC1.getBtnValue() * btnR1.getBtnValue();
            T0 = Math.log(2) * btnC1.getBtnValue();
            T += T1;
            T0 *= btnR2.getBtnValue();
        } else if (moshiIndex == 2) {
        }

        T += T0;
        // The duty is the high time (T1) as a percentage of the whole period.
        double zkb = T1 / T * 100;
        btnPL.setText(1.0 / T);
        btnZKB.setText(zkb);
    }

    /**
     * 脉冲时间
     */
    public void maichongshijian() {
        double t = btnR1.getBtnValue() * 1.1 * btnC1.getBtnValue();

        btnT.setText(t);

    }

    /**
     * 更新模式
     */
    public void updateModeView() {
        if (moshiIndex == 0) {
            ne_img_NE.setImageResource(R.drawable.calc_ne555_astable);
            btnPL.setInVisibility(true);
            btnT.setInVisibility(false);
            btnR2.setInVisibility(true);
            btnZKB.setInVisibility(true);
            // Mode 0 passes 50 and mode 1 passes 0. This matches mode 0's high time including R2's
            // time, which keeps its duty above 50% for positive resistors.
            btnZKB.setSubValueAndActive(50.0F);
        } else if (moshiIndex == 1) {
            ne_img_NE.setImageResource(R.drawable.calc_ne555_astable_dutyb);
            btnPL.setInVisibility(true);
            btnT.setInVisibility(false);
            btnR2.setInVisibility(true);
            btnZKB.setInVisibility(true);
            btnZKB.setSubValueAndActive(0.0F);
        } else if (moshiIndex == 2) {
            ne_img_NE.setImageResource(R.drawable.calc_ne555_monostable);
            btnPL.setInVisibility(false);
            btnT.setInVisibility(true);
            btnR2.setInVisibility(false);
            // Monostable hides frequency, duty and R2, leaving R1, C1 and pulse time.
            btnZKB.setInVisibility(false);
        }
    }

    /**
     * 设置底部数值
     */
    private void setBottomValue() {
        // Each resistor is snapped to the series selected by dzxlIndex, and the entry under "m" in
        // the map returned by findNearest is shown. R2 is listed only in the astable modes.
        double[] dzxlK = KLei.getDianZuXiLie(dzxlIndex);

        double r1 = KLei.findNearest(btnR1.getBtnValue(), dzxlK).get("m");
        if (moshiIndex == 0 || moshiIndex == 1) {
            double r2 = KLei.findNearest(btnR2.getBtnValue(), dzxlK).get("m");
            textValue.setText(getString(R.string.valore_vicino) + "\n" + "R1 = " + UnitTools.unitConvert(r1, 3, "Ω") + "  -  R2 = " + UnitTools.unitConvert(r2, 3, "Ω"));
        } else if (moshiIndex == 2) {
            textValue.setText(getString(R.string.valore_vicino) + "\n" + "R1 = " + UnitTools.unitConvert(r1, 3, "Ω"));
        }
    }

}
