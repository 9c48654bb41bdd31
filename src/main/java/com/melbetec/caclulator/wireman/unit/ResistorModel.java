package com.melbetec.caclulator.wireman.unit;

import com.melbetec.caclulator.utils.KLei;

/**
 * Standard resistor values by series name ("e6", "e12", "e24", "e48", "e96", "e192").
 */
public class ResistorModel {

    /** The value of the named series nearest to value; an unknown name falls back to e24. */
    public static double getApproximateResistor(String type, double value) {
        String[] names = {"e6", "e12", "e24", "e48", "e96", "e192"};
        int idx = java.util.Arrays.asList(names).indexOf(type == null ? "" : type.toLowerCase());
        return KLei.nearest(value, KLei.getDianZuXiLie(idx < 0 ? 2 : idx));
    }
}
