/*
 * Works out one filter quantity from the others for three component modes chosen by `componentSP`.
 * The mode is stored in `lbq2Index`: 0 uses R and C, 1 uses R and L, and 2 uses L and C. Tapping a
 * value button passes the VIP check and opens `SetValueActivity`. Its result is written back in
 * `onActivityResult`, and then a non-cancelable dialog asks which remaining quantity to recompute.
 * `jisuanClick` maps the chosen label to `recalculate`, `calcR`, `calcC` or `calcL`, and each of
 * these branches on `lbq2Index`.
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
import com.melbetec.caclulator.cacl.LvBoQi;
import com.melbetec.caclulator.callback.SpinnerSelectClick;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.KLei;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤波器计算
 */
public class Calc_lbq extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Each manager holds a numeric value (`getBtnValue`) and a label (`getAppend1`).
	 * `collectSelectOptions` and `jisuanClick` use that label as the key for the recompute choice.
	 */
	private ButtonManager btnR;
	private ButtonManager btnL;
	private ButtonManager btnC;
	private ButtonManager btnPL;
	private Spinner dglbqSP;
	private Spinner componentSP;

	/**
	 * Index into `componentSP`. It drives `updateVisibility` and the formula branch in every calc
	 * method: 0 hides L, 1 hides C, and 2 shows all three.
	 */
	private int lbq2Index = 0;

	@Override
	public int getContentView() {
		setStatusBarColor(R.color.c_main);
		setStatusBarTextColor(false);
		return R.layout.calc_lbq;
	}

	@Override
	public void init() {
		TextView title = findViewById(R.id.top_title);
		 findViewById(R.id.txtGS).setVisibility(View.VISIBLE);
		title.setText("滤波器");

		initView();
	}

	public void startFormula(View view) {
		IntentHelp.startFormulaActivity(this,6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results arrive keyed by the view id that `onClick` passed to `setValueDialog`, so the id
		// picks which button to update.
		if(resultCode == RESULT_OK) {
			if(data == null) {
				return;
			}
			double value = data.getDoubleExtra("basicsValue",0);
			int viewID = data.getIntExtra("viewID",0);
			if(viewID == R.id.filt_R){
				btnR.setText(value);
			}else if(viewID == R.id.filt_L){
				btnL.setText(value);
			}else if(viewID == R.id.filt_C){
				btnC.setText(value);
			}else if(viewID == R.id.filt_f){
				btnPL.setText(value);
				onValuesChanged();
			}
			// Runs for every OK result, so the recompute dialog appears right after each edit.
			collectSelectOptions(viewID);
		}
	}

	@Override
	public void onClick(View v) {
		// The `calcData` bean from the launching intent is checked first. If `checkVip` fails, no
		// value dialog opens.
		CalculatorBean bean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
		boolean b = IntentHelp.checkVip(mContext,bean);
		if(!b) {return;}

		if (v.getId() == R.id.filt_R) {
			SetValueActivity.setValueDialog(this, R.id.filt_R, "R", KLei.O, btnR.getBtnValue());
		} else if (v.getId() == R.id.filt_L) {
			SetValueActivity.setValueDialog(this, R.id.filt_L, "L", KLei.H, btnL.getBtnValue());
		} else if (v.getId() == R.id.filt_C) {
			SetValueActivity.setValueDialog(this, R.id.filt_C, "C", KLei.F, btnC.getBtnValue());
		} else if (v.getId() == R.id.filt_f) {
			SetValueActivity.setValueDialog(this, R.id.filt_f, "频率", KLei.Hz, btnPL.getBtnValue());
		}
	}

	/**
	 * Builds the recompute choices by leaving out the field just edited and the component the
	 * current mode does not use. Example: in mode 0 after editing R, L is excluded by mode and R
	 * by id, so only C and frequency are offered.
	 */
	private void collectSelectOptions(int id) {
		ArrayList<String> jisuan = new ArrayList<>();
		if (id != R.id.filt_R && lbq2Index != 2) {
			jisuan.add(btnR.getAppend1());
		}
		if (id != R.id.filt_L && lbq2Index != 0) {
			jisuan.add(btnL.getAppend1());
		}
		if (id != R.id.filt_C && lbq2Index != 1) {
			jisuan.add(btnC.getAppend1());
		}
		if (id!= R.id.filt_f) {
			jisuan.add(btnPL.getAppend1());
		}

		showSelect(jisuan);
	}

	private void showSelect(List<String> jisuan) {
		CharSequence[] items = jisuan.toArray(new CharSequence[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.cosa_calc);
		// Not cancelable, so the user must pick one quantity to recompute.
		builder.setCancelable(false);
		builder.setItems(items, (dialog,which) -> {
			jisuanClick(items[which].toString());
		});
		builder.show();
	}

	/**
	 * Matches the chosen text against each button's label, checking frequency first. A choice that
	 * matches no label does nothing.
	 */
	public void jisuanClick(String string) {
		if(string.equals(btnPL.getAppend1())) {
			recalculate();
		}else if(string.equals(btnR.getAppend1())) {
			calcR();
		}else if(string.equals(btnC.getAppend1())) {
			calcC();
		}else if(string.equals(btnL.getAppend1())) {
			calcL();
		}
	}

	private void initView() {
		dglbqSP = findViewById(R.id.filt_spinFiltType);
		componentSP = findViewById(R.id.filt_spinFilt);
		btnR = new ButtonManager("R","\n", "Ω", true, this, findViewById(R.id.filt_R),this);
		btnL = new ButtonManager("L","\n", "H", false, this, findViewById(R.id.filt_L),this);
		btnC = new ButtonManager("C","\n", "F", true, this, findViewById(R.id.filt_C),this);
		btnPL = new ButtonManager("频率","\n", "Hz", true, this, findViewById(R.id.filt_f),this);

		ArrayAdapter<String> filterTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, KLei.lbq);
		filterTypeAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
		dglbqSP.setAdapter(filterTypeAdapter);
		dglbqSP.setSelection(0);
		dglbqSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {

		}));

		ArrayAdapter<String> componentsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, KLei.RCLlbq);
		componentsAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);

		componentSP.setAdapter(componentsAdapter);
		componentSP.setSelection(lbq2Index);
		// A mode change re-shows the matching buttons and recomputes frequency from the fields
		// that stay visible.
		componentSP.setOnItemSelectedListener(new SpinnerSelectClick(mContext, position -> {
			lbq2Index = position;
			updateVisibility();
			recalculate();
		}));

		initValue();
	}

	/**
	 * Seeds R, L and C with 1.0 and derives the starting frequency from L and C through
	 * `LvBoQi.getRLCF`.
	 */
	private void initValue() {
		btnR.setText(1.0);
		btnC.setText(1.0);
		btnL.setText(1.0);
		double f = LvBoQi.getRLCF(btnL.getBtnValue(), btnC.getBtnValue());
		btnPL.setText(f);
	}

	public void updateVisibility() {
		if (lbq2Index == 0) {
			btnL.setVisibility(View.GONE);
			btnR.setVisibility(View.VISIBLE);
			btnC.setVisibility(View.VISIBLE);

		} else if (lbq2Index == 1) {
			btnL.setVisibility(View.VISIBLE);
			btnR.setVisibility(View.VISIBLE);
			btnC.setVisibility(View.GONE);
		} else if (lbq2Index == 2) {
			btnL.setVisibility(View.VISIBLE);
			btnR.setVisibility(View.VISIBLE);
			btnC.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * R = 1/(2πfC) in mode 0 and R = 2πfL in mode 1. Mode 2 never offers R, so it has no branch.
	 */
	public void calcR(){
		if(lbq2Index == 0) {
			btnR.setText(1 / (2 * Math.PI * btnPL.getBtnValue() * btnC.getBtnValue()));
		}else if(lbq2Index == 1) {
			btnR.setText(btnPL.getBtnValue() * btnL.getBtnValue() * (2 * Math.PI));
		}
	}

	/**
	 * C = 1/(2πfR) in mode 0 and C = 1/(L(2πf)²) in mode 2. For example, L = 1 and f ≈ 0.159 Hz
	 * give 2πf ≈ 1, so C ≈ 1.
	 */
	public void calcC(){
		if(lbq2Index == 0) {
			btnC.setText(1 / (2 * Math.PI * btnPL.getBtnValue() * btnR.getBtnValue()));
		}else if(lbq2Index == 2) {
			btnC.setText(1 / (btnL.getBtnValue() * (2 * Math.PI * btnPL.getBtnValue()) * (2 * Math.PI * btnPL.getBtnValue())));
		}
	}

	/**
	 * L = R/(2πf) in mode 1 and L = 1/(C(2πf)²) in mode 2. Mode 0 hides L and never offers it.
	 */
	public void calcL(){
		if(lbq2Index == 1) {
			btnL.setText(btnR.getBtnValue() / (2 * Math.PI * btnPL.getBtnValue()));
		}else if(lbq2Index == 2) {
			btnL.setText(1 / (btnC.getBtnValue() * (2 * Math.PI * btnPL.getBtnValue()) * (2 * Math.PI * btnPL.getBtnValue())));
		}
	}

	/**
	 * Frequency per mode: 1/(2πRC), R/(2πL) and 1/(2π√(LC)). With every value at 1.0, modes 0 and
	 * 2 both give 1/(2π) ≈ 0.159 Hz.
	 */
	public void recalculate(){
		if(lbq2Index == 0) {
			btnPL.setText(1 / (2 * Math.PI * btnR.getBtnValue() * btnC.getBtnValue()));
		}else if(lbq2Index == 1) {
			btnPL.setText(btnR.getBtnValue() / (btnL.getBtnValue() * (2 * Math.PI)));
		}else if(lbq2Index == 2) {
			btnPL.setText(1 / (2 * Math.PI * Math.sqrt(btnL.getBtnValue() * btnC.getBtnValue())));
		}
		onValuesChanged();
	}

	// Hook after the frequency changes; currently does nothing
	private void onValuesChanged() {
	}

}
