/*
 * Writes keyed fields, a null byte array and a nested sub-parcel into one Parcel, then reads them
 * back by seeking to field ids. It checks that a sub-parcel's seeks stay inside its own field and
 * that an id that was never written is reported as absent.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelVersionedParcelTest {

    @Test
    public void fieldsWrittenByKeyAreReadBackBySeeking() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel out = new ParcelVersionedParcel(parcel);
        out.writeField(1);
        out.writeInt(7);
        out.writeField(2);
        // A null array must come back as null, not as an empty array.
        out.writeByteArray(null);
        out.writeField(3);
        VersionedParcel nested = out.createSubParcel();
        nested.writeField(1);
        nested.writeString("inner");
        nested.closeField();
        out.writeField(4);
        out.writeInt(5);
        // Only the last open field is closed explicitly; each earlier writeField call starts the
        // next field.
        out.closeField();

        // Rewinds the shared Parcel so a fresh reader starts from the first field.
        parcel.setDataPosition(0);
        ParcelVersionedParcel in = new ParcelVersionedParcel(parcel);
        assertTrue(in.seekToField(1));
        assertEquals(7, in.readInt());
        assertTrue(in.seekToField(2));
        assertNull(in.readByteArray());
        assertTrue(in.seekToField(3));
        VersionedParcel sub = in.createSubParcel();
        assertTrue(sub.seekToField(1));
        assertEquals("inner", sub.readString());
        // The sub-parcel ends with field 3, so field 4 lies outside it.
        assertFalse(sub.seekToField(4));
        assertTrue(in.seekToField(4));
        assertEquals(5, in.readInt());
        // No field 99 was written, so the seek reports false.
        assertFalse(in.seekToField(99));
        // Returns the Parcel to the platform pool; it must not be used after this.
        parcel.recycle();
    }
}
