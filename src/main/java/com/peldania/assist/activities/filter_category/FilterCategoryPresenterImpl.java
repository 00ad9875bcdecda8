/*
 * Presenter that turns the repositories' categories and supplies into FilterItem lists, decides
 * which ids start selected, and converts the user's selected tiles into id arrays for the view.
 * The activity calls initSelection, then loadCategories and loadSupplies, and finally
 * saveSelection. Each load pushes its items to the view and appends them to loadedItems.
 * applyFilter is driven later by the filter button and reports back through either returnResult or
 * showNoFilterFound.
 */
package com.peldania.assist.activities.filter_category;

import com.peldania.assist.base.BaseRepository;
import com.peldania.assist.data.repository.category.CategoryImpl;
import com.peldania.assist.data.repository.category.CategoryRepository;
import com.peldania.assist.data.repository.supply.SupplyImpl;
import com.peldania.assist.data.repository.supply.SupplyRepository;
import com.peldania.assist.object.FilterState;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneKind;
import com.peldania.assist.object.SafeZoneSupply;

import java.util.ArrayList;

class FilterCategoryPresenterImpl extends BaseRepository implements FilterCategoryPresenter {
    private SupplyRepository supplyRepository;
    private CategoryRepository categoryRepository;
    /**
     * Read once from the repositories in the constructor; they size every id array built here, one
     * slot per known category or supply.
     */
    private int categoryCount, supplyCount;
    private FilterCategoryView view;
    private FilterState selection;
    private ArrayList<FilterItem> allItems = new ArrayList<>();
    /**
     * Filled by both load methods in call order; saveSelection copies it into allItems.
     */
    private ArrayList<FilterItem> loadedItems = new ArrayList<>();
    private boolean isFromStart = false;

    FilterCategoryPresenterImpl(FilterCategoryView view) {
        this.view = view;
        categoryRepository = new CategoryImpl();
        supplyRepository = new SupplyImpl();
        categoryCount = categoryRepository.size();
        supplyCount = supplyRepository.size();
    }

    @Override
    public void initSelection(int[] cat, int[] sup, int city, boolean isFromStart) {
        this.isFromStart = isFromStart;
        selection = new FilterState(cat, sup);
        selection.setCityId(city);
    }

    @Override
    public void loadSupplies() {
        ArrayList<SafeZoneSupply> supplies = supplyRepository.safeZoneSupplies();
        ArrayList<Integer> selectedSupplies = new ArrayList<>();
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        // Preselection: with no selection nothing starts selected; with a supplies array, those
        // ids; with a null array, every supply unless the screen was opened from the start, in
        // which case none.
        if (selection != null) {
            int[] sups = selection.getSupplies();
            if (sups != null) {
                for (int a : sups)
                    selectedSupplies.add(a);
            } else {
                if (!isFromStart) {
                    for (SafeZoneSupply supply : supplies) {
                        selectedSupplies.add(supply.getSuppliesID());
                    }
                }
            }
        }

        for (SafeZoneSupply supply : supplies) {
            FilterItem item = new FilterItem();
            item.setSupply(supply);
            filterItems.add(item);
        }
        loadedItems.addAll(filterItems);
        view.showSupplies(filterItems, selectedSupplies);
    }

    @Override
    public void saveSelection() {
        // Each call appends loadedItems to allItems again, so a second call would count every item
        // twice and write past the arrays sized by the counts.
        int[] categories = new int[categoryCount];
        int[] supplies = new int[supplyCount];
        allItems.addAll(loadedItems);
        int cat = 0, sup = 0;
        // Every loaded item's id is written, selected or not, so after the first run selection
        // holds all ids, e.g. three categories 1, 2, 5 give {1, 2, 5} when categoryCount is 3.
        for (FilterItem item : allItems) {
            int id = item.getId();
            SafeZoneKind type = item.getType();
            if (type == SafeZoneKind.Category) {
                categories[cat] = id;
                cat++;
            } else if (type == SafeZoneKind.Supply) {
                supplies[sup] = id;
                sup++;
            }
        }
        selection.setCategories(categories);
        selection.setSupplies(supplies);
    }

    @Override
    public void loadCategories() {
        ArrayList<SafeZoneCategory> categories = categoryRepository.safeZoneCategories();
        ArrayList<Integer> selectedCategories = new ArrayList<>();
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        // Same three-way preselection as loadSupplies, applied to categories.
        if (selection != null) {
            int[] cats = selection.getCategories();
            if (cats != null) {
                for (int a : cats)
                    selectedCategories.add(a);
            } else {
                if (!isFromStart) {
                    for (SafeZoneCategory category : categories) {
                        selectedCategories.add(category.getCategoryID());
                    }
                }
            }
        }

        for (SafeZoneCategory category : categories) {
            FilterItem item = new FilterItem();
            item.setCategory(category);
            filterItems.add(item);
        }
        loadedItems.addAll(filterItems);
        view.showCategories(filterItems, selectedCategories);
    }

    @Override
    public void applyFilter(ArrayList<FilterItemView> items) {
        int cat = 0, sup = 0;
        // Slots past the last selected id stay 0: with categoryCount 4 and tiles 2 and 5 selected,
        // categories becomes {2, 5, 0, 0}.
        int[] categories = new int[categoryCount];
        int[] supplies = new int[supplyCount];
        for (int i = 0; i < items.size(); i++) {
            FilterItemView item = items.get(i);
            // Only tiles whose tag is 1 are counted; the item's type routes its id to the category
            // or supply array.
            if (item.isSelected()) {
                FilterItem filterItem = item.getItem();
                SafeZoneKind type = filterItem.getType();
                int id = filterItem.getId();
                if (type == SafeZoneKind.Category) {
                    categories[cat] = id;
                    cat++;
                }
                if (type == SafeZoneKind.Supply) {
                    supplies[sup] = id;
                    sup++;
                }
            }
        }

        // With nothing selected the screen stays open and only shows a notice; otherwise the
        // activity finishes with both arrays.
        if (cat == 0 && sup == 0)
            view.showNoFilterFound();
        else {
            view.returnResult(categories, supplies);
        }
    }
}
