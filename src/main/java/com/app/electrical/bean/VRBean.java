/*
 * Read-only, serializable set of values for one part (name, vref, iadj and r1def), fixed by the
 * constructor because there are no setters.
 */
package com.app.electrical.bean;

import java.io.Serializable;

public class VRBean implements Serializable {

	//主要型号
	private String name = null;
	//参考电压
	private double vref = 0.0;
	//调整端电流
	private double iadj = 0.0;
	//R1默认值
	private double r1def = 0.0;

	public VRBean(String name, double vref, double iadj, double r1def) {
		super();
		this.name = name;
		this.vref = vref;
		this.iadj = iadj;
		this.r1def = r1def;
	}

	public String getName() {
		return name == null ? "-" : name;
	}

	public double getVref() {
		return vref;
	}

	public double getIadj() {
		return iadj;
	}

	public double getR1def() {
		return r1def;
	}

	@Override
	public String toString() {
		// A null name prints as " - " here, but getName returns "-" without spaces.
		if (name == null) return " - ";
		return name;
	}


}
