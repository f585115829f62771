/*
 * Adapts a LoadingCallbacks.Builder to two overridable methods. invoke registers a result callback
 * that forwards to onResult and an empty callback that forwards to onComplete. Both methods do
 * nothing by default, and every callback returns null.
 */
package com.vivo.game.pluginframework;

public class CallbackInvoker<ResType> implements Transformer<LoadingCallbacks.Builder, UnitValue> {
    @Override
    public UnitValue invoke(LoadingCallbacks.Builder receiver) {
        receiver.onResult(new Transformer<Object, UnitValue>() {
            @Override
            @SuppressWarnings("unchecked")
            public UnitValue invoke(Object result) {
                // The cast is unchecked because of erasure; a result of the wrong type only
                // surfaces as ClassCastException once a subclass's typed onResult receives it.
                CallbackInvoker.this.onResult((ResType) result);
                return null;
            }
        });
        receiver.onEmpty(new ResultProducer<UnitValue>() {
            @Override
            public UnitValue invoke() {
                CallbackInvoker.this.onComplete();
                return null;
            }
        });
        return null;
    }

    public void onResult(ResType resType) {
    }

    public void onComplete() {
    }
}
