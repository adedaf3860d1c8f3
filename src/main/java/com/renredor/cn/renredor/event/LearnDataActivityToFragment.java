/*
 * Event carrying the new grade and type names of the data filter; both travel together, so a
 * receiver gets the whole filter in one event.
 */
package com.renredor.cn.renredor.event;

/**
 * 资料筛选条件改变
 */
public class LearnDataActivityToFragment {

    private String gradeName;
    private String typeName;

    public LearnDataActivityToFragment(String gradeName, String typeName) {
        this.gradeName = gradeName;
        this.typeName = typeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
