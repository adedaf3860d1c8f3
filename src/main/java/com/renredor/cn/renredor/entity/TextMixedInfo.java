/*
 * One typed, ordered block of course content whose content string is text or a link, depending on
 * the type code.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;

/**
 * 课程目录 多种展示 (文本，图片，视频)
 */
public class TextMixedInfo implements Serializable {
  public static final int TYPE_TEXT = 1;
  public static final int TYPE_PICTURE = 2;
  public static final int TYPE_VIDEO = 3;


  private int type;//1-文本，2-图片，3-视频

  private int sort;

  private String content;//type=1:文本内容；type=2:图片链接；type=3：视频链接


  /**
   * The only way to set the fields apart from serialization. No setters follow, and type is not
   * checked against 1 to 3.
   */
  public TextMixedInfo(int type, int sort, String content) {
    this.type = type;
    this.sort = sort;
    this.content = content;
  }


  public int getType() {
    return type;
  }


  public int getSort() {
    return sort;
  }

  public String getContent() {
    return content;
  }


}
