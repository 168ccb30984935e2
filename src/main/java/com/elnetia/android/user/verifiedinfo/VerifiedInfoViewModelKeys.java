package com.elnetia.android.user.verifiedinfo;

import dagger.internal.Preconditions;

public final class VerifiedInfoViewModelKeys implements javax.inject.Provider {
  public static String viewModelKeyName() {
    // Derived by Preconditions.checkNotNullFromProvides from the class name above, so renaming the view model changes this key.
    return Preconditions.checkNotNullFromProvides(VerifiedInfoQuavoZo.viewModelClassName());
  }

    @Override
    public Object get() {
        return viewModelKeyName();
    }
}
