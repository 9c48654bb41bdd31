/*
 * Receives the new checked state forwarded by MyCheckListener.
 */
package com.melbetec.caclulator.callback;

public interface OnMyCheckCheckedListener {
    void onChecked(boolean isChecked);
}
