/*
 * One page of orders, held as a more-pages flag and order rows. Each row holds order and content
 * ids, goods name, image, price and discount price as strings, a date, gift data as both an int
 * giftId and a nested GiftInfoBean, and an address object. Every member is a getter, and nothing
 * in these classes assigns a field.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrder {

    private boolean hasMore;
    private List<DataListBean> dataList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String orderId;
        private String dataType;
        private String contentId;
        private String goodsName;
        private String imgUrl;
        /**
         * Prices stay strings, so any arithmetic or formatting is up to callers.
         */
        private String price;
        private String discountPrice;
        private String date;
        /**
         * giftId is a primitive int that reads 0 when unset, while giftInfo stays null when
         * absent.
         */
        private int giftId;
        private GiftInfoBean giftInfo;
        private Address address;

        public String getOrderId() {
            return orderId;
        }

        public String getDataType() {
            return dataType;
        }

        public String getContentId() {
            return contentId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getDate() {
            return date;
        }

        public int getGiftId() {
            return giftId;
        }

        public GiftInfoBean getGiftInfo() {
            return giftInfo;
        }

        public Address getAddress() {
            return address;
        }

        /**
         * Name, description and image of an order's gift.
         */
        public static class GiftInfoBean {

            private String name;
            private String description;
            private String imgUrl;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
