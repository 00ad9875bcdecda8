/*
 * Shows a contact list made of a starred section, seeded from the local ContactsDAO, and a hotline
 * section fetched from the API, each led by a header row. The three lists are created once with
 * the fragment and handed by reference to ContactsAdapter. Every change therefore mutates them in
 * place and is followed by notifyDataSetChanged. onCreateView gets the API, session and views,
 * then onViewCreated builds the adapter, seeds the starred rows and calls loadContacts. That call
 * rebuilds the displayed list from the reply. Typing in the search box filters through the
 * adapter, and tapping a row opens ContactDetailsActivity with the contact's numbers.
 */
package com.peldania.assist.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.activities.ContactDetailsActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.adapters.ContactsAdapter;
import com.peldania.assist.data.ContactsDAO;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.response.Contact;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ApiService apiService;
    private SessionManager sessionManager;
    private UserSession userSession;
    private ContactsDAO contactsDao;

    /**
     * These three lists are passed to the adapter by reference and outlive the view, so they must
     * only be mutated, never reassigned, or the adapter would keep showing stale lists.
     */
    private List<Contact> starredContacts = new ArrayList<>();
    private List<Contact> hotlineContacts = new ArrayList<>();
    private List<Contact> displayedContacts = new ArrayList<>();
    private ContactsAdapter contactsAdapter;
    private Snackbar snackbar;

    @BindView(R.id.root) View mRootView;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.lvContacts) ListView lvContacts;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ivClear) ImageView ivClear;
    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;

    private void setupListView() {
        // On the first view creation the hotline list is still empty because its header is added
        // later in onViewCreated, so the spinner shows. A recreated view finds it non-empty and
        // shows the cached rows instead.
        if (hotlineContacts.size() == 0) mProgressLayout.setLoading(true);
        ivClear.setOnClickListener(this);
        etSearch.addTextChangedListener(searchWatcher);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContacts();
            }
        });
        // contactsDao must already exist here; onViewCreated creates it just before calling this
        // method.
        contactsAdapter = new ContactsAdapter(getActivity(), contactsDao, R.layout.row_contacts,
                starredContacts, hotlineContacts, displayedContacts);
        lvContacts.setAdapter(contactsAdapter);
        lvContacts.setItemsCanFocus(true);
        lvContacts.setOnItemClickListener(this);
    }

    private void setupActionBar() {
        ((DashboardActivity) getActivity()).setActionBarButtons(true, false);
        ((DashboardActivity) getActivity()).setTitle(getString(R.string.header_contacts));
    }

    public void loadContacts() {
        apiService.getContacts(userSession.getAccessToken()).enqueue(new NetworkCallback<ListWrapper<Contact>>() {

            @Override
            public void onSuccess(Call<ListWrapper<Contact>> call,
                                  Response<ListWrapper<Contact>> response) {
                if (!isAdded()) return;

                // Cleared before the body is examined; only the code 0 branch refills it, so any
                // other outcome ends with an empty list after the notify below.
                displayedContacts.clear();

                ListWrapper<Contact> wrapper = response.body();
                if (wrapper != null) {
                    hotlineContacts.clear();
                    hotlineContacts.add(createHeader(R.string.contacts_hotlines));

                    switch (wrapper.getResponseCode()) {
                        // Successful
                        case 0:
                            // markStarred flags each fetched contact whose id matches a row of
                            // starredContacts, header included, before the rows are shown.
                            hotlineContacts.addAll(markStarred(wrapper.getData()));

                            // The header at index 0 is taken out so the list handed to the DAO
                            // holds only contacts, then put back at index 0. This relies on
                            // onViewCreated having seeded the header before loadContacts ran.
                            starredContacts.remove(0);
                            contactsDao.updateStarred(starredContacts, wrapper.getData());
                            starredContacts.add(0, createHeader(R.string.contacts_starred));

                            displayedContacts.addAll(starredContacts);
                            // Sorts hotlineContacts itself in place, so the field stays sorted
                            // after this call.
                            displayedContacts.addAll(sortKeepingHeader(hotlineContacts));
                            break;

                        // Unsuccessful
                        case 1: break;

                        // Token invalid
                        case 2: sessionManager.showTokenInvalidDialog(getActivity());
                            break;
                    }
                }

                contactsAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
                mProgressLayout.setLoading(false);
            }

            @Override
            public void onError(Call<ListWrapper<Contact>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                mProgressLayout.setLoading(false);
                // The snackbar is shown only while the fragment is attached and on screen.
                if (isAdded() && isVisible()) showError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Needs a non-empty list whose index 0 is the header; an empty list throws
     * IndexOutOfBoundsException. It sorts the same list in place by String.compareTo on names,
     * which is case-sensitive: [H, bravo, Alpha, Charlie] becomes [H, Alpha, Charlie, bravo].
     */
    public static List<Contact> sortKeepingHeader(List<Contact> data) {
        Contact header = data.get(0);
        data.remove(0);
        Collections.sort(data, new Comparator<Contact>() {
            public int compare(Contact c1, Contact c2) {
                return c1.getName().compareTo(c2.getName());
            }
        });
        data.add(0, header);
        return data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                etSearch.setText("");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Dependencies are fetched here so they exist before onViewCreated calls loadContacts,
        // which needs apiService and the access token.
        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getActivity());
        userSession = sessionManager.getSession();

        ButterKnife.bind(this, rv);
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing keeps a pending Retry tap from calling loadContacts after the views are gone.
        if (snackbar != null) snackbar.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList<String> mobileNos = new ArrayList<>();
        ArrayList<String> landlineNos = new ArrayList<>();
        // The position is resolved through the adapter, so it follows the filtered rows rather
        // than displayedContacts directly.
        Contact contact = (Contact) adapterView.getItemAtPosition(position);

        // Numbers are copied only when both lists are present; if either is null, both extras are
        // sent as empty lists.
        if (contact.getContactNo().getLandlineNos() != null
                && contact.getContactNo().getMobileNos() != null) {
            mobileNos.addAll(contact.getContactNo().getMobileNos());
            landlineNos.addAll(contact.getContactNo().getLandlineNos());
        }

        Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
        intent.putExtra("logo", contact.getLogo());
        intent.putExtra("name", contact.getName());
        intent.putStringArrayListExtra("landline", landlineNos);
        intent.putStringArrayListExtra("mobile", mobileNos);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only when something has focus, because the window token comes
        // from the focused view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar();
        // Must come before setupListView, whose adapter constructor receives the DAO.
        contactsDao = new ContactsDAO(getActivity());
        setupListView();

        // Seeding happens only on the first view creation, since the lists outlive the view. The
        // first time, the hotline list is still empty, so only starred rows show until the network
        // reply arrives.
        if (starredContacts.isEmpty()) {
            starredContacts.add(createHeader(R.string.contacts_starred));
            starredContacts.addAll(contactsDao.getAllStarred());

            displayedContacts.clear();
            displayedContacts.addAll(starredContacts);
            displayedContacts.addAll(hotlineContacts);
            contactsAdapter.notifyDataSetChanged();
        }

        // Guarantees the hotline header sits at index 0, which the hotline list and
        // sortKeepingHeader rely on.
        if (hotlineContacts.isEmpty()) hotlineContacts.add(createHeader(R.string.contacts_hotlines));

        // Every view creation refreshes from the network, even when cached rows exist.
        loadContacts();
    }

    private List<Contact> markStarred(List<Contact> data) {
        for (Contact model : data) {
            for (Contact db : starredContacts) {
                if (model.getContactId().equals(db.getContactId())) model.setStarred(true);
            }
        }

        return data;
    }

    private void showError(String message) {
        snackbar = Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefreshLayout.setRefreshing(true);
                // The refresh indicator is switched on by hand because this reload does not come
                // from a swipe.
                loadContacts();
            }
        });
        snackbar.show();
    }

    /**
     * A header row is a Contact carrying only its display text and the header flag, with no id or
     * numbers.
     */
    private Contact createHeader(int resId) {
        Contact header = new Contact();
        header.setHeaderName(getString(resId));
        header.setHeader(true);
        return header;
    }

    private TextWatcher searchWatcher = new TextWatcher() {

        public void afterTextChanged(Editable editable) {}
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
            // The filter gets trimmed text, but the icon uses the raw length. Typing only spaces
            // filters on "" yet still shows the clear icon.
            contactsAdapter.getFilter().filter(text.toString().trim());
            ivClear.setImageResource(text.length() == 0 ? R.drawable.ic_search : R.drawable.ic_clear_txt);
        }
    };
}
