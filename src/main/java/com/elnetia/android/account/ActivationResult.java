/*
 * Result values for account activation. There is a single shared idle value with no data, and a
 * success value that carries one flag saying whether the activity should finish. Two success
 * values are equal when their flags match, and they hash alike.
 */
package com.elnetia.android.account;

public interface ActivationResult {
    public static final class IdleResult implements ActivationResult {
        public static final IdleResult INSTANCE = new IdleResult();

        /**
         * The constructor is private, so INSTANCE is the only idle value and can be compared by
         * identity.
         */
        private IdleResult() {}
    }

    public static final class SuccessResult implements ActivationResult {
        private final boolean isNeedFinishActivity;

        public SuccessResult(boolean isNeedFinishActivity) {
            this.isNeedFinishActivity = isNeedFinishActivity;
        }

        public final boolean isNeedFinishActivity() {
            return this.isNeedFinishActivity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SuccessResult)) return false;
            SuccessResult other = (SuccessResult) o;
            return isNeedFinishActivity == other.isNeedFinishActivity;
        }

        @Override
        public int hashCode() {
            // true hashes to 1 and false to 0, which keeps hashCode consistent with equals.
            return isNeedFinishActivity ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Success(isNeedFinishActivity=" + isNeedFinishActivity + ")";
        }
    }
}
