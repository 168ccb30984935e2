/*
 * Loads three pieces of lobby data on request and exposes each through a read-only LiveData backed
 * by a private MutableLiveData. loadLiveGameEnabled decides from the lobby config whether the
 * live-game route is listed, loadSports fetches and filters the sport list through RxJava, and
 * loadPromotion fetches promotion info with a callback. Only the sports request is held in the
 * CompositeDisposable that onCleared clears.
 */
package ui.lobby;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.config.prefix.BaseConfigLoader;
import app.config.prefix.ConfigLoader;
import app.gift.navigation.Destination;
import app.elmelio.rules.SportRegistry;
import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PromotionInfo;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.LobbyItem;
import com.elnetia.plugin.elmelio.data.Sport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import route.RouteFactory;

public class HomeViewModel2 extends ViewModel {

    private static final HashSet<String> liveGameHosts = new HashSet<>(Arrays.asList(Destination.LIVE_GAME.getRoute()));

    private final MutableLiveData<Boolean> liveGameEnabledState = new MutableLiveData<>();
    public final LiveData<Boolean> liveGameEnabled = liveGameEnabledState;

    private final MutableLiveData<PromotionInfo> promotionState = new MutableLiveData<>();
    public final LiveData<PromotionInfo> promotion = promotionState;

    private final MutableLiveData<List<Sport>> sportsState = new MutableLiveData<>();
    public final LiveData<List<Sport>> sports = sportsState;

    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Host-only match: the link is present if any lobby item's action has the same URI host, and
     * two null hosts compare equal; items that fail to parse are logged and skipped.
     */
    private boolean isLinkInLobby(List<LobbyItem> lobby, String link) {
        Uri linkUri;
        try {
            linkUri = Uri.parse(link);
        } catch (Exception e) {
            return false;
        }

        for (LobbyItem item : lobby) {
            try {
                Uri itemUri = Uri.parse(item.action);
                if (TextUtils.equals(linkUri.getHost(), itemUri.getHost())) {
                    return true;
                }
            } catch (Exception e) {
                timber.log.Timber.tag("SB_COMMON").w(e, "Failed to check lobby item %s", item);
            }
        }
        return false;
    }

    private boolean isHostInSet(HashSet<String> links, String link) {
        try {
            Uri linkUri = Uri.parse(link);
            return links.contains(linkUri.getHost());
        } catch (Exception e) {
            timber.log.Timber.tag("SB_COMMON").w(e, "Failed to check link %s", link);
        }
        return false;
    }

    /**
     * Throwing when the response has no data sends the Rx chain to onError instead of onSuccess;
     * otherwise the raw data list goes through SportRegistry's filter.
     */
    private static List extractSports(BaseResponse response) throws Exception {
        if (!response.hasData()) {
            throw new Exception("Invalid response");
        }
        SportRegistry registry = SportRegistry.getInstance();
        return registry.filterSports((List) response.data);
    }

    public void loadLiveGameEnabled() {
        ConfigLoader.load(new BaseConfigLoader.Callback<List<LobbyItem>>() {
            @Override
            public void onSuccess(List<LobbyItem> data) {
                // check live game
                if (isHostInSet(liveGameHosts, RouteFactory.create(Destination.LIVE_GAME)) &&
                        !isLinkInLobby(data, RouteFactory.create(Destination.LIVE_GAME))) {
                    timber.log.Timber.tag("SB_CONFIG").d("live games is disable in Games Lobby: %s", RouteFactory.create(Destination.LIVE_GAME));
                    // Live games count as disabled only when the route's host is a live-game host
                    // and no lobby item has that host; setValue requires the main thread, so this
                    // callback must arrive there.
                    liveGameEnabledState.setValue(false);
                } else {
                    liveGameEnabledState.setValue(true);
                }
            }

            @Override
            public void onFailure() {
                // A failed config load reports live games as disabled.
                liveGameEnabledState.setValue(false);
            }
        });
    }

    public void loadSports() {
        // The request and extractSports both run on the io scheduler, and results come back on the
        // main thread so setValue is allowed; adding the subscription to disposables lets
        // onCleared cancel it.
        disposables.add(ApiServices.INSTANCE.getLorveMexApiService().getSportList(null, 1, null, null, null, false)
                .subscribeOn(Schedulers.io())
                .map(HomeViewModel2::extractSports)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Sport>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so sports keeps its previous value, or none.
                        timber.log.Timber.tag("SB_CONFIG").e(e, "Having a network issue or invalid response");
                    }

                    @Override
                    public void onSuccess(List<Sport> sports) {
                        sportsState.setValue(sports);
                    }
                }));
    }

    public void loadPromotion() {
        // Not added to disposables, so onCleared does not cancel this request.
        ApiServices.INSTANCE
                .getPromotionApiService()
                .getPromotionInfo(1, "wap")
                .enqueue(new SimpleResponseWrapper<PromotionInfo>() {
                    @Override
                    public void onSuccess(PromotionInfo data) {
                        promotionState.setValue(data);
                    }

                    // The completion hook has an empty body, so only onSuccess reacts to this
                    // response.
                    @Override
                    public void onResponseComplete() {
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every tracked subscription but leaves the container usable.
        disposables.clear();
    }
}
