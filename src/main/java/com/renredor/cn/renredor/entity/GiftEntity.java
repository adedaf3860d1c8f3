/*
 * A VIP gift with id, name, description and image, all read-only, plus an isSelect flag that
 * starts false and is the only field callers can change.
 */
package com.renredor.cn.renredor.entity;

/**
 * VIP礼品
 */
public class GiftEntity {

    private String id;
    private String name;
    private String description;
    private String imgUrl;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
