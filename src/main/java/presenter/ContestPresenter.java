/*
 * Holds the contest page's listeners and its last loaded contests. attach registers a listener and
 * reloads. refresh first fetches the wallet and stores its balance and currency, then loads the
 * event's contests. Every outcome reaches all listeners through dispatch. A failed wallet call
 * stops the chain, so contests load only after the balance succeeds.
 */
package presenter;

import android.content.Context;

import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.AccountWalletData;
import com.dorrimex.fantasy.api.data.Contest;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import network.ApiClient;
import session.EventHolder;
import session.SessionHolder;
import util.DataStateListener;
import util.EmptyEvent;
import util.ErrorEvent;
import util.LoadingEvent;
import util.NetworkErrorEvent;
import util.SelectionChangedEvent;
import util.UiEvent;

/**
 * The contest page's state: the wallet's balance (kept in SessionHolder) and the contests of
 * EventHolder's event. A signed-out player is told through NetworkErrorEvent.
 */
public class ContestPresenter {
    public final List<DataStateListener> listeners = new ArrayList<>();
    public List<Contest> contests = new ArrayList<>();
    private final Context context;

    public ContestPresenter(Context context) {
        this.context = context;
    }

    public void attach(DataStateListener listener) {
        // A listener attached twice is kept once, yet each attach still triggers a full reload.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        refresh();
    }

    public void dispatch(UiEvent event) {
        // Iterates over a copy, so listeners added or removed during a notification do not break
        // the loop.
        for (DataStateListener listener : new ArrayList<>(listeners)) {
            listener.onDataStateChanged(event);
        }
    }

    /** The balance, then the contests. */
    public void refresh() {
        // Listeners see LoadingEvent before any request starts.
        dispatch(new LoadingEvent());
        ApiClient.getInstance(context).service().wallet().enqueue(new ApiCallback<AccountWalletData>() {
            @Override
            public void onSuccess(AccountWalletData data) {
                SessionHolder.get().balance = data.balance;
                SessionHolder.get().currency = data.currency;
                loadContests();
            }

            @Override
            public void onResponseError(BaseResponse response) {
                // Only bizCode 401 maps to NetworkErrorEvent; any other code shows the server's
                // message.
                dispatch(response.bizCode == 401 ? new NetworkErrorEvent() : new ErrorEvent(response.message));
            }

            @Override
            public void onFailure(Throwable t) {
                dispatch(new ErrorEvent(t.getMessage()));
            }
        });
    }

    private void loadContests() {
        ApiClient.getInstance(context).service().getContests(EventHolder.get().event.eventId)
                .enqueue(new ApiCallback<List<Contest>>() {
                    @Override
                    public void onSuccess(List<Contest> data) {
                        // contests is replaced even when the list is empty, so it matches the last
                        // successful load.
                        contests = data;
                        // An empty list gives EmptyEvent; otherwise listeners receive the list
                        // itself in a SelectionChangedEvent.
                        dispatch(data.isEmpty() ? new EmptyEvent() : new SelectionChangedEvent<>(data));
                    }

                    @Override
                    public void onResponseError(BaseResponse response) {
                        dispatch(new ErrorEvent(response.message));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dispatch(new ErrorEvent(t.getMessage()));
                    }
                });
    }
}
