package com.calnelor.distribute.service.repository.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared plumbing for the Example classes: a list of Criteria joined by OR in the mapper's
 * Example_Where_Clause, each Criteria holding criteria joined by AND.
 */
public abstract class AbstractExample<C extends AbstractExample.BaseCriteria> {

    /**
     * One OR branch per entry. createCriteria adds only the first branch, so any further branch
     * must be added to this list by the caller.
     */
    protected final List<C> oredCriteria = new ArrayList<>();

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Returns a new Criteria; only the first one created is added to oredCriteria, as in
     * MyBatis Generator's Examples.
     */
    public C createCriteria() {
        C criteria = newCriteria();
        // A second call returns a Criteria that is not in oredCriteria, so its conditions reach no
        // query unless the caller adds it.
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C newCriteria();

    public abstract static class BaseCriteria {

        protected final List<Criterion> criteria = new ArrayList<>();

        /**
         * False until at least one criterion has been added.
         */
        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * @param condition fixed SQL fragment written by the Example class, e.g. "pid ="
         * @param value bound as a #{} parameter; null is rejected
         */
        protected void addCriterion(String condition, Object value) {
            // Rejecting null keeps every criterion a bound comparison, since a condition such as
            // "pid = null" would never match a row in SQL.
            if (value == null) {
                throw new IllegalArgumentException("Value for condition '" + condition + "' cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }
    }

    /**
     * An immutable pair of a fixed SQL fragment and the value bound to it.
     */
    public static class Criterion {

        private final String condition;

        private final Object value;

        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }
    }
}
