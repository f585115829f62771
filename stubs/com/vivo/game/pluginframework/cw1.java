// Stand-in for the crash collector's callback (outside code: the real collector is native). The
// code knows its API under a build's obfuscated names, which this stand-in keeps:
// O000000o(logPath, emergency) is told of each crash after its log is written.
package com.vivo.game.pluginframework;

public interface cw1 {
    void O000000o(String logPath, String emergency);
}
