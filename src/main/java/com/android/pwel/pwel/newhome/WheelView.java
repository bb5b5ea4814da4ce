/*
 * Custom View that places a fixed set of adapter drawables on a circle and turns them by touch.
 * setAdapter fetches every drawable once and resets the rotation. onDraw asks itemState for each
 * item's angle and circle, lets the two transformers turn that into bounds and looks, and draws
 * the selected item last. onTouchEvent turns finger movement around the centre into changes of
 * mAngle. On release it either snaps through settle, which fires the select listener, or hit-tests
 * through clickAt, which fires the click listener.
 */
package com.android.pwel.pwel.newhome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A wheel of round items laid out evenly on a circle. Dragging turns the wheel; on release it
 * settles with the item nearest the top selected. Items are scaled by ScalingItemTransformer and
 * faded by FadingSelectionTransformer according to their angle from the selection.
 */
public class WheelView extends View {

    /**
     * Fired from settle only when the snapped item differs from the previous selection; setAdapter
     * does not fire it.
     */
    public interface OnWheelItemSelectListener {
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    public interface OnWheelItemClickListener {
        void onWheelItemClick(WheelView parent, int position, boolean isSelected);
    }

    /**
     * Where an item stands: its angle from the selection in degrees (-180..180, positive
     * clockwise), the same as a fraction of half a turn, and the circle it is drawn in.
     */
    public static class ItemState {
        private float mAngleFromSelection;
        private float mRelativePosition;
        private Circle mBounds;

        public float getAngleFromSelection() {
            return mAngleFromSelection;
        }

        public float getRelativePosition() {
            return mRelativePosition;
        }

        public Circle getBounds() {
            return mBounds;
        }
    }

    /** The selection is at the top of the wheel. */
    private static final float SELECTION_ANGLE = -90f;
    /** Room left for an item scaled up by its transformer. */
    private static final float MAX_ITEM_SCALE = 1.15f;

    private WheelAdapter mAdapter;
    /**
     * Empty rather than null, so every loop and length check works before an adapter is set.
     */
    private Drawable[] mItemDrawables = new Drawable[0];
    private final WheelItemTransformer mItemTransformer = new ScalingItemTransformer();
    private final WheelSelectionTransformer mSelectionTransformer = new FadingSelectionTransformer();
    private OnWheelItemSelectListener mSelectListener;
    private OnWheelItemClickListener mClickListener;
    /** How far item 0 stands clockwise from the selection, in degrees. */
    private float mAngle;
    /**
     * -1 only when there are no items; otherwise an index into mItemDrawables.
     */
    private int mSelectedPosition = -1;
    private final Rect mItemRect = new Rect();

    /**
     * Once a touch moves this many pixels from where it went down, it counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Angle of the previous touch point. Each MOVE adds only the difference, so the wheel turns
     * exactly as far as the finger moved around the centre.
     */
    private float mLastTouchAngle;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A null adapter gives zero items.
        int count = adapter == null ? 0 : adapter.getCount();
        mItemDrawables = new Drawable[count];
        for (int i = 0; i < count; i++) {
            mItemDrawables[i] = adapter.getDrawable(i);
            // The view becomes each drawable's callback, so invalidateSelf on a drawable, e.g.
            // TextDrawable.setAlpha, redraws this view; verifyDrawable must accept these drawables
            // for that to work.
            mItemDrawables[i].setCallback(this);
        }
        // Item 0 goes back onto the selection, matching mSelectedPosition 0; the select listener
        // is not told.
        mAngle = 0;
        mSelectedPosition = count > 0 ? 0 : -1;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Returning true for these items lets their invalidations reach this view.
        for (Drawable d : mItemDrawables) {
            if (d == who) {
                return true;
            }
        }
        return super.verifyDrawable(who);
    }

    /**
     * Radius of the largest circle that fits inside the padded area.
     */
    private float outerRadius() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width, height) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Degrees between neighbours; e.g. 8 items give 45. It is only used while there is at least
     * one item.
     */
    private float itemAngle() {
        return 360f / mItemDrawables.length;
    }

    /**
     * The state of item position at the wheel's current angle.
     */
    private ItemState itemState(int position) {
        int count = mItemDrawables.length;
        float outer = outerRadius();
        // Neighbouring items touch at most, and never take more than a quarter of the wheel.
        double halfGap = count < 2 ? 1 : Math.sin(Math.PI / count);
        // With s = sin(pi/count), scaled items on a ring of radius outer - r * 1.15 just touch;
        // e.g. outer 100 and 12 items give r ≈ 17.9 and a ring radius ≈ 79.4, while 6 items reach
        // the quarter cap, r = 25.
        float itemRadius = (float) Math.min(outer * halfGap / (1 + halfGap) / MAX_ITEM_SCALE, outer * 0.25f);
        // Keeps the scaled item inside the outer circle.
        float wheelRadius = outer - itemRadius * MAX_ITEM_SCALE;
        ItemState state = new ItemState();
        // Item i stands i item-angles clockwise from item 0; e.g. mAngle -90 with 4 items puts
        // item 1 at 0, on the selection.
        state.mAngleFromSelection = normalize(mAngle + position * itemAngle());
        state.mRelativePosition = state.mAngleFromSelection / 180f;
        // Adding -90 maps angle 0 to the top; screen y grows downward, so positive angles run
        // clockwise.
        double radians = Math.toRadians(SELECTION_ANGLE + state.mAngleFromSelection);
        state.mBounds = new Circle(centerX() + (float) (wheelRadius * Math.cos(radians)),
                centerY() + (float) (wheelRadius * Math.sin(radians)), itemRadius);
        return state;
    }

    /** The angle brought into -180..180. */
    private static float normalize(float angle) {
        // Java's % keeps the sign of the dividend, so a single shift is enough; e.g. 450 becomes
        // 90, -270 becomes 90 and 200 becomes -160.
        angle %= 360f;
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle <= -180f) {
            angle += 360f;
        }
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mItemDrawables.length; i++) {
            if (i != mSelectedPosition) {
                drawItem(canvas, i);
            }
        }
        // The selected item goes on top of its neighbours.
        if (mSelectedPosition >= 0) {
            drawItem(canvas, mSelectedPosition);
        }
    }

    /**
     * mItemRect is reused for every item; setBounds copies its values before the next item
     * overwrites them.
     */
    private void drawItem(Canvas canvas, int position) {
        ItemState state = itemState(position);
        Drawable item = mItemDrawables[position];
        mItemTransformer.transform(state, mItemRect);
        item.setBounds(mItemRect);
        // Looks are set from the state just before each draw, because the state changes with
        // mAngle.
        mSelectionTransformer.transform(item, state);
        item.draw(canvas);
    }

    /** The angle of the point seen from the wheel's centre, in degrees. */
    private float touchAngle(float x, float y) {
        // atan2 on screen coordinates gives 0 to the right and grows clockwise, the same direction
        // as mAngle; e.g. a point straight below the centre gives 90.
        return (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches go to View's default handling.
        if (mItemDrawables.length == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastTouchAngle = touchAngle(x, y);
                mDragging = false;
                // Returning true on DOWN is needed to receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking over the gesture once the wheel is
                        // being dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    float angle = touchAngle(x, y);
                    // The inner normalize takes the short way across the ±180 seam; e.g. going
                    // from 170 to -170 gives +20, not -340.
                    mAngle = normalize(mAngle + normalize(angle - mLastTouchAngle));
                    mLastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else {
                    // A touch that never passed the slop counts as a tap at the release point.
                    clickAt(x, y);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled tap reports nothing; a cancelled drag still snaps, so the wheel is
                // not left between items.
                if (mDragging) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Turns the wheel so the item nearest the selection stands on it, and reports that item if
     * it was not selected before.
     */
    private void settle() {
        mDragging = false;
        int nearest = 0;
        float nearestAngle = Float.MAX_VALUE;
        for (int i = 0; i < mItemDrawables.length; i++) {
            // The item with the smallest angle from the selection, by size, wins; on a tie the
            // lower index is kept.
            float angle = Math.abs(normalize(mAngle + i * itemAngle()));
            if (angle < nearestAngle) {
                nearestAngle = angle;
                nearest = i;
            }
        }
        // Puts that item exactly at 0; e.g. 8 items and nearest 3 give mAngle -135.
        mAngle = normalize(-nearest * itemAngle());
        invalidate();
        // Fires only on a change, so snapping back to the same item is silent.
        if (nearest != mSelectedPosition) {
            mSelectedPosition = nearest;
            if (mSelectListener != null) {
                mSelectListener.onWheelItemSelected(this, mItemDrawables[nearest], nearest);
            }
        }
    }

    /**
     * Reports the item under the tap; the selected item is checked first, as it is drawn on top.
     */
    private void clickAt(float x, float y) {
        if (mClickListener == null) {
            return;
        }
        if (mSelectedPosition >= 0 && itemState(mSelectedPosition).getBounds().contains(x, y)) {
            mClickListener.onWheelItemClick(this, mSelectedPosition, true);
            return;
        }
        // The remaining items are tested in index order and the first circle that holds the tap
        // wins; a tap on empty space reports nothing.
        for (int i = 0; i < mItemDrawables.length; i++) {
            if (itemState(i).getBounds().contains(x, y)) {
                mClickListener.onWheelItemClick(this, i, false);
                return;
            }
        }
    }
}
