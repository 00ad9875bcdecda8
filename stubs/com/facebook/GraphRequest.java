// Stand-in for the Facebook SDK's GraphRequest and the Graph API behind it: the signed-in account's profile and an in-memory feed.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GET "me" answers the token's account {"id", "name", "picture": {"data": {"url"}}}, whatever
 * "fields" asks for; POST "me/feed" keeps the post (its parameters and an id) in the feed that
 * tests read through postedToFeed(), and answers {"id"}. A version prefix
 * ("v2.10/") is ignored; without a token the answer is an error. Callbacks run on the main looper.
 */
public class GraphRequest {

    private static final List<JSONObject> FEED = new ArrayList<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    /** The posts made to the feed, oldest first; tests may clear it. */
    public static List<JSONObject> postedToFeed() {
        return FEED;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread and posts only the callback. The SDK's executeAsync
     * returns a GraphRequestAsyncTask and runs the request in the background.
     */
    public void executeAsync() {
        GraphResponse response;
        try {
            response = answer();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private GraphResponse answer() throws JSONException {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError(400, "An active access token must be used to query information about the current user."));
        }
        String path = graphPath.replaceFirst("^v\\d+\\.\\d+/", "");
        if (path.equals("me") && httpMethod == HttpMethod.GET) {
            return new GraphResponse(new JSONObject()
                    .put("id", accessToken.userId)
                    .put("name", accessToken.name)
                    .put("picture", new JSONObject().put("data", new JSONObject()
                            .put("url", "http://127.0.0.1/facebook/" + accessToken.userId + "/picture"))), null);
        }
        if (path.equals("me/feed") && httpMethod == HttpMethod.POST) {
            JSONObject post = new JSONObject().put("id", accessToken.userId + "_" + (FEED.size() + 1));
            for (String key : parameters.keySet()) {
                post.put(key, parameters.getString(key));
            }
            FEED.add(post);
            return new GraphResponse(new JSONObject().put("id", post.get("id")), null);
        }
        return new GraphResponse(null, new FacebookRequestError(400, "Unsupported " + httpMethod + " request: " + graphPath));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
