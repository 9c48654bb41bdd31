/*
 * Mutable int box whose public value field callers can read and overwrite.
 */
package com.app.electrical.bean;

public class IntHolder {
	public int value;
	public IntHolder(int val) {
		value = val;
	}
}
