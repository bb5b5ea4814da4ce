/*
 * Turns a click on a UniformGridView cell into a row and a column. It scans the grid's childViews,
 * which are stored row-major at index columnCount*row + column, and passes the match to the grid's
 * item listener.
 */
package com.android.pwel.pwel.widget.calendar;

import android.view.View;

class GridCellClickListener implements View.OnClickListener {
    final UniformGridView gridView;

    GridCellClickListener(UniformGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onClick(View view) {
        if (this.gridView.itemClickListener != null) {
            int clickedRow = -1;
            int clickedColumn = -1;
            int row = 0;
            while (row < this.gridView.rowCount) {
                int column = 0;
                while (column < this.gridView.columnCount) {
                    if (this.gridView.childViews[this.gridView.columnCount * row + column] == view) {
                        clickedRow = row;
                        clickedColumn = column;
                    }

                    column += 1;
                }

                row += 1;
            }

            // A view that is not found among the cells reports nothing. The listener takes the
            // column before the row.
            if ((clickedColumn >= 0) && (clickedRow >= 0)) {
                this.gridView.itemClickListener.onGridItemClick(clickedColumn, clickedRow, this.gridView, view);
            }
        }
    }
}
