/*
 * Parcelable holding one string, used as the data argument of LocalServer.invoke. Writing and both
 * reading paths handle exactly that one string, so they stay in step.
 */
package selnolix;

import android.os.Parcel;
import android.os.Parcelable;

public class xmlData implements Parcelable {

    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills an existing object, which lets the LocalServer proxy copy a reply into the caller's
     * instance.
     */
    public void readFromParcel(Parcel p) {
        value = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public xmlData() {
    }

    private xmlData(Parcel p) {
        value = p.readString();
    }

    public static final Creator<xmlData> CREATOR = new Creator<xmlData>() {

        @Override
        public xmlData createFromParcel(Parcel p) {
            return new xmlData(p);
        }

        @Override
        public xmlData[] newArray(int size) {
            return new xmlData[size];
        }

    };
}
