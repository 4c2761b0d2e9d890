/*
 * Carries a view's current page through state save and restore. writeToParcel writes the
 * superclass state and then currentPage, and the Parcel constructor reads them back in the same
 * order.
 */
package cn.sylatec.hematology.ui.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The indicator's saved state: its current page.
 */
final class SavedState extends View.BaseSavedState {
	/**
	 * creator.
	 */
	public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	/**
	 * currentPage.
	 */
	int currentPage;

	/**
	 * @param superState
	 *            the view's own state.
	 */
	SavedState(final Parcelable superState) {
		// currentPage stays 0 until the owning view sets it.
		super(superState);
	}

	/**
	 * @param in
	 *            parcel written by writeToParcel.
	 */
	SavedState(final Parcel in) {
		super(in);
		currentPage = in.readInt();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(currentPage);
	}

}
