/*
 * Rebuilds a LocationRequestData from a parcel written in the tagged-field format that
 * ParcelReader reads. Fields carry ids 1 to 6: a version, settings, three binders and a pending
 * intent. They may come in any order or be absent, in which case version stays 1 and the others
 * stay null. Unknown ids are skipped, and ensureAtEnd then checks that reading stopped at the
 * object's end.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class LocationRequestCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The header value serves as the end offset that both the loop and ensureAtEnd compare the
        // parcel position against.
        int size = ParcelReader.readObjectHeader(in);
        int version = 1;
        LocationSettings settings = null;
        IBinder backendCallback = null;
        PendingIntent intent = null;
        IBinder requestCallback = null;
        IBinder sessionCallback = null;
        // Reads each field by its id until the end of the object; unknown ids are skipped
        while (in.dataPosition() < size) {
            int field = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.getFieldId(field)) {
                case 1: {
                    version = ParcelReader.readInt(in, field);
                    break;
                }
                case 2: {
                    settings = (LocationSettings) ParcelReader.readParcelable(in, field, LocationSettings.CREATOR);
                    break;
                }
                case 3: {
                    backendCallback = ParcelReader.readBinder(in, field);
                    break;
                }
                case 4: {
                    intent = (PendingIntent) ParcelReader.readParcelable(in, field, PendingIntent.CREATOR);
                    break;
                }
                case 5: {
                    requestCallback = ParcelReader.readBinder(in, field);
                    break;
                }
                case 6: {
                    sessionCallback = ParcelReader.readBinder(in, field);
                    break;
                }
                default: {
                    // Skipping by the field's own header keeps the reader aligned for the next
                    // field.
                    ParcelReader.skipField(in, field);
                }
            }
        }
        ParcelReader.ensureAtEnd(in, size);
        return new LocationRequestData(version, settings, backendCallback, intent, requestCallback, sessionCallback);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only the array is allocated; its slots start null.
        return new LocationRequestData[size];
    }
}
