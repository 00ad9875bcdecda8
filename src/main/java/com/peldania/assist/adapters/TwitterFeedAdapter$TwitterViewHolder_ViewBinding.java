/*
 * Binds the single text view of a feed spinner row into TwitterViewHolder.tvCompanyName and clears
 * it on unbind.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class TwitterFeedAdapter$TwitterViewHolder_ViewBinding implements Unbinder {
  private TwitterFeedAdapter.TwitterViewHolder target;

  public TwitterFeedAdapter$TwitterViewHolder_ViewBinding(
      TwitterFeedAdapter.TwitterViewHolder target, View source) {
    this.target = target;

    // The field is filled from the view with id text; the lookup throws if that view is missing or
    // is not a TextView.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    TwitterFeedAdapter.TwitterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
  }
}
