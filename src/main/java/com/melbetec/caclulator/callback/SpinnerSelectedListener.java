/*
 * SpinnerSelectClick passes the selected position here, skipping the call if no listener was
 * given.
 */
package com.melbetec.caclulator.callback;

public interface SpinnerSelectedListener {

    void itemSelected(int position);
}
