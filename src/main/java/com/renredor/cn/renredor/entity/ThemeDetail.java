/*
 * Theme detail that combines the circle's CircleInfo, a small subject record with id, name and
 * banner, and an ordered list of ThemeContent blocks. Everything is read-only and stays null
 * unless filled.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 主题详情
 */
public class ThemeDetail {

    private CircleInfo circleInfo;
    private SubjectInfoBean subjectInfo;
    private List<ThemeContent> subjectContent;

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public SubjectInfoBean getSubjectInfo() {
        return subjectInfo;
    }

    public List<ThemeContent> getSubjectContent() {
        return subjectContent;
    }

    public static class SubjectInfoBean {

        private String id;
        private String name;
        private String banner;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }
    }
}
