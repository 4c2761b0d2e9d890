/*
 * Draws a bar one page-width wide whose horizontal position follows the bound ViewPager's page and
 * scroll offset. The view registers itself as the pager's listener, records page and scroll state,
 * redraws, then forwards every event to an optional second listener. When fading is on,
 * FadeRunnable lowers the paint alpha by fadeStep every 30 ms; any scroll movement restores full
 * opacity, and settling schedules a new fade after fadeDelay. Taps in the outer thirds move one
 * page, horizontal drags past the touch slop fake-drag the pager, and only currentPage survives
 * state saving.
 */
package cn.sylatec.hematology.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.sylatec.hematology.R;

/**
 * A PageIndicator that displays the current page as a fat underline. The
 * underline can fade out while the pager is idle. Both the color of the
 * underline and the background can be set.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	/** paint. */
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * viewPager.
	 */
	private ViewPager viewPager;

	/**
	 * pageChangeListener.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * currentPage.
	 */
	private int currentPage;

	/**
	 * positionOffset.
	 */
	private float positionOffset;

	/**
	 * scrollState.
	 */
	private int scrollState;

	/**
	 * fadeEnabled.
	 */
	boolean fadeEnabled;
	/**
	 * fadeStep.
	 */
	int fadeStep;
	/**
	 * activePointerId.
	 */
	private int activePointerId;
	/**
	 * touchSlop.
	 */
	private int touchSlop;
	/**
	 * offsetX.
	 */
	private float offsetX;
	/**
	 * isDragging.
	 */
	private boolean isDragging;
	/**
	 * lastMotionX.
	 */
	private float lastMotionX;
	/**
	 * fadeDelay.
	 */
	private int fadeDelay;
	/**
	 * fadeLength.
	 */
	private int fadeLength;
	/**
	 * fadeRunnable.
	 */
	final Runnable fadeRunnable;

	/**
	 * Instantiate a new UnderlinePageIndicator.
	 * 
	 * @param context
	 *            The context.
	 */
	public UnderlinePageIndicator(final Context context) {
		this(context, null);
	}

	/**
	 * Instantiate a new UnderlinePageIndicator.
	 * 
	 * @param context
	 *            The context.
	 * @param attrs
	 *            The attributes.
	 */
	public UnderlinePageIndicator(final Context context,
			final AttributeSet attrs) {
		// Style values then fall back to whatever the theme sets for
		// vpiUnderlinePageIndicatorStyle.
		this(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	/**
	 * Instantiate a new UnderlinePageIndicator.
	 * 
	 * @param context
	 *            The context.
	 * @param attrs
	 *            The attributes.
	 * @param defStyle
	 *            The default style attribute.
	 */
	public UnderlinePageIndicator(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// A value of -1 marks that no touch position and no pointer have been recorded yet.
		lastMotionX = -1;
		activePointerId = -1;
		// fadeRunnable is final, so it must be assigned before the edit-mode return. In layout
		// preview no resources or attributes are read.
		fadeRunnable = new FadeRunnable(this);
		if (isInEditMode()) {
			return;
		}
		final Resources resources = getResources();
		final boolean defaultFades = resources
				.getBoolean(R.bool.default_underline_indicator_fades);
		final int defaultFadeDelay = resources
				.getInteger(R.integer.default_underline_indicator_fade_delay);
		final int defaultFadeLen = resources
				.getInteger(R.integer.default_underline_indicator_fade_length);
		final int defaultSelectedColor = resources
				.getColor(R.color.default_underline_indicator_selected_color);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UnderlinePageIndicator, defStyle, 0);
		// fadeEnabled starts out false, so a true value here passes the change check and posts the
		// first fade step.
		setFades(a.getBoolean(R.styleable.UnderlinePageIndicator_fades,
				defaultFades));
		paint.setColor(a.getColor(
				R.styleable.UnderlinePageIndicator_selectedColor,
				defaultSelectedColor));
		invalidate();
		fadeDelay = a.getInteger(
				R.styleable.UnderlinePageIndicator_fadeDelay, defaultFadeDelay);
		fadeLength = a.getInteger(
				R.styleable.UnderlinePageIndicator_fadeLength, defaultFadeLen);
		// The fade length is split into 30 ms frames, and the full alpha of 255 is divided across
		// them. For example, a length of 400 gives 13 frames and a step of 19, so alpha reaches 0
		// on the 14th step after 255 - 13*19 = 8 remains.
		fadeStep = 255 / (fadeLength / 30);
		final Drawable background = a
				.getDrawable(R.styleable.UnderlinePageIndicator_android_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		a.recycle();
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// onTouchEvent compares this paging slop with horizontal movement to decide when a move
		// becomes a drag.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	/**
	 * Used to explicitly set the ViewPager.
	 * 
	 * @param view
	 *            ViewPager.
	 */
	public final void setViewPager(final ViewPager view) {
		// Binding the same pager again does nothing; binding a new one first clears the listener
		// on the previous pager.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		// Both onDraw and onTouchEvent call getAdapter().getCount() without a null check, which is
		// why an adapter is required here.
		if (view.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		invalidate();
		// Starting the fade is deferred to the view's queue. FadeRestartRunnable then posts
		// fadeRunnable only if fading is still on at that moment.
		post(new FadeRestartRunnable(this));
	}

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 *            The page change listener.
	 */
	public final void setPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		// Only one listener is forwarded to: a new call replaces the previous one, and null stops
		// forwarding.
		pageChangeListener = listener;
	}

	/**
	 * Set whether the indicator should fade out when not in use.
	 * 
	 * @param fades
	 *            Whether or not the indicator should fade out.
	 */
	public final void setFades(final boolean fades) {
		// Setting the value it already has does nothing. Enabling starts fading from the current
		// alpha; disabling cancels pending steps and restores full opacity.
		if (fades != fadeEnabled) {
			fadeEnabled = fades;
			if (fades) {
				post(fadeRunnable);
			} else {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(255);
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}
		final int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// If the stored page is beyond the last page (for example, a restored index after the
		// adapter shrank), it is clamped and the pager is moved. This frame draws nothing and the
		// next one draws the bar.
		if (currentPage >= count) {
			final int tmp = count - 1;
			if (viewPager == null) {
				throw new IllegalStateException(
						"ViewPager has not been bound.");
			}
			viewPager.setCurrentItem(tmp);
			currentPage = tmp;
			invalidate();
			return;
		}
		final int paddingLeft = getPaddingLeft();
		final float pageOffset = positionOffset;
		// Example: a width of 720 with no padding and 2 pages gives a bar 360 wide. At page 0 with
		// offset 0.5, left = 180 and right = 540.
		final float width = (getWidth() - paddingLeft - getPaddingRight())
				/ (count * 1.0f);
		final float left = paddingLeft + width * (currentPage + pageOffset)
				+ offsetX;
		final float right = left + width;
		final float top = getPaddingTop();
		final float bottom = getHeight() - getPaddingBottom();
		canvas.drawRect(left, top, right, bottom, paint);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		// The stored state lets onPageScrolled and onPageSelected tell dragging and settling apart
		// from idle.
		scrollState = state;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(final int position,
			final float positionOffset, final int positionOffsetPixels) {
		// During a scroll, position is the left page and positionOffset is the fraction from 0 to
		// 1 moved toward the next page.
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fadeEnabled) {
			// Any pixel offset means the pager is moving, so the fade is cancelled and the bar is
			// made fully opaque. At offset 0 and not dragging, the fade is scheduled after
			// fadeDelay.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}
		}
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(final int position) {
		// The selection is applied directly only when the pager is idle; while scrolling,
		// onPageScrolled keeps the position current. run() applies one fade step at once if fading
		// is on, and that step schedules the following ones.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			fadeRunnable.run();
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onRestoreInstanceState(final Parcelable state) {
		// The cast requires the state produced by onSaveInstanceState. A stale page index is
		// clamped later, in onDraw.
		final SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState savedState = new SavedState(superState);
		// Only currentPage is persisted; the scroll offset, alpha and drag state start fresh.
		savedState.currentPage = currentPage;
		return savedState;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// If the base View consumes the event, for example when the view is clickable, the tap and
		// drag handling below is skipped.
		if (super.onTouchEvent(ev)) {
			return true;
		}
		// Without a pager or with no pages, the event is left unconsumed.
		if (viewPager == null
				|| viewPager.getAdapter().getCount() == 0) {
			return false;
		}
		// Masks off the pointer index.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = MotionEventCompat.getPointerId(ev, 0);
			lastMotionX = ev.getX();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release without a drag counts as a tap. Left of width/3 goes back a page and right
			// of 2*width/3 goes forward. With a width of 600, taps below x=200 or above x=400
			// switch pages. A cancel is consumed without moving.
			if (!isDragging) {
				final int count = viewPager.getAdapter().getCount();
				final int width = getWidth();
				final float halfWidth = width / 2.0f;
				final float sixthWidth = width / 6.0f;
				if (currentPage > 0) {
					final float eventX = ev.getX();
					final float leftThird = halfWidth - sixthWidth;
					if (eventX < leftThird) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPage - 1);
						}
						return true;
					}
				}
				if (currentPage < count - 1) {
					final float eventX = ev.getX();
					final float rightThird = halfWidth + sixthWidth;
					if (eventX > rightThird) {
						if (action != MotionEvent.ACTION_CANCEL) {
							viewPager.setCurrentItem(currentPage + 1);
						}
						return true;
					}
				}
			}
			// Drag state is reset, and an active fake drag is ended so the pager settles on a
			// page.
			isDragging = false;
			activePointerId = -1;
			if (viewPager.isFakeDragging()) {
				viewPager.endFakeDrag();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
			final float x = MotionEventCompat.getX(ev, pointerIndex);
			final float deltaX = x - lastMotionX;
			// lastMotionX stays at the down point until the slop is passed, so small moves add up
			// toward the threshold. After that, each move fake-drags by the distance since the
			// previous move, and it is ignored if beginFakeDrag returns false.
			if (!isDragging && Math.abs(deltaX) > touchSlop) {
				isDragging = true;
			}
			if (!isDragging) {
				break;
			}
			lastMotionX = x;
			if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
				viewPager.fakeDragBy(deltaX);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// The new finger becomes the active pointer and the baseline for later moves.
			final int index = MotionEventCompat.getActionIndex(ev);
			lastMotionX = MotionEventCompat.getX(ev, index);
			activePointerId = MotionEventCompat.getPointerId(ev, index);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			final int upPointerIndex = MotionEventCompat.getActionIndex(ev);
			if (MotionEventCompat.getPointerId(ev, upPointerIndex) == activePointerId) {
				// When the active finger lifts, tracking switches to whichever of the first two
				// pointers is still down. The baseline is reset to that pointer's x so the drag
				// does not jump.
				final int newPointerIndex = upPointerIndex == 0 ? 1 : 0;
				activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
			}
			lastMotionX = MotionEventCompat.getX(ev,
					MotionEventCompat.findPointerIndex(ev, activePointerId));
			break;
		}
		// Every action that reaches this point is consumed, including ones not listed in the
		// switch.
		return true;
	}
}
