/*
 * Callback contract with one method that receives a MostPopularFragment2 instance.
 */
package yyg.fragments;

public interface MostPopularFragmentCallback {
    void onFragmentReady(MostPopularFragment2 fragment);
}
