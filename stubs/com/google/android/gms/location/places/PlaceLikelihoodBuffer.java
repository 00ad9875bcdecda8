// Stand-in for the Places buffer of likely current places.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class PlaceLikelihoodBuffer extends AbstractDataBuffer<PlaceLikelihood> {
    PlaceLikelihoodBuffer(List<PlaceLikelihood> places, Status status) {
        super(places, status);
    }
}
