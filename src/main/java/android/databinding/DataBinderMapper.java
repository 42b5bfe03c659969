/*
 * Maps layout resource ids and layout tags to the generated binding classes of several modules,
 * and binding-resource ids to their names. A tag of the form "layout/<name>_0" can be turned into
 * a layout id by getLayoutId, and a layout id plus its inflated root view into a binding by
 * getDataBinder. Unknown input gives null or 0 instead of an exception.
 */
package android.databinding;

import com.fenvolia.trial.R;

class DataBinderMapper {

    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    public android.databinding.ViewDataBinding getDataBinder(
            android.databinding.DataBindingComponent bindingComponent,
            android.view.View view,
            int layoutId
            ) {
        // Case labels mix the imported R with fully qualified R classes of other modules; as
        // switch labels they must be compile-time constants and pairwise distinct, or the class
        // will not compile.
        switch(layoutId) {
            case  com.fenvolia.autotools.R.layout.control_webscreen:
                return com.fenvolia.autotools.databinding.ControlWebscreenBinding.bind(view, bindingComponent);
            case  com.fenvolia.autotools.R.layout.control_webscreen_to_import:
                return com.fenvolia.autotools.databinding.ControlWebscreenToImportBinding.bind(view, bindingComponent);
            case  com.fenvolia.autotools.R.layout.dialog_input:
                return com.fenvolia.autotools.databinding.DialogInputBinding.bind(view, bindingComponent);
            case  com.fenvolia.autotools.R.layout.dialog_new_webscreen_preset:
                return com.fenvolia.autotools.databinding.DialogNewWebscreenPresetBinding.bind(view, bindingComponent);
            case  com.fenvolia.autotools.R.layout.dialog_title:
                return com.fenvolia.autotools.databinding.DialogTitleBinding.bind(view, bindingComponent);
            case  R.layout.activity_adapter_binding:
                return com.fenvolia.common.databinding.ActivityAdapterBindingBinding.bind(view, bindingComponent);
            case  R.layout.activity_select_images:
                return com.fenvolia.common.databinding.ActivitySelectImagesBinding.bind(view, bindingComponent);
            case  R.layout.control_bottom_sheet_option_with_binding:
                return com.fenvolia.common.databinding.ControlBottomSheetOptionWithBindingBinding.bind(view, bindingComponent);
            case  R.layout.control_selected_image:
                return com.fenvolia.common.databinding.ControlSelectedImageBinding.bind(view, bindingComponent);
            case  com.fenvolia.retrofit.R.layout.activity_list:
                return com.fenvolia.reactive.databinding.ActivityListBinding.bind(view, bindingComponent);
        }
        // Any id not listed above falls through to null, so callers must check the result before
        // using it.
        return null;
    }

    android.databinding.ViewDataBinding getDataBinder(
            android.databinding.DataBindingComponent bindingComponent,
            android.view.View[] views,
            int layoutId
            ) {
        // No layout here is bound from several root views, so this overload returns null for every
        // id, including those the single-view version handles.
        return null;
    }

    int getLayoutId(String tag) {
        // Switching on a null String throws NullPointerException, so null is turned into 0 before
        // the switch.
        if (tag == null) {
            return 0;
        }
        // Tags must match exactly, suffix included: "layout/dialog_title_0" gives the dialog_title
        // id, while "layout/dialog_title" falls through to 0.
        switch(tag) {
            case "layout/control_webscreen_to_import_0":
                return com.fenvolia.autotools.R.layout.control_webscreen_to_import;
            case "layout/dialog_new_webscreen_preset_0":
                return com.fenvolia.autotools.R.layout.dialog_new_webscreen_preset;
            case "layout/control_selected_image_0":
                return R.layout.control_selected_image;
            case "layout/dialog_title_0":
                return com.fenvolia.autotools.R.layout.dialog_title;
            case "layout/activity_select_images_0":
                return R.layout.activity_select_images;
            case "layout/activity_list_0":
                return com.fenvolia.retrofit.R.layout.activity_list;
            case "layout/control_webscreen_0":
                return com.fenvolia.autotools.R.layout.control_webscreen;
            case "layout/control_bottom_sheet_option_with_binding_0":
                return R.layout.control_bottom_sheet_option_with_binding;
            case "layout/dialog_input_0":
                return com.fenvolia.autotools.R.layout.dialog_input;
            case "layout/activity_adapter_binding_0":
                return R.layout.activity_adapter_binding;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // The range check keeps the array access from throwing; with one key, id 0 gives "_all"
        // and every other id gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a static nested class, the key array is only initialized when this lookup is first used.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
