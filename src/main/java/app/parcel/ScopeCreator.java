/*
 * Rebuilds a Scope from a safe-parcel. The object header gives the position where its fields end,
 * and field headers are read until that position. The string in field 2 becomes the scope URI, and
 * a missing field 2 leaves it null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int versionCode = 0;
		String scopeUri = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Ids other than 1 and 2 are skipped, so extra fields do not break parsing.
			int fieldId = SafeParcelReader.getFieldId(header);
			if (fieldId == 1) {
				versionCode = SafeParcelReader.readInt(parcel, header);
			} else if (fieldId != 2) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				scopeUri = SafeParcelReader.createString(parcel, header);
			}
		}
		// Throws the reader's parse exception unless reading stopped exactly at end, for example
		// when a field length ran past it.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new Scope(scopeUri);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Scope[size];
	}

}
