package com.peldania.assist.adapters;

public interface ItemCheckListener {
    /**
     * Reports the item at position and its new checked state.
     */
    void onItemChecked(int position, boolean isChecked);
}
