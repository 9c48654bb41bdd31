/*
 * Serializable record of one LED part: a color name, a type name, the voltage Vf_typ and the
 * current If_typ, plus an id and an isNZ flag. Instances order by Vf_typ through compare, and
 * toString builds a one-line label from the fields.
 */
package com.app.electrical.bean;

import android.text.TextUtils;

import com.app.electrical.utils.ComparableTools;
import com.melbetec.caclulator.utils.UnitTools;

import java.io.Serializable;

public class LEDBean extends ComparableTools implements Serializable {
    private int _id;
    private String typeName;//型号名称
    private boolean isNZ;//是否NZ

    public LEDBean(int id, String colorName, String type, double vf_typ, double if_typ, boolean isNZ) {
        this.colorName = colorName;
        this.typeName = type;
        Vf_typ = vf_typ;
        If_typ = if_typ;
        this.isNZ = isNZ;
        this._id = id;
    }

    @Override
    public String toString() {
        // A null or empty colorName yields "-" whatever the other fields hold.
        if (TextUtils.isEmpty(colorName)) {
            return "-";
        }
        // Vf_typ is printed as a raw double, while If_typ is scaled by 1000 and given an "mA"
        // suffix, so a stored 0.02 reaches UnitTools.zhuanghuang as about 20, with 3 as the second
        // argument.
        return colorName + " " +
                typeName + " (" +
                Vf_typ + "V " +
                UnitTools.zhuanghuang(If_typ * Math.pow(10, 3), 3) + "mA" + ")";
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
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

    private String colorName; //颜色名称
    private double Vf_typ;//LED电压
    private double If_typ;//额定电流


    public String getColorName() {
        return colorName == null ? "" : colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * Reads the same field as getTypeName; both accessor pairs read and write typeName.
     */
    public String getType() {
        return typeName == null ? "" : typeName;
    }

    public void setType(String type) {
        this.typeName = type;
    }

    public double getVf_typ() {
        return Vf_typ;
    }

    public void setVf_typ(double vf_typ) {
        Vf_typ = vf_typ;
    }

    public double getIf_typ() {
        return If_typ;
    }

    public void setIf_typ(double if_typ) {
        If_typ = if_typ;
    }

    @Override
    public int compare(Object o) {
        // Sorts ascending by Vf_typ using Double.compareTo, so 2.0 V against 3.2 V gives a
        // negative result. The argument must be an LEDBean, or the cast throws ClassCastException.
        LEDBean other = (LEDBean) o;
        Double vf=getVf_typ();
        return vf.compareTo(other.getVf_typ());
    }
}
