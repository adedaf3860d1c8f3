package cn.addapp.pickers.entity;

import java.util.List;

/** Stand-in for addapp's pickers (not served by any registry here): a city of the backend's city list (JSON areaName, counties). */
public class City {
    private String areaName;
    private List<County> counties;

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }

    /** The name a picker lists. */
    @Override
    public String toString() {
        return areaName;
    }
}
