/*
 * A material-type tag built with its name and an initial selection. The name stays fixed, while
 * setSelect lets callers change the selection afterwards.
 */
package com.renredor.cn.renredor.entity;

/**
 * 资料类型标签
 */
public class LearnDataType {

    private boolean isSelect;
    private String typeName;

    public LearnDataType(boolean isSelect, String typeName) {
        this.isSelect = isSelect;
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getTypeName() {
        return typeName;
    }
}
