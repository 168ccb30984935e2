/*
 * Declares four methods: one taking an Object, one taking a String, one returning a map of string
 * to object lists, and d, which returns a handle with unregister.
 */
package m0;

import java.util.List;
import java.util.Map;

public interface f_2 {
  public boolean a(Object value);

  public a_2 d(String key, kotlin.jvm.functions.Function0<? extends Object> valueProvider);

  public Map<String, List<Object>> e();

  public Object f(String key);

  interface a_2 {
    void unregister();
  }
}
