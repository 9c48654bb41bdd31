/*
 * Holds two integer amounts, yjMoney and xjMoney, set together by the constructor and changeable
 * later through the setters; it is Serializable, so standard Java serialization can write the
 * whole object.
 */
package com.app.viplibrary.bean;

import java.io.Serializable;

public class VipMoneyBean implements Serializable {
    private int yjMoney;
    private int xjMoney;

    public VipMoneyBean(int yjMoney, int xjMoney) {
        this.yjMoney = yjMoney;
        this.xjMoney = xjMoney;
    }


    public int getYjMoney() {
        return yjMoney;
    }

    public void setYjMoney(int yjMoney) {
        this.yjMoney = yjMoney;
    }

    public int getXjMoney() {
        return xjMoney;
    }

    public void setXjMoney(int xjMoney) {
        this.xjMoney = xjMoney;
    }
}
