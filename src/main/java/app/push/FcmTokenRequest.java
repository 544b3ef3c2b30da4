/*
 * Gson-serialized request body that sets or deletes a device push token. The top level holds an
 * id, a Licence object, a method name and a list of Params. Each constructor takes a trailing mask
 * int. For some fields a set bit puts in a default value. For others a clear bit leaves null, and
 * the non-null check that follows then throws. So every constructor ignores some of its own
 * arguments. equals and hashCode compare all fields, and null fields count as 0 in the hash.
 */
package app.push;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Primjer zahtjeva
 * <code>
 * {"id":1,"licence":{"0":"","1":"&lt;pk&gt;"},"method":"KorisnikServis.setDeviceToken","params":[{"delete":1,"token":"&lt;token&gt;","type":"android"}]}
 * </code>
 *
 */
public final class FcmTokenRequest {
    /**
     * The id comes from the constructor's first argument unless mask bit 1 forces it to 1.
     */
    @SerializedName("id")
    private final int id;
    @SerializedName("licence")
    private final Licence licence;
    @SerializedName("method")
    private final String method;
    @SerializedName("params")
    private final List<Params> params;

    @SuppressWarnings("SameParameterValue")
    public static final class Licence {
        @SerializedName("0")
        private final String empty;
        @SerializedName("1")
        private final String pk;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof Licence) {
                Licence licence = (Licence) o;
                if (Intrinsics.areEqual(empty, licence.empty) && Intrinsics.areEqual(pk, licence.pk))
                    return true;
                return false;
            }
            return false;
        }

        /**
         * Computed as 31*hash(empty) + hash(pk), with null counted as 0. It uses the same fields
         * as equals.
         */
        public int hashCode() {
            String str = empty;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = pk;
            if (str2 != null) {
                i = str2.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("Licence(empty=");
            sb.append(empty);
            sb.append(", pk=");
            sb.append(pk);
            sb.append(")");
            return sb.toString();
        }

        /**
         * The first argument is ignored. Mask bit 1 sets empty to "". Without that bit, empty is
         * null and the check below throws, so every caller here passes 1.
         */
        public Licence(String str, String str2, int i) {
            if ((i & 1) != 0) {
                str = "";
            } else {
                str = null;
            }
            Intrinsics.checkNotNullParameter(str, "empty");
            Intrinsics.checkNotNullParameter(str2, "pk");
            empty = str;
            pk = str2;
        }
    }

    public static final class Params {
        @SerializedName("delete")
        private final int delete;
        @SerializedName("token")
        private final String token;
        @SerializedName("type")
        private final String type;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof Params) {
                Params params = (Params) o;
                if (delete == params.delete && Intrinsics.areEqual(token, params.token) && Intrinsics.areEqual(type, params.type))
                    return true;
                return false;
            }
            return false;
        }

        /**
         * Folds delete, token and type in that order, multiplying by 31 between steps. These are
         * the same fields equals compares.
         */
        public int hashCode() {
            int i = delete * 31;
            String str = token;
            int i2 = 0;
            int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = type;
            if (str2 != null) {
                i2 = str2.hashCode();
            }
            return hashCode + i2;
        }

        public String toString() {
            StringBuilder r = new StringBuilder("Params(delete=");
            r.append(delete);
            r.append(", token=");
            r.append(token);
            r.append(", type=");
            r.append(type);
            r.append(")");
            return r.toString();
        }

        /**
         * The third argument is ignored. Mask bit 1 forces delete to 0, otherwise the passed value
         * is kept. Bit 4 sets type to "android". Without bit 4, type is null and the check throws.
         * For example, Params(1, t, null, 4) gives delete 1 and Params(0, t, null, 5) gives delete
         * 0.
         */
        public Params(int i, String str, String str2, int i2) {
            if ((i2 & 1) != 0) {
                i = 0;
            }
            if ((i2 & 4) != 0) {
                str2 = "android";
            } else {
                str2 = null;
            }
            Intrinsics.checkNotNullParameter(str, "token");
            Intrinsics.checkNotNullParameter(str2, "type");
            delete = i;
            token = str;
            type = str2;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof FcmTokenRequest) {
            FcmTokenRequest request = (FcmTokenRequest) o;
            if (id == request.id && Intrinsics.areEqual(licence, request.licence) && Intrinsics.areEqual(method, request.method) && Intrinsics.areEqual(params, request.params))
                return true;
        }
        return false;
    }

    /**
     * Folds id, licence, method and params in that order with a factor of 31. It matches the
     * fields equals compares.
     */
    public int hashCode() {
        int i = id * 31;
        Licence licence2 = licence;
        int hashCode = (i + (licence2 != null ? licence2.hashCode() : 0)) * 31;
        String str = method;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        List<Params> list = params;
        return hashCode2 + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("FcmTokenRequest(id=");
        r.append(id);
        r.append(", licence=");
        r.append(licence);
        r.append(", method=");
        r.append(method);
        r.append(", params=");
        r.append(params);
        r.append(")");
        return r.toString();
    }

    /**
     * The third argument is ignored. Bit 1 of the mask forces id to 1. Bit 4 puts in the default
     * method name, and without it the method check throws. Mask 5 sets both bits, giving id 1 and
     * the default method.
     */
    public FcmTokenRequest(int i, Licence licence2, String str, List<Params> list, int i2) {
        if ((i2 & 1) != 0) {
            i = 1;
        }
        if ((i2 & 4) != 0) {
            str = "KorisnikServis.setDeviceToken";
        } else {
            str = null;
        }
        Intrinsics.checkNotNullParameter(licence2, "licence");
        Intrinsics.checkNotNullParameter(str, "method");
        Intrinsics.checkNotNullParameter(list, "params");
        id = i;
        licence = licence2;
        method = str;
        params = list;
    }

}
