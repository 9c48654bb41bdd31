/*
 * An Android screen for decoding a four-band inductor colour code. Each band has a tappable
 * palette of colour swatches in a RecyclerView. Tapping a swatch records its index in that band's
 * selectPosition field. All four stored indices are then mapped to DianGanSeHuan enum values, the
 * band's preview image is repainted, and the string from DianGanSeHuan.getInductors is written to
 * res_txtRis. Setup must run in a fixed order: find the views, fill the palette lists, attach the
 * adapters, then paint the default selection through initValue.
 */
package com.melbetec.caclulator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.adapter.SeZuSeHuanAdapter;
import com.melbetec.caclulator.cacl.DianGanSeHuan;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.RecyclerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Calc_dgsh_jsq extends BaseActivity {

    /**
     * Output TextView that shows the string returned by DianGanSeHuan.getInductors; the four
     * RecyclerViews below hold the palettes for bands one to four, with the fourth bound to the
     * grid_bandaTol id.
     */
    private TextView res_txtRis;
    private RecyclerView grid_banda1;
    private RecyclerView grid_banda2;
    private RecyclerView grid_banda3;
    private RecyclerView grid_banda4;
    /**
     * Preview images for each band; bands one and four are painted with res_b_ drawables through
     * setSeHuan2, while bands two and three use res_s_ drawables through setSeHuan1.
     */
    private ImageView img_res_banda1;
    private ImageView img_res_banda2;
    private ImageView img_res_banda3;
    private ImageView img_res_banda4;

    /**
     * Palette drawable lists, filled once by initData and handed to the adapters; an item's index
     * in its list is the position passed back to the click callback and stored in the matching
     * selectPosition field.
     */
    private List<Integer> imgData1 = new ArrayList<>();
    private List<Integer> imgData2 = new ArrayList<>();
    private List<Integer> imgData3 = new ArrayList<>();
    private List<Integer> imgData4 = new ArrayList<>();

    /**
     * Currently selected palette index for each band, shared by all four click handlers and
     * initValue. Traced through the getters, the defaults give red for band one (2), green for
     * band two (5), orange for the multiplier (3) and yellow for the tolerance (4).
     */
    private int selectPosition1 = 2;
    private int selectPosition2 = 5;
    private int selectPosition3 = 3;
    private int selectPosition4 = 4;

    @Override
    public int getContentView() {
        // Status bar colour and text style are set here, alongside returning the layout id.
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_dgsh_jsq;
    }

    /**
     * The public signature with a View parameter is the form Android requires for an
     * android:onClick handler declared in layout XML; it passes the fixed code 3 to IntentHelp.
     */
    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 3);
    }

    @Override
    public void init() {
        // Hides the txtGS view and sets the title before initView builds the palettes.
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("电感色环（码）计算器");
        initView();
    }

    /**
     * The order of each array must match the switch cases in the getters below, because the tapped
     * index is fed straight into them. For example, index 4 is the yellow swatch and maps to
     * yellow in every getter.
     */
    private void initData() {
        final Integer tmS = R.drawable.res_cl_na;
        final Integer zongse = R.drawable.res_cl_brown;
        final Integer hongse = R.drawable.res_cl_red;
        final Integer chengse = R.drawable.res_cl_orange;
        final Integer huangse = R.drawable.res_cl_yellow;
        final Integer lvse = R.drawable.res_cl_green;
        final Integer lanse = R.drawable.res_cl_blue;
        final Integer zese = R.drawable.res_cl_violet;
        final Integer huise = R.drawable.res_cl_grey;
        final Integer baise = R.drawable.res_cl_white;
        final Integer heise = R.drawable.res_cl_black;
        final Integer jinse = R.drawable.res_cl_gold;
        final Integer yinse = R.drawable.res_cl_silver;
        Integer[] imgs1 = new Integer[]{heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise,};
        Integer[] imgs2 = new Integer[]{heise, zongse, hongse, chengse, huangse, lvse, lanse, zese, huise, baise,};
        // Bands three and four have twelve slots. Indices 0–4 are colours, 5–9 hold the tmS
        // drawable, 10 is gold and 11 is silver, matching the golden case and the silvery default
        // in getMultiplying and getErrorRte.
        Integer[] imgs3 = new Integer[]{heise, zongse, hongse, chengse, huangse, tmS, tmS, tmS, tmS, tmS, jinse, yinse};
        Integer[] imgs4 = new Integer[]{heise, zongse, hongse, chengse, huangse, tmS, tmS, tmS, tmS, tmS, jinse, yinse};
        // Collections.addAll appends to the lists, so a second call would duplicate every swatch;
        // initData is only called from initView.
        Collections.addAll(imgData1, imgs1);
        Collections.addAll(imgData2, imgs2);
        Collections.addAll(imgData3, imgs3);
        Collections.addAll(imgData4, imgs4);
    }

    private void initView() {
        grid_banda1 = findViewById(R.id.grid_banda1);
        grid_banda2 = findViewById(R.id.grid_banda2);
        grid_banda3 = findViewById(R.id.grid_banda3);
        grid_banda4 = findViewById(R.id.grid_bandaTol);
        res_txtRis = findViewById(R.id.res_txtRis);
        img_res_banda1 = findViewById(R.id.img_res_banda1);
        img_res_banda2 = findViewById(R.id.img_res_banda2);
        img_res_banda3 = findViewById(R.id.img_res_banda3);
        img_res_banda4 = findViewById(R.id.img_res_bandaTol);

        // The palette lists are filled before setAdapter, so each adapter already holds the full
        // list when it is attached.
        initData();
        grid_banda1.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        grid_banda2.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        grid_banda3.setLayoutManager(RecyclerUtils.getLayoutManager(this));
        grid_banda4.setLayoutManager(RecyclerUtils.getLayoutManager(this));

        // Every band's handler follows the same pattern: store the index, rebuild all four enum
        // values from the stored indices, repaint only this band's preview, then recompute the
        // result. For example, tapping index 6 here sets selectPosition1 to 6, band one becomes
        // blue and gets res_b_blue, and the other three bands keep their stored choices.
        grid_banda1.setAdapter(new SeZuSeHuanAdapter<>(imgData1, position -> {
            selectPosition1 = position;
            DianGanSeHuan.InductorsColorOne inductorsColorOne = getInductorsColorOne(position);
            DianGanSeHuan.InductorsColorTwo inductorsColorTwo = getInductorsColorTwo(selectPosition2);
            DianGanSeHuan.Multiplying multiplying = getMultiplying(selectPosition3);
            DianGanSeHuan.ErrorRte errorRte = getErrorRte(selectPosition4);
            // The preview colour is looked up through getMultiplying rather than
            // getInductorsColorOne, because setSeHuan1 and setSeHuan2 take a Multiplying value;
            // for indices 0–9 both getters name the same colour.
            DianGanSeHuan.Multiplying color = getMultiplying(selectPosition1);
            setSeHuan2(color, img_res_banda1);
            getResult(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
        }));

        // Band two uses the same flow, but its preview is painted with the res_s_ set through
        // setSeHuan1.
        grid_banda2.setAdapter(new SeZuSeHuanAdapter<>(imgData2, position -> {
            selectPosition2 = position;
            DianGanSeHuan.InductorsColorOne inductorsColorOne = getInductorsColorOne(selectPosition1);
            DianGanSeHuan.InductorsColorTwo inductorsColorTwo = getInductorsColorTwo(selectPosition2);
            DianGanSeHuan.Multiplying multiplying = getMultiplying(selectPosition3);
            DianGanSeHuan.ErrorRte errorRte = getErrorRte(selectPosition4);
            DianGanSeHuan.Multiplying color = getMultiplying(selectPosition2);
            setSeHuan1(color, img_res_banda2);
            getResult(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
        }));

        // Band three drives the Multiplying value, and its preview uses the same getMultiplying
        // mapping, so indices 10 and 11 give gold and silver previews.
        grid_banda3.setAdapter(new SeZuSeHuanAdapter<>(imgData3, position -> {
            selectPosition3 = position;
            DianGanSeHuan.InductorsColorOne inductorsColorOne = getInductorsColorOne(selectPosition1);
            DianGanSeHuan.InductorsColorTwo inductorsColorTwo = getInductorsColorTwo(selectPosition2);
            DianGanSeHuan.Multiplying multiplying = getMultiplying(selectPosition3);
            DianGanSeHuan.ErrorRte errorRte = getErrorRte(selectPosition4);
            DianGanSeHuan.Multiplying color = getMultiplying(selectPosition3);
            setSeHuan1(color, img_res_banda3);
            getResult(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
        }));

        // Band four feeds getErrorRte for the result but uses getMultiplying for the preview. For
        // example, index 10 gives ErrorRte.golden with res_b_gold, and index 11 gives
        // ErrorRte.silvery with res_b_silver.
        grid_banda4.setAdapter(new SeZuSeHuanAdapter<>(imgData4, position -> {
            selectPosition4 = position;
            DianGanSeHuan.InductorsColorOne inductorsColorOne = getInductorsColorOne(selectPosition1);
            DianGanSeHuan.InductorsColorTwo inductorsColorTwo = getInductorsColorTwo(selectPosition2);
            DianGanSeHuan.Multiplying multiplying = getMultiplying(selectPosition3);
            DianGanSeHuan.ErrorRte errorRte = getErrorRte(selectPosition4);
            DianGanSeHuan.Multiplying color = getMultiplying(selectPosition4);
            setSeHuan2(color, img_res_banda4);
            getResult(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
        }));
        // Runs after all adapters are attached, so the previews and result reflect the default
        // indices before any tap.
        initValue();
    }

    /**
     * Paints all four previews from the stored indices and computes the first result. It repeats
     * the per-band logic of the click handlers so that every preview starts in sync with
     * selectPosition1–4.
     */
    private void initValue() {
        DianGanSeHuan.InductorsColorOne inductorsColorOne = getInductorsColorOne(selectPosition1);//第一环
        DianGanSeHuan.InductorsColorTwo inductorsColorTwo = getInductorsColorTwo(selectPosition2);//第二环
        DianGanSeHuan.Multiplying multiplying = getMultiplying(selectPosition3);//第三环
        DianGanSeHuan.ErrorRte errorRte = getErrorRte(selectPosition4);//第四环

        DianGanSeHuan.Multiplying color1 = getMultiplying(selectPosition1);//第一环
        setSeHuan2(color1, img_res_banda1);
        DianGanSeHuan.Multiplying color2 = getMultiplying(selectPosition2);//第二环
        setSeHuan1(color2, img_res_banda2);
        DianGanSeHuan.Multiplying color3 = getMultiplying(selectPosition3);//第三环
        setSeHuan1(color3, img_res_banda3);
        DianGanSeHuan.Multiplying color4 = getMultiplying(selectPosition4);//第四环
        setSeHuan2(color4, img_res_banda4);
        getResult(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
    }

    /**
     * 获取第一环色环
     */
    private DianGanSeHuan.InductorsColorOne getInductorsColorOne(int position) {
        // Indices 0–8 map explicitly; the default returns white, which covers 9 and also any
        // out-of-range index.
        switch (position) {
            case 0:
                return DianGanSeHuan.InductorsColorOne.black;
            case 1:
                return DianGanSeHuan.InductorsColorOne.brown;
            case 2:
                return DianGanSeHuan.InductorsColorOne.red;
            case 3:
                return DianGanSeHuan.InductorsColorOne.orange;
            case 4:
                return DianGanSeHuan.InductorsColorOne.yellow;
            case 5:
                return DianGanSeHuan.InductorsColorOne.green;
            case 6:
                return DianGanSeHuan.InductorsColorOne.blue;
            case 7:
                return DianGanSeHuan.InductorsColorOne.purple;
            case 8:
                return DianGanSeHuan.InductorsColorOne.grayness;
            default:
                return DianGanSeHuan.InductorsColorOne.white;
        }
    }

    /**
     * 获取第二环色环
     */
    private DianGanSeHuan.InductorsColorTwo getInductorsColorTwo(int position) {
        // Same mapping as for band one: white is the default for 9 and for anything outside 0–8.
        switch (position) {
            case 0:
                return DianGanSeHuan.InductorsColorTwo.black;
            case 1:
                return DianGanSeHuan.InductorsColorTwo.brown;
            case 2:
                return DianGanSeHuan.InductorsColorTwo.red;
            case 3:
                return DianGanSeHuan.InductorsColorTwo.orange;
            case 4:
                return DianGanSeHuan.InductorsColorTwo.yellow;
            case 5:
                return DianGanSeHuan.InductorsColorTwo.green;
            case 6:
                return DianGanSeHuan.InductorsColorTwo.blue;
            case 7:
                return DianGanSeHuan.InductorsColorTwo.purple;
            case 8:
                return DianGanSeHuan.InductorsColorTwo.grayness;
            default:
                return DianGanSeHuan.InductorsColorTwo.white;
        }
    }

    /***
     * 获取计算结果
     */
    private void getResult(DianGanSeHuan.InductorsColorOne inductorsColorOne,
                           DianGanSeHuan.InductorsColorTwo inductorsColorTwo,
                           DianGanSeHuan.Multiplying multiplying,
                           DianGanSeHuan.ErrorRte errorRte) {
        // The string from DianGanSeHuan is shown exactly as returned; no formatting is applied
        // here.
        String inductors = DianGanSeHuan.getInductors(inductorsColorOne, inductorsColorTwo, multiplying, errorRte);
        res_txtRis.setText(inductors);
    }

    /**
     * 获取第三环
     */
    private DianGanSeHuan.Multiplying getMultiplying(int position) {
        // Covers the full twelve-slot palette: 0–9 are the ten colours, 10 is golden, and the
        // default returns silvery for 11 and any other value.
        switch (position) {
            case 0:
                return DianGanSeHuan.Multiplying.black;
            case 1:
                return DianGanSeHuan.Multiplying.brown;
            case 2:
                return DianGanSeHuan.Multiplying.red;
            case 3:
                return DianGanSeHuan.Multiplying.orange;
            case 4:
                return DianGanSeHuan.Multiplying.yellow;
            case 5:
                return DianGanSeHuan.Multiplying.green;
            case 6:
                return DianGanSeHuan.Multiplying.blue;
            case 7:
                return DianGanSeHuan.Multiplying.purple;
            case 8:
                return DianGanSeHuan.Multiplying.grayness;
            case 9:
                return DianGanSeHuan.Multiplying.white;
            case 10:
                return DianGanSeHuan.Multiplying.golden;
            default:
                return DianGanSeHuan.Multiplying.silvery;
        }
    }

    /***
     * 获取第四环
     * */
    private DianGanSeHuan.ErrorRte getErrorRte(int position) {
        // Only 0–4 and 10 have specific results. The default branch returns golden for 10 and
        // silvery for every other index, including 5–9 and 11.
        switch (position) {
            case 0:
                return DianGanSeHuan.ErrorRte.black;
            case 1:
                return DianGanSeHuan.ErrorRte.brown;
            case 2:
                return DianGanSeHuan.ErrorRte.red;
            case 3:
                return DianGanSeHuan.ErrorRte.orange;
            case 4:
                return DianGanSeHuan.ErrorRte.yellow;
            default:
                if (position == 10) {
                    return DianGanSeHuan.ErrorRte.golden;
                }
                return DianGanSeHuan.ErrorRte.silvery;
        }
    }

    /***
     * 设置色环
     */
    private void setSeHuan1(DianGanSeHuan.Multiplying color, ImageView imageView) {
        // Enum constants are compared by identity. A null or unmatched value leaves the image's
        // previous background in place, because no branch sets it.
        if (color == DianGanSeHuan.Multiplying.brown) {
            imageView.setBackgroundResource(R.drawable.res_s_brown);
        } else if (color == DianGanSeHuan.Multiplying.red) {
            imageView.setBackgroundResource(R.drawable.res_s_red);
        } else if (color == DianGanSeHuan.Multiplying.orange) {
            imageView.setBackgroundResource(R.drawable.res_s_orange);
        } else if (color == DianGanSeHuan.Multiplying.yellow) {
            imageView.setBackgroundResource(R.drawable.res_s_yellow);
        } else if (color == DianGanSeHuan.Multiplying.green) {
            imageView.setBackgroundResource(R.drawable.res_s_green);
        } else if (color == DianGanSeHuan.Multiplying.blue) {
            imageView.setBackgroundResource(R.drawable.res_s_blue);
        } else if (color == DianGanSeHuan.Multiplying.purple) {
            imageView.setBackgroundResource(R.drawable.res_s_violet);
        } else if (color == DianGanSeHuan.Multiplying.grayness) {
            imageView.setBackgroundResource(R.drawable.res_s_grey);
        } else if (color == DianGanSeHuan.Multiplying.white) {
            imageView.setBackgroundResource(R.drawable.res_s_white);
        } else if (color == DianGanSeHuan.Multiplying.golden) {
            imageView.setBackgroundResource(R.drawable.res_s_gold);
        } else if (color == DianGanSeHuan.Multiplying.silvery) {
            imageView.setBackgroundResource(R.drawable.res_s_silver);
        } else if (color == DianGanSeHuan.Multiplying.black) {
            imageView.setBackgroundResource(R.drawable.res_s_black);
        }
    }

    /**
     * Mirrors setSeHuan1 with the res_b_ drawable set; this is used for the band one and band four
     * previews.
     */
    private void setSeHuan2(DianGanSeHuan.Multiplying color, ImageView imageView) {
        if (color == DianGanSeHuan.Multiplying.brown) {
            imageView.setBackgroundResource(R.drawable.res_b_brown);
        } else if (color == DianGanSeHuan.Multiplying.red) {
            imageView.setBackgroundResource(R.drawable.res_b_red);
        } else if (color == DianGanSeHuan.Multiplying.orange) {
            imageView.setBackgroundResource(R.drawable.res_b_orange);
        } else if (color == DianGanSeHuan.Multiplying.yellow) {
            imageView.setBackgroundResource(R.drawable.res_b_yellow);
        } else if (color == DianGanSeHuan.Multiplying.green) {
            imageView.setBackgroundResource(R.drawable.res_b_green);
        } else if (color == DianGanSeHuan.Multiplying.blue) {
            imageView.setBackgroundResource(R.drawable.res_b_blue);
        } else if (color == DianGanSeHuan.Multiplying.purple) {
            imageView.setBackgroundResource(R.drawable.res_b_violet);
        } else if (color == DianGanSeHuan.Multiplying.grayness) {
            imageView.setBackgroundResource(R.drawable.res_b_grey);
        } else if (color == DianGanSeHuan.Multiplying.white) {
            imageView.setBackgroundResource(R.drawable.res_b_white);
        } else if (color == DianGanSeHuan.Multiplying.golden) {
            imageView.setBackgroundResource(R.drawable.res_b_gold);
        } else if (color == DianGanSeHuan.Multiplying.silvery) {
            imageView.setBackgroundResource(R.drawable.res_b_silver);
        } else if (color == DianGanSeHuan.Multiplying.black) {
            imageView.setBackgroundResource(R.drawable.res_b_black);
        }
    }
}
