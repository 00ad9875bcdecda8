/*
 * Marker interface for the list presenter; it declares no methods.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

interface UpdateProfilePresenter {
}
