package cn.addapp.pickers.listeners;

/** Stand-in for addapp's pickers (not served by any registry here): the pick of a SinglePicker. */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
