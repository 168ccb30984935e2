/*
 * Fetches the ad set up for one spot and shows it as a clickable banner in a given ImageView.
 * loadAds cancels any earlier pending request, then builds a JSON body naming the spot and
 * enqueues a new request. Its callback takes the first ad of the spot whose id matches and hands
 * it to loadBanner. loadBanner loads the image asynchronously. Once a usable bitmap arrives, it
 * makes the view visible, wires a click that opens the ad link and logs the view, then sets the
 * bitmap; an image failure hides the view.
 */
package app.specifier;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.elnetia.android.data.BaseResponse;
import com.velravio.commons.tw_commons.service.TargetListener;
import com.elnetia.plugin.elmelio.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.plugin.elmelio.data.AdsData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.elmelio.api.ElmeLioApi;
import app.service.QnApiServices;
import app.util.ServiceLocator;

public class BannerAdLoader {
    private final ImageView imageView;
    private ElmeLioApi adService = QnApiServices.INSTANCE.getInstance();
    private final String spotId;
    /**
     * Holds the latest enqueued request so that a repeat loadAds call can cancel it before
     * starting another.
     */
    private Call<BaseResponse<AdsData>> pendingCall;

    public BannerAdLoader(String spotId, ImageView imageView) {
        this.imageView = imageView;
        this.spotId = spotId;
    }

    private void loadBanner(final Ads ad) {
        ServiceLocator.getImageService().loadImageIntoTarget(
                ad.imgUrl,
                new TargetListener<Bitmap>() {

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // A missing or recycled bitmap is ignored, which leaves the view in its
                        // earlier state.
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }

                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServiceLocator.getPiService().open(ad.linkUrl);
                                ServiceLocator.getReportHelperService().logContentView("Banner_Ad", spotId, null);
                            }
                        });

                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }

                    @Override
                    public void onFailed(Drawable drawable) {
                        imageView.setVisibility(View.GONE);
                    }
                }
        );
    }

    public void loadAds() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        JSONObject json = new JSONObject();

        // The body takes the form {"adSpots":[{"spotId":...}]}. A JSONException is only printed,
        // and the request still goes out with whatever json holds at that point.
        try {
            JSONArray spotIdArray = new JSONArray();
            JSONObject value = new JSONObject().put("spotId", spotId);
            spotIdArray.put(value);
            json.put("adSpots", spotIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pendingCall = adService.queryAds(json.toString());
        pendingCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<AdsData>> call,
                                   Response<BaseResponse<AdsData>> response) {
                // Unsuccessful responses, empty bodies and empty spot lists all end silently and
                // leave the view untouched.
                if (!response.isSuccessful()) {
                    return;
                }

                BaseResponse<AdsData> data = response.body();
                if (data == null || !data.hasData()) {
                    return;
                }

                final List<AdSpots> adSpots = data.data.adSpots;
                if (adSpots == null || adSpots.size() <= 0) {
                    return;
                }

                for (AdSpots adSpot : adSpots) {
                    if (adSpot == null || adSpot.ads == null) {
                        continue;
                    }

                    // The response may list other spots. Only the spot matching this loader's
                    // spotId is used, and the loop stops at the first matching spot that has an
                    // ad.
                    if (!spotId.equals(adSpot.spotId)) {
                        continue;
                    }

                    final Ads ad = adSpot.getFirstAd();
                    if (ad == null) {
                        continue;
                    }

                    loadBanner(ad);
                    break;
                }
            }

            // Network failures are ignored, so the view keeps its current visibility.
            @Override
            public void onFailure(Call<BaseResponse<AdsData>> call, Throwable t) {
            }
        });
    }

}
