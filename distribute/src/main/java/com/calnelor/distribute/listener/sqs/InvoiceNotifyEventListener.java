/*
 * Listens on the SQS queue "phoenix-seller-invoice-cooperation" and feeds each converted message
 * to DistributeService with the flag false.
 */
package com.calnelor.distribute.listener.sqs;

import com.calnelor.distribute.service.DistributeService;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 红冲报文回调
 *
 */
@SQSListener(queueName = "phoenix-seller-invoice-cooperation", attributeNames = ".*")
public class InvoiceNotifyEventListener extends AbsSQSListener implements ISqsListener {	
    @Autowired
    DistributeService distributeService;

    @Override
    public boolean cusListener(final SqsData sqsData) {
		distributeService.doDistribute(toMsg(toOthers(sqsData), sqsData.getMsg()),false);
        // Whatever doDistribute returns is ignored; the method reports true unless that call
        // throws.
        return true;
    }
    
}
