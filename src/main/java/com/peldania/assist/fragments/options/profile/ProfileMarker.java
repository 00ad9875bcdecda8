/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldania.assist.fragments.options.profile;

public class ProfileMarker {
}
