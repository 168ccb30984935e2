/*
 * Shows system notices in a RecyclerView and pages more in from the server through a
 * SystemInfoState element kept at the end of the same list. getItemViewType gives that element the
 * load-more row and every other element a notice row. Binding the load-more row starts a Retrofit
 * request keyed by the state's message cursor. A successful reply inserts the new notices just
 * before that element, moves the cursor and rebinds the row, which requests again until an empty
 * page disables paging. The in-flight request, cursor and flags live on the state object, which is
 * shared between the holder and the callbacks.
 */
package app.inbox.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;
import app.util.DateUtil;
import app.util.ServiceLocator;
import ui.pager.SystemInfoState;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SystemInfo;
import com.elnetia.android.gp.R;
import com.velravio.commons.tw_commons.service.TargetListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemInfoAdapter extends RecyclerView.Adapter<SystemInfoAdapter.SystemBaseViewHolder> {

    private Activity activity;
    /**
     * loadMore changes this list in place with addAll, so the list passed in must be modifiable.
     * New pages go in at size() - 1, which assumes the SystemInfoState is the last element.
     */
    private List<SystemInfo> systemInfos;

    public SystemInfoAdapter(Activity activity, List<SystemInfo> systemInfos) {
        this.activity = activity;
        this.systemInfos = systemInfos;
    }

    /**
     * Swaps in a new list and rebinds every row. Paging goes on only if the new list also ends
     * with a SystemInfoState.
     */
    public void setData(List<SystemInfo> systemInfos) {
        this.systemInfos = systemInfos;
        notifyDataSetChanged();
    }

    @Override
    public SystemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any other view type, although getItemViewType only yields the two
        // handled here.
        switch (viewType) {
            case ITEM_TYPE_LOAD_MORE:
                return new SystemLoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.system_load_more_item, parent, false));
            case ITEM_TYPE_LIST_ITEM:
                return new SystemInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SystemBaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return systemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The choice is made by type, not position, so any SystemInfoState element gets the
        // load-more row wherever it sits.
        if (systemInfos.get(position) instanceof SystemInfoState) {
            return ITEM_TYPE_LOAD_MORE;
        } else {
            return ITEM_TYPE_LIST_ITEM;
        }
    }

    private class SystemInfoViewHolder extends SystemBaseViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView title;
        TextView time;
        TextView message;

        AspectRatioImageView adImage;

        TextView checkDetails;

        private SystemInfoViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            message = itemView.findViewById(R.id.content);
            adImage = itemView.findViewById(R.id.ad_img);
            adImage.setAspectRatio(0.17682926F);
            checkDetails = itemView.findViewById(R.id.check_details);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // Hidden at the start of each bind so a recycled holder does not keep the previous
            // notice's banner. It becomes visible only when the image callback delivers a non-null
            // bitmap.
            adImage.setVisibility(View.GONE);
            SystemInfo s = systemInfos.get(position);
            // Loading into a target rather than a view lets the callbacks choose visibility: the
            // icon appears only with a bitmap and is hidden on failure.
            ServiceLocator.getImageService().loadImageIntoTarget(s.iconUrl, new TargetListener<Bitmap>() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(Drawable errorDrawable) {
                    icon.setVisibility(View.GONE);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            ServiceLocator.getImageService().loadImageIntoTarget(s.imgUrl, new TargetListener<Bitmap>() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(Drawable errorDrawable) {
                    adImage.setVisibility(View.GONE);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
            title.setText(s.title);
            message.setText(s.message);
            time.setText(DateUtil.formatTimeAgo(s.createTime));
            // The url becomes the row's tag, which onClick reads. A null tag makes taps on notices
            // without a link do nothing.
            if (!TextUtils.isEmpty(s.url)) {
                checkDetails.setVisibility(View.VISIBLE);
                itemView.setTag(s.url);
            } else {
                checkDetails.setVisibility(View.GONE);
                itemView.setTag(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Only String tags are acted on; navigation to that url is handed to the service from
            // ServiceLocator.
            if (v.getTag() instanceof String) {
                ServiceLocator.getPiService().navigate((String) v.getTag());
            }
        }
    }

    private class SystemLoadMoreViewHolder extends SystemBaseViewHolder {

        SystemInfoState loadState;
        ProgressBar progressBar;
        TextView loadMoreText;

        SystemLoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loading_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary), PorterDuff.Mode.SRC_IN);
            loadMoreText = itemView.findViewById(R.id.load_more);
            // Shows the no-more text until the first bind runs loadMore.
            loadMoreText.setText(loadMoreText.getContext().getString(R.string.common_functions__no_more_info));
            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only retry while paging is enabled. loadState stays null until the
                    // first bind, so an early tap is ignored.
                    if (loadState != null && loadState.enabled) {
                        loadMore();
                    }
                }
            });
        }

        @Override
        void bind(int position) {
            // Only the sentinel element reaches this holder, and binding it doubles as the
            // automatic load trigger.
            if (systemInfos.get(position) instanceof SystemInfoState) {
                loadState = (SystemInfoState) systemInfos.get(position);
                loadMore();
            }
        }

        /**
         * There are three outcomes. If disabled and visible, it shows the no-more text; if
         * disabled and not visible, it blanks the text. If enabled, it shows the spinner and
         * fetches a page.
         */
        private void loadMore() {
            progressBar.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            if (!loadState.enabled) {
                if (loadState.visible) {
                    loadMoreText.setText(activity.getString(R.string.common_functions__no_more_info));
                } else {
                    loadMoreText.setText("");
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                // A call while a request is pending cancels it and starts a new one in its place.
                // Retrofit then reports the cancelled call to onFailure, where isCanceled() makes
                // it return early.
                if (loadState.request == null) {
                    // The cursor is the id of the last notice from the previous page; it is set to
                    // null after an empty page.
                    loadState.request = ApiServices.INSTANCE.getMsgApiService().getSiteInfoList(loadState.message);
                    loadState.request.enqueue(new Callback<BaseResponse<List<SystemInfo>>>() {
                        @Override
                        public void onFailure(Call<BaseResponse<List<SystemInfo>>> call, Throwable t) {
                            // Cleared before the early return, when this is still the current
                            // request, so that the next loadMore can start a new request. Results
                            // are dropped if the activity is finishing, the call was cancelled, or
                            // the list was emptied meanwhile.
                            if (loadState.request == call) loadState.request = null;
                            if (activity.isFinishing() || call.isCanceled() || systemInfos.size() == 0)
                                return;
                            progressBar.setVisibility(View.GONE);
                            loadMoreText.setVisibility(View.VISIBLE);
                            loadMoreText.setText(activity.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                        }

                        @Override
                        public void onResponse(Call<BaseResponse<List<SystemInfo>>> call, Response<BaseResponse<List<SystemInfo>>> response) {
                            if (loadState.request == call) loadState.request = null;
                            if (activity.isFinishing() || call.isCanceled() || systemInfos.size() == 0)
                                return;
                            if (response.isSuccessful()) {
                                BaseResponse<List<SystemInfo>> body = response.body();
                                if (body != null && body.data != null) {
                                    // Copies the page so later changes to body.data cannot reach
                                    // systemInfos.
                                    List<SystemInfo> list = new ArrayList<>(body.data);
                                    loadState.enabled = list.size() > 0;
                                    if (list.size() > 0) {
                                        loadState.message = list.get(list.size() - 1).id;
                                        // Inserting at size() - 1 keeps the sentinel last. With 10
                                        // notices plus the sentinel (size 11) and a page of 5, the
                                        // new items take positions 10 to 14 and the sentinel moves
                                        // to 15.
                                        int begin = systemInfos.size() - 1;
                                        systemInfos.addAll(begin, list);
                                        notifyItemRangeInserted(begin, list.size());
                                    } else {
                                        loadState.message = null;
                                    }
                                    // visible counts the sentinel too: 21 notices plus the
                                    // sentinel make 22, which is over 21, so the no-more text will
                                    // show once paging ends.
                                    loadState.visible = systemInfos.size() > 21;
                                    // Rebinding the sentinel calls loadMore again. An enabled
                                    // state fetches the next page at once, and a disabled one
                                    // shows its final text.
                                    notifyItemChanged(systemInfos.size() - 1);
                                    return;
                                }
                            }
                            // An unsuccessful status or a missing body or data goes down the
                            // failure path with a null throwable, which shows the tap-to-reload
                            // text.
                            onFailure(call, null);
                        }
                    });
                } else {
                    // After cancelling and clearing, the recursive loadMore takes the null-request
                    // branch, so it recurses only once.
                    loadState.request.cancel();
                    loadState.request = null;
                    loadMore();
                }
            }
        }
    }

    /**
     * Common base for both row types, so onBindViewHolder can call bind without knowing which type
     * it holds.
     */
    abstract class SystemBaseViewHolder extends RecyclerView.ViewHolder {

        public SystemBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    private static final int ITEM_TYPE_LOAD_MORE = 1;
    private static final int ITEM_TYPE_LIST_ITEM = 2;

}
