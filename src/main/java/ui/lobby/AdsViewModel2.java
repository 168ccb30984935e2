/*
 * Loads the banner ads for one ad spot and publishes them through the ads LiveData after
 * filtering. loadAds posts a JSON query, drops hidden or unsupported ads, and records whether any
 * remaining ad links to a live-game or virtuals host. dispatchAds then works through those flags
 * in turn: each flagged step clears its flag, loads the matching lobby config asynchronously,
 * removes ads whose host that lobby no longer lists, and calls dispatchAds again until no flag is
 * left and the list is posted. One AdsState object carries the list and the flags through the
 * whole chain.
 */
package ui.lobby;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.config.prefix.BaseConfigLoader;
import app.config.prefix.ConfigLoader;
import app.config.prefix.VirtualsConfigLoader;
import app.gift.navigation.Destination;
import app.elmelio.api.ElmeLioApi;
import app.service.QnApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.AdSpots;
import com.elnetia.plugin.elmelio.data.Ads;
import com.elnetia.plugin.elmelio.data.AdsData;
import com.elnetia.plugin.elmelio.data.LobbyItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsViewModel2 extends ViewModel {

    /**
     * Mutable state for a single dispatch chain; each spot gets its own instance, so chains for
     * different spots never share a list.
     */
    private static class AdsState {
        boolean inGamesLobby;
        boolean inVirtualsLobby;
        List<Ads> ads;
    }

    /**
     * One-element set built from the LIVE_GAME route; an ad counts as a live-game ad when its link
     * host equals that route string.
     */
    private static final HashSet<String> liveGameHosts = new HashSet<>(Arrays.asList(Destination.LIVE_GAME.getRoute()));

    private static final HashSet<String> virtualsHosts = new HashSet<>(Arrays.asList(Destination.SPORTY_INSTANT_WIN.getRoute()));

    private ElmeLioApi adsApi = QnApiServices.INSTANCE.getInstance();

    public final MutableLiveData<List<Ads>> ads = new MutableLiveData<>();

    /**
     * Matches by host only: the link counts as present if any lobby item's action URI has the same
     * host, and TextUtils.equals treats two null hosts as equal. An item that fails to parse is
     * logged and skipped, so the search goes on.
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
                timber.log.Timber.tag("SB_COMMON").w("Failed to check lobby item " + item + ", error: " + e);
            }
        }
        return false;
    }

    private boolean isHostInSet(HashSet<String> links, String link) {
        try {
            Uri linkUri = Uri.parse(link);
            return links.contains(linkUri.getHost());
        } catch (Exception e) {
            timber.log.Timber.tag("SB_COMMON").w("Failed to check link " + link + ", error: " + e);
        }
        return false;
    }

    private void filterLiveGameAds(AdsState state) {
        // Cleared before the asynchronous load, so the recursive dispatchAds call moves on to the
        // virtuals step or posts, instead of loading this config again.
        state.inGamesLobby = false;
        ConfigLoader.load(new BaseConfigLoader.Callback<List<LobbyItem>>() {
            @Override
            public void onSuccess(List<LobbyItem> lobby) {
                List<Ads> newAds = new ArrayList<>();
                // Every ad that is not a live-game ad is kept; a live-game ad survives only if the
                // lobby still lists its host.
                for (Ads eachAd : state.ads) {
                    // remove live game ad if it's disabled from the lobby
                    if (isHostInSet(liveGameHosts, eachAd.linkUrl) &&
                            !isLinkInLobby(lobby, eachAd.linkUrl)) {
                        timber.log.Timber.tag("SB_CONFIG").d("remove disabled ad in Games Lobby: %s", eachAd);
                        continue;
                    }
                    newAds.add(eachAd);
                }
                state.ads = newAds;
                dispatchAds(state);
            }

            @Override
            public void onFailure() {
                // On config failure the ads are passed on unfiltered, so a failed load never hides
                // an ad.
                dispatchAds(state);
            }
        });
    }

    private void filterVirtualsAds(AdsState state) {
        // Cleared first for the same reason as in filterLiveGameAds, so the chain can end.
        state.inVirtualsLobby = false;
        VirtualsConfigLoader.load(new BaseConfigLoader.Callback<List<LobbyItem>>() {
            @Override
            public void onSuccess(List<LobbyItem> lobby) {
                List<Ads> newAds = new ArrayList<>();
                for (Ads eachAd : state.ads) {
                    // remove virtuals ad if it's disabled from the lobby
                    if (isHostInSet(virtualsHosts, eachAd.linkUrl) &&
                            !isLinkInLobby(lobby, eachAd.linkUrl)) {
                        timber.log.Timber.tag("SB_CONFIG").d("remove disabled ad in Virtuals Lobby: %s", eachAd);
                        continue;
                    }
                    newAds.add(eachAd);
                }
                state.ads = newAds;
                dispatchAds(state);
            }

            @Override
            public void onFailure() {
                dispatchAds(state);
            }
        });
    }

    private void dispatchAds(AdsState state) {
        // When both flags are set, live-game filtering runs before virtuals filtering.
        if (state.inGamesLobby) {
            filterLiveGameAds(state);
        } else if (state.inVirtualsLobby) {
            filterVirtualsAds(state);
        } else {
            // postValue lets the final list be published from whichever thread the last callback
            // ran on.
            ads.postValue(state.ads);
        }
    }

    public void loadAds() {
        final JSONObject postData = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The request body is {"adSpots":[{"spotId":"sportsBanner2"}]}; a JSONException here
            // abandons the load without posting anything.
            jsonArray.put(new JSONObject().put("spotId", "sportsBanner2"));
            postData.put("adSpots", jsonArray);
        } catch (JSONException e) {
            return;
        }
        adsApi.queryAds(postData.toString()).enqueue(new SimpleResponseWrapper<AdsData>() {
            @Override
            public void onSuccess(AdsData adsData) {
                if (adsData.adSpots != null) {
                    for (AdSpots adSpots : adsData.adSpots) {
                        if (adSpots != null && adSpots.ads != null) {
                            AdsState state = new AdsState();
                            state.ads = new ArrayList<>();
                            state.inGamesLobby = false;
                            state.inVirtualsLobby = false;
                            for (Ads eachAd : adSpots.ads) {
                                if (eachAd.isHide || !eachAd.isImageUrlSupported() || !eachAd.isLinkUrlSupported()) {
                                    timber.log.Timber.tag("SB_CONFIG").d("remove hide/unsupported ad: %s", eachAd);
                                    continue;
                                }
                                // The flags are ORed, so one matching ad in the spot is enough to
                                // trigger that lobby's filter step.
                                state.inGamesLobby |= isHostInSet(liveGameHosts, eachAd.linkUrl);
                                state.inVirtualsLobby |= isHostInSet(virtualsHosts, eachAd.linkUrl);
                                state.ads.add(eachAd);
                            }
                            // Each spot with a non-null ad list starts its own chain and posts its
                            // own result to ads.
                            dispatchAds(state);
                        }
                    }
                }
            }
        });
    }
}
