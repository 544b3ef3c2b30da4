/*
 * Models one borrowed library item as Gson maps it from JSON, each field taking the key given in
 * its SerializedName. The two formatting getters turn the stored year-month-day date strings into
 * a day.month.year. display form. On any failure they return an empty string, so callers never see
 * an exception. Equality, hashing and toString cover all nine fields.
 */
package app.loan;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class BorrowedBook {
    /**
     * Gson fills these fields from the matching JSON keys; a missing key leaves the field at its
     * Java default of null, 0 or false.
     */
    @com.google.gson.annotations.SerializedName("literatureName")
    private String name;
    @com.google.gson.annotations.SerializedName("serialNumber")
    private String serialNumber;
    @com.google.gson.annotations.SerializedName("isExpired")
    private boolean isExpired;
    @com.google.gson.annotations.SerializedName("daysOverdue")
    private int daysOverdue;
    @com.google.gson.annotations.SerializedName("loanDate")
    private String loanDate;
    @com.google.gson.annotations.SerializedName("returnDate")
    private String returnDate;
    @com.google.gson.annotations.SerializedName("days")
    private int days;
    @com.google.gson.annotations.SerializedName("uidLiterature")
    private String uidLiterature;
    @com.google.gson.annotations.SerializedName("uidLiteratureCopy")
    private String uidLiteratureCopy;

    /**
     * Parses loanDate with the input pattern and reformats it with the output pattern, which ends
     * with a dot. A null, empty or malformed date gives an empty string instead of throwing.
     */
    public final String getLoanDateFormatted() {
        String valueOf;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd.MM.yyyy.", Locale.getDefault());
        try {
            Object parse = simpleDateFormat.parse(this.loanDate);
            // If parsing yields null, the empty string passed to format throws
            // IllegalArgumentException, which the catch turns into an empty result.
            if (parse == null) {
                parse = "";
            }
            valueOf = simpleDateFormat2.format(parse);
            Intrinsics.checkNotNullExpressionValue(valueOf, "sdfTo.format(sdfFrom.parse(loanDate) ?: \"\")");
        } catch (ParseException | IllegalArgumentException | NullPointerException unused) {
            valueOf = String.valueOf("");
        }
        return valueOf;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BorrowedBook) {
                BorrowedBook borrowedBook = (BorrowedBook) obj;
                // Compares every field, with both dates as raw strings, so two records holding the
                // same dates written differently are unequal.
                if (Intrinsics.areEqual(this.name, borrowedBook.name) && Intrinsics.areEqual(this.loanDate, borrowedBook.loanDate) && Intrinsics.areEqual(this.returnDate, borrowedBook.returnDate)) {
                    if ((this.days == borrowedBook.days) && Intrinsics.areEqual(this.uidLiterature, borrowedBook.uidLiterature) && Intrinsics.areEqual(this.uidLiteratureCopy, borrowedBook.uidLiteratureCopy)) {
                        if ((this.daysOverdue == borrowedBook.daysOverdue) && Intrinsics.areEqual(this.serialNumber, borrowedBook.serialNumber)) {
                            if (this.isExpired == borrowedBook.isExpired) {
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int getDaysOverdue() {
        return this.daysOverdue;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Applies the same conversion and fallbacks as getLoanDateFormatted to returnDate.
     */
    public final String getReturnDateFormatted() {
        String valueOf;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd.MM.yyyy.", Locale.getDefault());
        try {
            Object parse = simpleDateFormat.parse(this.returnDate);
            if (parse == null) {
                parse = "";
            }
            valueOf = simpleDateFormat2.format(parse);
            Intrinsics.checkNotNullExpressionValue(valueOf, "sdfTo.format(sdfFrom.parse(returnDate) ?: \"\")");
        } catch (ParseException | IllegalArgumentException | NullPointerException unused) {
            valueOf = String.valueOf("");
        }
        return valueOf;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public int hashCode() {
        // Combines the fields in a fixed order with the usual multiply-by-31 chain, counting null
        // strings as 0, so objects that are equal by equals always hash the same.
        String nameValue = this.name;
        int serialHash = 0;
        int hashCode = ((nameValue != null ? nameValue.hashCode() : 0) * 31) + (this.loanDate != null ? this.loanDate.hashCode() : 0);
        String returnDateValue = this.returnDate;
        int hashCode2 = (((((hashCode * 31) + (returnDateValue != null ? returnDateValue.hashCode() : 0)) * 31) + this.days) * 31) + (this.uidLiterature != null ? this.uidLiterature.hashCode() : 0);
        String uidCopy = this.uidLiteratureCopy;
        int uidCopyHash = 0;
        if (uidCopy != null) {
            uidCopyHash = uidCopy.hashCode();
        }
        int hashCode3 = ((((hashCode2 * 31) + uidCopyHash) * 31) + this.daysOverdue) * 31;
        String serial = this.serialNumber;
        if (serial != null) {
            serialHash = serial.hashCode();
        }
        int result = (hashCode3 + serialHash) * 31;
        // The boolean is the final term, adding 1 when expired and 0 otherwise.
        boolean expired = this.isExpired;
        if (expired) {
            expired = true;
        }
        return result + (expired ? 1 : 0);
    }

    public final boolean isExpired() {
        return this.isExpired;
    }

    @Override
    public String toString() {
        // Labels the fields name and expired rather than using their JSON keys.
        StringBuilder r = new StringBuilder("BorrowedBook(name=");
        r.append(this.name);
        r.append(", loanDate=");
        r.append(this.loanDate);
        r.append(", returnDate=");
        r.append(this.returnDate);
        r.append(", days=");
        r.append(this.days);
        r.append(", uidLiterature=");
        r.append(this.uidLiterature);
        r.append(", uidLiteratureCopy=");
        r.append(this.uidLiteratureCopy);
        r.append(", daysOverdue=");
        r.append(this.daysOverdue);
        r.append(", serialNumber=");
        r.append(this.serialNumber);
        r.append(", expired=");
        r.append(this.isExpired);
        r.append(")");
        return r.toString();
    }
}
