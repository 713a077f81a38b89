package widget.tags.adapter.base;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/** The app's base of tag adapters: a list shown in a TagFlowLayout. */
public abstract class BaseTagAdapter<T> extends TagAdapter<T> {
    public BaseTagAdapter(List<T> list) {
        super(list);
    }
}
