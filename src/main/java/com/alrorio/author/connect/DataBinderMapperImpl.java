/*
 * Maps a layout resource id to the binding object for an already inflated view, checking the
 * view's root tag before building it. The static table turns each supported layout into a small
 * case number, and getDataBinder branches on that number to pick one of four binding classes.
 * Layouts missing from the table give null, and collectDependencies supplies the base adapters
 * mapper so that it can be consulted as well.
 */
package com.alrorio.author.connect;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MapFragmentBindingImpl;
import app.databinding.SingleTrackBindingImpl;
import app.databinding.ToolbarImageBindingImpl;
import app.databinding.WebViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are case numbers 1 to 4; SparseIntArray.get returns
     * 0 for a missing key, so 0 means the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_confidence_web_view, 1);
        layoutIds.put(R.layout.bottom_sheet_track, 2);
        layoutIds.put(R.layout.fragment_map, 3);
        layoutIds.put(R.layout.header, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a request for R.layout.fragment_map gives 3 and reaches the
        // MapFragmentBindingImpl branch, while any unlisted layout gives 0 and falls through to
        // return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId != 1) {
                if (localizedLayoutId != 2) {
                    if (localizedLayoutId != 3) {
                        if (localizedLayoutId == 4) {
                            // Each case accepts only the exact tag "layout/<name>_0"; any other
                            // tag on a known layout throws IllegalArgumentException naming that
                            // layout.
                            if ("layout/header_0".equals(tag)) {
                                return new ToolbarImageBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for header is invalid. Received: " + tag);
                        }
                    } else if ("layout/fragment_map_0".equals(tag)) {
                        return new MapFragmentBindingImpl(component, view);
                    } else {
                        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
                    }
                } else if ("layout/bottom_sheet_track_0".equals(tag)) {
                    return new SingleTrackBindingImpl(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for bottom_sheet_track is invalid. Received: " + tag);
                }
            } else if ("layout/activity_confidence_web_view_0".equals(tag)) {
                return new WebViewBinding(component, view);
            } else {
                throw new IllegalArgumentException("The tag for activity_confidence_web_view is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-view binding is built for any layout here: this overload throws only when a
        // known layout's first view has no tag, and otherwise returns null.
        if (!(views == null || views.length == 0 || layoutIds.get(layoutId) <= 0)) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
