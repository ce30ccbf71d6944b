package com.calnelor.xplatframework.model;

import lombok.Data;

/**
 * Stand-in for the maker's framework response wrapper: a code, a message and a result.
 */
@Data
public class Response<T> {

    private int code;

    private String message;

    private T result;
}
