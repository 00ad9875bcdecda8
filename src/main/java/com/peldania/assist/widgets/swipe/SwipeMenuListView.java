/*
 * Wraps the caller's adapter so that every row is a MenuRow: the caller's view on top of a
 * LinearLayout of menu buttons. A gesture moves through three methods. onInterceptTouchEvent
 * records the down point and the touched row; startSwipe decides when a move becomes a sideways
 * drag; onTouchEvent moves the row and snaps it open or shut on release. Set the creator before
 * the adapter, because each row builds its menu only once, when it is created.
 */
package com.peldania.assist.widgets.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A ListView whose rows hide a menu of buttons at their right edge. Dragging a row sideways moves
 * it with the finger; on release it opens (the menu fully shown) when more than half the menu is
 * uncovered, and closes otherwise. Touching another row closes the open one. Each row gets its own
 * SwipeMenu from the creator. Positions given to the listeners count the adapter's items only, not
 * header views.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open; false closes it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Start fires once a drag is recognised; end fires on release or cancel, after the row has
     * snapped.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private float downX;
    private float downY;
    /**
     * The touched row's offset at finger-down, so that dragging an open row continues from its
     * open position.
     */
    private float startOffset;
    private boolean swiping;
    private MenuRow touchedRow;
    /**
     * The row left open; it is closed when a gesture starts on any other row or when a menu button
     * closes it.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down always reaches this method, even when a row's own views later take the touch, so
        // the start point and the row are recorded for every gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives -1 off any row, and getChildAt returns null for an index
            // outside the children, so touchedRow ends up null there and for header views.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof MenuRow ? (MenuRow) child : null;
            if (openRow != null && openRow != touchedRow) {
                openRow.setOffset(0);
                openRow = null;
            }
            startOffset = touchedRow == null ? 0 : touchedRow.offset;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    // Moving left grows the offset: from offset 0, a down at x = 400 and a move to
                    // x = 320 give 80, which setOffset clamps to 0..menuWidth.
                    touchedRow.setOffset(startOffset + downX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // With a 200px menu, an offset of 120 opens fully to 200, while 90, or exactly
                    // 100, closes to 0.
                    boolean open = touchedRow.offset > touchedRow.menuWidth / 2f;
                    touchedRow.setOffset(open ? touchedRow.menuWidth : 0);
                    openRow = open ? touchedRow : null;
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchedRow.position);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** True once the gesture is a sideways drag on a row with a menu; the list stops scrolling. */
    private boolean startSwipe(MotionEvent ev) {
        // A drag counts only when horizontal travel is beyond the touch slop and also greater than
        // vertical travel; once swiping is set, later moves return true without these checks.
        float dx = Math.abs(ev.getX() - downX);
        if (swiping || touchedRow == null || touchedRow.menuWidth == 0 || dx <= touchSlop
                || dx <= Math.abs(ev.getY() - downY)) {
            return swiping;
        }
        swiping = true;
        // The list gets a cancel event so it drops any pending click, long press or scroll from
        // this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        // Keeps enclosing views from taking the gesture back while the row moves.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchedRow.position);
        }
        return true;
    }

    /** Wraps each row of the caller's adapter in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        /**
         * Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches the
         * list.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row passes its current content back as convertView, so the caller can
            // reuse it; a new row passes null, and the caller builds a view.
            MenuRow row = convertView == null ? new MenuRow() : (MenuRow) convertView;
            row.bind(position, adapter.getView(position, row.content, row));
            return row;
        }
    }

    /** A row: the caller's view over its menu buttons, which slide in as the view moves left. */
    private class MenuRow extends FrameLayout {

        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        final int menuWidth;
        View content;
        int position;
        float offset;

        MenuRow() {
            super(SwipeMenuListView.this.getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            int width = 0;
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                View button = items.get(i).createView();
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is read at click time, so a recycled row reports the item it
                        // currently shows.
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOffset(0);
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button);
                // menuWidth is the sum of the item widths; if the sum is 0, startSwipe never lets
                // this row move.
                width += items.get(i).getWidth();
            }
            menuWidth = width;
            // Gravity END, together with a translation of menuWidth, puts the menu just past the
            // right edge while the row is closed.
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                removeView(content);
                content = view;
                // Index 0 keeps the content under the menu layout in drawing order.
                addView(view, 0);
            }
            setOffset(0);
        }

        void setOffset(float offset) {
            // Content and menu move together, and the menu's left edge always meets the content's
            // right edge. With a 200px menu, setOffset(250) gives 200 and setOffset(-30) gives 0.
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            content.setTranslationX(-this.offset);
            menuView.setTranslationX(menuWidth - this.offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // super.onMeasure sizes the row from its children; the menu is then measured again at
            // exactly menuWidth by the row's final height, so the buttons fill the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
