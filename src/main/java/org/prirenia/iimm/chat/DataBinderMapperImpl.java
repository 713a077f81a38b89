/*
 * Resolves data-binding classes for three layouts. Each layout resource id maps through layoutIds
 * to a case number, and getDataBinder checks the root view's tag before it builds the matching
 * binding class. Unregistered layouts yield null, and collectDependencies supplies two more
 * mappers for the framework to consult.
 */
package org.prirenia.iimm.chat;

import app.util.text.TextHelper;
import app.databinding.ContactsBinding;
import app.databinding.RelativeRootBinding;
import app.databinding.SimpleListBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids, and values 1 to 3 select a switch case in getDataBinder. The
     * capacity of 3 matches the three entries put below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.acctivity_business_circle_search, 1);
        layoutIds.put(R.layout.acctivity_select_friend, 2);
        layoutIds.put(R.layout.business_circle_head, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so a layout not registered above skips
        // the switch and reaches return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Every case compares the tag against a fixed layout string, so a view with no tag is
            // rejected before any match is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must be the layout path with the "_0" suffix. Case 1 accepts only
                    // "layout/acctivity_business_circle_search_0"; any other tag throws, with the
                    // received tag in the message.
                    if ("layout/acctivity_business_circle_search_0".equals(tag)) {
                        return new ContactsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for acctivity_business_circle_search is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/acctivity_select_friend_0".equals(tag)) {
                        return new SimpleListBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for acctivity_select_friend is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/business_circle_head_0".equals(tag)) {
                        return new RelativeRootBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for business_circle_head is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // With several root views only the first view's tag is checked. Even for a registered
        // layout and a tagged view, this method still returns null.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
            View view = views[0];
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
