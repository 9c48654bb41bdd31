/*
 * Finds series and parallel capacitor pairs that approximate a target capacitance C, snapping
 * values to the standard series chosen in dzxlSP through KLei.findStandardCombinations. Inputs
 * come from SetValueActivity dialogs; onActivityResult routes each value by view id to
 * refreshValues, onSeriesChanged or onParallelChanged. The sdzSP spinner picks which capacitor
 * stays fixed: the update methods then derive its partner from the circuit formula, or otherwise
 * take both from the map's "o"/"p" (parallel) or "r"/"s" (series) entries. updateResultTexts runs
 * last in each recalculation path and shows the nearest standard value, both pair totals and their
 * percent errors against C.
 */
package com.melbetec.caclulator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.Map;

public class Calc_clbldrq extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors the dzxlSP position so the listener recalculates only on a real change of series.
     */
    public int selectedSeries = 0;

    private Spinner dzxlSP, sdzSP;
    /**
     * qiwangdianzuzhi holds the target C that every calculation and error refers to; dianzuZhi
     * holds the nearest standard value for C.
     */
    private ButtonManager qiwangdianzuzhi, dianzuZhi; // 期望阻抗值的编辑按钮
    private ButtonManager btnCs1, btnCs2;
    private ButtonManager csJisuanjieguo, cpJisuanjieguo;
    private ButtonManager btnCp1, btnCp2;
    private TextView resultText1, resultText2, resultText3;// 结果公式

    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 28);
    }

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_ser_par_cap;
    }

    @Override
    public void init() {
        TextView titleText = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.VISIBLE);
        titleText.setText("串联/并联电容器");
        initView();
    }

    @Override
    public void onClick(View view) {
        // Each click first runs the VIP check with the "calcData" bean from the launching intent;
        // if it fails, no dialog opens.
        CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        boolean isVip = IntentHelp.checkVip(mContext, calculatorBean);
        if (!isVip) {
            return;
        }
        int id = view.getId();
        if (id == R.id.sepa_Cdes) {
            SetValueActivity.setValueDialog(this, R.id.sepa_Cdes, "C", KLei.F, qiwangdianzuzhi.getBtnValue());
        } else if (id == R.id.sepa_Cs1) {
            SetValueActivity.setValueDialog(this, R.id.sepa_Cs1, "C1 串联", KLei.F, btnCs1.getBtnValue());
        } else if (id == R.id.sepa_Cs2) {
            SetValueActivity.setValueDialog(this, R.id.sepa_Cs2, "C2 串联", KLei.F, btnCs2.getBtnValue());
        } else if (id == R.id.sepa_Cp1) {
            SetValueActivity.setValueDialog(this, R.id.sepa_Cp1, "C1 并联", KLei.F, btnCp1.getBtnValue());
        } else if (id == R.id.sepa_Cp2) {
            SetValueActivity.setValueDialog(this, R.id.sepa_Cp2, "C2 并联", KLei.F, btnCp2.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            double value = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);
            // Setting C directly refits both pairs. Changing one series capacitor makes that
            // pair's total the new C and refits the parallel pair, and the reverse for a parallel
            // capacitor.
            if (viewID == R.id.sepa_Cdes) {
                qiwangdianzuzhi.setText(value);
                refreshValues(false);
            } else if (viewID == R.id.sepa_Cs1) {
                btnCs1.setText(value);
                onSeriesChanged();
            } else if (viewID == R.id.sepa_Cs2) {
                btnCs2.setText(value);
                onSeriesChanged();
            } else if (viewID == R.id.sepa_Cp1) {
                btnCp1.setText(value);
                onParallelChanged();
            } else if (viewID == R.id.sepa_Cp2) {
                btnCp2.setText(value);
                onParallelChanged();
            }
        }
    }


    public void initView() {
        setTitle(R.string.list_calc_sepa_cap);
        qiwangdianzuzhi = new ButtonManager("C", "\n", "F", this, findViewById(R.id.sepa_Cdes), this);
        btnCs1 = new ButtonManager("", "", "F", this, findViewById(R.id.sepa_Cs1), this);
        btnCs2 = new ButtonManager("", "", "F", this, findViewById(R.id.sepa_Cs2), this);
        btnCp1 = new ButtonManager("", "", "F", this, findViewById(R.id.sepa_Cp1), this);
        btnCp2 = new ButtonManager("", "", "F", this, findViewById(R.id.sepa_Cp2), this);
        // These three have no view and only hold computed values that updateResultTexts reads.
        dianzuZhi = new ButtonManager("C", " = ", "F", Boolean.TRUE, this, null, null);
        csJisuanjieguo = new ButtonManager("", "", "F", Boolean.TRUE, this, null, null);
        cpJisuanjieguo = new ButtonManager("", "", "F", Boolean.TRUE, this, null, null);

        resultText1 = findViewById(R.id.sepa_txtNearValue);
        resultText2 = findViewById(R.id.sepa_txtTotS);
        resultText3 = findViewById(R.id.sepa_txtTotP);

        dzxlSP = findViewById(R.id.spinSerie);
        ArrayAdapter<String> serieAdapter = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item,
                KLei.dianZuXiLieNames);
        serieAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        dzxlSP.setAdapter(serieAdapter);

        final String seriesText = getString(R.string.series);
        // Position order matters. updateSeriesValues checks 1 and 2, and updateParallelValues
        // checks 3 and 4. Any other position, 0 included, sets both parts of each pair from
        // KLei.findStandardCombinations.
        ArrayAdapter<String> fixedAdapter = new ArrayAdapter<>(this,
                R.layout.my_simple_spinner_item, new String[]{
                getString(R.string.none),
                "C1" + seriesText,
                "C2" + seriesText,
                "C1" + getString(R.string.parallel),
                "C2" + getString(R.string.parallel)});
        fixedAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        sdzSP = findViewById(R.id.sepa_spinner_fix);
        sdzSP.setAdapter(fixedAdapter);

        // Set before the listener is attached. initValue then refreshes with skipValueUpdate true,
        // keeping the start pairs: 2.2·22/24.2 = 2.0 in series and 1+1 = 2.0 in parallel, both
        // equal to C.
        dzxlSP.setSelection(selectedSeries);
        initValue();
        dzxlSP.setOnItemSelectedListener(new dianzuxilieClick());
    }

    private void initValue() {
        qiwangdianzuzhi.setText(2.0);
        btnCs1.setText(2.2);
        btnCs2.setText(22.0);
        btnCp1.setText(1.0);
        btnCp2.setText(1.0);
        refreshValues(true);
    }

    class dianzuxilieClick implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Re-selecting the current position does nothing, so the first callback after
            // attaching at position 0 causes no recalculation.
            if (!(selectedSeries == position)) {
                selectedSeries = position;
                refreshValues(false);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateResultTexts() {
        // The first line shows the nearest standard value for C with its deviation from C.
        resultText1.setText("C = " + UnitTools.unitConvert(dianzuZhi.getBtnValue(), 3, "F") + "  (" + formatError(dianzuZhi.getBtnValue()) + ")");
        // Series total C1·C2/(C1+C2), e.g. 2.2 and 22 give 48.4/24.2 = 2.0; the parallel total
        // below is a plain sum.
        csJisuanjieguo.setText(btnCs1.getBtnValue() * btnCs2.getBtnValue() / (btnCs1.getBtnValue() + btnCs2.getBtnValue()));
        resultText2.setText(getString(R.string.total) + ": \u200e"
                + UnitTools.unitConvert(csJisuanjieguo.getBtnValue(), 3, "F") + "\n (" + formatError(csJisuanjieguo.getBtnValue()) + ")");
        cpJisuanjieguo.setText(btnCp1.getBtnValue() + btnCp2.getBtnValue());
        resultText3.setText(getString(R.string.total) + ": \u200e" + UnitTools.unitConvert(cpJisuanjieguo.getBtnValue(), 3, "F") + "\n (" + formatError(cpJisuanjieguo.getBtnValue()) + ")");
    }

    private void onParallelChanged() {
        // Parallel capacitances add, so the pair's sum becomes the new C, and only the series pair
        // is refitted to it.
        qiwangdianzuzhi.setText(btnCp1.getBtnValue() + btnCp2.getBtnValue());
        updateSeriesValues();
        updateResultTexts();
    }

    private void onSeriesChanged() {
        // The series pair's product over sum becomes the new C, and only the parallel pair is
        // refitted to it.
        qiwangdianzuzhi.setText(btnCs1.getBtnValue() * btnCs2.getBtnValue() / (btnCs1.getBtnValue() + btnCs2.getBtnValue()));
        updateParallelValues();
        updateResultTexts();
    }

    private void updateParallelValues() {
        // This lookup sets the nearest standard value for C and, in the final branch, also
        // supplies both parallel values.
        Map<String, Double> eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), qiwangdianzuzhi.getBtnValue());
        Double sollwert = eReihen.get("m");
        dianzuZhi.setText(sollwert);

        // Position 3 keeps C1 fixed and derives C2; position 4 does the reverse.
        if (sdzSP.getSelectedItemPosition() == 3) {
            // A positive C2 = C − C1 exists only when C exceeds C1; for example C 2.0 and C1 1.0
            // give 1.0. Otherwise C1/10000 is passed to KLei.findStandardCombinations instead.
            if (qiwangdianzuzhi.getBtnValue() > btnCp1.getBtnValue()) {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), qiwangdianzuzhi.getBtnValue() - btnCp1.getBtnValue());
            } else {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), btnCp1.getBtnValue() / 10000.0);
            }
            sollwert = eReihen.get("m");
            btnCp2.setText(sollwert);
        } else if (sdzSP.getSelectedItemPosition() == 4) {
            if (qiwangdianzuzhi.getBtnValue() > btnCp2.getBtnValue()) {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), qiwangdianzuzhi.getBtnValue() - btnCp2.getBtnValue());
            } else {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), btnCp2.getBtnValue() / 10000.0);
            }
            sollwert = eReihen.get("m");
            btnCp1.setText(sollwert);
        } else {
            final Double wr1 = eReihen.get("o");
            btnCp1.setText(wr1);
            final Double wr2 = eReihen.get("p");
            btnCp2.setText(wr2);
        }
    }

    private void updateSeriesValues() {
        Map<String, Double> eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), qiwangdianzuzhi.getBtnValue());
        Double sollwert = eReihen.get("m");
        dianzuZhi.setText(sollwert);
        // Position 1 keeps C1 fixed and derives C2; position 2 does the reverse with the same
        // formula.
        if (sdzSP.getSelectedItemPosition() == 1) {
            Double wr2;
            // From 1/C = 1/C1 + 1/C2 it follows that C2 = C1*C/(C1 − C), which is positive only
            // when C1 > C. For example C1 2.2 and C 2.0 give 4.4/0.2 = 22. Otherwise C1*1000 is
            // passed to KLei.findStandardCombinations instead.
            if (btnCs1.getBtnValue() > qiwangdianzuzhi.getBtnValue()) {
                eReihen = KLei
                        .findStandardCombinations(dzxlSP.getSelectedItemPosition(),
                                (btnCs1.getBtnValue() * qiwangdianzuzhi.getBtnValue())
                                        / (btnCs1
                                        .getBtnValue() - qiwangdianzuzhi
                                        .getBtnValue()));
            } else {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), btnCs1.getBtnValue() * 1000.0);
            }
            wr2 = eReihen.get("m");
            btnCs2.setText(wr2);
        } else if (sdzSP.getSelectedItemPosition() == 2) {
            Double wr1;
            if (btnCs2.getBtnValue() > qiwangdianzuzhi.getBtnValue()) {
                eReihen = KLei
                        .findStandardCombinations(dzxlSP.getSelectedItemPosition(),
                                (btnCs2.getBtnValue() * qiwangdianzuzhi.getBtnValue())
                                        / (btnCs2
                                        .getBtnValue() - qiwangdianzuzhi
                                        .getBtnValue()));
            } else {
                eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), btnCs2.getBtnValue() * 1000.0);
            }
            wr1 = eReihen.get("m");
            btnCs1.setText(wr1);
        } else {
            final Double wr1 = eReihen.get("r");
            btnCs1.setText(wr1);
            final Double wr2 = eReihen.get("s");
            btnCs2.setText(wr2);
        }
    }

    /**
     * With true, only the value from KLei.findStandardCombinations and the result texts are refreshed. With false, both
     * pairs are overwritten too, parallel first and then series.
     */
    public void refreshValues(boolean skipValueUpdate) {
        // The nearest standard value is set here too, so the true path, which skips both update
        // methods, still refreshes it.
        Map<String, Double> eReihen = KLei.findStandardCombinations(dzxlSP.getSelectedItemPosition(), qiwangdianzuzhi.getBtnValue());
        dianzuZhi.setText(eReihen.get("m"));

        if (!skipValueUpdate) {
            // Parallel first, then series; each reads C and the selected series, which neither
            // method changes.
            updateParallelValues();
            updateSeriesValues();
        }
        updateResultTexts();
    }

    /**
     * Relative error of val against C in percent, rounded to three decimals by scaling by 1000
     * before Math.round. For example val 2.2 and C 2.0 give 0.2/2.0·100 = 10, shown as "10" after
     * the trailing ".0" is cut.
     */
    private String formatError(final double val) {
        String str = Double.toString(Math.round((val - qiwangdianzuzhi
                .getBtnValue()) / qiwangdianzuzhi.getBtnValue() * 100.0 * 1000.0) / 1000.0).replace(',', '.');
        // Whole numbers lose their ".0" so they print as integers, while 12.5 stays 12.5.
        if (str.endsWith(".0")) {
            str = str.substring(0, str.length() - 2);
        }
        str = "误差=\u200e" + str + "%";
        return str;
    }

}
