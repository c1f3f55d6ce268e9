package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

/**
 * A VersionedParcel that reads and writes through an android Parcel.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Maps each field key to the parcel position of its size header, so closeField can go back and
     * fill in the size once the field's data is written.
     */
    private final SparseIntArray offsets = new SparseIntArray();
    private final Parcel parcel;
    private final int startPosition;
    private final int endPosition;
    private final String prefix;
    /**
     * -1 means no field is open, so closeField does nothing until writeField sets a key.
     */
    private int pendingKey = -1;
    private int readPosition = 0;

    ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    ParcelVersionedParcel(Parcel parcel, int offset, int end, String prefix) {
        this.parcel = parcel;
        this.startPosition = offset;
        this.endPosition = end;
        readPosition = offset;
        this.prefix = prefix;
    }

    // Finds the next occurrence of the key and sets the readPosition to it.
    // Will throw away unknown keys
    private int seekToKey(int key) {
        // Each field is laid out as [size int][key int][data], and size counts from the size
        // header. Adding it to readPosition therefore jumps to the next header, skipping fields
        // whose key doesn't match.
        while (readPosition < endPosition) {
            parcel.setDataPosition(readPosition);
            int readSize = parcel.readInt();
            int readKey = parcel.readInt();
            readPosition += readSize;
            if (readKey == key) {
                // This is the position just after the key, where the field's data starts.
                return parcel.dataPosition();
            }

        }

        return -1;
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String s) {
        parcel.writeString(s);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            // -1 marks a null array; readByteArray returns null for any negative length.
            parcel.writeInt(-1);
        }
    }

    @Override
    public void closeField() {
        if (pendingKey >= 0) {
            // Write out the current field 'header' aka key, that will have the size of the field
            int offset = offsets.get(pendingKey);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size covers the header, the key and the data. For example, a header at 100 with
            // data ending at 116 stores 16.
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean seekToField(int field) {
        final int position = seekToKey(field);
        if (position == -1) {
            return false;
        }

        // We've found our key, just move the dataposition to there
        parcel.setDataPosition(position);

        return true;
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // If readPosition still equals startPosition, no field has been sought yet, so the
        // sub-parcel may read to this parcel's end. Otherwise it stops at the end of the current
        // field.
        return new ParcelVersionedParcel(
                parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition,
                prefix + "  ");
    }

    @Override
    public void writeField(int i) {
        // The previous field is closed first so that its size is written before the new header
        // begins.
        closeField();

        this.pendingKey = i;
        offsets.put(i, parcel.dataPosition());
        writeInt(0);  // The size of the field is initialized as 0, closeField fixes it
        writeInt(pendingKey);  // We always write the key
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        final int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        final byte[] bytes = new byte[size];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }
}
