/*
 * Maps a value linearly between two numeric ranges, each shown as min, max and value buttons plus
 * a SeekBar, and keeps both sides in step. Button clicks open SetValueActivity's value dialog, and
 * onActivityResult reads the chosen number and dispatches on the returned view id. Dragging a
 * SeekBar writes straight into the matching value button. Whichever range changed last drives the
 * other through syncRange2FromRange1 or syncRange1FromRange2. Each SeekBar holds integer
 * hundredths measured from its range's min, so a change to min or max must reset the bar's max
 * before its progress.
 */
package com.melbetec.caclulator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.manager.ButtonManager;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

public class Calc_fwzh_jsq extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * btnZX*, btnZD* and btnSZ* wrap the Range*_min, Range*_max and Range*_val views; suffix 1 or
     * 2 picks the range.
     */
    private ButtonManager btnZX1,btnZD1,btnSZ1,btnZX2,btnZD2,btnSZ2;
    /**
     * Progress on these bars is (value - min) * 100, not the value itself.
     */
    private SeekBar seekBar1,seekBar2;


    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.calc_fwzh;
    }


    public void startFormula(View view) {
        IntentHelp.startFormulaActivity(this,27);
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("范围转换");
        initView();
    }

    @Override
    public void onClick(View view) {
        // 检查Vip
        CalculatorBean calculatorBean = (CalculatorBean)getIntent().getSerializableExtra("calcData");
        // Any click is dropped when IntentHelp.checkVip returns false, before the view id is even
        // looked at.
        boolean b = IntentHelp.checkVip(mContext,calculatorBean);
        if(!b) return;

        int id = view.getId();
        if (id == R.id.Range1_min) {
            // Each dialog gets the button's own view id, the same id onActivityResult compares
            // against the viewID extra, plus the current value to start from.
            SetValueActivity.setValueDialog(this,R.id.Range1_min, "最小值", null,btnZX1.getBtnValue());
        } else if (id == R.id.Range1_max) {
            SetValueActivity.setValueDialog(this,R.id.Range1_max, "最大值", null,btnZD1.getBtnValue());
        } else if (id == R.id.Range1_val) {
            SetValueActivity.setValueDialog(this,R.id.Range1_val, "数值", null,btnSZ1.getBtnValue());
        } else if (id == R.id.Range2_min) {
            SetValueActivity.setValueDialog(this,R.id.Range2_min, "最小值", null,btnZX2.getBtnValue());
        } else if (id == R.id.Range2_max) {
            SetValueActivity.setValueDialog(this,R.id.Range2_max, "最大值", null,btnZD2.getBtnValue());
        } else if (id == R.id.Range2_val) {
            SetValueActivity.setValueDialog(this,R.id.Range2_val, "数值", null,btnSZ2.getBtnValue());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
        {
            if (data==null) return;
            // A missing viewID defaults to 0, which matches no branch, so the result is ignored.
            double basicsValue = data.getDoubleExtra("basicsValue",0);
            int viewID = data.getIntExtra("viewID", 0);

            if(viewID==R.id.Range1_min)
            {
                // Min must stay strictly below max; this keeps max1 - min1 nonzero, which
                // syncRange1FromRange2 divides by.
                if (basicsValue<btnZD1.getBtnValue())
                {
                    btnZX1.setText(basicsValue);
                    // The bar's max is reset before its progress because progress is the offset
                    // from the new min and SeekBar clamps progress to its max.
                    setSeekBarRange(seekBar1,btnZX1.getBtnValue(),btnZD1.getBtnValue()); // 更新SeekBar
                    setSeekBarProgress(seekBar1,btnSZ1.getBtnValue(),btnZX1.getBtnValue());
                    syncRange2FromRange1();
                }else {
                    ToastUtil.showToast(this,"最小值必须<"+btnZD1.getBtnValue());
                }

            }else if(viewID==R.id.Range1_max)
            {
                if(basicsValue>btnZX1.getBtnValue())
                {
                    btnZD1.setText(basicsValue);
                    setSeekBarRange(seekBar1,btnZX1.getBtnValue(),btnZD1.getBtnValue()); // 更新SeekBar
                    setSeekBarProgress(seekBar1,btnSZ1.getBtnValue(),btnZX1.getBtnValue());
                    syncRange2FromRange1();
                }else {
                    ToastUtil.showToast(this,"最大值必须>"+btnZX1.getBtnValue());
                }
            }else if(viewID==R.id.Range1_val)
            {
                // Only the upper bound is checked for the value.
                if(basicsValue<=btnZD1.getBtnValue()) {
                btnSZ1.setText(basicsValue);
                setSeekBarProgress(seekBar1,basicsValue,btnZX1.getBtnValue());
                syncRange2FromRange1();
                }else {
                    ToastUtil.showToast(this,"数值必须<="+btnZD1.getBtnValue());
                }
            }else if(viewID==R.id.Range2_min)
            {
                // The Range2 branches mirror Range1, then push the change back into Range1's value
                // instead.
                if (basicsValue<btnZD2.getBtnValue()){
                    btnZX2.setText(basicsValue);
                    setSeekBarRange(seekBar2,btnZX2.getBtnValue(),btnZD2.getBtnValue());
                    setSeekBarProgress(seekBar2,btnSZ2.getBtnValue(),btnZX2.getBtnValue());
                    syncRange1FromRange2();
                }else {
                    ToastUtil.showToast(this,"最小值必须<"+btnZD2.getBtnValue());
                }
            }else if(viewID==R.id.Range2_max)
            {
                if(basicsValue>btnZX2.getBtnValue())
                {
                    btnZD2.setText(basicsValue);
                    setSeekBarRange(seekBar2,btnZX2.getBtnValue(),btnZD2.getBtnValue());
                    setSeekBarProgress(seekBar2,btnSZ2.getBtnValue(),btnZX2.getBtnValue());
                    syncRange1FromRange2();
                }else {
                    ToastUtil.showToast(this,"最大值必须>"+btnZX2.getBtnValue());
                }
            }else if(viewID==R.id.Range2_val)
            {
                if(basicsValue<=btnZD2.getBtnValue())
                {
                    btnSZ2.setText(basicsValue);
                    setSeekBarProgress(seekBar2,basicsValue,btnZX2.getBtnValue());
                    syncRange1FromRange2();
                }else {
                    ToastUtil.showToast(this,"数值必须<="+btnZD2.getBtnValue());
                }
            }
        }
    }

    private void initView() {
        // 初始化Range1
        btnZX1 = new ButtonManager(getString(R.string.minimum),"\n","",
                this,findViewById(R.id.Range1_min),this);
        btnZD1 = new ButtonManager(getString(R.string.maximum),"\n","",
                this,findViewById(R.id.Range1_max),this);
        btnSZ1 = new ButtonManager(getString(R.string.value),"\n","",
                this,findViewById(R.id.Range1_val),this);

        // 初始化Range2
        btnZX2 = new ButtonManager(getString(R.string.minimum),"\n","",
                this,findViewById(R.id.Range2_min),this);
        btnZD2 = new ButtonManager(getString(R.string.maximum),"\n","",
                this,findViewById(R.id.Range2_max),this);
        btnSZ2 = new ButtonManager(getString(R.string.value),"\n","",
                this,findViewById(R.id.Range2_val),this);

        seekBar1 = findViewById(R.id.Range1_seekbar);
        seekBar2 = findViewById(R.id.Range2_seekbar);

        // Listeners are set before any values are written; programmatic setProgress calls arrive
        // with fromUser false and are ignored, so the two sync methods never trigger each other.
        seekBar1.setOnSeekBarChangeListener(this);
        seekBar2.setOnSeekBarChangeListener(this);

        // Defaults must exist before the bars are sized from them.
        initValue();
        // 初始化SeekBar
        setSeekBarRange(seekBar1,btnZX1.getBtnValue(),btnZD1.getBtnValue());
        setSeekBarRange(seekBar2,btnZX2.getBtnValue(),btnZD2.getBtnValue());
        setSeekBarProgress(seekBar1,btnSZ1.getBtnValue(),btnZX1.getBtnValue());
        setSeekBarProgress(seekBar2,btnSZ2.getBtnValue(),btnZX2.getBtnValue());
        // With the defaults, Range2's value is recomputed as 5 + (5 - 0) * (25 - 5) / (10 - 0) =
        // 15, so Range1 drives the start state.
        syncRange2FromRange1();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the buttons; this guard is what stops the sync methods
        // from looping.
        if(fromUser) {
            if (seekBar.getId() == R.id.Range1_seekbar) {
                // For example, progress 250 on a bar whose range min is 0 sets the value to 2.5.
                btnSZ1.setText(progressToValue(seekBar, btnZX1.getBtnValue()));
                syncRange2FromRange1();
            }else {
                btnSZ2.setText(progressToValue(seekBar, btnZX2.getBtnValue()));
                syncRange1FromRange2();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void syncRange2FromRange1() {
        // Linear map of value1's position in range1 onto range2: with range1 0..10 value 5 and
        // range2 5..25 the result is 15.
        btnSZ2.setText(btnZX2.getBtnValue()+ (btnSZ1.getBtnValue()-btnZX1.getBtnValue())
                *(btnZD2.getBtnValue()-btnZX2.getBtnValue())/(btnZD1.getBtnValue()*1.0-btnZX1.getBtnValue()));
        setSeekBarProgress(seekBar2,btnSZ2.getBtnValue(),btnZX2.getBtnValue());
    }

    private void syncRange1FromRange2() {
        // Range2's width; the min < max checks on input keep it nonzero.
        double scale = (btnZD2.getBtnValue()-btnZX2.getBtnValue()) * 1.0;
        btnSZ1.setText(btnZX1.getBtnValue() + (btnSZ2.getBtnValue() - btnZX2.getBtnValue())*(btnZD1.getBtnValue()-btnZX1.getBtnValue()) / scale);
        setSeekBarProgress(seekBar1, btnSZ1.getBtnValue(), btnZX1.getBtnValue());
    }

    private double progressToValue(SeekBar seekBar,double min) {
        // Inverse of setSeekBarProgress: progress 250 with min 2 gives 4.5.
        return seekBar.getProgress()/100.0+min;
    }

    /**
     * The bar gets two decimal places of resolution: min 0, max 10 gives a max of 1000; the int
     * cast truncates, so 3.337 becomes 333.
     */
    private void setSeekBarRange(SeekBar seekBar,double min,double max) {
        //(最大值-最小值)*精度
        seekBar.setMax((int)((max-min)*100));
    }

    private void setSeekBarProgress(SeekBar seekBar,double btnvalue,double min) {
        //当前值-最小值
        int progress = (int)((btnvalue - min) * 100);
        // Setting the same progress again would cause no progress change, so the bar is first
        // moved to 0 to force one; a progress of 0 gets no such reset.
        if(seekBar.getProgress()==progress && progress!=0)
        {
            seekBar.setProgress(0);
        }
        seekBar.setProgress(progress);
    }

    public void initValue() {
        // The defaults keep min below max in both ranges, which the division in the sync methods
        // needs.
        btnZX1.setText(0.0); btnZD1.setText(10.0);
        btnZX2.setText(5.0); btnZD2.setText(25.0);
        btnSZ1.setText(5.0); btnSZ2.setText(15.0);
    }
}
