/*
 * Fetches the ad for one spot id and shows its image in a given ImageView. loadAds posts a JSON
 * request through AdsApi. On a successful response it picks the first ad of the spot whose id
 * matches spotId. loadBannerImage then loads that ad's image through the image service and, once a
 * bitmap arrives, makes the view visible and clickable to open the ad link. Only one request is
 * held in pendingCall, and a new loadAds cancels the previous one.
 */
package app.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.elnetia.android.data.BaseResponse;
import com.velravio.commons.tw_commons.service.TargetListener;
import com.elnetia.android.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.android.data.AdsData;

import ads.AdsApi;
import app.service.AdsApiServices;
import app.util.ServiceLocator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdBannerLoader {
    private final ImageView imageView;
    private final String spotId;
    private AdsApi adsApi = AdsApiServices.INSTANCE.getInstance();
    /**
     * Latest request from loadAds, kept so the next call can cancel it before replacing it.
     */
    private Call<BaseResponse<AdsData>> pendingCall;

    public AdBannerLoader(String spotId, ImageView imageView) {
        this.imageView = imageView;
        this.spotId = spotId;
    }

    public void loadAds() {
        // Cancelling stops an older, slower response from overwriting the banner set by the newer
        // request. Retrofit reports a cancelled call to onFailure, which does nothing here.
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // The body sent is {"adSpots":[{"spotId":<spotId>}]}. If building it throws, whatever was
        // added so far is sent, which at worst is {}.
        JSONObject adReq = new JSONObject();

        try {
            JSONArray adSpots = new JSONArray();
            adSpots.put(new JSONObject().put("spotId", spotId));
            adReq.put("adSpots", adSpots);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pendingCall = adsApi.fetchAds(adReq.toString());
        pendingCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onFailure(Call<BaseResponse<AdsData>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponse<AdsData>> call, Response<BaseResponse<AdsData>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<AdsData> body = response.body();
                    if (body != null && body.hasData()) {
                        List<AdSpots> adSpots = body.data.adSpots;
                        if (adSpots != null && adSpots.size() > 0) {
                            for (AdSpots adsSpot : adSpots) {
                                if (adsSpot == null || adsSpot.ads == null) continue;
                                // Spots are matched by exact spotId, so spotId must be non-null. A
                                // matching spot whose first ad is null is skipped, and the search
                                // goes on to later spots.
                                if (spotId.equals(adsSpot.spotId)) {
                                    Ads ads = adsSpot.getFirstAd();
                                    if (ads != null) {
                                        loadBannerImage(ads);
                                        // Returns after the first usable ad. If no spot matches,
                                        // the view is left as it was.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadBannerImage(final Ads ads) {
        ServiceLocator.getImageService().loadImageIntoTarget(ads.imgUrl, new TargetListener<Bitmap>() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null or recycled bitmap cannot be drawn, so the view keeps its current state.
                if (bitmap == null || bitmap.isRecycled())
                    return;
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click opens the ad's link and logs a content view tagged Banner_Ad
                        // with this spot id.
                        ServiceLocator.getPiService().navigate(ads.linkUrl);
                        ServiceLocator.getReportHelperService().logContentView("Banner_Ad", spotId, null);
                    }
                });
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                // A failed image load hides the banner instead of leaving an empty slot.
                imageView.setVisibility(View.GONE);
            }

            // Nothing is shown while loading, so any earlier bitmap stays in the view until the
            // new one arrives.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        });
    }
}
