/*
 * Callbacks that receive a status with text, and transform a text string.
 */
package go;

public interface TextInputListener {
   void onResult(int status, String text);

   String transform(String text);
}
