package cn.addapp.pickers.entity;

import java.util.List;

/** Stand-in for addapp's pickers (not served by any registry here): a province of the backend's city list (JSON areaName, cities). */
public class Province {
    private String areaName;
    private List<City> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }

    /** The name a picker lists. */
    @Override
    public String toString() {
        return areaName;
    }
}
