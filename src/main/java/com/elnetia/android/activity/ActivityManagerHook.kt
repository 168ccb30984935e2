/*
 * Swaps, on API levels 24 through 28 only, the IActivityManager cached in ActivityManager's static
 * Singleton for a dynamic proxy around that same object. hookActivityManager finds the Singleton
 * field, reads its mInstance, wraps it and writes the proxy back. Any failure is logged and leaves
 * the real instance in place. From then on, calls made through that singleton pass through
 * ActivityManagerProxyHandler, which logs them and forwards them to the real object.
 */
package com.elnetia.android.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.os.Build
import app.util.ServiceLocator
import logging.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ActivityManagerHook {
    @SuppressLint("PrivateApi")
    fun hookActivityManager() {
        // 仅在Android 7.0到9.0之间进行处理
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.P) {
            Logger.tag("IActivityManagerHook").info("IActivityManager hook ...")
            try {
                val activityManagerClazz = ActivityManager::class.java
                val singletonClazz = Class.forName("android.util.Singleton")

                var iActivityManagerSingleton: Any? = null
                // The field is found by its type rather than by its name, and the first declared
                // field of type Singleton is taken.
                for (field in activityManagerClazz.declaredFields) {
                    if (field.type == singletonClazz) {
                        // 静态变量，获取值时参数传null
                        field.isAccessible = true
                        iActivityManagerSingleton = field[null]
                        break
                    }
                }

                if (iActivityManagerSingleton == null) {
                    Logger.tag("IActivityManagerHook").error(
                        "Not found IActivityManagerSingleton field in class ActivityManager.",
                    )
                    return
                }

                // mInstance stays null until the Singleton has produced its value, and in that
                // case the check below stops the hook.
                val mInstance = singletonClazz.getDeclaredField("mInstance")
                mInstance.isAccessible = true

                // 此处获取的是true的IActivityManager对象
                val iActivityManager = mInstance[iActivityManagerSingleton]
                if (iActivityManager == null) {
                    Logger.tag("IActivityManagerHook").error("Not found IActivityManager instance.")
                    return
                }

                val handler = ActivityManagerProxyHandler(iActivityManager)

                val iActivityManagerClazz = Class.forName("android.app.IActivityManager")
                // The proxy implements IActivityManager alone and uses that interface's class
                // loader, so it can be stored where the real instance was.
                val proxy = Proxy.newProxyInstance(
                    iActivityManagerClazz.classLoader,
                    arrayOf<Class<*>>(iActivityManagerClazz),
                    handler,
                )

                // 将Singleton变量mInstance的值修改为我们的代理对象
                mInstance[iActivityManagerSingleton] = proxy

                Logger.tag("IActivityManagerHook").info("IActivityManager hook success.")
            } catch (e: Throwable) {
                Logger.tag("IActivityManagerHook").error("IActivityManager hook fail: $e")
            }
        }
    }

    private class ActivityManagerProxyHandler(private val target: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
            Logger.tag("IActivityManagerHook").info("invoke: ${method.name}()")

            var result: Any? = null

            // An exception from the real isTopOfTask is swallowed and answered with false, so
            // callers of this method never see it.
            if (method.name == "isTopOfTask") {
                try {
                    // Methods that take no arguments arrive with null args, so an empty array is
                    // spread in their place.
                    result = method.invoke(target, *(args ?: emptyArray<Any>())) as Boolean
                    Logger.tag("IActivityManagerHook").info("${method.name}() invoke success")
                } catch (e: Exception) {
                    result = false
                    Logger.tag("IActivityManagerHook").error("${method.name}() invoke exception: $e")
                }
            } else {
                // Other calls are reported by method name before forwarding; a failure of the real
                // call is rethrown to the caller.
                try {
                    ServiceLocator.getReportHelperService().logEvent(method.name)
                    // 调用真实对象对应的方法
                    result = method.invoke(target, *(args ?: emptyArray<Any>()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An InvocationTargetException is unwrapped so the caller gets the real call's
                    // own exception. An exception from logEvent also lands here, in which case the
                    // real call is never made.
                    throw (e as? InvocationTargetException)?.targetException ?: e
                }
            }

            return result
        }
    }
}
