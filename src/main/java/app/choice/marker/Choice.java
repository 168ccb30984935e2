/*
 * Declares two marker implementations of Choice, each holding one shared INSTANCE; their private
 * constructors stop code outside Choice from creating further objects.
 */
package app.choice.marker;

public interface Choice {
    final class FirstChoice implements Choice {
        public static final Choice.FirstChoice INSTANCE = new Choice.FirstChoice();

        private FirstChoice() {
        }
    }

    final class SecondChoice implements Choice {
        public static final Choice.SecondChoice INSTANCE = new Choice.SecondChoice();

        private SecondChoice() {
        }
    }
}
