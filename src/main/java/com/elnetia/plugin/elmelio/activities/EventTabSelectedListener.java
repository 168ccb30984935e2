/*
 * Gates event tab switching behind login. A tab selection either applies at once or first demands
 * an account, and EventTabLoginListener then calls back into selectTab or selectMarketGroupTab
 * depending on the result. Applying a tab stores its position in the activity before showing that
 * tab's market group.
 */
package com.elnetia.plugin.elmelio.activities;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.auth.AccountHelper;

class EventTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final EventActivity eventActivity;

    EventTabSelectedListener(EventActivity eventActivity) {
        this.eventActivity = eventActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final int position = tab.getPosition();
        // TabLayout has already moved to the tab when this runs, so a failed login must move it
        // back through selectMarketGroupTab.
        if (eventActivity.isLoginRequiredForTab(position)) {
            AccountHelper.getInstance().demandAccount(eventActivity, new EventTabLoginListener(this, position));
        } else {
            selectTab(position);
        }
    }

    void selectTab(int position) {
        eventActivity.setSelectedTabPosition(position);
        eventActivity.showMarketGroup(position);
    }

    void selectMarketGroupTab() {
        eventActivity.getMarketGroupView().selectMarketGroupTab(eventActivity.getSelectedMarketGroupTab());
    }
}
