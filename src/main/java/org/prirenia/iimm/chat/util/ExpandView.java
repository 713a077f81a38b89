/*
 * A FrameLayout that inflates its own layout and preloads a slide-in and a slide-out animation.
 * Each animation gets a listener built with this view. setContentView replaces every child,
 * including the layout inflated by the constructor.
 */
package org.prirenia.iimm.chat.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import org.prirenia.iimm.chat.R;

import app.util.ExpandHideListener;
import app.util.ExpandShowListener;

public class ExpandView extends FrameLayout{
	public Animation showAnimation, hideAnimation;
	/**
	 * Nothing shown here sets or reads this flag. It is public state left to callers or the
	 * animation listeners.
	 */
	public boolean expanded;
	
	public ExpandView(Context context) {
		this(context, null);
	}
	
	public void setContentView(int resId){
		// Inflated with no parent, so the root's layout parameters from the XML are not applied.
		View addView = LayoutInflater.from(getContext()).inflate(resId, null);
		removeAllViews();
		addView(addView);
	}
	
	public ExpandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(getContext()).inflate(R.layout.expand_view, this, true);
		this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_down);
		this.showAnimation.setAnimationListener(new ExpandShowListener(this));
		
		this.hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);
		this.hideAnimation.setAnimationListener(new ExpandHideListener(this));
	}
}
