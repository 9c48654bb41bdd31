/*
 * Serializable record of one account-backend user, so it can be stored whole as a serialized
 * object. Besides the VIP flag and end date, it carries a never-VIP flag and a Huawei account id.
 */
package com.bralevio.huaweimodule;

import java.io.Serializable;

/** A user of the account backend: its id, VIP state (1 = VIP) and VIP end date. */
public class UserBean implements Serializable {

    private int userId;
    private int isVip;
    private int isNeverVip;
    /**
     * The end date is kept as the backend's string and is not parsed.
     */
    private String endTime;
    private String huaWeiId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsNeverVip() {
        return isNeverVip;
    }

    public void setIsNeverVip(int isNeverVip) {
        this.isNeverVip = isNeverVip;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHuaWeiId() {
        return huaWeiId;
    }

    public void setHuaWeiId(String huaWeiId) {
        this.huaWeiId = huaWeiId;
    }
}
