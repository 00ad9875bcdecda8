/*
 * Ties each shelter id from 1 to 4, numbered like the Category codes in SafeZoneMarker, to four
 * drawables: a gray and an orange icon plus square gray and orange variants. iconFor and
 * squareIconFor both resolve the id through fromId, then pick orange when colored is true and gray
 * otherwise. Ids with no entry fall back to the temporary gray icon in the matching shape.
 */
package com.peldania.assist.object;

import com.peldania.assist.R;

public enum ShelterType {

    TEMPORARY(1, R.drawable.temporary_gray, R.drawable.temporary_orange,
            R.drawable.square_temporary_gray, R.drawable.square_temporary_orange),
    EVACUATION(2, R.drawable.evacuation_gray, R.drawable.evacuation_orange,
            R.drawable.square_evacuation_gray, R.drawable.square_evacuation_orange),
    HOSPITAL(3, R.drawable.hospital_gray, R.drawable.hospital_orange,
            R.drawable.square_hospital_gray, R.drawable.square_hospital_orange),
    CLINIC(4, R.drawable.clinic_gray, R.drawable.clinic_orange,
            R.drawable.square_clinic_gray, R.drawable.square_clinic_orange);

    int id;
    int grayIcon;
    int orangeIcon;
    int squareGrayIcon;
    int squareOrangeIcon;

    /**
     * Argument order decides which drawable lands in each field; swapping the square pair would
     * invert the colored flag for square icons.
     */
    ShelterType(
            int id,
            int grayIcon,
            int orangeIcon,
            int squareGray,
            int squareOrange
            ) {
        this.id = id;
        this.grayIcon = grayIcon;
        this.orangeIcon = orangeIcon;
        this.squareGrayIcon = squareGray;
        this.squareOrangeIcon = squareOrange;
    }

    /**
     * Id 3 with colored true gives the orange hospital icon; id 9 gives the temporary gray icon
     * whatever colored is.
     */
    public static int iconFor(int id, boolean colored) {
        ShelterType type = fromId(id);
        if (type != null) {
            return colored ? type.getOrangeIcon() : type.getGrayIcon();
        }
        return R.drawable.temporary_gray;
    }

    public int getOrangeIcon() {
        return orangeIcon;
    }

    public int getId() {
        return id;
    }

    public int getGrayIcon() {
        return grayIcon;
    }


    public int getSquareOrangeIcon() {
        return squareOrangeIcon;
    }

    public int getSquareGrayIcon() {
        return squareGrayIcon;
    }

    public static int squareIconFor(int id, boolean colored) {
        ShelterType type = fromId(id);
        if (type != null) {
            return colored ? type.getSquareOrangeIcon() : type.getSquareGrayIcon();
        }
        return R.drawable.square_temporary_gray;
    }

    /**
     * Returns null for unknown ids, so callers outside the two icon helpers need a null check.
     */
    public static ShelterType fromId(int id) {
        for (ShelterType st : values())
            if (st.getId() == id) return st;
        return null;
    }

}
