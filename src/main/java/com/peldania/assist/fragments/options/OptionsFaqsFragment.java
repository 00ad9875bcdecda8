/*
 * Lists FAQ entries fetched from the API with the session's access token and opens an entry's link
 * in a browser when it is tapped. onCreateView binds the views and gets the API service and
 * session. onViewCreated wires the list and pull-to-refresh, then starts loadFaqs only when no
 * entries are held. loadFaqs is called from that first load, from pull-to-refresh and from the
 * snackbar retry action, and its callbacks fill the shared faqs list, refresh the adapter and
 * switch between the list, the empty text and the no-connection view.
 */
package com.peldania.assist.fragments.options;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.adapters.FaqsAdapter;
import com.peldania.assist.fragments.tabs.AbstractTabFragment;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.response.Faq;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.ToastHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class OptionsFaqsFragment extends AbstractTabFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lvResources)
    ListView lvResources;

    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewNoConnection)
    View mNoConnection;

    @BindView(android.R.id.empty)
    TextView tvEmpty;

    private SessionManager sessionManager;
    private UserSession session;
    /**
     * Kept so onDestroyView can dismiss the last snackbar shown; each new error replaces the
     * reference.
     */
    private Snackbar snackbar;
    private ApiService apiService;

    FaqsAdapter adapter;
    /**
     * Lives on the fragment, not the view, so it survives a view rebuild; the adapter built in
     * setupViews is given this list, and loadFaqs changes it in place before calling
     * notifyDataSetChanged.
     */
    ArrayList<Faq> faqs = new ArrayList<>();

    private void showErrorSnackbar(String message) {
        // Anchored on the progress layout; the retry action turns the refresh spinner on by hand
        // because loadFaqs, unlike a swipe, does not start it.
        snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshLayout.setRefreshing(true);
                loadFaqs();
            }
        });
        snackbar.show();
    }

    private void loadFaqs() {
        apiService.getFaqs(session.getAccessToken()).enqueue(new NetworkCallback<ListWrapper<Faq>>() {
            @Override
            public void onSuccess(Call<ListWrapper<Faq>> call, Response<ListWrapper<Faq>> response) {
                // Both spinners stop first, so they stop whatever the response holds, and the
                // no-connection view of an earlier failed load gives way to the list.
                mProgressLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                mNoConnection.setVisibility(View.GONE);

                // Cleared before the response is checked, so an HTTP error, a null body or a code
                // other than 0 all end with an empty list and the empty text shown; for example,
                // an HTTP 500 drops every entry from an earlier load.
                faqs.clear();

                if (response.isSuccessful()) {
                    ListWrapper<Faq> wrapper = response.body();

                    if (wrapper != null) {
                        int responseCode = wrapper.getResponseCode();

                        // Only code 0 brings entries; code 2 asks the session manager for its
                        // invalid-token dialog, and only while the fragment is attached, since
                        // that dialog needs the activity.
                        switch (responseCode) {
                            case 0:
                                faqs.addAll(wrapper.getData());
                                break;
                            case 2:
                                if (isAdded()) sessionManager.showTokenInvalidDialog(getActivity());
                                break;
                            case 1:
                                break;
                            default:
                                break;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(faqs.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call<ListWrapper<Faq>> call, Throwable t) {
                mProgressLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);

                // The spinners stop even when detached, but the snackbar and view changes below
                // need an attached fragment and its resources, so they are skipped.
                if (!isAdded()) {
                    return;
                }

                String message = t.getLocalizedMessage();
                showErrorSnackbar(message);

                // The no-connection view replaces the empty text only when nothing is held; with
                // entries from an earlier load, the list stays and only the snackbar reports the
                // error. The test matches the exact exception message text.
                if ("No Internet Connection".equals(message) && faqs.isEmpty()) {
                    tvEmpty.setVisibility(View.GONE);
                    mNoConnection.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFaqs();
            }
        });

        adapter = new FaqsAdapter(getActivity(), faqs);
        lvResources.setAdapter(adapter);
        lvResources.setOnItemClickListener(this);
        tvEmpty.setText(getString(R.string.empty_faqs));
    }

    @Override
    public String getTabTitle() {
        return getString(R.string.header_more_faqs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_resources, container, false);

        apiService = ApiClient.getInstance().getApi();

        ButterKnife.bind(this, root);
        sessionManager = SessionManager.getInstance(getActivity());
        session = sessionManager.getSession();

        return root;
    }

    @Override
    public void onDestroyView() {
        if (snackbar != null) {
            // Dismissed so the retry action cannot start a load after this view is gone.
            snackbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        Faq faq = faqs.get(index);

        // The scheme check runs on the raw string and only the parsed value is trimmed, so a URL
        // with trailing spaces opens, while one with leading spaces fails the check and shows the
        // no-URL toast.
        if (URLUtil.isNetworkUrl(faq.getUrl())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(faq.getUrl().trim())));
        } else {
            if (!isAdded()) {
                return;
            }

            ToastHelper.makeText(getActivity(), R.string.faq_no_url, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Setup toolbar */
        setupToolbar(getString(R.string.header_more_faqs), true);

        /* Setup views */
        setupViews();

        /* Load FAQs */
        if (faqs.isEmpty()) {
            // Only the first load shows the full progress layout; a rebuilt view with entries
            // still in faqs shows them at once, and new data then comes only through
            // pull-to-refresh.
            mProgressLayout.setLoading(true);
            loadFaqs();
        }
    }

}
