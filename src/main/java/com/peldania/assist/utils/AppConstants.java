/*
 * Shared constants for the check-in supply boxes, the safe-zone supply ids, an intent extra key
 * and the dialog button text. All are compile-time constants.
 */
package com.peldania.assist.utils;

public final class AppConstants {

    /** Tags of the fixed supply boxes on the check-in screen (labels of what a person needs). */
    public static final String FIRST_AID = "First Aid";
    public static final String FLASHLIGHT = "Flashlight";
    public static final String FOOD = "Food";
    public static final String BLANKETS = "Blankets";

    /** Supply ids of the server's reference list, sent in a nominated safe zone's supply_list. */
    public static final int SUPPLY_FOOD = 1;
    /**
     * The ids run from 1 to 4 with no zero, so 0 never names a supply.
     */
    public static final int SUPPLY_BLANKETS = 2;
    public static final int SUPPLY_FIRST_AID = 3;
    public static final int SUPPLY_ELECTRICITY = 4;

    /** Intent extra: the profile (ArrayList of EmployeeInfo) to edit in ProfileUpdateActivity. */
    public static final String EXTRA_EMPLOYEE_INFO = "employee_info";

    /** Confirm button text of the message dialogs. */
    public static final String DIALOG_CONFIRM_TEXT = "OK";

    /**
     * Private so that no instance can be made.
     */
    private AppConstants() {
    }
}
