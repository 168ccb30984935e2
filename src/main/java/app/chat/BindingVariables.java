package app.chat;

/** The variable ids of the chat room's data-binding layouts (0 is data binding's "all"). */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int message = 1;
    public static final int viewModel = 2;
    public static final int viewState = 3;

    private BindingVariables() {}
}
