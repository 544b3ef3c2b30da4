/*
 * One exam offered for registration: its uid, name, registration count, payment in two amounts and
 * whether it is already registered.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

public class ExamRegistration {

    @SerializedName("Uid")
    public String uid;

    @SerializedName("Name")
    public String name;

    @SerializedName("RegistrationCount")
    public int registrationCount;

    @SerializedName("PaymentAmount")
    public double paymentAmount;

    @SerializedName("PaymentAmountEUR")
    public double paymentAmountEur;

    /**
     * Gson maps the JSON true or false here, and a missing key leaves it false.
     */
    @SerializedName("IsRegistered")
    public boolean isRegistered;

}
