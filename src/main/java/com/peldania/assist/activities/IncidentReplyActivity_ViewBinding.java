/*
 * Binds IncidentReplyActivity's view fields by id on top of BaseActivity_ViewBinding and hooks the
 * reply button to onClickReply. unbind clears those fields and removes the click listener.
 */
package com.peldania.assist.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class IncidentReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncidentReplyActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewReply;

  public IncidentReplyActivity_ViewBinding(final IncidentReplyActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvReplies = Utils.findRequiredViewAsType(source, R.id.rvReplies, "field 'rvReplies'", RecyclerViewSupport.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    // One lookup serves both the field and the click binding, which is why the error description
    // names both.
    View view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClickReply'");
    target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", Button.class);
    viewReply = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset runs on the
    // main thread, so a fast double tap reaches onClickReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReply();
      }
    });
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pbSending, "field 'pbSending'", ProgressBar.class);
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    IncidentReplyActivity target = this.target;
    // A second unbind throws. The field is cleared first so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mSwipeRefreshLayout = null;
    target.rvReplies = null;
    target.etMessage = null;
    target.btnReply = null;
    target.pbSending = null;
    target.mNoConnection = null;
    target.tvEmpty = null;

    // The anonymous listener captures the activity as target, so clearing it drops that reference
    // from the button.
    viewReply.setOnClickListener(null);
    viewReply = null;

    super.unbind();
  }
}
