/*
 * Describes one home-page column: its id, its name, a view-mode code and the CourseInfo list shown
 * in it. The VIEW_MODE constants name codes 1 to 5 for layouts. CourseInfo holds one course's
 * cover, name, description, learner count, two ids and a type code, and isSingleCourse turns that
 * code into a yes/no answer.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

public class EduColumnInfo {
    public static final int VIEW_MODE1 = 1;//一整串那种
    public static final int VIEW_MODE2 = 2;//两张一排那种
    public static final int VIEW_MODE3 = 3;// 精品视频课
    public static final int VIEW_MODE4 = 4;// 关注的作者 or 圈子
    /**
     * Code 5 is a list-page form of mode 1, so a switch over categoryViewMode needs its own case
     * for it.
     */
    public static final int VIEW_MODE1_EDU_COLUMN_DETAIL = 5;//教育栏目列表一整串那种
    /**
     * 栏目id
     */
    private String categoryId;
    /**
     * 栏目名称
     */
    private String categoryName;
    /**
     * 栏目show类型
     * 1：横向展示课程
     * 2：两两展示
     */
    private int categoryViewMode;

    /**
     * 栏目下课程集合
     */
    private List<CourseInfo> courseList;

    /**
     * Returns the stored code unchanged; an unset value is 0, which matches none of the VIEW_MODE
     * constants.
     */
    public int getCategoryViewMode() {
        return categoryViewMode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Null until set and possibly empty; nothing here checks either case.
     */
    public List<CourseInfo> getCourseList() {
        return courseList;
    }

    public void setCategoryViewMode(int categoryViewMode) {
        this.categoryViewMode = categoryViewMode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCourseList(List<CourseInfo> courseList) {
        this.courseList = courseList;
    }

    /**
     * 栏目下的课程
     */
    public static class CourseInfo {
        /**
         * 封面
         */
        private String cover;
        /**
         * 名字
         */
        private String name;
        /**
         * 介绍
         */
        private String desc;
        /**
         * 学习人次
         */
        private int learnCountOfUser;

        /**
         * 套装课id
         */
        private String seriesCourseId;

        /**
         * 单个课id
         */
        private String singleCourseId;
        /**
         * 课程类型 2-小课
         * 其他值-套餐课
         */
        private int courseType;


        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * An int count, so it is 0 when the source omits it.
         */
        public int getLearnCountOfUser() {
            return learnCountOfUser;
        }

        /**
         * Both ids are held side by side; nothing here ties either of them to courseType.
         */
        public String getSeriesCourseId() {
            return seriesCourseId;
        }

        public String getSingleCourseId() {
            return singleCourseId;
        }

        public int getCourseType() {
            return courseType;
        }

        /**
         * True only when courseType is exactly 2. Type 2 gives true, 3 gives false, and an unset
         * type (0) also gives false, so a course with no type counts as a series course.
         */
        public boolean isSingleCourse() {
            return courseType == 2;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLearnCountOfUser(int learnCountOfUser) {
            this.learnCountOfUser = learnCountOfUser;
        }

        public void setSeriesCourseId(String seriesCourseId) {
            this.seriesCourseId = seriesCourseId;
        }

        public void setSingleCourseId(String singleCourseId) {
            this.singleCourseId = singleCourseId;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }
    }


}
