/*
 * Holds no state, so an instance carries meaning only through its type.
 */
package com.peldania.assist.model;

public class SafeZoneHotLineEvent {

    public SafeZoneHotLineEvent(boolean isSuccess) {
    }

}
