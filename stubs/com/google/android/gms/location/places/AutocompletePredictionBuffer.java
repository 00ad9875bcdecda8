// Stand-in for the Places buffer of autocomplete predictions.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

/**
 * A ready prediction list with its status.
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> {
    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions, Status status) {
        super(predictions, status);
    }
}
