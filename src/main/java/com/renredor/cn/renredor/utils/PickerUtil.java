package com.renredor.cn.renredor.utils;

import android.app.Activity;

import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.SinglePicker;

/**
 * The pickers the screens open.
 */
public class PickerUtil {

    /**
     * canLoop asks for a looping wheel; the picker used here is a plain list, which has none.
     */
    public static SinglePicker<String> singlePicker(Activity activity, String[] items, boolean canLoop) {
        return new SinglePicker<String>(activity, items);
    }

    /**
     * Picks a province, then one of its cities, then one of that city's counties, and reports the
     * three together.
     */
    public static void showAddressPicker(final Activity activity, List<Province> provinces, final OnLinkageListener listener) {
        pick(activity, provinces, new OnItemPickListener<Province>() {
            @Override
            public void onItemPicked(int index, final Province province) {
                pick(activity, province.getCities(), new OnItemPickListener<City>() {
                    @Override
                    public void onItemPicked(int index, final City city) {
                        pick(activity, city.getCounties(), new OnItemPickListener<County>() {
                            @Override
                            public void onItemPicked(int index, County county) {
                                listener.onAddressPicked(province, city, county);
                            }
                        });
                    }
                });
            }
        });
    }

    private static <T> void pick(Activity activity, List<T> items, OnItemPickListener<T> listener) {
        SinglePicker<T> picker = new SinglePicker<T>(activity, items);
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
