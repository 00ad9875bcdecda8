/*
 * Shows a list of tweets in a RecyclerView. Each bind loads the avatar with Picasso, sets the
 * name, message and a relative timestamp, then turns mentions, hashtags and web addresses in the
 * message into links without underlines. Tapping the row passes the bound tweet to the listener
 * given at construction. The share button opens a share dialog, or a dialog offering to open
 * settings when no account is activated. The list and activity are held by reference, so the item
 * count follows the caller's list as it is now.
 */
package com.peldania.assist.adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.ShareDialogFragment;
import com.peldania.assist.http.models.Share;
import com.peldania.assist.http.models.response.Tweet;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.widgets.URLSpanNoUnderline;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsFeedPublicAdapter extends RecyclerView.Adapter<NewsFeedPublicAdapter.ViewHolder> {

    private List<Tweet> tweets;
    private FragmentActivity activity;
    private TweetSelectListener selectListener;
    private Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
    private Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
    private Pattern webUrlPattern = Patterns.WEB_URL;

    /**
     * This is filled with the screen name and then the tweet id: name "abc" and id 42 give
     * ".../abc/status/42". The %d conversion needs an integral id.
     */
    private String shareUrlFormat = "https://www.twitter.com/%s/status/%d";

    public interface TweetSelectListener {
        void onTweetSelected(Tweet tweet);
    }

    // URL-encodes hashtags before they become links
    private Linkify.TransformFilter linkTransformFilter = new Linkify.TransformFilter() {
        @Override
        public final String transformUrl(final Matcher match, String url) {
            // match.group() is the whole match with its sign, so hashtags are recognised by their
            // first character.
            String s = match.group();
            if (s.substring(0, 1).equals("#")) { // transform hashtag links
                try {
                    // URLEncoder turns "#" into "%23", so "#rain" becomes "%23rain" and the search
                    // link ends in "?q=%23rain". Mentions and web addresses pass through
                    // unchanged.
                    s = URLEncoder.encode(match.group(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // keep the raw hashtag
                }
            }
            return s;
        }
    };

    public NewsFeedPublicAdapter(FragmentActivity activity, List<Tweet> tweets, TweetSelectListener selectListener) {
        this.activity = activity;
        this.tweets = tweets;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Tweet tweet = tweets.get(position);
        // Tweet dates must match this pattern in the default time zone, or parse throws and the
        // raw date string is shown instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The same drawable is shown while loading and on failure. fit() waits until the view is
        // measured, and centerCrop fills it.
        Picasso.get().load(tweet.getPhoto())
                .placeholder(R.drawable.ic_no_photo)
                .error(R.drawable.ic_no_photo)
                .fit()
                .centerCrop()
                .into(holder.civPhoto);

        // The screen name goes into the user-name view, and the separate screen-name view is
        // hidden.
        holder.tvUserName.setText(tweet.getScreenName());
        holder.tvScreenName.setVisibility(View.GONE);
        holder.tvTweetMessage.setText(tweet.getMessage());

        try {
            // Resolution is one minute, and times older than a week show as a date rather than
            // relative text. Flags 0 keeps the default formatting, and the result is upper-cased.
            holder.tvTimeAgo.setText(DateUtils.getRelativeDateTimeString(activity, format.parse(tweet.getDate()).getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString().toUpperCase());
        } catch (ParseException e) {
            holder.tvTimeAgo.setText(tweet.getDate());
        }

        // Recycled holders are updated here, so a row tap reports the tweet shown now, not the
        // first one bound to this holder.
        holder.setTweet(tweet);
        // A new listener on each bind captures this row's tweet. Account activation is checked at
        // tap time, not at bind time.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AccountUtils.hasActivatedAccounts(activity)) {
                    Share share = new Share();
                    share.setTweetId(tweet.getTweetId());
                    share.setEmployeeName(tweet.getScreenName());
                    share.setMessage(tweet.getMessage());
                    share.setContentUrl(String.format(shareUrlFormat, tweet.getScreenName(), tweet.getTweetId()));
                    ShareDialogFragment sdf = ShareDialogFragment.newInstance(share);
                    // The dialog is tagged with its class's simple name, and each tap creates and
                    // shows a new instance.
                    sdf.show(activity.getSupportFragmentManager(), sdf.getClass().getSimpleName());
                } else {
                    showActivateAccountsDialog();
                }
            }
        });

        addLinks(holder.tvTweetMessage, mentionPattern, "https://www.twitter.com/", linkTransformFilter);
        addLinks(holder.tvTweetMessage, hashtagPattern, "https://www.twitter.com/search?q=", linkTransformFilter);
        addLinks(holder.tvTweetMessage, webUrlPattern, null, linkTransformFilter);
        // This runs last so it covers the spans added by all three passes.
        makeLinksNoUnderline(holder.tvTweetMessage);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newsfeed_official, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The holder is non-static so selectFeed can reach the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civPhoto)
        ImageView civPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvScreenName)
        TextView tvScreenName;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.tvTweetMessage)
        TextView tvTweetMessage;
        @BindView(R.id.btnShare)
        Button btnShare;
        @BindView(R.id.containerFeed)
        View containerFeed;

        /**
         * The tweet is set on every bind and stays null until the first bind.
         */
        Tweet tweet;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setTweet(Tweet tweet) {
            this.tweet = tweet;
        }

        @OnClick(R.id.containerFeed)
        public void selectFeed() {
            // This is reached from the binding's container click listener and reports whichever
            // tweet setTweet stored last.
            selectListener.onTweetSelected(tweet);
        }
    }

    private void addLinks(TextView tv, Pattern p, String scheme, Linkify.TransformFilter f) {
        Linkify.addLinks(tv, p, scheme, null, f);
    }

    private void makeLinksNoUnderline(TextView tv) {
        try {
            // Any failure here, such as text that is not Spannable, is swallowed, and the links
            // keep their default underline.
            Spannable s = (Spannable) tv.getText();
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                // Each URLSpan is swapped at the same range for a URLSpanNoUnderline with the same
                // URL. getSpans returned an array, so removing spans while looping is fine.
                s.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                s.setSpan(span, start, end, 0);
            }
            // Reassigning the text applies the swapped spans to the view.
            tv.setText(s);
        } catch (Exception e) {
            // do nothing
        }
    }

    private void showActivateAccountsDialog() {
        // Confirm opens settings so the user can activate accounts, then dismisses the dialog.
        // Cancel only closes it.
        final SweetAlertDialog dialog = AlertDialogs.showMessageRes(activity, R.string.dialog_title_share, R.string.dialog_message_share);
        dialog.setConfirmText(activity.getString(R.string.dialog_btn_activate_accounts));
        dialog.setCancelText(activity.getString(R.string.dialog_btn_ok));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetDialog) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
