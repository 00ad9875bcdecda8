/*
 * Request body for a password change, carrying the user id with the old and the new password; all
 * values are fixed at construction.
 */
package com.peldania.assist.http.models.request;

/**
 * No annotations, so field names are the JSON keys, as in Registration.
 */
public class ChangePass {
    private Integer id;
    private String oldpass;
    private String newpass;

    public ChangePass(Integer id, String oldpass, String newpass) {
        this.id = id;
        this.oldpass = oldpass;
        this.newpass = newpass;
    }
}
