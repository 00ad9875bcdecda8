/*
 * Marker type with no state; only its class carries meaning.
 */
package com.peldania.assist.model;

public class RemoveFcmTokenEvent {

}
