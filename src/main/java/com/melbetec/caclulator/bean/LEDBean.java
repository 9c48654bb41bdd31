/*
 * Serializable LED record holding a colour name, a type name, a typical forward voltage and
 * current, an isNZ flag and an id. toString builds a display label, and compare orders beans by
 * forward voltage for the ComparableTools base class.
 */
package com.melbetec.caclulator.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.electrical.utils.ComparableTools;
import com.melbetec.caclulator.utils.UnitTools;

import java.io.Serializable;

public class LEDBean extends ComparableTools implements Serializable{

    private String colorName;
    private String typeName;
    private double Vf_typ;
    private double If_typ;
    private boolean isNZ;
    private int _id;
    public LEDBean(int _id, String colorName, String typeName, double Vf_typ, double If_typ,boolean isNZ) {

        this.colorName = colorName;
        this.typeName  = typeName;
        this.Vf_typ    = Vf_typ;
        this.If_typ    = If_typ;
        this.isNZ      = isNZ;
        this._id       = _id;
    }

    @NonNull
    @Override
    public String toString() {
        // An empty or null colour name yields the placeholder "-" instead of a label with "null"
        // parts.
        if (TextUtils.isEmpty(colorName)){
            return "-";
        }
        String colorText  = colorName + " ";
        String typeText   = typeName + " (";
        String VfText  = Vf_typ + "V ";
        // If_typ is multiplied by 10^3 for display in mA, so 0.02 becomes 20 before it is passed
        // with 3 to UnitTools.zhuanghuang; Vf_typ is concatenated unformatted.
        String IfText  =  UnitTools.zhuanghuang(If_typ * Math.pow(10, 3), 3) + "mA";

        return colorText + typeText + VfText + IfText  + ")";
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTypeName() {
        return typeName == null ? "":typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isNZ() {
        return isNZ;
    }

    public void setNZ(boolean NZ) {
        isNZ = NZ;
    }

    public String getColorName() {
        return colorName == null ? "": colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * Reads the same field as getTypeName, mapping null to an empty string; setType likewise
     * writes typeName.
     */
    public String getType() {
        return typeName == null ? "":typeName;
    }

    public void setType(String type) {
        this.typeName = type;
    }

    public double getVfTyp() {
        return Vf_typ;
    }

    public void setVf_typ(double vf_typ) {
        Vf_typ = vf_typ;
    }

    public double getIfTyp() {
        return If_typ;
    }

    public void setIf_typ(double if_typ) {
        If_typ = if_typ;
    }

    @Override
    public int compare(Object o1) {

        // The cast is unchecked, so a non-LEDBean argument throws ClassCastException;
        // Double.compare returns negative, zero or positive by Vf_typ, e.g. 1.8 against 3.2 is
        // negative.
        LEDBean other = (LEDBean)o1;
        return Double.compare(getVfTyp(), other.getVfTyp());
    }

}
