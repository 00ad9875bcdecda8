package com.peldania.assist.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px grey line between the items of a list laid out in the given
 * LinearLayoutManager orientation: under each row (VERTICAL) or right of each column
 * (HORIZONTAL), none after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final boolean vertical;

    public DividerItemDecoration(Context context, int orientation) {
        paint.setColor(context.getColor(android.R.color.darker_gray));
        vertical = orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, vertical ? 0 : 1, vertical ? 1 : 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            if (vertical) {
                float y = child.getBottom() + child.getTranslationY();
                canvas.drawRect(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y + 1, paint);
            } else {
                float x = child.getRight() + child.getTranslationX();
                canvas.drawRect(x, parent.getPaddingTop(), x + 1, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
