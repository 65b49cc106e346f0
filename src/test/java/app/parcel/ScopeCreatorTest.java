/*
 * Checks that ScopeCreator rebuilds a Scope from SafeParcel data, both from Scope's own
 * writeToParcel and from a hand-built object whose fields come in any order.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScopeCreatorTest {

    @Test
    public void readsBackAScopeThatBasementWrote() {
        Parcel parcel = Parcel.obtain();
        new Scope("https://www.googleapis.com/auth/drive.appdata").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Scope scope = (Scope) new ScopeCreator().createFromParcel(parcel);

        assertEquals("https://www.googleapis.com/auth/drive.appdata", scope.getScopeUri());
        // The creator must consume the whole object and stop at the parcel's end.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void skipsFieldsItDoesNotKnow() {
        Parcel parcel = Parcel.obtain();
        // Field ids 7 and 3 are not read by the creator; it skips them by their headers and takes
        // field 2, written last, as the scope URI.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 7, "a later field", false);
        SafeParcelWriter.writeInt(parcel, 1, 1);
        SafeParcelWriter.writeLong(parcel, 3, 42L);
        SafeParcelWriter.writeString(parcel, 2, "email", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);

        assertEquals("email", ((Scope) new ScopeCreator().createFromParcel(parcel)).getScopeUri());
    }
}
