/*
 * Parses a raw success string with Gson into the type argument chosen by the subclass and hands it
 * to the abstract typed onSuccess. onFail does nothing unless overridden.
 */
package com.evdalin.htsw.http;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Http 请求 结果回调接
 * @param <Result>  需要转换的bean类
 */
public abstract class HttpResultListener<Result> implements HttpResultInterface {


    public abstract void onSuccess(Result result);

    @Override
    public void onSuccess(String result)  {
        Gson gson = new Gson();
        //取得子类声明的泛型参数类型，交给gson解析
        Class<?> clazz = analysisClassInfo(this);

        Object objResult = gson.fromJson(result,clazz);
        Log.i("objResult", objResult+"");
        onSuccess((Result)objResult);
    }

    /**
     * 这个方法用于解析泛型的参数，从而在实例化这个抽象基类的时候，自动截获参数里面的类型，返回回来给gson底层通过反射的方式来生成
     */
    private Class<?> analysisClassInfo(Object object) {
        // Needs a direct subclass with a concrete class argument; for example, an anonymous
        // HttpResultListener<NewsDetailBean> gives NewsDetailBean.class. A raw subclass, or an
        // argument like List<X>, fails a cast and throws.
        Type genType = object.getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class<?>) params[0];
    }

    @Override
    public void onFail(String result) {

    }
}
