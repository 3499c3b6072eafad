/*
 * dispatchTouchEvent sees each touch before the grid does: a press on a cell schedules startDrag
 * after the long-press timeout, and moving past the touch slop, lifting or cancelling first
 * unschedules it. Once startDrag sets isDrag, onTouchEvent takes over, swapping cells as the
 * finger passes them and clearing the hidden cell on release. dispatchDraw paints the snapshot at
 * the finger on top of the children. mDragPosition ties the three together as the adapter position
 * of the cell being dragged.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.evnedor.base.adapter.DragGridBaseAdapter;

/**
 * A GridView whose cells can be dragged into a new order: a long press picks a cell up (its
 * place is hidden and a copy follows the finger), passing over another cell moves it there
 * through the adapter's reorderItems, and lifting the finger puts it down. The adapter must
 * implement DragGridBaseAdapter.
 */
public class DragGridView extends GridView {
    private final Handler handler = new Handler();
    private final int touchSlop;
    private int mDragPosition = INVALID_POSITION;
    private boolean isDrag = false;
    private float downX, downY, moveX, moveY;
    private float offsetX, offsetY;
    private Bitmap mDragBitmap;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            // getChildAt counts only visible children, so the adapter position is made relative to
            // the first visible one; if that cell has scrolled away, no drag starts.
            View cell = getChildAt(mDragPosition - getFirstVisiblePosition());
            if (cell == null) {
                return;
            }
            isDrag = true;
            moveX = downX;
            moveY = downY;
            // The offsets keep the spot where the cell was grabbed under the finger; pressing 30
            // px right of a cell's left edge draws the copy 30 px left of the finger.
            offsetX = downX - cell.getLeft();
            offsetY = downY - cell.getTop();
            // createBitmap rejects a zero width or height, so such a cell gets no snapshot and is
            // dragged without a drawn copy.
            if (cell.getWidth() > 0 && cell.getHeight() > 0) {
                mDragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
                cell.draw(new Canvas(mDragBitmap));
            }
            ((DragGridBaseAdapter) getAdapter()).setHideItem(mDragPosition);
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes the height of all its rows, as MyGridView does, for the editor's ScrollView. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                mDragPosition = pointToPosition((int) downX, (int) downY);
                // The drag is scheduled only when the press lands on a cell and the adapter can
                // hide and reorder items.
                if (mDragPosition != INVALID_POSITION && getAdapter() instanceof DragGridBaseAdapter) {
                    handler.postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving beyond the slop before the timeout counts as a scroll, so the pending
                // drag is dropped; once a drag has started, movement no longer cancels it.
                if (!isDrag && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    handler.removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(startDrag);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a drag every event is consumed here, so the grid does not scroll under the
        // finger.
        if (!isDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                onSwapItem((int) moveX, (int) moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                mDragBitmap = null;
                ((DragGridBaseAdapter) getAdapter()).setHideItem(INVALID_POSITION);
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the dragged item to the cell under (x, y), if that is another cell. */
    private void onSwapItem(int x, int y) {
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION && position != mDragPosition) {
            DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
            // After the move the new position is hidden and becomes mDragPosition, so further
            // passes chain from that cell.
            adapter.reorderItems(mDragPosition, position);
            adapter.setHideItem(position);
            mDragPosition = position;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDrag && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, moveX - offsetX, moveY - offsetY, null);
        }
    }
}
