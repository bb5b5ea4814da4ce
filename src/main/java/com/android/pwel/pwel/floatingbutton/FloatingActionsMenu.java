/*
 * Builds a vertical menu whose own add button is appended after the inflated children, so it sits
 * at the bottom, and whose other children are shown or hidden together. The expanded flag and the
 * children's visibility change only together in expand and collapse, and toggle picks one of them
 * by the flag; writing expanded from outside leaves the visibility as it was.
 */
package com.android.pwel.pwel.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 悬浮菜单: a column of action buttons (the children given in the layout) above a main "+"
 * button of its own. Collapsed, only the main button shows; expanded, the action buttons show as
 * well. The main button's click goes to the menu listener, which decides whether to toggle.
 */
public class FloatingActionsMenu extends LinearLayout {

	/**
	 * True while the action buttons show.
	 */
	public boolean expanded;
	private FloatingActionButton menuButton;

	public FloatingActionsMenu(Context context) {
		this(context, null);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menuButton = new FloatingActionButton(getContext());
		menuButton.setImageResource(android.R.drawable.ic_input_add);
		// 56 dp in pixels, truncated: at density 1.5 it is 84, at 2.0 it is 112.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		addView(menuButton, new LayoutParams(size, size));
		// Starts collapsed, which matches expanded's default of false.
		setActionsVisibility(View.GONE);
	}

	/**
	 * menuButton exists only after inflation finishes, so calling this earlier throws a
	 * NullPointerException.
	 */
	public void setMenuListener(View.OnClickListener listener) {
		menuButton.setOnClickListener(listener);
	}

	public void toggle() {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	public void expand() {
		if (!expanded) {
			expanded = true;
			setActionsVisibility(View.VISIBLE);
		}
	}

	public void collapse() {
		if (expanded) {
			expanded = false;
			setActionsVisibility(View.GONE);
		}
	}

	private void setActionsVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != menuButton) {
				child.setVisibility(visibility);
			}
		}
	}
}
