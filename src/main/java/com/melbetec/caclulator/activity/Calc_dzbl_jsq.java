/*
 * Screen that keeps two resistor values R1 and R2 and their ratio, and shows three result pairs
 * computed by DianZuBiLi for the series picked in a spinner. A tap on a value button passes a
 * check in IntentHelp.checkVip, then opens a SetValueActivity dialog tagged with that button's
 * view id. The chosen number returns through onActivityResult, which updates the buttons and calls
 * setValue. The three ButtonManagers and dzxlIndex are the shared state that every recalculation
 * reads.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.cacl.DianZuBiLi;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.Map;

public class Calc_dzbl_jsq extends BaseActivity implements View.OnClickListener {

	/**
	 * These buttons hold the current R1, R2 and ratio values, and setValue reads them through
	 * getBtnValue.
	 */
	private ButtonManager btnR1, btnR2, btnR1R2;

	/**
	 * Spinner position used as the series argument to DianZuBiLi, starting at the first entry.
	 */
	private int dzxlIndex = 0;
	private TextView ratio_opz1,ratio_opz1Err;
	private TextView ratio_opz2,ratio_opz2Err;
	private TextView ratio_opz3,ratio_opz3Err;
	private CheckBox checkJH;

	private Spinner spinSerie;
	@Override
	public int getContentView() {
		setStatusBarColor(R.color.c_main);
		setStatusBarTextColor(false);
		return R.layout.calc_dzbl_jsq;
	}

	public void startFormula(View v) {
		IntentHelp.startFormulaActivity(this, 8);
	}

	@Override
	public void init() {
		TextView top_title = findViewById(R.id.top_title);
		findViewById(R.id.txtGS).setVisibility(View.GONE);
		top_title.setText("电阻比例计算");
		initView();
	}

	@Override
	public void onClick(View view) {
		// The calcData extra is read from the launching intent on every tap, and if checkVip
		// returns false no dialog opens.
		CalculatorBean calcData = (CalculatorBean) getIntent().getSerializableExtra("calcData");
		boolean check = IntentHelp.checkVip(mContext, calcData);
		if (!check) {
			return;
		}
		if (view.getId() == R.id.ratio_R1) {
			// The view id travels with the dialog and comes back as the viewID extra, which routes
			// the result. R1 and R2 pass KLei.O while the ratio passes null.
			SetValueActivity.setValueDialog(this, R.id.ratio_R1, "R1", KLei.O, btnR1.getBtnValue());
		} else if (view.getId() == R.id.ratio_R2) {
			SetValueActivity.setValueDialog(this, R.id.ratio_R2, "R2", KLei.O, btnR2.getBtnValue());
		} else if (view.getId() == R.id.ratio_Ratio) {
			SetValueActivity.setValueDialog(this, R.id.ratio_Ratio, "R1R2", null, btnR1R2.getBtnValue());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data == null)
				return;
			// A missing viewID defaults to 0, which matches no branch, so nothing changes.
			double value = data.getDoubleExtra("basicsValue", 0);
			int viewID = data.getIntExtra("viewID", 0);

			if (viewID == R.id.ratio_R1) {
				btnR1.setText(value);
				// The ratio is rebuilt from the new resistances before recalculating, e.g. R1=3,
				// R2=6 gives 0.5. Because this is double division, R2=0 yields Infinity or NaN
				// rather than an exception.
				btnR1R2.setText(btnR1.getBtnValue() / btnR2.getBtnValue());
				setValue(false);
			} else if (viewID == R.id.ratio_R2) {
				btnR2.setText(value);
				btnR1R2.setText(btnR1.getBtnValue() / btnR2.getBtnValue());
				setValue(false);
			} else if (viewID == R.id.ratio_Ratio) {
				btnR1R2.setText(value);
				// The user set the ratio directly, so passing true lets the map replace R1 and R2
				// to fit it.
				setValue(true);
			}
		}
	}

	private void initView() {
		btnR1 = new ButtonManager("R1", "\n", "Ω", this, findViewById(R.id.ratio_R1), this);
		btnR2 = new ButtonManager("R2", "\n", "Ω", this, findViewById(R.id.ratio_R2), this);
		btnR1R2 = new ButtonManager("R1/R2", "\n", "", this, findViewById(R.id.ratio_Ratio), this);

		ratio_opz1 = findViewById(R.id.ratio_opz1);
		ratio_opz1Err = findViewById(R.id.ratio_opz1Err);

		ratio_opz2 = findViewById(R.id.ratio_opz2);
		ratio_opz2Err = findViewById(R.id.ratio_opz2Err);

		ratio_opz3 = findViewById(R.id.ratio_opz3);
		ratio_opz3Err = findViewById(R.id.ratio_opz3Err);

		checkJH = findViewById(R.id.ratio_chkInv);
		spinSerie = findViewById(R.id.spinSerie);
		// Toggling the checkbox inverts the ratio
		checkJH.setOnCheckedChangeListener((c, b) -> {
			// Inverts the stored ratio on every toggle in either direction, e.g. 0.5 becomes 2,
			// then R1 and R2 are refitted.
			btnR1R2.setText(1 / btnR1R2.getBtnValue());

			setValue(true);
		});

		ArrayAdapter<String> ad2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, KLei.dianZuXiLieNames);
		ad2.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
		spinSerie.setAdapter(ad2);
		spinSerie.setSelection(dzxlIndex);
		spinSerie.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
			// The position indexes KLei.dianZuXiLieNames and is passed to DianZuBiLi as the series choice.
			dzxlIndex = position;
			setValue(true);
		}));

		// Starting values give an initial ratio of 0.5 once setValue fills it from the map.
		btnR1.setText(3.0);
		btnR2.setText(6.0);

		setValue(false);
	}

	/**
	 * isUPR1R2 decides whether R1 and R2 may be overwritten; the ratio is replaced whenever the
	 * map returns one.
	 */
	private void setValue(boolean isUPR1R2) {
		Map<String, String> valueMap = DianZuBiLi.getDianZuBiLi(dzxlIndex, btnR1.getBtnValue(), btnR2.getBtnValue(),
				btnR1R2.getBtnValue());

		// TextUtils.isEmpty covers both a missing key and an empty string, so the button keeps its
		// old value and parseDouble never sees an empty string.
		if (!TextUtils.isEmpty(valueMap.get("R1R2"))) {
			double a = Double.parseDouble(valueMap.get("R1R2"));
			btnR1R2.setText(a);
		}

		if (isUPR1R2) {
			if (!TextUtils.isEmpty(valueMap.get("R1"))) {
				double a = Double.parseDouble(valueMap.get("R1"));
				btnR1.setText(a);
			}
			if (!TextUtils.isEmpty(valueMap.get("R2"))) {
				double a = Double.parseDouble(valueMap.get("R2"));
				btnR2.setText(a);
			}
		}
		ratio_opz1.setText(valueMap.get("DG"));
		ratio_opz1Err.setText(valueMap.get("DGWC"));
		ratio_opz2.setText(valueMap.get("CL"));
		ratio_opz2Err.setText(valueMap.get("CLWC"));
		ratio_opz3.setText(valueMap.get("BL"));
		ratio_opz3Err.setText(valueMap.get("BLWC"));
	}

}
