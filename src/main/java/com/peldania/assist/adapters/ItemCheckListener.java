package com.peldania.assist.adapters;

public interface ItemCheckListener {
    /**
     * Reports the item identified by resId and its new checked state.
     */
    void onItemChecked(int resId, boolean isChecked);
}
