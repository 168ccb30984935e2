package app.specifier;

public final class Combinatorics {

    public static long binomial(int n, int k) throws IllegalArgumentException {
        if (n == k || k == 0) {
            return 1;
        }
        if (k == 1 || k == n - 1) {
            return n;
        }
        //	when n is bigger than 61 the binomial may be too large for long so throw an exception
        if (n > 61) {
            throw new IllegalArgumentException("Input too large");
        }
        if (k > n / 2) {
            return binomial(n, n - k);
        }
        long result = 1;
        for (int i = 1, m = n - k + 1; i <= k; i++, m++) {
            // The division is always exact. After step i, result is C(n-k+i, i). Example: n=5, k=2
            // gives 4, then 4*5/2 = 10.
            result = result * m / i;
        }
        return result;
    }

}
