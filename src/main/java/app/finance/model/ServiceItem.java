/*
 * Carries one billed service item that Gson fills from JSON and that Android components can pass
 * to each other as a Parcelable. writeToParcel writes the fields to a Parcel, and CREATOR reads
 * them back through the Parcel constructor. The date is kept raw and is only formatted by
 * getCreateDate.
 */
package app.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.DateFormatter;

import com.google.gson.annotations.SerializedName;

public class ServiceItem implements Parcelable {
    @SerializedName("Details")
    public String details;
    @SerializedName("ItemName")
    public String itemName;
    @SerializedName("Price")
    public double price;
    @SerializedName("CreateDate")
    private String createDate;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, a double, then
     * a string. Changing either side alone misaligns every later field.
     */
    public ServiceItem(Parcel source) {
        details = source.readString();
        itemName = source.readString();
        price = source.readDouble();
        createDate = source.readString();
    }

    public String getCreateDate() {
        return DateFormatter.formatDate(createDate);
    }


    public static final Parcelable.Creator<ServiceItem> CREATOR = new Parcelable.Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel source) {
            return new ServiceItem(source);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero here means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(details);
        dest.writeString(itemName);
        dest.writeDouble(price);
        dest.writeString(createDate);
    }
}
