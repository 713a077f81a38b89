package com.contrarywind.adapter;

/**
 * Stand-in for the Android-PickerView wheel library's item source (not served).
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    Object getItem(int index);
}
