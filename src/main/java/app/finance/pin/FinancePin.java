/*
 * Holds the two flags a PIN login returns, logged-in and registered, and compares instances by
 * value over both flags.
 */
package app.finance.pin;

import com.google.gson.annotations.SerializedName;

public final class FinancePin {

    @SerializedName("prijavljen")
    private boolean loggedIn;

    @SerializedName("registrovan")
    private boolean registered;

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FinancePin) {
                FinancePin other = (FinancePin) o;
                if (loggedIn == other.loggedIn && registered == other.registered) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both flags so that equal pins hash alike. For example, loggedIn true and
        // registered false gives 1*31+0 = 31.
        return (loggedIn ? 1 : 0) * 31 + (registered ? 1 : 0);
    }

    @Override
    public String toString() {
        return "FinancePin(loggedIn=" + loggedIn + ", registered=" + registered + ")";
    }
}
