/*
 * Shows a list of tenant service request items in a RecyclerView, with a title in the toolbar. The
 * list and title come from the fragment arguments, which are read in onCreateView. The inflated
 * root is kept in a field for initControls, which runs from onViewCreated, so arguments and view
 * are both ready by then. Opening the screen also records a screen view with both analytics
 * helpers.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TenantServiceRequestFragment extends CbreFragment {

    private String title;
    private ArrayList<TSRListDataModel> tsrListModel;
    /**
     * Holds the root inflated in onCreateView; initControls looks up the RecyclerView through it
     * rather than through the onViewCreated parameter.
     */
    private View view;

    @NonNull
    public static TenantServiceRequestFragment newInstance(@NonNull ArrayList<TSRListDataModel> tsrListModel, @Nullable String title) {
        TenantServiceRequestFragment fragment = new TenantServiceRequestFragment();
        Bundle args = new Bundle();
        args.putSerializable(TSRListDataModel.class.getName(), tsrListModel);
        args.putString("title", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tenant_service_request, container, false);
        getDataFromIntent();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControls();
    }

    private void getDataFromIntent() {
        Bundle args = requireArguments();
        // Unchecked cast; it relies on newInstance having stored an ArrayList of TSRListDataModel
        // under this key.
        tsrListModel = (ArrayList<TSRListDataModel>) args.getSerializable(TSRListDataModel.class.getName());
        title = args.getString("title");
    }

    private void initControls() {
        // The title is substituted into the tsr_requests string resource for the toolbar text.
        cbreToolbar.setTitle(getString(R.string.tsr_requests, title));

        RecyclerView rvRequests = view.findViewById(R.id.rvRequests);
        // The adapter receives the list, the title and the theme from the base fragment.
        rvRequests.setAdapter(new AdapterTenantServiceRequest(tsrListModel, title, theme));
        ViewExtensions.inset(rvRequests, getActivityBottomNavigationHeight());

        //Screen tracking for facebook
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_REQUEST_DETAILS.getKey());
        Map<AnalyticsParameter, String> map = new HashMap<>();
        // The analytics content type is the stored integration setting.
        map.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_REQUEST_DETAILS, AnalyticsCategory.TSR, map);
    }
}
