package com.peldania.assist.object;

import java.util.Arrays;

/**
 * Holds the category and supply selections, where a zero entry means unselected, plus a city id.
 */
public class FilterState {

    private int[] categories;
    private int[] supplies;
    private int cityId;

    /**
     * This constructor leaves cityId at 0, which isCityIdSet treats as set.
     */
    public FilterState(int[] categories, int[] supplies) {
        this.categories = categories;
        this.supplies = supplies;
    }

    public int[] getCategories() {
        return categories;
    }

    public void setSupplies(int[] supplies) {
        this.supplies = supplies;
    }

    public int[] getSupplies() {
        return supplies;
    }

    // -1 marks an unset city id
    public boolean isCityIdSet(){
        return cityId != -1;
    }

    /**
     * Both arrays must be non-null. It is true only when every entry in both is zero.
     */
    public boolean isEmpty(){
        boolean categoriesEmpty = true;
        boolean suppliesEmpty = true;
        for(int f: categories){
            if(f != 0){
                categoriesEmpty = false;
                break;
            }
        }
        for(int s: supplies){
            if(s != 0) {
                suppliesEmpty = false;
                break;
            }
        }

        return categoriesEmpty && suppliesEmpty;
    }

    public boolean hasSupplies(){
        boolean hasSupplies = false;
        for(int s: supplies) {
            if (s != 0) {
                hasSupplies = true;
                break;
            }
        }
        return hasSupplies;
    }

    public void setCategories(int[] categories) {
        this.categories = categories;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public FilterState(int cityId) {
        this.cityId = cityId;
    }

    /**
     * True when this non-empty selection picks nothing the other one leaves out, so applying it to
     * the other's result gives the same zones as applying it from scratch. A city-only filter
     * (no selections) is narrowed by any non-empty selection.
     */
    public boolean isNarrowerThan(FilterState filter) {
        if (categories == null || supplies == null || isEmpty()) return false;
        return filter.categories == null
                || (within(categories, filter.categories) && within(supplies, filter.supplies));
    }

    private static boolean within(int[] ids, int[] others) {
        for (int id : ids) {
            if (id != 0 && Arrays.stream(others).noneMatch(other -> other == id)) return false;
        }
        return true;
    }

    /**
     * The city id is ignored. Two null arrays count as equal.
     */
    public boolean sameAs(FilterState filter) {
        return (Arrays.equals(this.categories, filter.categories))
                && (Arrays.equals(this.supplies, filter.supplies))
                ;
    }
}
