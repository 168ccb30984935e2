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

  private static final class ActivityRetainedComponentImpl extends x9.v_2 {
    private ou.a_2<rs.a_2> activityRetainedComponentManager;

    /**
     * A field initializer, so it is already set when the constructor body calls initialize() and
     * passes it to the SwitchingProvider.
     */
    private final ActivityRetainedComponentImpl activityRetainedCImpl = this;

    private final ApplicationComponentImpl singletonCImpl;

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The SwitchingProvider is wrapped once here, and b() always reads through this wrapped
      // instance rather than creating a new SwitchingProvider per call.
      this.activityRetainedComponentManager = at.b_2.a(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new builder bound to this retained component and its singleton parent,
     * so activity components built from it share both.
     */
    @Override
    public vs.a_2 a() {
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public rs.a_2 b() {
      return activityRetainedComponentManager.get();
    }

    /**
     * singletonCImpl must be assigned before initialize() runs, because initialize() hands it to
     * the SwitchingProvider; with the order swapped the provider would hold null.
     */
    private ActivityRetainedComponentImpl(ApplicationComponentImpl singletonCImpl1) {
      this.singletonCImpl = singletonCImpl1;
      initialize();
    }

    /**
     * One provider class serves every binding of this scope, chosen by switchId, and keeps both
     * enclosing components so a case can reach either one.
     */
    private static final class SwitchingProvider<T> implements ou.a_2<T> {
      private final ApplicationComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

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
        // switchId is fixed at construction. Any id other than 0 throws AssertionError, so a
        // binding added to this scope needs its own case here.
        switch (switchId) {
          case 0:
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Keeps every enclosing component, from singleton down to fragment, so this view component can
   * reach each of them.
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

  private static final class ServiceComponentBuilder implements vs.d_2 {
    private Service service;

    private final ApplicationComponentImpl component;

    /**
     * build() relies on a(Service) having been called first; the service field starts out null.
     */
    @Override
    public x9.x_2 build() {
      at.c_2.a(service, Service.class);
      return new MessageServiceComponentImpl(component, service);
    }

    /**
     * Returns this for chaining. A later call replaces the stored service.
     */
    @Override
    public ServiceComponentBuilder a(Service service) {
      this.service = at.c_2.b(service);
      return this;
    }

    private ServiceComponentBuilder(ApplicationComponentImpl component1) {
      this.component = component1;
    }
  }

  private static final class ViewModelComponentBuilder implements vs.f_2 {
    private androidx.lifecycle.w0_2 lifecycleOwner;

    private rs.e_2 savedStateHandleHolder;

    private final ApplicationComponentImpl component;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Both b(...) and a(...) have to be called before build(); neither input has a default.
     */
    @Override
    public x9.z_2 build() {
      at.c_2.a(lifecycleOwner, androidx.lifecycle.w0_2.class);
      at.c_2.a(savedStateHandleHolder, rs.e_2.class);
      return new ViewModelComponentImpl(component, activityRetainedCImpl, lifecycleOwner, savedStateHandleHolder);
    }

    /**
     * Returns this for chaining. A later call replaces the stored lifecycle owner.
     */
    @Override
    public ViewModelComponentBuilder b(androidx.lifecycle.w0_2 lifecycleOwner) {
      this.lifecycleOwner = at.c_2.b(lifecycleOwner);
      return this;
    }

    /**
     * Returns this for chaining. A later call replaces the stored holder.
     */
    @Override
    public ViewModelComponentBuilder a(rs.e_2 savedStateHandleHolder) {
      this.savedStateHandleHolder = at.c_2.b(savedStateHandleHolder);
      return this;
    }

    private ViewModelComponentBuilder(ApplicationComponentImpl component1,
        ActivityRetainedComponentImpl activityRetainedCImpl1) {
      this.component = component1;
      this.activityRetainedCImpl = activityRetainedCImpl1;
    }
  }

  private static final class FragmentComponentBuilder implements vs.c_2 {
    private Fragment fragment;

    private final ApplicationComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * Expects a(Fragment) first. Each build() creates a separate fragment component that shares
     * the given activity, retained and singleton components.
     */
    @Override
    public x9.w_2 build() {
      at.c_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragment = at.c_2.b(fragment);
      return this;
    }

    private FragmentComponentBuilder(ApplicationComponentImpl singletonCImpl1,
        ActivityRetainedComponentImpl activityRetainedCImpl1, ActivityComponentImpl activityCImpl1) {
      this.singletonCImpl = singletonCImpl1;
      this.activityRetainedCImpl = activityRetainedCImpl1;
      this.activityCImpl = activityCImpl1;
    }
  }

  private static final class ActivityRetainedComponentBuilder implements vs.b_2 {
    private final ApplicationComponentImpl singletonCImpl;

    /**
     * Takes no inputs. Every call creates a new retained component that runs its own initialize().
     */
    @Override
    public x9.v_2 build() {
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }

    private ActivityRetainedComponentBuilder(ApplicationComponentImpl singletonCImpl1) {
      this.singletonCImpl = singletonCImpl1;
    }
  }

  /**
   * Every call starts a new builder with no modules set, so components built from different
   * builders share no module instances.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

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

    private xs.a_2 appModule;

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
     * appModule is the only module with a setter and the only one without a default in build();
     * every other module field is assigned only inside build(), so it is always the default
     * instance.
     */
    public ApplicationComponentBuilder appModule(xs.a_2 appModule) {
      this.appModule = at.c_2.b(appModule);
      return this;
    }

    /**
     * Each module field that is still null gets a fresh default instance. build() writes these
     * defaults back into the builder, so a second build() on the same builder passes the very same
     * module objects to the second component.
     */
    public com.elnetia.android.b_2 build() {
      if (aeAModule == null) {
        this.aeAModule = new ae.a_2();
      }
      if (ljAModule == null) {
        this.ljAModule = new lj.a_2();
      }
      if (aeEModule == null) {
        this.aeEModule = new ae.e_2();
      }
      // appModule is handled here, between the defaulted modules, because build() creates no
      // default for it.
      at.c_2.a(appModule, xs.a_2.class);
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
      // The argument order must match the ApplicationComponentImpl constructor parameter by
      // parameter. Several arguments share no type, but any reordering among same-typed ones would
      // compile and still mix up modules.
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
   * Module fields are final and set once. Provider fields are not final, so they must be assigned
   * before any helper method below reads them.
   */
  private static final class ApplicationComponentImpl extends com.elnetia.android.b_2 {
    private ou.a_2<hf.n_2> hfNNullableProvider;

    private ou.a_2<s9.a_2> s9AProvider;

    private ou.a_2<jq.a_2> jqProvider;

    private ou.a_2<fq.a_2> fqProvider;

    private ou.a_2<do_.a_2> doProvider;

    private ou.a_2<fo.a_2> foProvider;

    private ou.a_2<pc.d_2> pcProvider;

    private ou.a_2<mb.k_2> mbKProvider;

    private ou.a_2<gq.c_2> gqCProvider;

    private ou.a_2<com.elnetia.android.melvario.w_2> melvaRioWProvider;

    private ou.a_2<sd.a_2> sdAProvider;

    private ou.a_2<mb.j_2> mbJProvider;

    private ou.a_2<mb.b_2> mbBProvider;

    private ou.a_2<mb.e_2> mbEProvider;

    private ou.a_2<sd.d_2> sdDProvider;

    private ou.a_2<hi.a_2> hiAProvider;

    private ou.a_2<aq.a_2> aqAProvider;

    private ou.a_2<ii.a_2> iiAProvider;

    private ou.a_2<g7.a_2> g7AProvider;

    private ou.a_2<xi.a_2> xiAProvider;

    private ou.a_2<j7.a_2> j7AProvider;

    private ou.a_2<si.a_2> siAProvider;

    private ou.a_2<ua.m_2> uaMProvider;

    private ou.a_2<r9.b_2> r9BProvider;

    private ou.a_2<hf.i_2> hfIProvider;

    private ou.a_2<dq.a_2> dqAProvider;

    private ou.a_2<ElneTiaPersistentDB> persistentDbProvider;

    private ou.a_2<lq.a_2> lqAProvider;

    private ou.a_2<zp.a_2> zpAProvider;

    private ou.a_2<kq.a_2> kqAProvider;

    private ou.a_2<kj.b_2> kjBProvider;

    private ou.a_2<hc.a_2> hcAProvider;

    private ou.a_2<te.e_2> teEProvider;

    private ou.a_2<ua.a_2[]> uaArrayProvider;

    private ou.a_2<ElneTiaCacheDB> cacheDbProvider;

    private ou.a_2<va.f_2> vaFProvider;

    private ou.a_2<lq.b_2> lqBProvider;

    private ou.a_2<o7.a_2> o7AProvider;

    private ou.a_2<Object> eventWorkerProvider;

    private ou.a_2<r7.a_2> r7AProvider;

    private ou.a_2<Object> analyticsUploadWorkerProvider;

    private ou.a_2<LocalPayChannelDataSource> localPayChannelDataSourceProvider;

    private ou.a_2<mq.e_2> mqEProvider;

    private ou.a_2<mb.a_2> mbAProvider;

    private ou.a_2<w7.a_2> w7AProvider;

    private ou.a_2<NetworkPayChannelDataSource> networkPayChannelDataSourceProvider;

    private ou.a_2<Object> apiCacheWorkerProvider;

    private ou.a_2<mb.d_2> mbDProvider;

    private ou.a_2<xh.e_2> xhEProvider;

    private ou.a_2<DepositBountyConfigRepositoryImpl> depositBountyConfigRepositoryProvider;

    private ou.a_2<xh.b_2> xhBProvider;

    private ou.a_2<mb.g_2> mbGProvider;

    private ou.a_2<ReportHelperService> reportHelperServiceProvider;

    private ou.a_2<ob.a_2> obAProvider;

    private ou.a_2<wc.d_2> wcDProvider;

    private ou.a_2<mb.c_2> mbCProvider;

    private ou.a_2<wc.a_2> wcAProvider;

    private ou.a_2<mb.f_2> mbFProvider;

    private ou.a_2<d7.a_2> d7AProvider;

    private ou.a_2<mb.h_2> mbHProvider;

    private ou.a_2<kc.a_2> kcAProvider;

    private ou.a_2<PaybillStepsResources> paybillStepsResourcesProvider;

    private ou.a_2<kc.o_2> kcOProvider;

    private ou.a_2<hq.a_2> hqAProvider;

    private ou.a_2<zc.b_2> zcBProvider;

    private ou.a_2<mf.b_2> mfBProvider;

    private ou.a_2<zc.a_2> zcAProvider;

    private ou.a_2<mf.a_2> mfAProvider;

    private ou.a_2<hh.a_2> hhAProvider;

    private ou.a_2<nf.a_2> nfAProvider;

    private ou.a_2<hf.q_2> hfQProvider;

    private ou.a_2<xp.a_2> xpAProvider;

    private ou.a_2<ImageService> imageServiceProvider;

    private ou.a_2<bq.a_2> bqAProvider;

    private ou.a_2<pi.c_2> piCProvider;

    private ou.a_2<gq.a_2> gqAProvider;

    private ou.a_2<rc.g_2> rcGProvider;

    private ou.a_2<iq.a_2> iqAProvider;

    private ou.a_2<rc.j_2> rcJProvider;

    private ou.a_2<qn.b_2> qnBProvider;

    private ou.a_2<qn.a_2> qnAProvider;

    private ou.a_2<do_.c_2> doCProvider;

    private ou.a_2<hf.f_2> hfFProvider;

    private ou.a_2<eq.a_2> eqAProvider;

    private ou.a_2<ee.a_2> eeAProvider;

    private ou.a_2<ia.a_2> iaAProvider;

    private ou.a_2<me.a_2> meAProvider;

    private ou.a_2<ja.a_2> jaAProvider;

    private ou.a_2<xh.c_2> xhCProvider;

    private ou.a_2<le.a_2> leAProvider;

    private ou.a_2<ne.a_2> neAProvider;

    private ou.a_2<hf.a_2> hfAProvider;

    private ou.a_2<sm.f_2> smFProvider;

    private ou.a_2<kf.a_2> kfAProvider;

    private ou.a_2<g9.a_2> g9AProvider;

    private ou.a_2<oa.d_2> oaDProvider;

    private ou.a_2<hf.l_2> hfLProvider;

    private ou.a_2<s9.d_2> s9DProvider;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    private final xs.a_2 appModule;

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
     * Reads siAProvider on every call, so it needs that provider assigned before the first call.
     */
    private ti.a_2 tiA() {
      return ae.g_2.a(aeEModule, siAProvider.get());
    }

    /**
     * The module is read once into a local so that both calls receive the same module instance.
     */
    private yp.a_2 ypA() {
      ae.h_2 module = aeHModule;
      return ae.j_2.a(module, ae.i_2.a(module));
    }

    /**
     * Both providers are read on every call rather than once at construction.
     */
    private mp.a_2 mpA() {
      return t_2.a(aeQModule, aqAProvider.get(), w7AProvider.get());
    }

    /**
     * Creates a new instance on every call, combining the app-module value with the report helper
     * service.
     */
    private ua.h_2 uaH() {
      return new ua.h_2(xs.b_2.a(appModule), reportHelperServiceProvider.get());
    }

    /**
     * Creates a new instance on every call from the app-module value alone.
     */
    private ua.p_2 uaP() {
      return new ua.p_2(xs.b_2.a(appModule));
    }
  }
}
