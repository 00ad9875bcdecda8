/*
 * Exercises the replacement server through the app's own Retrofit ApiService and through
 * twitter4j, on a plain Application so no app activity starts. setUp re-seeds the server for each
 * test. login() gets a user's access token, and call() enqueues a request the way the app does and
 * pumps until its callback has run. Answers are Wrapper bodies whose response code is 0 on
 * success. The tests cover token checks, paging the feed by row id, reported incidents and unread
 * counts, and twitter4j's OAuth sign-in, tweet and retweet.
 */
package com.peldania.assist.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.request.NotifMarkRead;
import com.peldania.assist.http.models.request.ReportIncident;
import com.peldania.assist.http.models.response.NewsFeedEmployees;
import com.peldania.assist.http.models.response.Notification;
import com.peldania.assist.http.models.response.Pagination;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.testing.TestServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/** The replacement server as the app's own ApiService (and twitter4j) sees it; no app start needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendTest {

    /**
     * Kept for reading the server's raw state, such as the incidents array and the server's base
     * URL.
     */
    private ReplacementServer server;
    private ApiService api;

    @Before
    public void setUp() {
        // Re-seeded for each test, so tokens and incidents from earlier tests do not carry over.
        server = TestServer.get();
        api = ApiClient.getInstance().getApi();
    }

    @Test
    public void loginIssuesTokensThatOtherCallsAccept() {
        Wrapper<?> wrong = call(api.login(new Login("maria.santos", "wrong")));
        // Response code 1 with this message is the answer to a wrong password.
        assertEquals(1, wrong.getResponseCode());
        assertEquals("Invalid username or password.", wrong.getSystem().getMessage());

        // A token the server never issued gets response code 2.
        assertEquals(2, call(api.getContacts("Bearer never-issued")).getResponseCode());
        String token = login("maria.santos");
        assertEquals(0, call(api.getContacts(token)).getResponseCode());
    }

    @Test
    public void employeesFeedPagesByRowIdUntilLastRow() {
        String token = login("maria.santos");
        List<Long> ids = new ArrayList<>();
        // Row 0 asks for the first page; afterwards row holds the last id read, so each request
        // continues after the previous page.
        long row = 0;
        int pages = 0;
        Pagination<NewsFeedEmployees> page;
        do {
            page = call(api.getEmployeeFeeds(token, feedPage(row))).getData();
            // The assignment inside add leaves row at the page's last, and therefore oldest, id.
            for (NewsFeedEmployees item : page.getMessages()) ids.add(row = Long.parseLong(item.getId()));
            pages++;
        } while (page.canLoadMore() && pages < 10);

        assertFalse(page.canLoadMore());
        // More than one page shows that paging by row id took place.
        assertTrue(pages > 1);
        // Newest first, each id once, every incident but the admin-only one.
        TreeSet<Long> newestFirst = new TreeSet<>(Collections.reverseOrder());
        newestFirst.addAll(ids);
        assertEquals(new ArrayList<>(newestFirst), ids);
        assertEquals(server.state().getAsJsonArray("incidents").size() - 1, ids.size());
    }

    @Test
    public void reportedIncidentLeadsFeedAndIsUnreadForOthersUntilRead() {
        String maria = login("maria.santos"), jose = login("jose.reyes");
        // The reader's unread count is taken before the report so the increase can be checked.
        int before = Integer.parseInt(count(jose).getCount());

        ReportIncident report = new ReportIncident();
        report.setUserId("1");
        report.setMessage("Gas leak at the basement.");
        report.setLocation("Makati City");
        // The incident is reported with the first user's token; the userId set on the request is
        // "1".
        assertEquals(0, call(api.reportIncident(maria, report)).getResponseCode());

        // Read with the other user's token: the new incident is first on the feed's first page.
        NewsFeedEmployees first = call(api.getEmployeeFeeds(jose, feedPage(0))).getData().getMessages().get(0);
        assertEquals("Gas leak at the basement.", first.getMessage());
        Notification unread = count(jose);
        assertEquals(before + 1, Integer.parseInt(unread.getCount()));
        assertTrue(unread.getReportIncidentIds().contains(first.getId()));
        // The reporter does not see their own incident as unread.
        assertFalse(count(maria).getReportIncidentIds().contains(first.getId()));

        // The incident id goes in the third constructor argument; the two other lists are empty.
        NotifMarkRead read = new NotifMarkRead(2, new ArrayList<>(), Collections.singletonList(first.getId()), new ArrayList<>());
        assertEquals(0, call(api.markNotificationRead(jose, read)).getResponseCode());
        // After marking it read, the count is back to its value before the report.
        assertEquals(before, Integer.parseInt(count(jose).getCount()));
        assertFalse(count(jose).getReportIncidentIds().contains(first.getId()));
    }

    @Test
    public void twitter4jSignsInTweetsAndRetweets() throws Exception {
        // Every URL below is this value with a path appended, so it must end with a slash.
        String twitterUrl = System.getProperty("assist.twitter.url");
        // A RequestToken takes its authorization URL from twitter4j's global configuration (read from
        // system properties at twitter4j's first use), not from the builder's.
        System.setProperty("twitter4j.oauth.authorizationURL", twitterUrl + "oauth/authorize");
        Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey("key").setOAuthConsumerSecret("secret")
                .setRestBaseURL(twitterUrl + "1.1/")
                .setOAuthRequestTokenURL(twitterUrl + "oauth/request_token")
                .setOAuthAccessTokenURL(twitterUrl + "oauth/access_token")
                .build()).getInstance();

        RequestToken requestToken = twitter.getOAuthRequestToken("oauth://assist/");
        // Cleared once the request token exists, so later twitter4j use in this JVM does not
        // inherit it.
        System.clearProperty("twitter4j.oauth.authorizationURL");
        HttpURLConnection page = (HttpURLConnection) new URL(requestToken.getAuthorizationURL()).openConnection();
        // Redirects are not followed, so the Location header pointing at the app's callback can be
        // read.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        // The callback is also the failure message, so a mismatch shows the whole URL.
        assertTrue(callback, callback.startsWith("oauth://assist/?oauth_token=" + requestToken.getToken() + "&oauth_verifier="));

        // 15 is the length of "oauth_verifier=", so the rest of the callback after it is the
        // verifier; this relies on the verifier being the last parameter.
        AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, callback.substring(callback.indexOf("oauth_verifier=") + 15));
        assertEquals("juan_relief", accessToken.getScreenName());
        twitter.setOAuthAccessToken(accessToken);
        User user = twitter.showUser(accessToken.getUserId());
        assertEquals("Juan dela Cruz", user.getName());
        // The profile image is served from the replacement server's own base URL.
        assertEquals(server.url() + "mobile/images/tw900.png", user.getOriginalProfileImageURL());

        Status status = twitter.updateStatus("Flooding on C5, avoid the area.");
        assertEquals("Flooding on C5, avoid the area.", status.getText());
        assertEquals("juan_relief", status.getUser().getScreenName());
        assertNotNull(status.getCreatedAt());
        // Retweeting status 1004 returns a status whose retweeted status is 1004.
        Status retweet = twitter.retweetStatus(1004);
        assertEquals(1004, retweet.getRetweetedStatus().getId());
        assertEquals("wx_bureau_ph", retweet.getRetweetedStatus().getUser().getScreenName());
        try {
            // A second retweet of the same status is refused with HTTP 403, which twitter4j raises
            // as a TwitterException.
            twitter.retweetStatus(1004);
            fail("retweeted twice");
        } catch (TwitterException e) {
            assertEquals(403, e.getStatusCode());
        }
    }

    private String login(String username) {
        // The response code is asserted here, so a failed login fails at this point instead of
        // later with a null token.
        Wrapper<UserSession> session = call(api.login(new Login(username, "secret123")));
        assertEquals(0, session.getResponseCode());
        return session.getData().getAccessToken();
    }

    private Notification count(String token) {
        Ids ids = new Ids();
        // The server takes the user from the token, so this field carries no meaning.
        ids.setUserId("ignored: the token names the user");
        return call(api.getNotificationCount(token, ids)).getData();
    }

    private static Ids feedPage(long row) {
        Ids ids = new Ids();
        // Only the company id and the row id are set; the feed helpers always use company "0".
        ids.setCompanyId("0");
        ids.setRowId(row);
        return ids;
    }

    /** Enqueues as the app does and pumps the main looper until the callback has run. */
    private static <T extends BaseAPI> T call(Call<T> call) {
        // The reference holds the body, an AssertionError for a non-2xx status, or the failure's
        // Throwable; non-null means a callback has run.
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // A non-2xx status becomes an AssertionError naming the code rather than a null
                // body.
                result.set(response.isSuccessful() ? response.body() : new AssertionError("HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                result.set(t);
            }
        });
        // Enqueued callbacks run on the main looper, so the server is pumped until one of them has
        // stored a result.
        TestServer.pumpUntil(() -> result.get() != null);
        // Both failure kinds are rethrown as an AssertionError wrapping the stored Throwable.
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        // Once the check above has passed, only a body from onResponse remains, so the cast to T
        // matches what was stored.
        @SuppressWarnings("unchecked") T body = (T) result.get();
        return body;
    }
}
