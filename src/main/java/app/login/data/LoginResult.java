/*
 * Models the states of a login attempt as subclasses of one abstract type: Loading, which carries
 * nothing; Data, which carries the UserInfo returned on success; and Error, which carries a string
 * resource id and a message. Data and Error have value equality so LiveData observers can compare
 * results. In both, hashCode and equals use the same fields, which keeps them consistent.
 * Intrinsics.areEqual treats two nulls as equal.
 */
package app.login.data;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginResult {

    public static final class Data extends LoginResult {
        public final UserInfo user;

        public Data(UserInfo userPart1) {
            super();
            this.user = userPart1;
        }

        @Override
        public String toString() {
            return "Data(userPart1=" + this.user + ")";
        }

        @Override
        public int hashCode() {
            UserInfo user = this.user;
            // A null user hashes to 0, so two Data objects with null users are equal and share a
            // hash.
            return user != null ? user.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Data) {
                    Data other = (Data) o;
                    if (Intrinsics.areEqual(this.user, other.user)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public LoginResult() {
    }

    public static final class Loading extends LoginResult {
        /**
         * Loading holds no state, so this one shared object can stand for it.
         */
        public static final Loading instance = new Loading();

        public Loading() {
            super();
        }
    }

    public static final class Error extends LoginResult {
        public final int stringResId;
        public final String message;
        public final Throwable throwable;

        public Error(int stringResId, String message, Throwable throwable, int defaults) {
            super();
            this.stringResId = stringResId;
            this.message = message;
            // the throwable argument is not stored
            this.throwable = null;
        }

        @Override
        public String toString() {
            return "Error(stringResId=" + this.stringResId + ", message=" + this.message + ", throwable=" + this.throwable + ")";
        }

        @Override
        public int hashCode() {
            // Folds the fields in with multiplier 31, counting null as 0: for example, id 5 with a
            // null message and throwable gives (5*31+0)*31+0 = 4805.
            int result = this.stringResId;
            String message = this.message;
            result = result * 31 + (message != null ? message.hashCode() : 0);
            Throwable throwable = this.throwable;
            result = result * 31 + (throwable != null ? throwable.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Error) {
                    Error other = (Error) o;
                    // All three fields must match, but throwable is always null here, so equality
                    // rests on the id and the message.
                    if (this.stringResId == other.stringResId && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.throwable, other.throwable)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
