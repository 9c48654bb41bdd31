/*
 * Turns a resistance value typed by the user into colour bands for a 3-, 4-, 5- or 6-band resistor
 * and shows the nearest standard value. A value dialog hands R back through onActivityResult. Each
 * spinner and checkbox listener lambda, and each accepted R, ends in jisuanResult, which picks one
 * of four js methods from the band-count spinner. Each js method turns the series spinner position
 * into a series string and a tolerance, asks DianZuZhiZhaoYanSe for an Object[] of band enums plus
 * two Double values, and can repeat that call on the nearest standard value. It then paints the
 * band images through the set methods. After a band-count change, selectNumber has to run before
 * jisuanResult, because it rebuilds the series choices that the js methods index into.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.cacl.DianZuZhiZhaoYanSe;
import com.melbetec.caclulator.callback.MyCheckListener;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.SeHuanLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

/**
 * Passed as the click target to each ButtonManager, but onClick acts only on the R field; every
 * other id is ignored once the VIP check passes.
 */
public class Calc_res_inv extends BaseActivity implements View.OnClickListener {
    /**
     * shslSP positions 0..3 stand for 3..6 bands. xlwcSP holds the series/tolerance list that
     * selectNumber rebuilds. wdSP picks the temperature coefficient and is visible only with 6
     * bands.
     */
    private Spinner shslSP, xlwcSP, wdSP;
    /**
     * imgA is the first band and is painted only in 5- and 6-band layouts. imgB to imgD take digit
     * and multiplier bands, imgE the tolerance band, and imgF the temperature coefficient, which
     * only the 6-band layout paints.
     */
    private ImageView imgA, imgB, imgC, imgD, imgE, imgF;
    private TextView res_inv_PrecDecscr;
    /**
     * btnR holds the input R that the js methods read back with getBtnValue. txtBZZ and txtSZ only
     * receive result text.
     */
    private ButtonManager btnR, txtBZZ, txtSZ;

    /**
     * The label itself, not an index, is passed to getSixColor, so the order here must match
     * wdSP's positions.
     */
    private String[] wdxsData;
    private CheckBox jknxsCheck;
    private SeHuanLei seHuanLei;

    /**
     * slIndex mirrors shslSP's position and is the only input selectNumber branches on. wdIndex
     * records the xlwcSP position, but the js methods read xlwcSP directly.
     */
    private int slIndex = 0, wdIndex = 0;
    private int wcIndex1 = 0, wcIndex2 = 0;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_res_inv;
    }

    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 1);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("通过电阻值找到电阻的颜色");
        initView();
    }

    @Override
    public void onClick(View view) {
        // 是否为VIP
        CalculatorBean calcData = (CalculatorBean) this.getIntent().getSerializableExtra("calcData");
        boolean checkVip = IntentHelp.checkVip(mContext, calcData);
        if (!checkVip) return;

        if (view.getId() == R.id.res_inv_Rdes) {
            // Opens the value dialog tagged with this view's id and seeded with the current R.
            // onActivityResult only accepts a result whose viewID extra equals this id.
            SetValueActivity.setValueDialog(this, R.id.res_inv_Rdes, "R", KLei.O, btnR.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results and a null intent are ignored. Missing extras default to 0, so a result
        // without basicsValue falls under the 0.1 limit and is rejected rather than setting R to
        // zero.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            double basicsValue = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);

            if (viewID == R.id.res_inv_Rdes) {
                // 0.1 Ω is the smallest accepted R. For example, 0.05 shows the toast, leaves btnR
                // unchanged and skips the recalculation.
                if (basicsValue < 0.1) {
                    ToastUtil.showToast(this, "R 必须大于0.1Ω");
                    return;
                }
                // R must be stored before recalculating because every js method reads it back from
                // btnR rather than taking it as a parameter.
                btnR.setText(basicsValue);
                jisuanResult();
            }
        }
    }

    /**
     * Finds every view, installs adapters and listeners, then draws once. The final three calls
     * rely on every field above already being assigned.
     */
    private void initView() {
        btnR = new ButtonManager("", "", "Ω", this, findViewById(R.id.res_inv_Rdes), this);
        txtBZZ = new ButtonManager("", "", "Ω", this, findViewById(R.id.res_inv_txtNearValue), this);
        txtSZ = new ButtonManager("显示数值：", "", "Ω", this, findViewById(R.id.res_inv_dispVal), this);

        imgA = findViewById(R.id.res_img_bandaA);
        imgB = findViewById(R.id.res_img_bandaB);
        imgC = findViewById(R.id.res_img_bandaC);
        imgD = findViewById(R.id.res_img_bandaMolt);
        imgE = findViewById(R.id.res_img_bandaTol);
        imgF = findViewById(R.id.res_img_bandaPrec);

        res_inv_PrecDecscr = findViewById(R.id.res_inv_PrecDecscr);
        shslSP = findViewById(R.id.res_inv_spinNumBande);
        xlwcSP = findViewById(R.id.res_inv_spinSerieTol);
        wdSP = findViewById(R.id.res_inv_spinPrec);
        jknxsCheck = findViewById(R.id.res_inv_chkStandard);

        seHuanLei = new SeHuanLei(imgA, imgB, imgC, imgD, imgE, imgF);

        // Position i of this list means i + 3 bands. selectNumber and jisuanResult both depend on
        // that mapping.
        String[] shsl = new String[]{"3", "4", "5", "6"};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.my_simple_spinner_item, shsl);
        arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        shslSP.setAdapter(arrayAdapter);

        // jsSixFH indexes this array with wdSP's position. For example, position 2 sends "50ppm/K"
        // to getSixColor.
        wdxsData = new String[]{"250ppm/K", "100ppm/K", "50ppm/K", "15ppm/K", "25ppm/K", "20ppm/K", "10ppm/K", "5ppm/K", "1ppm/K"};
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, R.layout.my_simple_spinner_item, wdxsData);
        arrayAdapter2.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        wdSP.setAdapter(arrayAdapter2);

        // Both indices start at zero, so the screen opens on 3 bands and the first temperature
        // label.
        shslSP.setSelection(slIndex);
        wdSP.setSelection(wdIndex);

        // slIndex is updated first because selectNumber branches on it. The series list is then
        // rebuilt for the new band count before the redraw.
        shslSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            slIndex = position;
            selectNumber();
            jisuanResult();
        }));

        // jsSixFH reads wdSP's position itself at redraw time, so this listener only needs to
        // trigger the recalculation.
        wdSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            if (slIndex == 1) {
                wcIndex1 = position;
            } else {
                wcIndex2 = position;
            }
            jisuanResult();
        }));

        // The js methods read xlwcSP's position directly, so the redraw sees the new series even
        // though only wdIndex is stored here.
        xlwcSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
            wdIndex = position;
            jisuanResult();
        }));


        // Toggling the checkbox switches the js methods between bands for the typed R and bands
        // for its nearest standard value.
        jknxsCheck.setOnCheckedChangeListener(new MyCheckListener(mContext, b -> {
            jisuanResult();
        }));

        // Seeds R with 5 Ω, builds the series list for the initial band count and draws once, so
        // the bands are filled before any interaction.
        btnR.setText(5.0);
        selectNumber();
        jisuanResult();
    }

    // 根据色环数量切换误差系列
    private void selectNumber() {
        // newArr stays null only if slIndex falls outside 0..3. The band-count spinner offers
        // exactly four positions, which keeps it in range.
        String[] newArr = null;
        // Three bands: the temperature picker is hidden and only E6 is offered. imgA and imgF are
        // blanked because jsThreeSH never paints them, and imgE gets res_3 because no tolerance
        // band is drawn.
        if (slIndex == 0) {
            wdSP.setVisibility(View.INVISIBLE);
            res_inv_PrecDecscr.setVisibility(View.INVISIBLE);
            newArr = new String[]{"E6 (20%)"};
            imgA.setBackgroundResource(R.drawable.res_b_clear);
            imgF.setBackgroundResource(R.drawable.res_b_clear);
            imgE.setBackgroundResource(R.drawable.res_3);
        } else if (slIndex == 1) {
            wdSP.setVisibility(View.INVISIBLE);
            res_inv_PrecDecscr.setVisibility(View.INVISIBLE);
            newArr = new String[]{"E12 (10%)", "E24 (5%)"};
            imgA.setBackgroundResource(R.drawable.res_b_clear);
            imgF.setBackgroundResource(R.drawable.res_b_clear);
        } else if (slIndex == 2) {
            wdSP.setVisibility(View.INVISIBLE);
            res_inv_PrecDecscr.setVisibility(View.INVISIBLE);
            newArr = new String[]{"E48 (2%)", "E96 (1%)", "E192 (0.5%)", "E192 (0.25%)", "192 (0.1%)", "E192 (0.05%)"};
            imgF.setBackgroundResource(R.drawable.res_b_clear);
        } else if (slIndex == 3) {
            wdSP.setVisibility(View.VISIBLE);
            res_inv_PrecDecscr.setVisibility(View.VISIBLE);
            newArr = new String[]{"E48 (2%)", "E96 (1%)", "E192 (0.5%)", "E192 (0.25%)", "192 (0.1%)", "E192 (0.05%)"};
        }
        // A fresh adapter replaces the previous list, so the positions the js methods read always
        // refer to the list for the current band count.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.my_simple_spinner_item, newArr);
        arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        xlwcSP.setAdapter(arrayAdapter);
    }

    // 根据电阻值计算色环
    public void jisuanResult() {
        // Dispatches on the spinner's live position rather than slIndex. A position outside 0..3
        // draws nothing.
        int selectedItemPosition = shslSP.getSelectedItemPosition();
        if (selectedItemPosition == 0) {
            jsThreeSH();
        } else if (selectedItemPosition == 1) {
            jsFourSH();
        } else if (selectedItemPosition == 2) {
            jsFiveSH();
        } else if (selectedItemPosition == 3) {
            jsSixFH();
        }
    }

    /**
     * Position 0 keeps the defaults e48 and ±2%, and 1 gives e96 and ±1%. Positions 2 to 5 all use
     * e192 and differ only in tolerance; for example, position 4 sends "e192" and "±0.1%".
     */
    private void jsSixFH() {
        String type = "e48", wc = "±2%";
        int pos = xlwcSP.getSelectedItemPosition();
        if (pos == 1) {
            type = "e96";
            wc = "±1%";
        } else if (pos == 2) {
            type = "e192";
            wc = "±0.5%";
        } else if (pos == 3) {
            type = "e192";
            wc = "±0.25%";
        } else if (pos == 4) {
            type = "e192";
            wc = "±0.1%";
        } else if (pos == 5) {
            type = "e192";
            wc = "±0.05%";
        }
        int wdPos = wdSP.getSelectedItemPosition();
        // Six-band results hold Colors at 0–3, an ErrorRte at 4 and a Temperature at 5. The
        // Doubles at 6 and 7 are shown as the displayed value and the nearest standard value.
        Object[] bandColors = DianZuZhiZhaoYanSe.getSixColor(btnR.getBtnValue(), type, wc, wdxsData[wdPos]);
        if (jknxsCheck.isChecked()) {
            // The second call takes the standard value from index 7, so both texts and all six
            // bands describe that value instead of the typed R.
            Object[] standardColors = DianZuZhiZhaoYanSe.getSixColor((Double) bandColors[7], type, wc, wdxsData[wdPos]);
            String sz = UnitTools.unitConvert((Double) standardColors[6], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) standardColors[7], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            // The first band goes through setSeHuan2 and its res_b_ drawables. The digit and
            // multiplier bands use setSeHuan with res_s_ drawables.
            setSeHuan2((DianZuZhiZhaoYanSe.Color) standardColors[0], imgA);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[1], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[2], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[3], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) standardColors[4], imgE);
            setWDXS((DianZuZhiZhaoYanSe.Temperature) standardColors[5], imgF);
        } else {
            String sz = UnitTools.unitConvert((Double) bandColors[6], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) bandColors[7], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            setSeHuan2((DianZuZhiZhaoYanSe.Color) bandColors[0], imgA);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[1], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[2], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[3], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) bandColors[4], imgE);
            setWDXS((DianZuZhiZhaoYanSe.Temperature) bandColors[5], imgF);
        }
    }

    /**
     * Uses the same position mapping as jsSixFH but has no temperature band. The result is one
     * shorter, so the Doubles move to indices 5 and 6.
     */
    private void jsFiveSH() {
        String type = "e48", wc = "±2%";
        int pos = xlwcSP.getSelectedItemPosition();
        if (pos == 1) {
            type = "e96";
            wc = "±1%";
        } else if (pos == 2) {
            type = "e192";
            wc = "±0.5%";
        } else if (pos == 3) {
            type = "e192";
            wc = "±0.25%";
        } else if (pos == 4) {
            type = "e192";
            wc = "±0.1%";
        } else if (pos == 5) {
            type = "e192";
            wc = "±0.05%";
        }
        Object[] bandColors = DianZuZhiZhaoYanSe.getFiveColor(btnR.getBtnValue(), type, wc);
        if (jknxsCheck.isChecked()) {
            // When checked, this is recomputed from bandColors[6], the nearest standard value.
            Object[] standardColors = DianZuZhiZhaoYanSe.getFiveColor((Double) bandColors[6], type, wc);
            String sz = UnitTools.unitConvert((Double) standardColors[5], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) standardColors[6], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            setSeHuan2((DianZuZhiZhaoYanSe.Color) standardColors[0], imgA);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[1], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[2], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[3], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) standardColors[4], imgE);
        } else {
            // Unchecked, the bands and the displayed value come straight from the first call for
            // the typed R.
            String sz = UnitTools.unitConvert((Double) bandColors[5], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) bandColors[6], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            setSeHuan2((DianZuZhiZhaoYanSe.Color) bandColors[0], imgA);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[1], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[2], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[3], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) bandColors[4], imgE);
        }
    }

    /**
     * Position 0 means e12 with ±10%, and any other position, in practice only 1, means e24 with
     * ±5%. Four-band results hold three Colors at 0–2, the ErrorRte at 3 and the Doubles at 4 and
     * 5.
     */
    private void jsFourSH() {
        String type = "e12", wc = "±10%";
        if (xlwcSP.getSelectedItemPosition() != 0) {
            type = "e24";
            wc = "±5%";
        }
        Object[] bandColors = DianZuZhiZhaoYanSe.getFourColor(btnR.getBtnValue(), type, wc);
        if (jknxsCheck.isChecked()) {
            // When checked, this is recomputed from bandColors[5], the nearest standard value.
            Object[] standardColors = DianZuZhiZhaoYanSe.getFourColor((Double) bandColors[5], type, wc);
            String sz = UnitTools.unitConvert((Double) standardColors[4], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) standardColors[5], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            // There is no first band here: the three Colors go to imgB, imgC and imgD, and imgA
            // stays as selectNumber cleared it.
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[0], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[1], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[2], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) standardColors[3], imgE);
        } else {
            String sz = UnitTools.unitConvert((Double) bandColors[4], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) bandColors[5], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[0], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[1], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[2], imgD);
            setWC((DianZuZhiZhaoYanSe.ErrorRte) bandColors[3], imgE);
        }
    }

    /**
     * Three bands always use series e6 with no tolerance argument. The result holds three Colors
     * at 0–2 and the Doubles at 3 and 4.
     */
    private void jsThreeSH() {
        Object[] bandColors = DianZuZhiZhaoYanSe.getThreeColor(btnR.getBtnValue(), "e6");
        if (jknxsCheck.isChecked()) {
            // When checked, this is recomputed from bandColors[4], the nearest standard value.
            Object[] standardColors = DianZuZhiZhaoYanSe.getThreeColor((Double) bandColors[4], "e6");
            String sz = UnitTools.unitConvert((Double) standardColors[3], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) standardColors[4], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            // Only imgB to imgD are painted; imgE keeps the res_3 drawable set by selectNumber.
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[0], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[1], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) standardColors[2], imgD);
        } else {
            String sz = UnitTools.unitConvert((Double) bandColors[3], 3, "Ω");
            String bzz = UnitTools.unitConvert((Double) bandColors[4], 3, "Ω");
            txtBZZ.setText("最接近的标准值：" + bzz);
            txtSZ.setText("显示数值：" + sz);

            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[0], imgB);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[1], imgC);
            setSeHuan((DianZuZhiZhaoYanSe.Color) bandColors[2], imgD);
        }
    }


    // 温度系数色环
    private void setWDXS(DianZuZhiZhaoYanSe.Temperature phi, ImageView image) {
        // Uses the res_b_ drawable set. A Temperature constant without a branch here leaves the
        // image's previous background in place.
        if (phi == DianZuZhiZhaoYanSe.Temperature.brown) {             //棕色
            image.setBackgroundResource(R.drawable.res_b_brown);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.red) {        //红色
            image.setBackgroundResource(R.drawable.res_b_red);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.orange) {    //橙色
            image.setBackgroundResource(R.drawable.res_b_orange);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.yellow) {    //黄色
            image.setBackgroundResource(R.drawable.res_b_yellow);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.green) {   //绿色
            image.setBackgroundResource(R.drawable.res_b_green);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.blue) {    //蓝色
            image.setBackgroundResource(R.drawable.res_b_blue);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.purple) {    //紫色
            image.setBackgroundResource(R.drawable.res_b_violet);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.grayness) {    //灰色
            image.setBackgroundResource(R.drawable.res_b_grey);
        } else if (phi == DianZuZhiZhaoYanSe.Temperature.black) {    //黑色
            image.setBackgroundResource(R.drawable.res_b_black);
        }
    }

    // 数字/倍率色环
    private void setSeHuan(DianZuZhiZhaoYanSe.Color k, ImageView image) {
        // Maps each Color to its res_s_ drawable. An unmatched or null k changes nothing, so the
        // image keeps whatever colour it showed before.
        if (k == DianZuZhiZhaoYanSe.Color.brown) {             //棕色
            image.setBackgroundResource(R.drawable.res_s_brown);
        } else if (k == DianZuZhiZhaoYanSe.Color.red) {        //红色
            image.setBackgroundResource(R.drawable.res_s_red);
        } else if (k == DianZuZhiZhaoYanSe.Color.orange) {    //橙色
            image.setBackgroundResource(R.drawable.res_s_orange);
        } else if (k == DianZuZhiZhaoYanSe.Color.yellow) {    //黄色
            image.setBackgroundResource(R.drawable.res_s_yellow);
        } else if (k == DianZuZhiZhaoYanSe.Color.green) {   //绿色
            image.setBackgroundResource(R.drawable.res_s_green);
        } else if (k == DianZuZhiZhaoYanSe.Color.blue) {        //蓝色
            image.setBackgroundResource(R.drawable.res_s_blue);
        } else if (k == DianZuZhiZhaoYanSe.Color.purple) {    //紫色
            image.setBackgroundResource(R.drawable.res_s_violet);
        } else if (k == DianZuZhiZhaoYanSe.Color.grayness) {    //灰色
            image.setBackgroundResource(R.drawable.res_s_grey);
        } else if (k == DianZuZhiZhaoYanSe.Color.white) {    //白色
            image.setBackgroundResource(R.drawable.res_s_white);
        } else if (k == DianZuZhiZhaoYanSe.Color.golden) {    //金色
            image.setBackgroundResource(R.drawable.res_s_gold);
        } else if (k == DianZuZhiZhaoYanSe.Color.silvery) {    //银色
            image.setBackgroundResource(R.drawable.res_s_silver);
        } else if (k == DianZuZhiZhaoYanSe.Color.black) {    //黑色
            image.setBackgroundResource(R.drawable.res_s_black);
        }
    }

    // 首道色环
    private void setSeHuan2(DianZuZhiZhaoYanSe.Color k, ImageView image) {
        // Same mapping as setSeHuan but with res_b_ drawables; only imgA is painted through it.
        if (k == DianZuZhiZhaoYanSe.Color.brown) {             //棕色
            image.setBackgroundResource(R.drawable.res_b_brown);
        } else if (k == DianZuZhiZhaoYanSe.Color.red) {        //红色
            image.setBackgroundResource(R.drawable.res_b_red);
        } else if (k == DianZuZhiZhaoYanSe.Color.orange) {    //橙色
            image.setBackgroundResource(R.drawable.res_b_orange);
        } else if (k == DianZuZhiZhaoYanSe.Color.yellow) {    //黄色
            image.setBackgroundResource(R.drawable.res_b_yellow);
        } else if (k == DianZuZhiZhaoYanSe.Color.green) {   //绿色
            image.setBackgroundResource(R.drawable.res_b_green);
        } else if (k == DianZuZhiZhaoYanSe.Color.blue) {        //蓝色
            image.setBackgroundResource(R.drawable.res_b_blue);
        } else if (k == DianZuZhiZhaoYanSe.Color.purple) {    //紫色
            image.setBackgroundResource(R.drawable.res_b_violet);
        } else if (k == DianZuZhiZhaoYanSe.Color.grayness) {    //灰色
            image.setBackgroundResource(R.drawable.res_b_grey);
        } else if (k == DianZuZhiZhaoYanSe.Color.white) {    //白色
            image.setBackgroundResource(R.drawable.res_b_white);
        } else if (k == DianZuZhiZhaoYanSe.Color.golden) {    //金色
            image.setBackgroundResource(R.drawable.res_b_gold);
        } else if (k == DianZuZhiZhaoYanSe.Color.silvery) {    //银色
            image.setBackgroundResource(R.drawable.res_b_silver);
        } else if (k == DianZuZhiZhaoYanSe.Color.black) {    //黑色
            image.setBackgroundResource(R.drawable.res_b_black);
        }
    }

    // X 公差
    private void setWC(DianZuZhiZhaoYanSe.ErrorRte x, ImageView image) {
        // The colour is chosen by ErrorRte ordinal, so it depends on that enum's declaration
        // order; for example, ordinal 2 paints green. Ordinals above 7 fall to default and leave
        // the image unchanged, and a null x throws on ordinal().
        switch (x.ordinal()) {
            case 0:
                image.setBackgroundResource(R.drawable.res_s_brown);
                break;
            case 1:
                image.setBackgroundResource(R.drawable.res_s_red);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.res_s_green);
                break;
            case 3:
                image.setBackgroundResource(R.drawable.res_s_blue);
                break;
            case 4:
                image.setBackgroundResource(R.drawable.res_s_violet);
                break;
            case 5:
                image.setBackgroundResource(R.drawable.res_s_grey);
                break;
            case 6:
                image.setBackgroundResource(R.drawable.res_s_gold);
                break;
            case 7:
                image.setBackgroundResource(R.drawable.res_s_silver);
                break;
            default:
                break;
        }
    }

}
