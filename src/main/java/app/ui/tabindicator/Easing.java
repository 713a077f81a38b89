package app.ui.tabindicator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Easing used to move the edges of the tab indicator between two tabs.
 */
public abstract class Easing {
  /**
   * easeIn moves one edge of the indicator and easeOut the other. Both take the scroll progress
   * between two tabs, from 0 to 1, and return that edge's progress.
   */
  public abstract float easeIn(float input);

  public abstract float easeOut(float input);

  /**
   * Factor applied to the indicator thickness while it moves. The value is always in
   * {@code (0.0, 1.0]}.
   * <p>
   * For example, for the linear easing, the value is {@code 1.0f}, since for any input
   * both {@link #easeIn(float)} and {@link #easeOut(float)} have the same output.
   */
  public float speedFactor(float input) {
    return 1.0f;
  }

  public static final Easing accelerateDecelerate = new AccelerateDecelerateEasing();

  /**
   * Easing that has no effect.
   */
  public static final Easing linear = new LinearEasing();

  public static class LinearEasing extends Easing {
    @Override
    public float easeIn(float input) {
      return input;
    }

    @Override
    public float easeOut(float input) {
      return input;
    }
  }

  public static class AccelerateDecelerateEasing extends Easing {
    /**
     * A factor of 3 makes the curves t^6 (accelerate) and 1 - (1 - t)^6 (decelerate).
     */
    public final Interpolator accelerator = new AccelerateInterpolator(3);
    public final Interpolator decelerator = new DecelerateInterpolator(3);

    @Override
    public float easeIn(float input) {
      return accelerator.getInterpolation(input);
    }

    @Override
    public float easeOut(float input) {
      return decelerator.getInterpolation(input);
    }

    @Override
    public float speedFactor(float input) {
      // At input 0.5 the accelerator gives about 0.016 and the decelerator about 0.984, so the
      // factor is 1 / 1.969, about 0.51. At input 0 the factor is 1.
      return 1.0f / (1 - accelerator.getInterpolation(input) + decelerator.getInterpolation(input));
    }
  }
}
