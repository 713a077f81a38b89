/*
 * Receives the index of the wheel item selected after scrolling settles.
 */
package app.wheel.scroll;

/**
 * 监听选择结果
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
