/*
 * Initializes the AudienceNetworkAds SDK through reflection, then applies child-directed and
 * mediation settings. If the SDK reports that it is not initialized, the code optionally enables
 * debug mode, builds init settings with a dynamic proxy as the init listener, and calls initialize
 * on those settings. Any reflection failure in that step switches to the single-argument
 * initialize call. Child-directed settings are applied only when ADGSettings marks them as set,
 * and the mediation service name is set on every call. Uncaught reflection failures in the last
 * two steps propagate as the declared checked exceptions.
 */
package com.socdm.d.adgeneration.mediation;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.socdm.adgeneration.ADGSettings;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class FacebookAudienceInitializer {

    static void initialize(Context context, boolean isTestMode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            // The initialized check also runs inside the try, so if isInitialized cannot be found
            // or invoked, control goes straight to the fallback.
            if (!((Boolean) AudienceNetworkAds.class.getMethod("isInitialized", new Class[]{Context.class}).invoke(null, new Object[]{context}))) {
                // Debug settings are applied only in test mode and only before initialization.
                if (isTestMode) {
                    AdSettings.class.getMethod("turnOnSDKDebugger", new Class[]{Context.class}).invoke(null, new Object[]{context});
                    AdSettings.class.getMethod("setDebugBuild", new Class[]{Boolean.TYPE}).invoke(null, new Object[]{Boolean.valueOf(true)});
                }
                // InitListener is implemented by a proxy, so the listener's calls are routed to
                // InitListenerProxy at run time.
                Object initListener = Proxy.newProxyInstance(AudienceNetworkAds.InitListener.class.getClassLoader(), new Class[]{AudienceNetworkAds.InitListener.class}, new InitListenerProxy());
                Object buildInitSettings = AudienceNetworkAds.class.getMethod("buildInitSettings", new Class[]{Context.class}).invoke(null, new Object[]{context});
                Object withInitListener = buildInitSettings.getClass().getMethod("withInitListener", new Class[]{AudienceNetworkAds.InitListener.class}).invoke(buildInitSettings, new Object[]{initListener});
                withInitListener.getClass().getMethod("initialize", new Class[0]).invoke(withInitListener, new Object[0]);
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException nsme) {
            // Fall back to the older initialize(Context) API
            try {
                AudienceNetworkAds.class.getMethod("initialize", new Class[]{Context.class}).invoke(null, new Object[]{context});
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException nsme2) {
                nsme2.printStackTrace();
            }
        }
        if (ADGSettings.isSetChildDirected()) {
            // setMixedAudience is tried first. Only a NoSuchMethodException leads to
            // setIsChildDirected, while other reflection errors leave the method.
            try {
                AdSettings.class.getMethod("setMixedAudience", new Class[]{Boolean.TYPE}).invoke(null, new Object[]{Boolean.valueOf(ADGSettings.isChildDirectedEnabled())});
                LogUtils.d("AdSettings.isMixedAudience = " + AdSettings.class.getMethod("isMixedAudience", new Class[0]).invoke(null, new Object[0]));
            } catch (NoSuchMethodException e) {
                AdSettings.class.getMethod("setIsChildDirected", new Class[]{Boolean.TYPE}).invoke(null, new Object[]{Boolean.valueOf(ADGSettings.isChildDirectedEnabled())});
                LogUtils.d("AdSettings.isChildDirected() = " + AdSettings.class.getMethod("isChildDirected", new Class[0]).invoke(null, new Object[0]));
            }
        }
        try {
            AdSettings.class.getMethod("setMediationService", new Class[]{String.class}).invoke(null, new Object[]{"EXAMPLEADS_2.24.0"});
            LogUtils.d("AdSettings.setMediationService = " + "EXAMPLEADS_2.24.0");
        } catch (NoSuchMethodException nsme) {
            LogUtils.e("AdSettings.setMediationService = ", nsme);
        }
    }

    /**
     * Handles each call on the init listener proxy. It logs the method name and, for
     * onInitialized, logs the message of each argument, then returns null.
     */
    private static class InitListenerProxy implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                String methodName = method.getName();
                LogUtils.d(String.format("%s called.", new Object[]{methodName}));
                if (methodName.equals("onInitialized")) {
                    for (Object result : args) {
                        LogUtils.d((String) AudienceNetworkAds.InitResult.class.getMethod("getMessage", new Class[0]).invoke(result, new Object[0]));
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
