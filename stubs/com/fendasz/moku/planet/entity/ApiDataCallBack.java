// Stand-in for the closed Moku task-wall SDK: the answer of a data call.
package com.fendasz.moku.planet.entity;

public interface ApiDataCallBack<T> {
    void success(int info, T data) throws Exception;

    void error(int info, String errorMsg) throws Exception;
}
