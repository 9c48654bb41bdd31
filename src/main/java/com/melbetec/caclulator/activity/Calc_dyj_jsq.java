/*
 * Estimates the voltage drop along a wire from its gauge, length, supply voltage and load current.
 * Four spinners choose how the gauge is read and pick multipliers for material, voltage type and
 * length, each stored in a double field. jisuanxiancaiguigeZhi turns the entered gauge into an
 * area figure in xiancaiguigeZhi. updateVoltageDrop combines all of these into the drop, its
 * percentage, the end voltage and the power loss. Every spinner change, dialog result and the
 * first setup end in updateVoltageDrop.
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

public class Calc_dyj_jsq extends BaseActivity implements View.OnClickListener {

    /**
     * The first four are input buttons. The rest are result displays whose values are read back
     * for the next step.
     */
    private ButtonManager xiancaiguige, changdu, dianya, fuzai, dianyajiang, dianyajiangbaifenbiH, lingyiduandianya, gonglvsunhao, dianyajiangbaifenbi;
    private TextView cmil, diametro;
    private Spinner xiancaicailiaoSP, xiancaiguigeSP, dianyaSP, changduSP;
    /**
     * These stay 0 until the matching spinner callback or gauge calculation sets them.
     * updateVoltageDrop checks only xiancaiguigeZhi against 0.
     */
    private double xiancaicailiaoZhi, xiancaiguigeZhi, dianyaZhi, changduZhi;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_dyj_jsq;
    }

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 19);
    }

    @Override
    public void init() {

        TextView top_title = findViewById(R.id.top_title);
        TextView txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.GONE);
        top_title.setText("电压降计算器");

        initView();
    }

    @Override
    public void onClick(View v) {
        CalculatorBean calculator = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        // Input dialogs open only when IntentHelp.checkVip returns true for the "calcData" extra.
        boolean isVip = IntentHelp.checkVip(mContext, calculator);
        if (!isVip) { return; }
        if (v.getId() == R.id.voltdrop_size) {
            SetValueActivity.setValueDialog(this, R.id.voltdrop_size , "线材规格", null, xiancaiguige.getBtnValue());
        } else if (v.getId() == R.id.voltdrop_btn_lenght) {
            SetValueActivity.setValueDialog(this, R.id.voltdrop_btn_lenght , "长度", KLei.M, changdu.getBtnValue());
        } else if (v.getId() == R.id.voltdrop_btn_volt) {
            SetValueActivity.setValueDialog(this, R.id.voltdrop_btn_volt, "电压", null, dianya.getBtnValue());
        } else if (v.getId() == R.id.voltdrop_btn_amp) {
            SetValueActivity.setValueDialog(this, R.id.voltdrop_btn_amp, "负载", null, fuzai.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) { return; }
        if (data == null) { return; }
        double value = data.getDoubleExtra("basicsValue" , 0);
        int viewID = data.getIntExtra("viewID" , 0);
        if (viewID == R.id.voltdrop_size) {
            xiancaiguige.setText(value);
            // A new gauge number changes the area figure, so it must be recomputed before
            // updateVoltageDrop reads it.
            jisuanxiancaiguigeZhi();
        } else if (viewID == R.id.voltdrop_btn_lenght) {
            changdu.setText(value);
        } else if (viewID == R.id.voltdrop_btn_volt) {
            dianya.setText(value);
        } else if (viewID == R.id.voltdrop_btn_amp) {
            fuzai.setText(value);
        }
        updateVoltageDrop();
    }

    private void initView() {
        xiancaiguige = new ButtonManager("" , "" , "" , this , findViewById(R.id.voltdrop_size), this);
        changdu = new ButtonManager("长度" , "\n" , "m" , this , findViewById(R.id.voltdrop_btn_lenght), this);
        dianya = new ButtonManager("电压" , "\n" , "V" , this , findViewById(R.id.voltdrop_btn_volt), this);
        fuzai = new ButtonManager("负载" , "\n" , "A" , this , findViewById(R.id.voltdrop_btn_amp), this);
        dianyajiang = new ButtonManager("电压降: " , "" , "V" , this , findViewById(R.id.voltdrop_voltdrop), this);
        dianyajiangbaifenbiH = new ButtonManager("(" , "" , "%)" , this , findViewById(R.id.voltdrop_voltdrop_perc), this);
        lingyiduandianya = new ButtonManager("" , "" , "V" , this , findViewById(R.id.voltdrop_voltend), this);
        gonglvsunhao = new ButtonManager("功率损耗: " , "" , "W" , this , findViewById(R.id.voltdrop_ploss), this);
        // This one is given no view. It only holds the percentage so that getBtnValue can feed it
        // to formatPercent.
        dianyajiangbaifenbi = new ButtonManager("" , "" , "" , this , null, this);
        cmil = findViewById(R.id.voltdrop_cmil_mm);
        diametro = findViewById(R.id.voltdrop_diametro);
        xiancaicailiaoSP = findViewById(R.id.voltdrop_material);
        xiancaiguigeSP = findViewById(R.id.voltdrop_awg);
        dianyaSP = findViewById(R.id.voltdrop_volt_type);
        changduSP = findViewById(R.id.voltdrop_spin_lenght);

        // Adapters and listeners are attached before the default selections and values are set.
        initSPAdapter();

        xiancaicailiaoSP.setSelection(0);
        xiancaiguigeSP.setSelection(0);
        dianyaSP.setSelection(0);
        changduSP.setSelection(0);

        initValue();
    }


    private void initValue() {
        xiancaiguige.setText(18.0);
        changdu.setText(23.0);
        dianya.setText(12.0);
        fuzai.setText(2.0);
        updateVoltageDrop();
    }

    private void initSPAdapter() {
        ArrayAdapter adapter_xiancaicailiao = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.xccl);
        adapter_xiancaicailiao.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        xiancaicailiaoSP.setAdapter(adapter_xiancaicailiao);
        // Each spinner callback first refreshes its own multiplier from the selected id and then
        // recomputes the results.
        xiancaicailiaoSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, id -> {
            xuanzexiancaicailiaoZhi(id);
            updateVoltageDrop();
        }));

        ArrayAdapter adapter_xcgg = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.xcgg);
        adapter_xcgg.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        xiancaiguigeSP.setAdapter(adapter_xcgg);
        xiancaiguigeSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, id -> {
            jisuanxiancaiguigeZhi();
            updateVoltageDrop();
        }));

        ArrayAdapter adapter_dianya = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.dy);
        adapter_dianya.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        dianyaSP.setAdapter(adapter_dianya);
        dianyaSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, id -> {
            xuanzedianyaZhi(id);
            updateVoltageDrop();
        }));

        ArrayAdapter adapter_changdu = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, KLei.cd);
        adapter_changdu.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        changduSP.setAdapter(adapter_changdu);
        changduSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, id -> {
            xuanzechangduZhi(id);
            updateVoltageDrop();
        }));
    }

    public void updateVoltageDrop() {
        // The area figure is the divisor below, so results are left untouched until a gauge value
        // has been computed.
        if (xiancaiguigeZhi == 0) { return; }

        // With multipliers 2 and 10.66, dianyaZhi 1, length 23, load 2 and area 1624, the drop is
        // 2·10.66·(23/0.3048)·2/1624·1 ≈ 1.981 V. A multiplier of 0 makes the drop 0.
        double voltage_drop = changduZhi * xiancaicailiaoZhi * (changdu.getBtnValue() / 0.3048) * fuzai.getBtnValue() / xiancaiguigeZhi * dianyaZhi;
        // For an area figure of 1624, this gives 1624·π/4·6.4516/10000 ≈ 0.823 mm², and
        // diameter_mm ≈ 1.024.
        double area_mm2 = xiancaiguigeZhi * Math.PI / 4 * 2.54 * 2.54 / 10000;
        double diameter_mm = 2 * Math.sqrt(area_mm2 / Math.PI);

        // The U+200E mark keeps the numbers reading left to right in right-to-left layouts.
        cmil.setText("\u200E" + Long.toString(Math.round(xiancaiguigeZhi)) + " cmil (" + formatNumber(area_mm2) + " mm²)");
        diametro.setText(this.getString(R.string.diameter) + ": \u200E" + formatNumber(diameter_mm / 25.4) + " inch, " + formatNumber(diameter_mm) + " mm");

        dianyajiang.setText(voltage_drop);
        // The drop is capped at the supply voltage, so the end voltage never goes below 0 and the
        // percentage never exceeds 100.
        if (dianyajiang.getBtnValue() > dianya.getBtnValue()) { dianyajiang.setText((dianya.getBtnValue())); }
        // From the example above, 1.981/12·100 ≈ 16.51%. The end voltage is 12 − 1.981 = 10.019 V
        // and the loss is 1.981·2 ≈ 3.96 W.
        dianyajiangbaifenbi.setText(dianyajiang.getBtnValue() / dianya.getBtnValue() * 100);
        dianyajiangbaifenbiH.setText(formatPercent(dianyajiangbaifenbi.getBtnValue()));
        lingyiduandianya.setText((dianya.getBtnValue() - dianyajiang.getBtnValue()));
        gonglvsunhao.setText(dianyajiang.getBtnValue() * fuzai.getBtnValue());

    }


    public void jisuanxiancaiguigeZhi() {
        // The spinner position chooses how the entered number is read. Positions above 4 leave the
        // previous area figure in place.
        int id = xiancaiguigeSP.getSelectedItemPosition();
        if (id == 0) {
            // For an entry of 18: (36 − 18)/39 ≈ 0.4615, 92^0.4615 ≈ 8.06, and 5·8.06 ≈ 40.3,
            // which squares to about 1624.
            double awg_mm = 5 * Math.pow(92, (36 - xiancaiguige.getBtnValue()) / 39);
            xiancaiguigeZhi = awg_mm * awg_mm;
        } else if (id == 1) {
            xiancaiguigeZhi = xiancaiguige.getBtnValue() * 1000;
        } else if (id == 2) {
            xiancaiguigeZhi = xiancaiguige.getBtnValue() * Math.PI * xiancaiguige.getBtnValue() * 40000 / 20.26829916389991;
        } else if (id == 3) {
            xiancaiguigeZhi = xiancaiguige.getBtnValue() * Math.PI * xiancaiguige.getBtnValue() / 4 * 40000 / 20.26829916389991;
        } else if (id == 4) {
            xiancaiguigeZhi = xiancaiguige.getBtnValue() * 40000 / 20.26829916389991;
        }
    }

    public void xuanzechangduZhi(int id) {
        // Position 1 gives a length multiplier of 1, and every other position gives 2.
        if (id == 1) {
            changduZhi = 1;
        } else {
            changduZhi = 2;
        }
    }

    public void xuanzexiancaicailiaoZhi(int id) {
        // Positions 0 to 5 map to fixed multipliers. Any other id gives 0, which makes the
        // computed drop 0.
        if (id == 0) {
            xiancaicailiaoZhi = 10.66;
        } else if (id == 1) {
            xiancaicailiaoZhi = 20.76;
        } else if (id == 2) {
            xiancaicailiaoZhi = 9.6;
        } else if (id == 3) {
            xiancaicailiaoZhi = 15.5;
        } else if (id == 4) {
            xiancaicailiaoZhi = 60;
        } else if (id == 5) {
            xiancaicailiaoZhi = 675;
        } else {
            xiancaicailiaoZhi = 0;
        }
    }

    public void xuanzedianyaZhi(int id) {
        // Positions 0 and 1 share the multiplier 1. Any id outside 0 to 3 gives 0, which makes the
        // computed drop 0.
        if (id == 0) {
            dianyaZhi = 1;
        } else if (id == 1) {
            dianyaZhi = 1;
        } else if (id == 2) {
            dianyaZhi = 0.866;
        } else if (id == 3) {
            dianyaZhi = 0.5;
        } else {
            dianyaZhi = 0;
        }
    }

    private String formatPercent(double percent) {
        // The value is rounded to two decimals, and a trailing ".0" is dropped. For example,
        // 16.509 becomes "16.51", and 12.0 becomes "12".
        String result = Double.toString(Math.round(percent * 100) / 100.0);
        result = result.replace(',', '.');
        if (result.endsWith(".0")) {
            result = result.substring(0, result.length() - 2);
        }
        return "\u200E(" + result + "%)";
    }

    private String formatNumber(double number) {
        // Same scheme with three decimals: 0.82294 becomes "0.823", and 5.0 becomes "5".
        String result = Double.toString(Math.round(number * 1000) / 1000.0);
        result = result.replace(',', '.');
        if (result.endsWith(".0")) {
            result = result.substring(0, result.length() - 2);
        }
        return result;
    }

}
