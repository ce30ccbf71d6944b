package com.calnelor.xplat.aws;

import lombok.Data;

/**
 * One SQS message as handed to a listener.
 */
@Data
public class SqsData {
    /** Message body. */
    private String msg;
    /** JSON object of the message attributes (name -> string value); may hold "xplat-header". */
    private String properties;
    /** JSON object of the message's system attributes (name -> value). */
    private String props;
}
