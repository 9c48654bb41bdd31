/*
 * Lets the user list, add, edit and delete LED entries (colour name, type text, Vf and If) kept
 * through LEDUtils, switching one screen between a RecyclerView list and an edit panel. initView
 * wires the controls, and initAdapter reloads the list from LEDUtils.getData, filtered by the
 * checkbox, whenever the data or the filter changes. Vf and If are entered through
 * SetValueActivity dialogs whose results come back in onActivityResult, routed by view id. The
 * isUpDate flag and upLed_id, set by a row's edit button or by the add-new button, decide whether
 * Save updates an existing entry or adds a new one.
 */
package com.melbetec.caclulator.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.bean.LEDBean;
import com.melbetec.caclulator.manager.ButtonManager;
import com.melbetec.caclulator.utils.LEDUtils;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.BaseAdapter;
import com.dalbelia.baseres.base.ToastUtil;

import java.util.List;

public class Calc_add_led extends BaseActivity implements View.OnClickListener {
    // LED Edit
    private ButtonManager btnVF;
    private ButtonManager btnIf;
    private TextView editColorName;
    private TextView btnAddNew;
    private TextView editColorType;
    private CheckBox checkShowNZ;
    private TextView btnSave;
    private RelativeLayout editLaout;
    private RecyclerView ledRecycler;
    /**
     * True after a row's edit button and false after add-new; Save reads it to choose updateLED or
     * addLEDData. upLed_id is only read when this is true.
     */
    private boolean isUpDate;
    private int upLed_id;

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.list_editled;
    }

    /*点击解析按钮*/
    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this, 12);
    }

    @Override
    public void init() {
        TextView titleText = findViewById(R.id.top_title);
        titleText.setText("自定义LED列表");
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnVf) {
            // The button's view id is passed so the result can be routed back in onActivityResult,
            // and the current value is passed as the dialog's starting value.
            SetValueActivity.setValueDialog(this, R.id.btnVf, "", null, btnVF.getBtnValue());
        } else if (view.getId() == R.id.btnIf) {
            SetValueActivity.setValueDialog(this, R.id.btnIf, "", null, btnIf.getBtnValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // The dialog returns the number in "basicsValue" and the source button in "viewID"; a
            // missing id defaults to 0, which matches neither button.
            double value = data.getDoubleExtra("basicsValue", 0);
            int viewID = data.getIntExtra("viewID", 0);
            if (viewID == R.id.btnVf) {
                // Zero or negative input is refused with a toast and the previous value stays,
                // e.g. entering 0 leaves Vf at 1.5 V.
                if (value <= 0) {
                    ToastUtil.showToast(this, "Vf的值必须大于0V");
                    return;
                }
                btnVF.setText(value);
            } else if (viewID == R.id.btnIf) {
                if (value <= 0) {
                    ToastUtil.showToast(this, "If的值必须大于0A");
                    return;
                }
                btnIf.setText(value);
            }
        }
    }

    private void initView() {
        btnVF = new ButtonManager("Vf", "\n", "V", this, findViewById(R.id.btnVf), this);
        btnIf = new ButtonManager("If", "\n", "A", this, findViewById(R.id.btnIf), this);
        editColorName = findViewById(R.id.editColorName);
        btnAddNew = findViewById(R.id.btnAddNew);
        editColorType = findViewById(R.id.editColorType);
        checkShowNZ = findViewById(R.id.chkShowBuiltin);
        btnSave = findViewById(R.id.btnSave);
        editLaout = findViewById(R.id.editlayout);
        ledRecycler = findViewById(R.id.ledRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        ledRecycler.setLayoutManager(layoutManager);

        // Starts on the list; the panel only opens from add-new or a row's edit button.
        editLaout.setVisibility(View.GONE);
        // Every toggle of the filter rebuilds the adapter from fresh data.
        checkShowNZ.setOnCheckedChangeListener((compoundButton, b) -> {
            initAdapter();
        });
        initAdapter();
        // Default Vf 1.5 V and If 0.05 A, the same values add-new restores.
        btnVF.setText(1.5);
        btnIf.setText(0.05);
        // If the box was unchecked, this fires the listener above and reloads the list a second
        // time.
        checkShowNZ.setChecked(true);
        btnSave.setOnClickListener(v -> {
            String colorName = editColorName.getText().toString().trim();
            // Only the colour name is required; the type text may be empty.
            if (TextUtils.isEmpty(colorName)) {
                ToastUtil.showToast(this, "输入有效颜色名");
                return;
            }
            String colorVal = editColorType.getText().toString().trim();
            if (isUpDate) {
                LEDUtils.updateLED(this, upLed_id, colorName, colorVal, btnVF.getBtnValue(), btnIf.getBtnValue());
                ToastUtil.showToast(this, "修改成功!");
            } else {
                LEDUtils.addLEDData(this, colorName, colorVal, btnVF.getBtnValue(), btnIf.getBtnValue());
                ToastUtil.showToast(this, "保存成功!");
            }
            // Hiding the panel and calling initAdapter shows the list again with the saved change
            // included.
            editLaout.setVisibility(View.GONE);
            initAdapter();

        });

        btnAddNew.setOnClickListener(v -> {
            editColorName.setText("");
            editColorType.setText("");
            btnVF.setText(1.5);
            btnIf.setText(0.05);
            // Cleared so Save adds a new entry instead of overwriting the last edited one.
            isUpDate = false;
            ledRecycler.setVisibility(View.GONE);
            editLaout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, and also makes the list
     * visible again after the edit panel.
     */
    private void initAdapter() {
        ledRecycler.setVisibility(View.VISIBLE);
        List<LEDBean> ledBeans = LEDUtils.getData(this, checkShowNZ.isChecked());
        BaseAdapter<LEDBean> adapter = new BaseAdapter<LEDBean>(R.layout.list_editled_item, ledBeans) {
            @Override
            public void convert(BaseViewHolder holder, LEDBean item, int position) {
                TextView label = holder.getView(R.id.label);
                Button btnEdit = holder.getView(R.id.btnEdit);
                Button btnDelete = holder.getView(R.id.btnDelete);
                label.setText(item.toString());
                // Entries flagged isNZ get no edit or delete buttons. Both branches set
                // visibility, so a reused row view never keeps the state of a previous item.
                if (!item.isNZ()) {
                    btnEdit.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnEdit.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                }
                // Copies the entry into the panel and stores its id so Save updates this entry.
                btnEdit.setOnClickListener(v -> {
                    editColorName.setText(item.getColorName());
                    editColorType.setText(item.getTypeName());
                    btnVF.setText(item.getVfTyp());
                    btnIf.setText(item.getIfTyp());
                    isUpDate = true;
                    upLed_id = item.get_id();
                    ledRecycler.setVisibility(View.GONE);
                    editLaout.setVisibility(View.VISIBLE);
                });
                btnDelete.setOnClickListener(v -> {
                    // After deleting, the list is reloaded so the row disappears.
                    LEDUtils.deleteLED(Calc_add_led.this, item);
                    initAdapter();
                });

            }
        };
        ledRecycler.setAdapter(adapter);
    }

}
