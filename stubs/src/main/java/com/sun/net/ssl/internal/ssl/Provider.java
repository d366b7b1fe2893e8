/*
 * Stand-in for com.sun.net.ssl.internal.ssl.Provider, the JDK 8 alias of the SunJSSE provider that
 * JDK 17 no longer has. It carries the same name, so Security.addProvider leaves the installed
 * SunJSSE in place, as it did on JDK 8 where SunJSSE was already registered.
 */
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider {

    private static final long serialVersionUID = 3231825739635378733L;

    public Provider() {
        super("SunJSSE", "1.8", "Sun JSSE provider");
    }
}
