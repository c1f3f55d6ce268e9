package androidx.versionedparcelable;

import android.os.Parcelable;

/**
 * Stand-in for androidx's VersionedParcel (the served AAR holds ParcelVersionedParcel itself): just
 * the members ParcelVersionedParcel overrides, see README.
 */
public abstract class VersionedParcel {

    public abstract void writeInt(int i);

    public abstract void writeParcelable(Parcelable p);

    public abstract void writeString(String s);

    public abstract void writeByteArray(byte[] b);

    public abstract void closeField();

    public abstract boolean seekToField(int field);

    protected abstract VersionedParcel createSubParcel();

    public abstract void writeField(int field);

    public abstract int readInt();

    public abstract String readString();

    public abstract byte[] readByteArray();

    public abstract <T extends Parcelable> T readParcelable();
}
