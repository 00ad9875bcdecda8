/*
 * Gson-mapped profile answer holding the name and a nested picture object, whose data holds the
 * image url.
 */
package com.peldania.assist.http.models.response;

/**
 * The Graph API's "me" answer (fields id, name, picture).
 */
public class Facebook {
    private String name;
    private Picture picture;

    public String getName() {
        return name;
    }

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            /**
             * A public field read directly; any level of the chain is null when its key is absent
             * from the JSON.
             */
            public String url;
        }
    }
}
