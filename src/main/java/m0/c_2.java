package m0;

public interface c_2 {
  /**
   * b and c both key their work by the same slotId value.
   */
  public void b(Object slotId, bv.p_2<? super e0.k_2, ? super Integer, qu.w_2> content, e0.k_2 composer, int i);

  public void c(Object slotId);
}
