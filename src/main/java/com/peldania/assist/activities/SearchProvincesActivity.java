/*
 * Shows a filterable list of provinces loaded from the server and hands the tapped one back to the
 * caller as the activity's result. initContent wires the list, the search box and the request
 * together around one shared provinces list. The network callback fills that list and then
 * reapplies the current search text, so the rows appear already filtered. A tap sets RESULT_OK
 * with the id and name and finishes, while the back button finishes without a result, which the
 * caller sees as RESULT_CANCELED.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.peldania.assist.R;
import com.peldania.assist.adapters.ProvincesAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.TextChangeWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The provinces from the server, searchable by name; a tap returns province_id and province_name.
 */
public class SearchProvincesActivity extends BaseActivity {

    /**
     * Filled in place by the request callback and handed to the adapter once; it stays empty until
     * a successful response, so the list starts blank.
     */
    private final List<Province> provinces = new ArrayList<>();
    private ProvincesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_provinces;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.hint_safe_zone_province));
        setActionBarButtons(false, true);
        backButton.setOnClickListener(view -> finish());

        adapter = new ProvincesAdapter(this, provinces);
        ListView lvProvinces = findViewById(R.id.lvProvinces);
        lvProvinces.setAdapter(adapter);
        // The position comes from the adapter's rows, so the province is looked up through the
        // adapter rather than in provinces, whose indexes may differ once a filter is applied.
        lvProvinces.setOnItemClickListener((parent, view, position, id) -> {
            Province province = (Province) adapter.getItem(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra("province_id", province.getId())
                    .putExtra("province_name", province.getProvinceName()));
            finish();
        });
        EditText etSearch = findViewById(R.id.etSearch);
        // Every text change refilters the rows, and the success callback runs the same filter
        // again with whatever text is typed by then.
        etSearch.addTextChangedListener(new TextChangeWatcher(text -> adapter.getFilter().filter(text)));

        // The province request is authorised with the signed-in session's access token.
        String token = SessionManager.getInstance(this).getSession().getAccessToken();
        ApiClient.getInstance().getApi().getProvinces(token).enqueue(new NetworkCallback<ListWrapper<Province>>() {
            @Override
            public void onSuccess(Call<ListWrapper<Province>> call, Response<ListWrapper<Province>> response) {
                ListWrapper<Province> body = response.body();
                // A null body or a body whose success flag is false leaves the list empty, and no
                // message is shown for it.
                if (body != null && body.isSuccess()) {
                    provinces.addAll(body.getData());
                    // Refiltering with the text already typed means a search begun before the
                    // response arrived still applies to the new rows.
                    adapter.getFilter().filter(etSearch.getText());
                }
            }

            @Override
            public void onError(Call<ListWrapper<Province>> call, Throwable t) {
                // The error dialog reuses the screen title as its title and shows the throwable's
                // message as its text.
                AlertDialogs.showOkDialog(SearchProvincesActivity.this, getString(R.string.hint_safe_zone_province), t.getMessage()).show();
            }
        });
    }
}
