/*
 * MyClickListener runs this once IntentHelp.checkVip returns true.
 */
package com.melbetec.caclulator.callback;

public interface OnMyClickListener {

    void onMyClick();
}
