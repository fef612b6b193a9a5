/*
 * Turns server replies into typed results. parseResponse maps JSON to the subclass's declared type
 * with the shared Gson, and handleResult splits on the status field, where zero means success. The
 * class also works as an RxJava Observer: onNext feeds the same handleResult, and onError converts
 * the throwable through ApiException into onFailure.
 */
package app.network;

import app.selnolia.GsonProvider;

import com.fenrerex.selnolia.model.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Network callback for asynchronous request and response .
 *
 * @param <T> the result type expected from the response
 */
public class ResultCallback<T extends Result> implements Observer {

    /**
     * Reads the first type argument of the given class's generic superclass, so getClass() must be
     * a subclass that declares one; for example, new ResultCallback<FooResult>() {} yields
     * FooResult. A parameterized argument yields its raw class, a type variable yields null, and
     * ResultCallback itself fails the ParameterizedType cast.
     */
    @SuppressWarnings("unchecked")
    private <K> Class<K> getTypeArgument(Class clazz) {
        Type type = ((ParameterizedType) (clazz.getGenericSuperclass()))
                .getActualTypeArguments()[0];
        Class<K> classType = null;
        if (type instanceof Class) {
            classType = (Class<K>) type;
        } else if (type instanceof ParameterizedType) {
            classType = (Class<K>) ((ParameterizedType) type).getRawType();
        }
        return classType;
    }

    protected void onFailure(final int code, final String msg) {
    }

    /**
     * The base version throws, so any subclass that expects a successful result has to override
     * it.
     */
    protected void onSuccess(final T t) {
        throw new NullPointerException();
    }

    protected void parseResponse(String response) {
        Class<T> tClass = getTypeArgument(getClass());
        T result = GsonProvider.getGson().fromJson(response, tClass);
        handleResult(result);
    }

    public void handleResult(T resultBean) {
        // Any nonzero status, negative values included, is reported as a failure with status and
        // statusName; a null bean throws NullPointerException here.
        if (resultBean.status != 0) {
            onFailure(resultBean.status, resultBean.statusName);
        } else {
            onSuccess(resultBean);
        }
    }

    ///////////////////RxJava///////////////////////
    @Override
    public void onSubscribe(final Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ApiException exception = ApiException.from(e);
        onFailure(exception.code, exception.message);
    }

    @Override
    public void onComplete() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(final Object result) {
        // Items must be Result instances of the type this callback expects, because the cast is
        // not checked against T.
        handleResult((T) result);
    }
}
