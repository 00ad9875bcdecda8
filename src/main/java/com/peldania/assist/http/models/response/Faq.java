/*
 * Gson-mapped FAQ entry with a title and a url, both read-only.
 */
package com.peldania.assist.http.models.response;

public class Faq {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
