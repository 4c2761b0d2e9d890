package cn.sylatec.hematology.ui.component;

/**
 * Lowers the indicator's alpha step by step until it is fully faded.
 */
final class FadeRunnable implements Runnable {
	/**
	 * indicator.
	 */
	final UnderlinePageIndicator indicator;

	/**
	 * @param indicator
	 *            indicator.
	 */
	FadeRunnable(final UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void run() {
		// Stops at once if fading was turned off after being posted.
		if (indicator.fadeEnabled) {
			// Clamped at 0 so alpha never goes negative. Steps repeat every 30 ms to match the 30
			// used for fadeStep.
			final int newAlpha = Math.max(
					indicator.paint.getAlpha() - indicator.fadeStep, 0);
			indicator.paint.setAlpha(newAlpha);
			indicator.invalidate();
			if (newAlpha > 0) {
				indicator.postDelayed(this, 30);
			}
		}
	}

}
