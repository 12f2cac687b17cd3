/*
 * Caps the size that a parent offers this LinearLayout. onMeasure shrinks each measure spec to the
 * configured maximum before normal measuring, and each setter stores a new limit and asks for a
 * fresh layout pass.
 */
package com.b.a.limit;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose measured size never exceeds a configurable maximum width and height.
 */
public class MaxSizeLayout extends LinearLayout  {

	/**
	 * Both limits start at Integer.MAX_VALUE, so no cap applies until a setter is called.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private int maxHeight= Integer.MAX_VALUE;

    public MaxSizeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
	    // The original mode is kept, so EXACTLY 500 with a maximum of 300 becomes EXACTLY 300. A
	    // spec whose size is already at or under the limit passes through unchanged.
	    int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
	    if(maxWidth < specWidthSize){
	        int specMode = MeasureSpec.getMode(widthMeasureSpec);
	        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,specMode);
	    }
	    int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
	    if(maxHeight < specHeightSize){
	        int specMode = MeasureSpec.getMode(heightMeasureSpec);
	        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,specMode);
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
        // requestLayout makes the new limit take effect on the next measure pass.
        requestLayout();
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
        requestLayout();
	}

}
