/*
 * Turns a layout resource id and its inflated root view into the matching data-binding object for
 * eleven layouts, and answers the reverse and name lookups that the data-binding runtime asks a
 * mapper for. layoutCodes first reduces a resource id to a small code 1–11. getDataBinder switches
 * on that code, checks that the view's tag matches the expected "layout/<name>_0" string, and
 * builds that layout's binding class. InnerLayoutIdLookup holds the same tag strings in the other
 * direction, and InnerBrLookup names the binding-variable ids. Adding a layout means keeping
 * layoutCodes, the switch and the tag map in step.
 */
package com.solletor.gujarat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ActivityMainBinding;
import app.binding.SearchBindingImpl;
import app.binding.RecyclerBindingImpl;
import binding.FragmentHomeBinding;
import binding.FragmentWebviewBinding;
import app.binding.CertificateItemBinding;
import binding.PopularItemBinding;
import binding.UpdateSnackbarBinding;
import app.binding.LoginBindingImpl;
import app.binding.CardBindingImpl;
import app.binding.RadioItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get gives 0 for a missing key, so codes start at 1 and 0 means the layout is
     * not handled here.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(11);

    static {
        layoutCodes.put(R.layout.activity_main, 1);

        layoutCodes.put(R.layout.dialog_search_select, 2);

        layoutCodes.put(R.layout.fragment_allcertificate, 3);

        layoutCodes.put(R.layout.fragment_home, 4);

        layoutCodes.put(R.layout.fragment_webview, 5);

        layoutCodes.put(R.layout.layout_allcerti_item, 6);

        layoutCodes.put(R.layout.layout_popular_item, 7);

        layoutCodes.put(R.layout.layout_update_snackbar, 8);

        layoutCodes.put(R.layout.login_new, 9);

        layoutCodes.put(R.layout.nav_header, 10);

        layoutCodes.put(R.layout.select_search_row_item, 11);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Builds a new list each call, holding one dependency mapper from the data-binding base
        // adapters library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_home maps to code 4; any id not put in the static block
        // maps to 0 and falls through to return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout must carry a tag on its root view; a missing tag throws instead of
            // returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must equal the string exactly; any other tag for a known layout
                    // throws IllegalArgumentException showing the received tag, rather than
                    // returning null.
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/dialog_search_select_0".equals(tag)) {
                        // The binding class name differs from the layout name here;
                        // dialog_search_select is bound by SearchBindingImpl.
                        return new SearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_search_select is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/fragment_allcertificate_0".equals(tag)) {
                        // fragment_allcertificate is bound by RecyclerBindingImpl.
                        return new RecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_allcertificate is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_webview_0".equals(tag)) {
                        return new FragmentWebviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/layout_allcerti_item_0".equals(tag)) {
                        // layout_allcerti_item is bound by CertificateItemBinding.
                        return new CertificateItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_allcerti_item is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/layout_popular_item_0".equals(tag)) {
                        return new PopularItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_popular_item is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/layout_update_snackbar_0".equals(tag)) {
                        return new UpdateSnackbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_update_snackbar is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/login_new_0".equals(tag)) {
                        // login_new is bound by LoginBindingImpl.
                        return new LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_new is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/nav_header_0".equals(tag)) {
                        // nav_header is bound by CardBindingImpl.
                        return new CardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_header is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/select_search_row_item_0".equals(tag)) {
                        // select_search_row_item is bound by RadioItemBindingImpl.
                        return new RadioItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_search_row_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutCodes has no entry for layoutId; every known code either returns
        // a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // For a known layout only the first view's tag is checked: a null tag throws, and
        // otherwise this method returns null for every layout.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without consulting the map, matching the result for an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Keys are the same tag strings that getDataBinder checks, so this is the inverse of its
        // tag test.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes the stored resource id; a tag not in the map gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry; for example 12 gives "vmMain" and
        // 13 gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Capacity 13 matches the ids 0 through 12 put below, with 0 mapped to "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(13);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "currentPosition");
            sKeys.put(2, "generalItemListener");
            sKeys.put(3, "generalListener");
            sKeys.put(4, "listener");
            sKeys.put(5, "listenerGeneralClick");
            sKeys.put(6, "onClickNavHeader");
            sKeys.put(7, "onNavigationItemSelectedListener");
            sKeys.put(8, "onRefreshListener");
            sKeys.put(9, "pageFlag");
            sKeys.put(10, "pojo");
            sKeys.put(11, "viewModel");
            sKeys.put(12, "vmMain");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Eleven entries, one per layout in layoutCodes, each from the tag string to its R.layout
         * resource id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/dialog_search_select_0", R.layout.dialog_search_select);
            sKeys.put("layout/fragment_allcertificate_0", R.layout.fragment_allcertificate);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
            sKeys.put("layout/layout_allcerti_item_0", R.layout.layout_allcerti_item);
            sKeys.put("layout/layout_popular_item_0", R.layout.layout_popular_item);
            sKeys.put("layout/layout_update_snackbar_0", R.layout.layout_update_snackbar);
            sKeys.put("layout/login_new_0", R.layout.login_new);
            sKeys.put("layout/nav_header_0", R.layout.nav_header);
            sKeys.put("layout/select_search_row_item_0", R.layout.select_search_row_item);
        }
    }
}
