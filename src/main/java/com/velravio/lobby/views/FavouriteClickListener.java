/*
 * Callbacks for toggling, deleting, re-setting and moving favourite items by game id or position.
 */
package com.velravio.lobby.views;

import com.velravio.sglibrary.databinding.SgLobbyItemsBinding;

public interface FavouriteClickListener {
    public void favouriteClick(String gameId,int pos, SgLobbyItemsBinding binding);
    public void afterDelete(int newPosition);
    public void setFavAfter(int pos);
    public void moveItem(String id, int pos);
}
