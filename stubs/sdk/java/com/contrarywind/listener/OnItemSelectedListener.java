package com.contrarywind.listener;

/**
 * Stand-in for the Android-PickerView wheel library's selection listener (not served).
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
