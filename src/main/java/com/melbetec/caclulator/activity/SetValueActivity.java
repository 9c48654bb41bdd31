/*
 * Shows a dialog-styled screen where the user types a positive number and, when a unit list is
 * supplied, picks a unit; the value is converted through UnitTools and returned to the caller. A
 * caller starts it with one of the static setValueDialog helpers, which pack the extras that
 * onCreate reads back. initView then builds the form from those fields, and the OK button runs
 * ok(), which checks the text and sets the result. The result intent carries "basicsValue" plus
 * the caller's viewID, so one caller can route results for several fields.
 */
package com.melbetec.caclulator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melbetec.caclulator.R;
import com.melbetec.caclulator.utils.UnitTools;
import com.dalbelia.baseres.base.ToastUtil;

public class SetValueActivity extends Activity {
    private String title;
    /**
     * Starts at 4, but onCreate always replaces it with the index UnitTools picks for the default
     * value; after that only the spinner listener changes it, and ok() reads it to choose the unit
     * label.
     */
    private int unitIndex = 4;
    /**
     * This activity does not use it; it is only carried through and echoed back in the result
     * intent.
     */
    private int viewID;//对应组件的ID
    private EditText editResValue;
    private double defaultValue;
    /**
     * When null, the spinner is hidden and ok() does no unit conversion.
     */
    private String[] units;//单位组

    /**
     * Uses the fixed request code 1023; callers that need their own code use the overload below.
     */
    public static void setValueDialog(@NonNull Activity activity,
                                      int viewID, String title,
                                      String[] items, double defaultValue) {
        Intent intent = new Intent(activity, SetValueActivity.class);
        intent.putExtra("defaultValue", defaultValue);
        intent.putExtra("title", title);
        intent.putExtra("units", items);
        intent.putExtra("viewID", viewID);
        activity.startActivityForResult(intent, 1023);
    }

    public static void setValueDialog(@NonNull Activity activity, int requestCode,
                                      int viewID, String title,
                                      String[] items, double defaultValue) {
        Intent intent = new Intent(activity, SetValueActivity.class);
        intent.putExtra("defaultValue", defaultValue);
        intent.putExtra("title", title);
        intent.putExtra("units", items);
        intent.putExtra("viewID", viewID);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_value_dialog);
        getWindow().setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        viewID = intent.getIntExtra("viewID", 0);
        // A missing extra reads as 0.
        defaultValue = intent.getDoubleExtra("defaultValue", 0);
        units = intent.getStringArrayExtra("units");
        unitIndex = UnitTools.getDefaultUnitIndex(defaultValue);
        initView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    @SuppressLint("WrongConstant")
    private void initView() {
        TextView txtDescr = findViewById(R.id.txtDescr);
        editResValue = findViewById(R.id.editResValue);
        Spinner spinUnita = findViewById(R.id.spinUnita);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnOK = findViewById(R.id.btnOK);
        txtDescr.setText(String.format(
                getResources().getString(R.string.insert_res),
                title));
        if (units == null) {
            // INVISIBLE keeps the spinner's space, so the field gets new layout params that
            // stretch it to the description's left and right edges, directly below it.
            spinUnita.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.txtDescr);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.txtDescr);
            layoutParams.addRule(RelativeLayout.BELOW,R.id.txtDescr);
            editResValue.setLayoutParams(layoutParams);
            // Both branches prefill the field with the default value, formatted by UnitTools with
            // argument 3.
            String va = UnitTools.convertValue(defaultValue, 3);
            editResValue.setText(va);
        } else {
            spinUnita.setVisibility(View.VISIBLE);
            String va = UnitTools.convertValue(defaultValue, 3);
            editResValue.setText(va);
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(SetValueActivity.this,
                    R.layout.my_simple_spinner_item, units);
            //设置样式
            arrayAdapter.setDropDownViewResource(R.layout.my_item_spinner_dropown_item);
            //加载适配器
            spinUnita.setAdapter(arrayAdapter);
            // Preselects the unit chosen in onCreate, so an untouched spinner matches the
            // prefilled value.
            spinUnita.setSelection(unitIndex);
            spinUnita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    unitIndex = position;
                }

                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        // Selecting the prefilled text means the first keystroke replaces it rather than appending
        // to it.
        editResValue.selectAll();
        editResValue.setFocusableInTouchMode(true);
        editResValue.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editResValue, 0);
        btnCancel.setOnClickListener(v -> {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(editResValue.getWindowToken(), 0);
            finish();
        });
        btnOK.setOnClickListener(v -> {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(editResValue.getWindowToken(), 0);
            ok();
        });
    }

    private void ok() {
        String inputValue = editResValue.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(inputValue)) {
            ToastUtil.showToast(this, "输入的值不能为空!");
            return;
        }
        try {
            // parseDouble also accepts forms such as "2.5e3", which becomes 2500; text such as
            // "abc" throws and is handled by the catch below.
            double value = Double.parseDouble(inputValue);
            // Zero and negative values are rejected with a toast, and the dialog stays open.
            if (value <= 0) {
                ToastUtil.showToast(this, "输入的值必须大于0");
                return;
            }

            if (units != null) {
                // The first unit label decides which UnitTools conversion runs: a list starting
                // with "ps" goes through convertBasicsUnitS, and any other list goes through
                // convertBasicsUnit. Each is given the value and the label at unitIndex.
                if (units[0].equals("ps"))
                    value = UnitTools.convertBasicsUnitS(value, units[unitIndex]);
                else
                    value = UnitTools.convertBasicsUnit(value, units[unitIndex]);
            }
            Log.e("TAG", "最后值:" + value);
            Intent intent = new Intent();
            intent.putExtra("basicsValue", value);
            intent.putExtra("viewID", viewID);
            // Only this path sets RESULT_OK; Cancel finishes without a result, which reaches the
            // caller as cancelled.
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, "输入的值不是有效数字!");
        }
    }


    /**
     * Hides the keyboard when the activity is torn down, which covers exits such as the back key
     * that skip the button handlers; editResValue is set in initView, which onCreate always calls.
     */
    @Override
    protected void onDestroy() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(editResValue.getWindowToken(), 0);
        super.onDestroy();
    }


}
