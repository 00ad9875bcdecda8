/*
 * Holds one lazily built twitter4j AsyncTwitter for the whole process, with every endpoint derived
 * from one base URL. getInstance builds it on first use, with the saved token or with no user
 * token when none is saved. resetInstance only clears the field, so the next getInstance rebuilds
 * with whatever token is saved by then. Both methods are synchronized on the class, so a reset
 * can't land halfway through a build.
 */
package com.peldania.assist.utils.social;

import android.app.ActivityThread;

import twitter4j.AsyncTwitter;
import twitter4j.AsyncTwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The shared Twitter client, on the URLs under the system property assist.twitter.url (default
 * https://api.twitter.com/: REST under 1.1/, OAuth under oauth/). It is built with the access token
 * AccountUtils has saved, if any; AccountUtils drops it whenever that token changes.
 */
public final class TwitterSessionUtils {

    // The app's consumer key pair (placeholders: no real keys are kept here).
    private static final String CONSUMER_KEY = "assist-consumer-key";
    private static final String CONSUMER_SECRET = "assist-consumer-secret";

    private static TwitterSessionUtils instance;

    private final AsyncTwitter twitter;

    private TwitterSessionUtils(AccessToken accessToken) {
        // The base must end with a slash, because each path is appended directly: a base ending in
        // api would give api1.1/ for REST.
        String url = System.getProperty("assist.twitter.url", "https://api.twitter.com/");
        // RequestToken.getAuthorizationURL() reads only twitter4j's global configuration.
        System.setProperty("twitter4j.oauth.authorizationURL", url + "oauth/authorize");
        AsyncTwitterFactory factory = new AsyncTwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(CONSUMER_KEY)
                .setOAuthConsumerSecret(CONSUMER_SECRET)
                .setRestBaseURL(url + "1.1/")
                .setOAuthRequestTokenURL(url + "oauth/request_token")
                .setOAuthAuthorizationURL(url + "oauth/authorize")
                .setOAuthAccessTokenURL(url + "oauth/access_token")
                .setOAuthAuthenticationURL(url + "oauth/authenticate")
                .build());
        // Without a token, the client carries only the consumer key pair. A caller that kept an
        // AsyncTwitter from an earlier instance goes on using that old client after a reset.
        twitter = accessToken == null ? factory.getInstance() : factory.getInstance(accessToken);
    }

    public static synchronized TwitterSessionUtils getInstance() {
        if (instance == null) {
            // getInstance() takes no context: the token is read with the running application's.
            instance = new TwitterSessionUtils(AccountUtils.getTwitterAccessToken(ActivityThread.currentApplication()));
        }
        return instance;
    }

    /** The next getInstance() builds a new client. */
    public static synchronized void resetInstance() {
        instance = null;
    }

    public AsyncTwitter getAsyncTwitter() {
        return twitter;
    }
}
