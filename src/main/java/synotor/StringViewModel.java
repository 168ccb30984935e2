/*
 * ViewModel holding one public, observable, mutable String value.
 */
package synotor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StringViewModel extends ViewModel {
    public MutableLiveData<String> text = new MutableLiveData<>();
}
