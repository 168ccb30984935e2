/*
 * Starts image downloads for a fixed set of remote assets through the shared image service, and
 * picks one icon by the country that the commons manager reports. The shared callback ignores
 * successful results and passes errors to the default handling. So prefetch returns at once, and
 * nothing is handed back to the caller.
 */
package com.velravio.sportysoccer.utill;

import android.graphics.Bitmap;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.service.CommonService;
import com.velravio.commons.tw_commons.service.ImageServiceCallback;

public class SportySoccerOnlineRes {

    /**
     * One static callback instance is reused for every request that prefetchImage starts.
     */
    public static final ImageServiceCallback<Bitmap> imageCallback = new ImageServiceCallback<Bitmap>() {
        @Override
        public void onSuccess(String url) {
            // Do nothing
        }

        @Override
        public boolean onError(String url, Exception e) {
            return super.onError(url, e);
        }
    };

    public static void prefetch() {
        prefetchImage("https://assets.example/ke/main/res/3425bae48567d7a9b678822ab4e0d3c4.png");
        prefetchImage("https://assets.example/ke/main/res/f27577b5f6542ad511566e1bb1c7343e.png");
        prefetchImage("https://assets.example/ke/main/res/8ee7307fb6fbeb8d9722cd4927b0357c.png");
        prefetchImage("https://assets.example/ke/main/res/bbac6bb8f72222ff40a62c9b6f9e82a7.png");
        prefetchImage("https://assets.example/ke/main/res/73130683b0707f4e66379f71d58ee86b.png");
        // Load the icon matching the current country code
        if(VelraVioManager.getInstance() != null) {
            if(VelraVioManager.getInstance().getCountry() != null) {
                if(VelraVioManager.getInstance().getCountry().equalsIgnoreCase("GH")) {
                    prefetchImage("https://media.example/common/main/res/a24673048b8a336e17b65dc096c4a2e5.png");
                } else {
                    prefetchImage("https://assets.example/ke/main/res/c7c6c3296c170059a177457b3a4cba5b.webp");
                }
            } else {
                prefetchImage("https://media.example/common/main/res/a24673048b8a336e17b65dc096c4a2e5.png");
            }
        } else {
            prefetchImage("https://media.example/common/main/res/a24673048b8a336e17b65dc096c4a2e5.png");
        }

        prefetchImage("https://assets.example/common/main/res/49f4b8fbe62539fc74d39a0adf7c8878.webp");
    }

    public static void prefetchImage(String url) {
        CommonService.getImageService().fetchImage(url, imageCallback);
    }
}
