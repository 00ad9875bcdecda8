/*
 * What the filter screen asks of its presenter, from taking the incoming choice to applying the
 * user's filter.
 */
package com.peldania.assist.activities.filter_category;

import java.util.ArrayList;

interface FilterCategoryPresenter {
    void applyFilter(ArrayList<FilterItemView> items);

    void initSelection(int[] cat, int[] sup, int city, boolean isFromStart);

    void loadSupplies();

    void saveSelection();

    void loadCategories();
}
