/*
 * Callbacks through which the presenter shows both item lists with preselected ids, reports an
 * empty choice or returns ids.
 */
package com.peldania.assist.activities.filter_category;

import java.util.ArrayList;

interface FilterCategoryView {

    void showCategories(ArrayList<FilterItem> filterItems, ArrayList<Integer> selections);

    void returnResult(int[] cat, int[] sup);

    void showSupplies(ArrayList<FilterItem> filterItems, ArrayList<Integer> selections);

    void showNoFilterFound();
}
