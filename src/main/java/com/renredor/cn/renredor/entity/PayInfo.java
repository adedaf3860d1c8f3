/*
 * Prepayment details for an order: title, subtitle, cover, real price and remaining cash as
 * strings, plus a coupon block with an id and a face value. All values are read-only and stay null
 * unless filled.
 */
package com.renredor.cn.renredor.entity;

/**
 * 订单预支付信息
 */
public class PayInfo {

    private String title;
    private String subTitle;
    private String coverImage;
    private String realPrice;
    private String cashRemain;
    /**
     * couponInfo is null when no coupon data was filled, so callers check it before reading from
     * it.
     */
    private CouponInfoBean couponInfo;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getCashRemain() {
        return cashRemain;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public static class CouponInfoBean {

        private String couponId;
        private String couponFaceValue;

        public String getCouponId() {
            return couponId;
        }

        public String getCouponFaceValue() {
            return couponFaceValue;
        }
    }
}
