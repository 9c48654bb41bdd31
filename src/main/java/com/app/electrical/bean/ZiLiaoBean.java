/*
 * Serializable holder for one entry with an id, a name, an image URL and a web page URL, filled by
 * the constructor and changeable through the setters. Each String getter substitutes "" for null.
 */
package com.app.electrical.bean;

import java.io.Serializable;

public class ZiLiaoBean implements Serializable {
    private int _id;
    private String zlName;
    private String zlImgUrl;//图片的Url
    private String zlwebUrl;//网页的Url

    /**
     * The arguments map in order to _id, zlName, zlImgUrl and zlwebUrl.
     */
    public ZiLiaoBean(int id, String name, String urlImg, String zlwebUrl) {
        this._id = id;
        this.zlName = name;
        this.zlImgUrl = urlImg;
        this.zlwebUrl = zlwebUrl;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getZlName() {
        return zlName == null ? "" : zlName;
    }

    public void setZlName(String zlName) {
        this.zlName = zlName;
    }

    public String getZlImgUrl() {
        return zlImgUrl == null ? "" : zlImgUrl;
    }

    public void setZlImgUrl(String zlImgUrl) {
        this.zlImgUrl = zlImgUrl;
    }

    public String getZlwebUrl() {
        return zlwebUrl == null ? "" : zlwebUrl;
    }

    public void setZlwebUrl(String zlwebUrl) {
        this.zlwebUrl = zlwebUrl;
    }
}
