/*
 * Holds one payment counter record that Gson fills from the JSON keys named in the SerializedName
 * annotations. When a key is absent from the JSON, Gson leaves that field at its default, 0 or
 * null.
 */
package app.payment.counter;

import com.google.gson.annotations.SerializedName;

public class CounterInfo {
    @SerializedName("status")
    public int status;
    @SerializedName("gatewayResponse")
    public String gatewayResponse;
    @SerializedName("counterPart")
    public String counterPart;
    @SerializedName("counterAuthority")
    public String counterAuthority;
    @SerializedName("bankAccName")
    public String bankAccName;
    @SerializedName("counterIconUrl")
    public String counterIconUrl;
}
