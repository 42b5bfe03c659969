/*
 * Maps layout ids to data-binding classes for inflated views. A static table turns each of five
 * BindingIds layout ids into a local index from 1 to 5. getDataBinder looks up that index, checks
 * that the view's tag equals the expected layout tag string, and then builds the matching binding.
 * Ids that are not in the table give null. collectDependencies returns the library's base adapters
 * mapper as this mapper's one dependency.
 */
package com.fenvolia.common;

import databinding.ActivityAdapterBinding;
import databinding.ActivitySelectImagesBinding;
import databinding.ControlBottomSheetOptionBinding;
import databinding.ControlSelectedImageBinding;
import databinding.DialogAdConsentBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 can mean
     * "not handled here".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(BindingIds.activity_adapter_binding, 1);
        layoutIds.put(BindingIds.activity_select_images, 2);
        layoutIds.put(BindingIds.control_bottom_sheet_option_with_binding, 3);
        layoutIds.put(BindingIds.control_selected_image, 4);
        layoutIds.put(BindingIds.dialog_ad_consent, 5);
    }

    @Override
    public List collectDependencies() {
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For an unknown layoutId this is 0, which skips the whole block and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout without a tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedLayoutId) {
                default:
                    break;
                case 1:
                    // For example, layoutId activity_select_images maps to 2, and the tag must
                    // then be exactly "layout/activity_select_images_0"; any other tag throws
                    // IllegalArgumentException.
                    if ("layout/activity_adapter_binding_0".equals(tag)) {
                        return new ActivityAdapterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_adapter_binding is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_select_images_0".equals(tag)) {
                        return new ActivitySelectImagesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_images is invalid. Received: " + tag);
                case 3:
                    if ("layout/control_bottom_sheet_option_with_binding_0".equals(tag)) {
                        return new ControlBottomSheetOptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for control_bottom_sheet_option_with_binding is invalid. Received: " + tag);
                case 4:
                    if ("layout/control_selected_image_0".equals(tag)) {
                        return new ControlSelectedImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for control_selected_image is invalid. Received: " + tag);
                case 5:
                    if ("layout/dialog_ad_consent_0".equals(tag)) {
                        return new DialogAdConsentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ad_consent is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null without any checks.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                // Only the first view's tag is checked, and only for known layouts; this overload
                // returns null for every input that does not throw.
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }
}
