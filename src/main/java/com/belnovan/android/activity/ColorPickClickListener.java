package com.belnovan.android.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Reads the colour from the tapped swatch's background, which must be a ColorDrawable or the cast
 * fails.
 */
class ColorPickClickListener
  implements View.OnClickListener
{
  final CardEditActivity activity;
  
  ColorPickClickListener(CardEditActivity paramCardEditActivity)
  {
    activity = paramCardEditActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ColorDrawable localColorDrawable = (ColorDrawable)paramView.getBackground();
    activity.selectedColor = localColorDrawable.getColor();
    // Both swatch groups are highlighted so the selection shows whichever row it is in.
    activity.highlightColor(activity.colors1, activity.selectedColor);
    activity.highlightColor(activity.colors2, activity.selectedColor);
  }
}
