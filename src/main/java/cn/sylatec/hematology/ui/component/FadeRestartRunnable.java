package cn.sylatec.hematology.ui.component;

/**
 * Restarts the fade when fading is enabled.
 */
final class FadeRestartRunnable implements Runnable {
	/**
	 * indicator.
	 */
	final UnderlinePageIndicator indicator;

	/**
	 * @param indicator
	 *            indicator.
	 */
	FadeRestartRunnable(final UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void run() {
		// Fading is checked at run time, not when the runnable is posted.
		if (indicator.fadeEnabled) {
			indicator.post(indicator.fadeRunnable);
		}
	}

}
