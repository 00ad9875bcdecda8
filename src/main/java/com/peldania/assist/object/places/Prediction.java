/*
 * One autocomplete suggestion read by Gson: description by its field name, placeId from "place_id"
 * and the nested main text from "structured_formatting".
 */
package com.peldania.assist.object.places;

import com.google.gson.annotations.SerializedName;

public class Prediction {
    private String description;
    @SerializedName(value = "place_id")
    private String placeId;
    @SerializedName(value = "structured_formatting")
    private StructuredFormatting structuredFormatting;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }

    /**
     * Only "main_text" is read from the structured formatting object; Gson skips its other keys.
     */
    public class StructuredFormatting {
        @SerializedName(value = "main_text")
        private String mainText;

        public String getMainText() {
            return mainText;
        }
    }
}
