// Stand-in for the maker's crash collector (outside code, not served): the identifiers a crash
// report carries.
package com.vivo.ic.crashcollector.utils;

public abstract class Identifer {
    public String getAaid() { return ""; }
    public String getGuid() { return ""; }
    public String getImei() { return ""; }
    public String getOaid() { return ""; }
    public String getSn() { return ""; }
    public String getVaid() { return ""; }
}
