/*
 * Sizes the series resistor for a chain of identical LEDs on supply Vcc. The resistor sees Vcc
 * minus Vf times the LED count, and R equals that drop divided by the LED current. Edited values
 * come back through `onActivityResult`. There, Vcc, Vf and the count are rejected with a toast
 * when the drop would not be positive, and then `recalculate` runs. `recalculate` derives the
 * current from R when R was edited and R from the current otherwise. It can snap R to a value from
 * the chosen resistor series and then computes the resulting current and the powers. The LED
 * preset list is reloaded in `onResume`, so presets added on the add-LED screen show up on return.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.bean.LEDBean;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.LEDUtils;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.List;
import java.util.Map;

/**
 * led限流电阻计算
 */
public class Calc_led_jsq extends BaseActivity implements
		View.OnClickListener {

	private ButtonManager btnVcc;
	private ButtonManager btnR;
	private ButtonManager btnVF;
	private ButtonManager btnIF;
	private ButtonManager btnLEDNumber;
	/**
	 * Result fields filled by `recalculate` and `updatePower`. `onClick` handles none of their
	 * ids, so tapping them opens no dialog.
	 */
	private ButtonManager textPLED;
	private ButtonManager textIFEFF;
	private ButtonManager textPR;

	private Spinner dzxlSP;
	private Spinner ledSP;
	private CheckBox bzdzCheck;

	/**
	 * Reloaded on each `onResume`. `ledSelectIndex` is kept across reloads so the spinner
	 * selection is restored.
	 */
	private List<LEDBean> ledData;
	private int ledSelectIndex = 0;
	private int dzxlIndex = 0;

	@Override
	public int getContentView() {
		setStatusBarColor(R.color.c_main);
		setStatusBarTextColor(false);
		return R.layout.calc_led_jsq;
	}

	public void startFormula(View view) {
		IntentHelp.startFormulaActivity(this,12);
	}

	@Override
	public void init() {
		TextView title = findViewById(R.id.top_title);
		findViewById(R.id.txtGS).setVisibility(View.VISIBLE);
		title.setText("LED限流电阻计算器");

		initView();
	}

	@Override
	public void onResume() {
		// Runs after `init`, so `ledSP` already exists when its adapter is rebuilt here.
		super.onResume();
		initLED();
	}

	@Override
	public void onClick(View v) {
		CalculatorBean calculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
		boolean b = IntentHelp.checkVip(mContext,calculatorBean);
		if(!b) {return;}
		if (v.getId() == R.id.led_Vcc) {
			SetValueActivity.setValueDialog(this, R.id.led_Vcc, "Vcc", KLei.V, btnVcc.getBtnValue());
		} else if (v.getId() == R.id.led_R) {
			SetValueActivity.setValueDialog(this, R.id.led_R, "R", KLei.O, btnR.getBtnValue());
		} else if (v.getId() == R.id.led_Vf) {
			SetValueActivity.setValueDialog(this, R.id.led_Vf, "Vf LED", KLei.V, btnVF.getBtnValue());
		} else if (v.getId() == R.id.led_If) {
			SetValueActivity.setValueDialog(this, R.id.led_If, "If LED", KLei.A, btnIF.getBtnValue());
		}else if (v.getId() == R.id.led_NumLED) {
			// The LED count uses a null unit and is stored as a double like the other inputs.
			SetValueActivity.setValueDialog(this, R.id.led_NumLED, "串联LED数量", null, btnLEDNumber.getBtnValue());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(data == null) {
				return;
			}
			double value = data.getDoubleExtra("basicsValue",0);
			int viewID = data.getIntExtra("viewID",0);
			if(viewID == R.id.led_Vcc){
				// The Vcc must exceed the total LED drop. Example: with Vf = 1.7 and 2 LEDs, Vcc =
				// 3 fails because 3 − 3.4 ≤ 0, and the old Vcc stays.
				if(value < btnVF.getBtnValue()){
					ToastUtil.showToast(this, "Vcc的值必须大于Vf LED的值");
				}else if(value - (btnVF.getBtnValue() * (btnLEDNumber.getBtnValue())) <= 0){
					ToastUtil.showToast(this, "Vcc 太小，无法驱动所选数量的LED");
				}else{
					btnVcc.setText(value);
				}
			}else if(viewID == R.id.led_R){
				btnR.setText(value);
			}else if(viewID == R.id.led_Vf){
				if(btnVcc.getBtnValue() < value){
					ToastUtil.showToast(this, "Vcc的值必须大于Vf LED的值");
				}else if(btnVcc.getBtnValue() - (btnLEDNumber.getBtnValue() * value) <= 0){
					ToastUtil.showToast(this, "Vcc 太小，无法驱动所选数量的LED");
				}else{
					btnVF.setText(value);
				}
			}else if(viewID == R.id.led_If){
				btnIF.setText(value);
			}else if(viewID == R.id.led_NumLED){
				if(btnVcc.getBtnValue() - (btnVF.getBtnValue() * value) <= 0){
					ToastUtil.showToast(this, "Vcc 太小，无法驱动所选数量的LED");
				}else{
					btnLEDNumber.setText(value);
				}
			}
			// Runs even when a value was rejected, so the results are recomputed from the
			// unchanged fields.
			recalculate(viewID);
		}
	}
	private void initView() {

		btnVcc = new ButtonManager("Vcc","\n", "V", this, findViewById(R.id.led_Vcc),this);
		btnR = new ButtonManager("R","\n", "Ω", this, findViewById(R.id.led_R),this);
		btnVF = new ButtonManager("Vf LED","\n", "V", this, findViewById(R.id.led_Vf),this);
		btnIF = new ButtonManager("If LED","\n", "A", this, findViewById(R.id.led_If),this);
		// Empty label, separator and unit, so the count button shows only its number.
		btnLEDNumber = new ButtonManager("","","",this,findViewById(R.id.led_NumLED),this);
		textPR = new ButtonManager("P(R)","=", "W", this, findViewById(R.id.led_Pr),this);
		textPLED = new ButtonManager("P(LED)","=", "W", this, findViewById(R.id.led_Pd),this);
		textIFEFF = new ButtonManager("if 有效","\n", "A", this, findViewById(R.id.led_If_eff),this);
		bzdzCheck = findViewById(R.id.led_chkSerieRes);
		dzxlSP = findViewById(R.id.led_spinSerie);
		ledSP = findViewById(R.id.led_spinLED);

		ArrayAdapter<String> dzxlAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, KLei.dianZuXiLieNames);
		dzxlAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
		dzxlSP.setAdapter(dzxlAdapter);
		dzxlSP.setSelection(dzxlIndex);
		dzxlSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
			dzxlIndex = position;
			recalculate(0);
		}));
		// Turning on the standard-value option shows the effective current and re-derives R
		// snapped to the selected series.
		bzdzCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
			textIFEFF.setInVisibility(isChecked);
			//刷新计算,计算备选电阻
			recalculate(0);
		});
		// The new screen's additions reach the spinner through `onResume` when this activity
		// returns.
		findViewById(R.id.led_btnAdd).setOnClickListener(v -> {
			Intent intent = new Intent(this,Calc_add_led.class);
			startActivity(intent);
		});
		initValue();
	}

	private void initLED() {
		ledData = LEDUtils.getData(this);
		ArrayAdapter<LEDBean> ledAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ledData);
		ledAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
		ledSP.setAdapter(ledAdapter);
		ledSP.setSelection(ledSelectIndex);
		ledSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
			ledSelectIndex = position;
			// Item 0 applies no preset. The index is still stored so later reloads reselect it.
			if(position != 0) {
				applyLedSpec(position);
				recalculate(0);
			}
		}));
	}

	private void initValue() {
		// Defaults are consistent: (5 − 1.7 × 2) / 0.01 = 160 Ω, so `recalculate(0)` reproduces R
		// = 160.
		btnVcc.setText(5.0d);
		btnLEDNumber.setText(2.0d);
		btnIF.setText(0.01);
		btnVF.setText(1.7);
		btnR.setText(160.0);
		recalculate(0);
	}

	/**
	 * Copies the preset's typical Vf and If. It refuses only when N·Vf exceeds Vcc, leaving both
	 * fields unchanged.
	 */
	public void applyLedSpec(int index) {
		double vf = ledData.get(index).getVfTyp();
		if (btnVcc.getBtnValue() - (btnLEDNumber.getBtnValue() * vf) < 0) {
			ToastUtil.showToast(this, "Vcc 太小，无法驱动所选数量的LED");
			return;
		}
		btnVF.setText(vf);
		btnIF.setText(ledData.get(index).getIfTyp());
	}

	/**
	 * A viewId of 0 or any id other than R takes the branch that derives R from the current.
	 */
	public void recalculate(int viewId) {
		if ( viewId == R.id.led_R) {
			btnIF.setText((btnVcc.getBtnValue() - (btnVF.getBtnValue() * (btnLEDNumber.getBtnValue()))) / btnR.getBtnValue());
			// If the box was checked, `setChecked(false)` fires its listener, which runs
			// `recalculate(0)` again before this call returns.
			bzdzCheck.setChecked(false);
			textIFEFF.setInVisibility(false);
		} else {
			btnR.setText((btnVcc.getBtnValue() - (btnVF.getBtnValue() * (btnLEDNumber.getBtnValue()))) / btnIF.getBtnValue());
			if (bzdzCheck.isChecked()) {
				double[] selectDz = KLei.getDianZuXiLie(dzxlIndex);
				// The value under key "m" from `matchStandardValue` replaces R. It is clamped to
				// at least 1 Ω so the effective-current division that follows never uses a smaller
				// R.
				Map<String, Double> m = KLei.matchStandardValue(btnR.getBtnValue(), selectDz);
				double ohm = m.get("m");
				if (ohm < 1.0) {
					ohm = 1.0;
				}
				btnR.setText(ohm);
			}
			// With a snapped R, the actual current is drop / R. For example, snapping 160 Ω to 150
			// Ω gives 1.6/150 ≈ 0.0107 A.
			textIFEFF.setText((btnVcc.getBtnValue() - (btnVF.getBtnValue() * (btnLEDNumber.getBtnValue()))) / btnR.getBtnValue());
		}
		updatePower();
	}

	/**
	 * Uses the effective current when snapping is on, otherwise the entered If. P(R) = R·i², and
	 * P(LED) = Vf·i for one LED. Defaults give 160 × 0.01² = 0.016 W and 1.7 × 0.01 = 0.017 W.
	 */
	public void updatePower() {
		double i;
		if (bzdzCheck.isChecked()) {
			i = textIFEFF.getBtnValue();
		} else {
			i = btnIF.getBtnValue();
		}

		textPR.setText(btnR.getBtnValue() * i * i);
		textPLED.setText(btnVF.getBtnValue() * i);
	}
}
