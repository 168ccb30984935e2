package com.elnetia.plugin.elmelio.jalvedor.widget

import com.elnetia.android.activity.BaseActivity2
import app.util3.Collectable
import app.favorites.ToastUtils2

abstract class BaseJalvedorActivity : BaseActivity2(), Collectable {
    /**
     * Every toast from jalvedor screens uses the long display duration.
     */
    fun showToast(message: String) {
        ToastUtils2.showLong(message)
    }
}
