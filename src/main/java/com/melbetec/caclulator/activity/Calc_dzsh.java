/*
 * Drives an Android screen that turns a resistor's color bands into a displayed value. A spinner
 * picks 3, 4, 5 or 6 bands, and up to six RecyclerView pickers, each backed by a list of color
 * drawables, record the tapped position for their slot in the selectPosition fields. Each accepted
 * tap repaints that slot's ImageView, shows the color name in a Snackbar and calls getResult.
 * getResult converts the stored positions to DianZuSeHuan enums through the switch mappers and
 * writes the string that DianZuSeHuan returns into the result TextView. Slot roles shift with the
 * band count, so selectNumber toggles which pickers are visible and rebuilds the second picker's
 * adapter.
 */
package com.melbetec.caclulator.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.adapter.SeZuSeHuanAdapter;
import com.melbetec.caclulator.cacl.DianZuSeHuan;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.google.android.material.snackbar.Snackbar;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.RecyclerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Calc_dzsh extends BaseActivity {

    /**
     * One picker per band slot. In 3/4-band mode recycler2, recycler3 and recycler4 act as first
     * digit, second digit and multiplier, and recycler5 as tolerance. In 5/6-band mode recycler1
     * to recycler3 are the three digits, recycler4 the multiplier, recycler5 the tolerance and
     * recycler6 the temperature band.
     */
    private RecyclerView recycler1, recycler2, recycler3, recycler4, recycler5, recycler6;
    private TextView jisuanjieguo;
    private Spinner numberSP;
    /**
     * Band swatches on the resistor drawing: img1 and img6 are painted from the res_b_ drawable
     * set through setSeHuan2, and img2 to img5 from the res_s_ set through setSeHuan1.
     */
    private ImageView img1, img2, img3, img4, img5, img6;
    private ImageButton imgCheck;

    /**
     * Drawable ids listed in position order. A tapped position is stored as-is and later decoded
     * by the get* switch mappers, so each list's order must stay aligned with those switches.
     */
    private List<Integer> imgData1 = new ArrayList<>();
    private List<Integer> imgData2_34 = new ArrayList<>();
    private List<Integer> imgData2_56 = new ArrayList<>();
    private List<Integer> imgData3 = new ArrayList<>();
    private List<Integer> imgData4 = new ArrayList<>();
    private List<Integer> imgData5 = new ArrayList<>();
    private List<Integer> imgData6 = new ArrayList<>();

    /**
     * Starting positions for each slot, read by initRes and selectNumber before any tap. For
     * example, slot 4 starts at 2, which getMultiplying turns into red.
     */
    private int selectPosition1 = 4;
    private int selectPosition2 = 3;
    private int selectPosition3 = 2;
    private int selectPosition4 = 2;
    private int selectPosition5 = 1;
    private int selectPosition6 = 0;

    @Override
    public int getContentView() {
        // Status bar styling is applied here, before the layout id is returned.
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_dzshm_jsq;
    }

    /**
     * Opens the formula screen through IntentHelp with argument 0. The View parameter is not read.
     */
    public void startFormula(View v) {
        IntentHelp.startFormulaActivity(this, 0);
    }

    @Override
    public void init() {
        // These lookups only succeed once the layout returned by getContentView has been set.
        TextView top_title = findViewById(R.id.top_title);
        View txtGS = findViewById(R.id.txtGS);
        txtGS.setVisibility(View.GONE);
        top_title.setText("电阻色环码计算器");
        // initData has to fill the color lists before initView, because initView wraps those lists
        // in adapters.
        initData();
        initView();
    }

    private void initData() {
        Integer tmS = R.drawable.res_cl_na;
        Integer zongse = R.drawable.res_cl_brown;
        Integer hongse = R.drawable.res_cl_red;
        Integer chengse = R.drawable.res_cl_orange;
        Integer huangse = R.drawable.res_cl_yellow;
        Integer lvse = R.drawable.res_cl_green;
        Integer lanse = R.drawable.res_cl_blue;
        Integer zese = R.drawable.res_cl_violet;
        Integer huise = R.drawable.res_cl_grey;
        Integer baise = R.drawable.res_cl_white;
        Integer heise = R.drawable.res_cl_black;
        Integer jinse = R.drawable.res_cl_gold;
        Integer yinse = R.drawable.res_cl_silver;
        // Ten colors in order, black through white, so position n matches case n in the digit
        // mappers.
        Integer[] imgs1 = {heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise};
        // Same order as imgs1 except that position 0 shows the res_cl_na image instead of black.
        // This list backs recycler2 only in 3/4-band mode.
        Integer[] imgs234 = {tmS, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise};
        Integer[] imgs256 = {heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise};
        Integer[] imgs3 = {heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise};
        // Twelve entries: the ten digit colors followed by gold at 10 and silver at 11, matching
        // every case in getMultiplying.
        Integer[] imgs4 = {heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise, jinse, yinse};
        // tmS fills positions 0, 3, 4 and 9 so that the remaining colors keep the indices that
        // getErrorRte expects. The recycler5 handler ignores taps on these positions.
        Integer[] imgs5 = new Integer[]{tmS, zongse, hongse, tmS, tmS, lvse, lanse, zese, huise, tmS, jinse, yinse};
        // Positions 0 to 8 line up with getTemperature. The trailing tmS entries only pad the list
        // to twelve.
        Integer[] imgs6 = new Integer[]{heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, tmS, tmS, tmS};

        Collections.addAll(imgData1, imgs1);
        Collections.addAll(imgData2_34, imgs234);
        Collections.addAll(imgData2_56, imgs256);
        Collections.addAll(imgData3, imgs3);
        Collections.addAll(imgData4, imgs4);
        Collections.addAll(imgData5, imgs5);
        Collections.addAll(imgData6, imgs6);
    }


    private void initView() {
        jisuanjieguo = findViewById(R.id.res_txtRis);
        numberSP = findViewById(R.id.res_inv_spinNumBande);
        img1 = findViewById(R.id.res_img_bandaA);
        img2 = findViewById(R.id.res_img_bandaB);
        img3 = findViewById(R.id.res_img_bandaC);
        img4 = findViewById(R.id.res_img_bandaMolt);
        img5 = findViewById(R.id.res_img_bandaTol);
        img6 = findViewById(R.id.res_img_bandaPrec);
        imgCheck = findViewById(R.id.imgCheck);
        recycler1 = findViewById(R.id.grid_banda1);
        recycler2 = findViewById(R.id.grid_banda2);
        recycler3 = findViewById(R.id.grid_banda3);
        recycler4 = findViewById(R.id.grid_bandaMolt);
        recycler5 = findViewById(R.id.grid_bandaTol);
        recycler6 = findViewById(R.id.grid_bandaPrec);
        // Each picker gets its own layout manager from RecyclerUtils, because a RecyclerView
        // cannot share one with another RecyclerView.
        recycler1.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        recycler2.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        recycler3.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        recycler4.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        recycler5.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        recycler6.setLayoutManager(RecyclerUtils.getLayoutManager(this));

        // Spinner positions 0 to 3 stand for 3 to 6 bands. Every branch in the class compares the
        // position, never this text.
        ArrayAdapter<String> adaptercomP = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, new String[]{"3", "4", "5", "6",});
        adaptercomP.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
        numberSP.setAdapter(adaptercomP);
        // SpinnerSelectClick forwards the selected spinner position to selectNumber.
        numberSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, this::selectNumber));

        // First digit in 5/6-band mode. The swatch uses setSeHuan2, and getMultiplying serves here
        // only to pick a color, not to compute a multiplier.
        recycler1.setAdapter(new SeZuSeHuanAdapter<>(imgData1, p -> {
            selectPosition1 = p;
            DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
            setSeHuan2(multiplying, img1);
            showText(multiplying, img1);
            getResult();
        }));
        // Installs recycler2 with the list that fits the current spinner position. selectNumber
        // calls it again whenever the band count changes.
        setAdapter();
        recycler3.setAdapter(new SeZuSeHuanAdapter<>(imgData3, p -> {
            selectPosition3 = p;
            DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
            setSeHuan1(multiplying, img3);
            showText(multiplying, img3);
            getResult();
        }));
        recycler4.setAdapter(new SeZuSeHuanAdapter<>(imgData4, p -> {
            selectPosition4 = p;
            DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
            setSeHuan1(multiplying, img4);
            showText(multiplying, img4);
            getResult();
        }));
        recycler5.setAdapter(new SeZuSeHuanAdapter<>(imgData5, p -> {
            //0,3,4,9
            if (p != 0 && p != 3 && p != 4 && p != 9) {
                // Only real colors are stored, so selectPosition5 keeps a value that getErrorRte
                // maps to a listed color, or silver at position 11.
                selectPosition5 = p;
                DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
                setSeHuan1(multiplying, img5);
                showText(multiplying, img5);
                getResult();
            }
        }));
        recycler6.setAdapter(new SeZuSeHuanAdapter<>(imgData6, p -> {
            // Positions 9 to 11 are the tmS placeholders in imgData6 and are skipped here.
            if (p != 11 && p != 10 && p != 9) {
                // The highest position that can be stored is 8 (grey), which getTemperature
                // reaches through its default branch.
                selectPosition6 = p;
                DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
                setSeHuan2(multiplying, img6);
                showText(multiplying, img6);
                getResult();
            }
        }));
        // initRes paints the three slots that are visible in every mode; selectNumber then handles
        // img1, img5 and img6, whose look depends on the band count.
        initRes();
        // Applies visibility and swatches for the spinner's current position straight away, so the
        // screen is consistent whether or not the listener fires when it is attached.
        selectNumber(numberSP.getSelectedItemPosition());
    }

    private void setAdapter() {
        // Spinner positions 0 and 1 (3 or 4 bands) use the list that shows the res_cl_na image at
        // position 0; positions 2 and 3 switch to the list that starts with black. For example,
        // spinner position 2 selects imgData2_56.
        List<Integer> imgData2 = imgData2_34;
        if (numberSP.getSelectedItemPosition() > 1) {
            imgData2 = imgData2_56;
        }
        // A new adapter is built on every call. selectPosition2 is not reset, so the stored index
        // carries over unchanged when the list is swapped.
        recycler2.setAdapter(new SeZuSeHuanAdapter<>(imgData2, p -> {
            selectPosition2 = p;
            DianZuSeHuan.Multiplying multiplying = getMultiplying(p);
            setSeHuan1(multiplying, img2);
            showText(multiplying, img2);
            getResult();
        }));
    }

    /**
     * p is the spinner position. Each branch hides the pickers the mode does not use, clears or
     * repaints their swatches from the stored positions, and recomputes the result.
     */
    private void selectNumber(int p) {
        if (p == 0) {
            recycler1.setVisibility(View.GONE);
            recycler5.setVisibility(View.GONE);
            recycler6.setVisibility(View.GONE);
            img1.setBackgroundResource(R.drawable.res_b_clear);
            // In 3-band mode the tolerance swatch gets the fixed res_3 drawable instead of a
            // color.
            img5.setBackgroundResource(R.drawable.res_3);
            img6.setBackgroundResource(R.drawable.res_b_clear);
            // getResult reads the spinner itself rather than p, so it relies on the spinner
            // already holding the new selection.
            getResult();
        } else if (p == 1) {
            recycler1.setVisibility(View.GONE);
            recycler5.setVisibility(View.VISIBLE);
            recycler6.setVisibility(View.GONE);
            img1.setBackgroundResource(R.drawable.res_b_clear);
            img6.setBackgroundResource(R.drawable.res_b_clear);
            // img5 is repainted from the stored position because 3-band mode may have replaced it
            // with res_3.
            DianZuSeHuan.Multiplying multiplying = getMultiplying(selectPosition5);
            setSeHuan1(multiplying, img5);
            getResult();
        } else if (p == 2) {
            recycler1.setVisibility(View.VISIBLE);
            recycler5.setVisibility(View.VISIBLE);
            recycler6.setVisibility(View.GONE);
            img6.setBackgroundResource(R.drawable.res_b_clear);
            // Restores the first-digit swatch, which 3- and 4-band modes cleared to res_b_clear.
            DianZuSeHuan.Multiplying multiplying = getMultiplying(selectPosition1);
            setSeHuan2(multiplying, img1);
            multiplying = getMultiplying(selectPosition5);
            setSeHuan1(multiplying, img5);
            getResult();
        } else if (p == 3) {
            recycler1.setVisibility(View.VISIBLE);
            recycler5.setVisibility(View.VISIBLE);
            recycler6.setVisibility(View.VISIBLE);

            // All three band-count-dependent swatches are repainted, since any earlier mode may
            // have cleared one of them.
            DianZuSeHuan.Multiplying multiplying = getMultiplying(selectPosition1);
            setSeHuan2(multiplying, img1);
            multiplying = getMultiplying(selectPosition5);
            setSeHuan1(multiplying, img5);
            multiplying = getMultiplying(selectPosition6);
            setSeHuan2(multiplying, img6);
            getResult();
        }
        // Runs after the visibility changes so that recycler2's list always matches the band count
        // that was just applied.
        setAdapter();
    }

    private void initRes() {
        DianZuSeHuan.Multiplying multiplying = getMultiplying(selectPosition2);
        setSeHuan1(multiplying, img2);
        multiplying = getMultiplying(selectPosition3);
        setSeHuan1(multiplying, img3);
        multiplying = getMultiplying(selectPosition4);
        setSeHuan1(multiplying, img4);
        getResult();
    }

    /**
     * Picks the DianZuSeHuan formula from the spinner position and decodes the stored positions
     * according to each slot's role in that mode. For example, with the defaults in 3-band mode,
     * positions 3, 2 and 2 become OneR orange, TwoR red and Multiplying red, and the returned
     * string replaces the result text.
     */
    private void getResult() {
        String resistance;
        DianZuSeHuan.ThreeFourLoopResistanceOneR oneR;
        DianZuSeHuan.ThreeFourLoopResistanceTwoR twoR;
        DianZuSeHuan.Multiplying multiplying;
        DianZuSeHuan.ErrorRte errorRte;
        int number = numberSP.getSelectedItemPosition();
        if (number == 0) {
            // In 3/4-band mode recycler1 plays no part, so the digits come from slots 2 and 3 and
            // the multiplier from slot 4.
            oneR = getThreeFourLoopResistanceOneR(selectPosition2);
            twoR = getThreeFourLoopResistanceTwoR(selectPosition3);
            multiplying = getMultiplying(selectPosition4);
            resistance = DianZuSeHuan.getThreeLoopResistance(oneR, twoR, multiplying);
            jisuanjieguo.setText(resistance);
        } else if (number == 1) {
            oneR = getThreeFourLoopResistanceOneR(selectPosition2);
            twoR = getThreeFourLoopResistanceTwoR(selectPosition3);
            multiplying = getMultiplying(selectPosition4);
            // Slot 5 becomes a tolerance through getErrorRte, not getMultiplying, so the same
            // position can decode to a different enum than the one its swatch was painted with.
            errorRte = getErrorRte(selectPosition5);
            resistance = DianZuSeHuan.getFourLoopResistance(oneR, twoR, multiplying, errorRte);
            jisuanjieguo.setText(resistance);
        } else if (number == 2) {
            // In 5/6-band mode every role shifts one slot: slot 1 supplies the first digit and
            // slot 3 the third digit.
            DianZuSeHuan.FiveSixLoopResistanceOneR oneR1 = getFiveSixLoopResistanceOneR(selectPosition1);
            DianZuSeHuan.FiveSixLoopResistanceTwoR twoR1 = getFiveSixLoopResistanceTwoR(selectPosition2);
            DianZuSeHuan.FiveSixLoopResistanceThreeR threeR = getFiveSixLoopResistanceThreeR(selectPosition3);
            multiplying = getMultiplying(selectPosition4);
            errorRte = getErrorRte(selectPosition5);
            resistance = DianZuSeHuan.getFiveLoopResistance(oneR1, twoR1, threeR, multiplying, errorRte);
            jisuanjieguo.setText(resistance);
        } else if (number == 3) {
            DianZuSeHuan.FiveSixLoopResistanceOneR oneR1 = getFiveSixLoopResistanceOneR(selectPosition1);
            DianZuSeHuan.FiveSixLoopResistanceTwoR twoR1 = getFiveSixLoopResistanceTwoR(selectPosition2);
            DianZuSeHuan.FiveSixLoopResistanceThreeR threeR = getFiveSixLoopResistanceThreeR(selectPosition3);
            multiplying = getMultiplying(selectPosition4);
            errorRte = getErrorRte(selectPosition5);
            // Only 6-band mode reads slot 6, decoded through getTemperature.
            DianZuSeHuan.Temperature temperature = getTemperature(selectPosition6);
            resistance = DianZuSeHuan.getSixLoopResistance(oneR1, twoR1, threeR, multiplying, errorRte, temperature);
            jisuanjieguo.setText(resistance);
        }
    }

    /**
     * 黑色,棕色,红色,橙色,黄色,绿色,蓝色,紫色,灰色,白色
     */
    private DianZuSeHuan.ThreeFourLoopResistanceOneR getThreeFourLoopResistanceOneR(int p) {
        // Positions 0 to 8 are mapped explicitly, and anything else, including 9 or a negative
        // value, falls to white. Position 0 yields black even though the 3/4-band list shows the
        // res_cl_na image there.
        switch (p) {
            case 0:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.black;
            case 1:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.brown;
            case 2:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.red;
            case 3:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.orange;
            case 4:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.yellow;
            case 5:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.green;
            case 6:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.blue;
            case 7:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.purple;
            case 8:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.grayness;
            default:
                return DianZuSeHuan.ThreeFourLoopResistanceOneR.white;
        }
    }

    /**
     * 黑色,棕色,红色,橙色,黄色,绿色,蓝色,紫色,灰色,白色
     */
    private DianZuSeHuan.FiveSixLoopResistanceOneR getFiveSixLoopResistanceOneR(int p) {
        // Same position-to-color order as the 3/4-band mapper, but it returns the 5/6-band
        // first-digit enum. Out-of-range positions also give white.
        switch (p) {
            case 0:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.black;
            case 1:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.brown;
            case 2:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.red;
            case 3:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.orange;
            case 4:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.yellow;
            case 5:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.green;
            case 6:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.blue;
            case 7:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.purple;
            case 8:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.grayness;
            default:
                return DianZuSeHuan.FiveSixLoopResistanceOneR.white;
        }
    }

    /**
     * Decodes slot 2 as the second digit in 5/6-band mode, where recycler2 shows the black-first
     * list, so position 0 really is black.
     */
    private DianZuSeHuan.FiveSixLoopResistanceTwoR getFiveSixLoopResistanceTwoR(int p) {
        switch (p) {
            case 0:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.black;
            case 1:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.brown;
            case 2:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.red;
            case 3:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.orange;
            case 4:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.yellow;
            case 5:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.green;
            case 6:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.blue;
            case 7:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.purple;
            case 8:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.grayness;
            default:
                return DianZuSeHuan.FiveSixLoopResistanceTwoR.white;
        }
    }

    /**
     * Decodes slot 3 as the third digit in 5/6-band mode, using the same 0-to-9 color order.
     */
    private DianZuSeHuan.FiveSixLoopResistanceThreeR getFiveSixLoopResistanceThreeR(int p) {
        switch (p) {
            case 0:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.black;
            case 1:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.brown;
            case 2:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.red;
            case 3:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.orange;
            case 4:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.yellow;
            case 5:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.green;
            case 6:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.blue;
            case 7:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.purple;
            case 8:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.grayness;
            default:
                return DianZuSeHuan.FiveSixLoopResistanceThreeR.white;
        }
    }

    /**
     * Decodes slot 3 as the second digit in 3/4-band mode. Position 9 and above become white.
     */
    private DianZuSeHuan.ThreeFourLoopResistanceTwoR getThreeFourLoopResistanceTwoR(int p) {
        switch (p) {
            case 0:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.black;
            case 1:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.brown;
            case 2:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.red;
            case 3:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.orange;
            case 4:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.yellow;
            case 5:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.green;
            case 6:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.blue;
            case 7:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.purple;
            case 8:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.grayness;
            default:
                return DianZuSeHuan.ThreeFourLoopResistanceTwoR.white;
        }
    }

    /**
     * Covers all twelve positions of the longest list. It is shared by every slot for painting
     * swatches and naming colors, not only for the multiplier. Positions of 11 or more, or
     * negative ones, give silvery.
     */
    private DianZuSeHuan.Multiplying getMultiplying(int p) {
        switch (p) {
            case 0:
                return DianZuSeHuan.Multiplying.black;
            case 1:
                return DianZuSeHuan.Multiplying.brown;
            case 2:
                return DianZuSeHuan.Multiplying.red;
            case 3:
                return DianZuSeHuan.Multiplying.orange;
            case 4:
                return DianZuSeHuan.Multiplying.yellow;
            case 5:
                return DianZuSeHuan.Multiplying.green;
            case 6:
                return DianZuSeHuan.Multiplying.blue;
            case 7:
                return DianZuSeHuan.Multiplying.purple;
            case 8:
                return DianZuSeHuan.Multiplying.grayness;
            case 9:
                return DianZuSeHuan.Multiplying.white;
            case 10:
                return DianZuSeHuan.Multiplying.golden;
            default:
                return DianZuSeHuan.Multiplying.silvery;
        }
    }

    /**
     * 偏差
     */
    private DianZuSeHuan.ErrorRte getErrorRte(int p) {
        // Positions 0, 3, 4 and 9 have no case and would give silver, but the recycler5 handler
        // never stores them. Position 11 reaches the default branch on purpose, matching the
        // silver entry in imgData5. Case 10 returns the constant named olden.
        switch (p) {
            case 1:
                return DianZuSeHuan.ErrorRte.brown;
            case 2:
                return DianZuSeHuan.ErrorRte.red;
            case 5:
                return DianZuSeHuan.ErrorRte.green;
            case 6:
                return DianZuSeHuan.ErrorRte.blue;
            case 7:
                return DianZuSeHuan.ErrorRte.purple;
            case 8:
                return DianZuSeHuan.ErrorRte.grayness;
            case 10:
                return DianZuSeHuan.ErrorRte.olden;
            //银
            default:
                return DianZuSeHuan.ErrorRte.silvery;
        }
    }

    /**
     * 温度系数
     */
    private DianZuSeHuan.Temperature getTemperature(int p) {
        // Positions 0 to 7 map one to one. Position 8 (grey) is covered only by the default
        // branch, and positions 9 to 11 never reach this method because the recycler6 handler
        // skips them.
        switch (p) {
            case 0:
                return DianZuSeHuan.Temperature.black;
            case 1:
                return DianZuSeHuan.Temperature.brown;
            case 2:
                return DianZuSeHuan.Temperature.red;
            case 3:
                return DianZuSeHuan.Temperature.orange;
            case 4:
                return DianZuSeHuan.Temperature.yellow;
            case 5:
                return DianZuSeHuan.Temperature.green;
            case 6:
                return DianZuSeHuan.Temperature.blue;
            case 7:
                return DianZuSeHuan.Temperature.purple;
            default:
                return DianZuSeHuan.Temperature.grayness;
        }
    }

    /**
     * 设置色环(第一个)
     *
     * @param multiplying 色环颜色
     * @param img         用来展示色环的ImageView
     */
    private void setSeHuan1(DianZuSeHuan.Multiplying multiplying, ImageView img) {
        // Uses the res_s_ drawables for img2 to img5. Each enum value has exactly one branch, and
        // a null leaves the current background unchanged.
        if (multiplying == DianZuSeHuan.Multiplying.brown) {
            img.setBackgroundResource(R.drawable.res_s_brown);
        } else if (multiplying == DianZuSeHuan.Multiplying.red) {
            img.setBackgroundResource(R.drawable.res_s_red);
        } else if (multiplying == DianZuSeHuan.Multiplying.orange) {
            img.setBackgroundResource(R.drawable.res_s_orange);
        } else if (multiplying == DianZuSeHuan.Multiplying.yellow) {
            img.setBackgroundResource(R.drawable.res_s_yellow);
        } else if (multiplying == DianZuSeHuan.Multiplying.green) {
            img.setBackgroundResource(R.drawable.res_s_green);
        } else if (multiplying == DianZuSeHuan.Multiplying.blue) {
            img.setBackgroundResource(R.drawable.res_s_blue);
        } else if (multiplying == DianZuSeHuan.Multiplying.purple) {
            img.setBackgroundResource(R.drawable.res_s_violet);
        } else if (multiplying == DianZuSeHuan.Multiplying.grayness) {
            img.setBackgroundResource(R.drawable.res_s_grey);
        } else if (multiplying == DianZuSeHuan.Multiplying.white) {
            img.setBackgroundResource(R.drawable.res_s_white);
        } else if (multiplying == DianZuSeHuan.Multiplying.golden) {
            img.setBackgroundResource(R.drawable.res_s_gold);
        } else if (multiplying == DianZuSeHuan.Multiplying.silvery) {
            img.setBackgroundResource(R.drawable.res_s_silver);
        } else if (multiplying == DianZuSeHuan.Multiplying.black) {
            img.setBackgroundResource(R.drawable.res_s_black);
        }
    }

    /**
     * 设置色环(第二个)
     *
     * @param multiplying 色环颜色
     * @param img         用来展示色环的ImageView
     */
    private void setSeHuan2(DianZuSeHuan.Multiplying multiplying, ImageView img) {
        // Same branch layout as setSeHuan1 but with the res_b_ drawables, which are used for img1
        // and img6. The selectNumber branches put res_b_clear on those views when they are hidden.
        if (multiplying == DianZuSeHuan.Multiplying.brown) {
            img.setBackgroundResource(R.drawable.res_b_brown);
        } else if (multiplying == DianZuSeHuan.Multiplying.red) {
            img.setBackgroundResource(R.drawable.res_b_red);
        } else if (multiplying == DianZuSeHuan.Multiplying.orange) {
            img.setBackgroundResource(R.drawable.res_b_orange);
        } else if (multiplying == DianZuSeHuan.Multiplying.yellow) {
            img.setBackgroundResource(R.drawable.res_b_yellow);
        } else if (multiplying == DianZuSeHuan.Multiplying.green) {
            img.setBackgroundResource(R.drawable.res_b_green);
        } else if (multiplying == DianZuSeHuan.Multiplying.blue) {
            img.setBackgroundResource(R.drawable.res_b_blue);
        } else if (multiplying == DianZuSeHuan.Multiplying.purple) {
            img.setBackgroundResource(R.drawable.res_b_violet);
        } else if (multiplying == DianZuSeHuan.Multiplying.grayness) {
            img.setBackgroundResource(R.drawable.res_b_grey);
        } else if (multiplying == DianZuSeHuan.Multiplying.white) {
            img.setBackgroundResource(R.drawable.res_b_white);
        } else if (multiplying == DianZuSeHuan.Multiplying.golden) {
            img.setBackgroundResource(R.drawable.res_b_gold);
        } else if (multiplying == DianZuSeHuan.Multiplying.silvery) {
            img.setBackgroundResource(R.drawable.res_b_silver);
        } else if (multiplying == DianZuSeHuan.Multiplying.black) {
            img.setBackgroundResource(R.drawable.res_b_black);
        }
    }

    /**
     * 显示颜色值
     *
     * @param multiplying 色环颜色
     * @param img         用来展示色环的ImageView
     */
    private void showText(DianZuSeHuan.Multiplying multiplying, ImageView img) {
        // Shows a short Snackbar anchored to the swatch with the Chinese name of the color. It
        // runs only after a tap, never when swatches are repainted by initRes or selectNumber.
        if (multiplying == DianZuSeHuan.Multiplying.brown) {
            Snackbar.make(img, "棕色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.red) {
            Snackbar.make(img, "红色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.orange) {
            Snackbar.make(img, "橙色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.yellow) {
            Snackbar.make(img, "黄色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.green) {
            Snackbar.make(img, "绿色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.blue) {
            Snackbar.make(img, "蓝色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.purple) {
            Snackbar.make(img, "紫色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.grayness) {
            Snackbar.make(img, "灰色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.white) {
            Snackbar.make(img, "白色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.golden) {
            Snackbar.make(img, "金色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.silvery) {
            Snackbar.make(img, "银色", Snackbar.LENGTH_SHORT).show();
        } else if (multiplying == DianZuSeHuan.Multiplying.black) {
            Snackbar.make(img, "黑色", Snackbar.LENGTH_SHORT).show();
        }
    }
}
