/*
 * Time interpolator that returns its input unchanged, so animation progress grows evenly with
 * elapsed time.
 */
package app.ui.animation;

import android.animation.TimeInterpolator;

public class LinearInterpolator
    implements TimeInterpolator
{
    public LinearInterpolator()
    {
    }

    @Override
    public float getInterpolation(float input)
    {
        return input;
    }
}
