/*
 * Gson-read holder for a single message string; it has no setter, so the value is filled in by
 * deserialisation.
 */
package com.peldania.assist.http.models.base;

/**
 * The "system" object of every response envelope: the server's message for the user.
 */
public class System {
    private String message;

    public String getMessage() {
        return message;
    }
}
