/*
 * Shows tenant service requests in a RecyclerView, one row per TSRListDataModel, with every row
 * sharing one status label (title) and theme. onCreateViewHolder inflates the row layout, and
 * ViewHolder tints several labels with theme colours once. onBindViewHolder then fills the text
 * and toggles the optional parts for each request. Tapping a photo opens a full-screen popup of
 * that image, and tapping the feedback label opens TSRFeedBackFragment for that position.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import android.app.Activity;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AdapterTenantServiceRequest extends RecyclerView.Adapter<AdapterTenantServiceRequest.ViewHolder> {

    /**
     * Every method reads elements by casting them to TSRListDataModel; the caller's list is kept
     * by reference, not copied.
     */
    final ArrayList tsrListModel;

    /**
     * The same text goes into every row's completion label and is passed to the feedback fragment.
     */
    final String title;

    final ThemeModel themeModel;

    /**
     * Refers to the most recently opened image popup, which its dismiss button closes.
     */
    PopupWindow popupWindow;

    public AdapterTenantServiceRequest(ArrayList<TSRListDataModel> tsrListModel, String title, ThemeModel themeModel) {
        this.tsrListModel = tsrListModel;
        this.title = title;
        this.themeModel = themeModel;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tenant_service_request, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        holder.tvTenant.setText(((TSRListDataModel) tsrListModel.get(position)).tenant);

        holder.tvType.setText(((TSRListDataModel) tsrListModel.get(position)).type);

        // When fault equals the _NO_SubCategory_ marker, ignoring case, only the category is
        // shown. Otherwise the two are joined; for example, category Plumbing with fault Leak
        // shows "Plumbing - Leak". fault must not be null here.
        if (((TSRListDataModel) tsrListModel.get(position)).fault.equalsIgnoreCase("_NO_SubCategory_")) {
            holder.tvCategory.setText(((TSRListDataModel) tsrListModel.get(position)).category);
        } else {
            holder.tvCategory.setText(((TSRListDataModel) tsrListModel.get(position)).category + " - " + ((TSRListDataModel) tsrListModel.get(position)).fault);
        }

        holder.tvName.setText(context.getString(R.string.tsr_submitted_by, ((TSRListDataModel) tsrListModel.get(position)).requestedBy));

        holder.tvRequest.setText(((TSRListDataModel) tsrListModel.get(position)).jobDetails);

        holder.tvComplete.setText(title);

        // Rows are recycled, so the empty-reference branch must clear the text, or a previous
        // request's reference would stay visible. A customerRef of A12 is formatted through the
        // tsr_ref string.
        if (!((TSRListDataModel) tsrListModel.get(position)).customerRef.equalsIgnoreCase("")) {
            holder.tvRef.setText(context.getString(R.string.tsr_ref, ((TSRListDataModel) tsrListModel.get(position)).customerRef));
        } else {
            holder.tvRef.setText("");
        }

        // Both branches set visibility for the same recycling reason; an empty photo string hides
        // the image, and the click listener is only attached when a photo exists.
        if (((TSRListDataModel) tsrListModel.get(position)).photo.equalsIgnoreCase("")) {
            holder.photo.setVisibility(View.GONE);
        } else {
            holder.photo.setVisibility(View.VISIBLE);
            ViewExtensions.load(holder.photo, ((TSRListDataModel) tsrListModel.get(position)).photo);

            // The lambda captures the bound position, so the popup loads the photo of the item at
            // that index.
            holder.photo.setOnClickListener(v -> showDialog(v.getContext(), position));
        }

        // tenantCharge must be exactly "1" to show the recharge label, while requires_nps below is
        // compared ignoring case.
        if (((TSRListDataModel) tsrListModel.get(position)).tenantCharge.equals("1")) {
            holder.tvRecharge.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecharge.setVisibility(View.GONE);
        }

        if (((TSRListDataModel) tsrListModel.get(position)).requires_nps.equalsIgnoreCase("1")) {
            holder.tvFeedBack.setVisibility(View.VISIBLE);

            holder.tvFeedBack.setOnClickListener(v -> launchFeedBackFragment(v.getContext(), position));
        } else {
            holder.tvFeedBack.setVisibility(View.GONE);
        }
    }

    /**
     * The context must be an Activity, since the popup is anchored to that activity window's decor
     * view; the layout is inflated with no parent because the PopupWindow holds it.
     */
    private void showDialog(Context context, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.image_popup, null);

        Button btnDismiss = popupView.findViewById(R.id.btn_cancel);

        ImageView photo = popupView.findViewById(R.id.photo);

        // The popup matches the parent in both dimensions, and the final true makes it focusable,
        // so it takes input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        ViewExtensions.load(photo, ((TSRListDataModel) tsrListModel.get(position)).photo);

        btnDismiss.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Passes the title, the tapped position and the full list, so the fragment can find the chosen
     * request itself.
     */
    private void launchFeedBackFragment(Context context, int position) {
        TSRFeedBackFragment tsrFeedBackFragment = TSRFeedBackFragment.newInstance(title, position, tsrListModel);

        // The context must be an Activity (MainActivity). Any other context throws ClassCastException here.
        tsrFeedBackFragment.display((Activity) context);
    }

    @Override
    public int getItemCount() {
        return tsrListModel.size();
    }

    /**
     * This is an inner class, not a static one, so it can read the adapter's themeModel. View
     * lookups and theme tinting happen once per created holder, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final CustomTextView tvTenant;
        public final CustomTextView tvType;
        public final CustomTextView tvCategory;
        public final CustomTextView tvRequest;
        public final CustomTextView tvName;
        public final CustomTextView tvComplete;
        public final CustomTextView tvRecharge;
        public final CustomTextView tvFeedBack;
        public final CustomTextView tvRef;

        final ImageView photo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTenant = (CustomTextView) itemView.findViewById(R.id.tvTenant);

            tvType = (CustomTextView) itemView.findViewById(R.id.tvType);

            Utility.changeBackgroundThemeColor(tvType, themeModel.mobileLight);

            tvCategory = (CustomTextView) itemView.findViewById(R.id.tvCategory);

            tvRequest = (CustomTextView) itemView.findViewById(R.id.tvRequest);

            tvName = (CustomTextView) itemView.findViewById(R.id.tvName);

            tvComplete = (CustomTextView) itemView.findViewById(R.id.tvComplete);

            Utility.changeBackgroundThemeColor(tvComplete, themeModel.mobileLight);

            tvRecharge = (CustomTextView) itemView.findViewById(R.id.tvRecharge);

            Utility.changeBackgroundThemeColor(tvRecharge, themeModel.mobileLight);

            tvFeedBack = (CustomTextView) itemView.findViewById(R.id.tvFeedBack);

            Utility.changeBackgroundThemeColor(tvFeedBack, themeModel.mobilePositive);

            tvRef = (CustomTextView) itemView.findViewById(R.id.tvRef);

            photo = (ImageView) itemView.findViewById(R.id.photo);
        }
    }
}
