/*
 * A TextView that draws its text itself at a horizontal offset. While scrolling is on, it moves
 * the text left by half a pixel on each draw and triggers the next draw by invalidating from
 * onDraw. The text wraps back to the right edge once it has left the view. initScrollMetrics must
 * run after the text is set and before drawing, because onDraw uses the paint, text, widths and
 * baseline captured there. A tap toggles scrolling. The offset and the scrolling flag are kept
 * across state save and restore through SavedState.
 */
package com.pelralio.ines.fangdai.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 滚动显示的文本框
 */
public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	private float textWidth = 0;// 文本的宽度
	private float viewWidth = 0;// View的宽度
	private float scrollX = 0;// 绘制文本时的X坐标位置(这是个累加变量)
	private float textY = 0;// 绘制文本时的Y坐标位置
	private float startX = 0;// 起始坐标点,初始值为viewWidth+textWidth;
	private float endX = 0;// 末位坐标点,初始值为textWidth*2+viewWidth;

	public boolean scrolling = false;// 是否正在滚动?
	private Paint paint = null;
	private String text = "";// 文本

	public AutoScrollTextView(Context context) {
		super(context);
		setupListener();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupListener();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupListener();
	}

	private void setupListener() {
		setOnClickListener(this);
	}

	public void startScroll() {
		scrolling = true;
		invalidate();
	}

	public void initScrollMetrics(WindowManager windowManager) {
		paint = getPaint();
		paint.setColor(getCurrentTextColor());// 设置字体与TextView同色
		text = getText().toString();
		textWidth = paint.measureText(text);// 文本的宽度

		// getWidth returns 0 before layout, which is why the display width is used as a fallback.
		viewWidth = getWidth();// 如果无法获得,则使用屏幕的宽度
		if (viewWidth == 0 && windowManager != null) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		// Example with viewWidth 400 and textWidth 200: scrollX is 400, startX is 600 and endX is
		// 800. The text is first drawn at x=200, leaves the view at x=-200, and after the reset to
		// scrollX=200 starts again at x=400, the right edge.
		scrollX = (textWidth + viewWidth / 2);// 初始位移
		startX = (viewWidth + textWidth);// 起始坐标点
		endX = viewWidth + textWidth * 2;// 滚动的终点
		textY = getTextSize() + getPaddingTop();// y坐标,即baseLine
	}

	public void stopScroll() {
		scrolling = false;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// 点击时启动/停止滚动
		if (scrolling)
			stopScroll();
		else
			startScroll();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 总是显示滚动后的文本部分
		canvas.drawText(text, startX - scrollX, textY, paint);
		if (!scrolling)
			return;
		// 把位移+0.5个像素
		scrollX += 0.5;
		if (scrollX > endX) {
			// 超过最大值则重新开始
			scrollX = textWidth;
		}
		// Invalidating from inside onDraw schedules the next frame, so redraws repeat only while
		// scrolling is true.
		invalidate();
	}

	// 恢复状态
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		scrollX = ss.scrollX;
		scrolling = ss.scrolling;
	}

	// 保存状态
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.scrollX = scrollX;
		ss.scrolling = scrolling;
		return ss;
	}

	public static class SavedState extends BaseSavedState {
		public boolean scrolling = false;
		public float scrollX = 0;

		private SavedState(Parcel in) {
			super(in);
			// The reads must follow the same order as writeToParcel: the one-element boolean array
			// first, then the float.
			boolean flags[] = in.createBooleanArray();
			if (flags != null && flags.length > 0)
				scrolling = flags[0];
			scrollX = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[] { scrolling });
			out.writeFloat(scrollX);
		}

		SavedState(Parcelable state) {
			super(state);
		}

		/**
		 * The Parcelable framework uses this CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}

	// 从Parcel重建保存的状态
	static class SavedStateCreator implements Parcelable.Creator<SavedState> {
		public SavedState createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	}
}
