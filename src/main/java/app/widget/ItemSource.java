package app.widget;

import com.contrarywind.adapter.WheelAdapter;

/**
 * The items of a wheel, counted as the app's adapters count them.
 */
public interface ItemSource<T> extends WheelAdapter<T> {
    int getItemCount();

    @Override
    default int getItemsCount() {
        return getItemCount();
    }
}
