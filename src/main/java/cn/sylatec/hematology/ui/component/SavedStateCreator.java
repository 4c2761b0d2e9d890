/*
 * Rebuilds SavedState objects from a Parcel and creates SavedState arrays, as Parcelable.Creator
 * requires.
 */
package cn.sylatec.hematology.ui.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link SavedState}.
 */
final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel in) {
		return new SavedState(in);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new SavedState[size];
	}

}
