/*
 * Request body with an int id and three password strings, sent under the names id, oldpass,
 * newpass and confirm; the no-arg constructor leaves them null and 0.
 */
package com.peldania.assist.http.models.request;

public class Registration {
    private int id;
    private String oldpass;
    private String newpass;
    private String confirm;

    public Registration(){

    }

    public Registration(int id, String oldpass, String newpass, String confirm) {
        this.id = id;
        this.oldpass = oldpass;
        this.newpass = newpass;
        this.confirm = confirm;
    }
}
