// Stand-in for React Native's CatalystInstance (React Native is not served from Maven Central, and there is
// no JS engine or bundle here): the bridge between Java and JS. It holds the native modules by their JS
// names and calls their @ReactMethods as JS would (callNativeMethod), and it records every call that native
// code sends to JS (JS module proxies from getJSModule, e.g. RCTDeviceEventEmitter.emit) so that it can
// be read or observed.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class CatalystInstance {

    /**
     * One call from native code to JS.
     */
    public static class JSCall {
        private final String mModule;
        private final String mMethod;
        private final Object[] mArgs;

        JSCall(String module, String method, Object[] args) {
            mModule = module;
            mMethod = method;
            mArgs = args;
        }

        /**
         * The JS module, e.g. "RCTDeviceEventEmitter" or "AppRegistry".
         */
        public String getModule() {
            return mModule;
        }

        /**
         * The method, e.g. "emit" or "runApplication".
         */
        public String getMethod() {
            return mMethod;
        }

        /**
         * The arguments as sent, e.g. the event name and its data for emit.
         */
        public Object[] getArgs() {
            return mArgs.clone();
        }

        @Override
        public String toString() {
            return mModule + "." + mMethod + Arrays.toString(mArgs);
        }
    }

    public interface JSCallListener {
        void onJSCall(JSCall call);
    }

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mJSModules = new LinkedHashMap<>();
    private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();
    private final List<JSCallListener> mJSCallListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mDestroyed;

    public CatalystInstance(Collection<NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            if (mNativeModules.containsKey(module.getName())) {
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + mNativeModules.get(module.getName()).getClass().getSimpleName()
                        + " for module name " + module.getName());
            }
            mNativeModules.put(module.getName(), module);
        }
    }

    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return invokeObjectMethod(proxy, method, args);
                            }
                            callFunction(jsInterface.getSimpleName(), method.getName(),
                                    args == null ? new Object[0] : args);
                            return null;
                        }
                    });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    private static Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "JS module " + proxy.getClass().getInterfaces()[0].getSimpleName();
        }
    }

    /**
     * Sends a call to JS. With no JS engine, the call is recorded and handed to the listeners.
     */
    public void callFunction(String module, String method, Object[] args) {
        if (mDestroyed) {
            return;
        }
        JSCall call = new JSCall(module, method, args.clone());
        mJSCalls.add(call);
        for (JSCallListener listener : mJSCallListeners) {
            listener.onJSCall(call);
        }
    }

    /**
     * Every call sent to JS so far, in order.
     */
    public List<JSCall> getJSCalls() {
        return Collections.unmodifiableList(new ArrayList<>(mJSCalls));
    }

    public void addJSCallListener(JSCallListener listener) {
        mJSCallListeners.add(listener);
    }

    public void removeJSCallListener(JSCallListener listener) {
        mJSCallListeners.remove(listener);
    }

    @Nullable
    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        throw new IllegalArgumentException("No native module of class " + nativeModuleInterface.getName());
    }

    public boolean hasNativeModule(String moduleName) {
        return mNativeModules.containsKey(moduleName);
    }

    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mNativeModules.values());
    }

    /**
     * Calls a @ReactMethod as JS calls NativeModules[moduleName][methodName](...args): JS objects may be
     * given as Maps and arrays as Lists, numbers are converted to the parameter's type, and when the
     * method's last parameter is a Promise, the promise is created here and returned (null otherwise).
     * The method runs on the calling thread.
     */
    @Nullable
    public PromiseImpl callNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName + " in " + mNativeModules.keySet());
        }
        Method reactMethod = null;
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                reactMethod = method;
                break;
            }
        }
        if (reactMethod == null) {
            throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
        }
        Class<?>[] types = reactMethod.getParameterTypes();
        boolean takesPromise = types.length > 0 && types[types.length - 1] == Promise.class;
        int jsArgCount = takesPromise ? types.length - 1 : types.length;
        if (args.length != jsArgCount) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " takes " + jsArgCount
                    + " arguments from JS, got " + args.length);
        }
        Object[] callArgs = new Object[types.length];
        for (int i = 0; i < jsArgCount; i++) {
            callArgs[i] = fromJS(args[i], types[i]);
        }
        PromiseImpl promise = null;
        if (takesPromise) {
            promise = new PromiseImpl();
            callArgs[types.length - 1] = promise;
        }
        try {
            reactMethod.invoke(module, callArgs);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return promise;
    }

    private static Object fromJS(@Nullable Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type.isAssignableFrom(ReadableMap.class) || type == WritableMap.class) {
            return value instanceof ReadableMap ? value : Arguments.toJS(value);
        }
        if (type.isAssignableFrom(ReadableArray.class) || type == WritableArray.class) {
            return value instanceof ReadableArray ? value : Arguments.toJS(value);
        }
        return value;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
