/*
 * Dialog that asks for a positive number with an optional unit and hands the result to a CallBack.
 * The constructor picks the starting unit from defaultValue via UnitTools.getDefaultUnitIndex.
 * initView puts the formatted defaultValue into the edit box, fills the unit spinner from units
 * and keeps unitIndex in step with the spinner's selection. Tapping OK runs ok, which validates
 * the text, converts it and passes it to the callback, and then the dialog is dismissed.
 */
package com.app.electrical.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.electrical.R;
import com.app.viplibrary.utils.ToastUtil;
import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;

public class SetValueDialog extends Dialog {
	private Context context;
	private EditText editResValue;
	/**
	 * Starting spinner position: the constructor replaces the 4 with the index derived from
	 * defaultValue, and the spinner listener updates it on each selection. Whenever units is not
	 * null, it must be a valid index into units, because ok reads units[unitIndex].
	 */
	private int unitIndex = 4;
    private String[] units;
    private double defaultValue;
    private String title;
    private CallBack callBack;

	public SetValueDialog(Context context, String title, String[] units, double defaultValue,CallBack callBack) {
		super(context, R.style.AlphaDialog);
		this.context = context;
		this.title = title;
		this.defaultValue = defaultValue;
		this.callBack=callBack;
         unitIndex= UnitTools.getDefaultUnitIndex(defaultValue);
		this.units = units;

	}

	private void setUnits(String title) {
		if ("I".equals(title)) {
			units = KLei.A;
		} else if ("V".equals(title)) {
			units = KLei.V;
		} else if ("R".equals(title)
				|| "Xc".equals(title)) {
			units = KLei.O;
		} else if ("功率".equals(title)) {
			units = KLei.W;
		} else if ("频率".equals(title)) {
			units = KLei.Hz;
		} else if ("C".equals(title)) {
			units = KLei.F;
		} else if ("L".equals(title)) {
			units = KLei.H;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_value_dialog);
         /*---------设置窗口中的布局参数------*/
		Window window = getWindow();
		// context must be an Activity for the WindowManager cast below.
		window.setGravity(Gravity.CENTER);
         /*---------设置窗口的宽度-------*/
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
		p.width = d.getWidth() * 8 / 10;    //宽度为屏幕的0.8
		window.setAttributes(p);
        /*-----点击空白区域退出对话框-----*/
		this.setCanceledOnTouchOutside(true);
		//允许Back键
		this.setCancelable(true);
		initView();
		// Runs after initView has filled the box, selecting the whole default text so the first
		// keystroke replaces it.
		Selection.selectAll(editResValue.getText());
	}

	private void initView() {
		TextView txtDescr = findViewById(R.id.txtDescr);
		editResValue = findViewById(R.id.editResValue);
		Spinner spinUnita = findViewById(R.id.spinUnita);
		Button btnCancel = findViewById(R.id.btnCancel);
		Button btnOK = findViewById(R.id.btnOK);

		// defaultValue is formatted by UnitTools.convertValue with 3 as the second argument before
		// being shown.
		String defaultText = UnitTools.convertValue(defaultValue, 3);
		editResValue.setText(defaultText);
		txtDescr.setText( String.format(context.getResources().getString(R.string.insert_res), title));

      // A null units array hides the spinner, and unitIndex then goes unused.
      if(units==null){
      	spinUnita.setVisibility(View.GONE);
      }else{
		  spinUnita.setVisibility(View.VISIBLE);
		  ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,units);
		  unitAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
		  spinUnita.setAdapter(unitAdapter);
		  spinUnita.setSelection(unitIndex);
		  spinUnita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				  unitIndex=position;
			  }

			  @Override
			  public void onNothingSelected(AdapterView<?> adapterView) {

			  }
		  });
	  }

        /*----取消-----*/
		btnCancel.setOnClickListener(v -> {
			dismiss();
		});

		btnOK.setOnClickListener(v -> {
			ok();
			dismiss();
		});
	}

	private void ok() {
		//隐藏键盘
		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editResValue.getWindowToken(), 0);
		double value;
		String text = editResValue.getText().toString().trim();
		// Blank input, including spaces only since the text is trimmed, shows a toast and returns
		// without calling the callback.
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast(context, "输入的值不能为空!");
			return;
		}
		try {
			value = Double.parseDouble(text);
			// Zero and negative numbers are rejected: "0" or "-5" gives a toast and no callback.
			if (value <= 0) {
				ToastUtil.showToast(context, "输入的值必须大于0" );
			} else {
				// The number is converted using the label of the unit currently selected, e.g. the
				// entry at unitIndex; without units it is passed on as typed.
				double converted = units == null ? value : UnitTools.convertBasicsUnit(value, units[unitIndex]);
				Log.e("TAG","最后值:"+converted);
				if(callBack!=null){
					callBack.callback(converted);
				}
			}

		} catch (NumberFormatException e) {
			// Text such as "abc" or "1.2.3" fails Double.parseDouble and lands here.
			ToastUtil.showToast(context, "输入的值不是有效数字!");
			return;
		}
	}

	public interface  CallBack{
		/**
		 * Receives the converted value boxed as a Double.
		 */
		void callback(Double data);
	}
}
