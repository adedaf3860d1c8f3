/*
 * Describes one banner: its image URL, a turn value, and a jump type, id and parameter, each with
 * a plain getter and setter.
 */
package com.renredor.cn.renredor.entity;

public class BannerInfo {

  private String jumpType;
  private String imageUrl;
  private int turn;
  private int jumpId;
  /**
   * Typed Object though its setter takes a String, so callers of getJumpParam must cast or check
   * the type.
   */
  private Object jumpParam;

  public String getJumpType() {
    return jumpType;
  }

  public void setJumpType(String jumpType) {
    this.jumpType = jumpType;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getTurn() {
    return turn;
  }

  public void setTurn(int turn) {
    this.turn = turn;
  }

  public int getJumpId() {
    return jumpId;
  }

  public void setJumpId(int jumpId) {
    this.jumpId = jumpId;
  }

  public Object getJumpParam() {
    return jumpParam;
  }

  public void setJumpParam(String jumpParam) {
    this.jumpParam = jumpParam;
  }
}
