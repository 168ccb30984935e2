/*
 * Wires the app's dependency graph with Dagger and Hilt. A public builder gathers module
 * instances, making a default for each one left unset, and then constructs the application-level
 * component, which stores every module and exposes its bindings through Provider fields and a few
 * private helper methods. Scoped child components are made through small builders that check their
 * required runtime inputs with Preconditions before constructing the implementation:
 * activity-retained, view-model, fragment and service. Each child keeps references to every
 * enclosing component, so its lookups can reach the bindings of any ancestor scope. The
 * application component must exist first, because every child builder receives it in its
 * constructor, and the application builder refuses to build until appModule has been supplied.
 */
package com.elnetia.android;

import app.di.b0_2;
import app.di.d3_2;
import app.di.e0_2;
import app.di.f1_2;
import app.di.g0_2;
import app.di.h1_2;
import app.di.h2_2;
import app.di.h3_2;
import app.di.i0_2;
import app.di.j1_2;
import app.di.j3_2;
import app.di.k0_2;
import app.di.l1_2;
import app.di.l3_2;
import app.di.n0_2;
import app.di.n1_2;
import app.di.n2_2;
import app.di.p1_2;
import app.di.p3_2;
import app.di.q_2;
import app.di.r0_2;
import app.di.s1_2;
import app.di.s2_2;
import app.di.t_2;
import app.di.u_2;
import app.di.v3_2;
import app.di.w_2;
import app.di.x0_2;
import app.di.z0_2;
import app.di.z_2;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elnetia.android.basepay.data.DepositBountyConfigRepositoryImpl;
import com.elnetia.android.basepay.data.LocalPayChannelDataSource;
import com.elnetia.android.basepay.data.NetworkPayChannelDataSource;
import com.elnetia.android.basepay.data.PaybillStepsResources;
import com.elnetia.android.service.ImageService;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.roomcache.ElneTiaCacheDB;
import com.elnetia.roomcache.ElneTiaPersistentDB;

public final class DaggerAppComponent {

  /**
   * Activity-retained scope: holds the application component and hands out one lifecycle object
   * that lasts as long as this component. The constructor assigns singletonCImpl before calling
   * initialize(), because the SwitchingProvider built there copies that reference; calling it
   * earlier would give the provider a null parent.
   */
  private static final class ActivityRetainedComponentImpl extends x9.v_2 {
    /**
     * Wrapped in DoubleCheck, so the lifecycle factory runs once on the first get() and every
     * later get() returns the same object, even across threads.
     */
    private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedComponentManager;

    /**
     * Self-reference passed to the switching provider and to child builders, so those children can
     * reach this scope's bindings.
     */
    private final ActivityRetainedComponentImpl activityRetainedCImpl = this;

    private final ApplicationComponentImpl singletonCImpl;

    @SuppressWarnings("unchecked")
    private void initialize() {
      // SwitchingProvider id 0 maps to the lifecycle factory call in get(). Any other id would
      // make get() throw AssertionError, so the id here must match a case in that switch.
      this.activityRetainedComponentManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedComponentManager.get();
    }

    private ActivityRetainedComponentImpl(ApplicationComponentImpl singletonCImpl1) {
      this.singletonCImpl = singletonCImpl1;
      initialize();
    }

    /**
     * One Provider class serves every binding of this scope; switchId picks which factory get()
     * calls. This avoids one class per binding. The ids are only meaningful together with the
     * switch in get().
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final ApplicationComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      /**
       * Selects the case in get(); fixed at construction and never changed.
       */
      private final int switchId;

      SwitchingProvider(ApplicationComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedCImpl, int switchId) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.switchId = switchId;
      }

      // Only binding 0 exists in this scope
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchId) {
          case 0:
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id without a case is a wiring error, so it fails loudly rather than returning null.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * View-level scope nested under a fragment: it stores the application, activity-retained,
   * activity and fragment components, so its bindings can resolve against any of those ancestors.
   */
  private static final class ViewComponentImpl2 extends x9.a0_2 {
    private final ViewComponentImpl2 impl = this;

    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    private final FragmentComponentImpl fragmentCImpl;

    private ViewComponentImpl2(ApplicationComponentImpl singletonCImpl1,
        ActivityRetainedComponentImpl activityRetainedCImpl1, ActivityComponentImpl activityCImpl1,
        FragmentComponentImpl fragmentCImpl1, View viewParam) {
      this.singletonCImpl = singletonCImpl1;
      this.activityRetainedCImpl = activityRetainedCImpl1;
      this.activityCImpl = activityCImpl1;
      this.fragmentCImpl = fragmentCImpl1;
    }
  }

  /**
   * Creates a service-scoped component for one Android Service. The Service must be supplied
   * through service() before build().
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service service;

    private final ApplicationComponentImpl component;

    @Override
    public x9.x_2 build() {
      // Throws IllegalStateException if service() was never called, so a service component is
      // never built without its Service.
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      // Each build() makes a new component bound to the stored Service and the application
      // component; nothing is cached on the builder apart from the Service reference.
      return new MessageServiceComponentImpl(component, service);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // checkNotNull throws NullPointerException on null, so the field holds either nothing (not
      // yet set) or a real Service, and build() can tell the two apart.
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilder(ApplicationComponentImpl component1) {
      this.component = component1;
    }
  }

  /**
   * Builds a view-model component under an activity-retained component. Both inputs are required:
   * the field named lifecycleOwner holds the SavedStateHandle, and the field named
   * savedStateHandleHolder holds the ViewModelLifecycle. Keep this in mind when reading build().
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private androidx.lifecycle.SavedStateHandle lifecycleOwner;

    private dagger.hilt.android.ViewModelLifecycle savedStateHandleHolder;

    private final ApplicationComponentImpl component;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    @Override
    public x9.z_2 build() {
      // Both requirement checks throw IllegalStateException when their setter was not called. The
      // SavedStateHandle is checked first, so when both are missing the error names that one.
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.ViewModelLifecycle.class);
      // Argument order: the SavedStateHandle (lifecycleOwner) comes before the ViewModelLifecycle
      // (savedStateHandleHolder), following the constructor call as written.
      return new ViewModelComponentImpl(component, activityRetainedCImpl, lifecycleOwner, savedStateHandleHolder);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle lifecycleOwner) {
      // Stores the SavedStateHandle; a null argument throws NullPointerException here instead of
      // failing later in build().
      this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle savedStateHandleHolder) {
      // Stores the ViewModelLifecycle with the same null rejection as savedStateHandle().
      this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    private ViewModelComponentBuilder(ApplicationComponentImpl component1,
        ActivityRetainedComponentImpl activityRetainedCImpl1) {
      this.component = component1;
      this.activityRetainedCImpl = activityRetainedCImpl1;
    }
  }

  /**
   * Builds a fragment component under a given activity component; the Fragment is the one runtime
   * input and must be set before build().
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private Fragment fragment;

    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    @Override
    public x9.w_2 build() {
      // Throws IllegalStateException if fragment() was not called.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The new fragment component gets all three ancestors, so later view components made from it
      // can be chained under the same activity and retained scopes.
      return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // A null Fragment is rejected immediately with NullPointerException.
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentComponentBuilder(ApplicationComponentImpl singletonCImpl1,
        ActivityRetainedComponentImpl activityRetainedCImpl1, ActivityComponentImpl activityCImpl1) {
      this.singletonCImpl = singletonCImpl1;
      this.activityRetainedCImpl = activityRetainedCImpl1;
      this.activityCImpl = activityCImpl1;
    }
  }

  /**
   * Needs no runtime input, so build() has no checks. Each call makes a separate
   * ActivityRetainedComponentImpl with its own lazily created lifecycle, so callers that want one
   * shared retained scope must keep the returned component.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final ApplicationComponentImpl singletonCImpl;

    @Override
    public x9.v_2 build() {
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl singletonCImpl1) {
      this.singletonCImpl = singletonCImpl1;
    }
  }

  /**
   * Entry point for constructing the graph; each call returns an independent builder with no
   * modules set.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Collects module instances before the application component is created. Only appModule has a
   * setter here; every other module field still null when build() runs is filled with a new
   * default instance.
   */
  public static final class ApplicationComponentBuilder {
    private l1_2 aeL1Module;

    private n1_2 aeN1Module;

    private p1_2 aeP1Module;

    private s1_2 aeS1Module;

    private h2_2 aeH2Module;

    private n2_2 aeN2Module;

    private s2_2 aeS2Module;

    private d3_2 aeD3Module;

    private je.d_2 jeDModule;

    private h3_2 aeH3Module;

    private f7.a_2 f7AModule;

    private j3_2 aeJ3Module;

    private l3_2 aeL3Module;

    private e9.a_2 e9AModule;

    private bi.a_2 biAModule;

    private p3_2 aeP3Module;

    private v3_2 aeV3Module;

    private ae.a_2 aeAModule;

    private lj.a_2 ljAModule;

    private ae.e_2 aeEModule;

    /**
     * The one module with no default: build() refuses to proceed without it, since the helpers
     * read the Application from it.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

    private ae.h_2 aeHModule;

    private ae.n_2 aeNModule;

    private q_2 aeQModule;

    private u_2 aeUModule;

    private w_2 aeWModule;

    private z_2 aeZModule;

    private b0_2 aeB0Module;

    private e0_2 aeE0Module;

    private g0_2 aeG0Module;

    private i0_2 aeI0Module;

    private k0_2 aeK0Module;

    private n0_2 aeN0Module;

    private r0_2 aeR0Module;

    private x0_2 aeX0Module;

    private z0_2 aeZ0Module;

    private oa.b_2 twoFaRepositoryFactory;

    private f1_2 aeF1Module;

    private q7.a_2 q7AModule;

    private p9.a_2 tvServiceFactory;

    private lj.m_2 networkModule;

    private h1_2 aeH1Module;

    private j1_2 aeJ1Module;

    /**
     * Stores the application-context module; null is rejected with NullPointerException, so the
     * requirement check in build() only fails when this method was never called.
     */
    public ApplicationComponentBuilder appModule(dagger.hilt.android.internal.modules.ApplicationContextModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public com.elnetia.android.b_2 build() {
      // Defaults are created lazily in build() rather than in the constructor, so a module that
      // was set keeps its instance and only the missing ones get fresh defaults.
      if (aeAModule == null) {
        this.aeAModule = new ae.a_2();
      }
      if (ljAModule == null) {
        this.ljAModule = new lj.a_2();
      }
      if (aeEModule == null) {
        this.aeEModule = new ae.e_2();
      }
      // Placed after the first three defaults: when appModule is missing, build() throws
      // IllegalStateException, and those three defaults stay stored on the builder while the later
      // ones are not yet created.
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      if (aeHModule == null) {
        this.aeHModule = new ae.h_2();
      }
      if (aeNModule == null) {
        this.aeNModule = new ae.n_2();
      }
      if (aeQModule == null) {
        this.aeQModule = new q_2();
      }
      if (aeUModule == null) {
        this.aeUModule = new u_2();
      }
      if (aeWModule == null) {
        this.aeWModule = new w_2();
      }
      if (aeZModule == null) {
        this.aeZModule = new z_2();
      }
      if (aeB0Module == null) {
        this.aeB0Module = new b0_2();
      }
      if (aeE0Module == null) {
        this.aeE0Module = new e0_2();
      }
      if (aeG0Module == null) {
        this.aeG0Module = new g0_2();
      }
      if (aeI0Module == null) {
        this.aeI0Module = new i0_2();
      }
      if (aeK0Module == null) {
        this.aeK0Module = new k0_2();
      }
      if (aeN0Module == null) {
        this.aeN0Module = new n0_2();
      }
      if (aeR0Module == null) {
        this.aeR0Module = new r0_2();
      }
      if (aeX0Module == null) {
        this.aeX0Module = new x0_2();
      }
      if (aeZ0Module == null) {
        this.aeZ0Module = new z0_2();
      }
      if (twoFaRepositoryFactory == null) {
        this.twoFaRepositoryFactory = new oa.b_2();
      }
      if (aeF1Module == null) {
        this.aeF1Module = new f1_2();
      }
      if (q7AModule == null) {
        this.q7AModule = new q7.a_2();
      }
      if (tvServiceFactory == null) {
        this.tvServiceFactory = new p9.a_2();
      }
      if (networkModule == null) {
        this.networkModule = new lj.m_2();
      }
      if (aeH1Module == null) {
        this.aeH1Module = new h1_2();
      }
      if (aeJ1Module == null) {
        this.aeJ1Module = new j1_2();
      }
      if (aeL1Module == null) {
        this.aeL1Module = new l1_2();
      }
      if (aeN1Module == null) {
        this.aeN1Module = new n1_2();
      }
      if (aeP1Module == null) {
        this.aeP1Module = new p1_2();
      }
      if (aeS1Module == null) {
        this.aeS1Module = new s1_2();
      }
      if (aeH2Module == null) {
        this.aeH2Module = new h2_2();
      }
      if (aeN2Module == null) {
        this.aeN2Module = new n2_2();
      }
      if (aeS2Module == null) {
        this.aeS2Module = new s2_2();
      }
      if (aeD3Module == null) {
        this.aeD3Module = new d3_2();
      }
      if (jeDModule == null) {
        this.jeDModule = new je.d_2();
      }
      if (aeH3Module == null) {
        this.aeH3Module = new h3_2();
      }
      if (f7AModule == null) {
        this.f7AModule = new f7.a_2();
      }
      if (aeJ3Module == null) {
        this.aeJ3Module = new j3_2();
      }
      if (aeL3Module == null) {
        this.aeL3Module = new l3_2();
      }
      if (e9AModule == null) {
        this.e9AModule = new e9.a_2();
      }
      if (biAModule == null) {
        this.biAModule = new bi.a_2();
      }
      if (aeP3Module == null) {
        this.aeP3Module = new p3_2();
      }
      if (aeV3Module == null) {
        this.aeV3Module = new v3_2();
      }
      // The arguments are positional and must stay in the same order as the
      // ApplicationComponentImpl constructor parameters. Each module has a distinct type, so a
      // swapped pair fails to compile rather than being wired silently to the wrong field.
      return new ApplicationComponentImpl(aeAModule, ljAModule, aeEModule, appModule, aeHModule, aeNModule,
          aeQModule, aeUModule, aeWModule, aeZModule, aeB0Module, aeE0Module, aeG0Module, aeI0Module,
          aeK0Module, aeN0Module, aeR0Module, aeX0Module, aeZ0Module, twoFaRepositoryFactory, aeF1Module,
          q7AModule, tvServiceFactory, networkModule, aeH1Module, aeJ1Module, aeL1Module, aeN1Module,
          aeP1Module, aeS1Module, aeH2Module, aeN2Module, aeS2Module, aeD3Module, jeDModule, aeH3Module,
          f7AModule, aeJ3Module, aeL3Module, e9AModule, biAModule, aeP3Module, aeV3Module);
    }

    private ApplicationComponentBuilder() {
    }
  }

  /**
   * Application-wide component: holds every module instance and the Provider fields for its
   * bindings, and is the parent passed to every child builder in this class.
   */
  private static final class ApplicationComponentImpl extends com.elnetia.android.b_2 {
    /**
     * Each Provider field gives access to one binding. The helper methods below call get() at the
     * point of use, so they receive whatever the provider supplies at that moment instead of a
     * value stored at construction.
     */
    private javax.inject.Provider<hf.n_2> hfNNullableProvider;

    private javax.inject.Provider<s9.a_2> s9AProvider;

    private javax.inject.Provider<jq.a_2> jqProvider;

    private javax.inject.Provider<fq.a_2> fqProvider;

    private javax.inject.Provider<do_.a_2> doProvider;

    private javax.inject.Provider<fo.a_2> foProvider;

    private javax.inject.Provider<pc.d_2> pcProvider;

    private javax.inject.Provider<mb.k_2> mbKProvider;

    private javax.inject.Provider<gq.c_2> gqCProvider;

    private javax.inject.Provider<com.elnetia.android.melvario.w_2> melvaRioWProvider;

    private javax.inject.Provider<sd.a_2> sdAProvider;

    private javax.inject.Provider<mb.j_2> mbJProvider;

    private javax.inject.Provider<mb.b_2> mbBProvider;

    private javax.inject.Provider<mb.e_2> mbEProvider;

    private javax.inject.Provider<sd.d_2> sdDProvider;

    private javax.inject.Provider<hi.a_2> hiAProvider;

    private javax.inject.Provider<aq.a_2> aqAProvider;

    private javax.inject.Provider<ii.a_2> iiAProvider;

    private javax.inject.Provider<g7.a_2> g7AProvider;

    private javax.inject.Provider<xi.a_2> xiAProvider;

    private javax.inject.Provider<j7.a_2> j7AProvider;

    private javax.inject.Provider<si.a_2> siAProvider;

    private javax.inject.Provider<ua.m_2> uaMProvider;

    private javax.inject.Provider<r9.b_2> r9BProvider;

    private javax.inject.Provider<hf.i_2> hfIProvider;

    private javax.inject.Provider<dq.a_2> dqAProvider;

    private javax.inject.Provider<ElneTiaPersistentDB> persistentDbProvider;

    private javax.inject.Provider<lq.a_2> lqAProvider;

    private javax.inject.Provider<zp.a_2> zpAProvider;

    private javax.inject.Provider<kq.a_2> kqAProvider;

    private javax.inject.Provider<kj.b_2> kjBProvider;

    private javax.inject.Provider<hc.a_2> hcAProvider;

    private javax.inject.Provider<te.e_2> teEProvider;

    private javax.inject.Provider<ua.a_2[]> uaArrayProvider;

    private javax.inject.Provider<ElneTiaCacheDB> cacheDbProvider;

    private javax.inject.Provider<va.f_2> vaFProvider;

    private javax.inject.Provider<lq.b_2> lqBProvider;

    private javax.inject.Provider<o7.a_2> o7AProvider;

    /**
     * Typed as Provider<Object>, as are analyticsUploadWorkerProvider and apiCacheWorkerProvider,
     * so the compiler does not check what get() returns; users of these must cast to the type they
     * expect.
     */
    private javax.inject.Provider<Object> eventWorkerProvider;

    private javax.inject.Provider<r7.a_2> r7AProvider;

    private javax.inject.Provider<Object> analyticsUploadWorkerProvider;

    private javax.inject.Provider<LocalPayChannelDataSource> localPayChannelDataSourceProvider;

    private javax.inject.Provider<mq.e_2> mqEProvider;

    private javax.inject.Provider<mb.a_2> mbAProvider;

    private javax.inject.Provider<w7.a_2> w7AProvider;

    private javax.inject.Provider<NetworkPayChannelDataSource> networkPayChannelDataSourceProvider;

    private javax.inject.Provider<Object> apiCacheWorkerProvider;

    private javax.inject.Provider<mb.d_2> mbDProvider;

    private javax.inject.Provider<xh.e_2> xhEProvider;

    private javax.inject.Provider<DepositBountyConfigRepositoryImpl> depositBountyConfigRepositoryProvider;

    private javax.inject.Provider<xh.b_2> xhBProvider;

    private javax.inject.Provider<mb.g_2> mbGProvider;

    private javax.inject.Provider<ReportHelperService> reportHelperServiceProvider;

    private javax.inject.Provider<ob.a_2> obAProvider;

    private javax.inject.Provider<wc.d_2> wcDProvider;

    private javax.inject.Provider<mb.c_2> mbCProvider;

    private javax.inject.Provider<wc.a_2> wcAProvider;

    private javax.inject.Provider<mb.f_2> mbFProvider;

    private javax.inject.Provider<d7.a_2> d7AProvider;

    private javax.inject.Provider<mb.h_2> mbHProvider;

    private javax.inject.Provider<kc.a_2> kcAProvider;

    private javax.inject.Provider<PaybillStepsResources> paybillStepsResourcesProvider;

    private javax.inject.Provider<kc.o_2> kcOProvider;

    private javax.inject.Provider<hq.a_2> hqAProvider;

    private javax.inject.Provider<zc.b_2> zcBProvider;

    private javax.inject.Provider<mf.b_2> mfBProvider;

    private javax.inject.Provider<zc.a_2> zcAProvider;

    private javax.inject.Provider<mf.a_2> mfAProvider;

    private javax.inject.Provider<hh.a_2> hhAProvider;

    private javax.inject.Provider<nf.a_2> nfAProvider;

    private javax.inject.Provider<hf.q_2> hfQProvider;

    private javax.inject.Provider<xp.a_2> xpAProvider;

    private javax.inject.Provider<ImageService> imageServiceProvider;

    private javax.inject.Provider<bq.a_2> bqAProvider;

    private javax.inject.Provider<pi.c_2> piCProvider;

    private javax.inject.Provider<gq.a_2> gqAProvider;

    private javax.inject.Provider<rc.g_2> rcGProvider;

    private javax.inject.Provider<iq.a_2> iqAProvider;

    private javax.inject.Provider<rc.j_2> rcJProvider;

    private javax.inject.Provider<qn.b_2> qnBProvider;

    private javax.inject.Provider<qn.a_2> qnAProvider;

    private javax.inject.Provider<do_.c_2> doCProvider;

    private javax.inject.Provider<hf.f_2> hfFProvider;

    private javax.inject.Provider<eq.a_2> eqAProvider;

    private javax.inject.Provider<ee.a_2> eeAProvider;

    private javax.inject.Provider<ia.a_2> iaAProvider;

    private javax.inject.Provider<me.a_2> meAProvider;

    private javax.inject.Provider<ja.a_2> jaAProvider;

    private javax.inject.Provider<xh.c_2> xhCProvider;

    private javax.inject.Provider<le.a_2> leAProvider;

    private javax.inject.Provider<ne.a_2> neAProvider;

    private javax.inject.Provider<hf.a_2> hfAProvider;

    private javax.inject.Provider<sm.f_2> smFProvider;

    private javax.inject.Provider<kf.a_2> kfAProvider;

    private javax.inject.Provider<g9.a_2> g9AProvider;

    private javax.inject.Provider<oa.d_2> oaDProvider;

    private javax.inject.Provider<hf.l_2> hfLProvider;

    private javax.inject.Provider<s9.d_2> s9DProvider;

    /**
     * Self-reference handed to child builders such as ActivityRetainedComponentBuilder, so each
     * child stores the same application component.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Source of the Application object used by uaH() and uaP(); this is why the builder requires
     * it.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

    private final h3_2 aeH3Module;

    private final lj.a_2 ljAModule;

    private final z_2 aeZModule;

    private final ae.a_2 aeAModule;

    private final s1_2 aeS1Module;

    private final b0_2 aeB0Module;

    private final r0_2 aeR0Module;

    private final lj.m_2 networkModule;

    private final je.d_2 jeDModule;

    private final e9.a_2 e9AModule;

    private final p3_2 aeP3Module;

    private final p1_2 aeP1Module;

    private final s2_2 aeS2Module;

    private final q_2 aeQModule;

    private final u_2 aeUModule;

    private final w_2 aeWModule;

    private final k0_2 aeK0Module;

    private final f7.a_2 f7AModule;

    private final j3_2 aeJ3Module;

    private final ae.h_2 aeHModule;

    private final ae.n_2 aeNModule;

    private final q7.a_2 q7AModule;

    private final l3_2 aeL3Module;

    private final d3_2 aeD3Module;

    private final e0_2 aeE0Module;

    private final i0_2 aeI0Module;

    private final g0_2 aeG0Module;

    private final h1_2 aeH1Module;

    private final n0_2 aeN0Module;

    private final f1_2 aeF1Module;

    private final j1_2 aeJ1Module;

    private final z0_2 aeZ0Module;

    private final oa.b_2 twoFaRepositoryFactory;

    private final p9.a_2 tvServiceFactory;

    private final l1_2 aeL1Module;

    private final n1_2 aeN1Module;

    private final h2_2 aeH2Module;

    private final n2_2 aeN2Module;

    private final v3_2 aeV3Module;

    private final bi.a_2 biAModule;

    private final x0_2 aeX0Module;

    private final ae.e_2 aeEModule;

    /**
     * Produces the value through ae.g_2.a, combining aeEModule with the current value of
     * siAProvider; it queries the provider afresh on every call.
     */
    private ti.a_2 tiA() {
      return ae.g_2.a(aeEModule, siAProvider.get());
    }

    /**
     * Copies aeHModule into a local and uses it twice: first ae.i_2.a derives a value from the
     * module, then ae.j_2.a receives both the module and that derived value. Every call repeats
     * both steps.
     */
    private yp.a_2 ypA() {
      ae.h_2 module = aeHModule;
      return ae.j_2.a(module, ae.i_2.a(module));
    }

    /**
     * Combines aeQModule with the current values from aqAProvider and w7AProvider through t_2.a,
     * reading both providers on each call.
     */
    private mp.a_2 mpA() {
      return t_2.a(aeQModule, aqAProvider.get(), w7AProvider.get());
    }

    /**
     * Constructs a new ua.h_2 on every call from the Application held by appModule and the
     * ReportHelperService from its provider; nothing here keeps one shared instance.
     */
    private ua.h_2 uaH() {
      return new ua.h_2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule), reportHelperServiceProvider.get());
    }

    /**
     * Like uaH() but with only the Application argument; each call again constructs a new
     * ua.h_2-style object, here ua.p_2.
     */
    private ua.p_2 uaP() {
      return new ua.p_2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule));
    }

    /**
     * Parameter order follows the builder's build() call, not the order of the field declarations
     * above. Only the positional match with that call matters, and the distinct types make a
     * mismatch a compile error.
     */
    private ApplicationComponentImpl(ae.a_2 aeAModule1, lj.a_2 ljAModule1, ae.e_2 aeEModule1,
        dagger.hilt.android.internal.modules.ApplicationContextModule appModule1,
        ae.h_2 aeHModule1, ae.n_2 aeNModule1, q_2 aeQModule1, u_2 aeUModule1, w_2 aeWModule1,
        z_2 aeZModule1, b0_2 aeB0Module1, e0_2 aeE0Module1, g0_2 aeG0Module1, i0_2 aeI0Module1,
        k0_2 aeK0Module1, n0_2 aeN0Module1, r0_2 aeR0Module1, x0_2 aeX0Module1, z0_2 aeZ0Module1,
        oa.b_2 twoFaRepositoryFactory1, f1_2 aeF1Module1, q7.a_2 q7AModule1,
        p9.a_2 tvServiceFactory1, lj.m_2 networkModule1, h1_2 aeH1Module1, j1_2 aeJ1Module1,
        l1_2 aeL1Module1, n1_2 aeN1Module1, p1_2 aeP1Module1, s1_2 aeS1Module1, h2_2 aeH2Module1,
        n2_2 aeN2Module1, s2_2 aeS2Module1, d3_2 aeD3Module1, je.d_2 jeDModule1, h3_2 aeH3Module1,
        f7.a_2 f7AModule1, j3_2 aeJ3Module1, l3_2 aeL3Module1, e9.a_2 e9AModule1,
        bi.a_2 biAModule1, p3_2 aeP3Module1, v3_2 aeV3Module1) {
      // Stores each module instance unchanged. The builder has already replaced nulls with
      // defaults and checked appModule, so every field is non-null once construction finishes.
      this.aeAModule = aeAModule1;
      this.ljAModule = ljAModule1;
      this.aeEModule = aeEModule1;
      this.appModule = appModule1;
      this.aeHModule = aeHModule1;
      this.aeNModule = aeNModule1;
      this.aeQModule = aeQModule1;
      this.aeUModule = aeUModule1;
      this.aeWModule = aeWModule1;
      this.aeZModule = aeZModule1;
      this.aeB0Module = aeB0Module1;
      this.aeE0Module = aeE0Module1;
      this.aeG0Module = aeG0Module1;
      this.aeI0Module = aeI0Module1;
      this.aeK0Module = aeK0Module1;
      this.aeN0Module = aeN0Module1;
      this.aeR0Module = aeR0Module1;
      this.aeX0Module = aeX0Module1;
      this.aeZ0Module = aeZ0Module1;
      this.twoFaRepositoryFactory = twoFaRepositoryFactory1;
      this.aeF1Module = aeF1Module1;
      this.q7AModule = q7AModule1;
      this.tvServiceFactory = tvServiceFactory1;
      this.networkModule = networkModule1;
      this.aeH1Module = aeH1Module1;
      this.aeJ1Module = aeJ1Module1;
      this.aeL1Module = aeL1Module1;
      this.aeN1Module = aeN1Module1;
      this.aeP1Module = aeP1Module1;
      this.aeS1Module = aeS1Module1;
      this.aeH2Module = aeH2Module1;
      this.aeN2Module = aeN2Module1;
      this.aeS2Module = aeS2Module1;
      this.aeD3Module = aeD3Module1;
      this.jeDModule = jeDModule1;
      this.aeH3Module = aeH3Module1;
      this.f7AModule = f7AModule1;
      this.aeJ3Module = aeJ3Module1;
      this.aeL3Module = aeL3Module1;
      this.e9AModule = e9AModule1;
      this.biAModule = biAModule1;
      this.aeP3Module = aeP3Module1;
      this.aeV3Module = aeV3Module1;
    }
  }
}
