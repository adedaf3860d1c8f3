/*
 * Describes a topic with its id, name, image, counts and hot value, plus an isSelect flag.
 */
package com.renredor.cn.renredor.entity;

public class MotifEntity {
    private String topicName;
    private String topicId;
    /**
     * The counts are strings, so arithmetic or sorting needs parsing first; text order differs
     * from number order, and "10" sorts before "9".
     */
    private String commentNum;
    private String questionNum;
    private String answerNum;
    /**
     * hot is a string too, and nothing here reads it as a number.
     */
    private String hot;
    private String imgUrl;

    /**
     * The only field given an initializer, so each new instance starts unselected.
     */
    private boolean isSelect = false;

    public String getImgUrl() {
      return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
