/*
 * Organization profile with identity, images, type, summary, address, tag, circles and a
 * mixed-content description; because it is Serializable it can travel in an Intent or a Bundle.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 机构信息
 */
public class AgencyInfo implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String banner;
    private String type;
    private String summary;
    private String address;
    private String authTag;
    /**
     * circles is a single String, not a list.
     */
    private String circles;
    private boolean hasFollow;
    private List<TextMixedInfo> description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBanner() {
        return banner;
    }

    public String getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthTag() {
        return authTag;
    }

    public String getCircles() {
        return circles;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    /**
     * The only setter in the class, so the follow state is the one field that can change after the
     * object is built.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public List<TextMixedInfo> getDescription() {
        return description;
    }
}
