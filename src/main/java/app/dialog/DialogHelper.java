/*
 * Static helpers that show alert dialogs. Each method builds an AlertDialog inside a
 * SimpleDialogFragment.DialogFactory, so the builder runs only when the fragment creates its
 * dialog and uses that context. showDialog then adds the fragment at once under the tag "dialog".
 * Button labels are app strings upper-cased with Locale.ENGLISH, and the caller's listeners are
 * attached as given.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.country.CountryManager;
import app.dialogs.SimpleDialogFragment;
import app.error2.BaseAppError;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elnetia.android.gp.R;

import java.util.Locale;

public class DialogHelper {
    /**
     * showNow commits synchronously and throws IllegalStateException once the FragmentManager has
     * saved its state; such failures are swallowed, so the dialog simply does not appear and no
     * listener runs.
     */
    private static void showDialog(FragmentManager fm, SimpleDialogFragment dialog) {
        try {
            dialog.showNow(fm, "dialog");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * One OK button carrying the caller's listener, for the notice that an unfinished game was
     * settled automatically.
     */
    public static void showSettledDialog(FragmentManager fm, final DialogInterface.OnClickListener listener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sporty_soccer__unfinished_game_settled));
                builder.setMessage(context.getString(R.string.sporty_soccer__you_last_game_was_unifinished_over_14_days_and_has_been_settled_automatically));
                // Locale.ENGLISH keeps the upper-cased label the same on every device locale, such
                // as Turkish, where i upper-cases differently.
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), listener);
                return builder.create();
            }
        }));
    }

    /**
     * betAmount is inserted as given, after the currency symbol from CountryManager, into the
     * place-bet message; OK and CANCEL each call their own listener.
     */
    public static void showConfirmBetDialog(FragmentManager fm,
                                     final String betAmount,
                                     final DialogInterface.OnClickListener okListener,
                                     final DialogInterface.OnClickListener cancelListener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sporty_soccer__bet_confirm));
                builder.setMessage(context.getString(R.string.sporty_soccer__place_bet, CountryManager.getCurrencySymbol(), betAmount));
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), okListener);
                builder.setNegativeButton(context.getString(R.string.common_functions__cancel).toUpperCase(Locale.ENGLISH), cancelListener);

                return builder.create();
            }
        }));
    }

    /**
     * The title comes from the error and is set only when not empty; getTitle is called twice,
     * once to test and once to set, while the message is always set.
     */
    public static void showMessageDialog(FragmentManager fm,
                                  final BaseAppError error,
                                  final DialogInterface.OnClickListener listener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!TextUtils.isEmpty(error.getTitle(context))) {
                    builder.setTitle(error.getTitle(context));
                }
                builder.setMessage(error.getMessage(context));
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), listener);

                return builder.create();
            }
        }));
    }

    /**
     * Same layout as showMessageDialog but with plain strings: a null or empty title leaves the
     * dialog untitled.
     */
    public static void showTitledMessageDialog(FragmentManager fm,
                                        final String title,
                                        final String message,
                                        final DialogInterface.OnClickListener listener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), listener);
                return builder.create();
            }
        }));
    }

    /**
     * Uses newInstanceWithBackPress so the fragment also receives a back-press listener besides
     * the OK and CANCEL listeners.
     */
    public static void showExitGameDialog(FragmentManager fm,
                                   final DialogInterface.OnClickListener okListener,
                                   final DialogInterface.OnClickListener cancelListener,
                                   SimpleDialogFragment.BackPressListener backPressClickListener) {
        showDialog(fm, SimpleDialogFragment.newInstanceWithBackPress(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.common_functions__exit_game));
                builder.setMessage(context.getString(R.string.sporty_soccer__leave_game_msg));
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), okListener);
                builder.setNegativeButton(context.getString(R.string.common_functions__cancel).toUpperCase(Locale.ENGLISH), cancelListener);
                return builder.create();
            }
        }, backPressClickListener));
    }

    /**
     * Login error notice with a fixed title, message and one OK button.
     */
    public static void showLoginErrorDialog(FragmentManager fm,
                            final DialogInterface.OnClickListener okListener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.common_feedback__login_error));
                builder.setMessage(context.getString(R.string.sporty_soccer__illegal_session_msg));
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), okListener);
                return builder.create();
            }
        }));
    }

    /**
     * The positive button reads GO and the negative LATER; the message is fixed and only the title
     * comes from the caller.
     */
    public static void showRealMoneyDialog(FragmentManager fm,
                                    final String title,
                                    final DialogInterface.OnClickListener okListener,
                                    final DialogInterface.OnClickListener cancelListener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(context.getString(R.string.sporty_soccer__real_money_msg));
                builder.setPositiveButton(context.getString(R.string.common_functions__go).toUpperCase(Locale.ENGLISH), okListener);
                builder.setNegativeButton(context.getString(R.string.common_functions__later).toUpperCase(Locale.ENGLISH), cancelListener);
                return builder.create();
            }
        }));
    }

    public static void showGameSessionDialog(FragmentManager fm,
                                      final DialogInterface.OnClickListener okListener,
                                      final DialogInterface.OnClickListener cancelListener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sporty_soccer__unfinished_game));
                // The day count is read from Firebase Remote Config each time the dialog is built,
                // and an unset key reads as 0.
                builder.setMessage(context.getString(R.string.sporty_soccer__unfinished_game_msg, String.valueOf(FirebaseRemoteConfig.getInstance().getLong("ongoing_session_reminder_days"))));
                builder.setPositiveButton(context.getString(R.string.common_functions__continue).toUpperCase(Locale.ENGLISH), okListener);
                builder.setNegativeButton(context.getString(R.string.common_functions__close).toUpperCase(Locale.ENGLISH), cancelListener);
                return builder.create();
            }
        }));
    }

    /**
     * Shows an inflated layout in place of a message, with one OK button.
     */
    public static void showTutorialWelcomeDialog(FragmentManager fm,
                                          final DialogInterface.OnClickListener listener) {
        showDialog(fm, SimpleDialogFragment.newInstance(new SimpleDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.sporty_soccer__get_ready));
                builder.setView(R.layout.ss_layout_tutoral_welcome);
                builder.setPositiveButton(context.getString(R.string.common_functions__ok).toUpperCase(Locale.ENGLISH), listener);
                return builder.create();
            }
        }));
    }
}
