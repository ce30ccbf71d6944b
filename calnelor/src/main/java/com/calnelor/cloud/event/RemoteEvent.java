/*
 * Serializable marker for events; Jackson writes each subtype's class name under "@class" to
 * rebuild it.
 */
package com.calnelor.cloud.event;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface RemoteEvent  extends Serializable{

}
