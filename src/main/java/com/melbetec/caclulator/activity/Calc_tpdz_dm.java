package com.melbetec.caclulator.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.callback.MyClickListener;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.Locale;

/**
 * Decodes a typed SMD resistor marking two ways, as a digit or letter-decimal code and as a
 * three-character letter code, and shows either result or both.
 */
public class Calc_tpdz_dm extends BaseActivity implements View.OnClickListener {

    private EditText shurukuang;
    private TextView jieguo;
    private CheckBox xiahuaxian;
    private Button jisuan;
    private ButtonManager dianzuZhi;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_tpdz_dm;
    }

    /**
     * Has the View-parameter signature that an android:onClick layout attribute needs.
     */
    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 2);
    }

    @Override
    public void init() {

        ((TextView) findViewById(R.id.top_title)).setText("贴片电阻代码");
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        initView();
    }

    /**
     * This is passed as the click listener to dianzuZhi, but it does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // dianzuZhi wraps the same view as jieguo (res_smd_valore). Both readers set it only to
        // format their value, and jisuanMe writes the final text after both have run.
        dianzuZhi = new ButtonManager("", "", "Ω", this, findViewById(R.id.res_smd_valore), this);
        shurukuang = findViewById(R.id.res_smd_edit_code);
        jieguo = findViewById(R.id.res_smd_valore);
        xiahuaxian = findViewById(R.id.res_smd_chk_underlined);
        // Toggling the underline prepends "R" in both readers, so the result is recomputed at
        // once.
        xiahuaxian.setOnCheckedChangeListener((buttonView, isChecked) -> jisuanMe());
        // Needs shurukuang, xiahuaxian and dianzuZhi assigned above. It runs once here so the
        // result view starts filled.
        jisuanMe();
        shurukuang.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    jisuanMe();
                    return true;
                }
                return false;
            }
        });
        CalculatorBean mdata = (CalculatorBean) getIntent().getSerializableExtra("calcData");
        jisuan = findViewById(R.id.Button01);
        jisuan.setOnClickListener(new MyClickListener(mContext, mdata, this::jisuanMe));

    }

    /**
     * Both readers run on every change. "R47" is valid for both: 0.47 Ω, or index 47 with letter R
     * (E24, 5%, ×0.01). In that case both results are shown, joined by "or".
     */
    public void jisuanMe() {
        String resistanceCode = readResistanceCode();
        String eiaCode = readEiaCode();

        if (!eiaCode.equals("")) {
            if (resistanceCode.equals("")) {
                jieguo.setText(eiaCode + " (" + getString(R.string.eia_code) + ")");

            } else {
                jieguo.setText(resistanceCode + "\n" + getString(R.string.or) + "\n" + eiaCode + " (" + getString(R.string.eia_code) + ")");

            }
        } else {
            if (resistanceCode.equals("")) {
                jieguo.setText(R.string.invalid_code);

            } else {
                jieguo.setText(resistanceCode);

            }
        }
    }

    /**
     * Returns "" for empty input, for more than 4 characters, or for text that does not parse.
     */
    private String readResistanceCode() {
        String src = shurukuang.getText().toString();
        double converted_value;
        double exponent = 0.0;

        // The underline counts as a leading "R" and is added before the length check, so at most 3
        // typed characters pass. For example, underlined "47" becomes "R47", which gives 0.47.
        if (xiahuaxian.isChecked()) {
            src = "R" + src;
        }
        /* upper case for comparison */
        src = src.toUpperCase(Locale.US);

        int length = src.length();
        if (length > 4 || length == 0)
            return "";

        try {
            // Only one letter is handled, checked in the order R, M, K, and it becomes the decimal
            // point. "4R7" gives 4.7, and "4K7" gives 4.7 × 10^3 = 4700. A second letter makes
            // parsing fail.
            if (src.contains("R")) {
                src = src.replace('R', '.');
                converted_value = Double.parseDouble(src);

            } else if (src.contains("M")) {
                src = src.replace('M', '.');
                converted_value = Double.parseDouble(src);
                // M scales by 10^-3. Because of the uppercasing above, "m" and "M" are treated
                // alike.
                exponent = -3;
            } else if (src.contains("K")) {
                src = src.replace('K', '.');
                converted_value = Double.parseDouble(src);
                exponent = 3;
            } else {
                // Digits only: up to 2 digits are the value itself ("47" gives 47). With 3 or 4
                // digits, the last one is the power of ten ("472" gives 47 × 10^2 = 4700, "1002"
                // gives 100 × 10^2).
                if (length < 3)
                    converted_value = Integer.parseInt(src.substring(0, length));
                else {
                    exponent = Integer.parseInt("" + src.charAt(length - 1));
                    converted_value = Integer.parseInt(src.substring(0, length - 1));
                }
            }

            dianzuZhi.setText(converted_value * Math.pow(10, exponent));
            return UnitTools.unitConvert(dianzuZhi.getBtnValue(), 3, "Ω");
        } catch (NumberFormatException nfe) {

        }

        return "";
    }

    /**
     * Expects exactly three characters: two digits with a letter in front or behind. Returns ""
     * for other lengths, when neither end is a letter, when the index is out of range, or when the
     * multiplier letter is unknown.
     */
    private String readEiaCode() {
        String append = "";

        double converted_value = 0;
        double pmult = 10;

        double mantissa = 0.0;

        String src = shurukuang.getText().toString();
        if (xiahuaxian.isChecked())
            src = "R" + src;

        // upper case for comparison
        src = src.toUpperCase(Locale.US);
        int length = src.length();
        if (length != 3)
            return "";

        char codeLetter = src.charAt(length - 1);
        // Trailing letter: digits 01–96 pick an E96 mantissa. 01 gives 100; 02 gives 10^(1/96) ×
        // 100 ≈ 102.4, which is rounded to 102 below.
        if (Character.isLetter(codeLetter)) { // letter is at the end (X)
            try {
                int index = Integer.parseInt(src.substring(0, length - 1));
                // An index of 00, below 0 or above 96 leaves the mantissa at 0.
                if (index > 0 && index <= 96) {
                    // E96 value computed from its index
                    mantissa = Math.pow(10, (index - 1) / 96.0) * 100;
                    append = " 1%";
                }
                Log.e("TAG", "d2:" + mantissa);

            } catch (NumberFormatException ignored) {
            }

        } else {
            // letter is at the start: E24 (2%, 5%) or E12 (10%) index
            codeLetter = src.charAt(0);
            if (Character.isLetter(codeLetter)) {
                try {
                    int index = Integer.parseInt(src.substring(1, length));
                    // Leading letter: indices 1–24 use E24 with 2%, 25–48 reuse E24 with 5%, and
                    // 49–60 take E12 with 10%. For example, 30 reads e24Values[5].
                    if (index > 0 && index <= 48 + 12) {
                        if (index <= 24) {
                            mantissa = KLei.e24Values[index - 1] * 100;
                            append = " 2%";
                        } else if (index <= 48) {
                            mantissa = KLei.e24Values[index - 24 - 1] * 100;
                            append = " 5%";
                        } else {
                            mantissa = KLei.e12Values[index - 48 - 1] * 100;
                            append = " 10%";
                        }

                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Rounds the fraction off computed E96 mantissas.
        mantissa = Math.round(mantissa);
        // A mantissa left at 0 means no valid index was read.
        if (mantissa == 0)
            return "";

        // The letter found above, at either end, selects the multiplier. B and H keep the default
        // of 10. For example, "01C" gives 100 × 100 = 10000 Ω.
        if (codeLetter == 'A') // x 1 (10^0)
            pmult = 1;

        else if (codeLetter == 'B') { // multiplica x 10 (10^1)

        } else if (codeLetter == 'C') // x 100 (10^2)
            pmult = 100;

        else if (codeLetter == 'D')  //x 1000 (10^3)
            pmult = 1000;
        else if (codeLetter == 'E') // x 10000 (10^4)
            pmult = 10000;
        else if (codeLetter == 'F') // x 100000 (10^5)
            pmult = 100000;
        else if (codeLetter == 'X' || codeLetter == 'S') // 10^-1
            pmult = 0.1;

        else if (codeLetter == 'Y' || codeLetter == 'R') //10^-2
            pmult = 0.01;
        else if (codeLetter == 'Z') // 10^-3
            pmult = 0.001;
        else if (codeLetter == 'H') {
            // H keeps the default multiplier of 10

        } else // any other letter is not a valid code
            return "";

        converted_value = mantissa * pmult;

        // Set before getBtnValue so that unitConvert formats this value, not the one left by
        // readResistanceCode.
        dianzuZhi.setText(converted_value);

        return UnitTools.unitConvert(dianzuZhi.getBtnValue(), 3, "Ω") + append;
    }
}
