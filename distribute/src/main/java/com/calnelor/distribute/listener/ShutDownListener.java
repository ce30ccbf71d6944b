/*
 * Registers the inherited shutdown hook behaviour as a servlet listener.
 */
package com.calnelor.distribute.listener;

import com.calnelor.distribute.core.closeable.ShutDownHookListener;

import javax.servlet.annotation.WebListener;

@WebListener
public class ShutDownListener extends ShutDownHookListener {}
