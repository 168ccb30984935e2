package favoritevm;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.welrilix.FavoriteViewModelProvider;

import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

/** One MyFavoriteViewModel per activity and favourite type, on the built view model of that type. */
public class MyFavoriteViewModelProvider {
    public static MyFavoriteViewModel get(FragmentActivity activity, MyFavoriteTypeEnum type) {
        MyFavoriteViewModel viewModel = new ViewModelProvider(activity).get(String.valueOf(type), MyFavoriteViewModel.class);
        viewModel.attach(FavoriteViewModelProvider.getViewModel(activity, type));
        return viewModel;
    }
}
