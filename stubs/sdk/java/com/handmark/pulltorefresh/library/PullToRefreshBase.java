package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for the handmark PullToRefresh library: a vertical layout that wraps a scrollable view
 * between a header and a footer {@link LoadingLayout}, both kept just outside the visible area.
 * Dragging the view past its start (end) edge scrolls the header (footer) into sight; letting go
 * once it shows whole starts a refresh, which calls the {@link OnRefreshListener}, and
 * {@link #onRefreshComplete()} scrolls back. The stand-in ships no resources: the loading layouts
 * are built in code and the styled attributes handed to subclasses read as their defaults.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;
    /** Size of the library's attribute set, which subclasses read by index. */
    static final int STYLED_ATTR_COUNT = 19;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which edge was pulled: the start (down) or the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T refreshableView;
    FrameLayout refreshableViewWrapper;
    LoadingLayout headerLayout;
    LoadingLayout footerLayout;
    Mode mode = Mode.PULL_FROM_START;
    Mode currentMode = Mode.PULL_FROM_START;
    State state = State.RESET;
    /**
     * Always true in this stub, with no setter, while the library lets callers change it.
     */
    boolean showViewWhileRefreshing = true;
    boolean scrollingWhileRefreshingEnabled;
    boolean layoutVisibilityChangesEnabled = true;
    boolean isBeingDragged;
    float initialMotionY;
    float lastMotionY;
    int touchSlop;
    OnRefreshListener<T> onRefreshListener;
    ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // Always vertical, whatever getPullToRefreshScrollDirection returns; the library lays the
        // view out horizontally when that gives HORIZONTAL.
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The attrs argument never reaches obtainStyledAttributes here, so options set in layout
        // XML, such as the pull mode, are not applied, unlike the library, which reads its own
        // attributes from it.
        TypedArray a = context.obtainStyledAttributes(new int[STYLED_ATTR_COUNT]);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at the top edge. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at the bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    protected void handleStyledAttributes(TypedArray a) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = new LoadingLayout(context, mode);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Both setOnRefreshListener overloads write the one field, so setting either replaces the
     * other; the library keeps the two listener kinds apart.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = view -> {
            if (currentMode == Mode.PULL_FROM_END) {
                listener.onPullUpToRefresh(view);
            } else {
                listener.onPullDownToRefresh(view);
            }
        };
    }

    /** The text shown, at both ends, when a pull is far enough to release. */
    public void setReleaseLabel(CharSequence label) {
        headerLayout.setReleaseLabel(label);
        footerLayout.setReleaseLabel(label);
    }

    /** The text shown, at both ends, while refreshing. */
    public void setRefreshingLabel(CharSequence label) {
        headerLayout.setRefreshingLabel(label);
        footerLayout.setRefreshingLabel(label);
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return footerLayout.getContentSize();
    }

    /** Keeps setHeaderScroll from showing and hiding the loading layouts until the next reset. */
    protected final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    /**
     * Scrolls the wrapper: a negative value shows that much of the header, a positive one of the
     * footer.
     */
    protected final void setHeaderScroll(int value) {
        // Clamps to the whole height, while the library clamps to the height divided by FRICTION,
        // so pulls here can go twice as far.
        int max = getHeight();
        if (max > 0) {
            value = Math.max(-max, Math.min(max, value));
        }
        if (layoutVisibilityChangesEnabled) {
            headerLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            footerLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    final void smoothScrollTo(int scrollValue, final Runnable whenDone) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        int from = getScrollY();
        if (from == scrollValue) {
            scrollAnimator = null;
            if (whenDone != null) {
                whenDone.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(from, scrollValue);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setHeaderScroll((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && whenDone != null) {
                    whenDone.run();
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    /**
     * This stub has no pull event listener; the library's setState also reports each new state and
     * mode to one.
     */
    final void setState(State newState, boolean doScroll) {
        state = newState;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                break;
        }
    }

    /**
     * Shows the refreshing state and calls the listener; with doScroll, after scrolling the loading
     * layout fully into sight.
     */
    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        Runnable notify = () -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        };
        if (!doScroll) {
            notify.run();
        } else if (!showViewWhileRefreshing) {
            smoothScrollTo(0, notify);
        } else if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
            smoothScrollTo(getFooterSize(), notify);
        } else {
            smoothScrollTo(-getHeaderSize(), notify);
        }
    }

    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    void updateUIForMode() {
        removeView(headerLayout);
        removeView(footerLayout);
        if (mode.showHeaderLoadingLayout()) {
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Negative padding moves the header above and the footer below the visible area, so the
        // wrapped view fills the whole height.
        int top = headerLayout.getParent() == this ? -headerLayout.getMeasuredHeight() : 0;
        int bottom = footerLayout.getParent() == this ? -footerLayout.getMeasuredHeight() : 0;
        if (top != getPaddingTop() || bottom != getPaddingBottom()) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                initialMotionY = lastMotionY = event.getY();
                isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only the vertical distance is checked, unlike the library, which also needs the move
            // to be more vertical than horizontal before it starts a drag.
            if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            float dy = event.getY() - lastMotionY;
            if (Math.abs(dy) > touchSlop) {
                if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    isBeingDragged = true;
                } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    isBeingDragged = true;
                }
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                }
            }
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotionY = lastMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isBeingDragged) {
                    return false;
                }
                isBeingDragged = false;
                if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                    setState(State.REFRESHING, true);
                } else if (isRefreshing()) {
                    smoothScrollTo(0);
                } else {
                    setState(State.RESET, false);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The library also hands the header or footer the pulled fraction so its image can follow the
     * pull; this stub's loading layouts show only text.
     */
    void pullEvent() {
        int value;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            value = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            size = getFooterSize();
        } else {
            value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            size = getHeaderSize();
        }
        setHeaderScroll(value);
        if (value != 0 && !isRefreshing()) {
            if (state != State.PULL_TO_REFRESH && size >= Math.abs(value)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && size < Math.abs(value)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }
}
