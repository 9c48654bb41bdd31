package com.app.viplibrary.bean;

/**
 * An order created on the backend: its id and the payment notify address.
 */
public class OrderBean {
    private String id;
    private String notify_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
