/*
 * Callback that receives the int target of each scroll step.
 */
package app.ui.scrollcompat;

public interface OnScrollStep {

	void onStep(int to);
}
