/*
 * Marker for the profile update presenter, with no methods of its own.
 */
package com.peldania.assist.activities.editprofile;

interface ProfileUpdateContract {
}
