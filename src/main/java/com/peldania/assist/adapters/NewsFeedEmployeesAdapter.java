/*
 * Shows employee feed items in a RecyclerView, optionally followed by one loading row, and handles
 * the confirm, replies, share and location taps on each item. onCreateViewHolder and
 * onBindViewHolder pick between two row types through getItemViewType, which depends on the
 * showLoading flag and the list size. A confirm tap changes the item's confirmed state and count
 * in memory, redraws the button at once, then posts the change to the API. The item list is held
 * by reference rather than copied, so changes the caller makes to it appear on the next bind.
 */
package com.peldania.assist.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.activities.IncidentReplyActivity;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.ShareDialogFragment;
import com.peldania.assist.http.models.Share;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.request.IncidentConfirm;
import com.peldania.assist.http.models.response.NewsFeedEmployees;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.SocialUtils;
import com.peldania.assist.widgets.CircleImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public class NewsFeedEmployeesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row type ids are returned by getItemViewType and matched in onCreateViewHolder; any
     * value other than VIEW_TYPE_DATA gets a loading row.
     */
    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_PROGRESS = 1;

    private List<NewsFeedEmployees> items;
    private FragmentActivity activity;
    private LocationClickListener locationListener;
    /**
     * When true, one extra loading row is appended after the last item.
     */
    private boolean showLoading;
    private Resources resources;
    private ApiService api;
    /**
     * The session is read once at construction, and its access token is used for every confirm
     * request; sendConfirm reads the user id from a fresh session lookup.
     */
    private UserSession userSession;
    private SessionManager sessionManager;

    /**
     * Resources, the API service and the current session are resolved once here, so later binds
     * and taps reuse them.
     */
    public NewsFeedEmployeesAdapter(FragmentActivity activity, List<NewsFeedEmployees> data, LocationClickListener listener) {
        this.activity = activity;
        resources = activity.getResources();
        this.items = data;
        api = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(activity);
        userSession = sessionManager.getSession();
        locationListener = listener;
    }

    /**
     * Receives the tapped item when a row's location area is clicked.
     */
    public interface LocationClickListener {
        void onLocationClick(NewsFeedEmployees newsFeedEmployee);
    }

    /**
     * Labels the confirm button from the item's confirm count, treating null as 0. A count of 0
     * shows the plain confirm label instead; for example, 3 gives the employees_confirms plural
     * formatted with 3.
     */
    private void bindConfirmText (final EmployeesViewHolder holder, final NewsFeedEmployees feedItem){
        Integer confirmCount = 0;
        if(feedItem.getConfirms() != null){
            confirmCount = feedItem.getConfirms();
        }
        String confirmText = resources.getQuantityString(R.plurals.employees_confirms, confirmCount, confirmCount);
        // The plural is still looked up for 0 and then replaced here.
        if (confirmCount == 0){
            confirmText = resources.getString(R.string.newsfeed_btn_confirm);
        }
        holder.btnConfirm.setText(confirmText);
    }

    /**
     * Applies the same rule as bindConfirmText to the replies count and label.
     */
    private void bindRepliesText (final EmployeesViewHolder holder, final NewsFeedEmployees feedItem){
        Integer replyCount = 0;
        if(feedItem.getReplies() != null){
            replyCount = feedItem.getReplies();
        }
        String replyText = resources.getQuantityString(R.plurals.employees_replies, replyCount, replyCount);
        if (replyCount == 0){
            replyText = resources.getString(R.string.newsfeed_btn_reply);
        }
        holder.btnReplies.setText(replyText);
    }

    /**
     * One shared listener serves all three buttons and tells them apart by comparing the clicked
     * view with the holder's fields. It captures this bind's item, and rebinding a recycled holder
     * replaces it with a listener for the new item.
     */
    private void setButtonListeners (final EmployeesViewHolder holder, final NewsFeedEmployees feedItem) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == holder.btnConfirm) {
                    toggleConfirm(holder, feedItem);
                } else if (v == holder.btnReplies) {
                    openReplies(holder, feedItem);
                } else if (v == holder.btnShare) {
                    share(feedItem);
                }
            }
        };

        holder.btnConfirm.setOnClickListener(listener);
        holder.btnReplies.setOnClickListener(listener);
        holder.btnShare.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // With 10 items and showLoading true, this returns 11, and the last of those is the
        // loading row.
        return showLoading ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the item count is the loading row, which exists only while
        // showLoading is true; in the example above, position 10 of 11.
        return (showLoading && position >= items.size())
                ? VIEW_TYPE_PROGRESS
                : VIEW_TYPE_DATA;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row carries no data, so only its progress bar is set up.
        if (holder.getItemViewType() == VIEW_TYPE_PROGRESS) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // Data rows always come before the loading row, so position is a valid index into
            // items here.
            final NewsFeedEmployees feedItem = items.get(position);
            final EmployeesViewHolder h = (EmployeesViewHolder) holder;
            // The employee photo loads asynchronously and shows the placeholder while loading and
            // on failure; fit and centerCrop size it to the circular view.
            RequestCreator creator = Picasso.get()
                    .load(feedItem.getEmployeePhoto());
            creator.placeholder(R.drawable.ic_image_placeholder);
            creator.error(R.drawable.ic_image_placeholder);
            creator.fit();
            creator.centerCrop();
            creator.into(h.civPhoto);

            h.tvName.setText(feedItem.getEmployeeName());
            // The time-ago text is upper-cased directly, so it must be non-null for every item.
            h.tvTimeAgo.setText(feedItem.getTimeAgo().toUpperCase());
            h.tvLocation.setText(feedItem.getLocation());
            h.tvMessage.setText(feedItem.getMessage());
            h.tvLocation.setSelected(true);

            // The incident photo view is shown only when a thumbnail URL is present. It is hidden
            // otherwise, so a recycled row does not keep its previous visibility.
            if (!TextUtils.isEmpty(feedItem.getIncidentPhotoThumbnail())) {
                h.ivAdvisoryPhoto.setVisibility(View.VISIBLE);
                RequestCreator creatorImage = Picasso.get()
                        .load(feedItem.getIncidentPhotoThumbnail());
                creatorImage.placeholder(R.drawable.ic_image_placeholder);
                creatorImage.error(R.drawable.ic_image_placeholder);
                creatorImage.fit();
                creatorImage.into(h.ivAdvisoryPhoto);
            } else {
                h.ivAdvisoryPhoto.setVisibility(View.GONE);
            }

            // The pin icon follows whether a location exists; only null hides it, so an empty
            // string still shows the icon.
            if (feedItem.getLocation() == null) {
                h.ivLocation.setVisibility(View.GONE);
            } else {
                h.ivLocation.setVisibility(View.VISIBLE);
            }

            // These colors and backgrounds match the ones toggleConfirm applies, so a rebound row
            // looks the same as a row that was just tapped.
            if (feedItem.isConfirmed()) {
                h.btnConfirm.setTextColor(resources.getColor(R.color.newsfeed_emp_confirmed_text));
                h.btnConfirm.setBackgroundResource(R.drawable.selector_newsfeed_confirmed);
            } else {
                h.btnConfirm.setTextColor(resources.getColor(R.color.content_emp_text));
                h.btnConfirm.setBackgroundResource(R.drawable.selector_newsfeed_confirm);
            }

            // A new listener is set on each bind, so it always reports the item at this position.
            h.containerLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationListener.onLocationClick(feedItem);
                }
            });

            bindConfirmText(h, feedItem);
            bindRepliesText(h, feedItem);
            setButtonListeners(h, feedItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_DATA inflates the loading row.
        if (viewType == VIEW_TYPE_DATA) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_newsfeed_employees, parent, false);
            return new EmployeesViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_loading_small, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    /**
     * Passes the item id and its reply count to the reply screen; the result returns to the
     * activity's onActivityResult under request code 2000.
     */
    private void openReplies(final EmployeesViewHolder holder, final NewsFeedEmployees feedItem) {
        //comment id, replies count
        Intent openIntent = new Intent(activity, IncidentReplyActivity.class);
        openIntent.putExtra("report_incident_id", feedItem.getId());
        openIntent.putExtra("report_replies_count", feedItem.getReplies());
        activity.startActivityForResult(openIntent, 2000);
    }

    /**
     * Flips the item's confirmed state in memory, moves the count by one and restyles the button
     * before the request goes out, so the UI changes without waiting for the server. For example,
     * a confirmed item with 5 confirms becomes unconfirmed with 4, and its label is rebuilt from
     * 4.
     */
    private void toggleConfirm(EmployeesViewHolder holder, NewsFeedEmployees feedItem) {
        // A null count counts as 0, as in bindConfirmText.
        int confirms = feedItem.getConfirms() != null ? feedItem.getConfirms() : 0;
        if (feedItem.isConfirmed()) {
            //decrement
            feedItem.setIsConfirmed(false);
            feedItem.setConfirms(confirms-1);

            holder.btnConfirm.setTextColor(resources.getColor(R.color.content_emp_text));
            holder.btnConfirm.setBackgroundResource(R.drawable.selector_newsfeed_confirm);
        } else {
            //increment
            feedItem.setIsConfirmed(true);
            feedItem.setConfirms(confirms+1);

            holder.btnConfirm.setTextColor(resources.getColor(R.color.newsfeed_emp_confirmed_text));
            holder.btnConfirm.setBackgroundResource(R.drawable.selector_newsfeed_confirmed);
        }
        // Only the confirm label is redrawn; the replies text and the other views are untouched.
        bindConfirmText(holder, feedItem);

        //send data
        sendConfirm(holder, feedItem);
    }

    /**
     * Only stores the flag, which getItemCount and getItemViewType read the next time the
     * RecyclerView asks them.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Holds one feed row's views, which ButterKnife fills through the generated binding class.
     */
    static class EmployeesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civPhoto)
        CircleImageView civPhoto;
        @BindView(R.id.ivLocation)
        ImageView ivLocation;
        @BindView(R.id.tvNameStatus)
        TextView tvName;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.btnConfirm)
        Button btnConfirm;
        @BindView(R.id.btnReplies)
        Button btnReplies;
        @BindView(R.id.btnShare)
        Button btnShare;
        @BindView(R.id.containerLocation)
        View containerLocation;
        @BindView(R.id.ivAdvisoryPhoto)
        ImageView ivAdvisoryPhoto;

        EmployeesViewHolder(View view) {
            super(view);
            // Binding runs in the constructor, so every field is set before the first
            // onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the single progress bar of the loading row.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        ProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sharing needs a linked social account and then either a non-null Facebook token or a
     * non-empty Twitter token; if either check fails, the activate-accounts dialog is shown
     * instead. Only the employee name and message go into the share payload, marked as an incident
     * report.
     */
    private void share(NewsFeedEmployees newsFeedEmployees){
        if (!SocialUtils.isSocialAccountLinked(activity)){
            showActivateDialog();
        } else {
            if (SocialUtils.getFacebookToken(activity) != null || !TextUtils.isEmpty(SocialUtils.getTwitterToken(activity))){
                Share share = new Share();
                share.setEmployeeName(newsFeedEmployees.getEmployeeName());
                share.setMessage(newsFeedEmployees.getMessage());
                share.setIsReportIncident(true);
                ShareDialogFragment shareDialogFragment
                        = ShareDialogFragment.newInstance(share);

                // The dialog's simple class name is used as the fragment tag.
                shareDialogFragment.show(activity.getSupportFragmentManager(), shareDialogFragment.getClass().getSimpleName());
            } else {
                showActivateDialog();
            }
        }
    }

    /**
     * The confirm button opens settings and then dismisses the dialog; the cancel button only
     * closes it.
     */
    private void showActivateDialog(){
        final SweetAlertDialog sweetAlertDialog
                = AlertDialogs.showInfoRes(activity, R.string.dialog_title_share, R.string.dialog_message_share);
        sweetAlertDialog.setConfirmText(activity.getString(R.string.dialog_btn_activate_accounts));
        sweetAlertDialog.setCancelText(activity.getString(R.string.dialog_btn_ok));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                sweetAlertDialog.cancel();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Posts the confirm state for the item with the session user id and the stored access token.
     * The reply is checked only for response code 2, which brings up the session manager's
     * token-invalid dialog.
     */
    private void sendConfirm(final EmployeesViewHolder holder, final NewsFeedEmployees feedItem){
        IncidentConfirm incidentConfirm = new IncidentConfirm();
        incidentConfirm.setUserId(SessionManager.getInstance(activity).getSession().getUserId());
        incidentConfirm.setReportIncidentId(feedItem.getId());
        incidentConfirm.setConfirm(feedItem.getIsConfirmedByMe());

        api.confirmIncident(userSession.getAccessToken(), incidentConfirm)
                .enqueue(new NetworkCallback<BaseAPI>() {
                    @Override
                    public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
                        BaseAPI responseBody = response.body();
                        // A null body is skipped, so no dialog is shown for it.
                        if (responseBody != null && responseBody.getResponseCode() == 2) {
                            sessionManager.showTokenInvalidDialog(activity);
                        }
                    }

                    @Override
                    public void onError(Call<BaseAPI> call, Throwable t) {
                    }
                });
    }

}
