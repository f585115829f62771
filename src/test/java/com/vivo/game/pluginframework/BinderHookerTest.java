/*
 * Exercises the binder hooking of the power service. The first test injects PowerManagerHooker and
 * fetches the "power" binder through BinderHooker, which should yield the hooker's proxy instance.
 * It then checks that a call goes through the hooker's handler and its method proxy, recorded by a
 * wrapper around that proxy. The second test wraps a throwing IPowerManager in a BinderHookProxy
 * with the hooker's wakeUp proxy and checks that the exception reaches the caller after exactly
 * one call. After each test the "power" entry is removed from the service cache, so the next test
 * does not get an injected binder.
 */
package com.vivo.game.pluginframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IPowerManager;
import android.os.WorkSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** PowerManagerHooker installed through BinderHooker: the "power" binder leads to the handler. */
@RunWith(RobolectricTestRunner.class)
public class BinderHookerTest {

    @After
    public void tearDown() throws Exception {
        BinderHooker.serviceCache().remove("power");
    }

    @Test
    public void powerServiceCallGoesThroughTheHookersMethodProxy() throws Throwable {
        List<Object> results = new ArrayList<>();
        PowerManagerHooker hooker = new PowerManagerHooker();
        // Fetches the proxy the hooker's handler holds under this method name; the assertion below
        // pins it as annotation-driven.
        final MethodProxy hooked = hooker.getHandler().getMethodProxy("updateWakeLockWorkSource");
        assertTrue(hooked instanceof AnnotationsMethodProxy);
        // Watch the hooker's own method proxy: the handler calls it, it calls the hooker's method
        hooker.getHandler().addMethodProxy(new MethodProxy() {
            @Override
            public String getName() {
                return hooked.getName();
            }

            @Override
            public Object call(Object receiver, Method method, Object... args) {
                Object result = hooked.call(receiver, method, args);
                results.add(result);
                return result;
            }
        });

        // Registers the hooker class into a fresh, empty map, so no earlier registration affects
        // this test.
        HookRegistrar.register(new java.util.HashMap<>(), PowerManagerHooker.class);
        hooker.inject();
        assertTrue(hooker.isHooked());

        // getService("power") is expected to return the injected binder, whose local interface is
        // the hooker's proxy. assertSame checks identity, not just the type.
        IPowerManager power = IPowerManager.Stub.asInterface(BinderHooker.getService("power"));
        assertSame(hooker.getProxyInstance(), power);
        power.updateWakeLockWorkSource(new Binder(), new WorkSource(), "tag");

        // The hooker's updateWakeLockWorkSource answers 0 without calling the real service
        assertEquals(1, results.size());
        // The result is boxed as Object, so it must be an Integer 0; a Long 0 would fail this
        // comparison.
        assertEquals(0, results.get(0));
        assertNotNull(HookerRegistry.INSTANCE.getHooker("power"));
    }

    @Test
    public void aServiceErrorInAHookReachesTheCallerAfterOneCall() throws Throwable {
        MethodProxy hooked = new PowerManagerHooker().getHandler().getMethodProxy("wakeUp");
        // A one-element array lets the lambda below change the counter while the variable stays
        // effectively final.
        final int[] calls = {0};
        Object service = Proxy.newProxyInstance(IPowerManager.class.getClassLoader(),
                new Class<?>[] {IPowerManager.class}, (proxy, method, args) -> {
                    // Calls of methods declared by Object answer "power" without being counted, so
                    // calls[0] counts only IPowerManager calls.
                    if (method.getDeclaringClass() == Object.class) return "power";
                    calls[0]++;
                    // Every IPowerManager method throws, which plays the part of a real service
                    // failing.
                    throw new IllegalStateException("display off");
                });
        BinderHookProxy handler = new BinderHookProxy(service);
        // Only the hooker's wakeUp proxy is added, so the handler has exactly that one method
        // proxy for the call below.
        handler.addMethodProxy(hooked);
        // The handler serves as the InvocationHandler, so the caller's IPowerManager call enters
        // BinderHookProxy first.
        IPowerManager power = (IPowerManager) Proxy.newProxyInstance(IPowerManager.class.getClassLoader(),
                new Class<?>[] {IPowerManager.class}, handler);

        try {
            // An unchecked exception thrown by an InvocationHandler reaches the caller as is, so
            // IllegalStateException arrives here only if the handler passes on the service's own
            // exception.
            power.wakeUp(0L, 0, "details", "com.example.game");
            fail();
        } catch (IllegalStateException expected) {
            // Exactly one call shows the hooked wakeUp reached the service once and did not retry
            // before the error came back.
            assertEquals(1, calls[0]);
        }
    }
}
