/*
 * Gson maps the JSON fields result and pinToken onto these strings.
 */
package app.pin2;

import com.google.gson.annotations.SerializedName;

public class PinTokenResponse {
    @SerializedName("result")
    public String result;

    @SerializedName("pinToken")
    public String pinToken;
}
