/*
 * Connects an inflated news-feed row to its holder: the constructor finds six views and the
 * tappable container by id, stores them in the holder, and routes container taps to the holder's
 * selectFeed. unbind reverses all of this.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class NewsFeedPublicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsFeedPublicAdapter.ViewHolder target;

  /**
   * The binding keeps its own reference to the container so unbind can detach the listener after
   * the holder's field is cleared.
   */
  private View containerFeedView;

  public NewsFeedPublicAdapter$ViewHolder_ViewBinding(
      final NewsFeedPublicAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws here with the field name in the message.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tvScreenName, "field 'tvScreenName'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvTweetMessage = Utils.findRequiredViewAsType(source, R.id.tvTweetMessage, "field 'tvTweetMessage'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
    view = Utils.findRequiredView(source, R.id.containerFeed, "field 'containerFeed' and method 'selectFeed'");
    target.containerFeed = view;
    containerFeedView = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFeed();
      }
    });
  }

  @Override
  public void unbind() {
    NewsFeedPublicAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPhoto = null;
    target.tvUserName = null;
    target.tvScreenName = null;
    target.tvTimeAgo = null;
    target.tvTweetMessage = null;
    target.btnShare = null;
    target.containerFeed = null;

    // Removing the listener drops the anonymous class's hold on the target holder.
    containerFeedView.setOnClickListener(null);
    containerFeedView = null;
  }
}
