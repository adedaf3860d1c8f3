/*
 * A titled group of grades. Each grade has a name and a selection flag that callers can change,
 * while the names and the list stay as filled.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 年级分组
 */
public class GradeEntity {

    private String title;
    private List<Grade> grades;

    public String getTitle() {
        return title;
    }

    public List<Grade> getGrades() {
        return grades;
    }

    public static class Grade {

        private String name;
        private boolean isSelect;

        public String getName() {
            return name;
        }

        /**
         * The accessor pair for the isSelect field is isIsSelect and setIsSelect, and callers must
         * use these names.
         */
        public boolean isIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
