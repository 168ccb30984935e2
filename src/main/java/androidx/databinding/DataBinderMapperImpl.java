/*
 * Combines the app's own mapper with the library's mapper through MergedDataBinderMapper, which
 * asks each registered mapper in turn when DataBindingUtil needs a binding. AppMapper matches a
 * binding on both the layout id and the root view's tag. A view from another layout, or one
 * without the expected tag, gets null, so the next mapper can answer. Only single-root layouts are
 * handled; the View[] overload always returns null.
 */
package androidx.databinding;

import android.view.View;

import app.binding.OtpVerifyBinding;
import app.binding.SmsVerifyBinding;

import com.elnetia.android.gp.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads under this name: it makes the
 * bindings of the app's data-binding layouts (tagged "layout/NAME_0") from their inflated views.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private access is enough because DataBindingUtil creates it from the same package;
     * mappers are asked in the order they are added.
     */
    DataBinderMapperImpl() {
        addMapper(new AppMapper());
        addMapper(new com.velravio.sglibrary.DataBinderMapperImpl());
    }

    static final class AppMapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Object tag = view.getTag();
            // Both the id and the root's tag must match; any mismatch falls through to the next
            // check and finally to null.
            if (layoutId == R.layout.fragment_sms_voice_otp && "layout/fragment_sms_voice_otp_0".equals(tag)) {
                return new SmsVerifyBinding(component, view);
            }
            if (layoutId == R.layout.fragment_reversed_otp && "layout/fragment_reversed_otp_0".equals(tag)) {
                return new OtpVerifyBinding(component, view);
            }
            if (layoutId == R.layout.chat_room && "layout/chat_room_0".equals(tag)) {
                return new app.chat.databinding.ChatRoomBinding2(component, view);
            }
            if (layoutId == R.layout.item_country && "layout/item_country_0".equals(tag)) {
                return new app.chat.databinding.ChatRoomOverlayBindingImpl(component, view);
            }
            if (layoutId == R.layout.chat_message_item && "layout/chat_message_item_0".equals(tag)) {
                return new app.chat.databinding.ChatMessageItemBindingImpl(component, view);
            }
            if (layoutId == R.layout.chat_message_actions && "layout/chat_message_actions_0".equals(tag)) {
                return new app.chat.databinding.EmptyStateBindingImpl(component, view);
            }
            if (layoutId == R.layout.chat_shimmer_item && "layout/chat_shimmer_item_0".equals(tag)) {
                return new app.chat.databinding.ShimmerItemBindingImpl(component, view);
            }
            if (layoutId == R.layout.sg_howtoplay_spin2win && "layout/sg_howtoplay_spin2win_0".equals(tag)) {
                return new com.velravio.sglibrary.databinding.SgHowtoplaySpin2winBinding(component, view);
            }
            if (layoutId == R.layout.sg_recent_wins_spin2win && "layout/sg_recent_wins_spin2win_0".equals(tag)) {
                return new com.velravio.sglibrary.databinding.SgRecentWinsSpin2winBinding(component, view);
            }
            if (layoutId == R.layout.sg_stat_spin2win && "layout/sg_stat_spin2win_0".equals(tag)) {
                return new com.velravio.sglibrary.databinding.SgStatSpin2winBinding(component, view);
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            // Only the two OTP layouts map back from a tag; any other tag gives 0, meaning no
            // known layout.
            if ("layout/fragment_sms_voice_otp_0".equals(tag)) return R.layout.fragment_sms_voice_otp;
            if ("layout/fragment_reversed_otp_0".equals(tag)) return R.layout.fragment_reversed_otp;
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            // Binding id 0 is the catch-all "_all"; other ids have no name in this mapper.
            return id == 0 ? "_all" : null;
        }
    }
}
