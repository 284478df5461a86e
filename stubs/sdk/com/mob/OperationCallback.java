// Stand-in for MobSDK (com.mob), written from this app's callers: the result callback of an
// operation such as submitting the privacy-policy grant.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable t);
}
