/*
 * Travels inside an Intent as a parcelable list. writeToParcel writes name then path, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package pro.xp.com.soundrecorderlib.seleteaudio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded audio file: its name (without extension) and its path.
 */
public class AudioBean implements Parcelable {
    private String name;
    private String path;

    public AudioBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    protected AudioBean(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; swapping these lines would swap name and
        // path on the receiving side.
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
