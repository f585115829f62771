// Stand-in for the MSA device-identifier SDK's supplier (outside code, not served): the device's
// advertising identifiers.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
}
