/*
 * Extends SystemInfo with mutable visible and enabled flags, a message, and a Retrofit call for a
 * SystemInfo list.
 */
package ui.pager;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SystemInfo;

import java.util.List;

import retrofit2.Call;

public class SystemInfoState extends SystemInfo {
    public boolean visible;
    public boolean enabled;
    public String message;
    public Call<BaseResponse<List<SystemInfo>>> request;
}
