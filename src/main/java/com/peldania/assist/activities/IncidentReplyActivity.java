/*
 * Shows the replies to one reported incident and lets the user post a new one. initContent reads
 * the incident id from the intent, sets up the list and calls loadReplies for the first page.
 * handlePage merges each page of Reply items into the shared replies list that the adapter draws,
 * keeping paginationId as the cursor and an optional header row at index 0. requestInFlight stops
 * a pull-to-refresh while a load is pending. A sent reply triggers a reload from the first page,
 * and leaving through back or the action bar sets a result carrying the incident id.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.adapters.IncidentReplyAdapter;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.IncidentReply;
import com.peldania.assist.http.models.request.RepliesPagination;
import com.peldania.assist.http.models.response.Pagination;
import com.peldania.assist.http.models.response.Reply;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.DividerItemDecoration;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;
import com.peldania.assist.widgets.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class IncidentReplyActivity extends BaseActivity {
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rvReplies)
    RecyclerViewSupport rvReplies;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btnReply)
    Button btnReply;
    @BindView(R.id.pbSending)
    ProgressBar pbSending;
    @BindView(R.id.viewNoConnection)
    View mNoConnection;
    @BindView(android.R.id.empty)
    TextView tvEmpty;

    private SessionManager sessionManager;
    private UserSession userSession;
    private ApiService api;
    private String reportIncidentId;
    /**
     * This list is handed to the adapter, and every edit below is followed by a matching notify
     * call. Index 0 may hold a header Reply (isHeader) instead of a real reply.
     */
    private List<Reply> replies = new ArrayList<>();
    private IncidentReplyAdapter adapter;
    /**
     * Set when loadReplies starts and cleared in both of its callbacks. reloadReplies reads it to
     * refuse a refresh while a page load is pending.
     */
    private boolean requestInFlight;
    /**
     * 0 means the first page. loadReplies sends this value as the cursor, handlePage clears the
     * list when it is 0, and it then stores the id of the first reply of the page just loaded.
     */
    private Long paginationId = 0L;


    private void setupViews() {
        // backButton comes from the base class. Its handler sets the same result as onBackPressed
        // before finishing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
                finish();
            }
        });


        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadReplies();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration itemDecor = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);

        rvReplies.addItemDecoration(itemDecor);
        rvReplies.setLayoutManager(llm);
        rvReplies.setItemAnimator(new DefaultItemAnimator());
        // When a load fails with the no-connection message, loadReplies asks the list to update
        // this view.
        rvReplies.setNoConnectionView(mNoConnection);

        etMessage.addTextChangedListener(messageWatcher);

        tvEmpty.setText(getString(R.string.empty_replies));
        rvReplies.setEmptyView(tvEmpty);
        // The adapter is given the replies field itself. The methods below edit that list in place
        // and then notify the adapter of the changed positions.
        adapter = new IncidentReplyAdapter(this, R.layout.row_incident_reply, replies);
        rvReplies.setAdapter(adapter);
    }

    private void reloadReplies() {
        // A refresh during a pending load only stops the spinner. Otherwise the cursor goes back
        // to 0, so the next page replaces the whole list.
        if (requestInFlight) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            paginationId = 0L;
            loadReplies();
        }
    }

    @OnClick(R.id.btnReply)
    public void onClickReply() {
        String message = etMessage.getText().toString().trim();

        // Whitespace-only text is ignored. The field stays disabled until either sendReply
        // callback enables it again, so the text cannot change mid-send.
        if (!TextUtils.isEmpty(message)) {
            etMessage.setEnabled(false);
            sendReply();
        }
    }

    private void sendReply() {
        IncidentReply incidentReply = new IncidentReply();
        incidentReply.setUserId(sessionManager.getSession().getUserId());
        incidentReply.setReportIncidentId(reportIncidentId);
        incidentReply.setMessage(etMessage.getText().toString().trim());
        // The text has already been copied into the request, so clearing the field does not change
        // what is sent.
        etMessage.setText("");

        // The progress bar stands in for the button until a callback swaps them back.
        pbSending.setVisibility(View.VISIBLE);
        btnReply.setVisibility(View.GONE);

        // Uses the access token read once in initContent, not one re-read from the session manager
        // for each call.
        retrofit2.Call<BaseAPI> call = api.replyToIncident(userSession.getAccessToken(), incidentReply);
        call.enqueue(new NetworkCallback<BaseAPI>() {
            @Override
            public void onSuccess(retrofit2.Call<BaseAPI> call, retrofit2.Response<BaseAPI> response) {
                etMessage.setEnabled(true);
                pbSending.setVisibility(View.GONE);
                btnReply.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    BaseAPI body = response.body();
                    if (body != null) {
                        // Codes 0 and 1 both reload from the first page, and 2 shows the
                        // invalid-token dialog. Any other code, or an unsuccessful or empty
                        // response, only gets the control reset done above.
                        switch (body.getResponseCode()) {
                            case 0:
                            case 1:
                                reloadReplies();
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(IncidentReplyActivity.this);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(retrofit2.Call<BaseAPI> call, Throwable throwable) {
                etMessage.setEnabled(true);
                pbSending.setVisibility(View.GONE);
                btnReply.setVisibility(View.VISIBLE);

                ToastHelper.makeText(IncidentReplyActivity.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The caller gets back the incident id it passed in, under the same extra key used in
        // initContent.
        intent.putExtra("report_incident_id", reportIncidentId);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incident_replies;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_incident_reply));
        setActionBarButtons(false, true);
        api = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        userSession = sessionManager.getSession();

        // Binding fills the @BindView fields and routes btnReply clicks to onClickReply, and
        // setupViews below relies on both.
        ButterKnife.bind(this);

        Integer repliesCount = 0;
        if (getIntent() != null) {
            reportIncidentId = getIntent().getStringExtra("report_incident_id");
            repliesCount = getIntent().getIntExtra("report_replies_count", 0);
        }
        setupViews();
        // The full-screen loading state is used only for this first load; later refreshes use the
        // swipe spinner instead.
        mProgressLayout.setLoading(true);
        loadReplies();
    }

    public void loadReplies() {
        // The request carries the incident id and the current cursor, so the page returned depends
        // on what handlePage stored last.
        RepliesPagination pagination = new RepliesPagination(reportIncidentId, paginationId);
        requestInFlight = true;
        retrofit2.Call<Wrapper<Pagination<Reply>>> call = api.getReplies(userSession.getAccessToken(), pagination);
        call.enqueue(new NetworkCallback<Wrapper<Pagination<Reply>>>() {
            @Override
            public void onSuccess(retrofit2.Call<Wrapper<Pagination<Reply>>> call, retrofit2.Response<Wrapper<Pagination<Reply>>> response) {
                // Both callbacks clear the in-flight flag and every spinner before looking at the
                // result.
                requestInFlight = false;
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {
                    Wrapper<Pagination<Reply>> body = response.body();
                    if (body != null) {

                        // Only code 0 carries a page. Code 1 leaves the list as it is, and 2 shows
                        // the invalid-token dialog.
                        switch (body.getResponseCode()) {
                            case 0:
                                Pagination<Reply> wrapper = body.getData();
                                handlePage(wrapper);
                                break;
                            case 1:
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(IncidentReplyActivity.this);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(retrofit2.Call<Wrapper<Pagination<Reply>>> call, Throwable throwable) {
                requestInFlight = false;
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);

                // A header row at index 0 has its loading flag turned off and is redrawn, so it
                // does not stay in the loading state after a failure.
                if (!replies.isEmpty()) {
                    Reply header = replies.get(0);
                    if (header.isHeader()) {
                        header.setIsLoading(false);
                        adapter.notifyItemChanged(0);
                    }
                }


                String errorMessage = throwable.getLocalizedMessage();
                // Matched by exact message text. Any other error shows nothing beyond the stopped
                // spinners.
                if ("No Internet Connection".equals(errorMessage)) {
                    rvReplies.updateNoConnectionView();
                }

            }
        });
    }


    /**
     * Public so objects holding this activity can ask whether the pull-to-refresh spinner is
     * showing.
     */
    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    /**
     * true adds a header Reply at index 0, but only to an empty list; false removes a header
     * already at index 0. For example, on a first page with canLoadMore true, handlePage has just
     * cleared the list, so the header goes in before the replies do.
     */
    private void updateHeader(boolean showProgress) {
        if (showProgress) {
            if (replies.isEmpty()) {
                Reply header = new Reply();
                header.setIsHeader(true);
                replies.add(0, header);
                adapter.notifyItemInserted(0);
            }
        } else {
            if (!replies.isEmpty()) {
                Reply header = replies.get(0);
                if (header.isHeader()) {
                    replies.remove(header);
                    adapter.notifyItemRemoved(0);
                }
            }
        }
    }

    /**
     * The parameter shadows the field, so this.replies is the adapter's list. The page goes in
     * right after the header if there is one, ahead of earlier rows. For example, [header, r5, r6]
     * plus the page [r3, r4] gives headerVisible 1 and [header, r3, r4, r5, r6], notified as 2
     * items inserted at 1.
     */
    private void appendReplies(List<Reply> replies) {
        int headerVisible = 0;
        if (!this.replies.isEmpty()) {
            Reply header = this.replies.get(0);
            if (header.isHeader()) {
                header.setIsLoading(false);
            }
            headerVisible = header.isHeader() ? 1 : 0;
        }

        this.replies.addAll(headerVisible, replies);
        // A first page refreshes everything because handlePage cleared the list beforehand. Later
        // pages notify only the inserted range.
        if(paginationId == 0) {
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyItemRangeInserted(headerVisible, replies.size());
        }
    }

    private void handlePage(Pagination<Reply> data) {
        List<Reply> replies = data.getMessages();

        // An empty or missing page leaves both the list and the cursor unchanged and only redraws.
        if (replies == null || replies.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }

        if (paginationId == 0) {
            this.replies.clear();
        }

        updateHeader(data.canLoadMore());
        appendReplies(replies);

        if (paginationId == 0) {
            // Posted so the scroll runs after the new items are laid out. It targets the position
            // equal to the page size.
            rvReplies.post(new Runnable() {
                @Override
                public void run() {
                    rvReplies.smoothScrollToPosition(replies.size());
                }
            });
        }

        // The page's first reply id becomes the next cursor, and from here on paginationId is no
        // longer 0. For example, if that reply has id 40, the next loadReplies sends 40.
        this.paginationId = Long.valueOf(replies.get(0).getId());
    }

    private final TextWatcher messageWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String message = etMessage.getText().toString().trim();
            // Runs on every edit, so the button follows whether the trimmed text is empty.
            // onClickReply checks the same condition again.
            btnReply.setEnabled(message.length() == 0 ? false : true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
