/*
 * Draws a theme-supplied divider between the children of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves a gap as thick as the divider before each item at
 * position 1 or later, and onDrawOver paints the divider into those gaps for the visible children,
 * with optional dividers before the first and after the last visible child. Both read the axis
 * through getOrientation, and a missing drawable turns both into no-ops.
 */
package com.belnovan.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;
  private boolean drawFirst = false;
  private boolean drawLast = false;

  /**
   * Loads the drawable from the theme's listDivider attribute; the TypedArray is recycled right
   * after, so it must not be read later.
   */
  public DividerItemDecoration(Context context, AttributeSet attrs) {
    final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{
        android.R.attr.listDivider
    });
    // Index 0 is the only attribute requested; the result may be null when the theme defines none.
    divider = styledAttributes.getDrawable(0);
    styledAttributes.recycle();
  }

  public DividerItemDecoration(Context context,
                               AttributeSet attrs,
                               boolean drawFirst,
                               boolean drawLast) {
    this(context, attrs);
    this.drawFirst = drawFirst;
    this.drawLast = drawLast;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Views for which getChildPosition returns below 1 get no extra space, matching the draw loop skipping
    // child 0 by default.
    if (divider == null || parent.getChildPosition(view) < 1) {
      return;
    }

    // The reserved space equals the divider's intrinsic size, so each divider fits the gap drawn
    // in onDrawOver.
    if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
      outRect.top = divider.getIntrinsicHeight();
    } else {
      outRect.left = divider.getIntrinsicWidth();
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (divider == null) {
      super.onDrawOver(c, parent, state);
      return;
    }

    final int orientation = getOrientation(parent);
    final int childCount = parent.getChildCount();
    // Only the cross-axis bounds set below hold for every child; the along-axis pair is recomputed
    // for each divider.
    int left = 0, top = 0, right = 0, bottom = 0;
    int itemDecorationSize = 0;

    if (orientation == LinearLayoutManager.VERTICAL) {
      itemDecorationSize = divider.getIntrinsicHeight();
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
    } else {
      itemDecorationSize = divider.getIntrinsicWidth();
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
    }

    // i counts visible children, not adapter positions; starting at 1 leaves no divider above the
    // first visible one unless drawFirst is set.
    for (int i = (drawFirst ? 0 : 1); i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      if (orientation == LinearLayoutManager.VERTICAL) {
        // Example: child top 100, topMargin 8, divider height 2 gives bounds 90 to 92, the gap
        // reserved above the child.
        top = child.getTop() - params.topMargin - itemDecorationSize;
        bottom = top + itemDecorationSize;
      } else {
        left = child.getLeft() - params.leftMargin;
        right = left + itemDecorationSize;
      }
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }

    // The trailing divider sits right after the last child's outer margin; for example bottom 200
    // and bottomMargin 4 with height 2 give bounds 204 to 206.
    if (drawLast && childCount > 0) {
      final View child = parent.getChildAt(childCount - 1);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      if (orientation == LinearLayoutManager.VERTICAL) {
        top = child.getBottom() + params.bottomMargin;
        bottom = top + itemDecorationSize;
      } else {
        left = child.getRight() + params.rightMargin;
        right = left + itemDecorationSize;
      }
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Returns the LinearLayoutManager's axis constant and throws IllegalStateException for any other
   * layout manager, including none.
   */
  private int getOrientation(RecyclerView parent) {
    if (parent.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
      return layoutManager.getOrientation();
    } else {
      throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
    }
  }
}
