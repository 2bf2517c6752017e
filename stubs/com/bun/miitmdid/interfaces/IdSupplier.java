// Plain stand-in for the MSA OAID SDK (miit mdid): IdSupplier, the device's OAID, VAID and AAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
