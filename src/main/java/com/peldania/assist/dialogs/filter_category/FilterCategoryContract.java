/*
 * Empty interface that FilterCategoryDialogFragment implements; it declares no methods.
 */
package com.peldania.assist.dialogs.filter_category;

public interface FilterCategoryContract {
}
