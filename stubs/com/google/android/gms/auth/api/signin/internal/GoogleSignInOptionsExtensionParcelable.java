// Stand-in for Google Sign-In's options extension parcel (play-services-auth, not served): a type and
// its bundle.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds a version code, a type and a bundle, written and read as safe-parcel fields 1, 2 and 3; on
 * reading, other field ids are skipped, and the object must end where its header says.
 */
public class GoogleSignInOptionsExtensionParcelable implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR =
            new Parcelable.Creator<GoogleSignInOptionsExtensionParcelable>() {
                @Override
                public GoogleSignInOptionsExtensionParcelable createFromParcel(Parcel parcel) {
                    int end = SafeParcelReader.validateObjectHeader(parcel);
                    int versionCode = 0, type = 0;
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
                            case 2: type = SafeParcelReader.readInt(parcel, header); break;
                            case 3: bundle = SafeParcelReader.createBundle(parcel, header); break;
                            default: SafeParcelReader.skipUnknownField(parcel, header); break;
                        }
                    }
                    SafeParcelReader.ensureAtEnd(parcel, end);
                    return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
                }

                @Override
                public GoogleSignInOptionsExtensionParcelable[] newArray(int size) {
                    return new GoogleSignInOptionsExtensionParcelable[size];
                }
            };

    final int versionCode;
    private final int type;
    private final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }

    public int getType() { return type; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, type);
        SafeParcelWriter.writeBundle(dest, 3, bundle, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
