/*
 * Wraps an optional TextView as a labelled value button. It keeps a number, two prefix strings and
 * a unit, and each numeric setter rewrites the view as append1 + append2 + the number formatted by
 * the utils UnitTools. Both constructors go through init, which wires the click listener, turns
 * off all-caps and applies visibility. setUnit and setAppend1 re-render at once from the stored
 * number. A separate group of setters records main and sub float values with their flags, and
 * getMainValue returns mainValue.
 */
package com.melbetec.caclulator.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbetec.caclulator.utils.KLei;
import com.melbetec.caclulator.utils.UnitTools;

public class ButtonManager {
    /**
     * Prefixes placed, in this order, before the formatted number on every numeric render.
     */
    private String append1, append2;
    /**
     * Last number given to a numeric setter; setUnit and setAppend1 redraw from it, and
     * getBtnValue returns it.
     */
    private double value = 0.0;
    private Activity mActivity;
    /**
     * Stays null when the constructor gets no view; every view method then does nothing, except
     * setText(String).
     */
    private TextView mButton;
    /**
     * Passed to the formatter on each setText(Double) and matched by getUnit.
     */
    private String unit;
    private float subValue;
    private float mainValue;
    private boolean enabledFlag;
    private boolean mainSet;
    private boolean mainActive;
    private boolean subActive;

    public ButtonManager(String append1, String append2, String u, Activity mActivity, TextView tvC,
                         View.OnClickListener onclickListenner){
        // This overload always starts the view visible.
        init(append1,u,append2,true,mActivity,tvC,onclickListenner);
    }
    public ButtonManager( String append1, String append2, String u,boolean visib, Activity mActivity, TextView tvC,
                          View.OnClickListener onclickListenner){
        init( append1,u, append2,visib, mActivity, tvC, onclickListenner);
    }
    private void init(String append1,String u, String append2,boolean visib, Activity mActivity, TextView tvC,
                      View.OnClickListener onclickListenner){
        this.append1 = append1;
        this.unit = u;
        this.append2 = append2;
        this.mActivity = mActivity;
        this.value = 0;
        if (tvC != null) {
            this.mButton = tvC;
            // With all-caps off, lowercase prefixes such as m stay distinct from uppercase M in
            // the shown text.
            tvC.setAllCaps(false);
            tvC.setOnClickListener(onclickListenner);
        }
        // Runs after the view is stored, because setVisibility ignores a null view.
        setVisibility(visib);
    }
    public double getBtnValue() {
        return value;
    }
    public String getText(){
        return mButton == null ? null :mButton.getText().toString();
    }
    public void setUnit(String uni){
        unit = uni;
        setText(value);
    }
    /**
     * Matches only "W", "V", "A", "Hz" and "Pa", exactly and case-sensitively, to KLei arrays.
     * Null, empty or any other unit, such as "Ω", gives null.
     */
    public String[] getUnit(){
        if(TextUtils.isEmpty(unit))
            return null;
        if("W".equals(unit))
            return KLei.W;
        if("V".equals(unit))
            return KLei.V;
        if("A".equals(unit))
            return KLei.A;
        if("Hz".equals(unit))
            return KLei.Hz;
        if("Pa".equals(unit))
            return KLei.Pa;
        return null;
    }
    public void setText(Double value) {
        // A null argument leaves both the stored number and the view unchanged.
        if (null == value) {
            return;
        }
        this.value = value;
        StringBuilder strValue = new StringBuilder();
        // The call passes 3 and the current unit field, so changing unit changes only the suffix
        // part of the text.
        strValue.append(append1).append(append2).append(UnitTools.unitConvert(this.value, 3, unit));
        if (mButton != null) {
            mButton.setText(strValue.toString());
        }
    }
    public void setAppend1(String append1) {
        this.append1 = append1;
        setText(value);
    }
    /**
     * Has no null check on the view, so it may only be called when a TextView was given to the
     * constructor.
     */
    public void setText(String value) {
        mButton.setText(value);
    }
    public void setBtnEnabled(boolean enabled) {
        if (mButton != null) {
            mButton.setEnabled(enabled);
        }
    }
    /**
     * Same flow as setText(Double), but always formats with "s" through unitConvertS and ignores
     * the unit field.
     */
    public void setTextTimerUnits(Double value) {
        if (null == value) {
            return;
        }
        this.value = value;
        StringBuilder strValue = new StringBuilder();
        strValue.append(append1).append(append2).append(UnitTools.unitConvertS(this.value, 3, "s"));
        if (mButton != null) {
            mButton.setText(strValue.toString());
        }
    }
    /**
     * Same flow again, but with unitConvertM and a fixed unit symbol instead of the unit field.
     */
    public void setTextPFM(Double value) {
        if (null == value) {
            return;
        }
        this.value = value;
        StringBuilder strValue = new StringBuilder();
        strValue.append(append1).append(append2).append(UnitTools.unitConvertM(value, 3, "\u33a1"));
        if (mButton != null) {
            mButton.setText(strValue.toString());
        }
    }
    public void setVisibility(boolean isShow) {
        if (mButton != null)
            mButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    public void setVisibility(int  visibility) {
        if (mButton == null) {
            return;
        }
        mButton.setVisibility(visibility);
    }
    /**
     * Unlike setVisibility(boolean), hiding uses INVISIBLE, so the view keeps its layout space.
     */
    public void setInVisibility(boolean isShow) {
        if (mButton == null) {
            return;
        }
        mButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Also toggles focusability, which setBtnEnabled leaves unchanged.
     */
    public void setEnabled(boolean enabled) {
        if (mButton == null) {
            return;
        }
        mButton.setEnabled(enabled);
        mButton.setFocusable(enabled);
    }

    public String getAppend1() {
        return append1;
    }

    public boolean getBtnVisibility() {
        if (mButton == null) {
            return false;
        }
        // True for VISIBLE and INVISIBLE and false for GONE, so it reports whether the view still
        // takes layout space.
        return mButton.getVisibility() == View.VISIBLE || mButton.getVisibility() == View.INVISIBLE;
    }

    /**
     * Always marks main as both set and active; setMainValueAndActive lets the caller choose the
     * active flag.
     */
    public void setMainValue(float mainValue) {
        this.mainValue = mainValue;
        mainSet = true;
        mainActive = true;
    }

    public float getMainValue() {
        return mainValue;
    }

    public void setSubValue(float subValue,boolean subActive) {
        this.subValue = subValue;
        this.subActive = subActive;
    }

    /** An integer main value (e.g. the ADC's quantisation levels), read back by getMainValue. */
    public void setMainIntValue(int mainValue) {
        // The int widens to float, which is exact only up to 2^24 = 16777216; for example,
        // 16777217 is stored as 16777216.
        setMainValue(mainValue);
    }

    public void setMainValueAndActive(float mainValue,boolean mainActive) {
        this.mainValue = mainValue;
        mainSet = true;
        this.mainActive = mainActive;
    }

    /**
     * Always marks sub active, whereas setSubValue takes the flag from the caller.
     */
    public void setSubValueAndActive(float subValue) {
        this.subValue = subValue;
        this.subActive = true;
    }

    public void setEnabledFlag(boolean enable){
        this.enabledFlag = enable;
    }

    public void setMainSet(boolean mainSet) {
        this.mainSet = mainSet;
    }
}
