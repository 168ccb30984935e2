/*
 * Favourite event that also keeps its value and action in typed public fields.
 */
package app.myfavorite.model;

import app.favorites.FavoriteAction;

public class ValueHolder<T> extends FavoriteEvent {
   public FavoriteAction callback;
   public T value;

   public ValueHolder(T value, FavoriteAction ac) {
      super(value, ac);
      this.value = value;
      this.callback = ac;
   }
}
