// Stand-in for the closed MSA OAID SDK: the answer of an id request.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
