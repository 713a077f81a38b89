/*
 * Adds a swipe-from-the-left-edge gesture that slides an activity's content off to the right and
 * then hands control to the subclass. onCreate builds a SlideBackLayout, and onPostCreate moves
 * the decor view's first child inside it, so later touches and drawing pass through that layout. A
 * touch-down near the left edge starts tracking, moves shift the content's x, and on release the
 * speed and position choose between animating back to 0 and animating out to the screen width.
 * Only a completed out-animation sets finishedBySlide and calls onSlideFinished, and finish()
 * reads that flag to pick its path.
 */
package org.prirenia.iimm.chat.ui.trill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseLoginActivity;

public abstract class BaseSlideActivity extends BaseLoginActivity {

    /**
     * Read only when a touch goes down, so clearing it during a drag does not stop that drag.
     */
    public boolean slideEnabled = true;

    /**
     * Set by the out-animation's end listener before onSlideFinished runs.
     */
    public boolean finishedBySlide = false;

    public SlideBackLayout slideLayout;

    /**
     * 滑动关闭页面完成后调用
     */
    public abstract void onSlideFinished();

    @Override
    public void finish() {
        // After a slide the content is already off screen, so the window's exit transition is
        // turned off. Otherwise a running slide animation is cancelled first, and because
        // cancelAnimation strips its listeners, onSlideFinished cannot fire after this finish.
        if (this.finishedBySlide) {
            super.finish();
            overridePendingTransition(0, 0);
        } else {
            this.slideLayout.cancelAnimation();
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.slideLayout = new SlideBackLayout(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, so content set there is already the decor view's first child when
        // it is wrapped below.
        super.onPostCreate(savedInstanceState);
        SlideBackLayout layout = slideLayout;
        Objects.requireNonNull(layout);
        // shadow drawable
        layout.shadowDrawable = getResources().getDrawable(R.drawable.slide_shadow);
        // Converts dp to pixels with the display density, so at density 3 the shadow becomes 60 px
        // and the 16 dp edge becomes 48 px.
        layout.shadowPx = (int) (layout.shadowDp * getResources().getDisplayMetrics().density);
        layout.edgePx = (int) (layout.edgeDp * getResources().getDisplayMetrics().density);
        layout.activity = this;
        layout.screenWidth = UiUtils.getScreenWidth(this);
        // A clickable view's onTouchEvent returns true, so the layout keeps getting the rest of a
        // gesture it starts.
        layout.setClickable(true);

        // wrap the decor view's content inside the slide layout
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        layout.contentView = decor.getChildAt(0);
        ViewGroup.LayoutParams params = layout.contentView.getLayoutParams();
        ViewGroup.LayoutParams temp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content must leave the decor before it is added here, because a view can have only
        // one parent. It fills the layout, and the layout takes over the content's old layout
        // params.
        decor.removeView(layout.contentView);
        layout.addView(layout.contentView, temp);
        decor.addView(layout, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class SlideBackLayout extends FrameLayout {
        public Activity activity;

        public boolean tracking = false;

        public View contentView;

        public Drawable shadowDrawable;

        /**
         * Durations are in milliseconds, and MAXIMUM_VELOCITY caps the tracked speed in pixels per
         * second.
         */
        private static final int DEFAULT_DURATION = 200;
        private static final int MINIMUM_DURATION = 100;
        private static final int MAXIMUM_VELOCITY = 20000;

        public int edgeDp = 16;
        /**
         * Defaults only; onPostCreate replaces edgePx, shadowPx and screenWidth with measured
         * values.
         */
        public int edgePx = 72;
        public int screenWidth = 1080;
        public int shadowDp = 20;
        public int shadowPx = 60;

        public ObjectAnimator animator;

        public float downX;
        public float downY;

        public float currentX;
        public float lastX;

        public VelocityTracker velocityTracker;

        public boolean moved;

        public SlideBackLayout(Context context) {
            super(context);
        }

        public void cancelAnimation() {
            if (animator != null) {
                // Listeners are removed before cancelling, so the end callback cannot run and
                // finish the activity on a cancelled slide.
                animator.removeAllListeners();
                animator.cancel();
            }
        }

        public final void animateToOrigin(boolean easeOut) {
            cancelAnimation();
            // The "contentX" property is animated through getContentX and setContentX, found by
            // name.
            animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), 0);
            int duration = DEFAULT_DURATION;
            if (easeOut) {
                // With easeOut the time scales with the distance left: at x 540 on a 1080 px
                // screen it is 200*540/1080 = 100 ms, and at x 270 it gives 50, which is raised to
                // the 100 ms floor.
                duration = (int) (DEFAULT_DURATION * getContentX() / screenWidth);
            }
            if (duration < MINIMUM_DURATION) {
                duration = MINIMUM_DURATION;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        public final void animateOutAndFinish(boolean easeOut) {
            cancelAnimation();
            animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), screenWidth);
            int duration = DEFAULT_DURATION;
            if (easeOut) {
                // Scales by the distance still to travel: at x 810 on 1080 px it is 200*270/1080 =
                // 50, raised to 100 ms.
                duration = (int) (DEFAULT_DURATION * (screenWidth - getContentX()) / screenWidth);
            }
            if (duration < MINIMUM_DURATION) {
                duration = MINIMUM_DURATION;
            }
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips the callback when the activity is already finishing by another route.
                    if (!SlideBackLayout.this.activity.isFinishing()) {
                        finishedBySlide = true;
                        onSlideFinished();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
            animator.start();
        }

        public float getContentX() {
            return contentView.getX();
        }

        /**
         * Called only by the animator through its property name, so no direct caller exists.
         */
        @SuppressWarnings({"unused", "SuspiciousNameCombination"})
        public void setContentX(float x) {
            contentView.setX(x);
            this.invalidate();
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            // A down within edgePx of the left edge starts tracking and is consumed here, so no
            // child sees it.
            if (slideEnabled && !this.tracking && event.getAction() == MotionEvent.ACTION_DOWN
                    && event.getX() < edgePx) {
                this.tracking = true;
                this.velocityTracker = VelocityTracker.obtain();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
            } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
            boolean ret = super.drawChild(canvas, child, drawingTime);
            int shadowWidth = this.shadowDrawable.getIntrinsicWidth();
            // The shadow is drawn just left of the content's current x, as wide as the drawable,
            // over the child's full height.
            int left = (int) getContentX() - shadowWidth;
            int right = left + shadowWidth;
            int top = child.getTop();
            int bottom = child.getBottom();
            this.shadowDrawable.setBounds(left, top, right, bottom);
            this.shadowDrawable.draw(canvas);
            return ret;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // While tracking, every event is kept from the children and goes to this layout's
            // onTouchEvent.
            return this.tracking || super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (this.tracking) {
                velocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        currentX = downX;
                        lastX = downX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentX = event.getX();
                        float currentY = event.getY();
                        float offset = currentX - lastX;
                        // Since offset/offset is 1 for any nonzero offset, the first step moves
                        // the content one pixel right in either direction, whatever value lastX
                        // held before.
                        if (offset != 0 && !moved) {
                            moved = true;
                            // the first movement step is reduced to one pixel
                            offset /= offset;
                        }

                        // The content never moves left of its origin, and positions are truncated
                        // to whole pixels.
                        if (getContentX() + offset < 0) {
                            contentView.setX(0);
                            invalidate();
                        } else {
                            contentView.setX((int) (getContentX() + offset));
                            invalidate();
                        }
                        lastX = currentX;
                        return super.onTouchEvent(event);
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        velocityTracker.computeCurrentVelocity(10000);
                        // Velocity is measured in pixels per second and capped at 20000.
                        velocityTracker.computeCurrentVelocity(1000, MAXIMUM_VELOCITY);
                        this.tracking = false;
                        this.moved = false;

                        // A fling is any horizontal speed above three screen widths per second,
                        // for example 3240 px/s on a 1080 px screen.
                        if (Math.abs(velocityTracker.getXVelocity()) > screenWidth * 3) {
                            float retVel = velocityTracker.getXVelocity();
                            if (retVel > 0) {
                                // A rightward fling returns only if both the current x and its
                                // value projected 200 ms ahead stay under a third of the screen.
                                // At x 100 with 4000 px/s the projection is 100+800 = 900, past
                                // 360, so the content slides out.
                                if (getContentX() < screenWidth / 3
                                        && getContentX() + retVel * 200 / 1000 < screenWidth / 3) {
                                    animateToOrigin(false);
                                } else {
                                    animateOutAndFinish(true);
                                }
                            } else {
                                // A leftward fling leaves only if both the current and projected x
                                // exceed a third. At x 700 with -4000 px/s the projection is -100,
                                // so the content eases back.
                                if (getContentX() > screenWidth / 3 && getContentX() + retVel * 200 / 1000 > screenWidth / 3) {
                                    animateOutAndFinish(false);
                                } else {
                                    animateToOrigin(true);
                                }
                            }
                        } else {
                            // A slow release only compares the position with one third of the
                            // screen width.
                            if (getContentX() > screenWidth / 3) {
                                animateOutAndFinish(false);
                            } else {
                                animateToOrigin(false);
                            }
                        }

                        // Returns the tracker to the pool; the next edge touch obtains a new one.
                        velocityTracker.recycle();
                        break;
                    default:
                        break;
                }
            }
            return super.onTouchEvent(event);
        }
    }
}
