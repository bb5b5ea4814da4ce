/*
 * Lays out a fixed table of equal cells whose counts and views come from a GridAdapter. refresh
 * must run after the adapter or its data changes. It asks for every cell, replaces all children
 * and records the column and row counts that onMeasure and onLayout divide the space by.
 * childViews is the one map from cell to view that measuring and layout read, and each attached
 * cell gets a click relay that is given this grid.
 */
package com.android.pwel.pwel.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of equal cells, getWidthCount() columns by getHeightCount() rows, whose views come from
 * a GridAdapter. A click on a cell goes to the GridItemClickListener with its column and row.
 */
public class UniformGridView extends ViewGroup {

    /**
     * Gives the size of the grid and the view of each cell; convertView is the cell's earlier view,
     * or null.
     */
    public interface GridAdapter {
        int getWidthCount();

        int getHeightCount();

        View getView(int column, int row, UniformGridView parent, View convertView);
    }

    public interface GridItemClickListener {
        void onGridItemClick(int column, int row, UniformGridView grid, View cell);
    }

    GridAdapter gridViewAdapter;
    GridItemClickListener itemClickListener;
    /**
     * These describe the current childViews. columnCount also decides whether old views can be
     * reused, because a change in width shifts every index.
     */
    int rowCount;
    int columnCount;
    /**
     * Cell views row by row: cell (column, row) is childViews[columnCount * row + column]. A cell
     * the adapter gave no view for holds null.
     */
    View[] childViews = new View[0];

    private int horizontalLayoutMode;
    private int verticalLayoutMode;
    private float horizontalSpaceProportion;
    private float verticalSpaceProportion;
    private int horizontalSpace;
    private int verticalSpace;
    private int itemWidth;
    private int itemHeight;

    public UniformGridView(Context context) {
        super(context);
    }

    public UniformGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUniformGridViewAdapter(GridAdapter adapter) {
        gridViewAdapter = adapter;
        refresh();
    }

    void setOnGridItemClickListener(GridItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Asks the adapter again for every cell, handing back the cell's current view for reuse.
     */
    void refresh() {
        // With no adapter the grid becomes 0 by 0 and every cell is removed.
        int columns = gridViewAdapter == null ? 0 : gridViewAdapter.getWidthCount();
        int rows = gridViewAdapter == null ? 0 : gridViewAdapter.getHeightCount();
        View[] oldViews = childViews;
        View[] newViews = new View[columns * rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int index = columns * row + column;
                // Old views are handed back only when the column count is unchanged, so an index
                // still names the same cell. Going from 7 columns to 5 would otherwise pair cell
                // (0, 1) with the old view at (5, 0).
                View old = (columns == columnCount && index < oldViews.length) ? oldViews[index] : null;
                newViews[index] = gridViewAdapter.getView(column, row, this, old);
            }
        }
        // The in-layout forms skip an immediate layout request for each change; requestLayout
        // below asks once after all cells are in.
        removeAllViewsInLayout();
        for (View cell : newViews) {
            if (cell != null) {
                // A reused view may still be attached to a parent, and a view with a parent cannot
                // be added again.
                if (cell.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                // Every refresh gives each cell a new relay built only from this grid.
                cell.setOnClickListener(new GridCellClickListener(this));
                // An index of -1 appends. Cells are added in row order, but onLayout positions
                // them by childViews, not by child order.
                addViewInLayout(cell, -1, generateDefaultLayoutParams(), true);
            }
        }
        // These are updated only after the adapter calls, so the reuse check above compares
        // against the previous grid's width.
        columnCount = columns;
        rowCount = rows;
        childViews = newViews;
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given whatever its mode; only the height is worked out when it is
        // not exact.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (columnCount > 0 && rowCount > 0) {
            // Integer division drops the remainder. For example, 100 px of content over 7 columns
            // gives 14 px cells and leaves 2 px unused.
            int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                // Without a fixed height to share, every row takes the height of its tallest cell.
                int maxHeight = height;
                height = getPaddingTop() + getPaddingBottom();
                for (int row = 0; row < rowCount; row++) {
                    int rowHeight = 0;
                    for (int column = 0; column < columnCount; column++) {
                        View cell = childViews[columnCount * row + column];
                        if (cell != null) {
                            // An UNSPECIFIED height lets each cell report its natural height at
                            // the fixed column width.
                            cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                            rowHeight = Math.max(rowHeight, cell.getMeasuredHeight());
                        }
                    }
                    height += rowHeight;
                }
                // An UNSPECIFIED height keeps the full sum of the rows, while AT_MOST caps it at
                // the parent's limit.
                if (heightMode == MeasureSpec.AT_MOST) {
                    height = Math.min(height, maxHeight);
                }
            }
            // All rows then share the final height equally. For example, a capped 300 px over 6
            // rows gives 50 px each, even to a row that wanted more.
            int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / rowCount;
            for (View cell : childViews) {
                if (cell != null) {
                    // This second pass gives every cell exactly the slot size onLayout will give
                    // it.
                    cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
                }
            }
        }
        // With no columns or rows, the grid still takes the full sizes from the specs.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An empty grid has no cells to place and would otherwise divide by zero below.
        if (columnCount <= 0 || rowCount <= 0) {
            return;
        }
        // The same integer split as onMeasure, taken from the laid-out bounds, so a few pixels may
        // be left past the last column and row.
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columnCount;
        int cellHeight = (b - t - getPaddingTop() - getPaddingBottom()) / rowCount;
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                View cell = childViews[columnCount * row + column];
                if (cell != null) {
                    int left = getPaddingLeft() + column * cellWidth;
                    int top = getPaddingTop() + row * cellHeight;
                    cell.layout(left, top, left + cellWidth, top + cellHeight);
                }
            }
        }
    }

    /*
     * The page settings below are only stored; the cells always share the grid's size equally.
     */

    public void setHorizontalLayoutMode(int horizontalLayoutMode) {
        this.horizontalLayoutMode = horizontalLayoutMode;
    }

    public void setVerticalLayoutMode(int verticalLayoutMode) {
        this.verticalLayoutMode = verticalLayoutMode;
    }

    public void setHorizontalSpaceProportion(float horizontalSpaceProportion) {
        this.horizontalSpaceProportion = horizontalSpaceProportion;
    }

    public void setVerticalSpaceProportion(float verticalSpaceProportion) {
        this.verticalSpaceProportion = verticalSpaceProportion;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
