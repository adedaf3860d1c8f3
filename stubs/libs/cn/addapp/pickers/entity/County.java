package cn.addapp.pickers.entity;

/** Stand-in for addapp's pickers (not served by any registry here): a county of the backend's city list (JSON areaName). */
public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    /** The name a picker lists. */
    @Override
    public String toString() {
        return areaName;
    }
}
