/*
 * Reports each size change of this RelativeLayout to one optional listener after the superclass
 * has handled it; setOnResizeListener replaces any earlier listener.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout
{
	public OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// With no listener set, a size change only does the superclass work.
		if (null != resizeListener)
		{
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener listener)
	{
		resizeListener = listener;
	}

	public interface OnResizeListener
	{
		/**
		 * Resize布局的回调
		 * 
		 * @param w
		 *            变化后的宽度
		 * @param h
		 *            变化后的高度
		 * @param oldw
		 *            变化前的宽度
		 * @param oldh
		 *            变化前的高度
		 */
		void onResize(int w, int h, int oldw, int oldh);
	}
}
