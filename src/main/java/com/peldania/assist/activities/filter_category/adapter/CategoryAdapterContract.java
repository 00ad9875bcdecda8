/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.peldania.assist.activities.filter_category.adapter;

public interface CategoryAdapterContract {
}
