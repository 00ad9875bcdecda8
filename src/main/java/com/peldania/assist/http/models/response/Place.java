package com.peldania.assist.http.models.response;

/**
 * An entry of PlaceAutocomplete's lists; no member is read.
 */
public class Place {
}
