/*
 * Turns a tap in the face grid into an edit of the field the faces go into: it finds the face in
 * the adapter of the page marked current, picks the target field, and then deletes, inserts a face
 * spannable from FaceDataSource, or ignores the cell.
 */
package com.example.facedemo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.pwel.pwel.R;

/**
 * A tap on a face grid cell: the delete item removes what stands before the cursor, a face goes in
 * at the cursor, a blank cell does nothing.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener
{
	final FaceRelativeLayout layout;

	FaceItemClickListener(FaceRelativeLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// currentPage is set to the pager position minus 1, so adapters is indexed by grid and not
		// by pager position.
		FaceItem face = (FaceItem) layout.adapters.get(layout.currentPage).getItem(position);
		EditText edit = layout.contentEdit;
		// The compose screen hides the layout's own field: the faces go into the field being
		// typed in (its body field, whose focus shows the panel there).
		View focused = layout.getRootView().findFocus();
		if (edit.getVisibility() != View.VISIBLE && focused instanceof EditText)
		{
			edit = (EditText) focused;
		}
		Editable text = edit.getText();
		// This is -1 when the field has no selection: a delete then does nothing, and a face goes
		// in at 0.
		int cursor = edit.getSelectionStart();
		if (face.getIconResId() == R.drawable.face_del_icon)
		{
			// A face before the cursor goes as a whole, anything else one character at a time.
			if (cursor > 0)
			{
				// Example: in "ab[微笑]" with the cursor at 6, the image span covering char 5 starts
				// at 2, so all four characters of the code go; where no span covers that char,
				// only the char itself is removed.
				ImageSpan[] spans = text.getSpans(cursor - 1, cursor, ImageSpan.class);
				int start = spans.length > 0 ? text.getSpanStart(spans[0]) : cursor - 1;
				text.delete(start, cursor);
			}
			return;
		}
		if (TextUtils.isEmpty(face.getText()))
		{
			return;
		}
		// Inserted as a spannable so the face shows as its image at once instead of as bracketed
		// text.
		text.insert(Math.max(cursor, 0),
				FaceDataSource.getInstance().getFaceSpannable(edit.getContext(), face.getText()));
		// The listener hears only of inserted faces, never of deletes or blank cells.
		if (layout.corpusListener != null)
		{
			layout.corpusListener.onFaceSelected(face);
		}
	}
}
