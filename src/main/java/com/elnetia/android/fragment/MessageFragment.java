/*
 * Shows a message list screen that inflates its layout once per fragment instance. Each time it
 * resumes while marked visible to the user, it shows the no-message icon and text in the loading
 * view.
 */
package com.elnetia.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.inbox.ui.MessageAdapter;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;

public class MessageFragment extends AssetsAwareFragment {

  private MessageAdapter adapter;
  private View rootView;
  private LoadingViewNew loadingView;
  private SwipeRefreshLayout swipeRefresh;

  /**
   * Needs an attached activity, because requireActivity throws when there is none.
   */
  private void showEmptyState() {
    Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(requireActivity(), R.drawable.no_data);
    loadingView.showMessageWithIcon(getString(R.string.common_functions__no_message_available), icon);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The root view, adapter and view references are kept across onCreateView calls, so returning
    // to the fragment reuses them instead of inflating again.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_message, container, false);
      RecyclerView recyclerView = rootView.findViewById(R.id.message_recycler);
      loadingView = rootView.findViewById(R.id.loading);
      swipeRefresh = rootView.findViewById(R.id.swipe);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      adapter = new MessageAdapter(getActivity());
      recyclerView.setAdapter(adapter);
    }

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The empty state is shown only when the user-visible hint is true.
    if (getUserVisibleHint()) {
      showEmptyState();
    }
  }
}
