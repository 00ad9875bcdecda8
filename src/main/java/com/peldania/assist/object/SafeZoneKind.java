/*
 * Tells whether a SafeZoneMarker code is a category code or a supply code.
 */
package com.peldania.assist.object;

public enum SafeZoneKind {
    Category, Supply
}
