/*
 * Parcelable creator that rebuilds an object with Parcel.readSerializable and makes plain Object
 * arrays of the requested size.
 */
package nl.obvorix.framework.os;

import android.os.Parcel;
import android.os.Parcelable;

public class SerializableCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return source.readSerializable();
	}

	@Override
	public Object[] newArray(int size) {
		return new Object[size];
	}

}
