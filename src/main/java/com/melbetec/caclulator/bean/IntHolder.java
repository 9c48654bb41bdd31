/*
 * Mutable int wrapper whose public value field callers read and overwrite directly.
 */
package com.melbetec.caclulator.bean;

public class IntHolder {
    public int value;
    public IntHolder(int value){
        this.value = value;
    }
}
