/*
 * Serializable holder for one pin entry: an id, a name, an image URL and a web URL, set by the
 * constructor or the setters. Every String getter returns "" instead of null, so callers can use
 * the result without a null check.
 */
package com.app.electrical.bean;

import java.io.Serializable;

public class PinBean implements Serializable {
    private int _id;
    private String pinName;
    private String imgUrl;//图片的Url
    private String webUrl;

    public PinBean(int id, String name, String urlImg, String urlWeb) {
        this._id = id;
        this.pinName = name;
        this.imgUrl = urlImg;
        this.webUrl = urlWeb;
    }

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

    public String getPinName() {
        return pinName == null ? "" : pinName;
    }

    public void setPinName(String pinName) {
        this.pinName = pinName;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String urlImg) {
        this.imgUrl = urlImg;
    }




}
