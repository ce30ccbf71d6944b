/*
 * A component that ShutDownHook closes in priority order.
 */
package com.calnelor.distribute.core.closeable;

/**
 * 可在停机时关闭的部件
 */
public interface Closeable {

    void close();
}
