/*
 * Callback that receives the int target of each scroll step.
 */
package app.ui.scroll;

public interface OnScrollStep {

	void onStep(int to);
}
