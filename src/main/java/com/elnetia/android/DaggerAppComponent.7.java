/*
 * Wires together the Hilt dependency-injection components for activities and view models. An
 * activity-retained component holds the application component and creates a cached retained
 * lifecycle. Through that component, a builder is handed out that turns a supplied Activity into
 * an activity component. A view-model component stores the application component, the retained
 * component and a SavedStateHandle, and declares providers for three view models. Each object
 * passes the application component and itself down to what it creates, so every child refers back
 * to the same parents.
 */
package com.elnetia.android;

import android.app.Activity;
import com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel;
import com.elnetia.android.account.mfa.MFAViewModel;
import com.elnetia.android.luckywheel.LuckyWheelViewModel;
import components.ActivityComponentBase;
import components.ActivityRetainedComponentBase;
import components.ViewModelComponentBase;

public final class DaggerAppComponent {
	/**
	 * Scoped to the activity-retained lifecycle; one instance backs all activity builders it hands
	 * out.
	 */
	private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
		private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

		private final ActivityRetainedComponentImpl selfComponent = this;

		private final ApplicationComponentImpl applicationComponent;

		private void initialize() {
			// DoubleCheck wraps the switching provider, so the lifecycle factory runs at most once
			// and every later get() returns that same instance for this component.
			activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(
					new ActivityRetainedSwitchingProvider<>(applicationComponent, selfComponent, 0));
		}

		@Override
		public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
			// Each call returns a new builder that shares this component and the application
			// component.
			return new ActivityComponentBuilder(applicationComponent, selfComponent);
		}

		@Override
		public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			return activityRetainedLifecycleProvider.get();
		}

		private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
			this.applicationComponent = applicationComponent;
			// Must come after the assignment above, since the provider built in initialize
			// captures applicationComponent; reversing them would capture null.
			initialize();
		}

		// Provider whose id selects the binding it supplies; id 0 is the retained lifecycle.
		private static final class ActivityRetainedSwitchingProvider<T> implements javax.inject.Provider<T> {
			private final ApplicationComponentImpl applicationComponent;
			private final ActivityRetainedComponentImpl retainedComponent;
			private final int id;

			ActivityRetainedSwitchingProvider(ApplicationComponentImpl applicationComponent,
					ActivityRetainedComponentImpl retainedComponent, int id) {
				this.applicationComponent = applicationComponent;
				this.retainedComponent = retainedComponent;
				this.id = id;
			}

			@Override
			@SuppressWarnings("unchecked")
			public T get() {
				if (id != 0) {
					// Any other id is not a binding of this provider, and the AssertionError
					// carries the bad id.
					throw new AssertionError(id);
				}
				// The unchecked cast holds because only id 0 reaches this line, and that id is
				// created as a provider of ActivityRetainedLifecycle.
				return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
			}
		}
	}

	/**
	 * activity(...) must be called before build().
	 */
	private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
		private final ApplicationComponentImpl applicationComponent;
		private final ActivityRetainedComponentImpl activityRetainedCImpl;
		private Activity activity;

		private ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
				ActivityRetainedComponentImpl activityRetainedCImpl) {
			this.applicationComponent = applicationComponent;
			this.activityRetainedCImpl = activityRetainedCImpl;
		}

		@Override
		public ActivityComponentBuilder activity(Activity activity) {
			// A null activity is rejected at once with a NullPointerException rather than failing
			// later in build().
			this.activity = dagger.internal.Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public ActivityComponentBase build() {
			// Throws if activity(...) was never called, so no component is built around a null
			// activity.
			dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
			return new ActivityComponentImpl(applicationComponent, activityRetainedCImpl, activity);
		}
	}

	/**
	 * Created with a SavedStateHandle and ViewModelLifecycle per view-model scope.
	 */
	private static final class ViewModelComponentImpl extends ViewModelComponentBase {
		private final ApplicationComponentImpl singletonComponent;

		private final ActivityRetainedComponentImpl activityCImpl;

		private final ViewModelComponentImpl selfComponent = this;

		private javax.inject.Provider<INTSignUpCountryViewModel> intSignUpCountryViewModel;

		private javax.inject.Provider<LuckyWheelViewModel> luckyWheelViewModel;

		private javax.inject.Provider<MFAViewModel> mfaViewModel;

		private final androidx.lifecycle.SavedStateHandle savedStateHandle;

		private ViewModelComponentImpl(ApplicationComponentImpl singletonComponent,
				ActivityRetainedComponentImpl activityRetainedComponentImpl,
				androidx.lifecycle.SavedStateHandle savedStateHandleParam,
				dagger.hilt.android.ViewModelLifecycle savedStateHandleHolderParam) {
			this.singletonComponent = singletonComponent;
			this.activityCImpl = activityRetainedComponentImpl;
			this.savedStateHandle = savedStateHandleParam;
			// Both init calls come after the three fields are assigned and run in this order, A
			// before B.
			initViewModelsA(savedStateHandleParam,savedStateHandleHolderParam);
			initViewModelsB(savedStateHandleParam,savedStateHandleHolderParam);
		}

		private static final class ViewModelSwitchingProvider<T> implements javax.inject.Provider<T> {
			private final ApplicationComponentImpl applicationComponent;
			private final ActivityRetainedComponentImpl retainedComponent;
			private final ViewModelComponentImpl viewModelComponent;
			/**
			 * Selects which binding this provider stands for and stays fixed after construction.
			 */
			private final int index;

			ViewModelSwitchingProvider(ApplicationComponentImpl applicationComponent,
					ActivityRetainedComponentImpl retainedComponent,
					ViewModelComponentImpl viewModelComponent, int index) {
				this.applicationComponent = applicationComponent;
				this.retainedComponent = retainedComponent;
				this.viewModelComponent = viewModelComponent;
				this.index = index;
			}
		}
	}
}
