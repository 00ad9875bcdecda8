/*
 * Shows one of three lists (raw JSON items, cities or provinces) in a RecyclerView, puts a check
 * mark on the selected row, and reports clicks to a matching listener. The constructor that runs
 * fixes listType, and every adapter method switches on it to pick the list, the display name and
 * the callback. selectedPosition and previousSelected are shared between binding and the click
 * handler. A click records the old selection, marks the new one and calls notifyDataSetChanged, so
 * every visible row is rebound and only the new row keeps its mark. The listeners of the other two
 * kinds stay null, so each instance serves a single list type.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.data.JsonRawItem;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.object.City;

import java.util.ArrayList;

public class FilterUpdateProfileGenericListAdapter extends RecyclerView.Adapter<FilterUpdateProfileGenericListAdapter.ViewHolder> {

  private Context context;
  private CitySelectListener citySelectListener;
  private ProvinceSelectListener provinceSelectListener;
  private ItemSelectListener itemSelectListener;
  private ArrayList<JsonRawItem> items = new ArrayList<>();
  private ArrayList<City> cities = new ArrayList<>();
  private ArrayList<Province> provinces = new ArrayList<>();
  /**
   * 0 for items, 1 for cities and 2 for provinces, set once by the constructor; case 3 in the
   * switches shares the items path.
   */
  private int listType;
  /**
   * Row index to mark; a negative value, such as the -1 the activity passes when nothing matches,
   * marks no row.
   */
  private int selectedPosition;
  /**
   * Selection before the last click; it is -1 until the first click, so no row matches it during
   * the first bind.
   */
  private int previousSelected = -1;

  FilterUpdateProfileGenericListAdapter(Context context, ArrayList<JsonRawItem> items,
      ItemSelectListener itemSelectListener, int selectedPosition) {
    this.context = context;
    this.items = items;
    this.itemSelectListener = itemSelectListener;
    this.selectedPosition = selectedPosition;
    this.listType = 0;
  }

  FilterUpdateProfileGenericListAdapter(Context context, ArrayList<City> cities,
      CitySelectListener citySelectListener, int selectedPosition) {
    this.context = context;
    this.cities = cities;
    this.citySelectListener = citySelectListener;
    this.selectedPosition = selectedPosition;

    this.listType = 1;
  }

  FilterUpdateProfileGenericListAdapter(Context context, ArrayList<Province> provinces,
      ProvinceSelectListener provinceSelectListener, int selectedPosition) {
    this.context = context;
    this.provinces = provinces;
    this.provinceSelectListener = provinceSelectListener;
    this.selectedPosition = selectedPosition;
    this.listType = 2;
  }

  @Override public int getItemCount() {
    switch (listType) {
      case 0:
      case 3:
        return items.size();
      case 1:
        return cities.size();
      case 2:
        return provinces.size();
    }
    // Reached only for a listType with no case above, which leaves the list empty.
    return 0;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.row_update_profile_generic_list, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
    switch (listType) {
      case 0:
      case 3:
        holder.item = items.get(position);
        holder.tvItem.setText(holder.item.getItemName());
        break;
      case 1:
        holder.city = cities.get(position);
        holder.tvItem.setText(holder.city.getName());
        break;
      case 2:
        holder.province = provinces.get(position);
        holder.tvItem.setText(holder.province.getProvinceName());
        break;
    }

    holder.ivItemSelected.setVisibility(
        selectedPosition == position ? View.VISIBLE : View.GONE);

    // This runs after the line above and overrides it, so the row selected before the last click
    // keeps its mark hidden, unless that click was on the same row.
    if (previousSelected == position && previousSelected != selectedPosition) {
      holder.ivItemSelected.setVisibility(View.GONE);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Example: with row 2 marked, a click on row 5 sets previousSelected to 2 and
        // selectedPosition to 5; the full rebind then shows the mark on row 5 only.
        previousSelected = selectedPosition;
        holder.ivItemSelected.setVisibility(View.VISIBLE);
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();

        switch (listType) {
          case 0:
          case 3:
            // The listener gets the element at the position captured when this row was bound.
            itemSelectListener.onItemSelected(items.get(position));
            break;
          case 1:
            citySelectListener.onCitySelected(cities.get(position));
            break;
          case 2:
            provinceSelectListener.onProvinceSelected(provinces.get(position));
            break;
        }
      }
    });
  }

  public interface ItemSelectListener {
    void onItemSelected(JsonRawItem item);
  }

  public interface ProvinceSelectListener {
    void onProvinceSelected(Province province);
  }

  public interface CitySelectListener {
    void onCitySelected(City city);
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvItem) TextView tvItem;
    @BindView(R.id.ivItemSelected) ImageView ivItemSelected;

    public City city;
    public Province province;
    public JsonRawItem item;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
