/*
 * Makes the tapped swatch's colour the selected colour, then refreshes the highlight in both
 * swatch groups.
 */
package com.belnovan.android.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class ColorPickClickListener
  implements View.OnClickListener
{
  final CardEditActivity activity;
  
  ColorPickClickListener(CardEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each swatch's background must be a ColorDrawable, or this cast fails.
    ColorDrawable swatchColor = (ColorDrawable)view.getBackground();
    activity.selectedColor = swatchColor.getColor();
    activity.highlightColor(activity.colors1, activity.selectedColor);
    activity.highlightColor(activity.colors2, activity.selectedColor);
  }
}
