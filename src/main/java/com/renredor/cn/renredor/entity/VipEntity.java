/*
 * Lists two kinds of purchasable cards, VIP cards and study cards. Each card has a title, goods
 * id, type code, raw and real price as strings, a button flag and text, and an ask count. The
 * outer class and both bean types implement Serializable, so a whole VipEntity can pass through
 * Java serialization as long as the list objects it holds are serializable too. StudyCardsBean
 * adds an isSelect flag; otherwise the two beans share fields but no common type, so code that
 * handles both must do so twice.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;
import java.util.List;

public class VipEntity implements Serializable {
    /**
     * Either list may be null until it is set.
     */
    private List<VipCardsBean> vipCards;

    private List<StudyCardsBean> studyCards;

    public List<VipCardsBean> getVipCards() {
        return vipCards;
    }

    public void setVipCards(List<VipCardsBean> vipCards) {
        this.vipCards = vipCards;
    }

    public List<StudyCardsBean> getStudyCards() {
        return studyCards;
    }

    public void setStudyCards(List<StudyCardsBean> studyCards) {
        this.studyCards = studyCards;
    }

    /**
     * The askCount field below is package-private, unlike the other fields.
     */
    public static class VipCardsBean implements Serializable {
      /**
       * 问答个数
       */
      int askCount;

        private String title;
        /**
         * Per the comment, 1 shows the button and 0 hides it; any other value is left to the
         * caller.
         */
        private int showBtns;//是否需要显示推荐，1-显示；0-不显示
        private String btnText;
        /**
         * A string code, so compare it with equals("1") rather than an int test.
         */
        private String goosType;//1-vip；2-单课

        private String goodsId;
        /**
         * Both prices are strings, so they must be parsed before any comparison or discount math.
         */
        private String rawPrice;//原价格
        private String realPrice;//购买价格

        public int getAskCount() {
          return askCount;
        }

        public void setAskCount(int askCount) {
          this.askCount = askCount;
        }

        public int getShowBtns() {
            return showBtns;
        }

        public void setShowBtns(int showBtns) {
            this.showBtns = showBtns;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getGoosType() {
            return goosType;
        }

        public void setGoosType(String goosType) {
            this.goosType = goosType;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRawPrice() {
            return rawPrice;
        }

        public void setRawPrice(String rawPrice) {
            this.rawPrice = rawPrice;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }
    }

    /**
     * Has the same fields as VipCardsBean plus isSelect, but the accessor names for askCount
     * differ.
     */
    public static class StudyCardsBean implements Serializable {
      /**
       * 问答个数
       */
      int askCount;

        private int showBtns;
        private String btnText;
        private String goodsId;
        private String title;
        private String rawPrice;
        private String realPrice;
        /**
         * Starts false for each card; nothing here ties the flags of different cards together.
         */
        boolean isSelect = false;

        private String goosType;
        /**
         * Spelled getAskCOunt here, while VipCardsBean uses getAskCount, so each bean must be
         * called by its own name.
         */
        public int getAskCOunt() {
            return askCount;
        }

        public void setAskCOunt(int askCount) {
            this.askCount = askCount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getShowBtns() {
            return showBtns;
        }

        public void setShowBtns(int showBtns) {
            this.showBtns = showBtns;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getGoosType() {
            return goosType;
        }

        public void setGoosType(String goosType) {
            this.goosType = goosType;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRawPrice() {
            return rawPrice;
        }

        public void setRawPrice(String rawPrice) {
            this.rawPrice = rawPrice;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }
    }
}
