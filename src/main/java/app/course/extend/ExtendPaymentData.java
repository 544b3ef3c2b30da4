/*
 * Immutable value holding whether a course can be extended, why not, and the offered prices. Gson
 * fills it from the canExtend, forbiddenReason and data keys. The constructors reject null prices
 * and reasons through Kotlin's Intrinsics checks, which throw on null. Both this class and the
 * nested Price compare, hash and print by all their fields, so two parsed replies with the same
 * content are equal.
 */
package app.course.extend;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ExtendPaymentData {

  @SerializedName("canExtend")
  private final boolean canExtend;

  @SerializedName("forbiddenReason")
  private final String forbiddenReason;

  @SerializedName("data")
  private final List<Price> prices;

  public final boolean getCanExtend() {
    return this.canExtend;
  }

  public final String getForbiddenReason() {
    return this.forbiddenReason;
  }

  public final List<Price> getPrices() {
    return this.prices;
  }

  /**
   * Gson uses this no-argument constructor when present and then writes parsed fields over it, so
   * keys missing from the JSON keep these defaults: cannot extend, no prices, empty reason.
   */
  public ExtendPaymentData() {
    ArrayList<Price> prices = new ArrayList<>();

    Intrinsics.checkNotNullParameter(prices, "prices");
    Intrinsics.checkNotNullParameter("", "forbiddenReason");

    this.canExtend = false;
    this.prices = prices;
    this.forbiddenReason = "";
  }

  /**
   * Builds a reply locally, as PriceListCallback does for errors; both reference arguments must be
   * non-null.
   */
  public ExtendPaymentData(boolean canExtend, List<Price> prices, String forbiddenReason) {
    Intrinsics.checkNotNullParameter(prices, "prices");
    Intrinsics.checkNotNullParameter(forbiddenReason, "forbiddenReason");

    this.canExtend = canExtend;
    this.prices = prices;
    this.forbiddenReason = forbiddenReason;
  }


  /**
   * One offer: a number of days, an ordinal, and the price kept as the server's string.
   */
  public static final class Price {
    @SerializedName("days")
    private final int days;

    @SerializedName("ordinal")
    private final int ordinal;

    @SerializedName("price")
    private final String price;

    public final int getDays() {
      return this.days;
    }

    public final int getOrdinal() {
      return this.ordinal;
    }

    public final String getPrice() {
      return this.price;
    }

    /**
     * The default Price is 0 days, ordinal 0, price "0".
     */
    public Price() {
      Intrinsics.checkNotNullParameter("0", "price");
      this.days = 0;
      this.ordinal = 0;
      this.price = "0";
    }

    @Override
    public boolean equals(Object other) {
      if(this != other) {
        if(other instanceof ExtendPaymentData.Price) {
          ExtendPaymentData.Price that = (ExtendPaymentData.Price)other;
          // Intrinsics.areEqual treats two null prices as equal and otherwise defers to
          // String.equals.
          if(this.days == that.days && this.ordinal == that.ordinal && Intrinsics.areEqual(this.price, that.price)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      // Example: days 30, ordinal 2 and price "0" give 30*31+2=932, then 932*31+48=28940, since
      // "0".hashCode() is 48.
      int result = this.days;
      result = result * 31 + this.ordinal;
      String value = this.price;
      result = result * 31 + (value != null?value.hashCode():0);
      return result;
    }

    @Override
    public String toString() {
      return new StringBuilder("Price(days=").append(this.days).append(", ordinal=").append(this.ordinal).append(", price=").append(this.price).append(")").toString();
    }
  }

  @Override
  public boolean equals(Object other) {
    if(this != other) {
      if(other instanceof ExtendPaymentData) {
        ExtendPaymentData that = (ExtendPaymentData)other;
        if(this.canExtend == that.canExtend && Intrinsics.areEqual(this.prices, that.prices) && Intrinsics.areEqual(this.forbiddenReason, that.forbiddenReason)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Seeds the hash with 1 or 0 for canExtend, then mixes in the list and reason hashes by
    // multiplying by 31, so it matches the fields that equals compares.
    int result = this.canExtend? 1 : 0;
    result *= 31;
    List<Price> priceList = this.prices;
    int hash = 0;
    if(priceList != null) {
      hash = priceList.hashCode();
    }

    result = (result + hash) * 31;
    String reason = this.forbiddenReason;
    hash = 0;
    if(reason != null) {
      hash = reason.hashCode();
    }

    result += hash;
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("ExtendPaymentData(canExtend=").append(this.canExtend).append(", prices=").append(this.prices).append(", forbiddenReason=").append(this.forbiddenReason).append(")").toString();
  }
}
