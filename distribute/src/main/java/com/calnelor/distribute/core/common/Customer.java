/*
 * Subclasses implement run to consume their queue and checkEmpty to set isEmpty. close alternates
 * the two until the subclass reports empty, and copyDatas moves one batch out of a deque.
 */
package com.calnelor.distribute.core.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.function.Function;

/**
 * 队列消费者: 关闭时一直运行到队列为空
 */
public abstract class Customer implements Runnable {

    /** 每次最多取出的条数 */
    protected static final int BATCH_SIZE = 100;

    protected Object ref;

    /**
     * volatile so that a value set on one thread is seen by another.
     */
    protected volatile boolean isEmpty = false;

    public Customer(Object ref) {
        this.ref = ref;
    }

    /**
     * 设置 isEmpty
     */
    protected abstract void checkEmpty();

    public void close() {
        checkEmpty();
        while (!isEmpty) {
            run();
            checkEmpty();
        }
    }

    /**
     * 从队列取出一批并转换到 out
     */
    protected <S, T> void copyDatas(Collection<T> out, BlockingDeque<S> deque, Function<S, T> converter) {
        List<S> datas = new ArrayList<>();
        // Takes at most 100 elements without blocking, in deque order; an empty deque adds nothing
        // to out.
        deque.drainTo(datas, BATCH_SIZE);
        for (S data : datas) {
            out.add(converter.apply(data));
        }
    }
}
