/*
 * Turns a layout resource id and its inflated root view into the matching binding object, and
 * answers the reverse lookups the data-binding runtime asks for. A layout id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 14, and that number picks a switch
 * case that checks the root view's tag before building the binding. getLayoutId goes the other
 * way, from a root tag string to a layout id, through InnerLayoutIdLookup, and convertBrIdToString
 * names binding-variable ids through InnerBrLookup. The two layout tables and the switch list the
 * same fourteen layouts, so a layout added to only one of them would resolve by tag but not bind,
 * or the reverse.
 */
package com.alrelix.developer.gtpllabel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.databinding.CardviewProductBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentAddProductBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentBillDetailsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentBillsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentContactUsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentHomeBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentProductPricesBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentProductsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentReportsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.FragmentSettingsBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.ViewBillBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.ViewBillItemBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.ViewHomeSalesBindingImpl;
import com.alrelix.developer.gtpllabel.databinding.ViewItemSalesBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's layout-to-binding mapper (what the data-binding compiler generates). Each data-binding
 * layout's root carries the tag "layout/<name>_0"; the tag is checked before the matching
 * ...BindingImpl is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stays
     * free to mean "not a layout of this module" in the > 0 checks of both getDataBinder
     * overloads.
     */
    private static final int LAYOUT_CARDVIEWPRODUCT = 1;
    private static final int LAYOUT_FRAGMENTADDPRODUCT = 2;
    private static final int LAYOUT_FRAGMENTBILLDETAILS = 3;
    private static final int LAYOUT_FRAGMENTBILLS = 4;
    private static final int LAYOUT_FRAGMENTCONTACTUS = 5;
    private static final int LAYOUT_FRAGMENTHOME = 6;
    private static final int LAYOUT_FRAGMENTPRODUCTPRICES = 7;
    private static final int LAYOUT_FRAGMENTPRODUCTS = 8;
    private static final int LAYOUT_FRAGMENTREPORTS = 9;
    private static final int LAYOUT_FRAGMENTSETTINGS = 10;
    private static final int LAYOUT_VIEWBILL = 11;
    private static final int LAYOUT_VIEWBILLITEM = 12;
    private static final int LAYOUT_VIEWHOMESALES = 13;
    private static final int LAYOUT_VIEWITEMSALES = 14;

    /**
     * The capacity of 14 matches the fourteen puts in the static block below; it is only an
     * initial size, so more entries would still fit.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Keys are this module's R.layout ids and values are the local numbers above; each value
        // appears once, so each layout reaches exactly one switch case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cardview_product, LAYOUT_CARDVIEWPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_product, LAYOUT_FRAGMENTADDPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bill_details, LAYOUT_FRAGMENTBILLDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bills, LAYOUT_FRAGMENTBILLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_us, LAYOUT_FRAGMENTCONTACTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_prices, LAYOUT_FRAGMENTPRODUCTPRICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_products, LAYOUT_FRAGMENTPRODUCTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reports, LAYOUT_FRAGMENTREPORTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bill, LAYOUT_VIEWBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bill_item, LAYOUT_VIEWBILLITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_sales, LAYOUT_VIEWHOMESALES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_sales, LAYOUT_VIEWITEMSALES);
    }

    /**
     * Builds the binding for one inflated root. Example: for R.layout.fragment_home the lookup
     * gives 6, the root's tag must equal "layout/fragment_home_0", and a FragmentHomeBindingImpl
     * over that view is returned. A layout id missing from the table gives 0 and the method
     * returns null, meaning this mapper has no binding for that id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only ids in the table reach the tag check; any other id skips straight to the null at
        // the end, even when its view has no tag.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout a missing tag is an error rather than a miss, so a view that was
            // not inflated from a data-binding layout fails loudly here.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the whole tag string, including the "_0" suffix; a root carrying
            // any other tag gets an IllegalArgumentException that names the tag it did carry.
            switch (localizedLayoutId) {
                case LAYOUT_CARDVIEWPRODUCT: {
                    if ("layout/cardview_product_0".equals(tag)) {
                        return new CardviewProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cardview_product is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTADDPRODUCT: {
                    if ("layout/fragment_add_product_0".equals(tag)) {
                        return new FragmentAddProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_product is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBILLDETAILS: {
                    if ("layout/fragment_bill_details_0".equals(tag)) {
                        return new FragmentBillDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBILLS: {
                    if ("layout/fragment_bills_0".equals(tag)) {
                        return new FragmentBillsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bills is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTACTUS: {
                    if ("layout/fragment_contact_us_0".equals(tag)) {
                        return new FragmentContactUsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                // As in the cases above, the tag both selects nothing and proves the view matches:
                // the case was already chosen by layout id, and the tag only confirms it.
                case LAYOUT_FRAGMENTPRODUCTPRICES: {
                    if ("layout/fragment_product_prices_0".equals(tag)) {
                        return new FragmentProductPricesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_product_prices is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPRODUCTS: {
                    if ("layout/fragment_products_0".equals(tag)) {
                        return new FragmentProductsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_products is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREPORTS: {
                    if ("layout/fragment_reports_0".equals(tag)) {
                        return new FragmentReportsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBILL: {
                    if ("layout/view_bill_0".equals(tag)) {
                        return new ViewBillBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_bill is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBILLITEM: {
                    if ("layout/view_bill_item_0".equals(tag)) {
                        return new ViewBillItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_bill_item is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWHOMESALES: {
                    if ("layout/view_home_sales_0".equals(tag)) {
                        return new ViewHomeSalesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_home_sales is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWITEMSALES: {
                    if ("layout/view_item_sales_0".equals(tag)) {
                        return new ViewItemSalesBindingImpl(component, view);
                    }
                    // The last of fourteen cases; since every local number from 1 to 14 has a case
                    // that returns or throws, no id found in the table ever falls out of the
                    // switch.
                    throw new IllegalArgumentException("The tag for view_item_sales is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Overload for roots made of several views. It checks that the first view of a known layout is
     * tagged, but it returns null for every input, so only the single-view overload above ever
     * builds a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No data-binding layout here has a <merge> root.
        }
        return null;
    }

    /**
     * Maps a root tag back to its layout id, for example "layout/view_bill_0" to
     * R.layout.view_bill. A null or unknown tag returns 0, the same "no layout" value the local
     * lookup uses.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only id 0 is in the table, so any other id returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns a new list on each call holding a freshly built base-adapters library mapper, the
     * single dependency of this module.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested class so the table is filled only when convertBrIdToString first touches
     * it, not when this mapper is loaded.
     */
    private static class InnerBrLookup {
        // No layout declares a variable, so the only binding-variable id is _all (0).
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Also filled lazily, on the first getLayoutId call. Its keys are the same fourteen tags the
     * switch in getDataBinder tests, each mapped to the layout id whose local number selects that
     * case.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            sKeys.put("layout/cardview_product_0", R.layout.cardview_product);
            sKeys.put("layout/fragment_add_product_0", R.layout.fragment_add_product);
            sKeys.put("layout/fragment_bill_details_0", R.layout.fragment_bill_details);
            sKeys.put("layout/fragment_bills_0", R.layout.fragment_bills);
            sKeys.put("layout/fragment_contact_us_0", R.layout.fragment_contact_us);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_product_prices_0", R.layout.fragment_product_prices);
            sKeys.put("layout/fragment_products_0", R.layout.fragment_products);
            sKeys.put("layout/fragment_reports_0", R.layout.fragment_reports);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/view_bill_0", R.layout.view_bill);
            sKeys.put("layout/view_bill_item_0", R.layout.view_bill_item);
            sKeys.put("layout/view_home_sales_0", R.layout.view_home_sales);
            sKeys.put("layout/view_item_sales_0", R.layout.view_item_sales);
        }
    }
}
