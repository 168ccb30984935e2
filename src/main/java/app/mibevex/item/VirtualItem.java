/*
 * Comment item whose type code is set at construction and never changes; toString shows it.
 */
package app.mibevex.item;

import comment.prematch.CommentItem;

public class VirtualItem extends CommentItem {
   private final int type;

   public VirtualItem(int type) {
      this.type = type;
   }

   public int getType() {
      return this.type;
   }

   @Override
   public String toString() {
      return "VirtualItem{type=" + this.type + '}';
   }
}
