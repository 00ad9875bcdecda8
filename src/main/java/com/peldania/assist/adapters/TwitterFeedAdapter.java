/*
 * Supplies spinner rows of feed companies, each showing the company text, with an "All" entry
 * placed first. Each row is inflated once and reused through a holder kept as the view's tag.
 * findPositionById maps a company id to its row index.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.object.FeedCompany;

import java.util.ArrayList;

public class TwitterFeedAdapter extends BaseAdapter {

  class TwitterViewHolder {
    @BindView(R.id.text)
    TextView tvCompanyName;

    TwitterViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private ArrayList<FeedCompany> companies;

  private Context context;
  private TwitterViewHolder holder;

  public TwitterFeedAdapter(Context context, ArrayList<FeedCompany> companies) {
    this.context = context;
    this.companies = companies;

    // adds "All" option to top of spinner items
    FeedCompany company = new FeedCompany();
    company.setCompany("All");
    company.setId(0);
    // The entry goes into the caller's own list, so that list gains an item and every other
    // company moves down one index.
    companies.add(0, company);
  }

  public int findPositionById(int id) {
    for (int i = 0; i < companies.size(); i++) {
      if (companies.get(i).getId() == id) {
        return i;
      }
    }

    // No match falls back to index 0, the "All" entry added by the constructor, which also has id
    // 0.
    return 0;
  }

  @Override
  public int getCount() {
    return companies.size();
  }

  @Override
  public Object getItem(int position) {
    return companies.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      convertView = inflater.inflate(R.layout.row_spinner, parent, false);

      holder = new TwitterViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      // A reused row already carries its holder as its tag, so no view lookup is repeated.
      holder = (TwitterViewHolder) convertView.getTag();
    }

    FeedCompany company = this.companies.get(position);
    holder.tvCompanyName.setText(company.getCompany());

    return convertView;
  }
}
