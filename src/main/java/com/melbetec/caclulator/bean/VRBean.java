/*
 * Serializable record of a name and three doubles (vRef, iAdj, r1Def), fixed at construction
 * because there are no setters.
 */
package com.melbetec.caclulator.bean;

import java.io.Serializable;

public class VRBean implements Serializable {

    private String name = null;
    private double vRef = 0;
    private double iAdj = 0;
    private double r1Def = 0;

    public VRBean(String name, double vRef, double iAdj, double r1Def) {
        this.name = name;
        this.vRef = vRef;
        this.iAdj = iAdj;
        this.r1Def = r1Def;
    }

    public String getName() {
        return name == null ? "-" : name;
    }

    public double getVref() {
        return vRef;
    }

    public double getIAdj() {
        return iAdj;
    }

    public double getR1Def() {
        return r1Def;
    }

    @Override
    public String toString() {

        // A null name shows as " - " here but as "-" from getName, so the two placeholders differ
        // in padding.
        if (name == null) {
            return " - ";
        }

        return name;
    }
}
