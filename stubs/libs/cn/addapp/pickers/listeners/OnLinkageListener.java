package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/** Stand-in for addapp's pickers (not served by any registry here): the pick of an address (province, city, county). */
public interface OnLinkageListener {
    void onAddressPicked(Province province, City city, County county);
}
