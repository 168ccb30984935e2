/*
 * Comment item whose type code is always the fixed value 6.
 */
package app.mibevex.item;

import comment.prematch.CommentItem;

public final class VirtualBonusItem extends CommentItem {
   @Override
   public int getType() {
      return 6;
   }
}
