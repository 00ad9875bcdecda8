/*
 * Lets a disaster picker hand its chosen entries back to whoever opened it.
 */
package com.peldania.assist.dialogs;

import com.peldania.assist.http.models.response.Disaster;
import com.peldania.assist.http.models.response.DisasterList;

import java.util.List;

/**
 * Single disasters and disaster lists arrive through separate callbacks.
 */
public interface DisasterSelectionListener {

    /**
     * Receives the chosen entries; an implementer must handle both methods, since the caller
     * decides which one it uses.
     */
    void onDisastersSelected(List<Disaster> disasters);

    void onDisasterListsSelected(List<DisasterList> disasterLists);
}
