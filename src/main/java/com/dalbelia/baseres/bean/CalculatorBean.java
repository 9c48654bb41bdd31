/*
 * Holds one calculator entry with an id, a VIP type, a name, an image URL and a web URL.
 */
package com.dalbelia.baseres.bean;

import java.io.Serializable;

public class CalculatorBean implements Serializable {
    private int _id;
    private int vipType;
    private String caclName;
    private String imgUrl;
    private String webUrl;

    /**
     * The name argument is stored in caclName, and every argument is stored as given, nulls
     * included.
     */
    public CalculatorBean(int id, int vipType, String name, String imgUrl, String webUrl) {
        this._id = id;
        this.vipType = vipType;
        this.caclName = name;
        this.imgUrl = imgUrl;
        this.webUrl = webUrl;

    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Like the other String getters, this returns "" in place of null, so callers need no null
     * check.
     */
    public String getWebUrl() {
        return webUrl == null ? "" : webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCaclName() {
        return caclName == null ? "" : caclName;
    }

    public void setCaclName(String caclName) {
        this.caclName = caclName;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
