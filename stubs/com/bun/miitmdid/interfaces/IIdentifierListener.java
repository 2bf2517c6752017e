// Plain stand-in for the MSA OAID SDK (miit mdid): IIdentifierListener (1.0.x form).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
