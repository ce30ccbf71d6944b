/*
 * Query criteria for dtt_app_config: each Criteria method appends one "column =" condition, joined
 * by AND with the others, and addCriterion rejects a null value with IllegalArgumentException.
 */
package com.calnelor.distribute.service.repository.model;

public class DttAppConfigExample extends AbstractExample<DttAppConfigExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends AbstractExample.BaseCriteria {

        public Criteria andPidEqualTo(Long value) {
            addCriterion("pid =", value);
            return this;
        }

        public Criteria andPrefixCodeEqualTo(String value) {
            addCriterion("prefix_code =", value);
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value);
            return this;
        }
    }
}
