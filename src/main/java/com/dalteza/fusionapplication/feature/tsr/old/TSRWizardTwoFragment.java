/*
 * Second step of the tenant request wizard. It reads a TSRFormModel and a mode string ("issue" or
 * "request") from the fragment arguments, then fills a tenant spinner, a category spinner and,
 * where needed, a subcategory spinner. Each spinner gets a "select" placeholder at index 0, and
 * the adapters are built from the model's own lists in order, so spinner positions index straight
 * into those lists. Category and subcategory selections show or hide the subcategory section and
 * the continue button. Continue reads IDs by position and opens step four or step three, depending
 * on the stored integration setting.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.dalteza.fusionapplication.utility.listener.SimpleOnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class TSRWizardTwoFragment extends CbreFragment {

    Spinner spinner_category;
    Spinner spinner_tenant;
    CustomTextView dummy_subcategory;
    Spinner spinner_subcategory;
    RelativeLayout rlSubCategory;
    /**
     * Unparcelled from the arguments; its tenant, category and subcategory lists are changed in
     * place here when placeholders are prepended.
     */
    private TSRFormModel tsrFormModel;
    /**
     * Chooses listIssue or listRequest for categories; any other value leaves the category spinner
     * empty.
     */
    private String strFrom;
    private CustomTextView btn_continue;

    /**
     * Keys written here must match those read in getDataFromModel: "strFrom" and the TSRFormModel
     * class name.
     */
    @NonNull
    public static TSRWizardTwoFragment newInstance(@NonNull TSRFormModel tsrFormModel, @Nullable String strFrom) {
        TSRWizardTwoFragment fragment = new TSRWizardTwoFragment();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        args.putParcelable(TSRFormModel.class.getName(), tsrFormModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_two, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        // getDataFromModel must run before initControls, which reads tsrFormModel and strFrom.
        super.onViewCreated(view, savedInstanceState);
        getDataFromModel();
        initControls();

        //Screen tracking for facebook
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_2.getKey());
        Map<AnalyticsParameter, String> map = new HashMap<>();
        // The analytics content type is the stored integration setting, the same value
        // startWizardThree compares with "Response".
        map.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_WIZARD_2, AnalyticsCategory.TSR, map);
    }

    private void initControls() {
        View view = requireView();
        cbreToolbar.setTitle(getString(R.string.tenant_request));

        btn_continue = view.findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(v -> startWizardThree());

        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        // The 2 gives the step number for this screen's heading.
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 2));

        RelativeLayout rlTenant = view.findViewById(R.id.rlTenant);
        Utility.setBorder(rlTenant, theme);

        spinner_tenant = view.findViewById(R.id.spinner_tenant);
        spinner_tenant.getBackground().setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP);

        List<String> spinnerArray = new ArrayList<>();
        // Placeholder row whose IDs are null; it occupies position 0, which the selection handlers
        // treat as "nothing chosen".
        TSRTenantModel model = new TSRTenantModel(getString(R.string.tsr_select_company), null, null);
        if (tsrFormModel.listTenant != null) {
            // The placeholder is prepended only if the first entry is not already it, so
            // rebuilding the view with the same model does not stack placeholders; an empty list
            // gets one too.
            if (tsrFormModel.listTenant.isEmpty() || !Objects.equals(tsrFormModel.listTenant.get(0).tenantName, model.tenantName)) {
                tsrFormModel.listTenant.add(0, model);
            }

            // Names are copied in list order, so spinner position i is listTenant index i.
            for (int i = 0; i < tsrFormModel.listTenant.size(); i++) {
                spinnerArray.add(tsrFormModel.listTenant.get(i).tenantName);
            }
        }
        // When listTenant is null, the adapter gets an empty list.
        SpinnerAdapterInitial spinnerAdapterTenant = new SpinnerAdapterInitial(spinnerArray, theme, "tsr");

        spinner_tenant.setAdapter(spinnerAdapterTenant);
        // Placeholder plus one real tenant gives size 2, for example ["Select company", "Acme"];
        // position 1 is then preselected so the user need not pick it.
        if (spinnerArray.size() == 2) {
            spinner_tenant.setSelection(1);
        }

        RelativeLayout rlCategory = view.findViewById(R.id.rlCategory);
        Utility.setBorder(rlCategory, theme);

        spinner_category = view.findViewById(R.id.spinner_category);
        // Every category change rebuilds the subcategory section and continue button through
        // setSubCategory.
        spinner_category.setOnItemSelectedListener(new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                setSubCategory(i);
            }
        });
        spinner_category.getBackground().setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP);
        List<String> spinnerArrayCategory = new ArrayList<>();
        TSRCategory category = new TSRCategory(getString(R.string.tsr_select_category), null, null, null);
        // The literal is the receiver, so a null strFrom falls through both branches here without
        // an exception.
        if ("issue".equalsIgnoreCase(strFrom)) {
            // Reads get(0) before prepending, so this path expects a non-empty listIssue; the same
            // duplicate guard applies as for tenants.
            if (!Objects.equals(tsrFormModel.listIssue.get(0).categoryName, category.categoryName)) {
                tsrFormModel.listIssue.add(0, category);
            }
            for (int i = 0; i < tsrFormModel.listIssue.size(); i++) {
                spinnerArrayCategory.add(tsrFormModel.listIssue.get(i).categoryName);
            }
        } else if ("request".equalsIgnoreCase(strFrom)) {
            if (!Objects.equals(tsrFormModel.listRequest.get(0).categoryName, category.categoryName)) {
                tsrFormModel.listRequest.add(0, category);
            }
            for (int i = 0; i < tsrFormModel.listRequest.size(); i++) {
                spinnerArrayCategory.add(tsrFormModel.listRequest.get(i).categoryName);
            }
        }

        SpinnerAdapterInitial spinnerAdapterCategory = new SpinnerAdapterInitial(spinnerArrayCategory, theme, "tsr");

        spinner_category.setAdapter(spinnerAdapterCategory);
        // Auto-selecting the single real category lets the listener call setSubCategory(1).
        if (spinnerArrayCategory.size() == 2) {
            spinner_category.setSelection(1);
        }

        dummy_subcategory = view.findViewById(R.id.dummy_subcategory);
        rlSubCategory = view.findViewById(R.id.rlSubCategory);
        Utility.setBorder(rlSubCategory, theme);

        spinner_subcategory = view.findViewById(R.id.spinner_subcategory);
        spinner_subcategory.getBackground().setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP);
        // Subcategory position 0 is the placeholder, so continue appears only after a real
        // subcategory is picked.
        spinner_subcategory.setOnItemSelectedListener(new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                showHideNextButton(i);
            }
        });

        // Pads the scroll view by the activity's bottom navigation height so the last controls are
        // not covered.
        ViewExtensions.inset((ViewGroup) view.findViewById(R.id.scrollView), getActivityBottomNavigationHeight());
    }

    private void getDataFromModel() {
        Bundle args = requireArguments();
        tsrFormModel = args.getParcelable(TSRFormModel.class.getName());
        strFrom = args.getString("strFrom");
    }

    /**
     * Turns the current spinner positions into IDs by indexing the same lists the adapters were
     * built from. For example, with category position 2 whose subcategories are [placeholder, A,
     * B] and subcategory position 2, subCategoryId becomes B's subCategoryID.
     */
    private void startWizardThree() {
        // "1" is used when the selected category has no subcategories
        String categoryId = null, subCategoryId = "1";
        if (strFrom.equalsIgnoreCase("issue")) {
            categoryId = tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).categoryID;
            if (tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory != null && tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory.size() > 0) {
                subCategoryId = tsrFormModel.listIssue.get(spinner_category.getSelectedItemPosition()).listSubCategory.get(spinner_subcategory.getSelectedItemPosition()).subCategoryID;
            }
        } else if (strFrom.equalsIgnoreCase("request")) {
            categoryId = tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).categoryID;
            if (tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory != null && tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory.size() > 0) {
                subCategoryId = tsrFormModel.listRequest.get(spinner_category.getSelectedItemPosition()).listSubCategory.get(spinner_subcategory.getSelectedItemPosition()).subCategoryID;
            }
        } else {
            // For a mode that is neither "issue" nor "request", both IDs are passed as null.
            subCategoryId = null;
        }

        // The tenant is passed on as a spinner position, not an ID, so later steps must index the
        // same placeholder-prefixed listTenant.
        if (sharedPrefWrapper.getTSRIntegration().equalsIgnoreCase("Response")) {
            //If Response is available skipping SendRequest Page
            TSRWizardFourFragment.newInstance(strFrom, spinner_tenant.getSelectedItemPosition(), categoryId, subCategoryId, null, tsrFormModel).display(requireActivity());
        } else {
            // Argument order differs from step four: IDs come before the tenant position here.
            TSRWizardThreeFragment.newInstance(strFrom, categoryId, subCategoryId, spinner_tenant.getSelectedItemPosition(), tsrFormModel).display(requireActivity());
        }
    }

    //<editor-fold desc="Set Subcategory">
    private void showHideNextButton(int pos) {
        if (pos == 0) {
            btn_continue.setVisibility(View.GONE);
        } else {
            btn_continue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three outcomes. Position 0 hides the subcategory section and continue. A category with
     * subcategories shows the section, rebuilds its spinner and hides continue until a subcategory
     * is chosen. A category without subcategories hides the section and shows continue. For any
     * other mode nothing changes.
     */
    private void setSubCategory(int pos) {
        if (pos == 0) {
            dummy_subcategory.setVisibility(View.GONE);
            rlSubCategory.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
        } else if (strFrom.equalsIgnoreCase("issue")) {
            if (tsrFormModel.listIssue.get(pos).listSubCategory != null && tsrFormModel.listIssue.get(pos).listSubCategory.size() > 0) {
                dummy_subcategory.setVisibility(View.VISIBLE);
                rlSubCategory.setVisibility(View.VISIBLE);
                setSubCategorySpinner(pos);
                btn_continue.setVisibility(View.GONE);
            } else {
                dummy_subcategory.setVisibility(View.GONE);
                rlSubCategory.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        } else if (strFrom.equalsIgnoreCase("request")) {
            if (tsrFormModel.listRequest.get(pos).listSubCategory != null && tsrFormModel.listRequest.get(pos).listSubCategory.size() > 0) {
                dummy_subcategory.setVisibility(View.VISIBLE);
                rlSubCategory.setVisibility(View.VISIBLE);
                setSubCategorySpinner(pos);
                btn_continue.setVisibility(View.GONE);
            } else {
                dummy_subcategory.setVisibility(View.GONE);
                rlSubCategory.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called only after setSubCategory has found a non-null, non-empty subcategory list at pos. It
     * prepends a placeholder with a null ID into that category's own list, with the same guard
     * against repeats. A single real subcategory is preselected, which fires showHideNextButton(1)
     * and reveals continue.
     */
    private void setSubCategorySpinner(int pos) {
        List<String> spinnerArraySubCategory = new ArrayList<>();
        TSRSubCategory subCategory = new TSRSubCategory(null, getString(R.string.tsr_select_subcategory));
        if (strFrom.equalsIgnoreCase("issue")) {
            if (!Objects.equals(tsrFormModel.listIssue.get(pos).listSubCategory.get(0).name, subCategory.name)) {
                tsrFormModel.listIssue.get(pos).listSubCategory.add(0, subCategory);
            }

            for (int i = 0; i < tsrFormModel.listIssue.get(pos).listSubCategory.size(); i++) {
                spinnerArraySubCategory.add(tsrFormModel.listIssue.get(pos).listSubCategory.get(i).name);
            }
        } else if (strFrom.equalsIgnoreCase("request")) {
            if (!Objects.equals(tsrFormModel.listRequest.get(pos).listSubCategory.get(0).name, subCategory.name)) {
                tsrFormModel.listRequest.get(pos).listSubCategory.add(0, subCategory);
            }

            for (int i = 0; i < tsrFormModel.listRequest.get(pos).listSubCategory.size(); i++) {
                spinnerArraySubCategory.add(tsrFormModel.listRequest.get(pos).listSubCategory.get(i).name);
            }
        }
        SpinnerAdapterInitial spinnerAdapterSubCategory = new SpinnerAdapterInitial(spinnerArraySubCategory, theme, "tsr");
        spinner_subcategory.setAdapter(spinnerAdapterSubCategory);
        if (spinnerArraySubCategory.size() == 2) {
            spinner_subcategory.setSelection(1);
        }
    }
    //</editor-fold>
}
