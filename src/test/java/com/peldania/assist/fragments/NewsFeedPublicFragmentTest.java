/*
 * Tests the official feed: clicking rbOfficial loads tweets from every feed, stores the feeds in
 * Realm, fills the spinner with "All" plus each feed, and turns mentions and hashtags into links.
 * Tapping a tweet then selects its feed and narrows the list to that feed.
 */
package com.peldania.assist.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.object.FeedCompany;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedPublicFragmentTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /**
     * Collects the URL of every URLSpan over the whole text in span order. The cast assumes the
     * view's text was set as a Spanned.
     */
    private static List<String> links(TextView text) {
        List<String> links = new ArrayList<>();
        for (URLSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)) links.add(span.getURL());
        return links;
    }


    @Test
    public void showsEveryFeedsTweetsWithLinksAndATappedTweetSelectsItsFeed() {
        DashboardActivity dashboard = Screens.dashboard("jose.reyes").get();
        dashboard.findViewById(R.id.rbOfficial).performClick();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // The adapter is null until the first load sets it, hence the null check before counting.
        TestServer.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        // Realm holds three FeedCompany rows, while the spinner adds "All" for four entries.
        assertEquals(3, Realm.getDefaultInstance().where(FeedCompany.class).findAll().size());
        Spinner feeds = dashboard.findViewById(R.id.spnCompany);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < feeds.getCount(); i++) names.add(((FeedCompany) feeds.getItemAtPosition(i)).getCompany());
        assertEquals(Arrays.asList("All", "Metro Disaster Council", "Quake Watch PH", "Weather Bureau PH"), names);
        assertEquals(0, feeds.getSelectedItemPosition());

        TextView mention = Screens.bound(list, 1).findViewById(R.id.tvTweetMessage);
        assertEquals("Evacuation centers in Pasig and Marikina are open. Follow @wx_bureau_ph for updates.", mention.getText().toString());
        // A mention becomes a link to twitter.com followed by the handle with its "@".
        assertEquals(Arrays.asList("https://www.twitter.com/@wx_bureau_ph"), links(mention));
        TextView hashtag = Screens.bound(list, 0).findViewById(R.id.tvTweetMessage);
        // A hashtag becomes a search link, with "#" encoded as %23.
        assertEquals(Arrays.asList("https://www.twitter.com/search?q=%23WeatherPH"), links(hashtag));

        Screens.row(list, 0).findViewById(R.id.containerFeed).performClick();
        // Tapping row 0's containerFeed selects Weather Bureau PH and reloads the list with its
        // three tweets, all from wx_bureau_ph.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Weather Bureau PH", ((FeedCompany) feeds.getSelectedItem()).getCompany());
        for (int i = 0; i < 3; i++)
            assertEquals("wx_bureau_ph", ((TextView) Screens.bound(list, i).findViewById(R.id.tvUserName)).getText().toString());
    }
}
