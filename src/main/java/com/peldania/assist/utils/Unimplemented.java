/*
 * Calling fail always throws a NullPointerException, because throwing null does that.
 */
package com.peldania.assist.utils;

public class Unimplemented {
    public void fail() {
        throw null;
    }
}
